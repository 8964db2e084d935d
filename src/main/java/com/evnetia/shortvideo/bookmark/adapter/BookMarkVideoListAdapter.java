/*
 * Shows bookmarked videos as tiles with their like and view counts. A tile loads an animated GIF
 * preview when the item has one and the still thumbnail otherwise. Tapping a tile passes the row's
 * current adapter position, the tapped view and action 1 to the listener set through
 * setOnItemClickListener; with no listener set, taps do nothing. Rows are read by position from
 * the list given to the constructor.
 */
package com.evnetia.shortvideo.bookmark.adapter;

import android.app.Activity;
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

public class BookMarkVideoListAdapter extends RecyclerView.Adapter<BookMarkVideoListAdapter.ViewHolder> {

    private Activity ctx;
    private ArrayList<HomeFeedModel> items = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public BookMarkVideoListAdapter(Activity activity, ArrayList<HomeFeedModel> items) {
        this.ctx = activity;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_users_video, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final HomeFeedModel video = items.get(position);
        try {

            // An empty GIF string selects the still thumbnail. A GIF is cached with Glide's
            // AUTOMATIC strategy and center-cropped, with the placeholder shown while it loads.
            if (!video.getGif().isEmpty()) {
                Glide.with(ctx)
                        .asGif()
                        .load(video.getGif())
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC)
                                .placeholder(ctx.getResources().getDrawable(R.drawable.ic_app_placeholder))
                                .centerCrop())
                        .into(holder.imgVideoThumbnail);
            } else {
                Glide.with(ctx).load(video.getThumb())
                        .apply(new RequestOptions().placeholder(R.drawable.ic_app_placeholder).error(R.drawable.ic_app_placeholder))
                        .into(holder.imgVideoThumbnail);
            }

            // Appending "" turns each count into a String, so setText shows the number itself.
            holder.txtTotalLike.setText(video.getTotal_like() + "");
            holder.txtTotalView.setText(video.getTotal_view() + "");

            holder.imgVideoThumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not bind time, so it still names the
                    // right item after rows shift; 1 is the only action value this adapter sends.
                    if (BookMarkVideoListAdapter.this.mOnItemClickListener != null) {
                        BookMarkVideoListAdapter.this.mOnItemClickListener.onItemClick(holder.getAdapterPosition(), v, 1);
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
        // The row index serves as the item id, so ids follow positions rather than items.
        return position;
    }

    public void setOnItemClickListener(BookMarkVideoListAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Holds the count labels and the thumbnail of one row_users_video tile, looked up once when
     * the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtTotalLike, txtTotalView;
        ImageView imgVideoThumbnail;

        public ViewHolder(View itemView) {
            super(itemView);
            txtTotalLike = itemView.findViewById(R.id.txtTotalLike);
            txtTotalView = itemView.findViewById(R.id.txtTotalView);
            imgVideoThumbnail = itemView.findViewById(R.id.imgVideoThumbnail);
        }

    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v, int action);
    }
}
