/*
 * A Runnable that posts itself again moves the lit dot on every 300 ms and redraws. Visibility
 * changes start or stop that loop, and detaching stops it, so no step runs while the view is
 * hidden or gone.
 */
package com.evnetia.shortvideo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A loading sign: three white dots lighting up one after another while the view is shown.
 */
public class DotsLoaderView extends View {
    private static final int DOT_COUNT = 3;
    private static final long STEP_MS = 300;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mActiveDot;
    private final Runnable mStep = new Runnable() {
        @Override
        public void run() {
            mActiveDot = (mActiveDot + 1) % DOT_COUNT;
            invalidate();
            postDelayed(this, STEP_MS);
        }
    };

    public DotsLoaderView(Context context) {
        this(context, null);
    }

    public DotsLoaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Removed before posting again, so repeated visibility calls never leave two loops running
        // at double speed.
        removeCallbacks(mStep);
        if (isShown()) {
            postDelayed(mStep, STEP_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mStep);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) DOT_COUNT;
        // Each dot is centred in its third of the width, with a radius of a quarter of that third
        // but never taller than the view; for example, 120x20 px gives cells of 40 and a radius of
        // min(10, 10) = 10.
        float radius = Math.min(cell / 4f, getHeight() / 2f);
        for (int i = 0; i < DOT_COUNT; i++) {
            mPaint.setAlpha(i == mActiveDot ? 255 : 90);
            canvas.drawCircle(cell * i + cell / 2f, getHeight() / 2f, radius, mPaint);
        }
    }
}
