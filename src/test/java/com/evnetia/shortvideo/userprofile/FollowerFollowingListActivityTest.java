/*
 * Robolectric tests for the screen holding a profile's followers and following lists, one fragment
 * each. `open` builds the screen from the profile's extras and settles it. `view` finds a list
 * fragment's view by class, and `follow` writes follow rows straight into the backend's store so
 * the lists have users before the screen asks for them. The tests cover following back and opening
 * a profile from a row, paging (a refused page after the last, a failed page that is asked for
 * again), searching while the next page loads, restoring the screen from saved state, and the
 * empty list.
 */
package com.evnetia.shortvideo.userprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The followers and following lists of a profile. */
public class FollowerFollowingListActivityTest extends AppTest {

    /**
     * `userType` selects the list the screen starts on; both fragments are still created, as the
     * tests that use both lists show.
     */
    private static FollowerFollowingListActivity open(String userType, Map<String, Object> user) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), FollowerFollowingListActivity.class)
                .putExtra("userType", userType).putExtra("userId", String.valueOf(user.get("id")))
                .putExtra("selecteduserName", user.get("username") + " ");
        FollowerFollowingListActivity activity = Robolectric.buildActivity(FollowerFollowingListActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * The first fragment of the given class is used. `requireView` throws if that fragment has no
     * view yet.
     */
    private static View view(FollowerFollowingListActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.requireView();
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * The row is inserted directly, not through the app, so a test's list is in place before the
     * screen's first request.
     */
    private static void follow(Map<String, Object> who, Map<String, Object> whom) {
        backend().store().insert("follows", Map.of("user_id", String.valueOf(who.get("id")),
                "following_user_id", String.valueOf(whom.get("id")), "created", "2026-01-01 00:00:00"));
    }

    @Test
    public void aFollowerIsFollowedBackFromTheRowAndTheRowOpensTheirProfile() {
        Map<String, Object> fan = signIn("fanny");
        Map<String, Object> me = signIn("nia");
        // The fan follows `me` but `me` does not follow back, so the row's button starts as
        // "Follow".
        follow(fan, me);
        FollowerFollowingListActivity activity = open("follower", me);
        RecyclerView list = view(activity, FollowerListFragment.class).findViewById(R.id.rvFollowerFollowingList);
        waitFor("follower_list.php answered", () -> list.getAdapter().getItemCount() == 1);
        TextView button = row(list, 0).findViewById(R.id.txtFollowUser);
        assertEquals("Follow", button.getText().toString());

        button.performClick();
        waitFor("following_add.php answered", () -> "Following".equals(
                ((TextView) row(list, 0).findViewById(R.id.txtFollowUser)).getText().toString()));
        // After the tap, exactly one follow row has `me` as the follower, which shows the button
        // sent following_add.php.
        assertEquals(1, backend().store().where("follows", "user_id", String.valueOf(me.get("id"))).size());

        row(list, 0).findViewById(R.id.lvUserProfile).performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(OtherUserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(String.valueOf(fan.get("id")), profile.getStringExtra("user_id"));
    }

    @Test
    public void theFollowingListKeepsItsUsersWhenThePageAfterTheLastIsRefused() {
        // Ten followed users fill exactly one page, so a second page is asked for and comes back
        // empty.
        Map<String, Object>[] followed = new Map[10];
        for (int i = 0; i < 10; i++) followed[i] = signIn("star" + i);
        Map<String, Object> me = signIn("oli");
        for (Map<String, Object> star : followed) follow(me, star);
        FollowerFollowingListActivity activity = open("following", me);
        View tab = view(activity, FollowingListFragment.class);
        RecyclerView list = tab.findViewById(R.id.rvFollowerFollowingList);
        waitFor("page 1", () -> list.getAdapter().getItemCount() >= 10);

        row(list, 9); // the end of the list is on screen: the next page is asked for
        // `settle` runs inside the wait so the scroll-triggered request gets sent and recorded
        // before the check.
        waitFor("page 2 refused", () -> {
            settle();
            return backend().store().requests("following_list.php").stream().anyMatch(r -> r.param("start").equals("2"));
        });
        // A refused page after the last must only drop the loading row. The list, the search box
        // and the ten users stay, and the no-record view stays hidden.
        waitFor("the loading row gone", () -> list.getAdapter().getItemCount() == 10);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.search_layout).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.lvNoRecord).getVisibility());
        assertEquals("star9", ((TextView) row(list, 0).findViewById(R.id.txtUserName)).getText().toString());
    }

    @Test
    public void aFollowersPageThatFailsIsAskedForAgainAndTheRefusedPageAfterTheLastEndsTheList() {
        // Twenty followers make two full pages, so a third page is asked for and there is none.
        Map<String, Object>[] fans = new Map[20];
        for (int i = 0; i < 20; i++) fans[i] = signIn("fan" + i);
        Map<String, Object> me = signIn("uma");
        for (Map<String, Object> fan : fans) follow(fan, me);
        FollowerFollowingListActivity activity = open("follower", me);
        RecyclerView list = view(activity, FollowerListFragment.class).findViewById(R.id.rvFollowerFollowingList);
        // Eleven rows means the ten of page 1 plus the loading row.
        waitFor("page 1 and its loading row", () -> list.getAdapter().getItemCount() == 11);

        networkDown();
        row(list, 10); // the end of the list is on screen: page 2 is asked for, and does not come
        waitFor("the loading row gone", () -> list.getAdapter().getItemCount() == 10);
        // Pointing `api.base.url` back at the backend lets the retry of page 2 get an answer.
        System.setProperty("api.base.url", backend().baseUrl());
        // Row 9 is brought on screen each round because only reaching the end of the list asks for
        // page 2 again.
        waitFor("page 2 asked for again", () -> {
            row(list, 9); // the end of the list on screen again
            return list.getAdapter().getItemCount() >= 20;
        });
        // Row 10 is the first row of page 2, and it holds `fan9`.
        assertEquals("fan9", ((TextView) row(list, 10).findViewById(R.id.txtUserName)).getText().toString());

        row(list, 19);
        list.scrollBy(0, 10_000); // to the end of the list: page 3 (none left) is asked for, and refused
        waitFor("the loading row gone", () -> list.getAdapter().getItemCount() == 20);
        // The last follower_list.php request for this user has `start` "3": the page after the
        // last, which was refused. The list keeps its twenty rows.
        assertEquals("3", lastRequest("follower_list.php", "user_id", me.get("id")).param("start"));
    }

    @Test
    public void aSearchShowsOnlyMatchingUsersWhileTheNextPageLoadsInBothLists() {
        // The tag and the other names carry `nanoTime` so the search matches only this test's
        // users. `late`'s name also starts with the tag.
        String tag = "m" + System.nanoTime();
        String otherName = "other" + System.nanoTime();
        Map<String, Object> other = signIn(otherName);
        Map<String, Object> late = signIn(tag + "x");
        Map<String, Object>[] matching = new Map[10];
        for (int i = 0; i < 10; i++) matching[i] = signIn(tag + "_" + i);
        Map<String, Object> me = signIn("vic" + System.nanoTime());
        // Every user follows `me` and is followed back, so both lists hold the same 12 users: 10
        // on page 1 and 2 on page 2.
        for (Map<String, Object> user : new Map[] {other, late}) {
            follow(user, me);
            follow(me, user);
        }
        for (Map<String, Object> user : matching) {
            follow(user, me);
            follow(me, user);
        }
        FollowerFollowingListActivity activity = open("follower", me);
        for (Class<? extends Fragment> type : new Class[] {FollowerListFragment.class, FollowingListFragment.class}) {
            View tab = view(activity, type);
            RecyclerView list = tab.findViewById(R.id.rvFollowerFollowingList);
            waitFor("page 1 and its loading row", () -> list.getAdapter().getItemCount() == 11);
            // The adapter is kept from before the search because searching may put another adapter
            // on the list; the wait below accepts either one reaching 12.
            RecyclerView.Adapter<?> paged = list.getAdapter();

            ((EditText) tab.findViewById(R.id.search_edit)).setText(tag);
            settle();
            // With the search on, the results show 10 rows and no loading row.
            assertEquals(10, list.getAdapter().getItemCount());
            row(list, 9); // the end of the results is on screen: page 2 is asked for
            waitFor("page 2", () -> paged.getItemCount() == 12 || list.getAdapter().getItemCount() == 12);
            // While searching, the results stay at 10 even after page 2 has arrived, although
            // `late` also matches, and `other` is not among them.
            assertEquals(10, list.getAdapter().getItemCount());
            assertEquals(null, rowWithText(list, otherName));

            ((EditText) tab.findViewById(R.id.search_edit)).setText("");
            settle();
            // Clearing the search shows all 12 rows, with `other` last at index 11.
            assertEquals(12, list.getAdapter().getItemCount());
            assertEquals(otherName, ((TextView) row(list, 11).findViewById(R.id.txtUserName)).getText().toString());
        }
    }

    @Test
    public void bothListsLoadAgainWhenTheScreenIsRestored() {
        Map<String, Object> fan = signIn("wes");
        Map<String, Object> star = signIn("xan");
        Map<String, Object> me = signIn("yul");
        follow(fan, me);
        follow(me, star);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), FollowerFollowingListActivity.class)
                .putExtra("userType", "follower").putExtra("userId", String.valueOf(me.get("id")))
                .putExtra("selecteduserName", "yul");
        ActivityController<FollowerFollowingListActivity> screen = Robolectric.buildActivity(FollowerFollowingListActivity.class, intent).setup();
        settle();
        Bundle state = new Bundle();
        screen.pause().stop().saveInstanceState(state).destroy(); // as when the phone turns, or the app's process ends in the background
        // `setup(state)` recreates the activity from the saved bundle, so the fragment manager
        // brings the fragments back. Both restored lists must then ask for their data again.
        FollowerFollowingListActivity activity = Robolectric.buildActivity(FollowerFollowingListActivity.class, intent).setup(state).get();
        settle();
        RecyclerView followers = view(activity, FollowerListFragment.class).findViewById(R.id.rvFollowerFollowingList);
        RecyclerView following = view(activity, FollowingListFragment.class).findViewById(R.id.rvFollowerFollowingList);
        waitFor("both lists", () -> followers.getAdapter().getItemCount() == 1 && following.getAdapter().getItemCount() == 1);
        assertEquals("wes", ((TextView) row(followers, 0).findViewById(R.id.txtUserName)).getText().toString());
        assertEquals("xan", ((TextView) row(following, 0).findViewById(R.id.txtUserName)).getText().toString());
    }

    @Test
    public void anEmptyListShowsTheServersMessage() {
        Map<String, Object> me = signIn("pam");
        FollowerFollowingListActivity activity = open("follower", me);
        View tab = view(activity, FollowerListFragment.class);
        // An empty list shows the no-record view and the server's toast, and hides the search box.
        waitFor("follower_list.php answered", () -> tab.findViewById(R.id.lvNoRecord).getVisibility() == View.VISIBLE);
        assertTrue(ShadowToast.showedToast("No followers found."));
        assertEquals(View.GONE, tab.findViewById(R.id.search_layout).getVisibility());
    }
}
