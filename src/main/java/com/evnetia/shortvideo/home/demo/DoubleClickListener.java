/*
 * Classifies each click as single or double by how long it comes after the previous click.
 */
package com.evnetia.shortvideo.home.demo;

import android.view.View;

/**
 * OnClickListener that distinguishes between
 * double-clicks and single-clicks
 */
public abstract class DoubleClickListener implements View.OnClickListener {

    private static final long DOUBLE_CLICK_TIME_DELTA = 300;//milliseconds

    long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long clickTime = System.currentTimeMillis();
        // Clicks at 1000 and 1250 ms differ by 250, under 300, so the second fires onDoubleClick;
        // the first already fired onSingleClick.
        if (clickTime - lastClickTime < DOUBLE_CLICK_TIME_DELTA){
            onDoubleClick(v);
        } else {
            onSingleClick(v);
        }
        lastClickTime = clickTime;
    }

    public abstract void onDoubleClick(View v);

    public abstract void onSingleClick(View v);
}
