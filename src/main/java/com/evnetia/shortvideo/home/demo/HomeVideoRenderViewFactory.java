/*
 * Render-view factory whose views are each a HomeVideoRenderView built around a new
 * TextureRenderView for the given context.
 */
package com.evnetia.shortvideo.home.demo;

import android.content.Context;

import com.evnetia.shortvideo.videoplayer.render.IRenderView;
import com.evnetia.shortvideo.videoplayer.render.RenderViewFactory;
import com.evnetia.shortvideo.videoplayer.render.TextureRenderView;

public class HomeVideoRenderViewFactory extends RenderViewFactory {

    /**
     * Static helper returning a new factory; it holds no state.
     */
    public static HomeVideoRenderViewFactory create() {
        return  new HomeVideoRenderViewFactory();
    }

    @Override
    public IRenderView createRenderView(Context context) {
        return new HomeVideoRenderView(new TextureRenderView(context));
    }
}
