/*
 * Draws itself and schedules its own next frame. Each onDraw paints one arc per configured colour,
 * advances the start angle and asks for a redraw 30 ms later, so the arc keeps turning while it is
 * drawn.
 */
package com.evnetia.shortvideo.widget.loader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * A turning arc that shows work in progress, drawn in the configuration's colours.
 */
public class SimpleArcLoader extends View {

    public enum STYLE {
        SIMPLE_ARC, COMPLETE_ARC
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private ArcConfiguration configuration;
    private int angle;

    public SimpleArcLoader(Context context, ArcConfiguration configuration) {
        super(context);
        this.configuration = configuration;
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int[] colors = configuration.getColors();
        float stroke = Math.max(4, getWidth() / 12f);
        paint.setStrokeWidth(stroke);
        // Insetting by the whole stroke keeps the half of the stroke that falls outside the path
        // within the view.
        bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        // E.g. COMPLETE_ARC with three colours gives sweeps of 120 degrees, each drawn over 96 so
        // gaps show; SIMPLE_ARC uses 90 for each.
        int sweep = configuration.getLoaderStyle() == STYLE.COMPLETE_ARC ? 360 / colors.length : 90;
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            canvas.drawArc(bounds, angle + i * sweep, sweep * 0.8f, false, paint);
        }
        angle = (angle + 8) % 360;
        postInvalidateDelayed(30);
    }
}
