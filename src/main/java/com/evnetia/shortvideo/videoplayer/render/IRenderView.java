package com.evnetia.shortvideo.videoplayer.render;

import android.view.View;

import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * A surface the VideoView draws its video on.
 */
public interface IRenderView {

    /** Hands the surface to the player, which draws every frame on it from then on. */
    void attachToPlayer(SimpleExoPlayer player);

    /** The size of the video, in pixels, for measuring. */
    void setVideoSize(int videoWidth, int videoHeight);

    /** One of the VideoView.SCREEN_SCALE_* types. */
    void setScaleType(int scaleType);

    View getView();

    /** Takes the surface back from the player. */
    void release();
}
