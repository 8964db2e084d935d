/*
 * Shows sounds from LoadMoreAdapter's mPostItems with a title, a duration text and a play or pause
 * icon. mPlayingPosition is the only play state. Taps, clear and clearPlayState change it and
 * refresh the rows concerned. Each tap also passes the row's position and item to the listener.
 */
package com.evnetia.shortvideo.videomaker.edit.music.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnetia.shortvideo.videomaker.R;
import com.evnetia.shortvideo.videomaker.utils.dataInfo.MusicInfo;
import com.evnetia.shortvideo.widget.BaseViewHolder;
import com.evnetia.shortvideo.widget.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List of sounds. The row tapped last shows the pause icon until it is tapped again or the play
 * state is cleared.
 */
public class MyMusicListAdapter extends LoadMoreAdapter<MusicInfo> {

    public interface OnItemClickListener {
        void onItemClick(int pos, MusicInfo info);
    }

    private final Activity mActivity;
    private OnItemClickListener mListener;
    /**
     * The adapter index of the row showing pause, or NO_POSITION for none.
     */
    private int mPlayingPosition = RecyclerView.NO_POSITION;

    public MyMusicListAdapter(Activity activity) {
        super(new ArrayList<>());
        mActivity = activity;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Reset first, so no index outlives the items it pointed to.
     */
    @Override
    public void clear() {
        mPlayingPosition = RecyclerView.NO_POSITION;
        super.clear();
    }

    /**
     * Replaces the list rather than appending to it.
     */
    public void updateData(List<MusicInfo> items) {
        clear();
        addItems(items);
    }

    /**
     * Rebinds every row, so any pause icon reverts to play.
     */
    public void clearPlayState() {
        mPlayingPosition = RecyclerView.NO_POSITION;
        notifyDataSetChanged();
    }

    @Override
    protected BaseViewHolder createItemHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.row_my_music, parent, false));
    }

    class ViewHolder extends BaseViewHolder {
        final TextView txtMusicTitle;
        final TextView txtMusicDuration;
        final ImageView imgPlayState;

        ViewHolder(View itemView) {
            super(itemView);
            txtMusicTitle = itemView.findViewById(R.id.txtMusicTitle);
            txtMusicDuration = itemView.findViewById(R.id.txtMusicDuration);
            imgPlayState = itemView.findViewById(R.id.imgPlayState);
        }

        @Override
        public void onBind(int position) {
            super.onBind(position);
            MusicInfo info = mPostItems.get(position);
            txtMusicTitle.setText(info.getTitle());
            txtMusicDuration.setText(info.getM_durationhms());
            imgPlayState.setImageResource(position == mPlayingPosition ? R.drawable.ic_pause_white : R.drawable.ic_play_white);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Example: with row 2 playing, tapping row 5 sets 5 and refreshes rows 2 and
                    // 5. Tapping 5 again sets NO_POSITION and refreshes only row 5.
                    int previous = mPlayingPosition;
                    mPlayingPosition = pos == previous ? RecyclerView.NO_POSITION : pos;
                    if (previous != RecyclerView.NO_POSITION) {
                        notifyItemChanged(previous);
                    }
                    notifyItemChanged(pos);
                    if (mListener != null) {
                        // Called on both the starting and the stopping tap; the new play state is
                        // not passed.
                        mListener.onItemClick(pos, mPostItems.get(pos));
                    }
                }
            });
        }

        @Override
        protected void clear() {
        }
    }
}
