/*
 * Shows a paged list of showcase users, each row with an avatar, name, video and follower counts,
 * a verified badge and a follow toggle. The rows come from mPostItems, which LoadMoreAdapter
 * holds; the adapter starts with an empty list. Tapping the toggle first requires the stored
 * "Verify" flag and a network connection. It then flips the row's following flag and label in
 * place, redraws the list, and posts the change to the server. Tapping anywhere else on the row
 * opens OtherUserProfileActivity for that user.
 */
package com.evnetia.shortvideo.showcase.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evnetia.shortvideo.activity.OtherUserProfileActivity;
import com.evnetia.shortvideo.apputils.AppConstant;
import com.evnetia.shortvideo.apputils.Global;
import com.evnetia.shortvideo.retrofit.RetroFitInstance;
import com.evnetia.shortvideo.showcase.model.ShowcaseUserModel;
import com.evnetia.shortvideo.videomaker.MSApplication;
import com.evnetia.shortvideo.videomaker.R;
import com.evnetia.shortvideo.widget.BaseViewHolder;
import com.evnetia.shortvideo.widget.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowCasePopularUserListAdapter extends LoadMoreAdapter<ShowcaseUserModel> {

    private Activity context;
    private OnItemClickListener mOnItemClickListener;
    private Global global;

    /**
     * Starts with an empty list, so rows appear only once LoadMoreAdapter has been given items;
     * the Global instance built here serves all later preference, network and toast calls.
     */
    public ShowCasePopularUserListAdapter(Activity context) {
        super(new ArrayList<>());
        this.context = context;
        global = new Global(context);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    protected BaseViewHolder createItemHolder(ViewGroup parent) {
        return new ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.row_showcase_users, parent, false));
    }

    /**
     * Reads straight from the backing list, so a position outside 0..size-1 throws
     * IndexOutOfBoundsException.
     */
    ShowcaseUserModel getItem(int position) {
        return mPostItems.get(position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view, int type, List<ShowcaseUserModel> items);
    }

    /**
     * Holds the row views for one user; it is created once and then bound again for other
     * positions as the list scrolls.
     */
    public class ViewHolder extends BaseViewHolder {

        ImageView imageview_blue_tick, imgUserProfilePic;
        TextView txtTrendingUserName, txtTrendingUserTotalVideo, txtTrendingUserTotalFollower, txtFollowUser;
        LinearLayout lvShowcaseUserRoot;

        public ViewHolder(View itemView) {
            super(itemView);
            imageview_blue_tick = itemView.findViewById(R.id.imageview_blue_tick);
            imgUserProfilePic = itemView.findViewById(R.id.imgUserProfilePic);
            txtTrendingUserName = itemView.findViewById(R.id.txtTrendingUserName);
            lvShowcaseUserRoot = itemView.findViewById(R.id.lvShowcaseUserRoot);
            txtTrendingUserTotalVideo = itemView.findViewById(R.id.txtTrendingUserTotalVideo);
            txtTrendingUserTotalFollower = itemView.findViewById(R.id.txtTrendingUserTotalFollower);
            txtFollowUser = itemView.findViewById(R.id.txtFollowUser);

            // The font is read from assets each time a holder is constructed, not on each bind, so
            // its cost grows with the number of holders the list creates.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/CalibriRegular.ttf");
            txtTrendingUserName.setTypeface(typeface, Typeface.BOLD);
        }

        @Override
        protected void clear() {
        }

        @Override
        public void onBind(int position) {
            super.onBind(position);

            // userModel and position are final so the click listeners below can capture them; each
            // bind replaces the listeners with ones for the new row.
            final ShowcaseUserModel userModel = mPostItems.get(position);

            try {
                // With no profile URL, no load is started and the image view keeps whatever it
                // last showed.
                if (userModel.getProfile() != null && !userModel.getProfile().isEmpty()) {
                    Glide.with(context)
                            .load(userModel.getProfile())
                            .apply(new RequestOptions().placeholder(R.drawable.ic_app_placeholder).error(R.drawable.ic_app_placeholder))
                            .into(imgUserProfilePic);
                }

                txtTrendingUserName.setText(userModel.getName());
                txtTrendingUserTotalVideo.setText(userModel.getTotal_feed() +" Video");
                txtTrendingUserTotalFollower.setText(userModel.getTotal_following() +" Followers");

                // Any non-empty value other than "0" shows the badge. A null or empty value leaves
                // the badge's visibility as the last bind set it.
                if (userModel.getBlue_tick() != null && !TextUtils.isEmpty(userModel.getBlue_tick())) {
                    if (userModel.getBlue_tick().equalsIgnoreCase("0")) {
                        imageview_blue_tick.setVisibility(View.GONE);
                    } else {
                        imageview_blue_tick.setVisibility(View.VISIBLE);
                    }
                }

                // getFollowing() has no null check, so a null flag throws here. The catch below
                // swallows it, and neither click listener gets attached for that row.
                if (userModel.getFollowing().equalsIgnoreCase("0")) {
                    txtFollowUser.setText("Follow");
                } else {
                    txtFollowUser.setText("Following");
                }

                txtFollowUser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The "Verify" preference defaults to false, so a user with no stored flag
                        // only sees the login toast and no request is made.
                        if (global.getPrefBoolean("Verify", false)) {
                            if (global.isNetworkAvailable()) {
                                // The current state is read from the button's label, compared
                                // against the follow string resource. Any label that differs from
                                // that resource counts as "following" and is switched back to
                                // follow.
                                if (txtFollowUser.getText().equals(context.getString(R.string.follow))) {
                                    txtFollowUser.setText(context.getString(R.string.following));
                                    userModel.setFollowing("1");
                                    // The same model object is written back at the captured
                                    // position, so the list entry and the label stay in step
                                    // before the redraw.
                                    mPostItems.set(position, userModel);
                                } else {
                                    txtFollowUser.setText(context.getString(R.string.follow));
                                    userModel.setFollowing("0");
                                    mPostItems.set(position, userModel);
                                }
                                // The local state changes before the server call and is not rolled
                                // back if the request fails.
                                notifyDataSetChanged();
                                addFollowingUser(userModel);
                            } else {
                                global.showToast(context.getString(R.string.no_internet));
                            }
                        } else {
                            global.showToast(context.getString(R.string.please_login));
                        }
                    }
                });
                lvShowcaseUserRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, OtherUserProfileActivity.class);
                        intent.putExtra("user_id", userModel.getUser_id());
                        intent.putExtra("selecteduserName", userModel.getName());
                        context.startActivity(intent);
                        context.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a form-encoded POST of the stored user id and the target user's id and queues it on
     * the application's shared Volley queue. Follow and unfollow send identical parameters, since
     * no follow state is included.
     */
    private void addFollowingUser(final ShowcaseUserModel userModel) {
        StringRequest request = new StringRequest(Request.Method.POST, "https://www.videoapp.example/api/v6/" + RetroFitInstance.ADD_FOLLOWING_USER, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    final String msg = object.getString("msg");
                    final int status = object.getInt("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The caller's id comes from the preference stored under
                // AppConstant.USER_UNIQUE_ID, not from the row model.
                params.put("user_id",  global.getPrefString(AppConstant.USER_UNIQUE_ID));
                params.put("following_user_id",userModel.getUser_id());
                return params;
            }

            @Override
            public Priority getPriority() {
                return Priority.NORMAL;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // This Content-Type matches how Volley encodes the map from getParams() into the
                // request body.
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        MSApplication.getInstance(context).getRequestQueue().add(request);
    }
}
