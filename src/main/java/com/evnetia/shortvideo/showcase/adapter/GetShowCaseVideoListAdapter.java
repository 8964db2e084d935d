/*
 * Shows pages of feed items through a base adapter that handles the list and loading more, with
 * one row layout per item. Each bind loads an animated GIF preview when the item has one, or else
 * its static thumbnail, and fills in the like and view counts. A tap on the image looks up the
 * row's current adapter position and passes it to the registered listener, along with flag 1 and
 * the adapter's own item list. No tap is reported until a listener is set.
 */
package com.evnetia.shortvideo.showcase.adapter;

import android.content.Context;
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
import com.evnetia.shortvideo.widget.BaseViewHolder;
import com.evnetia.shortvideo.widget.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Feed adapter for a paged video list.
 */
public class GetShowCaseVideoListAdapter  extends LoadMoreAdapter<HomeFeedModel> {
    /**
     * Used for Glide requests and resource lookups in every bind, so it must stay valid for as
     * long as the adapter shows rows.
     */
    private Context context;
    /**
     * Stays null until setOnItemClickListener is called, and the click handler skips the callback
     * while it is null.
     */
    private OnItemClickListener mOnItemClickListener;


    public interface OnItemClickListener {

        /**
         * This adapter always passes flag 1 and hands over its live item list itself, not a copy,
         * so a receiver that changes it changes the adapter's data.
         */
        void onItemClick(int position, View v, int flag, List<HomeFeedModel> videoModelList);
    }


    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Starts from a new empty list handed to the base class, so nothing shows until items are
     * added through it.
     */
    public GetShowCaseVideoListAdapter(Context context) {
        super(new ArrayList<>());
        this.context = context;
    }

    @Override
    protected BaseViewHolder createItemHolder(ViewGroup parent) {
        return new ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.row_use_music_video, parent, false));
    }

    /**
     * Reads straight from the backing list, so the position must be within its current size.
     */
    HomeFeedModel getItem(int position) {
        return mPostItems.get(position);
    }


    public class ViewHolder extends BaseViewHolder {

        ImageView imageviewMusicVideo;
        TextView txtTotalLike,txtTotalView;

        ViewHolder(View itemView) {
            super(itemView);
            this.imageviewMusicVideo = itemView.findViewById(R.id.imageviewMusicVideo);
            this.txtTotalLike = itemView.findViewById(R.id.txtTotalLike);
            this.txtTotalView = itemView.findViewById(R.id.txtTotalView);

        }

        public void onBind(int position) {
            super.onBind(position);
            try {

                // Everything in this block runs inside the try, so any exception here, such as a
                // null GIF value, is only printed and the row keeps whatever the earlier steps
                // set.
                final HomeFeedModel videoModel = mPostItems.get(position);


                // An item with a non-empty GIF gets an animated, center-cropped image with
                // automatic disk caching. Otherwise the thumbnail is used, and the placeholder
                // also serves as the error image.
                if (!videoModel.getGif().isEmpty()) {
                    Glide.with(context)
                            .asGif()
                            .load(videoModel.getGif())
                            .apply(new RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                    .placeholder(context.getResources().getDrawable(R.drawable.ic_app_placeholder)))
                            .centerCrop()
                            .into(imageviewMusicVideo);
                } else {
                    Glide.with(context)
                            .load(videoModel.getThumb())
                            .apply(new RequestOptions().placeholder(R.drawable.ic_app_placeholder)
                                    .error(R.drawable.ic_app_placeholder))
                            .into(imageviewMusicVideo);
                }

                // Concatenating with a string makes the count text, so setText takes the text
                // overload rather than treating an int as a resource id.
                txtTotalLike.setText(""+videoModel.getTotal_like());
                txtTotalView.setText(""+videoModel.getTotal_view());

                // A new listener is set on each bind, so a recycled holder only keeps the one for
                // its latest item.
                imageviewMusicVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read at click time rather than using the bound position, because rows
                        // may have shifted since binding; NO_POSITION means the holder no longer maps
                        // to an item.
                        int adapterPosition = ViewHolder.this.getAdapterPosition();
                        if (adapterPosition != RecyclerView.NO_POSITION && mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(adapterPosition, v, 1,mPostItems);
                        }
                    }
                });




            } catch (Exception e) {
                e.printStackTrace();
            }


        }


        /**
         * The holder holds no extra resources, so there is nothing to release here.
         */
        @Override
        protected void clear() {

        }
    }


}
