/*
 * Shows one chat conversation with another user and lets the signed-in user send them messages.
 * onCreate reads the partner's id and name from the intent, builds the views in initComponents,
 * loads the first page with chatUserMessageList and registers a local broadcast receiver for
 * incoming messages. Everything shares chatUserMessageModelArrayList, where index 0 is the newest
 * message: sends and broadcasts insert at index 0, and chatUserMessageNextList appends older pages
 * at the end, using pageIndex. A sent message appears at once and is taken out again by
 * messageNotSent if the server rejects it or the request fails.
 */
package com.evnetia.shortvideo.inbox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.evnetia.shortvideo.apputils.AppConstant;
import com.evnetia.shortvideo.apputils.Global;
import com.evnetia.shortvideo.apputils.KeyboardUtils;
import com.evnetia.shortvideo.apputils.Tools;
import com.evnetia.shortvideo.apputils.Utils;
import com.evnetia.shortvideo.inbox.adapter.ChatMessageListAdapter;
import com.evnetia.shortvideo.inbox.model.ChatUserMessageModel;
import com.evnetia.shortvideo.retrofit.RetroFitInstance;
import com.evnetia.shortvideo.videomaker.MSApplication;
import com.evnetia.shortvideo.videomaker.R;
import com.evnetia.shortvideo.widget.loader.ArcConfiguration;
import com.evnetia.shortvideo.widget.loader.SimpleArcDialog;
import com.evnetia.shortvideo.widget.loader.SimpleArcLoader;
import com.evnetia.shortvideo.widget.loadmore.AutoLoadMoreAdapter;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessageActivity extends AppCompatActivity {

    /**
     * Backing list of the adapter, with index 0 newest and the end oldest. The first load, local
     * sends, broadcasts and later pages all change it in place, and each change is followed by a
     * notify call on the RecyclerView's adapter.
     */
    private ArrayList<ChatUserMessageModel> chatUserMessageModelArrayList = new ArrayList<>();
    /**
     * This adapter is wrapped by mAutoLoadMoreAdapter, and the wrapper is what the RecyclerView
     * holds, so getAdapter() calls reach the wrapper.
     */
    ChatMessageListAdapter chatMessageListAdapter;

    /**
     * These stay "" only when the intent has no extras at all; a key missing from present extras
     * gives null from Bundle.getString. selecteduserId is sent as user_id in every request and
     * matched against the sender of each broadcast.
     */
    String selecteduserId = "", selecteduserName = "", strEnteredMessage = "", strReceivedMessage = "";

    EditText edit_text_message;
    RelativeLayout relSendMessage;
    ImageView imgCloseChat;
    TextView txtUserFullName;
    LinearLayout lvNoRecord;
    RecyclerView rvChatMessageDetails;

    Global global;
    /**
     * Created in onCreate and used once to register mMessageReceiver, which onDestroy unregisters.
     */
    private IntentFilter intentFilter;

    /**
     * Page number for the next request. The first load always sends start "1" and moves this to 2
     * if it got any messages; each later page sends the current value and adds one only when the
     * page is not empty, e.g. 1 → 2 after the first page, then start=2 → 3.
     */
    private int pageIndex = 1;
    /**
     * Wraps chatMessageListAdapter with a footer and calls back its OnLoadListener when more is
     * wanted or a retry is tapped.
     */
    private AutoLoadMoreAdapter mAutoLoadMoreAdapter;
    /**
     * Replaced by a fresh list on every successful next-page response, then copied into the main
     * list.
     */
    private ArrayList<ChatUserMessageModel> chatUserMessageModelNextArrayList = new ArrayList<>();
    /**
     * Blocking loader shown only during the first load; it is not cancelable, so both response
     * paths of chatUserMessageList must dismiss it.
     */
    private SimpleArcDialog mDialog;


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so view inflation in this activity passes through
        // its configured interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.darkenStatusBar(ChatMessageActivity.this, android.R.color.transparent);
        // Must come before setContentView; asking for a window feature after content is added
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_chatmessage);

        // Matches only local broadcasts with this exact action, the ones mMessageReceiver handles.
        intentFilter = new IntentFilter("com.evnetia.shortvideo.inbox.receiver.MESSAGE_RECEIVED");
        Tools.systemBarColor(this);
        global = new Global(ChatMessageActivity.this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            selecteduserId = extras.getString("user_id");
            selecteduserName = extras.getString("selecteduserName");
            strReceivedMessage = extras.getString("message");
        }

        // Must run before chatUserMessageList, which uses mDialog, the list and the RecyclerView
        // adapter set up there.
        initComponents();

        // Without a network the first page is never requested, so the list stays empty until a
        // message is sent.
        if (global.isNetworkAvailable()) {
            chatUserMessageList();
        } else {
            global.showToast(getString(R.string.no_internet));
        }

        imgCloseChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close icon behaves like the back key, including its slide animation.
                onBackPressed();
            }
        });

        relSendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is copied into the field before the box is cleared below, and
                // sendMessageToUser is handed it, so a later send does not change this one.
                strEnteredMessage = edit_text_message.getText().toString();

                // An empty box does nothing; whitespace-only text such as "  " has length 2 and is
                // still sent.
                if (strEnteredMessage.length() > 0) {
                    if (global.isNetworkAvailable()) {
                        // Hides the empty-state view in case this is the first message of the
                        // conversation.
                        lvNoRecord.setVisibility(View.GONE);
                        rvChatMessageDetails.setVisibility(View.VISIBLE);

                        // The message is shown at once, before the server answers; empty chat_id
                        // and status "0" mark it as a local copy, and it goes again if sending
                        // fails.
                        ChatUserMessageModel chatUserMessageModel = new ChatUserMessageModel();
                        chatUserMessageModel.setChat_id("");
                        chatUserMessageModel.setMsg(strEnteredMessage);
                        chatUserMessageModel.setStatus("0");
                        // Name and picture come from the signed-in user's preferences; user_id is
                        // left unset on this local copy.
                        chatUserMessageModel.setName(global.getPrefString(AppConstant.USER_FIRST_NAME));
                        chatUserMessageModel.setProfile(global.getPrefString(AppConstant.USER_PROFILE_PICTURE));
                        chatUserMessageModelArrayList.add(0, chatUserMessageModel);

                        // Goes through the load-more wrapper, so the insert at position 0 is
                        // animated without rebinding the whole list.
                        rvChatMessageDetails.getAdapter().notifyItemInserted(0);
                        rvChatMessageDetails.scrollToPosition(0);
                        edit_text_message.setText("");
                        // The same model object is passed so a failure can find and remove exactly
                        // this row.
                        sendMessageToUser(strEnteredMessage, chatUserMessageModel);
                    } else {
                        global.showToast(getString(R.string.no_internet));
                    }
                }
            }
        });

        // When the soft keyboard opens, the list jumps to the newest message so it is not hidden
        // behind the keyboard.
        KeyboardUtils.addKeyboardToggleListener(ChatMessageActivity.this, new KeyboardUtils.SoftKeyboardToggleListener() {
            @Override
            public void onToggleSoftKeyboard(boolean isVisible) {
                if (isVisible) {
                    Log.e("isVisible", "" + "true");
                    if (chatUserMessageModelArrayList.size() > 0) {
                        // In the reversed layout index 0, the newest message, is drawn at the bottom.
                        rvChatMessageDetails.scrollToPosition(0);
                    }
                } else {
                    Log.e("isVisible", "" + "false");
                }
            }
        });

        // Registered last in onCreate; broadcasts sent before this point are not seen by this
        // screen.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, intentFilter);

    }

    private void initComponents() {

        global = new Global(ChatMessageActivity.this);

        // Loader with a full-arc style and a wait text, shown by chatUserMessageList.
        mDialog = new SimpleArcDialog(this);
        ArcConfiguration configuration = new ArcConfiguration(this);
        configuration.setLoaderStyle(SimpleArcLoader.STYLE.COMPLETE_ARC);
        configuration.setText(getString(R.string.loader_wait));
        mDialog.setConfiguration(configuration);
        mDialog.setCancelable(false);

        lvNoRecord = findViewById(R.id.lvNoRecord);
        relSendMessage = findViewById(R.id.relSendMessage);
        imgCloseChat = findViewById(R.id.imgCloseChat);

        txtUserFullName = findViewById(R.id.txtUserFullName);
        // A null typeface with BOLD gives the default family in bold.
        txtUserFullName.setTypeface(null, Typeface.BOLD);

        lvNoRecord = findViewById(R.id.lvNoRecord);
        rvChatMessageDetails = findViewById(R.id.rvChatMessageDetails);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(ChatMessageActivity.this);
        // With reverse layout and stack-from-end, index 0 is drawn at the bottom and higher
        // indices above it, so for [newest, older, oldest] the oldest is at the top and pages
        // appended at the end appear as the user scrolls up.
        mLayoutManager.setReverseLayout(true);
        mLayoutManager.setStackFromEnd(true);
        rvChatMessageDetails.setLayoutManager(mLayoutManager);
        chatMessageListAdapter = new ChatMessageListAdapter(ChatMessageActivity.this, chatUserMessageModelArrayList);
        // The RecyclerView gets the wrapper, not chatMessageListAdapter, so the footer row and
        // load callbacks work.
        mAutoLoadMoreAdapter = new AutoLoadMoreAdapter(ChatMessageActivity.this, chatMessageListAdapter);
        rvChatMessageDetails.setAdapter(mAutoLoadMoreAdapter);
        // selecteduserName is already set, since onCreate reads the extras before calling this
        // method.
        txtUserFullName.setText(selecteduserName);
        edit_text_message = findViewById(R.id.edit_text_message);


        // Loads the following pages
        mAutoLoadMoreAdapter.setOnLoadListener(new AutoLoadMoreAdapter.OnLoadListener() {
            // Retry and load-more both request the page numbered by the current pageIndex, which
            // only advances after a non-empty page, so a retry asks for the same page again.
            @Override
            public void onRetry() {
                chatUserMessageNextList();
            }

            @Override
            public void onLoadMore() {
                chatUserMessageNextList();
            }
        });
    }

    // First time load of the message list
    private void chatUserMessageList() {

        // The first load starts from an empty list; results are appended in server order.
        chatUserMessageModelArrayList.clear();
        // Dismissed after the try/catch in onResponse, so also after a parse error, and in the
        // error listener.
        mDialog.show();
        // The same endpoint serves the first and the later pages; only the start parameter
        // differs.
        String chatUserMessageUrl = "https://www.videoapp.example/api/v6/" + RetroFitInstance.USER_CHAT_MESSAGE_LIST;

        StringRequest stringRequest = new StringRequest(Request.Method.POST, chatUserMessageUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    // If status is not 1 the list stays empty and no view changes; a missing
                    // status key throws JSONException, which is caught below.
                    if (jsonResponse.getInt("status") == 1) {
                        JSONArray jsonArray = jsonResponse.getJSONArray("chat_data");
                        for (int index = 0; index < jsonArray.length(); index++) {
                            ChatUserMessageModel chatUserMessageModel = new ChatUserMessageModel();
                            JSONObject jsonMessageObject = jsonArray.getJSONObject(index);
                            // Each field is set only when the key exists and is not JSON null;
                            // otherwise the model keeps its default value.
                            if (!jsonMessageObject.isNull("chat_id")) {
                                chatUserMessageModel.setChat_id(jsonMessageObject.getString("chat_id"));
                            }
                            if (!jsonMessageObject.isNull("user_id")) {
                                chatUserMessageModel.setUser_id(jsonMessageObject.getString("user_id"));
                            }
                            if (!jsonMessageObject.isNull("msg")) {
                                chatUserMessageModel.setMsg(jsonMessageObject.getString("msg"));
                            }
                            if (!jsonMessageObject.isNull("status")) {
                                chatUserMessageModel.setStatus(jsonMessageObject.getString("status"));
                            }
                            if (!jsonMessageObject.isNull("name")) {
                                chatUserMessageModel.setName(jsonMessageObject.getString("name"));
                            }
                            if (!jsonMessageObject.isNull("profile")) {
                                chatUserMessageModel.setProfile(jsonMessageObject.getString("profile"));
                            }
                            if (!jsonMessageObject.isNull("created_date")) {
                                chatUserMessageModel.setCreated_date(jsonMessageObject.getString("created_date"));
                            }
                            chatUserMessageModelArrayList.add(chatUserMessageModel);
                        }

                        //All Paging Code
                        final int count = chatUserMessageModelArrayList.size();
                        if (count >= 10)
                            mAutoLoadMoreAdapter.finishLoading();
                        else
                            mAutoLoadMoreAdapter.showLoadComplete();

                        // pageIndex only moves on when this page had messages, so the next request
                        // asks for start=2.
                        if (chatUserMessageModelArrayList.size() > 0) {
                            pageIndex++;
                            lvNoRecord.setVisibility(View.GONE);
                            rvChatMessageDetails.setVisibility(View.VISIBLE);
                            // The whole data set is refreshed because the list was rebuilt.
                            rvChatMessageDetails.getAdapter().notifyDataSetChanged();
                            // Position 0 is the newest message, drawn at the bottom.
                            rvChatMessageDetails.scrollToPosition(0);
                        } else {
                            lvNoRecord.setVisibility(View.VISIBLE);
                            rvChatMessageDetails.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mDialog.dismiss();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                mDialog.dismiss();
            }
        }) {

            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("user_id_login", global.getPrefString(AppConstant.USER_UNIQUE_ID));
                params.put("user_id", selecteduserId);
                // Always page 1 here, not pageIndex.
                params.put("start", "1");
                return params;
            }

            @Override
            public Priority getPriority() {
                return Priority.NORMAL;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // Volley encodes the map from getParams as the request body; this header declares
                // that encoding.
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        MSApplication.getInstance(ChatMessageActivity.this).getRequestQueue().add(stringRequest);
    }

    // Loads the next page of the message list
    private void chatUserMessageNextList() {

        // No dialog here; the wrapper's footer is the only progress shown.
        String chatUserMessageUrl = "https://www.videoapp.example/api/v6/" + RetroFitInstance.USER_CHAT_MESSAGE_LIST;

        StringRequest stringRequest = new StringRequest(Request.Method.POST, chatUserMessageUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    if (jsonResponse.getInt("status") == 1) {

                        chatUserMessageModelNextArrayList = new ArrayList<>();
                        JSONArray jsonArray = jsonResponse.getJSONArray("chat_data");
                        for (int index = 0; index < jsonArray.length(); index++) {
                            ChatUserMessageModel chatUserMessageModel = new ChatUserMessageModel();
                            JSONObject jsonMessageObject = jsonArray.getJSONObject(index);
                            if (!jsonMessageObject.isNull("chat_id")) {
                                chatUserMessageModel.setChat_id(jsonMessageObject.getString("chat_id"));
                            }
                            if (!jsonMessageObject.isNull("user_id")) {
                                chatUserMessageModel.setUser_id(jsonMessageObject.getString("user_id"));
                            }
                            if (!jsonMessageObject.isNull("msg")) {
                                chatUserMessageModel.setMsg(jsonMessageObject.getString("msg"));
                            }
                            if (!jsonMessageObject.isNull("status")) {
                                chatUserMessageModel.setStatus(jsonMessageObject.getString("status"));
                            }
                            if (!jsonMessageObject.isNull("name")) {
                                chatUserMessageModel.setName(jsonMessageObject.getString("name"));
                            }
                            if (!jsonMessageObject.isNull("profile")) {
                                chatUserMessageModel.setProfile(jsonMessageObject.getString("profile"));
                            }
                            if (!jsonMessageObject.isNull("created_date")) {
                                chatUserMessageModel.setCreated_date(jsonMessageObject.getString("created_date"));
                            }
                            chatUserMessageModelNextArrayList.add(chatUserMessageModel);
                        }
                        //All Paging Code
                        final int count = chatUserMessageModelNextArrayList.size();
                        // Same rule as the first load: an empty or short page ends paging through
                        // showLoadComplete.
                        if (count >= 10)
                            mAutoLoadMoreAdapter.finishLoading();
                        else
                            mAutoLoadMoreAdapter.showLoadComplete();

                        if (chatUserMessageModelNextArrayList.size() > 0) {
                            pageIndex++;
                            // Appended at the end, so these older messages are drawn above the
                            // ones already shown.
                            chatUserMessageModelArrayList.addAll(chatUserMessageModelNextArrayList);
                            rvChatMessageDetails.getAdapter().notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Only logged: pageIndex and the list stay as they were, so the next onLoadMore or
                // onRetry asks for the same page.
                Log.e("Error.Response", String.valueOf(error.getMessage()));
            }
        }) {

            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("user_id_login", global.getPrefString(AppConstant.USER_UNIQUE_ID));
                params.put("user_id", selecteduserId);
                // pageIndex is read when Volley builds the body for this request.
                params.put("start", "" + pageIndex);
                return params;
            }

            @Override
            public Priority getPriority() {
                return Priority.NORMAL;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        MSApplication.getInstance(ChatMessageActivity.this).getRequestQueue().add(stringRequest);
    }

    // Sends the entered message; shown is its local copy in the list
    private void sendMessageToUser(final String message, final ChatUserMessageModel shown) {

        String sendChatMessageUrl = "https://www.videoapp.example/api/v6/" + RetroFitInstance.SEND_CHAT_MESSAGE;

        StringRequest stringRequest = new StringRequest(Request.Method.POST, sendChatMessageUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    // A message the server did not take is taken out of the list again.
                    if (jsonResponse.getInt("status") != 1) {
                        messageNotSent(shown, message, jsonResponse.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors land here and use a generic message instead of one from
                // the server.
                messageNotSent(shown, message, getString(R.string.something_went_wrong));
            }
        }) {

            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("user_id_login", global.getPrefString(AppConstant.USER_UNIQUE_ID));
                params.put("user_id", selecteduserId);
                // The text this request was made for, also when Volley builds the body again.
                params.put("msg", message);
                return params;
            }

            @Override
            public Priority getPriority() {
                return Priority.NORMAL;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        MSApplication.getInstance(ChatMessageActivity.this).getRequestQueue().add(stringRequest);
    }

    // The local copy of a message that did not reach the server leaves the list, and its text goes
    // back into an empty message box
    private void messageNotSent(ChatUserMessageModel shown, String message, String error) {
        // Looked up instead of remembered, because sends and broadcasts that arrive meanwhile also
        // insert at index 0 and push this row down, e.g. from 0 to 2 after two newer messages. -1
        // means it is no longer in the list.
        int position = chatUserMessageModelArrayList.indexOf(shown);
        if (position != -1) {
            chatUserMessageModelArrayList.remove(position);
            rvChatMessageDetails.getAdapter().notifyItemRemoved(position);
        }
        // The failed text goes back only into an empty box, so anything typed since is not
        // overwritten.
        if (edit_text_message.getText().length() == 0) {
            edit_text_message.setText(message);
        }
        global.showToast(error);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed already finishes the activity; the transition set here makes it
        // slide out to the right.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super so the receiver registered in onCreate no longer holds this
        // activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("message");
            String user_id = intent.getStringExtra("user_id");
            // The sender's display name is sent under the "selecteduserName" key.
            String sender_name = intent.getStringExtra("selecteduserName");
            String feed_thumb = intent.getStringExtra("feed_thumb");
            String created_date = intent.getStringExtra("created_date");
            Log.d("receiver", "Got message: " + message);


            // Only messages from the partner of this open conversation are shown; the id
            // comparison ignores case.
            if (user_id.equalsIgnoreCase(selecteduserId)) {
                // A broadcast is dropped when the list is still empty, so the first message of a
                // new conversation does not appear this way.
                if (chatUserMessageModelArrayList != null && chatUserMessageModelArrayList.size() > 0) {

                    ChatUserMessageModel chatUserMessageModel = new ChatUserMessageModel();
                    // Copies chat_id from the element at the end of the list, which in this order
                    // is the oldest loaded message.
                    chatUserMessageModel.setChat_id(chatUserMessageModelArrayList.get(chatUserMessageModelArrayList.size() - 1).getChat_id());
                    chatUserMessageModel.setUser_id(user_id);
                    chatUserMessageModel.setName(sender_name);
                    chatUserMessageModel.setProfile(feed_thumb);
                    chatUserMessageModel.setStatus("0");
                    chatUserMessageModel.setMsg(message);
                    chatUserMessageModel.setCreated_date(created_date);
                    // Inserted at index 0, so it appears at the bottom as the newest message.
                    chatUserMessageModelArrayList.add(0, chatUserMessageModel);
                    rvChatMessageDetails.getAdapter().notifyItemInserted(0);
                    rvChatMessageDetails.scrollToPosition(0);

                }
            }
        }
    };

    /**
     * Input filter that rejects a whole inserted chunk when any char in it is a surrogate, as used
     * for characters outside the Basic Multilingual Plane, or has the OTHER_SYMBOL category.
     * Returning "" drops the chunk, e.g. pasting "hi" followed by such an emoji inserts nothing,
     * while returning null keeps the text unchanged.
     */
    private class EmojiExcludeFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned spanned, int dStart, int dEnd) {
            // Only the newly inserted range start..end of source is checked, not the text already
            // in the field.
            for (int index = start; index < end; index++) {
                int type = Character.getType(source.charAt(index));

                if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                    return "";
                }
            }
            return null;
        }
    }

}
