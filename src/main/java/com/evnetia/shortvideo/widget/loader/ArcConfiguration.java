/*
 * Settings a SimpleArcDialog hands to its SimpleArcLoader: the arc style and colours, read on
 * every frame drawn, and the caption text. The defaults hold until a setter replaces them.
 */
package com.evnetia.shortvideo.widget.loader;

import android.content.Context;
import android.graphics.Color;

/**
 * How a SimpleArcDialog looks: the arc's style and colours, and the text under it.
 */
public class ArcConfiguration {
    private SimpleArcLoader.STYLE loaderStyle = SimpleArcLoader.STYLE.SIMPLE_ARC;
    private int[] colors = {Color.RED, Color.BLUE, Color.GREEN};
    private String text = "";

    public ArcConfiguration(Context context) {
    }

    public SimpleArcLoader.STYLE getLoaderStyle() {
        return loaderStyle;
    }

    public void setLoaderStyle(SimpleArcLoader.STYLE loaderStyle) {
        this.loaderStyle = loaderStyle;
    }

    public int[] getColors() {
        return colors;
    }

    /**
     * COMPLETE_ARC needs at least one colour here, because the loader divides 360 by the count.
     */
    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
