/*
 * Wraps one SimpleExoPlayer and turns its callbacks into the view's own STATE_* values, which
 * setPlayState stores and passes to the controller and the state listener. start() does one of
 * three things: it builds the player and render view through startPlay, it prepares again after an
 * error or the end, or it resumes a pause. release() tears down both the player and the render
 * view, so the next start builds them afresh. Looping and scale type are applied at once to a live
 * player or render view and applied again by startPlay; a new render factory only takes effect at
 * the next startPlay.
 */
package com.evnetia.shortvideo.videoplayer.player;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evnetia.shortvideo.videoplayer.controller.BaseVideoController;
import com.evnetia.shortvideo.videoplayer.render.IRenderView;
import com.evnetia.shortvideo.videoplayer.render.RenderViewFactory;
import com.evnetia.shortvideo.videoplayer.render.TextureRenderView;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.video.VideoSize;

/**
 * Plays one video URL with ExoPlayer on a render view from its RenderViewFactory, with the
 * controller laid over it. Each start after a release builds a new player and render view.
 */
public class VideoView extends FrameLayout {
    /**
     * These are the view's own numbers, separate from ExoPlayer's Player.STATE_* values; the
     * player listener below maps one set onto the other.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    public static final int STATE_BUFFERING = 6;
    public static final int STATE_BUFFERED = 7;

    /** Fit the whole video in the view. */
    public static final int SCREEN_SCALE_DEFAULT = 0;
    /** Stretch the video to the view. */
    public static final int SCREEN_SCALE_MATCH_PARENT = 3;
    /** Cover the view, cutting off what overflows. */
    public static final int SCREEN_SCALE_CENTER_CROP = 5;

    /**
     * Null before the first start and after release; each public method tests it before touching
     * the player.
     */
    private SimpleExoPlayer mPlayer;
    private IRenderView mRenderView;
    private RenderViewFactory mRenderViewFactory;
    private BaseVideoController mController;
    private OnStateChangeListener mOnStateChangeListener;
    private String mUrl;
    private boolean mLooping;
    private int mScreenScaleType = SCREEN_SCALE_DEFAULT;
    /**
     * The last state reported; start, pause, resume and the player listener branch on it, so it
     * must change only through setPlayState.
     */
    private int mPlayState = STATE_IDLE;

    public VideoView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
        if (mPlayer != null) {
            mPlayer.setRepeatMode(looping ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
        }
    }

    public void setRenderViewFactory(RenderViewFactory renderViewFactory) {
        mRenderViewFactory = renderViewFactory;
    }

    public void setScreenScaleType(int screenScaleType) {
        mScreenScaleType = screenScaleType;
        if (mRenderView != null) {
            mRenderView.setScaleType(screenScaleType);
        }
    }

    public void setVideoController(BaseVideoController controller) {
        if (mController != null) {
            removeView(mController);
        }
        mController = controller;
        if (controller != null) {
            // A view can have only one parent, so the controller is taken out of any earlier
            // layout before it is added here.
            if (controller.getParent() instanceof ViewGroup) {
                ((ViewGroup) controller.getParent()).removeView(controller);
            }
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // Sends the current state at once, so a controller attached mid-playback shows, for
            // example, the pause sign without waiting for the next change.
            controller.setPlayState(mPlayState);
        }
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        mOnStateChangeListener = listener;
    }

    /**
     * Prepares and plays the URL set last; on a paused video it resumes, and after an error or
     * the end it plays again from the start.
     */
    public void start() {
        // No player exists, either on the first start or after a release, so everything is built.
        // startPlay returns without changing the state when no URL is set.
        if (mPlayer == null) {
            startPlay();
        } else if (mPlayState == STATE_ERROR || mPlayState == STATE_PLAYBACK_COMPLETED) {
            // After an error ExoPlayer is idle and needs prepare() again; seeking to 0 moves a
            // finished video back to its start.
            mPlayer.seekTo(0);
            mPlayer.setPlayWhenReady(true);
            mPlayer.prepare();
            setKeepScreenOn(true);
            // PREPARING again, so the listener's READY branch reports PREPARED and then PLAYING,
            // the same path as a first start.
            setPlayState(STATE_PREPARING);
        } else {
            // Every other state goes to resume(), which acts only on STATE_PAUSED; a start while
            // preparing or playing does nothing.
            resume();
        }
    }

    private void startPlay() {
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        // A new player for each playback; the listener is attached before prepare() so no state
        // change is missed.
        mPlayer = new SimpleExoPlayer.Builder(getContext()).build();
        mPlayer.addListener(mPlayerListener);
        mPlayer.setRepeatMode(mLooping ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
        // The render view is made before attachToPlayer, so the player has a surface to draw on
        // from its first frame.
        mRenderView = mRenderViewFactory != null
                ? mRenderViewFactory.createRenderView(getContext())
                : new TextureRenderView(getContext());
        mRenderView.setScaleType(mScreenScaleType);
        mRenderView.attachToPlayer(mPlayer);
        // Index 0 puts the video under the controller and any other child already added.
        addView(mRenderView.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mPlayer.setMediaItem(MediaItem.fromUri(mUrl));
        // Asking to play before prepare() makes the player start by itself once READY, which the
        // listener reports as PLAYING.
        mPlayer.setPlayWhenReady(true);
        mPlayer.prepare();
        setKeepScreenOn(true);
        setPlayState(STATE_PREPARING);
    }

    /**
     * True from start() until pause(), release(), an error or the end, including while the video
     * is still loading.
     */
    public boolean isPlaying() {
        // getPlayWhenReady stays true while buffering and at the end, so the two state checks are
        // what rule out a finished or failed video.
        return mPlayer != null && mPlayer.getPlayWhenReady()
                && mPlayState != STATE_ERROR && mPlayState != STATE_PLAYBACK_COMPLETED;
    }

    public void pause() {
        if (isPlaying()) {
            mPlayer.setPlayWhenReady(false);
            setKeepScreenOn(false);
            setPlayState(STATE_PAUSED);
        }
    }

    /**
     * Continues a paused video; does nothing when nothing was started.
     */
    public void resume() {
        if (mPlayer != null && mPlayState == STATE_PAUSED) {
            mPlayer.setPlayWhenReady(true);
            setKeepScreenOn(true);
            // Resumed with data at hand (READY), the state goes straight to PLAYING; resumed while
            // still loading, it goes to BUFFERING, and the listener moves it on later.
            setPlayState(mPlayer.getPlaybackState() == Player.STATE_READY ? STATE_PLAYING : STATE_BUFFERING);
        }
    }

    /**
     * Stops, frees the player and its render view, and reports STATE_IDLE.
     */
    public void release() {
        if (mPlayer == null) {
            return;
        }
        // The listener is removed first, so the player's own shutdown callbacks cannot change the
        // state after IDLE is reported.
        mPlayer.removeListener(mPlayerListener);
        if (mRenderView != null) {
            mRenderView.release();
            removeView(mRenderView.getView());
            mRenderView = null;
        }
        mPlayer.release();
        mPlayer = null;
        setKeepScreenOn(false);
        setPlayState(STATE_IDLE);
        // Done after IDLE is reported, so private components still get IDLE before they are
        // dropped.
        if (mController != null) {
            mController.removePrivateComponents();
        }
    }

    /** This player has no full-screen mode, so it is never in it. */
    public boolean isFullScreen() {
        return false;
    }

    /** Nothing to leave: see isFullScreen(). */
    public void stopFullScreen() {
    }

    private void setPlayState(int playState) {
        mPlayState = playState;
        if (mController != null) {
            mController.setPlayState(playState);
        }
        if (mOnStateChangeListener != null) {
            mOnStateChangeListener.onPlayStateChanged(playState);
        }
    }

    private final Player.Listener mPlayerListener = new Player.Listener() {
        @Override
        public void onPlaybackStateChanged(int state) {
            if (state == Player.STATE_BUFFERING) {
                // Buffering while preparing or paused is not reported, so the thumbnail and pause
                // sign stay as they are; only a stall during play shows BUFFERING.
                if (mPlayState != STATE_PREPARING && mPlayState != STATE_PAUSED) {
                    setPlayState(STATE_BUFFERING);
                }
            } else if (state == Player.STATE_READY) {
                // One READY can report two states in a row: PREPARING goes to PREPARED and then
                // PLAYING if play was asked for, and BUFFERING goes to BUFFERED and then PLAYING.
                // While paused, a READY changes nothing.
                if (mPlayState == STATE_PREPARING) {
                    setPlayState(STATE_PREPARED);
                } else if (mPlayState == STATE_BUFFERING) {
                    setPlayState(STATE_BUFFERED);
                }
                if (mPlayer != null && mPlayer.getPlayWhenReady() && mPlayState != STATE_PLAYING) {
                    setPlayState(STATE_PLAYING);
                }
            } else if (state == Player.STATE_ENDED) {
                // The player is kept, so the next start() sees PLAYBACK_COMPLETED and replays from
                // 0; with REPEAT_MODE_ONE set, ExoPlayer never reaches ENDED.
                setKeepScreenOn(false);
                setPlayState(STATE_PLAYBACK_COMPLETED);
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            setKeepScreenOn(false);
            setPlayState(STATE_ERROR);
        }

        @Override
        public void onVideoSizeChanged(VideoSize videoSize) {
            if (mRenderView != null) {
                // The width is scaled by the pixel aspect ratio so that non-square pixels show at
                // their true proportions; for example, 720 pixels at ratio 1.5 measure as 1080
                // wide.
                mRenderView.setVideoSize((int) (videoSize.width * videoSize.pixelWidthHeightRatio), videoSize.height);
            }
        }
    };

    public interface OnStateChangeListener {
        void onPlayStateChanged(int playState);
    }

    /** A listener to override only the callbacks wanted. */
    public static class SimpleOnStateChangeListener implements OnStateChangeListener {
        @Override
        public void onPlayStateChanged(int playState) {
        }
    }
}
