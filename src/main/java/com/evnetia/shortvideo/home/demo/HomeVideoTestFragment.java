/*
 * Runs a full-screen vertical video feed. It asks a presenter for page 1 of a feed, shows the
 * items in a vertical pager, and plays one item at a time in a single shared VideoView that it
 * moves into whichever page is selected. The feed mode string ("" or "Follower") goes with every
 * feed request. Switching tabs or pulling to refresh reloads page 1, and dragging near the end
 * asks for the next page, which is appended. mCurPos and mLastPos track the playing page so that
 * pausing, resuming and coming back from comments can release and restart playback. A one-second
 * handler task polls connectivity after an offline request and replays the call recorded in
 * mIsApiCalledStatus, while per-item actions branch on the adapter's click type, with downloads
 * going through a URL request, a storage permission, the file download and a media scan.
 */
package com.evnetia.shortvideo.home.demo;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.evnetia.shortvideo.activity.LoginActivity;
import com.evnetia.shortvideo.activity.OtherUserProfileActivity;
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
import com.evnetia.shortvideo.home.adapter.HomeVideoAdapter;
import com.evnetia.shortvideo.home.comments.CommentFragments;
import com.evnetia.shortvideo.home.network.GetDownloadUrlPresenter;
import com.evnetia.shortvideo.home.network.HomeFeedListMainPresenter;
import com.evnetia.shortvideo.home.network.HomeFeedModel;
import com.evnetia.shortvideo.home.network.UpdateAppVersionPresenter;
import com.evnetia.shortvideo.home.network.ViewFeedPresenter;
import com.evnetia.shortvideo.home.share.ShareVideoActionFragment;
import com.evnetia.shortvideo.retrofit.RetroFitInstance;
import com.evnetia.shortvideo.usemusic.UseMusicActivity;
import com.evnetia.shortvideo.videomaker.MSApplication;
import com.evnetia.shortvideo.videomaker.R;
import com.evnetia.shortvideo.videomaker.dualcapture.DualCaptureActivity;
import com.evnetia.shortvideo.videomaker.utils.MediaScannerUtil;
import com.evnetia.shortvideo.videoplayer.player.VideoView;
import com.evnetia.shortvideo.widget.VerticalViewPager;
import com.evnetia.shortvideo.widget.loader.ArcConfiguration;
import com.evnetia.shortvideo.widget.loader.SimpleArcDialog;
import com.evnetia.shortvideo.widget.loader.SimpleArcLoader;
import com.evnetia.shortvideo.widget.multiselect_dialog.MultiSelectDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lolodev.permissionswrapper.callback.OnRequestPermissionsCallBack;
import lolodev.permissionswrapper.wrapper.PermissionWrapper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives callbacks from the feed presenter (page 1 and later pages), the version presenter and
 * the download-URL presenter, item clicks from HomeVideoAdapter, and the updated comment count
 * through Fragment_Data_Send from the comment screen it opens with itself as the receiver.
 */
public class HomeVideoTestFragment extends BaseFragment implements HomeFeedListMainPresenter.HomeCallList, Fragment_Data_Send,View.OnClickListener, HomeVideoAdapter.OnItemClickListener,
        UpdateAppVersionPresenter.UpdateAppVersionPresenterInterface, GetDownloadUrlPresenter.DownloadUrlInterface {
    private HomeVideoAdapter mHomeVideoAdapter;
    /**
     * One player instance for the whole feed: startPlay detaches it from its old page and adds it
     * to the selected page's container, so at most one video plays at a time.
     */
    protected VideoView mVideoView;
    /**
     * Page index that is playing now, or -1 when nothing is. startPlay sets it, while
     * releaseVideoView and the player's idle state reset it to -1.
     */
    protected int mCurPos = -1;
    /**
     * Last page that was played. It starts at -1, so resume() does nothing before the first
     * playback, and it survives releaseVideoView, so that onResume can restart the same page.
     */
    protected int mLastPos = mCurPos;
    private PreloadManager mPreloadManager;
    private TikTokController mController;
    private VerticalViewPager mViewPager;
    /**
     * Replaced with a new list, never cleared, whenever page 1 is reloaded. onSuccess builds a new
     * adapter around the new list, and onSuccessNext appends the later pages to it.
     */
    private List<HomeFeedModel> mVideoList = new ArrayList<>();
    private List<HomeFeedModel> mVideoUpdatedList = new ArrayList<>();
    /**
     * Page number of the last page that was requested. onSuccess resets it to 1, and the pager
     * listener raises it before it asks for the next page.
     */
    private int mCurrentPage = 1;
    /**
     * Set by onDataSent when the comment screen reports a new count. onResume reads it to rebuild
     * the pager at the commented item and then clears it.
     */
    private boolean mIsCommentDone = false;
    /**
     * Set by click type 33 so that the delayed toggle posted by click type 3 skips one pause or
     * resume.
     */
    private boolean mIsVideoLiked = false;
    private boolean connectionAvailable = true;
    /**
     * Records the last feed call so the connectivity poller can replay it. 1 means page 1 was
     * requested online, 2 means page 1 was wanted while offline, 3 means a next page was requested
     * online, 4 means a next page was wanted while offline, and 5 means page 1 arrived.
     */
    private int mIsApiCalledStatus = 0;
    /**
     * Pager position that was current when the comment count came back. onResume uses it to
     * reselect and replay that page.
     */
    private int mGetCurrentCommentedItem = 0;
    /**
     * Keeps the offline toast in changeTextStatus to one per offline spell. timedTask puts it back
     * to 0 as soon as the network is seen again.
     */
    private int mInternetConnectionCount = 0;

    private TextView txtFollower, txtForYou;
    private SwipeRefreshLayout swiperefresh;
    private int requestCode = 1001;
    private String strLikeStatus = "", strRepostStatus = "";
    /**
     * Feed mode that is passed as the last argument of every feed request. The empty string
     * selects the default feed and "Follower" selects the following feed, and the tab colours are
     * kept in step with it.
     */
    private String mIsFollowerClicked = "";
    /**
     * Holds "share", "download" or "duet". It is set before the download-URL request is sent, and
     * onSuccessDownloadUrl reads it to decide what to do with the URL that comes back.
     */
    private String mGetDownloadFrom = "";

    private ProgressBar progressBarOne;
    private TextView textview_percentage;

    /**
     * Handler created without an explicit looper, so it runs timedTask on the looper of the thread
     * that constructs the fragment.
     */
    private Handler handler = new Handler();
    /**
     * Connectivity poller that re-posts itself every second until checkInternetStop removes it.
     */
    private Runnable timedTask = new Runnable() {
        @Override
        public void run() {
            // The next run is posted first, so a checkInternetStop inside changeTextStatus ends
            // the chain.
            handler.postDelayed(timedTask, 1000);

            // Once the network is back, the toast counter is reset and changeTextStatus(true)
            // replays the pending call according to mIsApiCalledStatus.
            if (global.isNetworkAvailable()) {
                mInternetConnectionCount = 0;

                changeTextStatus(true);
            } else {

                // While still offline, changeTextStatus(false) shows at most one toast per spell,
                // guarded by mInternetConnectionCount.
                changeTextStatus(false);
            }
        }
    };

    Global global;
    /**
     * Download progress dialog. dialogDownloadProgress creates a new one for each download, and
     * the PRDownloader listeners dismiss it.
     */
    Dialog alertDialogDownloadProgress;

    private HomeFeedListMainPresenter homeFeedListMainPresenter;
    MultiSelectDialog multiSelectDialog;

    UpdateAppVersionPresenter updateAppVersionPresenter;
    private GetDownloadUrlPresenter getDownloadUrlPresenter;

    private ViewFeedPresenter viewFeedPresenter;

    /**
     * With this constructor fragment_data_send stays null, so tapping one's own avatar (click type
     * 10) does nothing.
     */
    public HomeVideoTestFragment() {
    }

    Fragment_Data_Send fragment_data_send;

    /**
     * Keeps the host's callback, which onItemClick calls with "video" when the user taps their own
     * profile on a video.
     */
    public HomeVideoTestFragment(Fragment_Data_Send fragment_data_send) {

        this.fragment_data_send = fragment_data_send;
    }

    /**
     * Besides returning the layout, it creates global, mPreloadManager and the wait loader
     * mDialog, which the later code all uses. It then shows the loader as non-cancelable;
     * onSuccess makes it cancelable and dismisses it.
     */
    @Override
    protected int getLayoutResId() {
        global = new Global(getActivity());
        mPreloadManager = PreloadManager.getInstance(getActivity());
        mDialog = new SimpleArcDialog(getActivity());
        ArcConfiguration configuration = new ArcConfiguration(getActivity());
        configuration.setLoaderStyle(SimpleArcLoader.STYLE.COMPLETE_ARC);
        configuration.setText(getString(R.string.loader_wait));
        mDialog.setConfiguration(configuration);
        mDialog.setCancelable(false);
        mDialog.show();
        return R.layout.activity_tiktok_home;
    }

    SimpleArcDialog mDialog;


    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * Tab switcher between the following feed and the default feed. Each tab needs the "Verify"
     * preference and a network connection, and the tab that was hit is made bold and bright before
     * page 1 of its mode is reloaded.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtFollower:
                if (global.getPrefBoolean("Verify", false)) {

                    if (global.isNetworkAvailable()) {
                        txtFollower.setTextColor(getResources().getColor(R.color.selected_white));
                        txtForYou.setTextColor(getResources().getColor(R.color.unselected_white));


                        txtFollower.setTypeface(null, Typeface.BOLD);
                        txtForYou.setTypeface(null, Typeface.NORMAL);


                        // The following tab is not active yet, so the mode switches to "Follower"
                        // and page 1 is fetched under the loader.
                        if (mIsFollowerClicked.equalsIgnoreCase("")) {
                            mVideoList = new ArrayList<>();
                            mIsFollowerClicked = "Follower";
                            mDialog.show();

                            doApiCall(mIsFollowerClicked);
                        } else if (mVideoList != null && mVideoList.size() > 0) {
                            if (mCurPos == 0)
                                return;
                            mVideoList = new ArrayList<>();
                            mIsFollowerClicked = "Follower";
                            mDialog.show();

                            doApiCall(mIsFollowerClicked);

                        }


                    } else {
                        global.showToastLong(getString(R.string.no_internet));
                    }

                } else {
                    redirectToLogin();
                }

                break;
            case R.id.txtForYou:
                if (global.getPrefBoolean("Verify", false)) {
                    if (global.isNetworkAvailable()) {
                        txtFollower.setTextColor(getResources().getColor(R.color.unselected_white));
                        txtForYou.setTextColor(getResources().getColor(R.color.selected_white));


                        txtForYou.setTypeface(null, Typeface.BOLD);
                        txtFollower.setTypeface(null, Typeface.NORMAL);

                        // Mirror of the follower case. A non-empty mode means the default feed is
                        // not active yet, so the mode is cleared and page 1 is reloaded. A repeat
                        // tap reloads only when the player is not on page 0.
                        if (!mIsFollowerClicked.equalsIgnoreCase("")) {
                            mIsFollowerClicked = "";
                            mVideoList = new ArrayList<>();
                            mDialog.show();

                            doApiCall(mIsFollowerClicked);

                        } else if (mVideoList != null && mVideoList.size() > 0) {
                            if (mCurPos == 0)
                                return;
                            mIsFollowerClicked = "";
                            mVideoList = new ArrayList<>();
                            mDialog.show();

                            doApiCall(mIsFollowerClicked);

                        }

                    } else {
                        global.showToastLong(getString(R.string.no_internet));
                    }
                } else {
                    redirectToLogin();
                }
                break;
        }
    }

    /**
     * Builds the player, the presenters and the pager, wires the tab, pull-to-refresh and paging
     * listeners, and then requests page 1 of the default feed.
     */
    @Override
    protected void initView() {
        super.initView();

        // The player must exist before the pager can select a page, because startPlay and the
        // pager listener use mVideoView and mController.
        initVideoView();
        homeFeedListMainPresenter = new HomeFeedListMainPresenter(getActivity(), this);
        updateAppVersionPresenter = new UpdateAppVersionPresenter(getActivity(), this);
        getDownloadUrlPresenter = new GetDownloadUrlPresenter(getActivity(), this);
        viewFeedPresenter = new ViewFeedPresenter(getActivity());

        txtFollower = findViewById(R.id.txtFollower);
        txtForYou = findViewById(R.id.txtForYou);


        txtFollower.setTextColor(getResources().getColor(R.color.unselected_white));
        txtForYou.setTextColor(getResources().getColor(R.color.selected_white));


        txtForYou.setTypeface(null, Typeface.BOLD);
        txtFollower.setTypeface(null, Typeface.NORMAL);
        swiperefresh = findViewById(R.id.swiperefresh);
        setStatusBarTransparent();
        mViewPager = findViewById(R.id.vvp);
        // Up to four pages on each side stay attached, so the view holders of the pages near the
        // selected one remain among the pager's children, which is where startPlay looks for them.
        mViewPager.setOffscreenPageLimit(4);
        // The first adapter wraps the still-empty list. onSuccess swaps in a new adapter once data
        // arrives.
        mHomeVideoAdapter = new HomeVideoAdapter(mVideoList, getActivity());
        mViewPager.setAdapter(mHomeVideoAdapter);
        mHomeVideoAdapter.setOnItemClickListener(this);
        mViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // Listener state: whether the current drag goes back toward lower positions, the page
            // that was current when the drag began, and a flag that stops paging from firing twice
            // in one state sequence.
            private boolean mIsReverseScroll;
            private int mCurItem;
            private int mCount = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                if (position == mCurItem) {
                    return;
                }
                mIsReverseScroll = position < mCurItem;
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (position == mCurPos) {
                    return;
                }
                startPlay(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    mCurItem = mViewPager.getCurrentItem();
                }
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    mPreloadManager.resumePreload(mCurPos, mIsReverseScroll);
                } else {
                    mPreloadManager.pausePreload(mCurPos, mIsReverseScroll);
                }
                // Load the next page when the user nears the end of the list
                if (state == ViewPager.SCROLL_STATE_DRAGGING && mCurItem == mVideoList.size() - 4 && mCount == 0) {
                    // Paging fires once per swipe, when a drag starts while mCurItem is the fourth
                    // item from the end. With 20 videos that is item 16. mCurrentPage is raised
                    // before the call, so a retry after going offline asks for the same new page.
                    mCount = 1;
                    mCurrentPage++;
                    doApiCallNext(mCurrentPage, mIsFollowerClicked);
                } else {
                    mCount = 0;
                }
            }
        });
        mViewPager.setCurrentItem(0);

        // Pull-to-refresh reloads page 1 of the current mode only while page 0 is playing. On any
        // other page the spinner is stopped right away.
        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mCurPos == 0) {
                    mDialog.show();

                    doApiCall(mIsFollowerClicked);
                    swiperefresh.setRefreshing(true);
                } else
                    swiperefresh.setRefreshing(false);
            }
        });

        txtFollower.setOnClickListener(this);
        txtForYou.setOnClickListener(this);
        // The first load uses the mode in force, which is the default feed ("") after
        // construction.
        doApiCall(mIsFollowerClicked);

    }

    @Override
    public void onSuccess(String msg, List<HomeFeedModel> feedList) {
        // Marks page 1 as received, so the poller has no page-1 request left to replay.
        mIsApiCalledStatus = 5;
        // Page 1 is shown (first, or again after a tab switch, a refresh, the fallback), so paging
        // goes on from it.
        mCurrentPage = 1;
        // A new list and a new adapter are set, so the pager drops every old page (the old adapter
        // still holds the old list) and rebuilds from the new data.
        mVideoList = new ArrayList<>();
        swiperefresh.setRefreshing(false);
        // After the first load the loader may be dismissed by the user on later loads.
        mDialog.setCancelable(true);

        if (mDialog.isShowing())
            mDialog.dismiss();

        mVideoList.addAll(feedList);
        mHomeVideoAdapter = new HomeVideoAdapter(mVideoList, getActivity());
        mViewPager.setAdapter(mHomeVideoAdapter);
        mHomeVideoAdapter.setOnItemClickListener(this);
        mHomeVideoAdapter.notifyDataSetChanged();
        // The 500 ms delay gives the pager time to create the new adapter's page views. startPlay
        // finds a page only by scanning the pager's current children and plays nothing when none
        // matches.
        mViewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The old playback is released first, since startPlay(0) returns early when
                // mCurPos is already 0.
                if (mCurPos != -1)
                    releaseVideoView();
                mViewPager.setCurrentItem(0);
                startPlay(0);

            }
        }, 500);


        // The version prompt runs at most once per process through the static flag, which is set
        // before parsing, so a failure here is not retried.
        if (!AppConstant.IS_VERSION_CHECKED) {

            AppConstant.IS_VERSION_CHECKED = true;

            // Message format: latest_version/message/flag
            String[] strValues = msg.split("/");
            // This expects at least three slash-separated fields. Flag "0" and flag "1" both show
            // the dialog only when the first field is greater than the installed versionCode. For
            // example, "42/Please update/1" with an installed 40 shows the dialog with flag "1",
            // which has no cancel button.
            if (strValues[2].equalsIgnoreCase("0")) {
                try {
                    String version = "" + getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode;
                    if (strValues[0] != null && !TextUtils.isEmpty(strValues[0]) && Integer.parseInt(strValues[0]) > Integer.parseInt(version)) {

                        showForceUpdateDialog(strValues[2], strValues[0], strValues[1]);

                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

            } else if (strValues[2].equalsIgnoreCase("1")) {
                try {
                    String version = "" + getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode;
                    if (strValues[0] != null && !TextUtils.isEmpty(strValues[0]) && Integer.parseInt(strValues[0]) > Integer.parseInt(version)) {

                        showForceUpdateDialog(strValues[2], strValues[0], strValues[1]);

                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }


        }
    }

    /**
     * Appends the next page to the shown list and refreshes the pager. mCurrentPage was already
     * raised before the request.
     */
    @Override
    public void onSuccessNext(String msg, List<HomeFeedModel> feedList) {
        mVideoList.addAll(feedList);
        mHomeVideoAdapter.notifyDataSetChanged();
    }

    @Override
    public void error(String msg) {
        // Puts the status back to 1 so that a running poller would re-request page 1 on its next
        // connected tick.
        mIsApiCalledStatus = 1;
        mDialog.dismiss();
        swiperefresh.setRefreshing(false);
        global.showToastLong(msg);
    }

    /**
     * A failure message is split on "/". Field 0 is the text shown to the user, fields 1 to 3 are
     * the latest version, the dialog message and the update flag, and the loader and refresh
     * spinner are cleared first.
     */
    @Override
    public void fail(String msg) {
        String[] strValues = msg.split("/");
        global.showToastLong(strValues[0]);
        mDialog.dismiss();
        swiperefresh.setRefreshing(false);
        if (!TextUtils.isEmpty(mIsFollowerClicked) &&
                !mIsFollowerClicked.equalsIgnoreCase("")) {
            if (mVideoList == null && mVideoList.size() == 0) {

                swiperefresh.setRefreshing(false);
                mIsFollowerClicked = "";
                txtFollower.setTextColor(getResources().getColor(R.color.unselected_white));
                txtForYou.setTextColor(getResources().getColor(R.color.selected_white));
                txtForYou.setTypeface(null, Typeface.BOLD);
                txtFollower.setTypeface(null, Typeface.NORMAL);
                return;
            }
        }
        // The server's no-following reply switches the tabs back to the default feed and reloads
        // page 1 in that mode.
        if (strValues[0].equalsIgnoreCase("You have not any following user.")) {

            mVideoList = new ArrayList<>();
            mIsFollowerClicked = "";
            txtFollower.setTextColor(getResources().getColor(R.color.unselected_white));
            txtForYou.setTextColor(getResources().getColor(R.color.selected_white));
            txtForYou.setTypeface(null, Typeface.BOLD);
            txtFollower.setTypeface(null, Typeface.NORMAL);
            mDialog.show();

            doApiCall(mIsFollowerClicked);
        } else if (strValues[3].equalsIgnoreCase("0") && !AppConstant.IS_VERSION_CHECKED) {

            AppConstant.IS_VERSION_CHECKED = true;
            try {
                String version = "" + getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode;
                if (strValues[1] != null && !TextUtils.isEmpty(strValues[1]) && Integer.parseInt(strValues[1]) > Integer.parseInt(version)) {

                    showForceUpdateDialog(strValues[3], strValues[1], strValues[2]);

                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        } else if (strValues[3].equalsIgnoreCase("1")) {
            showForceUpdateDialog(strValues[3], strValues[1], strValues[2]);

        }

    }

    /**
     * Dispatches the adapter's click types for the item at position. Every action needs the
     * "Verify" preference; without it, the login screen opens once, guarded by
     * AppConstant.IS_LOGIN_CHECKED.
     */
    @Override
    public void onItemClick(int position, View view, int clickType) {
        if (null != mVideoList && mVideoList.size() > 0) {
            HomeFeedModel model = mVideoList.get(position);
            Log.e("Selected Pos", model.getFav() + "_");

            if (global.getPrefBoolean("Verify", false)) {
                // Click type 1 opens UseMusicActivity with the item's audio, audio id, thumbnail
                // and uploader.
                if (clickType == 1) {

                    Intent intent = new Intent(getActivity(), UseMusicActivity.class);
                    intent.putExtra("get_audio", model.getAudio());
                    intent.putExtra("get_audio_id", model.getAudio_id());
                    intent.putExtra("get_video_thumb", model.getThumb());
                    intent.putExtra("get_user_id", model.getUser_id());
                    intent.putExtra("get_user_name", model.getUser_name());
                    startActivity(intent);


                } else if (clickType == 2) {
                    // No action for this click type

                } else if (clickType == 3) {

                    // Click type 3 toggles pause or resume after 300 ms. If click type 33 arrives
                    // within that window, it sets mIsVideoLiked and resumes, and the delayed task
                    // then clears the flag and skips its toggle. For example, a tap followed by a
                    // second tap resumes and does not pause.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mIsVideoLiked) {
                                mIsVideoLiked = false;
                                return;
                            } else {
                                if (mVideoView.isPlaying()) {
                                    mVideoView.pause();
                                } else {
                                    mVideoView.resume();
                                }
                            }
                        }
                    }, 300);

                } else if (clickType == 33) {
                    mIsVideoLiked = true;
                    mVideoView.resume();
                } else if (clickType == 4) {
                    // For click type 4, a download value of "0" asks the server for a download URL
                    // in "share" mode. Any other value opens the share sheet straight away with
                    // the streaming URL and "allowed" set to "not".
                    if (model.getDownload().equalsIgnoreCase("0")) {
                        if (global.isNetworkAvailable()) {
                            mGetDownloadFrom = "share";
                            mDialog.show();
                            mDialog.setCancelable(false);
                            getDownloadUrlPresenter.getDownloadUrl(model.getId(),model);
                        } else {
                            global.showToast(getString(R.string.no_internet));
                        }
                    } else {
                        ShareVideoActionFragment shareVideoActionFragment = new ShareVideoActionFragment(null, new ShareFragmentCallback() {
                            @Override
                            public void Response(Bundle data) {

                            }
                        });
                        Bundle bundle = new Bundle();
                        bundle.putString("video_url_path", model.getVideo());
                        bundle.putString("allowed", "not");
                        shareVideoActionFragment.setArguments(bundle);
                        shareVideoActionFragment.show(getChildFragmentManager(), "");
                    }

                } else if (clickType == 5) {
                    OpenComment(model);
                } else if (clickType == 9) {
                    // Click types 9 and 11 both open the same options dialog for the item.
                    dialogShowVideoOptions(model);
                } else if (clickType == 10) {

                    // Click type 10 compares the item's uploader with the stored user id. The own
                    // profile is handed to the host through onDataSent("video"), while anyone
                    // else's opens OtherUserProfileActivity.
                    if (model.getUser_id().equalsIgnoreCase(global.getPrefString(AppConstant.USER_UNIQUE_ID)))
                    {
                        if(fragment_data_send!=null)
                        {
                            fragment_data_send.onDataSent("video");
                        }
                    } else {
                        Log.e("Hiii", "1111");
                        Intent intent = new Intent(getActivity(), OtherUserProfileActivity.class);
                        intent.putExtra("user_id", model.getUser_id());
                        intent.putExtra("selecteduserName", model.getUser_name());
                        intent.putExtra("message", "");
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);
                    }
                } else if (clickType == 11) {
                    dialogShowVideoOptions(model);
                }
            } else {
                if (!AppConstant.IS_LOGIN_CHECKED)
                    redirectToLogin();
            }
        }
    }

    private void initVideoView() {
        mVideoView = new VideoView(getActivity());
        mVideoView.setLooping(true);

        //设置监听
        mVideoView.setOnStateChangeListener(new VideoView.SimpleOnStateChangeListener() {

            @Override
            public void onPlayStateChanged(int playState) {
                // When the player goes idle it is detached from its page, and the playing position
                // is saved into mLastPos before mCurPos is cleared.
                if (playState == VideoView.STATE_IDLE) {
                    Utils.removeViewFormParent(mVideoView);
                    mLastPos = mCurPos;
                    mCurPos = -1;
                }
            }

        });
        mVideoView.setRenderViewFactory(HomeVideoRenderViewFactory.create());

        //设置9:16的视频都铺满屏幕，底部会有像素的裁剪，
        //画面质量会有细微的损失，但是在可接受范围之内
        mVideoView.setScreenScaleType(VideoView.SCREEN_SCALE_CENTER_CROP);
        // A single controller serves the feed. startPlay adds each selected page's TikTok view to
        // it as a control component.
        mController = new TikTokController(getActivity());
        mVideoView.setVideoController(mController);
    }


    /**
     * Moves the shared player into the page at position and starts it. Nothing happens if that
     * page is already playing or if its view is not among the pager's attached children.
     */
    private void startPlay(int position) {
        if (null != mVideoList && mVideoList.size() > 0) {
            // Callers that need a restart of the same page call releaseVideoView first, which sets
            // mCurPos to -1 so that this check passes.
            if (mCurPos == position) return;
            if (mCurPos != -1) {
                releaseVideoView();
            }
            // Each attached page carries its ViewHolder as a tag, and the page whose mPosition
            // matches is the one that gets the player.
            int childCount = mViewPager.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View itemView = mViewPager.getChildAt(i);
                HomeVideoAdapter.ViewHolder viewHolder = (HomeVideoAdapter.ViewHolder) (itemView.getTag());
                if (viewHolder.mPosition == position) {
                    mVideoView.release();
                    Utils.removeViewFormParent(mVideoView);
                    HomeFeedModel model = mVideoList.get(position);
                    // The preload manager maps the item's video URL to the URL the player should
                    // load.
                    String playUrl = mPreloadManager.getPlayUrl(model.getVideo());
                    Log.e("startPlay: ", "position: " + position + "  url: " + playUrl + " Get From Video Open :-> " + AppConstant.GET_FROM_VIDEO_OPEN);

                    mVideoView.setUrl(playUrl);
                    // A view is reported for the item (with source "home") only while online.
                    // Playback starts either way.
                    if (global.isNetworkAvailable()) {
                        viewFeedPresenter.setVideoView(model.getId(), global.getPrefString(AppConstant.USER_UNIQUE_ID), "home");
                    }

                    mController.addControlComponent(viewHolder.mTikTokView, true);
                    // The player goes in at index 0 of the page container, so it is drawn below
                    // the page's other children.
                    viewHolder.mPlayerContainer.addView(mVideoView, 0);
                    mVideoView.start();
                    mCurPos = position;


                    // Keeping mLastPos equal to the new position lets onPause followed by onResume
                    // restart this same page.
                    mLastPos = mCurPos;
                    return;
                }
            }
        } else {

            // With no items, any selection only shows this toast.
            global.showToast("Post not available");

        }
    }

    /**
     * Deletes a file, or a directory together with its contents, depth first. It returns true when
     * the path does not exist. For a directory it returns the result of deleting the directory
     * itself, and the results for its children are ignored.
     */
    public static boolean deleteFile(String delfile) {
        boolean result = false;
        File file = new File(delfile);
        if (file.exists()) {
            if (file.isFile()) {

                result = file.delete();

            } else {

                String[] fileNames = file.list();
                if (fileNames != null) {
                    for (String aFile : fileNames) {
                        deleteFile(delfile + File.separator + aFile);
                    }
                }
                result = file.delete();
            }
        } else {


            result = true;
        }

        return result;
    }

    /**
     * Requests page 1 in the given mode. When offline it starts the connectivity poller and
     * records status 2, so that page 1 is fetched once the network returns.
     */
    private void doApiCall(String strStatus) {
        if (global.isNetworkAvailable()) {
            mIsApiCalledStatus = 1;
            homeFeedListMainPresenter.getCallOpenData(1, "", "", "", "", "", strStatus);
        } else {
            checkInternetStart();
            mIsApiCalledStatus = 2;
            global.showToast(getString(R.string.no_internet));

        }
    }

    /**
     * Requests the given page number. When offline it records status 4, and the poller later
     * retries the same mCurrentPage.
     */
    private void doApiCallNext(int currentPage, String strStatus) {
        if (global.isNetworkAvailable()) {
            mIsApiCalledStatus = 3;
            homeFeedListMainPresenter.getCallOpenDataNext(currentPage, "", "", "", "", "", strStatus);
        } else {
            checkInternetStart();
            mIsApiCalledStatus = 4;
            global.showToast(getString(R.string.no_internet));
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (mVideoView.isPlaying())
            mVideoView.pause();
        // pause() releases the player and sets mCurPos to -1 but leaves mLastPos, so resume() can
        // replay the same page.
        pause();
    }

    protected void pause() {
        releaseVideoView();
    }

    /**
     * A language change reloads page 1. Coming back from comments rebuilds the pager at the
     * commented item; otherwise the last played page restarts.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (AppConstant.IS_LANGUAGE_CHANGED) {
            AppConstant.IS_LANGUAGE_CHANGED = false;
            doApiCall(mIsFollowerClicked);
        }
        if (mIsCommentDone) {
            mIsCommentDone = false;
            // A new adapter over the same list redraws the pages with the updated comment count.
            // The posted task then releases the player and plays the commented item once the pager
            // has rebuilt its pages.
            mHomeVideoAdapter = new HomeVideoAdapter(mVideoList, getActivity());

            mViewPager.setAdapter(mHomeVideoAdapter);

            mHomeVideoAdapter.setOnItemClickListener(this::onItemClick);
            mViewPager.post(new Runnable() {
                @Override
                public void run() {
                    releaseVideoView();
                    mViewPager.setCurrentItem(mGetCurrentCommentedItem);
                    startPlay(mGetCurrentCommentedItem);


                }
            });


        } else {
            resume();
        }
    }

    /**
     * Restarts the last played page, or does nothing if nothing has been played yet (-1).
     */
    protected void resume() {
        if (mLastPos == -1)
            return;
        startPlay(mLastPos);
    }

    /**
     * Stops the connectivity poller, drops the pending preload tasks and clears the proxy video
     * cache when the view goes away.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        checkInternetStop();

        mPreloadManager.removeAllPreloadTask();
        ProxyVideoCacheManager.clearAllCache(getActivity());

    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    /**
     * Stops playback, leaves full screen if it was on, forces the activity back to portrait and
     * marks that nothing is playing.
     */
    private void releaseVideoView() {

        mVideoView.release();
        if (mVideoView.isFullScreen()) {
            mVideoView.stopFullScreen();

        }
        if (getActivity() != null &&
                getActivity().getRequestedOrientation() !=
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        mCurPos = -1;

    }

    private void addData(View view) {
        mVideoList.addAll(DataUtil.getTiktokDataFromApi(getActivity(), mVideoList));
        mHomeVideoAdapter.notifyDataSetChanged();
    }


    /**
     * From API 21 onward it removes the top system inset, so the feed draws under a status bar
     * that is made transparent. The left, right and bottom insets are kept.
     */
    protected void setStatusBarTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            final View decorView = getActivity().getWindow().getDecorView();
            decorView.setOnApplyWindowInsetsListener((view, insets) -> {
                WindowInsets defaultInsets = view.onApplyWindowInsets(insets);
                return defaultInsets.replaceSystemWindowInsets(
                        defaultInsets.getSystemWindowInsetLeft(),
                        0,
                        defaultInsets.getSystemWindowInsetRight(),
                        defaultInsets.getSystemWindowInsetBottom());
            });
            ViewCompat.requestApplyInsets(decorView);
            getActivity().getWindow().setStatusBarColor(
                    ContextCompat.getColor(getActivity(), android.R.color.transparent));
        }

    }


    /**
     * Opens the comment screen for the item in the activity's fragment_container and adds it to
     * the back stack, so Back returns to the feed. It passes this fragment so that onDataSent
     * receives the new comment count.
     */
    private void OpenComment(HomeFeedModel model) {
        // The count is turned into text and parsed, so both a numeric value and a numeric string
        // work. A non-numeric value throws NumberFormatException.
        int commentCount = Integer.parseInt(String.valueOf(model.getTotal_comments()));
        CommentFragments commentFragments = new CommentFragments(commentCount, this);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.in_from_bottom, R.anim.out_to_top, R.anim.in_from_top, R.anim.out_from_bottom);
        Bundle bundle = new Bundle();
        bundle.putString("feed_id", model.getId());
        bundle.putString("from", "video_player");
        commentFragments.setArguments(bundle);
        transaction = transaction.addToBackStack(null);
        transaction.replace(R.id.fragment_container, commentFragments).commit();

    }

    /**
     * Kept in a field so that the bookmark and report response handlers can dismiss the dialog
     * after the server replies.
     */
    AlertDialog alertDialogVideoOption;

    /**
     * Shows the per-video options dialog. The icons reflect the item's duet, bookmark and report
     * flags, and each row starts its action.
     */
    private void dialogShowVideoOptions(HomeFeedModel homeFeedModel) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_video_options, null);
        dialogBuilder.setView(dialogView);
        alertDialogVideoOption = dialogBuilder.show();

        ImageView imgClose = alertDialogVideoOption.findViewById(R.id.imgClose);
        LinearLayout lvDuetVideo = alertDialogVideoOption.findViewById(R.id.lvDuetVideo);
        LinearLayout lvDownloadVideo = alertDialogVideoOption.findViewById(R.id.lvDownloadVideo);
        LinearLayout lvReportAbusiveVideo = alertDialogVideoOption.findViewById(R.id.lvReportAbusiveVideo);
        LinearLayout lvBookmarkThisvideo = alertDialogVideoOption.findViewById(R.id.lvBookmarkThisvideo);
        ImageView imgBookmarkStatus = alertDialogVideoOption.findViewById(R.id.imgBookmarkStatus);

        ImageView imgReportAbusive = alertDialogVideoOption.findViewById(R.id.imgReportAbusive);
        ImageView imgDuetIcon = alertDialogVideoOption.findViewById(R.id.imgDuetIcon);
        // A duet value of "0" tints the icon white. Any other value tints it with the divider
        // colour, in line with the duet row, which only allows a duet for "0".
        if (homeFeedModel.getDuet().equalsIgnoreCase("0")) {
            imgDuetIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white), PorterDuff.Mode.MULTIPLY);
        } else {
            imgDuetIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.divider), PorterDuff.Mode.MULTIPLY);
        }

        if (homeFeedModel.getFav().equalsIgnoreCase("0")) {
            imgBookmarkStatus.setImageResource(R.drawable.ic_bookmark_lightblack);
        } else {
            imgBookmarkStatus.setImageResource(R.drawable.ic_bookmark_fill);
        }

        if (homeFeedModel.getReport_abusive().equalsIgnoreCase("0")) {
            imgReportAbusive.setImageResource(R.drawable.ic_dislike_white);
        } else {
            imgReportAbusive.setImageResource(R.drawable.ic_dislike_fill_lightblack);
        }

        // The duet row sets the mode to "duet", stores the audio id and opens dual capture with
        // the streaming URL and an empty saved path, without downloading anything.
        lvDuetVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialogVideoOption.dismiss();
                if (homeFeedModel.getDuet().equalsIgnoreCase("0")) {
                    mGetDownloadFrom = "duet";
                    global.setPrefString(AppConstant.SET_KEY_AUDIO_ID, homeFeedModel.getAudio_id());
                    openDualCapture(homeFeedModel.getVideo(), "");
                } else {
                    global.showToast(getResources().getString(R.string.duet_warning));
                }
            }
        });

        // The bookmark row leaves the dialog open. addBookmarkVideo's response handler dismisses
        // it.
        lvBookmarkThisvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (global.getPrefBoolean("Verify", false)) {
                    if (global.isNetworkAvailable()) {
                        addBookmarkVideo(homeFeedModel);

                    } else {
                        global.showToast(getString(R.string.no_internet));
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

        // The download row asks for a download URL in "download" mode when the item's download
        // value is "0"; any other value shows a warning.
        lvDownloadVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialogVideoOption.dismiss();

                if (homeFeedModel.getDownload().equalsIgnoreCase("0")) {
                    if (global.isNetworkAvailable()) {
                        mGetDownloadFrom = "download";
                        mDialog.show();
                        mDialog.setCancelable(false);
                        getDownloadUrlPresenter.getDownloadUrl(homeFeedModel.getId(),homeFeedModel);
                    } else {
                        global.showToast(getString(R.string.no_internet));
                    }

                } else {
                    global.showToast(getResources().getString(R.string.download_warning));
                }
            }
        });

        // The report row needs the "Verify" preference and a network connection. Unlike the other
        // rows, it shows a please-login toast instead of opening the login screen.
        lvReportAbusiveVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                alertDialogVideoOption.dismiss();
                if (global.getPrefBoolean("Verify", false)) {
                    if (global.isNetworkAvailable()) {
                        addReportAbusive(homeFeedModel);

                    } else {
                        global.showToast(getString(R.string.no_internet));
                    }
                } else {

                    global.showToast(getString(R.string.please_login));


                }
            }
        });

    }

    /**
     * With storage permission, a missing file is downloaded. An existing file is shared in "share"
     * mode, triggers an already-downloaded toast in "download" mode, and does nothing in "duet"
     * mode. After a fresh grant, an existing file in "duet" mode opens dual capture with the saved
     * path instead.
     */
    private void downloadProcess(HomeFeedModel homeFeedModel, String clickType, String videoUrl) {
        if (PermissionChecker.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            // The file is named after the feed id plus ".mp4" in the saved-video directory, the
            // same name downloadSelectedVideo writes, so an earlier download is found here.
            File videoFile = new File(AppConstant.SAVED_VIDEO_DIRECTORYNAME, homeFeedModel.getId() + ".mp4");
            Log.e("file_selected", videoFile.getAbsolutePath() + "_");
            if (!videoFile.isFile()) {
                downloadSelectedVideo(homeFeedModel, clickType, videoUrl);
            } else {
                if (clickType.equalsIgnoreCase("share")) {

                    shareDownloadedVideo(videoFile.getAbsolutePath(), videoUrl);
                } else {
                    if (!clickType.equalsIgnoreCase("duet")) {
                        global.showToast(getString(R.string.video_already_downloaded));
                    }
                }
            }
        } else {
            // Requests the permission with an offer to open settings. Denial does nothing.
            new PermissionWrapper.Builder(getActivity())
                    .addPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                    .addPermissionRationale("Permission")
                    .addPermissionsGoSettings(true)
                    .addRequestPermissionsCallBack(new OnRequestPermissionsCallBack() {
                        @Override
                        public void onGrant() {
                            File videoFile = new File(AppConstant.SAVED_VIDEO_DIRECTORYNAME, homeFeedModel.getId() + ".mp4");
                            Log.e("file", videoFile.getAbsolutePath());
                            if (!videoFile.exists()) {

                                downloadSelectedVideo(homeFeedModel, clickType, videoUrl);
                            } else {
                                if (clickType.equalsIgnoreCase("share")) {
                                    shareDownloadedVideo(videoFile.getAbsolutePath(), videoUrl);
                                } else if (clickType.equalsIgnoreCase("duet")) {
                                    global.setPrefString(AppConstant.SET_KEY_AUDIO_ID, homeFeedModel.getAudio_id());
                                    openDualCapture(videoUrl, videoFile.getAbsolutePath());
                                }
                            }
                        }

                        @Override
                        public void onDenied(String s) {

                        }
                    })
                    .build().request();


        }
    }

    /**
     * Starts dual capture with the streaming URL and the local copy's path, which may be empty.
     */
    private void openDualCapture(String videurl, String filePath) {
        Intent intent = new Intent(getActivity(), DualCaptureActivity.class);
        intent.putExtra("video_path", videurl);
        intent.putExtra("saved_video_path", filePath);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);

    }

    /**
     * Sends a form POST with feed_id and user_id through the application's Volley queue. Any
     * parsable reply shows its msg, dismisses the options dialog and flips the item's fav flag
     * between "0" and "1" without checking status. Network errors are ignored.
     */
    private void addBookmarkVideo(HomeFeedModel homeFeedModel) {
        String url = "https://www.app-backend.example/api/v6/" + RetroFitInstance.ADD_BOOKMARK_VIDEO;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    //converting response to json object
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.getString("msg");
                    int status = jsonObject.getInt("status");
                    global.showToast(msg);

                    alertDialogVideoOption.dismiss();
                    if (homeFeedModel.getFav().equals("0")) {
                        homeFeedModel.setFav("1");
                    } else {
                        homeFeedModel.setFav("0");
                    }
                    mHomeVideoAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }) {
            // Volley form-encodes these parameters as the POST body.
            @Override
            protected Map<String, String> getParams() {
                //Creating parameters
                Map<String, String> params = new HashMap<>();

                //Adding parameters

                params.put("feed_id", homeFeedModel.getId());
                params.put("user_id", global.getPrefString(AppConstant.USER_UNIQUE_ID));

                //returning parameters
                return params;
            }

            @Override
            public Priority getPriority() {
                return Priority.NORMAL;
            }


            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };

        MSApplication.getInstance(getActivity()).getRequestQueue().add(stringRequest);

    }

    /**
     * Form POST with the user and the uploader to follow. Only status 1 flips the following flag,
     * and it relabels the first view with id txtFollowUser that findViewById reaches among the
     * pager's attached pages.
     */
    private void addFollowingUser(HomeFeedModel homeFeedModel) {
        String url = "https://www.app-backend.example/api/v6/" + RetroFitInstance.ADD_FOLLOWING_USER;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    //converting response to json object
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.getString("msg");
                    int status = jsonObject.getInt("status");

                    if (status == 1) {
                        if (homeFeedModel.getFollowing().equalsIgnoreCase("0")) {
                            homeFeedModel.setFollowing("1");

                            Log.e("Selected Text1111..", homeFeedModel.getFollowing() + "_");
                            TextView txtFollowUser = mViewPager.findViewById(R.id.txtFollowUser);
                            txtFollowUser.setText("Following");
                        } else {

                            homeFeedModel.setFollowing("0");
                            Log.e("Selected Text22222..", homeFeedModel.getFollowing() + "_");
                            TextView txtFollowUser = mViewPager.findViewById(R.id.txtFollowUser);
                            txtFollowUser.setText("+ Follow");
                        }


                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                //Creating parameters
                Map<String, String> params = new HashMap<>();

                //Adding parameters

                params.put("user_id", global.getPrefString(AppConstant.USER_UNIQUE_ID));
                params.put("following_user_id", homeFeedModel.getUser_id());

                //returning parameters
                return params;
            }

            @Override
            public Priority getPriority() {
                return Priority.NORMAL;
            }


            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };

        MSApplication.getInstance(getActivity()).getRequestQueue().add(stringRequest);
    }

    /**
     * Same request shape as the bookmark call. The reply shows its msg, dismisses the options
     * dialog and flips report_abusive between "0" and "1", again without checking status.
     */
    private void addReportAbusive(HomeFeedModel homeFeedModel) {
        String url = "https://www.app-backend.example/api/v6/" + RetroFitInstance.ADD_REPORT_ABUSIVE;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    //converting response to json object
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.getString("msg");
                    int status = jsonObject.getInt("status");
                    global.showToast(msg);
                    alertDialogVideoOption.dismiss();
                    if (homeFeedModel.getReport_abusive().equals("0")) {
                        homeFeedModel.setReport_abusive("1");
                    } else {
                        homeFeedModel.setReport_abusive("0");
                    }
                    mHomeVideoAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                //Creating parameters
                Map<String, String> params = new HashMap<>();

                //Adding parameters

                params.put("user_id", global.getPrefString(AppConstant.USER_UNIQUE_ID));
                params.put("feed_id", homeFeedModel.getId());

                //returning parameters
                return params;
            }

            @Override
            public Priority getPriority() {
                return Priority.NORMAL;
            }


            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };

        MSApplication.getInstance(getActivity()).getRequestQueue().add(stringRequest);
    }

    /**
     * Shows the progress dialog first, since the download listeners write to progressBarOne and
     * textview_percentage, which that dialog sets up. It then downloads videoUrl to the feed id
     * plus ".mp4" and acts on the mode when the download completes.
     */
    private void downloadSelectedVideo(final HomeFeedModel homeFeedModel, final String strClickType, final String videoUrl) {
        try {
            dialogDownloadProgress();
            Log.e("111", homeFeedModel.getVideo() + "_");
        } catch (Exception e) {
            e.printStackTrace();
        }

        PRDownloader.download(videoUrl, AppConstant.SAVED_VIDEO_DIRECTORYNAME, homeFeedModel.getId() + ".mp4")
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
                        // Integer percentage in long arithmetic. For example, 3,000,000 of
                        // 12,000,000 bytes gives 300,000,000 / 12,000,000 = 25.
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
                        if (strClickType.equalsIgnoreCase("download")) {

                            try {
                                // The directory and the file name are joined by plain
                                // concatenation here, so this path matches the File(dir, name)
                                // used in downloadProcess only when the directory string ends with
                                // a separator.
                                MediaScannerUtil.scan(AppConstant.SAVED_VIDEO_DIRECTORYNAME + homeFeedModel.getId() + ".mp4");
                                global.showToast(getString(R.string.download_success));
                            } catch (IllegalStateException stateException) {
                                stateException.printStackTrace();
                            }


                        } else if (strClickType.equalsIgnoreCase("duet")) {

                            global.setPrefString(AppConstant.SET_KEY_AUDIO_ID, homeFeedModel.getAudio_id());
                            openDualCapture(videoUrl, AppConstant.SAVED_VIDEO_DIRECTORYNAME + homeFeedModel.getId() + ".mp4");
                        } else {
                            MediaScannerUtil.scan(AppConstant.SAVED_VIDEO_DIRECTORYNAME + homeFeedModel.getId() + ".mp4");
                            Scan_file(homeFeedModel, videoUrl);
                        }
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                        alertDialogDownloadProgress.dismiss();
                        progressBarOne.setIndeterminate(false);
                        progressBarOne.setProgress(0);
                    }

                });



    }

    /**
     * Scans the downloaded file, then passes the scanned path on to shareDownloadedVideo.
     */
    public void Scan_file(HomeFeedModel homeFeedModel, String videoUrl) {
        String path = AppConstant.SAVED_VIDEO_DIRECTORYNAME + homeFeedModel.getId() + ".mp4";
        MediaScannerConnection.scanFile(getActivity(),
                new String[] { path }, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                        shareDownloadedVideo(path, videoUrl);
                    }
                });
    }



    /**
     * Scans the file to obtain its content URI, then opens the share sheet with that URI, the
     * streaming URL and an empty "allowed" value. Any exception thrown while starting the scan is
     * only logged.
     */
    private void shareDownloadedVideo(String filePath, String videoUrl) {
        try {
            MediaScannerConnection.scanFile(getActivity(), new String[]{filePath}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {

                            ShareVideoActionFragment shareVideoActionFragment = new ShareVideoActionFragment(uri, new ShareFragmentCallback() {
                                @Override
                                public void Response(Bundle data) {

                                }
                            });
                            Bundle bundle = new Bundle();
                            bundle.putString("video_url_path", videoUrl);
                            bundle.putString("allowed", "");
                            shareVideoActionFragment.setArguments(bundle);
                            shareVideoActionFragment.show(getChildFragmentManager(), "");
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds a new untitled progress dialog from the custom layout, shows it and caches its
     * progress bar and percentage label for the download listeners.
     */
    private void dialogDownloadProgress() {
        alertDialogDownloadProgress = new Dialog(getActivity(), R.style.NewDialog);
        alertDialogDownloadProgress.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialogDownloadProgress.setContentView(R.layout.dialog_download_progress);
        alertDialogDownloadProgress.show();
        alertDialogDownloadProgress.setCanceledOnTouchOutside(false);
        progressBarOne = alertDialogDownloadProgress.findViewById(R.id.progressBarOne);
        textview_percentage = alertDialogDownloadProgress.findViewById(R.id.textview_percentage);
    }


    /**
     * Called by the comment screen with the new count. It writes the count into the current item
     * and remembers that position, and onResume then rebuilds the pager there because
     * mIsCommentDone is set.
     */
    @Override
    public void onDataSent(String commentCount) {
        mIsCommentDone = true;
        int currentItem = mViewPager.getCurrentItem();
        mGetCurrentCommentedItem = currentItem;
        HomeFeedModel model = mVideoList.get(currentItem);
        Log.e("comment_count11", commentCount + "_" + mViewPager.getCurrentItem());
        model.setTotal_comments(commentCount);
        mVideoList.set(currentItem, model);


    }

    /**
     * Sets the static flag so that later item clicks from a user who is not verified do not open
     * the login screen again.
     */
    private void redirectToLogin() {

        AppConstant.IS_LOGIN_CHECKED = true;
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);
    }

    /**
     * Flag "0" prompts only when latestVersion is greater than the installed versionCode. Any
     * other flag shows the dialog without comparing the versions.
     */
    @Override
    public void onSuccessVersion(String msg, String flag, String latestVersion) {
        if (flag.equalsIgnoreCase("0")) {
            try {
                String currentVersion = "" + getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode;
                if (latestVersion != null && !TextUtils.isEmpty(latestVersion) && Integer.parseInt(latestVersion) > Integer.parseInt(currentVersion)) {
                    showForceUpdateDialog(flag, latestVersion, msg);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

        } else {
            showForceUpdateDialog(flag, latestVersion, msg);
        }


    }

    @Override
    public void errorVersion(String msg) {

    }

    @Override
    public void failVersion(String msg) {

    }

    /**
     * Non-cancelable update dialog whose Update button opens the store page for this package
     * through a market URI. Flag "1" has only that button, so the dialog cannot be closed; any
     * other flag also adds Cancel.
     */
    public void showForceUpdateDialog(String flag, String latest_version, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                new ContextThemeWrapper(getActivity(), R.style.NewDialog));

        builder.setTitle(getString(R.string.youAreNotUpdatedTitle));
        builder.setMessage(msg);
        builder.setCancelable(false);
        if (flag.equalsIgnoreCase("1")) {

            builder.setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName())));
                }
            });
        } else {
            builder.setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName())));
                    dialog.cancel();
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }

        builder.show();
    }

    /**
     * Starts the poller only while offline. Each such call posts one more run, and
     * checkInternetStop's removeCallbacks removes all of them.
     */
    private void checkInternetStart() {
        if (!global.isNetworkAvailable()) {
            handler.post(timedTask);
        }
    }

    private void checkInternetStop() {
        handler.removeCallbacks(timedTask);
    }

    /**
     * On a connected tick it replays the recorded call: status 1 or 2 re-requests page 1 in the
     * current mode, and status 3 or 4 re-requests mCurrentPage. When offline, with no page-1
     * request pending, it shows one toast per spell.
     */
    public void changeTextStatus(boolean isConnected) {
        if (isConnected && mIsApiCalledStatus == 2) {
            checkInternetStop();
            // Status 2 is first set to 5 and then doApiCall sets it to 1 again once the request
            // goes out.
            mIsApiCalledStatus = 5;
            doApiCall(mIsFollowerClicked);

        } else if (isConnected && mIsApiCalledStatus == 1) {
            checkInternetStop();
            doApiCall(mIsFollowerClicked);
        } else if (isConnected && mIsApiCalledStatus == 3) {
            checkInternetStop();
            doApiCallNext(mCurrentPage, mIsFollowerClicked);
        } else if (isConnected && mIsApiCalledStatus == 4) {
            checkInternetStop();
            doApiCallNext(mCurrentPage, mIsFollowerClicked);

        } else if (!isConnected && !(mIsApiCalledStatus == 1) &&
                !(mIsApiCalledStatus == 2) &&
                mInternetConnectionCount == 0) {

            mInternetConnectionCount = 1;
            global.showToastLong(getString(R.string.no_internet));

        }
    }

    /**
     * Makes the loader dismissable and closes it, then hands the URL to downloadProcess with the
     * mode chosen before the request. If the network has dropped meanwhile, it only shows a toast.
     */
    @Override
    public void onSuccessDownloadUrl(String strMessage, String videUrl, HomeFeedModel homeFeedModel) {
        mDialog.setCancelable(true);
        mDialog.dismiss();
        if (global.isNetworkAvailable()) {
            downloadProcess(homeFeedModel, mGetDownloadFrom, videUrl);
        } else {
            global.showToast(getString(R.string.no_internet));
        }

    }

    /**
     * Both failure callbacks only close the loader; no message is shown.
     */
    @Override
    public void errorDownloadUrl(String msg) {
        mDialog.dismiss();
    }

    @Override
    public void failDownloadUrl(String msg) {
        mDialog.dismiss();
    }
}
