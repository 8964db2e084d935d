// Stand-in for the downloader library (com.downloader), which no registry serves: only the members the app calls.
package com.downloader;

/** The end of a download, on the main thread: the file is complete at dirPath/fileName, or not there at all. */
public interface OnDownloadListener {

    void onDownloadComplete();

    void onError(Error error);
}
