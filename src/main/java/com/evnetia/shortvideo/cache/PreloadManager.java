package com.evnetia.shortvideo.cache;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the list of videos the pager has laid out (URL and page position) and whether preloading
 * is paused while the user scrolls. No caching proxy is available, so videos are played straight
 * from their URL.
 */
public class PreloadManager {
    private static PreloadManager sPreloadManager;

    private final Map<String, Integer> mPreloadTasks = new LinkedHashMap<>();
    private boolean mIsPaused;

    private PreloadManager() {
    }

    public static synchronized PreloadManager getInstance(Context context) {
        if (sPreloadManager == null) {
            sPreloadManager = new PreloadManager();
        }
        return sPreloadManager;
    }

    public synchronized void addPreloadTask(String rawUrl, int position) {
        mPreloadTasks.put(rawUrl, position);
    }

    public synchronized void removePreloadTask(String rawUrl) {
        mPreloadTasks.remove(rawUrl);
    }

    public synchronized void removeAllPreloadTask() {
        mPreloadTasks.clear();
    }

    /** Called while the pager is dragged or settles, around the playing position. */
    public synchronized void pausePreload(int position, boolean isReverseScroll) {
        mIsPaused = true;
    }

    /** Called when the pager comes to rest on the playing position. */
    public synchronized void resumePreload(int position, boolean isReverseScroll) {
        mIsPaused = false;
    }

    /** The address to play a video from: its own URL. */
    public String getPlayUrl(String rawUrl) {
        return rawUrl;
    }
}
