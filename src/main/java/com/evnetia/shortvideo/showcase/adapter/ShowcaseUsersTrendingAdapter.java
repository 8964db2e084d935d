/*
 * Shows one row per ShowcaseUserRootModel category. Each row holds the category name, a horizontal
 * nested list of that category's users drawn by a fresh ShowcaseUsersAdapter, and a more link.
 * When a nested follow label is tapped (click type 1), this adapter checks the "Verify" preference
 * and network availability again. It then posts a form request to the add-following endpoint
 * through the application's Volley queue. The more link opens ShowCasePopularUserListActivity with
 * the category id and name, and only the last row shows the bottom spacer.
 */
package com.evnetia.shortvideo.showcase.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.evnetia.shortvideo.apputils.AppConstant;
import com.evnetia.shortvideo.apputils.Global;
import com.evnetia.shortvideo.retrofit.RetroFitInstance;
import com.evnetia.shortvideo.showcase.activity.ShowCasePopularUserListActivity;
import com.evnetia.shortvideo.showcase.model.ShowcaseUserModel;
import com.evnetia.shortvideo.showcase.model.ShowcaseUserRootModel;
import com.evnetia.shortvideo.videomaker.MSApplication;
import com.evnetia.shortvideo.videomaker.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowcaseUsersTrendingAdapter extends RecyclerView.Adapter<ShowcaseUsersTrendingAdapter.ViewHolder> {

    /**
     * Replaced by the caller's list in the constructor and read directly for counts and the
     * last-row check.
     */
    private List<ShowcaseUserRootModel> items = new ArrayList<>();
    private Activity ctx;
    private OnItemClickListener mOnItemClickListener;
    private Global global;


    public interface OnItemClickListener {
        void onItemClick(int position, View v, int clickType);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds Global from the activity for preference reads, network checks and toasts in the
     * nested click handler.
     */
    public ShowcaseUsersTrendingAdapter(Activity ctx, List<ShowcaseUserRootModel> items) {
        this.ctx = ctx;
        this.items = items;
        global = new Global(ctx);
    }

    public void setOnItemClickListener(final ShowcaseUsersTrendingAdapter.OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_showcase_trending_users, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final ShowcaseUserRootModel item = items.get(position);

        try {

            holder.txtHashtagName.setText(item.getCategory_name());

            // A new nested adapter is created on every bind and replaces the one a recycled row
            // held before. It shares the category's user list, so its follow toggles update
            // item.getUser_data() directly.
            final ShowcaseUsersAdapter mUsersAdapter = new ShowcaseUsersAdapter(ctx, item.getUser_data());
            holder.rvShowcaseHashtagImages.setAdapter(mUsersAdapter);

            mUsersAdapter.setOnItemClickListener(new ShowcaseUsersAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int pos, View v, int clickType) {
                    // Only click type 1, the follow label, is handled. ShowcaseUsersAdapter calls
                    // this before it flips its own label, so the request and the local toggle
                    // happen on the same tap.
                    if (clickType == 1) {
                        if (global.getPrefBoolean("Verify", false)) {
                            // pos comes from the nested holder's adapter position and indexes the
                            // same user list the nested adapter shows.
                            ShowcaseUserModel userModel = item.getUser_data().get(pos);
                            if (global.isNetworkAvailable()) {
                                // Follow and unfollow taps send the same request. The body carries
                                // only the two user ids and no follow state.
                                addFollowingUser(userModel, mUsersAdapter);
                            } else {
                                global.showToast(ctx.getString(R.string.no_internet));
                            }
                        } else {
                            global.showToast(ctx.getString(R.string.please_login));
                        }
                    }
                }
            });

            holder.txtHashTagMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ctx, ShowCasePopularUserListActivity.class);
                    intent.putExtra("from", "showcase_user");
                    // Appending "" turns the showcase id into the string extra the list screen
                    // receives.
                    intent.putExtra("get_id", item.getShowcase_id() + "");
                    intent.putExtra("get_hashtag", item.getCategory_name());
                    ctx.startActivity(intent);
                    ctx.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Kept in its own try so the spacer visibility is still set when the block above fails.
        try {
            // With four categories, only position 3 shows the spacer, and positions 0 to 2 hide
            // it.
            if (position == items.size() - 1) {
                holder.view_bottom.setVisibility(View.VISIBLE);
            } else {
                holder.view_bottom.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Sets the horizontal layout manager and turns off nested scrolling once per holder. This
     * happens before onBindViewHolder attaches any nested adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtHashtagName, txtHashtagNameCount, txtHashTagMore;
        View view_bottom;
        RecyclerView rvShowcaseHashtagImages;

        public ViewHolder(View convertView) {

            super(convertView);
            txtHashtagName = convertView.findViewById(R.id.txtHashtagName);
            view_bottom = convertView.findViewById(R.id.view_bottom);
            // The bold font is loaded from assets for each holder and applied only to the category
            // name.
            Typeface typeface = Typeface.createFromAsset(ctx.getAssets(), "fonts/CalibriRegular.ttf");
            txtHashtagName.setTypeface(typeface, Typeface.BOLD);
            txtHashtagNameCount = convertView.findViewById(R.id.txtHashtagNameCount);
            txtHashTagMore = convertView.findViewById(R.id.txtHashTagMore);
            rvShowcaseHashtagImages = convertView.findViewById(R.id.rvShowcaseHashtagImages);

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(ctx,
                    RecyclerView.HORIZONTAL, false);
            rvShowcaseHashtagImages.setLayoutManager(mLayoutManager);
            rvShowcaseHashtagImages.setNestedScrollingEnabled(false);
        }
    }


    /**
     * Posts the follow request for userModel on behalf of the user whose id is stored under
     * USER_UNIQUE_ID. The response is parsed for msg and status. A JSON parse failure is printed,
     * and a network error reaches an empty listener, so nothing on screen changes either way.
     */
    private void addFollowingUser(ShowcaseUserModel userModel, ShowcaseUsersAdapter adapter) {

        // The request URL is a fixed API base joined with the ADD_FOLLOWING_USER path from
        // RetroFitInstance.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.videoapp.example/api/v6/" + RetroFitInstance.ADD_FOLLOWING_USER, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.getString("msg");
                    int status = jsonObject.getInt("status");
                } catch (JSONException je) {
                    je.printStackTrace();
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
                params.put("user_id", global.getPrefString(AppConstant.USER_UNIQUE_ID));
                // The followed user's id comes from the model captured at tap time.
                params.put("following_user_id", userModel.getUser_id());
                return params;
            }

            @Override
            public Request.Priority getPriority() {
                return Request.Priority.NORMAL;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Declares the form encoding that matches the parameters returned by getParams.
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        // The request runs on the application-wide queue obtained from MSApplication, not on a
        // queue owned by this adapter.
        MSApplication.getInstance(ctx).getRequestQueue().add(stringRequest);
    }

}
