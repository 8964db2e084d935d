package com.evnetia.shortvideo.apputils;

import android.content.Context;

import com.evnetia.shortvideo.videoplayer.controller.BaseVideoController;

/**
 * Controller of the vertical video pages. It has no controls of its own: each page's TikTokView
 * (or VideoPlayerCommonView) is added as a private component when its video starts, and shows the
 * thumbnail or the play sign from the play state.
 */
public class TikTokController extends BaseVideoController {

    public TikTokController(Context context) {
        super(context);
    }
}
