/*
 * Robolectric tests for the Profile tab of the main screen. `openProfile` switches to the tab and
 * waits for profile.php. `profile` and `tab` then find the profile fragment and its child tab
 * fragments by class. `choose` taps a popup-menu entry found by title, and `assertOpens` checks
 * the next started intent. The tests post videos, likes, reposts and follows into the backend's
 * store first. They then check counts, the video tabs, the owner's video menu (make private,
 * delete), language choice, the profile menu and sign-out, an answer arriving after the tab was
 * left, and the logged-out case.
 */
package com.evnetia.shortvideo.userprofile.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evnetia.shortvideo.AppTest;
import com.evnetia.shortvideo.activity.LoginActivity;
import com.evnetia.shortvideo.activity.VideoPlayerCommonActivity;
import com.evnetia.shortvideo.apputils.AppConstant;
import com.evnetia.shortvideo.apputils.Global;
import com.evnetia.shortvideo.bookmark.BookmarkActivity;
import com.evnetia.shortvideo.home.demo.HomeVideoTestFragment;
import com.evnetia.shortvideo.userprofile.AcheivementActivity;
import com.evnetia.shortvideo.userprofile.EditProfileActivity;
import com.evnetia.shortvideo.userprofile.FollowerFollowingListActivity;
import com.evnetia.shortvideo.userprofile.adapter.UserLikeVideoListLoadMoreAdapter;
import com.evnetia.shortvideo.videomaker.R;
import com.evnetia.shortvideo.videomaker.VideoMakerActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The Profile tab of the main screen: the signed-in user's profile, its four video tabs and its menu. */
public class UserProfileFragmentTest extends AppTest {

    /** The main screen on its Profile tab, once profile.php has answered. */
    private static VideoMakerActivity openProfile(String username) {
        // The tab is opened through the bottom navigation, as a user would. The wait on the shown
        // username is what marks profile.php as answered.
        VideoMakerActivity activity = Robolectric.buildActivity(VideoMakerActivity.class).setup().get();
        activity.findViewById(R.id.action_profile).performClick();
        settle();
        waitFor("profile.php answered", () -> username.equals(text(activity, R.id.txtUserName)));
        return activity;
    }

    private static String text(VideoMakerActivity activity, int id) {
        TextView view = activity.findViewById(id);
        // Returns null when the view is absent, so callers can wait for a view that appears only
        // after a fragment is shown.
        return view == null ? null : view.getText().toString();
    }

    private static UserProfileFragment profile(VideoMakerActivity activity) {
        // The fragment in `fragment_container` is assumed to be the profile; the cast fails if
        // another tab is shown.
        return (UserProfileFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static <T extends Fragment> T tab(VideoMakerActivity activity, Class<T> type) {
        // The video tabs are children of the profile fragment, so they are looked up in its child
        // fragment manager, not the activity's.
        for (Fragment f : profile(activity).getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static RecyclerView grid(Fragment tab, int id) {
        return tab.requireView().findViewById(id);
    }

    @Test
    public void showsTheCountsAndThePublicVideosAndOpensTheirScreens() {
        Map<String, Object> fan = signIn("fan");
        Map<String, Object> ana = signIn("ana");
        // Only `fan` follows `ana`, giving 1 follower and 0 following.
        backend().store().insert("follows", Map.of("user_id", fan.get("id"), "following_user_id", ana.get("id")));
        // One public and one private post. The videos tab must show only the public one, requested
        // with privacy "0", while the like count of 2 counts both.
        feed(ana, "0");
        feed(ana, "1");

        VideoMakerActivity activity = openProfile("ana");
        assertEquals("1", text(activity, R.id.txtTotalFollower));
        assertEquals("0", text(activity, R.id.txtTotalFollowing));
        assertEquals("2", text(activity, R.id.txtTotalLike)); // the posts, the private one too
        assertEquals(View.GONE, activity.findViewById(R.id.txtUserBio).getVisibility());

        UsersVideoFragment videos = tab(activity, UsersVideoFragment.class);
        waitFor("the public videos", () -> grid(videos, R.id.rvUsersVideo).getAdapter().getItemCount() == 1);
        assertEquals("0", lastRequest("feed.php", "user_id", ana.get("id")).param("privacy"));
        row(grid(videos, R.id.rvUsersVideo), 0).performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerCommonActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("public_video", player.getStringExtra("from"));

        activity.findViewById(R.id.ll_follower).performClick();
        Intent followers = shadowOf(activity).getNextStartedActivity();
        assertEquals(FollowerFollowingListActivity.class.getName(), followers.getComponent().getClassName());
        assertEquals("follower", followers.getStringExtra("userType"));
        assertEquals(String.valueOf(ana.get("id")), followers.getStringExtra("userId"));

        activity.findViewById(R.id.imgUserProfilePic).performClick();
        // Tapping the picture shows a dialog holding the preview image.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.iv_preview_image));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Taps the entry of the popup menu shown last whose title starts with the text. */
    private static void choose(String title) {
        // The popup's list is found by walking its content view, since the ListView can sit inside
        // wrapper views.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = list(popup.getContentView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (String.valueOf(((MenuItem) list.getAdapter().getItem(i)).getTitle()).startsWith(title)) {
                // `performItemClick` is given no view, so it runs the list's click listener for
                // position `i` alone. `settle` then lets the chosen action run.
                list.performItemClick(null, i, 0);
                settle();
                return;
            }
        }
        throw new AssertionError("no menu entry " + title);
    }

    private static ListView list(View view) {
        // Depth-first search of the view tree; the first ListView found wins, and null means there
        // is none.
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void assertOpens(VideoMakerActivity activity, Class<?> screen, String from) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // A null `from` skips the extra check for screens that are not opened with one.
        if (from != null) assertEquals(from, started.getStringExtra("from"));
    }

    @Test
    public void aVideoLikedOnHomeShowsInTheLikesTabBesideTheRepostsAndPrivateVideos() {
        Map<String, Object> bob = signIn("bob");
        // `bob`'s public clip is the one `cat` will like on the home feed and has reposted.
        // `cat`'s own private post fills the fourth tab.
        Map<String, Object> clip = feed(bob, "0");
        Map<String, Object> cat = signIn("cat");
        feed(cat, "1");
        backend().store().insert("reposts", Map.of("feed_id", clip.get("id"), "user_id", cat.get("id")));

        VideoMakerActivity activity = Robolectric.buildActivity(VideoMakerActivity.class).setup().get();
        // `settle` runs each round until the home feed has put a like button on screen.
        waitFor("the home feed", () -> {
            settle();
            return activity.findViewById(R.id.imgLikeImage) != null;
        });
        activity.findViewById(R.id.imgLikeImage).performClick();
        waitFor("the like", () -> !backend().store().where("likes", "user_id", String.valueOf(cat.get("id"))).isEmpty());

        activity.findViewById(R.id.action_profile).performClick();
        settle();
        waitFor("profile.php answered", () -> "cat".equals(text(activity, R.id.txtUserName)));
        UsersLikeVideoFragment likes = tab(activity, UsersLikeVideoFragment.class);
        waitFor("the liked video", () -> grid(likes, R.id.rvUserLikeVideo).getAdapter().getItemCount() == 1);
        row(grid(likes, R.id.rvUserLikeVideo), 0).performClick();
        assertOpens(activity, VideoPlayerCommonActivity.class, "like_video");

        UsersRePostFragment reposts = tab(activity, UsersRePostFragment.class);
        waitFor("the reposted video", () -> grid(reposts, R.id.rvRetweet).getAdapter().getItemCount() == 1);
        row(grid(reposts, R.id.rvRetweet), 0).performClick();
        assertOpens(activity, VideoPlayerCommonActivity.class, "repost_video");

        ((TabLayout) activity.findViewById(R.id.tabUserProfile)).getTabAt(3).select();
        settle();
        UsersPrivateVideoFragment hidden = tab(activity, UsersPrivateVideoFragment.class);
        waitFor("the private video", () -> grid(hidden, R.id.rvUserPrivate).getAdapter().getItemCount() == 1);
        row(grid(hidden, R.id.rvUserPrivate), 0).performClick();
        assertOpens(activity, VideoPlayerCommonActivity.class, "private_video");
    }

    @Test
    public void theOwnersSwitchMovesAVideoToThePrivateTabAndTheProfileReloads() {
        Map<String, Object> dan = signIn("dan");
        Map<String, Object> clip = feed(dan, "0");
        VideoMakerActivity activity = openProfile("dan");
        UsersVideoFragment videos = tab(activity, UsersVideoFragment.class);
        RecyclerView grid = grid(videos, R.id.rvUsersVideo);
        waitFor("the public video", () -> grid.getAdapter().getItemCount() == 1);
        // profile.php calls are counted first so the wait below can see a new call caused by the
        // switch.
        int profileCalls = backend().store().requests("profile.php").size();

        row(grid, 0).findViewById(R.id.imgVideoOptions).performClick();
        choose("Make private");
        // After "Make private" the public grid empties and shows its empty view, the clip's
        // `privacy` becomes "1", and the profile is fetched again.
        waitFor("the switch", () -> grid.getAdapter().getItemCount() == 0);
        assertEquals("1", clip.get("privacy"));
        assertEquals(View.VISIBLE, videos.requireView().findViewById(R.id.lvNoRecord).getVisibility());
        waitFor("the profile reloaded", () -> backend().store().requests("profile.php").size() > profileCalls);

        ((TabLayout) activity.findViewById(R.id.tabUserProfile)).getTabAt(3).select();
        settle();
        UsersPrivateVideoFragment hidden = tab(activity, UsersPrivateVideoFragment.class);
        waitFor("the private video", () -> grid(hidden, R.id.rvUserPrivate).getAdapter().getItemCount() == 1);
    }

    @Test
    public void deletingVideosOneByOneShowsTheEmptyViewOnlyAfterTheLast() {
        Map<String, Object> eve = signIn("eve");
        for (int i = 0; i < 3; i++) feed(eve, "0");
        VideoMakerActivity activity = openProfile("eve");
        UsersVideoFragment videos = tab(activity, UsersVideoFragment.class);
        RecyclerView grid = grid(videos, R.id.rvUsersVideo);
        View empty = videos.requireView().findViewById(R.id.lvNoRecord);
        waitFor("the public videos", () -> grid.getAdapter().getItemCount() == 3);

        // `left` runs 2, 1, 0. Each round deletes the top video and checks the grid, the store and
        // the empty view. `expected` is a final copy of `left` so the lambda can use it.
        for (int left = 2; left >= 0; left--) {
            row(grid, 0).findViewById(R.id.imgVideoOptions).performClick();
            choose("Delete");
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            int expected = left;
            waitFor("the deletion", () -> grid.getAdapter().getItemCount() == expected);
            assertEquals(left, backend().store().where("feeds", "user_id", String.valueOf(eve.get("id"))).size());
            // The empty view shows only after the last deletion, not while videos remain.
            assertEquals(left == 0 ? View.VISIBLE : View.GONE, empty.getVisibility());
        }
    }

    @Test
    public void theLikesTabShowsNoVideosWhenTheServerRefuses() {
        signIn("ghost");
        // The stored user id is replaced after signing in, so the likes request carries this id
        // and the server refuses it.
        new Global(RuntimeEnvironment.getApplication()).setPrefString(AppConstant.USER_UNIQUE_ID, "999999");
        VideoMakerActivity activity = Robolectric.buildActivity(VideoMakerActivity.class).setup().get();
        activity.findViewById(R.id.action_profile).performClick();
        settle();
        waitFor("video_like.php asked", () -> backend().store().requests("video_like.php").stream()
                .anyMatch(q -> "999999".equals(q.param("user_id"))));
        // the tab shown once the profile has loaded
        waitFor("the empty view", () -> tab(activity, UsersLikeVideoFragment.class).requireView()
                .findViewById(R.id.lvNoRecord).getVisibility() == View.VISIBLE);
        UsersLikeVideoFragment likes = tab(activity, UsersLikeVideoFragment.class);
        // The refusal must leave the likes tab on its load-more adapter, showing the empty view
        // instead of replacing the adapter.
        assertTrue(grid(likes, R.id.rvUserLikeVideo).getAdapter() instanceof UserLikeVideoListLoadMoreAdapter);
    }

    @Test
    public void theChosenVideoLanguagesAreSavedAndTheHomeFeedShowsThem() {
        Map<String, Object> fay = signIn("fay");
        Map<String, Object> hindi = feed(fay, "0");
        // Two public clips differ only in `lang_id`. Choosing Hindi, the second row, must send
        // lang "2" and then leave only the "hindi clip" on the home feed.
        hindi.put("lang_id", "2");
        hindi.put("description", "hindi clip");
        Map<String, Object> english = feed(fay, "0");
        english.put("lang_id", "1");
        english.put("description", "english clip");
        VideoMakerActivity activity = openProfile("fay");

        activity.findViewById(R.id.imgUserOptions).performClick();
        choose("Video language");
        // The language list is a dialog fragment added to the profile's child fragment manager
        // under the tag `multiSelectDialog`.
        waitFor("the language list", () -> profile(activity).getChildFragmentManager().findFragmentByTag("multiSelectDialog") != null);
        DialogFragment dialog = (DialogFragment) profile(activity).getChildFragmentManager().findFragmentByTag("multiSelectDialog");
        settle();
        RecyclerView languages = dialog.requireDialog().findViewById(R.id.rvMultiSelect);
        row(languages, 1).performClick(); // Hindi
        dialog.requireDialog().findViewById(R.id.btnDialogDone).performClick();
        waitFor("lang_update.php answered", () -> "Video language updated successfully.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", lastRequest("lang_update.php", "user_id", fay.get("id")).param("lang"));

        activity.findViewById(R.id.action_home).performClick();
        waitFor("the home feed in Hindi", () -> {
            settle();
            TextView description = activity.findViewById(R.id.desc_txt);
            return description != null && "hindi clip".contentEquals(description.getText());
        });
    }

    @Test
    public void theMenuAndIconsOpenTheirScreensAndSignOutLandsOnHome() {
        signIn("gus");
        Global global = new Global(RuntimeEnvironment.getApplication());
        // The terms URL comes from this preference, and the "Terms" entry must open it as the
        // intent's data.
        global.setPrefString(AppConstant.TERM_CONDITION_URL, backend().url() + "/media/terms.html");
        VideoMakerActivity activity = openProfile("gus");

        activity.findViewById(R.id.relBookmark).performClick();
        assertOpens(activity, BookmarkActivity.class, null);
        activity.findViewById(R.id.imgUserAchievement).performClick();
        assertOpens(activity, AcheivementActivity.class, null);
        activity.findViewById(R.id.txtUserEditProfile).performClick();
        assertOpens(activity, EditProfileActivity.class, null);
        activity.findViewById(R.id.imgUserOptions).performClick();
        choose("Terms");
        assertEquals(Uri.parse(backend().url() + "/media/terms.html"), shadowOf(activity).getNextStartedActivity().getData());

        activity.findViewById(R.id.imgUserOptions).performClick();
        // After confirming sign-out, token_update.php is sent with user_id "0", the Verify flag
        // and the stored user id are cleared, and the main screen returns to its home tab.
        choose("Log out");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        waitFor("token_update.php", () -> !backend().store().requests("token_update.php").isEmpty());
        assertEquals("0", backend().store().requests("token_update.php").get(0).param("user_id"));
        assertFalse(global.getPrefBoolean("Verify", true));
        assertEquals("0", global.getPrefString(AppConstant.USER_UNIQUE_ID));
        assertEquals(R.id.action_home, VideoMakerActivity.bottomNavigationView.getSelectedItemId());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof HomeVideoTestFragment);
    }

    @Test
    public void anAnswerAfterTheTabWasLeftStillSavesTheProfilePicture() {
        signIn("ida" + System.nanoTime());
        VideoMakerActivity activity = Robolectric.buildActivity(VideoMakerActivity.class).setup().get();
        activity.findViewById(R.id.action_profile).performClick();
        // Running the pending transaction attaches the profile fragment, which asks profile.php.
        // The switch to home is then committed before that answer arrives.
        activity.getSupportFragmentManager().executePendingTransactions(); // profile.php asked
        activity.findViewById(R.id.action_home).performClick();
        activity.getSupportFragmentManager().executePendingTransactions(); // left before it answers
        Global global = new Global(RuntimeEnvironment.getApplication());
        // The profile-picture preference still gets saved even though the profile fragment is gone
        // and home is shown.
        waitFor("profile.php answered", () -> !global.getPrefString(AppConstant.USER_PROFILE_PICTURE).isEmpty());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof HomeVideoTestFragment);
    }

    @Test
    public void loggedOutTheTabAsksToLogIn() {
        // No `signIn` here, so the Profile tab starts login instead of showing a profile, and the
        // bottom navigation goes back to home.
        VideoMakerActivity activity = Robolectric.buildActivity(VideoMakerActivity.class).setup().get();
        activity.findViewById(R.id.action_profile).performClick();
        settle();
        assertOpens(activity, LoginActivity.class, null);
        assertEquals(R.id.action_home, VideoMakerActivity.bottomNavigationView.getSelectedItemId());
    }
}
