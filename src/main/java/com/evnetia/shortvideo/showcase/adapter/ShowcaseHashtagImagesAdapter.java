/*
 * Shows one hashtag's videos as thumbnails with like and view counts. An animated GIF is used when
 * the video has one, otherwise the static thumbnail. A tap on a thumbnail reports the holder's
 * current adapter position with type 1 to the listener set through setOnItemClickListener.
 * ShowcaseHashtagAdapter uses that to start playback.
 */
package com.evnetia.shortvideo.showcase.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evnetia.shortvideo.home.network.HomeFeedModel;
import com.evnetia.shortvideo.videomaker.R;

import java.util.ArrayList;
import java.util.List;

public class ShowcaseHashtagImagesAdapter extends RecyclerView.Adapter<ShowcaseHashtagImagesAdapter.ViewHolder> {

    private OnItemClickListener mOnItemClickListener;
    private List<HomeFeedModel> items = new ArrayList<>();
    private Activity ctx;

    public interface OnItemClickListener {
        void onItemClick(int position, View view, int type);
    }

    public void setOnItemClickListener(ShowcaseHashtagImagesAdapter.OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public ShowcaseHashtagImagesAdapter(Activity context, List<HomeFeedModel> items) {
        this.ctx = context;
        // The caller's list replaces the empty default, so the feed list passed in is what gets
        // shown.
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_showcase_hashtag_images, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final HomeFeedModel video = items.get(position);
        try {
            Log.e("p.getPath()",video.getThumb() + "_"+ video.getGif() + "_");
            // A non-empty GIF URL wins. An empty one falls back to the thumbnail. A null one
            // throws, which the catch below absorbs, and then the counts and click handler are not
            // set for that row.
            if(!video.getGif().isEmpty()){
                Glide.with(ctx)
                        .asGif()
                        .load(video.getGif())
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC).placeholder(ctx.getResources().getDrawable(R.drawable.ic_app_placeholder)).centerCrop())
                        .into(holder.imgShowcasehashTagBanner);
            } else {
                Glide.with(ctx)
                        .load(video.getThumb())
                        .apply(new RequestOptions().placeholder(R.drawable.ic_app_placeholder).error(R.drawable.ic_app_placeholder))
                        .into(holder.imgShowcasehashTagBanner);
            }
            // Concatenating with an empty string makes the argument a String, so setText treats it
            // as text whatever type the getter returns.
            holder.txtTotalLike.setText(""+video.getTotal_like());
            holder.txtTotalView.setText(""+video.getTotal_view());

            holder.imgShowcasehashTagBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        // getAdapterPosition() is read at tap time instead of using the bound
                        // position, so it reflects any shift in the list since binding.
                        mOnItemClickListener.onItemClick(holder.getAdapterPosition(), view, 1);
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

    @Override
    public long getItemId(int position) {
        // The row index doubles as the item id.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgShowcasehashTagBanner;
        TextView txtTotalLike,txtTotalView;

        public ViewHolder(View itemView) {
            super(itemView);
            imgShowcasehashTagBanner = itemView.findViewById(R.id.imgShowcasehashTagBanner);
            txtTotalLike = itemView.findViewById(R.id.txtTotalLike);
            txtTotalView = itemView.findViewById(R.id.txtTotalView);
        }
    }
}
