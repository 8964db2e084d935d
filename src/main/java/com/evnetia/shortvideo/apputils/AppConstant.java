/*
 * Shared constants and cache helpers. Most strings are SharedPreferences keys read and written
 * through Global. The static booleans and strings are flags for the whole process that any screen
 * may set and read. They are never saved, so they return to their initial values when the process
 * restarts. getCacheSize and deleteCache walk the internal and external cache directories
 * recursively through size and delete.
 */
package com.evnetia.shortvideo.apputils;

import android.content.Context;
import android.os.Environment;
import android.text.format.Formatter;
import android.util.Patterns;

import java.io.File;

/**
 * Preference keys (each distinct), values sent to the server, and the app's shared flags and paths.
 */
public class AppConstant {
    /**
     * Keys of the signed-in user's profile in the preferences.
     */
    public static final String USER_UNIQUE_ID = "user_unique_id";
    public static final String USER_NAME = "user_name";
    public static final String USER_FIRST_NAME = "user_first_name";
    public static final String USER_LAST_NAME = "user_last_name";
    public static final String USER_EMAIL = "user_email";
    public static final String USER_MOBILENUMBER = "user_mobilenumber";
    public static final String USER_DEVICE_ID = "user_device_id";
    public static final String USER_DEVICE_TOKEN = "user_device_token";
    public static final String USER_LATITUDE = "user_latitude";
    public static final String USER_LONGITUDE = "user_longitude";
    public static final String USER_SIGNUP_METHOD = "user_signup_method";
    public static final String USER_PROFILE_PICTURE = "user_profile_picture";
    public static final String USER_FACEBOOK_URL = "user_facebook_url";
    public static final String USER_INSTAGRAM_URL = "user_instagram_url";
    public static final String USER_YOUTUBE_URL = "user_youtube_url";
    public static final String USER_WEBSITE_URL = "user_website_url";
    public static final String SET_KEY_AUDIO_ID = "set_key_audio_id";

    /**
     * Keys of the storage settings; AwsUtil reads the region and bucket name stored under
     * AWS_BUCKET_REGION and AWS_BUCKET_NAME.
     */
    public static final String AWS_BUCKET_REGION = "aws_bucket_region";
    public static final String AWS_ACCESS_KEY = "aws_access_key";
    public static final String AWS_SECRET_KEY = "aws_secret_key";
    public static final String AWS_BUCKET_NAME = "aws_bucket_name";
    public static final String AWS_BUCKET_VIDEO = "aws_bucket_video";
    public static final String AWS_BUCKET_AUDIO = "aws_bucket_audio";
    public static final String AWS_BUCKET_THUMB = "aws_bucket_thumb";
    public static final String AWS_BUCKET_GIF = "aws_bucket_gif";
    public static final String AWS_BUCKET_UPLOAD_PATH = "aws_bucket_upload_path";
    public static final String PRIVACY_POLICY_URL = "privacy_policy_url";
    public static final String TERM_CONDITION_URL = "term_condition_url";

    /** Sent as signup_type and stored as USER_SIGNUP_METHOD. */
    public static final String SIGNUP_TYPE_FACEBOOK = "facebook";
    public static final String SIGNUP_TYPE_GOOGLE = "google";

    /** Relative to external storage; ends with a separator. */
    public static final String SDK_FILE_ROOT_DIRECTORY = "ShortVideo" + File.separator;
    /** Downloaded videos; ends with a separator, as callers append the file name to it. */
    public static final String SAVED_VIDEO_DIRECTORYNAME = Environment.getExternalStorageDirectory() + File.separator
            + SDK_FILE_ROOT_DIRECTORY + "Saved" + File.separator;

    /**
     * Static and unsaved, so every screen sees the same value for the life of the process and each
     * launch starts from false.
     */
    public static boolean IS_LOGIN_CHECKED = false;
    public static boolean IS_VERSION_CHECKED = false;
    public static boolean IS_LANGUAGE_CHANGED = false;
    public static boolean IS_VIDEO_EDIT_CAPTURE_FINISHED = false;
    public static boolean IS_PHOTO_ALBUM_CAPTURE_FINISHED = false;
    /** The screen a video was opened from, sent as the page of view and like requests. */
    public static String GET_FROM_VIDEO_OPEN = "";
    /**
     * Paths handed from one screen to another; empty until set.
     */
    public static String GET_VIDEO_SCANNED_PATH = "";
    public static String GET_AUDIO_SCANNED_PATH = "";

    /** A web address, with or without its scheme. */
    public static boolean isValid(String url) {
        // A null url returns false instead of reaching the matcher.
        return url != null && Patterns.WEB_URL.matcher(url).matches();
    }

    /** The size of the app's cache, for display. */
    public static String getCacheSize(Context context) {
        // Adds the byte totals of both cache directories; a null or missing external cache counts
        // as 0 through size().
        return Formatter.formatFileSize(context, size(context.getCacheDir()) + size(context.getExternalCacheDir()));
    }

    public static void deleteCache(Context context) {
        // Empties both directories but keeps the directories themselves.
        delete(context.getCacheDir());
        delete(context.getExternalCacheDir());
    }

    private static long size(File file) {
        // A null or absent file counts as 0, so a missing external cache adds nothing and raises
        // no error.
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long total = 0;
        // listFiles returns null when the directory can't be read, and then nothing is added.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) total += size(child);
        }
        return total;
    }

    private static void delete(File dir) {
        // A null directory, or one whose listing fails, is left alone.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            // Contents go first, since File.delete removes a directory only when it is empty; a
            // failed delete is ignored.
            delete(child);
            child.delete();
        }
    }
}
