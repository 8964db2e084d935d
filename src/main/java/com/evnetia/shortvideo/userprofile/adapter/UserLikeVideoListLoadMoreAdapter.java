/*
 * Shows each HomeFeedModel in the inherited mPostItems as a thumbnail with its view count, and
 * reports taps with type 1 to the registered listener. The activity, the listener and the
 * ViewHolder are open to subclasses: UserVideoListLoadMoreAdapter extends this holder to add an
 * options button and calls the same listener after server changes, while the repost adapter reuses
 * everything unchanged.
 */
package com.evnetia.shortvideo.userprofile.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evnetia.shortvideo.home.network.HomeFeedModel;
import com.evnetia.shortvideo.videomaker.R;
import com.evnetia.shortvideo.widget.BaseViewHolder;
import com.evnetia.shortvideo.widget.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A profile's videos, three to a row; a tap opens the video (type 1). The liked and reposted grids
 * show it as is; the public and private grids add the owner's options.
 */
public class UserLikeVideoListLoadMoreAdapter extends LoadMoreAdapter<HomeFeedModel> {
    /**
     * protected so subclasses reuse it for Glide, dialogs and requests.
     */
    protected Activity activity;
    /**
     * Null until set; taps are ignored while it is null.
     */
    protected OnItemClickListener mOnItemClickListener;

    public UserLikeVideoListLoadMoreAdapter(Activity activity, ArrayList<HomeFeedModel> postItems) {
        super(postItems);
        this.activity = activity;
    }

    public interface OnItemClickListener {
        void onItemClick(int pos, View v, int type, List<HomeFeedModel> items);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected BaseViewHolder createItemHolder(ViewGroup parent) {
        return new ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.row_profile_video, parent, false));
    }

    public class ViewHolder extends BaseViewHolder {
        ImageView imgVideoThumb;
        TextView txtTotalView;

        ViewHolder(View itemView) {
            super(itemView);
            imgVideoThumb = itemView.findViewById(R.id.imgVideoThumb);
            txtTotalView = itemView.findViewById(R.id.txtTotalView);
        }

        @Override
        public void onBind(int position) {
            super.onBind(position);
            HomeFeedModel homeFeedModel = mPostItems.get(position);
            // centerCrop fills the square cell, and the placeholder also stands in when the
            // thumbnail fails to load.
            Glide.with(activity).load(homeFeedModel.getThumb())
                    .apply(new RequestOptions().placeholder(R.drawable.ic_app_placeholder)
                            .error(R.drawable.ic_app_placeholder).centerCrop())
                    .into(imgVideoThumb);
            // A missing view count shows "0" rather than an empty label.
            txtTotalView.setText(homeFeedModel.getTotal_view() == null ? "0" : homeFeedModel.getTotal_view());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the position at click time; NO_POSITION means the row is leaving or
                    // not yet laid out, so the tap is dropped.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION && mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(getAdapterPosition(), view, 1, mPostItems);
                    }
                }
            });
        }

        @Override
        protected void clear() {
            // Only the count is cleared; the thumbnail and click listener are replaced on the next
            // bind.
            txtTotalView.setText("");
        }
    }
}
