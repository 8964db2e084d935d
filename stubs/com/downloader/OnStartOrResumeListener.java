// Stand-in for the downloader library (com.downloader), which no registry serves: only the members the app calls.
package com.downloader;

public interface OnStartOrResumeListener {

    /** The download has begun. Called on the main thread. */
    void onStartOrResume();
}
