/*
 * Drives the inbox end to end under Robolectric against the test backend: users sign in, chat and
 * notification rows are inserted straight into backend tables, and screens are built and clicked
 * while assertions read both views and what the backend recorded. The helpers share one pattern:
 * wait for an asynchronous condition, settle, then lay the RecyclerView out so its view holders
 * exist. actAs rewrites the stored identity so one test can play two users in turn. Tests count
 * requests before an action and wait for the count to grow, because the store keeps the earlier
 * requests of the same test. Failure cases use networkDown or a refusing server, then check
 * toasts, spinners and visibility.
 */
package com.evnetia.shortvideo.inbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.test.core.app.ApplicationProvider;

import com.evnetia.shortvideo.AppTest;
import com.evnetia.shortvideo.activity.LoginActivity;
import com.evnetia.shortvideo.activity.OtherUserProfileActivity;
import com.evnetia.shortvideo.activity.VideoPlayerCommonActivity;
import com.evnetia.shortvideo.apputils.AppConstant;
import com.evnetia.shortvideo.apputils.Global;
import com.evnetia.shortvideo.inbox.adapter.ChatUserLoadMoreAdapter;
import com.evnetia.shortvideo.inbox.adapter.NoificationLoadMoreAdapter;
import com.evnetia.shortvideo.inbox.fragment.ChatUserListFragment;
import com.evnetia.shortvideo.inbox.fragment.InboxFragment;
import com.evnetia.shortvideo.videomaker.R;
import com.evnetia.shortvideo.widget.loadmore.AutoLoadMoreAdapter;
import com.evnetia.shortvideo.videomaker.VideoMakerActivity;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Inherits signIn, waitFor, settle, backend, postVideo, networkDown and apiRefuses from AppTest,
 * which this class calls without qualification.
 */
public class InboxTest extends AppTest {

    /**
     * User rows are maps, so String.valueOf turns whatever type the store keeps for the id into
     * the string that intents and preferences carry; a row with no id yields "null".
     */
    private static String id(Map<String, Object> user) {
        return String.valueOf(user.get("id"));
    }

    /** The phone's user becomes another one already in the backend. */
    private static void actAs(Map<String, Object> user) {
        // Only USER_UNIQUE_ID and USER_NAME are overwritten, so anything else the last signIn
        // stored stays in place.
        Global global = new Global(ApplicationProvider.getApplicationContext());
        global.setPrefString(AppConstant.USER_UNIQUE_ID, id(user));
        global.setPrefString(AppConstant.USER_NAME, String.valueOf(user.get("username")));
    }

    /**
     * The first test reuses this intent for the profile screen and only swaps the class, so
     * user_id and selecteduserName reach that screen unchanged.
     */
    private static Intent chatWith(Map<String, Object> user) {
        return new Intent(ApplicationProvider.getApplicationContext(), ChatMessageActivity.class)
                .putExtra("user_id", id(user)).putExtra("selecteduserName", String.valueOf(user.get("username")))
                .putExtra("message", "");
    }

    /** The row at position of a screen's list once its own adapter (not the skeleton) holds it. */
    private static View row(Activity screen, int listId, Class<?> adapter, int position) {
        // The adapter's type is checked because the list can hold a different adapter while
        // loading; the row exists only once the expected adapter has more than position items,
        // e.g. position 9 needs at least 10.
        waitFor("the list's rows", () -> {
            RecyclerView list = screen.findViewById(listId);
            return list != null && adapter.isInstance(list.getAdapter()) && list.getAdapter().getItemCount() > position;
        });
        settle();
        RecyclerView list = screen.findViewById(listId);
        // An explicit measure and layout at 1080x1920 makes the list bind holders for the rows
        // that fit; a position with no bound holder gives null here, and reading itemView then
        // throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static ChatMessageActivity openChat(Map<String, Object> with) {
        // Counting chat_msg_list.php requests first lets the wait tell this screen's fetch apart
        // from earlier ones in the same test, such as the other user's chat opened before; the
        // closed dialog is taken as the end of the load.
        int before = backend().store().requests("chat_msg_list.php").size();
        ChatMessageActivity chat = Robolectric.buildActivity(ChatMessageActivity.class, chatWith(with)).setup().get();
        waitFor("chat_msg_list.php answered", () -> backend().store().requests("chat_msg_list.php").size() > before
                && !ShadowDialog.getLatestDialog().isShowing());
        return chat;
    }

    @Test
    public void aFollowsAndWritesToBWhoSeesBothInTheInboxAndReadsTheMessage() {
        // B signs in first so that A, signed in last, is the phone's user: the stored chat's
        // from_user_id is later checked to be A's id.
        Map<String, Object> b = signIn("inbox_b");
        Map<String, Object> a = signIn("inbox_a");
        OtherUserProfileActivity profile = Robolectric.buildActivity(OtherUserProfileActivity.class,
                chatWith(b).setClass(ApplicationProvider.getApplicationContext(), OtherUserProfileActivity.class)).setup().get();
        waitFor("B's profile", () -> "inbox_b".equals(((TextView) profile.findViewById(R.id.txtUserName)).getText().toString()));
        profile.findViewById(R.id.txtFollowStatus).performClick();
        // The follow is confirmed through a notification row addressed to B, not through the
        // follows table.
        waitFor("A follows B", () -> !backend().store().where("notifications", "user_id", id(b)).isEmpty());

        ChatMessageActivity chatOfA = openChat(b);
        // With no messages yet, the chat shows its empty view.
        assertEquals(View.VISIBLE, chatOfA.findViewById(R.id.lvNoRecord).getVisibility());
        ((EditText) chatOfA.findViewById(R.id.edit_text_message)).setText("Hello B, from A");
        chatOfA.findViewById(R.id.relSendMessage).performClick();
        waitFor("chat_msg_add.php stored it", () -> !backend().store().where("chats", "to_user_id", id(b)).isEmpty());
        assertEquals(id(a), backend().store().where("chats", "to_user_id", id(b)).get(0).get("from_user_id"));
        // The box is emptied once the send is made.
        assertEquals("", ((EditText) chatOfA.findViewById(R.id.edit_text_message)).getText().toString());

        // From here the phone acts as B without a new sign-in; B's inbox loads the rows A's
        // actions left in the backend.
        actAs(b);
        VideoMakerActivity main = Robolectric.buildActivity(VideoMakerActivity.class).setup().get();
        main.findViewById(R.id.action_inbox).performClick();
        settle();
        View notification = row(main, R.id.rvUserNotification, NoificationLoadMoreAdapter.class, 0);
        assertEquals("inbox_a", text(notification, R.id.txtNotificationDetail));
        assertTrue(text(notification, R.id.txtNotificationActivity).contains("follow"));
        assertEquals(View.VISIBLE, notification.findViewById(R.id.txtFollowUser).getVisibility());
        // B does not follow A yet, so the row offers to follow back with the label Follow.
        assertEquals("Follow", text(notification, R.id.txtFollowUser));

        View conversation = row(main, R.id.rvChatUserlist, ChatUserLoadMoreAdapter.class, 0);
        assertEquals("inbox_a", text(conversation, R.id.txtUserName));
        assertEquals("Hello B, from A", text(conversation, R.id.txtUserDescription));
        // The unread count shows before the conversation is tapped; after the tap the row is bound
        // again and the count must be hidden.
        assertEquals(View.VISIBLE, conversation.findViewById(R.id.txtMessageCount).getVisibility());
        conversation.findViewById(R.id.lvChatDetails).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatMessageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(id(a), opened.getStringExtra("user_id"));
        assertEquals(View.GONE, row(main, R.id.rvChatUserlist, ChatUserLoadMoreAdapter.class, 0)
                .findViewById(R.id.txtMessageCount).getVisibility());

        // B's own chat with A loads the stored text as a received bubble; passing
        // RecyclerView.Adapter accepts whatever adapter the chat uses.
        ChatMessageActivity chatOfB = openChat(a);
        assertEquals("inbox_a", ((TextView) chatOfB.findViewById(R.id.txtUserFullName)).getText().toString());
        View bubble = row(chatOfB, R.id.rvChatMessageDetails, RecyclerView.Adapter.class, 0);
        assertEquals("Hello B, from A", text(bubble, R.id.text_view_received_message));
    }

    /**
     * Needs a signed-in user; logged out, the same click starts LoginActivity instead, as the next
     * test shows.
     */
    private static VideoMakerActivity openInbox() {
        VideoMakerActivity main = Robolectric.buildActivity(VideoMakerActivity.class).setup().get();
        main.findViewById(R.id.action_inbox).performClick();
        settle();
        return main;
    }

    /**
     * Writes straight into the chats table without going through chat_msg_add.php; every row gets
     * status 0 and the same created time.
     */
    private static void insertMessage(Map<String, Object> from, Map<String, Object> to, String msg) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("from_user_id", id(from));
        row.put("to_user_id", id(to));
        row.put("msg", msg);
        row.put("status", "0");
        row.put("created", "2026-01-01 10:00:00");
        backend().store().insert("chats", row);
    }

    /**
     * feedId "0" marks a follow with no video and any other value a liked video's id, e.g.
     * insertNotification(me, fan, "0", ...) stores type follow; the title is the actor's username.
     */
    private static void insertNotification(Map<String, Object> to, Map<String, Object> actor, String feedId, String msg) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("user_id", id(to));
        row.put("actor_id", id(actor));
        row.put("feed_id", feedId);
        row.put("type", feedId.equals("0") ? "follow" : "like");
        row.put("title", actor.get("username"));
        row.put("msg", msg);
        row.put("status", "0");
        row.put("created", "2026-01-01 10:00:00");
        backend().store().insert("notifications", row);
    }

    @Test
    public void loggedOutTheInboxTabAsksToLogIn() {
        VideoMakerActivity main = Robolectric.buildActivity(VideoMakerActivity.class).setup().get();
        main.findViewById(R.id.action_inbox).performClick();
        settle();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.id.action_home, VideoMakerActivity.bottomNavigationView.getSelectedItemId());
    }

    @Test
    public void notificationRowsOpenTheVideoAndTheProfileAndFollowBack() {
        Map<String, Object> fan = signIn("notif_fan");
        Map<String, Object> me = signIn("notif_me");
        // The video is posted so the like notification can point at a real feed id.
        String video = id(postVideo(me, "1"));
        insertNotification(me, fan, video, "notif_fan liked your video");
        insertNotification(me, fan, "0", "notif_fan started following you");
        VideoMakerActivity main = openInbox();

        // The follow notification, inserted last, is expected at row 0 and the like at row 1, so
        // the list is expected newest first.
        View follow = row(main, R.id.rvUserNotification, NoificationLoadMoreAdapter.class, 0);
        // A follow has no video, so its thumbnail area is hidden.
        assertEquals(View.GONE, follow.findViewById(R.id.relNotificationFeedThumb).getVisibility());
        follow.findViewById(R.id.txtFollowUser).performClick();
        waitFor("following_add.php", () -> !backend().store().where("follows", "user_id", id(me)).isEmpty());
        // Following back writes a follows row with me as user_id and the fan as following_user_id.
        assertEquals(id(fan), backend().store().where("follows", "user_id", id(me)).get(0).get("following_user_id"));
        // The row is fetched again because the label changes on the rebound holder, not on the old
        // view.
        assertEquals("Following", text(row(main, R.id.rvUserNotification, NoificationLoadMoreAdapter.class, 0),
                R.id.txtFollowUser));

        // Tapping the actor's name opens that user's profile with their id.
        follow.findViewById(R.id.txtNotificationDetail).performClick();
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(OtherUserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(id(fan), profile.getStringExtra("user_id"));

        View liked = row(main, R.id.rvUserNotification, NoificationLoadMoreAdapter.class, 1);
        assertEquals("notif_fan liked your video", text(liked, R.id.txtNotificationActivity));
        // A like row offers no follow button.
        assertEquals(View.GONE, liked.findViewById(R.id.txtFollowUser).getVisibility());
        // Tapping the thumbnail opens the player with from set to notification_video and get_id
        // set to the liked video's id.
        liked.findViewById(R.id.imgNotificationThumb).performClick();
        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayerCommonActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("notification_video", player.getStringExtra("from"));
        assertEquals(video, player.getStringExtra("get_id"));
    }

    @Test
    public void tenNotificationsShowAllTenRowsAndStillTenWhenTheEmptyNextPageEndsTheList() {
        Map<String, Object> fan = signIn("ten_fan");
        Map<String, Object> me = signIn("ten_me");
        for (int i = 1; i <= 10; i++) {
            insertNotification(me, fan, "0", "notification " + i);
        }
        VideoMakerActivity main = openInbox();
        row(main, R.id.rvUserNotification, NoificationLoadMoreAdapter.class, 9); // the last row shown asks for page 2
        RecyclerView list = main.findViewById(R.id.rvUserNotification);
        // The wait needs both the count back at 10 and a page-2 request tied to this user's id, so
        // it cannot pass on the first page alone.
        waitFor("the empty page 2 answered", () -> list.getAdapter().getItemCount() == 10
                && backend().store().requests("notification.php").stream()
                        .anyMatch(q -> q.param("start").equals("2") && q.param("user_id").equals(id(me))));
        // Position 9 holds notification 1, the first one inserted, consistent with newest first.
        assertEquals("notification 1", text(row(main, R.id.rvUserNotification, NoificationLoadMoreAdapter.class, 9),
                R.id.txtNotificationActivity));
        assertEquals(10, list.getAdapter().getItemCount());
        assertFalse(ShadowToast.showedToast("No notifications yet."));
    }

    @Test
    public void aConversationLoadsOlderMessagesOnScrollAndSendsNoEmptyMessage() {
        Map<String, Object> friend = signIn("pager_friend");
        Map<String, Object> me = signIn("pager_me");
        for (int i = 1; i <= 12; i++) {
            insertMessage(friend, me, "message " + i);
        }
        ChatMessageActivity chat = openChat(friend);
        assertEquals("message 12", text(row(chat, R.id.rvChatMessageDetails, AutoLoadMoreAdapter.class, 0),
                R.id.text_view_received_message));
        RecyclerView list = chat.findViewById(R.id.rvChatMessageDetails);
        waitFor("the older page", () -> backend().store().requests("chat_msg_list.php").stream()
                .anyMatch(q -> q.param("start").equals("2") && q.param("user_id_login").equals(id(me))));
        assertEquals("message 1", text(row(chat, R.id.rvChatMessageDetails, AutoLoadMoreAdapter.class, 11),
                R.id.text_view_received_message));
        assertEquals(12, list.getAdapter().getItemCount());

        // An empty box must send nothing: the request count and the list size stay the same.
        int sent = backend().store().requests("chat_msg_add.php").size();
        chat.findViewById(R.id.relSendMessage).performClick();
        settle();
        assertEquals(sent, backend().store().requests("chat_msg_add.php").size());
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void messagesSentInQuickSuccessionAreEachStoredOnce() {
        Map<String, Object> friend = signIn("quick_friend");
        signIn("quick_me");
        ChatMessageActivity chat = openChat(friend);
        EditText box = chat.findViewById(R.id.edit_text_message);
        synchronized (backend().store()) { // a slow server: the sends wait in the app's queue meanwhile
            for (int i = 1; i <= 6; i++) {
                box.setText("quick " + i);
                chat.findViewById(R.id.relSendMessage).performClick();
            }
        }
        waitFor("six messages stored", () -> backend().store().where("chats", "to_user_id", id(friend)).size() == 6);
        List<String> stored = new ArrayList<>();
        for (Map<String, Object> row : backend().store().where("chats", "to_user_id", id(friend))) {
            stored.add(String.valueOf(row.get("msg")));
        }
        // Sorting makes the check independent of the order the sends reached the server;
        // single-digit suffixes sort as numbers would.
        Collections.sort(stored);
        assertEquals(List.of("quick 1", "quick 2", "quick 3", "quick 4", "quick 5", "quick 6"), stored);
    }

    @Test
    public void theConversationSearchKeepsMatchingNamesAndOpensTheOneTapped() {
        Map<String, Object> xavier = signIn("search_xavier");
        Map<String, Object> yolanda = signIn("search_yolanda");
        Map<String, Object> me = signIn("search_me");
        insertMessage(xavier, me, "hi from X");
        insertMessage(yolanda, me, "hi from Y");
        VideoMakerActivity main = openInbox();
        // Waits until both conversations are listed before filtering.
        row(main, R.id.rvChatUserlist, ChatUserLoadMoreAdapter.class, 1);

        ((EditText) main.findViewById(R.id.search_edit)).setText("YOL");
        RecyclerView list = main.findViewById(R.id.rvChatUserlist);
        assertEquals(1, list.getAdapter().getItemCount());
        View found = row(main, R.id.rvChatUserlist, ChatUserLoadMoreAdapter.class, 0);
        assertEquals("hi from Y", text(found, R.id.txtUserDescription));
        found.findViewById(R.id.lvChatDetails).performClick();
        assertEquals(id(yolanda), shadowOf(main).getNextStartedActivity().getStringExtra("user_id"));
    }

    @Test
    public void withTheSearchClearedTheNextPageOfConversationsShows() {
        List<Map<String, Object>> pals = new ArrayList<>();
        for (int i = 1; i <= 11; i++) {
            pals.add(signIn("cleared_pal_" + (char) ('a' + i - 1)));
        }
        Map<String, Object> me = signIn("cleared_me");
        for (Map<String, Object> pal : pals) {
            insertMessage(pal, me, "hi from " + pal.get("username"));
        }
        VideoMakerActivity main = openInbox();
        // A count of 11 is ten conversations plus the loading row; a search typed before this
        // point would filter an incomplete page.
        waitFor("the first page and its loading row", () -> main.findViewById(R.id.rvChatUserlist) != null
                && ((RecyclerView) main.findViewById(R.id.rvChatUserlist)).getAdapter().getItemCount() == 11);
        RecyclerView list = main.findViewById(R.id.rvChatUserlist);
        EditText search = main.findViewById(R.id.search_edit);
        search.setText("cleared_pal_c");
        assertEquals(1, list.getAdapter().getItemCount());
        search.setText("");
        // After the search is cleared, binding position 9 must still ask for page 2, which then
        // puts pal a, the first writer, at position 10.
        row(main, R.id.rvChatUserlist, ChatUserLoadMoreAdapter.class, 9); // the last row shown asks for page 2
        waitFor("page 2 answered", () -> backend().store().requests("chat_list.php").stream()
                .anyMatch(q -> q.param("start").equals("2") && q.param("user_id").equals(id(me))));
        assertEquals("hi from cleared_pal_a", text(row(main, R.id.rvChatUserlist, ChatUserLoadMoreAdapter.class, 10),
                R.id.txtUserDescription));
    }

    /**
     * The toast text the screens show for a failed request, shared by the failure tests.
     */
    private static final String WENT_WRONG = "Something went wrong. Please try again.";

    @Test
    public void listsWhoseFirstPageFailsStopTheirSpinnerAndSaySo() {
        signIn("down_me");
        // The network goes down before the inbox opens, so both first pages fail.
        networkDown();
        firstPagesEnd(openInbox());
        assertTrue(ShadowToast.showedToast(WENT_WRONG));
    }

    @Test
    public void listsWhoseFirstPageIsRefusedStopTheirSpinnerAndSaySo() throws IOException {
        signIn("refused_me");
        // The refusing server is stopped in finally, with no delay, even when an assertion fails.
        HttpServer refusing = apiRefuses();
        try {
            firstPagesEnd(openInbox());
        } finally {
            refusing.stop(0);
        }
    }

    /** Both lists end their first page: the spinner stops and the no-record view replaces the list. */
    private static void firstPagesEnd(VideoMakerActivity main) {
        // Both lists are checked the same way; the list's parent is cast to SwipeRefreshLayout,
        // and lvNoRecord is looked up in the layout that holds that refresh view.
        for (int id : new int[] {R.id.rvUserNotification, R.id.rvChatUserlist}) {
            waitFor("the inbox's lists", () -> main.findViewById(id) != null);
            RecyclerView list = main.findViewById(id);
            SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) list.getParent();
            waitFor("the first page's end", () -> !swipeRefresh.isRefreshing() && list.getVisibility() == View.GONE);
            assertEquals(View.VISIBLE, ((View) swipeRefresh.getParent()).findViewById(R.id.lvNoRecord).getVisibility());
        }
    }

    @Test
    public void aNotificationsPageThatFailsIsAskedForAgainOnTheNextScroll() {
        Map<String, Object> fan = signIn("retry_fan");
        Map<String, Object> me = signIn("retry_me");
        for (int i = 1; i <= 11; i++) {
            insertNotification(me, fan, "0", "notification " + i);
        }
        VideoMakerActivity main = openInbox();
        waitFor("the first page and its loading row", () -> main.findViewById(R.id.rvUserNotification) != null
                && ((RecyclerView) main.findViewById(R.id.rvUserNotification)).getAdapter() instanceof NoificationLoadMoreAdapter
                && ((RecyclerView) main.findViewById(R.id.rvUserNotification)).getAdapter().getItemCount() == 11);
        RecyclerView list = main.findViewById(R.id.rvUserNotification);
        networkDown();
        list.scrollToPosition(10);
        // The failed page removes its loading row, taking the count from 11 back to 10.
        waitFor("the failed page 2 takes its loading row away", () -> list.getAdapter().getItemCount() == 10);
        assertTrue(ShadowToast.showedToast(WENT_WRONG));

        // Points api.base.url at the backend again before the retry.
        System.setProperty("api.base.url", backend().baseUrl());
        // Scrolling to the top, settling and back to row 9 shows the last row again, which asks
        // for page 2 again; notification 1 then lands at position 10.
        list.scrollToPosition(0);
        settle();
        list.scrollToPosition(9);
        assertEquals("notification 1", text(row(main, R.id.rvUserNotification, NoificationLoadMoreAdapter.class, 10),
                R.id.txtNotificationActivity));
    }

    @Test
    public void aFollowBackThatFailsShowsFollowAgain() {
        Map<String, Object> fan = signIn("unfollowed_fan");
        Map<String, Object> me = signIn("unfollowed_me");
        insertNotification(me, fan, "0", "unfollowed_fan started following you");
        VideoMakerActivity main = openInbox();
        View follow = row(main, R.id.rvUserNotification, NoificationLoadMoreAdapter.class, 0);
        networkDown();
        follow.findViewById(R.id.txtFollowUser).performClick();
        waitFor("the failed follow", () -> ShadowToast.showedToast(WENT_WRONG));
        assertEquals("Follow", text(row(main, R.id.rvUserNotification, NoificationLoadMoreAdapter.class, 0),
                R.id.txtFollowUser));
    }

    @Test
    public void aMessageNotSentLeavesTheConversationAndGoesBackIntoTheBox() {
        Map<String, Object> friend = signIn("unsent_friend");
        signIn("unsent_me");
        ChatMessageActivity chat = openChat(friend);
        RecyclerView list = chat.findViewById(R.id.rvChatMessageDetails);
        EditText box = chat.findViewById(R.id.edit_text_message);
        box.setText("   ");
        chat.findViewById(R.id.relSendMessage).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        waitFor("the refused message", () -> list.getAdapter().getItemCount() == 0);
        assertTrue(ShadowToast.showedToast("Please write a message."));

        networkDown();
        box.setText("Are you there?");
        chat.findViewById(R.id.relSendMessage).performClick();
        assertEquals("", box.getText().toString());
        waitFor("the failed send", () -> list.getAdapter().getItemCount() == 0);
        assertEquals("Are you there?", box.getText().toString());
        assertTrue(ShadowToast.showedToast(WENT_WRONG));
    }

    @Test
    public void aConversationOpensAtItsNewestMessage() {
        Map<String, Object> friend = signIn("newest_friend");
        Map<String, Object> me = signIn("newest_me");
        for (int i = 1; i <= 12; i++) {
            insertMessage(friend, me, "message " + i);
        }
        ChatMessageActivity chat = openChat(friend);
        RecyclerView list = chat.findViewById(R.id.rvChatMessageDetails);
        settle();
        assertEquals(0, ((LinearLayoutManager) list.getLayoutManager()).findFirstCompletelyVisibleItemPosition());
    }

    @Test
    public void theConversationSearchStillFindsEveryoneAfterAPullToRefresh() {
        Map<String, Object> xavier = signIn("refresh_xavier");
        Map<String, Object> yolanda = signIn("refresh_yolanda");
        Map<String, Object> me = signIn("refresh_me");
        insertMessage(xavier, me, "hi from X");
        insertMessage(yolanda, me, "hi from Y");
        VideoMakerActivity main = openInbox();
        row(main, R.id.rvChatUserlist, ChatUserLoadMoreAdapter.class, 1);
        EditText search = main.findViewById(R.id.search_edit);
        search.setText("YOL");

        int before = backend().store().requests("chat_list.php").size();
        InboxFragment inbox = (InboxFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        for (Fragment tab : inbox.getChildFragmentManager().getFragments()) {
            if (tab instanceof ChatUserListFragment) ((ChatUserListFragment) tab).onRefresh(); // the pull
        }
        RecyclerView list = main.findViewById(R.id.rvChatUserlist);
        // The wait needs a new chat_list.php request and the list adapter back with both
        // conversations.
        waitFor("the refreshed first page", () -> backend().store().requests("chat_list.php").size() > before
                && list.getAdapter() instanceof ChatUserLoadMoreAdapter && list.getAdapter().getItemCount() == 2);

        search.setText("XAV");
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("hi from X", text(row(main, R.id.rvChatUserlist, ChatUserLoadMoreAdapter.class, 0),
                R.id.txtUserDescription));
    }

    @Test
    public void theInboxIsRestoredWhenTheMainScreenIsMadeAgain() {
        signIn("restored_me");
        ActivityController<VideoMakerActivity> controller = Robolectric.buildActivity(VideoMakerActivity.class).setup();
        controller.get().findViewById(R.id.action_inbox).performClick();
        settle();
        Bundle state = new Bundle(); // the system keeps the screen's state while it makes the screen again
        controller.saveInstanceState(state).pause().stop().destroy();
        VideoMakerActivity again = Robolectric.buildActivity(VideoMakerActivity.class).setup(state).get();
        settle();
        assertTrue(again.getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null);
    }
}
