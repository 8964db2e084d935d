// Stand-in for the downloader library (com.downloader), which no registry serves: only the members the app calls.
package com.downloader;

/** Why a download failed: the server's answer, or the connection or file error. */
public class Error {

    private final String message;

    Error(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
