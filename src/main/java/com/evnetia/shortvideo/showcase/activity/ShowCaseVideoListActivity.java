/*
 * Shows a three-column grid of videos for a hashtag. When opened with from set to showcase_banner,
 * it does the same for a showcase banner, whose title, description and image replace the header.
 * onCreate reads the intent extras, and initView wires the views, the item click and the scroll
 * listener, fills the banner header and requests the first page. Requests go through
 * HomeFeedListMainPresenter, which picks banner or audio data by the from extra. Its callbacks
 * append videos, manage the adapter's trailing loading row and settle isLoading and isLastPage. In
 * banner mode, a camera button opens the video capture screen once storage, audio and camera
 * permissions are held.
 */
package com.evnetia.shortvideo.showcase.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evnetia.shortvideo.activity.VideoPlayerCommonActivity;
import com.evnetia.shortvideo.apputils.Global;
import com.evnetia.shortvideo.apputils.Utils;
import com.evnetia.shortvideo.home.network.HomeFeedListMainPresenter;
import com.evnetia.shortvideo.home.network.HomeFeedModel;
import com.evnetia.shortvideo.showcase.adapter.GetShowCaseVideoListAdapter;
import com.evnetia.shortvideo.videomaker.R;
import com.evnetia.shortvideo.videomaker.douvideo.DouVideoCaptureActivity;
import com.evnetia.shortvideo.videomaker.utils.AppManager;
import com.evnetia.shortvideo.widget.GridPaginationListener;

import java.util.List;

public class ShowCaseVideoListActivity extends AppCompatActivity implements HomeFeedListMainPresenter.HomeCallList, SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView mRecyclerView;

    private GetShowCaseVideoListAdapter mAdapter;
    private HomeFeedListMainPresenter homeFeedListMainPresenter;
    private Global mGlobal;
    private SwipeRefreshLayout swipeRefresh;
    private TextView textview_hashtag,textview_hashtag_desc;
    private ImageView imageview_back,imageview_hashtag,imageview_hashtag_image,imageview_camera;

    /**
     * Every request passes mGetHashTag and mGetUserID. Nothing in this class assigns mGetUserID,
     * so it keeps its empty default.
     */
    private String mGetAudio="",mGetAudioID = "",mGetVideoThumb = "",mGetUserID="",mFrom="",mGetHashTag = "",mPath = "",mLinkFlag = "",mTitle = "",mDescription = "";

    private int currentPage = 1;
    private boolean isLastPage = false;
    /**
     * A page of exactly 10 videos means more may follow, and a smaller one ends paging. If the
     * server's page size differs from 10, paging stops after the first page.
     */
    private int pageSize = 10;
    private boolean isLoading = false;
    int itemCount = 0;
    private LinearLayout lvNoRecord;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.darkenStatusBar(this, android.R.color.transparent);
        setContentView(R.layout.activity_showcase_list);
        if(getIntent()!=null) {
            mGetAudioID = getIntent().getStringExtra("get_id");
            mFrom = getIntent().getStringExtra("from");
            mGetHashTag = getIntent().getStringExtra("get_hashtag");

            // The banner extras are read only for the showcase_banner source, ignoring case.
            // Otherwise the title, description, path and link flag stay empty.
            if(mFrom.equalsIgnoreCase("showcase_banner")){
                mPath = getIntent().getStringExtra("path");
                mLinkFlag = getIntent().getStringExtra("link_flag");
                mTitle = getIntent().getStringExtra("title");
                mDescription = getIntent().getStringExtra("description");
            }
        }
        initView();
    }

    protected void initView() {

        mGlobal = new Global(this);

        homeFeedListMainPresenter = new HomeFeedListMainPresenter(this, this);

        mRecyclerView = findViewById(R.id.rv_tiktok);
        swipeRefresh = findViewById(R.id.swipeRefresh);

        textview_hashtag = findViewById(R.id.textview_hashtag);
        textview_hashtag_desc = findViewById(R.id.textview_hashtag_desc);
        imageview_back = findViewById(R.id.imageview_back);
        imageview_hashtag = findViewById(R.id.imageview_hashtag);
        imageview_camera = findViewById(R.id.imageview_camera);
        imageview_hashtag_image = findViewById(R.id.imageview_hashtag_image);
        lvNoRecord = findViewById(R.id.lvNoRecord);
        // The hashtag is the default header text. setBannerData overwrites it with the banner
        // title in banner mode.
        textview_hashtag.setText(mGetHashTag);

        final GridLayoutManager manager = new GridLayoutManager(ShowCaseVideoListActivity.this, 3);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new GetShowCaseVideoListAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        swipeRefresh.setOnRefreshListener(this);

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter.setOnItemClickListener(new GetShowCaseVideoListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v, int type, List<HomeFeedModel> homeFeedModelList) {
                // Only items of type 1 open the player. It receives the tapped position, the
                // showcase source tag, the hashtag and the list the adapter passed in.
                if(type == 1){
                    VideoPlayerCommonActivity.start(ShowCaseVideoListActivity.this,position,"showcase",mGetHashTag,homeFeedModelList);
                    overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
                }
            }
        });
        mRecyclerView.addOnScrollListener(new GridPaginationListener(manager) {
            @Override
            protected void loadMoreItems() {
                // isLoading is raised before the page advances. The listener then makes no second
                // request until a callback or the no-network branch of doApiCallNext clears it.
                isLoading = true;
                currentPage += 1;
                doApiCallNext();
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }

        });


        imageview_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });

        // The header is filled before the first request, so it shows even when loading fails. The
        // first page is requested only here and on pull-to-refresh, not on each resume.
        setBannerData();

        doApiCall();
    }


    private void setBannerData() {

            // For any other source, this method leaves the header as initView set it and attaches
            // no camera handler.
            if(mFrom.equalsIgnoreCase("showcase_banner")){
                imageview_hashtag.setVisibility(View.GONE);
                imageview_camera.setVisibility(View.VISIBLE);
                imageview_hashtag_image.setVisibility(View.VISIBLE);
                textview_hashtag_desc.setVisibility(View.VISIBLE);

                textview_hashtag.setTextColor(ContextCompat.getColor(this,R.color.black));

                textview_hashtag_desc.setText(mDescription);
                textview_hashtag.setText(mTitle);

                // The same placeholder shows while mPath loads and stays if the load fails.
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.ic_app_placeholder)
                        .error(R.drawable.ic_app_placeholder);
                Glide.with(ShowCaseVideoListActivity.this)
                        .load(mPath)
                        .apply(options)
                        .into(imageview_hashtag_image);

                imageview_camera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Runtime permissions exist only from API 23, so older devices open the
                        // capture screen directly. Both branches send the same bundle.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // When any permission is missing, check_permissions asks for it and
                            // returns false, so this click opens nothing. A later click made after
                            // the grant opens the capture screen.
                            if (check_permissions()) {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("initArScene", true);
                                bundle.putString("music_name", "");
                                bundle.putString("music_path", "");
                                bundle.putInt("BeautyStrength", 75);
                                bundle.putInt("CheekThinning", 100);
                                bundle.putInt("EyeEnlarging", 100);
                                AppManager.getInstance().jumpActivity(ShowCaseVideoListActivity.this, DouVideoCaptureActivity.class, bundle);

                            }
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("initArScene", true);
                            bundle.putString("music_name", "");
                            bundle.putString("music_path", "");
                            bundle.putInt("BeautyStrength", 75);
                            bundle.putInt("CheekThinning", 100);
                            bundle.putInt("EyeEnlarging", 100);
                            AppManager.getInstance().jumpActivity(ShowCaseVideoListActivity.this, DouVideoCaptureActivity.class, bundle);

                        }

                    }
                });


            }
    }

    /**
     * Returns true only when all four permissions are held. Otherwise it requests the whole set
     * with request code 2 and returns false without waiting for the answer.
     */
    public boolean check_permissions() {
        String[] permission = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA
        };

        if (!hasPermissions(this, permission)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                requestPermissions(permission, 2);
            return false;
        }

        return true;
    }

    /**
     * Stops at the first permission that is not granted. A null context, a null array or an empty
     * list all count as granted and return true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }


    private void doApiCall() {
        if (mGlobal.isNetworkAvailable()) {

            // The from extra picks the source: banner data for showcase_banner and audio data for
            // anything else. Both ask for page 1 with the hashtag and user id.
            if (mFrom.equalsIgnoreCase("showcase_banner")) {
                homeFeedListMainPresenter.getShowcaseBannerData(1,"",mGetHashTag,mGetUserID,"");
            }else{
                homeFeedListMainPresenter.getAudioData(1,"",mGetHashTag,mGetUserID,"");
            }

        } else {
            mGlobal.showToast(getString(R.string.no_internet));
        }
    }

    private void doApiCallNext() {


        if (mGlobal.isNetworkAvailable()) {

            if (mFrom.equalsIgnoreCase("showcase_banner")) {
                homeFeedListMainPresenter.getShowcaseBannerData(currentPage,"",mGetHashTag,mGetUserID,"");
            }else{
                homeFeedListMainPresenter.getAudioData(currentPage,"",mGetHashTag,mGetUserID,"");
            }


        } else {
            // Rolls back loadMoreItems. For example, page 4 steps back to 3 and isLoading clears,
            // so the next scroll requests 4 again.
            isLoading = false;
            currentPage -= 1;
            mGlobal.showToast(getString(R.string.no_internet));
        }
    }

    @Override
    public void onSuccess(String message, List<HomeFeedModel> feedList) {
        if (feedList != null && feedList.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            lvNoRecord.setVisibility(View.GONE);


            // The hashtag icon appears only in hashtag mode. Banner mode keeps it hidden, as
            // setBannerData left it.
            if (mFrom.equalsIgnoreCase("showcase_banner")) {
                imageview_hashtag.setVisibility(View.GONE);
            }else{
                imageview_hashtag.setVisibility(View.VISIBLE);
            }

            swipeRefresh.setRefreshing(false);
            // The first page never has a loading row, so the row is removed only for a later,
            // non-empty page before the new videos are appended.
            if (feedList.size() != 0 && currentPage != 1) {
                mAdapter.removeLoading();
            }

            mAdapter.addItems(feedList);

            // A full page means more pages may follow
            if (feedList.size() == pageSize) {
                mAdapter.addLoading();
            } else {
                isLastPage = true;
            }

            isLoading = false;

        } else if (currentPage != 1) {
            // An empty later page ends the list; the videos already shown stay.
            mAdapter.removeLoading();
            isLastPage = true;
        } else {
            // A null or empty first page swaps the grid for the no-record view.
            mRecyclerView.setVisibility(View.GONE);
            lvNoRecord.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSuccessNext(String message, List<HomeFeedModel> feedList) {
        // feedList must not be null, because size() is called on it without a check. The loading
        // row is removed only when the page is non-empty and past the first.
        if (feedList.size() != 0 && currentPage != 1) {
            mAdapter.removeLoading();
        }

        mAdapter.addItems(feedList);

        // For example, 10 videos append a new loading row, while 4 videos mark the last page, so
        // the scroll listener stops asking.
        if (feedList.size() == pageSize) {
            mAdapter.addLoading();
        } else {
            isLastPage = true;
        }

        isLoading = false;
    }

    @Override
    public void error(String message) {
        // Only the message is shown here, and any items already loaded stay visible. A failed later
        // page ends the list.
        mGlobal.showToast(message);
        if (currentPage != 1) {
            mAdapter.removeLoading();
            isLastPage = true;
        }
    }

    @Override
    public void fail(String message) {
        mGlobal.showToast(message);
        if (currentPage != 1) {
            // A failed later page ends the list too, without hiding the videos already shown.
            mAdapter.removeLoading();
            isLastPage = true;
            return;
        }
        // A failed first page replaces the grid with the no-record view.
        mRecyclerView.setVisibility(View.GONE);
        lvNoRecord.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        // The adapter is emptied before page 1 is fetched, so the refreshed page is not appended
        // after the old videos. Clearing isLastPage lets scrolling load further pages again.
        swipeRefresh.setRefreshing(false);
        currentPage = 1;
        isLastPage = false;
        mAdapter.clear();
        doApiCall();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Swaps the default exit transition for the slide-left-in, slide-right-out pair.
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
        finish();
    }
}
