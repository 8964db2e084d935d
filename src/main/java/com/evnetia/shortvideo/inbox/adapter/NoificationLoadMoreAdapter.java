/*
 * Binds notification rows (sender avatar, name, message, and either a post thumbnail or a follow
 * label) for a paged list and handles taps on them. Rows are made by createItemHolder and filled
 * by ViewHolder.onBind from mPostItems, which addItems extends before redrawing every row. Tapping
 * the avatar or the name opens the sender's profile, and tapping the thumbnail opens the video
 * player for that post. Tapping the follow label flips the following flag on every row from the
 * same user, redraws, and then posts the change through addFollowingUser. If that request fails,
 * the flags are flipped back.
 */
package com.evnetia.shortvideo.inbox.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evnetia.shortvideo.activity.OtherUserProfileActivity;
import com.evnetia.shortvideo.activity.VideoPlayerCommonActivity;
import com.evnetia.shortvideo.apputils.AppConstant;
import com.evnetia.shortvideo.apputils.Global;
import com.evnetia.shortvideo.inbox.model.NotificationListModel;
import com.evnetia.shortvideo.retrofit.RetroFitInstance;
import com.evnetia.shortvideo.userprofile.callback.API_CallBack;
import com.evnetia.shortvideo.videomaker.MSApplication;
import com.evnetia.shortvideo.videomaker.R;
import com.evnetia.shortvideo.widget.BaseViewHolder;
import com.evnetia.shortvideo.widget.LoadMoreAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends LoadMoreAdapter, which holds mPostItems; this class supplies the row holder, the bind
 * logic and the follow request.
 */
public class NoificationLoadMoreAdapter extends LoadMoreAdapter<NotificationListModel> {

    /**
     * Kept as an Activity rather than a plain Context because click handlers call startActivity
     * and overridePendingTransition on it, and Glide loads are tied to it.
     */
    private Activity ctx;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Built from ctx once in the constructor; it supplies the login flag, the network check, the
     * stored user id sent to the server, and toasts.
     */
    private Global global;

    public NoificationLoadMoreAdapter(Activity context, List<NotificationListModel> postItems) {
        super(postItems);
        ctx = context;
        global = new Global(ctx);
    }


    @Override
    protected BaseViewHolder createItemHolder(ViewGroup parent) {
        // Passes attachToRoot false because the list attaches the row itself; attaching here would
        // add it to the parent twice.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_notification_list, parent, false));
    }

    /**
     * Appends to the shared list and redraws everything, which also moves the bottom space to the
     * new last row.
     */
    @Override
    public void addItems(List<NotificationListModel> postItems) {
        mPostItems.addAll(postItems);
        notifyDataSetChanged();

    }

    /**
     * Reads straight from mPostItems, so a position outside 0 to size-1 throws instead of
     * returning null.
     */
    NotificationListModel getItem(int position) {
        return mPostItems.get(position);
    }


    public interface OnItemClickListener {
        void onItemClick(int position, View view, int viewType);
    }


    public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public class ViewHolder extends BaseViewHolder {
        ImageView imgNotificationThumb;
        ImageView imageview_blue_tick;
        TextView txtNotificationDetail;
        TextView txtNotificationActivity;
        CircleImageView imgUserProfilePic;
        RelativeLayout relNotificationFeedThumb;
        TextView txtFollowUser;
        /**
         * Shown only on the last row; the end of onBind sets it on every bind.
         */
        View bottomview;

        public ViewHolder(View v) {
            super(v);
            imgNotificationThumb = v.findViewById(R.id.imgNotificationThumb);
            imageview_blue_tick = v.findViewById(R.id.imageview_blue_tick);
            txtNotificationDetail = v.findViewById(R.id.txtNotificationDetail);
            txtNotificationActivity = v.findViewById(R.id.txtNotificationActivity);
            imgUserProfilePic = v.findViewById(R.id.imgUserProfilePic);
            relNotificationFeedThumb = v.findViewById(R.id.relNotificationFeedThumb);
            txtFollowUser = v.findViewById(R.id.txtFollowUser);
            bottomview = v.findViewById(R.id.bottomview);
        }

        @Override
        public void onBind(final int position) {
            super.onBind(position);
            // Final because the click listeners below capture it. Each bind replaces those
            // listeners, so a recycled holder always acts on the model at its current position.
            final NotificationListModel model = mPostItems.get(position);

            try {
                // A null or empty URL loads the placeholder drawable directly, so a recycled view
                // never keeps the previous row's avatar. The error option covers URLs that fail to
                // load.
                if (model.getProfile() != null && !model.getProfile().isEmpty()) {
                    Glide.with(ctx).load(model.getProfile()).apply(new RequestOptions().placeholder(R.drawable.ic_app_placeholder).error(R.drawable.ic_app_placeholder)).into(imgUserProfilePic);
                } else {
                    Glide.with(ctx).load(R.drawable.ic_app_placeholder).apply(new RequestOptions().placeholder(R.drawable.ic_app_placeholder).error(R.drawable.ic_app_placeholder)).into(imgUserProfilePic);
                }

                if (model.getFeed_thumb() != null && !model.getFeed_thumb().isEmpty()) {
                    Glide.with(ctx).load(model.getFeed_thumb()).apply(new RequestOptions().placeholder(R.drawable.ic_app_placeholder).error(R.drawable.ic_app_placeholder)).into(imgNotificationThumb);
                } else {
                    Glide.with(ctx).load(R.drawable.ic_app_placeholder).apply(new RequestOptions().placeholder(R.drawable.ic_app_placeholder).error(R.drawable.ic_app_placeholder)).into(imgNotificationThumb);
                }

                // "0" in any case hides the tick and any other non-empty value shows it; a null or
                // empty value leaves visibility as it was.
                if (model.getBlue_tick() != null) {
                    if (!TextUtils.isEmpty(model.getBlue_tick())) {
                        if (model.getBlue_tick().equalsIgnoreCase("0")) {
                            imageview_blue_tick.setVisibility(View.GONE);
                        } else {
                            imageview_blue_tick.setVisibility(View.VISIBLE);
                        }
                    }
                }

                imgNotificationThumb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the notification's feed id so the player opens that post; the
                        // other arguments are the same for every row.
                        VideoPlayerCommonActivity.start(ctx, 0, "notification_video", model.getFeed_id(), null);
                        ctx.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                });
                txtNotificationDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The avatar tap below builds the same intent: sender id, sender name and
                        // an empty message extra.
                        Intent intent = new Intent(ctx, OtherUserProfileActivity.class);
                        intent.putExtra("user_id", model.getUser_id());
                        intent.putExtra("selecteduserName", model.getName());
                        intent.putExtra("message", "");
                        ctx.startActivity(intent);
                        ctx.overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);
                    }
                });

                txtNotificationDetail.setTypeface(null, Typeface.BOLD);
                txtNotificationDetail.setText(model.getName());

                txtNotificationActivity.setText(model.getMsg());

                // A feed id of "0" means the row has no post, so the follow label takes the
                // thumbnail's place. For example, feed_id "0" shows the label and hides the
                // thumbnail, while "17" does the reverse.
                if (model.getFeed_id().equals("0")) {
                    txtFollowUser.setVisibility(View.VISIBLE);
                    relNotificationFeedThumb.setVisibility(View.GONE);
                } else {
                    txtFollowUser.setVisibility(View.GONE);
                    relNotificationFeedThumb.setVisibility(View.VISIBLE);
                }

                // Only exactly "1" reads as following; "0", an empty string or any other value
                // shows "Follow".
                if (model.getFollowing().equals("1")) {
                    txtFollowUser.setText("Following");
                } else {
                    txtFollowUser.setText("Follow");
                }

                imgUserProfilePic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(ctx, OtherUserProfileActivity.class);
                        intent.putExtra("user_id", model.getUser_id());
                        intent.putExtra("selecteduserName", model.getName());
                        intent.putExtra("message", "");
                        ctx.startActivity(intent);
                        ctx.overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);
                    }
                });

                txtFollowUser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Checks run in order: first the stored "Verify" login flag, then the
                        // network. Either failure shows a toast and changes neither the flags nor
                        // the server.
                        if (global.getPrefBoolean("Verify", false)) {
                            if (global.isNetworkAvailable()) {
                                // Change Follow Text To Following And vice versa & Change Accrodingly Following From "0" To "1" & Vice VerSa
                                if (model.getFollowing().equalsIgnoreCase("1")) {
                                    // The label and flags change before the request is sent, so
                                    // the row responds at once.
                                    txtFollowUser.setText("Follow");
                                    model.setFollowing("0");
                                    if (mPostItems != null && mPostItems.size() > 0) {
                                        /* Update the following flag on every notification from the same user */
                                        for (int i = 0; i < mPostItems.size(); i++) {
                                            // Matches user ids ignoring case; the tapped model is
                                            // also in the list, so it is set again here. For
                                            // example, three rows from user "42" all become "0".
                                            if (model.getUser_id().equalsIgnoreCase(mPostItems.get(i).getUser_id())) {
                                                mPostItems.get(i).setFollowing("0");
                                                mPostItems.set(i, mPostItems.get(i));
                                                Log.e("Follow", "Changed Position: " + i);
                                            }
                                        }
                                    }
                                } else {
                                    // Mirrors the unfollow branch, setting "1" on the label and on
                                    // every row from the same user.
                                    txtFollowUser.setText("Following");
                                    model.setFollowing("1");

                                    if (mPostItems != null && mPostItems.size() > 0) {
                                        for (int i = 0; i < mPostItems.size(); i++) {
                                            if (model.getUser_id().equalsIgnoreCase(mPostItems.get(i).getUser_id())) {
                                                mPostItems.get(i).setFollowing("1");
                                                mPostItems.set(i, mPostItems.get(i));
                                                Log.e("Follow", "Changed Position: " + i);
                                            }
                                        }
                                    }

                                }
                                // Redraws before the request so all of that user's rows show the
                                // new label together. The request is asynchronous, and OnSuccess
                                // leaves the flags as set.
                                NoificationLoadMoreAdapter.this.notifyDataSetChanged();

                                // Call API
                                addFollowingUser(model, new API_CallBack() {
                                    @Override
                                    public void OnSuccess(String result) {

                                    }

                                    @Override
                                    public void OnFail(String result) {
                                        // The server did not take it: every row of this user shows
                                        // the state from before the tap again.
                                        String following = model.getFollowing().equals("1") ? "0" : "1";
                                        // model is one of these rows and was already flipped, so
                                        // its current value shows which way to undo. For example,
                                        // after Follow the flag is "1", and a failure sets every
                                        // matching row back to "0".
                                        for (NotificationListModel item : mPostItems) {
                                            if (model.getUser_id().equalsIgnoreCase(item.getUser_id())) {
                                                item.setFollowing(following);
                                            }
                                        }
                                        NoificationLoadMoreAdapter.this.notifyDataSetChanged();
                                        // Shows either the server's msg or the generic error
                                        // string from the error listener.
                                        global.showToast(result);
                                    }

                                    @Override
                                    public void ArrayData(List inboxList) {

                                    }

                                    @Override
                                    public void ArrayDataNext(List list) {

                                    }
                                });
                            } else {
                                global.showToast(ctx.getString(R.string.no_internet));
                            }
                        } else {
                            global.showToast(ctx.getString(R.string.please_login));
                        }
                    }
                });


            } catch (Exception e) {
                // An exception while binding is printed, and the row stays as far as binding got;
                // the bottom-space step below still runs because it sits outside the try.
                e.printStackTrace();
            }
            // Only the last position shows the space. Because addItems redraws every row, the
            // previous last row hides it when it is bound again.
            if (position == mPostItems.size() - 1) {
                bottomview.setVisibility(View.VISIBLE);
            } else {
                bottomview.setVisibility(View.GONE);
            }
        }

        /**
         * Nothing is released: the next bind replaces the listeners, and loading into the same
         * ImageView replaces Glide's earlier request.
         */
        @Override
        protected void clear() {

        }
    }

    /**
     * Sends the current user's id and the tapped notification's user id as form fields. OnSuccess
     * receives the server's "msg" when "status" is 1, OnFail any other status's "msg" or the
     * failure of the request; a body without those keys or one that is not JSON is printed and no
     * callback fires.
     */
    private void addFollowingUser(final NotificationListModel followDetails, final API_CallBack api_callBack) {
        // The endpoint is a fixed base joined to the path constant from RetroFitInstance, but the
        // request itself is sent with Volley.
        String addFollowUrl = "https://www.app-backend.example/api/v6/" + RetroFitInstance.ADD_FOLLOWING_USER;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, addFollowUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // msg is read before status, so a body lacking msg throws here even when
                    // status is present, and no callback runs.
                    JSONObject result = new JSONObject(response);
                    String msg = result.getString("msg");
                    // Only status 1 counts as success. Any other value, such as 0 or 2, goes to
                    // OnFail with the server's msg, and the adapter then reverts the flags.
                    int sucess = result.getInt("status");
                    if (sucess == 1) {
                        api_callBack.OnSuccess(msg);
                    } else {
                        api_callBack.OnFail(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors, timeouts and HTTP error codes all map to one generic message.
                // Volley delivers this on the main thread, so the callback can update views.
                api_callBack.OnFail(ctx.getString(R.string.something_went_wrong));
            }
        }) {

            @Override
            public Priority getPriority() {
                return Priority.NORMAL;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Volley calls getParams when it builds the body at send time, so the stored user
                // id is read then; following_user_id is the notification sender.
                params.put("user_id", global.getPrefString(AppConstant.USER_UNIQUE_ID));
                params.put("following_user_id", followDetails.getUser_id());
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                // The form-urlencoded type matches how Volley encodes getParams into a POST body.
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }


        };
        // Uses the application's shared queue; the listeners keep ctx and the callback reachable
        // until a response or error arrives.
        MSApplication.getInstance(ctx).getRequestQueue().add(stringRequest);
    }
}
