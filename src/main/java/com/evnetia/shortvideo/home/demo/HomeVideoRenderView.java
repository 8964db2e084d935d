package com.evnetia.shortvideo.home.demo;

import android.view.View;

import com.evnetia.shortvideo.videoplayer.player.VideoView;
import com.evnetia.shortvideo.videoplayer.render.IRenderView;
import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * Render view of the feed pages: the scale type asked for applies to portrait videos, while a
 * landscape video is always shown whole, so it is not cut down to its middle.
 */
public class HomeVideoRenderView implements IRenderView {
    private final IRenderView mProxyRenderView;
    private int mScaleType = VideoView.SCREEN_SCALE_DEFAULT;

    HomeVideoRenderView(IRenderView renderView) {
        mProxyRenderView = renderView;
    }

    @Override
    public void attachToPlayer(SimpleExoPlayer player) {
        mProxyRenderView.attachToPlayer(player);
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        mProxyRenderView.setScaleType(videoWidth > videoHeight ? VideoView.SCREEN_SCALE_DEFAULT : mScaleType);
        mProxyRenderView.setVideoSize(videoWidth, videoHeight);
    }

    @Override
    public void setScaleType(int scaleType) {
        mScaleType = scaleType;
        mProxyRenderView.setScaleType(scaleType);
    }

    @Override
    public View getView() {
        return mProxyRenderView.getView();
    }

    @Override
    public void release() {
        mProxyRenderView.release();
    }
}
