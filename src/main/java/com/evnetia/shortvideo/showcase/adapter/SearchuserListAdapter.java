/*
 * Lists user search results, each row showing avatar, name, a follower-count label, a
 * Follow/Following label and an optional blue tick. Tapping the row opens OtherUserProfileActivity
 * for that user. Tapping the follow label needs the "Verify" preference and a network connection,
 * and only then sends a form POST through the app's Volley queue. When the reply has status 1, the
 * handler shows the server message, flips the shared model's following flag in place and redraws
 * every row. A user who is not verified or is offline gets a toast instead of a request.
 */
package com.evnetia.shortvideo.showcase.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evnetia.shortvideo.activity.OtherUserProfileActivity;
import com.evnetia.shortvideo.apputils.AppConstant;
import com.evnetia.shortvideo.apputils.Global;
import com.evnetia.shortvideo.retrofit.RetroFitInstance;
import com.evnetia.shortvideo.showcase.model.SearchUserModel;
import com.evnetia.shortvideo.videomaker.MSApplication;
import com.evnetia.shortvideo.videomaker.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchuserListAdapter extends RecyclerView.Adapter<SearchuserListAdapter.ViewHolder> {
    /**
     * Replaced by the constructor argument, so the caller's list and its model objects are shared,
     * and follow responses change them in place.
     */
    private ArrayList<SearchUserModel> items = new ArrayList<>();
    private Activity ctx;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Supplies the preference reads, the network check and the toasts used by the click handlers
     * and the request.
     */
    Global global;


    public interface OnItemClickListener {
        void onItemClick(int position, View v, int flag);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public SearchuserListAdapter(Activity act,ArrayList<SearchUserModel> items) {
        this.ctx = act;
        this.items = items;
        this.global=new Global(act);
    }

    @Override
    public SearchuserListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_follower_following_list, parent, false);
        return new SearchuserListAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SearchuserListAdapter.ViewHolder holder, int position) {
        // Read outside the try, so a bad position throws, while errors during binding below are
        // only printed.
        final SearchUserModel user =items.get(position);
        try {
            // With a non-empty profile URL the avatar loads as a center-cropped bitmap. With an
            // empty one, the placeholder drawable itself is loaded as the image.
            if (!user.getProfile().isEmpty()) {
                Glide.with(ctx).asBitmap()
                        .load(user.getProfile())
                        .apply(new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .placeholder(ctx.getResources().getDrawable(R.drawable.ic_app_placeholder)))
                        .centerCrop()
                        .into(holder.imgUserThumb);

            } else {
                Glide.with(ctx)
                        .load(R.drawable.ic_app_placeholder)
                        .apply(new RequestOptions().placeholder(R.drawable.ic_app_placeholder)
                                .error(R.drawable.ic_app_placeholder))
                        .into(holder.imgUserThumb);
            }

            holder.txtUserName.setText(""+user.getName());
            holder.txtTotalFollower.setText(user.getTotal_following()+" Follower");

            // Only the exact string "1" counts as following. Any other value, for example "0",
            // shows "Follow".
            if (user.getFollowing().equals("1")) {
                holder.txtFollowUser.setText("Following");
            }else {
                holder.txtFollowUser.setText("Follow");
            }

            // Visibility changes only for a non-empty value: "0" hides the tick and anything else
            // shows it. A null or empty value leaves the visibility from the layout or from an
            // earlier bind of this holder.
            if (user.getBlue_tick() != null && !TextUtils.isEmpty(user.getBlue_tick())) {
                if (user.getBlue_tick().equals("0")) {
                    holder.imageview_blue_tick.setVisibility(View.GONE);
                } else {
                    holder.imageview_blue_tick.setVisibility(View.VISIBLE);
                }
            }

            // Passes the user's id and name as extras "user_id" and "selecteduserName".
            holder.lvUserProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(ctx, OtherUserProfileActivity.class);
                    intent.putExtra("user_id",user.getUser_id());
                    intent.putExtra("selecteduserName",user.getName());
                    ctx.startActivity(intent);
                    ctx.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            });

            holder.txtFollowUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The "Verify" preference defaults to false, so without it the user is asked
                    // to log in and no request is made.
                    if (global.getPrefBoolean("Verify",false)) { // check user verified or not
                        if (global.isNetworkAvailable()) {

                            // This sets the label from the state before the request. The label
                            // changes only after the response handler flips the flag and redraws.
                            if (user.getFollowing().equals("1")) {
                                holder.txtFollowUser.setText("Following");
                            }else {
                                holder.txtFollowUser.setText("Follow");
                            }
                            addFollowingUser(user);

                        } else {
                            global.showToast(ctx.getString(R.string.no_internet));
                        }
                    } else {
                        global.showToast(ctx.getString(R.string.please_login));
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtUserName, txtTotalFollower,txtFollowUser;
        CircleImageView imgUserThumb;
        ImageView imageview_blue_tick;
        LinearLayout lvUserProfile;

        public ViewHolder(View itemView) {
            super(itemView);
            this.imgUserThumb=itemView.findViewById(R.id.imgUserThumb);
            this.imageview_blue_tick=itemView.findViewById(R.id.imageview_blue_tick);

            this.txtUserName=itemView.findViewById(R.id.txtUserName);
            this.txtTotalFollower=itemView.findViewById(R.id.txtTotalFollower);
            this.txtFollowUser=itemView.findViewById(R.id.txtFollowUser);
            this.lvUserProfile=itemView.findViewById(R.id.lvUserProfile);

        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Sends the same request whether the user is already followed or not. The local state flips
     * only after a status 1 reply. Each call uses the captured model, so concurrent taps on the
     * same row each flip it once when their replies arrive.
     */
    private void addFollowingUser(final  SearchUserModel userModel) {
        MSApplication.getInstance(ctx).getRequestQueue().add(new StringRequest(
                StringRequest.Method.POST, "https://www.videoapp.example/api/v6/" + RetroFitInstance.ADD_FOLLOWING_USER,
                new Response.Listener<String>() {
                    public void onResponse(String response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A reply without "msg" throws before status is checked. The catch
                            // then prints it and the model is left unchanged.
                            String msg = jsonObject.getString("msg");
                            // Any status other than 1 changes nothing and shows no message.
                            if (jsonObject.getInt("status") == 1) {

                                global.showToast(msg);
                                // Compares ignoring case: "0" becomes "1", and any other value,
                                // for example "1", becomes "0".
                                if (userModel.getFollowing().equalsIgnoreCase("0")) {
                                    userModel.setFollowing("1");
                                }else{
                                    userModel.setFollowing("0");
                                }
                                // Rebinds all rows, so this row's label reads the flipped flag
                                // from the shared model.
                                notifyDataSetChanged();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    // Network or server errors leave the model and the label as they were.
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                }) {
            // Volley form-encodes these pairs into the POST body. The caller id comes from
            // preferences and the target id from the captured model.
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                params.put("user_id", global.getPrefString(AppConstant.USER_UNIQUE_ID));
                params.put("following_user_id", userModel.getUser_id());
                return params;
            }

            @Override
            public Priority getPriority() {
                return Request.Priority.NORMAL;
            }

            // Declares the body as form-encoded, matching how the parameters above are encoded.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }



        });
    }
}
