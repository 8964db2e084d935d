package com.evnetia.shortvideo.videoplayer.controller;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Lies over the video inside the VideoView and passes every play state on to its components.
 * It takes no touches, so taps reach the views under the player.
 */
public class BaseVideoController extends FrameLayout {
    /** Component, and whether it is private (placed by the caller, not in this layout). */
    private final Map<IControlComponent, Boolean> mComponents = new LinkedHashMap<>();

    public BaseVideoController(Context context) {
        super(context);
    }

    /**
     * A private component already sits in some layout of its own and only gets the states; the
     * others are added over the video.
     */
    public void addControlComponent(IControlComponent component, boolean isPrivate) {
        mComponents.put(component, isPrivate);
        if (!isPrivate && component.getView().getParent() == null) {
            addView(component.getView());
        }
    }

    /**
     * Private components belong to one playback: after it is released the next one brings its
     * own.
     */
    public void removePrivateComponents() {
        Iterator<Boolean> it = mComponents.values().iterator();
        while (it.hasNext()) {
            if (it.next()) it.remove();
        }
    }

    public void setPlayState(int playState) {
        for (IControlComponent component : mComponents.keySet()) {
            component.onPlayStateChanged(playState);
        }
    }
}
