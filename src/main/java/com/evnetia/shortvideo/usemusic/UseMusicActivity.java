/*
 * Shows one music track. It downloads the track's audio to a local cache file, or reuses the file
 * if it is already there, plays it, and then pages in a grid of the videos that use the track.
 * Intent extras fill the fields in onCreate before initView builds the views and downloadSound
 * runs, because both of those read them. The list presenter answers into onSuccessUseMusic for
 * page 1 and onSuccessNextUseMusic for later pages. The scroll listener, the refresh gesture and
 * these callbacks share currentPage, totalPage, isLastPage and isLoading. Taps toggle playback,
 * flip the bookmark through the bookmark presenter, open a profile, or open the capture screen
 * with the cached file.
 */
package com.evnetia.shortvideo.usemusic;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.evnetia.shortvideo.activity.OtherUserProfileActivity;
import com.evnetia.shortvideo.activity.VideoPlayerCommonActivity;
import com.evnetia.shortvideo.apputils.AppConstant;
import com.evnetia.shortvideo.apputils.FileUtils;
import com.evnetia.shortvideo.apputils.Global;
import com.evnetia.shortvideo.apputils.Utils;
import com.evnetia.shortvideo.home.network.HomeFeedModel;
import com.evnetia.shortvideo.usemusic.model.AudioDataModel;
import com.evnetia.shortvideo.usemusic.model.AudioFeedMainModel;
import com.evnetia.shortvideo.usemusic.network.AudioBookmarkPresenter;
import com.evnetia.shortvideo.usemusic.network.UseMusicListMainPresenter;
import com.evnetia.shortvideo.videomaker.R;
import com.evnetia.shortvideo.videomaker.VideoMakerActivity;
import com.evnetia.shortvideo.videomaker.douvideo.DouVideoCaptureActivity;
import com.evnetia.shortvideo.videomaker.utils.AppManager;
import com.evnetia.shortvideo.videomaker.utils.MediaScannerUtil;
import com.evnetia.shortvideo.videomaker.utils.PathUtils;
import com.evnetia.shortvideo.widget.ItemDecorations;
import com.evnetia.shortvideo.widget.PaginationListener;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class UseMusicActivity extends AppCompatActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,
        UseMusicListMainPresenter.AudioCallList, AudioBookmarkPresenter.SetAudioBookmarInterface {

    private GetPopularVideoAdapter useMusicListVideoAdapter;
    private String mGetAudioName = "";
    /**
     * Track name taken from the page-1 response in onSuccessUseMusic; it is still empty when
     * downloadSound builds the cache file name, and is later passed to the capture screen as
     * music_name.
     */
    private String mGetAudioAPIName = "";
    private String mGetAudio = "";
    private String mGetAudioID = "";
    private String mGetVideoThumb = "";
    private String mGetUserID = "";
    private String mGetUserName = "";
    /**
     * Stays empty unless the intent carries a "from" extra; it is forwarded unchanged to both list
     * requests.
     */
    private String mFrom = "";
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Holds the items of page 1, replaced on each page-1 response; onSuccessNextUseMusic appends
     * later pages to it.
     */
    List<HomeFeedModel> data_list = new ArrayList<>();
    private UseMusicListMainPresenter useMusicListMainPresenter;
    private AudioBookmarkPresenter audioBookmarkPresenter;
    /**
     * Page number of the last list request. The scroll listener increments it before a next-page
     * call, and onRefresh resets it to 1.
     */
    private int currentPage = 1;
    private boolean isLastPage = false;
    /**
     * Pages of 10 that the server reports for this track, recomputed from total_feed on every
     * page-1 response.
     */
    private int totalPage = 1;
    /**
     * Set true by loadMoreItems and cleared by either success callback, so the scroll listener
     * does not ask for another page while one is in flight.
     */
    private boolean isLoading = false;
    int itemCount = 0;
    int downloadIdOne;
    /**
     * Full path of the cached audio file (dirPath plus mGetAudioName), reused for playback,
     * duration lookup and the capture screen.
     */
    private String mMusicDownloadPath = "";
    private String getMusicDuration = "";
    private MediaPlayer mediaPlayer;
    private static String dirPath;
    AudioDataModel audioDetails;
    private Global mGlobal;
    /**
     * Starts true because downloadSound starts playback automatically; the thumbnail tap and
     * onPause keep it in step with the player.
     */
    private boolean mIsPlayingMusic = true;
    private boolean mIsMusicBookMarked = true;

    private ImageView mImageBack,mImageViewPlayPause,mImageViewVideoThumb,mImageViewBookmark;
    private RecyclerView mRecyclerviewVideo;
    private TextView mTextViewUserName,mTextViewMusicNo,mTextViewMusicName,mTextViewCreateVideo,mTextViewPercentage;
    private ProgressBar mProgressBarOne;
    private RelativeLayout mRelativeProgress;
    private View mViewBlack;
    private ArrayList<Integer> count = new ArrayList<Integer>();
    private boolean isLeft = true;
    /**
     * "1" when the track is bookmarked, anything else when not; set from fav_audio on page-1
     * responses and flipped by onSuccessBookMarkAdd.
     */
    private String getSelectedBookmark = "0";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.darkenStatusBar(this,android.R.color.transparent);
        setContentView(R.layout.activity_use_music);

        // Extras are read before initView, which uses mGetVideoThumb and mGetUserName, and before
        // downloadSound, which uses mGetAudio and mGetAudioID.
        if (getIntent() != null) {
            mGetAudio = getIntent().getStringExtra("get_audio");
            mGetAudioID = getIntent().getStringExtra("get_audio_id");
            mGetVideoThumb = getIntent().getStringExtra("get_video_thumb");
            mGetUserID = getIntent().getStringExtra("get_user_id");
            mGetUserName = getIntent().getStringExtra("get_user_name");
            if (getIntent().getStringExtra("from") != null) {
                mFrom = getIntent().getStringExtra("from");
            }
        }

        initView();
        // Runs after initView because it needs dirPath, mediaPlayer and the progress views that
        // initView sets up.
        downloadSound();
    }

    private void initView() {
        mGlobal = new Global(this);
        // A new MediaPlayer is in the idle state, so downloadSound can give it its one data
        // source.
        mediaPlayer = new MediaPlayer();
        // dirPath is static, so every instance of this screen shares the same directory.
        dirPath = PathUtils.getAudioSavedDirPath();
        useMusicListMainPresenter = new UseMusicListMainPresenter(this, this);
        audioBookmarkPresenter = new AudioBookmarkPresenter(this, this);
        count.add(1);

        swipeRefresh = findViewById(R.id.swipeRefresh);
        mRelativeProgress = findViewById(R.id.relative_progress);
        mProgressBarOne = findViewById(R.id.progressBarOne);
        mTextViewPercentage = findViewById(R.id.textview_percentage);
        mTextViewMusicName = findViewById(R.id.text_view_music_name);
        mTextViewMusicNo = findViewById(R.id.text_view_music_no);
        mTextViewUserName = findViewById(R.id.text_view_user_name);
        mTextViewCreateVideo = findViewById(R.id.text_view_create_video);
        mViewBlack = findViewById(R.id.view_black);
        mImageViewVideoThumb = findViewById(R.id.imageview_video_thumb);
        mImageViewPlayPause = findViewById(R.id.imageview_play);
        mImageBack = findViewById(R.id.image_back);
        mImageViewBookmark = findViewById(R.id.imageview_bookmark);
        mRecyclerviewVideo = findViewById(R.id.recyclerview_video);

        swipeRefresh.setOnRefreshListener(this);

        // Three columns, matching the column count given to ItemDecorations below.
        final GridLayoutManager mLayoutManager = new GridLayoutManager(this, 3);
        mTextViewMusicName.setSelected(true);
        mRecyclerviewVideo.setHasFixedSize(false);
        mRecyclerviewVideo.setLayoutManager(mLayoutManager);
        mRecyclerviewVideo.addItemDecoration(new ItemDecorations(getResources().getDimensionPixelSize(R.dimen.gridspacing), 3));
        useMusicListVideoAdapter = new GetPopularVideoAdapter(this);
        mRecyclerviewVideo.setAdapter(useMusicListVideoAdapter);
        useMusicListVideoAdapter.setOnItemClickListener(new GetPopularVideoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position, View view, int type, List<HomeFeedModel> data_list) {
                // Only type 1 opens the player; it passes the tapped position, this track's audio
                // id from the feed item, and the adapter's list so the player can page through the
                // same videos.
                if (type == 1) {
                    HomeFeedModel selectedFeed = data_list.get(position);
                    VideoPlayerCommonActivity.start(UseMusicActivity.this, position, "use_music", selectedFeed.getAudio_id(), data_list);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }
        });

        mRecyclerviewVideo.addOnScrollListener(new PaginationListener(mLayoutManager) {
            @Override
            protected void loadMoreItems() {
                isLoading = true;
                currentPage += 1;
                doApiCallNext();
            }

            // These two overrides hand the listener the shared flags, which the success and
            // failure callbacks update.
            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });

        // Any non-empty thumbnail URL is loaded, resized to 50sdp by 40sdp and center-cropped; an
        // empty one shows the placeholder drawable at the same size instead.
        if (!mGetVideoThumb.isEmpty()) {
            Picasso.get().load(mGetVideoThumb).centerCrop().placeholder(getResources().getDrawable(R.drawable.ic_app_placeholder))
                    .resize((int) getResources().getDimension(com.intuit.sdp.R.dimen._50sdp), (int) getResources().getDimension(com.intuit.sdp.R.dimen._40sdp)).into(mImageViewVideoThumb);
        } else {
            Picasso.get().load(R.drawable.ic_app_placeholder).centerCrop().placeholder(getResources().getDrawable(R.drawable.ic_app_placeholder))
                    .resize((int) getResources().getDimension(com.intuit.sdp.R.dimen._50sdp), (int) getResources().getDimension(com.intuit.sdp.R.dimen._40sdp)).into(mImageViewVideoThumb);
        }

        mTextViewUserName.setText(mGetUserName);

        mImageViewVideoThumb.setOnClickListener(this);
        mTextViewUserName.setOnClickListener(this);
        mImageBack.setOnClickListener(this);
        mImageViewBookmark.setOnClickListener(this);
        mTextViewCreateVideo.setOnClickListener(this);
    }

    // Plays the cached track if it is already on disk, otherwise downloads it first
    private void downloadSound () {

        // The cache name joins mGetAudioAPIName, a dash and the audio id. At this point
        // mGetAudioAPIName is still empty, so an id of "42" gives "-42.m4a".
        mGetAudioName = mGetAudioAPIName + "-" + mGetAudioID + ".m4a";
        mMusicDownloadPath = dirPath + "/" +mGetAudioName;
        // A regular file at that path counts as already downloaded, so the network is skipped and
        // playback starts at once.
        if (!new File(mMusicDownloadPath).isFile()) {
            // PRDownloader returns an id for the request; the cancel and error handlers reset it
            // to 0.
            downloadIdOne = PRDownloader.download(mGetAudio, dirPath, mGetAudioName)
                    .build()
                    .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                        @Override
                        public void onStartOrResume() {
                            mProgressBarOne.setIndeterminate(false);
                        }
                    })
                    .setOnPauseListener(new OnPauseListener() {
                        @Override
                        public void onPause() {
                        }
                    })
                    .setOnCancelListener(new OnCancelListener() {
                        @Override
                        public void onCancel() {
                            mProgressBarOne.setProgress(0);
                            downloadIdOne = 0;
                            mProgressBarOne.setIndeterminate(false);
                        }
                    })
                    .setOnProgressListener(new OnProgressListener() {
                        @Override
                        public void onProgress(Progress progress) {
                            // Integer percentage of bytes received: 512000 of 2048000 bytes gives
                            // 51200000 / 2048000 = 25.
                            long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                            mProgressBarOne.setProgress((int) progressPercent);
                            mTextViewPercentage.setText("Downloading... " + FileUtils.getProgressDisplayLine(progress.currentBytes, progress.totalBytes));
                            mProgressBarOne.setIndeterminate(false);
                        }
                    })
                    .start(new OnDownloadListener() {
                        @Override
                        public void onDownloadComplete() {
                            mRelativeProgress.setVisibility(View.GONE);
                            mProgressBarOne.setVisibility(View.GONE);
                            mTextViewPercentage.setVisibility(View.GONE);
                            mViewBlack.setVisibility(View.GONE);

                            // Scans the finished file so the media store knows about it; then
                            // playback starts and the first page of videos is requested.
                            MediaScannerUtil.scan(mMusicDownloadPath);
                            Toast.makeText(getApplicationContext(), getString(R.string.download_successfull), Toast.LENGTH_SHORT).show();

                            // A failure to set up playback is only printed, so the play icon keeps
                            // its former image and the list request below still runs.
                            try {
                                mediaPlayer.setDataSource(mMusicDownloadPath);
                                mediaPlayer.prepare();
                                mediaPlayer.start();
                                mImageViewPlayPause.setImageDrawable(ContextCompat.getDrawable(UseMusicActivity.this, R.drawable.ic_pause_white));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // The video grid is requested only here and in the cached-file branch.
                            // A failed download hides the overlay but fetches no page.
                            doApiCall();
                        }

                        @Override
                        public void onError(com.downloader.Error error) {
                            // Hides the whole progress overlay and resets the bar, so the screen
                            // is usable again without the audio.
                            Toast.makeText(getApplicationContext(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                            mTextViewPercentage.setText("");
                            mTextViewPercentage.setVisibility(View.GONE);
                            mRelativeProgress.setVisibility(View.GONE);
                            mProgressBarOne.setVisibility(View.GONE);
                            mViewBlack.setVisibility(View.GONE);
                            mProgressBarOne.setProgress(0);
                            downloadIdOne = 0;
                            mProgressBarOne.setIndeterminate(false);
                        }
                    });
        } else {
            // Cache hit: hides the progress overlay that the layout shows during a download, then
            // plays and loads page 1 the same way as after a completed download.
            mRelativeProgress.setVisibility(View.GONE);
            mProgressBarOne.setVisibility(View.GONE);
            mTextViewPercentage.setVisibility(View.GONE);
            mViewBlack.setVisibility(View.GONE);

            try {
                mediaPlayer.setDataSource(mMusicDownloadPath);
                mediaPlayer.prepare();
                mediaPlayer.start();
                mImageViewPlayPause.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_pause_white));
            } catch (Exception e) {
                e.printStackTrace();
            }
            doApiCall();
        }
    }

    /**
     * Parses the file path as a Uri and asks MediaMetadataRetriever for the duration, which comes
     * back as a string of milliseconds or null if the file has none.
     */
    private String getMusicDuration (String musicDownloadPath) {
        Uri uri = Uri.parse(musicDownloadPath);
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        mediaMetadataRetriever.setDataSource(this, uri);
        return mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                onBackPressed();
                break;
            case R.id.imageview_bookmark:
                doBookmarkApiCall();
                break;
            case R.id.imageview_video_thumb:
                // The thumbnail acts as the play/pause button; mIsPlayingMusic decides the
                // direction, and the icon on imageview_play follows it.
                if (mIsPlayingMusic) {
                    mediaPlayer.pause();
                    mIsPlayingMusic = false;
                    mImageViewPlayPause.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_play_white));
                } else {
                    mIsPlayingMusic = true;
                    mediaPlayer.start();
                    mImageViewPlayPause.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_pause_white));
                }
                break;
            case R.id.text_view_create_video:
                // The audio id is saved to preferences before the permission check, so it is
                // stored even when the capture screen does not open on this tap.
                mGlobal.setPrefString(AppConstant.SET_KEY_AUDIO_ID, mGetAudioID);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // check_permissions asks for any missing permission and returns false, so the
                    // capture screen opens only on a tap made after all four are granted.
                    if (check_permissions()) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("initArScene", true);
                        bundle.putString("music_name", mGetAudioAPIName);
                        bundle.putString("music_path", mMusicDownloadPath);
                        bundle.putString("from", "use_music");
                        // The duration is read from the cached file now, so the file must exist at
                        // mMusicDownloadPath; the numeric beauty values are passed through as
                        // given.
                        bundle.putString("get_duration", getMusicDuration(mMusicDownloadPath));
                        bundle.putInt("BeautyStrength", 75);
                        bundle.putInt("CheekThinning", 100);
                        bundle.putInt("EyeEnlarging", 100);
                        AppManager.getInstance().jumpActivity(this, DouVideoCaptureActivity.class, bundle);
                    }
                } else {
                    if (check_permissions()) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("initArScene", true);
                        bundle.putString("music_name", mGetAudioAPIName);
                        bundle.putString("music_path", mMusicDownloadPath);
                        bundle.putString("from", "use_music");
                        bundle.putString("get_duration", getMusicDuration(mMusicDownloadPath));
                        bundle.putInt("BeautyStrength", 75);
                        bundle.putInt("CheekThinning", 100);
                        bundle.putInt("EyeEnlarging", 100);
                        AppManager.getInstance().jumpActivity(this, DouVideoCaptureActivity.class, bundle);
                    }
                }
                break;
            case R.id.text_view_user_name:
                // A case-insensitive match with the signed-in user's stored id opens the user's
                // own screen and closes this one; any other id opens that user's profile with the
                // id and name from the intent.
                if (mGetUserID.equalsIgnoreCase(mGlobal.getPrefString(AppConstant.USER_UNIQUE_ID))) {
                    Intent intent = new Intent(this, VideoMakerActivity.class);
                    intent.putExtra("from", "video");
                    startActivity(intent);
                    overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);
                    finish();
                } else {
                    Log.e("Hiii", "1111");
                    Intent intent = new Intent(this, OtherUserProfileActivity.class);
                    intent.putExtra("user_id", mGetUserID);
                    intent.putExtra("selecteduserName", mGetUserName);
                    intent.putExtra("message", "");
                    startActivity(intent);
                    overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);
                }
                break;
        }
    }

    /**
     * Returns the list of feed items from the response body; both success callbacks use it.
     */
    private List<HomeFeedModel> fetchResults(Response<AudioFeedMainModel> response) {
        return response.body().getData();
    }

    private void doApiCallNext() {
        if (mGlobal.isNetworkAvailable()) {
            // Uses currentPage, which loadMoreItems has already moved forward.
            useMusicListMainPresenter.getAudioDataNext(currentPage, mGetAudioID, "", "", mFrom);
        } else {
            mGlobal.showToast(getString(R.string.no_internet));
        }
    }

    private void doApiCall() {
        if (mGlobal.isNetworkAvailable()) {
            // Always asks for page 1, so its answer arrives in onSuccessUseMusic.
            useMusicListMainPresenter.getAudioData(1, mGetAudioID, "", "", mFrom);
        } else {
            mGlobal.showToast(getString(R.string.no_internet));
        }
    }

    private void doBookmarkApiCall() {
        if (mGlobal.isNetworkAvailable()) {
            // The same call is made whether the track is bookmarked or not; onSuccessBookMarkAdd
            // flips the local state when it succeeds.
            audioBookmarkPresenter.setAudioBookMark(mGetAudioID);
        } else {
            mGlobal.showToast(getString(R.string.no_internet));
        }
    }

    public boolean check_permissions()
    {
        String[] PERMISSIONS = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA
        } ;

        // A request is made whenever at least one of the four is not granted, using request code
        // 2.
        if( !hasPermissions(this, PERMISSIONS) ){
            int PERMISSION_ALL = 2;
            requestPermissions(PERMISSIONS, PERMISSION_ALL);
            return(false);
        }
        else
        {
            return(true);
        }
    }

    /**
     * Checks each permission in turn and returns false on the first one not granted. A null
     * context or null array skips the loop and returns true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return(false);
                }
            }
        }
        return (true);
    }

    @Override
    protected void onPause() {
        // Paused, not stopped (a stopped player must be prepared again before start() can play):
        // a tap on the thumbnail plays on.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            mIsPlayingMusic = false;
            mImageViewPlayPause.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_play_white));
        }
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Slides in the opposite direction from the item-open animation in initView.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onRefresh() {
        // Resets paging to page 1 and clears the adapter before asking again, so the new page 1 is
        // not appended to the old items.
        itemCount = 0;
        currentPage = 1;
        isLastPage = false;
        useMusicListVideoAdapter.clear();
        doApiCall();
    }

    @Override
    public void onSuccessUseMusic(String message, Response<AudioFeedMainModel> response) {
        isLoading = false;
        data_list = fetchResults(response);

        // Every page-1 answer refreshes the track details, the name used later for the capture
        // screen, and the bookmark icon from fav_audio.
        audioDetails = response.body().getAudio_data();
        mGetAudioAPIName = response.body().getAudio_data().getName();
        mTextViewUserName.setText(mGetUserName);
        mTextViewMusicName.setText(response.body().getAudio_data().getName());
        getSelectedBookmark = response.body().getFav_audio();
        if (getSelectedBookmark.equalsIgnoreCase("1")) {
            mImageViewBookmark.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_bookmark_fill));
        } else {
            mImageViewBookmark.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_bookmark));
        }

        mTextViewMusicNo.setText(response.body().getTotal_feed() + " Video");
        // A loading row only exists after page 1, so it is removed only when currentPage is past
        // 1.
        if (currentPage != 1) useMusicListVideoAdapter.removeLoading();
        useMusicListVideoAdapter.addItems(data_list);
        swipeRefresh.setRefreshing(false);
        // The number of pages of 10 that total_feed makes.
        totalPage = (Integer.parseInt(response.body().getTotal_feed()) + 9) / 10;
        // With more pages left, a loading row goes at the end of the grid; otherwise scrolling
        // stops asking.
        if (currentPage < totalPage) useMusicListVideoAdapter.addLoading();
        else isLastPage = true;
    }

    @Override
    public void onSuccessNextUseMusic(String message, Response<AudioFeedMainModel> response) {
        // Removes the loading row added after the previous page before the new items are appended.
        useMusicListVideoAdapter.removeLoading();
        isLoading = false;
        List<HomeFeedModel> items = fetchResults(response);
        data_list.addAll(items);
        useMusicListVideoAdapter.addItems(items);
        // An empty page shows the server's message but does not by itself end the list; only
        // reaching totalPage does.
        if (items.size() == 0) {
            mGlobal.showToast(message);
        }
        // An exact match with totalPage ends the list; on any other page a new loading row invites
        // another request.
        if (currentPage != totalPage) useMusicListVideoAdapter.addLoading();
        else isLastPage = true;
    }

    @Override
    public void errorUseMusic(String localizedMessage) {
        // A failed page ends the loading: the refresh spinner goes, and after a later page its
        // loading row goes too, leaving the videos shown (a refresh asks again from page 1).
        swipeRefresh.setRefreshing(false);
        if (currentPage != 1) {
            useMusicListVideoAdapter.removeLoading();
            isLastPage = true;
        }
    }

    @Override
    public void failUseMusic(String localizedMessage) {
        // A refused page ends the list the same way.
        swipeRefresh.setRefreshing(false);
        if (currentPage != 1) {
            useMusicListVideoAdapter.removeLoading();
            isLastPage = true;
        }
    }

    @Override
    public void onSuccessBookMarkAdd(String message) {
        // Flips between "1" and "0" and swaps the icon to match, without reading any state from
        // the response.
        if (getSelectedBookmark.equalsIgnoreCase("1")) {
            getSelectedBookmark = "0";
            mImageViewBookmark.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_bookmark));
        } else {
            getSelectedBookmark = "1";
            mImageViewBookmark.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_bookmark_fill));
        }
    }

    @Override
    public void errorBookMarkAdd(String localizedMessage) {
        // The bookmark state and icon stay as they were; only the message is shown.
        mGlobal.showToast(localizedMessage);
    }

    @Override
    public void failBookMarkAdd(String localizedMessage) {
        mGlobal.showToast(localizedMessage);
    }
}
