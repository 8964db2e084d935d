package com.evnetia.shortvideo.userprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.evnetia.shortvideo.AppTest;
import com.evnetia.shortvideo.activity.OtherUserProfileActivity;
import com.evnetia.shortvideo.userprofile.fragment.FollowerListFragment;
import com.evnetia.shortvideo.userprofile.fragment.FollowingListFragment;
import com.evnetia.shortvideo.videomaker.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The followers and following lists of a profile. */
public class FollowerFollowingListActivityTest extends AppTest {

    private static FollowerFollowingListActivity open(String userType, Map<String, Object> user) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), FollowerFollowingListActivity.class)
                .putExtra("userType", userType).putExtra("userId", String.valueOf(user.get("id")))
                .putExtra("selecteduserName", user.get("username") + " ");
        FollowerFollowingListActivity activity = Robolectric.buildActivity(FollowerFollowingListActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    private static View view(FollowerFollowingListActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.requireView();
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void follow(Map<String, Object> who, Map<String, Object> whom) {
        backend().store().insert("follows", Map.of("user_id", String.valueOf(who.get("id")),
                "following_user_id", String.valueOf(whom.get("id")), "created", "2026-01-01 00:00:00"));
    }

    @Test
    public void aFollowerIsFollowedBackFromTheRowAndTheRowOpensTheirProfile() {
        Map<String, Object> fan = signIn("fanny");
        Map<String, Object> me = signIn("nia");
        follow(fan, me);
        FollowerFollowingListActivity activity = open("follower", me);
        RecyclerView list = view(activity, FollowerListFragment.class).findViewById(R.id.rvFollowerFollowingList);
        waitFor("follower_list.php answered", () -> list.getAdapter().getItemCount() == 1);
        TextView button = row(list, 0).findViewById(R.id.txtFollowUser);
        assertEquals("Follow", button.getText().toString());

        button.performClick();
        waitFor("following_add.php answered", () -> "Following".equals(
                ((TextView) row(list, 0).findViewById(R.id.txtFollowUser)).getText().toString()));
        assertEquals(1, backend().store().where("follows", "user_id", String.valueOf(me.get("id"))).size());

        row(list, 0).findViewById(R.id.lvUserProfile).performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(OtherUserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(String.valueOf(fan.get("id")), profile.getStringExtra("user_id"));
    }

    @Test
    public void theFollowingListKeepsItsUsersWhenThePageAfterTheLastIsRefused() {
        Map<String, Object>[] followed = new Map[10];
        for (int i = 0; i < 10; i++) followed[i] = signIn("star" + i);
        Map<String, Object> me = signIn("oli");
        for (Map<String, Object> star : followed) follow(me, star);
        FollowerFollowingListActivity activity = open("following", me);
        View tab = view(activity, FollowingListFragment.class);
        RecyclerView list = tab.findViewById(R.id.rvFollowerFollowingList);
        waitFor("page 1", () -> list.getAdapter().getItemCount() >= 10);

        row(list, 9); // the end of the list is on screen: the next page is asked for
        waitFor("page 2 refused", () -> {
            settle();
            return backend().store().requests("following_list.php").stream().anyMatch(r -> r.param("start").equals("2"));
        });
        settle();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.search_layout).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.lvNoRecord).getVisibility());
        assertEquals("star9", ((TextView) row(list, 0).findViewById(R.id.txtUserName)).getText().toString());
    }

    @Test
    public void anEmptyListShowsTheServersMessage() {
        Map<String, Object> me = signIn("pam");
        FollowerFollowingListActivity activity = open("follower", me);
        View tab = view(activity, FollowerListFragment.class);
        waitFor("follower_list.php answered", () -> tab.findViewById(R.id.lvNoRecord).getVisibility() == View.VISIBLE);
        assertTrue(ShadowToast.showedToast("No followers found."));
        assertEquals(View.GONE, tab.findViewById(R.id.search_layout).getVisibility());
    }
}
