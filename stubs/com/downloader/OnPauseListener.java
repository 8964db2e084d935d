// Stand-in for the downloader library (com.downloader), which no registry serves: only the members the app calls.
package com.downloader;

public interface OnPauseListener {

    /** The download was paused. Called on the main thread. */
    void onPause();
}
