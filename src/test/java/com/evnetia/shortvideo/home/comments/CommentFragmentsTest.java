package com.evnetia.shortvideo.home.comments;

import static com.evnetia.shortvideo.home.HomeFeedTest.maker;
import static com.evnetia.shortvideo.home.HomeFeedTest.openHome;
import static com.evnetia.shortvideo.home.HomeFeedTest.page;
import static com.evnetia.shortvideo.home.HomeFeedTest.text;
import static com.evnetia.shortvideo.home.HomeFeedTest.video;
import static com.evnetia.shortvideo.home.HomeFeedTest.viewer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnetia.shortvideo.AppTest;
import com.evnetia.shortvideo.activity.OtherUserProfileActivity;
import com.evnetia.shortvideo.apputils.AppConstant;
import com.evnetia.shortvideo.home.demo.HomeVideoTestFragment;
import com.evnetia.shortvideo.videomaker.R;
import com.evnetia.shortvideo.videomaker.VideoMakerActivity;

import org.junit.Before;
import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.Map;

/** The comments sheet, opened from a video of the Home tab. */
public class CommentFragmentsTest extends AppTest {

    @Before
    public void home() {
        AppConstant.IS_LOGIN_CHECKED = false;
        AppConstant.IS_VERSION_CHECKED = true;
    }

    private static void comment(Map<String, Object> feed, Map<String, Object> user, String text) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("feed_id", feed.get("id"));
        row.put("user_id", user.get("id"));
        row.put("comment", text);
        row.put("created", "2026-01-01 10:00:00");
        backend().store().insert("comments", row);
    }

    /** Taps the comment icon of the first video; returns the sheet's list once it shows rows. */
    private static RecyclerView openComments(VideoMakerActivity activity, int rows) {
        page(activity, 0).findViewById(R.id.comment_layout).performClick();
        settle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof CommentFragments);
        RecyclerView list = activity.findViewById(R.id.rvCommentList);
        waitFor(rows + " comments", () -> list.getAdapter().getItemCount() >= rows);
        settle();
        return list;
    }

    private static String commentAt(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txtComment)).getText().toString();
    }

    @Test
    public void listsTheCommentsAndPostsOneThatTheVideoCounts() {
        Map<String, Object> owner = maker();
        Map<String, Object> feed = video(owner, "talk about me");
        comment(feed, owner, "first!");
        comment(feed, owner, "second");
        Map<String, Object> me = viewer();
        VideoMakerActivity activity = openHome();
        assertEquals("2", text(page(activity, 0), R.id.comment_txt));

        RecyclerView list = openComments(activity, 2);
        assertEquals("second", commentAt(list, 0));
        assertEquals("first!", commentAt(list, 1));
        assertEquals("2 Comments", ((TextView) activity.findViewById(R.id.comment_count)).getText().toString());

        ((EditText) activity.findViewById(R.id.message_edit)).setText("nice one");
        activity.findViewById(R.id.send_btn).performClick();
        waitFor("the comment stored", () -> backend().store().where("comments", "feed_id", (String) feed.get("id")).size() == 3);
        waitFor("the new count", () -> "3 Comments".equals(((TextView) activity.findViewById(R.id.comment_count)).getText().toString()));
        settle();
        assertEquals("nice one", commentAt(list, 0));
        Map<String, Object> stored = backend().store().where("comments", "feed_id", (String) feed.get("id")).get(2);
        assertEquals(me.get("id"), stored.get("user_id"));
        assertEquals("nice one", stored.get("comment"));

        activity.findViewById(R.id.Goback).performClick();
        settle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof HomeVideoTestFragment);
        waitFor("the video again", () -> page(activity, 0) != null && "3".equals(text(page(activity, 0), R.id.comment_txt)));
        assertEquals(View.VISIBLE, VideoMakerActivity.bottomNavigationView.getVisibility());
        assertEquals(View.VISIBLE, VideoMakerActivity.relAddNewVideo.getVisibility());
    }

    @Test
    public void pagesOlderCommentsAsTheListScrollsUp() {
        Map<String, Object> owner = maker();
        Map<String, Object> feed = video(owner, "popular");
        for (int i = 1; i <= 12; i++) {
            comment(feed, owner, "comment " + i);
        }
        viewer();
        VideoMakerActivity activity = openHome();

        RecyclerView list = openComments(activity, 10);
        assertEquals("12 Comments", ((TextView) activity.findViewById(R.id.comment_count)).getText().toString());
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor("the older page", () -> list.getAdapter().getItemCount() == 12);
        settle();
        assertEquals("2", backend().store().requests("comment_list.php").stream()
                .filter(r -> r.param("feed_id").equals(feed.get("id"))).reduce((a, b) -> b).get().param("start"));
        list.scrollToPosition(11);
        settle();
        assertEquals("comment 1", commentAt(list, 11));
    }

    @Test
    public void anEmptyCommentIsNotSentAndANameOpensTheProfile() {
        Map<String, Object> owner = maker();
        Map<String, Object> feed = video(owner, "quiet");
        comment(feed, owner, "hello");
        viewer();
        VideoMakerActivity activity = openHome();
        RecyclerView list = openComments(activity, 1);

        activity.findViewById(R.id.send_btn).performClick();
        settle();
        assertTrue(backend().store().requests("comment_add.php").stream().noneMatch(r -> r.param("feed_id").equals(feed.get("id"))));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.send_btn).getVisibility());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtUserName).performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(OtherUserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(owner.get("id"), profile.getStringExtra("user_id"));
    }
}
