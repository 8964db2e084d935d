/*
 * Base of the player screens. onCreate sets the layout from getLayoutResId(), sets a title only
 * when getTitleResId() is non-zero, and then calls initView(), whose body is empty here.
 * Subclasses assign mVideoView; onPause, onResume and onDestroy each pass the call on to it only
 * while it is non-null.
 */
package com.evnetia.shortvideo.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowInsets;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.evnetia.shortvideo.videoplayer.player.VideoView;

/**
 * A screen with a video player: sets the layout, runs initView(), and pauses, resumes and
 * releases mVideoView with the screen.
 */
public abstract class BaseActivity<T extends VideoView> extends AppCompatActivity {
    /**
     * Stays null until a subclass sets it, so each lifecycle hook checks it first.
     */
    protected T mVideoView;

    protected abstract int getLayoutResId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        if (getTitleResId() != 0) {
            setTitle(getTitleResId());
        }
        // Runs after setContentView, so views of the layout can be looked up inside initView().
        initView();
    }

    protected void initView() {
    }

    /** The screen title; 0 keeps the default. */
    protected int getTitleResId() {
        return 0;
    }

    /** Lets the content draw under a transparent status bar. */
    protected void setStatusBarTransparent() {
        View decorView = getWindow().getDecorView();
        decorView.setOnApplyWindowInsetsListener((view, insets) -> {
            // The view first applies the insets in its default way; the copy returned has a top
            // inset of 0, so no space is kept for the status bar while left, right and bottom keep
            // theirs.
            WindowInsets defaultInsets = view.onApplyWindowInsets(insets);
            return defaultInsets.replaceSystemWindowInsets(
                    defaultInsets.getSystemWindowInsetLeft(),
                    0,
                    defaultInsets.getSystemWindowInsetRight(),
                    defaultInsets.getSystemWindowInsetBottom());
        });
        // Makes the system send the insets again, so the new listener takes effect at once.
        ViewCompat.requestApplyInsets(decorView);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoView != null) {
            mVideoView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) {
            mVideoView.release();
        }
    }
}
