/*
 * Shows one user's uploaded videos in a three-column grid with pull-to-refresh and page-by-page
 * loading. onCreateView and onRefresh reset the paging fields, clear the adapter and call
 * doApiCall, which posts a form request for page 1 through Volley. Scrolling to the end raises
 * currentPage and calls doApiCallNext for the following page. Both requests turn the feed_data
 * JSON array into HomeFeedModel objects and pass them to an API_CallBack, whose handlers add them
 * to the adapter and data_list, add or remove a loading footer, and set isLastPage when a page
 * comes back short. Grid item clicks either open the player or remove entries from data_list and
 * notify the host activity.
 */
package com.evnetia.shortvideo.userprofile.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.evnetia.shortvideo.activity.VideoPlayerCommonActivity;
import com.evnetia.shortvideo.apputils.AppConstant;
import com.evnetia.shortvideo.apputils.Global;
import com.evnetia.shortvideo.home.network.HomeFeedModel;
import com.evnetia.shortvideo.retrofit.RetroFitInstance;
import com.evnetia.shortvideo.userprofile.adapter.UserVideoListLoadMoreAdapter;
import com.evnetia.shortvideo.userprofile.callback.API_CallBack;
import com.evnetia.shortvideo.videomaker.MSApplication;
import com.evnetia.shortvideo.videomaker.R;
import com.evnetia.shortvideo.widget.GridPaginationListener;
import com.evnetia.shortvideo.widget.loader.ArcConfiguration;
import com.evnetia.shortvideo.widget.loader.SimpleArcDialog;
import com.evnetia.shortvideo.widget.loader.SimpleArcLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UsersVideoFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private View view;
    /**
     * Set in onAttach only when the host context implements UsersVideoFragmentListener, and
     * cleared in onDetach, so it is null while the fragment is detached.
     */
    private UsersVideoFragmentListener mCallback;
    private Global global;
    private SimpleArcDialog mDialog;
    private RecyclerView rvUsersVideo;
    private LinearLayout lvNoRecord;
    private SwipeRefreshLayout swipeRefresh;
    //UserVideoList Adapter
    private UserVideoListLoadMoreAdapter userVideoListAdapter;
    /**
     * Both fields are filled again from the arguments bundle in onCreateView, so a fragment
     * rebuilt through the no-argument constructor gets the same values.
     */
    private String type = "";
    private String strUserId = "";
    private Context context;
    /**
     * The list object handed to the adapter's constructor; pages reach the adapter through
     * addItems rather than through this field.
     */
    private ArrayList<HomeFeedModel> userUploadedVideoList = new ArrayList<>();
    /**
     * Holds the videos received so far: replaced by the page-1 result in doApiCall and extended by
     * every later page. The click handler removes entries from it by adapter position.
     */
    List<HomeFeedModel> data_list = new ArrayList<>();
    /**
     * One-based page number; page 1 always sends start=1, and later pages send this value as
     * start. It is raised before a next-page request and lowered again when that request fails or
     * there is no network.
     */
    private int currentPage = 1;
    private boolean isLastPage = false;
    /**
     * Used as the page size: a page holding exactly this many items (10) means more may follow,
     * and any shorter page sets isLastPage. ArrayData in doApiCall also compares currentPage
     * against it.
     */
    private int totalPage = 10;
    /**
     * Read back by the scroll listener through isLoading(); true from the moment a request is
     * queued until its list handler or a next-page failure clears it.
     */
    private boolean isLoading = false;
    int itemCount = 0;

    /**
     * Keys written here must match the ones onCreateView reads back with getString.
     */
    public UsersVideoFragment(String type, String strUserId) {
        this.type = type;
        this.strUserId = strUserId;
        Bundle arguments = new Bundle();
        arguments.putString("type", type);
        arguments.putString("strUserId", strUserId);
        setArguments(arguments);
    }

    /**
     * Android recreates fragments through this public no-argument constructor. The two-argument
     * constructor also stores type and strUserId in the arguments bundle, which the system hands
     * back to a recreated fragment; onCreateView reads them from there.
     */
    public UsersVideoFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener is accepted, and mCallback simply stays
        // null.
        if (context instanceof UsersVideoFragmentListener) {
            mCallback = (UsersVideoFragmentListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallback = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read after inflation but before iniComponents, because the click handler
        // built there captures strUserId for the player.
        view = inflater.inflate(R.layout.fragment_users_video, container, false);
        if (getArguments() != null) {
            type = getArguments().getString("type", "");
            strUserId = getArguments().getString("strUserId", "");
        }
        global = new Global(getActivity());
        context = getContext();
        // iniComponents creates the adapter, so the clear below must come after it. The paging
        // fields are reset here because a retained fragment instance keeps its field values when
        // only its view is rebuilt.
        iniComponents(view);
        itemCount = 0;
        currentPage = 1;
        isLastPage = false;
        userVideoListAdapter.clear();
        doApiCall();
        return view;
    }

    /**
     * Builds the non-cancelable loading dialog, the three-column grid with its adapter, the click
     * handler and the paging scroll listener, then covers the grid with skeleton placeholders
     * until the first page arrives.
     */
    private void iniComponents(View view) {
        global = new Global(getActivity());
        mDialog = new SimpleArcDialog(getActivity());
        ArcConfiguration configuration = new ArcConfiguration(getActivity());
        configuration.setLoaderStyle(SimpleArcLoader.STYLE.COMPLETE_ARC);
        configuration.setText(getString(R.string.loader_wait));
        mDialog.setConfiguration(configuration);
        // The dialog cannot be dismissed by the user; the Volley response and error handlers
        // dismiss it when it is showing.
        mDialog.setCancelable(false);

        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        rvUsersVideo = view.findViewById(R.id.rvUsersVideo);
        lvNoRecord = view.findViewById(R.id.lvNoRecord);
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 3);
        // Fixed size is allowed because the cells sit in a grid whose size does not depend on the
        // adapter's contents.
        rvUsersVideo.setHasFixedSize(true);
        rvUsersVideo.setLayoutManager(mLayoutManager);
        rvUsersVideo.setItemAnimator(new DefaultItemAnimator());

        userVideoListAdapter = new UserVideoListLoadMoreAdapter(getActivity(), userUploadedVideoList);
        rvUsersVideo.setAdapter(userVideoListAdapter);

        swipeRefresh.setOnRefreshListener(this);

        // The adapter reports a viewType with each click: 1 opens the player, while 2 and 3 remove
        // the clicked entry from data_list and tell the host through mCallback.
        userVideoListAdapter.setOnItemClickListener(new UserVideoListLoadMoreAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, int viewType, List<HomeFeedModel> viewList) {
                switch (viewType) {
                    case 1:
                        //public Video tab click
                        VideoPlayerCommonActivity.start(getActivity(), position, "public_video", strUserId, viewList);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        break;
                    case 2:
                        try {
                            // When the list holds a single entry, removing it empties the profile,
                            // so the empty-state layout replaces the grid. A position of -1 skips
                            // the removal and the host notification but still shows the empty
                            // view.
                            if (data_list != null && data_list.size() == 1) {
                                try {
                                    if (position != -1) {
                                        mCallback.messageFromUsersVideoFragment();
                                        data_list.remove(position);
                                    }
                                    lvNoRecord.setVisibility(View.VISIBLE);
                                    rvUsersVideo.setVisibility(View.GONE);
                                } catch (IndexOutOfBoundsException e) {
                                    e.getMessage();
                                }
                            } else {
                                // With more than one entry, only the clicked position is removed
                                // and the host is notified; the grid stays visible.
                                if (position != -1) {
                                    try {
                                        if (data_list != null && data_list.size() == 1) {
                                            data_list.remove(0);
                                            mCallback.messageFromUsersVideoFragment();
                                            data_list.remove(0);
                                        } else {
                                            data_list.remove(position);
                                            mCallback.messageFromUsersVideoFragment();
                                        }

                                    } catch (IndexOutOfBoundsException e) {
                                        e.getMessage();
                                    }
                                }
                            }
                        } catch (ArrayIndexOutOfBoundsException e) {
                            e.getMessage();
                        }
                        break;
                    case 3:
                        // Unlike case 2, the host is notified even when position is -1 or more
                        // than one entry remains; only the single-entry case removes the item and
                        // shows the empty view.
                        if (data_list != null && data_list.size() == 1) {
                            if (position != -1) {
                                data_list.remove(position);
                            }
                            lvNoRecord.setVisibility(View.VISIBLE);
                            rvUsersVideo.setVisibility(View.GONE);
                        }
                        mCallback.messageFromUsersVideoFragment();
                        break;
                }
            }
        });

        // The listener asks isLastPage() and isLoading() before it calls loadMoreItems, so both
        // flags have to be kept current by the response handlers.
        rvUsersVideo.addOnScrollListener(new GridPaginationListener(mLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // isLoading is raised before the page counter moves, so further scroll events
                // during this request report a load already in progress. For example, after page
                // 1, the first scroll to the end makes currentPage 2 and requests start=2.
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
        // Shown last, after the real adapter is set, because the skeleton binds to the grid and
        // stands in for that adapter.
        showSkeletonLoadingView();

    }
    /**
     * Replaced on each call to showSkeletonLoadingView; the page-1 handlers hide whichever screen
     * is current.
     */
    SkeletonScreen skeletonScreen;

    /**
     * Swaps in a placeholder adapter of 10 shimmering skeleton_user_video cells, a 30-degree
     * shimmer with a 2000 ms cycle. hide() puts userVideoListAdapter back.
     */
    private void showSkeletonLoadingView() {
        skeletonScreen = Skeleton.bind(rvUsersVideo)
                .adapter(userVideoListAdapter)
                .shimmer(true)
                .angle(30)
                .frozen(false)
                .duration(2000)
                .count(10)
                .load(R.layout.skeleton_user_video)
                .show();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("onResume", "UsersVideoFragment1111");
    }

    /**
     * Loads page 1. With a network it turns on the refresh spinner and queues the request; without
     * one it hides the skeleton, stops the spinner and shows a toast, leaving the grid empty.
     */
    private void doApiCall() {
        if (global.isNetworkAvailable()) {
            swipeRefresh.setRefreshing(true);
            // Set while page 1 loads too, so the placeholder cells don't ask for page 2 first.
            isLoading = true;
            usersUploadedVideoList(new API_CallBack() {
                @Override
                public void ArrayData(List data_list) {
                    //Stop Shimmer or Skeleton
                    skeletonScreen.hide();
                    swipeRefresh.setRefreshing(false);
                    UsersVideoFragment.this.data_list = new ArrayList<>();
                    // The page-1 list itself becomes data_list, so later pages are appended to it
                    // and the click handler removes entries from it.
                    UsersVideoFragment.this.data_list = data_list;
                    try {
                        if (data_list.size() != 0) {
                            // onCreateView and onRefresh both set currentPage to 1 before calling
                            // doApiCall, so this removal is skipped and no footer is taken off on
                            // page 1.
                            if (currentPage != 1) {
                                userVideoListAdapter.removeLoading();
                            }
                        }
                        userVideoListAdapter.addItems(data_list);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                    // Example: a first page of 10 items with currentPage 1 adds the loading footer
                    // and leaves paging open; a first page of 7 items sets isLastPage, so the
                    // scroll listener stops asking for more.
                    if (data_list.size() == (totalPage)) {
                        if (currentPage < totalPage) {
                            userVideoListAdapter.addLoading();
                        } else {
                            isLastPage = true;
                        }
                    } else {
                        isLastPage = true;
                    }
                    // Cleared only after the footer and isLastPage are settled, so the listener's
                    // next check sees the final state of this page.
                    isLoading = false;
                }

                @Override
                public void ArrayDataNext(List data_list) {
                    if (data_list.size() != 0) {
                        if (currentPage != 1) {
                            userVideoListAdapter.removeLoading();
                        }
                    }
                    UsersVideoFragment.this.data_list.addAll(data_list);
                    userVideoListAdapter.addItems(data_list);
                    if (data_list.size() == (totalPage)) {
                        userVideoListAdapter.addLoading();
                    } else {
                        isLastPage = true;
                    }
                    isLoading = false;

                }

                @Override
                public void OnSuccess(String message) {
                    lvNoRecord.setVisibility(View.VISIBLE);
                    rvUsersVideo.setVisibility(View.GONE);
                }

                @Override
                public void OnFail(String message) {
                    // Hides the placeholders so the grid shows again, then reports the failure
                    // with a toast.
                    skeletonScreen.hide();
                    global.showToast(context.getString(R.string.something_went_wrong));
                }
            });
        } else {
            skeletonScreen.hide();
            swipeRefresh.setRefreshing(false);
            global.showToast(getString(R.string.no_internet));
        }
    }

    /**
     * Loads the page in currentPage, which loadMoreItems has already raised. Unlike doApiCall, it
     * leaves the skeleton and empty view alone, and any failure puts currentPage back.
     */
    private void doApiCallNext() {
        if (global.isNetworkAvailable()) {

            usersUploadedVideoListNext(new API_CallBack() {
                @Override
                public void ArrayData(List data_list) {
                    UsersVideoFragment.this.data_list.addAll(data_list);
                    swipeRefresh.setRefreshing(false);
                    if (data_list.size() != 0) {
                        if (currentPage != 1) {
                            userVideoListAdapter.removeLoading();
                        }
                    }
                    userVideoListAdapter.addItems(data_list);
                    if (data_list.size() == (totalPage)) {
                        userVideoListAdapter.addLoading();
                    } else {
                        isLastPage = true;
                    }
                    isLoading = false;
                }

                @Override
                public void ArrayDataNext(List data_list) {
                    // An empty page ends paging, so the footer goes then too.
                    if (currentPage != 1) {
                        userVideoListAdapter.removeLoading();
                    }
                    // Items go to both data_list and the adapter, so data_list keeps every page
                    // received so far.
                    UsersVideoFragment.this.data_list.addAll(data_list);
                    userVideoListAdapter.addItems(data_list);
                    // Example: page 2 arriving with 10 items removes the old footer, appends them
                    // and adds a new footer; with 4 items it appends them and sets isLastPage
                    // without a footer.
                    if (data_list.size() == (totalPage)) {
                        userVideoListAdapter.addLoading();
                    } else {
                        isLastPage = true;
                    }
                    isLoading = false;
                }

                @Override
                public void OnSuccess(String message) {
                    lvNoRecord.setVisibility(View.VISIBLE);
                    rvUsersVideo.setVisibility(View.GONE);
                }

                @Override
                public void OnFail(String message) {
                    // The page is asked for again on the next scroll to the end.
                    currentPage -= 1;
                    isLoading = false;
                    global.showToast(context.getString(R.string.something_went_wrong));
                }
            });
        } else {
            // Without a network the raised page number is undone. For example, a scroll that made
            // currentPage 3 puts it back to 2, and the cleared isLoading lets the next scroll to
            // the end ask for page 3 again.
            currentPage -= 1;
            isLoading = false;
            global.showToast(getString(R.string.no_internet));
        }
    }

    /**
     * Posts the page-1 request. Volley calls the response listener on the main thread, which is
     * why it can change view visibility directly. The parsed list, or any failure, goes to
     * api_callBack.
     */
    private void usersUploadedVideoList(API_CallBack api_callBack) {
        StringRequest strRequest = new StringRequest(Request.Method.POST, "https://api.shortvideo.example/api/v6/" + RetroFitInstance.USER_UPLOADED_VIDEO_LIST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A body without an integer status, or without a feed_data array when
                            // status is 1, throws JSONException and ends in OnFail.
                            int status = jsonObject.getInt("status");
                            if (status == 1) {
                                HomeFeedModel homeFeedModel;
                                ArrayList list = new ArrayList<>();
                                JSONArray jsonArray = jsonObject.getJSONArray("feed_data");
                                Log.e("jsonArray", jsonArray.length() + "_");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    homeFeedModel = new HomeFeedModel();
                                    // A feed_data element that is not an object also throws
                                    // JSONException, dropping the whole page into OnFail.
                                    JSONObject feedObject = jsonArray.getJSONObject(i);

                                    // isNull is true both for a missing key and for a JSON null,
                                    // so either leaves that model field unset. Present values are
                                    // read with getString, which also turns numbers and booleans
                                    // into text.
                                    if (!feedObject.isNull("id")) {
                                        homeFeedModel.setId(feedObject.getString("id"));
                                    }
                                    if (!feedObject.isNull("user_id")) {
                                        homeFeedModel.setUser_id(feedObject.getString("user_id"));
                                    }
                                    if (!feedObject.isNull("video")) {
                                        homeFeedModel.setVideo(feedObject.getString("video"));
                                    }
                                    if (!feedObject.isNull("thumb")) {
                                        homeFeedModel.setThumb(feedObject.getString("thumb"));
                                    }
                                    if (!feedObject.isNull("audio")) {
                                        homeFeedModel.setAudio(feedObject.getString("audio"));
                                    }
                                    if (!feedObject.isNull("audio_id")) {
                                        homeFeedModel.setAudio_id(feedObject.getString("audio_id"));
                                    }
                                    if (!feedObject.isNull("gif")) {
                                        homeFeedModel.setGif(feedObject.getString("gif"));
                                    }
                                    if (!feedObject.isNull("description")) {
                                        homeFeedModel.setDescription(feedObject.getString("description"));
                                    }
                                    if (!feedObject.isNull("comment")) {
                                        homeFeedModel.setComment(feedObject.getString("comment"));
                                    }
                                    if (!feedObject.isNull("duet")) {
                                        homeFeedModel.setDuet(feedObject.getString("duet"));
                                    }
                                    if (!feedObject.isNull("retweet")) {
                                        homeFeedModel.setRetweet(feedObject.getString("retweet"));
                                    }
                                    if (!feedObject.isNull("active_status")) {
                                        homeFeedModel.setActive_status(feedObject.getString("active_status"));
                                    }
                                    if (!feedObject.isNull("user_photo")) {
                                        homeFeedModel.setUser_photo(feedObject.getString("user_photo"));
                                    }
                                    if (!feedObject.isNull("user_name")) {
                                        homeFeedModel.setUser_name(feedObject.getString("user_name"));
                                    }
                                    if (!feedObject.isNull("total_like")) {
                                        homeFeedModel.setTotal_like(feedObject.getString("total_like"));
                                    }
                                    if (!feedObject.isNull("total_comments")) {
                                        homeFeedModel.setTotal_comments(feedObject.getString("total_comments"));
                                    }
                                    if (!feedObject.isNull("download")) {
                                        homeFeedModel.setDownload(feedObject.getString("download"));
                                    }
                                    if (!feedObject.isNull("fav")) {
                                        homeFeedModel.setFav(feedObject.getString("fav"));
                                    }
                                    if (!feedObject.isNull("following")) {
                                        homeFeedModel.setFollowing(feedObject.getString("following"));
                                    }
                                    if (!feedObject.isNull("like")) {
                                        homeFeedModel.setLike(feedObject.getString("like"));
                                    }
                                    if (!feedObject.isNull("report_abusive")) {
                                        homeFeedModel.setReport_abusive(feedObject.getString("report_abusive"));
                                    }
                                    if (!feedObject.isNull("repost")) {
                                        homeFeedModel.setRepost(feedObject.getString("repost"));
                                    }
                                    if (!feedObject.isNull("blue_tick")) {
                                        homeFeedModel.setBlueTick(feedObject.getString("blue_tick"));
                                    }
                                    if (!feedObject.isNull("total_view")) {
                                        homeFeedModel.setTotal_view(feedObject.getString("total_view"));
                                    }
                                    list.add(homeFeedModel);
                                    Log.e("Book", list.size() + "_");
                                }

                                // An empty feed_data array and a status other than 1 both show the
                                // empty view without calling the callback, so neither ArrayData
                                // nor OnFail runs for them.
                                if (list.size() > 0) {
                                    lvNoRecord.setVisibility(View.GONE);
                                    rvUsersVideo.setVisibility(View.VISIBLE);
                                    if (api_callBack != null) {
                                        api_callBack.ArrayData(list);
                                    }
                                } else {
                                    lvNoRecord.setVisibility(View.VISIBLE);
                                    rvUsersVideo.setVisibility(View.GONE);
                                }
                            } else {
                                lvNoRecord.setVisibility(View.VISIBLE);
                                rvUsersVideo.setVisibility(View.GONE);
                            }
                        } catch (
                                JSONException e) {
                            e.printStackTrace();
                            if (api_callBack != null) {
                                api_callBack.OnFail(e.toString());
                            }
                        }
                        // Runs after a parsed page and after a JSONException alike, so the dialog
                        // and the refresh spinner stop on every response that reaches this
                        // listener.
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        swipeRefresh.setRefreshing(false);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network error the dialog and the refresh spinner stop, and OnFail hides the
                // skeleton.
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                swipeRefresh.setRefreshing(false);
                if (api_callBack != null) {
                    api_callBack.OnFail(volleyError.toString());
                }
            }
        }

        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // user_id is the profile being shown and user_id_login is the signed-in user read
                // from preferences; privacy is always sent as "0".
                params.put("user_id", strUserId);
                params.put("user_id_login", global.getPrefString(AppConstant.USER_UNIQUE_ID));
                params.put("privacy", String.valueOf(0));
                // Page 1 always sends start=1 and does not read currentPage.
                params.put("start", "1");
                return params;
            }

            @Override
            public Priority getPriority() {
                return Priority.NORMAL;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // Matches the form encoding Volley uses for the map returned by getParams.
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        MSApplication.getInstance(getActivity()).getRequestQueue().add(strRequest);
    }

    /**
     * Posts the request for the page in currentPage. It uses the same parsing as
     * usersUploadedVideoList, but every outcome goes through ArrayDataNext or OnFail, and the view
     * visibility and the refresh spinner are left alone.
     */
    private void usersUploadedVideoListNext(API_CallBack api_callBack) {
        StringRequest strRequest = new StringRequest(Request.Method.POST, "https://api.shortvideo.example/api/v6/" + RetroFitInstance.USER_UPLOADED_VIDEO_LIST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            // As on page 1, a missing status, a missing feed_data array or a
                            // non-object element throws JSONException, which goes to OnFail and so
                            // puts currentPage back.
                            JSONObject jsonObject = new JSONObject(response);
                            int status = jsonObject.getInt("status");
                            if (status == 1) {
                                HomeFeedModel homeFeedModel;
                                ArrayList list = new ArrayList<>();
                                JSONArray jsonArray = jsonObject.getJSONArray("feed_data");
                                Log.e("jsonArray", jsonArray.length() + "_");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    homeFeedModel = new HomeFeedModel();
                                    JSONObject feedObject = jsonArray.getJSONObject(i);

                                    // isNull is true for a missing key as well as for a JSON null,
                                    // so absent fields stay unset on the model.
                                    if (!feedObject.isNull("id")) {
                                        homeFeedModel.setId(feedObject.getString("id"));
                                    }
                                    if (!feedObject.isNull("user_id")) {
                                        homeFeedModel.setUser_id(feedObject.getString("user_id"));
                                    }
                                    if (!feedObject.isNull("video")) {
                                        homeFeedModel.setVideo(feedObject.getString("video"));
                                    }
                                    if (!feedObject.isNull("thumb")) {
                                        homeFeedModel.setThumb(feedObject.getString("thumb"));
                                    }
                                    if (!feedObject.isNull("audio")) {
                                        homeFeedModel.setAudio(feedObject.getString("audio"));
                                    }
                                    if (!feedObject.isNull("audio_id")) {
                                        homeFeedModel.setAudio_id(feedObject.getString("audio_id"));
                                    }
                                    if (!feedObject.isNull("gif")) {
                                        homeFeedModel.setGif(feedObject.getString("gif"));
                                    }
                                    if (!feedObject.isNull("description")) {
                                        homeFeedModel.setDescription(feedObject.getString("description"));
                                    }
                                    if (!feedObject.isNull("comment")) {
                                        homeFeedModel.setComment(feedObject.getString("comment"));
                                    }
                                    if (!feedObject.isNull("duet")) {
                                        homeFeedModel.setDuet(feedObject.getString("duet"));
                                    }
                                    if (!feedObject.isNull("retweet")) {
                                        homeFeedModel.setRetweet(feedObject.getString("retweet"));
                                    }
                                    if (!feedObject.isNull("active_status")) {
                                        homeFeedModel.setActive_status(feedObject.getString("active_status"));
                                    }
                                    if (!feedObject.isNull("user_photo")) {
                                        homeFeedModel.setUser_photo(feedObject.getString("user_photo"));
                                    }
                                    if (!feedObject.isNull("user_name")) {
                                        homeFeedModel.setUser_name(feedObject.getString("user_name"));
                                    }
                                    if (!feedObject.isNull("total_like")) {
                                        homeFeedModel.setTotal_like(feedObject.getString("total_like"));
                                    }
                                    if (!feedObject.isNull("total_comments")) {
                                        homeFeedModel.setTotal_comments(feedObject.getString("total_comments"));
                                    }
                                    if (!feedObject.isNull("download")) {
                                        homeFeedModel.setDownload(feedObject.getString("download"));
                                    }
                                    if (!feedObject.isNull("fav")) {
                                        homeFeedModel.setFav(feedObject.getString("fav"));
                                    }
                                    if (!feedObject.isNull("following")) {
                                        homeFeedModel.setFollowing(feedObject.getString("following"));
                                    }
                                    if (!feedObject.isNull("like")) {
                                        homeFeedModel.setLike(feedObject.getString("like"));
                                    }
                                    if (!feedObject.isNull("report_abusive")) {
                                        homeFeedModel.setReport_abusive(feedObject.getString("report_abusive"));
                                    }
                                    if (!feedObject.isNull("repost")) {
                                        homeFeedModel.setRepost(feedObject.getString("repost"));
                                    }
                                    if (!feedObject.isNull("blue_tick")) {
                                        homeFeedModel.setBlueTick(feedObject.getString("blue_tick"));
                                    }
                                    if (!feedObject.isNull("total_view")) {
                                        homeFeedModel.setTotal_view(feedObject.getString("total_view"));
                                    }
                                    list.add(homeFeedModel);
                                    Log.e("Book", list.size() + "_");
                                }

                                // An empty page reaches the callback too, which ends paging. A
                                // status other than 1 ends it as well, as on page 1; a Volley
                                // error goes to OnFail.
                                if (api_callBack != null) {
                                    api_callBack.ArrayDataNext(list);
                                }
                            } else if (api_callBack != null) {
                                api_callBack.ArrayDataNext(new ArrayList<>());
                            }
                        } catch (
                                JSONException e) {
                            e.printStackTrace();
                            if (api_callBack != null) {
                                api_callBack.OnFail(e.toString());
                            }
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Closes the dialog if it is showing; OnFail then undoes the page increment so the
                // same page can be asked for again.
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                if (api_callBack != null) {
                    api_callBack.OnFail(volleyError.toString());
                }
            }
        }

        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", strUserId);
                params.put("user_id_login", global.getPrefString(AppConstant.USER_UNIQUE_ID));
                params.put("privacy", String.valueOf(0));
                // Volley reads these params when it builds the body, after loadMoreItems has
                // raised currentPage, so this sends the page being requested (for example start=2
                // after page 1).
                params.put("start", currentPage + "");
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
        // Queued on the application-wide request queue, as the page-1 request is.
        MSApplication.getInstance(getActivity()).

                getRequestQueue()

                .add(strRequest);
    }

    @Override
    public void onRefresh() {
        showSkeletonLoadingView();
        itemCount = 0;
        currentPage = 1;
        // isLastPage is cleared so the scroll listener can page again; doApiCall sets isLoading
        // itself.
        isLastPage = false;
        userVideoListAdapter.clear();
        doApiCall();
    }


    // Implemented by the host to be told when a video leaves this list
    public interface UsersVideoFragmentListener {
        /**
         * Called from the click handler for view types 2 and 3, together with the removals from
         * data_list; the host decides how to react.
         */
        void messageFromUsersVideoFragment();
    }

}
