/*
 * Lists chat threads, one row per ChatUserListModel, on top of LoadMoreAdapter, which holds the
 * items in mPostItems. createItemHolder inflates row_chat_list for each item row. Each
 * ViewHolder's onBind then fills in the avatar, name, last message, date, unread badge and
 * verified tick from the item at its position. Tapping the avatar opens OtherUserProfileActivity
 * for that user, and tapping the details area reports the row to the listener set through
 * setOnItemClickListener. addItems appends a page and redraws the whole list.
 */
package com.evnetia.shortvideo.inbox.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evnetia.shortvideo.activity.OtherUserProfileActivity;
import com.evnetia.shortvideo.apputils.Global;
import com.evnetia.shortvideo.inbox.model.ChatUserListModel;
import com.evnetia.shortvideo.videomaker.R;
import com.evnetia.shortvideo.widget.BaseViewHolder;
import com.evnetia.shortvideo.widget.LoadMoreAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ChatUserLoadMoreAdapter extends LoadMoreAdapter<ChatUserListModel> {
    private Activity ctx;
    private Global global;

    /**
     * The activity is kept for Glide requests, for starting the profile screen and for its
     * transition animation.
     */
    public ChatUserLoadMoreAdapter(Activity ctx, List<ChatUserListModel> postItems) {
        super(postItems);
        this.ctx = ctx;
        global = new Global(ctx);
    }

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        public void onItemClick(int position, View view, int type);

    }

    /**
     * The listener is read only when a row is clicked, so it may be set before or after rows are
     * bound.
     */
    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    @Override
    protected BaseViewHolder createItemHolder(ViewGroup parent) {
        return new ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.row_chat_list, parent, false));
    }

    @Override
    public void addItems(List<ChatUserListModel> postItems) {
        // New items go after the existing ones, and notifyDataSetChanged rebinds every row. With
        // 10 items plus 10 more, row 9 hides its bottom view and row 19 now shows it.
        mPostItems.addAll(postItems);
        notifyDataSetChanged();
    }

    /**
     * Package-private lookup straight into the base class's item list, by position.
     */
    ChatUserListModel getItem(int position) {
        return mPostItems.get(position);
    }


    public class ViewHolder extends BaseViewHolder {

        CircleImageView imgUserProfilePic;
        TextView txtUserName, txtUserDescription, txtToalVideo, txtMessageCount;
        RelativeLayout lvChatDetails;
        ImageView imgNotificationThumb, imageview_blue_tick;
        View bottomview;

        public ViewHolder(View itemView) {
            super(itemView);
            imgUserProfilePic = itemView.findViewById(R.id.imgUserProfilePic);
            imgNotificationThumb = itemView.findViewById(R.id.imgNotificationThumb);
            imageview_blue_tick = itemView.findViewById(R.id.imageview_blue_tick);
            txtUserName = itemView.findViewById(R.id.txtUserName);
            txtToalVideo = itemView.findViewById(R.id.txtToalVideo);
            txtMessageCount = itemView.findViewById(R.id.txtMessageCount);
            txtUserDescription = itemView.findViewById(R.id.txtUserDescription);
            lvChatDetails = itemView.findViewById(R.id.lvChatDetails);
            bottomview = itemView.findViewById(R.id.bottomview);
        }

        @Override
        public void onBind(int position) {
            // The base class's onBind runs first, before any field of the row is filled.
            super.onBind(position);
            final ChatUserListModel item = mPostItems.get(position);

            try {
                if (item.getProfile() != null && !item.getProfile().isEmpty()) {
                    Glide.with(ctx)
                            .load(item.getProfile())
                            .apply(new RequestOptions().placeholder(R.drawable.ic_app_placeholder)
                                    .error(R.drawable.ic_app_placeholder)     )
                            .into(imgUserProfilePic);
                } else {
                    // Without a picture the placeholder is loaded, so a recycled row drops the
                    // previous chat's avatar.
                    Glide.with(ctx).load(R.drawable.ic_app_placeholder).into(imgUserProfilePic);
                }
                // Only the exact string "0" hides the badge. Any other count, such as "3", shows
                // the fixed text rather than the number. A null value throws here, the catch below
                // handles it, and the rest of the fields are skipped.
                if (item.getUnread_msg().equalsIgnoreCase("0")) {
                    txtMessageCount.setVisibility(View.GONE);

                } else {
                    txtMessageCount.setText("New Message");
                    txtMessageCount.setVisibility(View.VISIBLE);
                }
                txtUserName.setText(item.getName());
                // Bold is applied on every bind, so every row's name shows in bold.
                txtUserName.setTypeface(null, Typeface.BOLD);
                if (!TextUtils.isEmpty(item.getCreated_date())) {
                    // The date is set only when it is non-empty, and it is prefixed with a bullet
                    // and a space.
                    txtToalVideo.setText("\u2022 " + item.getCreated_date());
                }
                // Visibility changes only for a non-null, non-empty value: "0" hides the tick and
                // any other value shows it.
                if (item.getBlue_tick() != null) {
                    if (!TextUtils.isEmpty(item.getBlue_tick())) {
                        if (item.getBlue_tick().equalsIgnoreCase("0")) {
                            imageview_blue_tick.setVisibility(View.GONE);
                        } else {
                            imageview_blue_tick.setVisibility(View.VISIBLE);
                        }
                    }
                }


                txtUserDescription.setText(item.getMessage());
                // The click handler captures this bind's item, and each rebind replaces it with a
                // handler for the new item.
                imgUserProfilePic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(ctx, OtherUserProfileActivity.class);
                        // The profile screen receives the user id and name, and "message" is
                        // passed as an empty string.
                        intent.putExtra("user_id", item.getUser_id());
                        intent.putExtra("selecteduserName", item.getName());
                        intent.putExtra("message", "");
                        ctx.startActivity(intent);
                        ctx.overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);
                    }
                });
                lvChatDetails.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            // The position is read at click time rather than taken from the bind,
                            // and the type reported is always 1.
                            mOnItemClickListener.onItemClick(getAdapterPosition(), v, 1);
                        }
                    }
                });
            } catch (Exception e) {
                // The bottom-view step below sits outside the try, so it still runs after a
                // failure in the fields above.
                e.printStackTrace();
            }
            // Only the row at the last position shows the bottom view.
            if (position == mPostItems.size() - 1) {
                bottomview.setVisibility(View.VISIBLE);
            } else {
                bottomview.setVisibility(View.GONE);
            }
        }

        @Override
        protected void clear() {

        }
    }


}
