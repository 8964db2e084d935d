/*
 * As an IControlComponent it gets every play state from the controller and switches two children.
 * One is a 64 dp play sign it makes itself, shown only in STATE_PAUSED. The other is the inflated
 * thumbnail, shown until the video plays and again after an error.
 */
package com.evnetia.shortvideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evnetia.shortvideo.videomaker.R;
import com.evnetia.shortvideo.videoplayer.controller.IControlComponent;
import com.evnetia.shortvideo.videoplayer.player.VideoView;

/**
 * The overlay of a video page: its thumbnail (the child ImageView iv_thumb) until the video plays,
 * and a play sign while it is paused. It takes no touches, so taps reach the page below.
 */
public class TikTokView extends FrameLayout implements IControlComponent {
    private ImageView mThumb;
    private final ImageView mPlayIcon;

    public TikTokView(Context context) {
        this(context, null);
    }

    public TikTokView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPlayIcon = new ImageView(context);
        mPlayIcon.setImageResource(R.drawable.ic_play_white);
        mPlayIcon.setAlpha(0.7f);
        mPlayIcon.setVisibility(GONE);
        // 64 dp turned into pixels with the screen density; at density 2 that is 128 px.
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        addView(mPlayIcon, new LayoutParams(size, size, Gravity.CENTER));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mThumb = findViewById(R.id.iv_thumb);
        // The icon is added in the constructor, before the inflated children, so it is brought to
        // the front to draw over the thumbnail.
        mPlayIcon.bringToFront();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        mPlayIcon.setVisibility(playState == VideoView.STATE_PAUSED ? VISIBLE : GONE);
        // While paused the thumbnail keeps its last visibility; with no iv_thumb child, only the
        // play sign changes.
        if (mThumb == null || playState == VideoView.STATE_PAUSED) {
            return;
        }
        boolean showThumb = playState == VideoView.STATE_IDLE || playState == VideoView.STATE_PREPARING
                || playState == VideoView.STATE_PREPARED || playState == VideoView.STATE_ERROR;
        mThumb.setVisibility(showThumb ? VISIBLE : GONE);
    }
}
