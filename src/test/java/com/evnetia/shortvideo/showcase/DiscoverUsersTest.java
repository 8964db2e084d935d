/*
 * Exercises the users half of the Discover tab against the test backend: the user categories with
 * their follow buttons, the popular-users grid of one category, the logged-out follow, and the
 * user search screen. Tests seed users with signIn, and the last user signed in is the one the app
 * acts as, which is why follows is checked with the fan after the star. Rows are found through
 * DiscoverHashtagTest.row, and follows reads the backend's follows table to confirm what a click
 * really stored.
 */
package com.evnetia.shortvideo.showcase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnetia.shortvideo.AppTest;
import com.evnetia.shortvideo.apputils.AppConstant;
import com.evnetia.shortvideo.apputils.Global;
import com.evnetia.shortvideo.showcase.activity.SearchUserActivity;
import com.evnetia.shortvideo.showcase.activity.ShowCasePopularUserListActivity;
import com.evnetia.shortvideo.activity.OtherUserProfileActivity;
import com.evnetia.shortvideo.videomaker.R;
import com.evnetia.shortvideo.videomaker.VideoMakerActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/** The Discover tab's users side: categories of users, follow, the popular-users grid, user search. */
public class DiscoverUsersTest extends AppTest {

    private static boolean follows(Map<String, Object> fan, Map<String, Object> star) {
        // Both ids are compared as strings, so a number and its text form match. The follow counts
        // if any row for the fan points at the star.
        return backend().store().where("follows", "user_id", String.valueOf(fan.get("id"))).stream()
                .anyMatch(f -> String.valueOf(f.get("following_user_id")).equals(String.valueOf(star.get("id"))));
    }

    private static String label(View row) {
        return ((TextView) row.findViewById(R.id.txtFollowUser)).getText().toString();
    }

    /** The Users tab of Discover, loaded. */
    private static VideoMakerActivity usersTab() {
        // The Users tab exists only after the Discover screen has settled, so the tab is selected
        // after settle; index 1 is the Users tab.
        VideoMakerActivity main = Robolectric.buildActivity(VideoMakerActivity.class).setup().get();
        main.findViewById(R.id.action_discover).performClick();
        settle();
        ((TabLayout) main.findViewById(R.id.tabsShowcase)).getTabAt(1).select();
        // The wait ends once the users view becomes visible, which happens after showcash_user.php
        // has answered.
        waitFor("showcash_user.php answered", () -> main.findViewById(R.id.rl_showcase_user).getVisibility() == View.VISIBLE);
        settle();
        return main;
    }

    @Test
    public void usersTabFollowChangesTheLabelAndWhatTheBackendHolds() {
        Map<String, Object> star = signIn("newstar");
        Map<String, Object> fan = signIn("newfan");
        VideoMakerActivity main = usersTab();
        RecyclerView categories = main.findViewById(R.id.rvShowcaseUsers);
        // The newest users appear in the "New faces" category, so the star signed in above is
        // among its users.
        View newFaces = DiscoverHashtagTest.row(categories, R.id.txtHashtagName, "New faces");
        RecyclerView users = newFaces.findViewById(R.id.rvShowcaseHashtagImages);
        View user = DiscoverHashtagTest.row(users, R.id.txtTrendingUserName, "newstar");
        assertEquals("Follow", label(user));

        user.findViewById(R.id.txtFollowUser).performClick();
        // The label flips at once, before the backend answers; the wait below then checks that the
        // follow was really stored.
        assertEquals("Following", label(DiscoverHashtagTest.row(users, R.id.txtTrendingUserName, "newstar")));
        waitFor("following_add.php followed", () -> follows(fan, star));

        // The row is looked up again on each step, because the adapter may rebind its views after
        // a click.
        DiscoverHashtagTest.row(users, R.id.txtTrendingUserName, "newstar").findViewById(R.id.txtFollowUser).performClick();
        assertEquals("Follow", label(DiscoverHashtagTest.row(users, R.id.txtTrendingUserName, "newstar")));
        waitFor("following_add.php unfollowed", () -> !follows(fan, star));

        DiscoverHashtagTest.row(users, R.id.txtTrendingUserName, "newstar").findViewById(R.id.lvShowcaseUserRoot).performClick();
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(OtherUserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(String.valueOf(star.get("id")), profile.getStringExtra("user_id"));

        newFaces.findViewById(R.id.txtHashTagMore).performClick();
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(ShowCasePopularUserListActivity.class.getName(), more.getComponent().getClassName());
        // The more link passes the category id and its name; the same id 3 is sent as showcase_id
        // by the grid below.
        assertEquals("3", more.getStringExtra("get_id"));
        assertEquals("New faces", more.getStringExtra("get_hashtag"));
    }

    @Test
    public void popularUsersGridListsTheCategoryAndFollowsFromIt() {
        Map<String, Object> star = signIn("gridstar");
        Map<String, Object> fan = signIn("gridfan");
        VideoMakerActivity main = usersTab();
        DiscoverHashtagTest.row(main.findViewById(R.id.rvShowcaseUsers), R.id.txtHashtagName, "New faces")
                .findViewById(R.id.txtHashTagMore).performClick();
        // The grid activity is built from the intent the more link started, so it gets the same
        // extras.
        ShowCasePopularUserListActivity list = Robolectric.buildActivity(ShowCasePopularUserListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView grid = list.findViewById(R.id.rv_tiktok);
        // An item count above zero means showcash_user_list.php has answered with users.
        waitFor("showcash_user_list.php answered", () -> grid.getAdapter().getItemCount() > 0);
        assertEquals("3", backend().store().requests("showcash_user_list.php").get(0).param("showcase_id"));
        assertEquals("New faces", ((TextView) list.findViewById(R.id.textview_hashtag)).getText().toString());

        DiscoverHashtagTest.row(grid, R.id.txtTrendingUserName, "gridstar").findViewById(R.id.txtFollowUser).performClick();
        assertEquals("Following", label(DiscoverHashtagTest.row(grid, R.id.txtTrendingUserName, "gridstar")));
        waitFor("following_add.php followed", () -> follows(fan, star));
    }

    @Test
    public void popularUsersGridWithoutNetworkDropsItsDialogAndShowsUsersThatComeLater() {
        signIn("risingstar");
        signIn("patientviewer");
        // The nanoTime string gives a category id the backend does not hold yet.
        String category = String.valueOf(System.nanoTime());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowCasePopularUserListActivity.class)
                .putExtra("from", "showcase_user").putExtra("get_id", category).putExtra("get_hashtag", "Rising");
        offline(true);
        ActivityController<ShowCasePopularUserListActivity> screen =
                Robolectric.buildActivity(ShowCasePopularUserListActivity.class, intent).setup();
        assertEquals(screen.get().getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        // The progress dialog shown for the load must be dismissed when there is no connection,
        // not left open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        offline(false);
        // Pausing and resuming reloads the list, now online.
        screen.pause().resume(); // back to the screen: the category has no users yet
        RecyclerView grid = screen.get().findViewById(R.id.rv_tiktok);
        waitFor("the empty category answered", () -> screen.get().findViewById(R.id.lvNoRecord).getVisibility() == View.VISIBLE);
        // Adding a category row with this id is what lets the next load return users for it.
        backend().store().insert("showcase_categories",
                new LinkedHashMap<>(Map.of("id", category, "name", "Rising", "sort", "new")));
        screen.pause().resume();
        waitFor("the category's users answered", () -> grid.getAdapter().getItemCount() > 0);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, screen.get().findViewById(R.id.lvNoRecord).getVisibility());
    }

    @Test
    public void popularUsersGridEndsWhenALaterPageCannotBeHad() {
        // Twenty-five users are more than fit on one page of ten, so later pages are needed.
        for (int i = 0; i < 25; i++) {
            signIn("crowd" + i);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowCasePopularUserListActivity.class)
                .putExtra("from", "showcase_user").putExtra("get_id", "3").putExtra("get_hashtag", "New faces");
        RecyclerView grid = Robolectric.buildActivity(ShowCasePopularUserListActivity.class, intent).setup().get()
                .findViewById(R.id.rv_tiktok);
        // More than 10 items means page 1 is in, with the loading row for page 2.
        waitFor("page 1 answered", () -> grid.getAdapter().getItemCount() > 10);

        networkDown();
        waitFor("the failed page ends the list, the loading row gone", () -> {
            grid.scrollBy(0, 10000);
            // As in the hashtag grid, a multiple of ten means the loading row is gone: the failed
            // page ended the list and kept the users already shown.
            return grid.getAdapter().getItemCount() % 10 == 0;
        });
        assertEquals(View.VISIBLE, grid.getVisibility());
    }

    @Test
    public void loggedOutFollowAsksToLogInAndSendsNothing() {
        signIn("lonelystar");
        Global phone = new Global(RuntimeEnvironment.getApplication());
        // A false Verify flag and an empty unique user id make the app treat the phone as logged
        // out.
        phone.setPrefBoolean("Verify", false);
        phone.setPrefString(AppConstant.USER_UNIQUE_ID, "");
        VideoMakerActivity main = usersTab();
        RecyclerView users = DiscoverHashtagTest.row(main.findViewById(R.id.rvShowcaseUsers), R.id.txtHashtagName, "New faces")
                .findViewById(R.id.rvShowcaseHashtagImages);
        // The request count taken before the click lets the last assertion prove that nothing was
        // sent.
        int sent = backend().store().requests("following_add.php").size();
        DiscoverHashtagTest.row(users, R.id.txtTrendingUserName, "lonelystar").findViewById(R.id.txtFollowUser).performClick();
        settle();
        // The logged-out click only shows the please-login toast and leaves the label at Follow.
        assertEquals(main.getString(R.string.please_login), ShadowToast.getTextOfLatestToast());
        assertEquals("Follow", label(DiscoverHashtagTest.row(users, R.id.txtTrendingUserName, "lonelystar")));
        assertEquals(sent, backend().store().requests("following_add.php").size());
    }

    @Test
    public void typingOverShownUsersEmptiesTheListAndARefusedSearchShowsNoRecord() throws IOException {
        // The nanoTime prefix keeps these twelve names apart from users of earlier runs, so
        // exactly twelve match.
        String name = "qm" + System.nanoTime();
        for (int i = 0; i < 12; i++) {
            signIn(name + "n" + i);
        }
        // Signing in last makes this user the one who searches, and not one of the twelve results.
        signIn("lookingfor");
        DiscoverHashtagTest.typeOverTwelveResultsWhileRefused(
                Robolectric.buildActivity(SearchUserActivity.class).setup().get(), name);
    }

    @Test
    public void userSearchFindsAUserByPartOfTheNameAndFollowsFromTheList() {
        Map<String, Object> star = signIn("zanzibarqueen");
        Map<String, Object> fan = signIn("searcher");
        SearchUserActivity search = Robolectric.buildActivity(SearchUserActivity.class).setup().get();
        RecyclerView results = search.findViewById(R.id.rvSearchUserResults);
        ((TextView) search.findViewById(R.id.edtSearchUser)).setText("anzib");
        waitFor("showcash_search.php answered", () -> results.getAdapter().getItemCount() > 0);
        assertEquals("user", backend().store().requests("showcash_search.php").stream()
                .filter(r -> r.param("search").equals("anzib")).findFirst().get().param("type"));
        View found = DiscoverHashtagTest.row(results, R.id.txtUserName, "zanzibarqueen");
        assertEquals("Follow", label(found));

        found.findViewById(R.id.txtFollowUser).performClick();
        // Unlike the Discover rows, here the label is waited on, because it changes only once
        // following_add.php has answered.
        waitFor("following_add.php answered", () -> label(DiscoverHashtagTest.row(results, R.id.txtUserName, "zanzibarqueen")).equals("Following"));
        assertTrue(follows(fan, star));
        // The success toast comes with the answer to the follow.
        assertEquals("Followed successfully.", ShadowToast.getTextOfLatestToast());

        // The click goes to the row's profile layout, which opens that user's profile with their
        // id.
        DiscoverHashtagTest.row(results, R.id.txtUserName, "zanzibarqueen").findViewById(R.id.lvUserProfile).performClick();
        Intent profile = shadowOf(search).getNextStartedActivity();
        assertEquals(OtherUserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(String.valueOf(star.get("id")), profile.getStringExtra("user_id"));
    }
}
