/*
 * Keeps the player it was attached to, so release() can detach from it, and remembers the video
 * size and the scale type. Setting either of those requests a new layout. onMeasure then shrinks
 * or grows one side of the space offered, so the view keeps the video's aspect ratio.
 */
package com.evnetia.shortvideo.videoplayer.render;

import android.content.Context;
import android.view.TextureView;
import android.view.View;

import com.evnetia.shortvideo.videoplayer.player.VideoView;
import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * A TextureView surface, measured from the video size and the scale type.
 */
public class TextureRenderView extends TextureView implements IRenderView {
    private SimpleExoPlayer mPlayer;
    private int mVideoWidth;
    private int mVideoHeight;
    private int mScaleType = VideoView.SCREEN_SCALE_DEFAULT;

    public TextureRenderView(Context context) {
        super(context);
    }

    @Override
    public void attachToPlayer(SimpleExoPlayer player) {
        mPlayer = player;
        player.setVideoTextureView(this);
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        // Zero or negative sizes, as before the first frame, are ignored, so onMeasure keeps
        // filling the space and never divides by zero.
        if (videoWidth > 0 && videoHeight > 0) {
            mVideoWidth = videoWidth;
            mVideoHeight = videoHeight;
            requestLayout();
        }
    }

    @Override
    public void setScaleType(int scaleType) {
        mScaleType = scaleType;
        requestLayout();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void release() {
        if (mPlayer != null) {
            mPlayer.clearVideoTextureView(this);
            mPlayer = null;
        }
    }

    /**
     * Fits the video inside the space given, or, for SCREEN_SCALE_CENTER_CROP, covers it (the
     * parent centres this view and clips what overflows).
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Until both sizes are known, or when stretching, the view takes exactly the space
        // offered.
        if (mVideoWidth == 0 || mVideoHeight == 0 || width == 0 || height == 0
                || mScaleType == VideoView.SCREEN_SCALE_MATCH_PARENT) {
            setMeasuredDimension(width, height);
            return;
        }
        // Compares aspect ratios by cross-multiplying in long, which avoids both division and int
        // overflow.
        boolean videoWider = (long) mVideoWidth * height > (long) width * mVideoHeight;
        // Example with a 1920x1080 video in a 1080x1920 space: fitting keeps the width 1080 and
        // sets the height to 1080*1080/1920 = 607, while cropping keeps the height 1920 and sets
        // the width to 1920*1920/1080 = 3413.
        if (videoWider == (mScaleType == VideoView.SCREEN_SCALE_CENTER_CROP)) {
            width = (int) ((long) height * mVideoWidth / mVideoHeight);
        } else {
            height = (int) ((long) width * mVideoHeight / mVideoWidth);
        }
        setMeasuredDimension(width, height);
    }
}
