package com.evnetia.shortvideo.videomaker.edit.music.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evnetia.shortvideo.videomaker.R;
import com.evnetia.shortvideo.videomaker.utils.dataInfo.MusicInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * List of sounds. The row tapped last shows the pause icon until it is tapped again or the play
 * state is cleared. A null entry is the loading footer.
 */
public class MyMusicListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_LOADING = 1;

    public interface OnItemClickListener {
        void onItemClick(int pos, MusicInfo info);
    }

    private final Activity mActivity;
    private final List<MusicInfo> mItems = new ArrayList<>();
    private OnItemClickListener mListener;
    private int mPlayingPosition = RecyclerView.NO_POSITION;

    public MyMusicListAdapter(Activity activity) {
        mActivity = activity;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void addItems(List<MusicInfo> items) {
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

    public void clear() {
        mItems.clear();
        mPlayingPosition = RecyclerView.NO_POSITION;
        notifyDataSetChanged();
    }

    public void updateData(List<MusicInfo> items) {
        mItems.clear();
        mItems.addAll(items);
        mPlayingPosition = RecyclerView.NO_POSITION;
        notifyDataSetChanged();
    }

    public void clearPlayState() {
        mPlayingPosition = RecyclerView.NO_POSITION;
        notifyDataSetChanged();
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
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        if (viewType == VIEW_TYPE_LOADING) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_loading, parent, false)) {
            };
        }
        return new ViewHolder(inflater.inflate(R.layout.row_my_music, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof ViewHolder)) {
            return;
        }
        ViewHolder viewHolder = (ViewHolder) holder;
        MusicInfo info = mItems.get(position);
        viewHolder.txtMusicTitle.setText(info.getTitle());
        viewHolder.txtMusicDuration.setText(info.getM_durationhms());
        viewHolder.imgPlayState.setImageResource(position == mPlayingPosition ? R.drawable.ic_pause_white : R.drawable.ic_play_white);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                int previous = mPlayingPosition;
                mPlayingPosition = pos == previous ? RecyclerView.NO_POSITION : pos;
                if (previous != RecyclerView.NO_POSITION) {
                    notifyItemChanged(previous);
                }
                notifyItemChanged(pos);
                if (mListener != null) {
                    mListener.onItemClick(pos, mItems.get(pos));
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtMusicTitle;
        final TextView txtMusicDuration;
        final ImageView imgPlayState;

        ViewHolder(View itemView) {
            super(itemView);
            txtMusicTitle = itemView.findViewById(R.id.txtMusicTitle);
            txtMusicDuration = itemView.findViewById(R.id.txtMusicDuration);
            imgPlayState = itemView.findViewById(R.id.imgPlayState);
        }
    }
}
