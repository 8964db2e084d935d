// Stand-in for the downloader library (com.downloader), which no registry serves: only the members the app calls.
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One download: fetched on a thread of its own into dirPath/fileName.temp, which becomes
 * dirPath/fileName only once complete. Every listener is called on the main thread.
 */
public class DownloadRequest {

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static final int TIMEOUT_MS = 20_000;
    private static final long PROGRESS_INTERVAL_NS = 100_000_000L;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String url;
    private final String dirPath;
    private final String fileName;
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnProgressListener onProgressListener;
    private OnDownloadListener onDownloadListener;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    /**
     * A download pauses only through the library's pause(id), which the app never calls, so this
     * listener is never called.
     */
    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        return this;
    }

    /**
     * A download is cancelled only through the library's cancel(id), which the app never calls, so
     * this listener is never called.
     */
    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        return this;
    }

    /** Reported about every 100 ms, and only when the server announces the length (totalBytes > 0). */
    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    /** Starts the download and returns its id (never 0). */
    public int start(OnDownloadListener listener) {
        onDownloadListener = listener;
        // Ids here come from a counter, so the same url, folder and file name get a new id on
        // every start; the library itself derives the id from those three values.
        int downloadId = NEXT_ID.getAndIncrement();
        Thread thread = new Thread(this::run, "downloader-" + downloadId);
        thread.setDaemon(true);
        thread.start();
        return downloadId;
    }

    private void run() {
        mainHandler.post(() -> {
            if (onStartOrResumeListener != null) {
                onStartOrResumeListener.onStartOrResume();
            }
        });
        File dir = new File(dirPath);
        File target = new File(dir, fileName);
        File temp = new File(dir, fileName + ".temp");
        HttpURLConnection http = null;
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("Cannot make the folder " + dir);
            }
            URLConnection connection = new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (connection instanceof HttpURLConnection) {
                http = (HttpURLConnection) connection;
                http.setInstanceFollowRedirects(true);
                int code = http.getResponseCode();
                if (code < 200 || code >= 300) {
                    fail("The server answered " + code + " for " + url);
                    return;
                }
            }
            long total = connection.getContentLengthLong();
            long written = 0;
            long lastReport = System.nanoTime();
            // The temp file is always rewritten from its start, and no Range header is sent, so a
            // partial .temp left by an earlier attempt is overwritten, unlike the library, which
            // resumes from it.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    written += read;
                    long now = System.nanoTime();
                    if (total > 0 && (now - lastReport >= PROGRESS_INTERVAL_NS || written == total)) {
                        lastReport = now;
                        final Progress progress = new Progress(written, total);
                        mainHandler.post(() -> {
                            if (onProgressListener != null) {
                                onProgressListener.onProgress(progress);
                            }
                        });
                    }
                }
            }
            if (total > 0 && written != total) {
                throw new IOException("The connection closed after " + written + " of " + total + " bytes");
            }
            if (target.exists() && !target.delete() || !temp.renameTo(target)) {
                throw new IOException("Cannot write " + target);
            }
            mainHandler.post(() -> {
                if (onDownloadListener != null) {
                    onDownloadListener.onDownloadComplete();
                }
            });
        } catch (IOException | RuntimeException e) {
            temp.delete();
            fail(e.toString());
        } finally {
            if (http != null) {
                http.disconnect();
            }
        }
    }

    private void fail(String message) {
        final Error error = new Error(message);
        mainHandler.post(() -> {
            if (onDownloadListener != null) {
                onDownloadListener.onError(error);
            }
        });
    }
}
