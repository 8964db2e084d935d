package com.evnetia.shortvideo.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The overlay of a page of the common video player; the same as the feed's TikTokView.
 */
public class VideoPlayerCommonView extends TikTokView {

    public VideoPlayerCommonView(Context context) {
        super(context);
    }

    public VideoPlayerCommonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
