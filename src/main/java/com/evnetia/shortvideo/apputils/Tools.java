/*
 * Status bar helper for activities.
 */
package com.evnetia.shortvideo.apputils;

import android.app.Activity;
import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;

public class Tools {

    /**
     * Draws the screen under a black system bar.
     */
    public static void systemBarColor(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // FLAG_TRANSLUCENT_STATUS must be cleared, as the window ignores setStatusBarColor while
        // it is set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.BLACK);
    }
}
