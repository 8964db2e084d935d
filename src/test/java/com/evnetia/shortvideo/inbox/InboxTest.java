package com.evnetia.shortvideo.inbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.evnetia.shortvideo.AppTest;
import com.evnetia.shortvideo.activity.OtherUserProfileActivity;
import com.evnetia.shortvideo.apputils.AppConstant;
import com.evnetia.shortvideo.apputils.Global;
import com.evnetia.shortvideo.inbox.adapter.ChatUserLoadMoreAdapter;
import com.evnetia.shortvideo.inbox.adapter.NoificationLoadMoreAdapter;
import com.evnetia.shortvideo.videomaker.R;
import com.evnetia.shortvideo.videomaker.VideoMakerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

public class InboxTest extends AppTest {

    private static String id(Map<String, Object> user) {
        return String.valueOf(user.get("id"));
    }

    /** The phone's user becomes another one already in the backend. */
    private static void actAs(Map<String, Object> user) {
        Global global = new Global(ApplicationProvider.getApplicationContext());
        global.setPrefString(AppConstant.USER_UNIQUE_ID, id(user));
        global.setPrefString(AppConstant.USER_NAME, String.valueOf(user.get("username")));
    }

    private static Intent chatWith(Map<String, Object> user) {
        return new Intent(ApplicationProvider.getApplicationContext(), ChatMessageActivity.class)
                .putExtra("user_id", id(user)).putExtra("selecteduserName", String.valueOf(user.get("username")))
                .putExtra("message", "");
    }

    /** The row at position of a screen's list once its own adapter (not the skeleton) holds it. */
    private static View row(Activity screen, int listId, Class<?> adapter, int position) {
        waitFor("the list's rows", () -> {
            RecyclerView list = screen.findViewById(listId);
            return list != null && adapter.isInstance(list.getAdapter()) && list.getAdapter().getItemCount() > position;
        });
        settle();
        RecyclerView list = screen.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static ChatMessageActivity openChat(Map<String, Object> with) {
        int before = backend().store().requests("chat_msg_list.php").size();
        ChatMessageActivity chat = Robolectric.buildActivity(ChatMessageActivity.class, chatWith(with)).setup().get();
        waitFor("chat_msg_list.php answered", () -> backend().store().requests("chat_msg_list.php").size() > before
                && !ShadowDialog.getLatestDialog().isShowing());
        return chat;
    }

    @Test
    public void aFollowsAndWritesToBWhoSeesBothInTheInboxAndReadsTheMessage() {
        Map<String, Object> b = signIn("inbox_b");
        Map<String, Object> a = signIn("inbox_a");
        OtherUserProfileActivity profile = Robolectric.buildActivity(OtherUserProfileActivity.class,
                chatWith(b).setClass(ApplicationProvider.getApplicationContext(), OtherUserProfileActivity.class)).setup().get();
        settle();
        profile.findViewById(R.id.txtFollowStatus).performClick();
        waitFor("A follows B", () -> !backend().store().where("notifications", "user_id", id(b)).isEmpty());

        ChatMessageActivity chatOfA = openChat(b);
        assertEquals(View.VISIBLE, chatOfA.findViewById(R.id.lvNoRecord).getVisibility());
        ((EditText) chatOfA.findViewById(R.id.edit_text_message)).setText("Hello B, from A");
        chatOfA.findViewById(R.id.relSendMessage).performClick();
        waitFor("chat_msg_add.php stored it", () -> !backend().store().where("chats", "to_user_id", id(b)).isEmpty());
        assertEquals(id(a), backend().store().where("chats", "to_user_id", id(b)).get(0).get("from_user_id"));
        assertEquals("", ((EditText) chatOfA.findViewById(R.id.edit_text_message)).getText().toString());

        actAs(b);
        VideoMakerActivity main = Robolectric.buildActivity(VideoMakerActivity.class).setup().get();
        main.findViewById(R.id.action_inbox).performClick();
        settle();
        View notification = row(main, R.id.rvUserNotification, NoificationLoadMoreAdapter.class, 0);
        assertEquals("inbox_a", text(notification, R.id.txtNotificationDetail));
        assertTrue(text(notification, R.id.txtNotificationActivity).contains("follow"));
        assertEquals(View.VISIBLE, notification.findViewById(R.id.txtFollowUser).getVisibility());
        assertEquals("Follow", text(notification, R.id.txtFollowUser));

        View conversation = row(main, R.id.rvChatUserlist, ChatUserLoadMoreAdapter.class, 0);
        assertEquals("inbox_a", text(conversation, R.id.txtUserName));
        assertEquals("Hello B, from A", text(conversation, R.id.txtUserDescription));
        assertEquals(View.VISIBLE, conversation.findViewById(R.id.txtMessageCount).getVisibility());
        conversation.findViewById(R.id.lvChatDetails).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatMessageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(id(a), opened.getStringExtra("user_id"));
        assertEquals(View.GONE, row(main, R.id.rvChatUserlist, ChatUserLoadMoreAdapter.class, 0)
                .findViewById(R.id.txtMessageCount).getVisibility());

        ChatMessageActivity chatOfB = openChat(a);
        assertEquals("inbox_a", ((TextView) chatOfB.findViewById(R.id.txtUserFullName)).getText().toString());
        View bubble = row(chatOfB, R.id.rvChatMessageDetails, RecyclerView.Adapter.class, 0);
        assertEquals("Hello B, from A", text(bubble, R.id.text_view_received_message));
    }
}
