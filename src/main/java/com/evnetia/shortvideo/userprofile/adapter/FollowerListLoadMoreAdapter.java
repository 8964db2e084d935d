/*
 * Binds each FollowerFollowingListModel in the inherited mPostItems list to a row showing avatar,
 * name, follower count and an optional verified tick, and handles two kinds of tap. A tap on the
 * profile area goes to the registered OnItemClickListener. A tap on the follow label sends a form
 * POST through Volley, and the response handler edits the model and asks RecyclerView to redraw
 * only that row, so the label changes only after the server answers with status 1. Rows whose
 * user_id equals the id read through global.getPrefString(USER_UNIQUE_ID) get no follow label.
 */
package com.evnetia.shortvideo.userprofile.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evnetia.shortvideo.apputils.AppConstant;
import com.evnetia.shortvideo.apputils.Global;
import com.evnetia.shortvideo.retrofit.RetroFitInstance;
import com.evnetia.shortvideo.userprofile.model.FollowerFollowingListModel;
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
 * Followers of a profile (or the users it follows). A tap on the row reports type 1; the Follow button toggles following
 * that user through following_add.php and flips the label once the server confirms.
 */
public class FollowerListLoadMoreAdapter extends LoadMoreAdapter<FollowerFollowingListModel> {
    /**
     * Used for Glide loads, string lookups and reaching the application's request queue; the
     * adapter keeps it for its whole life.
     */
    private Activity activity;
    /**
     * Built from the activity in the constructor; reads the signed-in user's id and flags and
     * shows toasts.
     */
    private Global global;
    /**
     * Stays null until setOnItemClickListener is called; profile-area taps are dropped while it is
     * null.
     */
    private OnItemClickListener mOnItemClickListener;

    public FollowerListLoadMoreAdapter(Activity activity, List<FollowerFollowingListModel> postItems) {
        super(postItems);
        this.activity = activity;
        this.global = new Global(activity);
    }

    public interface OnItemClickListener {
        /**
         * type is always 1 from this adapter, and list is the adapter's own mPostItems reference,
         * passed as is.
         */
        void onItemClick(int position, View view, int type, List<FollowerFollowingListModel> list);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected BaseViewHolder createItemHolder(ViewGroup parent) {
        // attachToRoot is false so RecyclerView, not the inflater, adds the row to the parent.
        return new ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.row_follower_following_list, parent, false));
    }

    /**
     * following_add.php is a toggle: the same call follows and unfollows.
     */
    private void toggleFollow(final FollowerFollowingListModel model) {
        // The signed-in user's id and the row's user_id are the only form fields, so the server
        // decides whether this follows or unfollows; the local flag is inverted only when it
        // reports status 1.
        StringRequest strRequest = new StringRequest(Request.Method.POST, "https://www.videoapp.example/api/v6/" + RetroFitInstance.ADD_FOLLOWING_USER,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("status") == 1) {
                                // Inverts the flag locally: "1" becomes "0", and any other value,
                                // such as "0" or "", becomes "1".
                                model.setFollowing("1".equals(model.getFollowing()) ? "0" : "1");
                                // Looks the model up again instead of using the bind position,
                                // because rows can move or go away while the request is pending;
                                // -1 means it is no longer listed and nothing is redrawn.
                                int position = mPostItems.indexOf(model);
                                if (position != -1) {
                                    notifyItemChanged(position);
                                }
                            } else if (!jsonObject.isNull("msg")) {
                                global.showToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON or lacks an integer status is only logged,
                            // and the row keeps its old label.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network or HTTP errors show a generic toast and leave the model unchanged.
                global.showToast(activity.getString(R.string.something_went_wrong));
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", global.getPrefString(AppConstant.USER_UNIQUE_ID));
                params.put("following_user_id", model.getUser_id());
                return params;
            }

            @Override
            public Priority getPriority() {
                return Priority.NORMAL;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // Declares the form-encoded body that Volley builds from getParams.
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        // Volley delivers the response on the main thread, which is why the listener above can
        // notify the adapter directly.
        MSApplication.getInstance(activity).getRequestQueue().add(strRequest);
    }

    public class ViewHolder extends BaseViewHolder {
        CircleImageView imgUserThumb;
        ImageView imageview_blue_tick;
        TextView txtUserName, txtTotalFollower, txtFollowUser;
        LinearLayout lvUserProfile;

        ViewHolder(View itemView) {
            super(itemView);
            imgUserThumb = itemView.findViewById(R.id.imgUserThumb);
            imageview_blue_tick = itemView.findViewById(R.id.imageview_blue_tick);
            txtUserName = itemView.findViewById(R.id.txtUserName);
            txtTotalFollower = itemView.findViewById(R.id.txtTotalFollower);
            txtFollowUser = itemView.findViewById(R.id.txtFollowUser);
            lvUserProfile = itemView.findViewById(R.id.lvUserProfile);
        }

        @Override
        public void onBind(int position) {
            super.onBind(position);
            // final so the click listeners below capture the model bound now.
            final FollowerFollowingListModel model = mPostItems.get(position);
            Glide.with(activity).load(model.getProfile())
                    .apply(new RequestOptions().placeholder(R.drawable.ic_app_placeholder)
                            .error(R.drawable.ic_app_placeholder))
                    .into(imgUserThumb);
            txtUserName.setText(model.getName());
            // For example, total_followers "12" shows as "12", a space, then the localized
            // followers word.
            txtTotalFollower.setText(model.getTotal_followers() + " " + activity.getString(R.string.followers));
            // The tick is hidden for "0" or an empty value; any other value shows it.
            imageview_blue_tick.setVisibility("0".equals(model.getBlue_tick()) || model.getBlue_tick().isEmpty()
                    ? View.GONE : View.VISIBLE);

            lvUserProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, so the listener gets the row's current
                    // place; NO_POSITION means the row is being removed or not yet laid out, and
                    // the tap is ignored.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION && mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(getAdapterPosition(), view, 1, mPostItems);
                    }
                }
            });

            // No follow button on the signed-in user's own row.
            if (model.getUser_id().equals(global.getPrefString(AppConstant.USER_UNIQUE_ID))) {
                txtFollowUser.setVisibility(View.GONE);
                return;
            }
            txtFollowUser.setVisibility(View.VISIBLE);
            // "1" shows the Following label; any other value, including "0", shows Follow.
            txtFollowUser.setText("1".equals(model.getFollowing()) ? R.string.following : R.string.follow);
            txtFollowUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Not being signed in (the Verify flag false) is checked before the network,
                    // so only one toast appears; the request goes out only when both checks pass.
                    if (!global.getPrefBoolean("Verify", false)) {
                        global.showToast(activity.getString(R.string.please_login));
                    } else if (!global.isNetworkAvailable()) {
                        global.showToast(activity.getString(R.string.no_internet));
                    } else {
                        toggleFollow(model);
                    }
                }
            });
        }

        @Override
        protected void clear() {
            // Empties the texts and drops the follow listener so a recycled holder cannot toggle
            // its previous model; the profile-area listener is replaced on every bind instead.
            txtUserName.setText("");
            txtTotalFollower.setText("");
            txtFollowUser.setOnClickListener(null);
        }
    }
}
