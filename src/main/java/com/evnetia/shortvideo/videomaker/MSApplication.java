package com.evnetia.shortvideo.videomaker;

import android.app.Application;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.downloader.PRDownloader;

/**
 * The application: one Volley queue for every screen, and the start-up of the libraries.
 */
public class MSApplication extends Application {
    /** The path that every API address of the app ends with, whatever host the caller names. */
    private static final String API_PATH = "/api/v6/";
    private RequestQueue requestQueue;

    public static MSApplication getInstance(Context context) {
        return (MSApplication) context.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        PRDownloader.initialize(this);
    }

    /**
     * The API addresses are rewritten onto the setting api.base.url when it is set.
     */
    public synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this, new HurlStack(MSApplication::rewriteApiUrl));
        }
        return requestQueue;
    }

    private static String rewriteApiUrl(String url) {
        String base = System.getProperty("api.base.url");
        int path = url.indexOf(API_PATH);
        if (base == null || path < 0) return url;
        return base + url.substring(path + API_PATH.length());
    }
}
