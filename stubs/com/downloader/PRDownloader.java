// Stand-in for the downloader library (com.downloader), which no registry serves: only the members the app calls.
package com.downloader;

import android.content.Context;

public final class PRDownloader {

    private PRDownloader() {
    }

    /** Nothing to set up: each download runs on a thread of its own. */
    public static void initialize(Context context) {
    }

    /** A download of url into the file dirPath/fileName; the folder is made when missing. */
    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }
}
