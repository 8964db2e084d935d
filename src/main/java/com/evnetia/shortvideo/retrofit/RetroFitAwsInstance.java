package com.evnetia.shortvideo.retrofit;

/**
 * The upload settings (credentials.php) come from the same API, through the same shared client.
 */
public class RetroFitAwsInstance extends RetroFitInstance {
}
