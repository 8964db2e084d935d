package com.evnetia.shortvideo.videomaker.utils;

import android.os.Environment;

import com.evnetia.shortvideo.apputils.AppConstant;

import java.io.File;

/**
 * Folders of the app's own files on external storage.
 */
public class PathUtils {

    /**
     * The folder of downloaded sounds, made if missing (a folder that can't be made makes the
     * download fail and report it); without a trailing separator, as callers
     * append "/" and the file name.
     */
    public static String getAudioSavedDirPath() {
        File dir = new File(Environment.getExternalStorageDirectory(),
                AppConstant.SDK_FILE_ROOT_DIRECTORY + "Audio");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
