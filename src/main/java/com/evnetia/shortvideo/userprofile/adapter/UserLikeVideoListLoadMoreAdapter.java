package com.evnetia.shortvideo.userprofile.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evnetia.shortvideo.home.network.HomeFeedModel;
import com.evnetia.shortvideo.videomaker.R;
import com.evnetia.shortvideo.widget.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Videos a profile liked (or reposted), three to a row; a tap opens the video (type 1). The loading row is an
 * extra row after the videos, so the list handed to the listener holds videos only.
 */
public class UserLikeVideoListLoadMoreAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int VIEW_TYPE_LOADING = 0;
    private static final int VIEW_TYPE_NORMAL = 1;
    private Activity activity;
    private ArrayList<HomeFeedModel> mPostItems;
    private boolean isLoaderVisible = false;
    private OnItemClickListener mOnItemClickListener;

    public UserLikeVideoListLoadMoreAdapter(Activity activity, ArrayList<HomeFeedModel> postItems) {
        this.activity = activity;
        this.mPostItems = postItems;
    }

    public interface OnItemClickListener {
        void onItemClick(int pos, View v, int itemId, List<HomeFeedModel> items);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_LOADING) {
            return new ProgressHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false));
        }
        return new ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.row_profile_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.onBind(position);
    }

    @Override
    public int getItemViewType(int position) {
        return isLoaderVisible && position == mPostItems.size() ? VIEW_TYPE_LOADING : VIEW_TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        return mPostItems.size() + (isLoaderVisible ? 1 : 0);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The loading row takes a whole line of the grid. The lookup stays on the layout manager
        // while a skeleton adapter is shown in this adapter's place, so it checks which is set.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    boolean loadingRow = recyclerView.getAdapter() == UserLikeVideoListLoadMoreAdapter.this
                            && getItemViewType(position) == VIEW_TYPE_LOADING;
                    return loadingRow ? manager.getSpanCount() : 1;
                }
            });
        }
    }

    /**
     * Appends a copy of the given videos; the caller's list is not kept.
     */
    public void addItems(List<HomeFeedModel> postItems) {
        int start = mPostItems.size();
        mPostItems.addAll(postItems);
        notifyItemRangeInserted(start, postItems.size());
    }

    public void addLoading() {
        if (!isLoaderVisible) {
            isLoaderVisible = true;
            notifyItemInserted(mPostItems.size());
        }
    }

    public void removeLoading() {
        if (isLoaderVisible) {
            isLoaderVisible = false;
            notifyItemRemoved(mPostItems.size());
        }
    }

    public void clear() {
        isLoaderVisible = false;
        mPostItems.clear();
        notifyDataSetChanged();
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
            Glide.with(activity).load(homeFeedModel.getThumb())
                    .apply(new RequestOptions().placeholder(R.drawable.ic_app_placeholder)
                            .error(R.drawable.ic_app_placeholder).centerCrop())
                    .into(imgVideoThumb);
            txtTotalView.setText(homeFeedModel.getTotal_view() == null ? "0" : homeFeedModel.getTotal_view());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION && mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(getAdapterPosition(), view, 1, mPostItems);
                    }
                }
            });
        }

        @Override
        protected void clear() {
            txtTotalView.setText("");
        }
    }

    public class ProgressHolder extends BaseViewHolder {
        ProgressHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void clear() {
        }
    }
}
