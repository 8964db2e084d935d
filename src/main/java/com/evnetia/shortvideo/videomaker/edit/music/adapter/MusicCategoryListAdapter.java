/*
 * Lists category models from LoadMoreAdapter's mPostItems, which starts as an empty list. Each row
 * shows a name and an image loaded with Glide. The mType given at construction decides the index
 * that each tap reports, together with the row's current position.
 */
package com.evnetia.shortvideo.videomaker.edit.music.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evnetia.shortvideo.videomaker.R;
import com.evnetia.shortvideo.videomaker.edit.music.model.CategoryDataModel;
import com.evnetia.shortvideo.widget.BaseViewHolder;
import com.evnetia.shortvideo.widget.LoadMoreAdapter;

import java.util.ArrayList;

/**
 * Grid of sound categories ("category") or of one category's sub-categories (any other type). A tap
 * reports index 1 for a category and 2 for a sub-category.
 */
public class MusicCategoryListAdapter extends LoadMoreAdapter<CategoryDataModel> {

    /**
     * position is the row's adapter position at tap time, and index is 1 or 2.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View v, int index);
    }

    private final Activity mActivity;
    /**
     * A null type reports 2, since "category".equals(null) is false.
     */
    private final String mType;
    private OnItemClickListener mListener;

    public MusicCategoryListAdapter(Activity activity, String type) {
        super(new ArrayList<>());
        mActivity = activity;
        mType = type;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    protected BaseViewHolder createItemHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_music_category, parent, false));
    }

    class ViewHolder extends BaseViewHolder {
        final ImageView imgCategory;
        final TextView txtCategoryName;

        ViewHolder(View itemView) {
            super(itemView);
            imgCategory = itemView.findViewById(R.id.imgCategory);
            txtCategoryName = itemView.findViewById(R.id.txtCategoryName);
        }

        @Override
        public void onBind(int position) {
            super.onBind(position);
            CategoryDataModel model = mPostItems.get(position);
            txtCategoryName.setText(model.getName());
            // Bound to the activity's lifecycle; the music icon shows while the image loads.
            Glide.with(mActivity).load(model.getImage()).placeholder(R.drawable.ic_round_music).into(imgCategory);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, since rows can move after binding.
                    // NO_POSITION, which occurs during layout changes, is ignored.
                    int adapterPosition = getAdapterPosition();
                    if (mListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                        mListener.onItemClick(adapterPosition, v, "category".equals(mType) ? 1 : 2);
                    }
                }
            });
        }

        @Override
        protected void clear() {
        }
    }
}
