/*
 * Shows a comment sheet for one feed. It reads feed_id and from out of its arguments, loads the
 * first page of comments over Volley, pages in older ones through AutoLoadMoreAdapter, and posts
 * new comments. All three requests change the same commentListModelArrayList that
 * CommentListAdapter displays, and each change is followed by a notify on the RecyclerView's
 * adapter. The comment total sits in a static field: the two-argument constructor sets it, each
 * locally added comment counts it up, and the paging decisions and labels read it. While the sheet
 * is open, the host activity's add-video bar and bottom navigation are hidden; after a comment is
 * accepted, the server's total goes out through Fragment_Data_Send.
 */
package com.evnetia.shortvideo.home.comments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.evnetia.shortvideo.activity.LoginActivity;
import com.evnetia.shortvideo.apputils.AppConstant;
import com.evnetia.shortvideo.apputils.Global;
import com.evnetia.shortvideo.apputils.KeyboardUtils;
import com.evnetia.shortvideo.home.Fragment_Data_Send;
import com.evnetia.shortvideo.home.adapter.CommentListAdapter;
import com.evnetia.shortvideo.home.model.CommentListModel;
import com.evnetia.shortvideo.retrofit.RetroFitInstance;
import com.evnetia.shortvideo.videomaker.MSApplication;
import com.evnetia.shortvideo.videomaker.R;
import com.evnetia.shortvideo.videomaker.VideoMakerActivity;
import com.evnetia.shortvideo.widget.loadmore.AutoLoadMoreAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//this fragment is used for the all comment
public class CommentFragments extends Fragment {

    private View view;
    /**
     * Set in onCreateView; the error listeners read their message strings through it.
     */
    private Context context;
    /**
     * Created in initComponents, which must run before the network check and any request.
     */
    private Global global;

    private FrameLayout comment_screen;
    /**
     * Static, so every instance shares one total; the last constructor call or local add wins. A
     * value of 0 means no total was given.
     */
    private static int comment_count;
    private TextView comment_count_txt;
    private EditText message_edit;
    private PercentRelativeLayout percentRelativeLayout;

    CommentListAdapter commentListAdapter;
    RecyclerView rvCommentList;

    /**
     * This list is handed to CommentListAdapter, so it is the data the rows show.
     */
    private ArrayList<CommentListModel> commentListModelArrayList = new ArrayList<>();

    ProgressBar send_progress;
    ImageView send_btn;
    private String feed_id;
    private AutoLoadMoreAdapter mAutoLoadMoreAdapter;
    /**
     * Page 1 is requested by loadComment with a fixed "1". Each load-more raises this before its
     * request, so the first one sends 2, and a failed page is retried with the same number.
     */
    private int pageIndex = 1;
    /**
     * Stays empty when there are no arguments; "video_player" zeroes the sheet's margins in
     * initComponents.
     */
    private String from = "";

    /**
     * Leaves the static total at whatever it last held and sets no callback, so no total is
     * reported out.
     */
    public CommentFragments() {
    }

    /**
     * These values are not in the arguments Bundle, so a fragment the system recreates through the
     * no-arg constructor loses the callback.
     */
    public CommentFragments(int comment_count, Fragment_Data_Send fragment_data_send) {
        this.comment_count = comment_count;
        this.fragment_data_send = fragment_data_send;
    }

    Fragment_Data_Send fragment_data_send;
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_comment, container, false);
        context = getContext();
        Bundle data = getArguments();
        // Without arguments, feed_id stays null and is sent that way in every request.
        if (data != null) {
            feed_id = data.getString("feed_id");
            from = data.getString("from");
        }

        Log.e("feed_id", feed_id + "_");
        // Must run before the listeners below and before global is used at the network check.
        initComponents(view);

        // isVisible is only logged: both bars are hidden whether the keyboard opens or closes.
        KeyboardUtils.addKeyboardToggleListener(getActivity(), new KeyboardUtils.SoftKeyboardToggleListener() {
            @Override
            public void onToggleSoftKeyboard(boolean isVisible) {
                VideoMakerActivity.relAddNewVideo.setVisibility(View.GONE);
                VideoMakerActivity.bottomNavigationView.setVisibility(View.GONE);
                Log.e("keyboard", "keyboard Not visible: " + isVisible);
            }
        });

        // A tap on the sheet's outer container closes it through the activity's back handling.
        comment_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        // Go back restores both bars and hides the keyboard before closing; onDetach does the same
        // for other ways out.
        view.findViewById(R.id.Goback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoMakerActivity.relAddNewVideo.setVisibility(View.VISIBLE);
                VideoMakerActivity.bottomNavigationView.setVisibility(View.VISIBLE);
                Global.hideKeyboard(getActivity());
                getActivity().onBackPressed();
            }
        });
        // Without a network only a toast is shown, and the list stays empty until the sheet is
        // opened again.
        if (global.isNetworkAvailable()) {
            loadComment();
        } else {
            global.showToast(getString(R.string.no_internet));
        }

        send_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = message_edit.getText().toString();

                // Without the "Verify" preference set, the tap opens LoginActivity instead of
                // sending.
                if (global.getPrefBoolean("Verify", false)) {
                    if (global.isNetworkAvailable()) {
                        // Empty text is ignored without any message. Whitespace-only text is sent,
                        // since isEmpty only checks the length.
                        if (!TextUtils.isEmpty(message)) {
                            // The field is cleared and the button swapped for the spinner before
                            // the request, which blocks a double send. Only a status-1 reply or a
                            // failed request swaps them back.
                            message_edit.setText(null);
                            send_progress.setVisibility(View.VISIBLE);
                            send_btn.setVisibility(View.GONE);
                            addComment(message);
                        }

                    } else {
                        global.showToast(getString(R.string.no_internet));
                    }
                } else {
                    redirectToLogin();
                }
            }
        });
        return view;
    }

    /**
     * The keyboard is asked for only when the view actually takes focus; SHOW_IMPLICIT lets the
     * system decline.
     */
    public void showSoftKeyboard(View view) {
        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager)
                    getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
    private void redirectToLogin() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);
    }

    /**
     * global is built first because later steps and the callbacks it sets up depend on it.
     */
    private void initComponents(View view) {
        global = new Global(getActivity());
        comment_screen = view.findViewById(R.id.comment_screen);

        comment_count_txt = view.findViewById(R.id.comment_count);
        message_edit = view.findViewById(R.id.message_edit);

        percentRelativeLayout = view.findViewById(R.id.percent_relative);

        rvCommentList = view.findViewById(R.id.rvCommentList);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // Reverse layout with stack-from-end draws index 0 at the bottom. A comment inserted at 0
        // appears next to the input, and older pages appended at the end appear above.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        linearLayoutManager.setItemPrefetchEnabled(false);
        rvCommentList.setLayoutManager(linearLayoutManager);
        commentListAdapter = new CommentListAdapter(getActivity(), commentListModelArrayList);
        // The RecyclerView's adapter is this wrapper, so rvCommentList.getAdapter() notifications
        // go to the wrapper, not straight to commentListAdapter.
        mAutoLoadMoreAdapter = new AutoLoadMoreAdapter(getActivity(), commentListAdapter);
        rvCommentList.setAdapter(mAutoLoadMoreAdapter);
        rvCommentList.setItemAnimator(new DefaultItemAnimator());

        send_progress = view.findViewById(R.id.send_progress);
        send_btn = view.findViewById(R.id.send_btn);

        // All four margins of the percent layout are set to zero for this caller.
        if (from.equalsIgnoreCase("video_player")) {
            setMargins(percentRelativeLayout, 0, 0, 0, 0);
        }
        // onRetry asks again for the current page; onLoadMore advances to the next page first.
        mAutoLoadMoreAdapter.setOnLoadListener(new AutoLoadMoreAdapter.OnLoadListener() {
            @Override
            public void onRetry() {
                loadPreviousComment();
            }

            @Override
            public void onLoadMore() {
                // Not rolled back when the request fails, so a retry asks for this same page
                // number.
                pageIndex++;
                loadPreviousComment();
            }
        });
    }


    /**
     * The margins are in pixels. Nothing happens when the view's layout params are not margin
     * params.
     */
    public static void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    @Override
    public void onDetach() {
        Global.hideKeyboard(getActivity());
        VideoMakerActivity.relAddNewVideo.setVisibility(View.VISIBLE);
        VideoMakerActivity.bottomNavigationView.setVisibility(View.VISIBLE);
        super.onDetach();
    }

    /**
     * The list is cleared when the request is queued, not when the reply arrives. A failed request
     * leaves it empty, since the error listener below does nothing.
     */
    private void loadComment() {
        commentListModelArrayList.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.videoapp.example/api/v6/" + RetroFitInstance.LOAD_FEED_COMMENT, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only status 1 is handled; any other status leaves the list and the label as
                    // they are.
                    if (jsonObject.getInt("status") == 1) {
                        JSONArray jsonArray = jsonObject.getJSONArray("comments_data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            CommentListModel commentListModel = new CommentListModel();
                            JSONObject commentJson = jsonArray.getJSONObject(i);
                            // Each field is copied only when the key is present and non-null; the
                            // rest keep the model's defaults.
                            if (!commentJson.isNull("feed_id")) {
                                commentListModel.setFeed_id(commentJson.getString("feed_id"));
                            }
                            if (!commentJson.isNull("user_id")) {
                                commentListModel.setUser_id(commentJson.getString("user_id"));
                            }
                            if (!commentJson.isNull("user_name")) {
                                commentListModel.setUser_name(commentJson.getString("user_name"));
                            }
                            if (!commentJson.isNull("name")) {
                                commentListModel.setName(commentJson.getString("name"));
                            }
                            if (!commentJson.isNull("profile")) {
                                commentListModel.setProfile(commentJson.getString("profile"));
                            }
                            if (!commentJson.isNull("comment")) {
                                commentListModel.setComment(commentJson.getString("comment"));
                            }
                            if (!commentJson.isNull("created_date")) {
                                commentListModel.setCreated_date(commentJson.getString("created_date"));
                            }
                            if (!commentJson.isNull("blue_tick")) {
                                commentListModel.setBlue_tick(commentJson.getString("blue_tick"));
                            }
                            commentListModelArrayList.add(commentListModel);
                        }
                        // The decision rests on the stored total, not on the page size. A total of
                        // 10 or fewer, including 0 when none was given, marks loading complete; a
                        // total of 25 keeps load-more possible.
                        if (comment_count <= 10) {
                            mAutoLoadMoreAdapter.showLoadComplete();
                        } else {
                            mAutoLoadMoreAdapter.finishLoading();
                        }

                        // An empty reply neither notifies nor sets the label.
                        if (commentListModelArrayList.size() > 0) {
                            rvCommentList.getAdapter().notifyDataSetChanged();
                            // With no total given, the label counts the loaded rows; 7 rows
                            // fetched shows "7 Comments".
                            if (comment_count == 0) {
                                comment_count_txt.setText(commentListModelArrayList.size() + " Comments");

                            } else {
                                comment_count_txt.setText(comment_count + " Comments");
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // A failed first load is silent.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("feed_id", feed_id);
                // The first load always asks for page 1, whatever pageIndex holds.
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
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        // Volley delivers the reply on the main thread, so the listeners change views directly.
        MSApplication.getInstance(getActivity()).getRequestQueue().add(stringRequest);
    }

    /**
     * Parses into a temporary list and appends it after the loaded rows, which reverse layout
     * draws above them.
     */
    private void loadPreviousComment() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.videoapp.example/api/v6/" + RetroFitInstance.LOAD_FEED_COMMENT, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("status") == 1) {
                        ArrayList<CommentListModel> tmpArrayList = new ArrayList<>();
                        JSONArray jsonArray = jsonObject.getJSONArray("comments_data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            CommentListModel commentListModel = new CommentListModel();
                            JSONObject commentJson = jsonArray.getJSONObject(i);
                            if (!commentJson.isNull("feed_id")) {
                                commentListModel.setFeed_id(commentJson.getString("feed_id"));
                            }
                            if (!commentJson.isNull("user_id")) {
                                commentListModel.setUser_id(commentJson.getString("user_id"));
                            }
                            if (!commentJson.isNull("user_name")) {
                                commentListModel.setUser_name(commentJson.getString("user_name"));
                            }
                            if (!commentJson.isNull("name")) {
                                commentListModel.setName(commentJson.getString("name"));
                            }
                            if (!commentJson.isNull("profile")) {
                                commentListModel.setProfile(commentJson.getString("profile"));
                            }
                            if (!commentJson.isNull("comment")) {
                                commentListModel.setComment(commentJson.getString("comment"));
                            }
                            if (!commentJson.isNull("created_date")) {
                                commentListModel.setCreated_date(commentJson.getString("created_date"));
                            }
                            if (!commentJson.isNull("blue_tick")) {
                                commentListModel.setBlue_tick(commentJson.getString("blue_tick"));
                            }
                            tmpArrayList.add(commentListModel);
                        }
                        // A page of 10 or more keeps load-more open; a shorter page, for example 4
                        // rows, marks loading complete.
                        if (tmpArrayList.size() >= 10) {
                            mAutoLoadMoreAdapter.finishLoading();
                        } else {
                            mAutoLoadMoreAdapter.showLoadComplete();
                        }

                        if (tmpArrayList.size() > 0) {
                            commentListModelArrayList.addAll(tmpArrayList);
                            rvCommentList.getAdapter().notifyDataSetChanged();
                            // The label shows the stored static total, not the number of rows
                            // loaded.
                            comment_count_txt.setText(comment_count + " Comments");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The loading row stays; a tap on it asks for the same page again.
                global.showToast(context.getString(R.string.something_went_wrong));
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("feed_id", feed_id);
                // Sends the current page number as text, for example "2" on the first load-more.
                params.put("start", pageIndex + "");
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
        MSApplication.getInstance(getActivity()).getRequestQueue().add(stringRequest);
    }

    // The comment is given back to the field so that it can be sent again.
    private void commentNotSent(String message, String error) {
        send_progress.setVisibility(View.GONE);
        send_btn.setVisibility(View.VISIBLE);
        message_edit.setText(message);
        global.showToast(error);
    }

    /**
     * message is final because both listeners, and commentNotSent, need it after the call returns.
     */
    private void addComment(final String message) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.videoapp.example/api/v6/" + RetroFitInstance.ADD_FEED_COMMENT, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("status") == 1) {
                        // A reply with status 1 brings back the send button, a refusal or a failed
                        // request the comment too; a JSON error leaves the spinner showing. The
                        // sheet may have been closed before the reply (no activity then).
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    send_progress.setVisibility(View.GONE);
                                    send_btn.setVisibility(View.VISIBLE);
                                }
                            });
                        }

                        // A missing total_comment throws here after the button is already back, so
                        // no row is added and no total goes out.
                        comment_count_txt.setText(jsonObject.getInt("total_comment") + " Comments");
                        // With nothing loaded yet (and the sheet still open), the whole first
                        // page is fetched again.
                        // Otherwise the new comment is built locally from the stored profile, so
                        // no second request is needed.
                        if (getActivity() != null && commentListModelArrayList != null && commentListModelArrayList.size() == 0) {
                            // The list is cleared and refetched, so comment_count is not counted
                            // up on this path.
                            loadComment();
                        } else {
                            // The static total grows by one, for example from 10 to 11, which
                            // later paging checks and labels read.
                            comment_count++;
                            CommentListModel commentListModel = new CommentListModel();
                            commentListModel.setFeed_id(feed_id);
                            // The new row is built from the stored user preferences instead of the
                            // server reply.
                            commentListModel.setUser_id(global.getPrefString(AppConstant.USER_UNIQUE_ID));
                            commentListModel.setUser_name(global.getPrefString(AppConstant.USER_NAME));
                            commentListModel.setName(global.getPrefString(AppConstant.USER_NAME));
                            commentListModel.setProfile(global.getPrefString(AppConstant.USER_PROFILE_PICTURE));
                            commentListModel.setComment(message);
                            commentListModel.setCreated_date("");
                            // "0" makes the adapter hide the badge.
                            commentListModel.setBlue_tick("0");
                            // Index 0 is the bottom row under reverse layout; the smooth scroll
                            // brings the new comment into view.
                            commentListModelArrayList.add(0, commentListModel);
                            rvCommentList.getAdapter().notifyItemInserted(0);
                            rvCommentList.smoothScrollToPosition(0);
                        }
                        // The callback is null when the no-arg constructor built the fragment.
                        if(fragment_data_send != null) {
                            fragment_data_send.onDataSent("" + jsonObject.getInt("total_comment"));
                        }

                    } else {
                        // A refusal shows the server's msg and puts the text back in the field.
                        commentNotSent(message, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A failed request puts the text back with a generic error.
                commentNotSent(message, context.getString(R.string.something_went_wrong));
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Log.e("Comment Details...", feed_id + "_" + global.getPrefString(AppConstant.USER_UNIQUE_ID) + "_" + message);
                Map<String, String> params = new HashMap<String, String>();
                params.put("feed_id", feed_id);
                // The stored user id is read again when the request builds its body.
                params.put("user_id", global.getPrefString(AppConstant.USER_UNIQUE_ID));
                params.put("comment", message);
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
        MSApplication.getInstance(getActivity()).getRequestQueue().add(stringRequest);
    }

    /**
     * Replaces the shared list's contents with a copy of data's items, so later changes to data do
     * not reach the rows. It must be called after onCreateView has set rvCommentList. For example,
     * 5 old rows and 3 new ones notify a removal of 0–4, then an insertion of 0–2.
     */
    public void setItems(ArrayList<CommentListModel> data) {
        final int size = this.commentListModelArrayList.size();
        this.commentListModelArrayList.clear();
        this.commentListModelArrayList.addAll(data);
        rvCommentList.getAdapter().notifyItemRangeRemoved(0, size);
        rvCommentList.getAdapter().notifyItemRangeInserted(0, data.size());

    }

    /**
     * Behaves as a LinearLayoutManager but reports no predictive item animation support, so a
     * RecyclerView using it does not run predictive item animations.
     */
    public class LinearLayoutManagerWrapper extends LinearLayoutManager {

        public LinearLayoutManagerWrapper(Context context) {
            super(context);
        }

        public LinearLayoutManagerWrapper(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public LinearLayoutManagerWrapper(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        @Override
        public boolean supportsPredictiveItemAnimations() {
            return false;
        }
    }
}
