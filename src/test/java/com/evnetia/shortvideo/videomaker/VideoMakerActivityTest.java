package com.evnetia.shortvideo.videomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class VideoMakerActivityTest {

    @Test
    public void startsThroughTheApplicationWithItsBottomNavigation() {
        VideoMakerActivity activity = Robolectric.buildActivity(VideoMakerActivity.class).setup().get();
        assertTrue(activity.getApplication() instanceof MSApplication);
        assertSame(activity.findViewById(R.id.bottomNavigationView), VideoMakerActivity.bottomNavigationView);
        assertEquals(View.VISIBLE, VideoMakerActivity.bottomNavigationView.getVisibility());
        assertEquals(4, VideoMakerActivity.bottomNavigationView.getMenu().size());
        assertEquals(R.id.action_home, VideoMakerActivity.bottomNavigationView.getSelectedItemId());
    }

    @Test
    public void fromVideoOpensOnTheProfileTab() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), VideoMakerActivity.class)
                .putExtra("from", "video");
        Robolectric.buildActivity(VideoMakerActivity.class, intent).setup();
        assertEquals(R.id.action_profile, VideoMakerActivity.bottomNavigationView.getSelectedItemId());
    }

    @Test
    public void volleyCallsToAnyApiHostReachTheApiSetting() throws Exception {
        BackendServer backend = BackendServer.start(0, null);
        System.setProperty("api.base.url", backend.baseUrl());
        try {
            MSApplication.getInstance(ApplicationProvider.getApplicationContext()).getRequestQueue().add(
                    new StringRequest(Request.Method.POST, "https://api.videoapp.example/api/v6/ping.php", r -> { }, e -> { }));
            long end = System.currentTimeMillis() + 10_000;
            while (backend.store().requests("ping.php").isEmpty() && System.currentTimeMillis() < end) {
                Thread.sleep(50);
            }
            assertEquals(1, backend.store().requests("ping.php").size());
        } finally {
            System.clearProperty("api.base.url");
            backend.stop();
        }
    }
}
