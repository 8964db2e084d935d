/*
 * Robolectric tests of the main activity: it opens on Home, each bottom-navigation item swaps the
 * fragment in fragment_container, and a "from" extra of "video" opens it on Profile. A Volley
 * request sent through MSApplication's queue to another host must still reach the test backend.
 */
package com.evnetia.shortvideo.videomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.evnetia.shortvideo.AppTest;
import com.evnetia.shortvideo.home.demo.HomeVideoTestFragment;
import com.evnetia.shortvideo.inbox.fragment.InboxFragment;
import com.evnetia.shortvideo.showcase.fragment.ShowCaseFragment;
import com.evnetia.shortvideo.userprofile.fragment.UserProfileFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class VideoMakerActivityTest extends AppTest {

    /**
     * Whichever fragment sits in fragment_container is the tab being shown.
     */
    private static Fragment shownTab(VideoMakerActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void startsOnHomeAndATabPressShowsThatTab() {
        signIn("tabs");
        VideoMakerActivity activity = Robolectric.buildActivity(VideoMakerActivity.class).setup().get();
        settle();
        assertTrue(activity.getApplication() instanceof MSApplication);
        // The static field must hold this activity's own navigation view, since the tests read it
        // through the class.
        assertSame(activity.findViewById(R.id.bottomNavigationView), VideoMakerActivity.bottomNavigationView);
        assertEquals(View.VISIBLE, VideoMakerActivity.bottomNavigationView.getVisibility());
        assertTrue(shownTab(activity) instanceof HomeVideoTestFragment);

        activity.findViewById(R.id.action_discover).performClick();
        settle();
        assertTrue(shownTab(activity) instanceof ShowCaseFragment);
        activity.findViewById(R.id.action_inbox).performClick();
        settle();
        assertTrue(shownTab(activity) instanceof InboxFragment);
        activity.findViewById(R.id.action_profile).performClick();
        settle();
        assertTrue(shownTab(activity) instanceof UserProfileFragment);
    }

    @Test
    public void fromVideoOpensOnTheProfileTab() {
        signIn("owner"); // the player sends its own videos' owner here
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), VideoMakerActivity.class)
                .putExtra("from", "video");
        VideoMakerActivity activity = Robolectric.buildActivity(VideoMakerActivity.class, intent).setup().get();
        settle();
        // The extra selects the Profile item as well as showing its fragment.
        assertEquals(R.id.action_profile, VideoMakerActivity.bottomNavigationView.getSelectedItemId());
        assertTrue(shownTab(activity) instanceof UserProfileFragment);
    }

    @Test
    public void volleyCallsToAnyApiHostReachTheApiSetting() {
        // The host differs from the backend's, yet the request must be recorded by the backend;
        // the empty listeners are there because only its arrival is checked.
        MSApplication.getInstance(ApplicationProvider.getApplicationContext()).getRequestQueue().add(
                new StringRequest(Request.Method.POST, "https://api.videoapp.example/api/v6/ping.php", r -> { }, e -> { }));
        waitFor("ping.php", () -> !backend().store().requests("ping.php").isEmpty());
    }
}
