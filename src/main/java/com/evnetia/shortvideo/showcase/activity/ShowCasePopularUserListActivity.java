/*
 * Shows a three-column grid of users for one showcase, fetched page by page from
 * ShowcaseUserMainPresenter, whose callbacks this activity implements. onCreate reads the showcase
 * id and hashtag from the intent, and initView builds the views, a blocking loader dialog and the
 * scroll listener. The first page is requested from onResume, and again on each pull-to-refresh.
 * Scrolling near the end asks for the next page through doApiCallNext. The callbacks append users
 * to the adapter, add or remove its trailing loading row, and settle isLoading and isLastPage,
 * which the scroll listener, the request methods and the callbacks all share with currentPage.
 */
package com.evnetia.shortvideo.showcase.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evnetia.shortvideo.apputils.Global;
import com.evnetia.shortvideo.apputils.Utils;
import com.evnetia.shortvideo.showcase.adapter.ShowCasePopularUserListAdapter;
import com.evnetia.shortvideo.showcase.model.ShowcaseUserMainModel;
import com.evnetia.shortvideo.showcase.model.ShowcaseUserModel;
import com.evnetia.shortvideo.showcase.network.ShowcaseUserMainPresenter;
import com.evnetia.shortvideo.videomaker.R;
import com.evnetia.shortvideo.widget.GridPaginationListener;
import com.evnetia.shortvideo.widget.loader.ArcConfiguration;
import com.evnetia.shortvideo.widget.loader.SimpleArcDialog;
import com.evnetia.shortvideo.widget.loader.SimpleArcLoader;

import java.util.List;

import retrofit2.Response;

public class ShowCasePopularUserListActivity extends AppCompatActivity implements ShowcaseUserMainPresenter.ShowcaseUserListInterface, SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView mRecyclerView;

    private ShowCasePopularUserListAdapter mAdapter;
    private ShowcaseUserMainPresenter showcaseUserMainPresenter;
    private Global mGlobal;
    private SwipeRefreshLayout swipeRefresh;
    private TextView textview_hashtag,textview_hashtag_desc;
    private ImageView imageview_back,imageview_hashtag,imageview_hashtag_image,imageview_camera;

    /**
     * mShowcaseId comes from the get_id extra and is later passed to Long.parseLong, so it must
     * hold a decimal number or the request throws NumberFormatException.
     */
    private String mGetAudio="",mShowcaseId = "",mGetVideoThumb = "",mGetUserID="",mFrom="",mGetHashTag = "",mPath = "",mLinkFlag = "",mTitle = "",mDescription = "";

    /**
     * currentPage counts from 1. The value 1 marks the first page, which never has a loading row
     * for the callbacks to remove.
     */
    private int currentPage = 1;
    private boolean isLastPage = false;
    /**
     * Each returned page is compared with pageSize: exactly 10 items means another page may
     * follow, and anything fewer ends paging. If the server's page size differs from 10, paging
     * stops after the first page.
     */
    private int pageSize = 10;
    private boolean isLoading = false;
    int itemCount = 0;
    SimpleArcDialog mDialog;
    private LinearLayout lvNoRecord;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.darkenStatusBar(this, android.R.color.transparent);
        setContentView(R.layout.activity_showcase_list);
        // The banner extras are read only when from equals showcase_banner, ignoring case. For any
        // other source mPath, mLinkFlag, mTitle and mDescription keep their empty defaults.
        if(getIntent()!=null) {
            mShowcaseId = getIntent().getStringExtra("get_id");
            mFrom = getIntent().getStringExtra("from");
            mGetHashTag = getIntent().getStringExtra("get_hashtag");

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

        // This dialog cannot be cancelled, so it stays up until onSuccessPopularUser, error or
        // fail dismisses it, or doApiCall finds no network.
        mDialog = new SimpleArcDialog(this);
        ArcConfiguration configuration = new ArcConfiguration(this);
        configuration.setLoaderStyle(SimpleArcLoader.STYLE.COMPLETE_ARC);
        configuration.setText(getString(R.string.loader_wait));
        mDialog.setConfiguration(configuration);
        mDialog.setCancelable(false);
        mDialog.show();

        mGlobal = new Global(this);

        showcaseUserMainPresenter = new ShowcaseUserMainPresenter(this, this);

        mRecyclerView = findViewById(R.id.rv_tiktok);
        swipeRefresh = findViewById(R.id.swipeRefresh);

        textview_hashtag = findViewById(R.id.textview_hashtag);
        textview_hashtag_desc = findViewById(R.id.textview_hashtag_desc);
        imageview_back = findViewById(R.id.imageview_back);
        imageview_hashtag = findViewById(R.id.imageview_hashtag);
        imageview_camera = findViewById(R.id.imageview_camera);
        imageview_hashtag_image = findViewById(R.id.imageview_hashtag_image);
        lvNoRecord = findViewById(R.id.lvNoRecord);
        // The hashtag icon stays hidden on this screen, and the header shows only the hashtag text
        // from the intent.
        imageview_hashtag.setVisibility(View.GONE);
        textview_hashtag.setText(mGetHashTag);

        final GridLayoutManager manager = new GridLayoutManager(ShowCasePopularUserListActivity.this, 3);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new ShowCasePopularUserListAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        swipeRefresh.setOnRefreshListener(this);

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // isLoading is set before the page number advances. The listener then stops asking for
        // more until a response clears the flag, or doApiCallNext finds no network.
        mRecyclerView.addOnScrollListener(new GridPaginationListener(manager) {
            @Override
            protected void loadMoreItems() {
                isLoading = true;
                currentPage += 1;
                doApiCallNext();
            }

            @Override
            public boolean isLastPage() {
                // Once isLastPage is true the listener stops asking for more. Only onRefresh and
                // onResume set it back to false.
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
    }


    private void doApiCall() {
        if (mGlobal.isNetworkAvailable()) {

            // Always asks for page 1, whatever currentPage holds. Both callers reset currentPage
            // to 1 first.
            showcaseUserMainPresenter.getShowCasPopularUserData(Long.parseLong(mShowcaseId),1);

        } else {
            // No request is made without network, so no callback will come to close the blocking
            // dialog; it has to be dismissed here.
            if (mDialog.isShowing())
                mDialog.dismiss();
            mGlobal.showToast(getString(R.string.no_internet));
        }
    }

    private void doApiCallNext() {


        if (mGlobal.isNetworkAvailable()) {
            showcaseUserMainPresenter.getShowCasPopularUserDataNext(Long.parseLong(mShowcaseId), currentPage);

        } else {
            // Rolls back loadMoreItems. Clearing isLoading and stepping the page back lets the
            // next scroll retry the same page: for example, a failed page 3 goes back to 2, so the
            // retry asks for 3 again.
            isLoading = false;
            currentPage -= 1;
            mGlobal.showToast(getString(R.string.no_internet));
        }
    }

    @Override
    public void onSuccess(String message, Response<ShowcaseUserMainModel> response) {

    }

    @Override
    public void onSuccessPopularUser(String message, List<ShowcaseUserModel> userModels) {

        if (mDialog.isShowing())
            mDialog.dismiss();

        if (userModels != null && userModels.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            lvNoRecord.setVisibility(View.GONE);
            swipeRefresh.setRefreshing(false);
            // A loading row is added only after a full page, and the first page has none yet, so
            // it is removed only when currentPage is past 1.
            if (userModels.size() != 0 && currentPage != 1) {
                mAdapter.removeLoading();
            }

            mAdapter.addItems(userModels);

            // A full page means more pages may follow
            if (userModels.size() == pageSize) {
                mAdapter.addLoading();
            } else {
                isLastPage = true;
            }

            isLoading = false;

        } else {
            // A null or empty result shows the no-record view in place of the grid.
            mRecyclerView.setVisibility(View.GONE);
            lvNoRecord.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSuccessNext(String message, List<ShowcaseUserModel> userModels) {
        // The list must not be null here, because size() is called unchecked. An empty page also
        // takes the loading row away.
        if (currentPage != 1) {
            mAdapter.removeLoading();
        }

        mAdapter.addItems(userModels);

        if (userModels.size() == pageSize) {
            mAdapter.addLoading();
        } else {
            isLastPage = true;
        }

        isLoading = false;
    }

    @Override
    public void error(String message) {
        if (mDialog.isShowing())
            mDialog.dismiss();
        mGlobal.showToast(message);
        // For a later page, the trailing loading row is dropped and no further pages are
        // requested.
        if (currentPage != 1) {
            mAdapter.removeLoading();
            isLastPage = true;
        }
    }

    @Override
    public void fail(String message) {
        if (mDialog.isShowing())
            mDialog.dismiss();
        mGlobal.showToast(message);
        if (currentPage != 1) {
            // A failed later page ends the list, without hiding the users already shown.
            mAdapter.removeLoading();
            isLastPage = true;
            return;
        }
        // A failed first page hides the grid entirely. error() only shows the message and leaves
        // the current items in place.
        mRecyclerView.setVisibility(View.GONE);
        lvNoRecord.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        // The swipe spinner stops at once because the blocking dialog shows progress instead. The
        // adapter is emptied before page 1 is fetched, so the new page does not land after the old
        // users.
        mDialog.show();
        swipeRefresh.setRefreshing(false);
        currentPage = 1;
        isLastPage = false;
        mAdapter.clear();
        doApiCall();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Replaces the default exit transition with the slide-left-in, slide-right-out pair.
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
        finish();
    }

    @Override
    protected void onResume() {
        // Runs after onCreate, so mDialog already exists. It runs on every return to the
        // foreground, so the grid is cleared and reloaded from page 1 each time, for example after
        // coming back from another screen.
        mDialog.show();
        swipeRefresh.setRefreshing(false);
        currentPage = 1;
        isLastPage = false;
        mAdapter.clear();
        doApiCall();
        super.onResume();
    }
}
