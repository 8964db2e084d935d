/*
 * Shows bookmarked sounds as rows and plays a preview of one sound at a time through a single
 * shared MediaPlayer. Three fields hold the playback state: mediaPlayer, playingPosition (the
 * adapter index of the loaded sound, or -1) and playinHolder (the view that shows it). Tapping a
 * row's play button pauses or resumes the current row. On any other row it releases the old
 * player, resets that row's icon and starts a new player that prepares in the background. Binding
 * and recycling keep playinHolder pointing at the visible holder, and releaseMediaPlayer clears
 * the state when a sound ends or the host calls stopPlayer. Tapping the row body opens
 * UseMusicActivity with the sound's details.
 */
package com.evnetia.shortvideo.bookmark.adapter;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evnetia.shortvideo.apputils.Global;
import com.evnetia.shortvideo.bookmark.model.BookMarkMusicModel;
import com.evnetia.shortvideo.usemusic.UseMusicActivity;
import com.evnetia.shortvideo.videomaker.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;

public class BookMarkMusicListAdapter extends RecyclerView.Adapter<BookMarkMusicListAdapter.ViewHolder> implements Handler.Callback {

    /**
     * The holder drawn as the playing row, or null before any play and after that row's view is
     * recycled; releaseMediaPlayer resets its icon but keeps the reference.
     */
    ViewHolder playinHolder;
    private Activity ctx;
    private ArrayList<BookMarkMusicModel> items = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    /**
     * One player shared by every row; it is null before the first preview and after
     * releaseMediaPlayer.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Adapter position of the row whose sound is loaded into mediaPlayer, or -1 when none is.
     */
    private int playingPosition;

    Global global;
    private Handler uiUpdateHandler;


    public BookMarkMusicListAdapter(Activity activity, ArrayList<BookMarkMusicModel> items) {
        this.ctx = activity;
        this.items = items;
        global = new Global(activity);
        playingPosition = -1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sounds_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Reads the item at the holder's adapter position, which during a bind matches position.
        final BookMarkMusicModel music = items.get(holder.getAdapterPosition());

        try {

            // A rebound playing row links its new holder, so later pause, resume and completion
            // update the icon that is on screen.
            if (position == playingPosition) {
                playinHolder = holder;
                updatePlayingView();
            } else {
                updateNonPlayingView(holder);
            }


            // thumbnail(0.1F) first shows a tenth-size load while the full image arrives, and the
            // placeholder covers both loading and failure.
            Glide.with(ctx).load(music.getThumb())
                    .thumbnail(0.1F)
                    .apply(new RequestOptions().placeholder(R.drawable.ic_app_placeholder).error(R.drawable.ic_app_placeholder))
                    .into(holder.imgMusicThum);
            holder.txtMusicName.setText(music.getName());
            holder.txtMusicDescription.setText(music.getDescription());

            // The row body opens UseMusicActivity with the sound's path, ids, thumbnail, owner and
            // name as extras, then plays a slide transition.
            holder.lvBookmarkAudio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ctx, UseMusicActivity.class);
                    intent.putExtra("get_audio", music.getPath());
                    intent.putExtra("get_audio_id", music.getAudio_id());
                    intent.putExtra("get_video_thumb", music.getThumb());
                    intent.putExtra("get_user_id", music.getAudio_user_id());
                    intent.putExtra("get_user_name", music.getAudio_user_name());
                    intent.putExtra("get_audio_name", music.getName());
                    ctx.startActivity(intent);
                    ctx.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            });

            holder.imgPlayPause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Same row toggles pause/resume; another row switches playback to it
                        if (holder.getAdapterPosition() == playingPosition) {
                            // Pause and resume keep the loaded source and its position, so
                            // resuming continues where playback stopped.
                            if (mediaPlayer.isPlaying()) {
                                mediaPlayer.pause();
                                Log.e("Hiii", "Hiiiii");
                            } else {
                                mediaPlayer.start();
                                Log.e("Hiii", "222222");
                            }
                        } else {
                            // The old player is freed with release() directly, not
                            // releaseMediaPlayer(), so the position just stored is not reset to
                            // -1.
                            playingPosition = holder.getAdapterPosition();
                            if (mediaPlayer != null) {
                                if (playinHolder != null) {
                                    Log.e("Hiii", "33333");
                                    // Puts the previous row's icon back to play before the link
                                    // moves to this holder.
                                    updateNonPlayingView(playinHolder);
                                }
                                mediaPlayer.release();
                                Log.e("Hiii", "33333_333");
                            } else {
                                Log.e("Hiii", "33333_333111");
                            }
                            playinHolder = holder;
                            // Preparation is asynchronous, so updatePlayingView below still sees a
                            // player that is not playing and shows the play icon; onPrepared
                            // switches it to pause once playback starts.
                            startMediaPlayer(music.getPath());
                        }
                        updatePlayingView();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
        // Playback continues. Only the link to the recycled view is dropped, so its holder is not
        // drawn as playing when it is bound to another row. Without a link there is nothing to drop
        // (a recycled holder's position of -1 matches the playingPosition -1 of no row playing).
        if (playinHolder != null && playingPosition == holder.getAdapterPosition()) {
            updateNonPlayingView(playinHolder);
            playinHolder = null;
        }
    }

    private void updateNonPlayingView(ViewHolder holder) {
        holder.imgPlayPause.setImageResource(R.drawable.ic_play_white);
    }

    /**
     * The icon follows the player's real state: pause while it plays, play while it is paused or
     * still preparing. Needs a non-null mediaPlayer and playinHolder.
     */
    private void updatePlayingView() {
        if (mediaPlayer.isPlaying()) {
            playinHolder.imgPlayPause.setImageResource(R.drawable.ic_pause_white);
            Log.e("Hiii", "44444");
        } else {
            playinHolder.imgPlayPause.setImageResource(R.drawable.ic_play_white);
            Log.e("Hiii", "5555");
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setOnItemClickListener(BookMarkMusicListAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * Holds the views of one row_sounds_list row, looked up once when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView imgMusicThum;
        TextView txtMusicName, txtMusicDescription;
        ImageView imgPlayPause;
        LinearLayout lvBookmarkAudio;
        RelativeLayout relMusicPlayPause;

        public ViewHolder(View itemView) {
            super(itemView);
            imgMusicThum = itemView.findViewById(R.id.imgMusicThum);
            txtMusicName = itemView.findViewById(R.id.txtMusicName);
            txtMusicDescription = itemView.findViewById(R.id.txtMusicDescription);
            imgPlayPause = itemView.findViewById(R.id.imgPlayPause);
            lvBookmarkAudio = itemView.findViewById(R.id.lvBookmarkAudio);
            relMusicPlayPause = itemView.findViewById(R.id.relMusicPlayPause);
        }

    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v, int action);
    }

    /**
     * Does nothing when no player exists; otherwise it frees the player and returns the playing
     * row to the idle state.
     */
    public void stopPlayer() {
        if (mediaPlayer != null) {
            releaseMediaPlayer();
        }
    }

    /**
     * The source is prepared in the background (a remote sound may take a while), and playback
     * starts once it is ready. On IOException the unprepared player stays assigned.
     */
    private void startMediaPlayer(String path) {
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(path);
            // The listener's parameter shadows the field, so start() acts on the player that
            // finished preparing.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                    if (playinHolder != null) {
                        updatePlayingView();
                    }
                }
            });
            mediaPlayer.prepareAsync();

            // When a preview ends, the player is freed and no row is playing any more, so the next
            // tap on any row, including this one, builds a new player.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    releaseMediaPlayer();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects a non-null mediaPlayer, which stopPlayer checks before calling. It resets the linked
     * row's icon, frees the player and sets playingPosition to -1 so that no row matches it.
     */
    public void releaseMediaPlayer() {
        if (playinHolder != null)
            updateNonPlayingView(playinHolder);

        mediaPlayer.release();
        mediaPlayer = null;

        playingPosition = -1;
    }
}
