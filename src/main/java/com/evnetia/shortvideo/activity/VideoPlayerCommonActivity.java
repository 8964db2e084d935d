/*
 * Plays a vertically swiped list of short videos, one page at a time, and handles the actions a
 * viewer can take on each clip. start() passes a start index, a source key, an id and often a
 * list; initView reads them and either shows the passed list at once or starts empty and fetches
 * page 1 through a presenter whose onSuccess fills mVideoList and plays mIndex. The one VideoView
 * is moved into whichever page startPlay finds, and page-scroll events pause or resume preloading
 * and ask for the next page near the end of the list. Taps on a page arrive in onItemClick as
 * action codes and open the music screen, comments, share, repost, the options dialog or a
 * profile. Downloads run in steps: a URL request (its purpose kept in mGetDownloadFrom), then
 * onSuccessDownloadUrl, downloadProcess, PRDownloader and a media scan that leads to share or
 * duet.
 */
package com.evnetia.shortvideo.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.evnetia.shortvideo.activity.adapter.VideoPlayerCommonAdapter;
import com.evnetia.shortvideo.apputils.AppConstant;
import com.evnetia.shortvideo.apputils.DataUtil;
import com.evnetia.shortvideo.apputils.FileUtils;
import com.evnetia.shortvideo.apputils.Global;
import com.evnetia.shortvideo.apputils.TikTokController;
import com.evnetia.shortvideo.apputils.Utils;
import com.evnetia.shortvideo.cache.PreloadManager;
import com.evnetia.shortvideo.cache.ProxyVideoCacheManager;
import com.evnetia.shortvideo.home.Fragment_Data_Send;
import com.evnetia.shortvideo.home.ShareFragmentCallback;
import com.evnetia.shortvideo.home.comments.CommentFragments;
import com.evnetia.shortvideo.home.demo.HomeVideoRenderViewFactory;
import com.evnetia.shortvideo.home.network.GetDownloadUrlPresenter;
import com.evnetia.shortvideo.home.network.HomeFeedListMainPresenter;
import com.evnetia.shortvideo.home.network.HomeFeedModel;
import com.evnetia.shortvideo.home.network.ViewFeedPresenter;
import com.evnetia.shortvideo.home.share.ShareVideoActionFragment;
import com.evnetia.shortvideo.retrofit.RetroFitInstance;
import com.evnetia.shortvideo.usemusic.UseMusicActivity;
import com.evnetia.shortvideo.usemusic.model.AudioFeedMainModel;
import com.evnetia.shortvideo.usemusic.network.UseMusicListMainPresenter;
import com.evnetia.shortvideo.videomaker.MSApplication;
import com.evnetia.shortvideo.videomaker.R;
import com.evnetia.shortvideo.videomaker.VideoMakerActivity;
import com.evnetia.shortvideo.videomaker.dualcapture.DualCaptureActivity;
import com.evnetia.shortvideo.videomaker.utils.MediaScannerUtil;
import com.evnetia.shortvideo.videoplayer.player.VideoView;
import com.evnetia.shortvideo.widget.VerticalViewPager;
import com.evnetia.shortvideo.widget.loader.ArcConfiguration;
import com.evnetia.shortvideo.widget.loader.SimpleArcDialog;
import com.evnetia.shortvideo.widget.loader.SimpleArcLoader;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lolodev.permissionswrapper.callback.OnRequestPermissionsCallBack;
import lolodev.permissionswrapper.wrapper.PermissionWrapper;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Implements five callback interfaces. Two presenters deliver feed and audio pages, a third
 * delivers download URLs, the comment fragment reports counts through onDataSent, and the adapter
 * reports taps through onItemClick.
 */
public class VideoPlayerCommonActivity extends BaseActivity<VideoView> implements UseMusicListMainPresenter.AudioCallList, HomeFeedListMainPresenter.HomeCallList, Fragment_Data_Send, VideoPlayerCommonAdapter.OnItemClickListener, GetDownloadUrlPresenter.DownloadUrlInterface {

    /**
     * Intent extra keys. start() writes them, and initView and initData read them back.
     */
    private static final String KEY_INDEX = "index";
    private static final String KEY_FROM = "from";

    private static final String KEY_LIST = "get_list";
    private static final String KEY_ID="get_id";

    /**
     * The adapter is built on this exact list instance. After initViewPager, the code changes it
     * only in place (clear, addAll, set), so the adapter sees every change.
     */
    private List<HomeFeedModel> mVideoList = new ArrayList<>();
    private VerticalViewPager mViewPager;
    private VideoPlayerCommonAdapter mVideoPlayerCommonAdapter;

    /**
     * The page that was current when the last drag began. It is used to detect backward scrolling
     * and to decide when the next page is fetched.
     */
    private int mCurItem;
    /**
     * The page the VideoView is now playing. releaseVideoView sets it to -1, so the next startPlay
     * for any page is not skipped.
     */
    private int mCurPos;

    private Global mGlobal;
    private TextView textview_percentage;
    private UseMusicListMainPresenter useMusicListMainPresenter;
    private ViewFeedPresenter viewFeedPresenter;
    private HomeFeedListMainPresenter homeFeedListMainPresenter;
    private GetDownloadUrlPresenter getDownloadUrlPresenter;
    /**
     * The last page number requested. A value of 1 makes onSuccess replace the list, and any
     * higher value makes it append.
     */
    private int mCurrentPage = 1;
    /**
     * The page to select and play once a page-1 load arrives. It is set at start-up and again on
     * refresh.
     */
    private int mIndex = 0;
    /**
     * The source key that chooses the start-up branch, the endpoints in doApiCall and
     * doApiCallNext, and several flows such as back navigation and the private-video rules.
     */
    private String mFrom = "";
    private String keyId = "";
    private String IS_APP_IN_FOREGROUND = "";
    /**
     * Set by the double-tap action 33 and cleared by the delayed single-tap runnable. It lets a
     * double tap cancel the pause or resume of the first tap.
     */
    private boolean mIsVideoLiked = false;
    private PreloadManager mPreloadManager;
    private TikTokController mController;
    private IntentFilter intentFilter;
    private FrameLayout fragment_container;
    /**
     * Keeps the commented page's position so the runnable posted in onDataSent can reselect it
     * after the adapter is replaced.
     */
    private int mGetCurrentCommentedItem = 0;
    /**
     * Holds "download", "share" or "duet" from the click that asked for a download URL. The URL
     * callback only returns the URL and the model, so this field says what to do next. A later
     * request overwrites an earlier one.
     */
    private String mGetDownloadFrom="";
    /**
     * Assigned in dialogDownloadProgress. The PRDownloader listeners write to this bar and to
     * textview_percentage, so the dialog must exist before a download starts.
     */
    private ProgressBar progressBarOne;
    private int requestCode = 1001;
    /**
     * A new progress dialog is built for each download. The completion and error listeners dismiss
     * it.
     */
    Dialog alertDialogDownloadProgress;
    /**
     * The options dialog last shown. The bookmark and report responses also dismiss it.
     */
    AlertDialog alertDialogVideoOption;
    /**
     * A blocking, non-cancelable loader shown while a download URL is being fetched.
     * onSuccessDownloadUrl and both URL error callbacks dismiss it.
     */
    SimpleArcDialog mDialog;

    /**
     * Receives the clip's like value when action 6 arrives.
     */
    private String strLikeStatus = "";
    private String strRepostStatus = "";

    private LinearLayout llFollowerForYou;
    private SwipeRefreshLayout swiperefresh;

    /**
     * Packs the extras that initView reads. listData is cast to Serializable, so the list passed
     * must really be serializable; it is cast back to ArrayList on the other side. For example,
     * start(ctx, 3, "like_video", userId, list) opens on page 3 of the liked list.
     */
    public static void start(Context context, int index, String from,String id,List<HomeFeedModel> listData) {
        Intent intent = new Intent(context, VideoPlayerCommonActivity.class);
        intent.putExtra(KEY_INDEX, index);
        intent.putExtra(KEY_FROM, from);
        intent.putExtra(KEY_ID, id);
        intent.putExtra(KEY_LIST, (Serializable) listData);
        context.startActivity(intent);
    }

    /**
     * Also gets the PreloadManager here. startPlay, the page listener and onDestroy all call it
     * without a null check.
     */
    @Override
    protected int getLayoutResId() {
        mPreloadManager = PreloadManager.getInstance(this);
        return R.layout.activity_tiktok_home;
    }

    /**
     * Builds the presenters and the loader before any data call, and builds the video view before
     * reading extras, because every branch can reach startPlay. When the intent has no extras, it
     * returns before the pager is set up.
     */
    @Override
    protected void initView() {
        super.initView();
        useMusicListMainPresenter = new UseMusicListMainPresenter(this, this);
        getDownloadUrlPresenter = new GetDownloadUrlPresenter(this, this);
        homeFeedListMainPresenter = new HomeFeedListMainPresenter(this, this);
        viewFeedPresenter = new ViewFeedPresenter(this);
        mDialog = new SimpleArcDialog(this);
        ArcConfiguration configuration = new ArcConfiguration(this);
        configuration.setLoaderStyle(SimpleArcLoader.STYLE.COMPLETE_ARC);
        configuration.setText(getString(R.string.loader_wait));
        mDialog.setConfiguration(configuration);
        mDialog.setCancelable(false);
        setStatusBarTransparent();

        // Must run before the branches below, since startPlay needs mVideoView and mController.
        initVideoView();
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        mFrom = bundle.getString(KEY_FROM);
        // The source sets AppConstant.GET_FROM_VIDEO_OPEN, which startPlay sends with every view
        // report. The private, public, like and repost branches leave that global as an earlier
        // screen set it.
        if (mFrom.equalsIgnoreCase("use_music")) {
            AppConstant.GET_FROM_VIDEO_OPEN = "music";
            initData();
        } else if (mFrom.equalsIgnoreCase("private_video")) {
            initData();
        } else if (mFrom.equalsIgnoreCase("public_video")) {
            initData();
        } else if (mFrom.equalsIgnoreCase("like_video")) {
            initData();
        } else if (mFrom.equalsIgnoreCase("repost_video")) {
            initData();
        } else if (mFrom.equalsIgnoreCase("bookmark_video")) {
            // Bookmark and both notification sources start from an empty list plus whatever
            // addData supplies. doApiCall then loads page 1, and because mCurrentPage is still 1,
            // onSuccess replaces the list and plays mIndex.
            AppConstant.GET_FROM_VIDEO_OPEN = "profile";
            int currentPosition = bundle.getInt(KEY_INDEX, 0);
            mFrom = bundle.getString(KEY_FROM);
            keyId = bundle.getString(KEY_ID);
            mVideoList = new ArrayList<>();
            initViewPager();
            addData(null);
            mViewPager.setCurrentItem(currentPosition);
            mIndex = currentPosition;
            doApiCall(keyId,mFrom);
        } else if (mFrom.equalsIgnoreCase("notification_video")) {
            AppConstant.GET_FROM_VIDEO_OPEN = "other_profile";
            int currentPosition = bundle.getInt(KEY_INDEX, 0);
            mFrom = bundle.getString(KEY_FROM);
            keyId = bundle.getString(KEY_ID);
            mVideoList = new ArrayList<>();
            initViewPager();
            addData(null);
            mViewPager.setCurrentItem(currentPosition);
            mIndex = currentPosition;
            doApiCall(keyId,mFrom);
        } else if (mFrom.equalsIgnoreCase("push_notification_video")) {
            AppConstant.GET_FROM_VIDEO_OPEN = "other_profile";
            int currentPosition = bundle.getInt(KEY_INDEX, 0);
            mFrom = bundle.getString(KEY_FROM);
            keyId = bundle.getString(KEY_ID);
            // Only the push branch reads IS_APP_IN_FOREGROUND. onBackPressed also treats this
            // source differently.
            IS_APP_IN_FOREGROUND = bundle.getString("IS_APP_IN_FOREGROUND");
            mVideoList = new ArrayList<>();
            initViewPager();
            addData(null);
            mViewPager.setCurrentItem(currentPosition);
            mIndex = currentPosition;
            doApiCall(keyId,mFrom);
            bundle.clear();
        } else {
            // Any other source key, such as a hashtag list, is tagged "hashtag" and uses the list
            // passed in the intent; initData then reads that list again from the intent.
            AppConstant.GET_FROM_VIDEO_OPEN = "hashtag";
            int currentPosition = bundle.getInt(KEY_INDEX, 0);
            mFrom = bundle.getString(KEY_FROM);
            keyId = bundle.getString(KEY_ID);
            mVideoList = (ArrayList<HomeFeedModel>) getIntent().getSerializableExtra(KEY_LIST);
            initData();
        }
    }

    /**
     * Returns a new Bundle holding the intent's extras, or null when it has none.
     */
    @Nullable
    public Bundle getExtras(@NonNull final Intent data) {
        return data.getExtras() != null ? new Bundle(data.getExtras()) : null;
    }

    /**
     * Shows the list passed by the caller without a first network load, so only a refresh or the
     * near-end trigger calls the server. The page counter is set from the list size: for 23 items
     * it becomes (23+9)/10 = 3, so the first next-page request asks for page 4.
     */
    private void initData() {
        mVideoList = new ArrayList<>();
        Intent intent = getIntent();
        int currentPosition = intent.getIntExtra(KEY_INDEX, 0);
        keyId = intent.getStringExtra(KEY_ID);
        mVideoList = (ArrayList<HomeFeedModel>) getIntent().getSerializableExtra(KEY_LIST);
        // The list holds the pages (10 videos each) its screen had loaded; paging goes on after them.
        mCurrentPage = (mVideoList.size() + 9) / 10;
        initViewPager();
        addData(null);
        mViewPager.setCurrentItem(currentPosition);
        mIndex=currentPosition;
        mVideoPlayerCommonAdapter.notifyDataSetChanged();
        // Posted because startPlay searches the pager's child views, which exist only after
        // layout. Run at once, it would usually find no child and play nothing.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                mViewPager.setCurrentItem(mIndex);
                startPlay(mIndex);
            }
        });
    }

    /**
     * One VideoView serves the whole activity and loops each clip. The controller is attached once
     * here, and startPlay adds each page's overlay to it.
     */
    private void initVideoView() {
        mVideoView = new VideoView(this);
        mGlobal = new Global(this);
        mVideoView.setLooping(true);
        mVideoView.setRenderViewFactory(HomeVideoRenderViewFactory.create());
        mController = new TikTokController(this);
        mVideoView.setVideoController(mController);
        fragment_container = findViewById(R.id.home_fragment_container);
    }

    /**
     * Wires the pager to mVideoList through the adapter, and installs the page listener, the click
     * routing and pull-to-refresh.
     */
    private void initViewPager() {
        llFollowerForYou = findViewById(R.id.llFollowerForYou);
        llFollowerForYou.setVisibility(View.GONE);
        mViewPager = findViewById(R.id.vvp);
        swiperefresh = findViewById(R.id.swiperefresh);
        // Keeps one page on each side alive, so startPlay can find the current page and its
        // neighbours among the pager's children.
        mViewPager.setOffscreenPageLimit(1);
        mVideoPlayerCommonAdapter = new VideoPlayerCommonAdapter(this, mVideoList);
        mViewPager.setAdapter(mVideoPlayerCommonAdapter);
        mViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            // mIsReverseScroll tells the preload manager the swipe direction. mCount gates the
            // near-end request together with mCurItem.
            private boolean mIsReverseScroll;
            private int mCount = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // The position reported is the page at or before the visible edge. Dragging back
                // from page 5 reports 4, and 4 < 5 sets reverse to true. While dragging forward it
                // reports 5, which returns early and keeps the earlier value until the next page
                // is reached.
                if (position == mCurItem) {
                    return;
                }
                mIsReverseScroll = position < mCurItem;
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Skips a page already playing, for example when setCurrentItem reselects the same
                // page after a refresh.
                if (position == mCurPos) {
                    return;
                }
                startPlay(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // Records the page a drag starts from. The direction check and the near-end check
                // both compare against it.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    mCurItem = mViewPager.getCurrentItem();
                }
                // Preloading runs only while the pager is idle. Dragging and settling both pause
                // it, using the playing page and the direction.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    mPreloadManager.resumePreload(mCurPos, mIsReverseScroll);
                } else {
                    mPreloadManager.pausePreload(mCurPos, mIsReverseScroll);
                }
                // The showcase source never pages. For the others, a request goes out on a state
                // change while mCurItem is the third page from the end, for example page 7 of 10.
                // mCount is then set to 1, and the next state change that sends nothing sets it
                // back to 0.
                if (!mFrom.equalsIgnoreCase("showcase")) {
                    if (mCurItem == mVideoList.size() - 3 && mCount == 0) {
                        mCount = 1;
                        mCurrentPage++;
                        doApiCallNext(mCurrentPage, keyId, mFrom);
                    } else {
                        mCount = 0;
                    }
                }
            }
        });
        // Taps from every page go to onItemClick, which dispatches on the action code.
        mVideoPlayerCommonAdapter.setOnItemClickListener(this::onItemClick);
        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh asks for page 1 of the same source again, and the spinner is cleared at
                // once rather than on response. Playback stays on the page shown.
                mCurrentPage = 1;
                mIndex = mViewPager.getCurrentItem();
                // Since mCurrentPage is now 1, onSuccess will clear mVideoList and then reselect
                // and replay mIndex.
                doApiCall(keyId, mFrom);
                swiperefresh.setRefreshing(false);
            }
        });
    }

    /**
     * Finds the page by scanning the pager's live children and matching each holder's mPosition,
     * read from the view tag. A page not currently laid out is not found, and then nothing plays
     * and mCurPos stays as it was. An empty or null list only shows a toast.
     */
    private void startPlay(int position) {
        if (mVideoList != null && mVideoList.size() > 0) {
            int count = mViewPager.getChildCount();
            for (int i = 0; i < count; i++) {
                View itemView = mViewPager.getChildAt(i);
                VideoPlayerCommonAdapter.ViewHolder viewHolder = (VideoPlayerCommonAdapter.ViewHolder) itemView.getTag();
                if (viewHolder.mPosition == position) {
                    // Stops the previous stream and detaches the view first, because an Android
                    // View can have only one parent and addView would throw if it were still
                    // attached to another page.
                    mVideoView.release();
                    Utils.removeViewFormParent(mVideoView);

                    HomeFeedModel item = mVideoList.get(position);

                    // The preload manager maps the clip's URL to the address to play, so clips it
                    // has preloaded can start from there.
                    String playUrl = mPreloadManager.getPlayUrl(item.getVideo());
                    Log.e("startPlay: ", "position: " + position + "  url: " + playUrl + " Get From Video Open :-> " + AppConstant.GET_FROM_VIDEO_OPEN);
                    mVideoView.setUrl(playUrl);
                    // A view is reported for every source except private videos, and only while a
                    // network is available. The request carries the clip id, the stored user id
                    // and the source tag.
                    if (!(mFrom.equalsIgnoreCase("private_video"))) {
                        if (mGlobal.isNetworkAvailable()) {
                            viewFeedPresenter.setVideoView(item.getId(), mGlobal.getPrefString(AppConstant.USER_UNIQUE_ID), AppConstant.GET_FROM_VIDEO_OPEN);
                        }
                    }
                    mController.addControlComponent(viewHolder.mTikTokView, true);
                    // Index 0 puts the video below the page's other children in the container.
                    viewHolder.mPlayerContainer.addView(mVideoView, 0);
                    mVideoView.start();
                    // Set after start so onPageSelected and the preload calls refer to the page
                    // now playing.
                    mCurPos = position;
                    break;
                }
            }
        } else {
            mGlobal.showToast("Post not available");
        }
    }

    private void doApiCall(String id, String from) {
        // Only bookmarks load by user; the first page is always 1. Notification sources pass the
        // id as the feed, a sound as the audio, a profile tab as the user, a hashtag in the third slot.
        if (from.equalsIgnoreCase("bookmark_video")) {
            homeFeedListMainPresenter.getFavFeedListVideoData(1, mGlobal.getPrefString(AppConstant.USER_UNIQUE_ID));
        } else if (from.equalsIgnoreCase("notification_video")) {
            homeFeedListMainPresenter.getCallOpenData(1, "", "", "", id, "", "");
        } else if (from.equalsIgnoreCase("push_notification_video")) {
            homeFeedListMainPresenter.getCallOpenData(1, "", "", "", id,"","");
        } else if (from.equalsIgnoreCase("use_music")) {
            homeFeedListMainPresenter.getCallOpenData(1, id, "", "", "", "", "");
        } else if (from.equalsIgnoreCase("private_video") || from.equalsIgnoreCase("public_video")) {
            // The source key itself becomes the visibility argument, "private" or "public".
            homeFeedListMainPresenter.getCallOpenData(1, "", "", id, "", from.equalsIgnoreCase("private_video") ? "private" : "public", "");
        } else if (from.equalsIgnoreCase("like_video")) {
            homeFeedListMainPresenter.getLikedVideoData(1, id);
        } else if (from.equalsIgnoreCase("repost_video")) {
            homeFeedListMainPresenter.getRePostVideoData(1, id);
        } else {
            homeFeedListMainPresenter.getCallOpenData(1, "", id, "", "", "", "");
        }
    }

    /**
     * id is the list's id (the user's or the sound's). Each source has its own paged endpoint, and
     * bookmarks again go by user.
     */
    private void doApiCallNext(int page, String id, String from) {
        // Music pages go through the audio presenter, so their replies arrive in
        // onSuccessNextUseMusic rather than onSuccessNext.
        if (from.equalsIgnoreCase("use_music")) {
            useMusicListMainPresenter.getAudioDataNext(page, id, "", "", from);
        } else if (from.equalsIgnoreCase("private_video")) {
            homeFeedListMainPresenter.getCallOpenDataNext(page, "", "", id, "", "private", "");
        } else if (from.equalsIgnoreCase("public_video")) {
            homeFeedListMainPresenter.getCallOpenDataNext(page, "", "", id, "", "public", "");
        } else if (from.equalsIgnoreCase("like_video")) {
            // Liked and reposted lists reuse their first-page calls with the page number. If those
            // calls report through onSuccess, a page above 1 is appended there without replaying.
            homeFeedListMainPresenter.getLikedVideoData(page, id);
        } else if (from.equalsIgnoreCase("repost_video")) {
            homeFeedListMainPresenter.getRePostVideoData(page, id);
        } else if (from.equalsIgnoreCase("bookmark_video")) {
            homeFeedListMainPresenter.getFavFeedListVideoData(page, mGlobal.getPrefString(AppConstant.USER_UNIQUE_ID));
        } else {
            // Unlike doApiCall's default, the next-page call also sends the stored user id in the
            // third slot.
            homeFeedListMainPresenter.getCallOpenDataNext(page, "", id, mGlobal.getPrefString(AppConstant.USER_UNIQUE_ID), "", "", "");
        }
    }

    /**
     * Only pauses. onResume does not restart the clip; a single tap (action 3) resumes it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        }
    }

    /**
     * Hides the comments container on return, so that container's visibility and the comment
     * action's guard agree again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (fragment_container.getVisibility() == View.VISIBLE) {
            fragment_container.setVisibility(View.GONE);
        }
    }

    /**
     * Releases the player, leaves full screen, forces portrait and clears mCurPos, so a later
     * startPlay for the same page is not skipped.
     */
    private void releaseVideoView() {
        mVideoView.release();
        if (mVideoView.isFullScreen()) {
            mVideoView.stopFullScreen();
        }
        if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        mCurPos = -1;
    }

    /**
     * A clip opened from a push notification goes to VideoMakerActivity when backing out. The
     * container check then hides an open comments area or finishes with a slide, and
     * super.onBackPressed runs after every branch.
     */
    @Override
    public void onBackPressed() {
        if (mFrom.equalsIgnoreCase("push_notification_video")) {
            Intent intent = new Intent(this, VideoMakerActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            finish();
        }
        if (fragment_container.getVisibility() == View.VISIBLE) {
            fragment_container.setVisibility(View.GONE);
        } else {
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            finish();
        }
        super.onBackPressed();
    }

    /**
     * Cancels pending preloads and clears the proxy video cache, so clips cached during this visit
     * are not kept.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPreloadManager.removeAllPreloadTask();
        ProxyVideoCacheManager.clearAllCache(this);
    }

    /**
     * Returns the use-music title for every source.
     */
    @Override
    protected int getTitleResId() {
        return R.string.str_activity_use_music;
    }

    /**
     * Unwraps the data list from the Retrofit body. The audio reply carries HomeFeedModel items,
     * so they can go straight into mVideoList.
     */
    private List<HomeFeedModel> fetchAudioResults(Response<AudioFeedMainModel> response) {
        return response.body().getData();
    }

    /**
     * Appends whatever DataUtil returns for the current list and refreshes the adapter. Any
     * exception is caught and dropped, so a failure leaves the list as it was. The view argument
     * is not read.
     */
    public void addData(View view) {
        try {
            if (mVideoList != null) {
                mVideoList.addAll(DataUtil.getTiktokDataFromApi(this, mVideoList));
            }
            mVideoPlayerCommonAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.getMessage();
        }

    }

    /**
     * Feed errors change nothing on screen. Because the page counter was already raised, the next
     * near-end request asks for the page after.
     */
    @Override
    public void error(String server_error) {

    }

    @Override
    public void fail(String failure_error) {
    }

    @Override
    public void onSuccess(String message, List<HomeFeedModel> data) {
        // Page 1 (the first load or a refresh) replaces the list; a later page is added and
        // playback stays where it is.
        if (mCurrentPage == 1) {
            mVideoList.clear();
        }
        mVideoList.addAll(data);
        mVideoPlayerCommonAdapter.notifyDataSetChanged();
        if (mCurrentPage > 1) {
            return;
        }
        // Posted for the same reason as in initData, so the new pages are laid out before
        // startPlay looks for them.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                mViewPager.setCurrentItem(mIndex);
                startPlay(mIndex);
            }
        });
    }

    /**
     * Appends a later page. An empty page shows the server's message instead, and the page counter
     * stays raised.
     */
    @Override
    public void onSuccessNext(String message, List<HomeFeedModel> data) {
        mVideoList.addAll(data);
        mVideoPlayerCommonAdapter.notifyDataSetChanged();
        if (data.size() == 0) {
            mGlobal.showToast(message);
        }
    }

    @Override
    public void errorUseMusic(String server_error) {
    }

    @Override
    public void failUseMusic(String failure_error) {

    }

    /**
     * Unlike onSuccess, this always appends without clearing, then reselects and plays mIndex.
     */
    @Override
    public void onSuccessUseMusic(String message, Response<AudioFeedMainModel> response) {
        mVideoList.addAll(fetchAudioResults(response));
        mVideoPlayerCommonAdapter.notifyDataSetChanged();
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                mViewPager.setCurrentItem(mIndex);
                startPlay(mIndex);
            }
        });

    }

    /**
     * Appends an audio next page. When it is empty, the server message is shown.
     */
    @Override
    public void onSuccessNextUseMusic(String message, Response<AudioFeedMainModel> response) {
        mVideoList.addAll(fetchAudioResults(response));
        mVideoPlayerCommonAdapter.notifyDataSetChanged();
        if (fetchAudioResults(response).size() == 0) {
            mGlobal.showToast(message);
        }

    }

    /**
     * Called by action 5 after the container is made visible. The fragment gets the count, the
     * feed id and "video_player" as its source, and it receives this activity, which implements
     * Fragment_Data_Send, so a new count comes back through onDataSent.
     */
    private void OpenComment(HomeFeedModel homeFeedModel) {
        //get Comment count
        // total_comments must read as a whole number, because parseInt throws
        // NumberFormatException otherwise.
        int commentCount = Integer.parseInt(String.valueOf(homeFeedModel.getTotal_comments()));
        CommentFragments commentFragments = new CommentFragments(commentCount, this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The four animations are enter, exit, pop-enter and pop-exit. addToBackStack lets
        // super.onBackPressed pop the fragment.
        transaction.setCustomAnimations(R.anim.in_from_bottom, R.anim.out_to_top, R.anim.in_from_top, R.anim.out_from_bottom);
        Bundle args = new Bundle();
        args.putString("feed_id", homeFeedModel.getId());
        args.putString("from", "video_player");
        commentFragments.setArguments(args);
        transaction.addToBackStack(null);
        transaction.replace(R.id.home_fragment_container, commentFragments).commit();
    }

    /**
     * Works on the local file SAVED_VIDEO_DIRECTORYNAME/<id>.mp4. When write permission is held, a
     * missing file is downloaded and an existing one is shared, used for a duet, or reported as
     * already downloaded. Without permission, the wrapper asks for it; on grant, a missing file
     * starts a new URL request that comes back through onSuccessDownloadUrl, and a denial does
     * nothing.
     */
    private void downloadProcess(HomeFeedModel homeFeedModel, String strDownload, String video_full_url) {
        if (PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            File file = new File(AppConstant.SAVED_VIDEO_DIRECTORYNAME, homeFeedModel.getId() + ".mp4");
            Log.e("file_selected", file.getAbsolutePath() + "_");
            if (!file.isFile()) {
                downloadSelectedVideo(homeFeedModel, strDownload, video_full_url);
            } else {
                if (strDownload.equalsIgnoreCase("share")) {
                    shareDownloadedVideo(file.getAbsolutePath(), video_full_url);
                } else if (strDownload.equalsIgnoreCase("duet")) {
                    // Each duet path stores the clip's audio id under SET_KEY_AUDIO_ID before
                    // opening the capture screen.
                    mGlobal.setPrefString(AppConstant.SET_KEY_AUDIO_ID, homeFeedModel.getAudio_id());
                    openDualCapture(video_full_url, file.getAbsolutePath());
                } else {
                    mGlobal.showToast(getString(R.string.video_already_downloaded));
                }
            }
        } else {
            new PermissionWrapper.Builder(this)
                    .addPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                    .addPermissionRationale("Permission")
                    .addPermissionsGoSettings(true)
                    .addRequestPermissionsCallBack(new OnRequestPermissionsCallBack() {
                        @Override
                        public void onGrant() {
                            File file = new File(AppConstant.SAVED_VIDEO_DIRECTORYNAME, URLUtil.guessFileName(homeFeedModel.getId() + ".mp4", null, null));
                            Log.e("file", file.getAbsolutePath());
                            if (!file.exists()) {
                                // Restores the purpose and shows the loader again, because
                                // onSuccessDownloadUrl will call downloadProcess once more, now
                                // with the permission granted.
                                mGetDownloadFrom = strDownload;
                                mDialog.show();
                                mDialog.setCancelable(false);
                                getDownloadUrlPresenter.getDownloadUrl(homeFeedModel.getId(), homeFeedModel);
                            } else {
                                // In this branch an existing file leads only to share or duet; a
                                // plain download gets no message.
                                if (strDownload.equalsIgnoreCase("share")) {
                                    shareDownloadedVideo(file.getAbsolutePath(), video_full_url);
                                } else if (strDownload.equalsIgnoreCase("duet")) {
                                    mGlobal.setPrefString(AppConstant.SET_KEY_AUDIO_ID, homeFeedModel.getAudio_id());
                                    openDualCapture(video_full_url, file.getAbsolutePath());
                                }
                            }
                        }

                        @Override
                        public void onDenied(String permission) {
                        }
                    })
                    .build()
                    .request();
        }
    }

    /**
     * Passes the remote video URL and the local copy's path. From the options dialog the local
     * path is an empty string.
     */
    private void openDualCapture(String videoSingleUrl, String saveVideo) {
        Intent gotoDualCopy = new Intent(this, DualCaptureActivity.class);
        gotoDualCopy.putExtra("video_path", videoSingleUrl);
        gotoDualCopy.putExtra("saved_video_path", saveVideo);
        startActivity(gotoDualCopy);
        overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);
    }

    /**
     * Shows the progress dialog first, because the listeners below write into its views. Then it
     * downloads video_full_url into the same directory and <id>.mp4 name that downloadProcess
     * checks.
     */
    private void downloadSelectedVideo(HomeFeedModel homeFeedModel, String strClickType, String video_full_url) {
        try {
            dialogDownloadProgress();
            Log.e("111", homeFeedModel.getVideo() + "_");
        } catch (Exception e) {
            e.printStackTrace();
        }
        PRDownloader.download(video_full_url, AppConstant.SAVED_VIDEO_DIRECTORYNAME, homeFeedModel.getId() + ".mp4")
                .build()
                .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                    @Override
                    public void onStartOrResume() {
                        progressBarOne.setIndeterminate(false);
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
                        progressBarOne.setProgress(0);
                        progressBarOne.setIndeterminate(false);
                    }
                })
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(Progress progress) {
                        // Multiplying before dividing keeps the integer result: 3,500,000 of
                        // 7,000,000 bytes gives 350,000,000 / 7,000,000 = 50.
                        long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                        progressBarOne.setProgress((int) progressPercent);
                        textview_percentage.setText("Downloading... " + FileUtils.getProgressDisplayLine(progress.currentBytes, progress.totalBytes));
                    }
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        progressBarOne.setProgress(0);
                        progressBarOne.setIndeterminate(false);
                        alertDialogDownloadProgress.dismiss();
                        // "download" scans the new file into the media store and confirms, "duet"
                        // opens the capture screen with the new file, and any other purpose, such
                        // as "share", goes through Scan_file.
                        if (strClickType.equalsIgnoreCase("download")) {
                            MediaScannerUtil.scan(AppConstant.SAVED_VIDEO_DIRECTORYNAME + homeFeedModel.getId() + ".mp4");
                            mGlobal.showToast(getString(R.string.download_success));
                        } else if (strClickType.equalsIgnoreCase("duet")) {
                            mGlobal.setPrefString(AppConstant.SET_KEY_AUDIO_ID, homeFeedModel.getAudio_id());
                            openDualCapture(video_full_url, AppConstant.SAVED_VIDEO_DIRECTORYNAME + homeFeedModel.getId() + ".mp4");
                        } else {
                            Scan_file(homeFeedModel, video_full_url);
                        }
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        // On failure the dialog closes and the bar resets; nothing is retried.
                        Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
                        alertDialogDownloadProgress.dismiss();
                        progressBarOne.setIndeterminate(false);
                        progressBarOne.setProgress(0);
                    }
                });
    }

    /**
     * Scans the downloaded file twice, through MediaScannerUtil and through
     * MediaScannerConnection. Sharing starts in the second scan's completion callback, using the
     * path that was scanned.
     */
    public void Scan_file(HomeFeedModel homeFeedModel, String video_full_url) {
        MediaScannerUtil.scan(AppConstant.SAVED_VIDEO_DIRECTORYNAME + homeFeedModel.getId() + ".mp4");
        MediaScannerConnection.scanFile(this, new String[]{AppConstant.SAVED_VIDEO_DIRECTORYNAME + homeFeedModel.getId() + ".mp4"},
                null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                        shareDownloadedVideo(path, video_full_url);
                    }
                });
    }

    /**
     * Scans the path again to get a media-store Uri and shows the share sheet from the scan
     * callback. The empty "allowed" value marks a downloadable clip, whereas action 4 passes "not"
     * with a null Uri. Exceptions thrown while starting the scan are only printed.
     */
    private void shareDownloadedVideo(final String absolutePath, String video_full_url) {
        try {
            MediaScannerConnection.scanFile(this, new String[]{absolutePath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    ShareVideoActionFragment shareVideoActionFragment = new ShareVideoActionFragment(uri, new ShareFragmentCallback() {
                        @Override
                        public void Response(Bundle bundle) {

                        }
                    });
                    Bundle args = new Bundle();
                    args.putString("video_url_path", video_full_url);
                    args.putString("allowed", "");
                    shareVideoActionFragment.setArguments(args);
                    shareVideoActionFragment.show(getSupportFragmentManager(), "");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a titleless progress dialog that ignores touches outside it, then looks up the bar
     * and label from its content view.
     */
    private void dialogDownloadProgress() {
        alertDialogDownloadProgress = new Dialog(this, R.style.NewDialog);
        alertDialogDownloadProgress.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialogDownloadProgress.setContentView(R.layout.dialog_download_progress);
        alertDialogDownloadProgress.show();
        alertDialogDownloadProgress.setCanceledOnTouchOutside(false);
        progressBarOne = alertDialogDownloadProgress.findViewById(R.id.progressBarOne);
        textview_percentage = alertDialogDownloadProgress.findViewById(R.id.textview_percentage);
    }

    /**
     * Shows the per-clip options. A flag of "0" means the action is allowed (duet, download) or
     * not yet done (bookmark, report). Icons follow those flags, and a null or empty bookmark or
     * report flag leaves the layout's default icon.
     */
    private void dialogShowVideoOptions(final HomeFeedModel homeFeedModel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_video_options, null);
        builder.setView(view);
        alertDialogVideoOption = builder.show();
        ImageView imgClose = alertDialogVideoOption.findViewById(R.id.imgClose);
        LinearLayout lvDuetVideo = alertDialogVideoOption.findViewById(R.id.lvDuetVideo);
        LinearLayout lvDownloadVideo = alertDialogVideoOption.findViewById(R.id.lvDownloadVideo);
        LinearLayout lvReportAbusiveVideo = alertDialogVideoOption.findViewById(R.id.lvReportAbusiveVideo);
        LinearLayout lvBookmarkThisvideo = alertDialogVideoOption.findViewById(R.id.lvBookmarkThisvideo);
        ImageView imgBookmarkStatus = alertDialogVideoOption.findViewById(R.id.imgBookmarkStatus);
        ImageView imgReportAbusive = alertDialogVideoOption.findViewById(R.id.imgReportAbusive);
        ImageView imgDuetIcon = alertDialogVideoOption.findViewById(R.id.imgDuetIcon);

        Log.e("homeFeedModel.getFav()", homeFeedModel.getFav() + "_");
        // A white tint marks duet as available and the divider colour marks it as off. The click
        // handler uses the same "0" test.
        if (homeFeedModel.getDuet().equalsIgnoreCase("0")) {
            imgDuetIcon.setColorFilter(ContextCompat.getColor(VideoPlayerCommonActivity.this, R.color.white), android.graphics.PorterDuff.Mode.MULTIPLY);
        } else {
            imgDuetIcon.setColorFilter(ContextCompat.getColor(VideoPlayerCommonActivity.this, R.color.divider), android.graphics.PorterDuff.Mode.MULTIPLY);
        }
        if (homeFeedModel.getFav() != null && !TextUtils.isEmpty(homeFeedModel.getFav())) {
            if (homeFeedModel.getFav().equalsIgnoreCase("0")) {
                imgBookmarkStatus.setImageResource(R.drawable.ic_bookmark_lightblack);
            } else {
                imgBookmarkStatus.setImageResource(R.drawable.ic_bookmark_fill);
            }
        }
        if (homeFeedModel.getReport_abusive() != null && !TextUtils.isEmpty(homeFeedModel.getReport_abusive())) {
            if (homeFeedModel.getReport_abusive().equalsIgnoreCase("0")) {
                imgReportAbusive.setImageResource(R.drawable.ic_dislike_white);
            } else {
                imgReportAbusive.setImageResource(R.drawable.ic_dislike_fill_lightblack);
            }
        }

        lvDuetVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialogVideoOption.dismiss();
                if (homeFeedModel.getDuet().equalsIgnoreCase("0")) {
                    mGetDownloadFrom = "duet";
                    mGlobal.setPrefString(AppConstant.SET_KEY_AUDIO_ID, homeFeedModel.getAudio_id());
                    openDualCapture(homeFeedModel.getVideo(), "");
                } else {
                    mGlobal.showToast(getResources().getString(R.string.duet_warning));
                }
            }
        });
        // Bookmarking needs the "Verify" preference and a network. The dialog stays open until the
        // response handler dismisses it.
        lvBookmarkThisvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mGlobal.getPrefBoolean("Verify", false)) {
                    if (mGlobal.isNetworkAvailable()) {
                        addBookmarkVideo(homeFeedModel);
                    } else {
                        mGlobal.showToast(getString(R.string.no_internet));
                    }
                } else {
                    redirectToLogin();
                }
            }
        });
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialogVideoOption.dismiss();
            }
        });
        // A download is allowed only when the clip's download flag is "0". The loader blocks the
        // screen until the URL callback, which then calls downloadProcess with "download".
        lvDownloadVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialogVideoOption.dismiss();
                //Download method
                if (homeFeedModel.getDownload().equalsIgnoreCase("0")) {
                    if (mGlobal.isNetworkAvailable()) {
                        mGetDownloadFrom = "download";
                        mDialog.show();
                        mDialog.setCancelable(false);
                        getDownloadUrlPresenter.getDownloadUrl(homeFeedModel.getId(), homeFeedModel);
                    } else {
                        mGlobal.showToast(getString(R.string.no_internet));
                    }
                } else {
                    mGlobal.showToast(getResources().getString(R.string.download_warning));
                }
            }
        });
        // Reporting needs the same "Verify" and network checks as bookmarking, but the dialog
        // closes right away.
        lvReportAbusiveVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialogVideoOption.dismiss();
                if (mGlobal.getPrefBoolean("Verify", false)) {
                    if (mGlobal.isNetworkAvailable()) {
                        addReportAbusive(homeFeedModel);
                    } else {
                        mGlobal.showToast(getString(R.string.no_internet));
                    }
                } else {
                    redirectToLogin();
                }
            }
        });
    }

    /**
     * Posts feed_id and user_id as a form to the bookmark endpoint. Every successful HTTP reply
     * flips the model's fav between "0" and "1" whatever the status field says, even when the JSON
     * does not parse. A Volley error changes nothing.
     */
    private void addBookmarkVideo(HomeFeedModel homeFeedModel) {
        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://api.videoapp.example/api/v6/" + RetroFitInstance.ADD_BOOKMARK_VIDEO,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            String strMsg = obj.getString("msg");
                            int status = obj.getInt("status");
                            mGlobal.showToast(strMsg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        alertDialogVideoOption.dismiss();
                        // equals, not equalsIgnoreCase: any value other than "0", including an
                        // empty one, becomes "0".
                        if (homeFeedModel.getFav().equals("0")) {
                            homeFeedModel.setFav("1");
                        } else {
                            homeFeedModel.setFav("0");
                        }
                        mVideoPlayerCommonAdapter.notifyDataSetChanged();
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("feed_id", homeFeedModel.getId());
                params.put("user_id", mGlobal.getPrefString(AppConstant.USER_UNIQUE_ID));
                return params;
            }

            @Override
            public Priority getPriority() {
                return Priority.NORMAL;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        MSApplication.getInstance(this).getRequestQueue().add(strReq);
    }

    /**
     * Posts user_id and feed_id to the repost endpoint. The repost flag and the label are flipped
     * only when the reply's status is 1, and a reply that does not parse changes nothing.
     */
    private void addRepostFeed(HomeFeedModel homeFeedModel) {
        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://api.videoapp.example/api/v6/" + RetroFitInstance.ADD_REPOST_FEED,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            Log.e("Response", response);
                            String strMsg = obj.getString("msg");
                            int status = obj.getInt("status");
                            if (status == 1) {
                                if (homeFeedModel.getRepost().equalsIgnoreCase("0")) {
                                    homeFeedModel.setRepost("1");
                                    Log.e("Selected Text1111..", homeFeedModel.getRepost() + "_");
                                    // The label is looked up from the pager's view tree and set
                                    // directly, and the adapter is then told the data changed.
                                    TextView txvRePost = mViewPager.findViewById(R.id.textRePost);
                                    txvRePost.setText("Reposted");
                                } else {
                                    homeFeedModel.setRepost("0");
                                    Log.e("Selected Text22222..", homeFeedModel.getRepost() + "_");
                                    TextView txvRePost = mViewPager.findViewById(R.id.textRePost);
                                    txvRePost.setText("Repost");
                                }
                            }
                            mVideoPlayerCommonAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", mGlobal.getPrefString(AppConstant.USER_UNIQUE_ID));
                params.put("feed_id", homeFeedModel.getId());
                return params;
            }

            @Override
            public Priority getPriority() {
                return Priority.NORMAL;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        MSApplication.getInstance(this).getRequestQueue().add(strReq);
    }

    /**
     * Like the bookmark request, but the report flag is flipped inside the try, so only a reply
     * that parses, with msg and status present, changes it.
     */
    private void addReportAbusive(final HomeFeedModel homeFeedModel) {

        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://api.videoapp.example/api/v6/" + RetroFitInstance.ADD_REPORT_ABUSIVE,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            String strMsg = obj.getString("msg");
                            int status = obj.getInt("status");
                            mGlobal.showToast(strMsg);
                            alertDialogVideoOption.dismiss();
                            if (homeFeedModel.getReport_abusive().equals("0")) {
                                homeFeedModel.setReport_abusive("1");
                            } else {
                                homeFeedModel.setReport_abusive("0");
                            }
                            mVideoPlayerCommonAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", mGlobal.getPrefString(AppConstant.USER_UNIQUE_ID));
                params.put("feed_id", homeFeedModel.getId());
                return params;
            }

            @Override
            public Priority getPriority() {
                return Priority.NORMAL;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        MSApplication.getInstance(this).getRequestQueue().add(strReq);
    }

    /**
     * Receives the new comment count as a string and stores it on the current model, so
     * OpenComment can parse it next time. It then sets a fresh adapter to redraw every page. That
     * adapter needs the click listener again, and because setting an adapter resets ViewPager to
     * page 0, the saved position is reselected afterwards.
     */
    @Override
    public void onDataSent(String commentCount) {
        int currentPosition = mViewPager.getCurrentItem();
        mGetCurrentCommentedItem = currentPosition;
        HomeFeedModel selectModel = mVideoList.get(currentPosition);
        Log.e("comment_count11", commentCount + "_" + mViewPager.getCurrentItem());
        selectModel.setTotal_comments(commentCount);
        mVideoList.set(currentPosition, selectModel);
        mVideoPlayerCommonAdapter = new VideoPlayerCommonAdapter(VideoPlayerCommonActivity.this, mVideoList);
        mViewPager.setAdapter(mVideoPlayerCommonAdapter);
        mVideoPlayerCommonAdapter.setOnItemClickListener(this::onItemClick);
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                // Clears mCurPos, so startPlay restarts the same page inside the new adapter's
                // views.
                releaseVideoView();
                mViewPager.setCurrentItem(mGetCurrentCommentedItem);
                startPlay(mGetCurrentCommentedItem);
            }
        });
    }

    /**
     * Opens the login screen on top; this activity stays open.
     */
    private void redirectToLogin() {
        Intent intent = new Intent(VideoPlayerCommonActivity.this, LoginActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);
    }

    /**
     * Every action requires the "Verify" preference, otherwise the login screen opens. Codes: 1
     * opens the music screen, 3 and 33 are single and double tap, 4 is share, 5 is comments, 6
     * records the like value, 8 is repost, 9 and 11 open the options dialog, 10 opens a profile,
     * and 2 does nothing.
     */
    @Override
    public void onItemClick(int position, View view, int actionType) {
        HomeFeedModel selectedFeed = mVideoList.get(position);
        Log.e("Selected Pos", selectedFeed.getFav() + "_");
        if (mGlobal.getPrefBoolean("Verify", false)) {
            if (actionType == 1) {
                Intent audioIntent = new Intent(VideoPlayerCommonActivity.this, UseMusicActivity.class);
                audioIntent.putExtra("get_audio", selectedFeed.getAudio());
                audioIntent.putExtra("get_audio_id", selectedFeed.getAudio_id());
                audioIntent.putExtra("get_video_thumb", selectedFeed.getThumb());
                audioIntent.putExtra("get_user_id", selectedFeed.getUser_id());
                audioIntent.putExtra("get_user_name", selectedFeed.getUser_name());
                // Private-video sources add from "1" for the music screen.
                if (mFrom.equalsIgnoreCase("private_video")) {
                    audioIntent.putExtra("from", "1");
                }
                startActivity(audioIntent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            } else if (actionType == 2) {
            } else if (actionType == 3) {
                // A single tap toggles playback, unless it was part of a double-tap like
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    // The 300 ms delay lets a second tap arrive first. If it does (action 33),
                    // the flag is already set, and this run only clears it without toggling
                    // playback.
                    if (mIsVideoLiked) {
                        mIsVideoLiked = false;
                    } else {
                        if (mVideoView.isPlaying()) {
                            mVideoView.pause();
                        } else {
                            mVideoView.resume();
                        }
                    }
                }, 300);
            } else if (actionType == 33) {
                mIsVideoLiked = true;
                // The double tap resumes, so a pause from the first tap of a like is undone as
                // well.
                mVideoView.resume();
            } else if (actionType == 4) {
                // A downloadable clip is shared by downloading it first: the purpose is set to
                // "share" and the URL request starts, without the loader shown here. A clip that
                // cannot be downloaded gets the share sheet with a null Uri, its remote URL and
                // "allowed" set to "not".
                if (selectedFeed.getDownload().equalsIgnoreCase("0")) {
                    if (mGlobal.isNetworkAvailable()) {
                        mGetDownloadFrom = "share";
                        getDownloadUrlPresenter.getDownloadUrl(selectedFeed.getId(), selectedFeed);
                    } else {
                        mGlobal.showToast(getString(R.string.no_internet));
                    }
                } else {
                    ShareVideoActionFragment shareFragment = new ShareVideoActionFragment(null, new ShareFragmentCallback() {
                        @Override
                        public void Response(Bundle bundle) {

                        }
                    });
                    Bundle args = new Bundle();
                    args.putString("video_url_path", selectedFeed.getVideo());
                    args.putString("allowed", "not");
                    shareFragment.setArguments(args);
                    shareFragment.show(getSupportFragmentManager(), "");
                }
            } else if (actionType == 5) {
                // Only opens when the container is hidden, so repeated taps do not stack comment
                // fragments.
                if (fragment_container.getVisibility() == View.GONE) {
                    fragment_container.setVisibility(View.VISIBLE);
                    OpenComment(selectedFeed);
                }
            } else if (actionType == 6) {
                strLikeStatus = selectedFeed.getLike();
                Log.e("Like Status", strLikeStatus);
            } else if (actionType == 8) {
                if (mGlobal.getPrefBoolean("Verify", false)) {
                    if (mGlobal.isNetworkAvailable()) {
                        addRepostFeed(selectedFeed);
                    } else {
                        mGlobal.showToast(getString(R.string.no_internet));
                    }
                } else {
                    redirectToLogin();
                }
            } else if (actionType == 9) {
                dialogShowVideoOptions(selectedFeed);
            } else if (actionType == 10) {
                String userId = selectedFeed.getUser_id();
                // The owner's own clip leads to VideoMakerActivity with from "video" and closes
                // this screen. Any other user's clip opens that user's profile.
                if (userId.equalsIgnoreCase(mGlobal.getPrefString(AppConstant.USER_UNIQUE_ID))) {
                    Intent intent = new Intent(VideoPlayerCommonActivity.this, VideoMakerActivity.class);
                    intent.putExtra("from", "video");
                    startActivity(intent);
                    overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);
                    finish();
                } else {
                    Log.e("Hiii", "1111");
                    Intent intent = new Intent(VideoPlayerCommonActivity.this, OtherUserProfileActivity.class);
                    intent.putExtra("user_id", selectedFeed.getUser_id());
                    intent.putExtra("selecteduserName", selectedFeed.getUser_name());
                    intent.putExtra("message", "");
                    startActivity(intent);
                    overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);
                }
            } else if (actionType == 11) {
                dialogShowVideoOptions(selectedFeed);
            }
        } else {
            redirectToLogin();
        }
    }

    /**
     * Clears the loader, re-checks the network and continues with whatever purpose
     * mGetDownloadFrom holds now.
     */
    @Override
    public void onSuccessDownloadUrl(String message, String video_full_url, HomeFeedModel homeFeedModel) {
        mDialog.setCancelable(true);
        mDialog.dismiss();
        if (mGlobal.isNetworkAvailable()) {
            downloadProcess(homeFeedModel, mGetDownloadFrom, video_full_url);
        } else {
            mGlobal.showToast(getString(R.string.no_internet));
        }

    }

    @Override
    public void errorDownloadUrl(String message) {
        // A failed URL request only closes the loader; the user gets no message.
        mDialog.dismiss();

    }

    @Override
    public void failDownloadUrl(String message) {
        // A failed URL request (the fail callback) also only closes the loader.
        mDialog.dismiss();

    }
}
