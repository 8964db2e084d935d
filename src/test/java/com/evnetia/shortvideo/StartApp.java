/*
 * Starts the launcher activity against the shared backend and waits until it has asked for the
 * home feed. It then lays the window out at 360 by 800, prints the text of every visible view
 * depth-first, and draws the window into target/screen.png.
 */
package com.evnetia.shortvideo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnetia.shortvideo.videomaker.VideoMakerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start (mvn -q -Pstart test): the backend stand-in with its seed, then the launcher screen as a phone would
 * start it; prints the texts it shows and writes target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in at " + backend().baseUrl());
        VideoMakerActivity activity = Robolectric.buildActivity(VideoMakerActivity.class).setup().get();
        // The feed is fetched on another thread, so waitFor keeps advancing the paused main looper
        // until at least one feed.php request has been logged; settle then runs the frame that
        // shows the answer.
        waitFor("the home feed", () -> !backend().store().requests("feed.php").isEmpty());
        settle();

        View screen = activity.getWindow().getDecorView();
        // Measuring with EXACTLY specs and then laying out at the same size gives every view real
        // bounds before draw; a window that was never laid out would draw into the bitmap at zero
        // size.
        screen.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 360, 800);
        System.out.println("The screen shows:");
        printTexts(screen);
        Bitmap bitmap = Bitmap.createBitmap(360, 800, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote target/screen.png");
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE ends the walk for its whole subtree, so texts under a GONE or
        // INVISIBLE parent are never printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
