/*
 * Builds its content in code on creation: a white, padded vertical column holding a 64dp arc
 * loader and the caption from the configuration. It sits on a transparent window, so only that
 * column shows. The loader and caption take the configuration held when the dialog is first
 * created, so a later setConfiguration does not reach them.
 */
package com.evnetia.shortvideo.widget.loader;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog with a turning arc and a line of text, shown while a request runs.
 */
public class SimpleArcDialog extends Dialog {
    private ArcConfiguration configuration;

    public SimpleArcDialog(Context context) {
        super(context);
        configuration = new ArcConfiguration(context);
    }

    public void setConfiguration(ArcConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before any content is set, or the window raises an error; it removes the title
        // bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // 64dp in pixels, e.g. 128 at density 2, which gives a padding of 42 on each side.
        int size = (int) (64 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(size / 3, size / 3, size / 3, size / 3);
        layout.addView(new SimpleArcLoader(getContext(), configuration), new LinearLayout.LayoutParams(size, size));
        TextView text = new TextView(getContext());
        text.setText(configuration.getText());
        text.setTextColor(Color.BLACK);
        layout.addView(text);
        setContentView(layout);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
