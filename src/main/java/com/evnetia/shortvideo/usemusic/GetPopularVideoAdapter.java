/*
 * Shows feed posts as tiles, each with a preview image and its like and view counts, on top of the
 * LoadMoreAdapter base class. The base class holds the items in mPostItems, which starts from the
 * empty list given here. Rows come from createItemHolder, and each ViewHolder fills itself in
 * onBind from the item at its position. A tap on a tile's image goes to the listener set through
 * setOnItemClickListener, together with the whole item list.
 */
package com.evnetia.shortvideo.usemusic;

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

public class GetPopularVideoAdapter extends LoadMoreAdapter<HomeFeedModel> {
    private Context context;
    /**
     * Stays null until setOnItemClickListener is called, and taps are ignored while it is null.
     */
    private OnItemClickListener mOnItemClickListener;

    public GetPopularVideoAdapter(Context context) {
        super(new ArrayList<>());
        this.context = context;
    }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected BaseViewHolder createItemHolder(ViewGroup parent) {
        // Inflates with attachToRoot false because the RecyclerView attaches the row itself.
        return new ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.row_use_music_video, parent, false));
    }

    HomeFeedModel getItem(int position) {
        return mPostItems.get(position);
    }

    public class ViewHolder extends BaseViewHolder {
        ImageView imageviewMusicVideo;

        TextView txtTotalLike;
        TextView txtTotalView;


        ViewHolder(View itemView) {
            super(itemView);
            imageviewMusicVideo = itemView.findViewById(R.id.imageviewMusicVideo);
            txtTotalLike = itemView.findViewById(R.id.txtTotalLike);
            txtTotalView = itemView.findViewById(R.id.txtTotalView);
        }


        @Override
        public void onBind(int position) {
            super.onBind(position);
            try {
                HomeFeedModel homeModel = mPostItems.get(position);
                // If getGif() returns null, isEmpty throws, the catch below logs it, and the
                // counts and click listener are not set in this pass.
                if (!homeModel.getGif().isEmpty()) {
                    // A non-empty GIF link is loaded as an animated GIF with automatic disk
                    // caching and center cropping; otherwise the thumbnail loads with the
                    // placeholder also shown on error.
                    Glide.with(context).asGif()
                            .load(homeModel.getGif())
                            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC).
                                    placeholder(context.getResources().getDrawable(R.drawable.ic_app_placeholder)).centerCrop())
                            .into(imageviewMusicVideo);
                } else {
                    Glide.with(context).load(homeModel.getThumb())
                            .apply(new RequestOptions().
                                    placeholder(R.drawable.ic_app_placeholder).error(R.drawable.ic_app_placeholder)).into(imageviewMusicVideo);
                }
                // Concatenation makes a String of the count, so setText never treats a number as a
                // resource id; a count of 42 shows as "42".
                txtTotalLike.setText(homeModel.getTotal_like() + "");
                txtTotalView.setText(homeModel.getTotal_view() + "");

                imageviewMusicVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read again at tap time because the row may have moved or
                        // been removed since binding; NO_POSITION means it is no longer in the
                        // adapter.
                        if (getAdapterPosition() != RecyclerView.NO_POSITION && mOnItemClickListener != null) {
                            // This adapter always passes type 1.
                            mOnItemClickListener.onItemClick(getAdapterPosition(), view, 1, mPostItems);
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void clear() {

        }
    }

    public interface OnItemClickListener {
        /**
         * Receives the adapter position, the tapped view, a type code and the adapter's own item
         * list.
         */
        void onItemClick(int position, View view, int type, List<HomeFeedModel> items);
    }
}
