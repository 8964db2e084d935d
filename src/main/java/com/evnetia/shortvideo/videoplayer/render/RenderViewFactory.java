package com.evnetia.shortvideo.videoplayer.render;

import android.content.Context;

/**
 * Makes the render view of a VideoView; each playback gets a new one.
 */
public abstract class RenderViewFactory {

    public abstract IRenderView createRenderView(Context context);
}
