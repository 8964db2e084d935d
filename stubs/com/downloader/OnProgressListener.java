// Stand-in for the downloader library (com.downloader), which no registry serves: only the members the app calls.
package com.downloader;

public interface OnProgressListener {

    /** Bytes written so far, out of the server's announced length. Called on the main thread. */
    void onProgress(Progress progress);
}
