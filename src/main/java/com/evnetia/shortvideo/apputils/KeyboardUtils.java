package com.evnetia.shortvideo.apputils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard of an activity opens or closes, from the height its window
 * loses to the keyboard.
 */
public class KeyboardUtils {

    /** A window shrunk by more than this (dp) is taken as covered by the keyboard. */
    private static final int MIN_KEYBOARD_HEIGHT_DP = 200;

    public interface SoftKeyboardToggleListener {
        void onToggleSoftKeyboard(boolean isVisible);
    }

    /**
     * The listener is called once on the next layout with the current state, then on every change.
     */
    public static void addKeyboardToggleListener(Activity activity, final SoftKeyboardToggleListener listener) {
        if (activity == null || listener == null) {
            return;
        }
        final View rootView = activity.findViewById(android.R.id.content).getRootView();
        final float minKeyboardHeight = MIN_KEYBOARD_HEIGHT_DP * activity.getResources().getDisplayMetrics().density;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private Boolean previous = null;

            @Override
            public void onGlobalLayout() {
                Rect visibleFrame = new Rect();
                rootView.getWindowVisibleDisplayFrame(visibleFrame);
                int heightDiff = rootView.getRootView().getHeight() - (visibleFrame.bottom - visibleFrame.top);
                boolean isVisible = heightDiff > minKeyboardHeight;
                if (previous == null || previous != isVisible) {
                    previous = isVisible;
                    listener.onToggleSoftKeyboard(isVisible);
                }
            }
        });
    }
}
