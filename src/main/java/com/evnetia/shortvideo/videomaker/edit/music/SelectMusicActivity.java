/*
 * Shows two tabbed pages, discover and mine, and owns one SimpleExoPlayer used through the public
 * playMusic. playMusic records the sound it loads in mPlayingMusic. useMusic then hands that sound
 * back. A local sound returns at once. A server sound first looks for a saved file in the audio
 * folder and is downloaded there if missing, behind a dialog the user cannot dismiss. returnMusic
 * stores the sound's id in preferences, sets the result and finishes. The player pauses in onPause
 * and is released in onDestroy.
 */
package com.evnetia.shortvideo.videomaker.edit.music;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.evnetia.shortvideo.apputils.AppConstant;
import com.evnetia.shortvideo.apputils.Global;
import com.evnetia.shortvideo.videomaker.R;
import com.evnetia.shortvideo.videomaker.edit.music.fragment.MusicCollectionFragment;
import com.evnetia.shortvideo.videomaker.edit.music.fragment.MyMusicFragment;
import com.evnetia.shortvideo.videomaker.utils.PathUtils;
import com.evnetia.shortvideo.videomaker.utils.dataInfo.MusicInfo;
import com.evnetia.shortvideo.widget.loader.ArcConfiguration;
import com.evnetia.shortvideo.widget.loader.SimpleArcDialog;
import com.evnetia.shortvideo.widget.loader.SimpleArcLoader;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.material.tabs.TabLayout;

import java.io.File;

/**
 * The sound picker: the server's sound categories and the user's own sounds. A tapped sound plays;
 * "Use" saves it locally and hands it back to the record screen as the result (extras
 * music_name, music_path, get_duration in milliseconds); its id is kept for the post.
 */
public class SelectMusicActivity extends AppCompatActivity {

    /**
     * Created on the first playMusic call, so the lifecycle methods check it for null.
     */
    private SimpleExoPlayer mPlayer;
    /**
     * Compared by reference in playMusic; useMusic and returnMusic read it.
     */
    private MusicInfo mPlayingMusic;
    private View mPlayerBar;
    private TextView mTxtPlayingTitle;
    private SimpleArcDialog mDialog;
    private Global mGlobal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_music);
        mGlobal = new Global(this);
        mPlayerBar = findViewById(R.id.playerBar);
        mTxtPlayingTitle = findViewById(R.id.txtPlayingTitle);

        // getItem returns these same instances, and titles shares their index order.
        final Fragment[] pages = {new MusicCollectionFragment(), new MyMusicFragment()};
        final int[] titles = {R.string.music_discover, R.string.music_mine};
        ViewPager pager = findViewById(R.id.musicPager);
        // Only the visible page is resumed; the other page stays started.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titles[position]);
            }
        });
        ((TabLayout) findViewById(R.id.musicTabs)).setupWithViewPager(pager);

        // Leaves without calling setResult, so the caller gets RESULT_CANCELED.
        findViewById(R.id.txtBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.btnUseMusic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                useMusic();
            }
        });
    }

    /**
     * Plays the sound; tapping the sound that is playing pauses or resumes it. loop repeats it.
     */
    public void playMusic(MusicInfo musicInfo, boolean loop) {
        if (musicInfo == null) {
            return;
        }
        if (mPlayer == null) {
            mPlayer = new SimpleExoPlayer.Builder(this).build();
        }
        // Reference equality: another object for the same sound is loaded afresh. A toggle leaves
        // the title bar as it is.
        if (musicInfo == mPlayingMusic) {
            mPlayer.setPlayWhenReady(!mPlayer.getPlayWhenReady());
            return;
        }
        // A server sound streams from its player path, and a local one plays from its file. With
        // no path the current playback carries on untouched.
        String path = musicInfo.isHttpMusic() ? musicInfo.getExoplayerPath() : musicInfo.getFilePath();
        if (TextUtils.isEmpty(path)) {
            return;
        }
        mPlayingMusic = musicInfo;
        mPlayer.setMediaItem(MediaItem.fromUri(path));
        // REPEAT_MODE_ONE replays the one item without end.
        mPlayer.setRepeatMode(loop ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
        mPlayer.prepare();
        mPlayer.setPlayWhenReady(true);
        String duration = musicInfo.getM_durationhms();
        mTxtPlayingTitle.setText(TextUtils.isEmpty(duration) ? musicInfo.getTitle() : musicInfo.getTitle() + "  " + duration);
        mPlayerBar.setVisibility(View.VISIBLE);
    }

    /** A sound of the server is downloaded first (once), as the recording is posted with a local file. */
    private void useMusic() {
        if (mPlayingMusic == null) {
            return;
        }
        // mPlayer cannot be null here, because mPlayingMusic is set only after the player exists.
        mPlayer.setPlayWhenReady(false);
        if (!mPlayingMusic.isHttpMusic()) {
            returnMusic(mPlayingMusic.getFilePath());
            return;
        }
        String url = mPlayingMusic.getFileUrl();
        String dirPath = PathUtils.getAudioSavedDirPath();
        // The file is named by the URL's last path segment, such as "song.mp3" for ".../song.mp3".
        // A URL with no path gives none, so the URL's hash in hex plus ".m4a" is used instead.
        String fileName = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(fileName)) {
            fileName = Integer.toHexString(url.hashCode()) + ".m4a";
        }
        final File file = new File(dirPath, fileName);
        // The saved file is found by name alone, so any URL with the same name reuses it.
        if (file.isFile()) {
            returnMusic(file.getAbsolutePath());
            return;
        }
        if (!mGlobal.isNetworkAvailable()) {
            mGlobal.showToast(getString(R.string.no_internet));
            return;
        }
        mDialog = new SimpleArcDialog(this);
        ArcConfiguration configuration = new ArcConfiguration(this);
        configuration.setLoaderStyle(SimpleArcLoader.STYLE.COMPLETE_ARC);
        configuration.setText(getString(R.string.loader_wait));
        mDialog.setConfiguration(configuration);
        // The user cannot back out while the download runs.
        mDialog.setCancelable(false);
        mDialog.show();
        PRDownloader.download(url, dirPath, fileName).build().start(new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                mDialog.dismiss();
                returnMusic(file.getAbsolutePath());
            }

            @Override
            public void onError(Error error) {
                // The screen stays open, so "Use" can be tapped again.
                mDialog.dismiss();
                mGlobal.showToast(getString(R.string.something_went_wrong));
            }
        });
    }

    private void returnMusic(String path) {
        // The id is saved before the result is set.
        mGlobal.setPrefString(AppConstant.SET_KEY_AUDIO_ID, mPlayingMusic.getId());
        Intent data = new Intent();
        data.putExtra("music_name", mPlayingMusic.getTitle());
        data.putExtra("music_path", path);
        data.putExtra("get_duration", String.valueOf(mPlayingMusic.getDuration()));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPlayer != null) {
            // Only pauses, so the position is kept for a later resume.
            mPlayer.setPlayWhenReady(false);
        }
    }

    @Override
    protected void onDestroy() {
        if (mPlayer != null) {
            // Frees the player before the activity is torn down.
            mPlayer.release();
        }
        super.onDestroy();
    }
}
