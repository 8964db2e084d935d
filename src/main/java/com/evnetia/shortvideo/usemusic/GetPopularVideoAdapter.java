package com.evnetia.shortvideo.usemusic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evnetia.shortvideo.home.network.HomeFeedModel;
import com.evnetia.shortvideo.videomaker.R;
import com.evnetia.shortvideo.widget.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GetPopularVideoAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int VIEW_TYPE_LOADING = 0;
    private static final int VIEW_TYPE_NORMAL = 1;
    private List<HomeFeedModel> mPostItems;
    private Context context;
    private boolean isLoaderVisible = false;
    private OnItemClickListener mOnItemClickListener;

    public GetPopularVideoAdapter(Context context) {
        this.context = context;
        mPostItems = new ArrayList<>();
    }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType only ever returns the two types handled here.
        switch (viewType) {
            case VIEW_TYPE_NORMAL:
                return new ViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.row_use_music_video, parent, false));
            case VIEW_TYPE_LOADING:
                return new ProgressHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false));
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.onBind(position);
    }


    @Override
    public int getItemViewType(int position) {
            // While the loader is visible, the last entry of mPostItems is drawn as the loading
            // row instead of its video. No extra row is counted, so getItemCount stays equal to
            // the list size.
            return isLoaderVisible && (position == mPostItems.size() - 1) ? VIEW_TYPE_LOADING : VIEW_TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        return mPostItems == null ? 0 : mPostItems.size();
    }


        /**
         * Appends to the current items. Call clear first to replace them.
         */
        public void addItems(List<HomeFeedModel> posts) {
        mPostItems.addAll(posts);
        notifyDataSetChanged();
    }

    public void addLoading() {
        // Only sets the flag. No refresh is requested, so the loading row appears on the next bind
        // or data change.
        isLoaderVisible = true;
    }

    /**
     * Only clears the flag. The list is left as it is and no refresh is requested.
     */
    public void removeLoading() {
        isLoaderVisible = false;
        if (mPostItems.size() > 0) {
            mPostItems.size();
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

        TextView txtTotalLike;
        TextView txtTotalView;


        ViewHolder(View itemView) {
            super(itemView);
            imageviewMusicVideo = (ImageView) itemView.findViewById(R.id.imageviewMusicVideo);
            txtTotalLike = (TextView) itemView.findViewById(R.id.txtTotalLike);
            txtTotalView = (TextView) itemView.findViewById(R.id.txtTotalView);
        }


        @Override
        public void onBind(int position) {
            super.onBind(position);
            // Any exception here, such as a null gif string, is only printed. The row then keeps
            // whatever its views showed from an earlier bind.
            try {
                HomeFeedModel homeModel = mPostItems.get(position);
                // A non-empty gif is loaded as an animation. Otherwise the static thumb is loaded,
                // with the placeholder also used on error.
                if (!homeModel.getGif().isEmpty()) {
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
                txtTotalLike.setText(homeModel.getTotal_like() + "");
                txtTotalView.setText(homeModel.getTotal_view() + "");

                imageviewMusicVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read when the click happens, not when the row is bound,
                        // because rows get rebound and moved. NO_POSITION means the row is being
                        // removed or laid out.
                        if (getAdapterPosition() != RecyclerView.NO_POSITION && mOnItemClickListener != null) {
                            // Passes type 1 and the adapter's live list rather than a copy.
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

    public class ProgressHolder extends BaseViewHolder {
        ProgressHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void clear() {

        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view, int type, List<HomeFeedModel> items);
    }
}
