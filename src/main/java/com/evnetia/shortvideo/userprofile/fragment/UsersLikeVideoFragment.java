/*
 * Shows one user's liked videos in a three-column grid that pages through results from
 * ProfileVideoPresenter, which reports back through the callback methods at the end. The first
 * page is requested by doApiCall when the view is created or pulled to refresh, and it lands in
 * onSuccess. Each later page is requested from the scroll listener through doApiCallNext and lands
 * in onSuccessNext. The listener, the request methods and the callbacks share currentPage,
 * isLoading and isLastPage. A skeleton placeholder covers the grid from setup until the first page
 * arrives or fails.
 */
package com.evnetia.shortvideo.userprofile.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.evnetia.shortvideo.activity.VideoPlayerCommonActivity;
import com.evnetia.shortvideo.apputils.Global;
import com.evnetia.shortvideo.home.network.HomeFeedModel;
import com.evnetia.shortvideo.userprofile.adapter.UserLikeVideoListLoadMoreAdapter;
import com.evnetia.shortvideo.userprofile.network.ProfileVideoPresenter;
import com.evnetia.shortvideo.videomaker.R;
import com.evnetia.shortvideo.widget.GridPaginationListener;

import java.util.ArrayList;
import java.util.List;

public class UsersLikeVideoFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, ProfileVideoPresenter.HomeCallList {


    private Context context;
    private Global global;
    private View view;
    private String type = "", strUserId = "";
    private SwipeRefreshLayout swipeRefresh;
    private LinearLayout lvNoRecord;

    private RecyclerView rvUserLikeVideo;
    private ArrayList<HomeFeedModel> userFavVideoList = new ArrayList<>();
    private UserLikeVideoListLoadMoreAdapter userLikeVideoListAdapter;
    ProfileVideoPresenter profileVideoPresenter;
    /**
     * Holds the items received since the last reset; fail() reads its emptiness to decide whether
     * to show the no-record layout.
     */
    List<HomeFeedModel> data_list = new ArrayList<>();
    SkeletonScreen skeletonScreen;
    /**
     * Page numbers start at 1, and totalPage serves both as the expected page size and as the page
     * cap. For example, page 3 returning 10 items adds a footer and keeps paging, while page 3
     * returning 7, or page 10 returning 10, sets isLastPage.
     */
    private int currentPage = 1;
    private boolean isLastPage = false;
    private int totalPage = 10;
    /**
     * Set before a page request (page 1 too, so the placeholder cells don't ask for page 2 first)
     * so the scroll listener won't ask for the same page twice. It is cleared once a page arrives
     * or its request fails.
     */
    private boolean isLoading = false;
    int itemCount = 0;

    public UsersLikeVideoFragment() {
    }

    public UsersLikeVideoFragment(String type, String strUserId) {
        this.type = type;
        this.strUserId = strUserId;
        // Kept in the arguments too, which the system hands back when it recreates the fragment
        // through the no-argument constructor.
        Bundle arguments = new Bundle();
        arguments.putString("type", type);
        arguments.putString("strUserId", strUserId);
        setArguments(arguments);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_users_likevideo, container, false);
        // Arguments win over the constructor fields, so a fragment rebuilt through the no-argument
        // constructor still loads the same user's likes.
        if (getArguments() != null) {
            type = getArguments().getString("type", "");
            strUserId = getArguments().getString("strUserId", "");
        }

        context = getContext();
        global = new Global(getActivity());

        iniComponents(view);
        // Paging restarts each time the view is created, because the fragment's fields outlive its
        // view, for example on return from the back stack. Clearing the adapter keeps earlier
        // items from showing again above page 1.
        itemCount = 0;
        currentPage = 1;
        isLastPage = false;
        userLikeVideoListAdapter.clear();
        doApiCall();
        return view;
    }

    private void iniComponents(View view) {
        profileVideoPresenter = new ProfileVideoPresenter(getActivity(), this);

        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        lvNoRecord = view.findViewById(R.id.lvNoRecord);
        rvUserLikeVideo = view.findViewById(R.id.rvUserLikeVideo);

        final GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        rvUserLikeVideo.setHasFixedSize(true);
        rvUserLikeVideo.setLayoutManager(manager);

        userLikeVideoListAdapter = new UserLikeVideoListLoadMoreAdapter(getActivity(), userFavVideoList);
        rvUserLikeVideo.setAdapter(userLikeVideoListAdapter);

        swipeRefresh.setOnRefreshListener(this);

        userLikeVideoListAdapter.setOnItemClickListener(new UserLikeVideoListLoadMoreAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, View v, int type, List<HomeFeedModel> items) {

                // The player gets the tapped position, the "like_video" source tag, the profile's
                // user id and the item list the adapter passed back.
                VideoPlayerCommonActivity.start(getActivity(),pos,"like_video",strUserId,items);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

            }
        });

        rvUserLikeVideo.addOnScrollListener(new GridPaginationListener(manager) {

            @Override
            protected void loadMoreItems() {

                UsersLikeVideoFragment.this.isLoading = true;
                // The page number is advanced before the request is made; doApiCallNext and
                // error() step it back if the page can't be fetched.
                UsersLikeVideoFragment.this.currentPage = UsersLikeVideoFragment.this.currentPage + 1;
                doApiCallNext();

            }

            @Override
            public boolean isLastPage() {
                return UsersLikeVideoFragment.this.isLastPage;
            }

            @Override
            public boolean isLoading() {
                return UsersLikeVideoFragment.this.isLoading;
            }
        });
        // The skeleton is shown during setup, before the first request, so the grid isn't blank
        // while page 1 loads. It is hidden by onSuccess, by error() on page 1, by the offline
        // branch of doApiCall and by fail() when nothing is listed.
        showSkeletonLoadingView();
    }

    private void showSkeletonLoadingView() {
        // The skeleton is bound with the real adapter, so hiding it puts that adapter back; ten
        // placeholder cells of skeleton_user_video shimmer over two-second cycles.
        skeletonScreen = Skeleton.bind(rvUserLikeVideo)
                .adapter(userLikeVideoListAdapter)
                .shimmer(true)
                .angle(30)
                .frozen(false)
                .duration(2000)
                .count(10)
                .load(R.layout.skeleton_user_video)
                .show();
    }

    private void doApiCall() {

        if (global.isNetworkAvailable()) {
            // Reset so that fail() treats the list as empty until this page arrives.
            data_list=new ArrayList<>();
            isLoading = true;
            profileVideoPresenter.getProfileLikedVideo(strUserId, "" + currentPage);
        } else {
            // Offline, no callback will follow, so the skeleton and refresh spinner are stopped
            // here instead.
            skeletonScreen.hide();
            swipeRefresh.setRefreshing(false);
            global.showToast(getString(R.string.no_internet));
        }
    }

    private void doApiCallNext() {

        if (global.isNetworkAvailable()) {
            profileVideoPresenter.getProfileLikedVideoNext(strUserId, "" + currentPage);
        } else {
            // The page is asked for again on the next scroll to the end.
            currentPage -= 1;
            isLoading = false;
            global.showToast(getString(R.string.no_internet));
        }
    }

    @Override
    public void onRefresh() {
        // The skeleton is shown again before the grid is cleared, so a refresh shows placeholders
        // rather than an empty grid.
        showSkeletonLoadingView();
        data_list=new ArrayList<>();
        itemCount = 0;
        currentPage = 1;
        isLastPage = false;
        userLikeVideoListAdapter.clear();
        doApiCall();
    }

    @Override
    public void onSuccess(String msg, List<HomeFeedModel> data) {

        // Page 1 replaces whatever is listed: the adapter and data_list are cleared before the new
        // items are added.
        skeletonScreen.hide();
        swipeRefresh.setRefreshing(false);
        data_list=new ArrayList<>();
        userLikeVideoListAdapter.clear();

        if (data.size() > 0) {
            lvNoRecord.setVisibility(View.GONE);
            rvUserLikeVideo.setVisibility(View.VISIBLE);

            data_list.addAll(data);
            try {
                if (data.size() != 0 && currentPage != 1) {
                    userLikeVideoListAdapter.removeLoading();
                }
                userLikeVideoListAdapter.addItems(data);
            } catch (Exception e) {
                e.getMessage();
            }

            // A full page of 10 below page 10 adds a loading footer and keeps paging, and anything
            // shorter ends it. On page 1, 10 items give a footer, while 4 items set isLastPage.
            if (data.size() == totalPage && currentPage < totalPage) {
                userLikeVideoListAdapter.addLoading();
            } else {
                isLastPage = true;
            }

            isLoading = false;

        } else {
            // An empty first page swaps the grid for the no-record layout.
            lvNoRecord.setVisibility(View.VISIBLE);
            rvUserLikeVideo.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccessNext(String msg, List<HomeFeedModel> data) {

        swipeRefresh.setRefreshing(false);

        // The footer added after the previous full page must go before new items are appended
        // below it, or when an empty page ends paging.
        if (currentPage != 1) {
            userLikeVideoListAdapter.removeLoading();
        }
        // Appended rather than replaced, so data_list keeps every item listed since the last
        // reset.
        data_list.addAll(data);
        userLikeVideoListAdapter.addItems(data);

        // Same rule as page 1: page 2 returning 10 items adds a footer and makes page 3 reachable,
        // while an empty page 2 sets isLastPage.
        if (data.size() == totalPage && currentPage < totalPage) {
            userLikeVideoListAdapter.addLoading();
        } else {
            isLastPage = true;
        }
        isLoading = false;
    }

    @Override
    public void error(String msg) {
        swipeRefresh.setRefreshing(false);
        // The toast uses the context captured in onCreateView.
        global.showToast(context.getString(R.string.something_went_wrong));
        // A failed first page leaves an empty grid with the skeleton hidden; swiping down starts
        // over from page 1 through onRefresh.
        if (currentPage == 1) {
            skeletonScreen.hide();
        } else {
            // A failed later page is asked for again on the next scroll to the end.
            currentPage -= 1;
        }
        isLoading = false;
    }

    @Override
    public void fail(String msg) {
        // A refusal while nothing is listed means no liked videos, as in the sibling tabs; a
        // refused later page ends paging, as an empty one does.
        swipeRefresh.setRefreshing(false);
        if (data_list.isEmpty()) {
            skeletonScreen.hide();
            lvNoRecord.setVisibility(View.VISIBLE);
            rvUserLikeVideo.setVisibility(View.GONE);
        }
        if (currentPage != 1) {
            userLikeVideoListAdapter.removeLoading();
            isLastPage = true;
        }
        isLoading = false;
    }
}
