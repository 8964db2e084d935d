/*
 * Wraps one SharedPreferences file, together with the connectivity, toast and keyboard helpers
 * that need a Context. Instances hold no state of their own beyond the file, so creating a new one
 * per use, as AwsUtil does, reads the same values.
 */
package com.evnetia.shortvideo.apputils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

/**
 * Preferences, network state, toasts and the keyboard for the screen that creates it.
 */
public class Global {
    /**
     * Every Global opens this same file, so a value written through one instance is read by all
     * the others.
     */
    private static final String PREF_NAME = "shortvideo_prefs";
    private final Context context;
    private final SharedPreferences preferences;

    public Global(Context context) {
        this.context = context;
        // MODE_PRIVATE keeps the file to this app.
        this.preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service, or no active network (getActiveNetworkInfo gives null), both count as
        // offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public void showToastLong(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * An unset key reads as "", never null: the values go straight into request parameters.
     */
    public String getPrefString(String key) {
        return preferences.getString(key, "");
    }

    public void setPrefString(String key, String value) {
        // apply() writes to disk in the background; the new value can be read from memory at once.
        preferences.edit().putString(key, value).apply();
    }

    public boolean getPrefBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void setPrefBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void showSoftKeyboard(View view) {
        // The keyboard is only requested when the view actually took focus.
        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, a new View of the activity is used so that view is not null
            // when its window token is read.
            view = new View(activity);
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
