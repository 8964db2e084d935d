package com.evnetia.shortvideo.videomaker.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Moves between the screens of the video maker.
 */
public class AppManager {

    private static AppManager instance;

    private AppManager() {
    }

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * Starts target from the given activity, with the bundle's entries as the intent's extras.
     */
    public void jumpActivity(Activity fromActivity, Class<?> target, Bundle bundle) {
        Intent intent = new Intent(fromActivity, target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        fromActivity.startActivity(intent);
    }
}
