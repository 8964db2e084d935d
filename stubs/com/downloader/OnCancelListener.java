// Stand-in for the downloader library (com.downloader), which no registry serves: only the members the app calls.
package com.downloader;

public interface OnCancelListener {

    /** The download was cancelled; its partial file is gone. Called on the main thread. */
    void onCancel();
}
