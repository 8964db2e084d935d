/*
 * Robolectric tests drive the Home tab's comments sheet against a fake backend. Each test seeds a
 * maker, a video and comment rows straight into the backend store, adds a viewer, opens Home and
 * taps the first video's comment icon. It then acts on the sheet and checks both the screen and
 * what the store holds or was asked for. HomeFeedTest supplies the user, video and view helpers;
 * waitFor, settle, backend and networkDown are inherited through AppTest.
 */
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
import com.evnetia.shortvideo.home.model.CommentListModel;
import com.evnetia.shortvideo.videomaker.R;
import com.evnetia.shortvideo.videomaker.VideoMakerActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/** The comments sheet, opened from a video of the Home tab. */
public class CommentFragmentsTest extends AppTest {

    @Before
    public void home() {
        // AppConstant fields are static and outlive a single test, so both are set the same way
        // before each one and no test depends on the order the tests run in.
        AppConstant.IS_LOGIN_CHECKED = false;
        AppConstant.IS_VERSION_CHECKED = true;
    }

    /**
     * Writes a comment row directly into the store's comments table, bypassing the API, linked to
     * the feed and user by their ids; every seeded row shares one created value.
     */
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
        // Opening the sheet replaces Home in fragment_container, so this checks that the swap
        // happened before looking up the list.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof CommentFragments);
        RecyclerView list = activity.findViewById(R.id.rvCommentList);
        // The test only waits until at least rows items are loaded, because a first page may hold
        // more than the caller needs.
        waitFor(rows + " comments", () -> list.getAdapter().getItemCount() >= rows);
        // Settling after the count lets the rows be bound and laid out, so callers can read them
        // through findViewHolderForAdapterPosition.
        settle();
        return list;
    }

    private static String commentAt(RecyclerView list, int position) {
        // Only works for a position the list has laid out; otherwise the view holder is null,
        // which is why tests scroll before reading far rows.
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
        // The Home page's counter reflects the two seeded rows before the sheet is ever opened.
        assertEquals("2", text(page(activity, 0), R.id.comment_txt));

        RecyclerView list = openComments(activity, 2);
        // The list runs newest first, so the later-inserted "second" sits above "first!".
        assertEquals("second", commentAt(list, 0));
        assertEquals("first!", commentAt(list, 1));
        assertEquals("2 Comments", ((TextView) activity.findViewById(R.id.comment_count)).getText().toString());

        ((EditText) activity.findViewById(R.id.message_edit)).setText("nice one");
        activity.findViewById(R.id.send_btn).performClick();
        // The store is checked before the header, so the count update is known to follow a stored
        // comment.
        waitFor("the comment stored", () -> backend().store().where("comments", "feed_id", (String) feed.get("id")).size() == 3);
        waitFor("the new count", () -> "3 Comments".equals(((TextView) activity.findViewById(R.id.comment_count)).getText().toString()));
        settle();
        assertEquals("nice one", commentAt(list, 0));
        // get(2) takes the third row for this feed, which the test expects to be the one just
        // posted.
        Map<String, Object> stored = backend().store().where("comments", "feed_id", (String) feed.get("id")).get(2);
        // The poster is the signed-in viewer, not the video's owner who wrote the seeded rows.
        assertEquals(me.get("id"), stored.get("user_id"));
        assertEquals("nice one", stored.get("comment"));

        // Going back swaps Home in again; the page must then show 3, and the activity's static
        // bottom bar and add button must be visible again.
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
        // Twelve rows are more than the first page of 10 that openComments waits for.
        for (int i = 1; i <= 12; i++) {
            comment(feed, owner, "comment " + i);
        }
        viewer();
        VideoMakerActivity activity = openHome();

        RecyclerView list = openComments(activity, 10);
        // The header shows the total of 12 even though only 10 rows are loaded.
        assertEquals("12 Comments", ((TextView) activity.findViewById(R.id.comment_count)).getText().toString());
        // Scrolling to the last loaded row is what asks for the older page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor("the older page", () -> list.getAdapter().getItemCount() == 12);
        settle();
        // reduce((a, b) -> b) keeps the last comment_list.php request for this feed, the one the
        // scroll triggered, and checks that its start parameter is "2".
        assertEquals("2", backend().store().requests("comment_list.php").stream()
                .filter(r -> r.param("feed_id").equals(feed.get("id"))).reduce((a, b) -> b).get().param("start"));
        list.scrollToPosition(11);
        settle();
        // Newest first means the oldest seeded row, "comment 1", ends up at position 11.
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

        // The message box is still empty here.
        activity.findViewById(R.id.send_btn).performClick();
        settle();
        // No comment_add.php request for this feed may be sent, and the send button stays visible
        // rather than giving way to a progress state.
        assertTrue(backend().store().requests("comment_add.php").stream().noneMatch(r -> r.param("feed_id").equals(feed.get("id"))));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.send_btn).getVisibility());

        // Tapping a commenter's name starts OtherUserProfileActivity; getNextStartedActivity reads
        // the Intent Robolectric recorded, and user_id must be the owner's id.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtUserName).performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(OtherUserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(owner.get("id"), profile.getStringExtra("user_id"));
    }

    private static CommentFragments sheet(VideoMakerActivity activity) {
        // The cast fails unless the sheet is what fragment_container currently holds.
        return (CommentFragments) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void newItemsShowInTheRowsTheyReuseWithoutTheOldTick() {
        Map<String, Object> owner = maker();
        // The tick is set on the owner before the video and comments are created, so the first row
        // shows it.
        owner.put("blue_tick", "1");
        VideoMakerActivity activity = openCommentsWhoseOlderPageFails(owner);
        RecyclerView list = activity.findViewById(R.id.rvCommentList);
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageview_blue_tick).getVisibility());

        // The replacement models never set a tick, so any visible tick in the new rows could only
        // come from an old model.
        ArrayList<CommentListModel> replaced = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            CommentListModel model = new CommentListModel();
            model.setName("someone");
            model.setComment("new " + i);
            replaced.add(model);
        }
        sheet(activity).setItems(replaced);
        for (int i = 0; i < 5; i++) {
            settle(); // the old rows go out, into the pool of rows to reuse
        }
        // The second call binds the new items into the rows that were recycled by the first call.
        sheet(activity).setItems(replaced);
        settle();
        // The adapter reports one more than the 12 items given.
        assertEquals(13, list.getAdapter().getItemCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView comment = list.getChildAt(i).findViewById(R.id.txtComment);
            // Rows without a txtComment view are skipped; every other row must show new text and a
            // hidden tick.
            if (comment != null) {
                assertTrue(comment.getText().toString().startsWith("new "));
                assertEquals(View.GONE, list.getChildAt(i).findViewById(R.id.imageview_blue_tick).getVisibility());
            }
        }
    }

    @Test
    public void aCommentThatFailsToSendIsGivenBack() {
        Map<String, Object> owner = maker();
        Map<String, Object> feed = video(owner, "unreachable");
        comment(feed, owner, "hello");
        viewer();
        VideoMakerActivity activity = openHome();
        openComments(activity, 1);
        // The list is already loaded, so only the post fails.
        networkDown();

        EditText message = activity.findViewById(R.id.message_edit);
        message.setText("are you there?");
        activity.findViewById(R.id.send_btn).performClick();
        waitFor("the send button back", () -> activity.findViewById(R.id.send_btn).getVisibility() == View.VISIBLE);
        // On failure the progress indicator is hidden again, the typed text is kept so it can be
        // resent, and a toast is shown.
        assertEquals(View.GONE, activity.findViewById(R.id.send_progress).getVisibility());
        assertEquals("are you there?", message.getText().toString());
        assertTrue(ShadowToast.showedToast("Something went wrong. Please try again."));

        // Reached again, the server refuses it: comments were turned off meanwhile.
        System.setProperty("api.base.url", backend().baseUrl());
        feed.put("comment", "1");
        activity.findViewById(R.id.send_btn).performClick();
        waitFor("the refusal", () -> ShadowToast.showedToast("Comments are turned off for this video."));
        // A refusal is handled like a network failure: the button comes back and the text stays.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.send_btn).getVisibility());
        assertEquals("are you there?", message.getText().toString());
    }

    /**
     * The comments of a new video of owner's (12, one page and two), the sheet opened on them, and the
     * second page asked for while the API is out of reach.
     */
    private static VideoMakerActivity openCommentsWhoseOlderPageFails(Map<String, Object> owner) {
        Map<String, Object> feed = video(owner, "popular offline");
        for (int i = 1; i <= 12; i++) {
            comment(feed, owner, "comment " + i);
        }
        viewer();
        VideoMakerActivity activity = openHome();
        page(activity, 0).findViewById(R.id.comment_layout).performClick();
        // networkDown waits until the first page has been requested, so that reply still arrives
        // but the older page cannot be fetched.
        waitFor("the first page asked", () -> backend().store().requests("comment_list.php").stream()
                .anyMatch(r -> r.param("feed_id").equals(feed.get("id"))));
        networkDown(); // the first page is on its way; the next one is not
        RecyclerView list = activity.findViewById(R.id.rvCommentList);
        waitFor("10 comments", () -> list.getAdapter().getItemCount() >= 10);
        // Scrolling to the end asks for the older page, and scrolling back to 0 leaves row 0 bound
        // for callers that inspect it.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        list.scrollToPosition(0);
        settle();
        return activity;
    }

    @Test
    public void olderCommentsThatFailToLoadSaySo() {
        openCommentsWhoseOlderPageFails(maker());
        // A failed older page surfaces as the generic error toast.
        waitFor("the error", () -> ShadowToast.showedToast("Something went wrong. Please try again."));
    }

    @Test
    public void closingTheSheetBeforeTheReplyKeepsTheCount() {
        // The video starts with no comments, so the reply is expected to move the count from 0 to
        // 1.
        Map<String, Object> feed = video(maker(), "first comment");
        viewer();
        VideoMakerActivity activity = openHome();
        page(activity, 0).findViewById(R.id.comment_layout).performClick();
        waitFor("the empty list", () -> backend().store().requests("comment_list.php").stream()
                .anyMatch(r -> r.param("feed_id").equals(feed.get("id"))));
        settle();
        CommentFragments sheet = sheet(activity);
        // The count view is captured while the sheet is open, so it can still be read after the
        // sheet is gone.
        TextView count = activity.findViewById(R.id.comment_count);

        // Both taps and the wait for the fragment to detach happen inside the block, so the sheet
        // has left the activity before the reply is handled.
        synchronized (backend().store()) { // a slow server: the sheet is closed before the reply
            ((EditText) activity.findViewById(R.id.message_edit)).setText("me first");
            activity.findViewById(R.id.send_btn).performClick();
            activity.findViewById(R.id.Goback).performClick();
            waitFor("the sheet closed", () -> sheet.getActivity() == null);
        }
        // The late reply still updates the captured count and leaves Home in the container.
        waitFor("the reply", () -> "1 Comments".equals(count.getText().toString()));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof HomeVideoTestFragment);
    }
}
