package com.evnetia.shortvideo.videomaker.edit.music.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evnetia.shortvideo.videomaker.R;
import com.evnetia.shortvideo.videomaker.edit.music.model.CategoryDataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of sound categories ("category") or of one category's sub-categories (any other type). A tap
 * reports index 1 for a category and 2 for a sub-category. A null entry is the loading footer.
 */
public class MusicCategoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_LOADING = 1;

    public interface OnItemClickListener {
        void onItemClick(int position, View v, int index);
    }

    private final Activity mActivity;
    private final String mType;
    private final List<CategoryDataModel> mItems = new ArrayList<>();
    private OnItemClickListener mListener;

    public MusicCategoryListAdapter(Activity activity, String type) {
        mActivity = activity;
        mType = type;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void addItems(List<CategoryDataModel> items) {
        int start = mItems.size();
        mItems.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    public void addLoading() {
        mItems.add(null);
        notifyItemInserted(mItems.size() - 1);
    }

    public void removeLoading() {
        int last = mItems.size() - 1;
        if (last >= 0 && mItems.get(last) == null) {
            mItems.remove(last);
            notifyItemRemoved(last);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_TYPE_LOADING) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_loading, parent, false)) {
            };
        }
        return new ViewHolder(inflater.inflate(R.layout.row_music_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof ViewHolder)) {
            return;
        }
        ViewHolder viewHolder = (ViewHolder) holder;
        CategoryDataModel model = mItems.get(position);
        viewHolder.txtCategoryName.setText(model.getName());
        Glide.with(mActivity).load(model.getImage()).placeholder(R.drawable.ic_round_music).into(viewHolder.imgCategory);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = holder.getAdapterPosition();
                if (mListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    mListener.onItemClick(adapterPosition, v, "category".equals(mType) ? 1 : 2);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imgCategory;
        final TextView txtCategoryName;

        ViewHolder(View itemView) {
            super(itemView);
            imgCategory = itemView.findViewById(R.id.imgCategory);
            txtCategoryName = itemView.findViewById(R.id.txtCategoryName);
        }
    }
}
