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

import java.util.ArrayList;
import java.util.List;

/**
 * Feed adapter for a paged video list. While the loader flag is set, the last entry of mPostItems
 * is drawn as the loading row instead of a video; no extra row is added.
 */
public class GetShowCaseVideoListAdapter  extends RecyclerView.Adapter<BaseViewHolder> {
    private Context context;
    private OnItemClickListener mOnItemClickListener;
    private List<HomeFeedModel> mPostItems;


    private static final int VIEW_TYPE_NORMAL = 1;
    private static final int VIEW_TYPE_LOADING = 0;
    private boolean isLoaderVisible = false;

    public interface OnItemClickListener {

        void onItemClick(int position, View v, int flag, List<HomeFeedModel> videoModelList);
    }


    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public GetShowCaseVideoListAdapter(Context context2) {
        this.context = context2;
        mPostItems = new ArrayList<>();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        switch (i){
            case VIEW_TYPE_LOADING:
                return new ProgressHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false));
            case VIEW_TYPE_NORMAL:
                return new ViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.row_use_music_video, parent, false));
            // getItemViewType only ever returns the two types above.
            default: return null;
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int i) {
        viewHolder.onBind(i);
    }



    @Override
    public int getItemViewType(int position) {
        if (isLoaderVisible) {
            // Example: with 10 items and the loader on, position 9 is the loading row and
            // positions 0 to 8 are videos.
            return (position == mPostItems.size() - 1) ? VIEW_TYPE_LOADING : VIEW_TYPE_NORMAL;
        } else {
            return VIEW_TYPE_NORMAL;
        }
    }

    @Override
    public int getItemCount() {
        return mPostItems == null ? 0 : mPostItems.size();
    }

    /**
     * Appends and rebinds every row; postItems must be non-null, or addAll throws.
     */
    public void addItems(List<HomeFeedModel> postItems) {
        mPostItems.addAll(postItems);
        notifyDataSetChanged();
    }

    /**
     * Only sets the flag. No notify is sent, so the loading row appears on the next rebind (for
     * example, after addItems).
     */
    public void addLoading() {
        isLoaderVisible = true;
    }

    /**
     * Clears the flag without notifying; the last row goes back to a video on its next rebind.
     */
    public void removeLoading() {
        isLoaderVisible = false;
        if (mPostItems.size() > 0) {
            int position = mPostItems.size() - 1;
        }
    }

    public void clear() {
        mPostItems.clear();
        notifyDataSetChanged();
    }

    HomeFeedModel getItem(int position) {
        return mPostItems.get(position);
    }


    public class ViewHolder extends BaseViewHolder {

        ImageView imageviewMusicVideo;
        TextView txtTotalLike,txtTotalView;

        ViewHolder(View itemView) {
            super(itemView);
            this.imageviewMusicVideo = (ImageView) itemView.findViewById(R.id.imageviewMusicVideo);
            this.txtTotalLike = (TextView) itemView.findViewById(R.id.txtTotalLike);
            this.txtTotalView = (TextView) itemView.findViewById(R.id.txtTotalView);

        }

        /**
         * A non-empty GIF URL is preferred over the static thumbnail. getGif() must be non-null: a
         * null throws, the catch below absorbs it, and the row keeps its recycled content.
         */
        public void onBind(int position) {
            super.onBind(position);
            try {

                final HomeFeedModel music_videoModel = mPostItems.get(position);


                if (!music_videoModel.getGif().isEmpty()) {
                    Glide.with(context)
                            .asGif()
                            .load(music_videoModel.getGif())
                            .apply(new RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                    .placeholder(context.getResources().getDrawable(R.drawable.ic_app_placeholder)))
                            .centerCrop()
                            .into(imageviewMusicVideo);
                } else {
                    Glide.with(context)
                            .load(music_videoModel.getThumb())
                            .apply(new RequestOptions().placeholder(R.drawable.ic_app_placeholder)
                                    .error(R.drawable.ic_app_placeholder))
                            .into(imageviewMusicVideo);
                }

                txtTotalLike.setText(""+music_videoModel.getTotal_like());
                txtTotalView.setText(""+music_videoModel.getTotal_view());

                imageviewMusicVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read at click time rather than using the bound position, because rows
                        // may have shifted since binding; -1 means the holder no longer maps to an
                        // item.
                        int i = ViewHolder.this.getAdapterPosition();
                        if (i != -1 && mOnItemClickListener != null) {
                            // Passes the live backing list, so later changes to it are visible to
                            // the listener.
                            mOnItemClickListener.onItemClick(i, v, 1,mPostItems);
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


    public class ProgressHolder extends BaseViewHolder {
        ProgressHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void clear() {

        }
    }


}
