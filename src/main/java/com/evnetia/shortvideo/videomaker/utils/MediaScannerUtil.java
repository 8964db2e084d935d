package com.evnetia.shortvideo.videomaker.utils;

import android.app.Application;
import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Adds saved files to the media store, so galleries and share targets see them.
 */
public class MediaScannerUtil {

    public static void scan(String path) {
        Context context = currentApplication();
        if (context != null && path != null) {
            MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
        }
    }

    /**
     * The callers pass no Context, so the running Application is taken from the framework.
     */
    private static Context currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
