package com.evnetia.shortvideo.cache;

import android.content.Context;

import java.io.File;

/**
 * The video cache directory of the app.
 */
public class ProxyVideoCacheManager {
    private static final String CACHE_DIR = "video-cache";

    /** Deletes every cached video file. */
    public static void clearAllCache(Context context) {
        delete(new File(context.getCacheDir(), CACHE_DIR));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
