/*
 * Binds ShowcaseUserModel entries to RecyclerView rows that show a profile picture, a name, video
 * and follower counts, a verified badge and a follow label. A tap on the follow label works only
 * when the "Verify" preference is true. It first reports the click to the listener with type 1,
 * then flips the label and the model's following flag between "1" and "0", and redraws every row.
 * Otherwise the tap shows a login toast. Tapping the row root opens OtherUserProfileActivity for
 * that user. The list is the caller's own object, so these flag changes are visible to the caller.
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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evnetia.shortvideo.activity.OtherUserProfileActivity;
import com.evnetia.shortvideo.apputils.Global;
import com.evnetia.shortvideo.showcase.model.ShowcaseUserModel;
import com.evnetia.shortvideo.videomaker.R;

import java.util.ArrayList;
import java.util.List;

public class ShowcaseUsersAdapter extends RecyclerView.Adapter<ShowcaseUsersAdapter.ViewHolder> {

    private List<ShowcaseUserModel> items = new ArrayList<>();
    private Activity ctx;
    private OnItemClickListener mOnItemClickListener;
    private Global global;


    public interface OnItemClickListener {
        void onItemClick(int position, View v, int clickType);
    }

    /**
     * Ids equal positions, so a row's id changes whenever entries shift.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public ShowcaseUsersAdapter(Activity ctx, List<ShowcaseUserModel> items) {
        this.ctx = ctx;
        this.items = items;
        // Supplies the preference lookup and the toasts used by the click handlers below.
        global = new Global(ctx);
    }

    public void setOnItemClickListener(final ShowcaseUsersAdapter.OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_showcase_users, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Fetched outside the try, so an out-of-range position throws instead of being swallowed.
        final ShowcaseUserModel item = items.get(position);

        try {
            // The picture is loaded only when the profile string is non-null and non-empty.
            // Otherwise the image view is left untouched and keeps whatever it showed last.
            if (item.getProfile() != null) {
                if (!item.getProfile().isEmpty()) {
                    // The app placeholder shows while loading and also replaces an image that
                    // fails to load.
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.drawable.ic_app_placeholder)
                            .error(R.drawable.ic_app_placeholder);

                    Glide.with(ctx)
                            .load(item.getProfile())
                            .apply(options)
                            .into(holder.imgUserProfilePic);
                }
            }

            holder.txtTrendingUserName.setText(item.getName());
            // Counts are joined to a fixed word. For example, total_feed 12 gives "12 Video", and
            // total_following 40 gives "40 Followers".
            holder.txtTrendingUserTotalVideo.setText(item.getTotal_feed() + " " + "Video");
            holder.txtTrendingUserTotalFollower.setText(item.getTotal_following() + " " + "Followers");
            // Null or empty blue_tick leaves the badge visibility as it was. "0" hides the badge,
            // and any other value, such as "1", shows it.
            if (!(item.getBlue_tick() == null || TextUtils.isEmpty(item.getBlue_tick()))) {

                if (item.getBlue_tick().equalsIgnoreCase("0")) {
                    holder.imageview_blue_tick.setVisibility(View.GONE);
                } else {
                    holder.imageview_blue_tick.setVisibility(View.VISIBLE);
                }
            }

            // A null following value throws here. The catch then skips setting both click handlers
            // for this row.
            if (item.getFollowing().equalsIgnoreCase("0")) {
                holder.txtFollowUser.setText("Follow");
            } else {
                holder.txtFollowUser.setText("Following");
            }

            holder.txtFollowUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (global.getPrefBoolean("Verify", false)) {
                        if (mOnItemClickListener != null) {
                            // The listener gets the holder's current adapter position rather than
                            // the position captured at bind time.
                            mOnItemClickListener.onItemClick(holder.getAdapterPosition(), v, 1);
                        }

                        // The direction comes from the label currently shown. If it equals the
                        // follow string, it becomes following and the flag becomes "1"; any other
                        // label goes back to follow with "0".
                        if (holder.txtFollowUser.getText().equals(ctx.getString(R.string.follow))) {
                            holder.txtFollowUser.setText(ctx.getString(R.string.following));
                            item.setFollowing("1");
                            items.set(position, item);
                        } else {
                            holder.txtFollowUser.setText(ctx.getString(R.string.follow));
                            item.setFollowing("0");
                            items.set(position, item);
                        }

                        // Rebinds every row, so each label is redrawn from the model flag just
                        // written.
                        notifyDataSetChanged();
                    } else {
                        global.showToast(ctx.getString(R.string.please_login));
                    }
                }
            });


            holder.lvShowcaseUserRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The profile screen receives the user id and display name as extras. The
                    // slide transition is applied right after the activity starts.
                    Intent intent = new Intent(ctx, OtherUserProfileActivity.class);
                    intent.putExtra("user_id", item.getUser_id());
                    intent.putExtra("selecteduserName", item.getName());
                    ctx.startActivity(intent);
                    ctx.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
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


    /**
     * Inner (non-static) so it can reach ctx for assets when building the font.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageview_blue_tick,imgUserProfilePic;
        TextView txtTrendingUserName, txtTrendingUserTotalVideo, txtTrendingUserTotalFollower, txtFollowUser;
        LinearLayout lvShowcaseUserRoot;

        public ViewHolder(View convertView) {

            super(convertView);

            imageview_blue_tick = convertView.findViewById(R.id.imageview_blue_tick);
            imgUserProfilePic = convertView.findViewById(R.id.imgUserProfilePic);
            txtTrendingUserName = convertView.findViewById(R.id.txtTrendingUserName);
            lvShowcaseUserRoot = convertView.findViewById(R.id.lvShowcaseUserRoot);
            txtTrendingUserTotalVideo = convertView.findViewById(R.id.txtTrendingUserTotalVideo);
            txtTrendingUserTotalFollower = convertView.findViewById(R.id.txtTrendingUserTotalFollower);
            txtFollowUser = convertView.findViewById(R.id.txtFollowUser);

            // The font is loaded from assets again for each holder created, and it is applied only
            // to the name.
            Typeface typeface = Typeface.createFromAsset(ctx.getAssets(), "fonts/CalibriRegular.ttf");

            txtTrendingUserName.setTypeface(typeface, Typeface.BOLD);
        }
    }
}
