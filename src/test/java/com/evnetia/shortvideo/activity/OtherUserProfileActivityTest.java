/*
 * Drives another user's profile screen under Robolectric against the test backend. Each test signs
 * users in, seeds their posts, and signs the acting viewer in last. It then builds
 * OtherUserProfileActivity from the extras the screen reads, and waits until the profile request
 * has filled the header before tapping. Results are checked two ways: by the intents the taps
 * start (the following list, chat, login) and by the rows and requests the backend store records.
 */
package com.evnetia.shortvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.evnetia.shortvideo.AppTest;
import com.evnetia.shortvideo.apputils.AppConstant;
import com.evnetia.shortvideo.apputils.Global;
import com.evnetia.shortvideo.inbox.ChatMessageActivity;
import com.evnetia.shortvideo.userprofile.FollowerFollowingListActivity;
import com.evnetia.shortvideo.userprofile.fragment.FollowingListFragment;
import com.evnetia.shortvideo.userprofile.fragment.UsersVideoFragment;
import com.evnetia.shortvideo.videomaker.R;
import com.evnetia.shortvideo.videomaker.VideoMakerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

/** Another user's profile: the header, follow, the video tabs, the counters and chat. */
public class OtherUserProfileActivityTest extends AppTest {

    private static String text(Activity activity, int id) {
        // The cast fails with ClassCastException if the id names a view that is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Only fragments held directly by the support fragment manager are searched, not nested child
     * fragments. The first one of the type wins, and finding none fails the test with an
     * AssertionError naming the type.
     */
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Sends the same three extras as a tap in the feed: the id and username as strings, and an
     * empty message. setup() runs the activity to resumed, but the header is filled later by the
     * profile request, so the method only returns once the username view shows the user's name.
     */
    private static OtherUserProfileActivity open(Map<String, Object> user) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(),
                OtherUserProfileActivity.class).putExtra("user_id", String.valueOf(user.get("id")))
                .putExtra("selecteduserName", String.valueOf(user.get("username"))).putExtra("message", "");
        OtherUserProfileActivity activity = Robolectric.buildActivity(OtherUserProfileActivity.class, intent).setup().get();
        waitFor("profile.php answered", () -> user.get("username").equals(text(activity, R.id.txtUserName)));
        return activity;
    }

    @Test
    public void openedFromTheFeedFollowedAndFoundInTheFollowingList() {
        // Bobby posts with privacy "0" so the feed shows his video; Mia signs in last and is the
        // viewer whose id the follow row carries.
        Map<String, Object> bob = signIn("bobby");
        feed(bob, "0");
        Map<String, Object> me = signIn("mia");
        VideoMakerActivity home = Robolectric.buildActivity(VideoMakerActivity.class).setup().get();
        // The feed fills after a response arrives, so each round settles the main looper before
        // looking for the row's username view.
        waitFor("the home feed", () -> {
            settle();
            return home.findViewById(R.id.username) != null;
        });
        home.findViewById(R.id.username).performClick();
        // Robolectric only records the started intent, so the profile is built from that intent by
        // hand.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(OtherUserProfileActivity.class.getName(), intent.getComponent().getClassName());

        OtherUserProfileActivity profile = Robolectric.buildActivity(OtherUserProfileActivity.class, intent).setup().get();
        waitFor("profile.php answered", () -> "bobby".equals(text(profile, R.id.txtUserName)));
        assertEquals("Follow", text(profile, R.id.txtFollowStatus));
        // The label turns to "Following" at once, before the server answers; the store check below
        // then waits for the row following_add.php writes.
        profile.findViewById(R.id.txtFollowStatus).performClick();
        assertEquals("Following", text(profile, R.id.txtFollowStatus));
        waitFor("following_add.php answered", () -> !backend().store()
                .where("follows", "user_id", String.valueOf(me.get("id"))).isEmpty());
        assertEquals(String.valueOf(bob.get("id")),
                backend().store().where("follows", "user_id", String.valueOf(me.get("id"))).get(0).get("following_user_id"));

        Intent mine = new Intent(profile, FollowerFollowingListActivity.class).putExtra("userType", "following")
                .putExtra("userId", String.valueOf(me.get("id"))).putExtra("selecteduserName", "mia ");
        FollowerFollowingListActivity lists = Robolectric.buildActivity(FollowerFollowingListActivity.class, mine).setup().get();
        settle();
        FollowingListFragment following = fragment(lists, FollowingListFragment.class);
        RecyclerView list = following.requireView().findViewById(R.id.rvFollowerFollowingList);
        // The list fills only after following_list.php answers, so its adapter is polled until it
        // holds the one followed user.
        waitFor("following_list.php answered", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("bobby", ((TextView) row(list, 0).findViewById(R.id.txtUserName)).getText().toString());
        ((EditText) following.requireView().findViewById(R.id.search_edit)).setText("OBB");
        assertEquals(1, list.getAdapter().getItemCount());
        ((EditText) following.requireView().findViewById(R.id.search_edit)).setText("zed");
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void showsTheUsersVideosCountersAndOpensTheListsAndChat() {
        Map<String, Object> cleo = signIn("cleo");
        feed(cleo, "0");
        feed(cleo, "1"); // private: not shown to others
        signIn("max");
        OtherUserProfileActivity profile = open(cleo);
        // Two posts exist but the counter shows 1, because the private post is not counted for
        // another viewer.
        assertEquals("1", text(profile, R.id.txtTotalLike)); // the posts others see

        UsersVideoFragment videos = fragment(profile, UsersVideoFragment.class);
        RecyclerView grid = videos.requireView().findViewById(R.id.rvUsersVideo);
        waitFor("the user's videos", () -> grid.getAdapter().getItemCount() == 1);
        // The grid's feed.php request asks for privacy "0" only, and the profile also requests the
        // user's liked and reposted lists.
        assertEquals("0", lastRequest("feed.php", "user_id", cleo.get("id")).param("privacy"));
        assertNotNull(lastRequest("video_like.php", "user_id", cleo.get("id")));
        assertNotNull(lastRequest("repost_feed_list.php", "user_id", cleo.get("id")));

        // The follower counter starts the lists screen for Cleo's id, not the viewer's.
        profile.findViewById(R.id.ll_follower).performClick();
        Intent lists = shadowOf(profile).getNextStartedActivity();
        assertEquals(FollowerFollowingListActivity.class.getName(), lists.getComponent().getClassName());
        assertEquals(String.valueOf(cleo.get("id")), lists.getStringExtra("userId"));
        profile.findViewById(R.id.txtStartChat).performClick();
        Intent chat = shadowOf(profile).getNextStartedActivity();
        assertEquals(ChatMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(String.valueOf(cleo.get("id")), chat.getStringExtra("user_id"));
    }

    @Test
    public void loggedOutFollowAndChatAskToLogIn() {
        Map<String, Object> dora = signIn("dora");
        // Signing Dora in and then clearing Verify and setting the unique id to "0" leaves the app
        // in its signed-out state while the profile still has a user to show.
        Global global = new Global(ApplicationProvider.getApplicationContext());
        global.setPrefBoolean("Verify", false); // as sign-out leaves it
        global.setPrefString(AppConstant.USER_UNIQUE_ID, "0");
        OtherUserProfileActivity profile = open(dora);
        // The request count is taken before the tap, so the final assert proves the tap sent no
        // follow.
        int follows = backend().store().requests("following_add.php").size();
        profile.findViewById(R.id.txtFollowStatus).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        profile.findViewById(R.id.txtStartChat).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        // The label stays "Follow" because the tap went to login instead of following.
        assertEquals("Follow", text(profile, R.id.txtFollowStatus));
        assertEquals(follows, backend().store().requests("following_add.php").size());
    }
}
