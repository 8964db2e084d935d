/*
 * Binds comment records to the rows of a RecyclerView. Each row shows the commenter's avatar
 * loaded by Glide, a bold name (the app name when none is set), the comment text, and a badge
 * whose visibility follows blue_tick. A tap on the name or the avatar opens
 * OtherUserProfileActivity for that commenter. The constructor keeps the caller's list itself
 * rather than a copy, so the caller changes that list and then notifies the adapter, as
 * CommentFragments does.
 */
package com.evnetia.shortvideo.home.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evnetia.shortvideo.activity.OtherUserProfileActivity;
import com.evnetia.shortvideo.home.model.CommentListModel;
import com.evnetia.shortvideo.videomaker.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class CommentListAdapter extends RecyclerView.Adapter<CommentListAdapter.ViewHolder> {
    /**
     * Replaced by the constructor with the caller's list, so adds and clears made by the caller
     * show up here.
     */
    private ArrayList<CommentListModel> items = new ArrayList<>();
    /**
     * Kept as an Activity because the click handlers call overridePendingTransition on it.
     */
    private Activity ctx;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, View v, int posFeed);
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView imgUserProfilePic;
        TextView txtUserName, txtComment;
        ImageView imageview_blue_tick;

        public ViewHolder(View itemView) {
            super(itemView);
            imageview_blue_tick = itemView.findViewById(R.id.imageview_blue_tick);
            imgUserProfilePic = itemView.findViewById(R.id.imgUserProfilePic);
            txtUserName = itemView.findViewById(R.id.txtUserName);
            txtComment = itemView.findViewById(R.id.txtComment);
        }
    }


    public CommentListAdapter(Activity context, ArrayList<CommentListModel> items) {
        this.ctx = context;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_coment_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The position must be below items.size(); the list is shared, so the caller must notify
        // after every change before a rebind.
        final CommentListModel comment = items.get(position);
        // Any exception while binding is only printed, so a recycled row may keep values from its
        // previous binding.
        try {
            //here Glide is used for load the image into the android imageview
            Glide.with(ctx).load(comment.getProfile())
                    .thumbnail(0.1f)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.ic_app_placeholder)
                            .error(R.drawable.ic_app_placeholder))
                    .into(holder.imgUserProfilePic);

            holder.txtUserName.setTypeface(null, Typeface.BOLD);

            // A null name falls back to the app name string. An empty name is shown as it is.
            if (comment.getName() != null){
                holder.txtUserName.setText(comment.getName());
            }else {
                holder.txtUserName.setText(ctx.getString(R.string.app_name));
            }
            // A null or empty blue_tick hides the badge, as "0" in any case does; any other value
            // shows it.
            holder.imageview_blue_tick.setVisibility(View.GONE);
            if (comment.getBlue_tick()!=null){
                if (!comment.getBlue_tick().isEmpty()){
                    if (comment.getBlue_tick().equalsIgnoreCase("0")){
                        holder.imageview_blue_tick.setVisibility(View.GONE);
                    }else {
                        holder.imageview_blue_tick.setVisibility(View.VISIBLE);
                    }
                }
            }
            // A missing comment text clears the row's text.
            if (comment.getComment() != null)
                holder.txtComment.setText(comment.getComment());
            else
                holder.txtComment.setText("");

            // Both listeners are set again on every bind and capture this row's comment, so a
            // recycled holder opens the user for its current row.
            holder.txtUserName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ctx, OtherUserProfileActivity.class);
                    intent.putExtra("user_id", comment.getUser_id());
                    intent.putExtra("selecteduserName", comment.getName());
                    // The profile screen always gets an empty message here.
                    intent.putExtra("message", "");
                    ctx.startActivity(intent);
                    ctx.overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);
                }
            });
            holder.imgUserProfilePic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ctx, OtherUserProfileActivity.class);
                    intent.putExtra("user_id", comment.getUser_id());
                    intent.putExtra("selecteduserName", comment.getName());
                    intent.putExtra("message", "");
                    ctx.startActivity(intent);
                    ctx.overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from the shared list, so it changes as soon as the caller changes the
        // list.
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it shifts whenever rows move, as when a comment is inserted
        // at index 0.
        return position;
    }
}
