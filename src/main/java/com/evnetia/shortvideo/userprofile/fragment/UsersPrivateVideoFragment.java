/*
 * Loads one user's video list from a form-encoded POST endpoint, page by page, and shows it as a
 * three-column grid with a shimmering skeleton, pull-to-refresh and an empty-state view.
 * onCreateView and onRefresh reset paging and call doApiCall, which runs usersPrivateVideoList for
 * page 1 and passes the parsed HomeFeedModel items to the ArrayData callback. Scrolling near the
 * end raises currentPage and calls doApiCallNext, which uses usersPrivateVideoListNext and
 * ArrayDataNext to append the next page. The fields currentPage, isLoading and isLastPage are
 * shared by the scroll listener and these callbacks, and they decide when another page may be
 * requested. Grid item clicks either open the player with the adapter's list, or remove an entry
 * from data_list and notify the host activity, which must implement
 * UsersPrivateVideoFragmentListener.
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
import com.evnetia.shortvideo.userprofile.adapter.UserPrivateVideoLoadMoreAdapter;
import com.evnetia.shortvideo.userprofile.callback.API_CallBack;
import com.evnetia.shortvideo.videomaker.MSApplication;
import com.evnetia.shortvideo.videomaker.R;
import com.evnetia.shortvideo.widget.GridPaginationListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own SwipeRefreshLayout listener, so a pull-down reaches onRefresh and
 * restarts from page 1. onAttach checks that the host context implements
 * UsersPrivateVideoFragmentListener.
 */
public class UsersPrivateVideoFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private View view;
    /**
     * Set from getContext() in onCreateView. The request callbacks use it to read the error string
     * for their toasts.
     */
    private Context context;
    /**
     * A new instance is built for each created view from the activity. It supplies the network
     * check, the toasts and the preference value sent as user_id_login with every request.
     */
    private Global global;

    private RecyclerView rvUserPrivate;
    private LinearLayout lvNoRecord;
    private SwipeRefreshLayout swipeRefresh;

    private UserPrivateVideoLoadMoreAdapter userPrivateVideoListAdapter;

    /**
     * Refilled from the arguments in onCreateView. strUserId is sent as user_id by both requests
     * and is handed to the player on case 1 clicks.
     */
    private String type = "";
    private String strUserId = "";

    /**
     * Passed to the adapter when the adapter is built in iniComponents.
     */
    private ArrayList<HomeFeedModel> userPrivateVideoList = new ArrayList<>();
    /**
     * Holds the items loaded so far. Page 1 replaces it, later pages append to it, and the click
     * handler removes entries from it by the adapter's position.
     */
    List<HomeFeedModel> data_list = new ArrayList<>();

    /**
     * The page number that next-page requests send as start. It begins at 1, is raised before each
     * next-page request, and is lowered again when that request fails or cannot be sent.
     */
    private int currentPage = 1;
    /**
     * Set once a page comes back with other than pageSize items. The scroll listener then stops
     * asking for pages until onRefresh or a new view resets it.
     */
    private boolean isLastPage = false;
    /**
     * The exact item count that marks a page as full, which is what allows another page to be
     * requested.
     */
    private int pageSize = 10;
    /**
     * True while a page request is out, so the scroll listener does not start a second one at the
     * same time.
     */
    private boolean isLoading = false;
    int itemCount = 0;
    SkeletonScreen skeletonScreen;

    /**
     * The host activity, held from onAttach until onDetach. It is told when the click handler
     * removes an item.
     */
    private UsersPrivateVideoFragmentListener mCallback;

    /**
     * The cast comes only after the instanceof check, so a host without the listener fails at
     * attach time with a RuntimeException, not later at the first removal.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception.
        if (!(context instanceof UsersPrivateVideoFragmentListener)) {
            throw new RuntimeException(context.toString() + " must implement UsersVideoFragmentListener");
        }
        mCallback = (UsersPrivateVideoFragmentListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference to the host activity so the fragment no longer holds it once
        // detached.
        mCallback = null;
    }

    /**
     * The framework re-creates fragments through this constructor. type and strUserId then come
     * from the arguments that the other constructor stored.
     */
    public UsersPrivateVideoFragment() {
    }

    /**
     * Sets the fields for immediate use and also stores them in the arguments Bundle. The
     * framework re-creates the fragment through the empty constructor, and only the arguments
     * survive that.
     */
    public UsersPrivateVideoFragment(String type, String strUserId) {
        this.type = type;
        this.strUserId = strUserId;
        Bundle arguments = new Bundle();
        arguments.putString("type", type);
        arguments.putString("strUserId", strUserId);
        setArguments(arguments);
    }

    /**
     * Reads the arguments back, builds the views and the adapter, resets the paging state and
     * starts the page 1 request. The view is returned while that request is still running.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_users_private, container, false);
        // A fragment made with the empty constructor and given no arguments keeps the empty-string
        // defaults.
        if (getArguments() != null) {
            type = getArguments().getString("type", "");
            strUserId = getArguments().getString("strUserId", "");
        }

        context = getContext();
        global = new Global(getActivity());

        // This must run before the reset below, because it creates the adapter that clear() is
        // called on.
        iniComponents(view);

        // Resets paging so that a re-created view starts again from page 1, even if the fragment
        // instance kept values from an earlier view.
        itemCount = 0;
        currentPage = 1;
        isLastPage = false;
        userPrivateVideoListAdapter.clear();
        doApiCall();

        return view;
    }

    /**
     * Wires the grid, the adapter, the refresh listener, item clicks and the paging listener, then
     * shows the skeleton. It runs once for each created view.
     */
    private void iniComponents(View view) {
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        lvNoRecord = view.findViewById(R.id.lvNoRecord);
        rvUserPrivate = view.findViewById(R.id.rvUserPrivate);
        // Three cells per row. The paging listener receives this same manager so it measures the
        // scroll position against it.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        rvUserPrivate.setHasFixedSize(true);
        rvUserPrivate.setLayoutManager(layoutManager);
        userPrivateVideoListAdapter = new UserPrivateVideoLoadMoreAdapter(getActivity(), userPrivateVideoList);
        rvUserPrivate.setAdapter(userPrivateVideoListAdapter);

        swipeRefresh.setOnRefreshListener(this);

        // The adapter reports the position, a type code and its own list. Only codes 1, 2 and 3
        // are handled, and any other code does nothing.
        userPrivateVideoListAdapter.setOnItemClickListener(new UserPrivateVideoLoadMoreAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, int type, List<HomeFeedModel> data_list) {
                switch (type) {
                    case 1:
                        // Case 1 opens the player at the tapped position with the adapter's list,
                        // the private_video tag and the profile's user id, then slides the new
                        // screen in from the right.
                        VideoPlayerCommonActivity.start(getActivity(), position, "private_video", strUserId, data_list);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        break;
                    case 2:
                        try {
                            // Case 2 removes the entry at position from data_list and tells the
                            // host. When exactly one entry is left, it also shows the empty-state
                            // view and hides the grid. With position -1, nothing is removed and
                            // the host is not told, but the view switch still happens.
                            if (UsersPrivateVideoFragment.this.data_list != null && UsersPrivateVideoFragment.this.data_list.size() == 1) {
                                try {
                                    if (position != -1) {
                                        UsersPrivateVideoFragment.this.data_list.remove(position);
                                        mCallback.messageFromUsersPrivateVideoFragment();
                                    }
                                    lvNoRecord.setVisibility(View.VISIBLE);
                                    rvUserPrivate.setVisibility(View.GONE);
                                } catch (IndexOutOfBoundsException e) {
                                    // An out-of-range position is swallowed here. Because the
                                    // exception skips the rest of the block, the host is not told
                                    // and the views are not switched.
                                    e.getMessage();
                                }
                            } else {
                                if (position != -1) {
                                    try {
                                        UsersPrivateVideoFragment.this.data_list.remove(position);
                                        mCallback.messageFromUsersPrivateVideoFragment();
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
                        // Case 3 removes an entry and switches to the empty-state view only when
                        // exactly one entry remains, but it tells the host every time, even when
                        // nothing was removed.
                        if (UsersPrivateVideoFragment.this.data_list != null && UsersPrivateVideoFragment.this.data_list.size() == 1) {
                            if (position != -1) {
                                UsersPrivateVideoFragment.this.data_list.remove(position);
                            }
                            lvNoRecord.setVisibility(View.VISIBLE);
                            rvUserPrivate.setVisibility(View.GONE);
                        }
                        mCallback.messageFromUsersPrivateVideoFragment();
                        break;
                }
            }
        });

        // Scrolling near the end calls loadMoreItems, which bumps currentPage before the request
        // so getParams sends the new page. isLoading blocks further triggers until a next-page
        // response clears it. An empty or refused next page ends paging in ArrayDataNext; a
        // failed or unparsable one goes to OnFail, which lets the same page be asked for again.
        rvUserPrivate.addOnScrollListener(new GridPaginationListener(layoutManager) {
            @Override
            protected void loadMoreItems() {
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

        // Called last so that it binds to the grid after the real adapter has been set. The page 1
        // callbacks hide it again.
        showSkeletonLoadingView();
    }

    /**
     * Skeleton.bind puts ten shimmering placeholder cells of the skeleton_user_video layout into
     * the grid in place of the real adapter. They stay until hide() puts the adapter back. This
     * runs on each view creation and on each refresh.
     */
    private void showSkeletonLoadingView() {
        skeletonScreen = Skeleton.bind(rvUserPrivate)
                .adapter(userPrivateVideoListAdapter)
                .shimmer(true)
                .angle(30)
                .frozen(false)
                .duration(2000)
                .count(10)
                .load(R.layout.skeleton_user_video)
                .show();
    }

    /**
     * First-page load. With no network, a toast is shown and the skeleton and the spinner stop.
     */
    private void doApiCall() {
        if (global.isNetworkAvailable()) {
            // Set while page 1 loads too, so the placeholder cells don't ask for page 2 first.
            isLoading = true;
            usersPrivateVideoList(new API_CallBack() {
                @Override
                public void ArrayData(List data_list) {
                    // This callback runs only with a non-empty page. It hides the placeholders and
                    // the spinner and empties the adapter before adding this page.
                    skeletonScreen.hide();
                    userPrivateVideoListAdapter.clear();
                    swipeRefresh.setRefreshing(false);
                    // The second assignment wins, so data_list becomes the very list the request
                    // built, and later pages append to that same list object.
                    UsersPrivateVideoFragment.this.data_list = new ArrayList<>();
                    UsersPrivateVideoFragment.this.data_list = data_list;
                    if (data_list.size() != 0) {
                        // currentPage is 1 on this path, so no footer is removed here. A footer is
                        // added below only when the page is full.
                        if (currentPage != 1) {
                            userPrivateVideoListAdapter.removeLoading();
                        }
                    }
                    userPrivateVideoListAdapter.addItems(data_list);
                    // A page counts as full only with exactly pageSize items. For example, 10
                    // items add a loading footer and allow page 2 on scroll, while 7 items set
                    // isLastPage and stop paging.
                    if (data_list.size() == pageSize) {
                        userPrivateVideoListAdapter.addLoading();
                    } else {
                        isLastPage = true;
                    }
                    // Clears the flag that was set before the request, so scrolling can now ask
                    // for page 2.
                    isLoading = false;
                }

                // The page 1 request calls only ArrayData and OnFail, so this body stays empty.
                @Override
                public void ArrayDataNext(List data_list) {

                }

                @Override
                public void OnSuccess(String response) {
                    lvNoRecord.setVisibility(View.VISIBLE);
                    rvUserPrivate.setVisibility(View.GONE);
                }

                // Parse errors and network errors both arrive here. The request code has already
                // stopped the spinner, and the toast text comes from the stored context.
                @Override
                public void OnFail(String msg) {
                    skeletonScreen.hide();
                    global.showToast(context.getString(R.string.something_went_wrong));
                }
            });
        } else {
            // Without a network no request is made, so the skeleton and the spinner started by
            // onRefresh are stopped here.
            skeletonScreen.hide();
            swipeRefresh.setRefreshing(false);
            global.showToast(getString(R.string.no_internet));
        }
    }

    /**
     * Called only from loadMoreItems, which has already raised currentPage and set isLoading.
     * Without a network both are rolled back, so a later scroll retries the same page.
     */
    private void doApiCallNext() {
        if (global.isNetworkAvailable()) {
            usersPrivateVideoListNext(new API_CallBack() {
                @Override
                public void ArrayData(List data_list) {
                    // Appends to the running data_list. As on page 1, a full page gets a footer
                    // and any other size marks the last page.
                    UsersPrivateVideoFragment.this.data_list.addAll(data_list);
                    swipeRefresh.setRefreshing(false);
                    if (data_list.size() != 0) {
                        if (currentPage != 1) {
                            userPrivateVideoListAdapter.removeLoading();
                        }
                    }
                    userPrivateVideoListAdapter.addItems(data_list);
                    if (data_list.size() == pageSize) {
                        userPrivateVideoListAdapter.addLoading();
                    } else {
                        isLastPage = true;
                    }
                    isLoading = false;
                }

                @Override
                public void ArrayDataNext(List data_list) {
                    // currentPage is at least 2 here because loadMoreItems raised it first. The
                    // footer from the previous full page is removed before the new items are
                    // appended, so it never sits mid-list, and when an empty page ends paging.
                    if (currentPage != 1) {
                        userPrivateVideoListAdapter.removeLoading();
                    }
                    UsersPrivateVideoFragment.this.data_list.addAll(data_list);
                    userPrivateVideoListAdapter.addItems(data_list);
                    // For example, a page 2 with 10 items adds a new footer and lets page 3 be
                    // requested, while a page 2 with 4 items ends paging.
                    if (data_list.size() == pageSize) {
                        userPrivateVideoListAdapter.addLoading();
                    } else {
                        isLastPage = true;
                    }
                    isLoading = false;
                }

                @Override
                public void OnSuccess(String response) {
                    lvNoRecord.setVisibility(View.VISIBLE);
                    rvUserPrivate.setVisibility(View.GONE);
                }

                @Override
                public void OnFail(String msg) {
                    // The page is asked for again on the next scroll to the end.
                    currentPage -= 1;
                    // Clearing the flag lets the scroll listener fire again. If page 3 fails,
                    // currentPage drops from 3 to 2, and the next trigger raises it back to 3.
                    isLoading = false;
                    global.showToast(context.getString(R.string.something_went_wrong));
                }
            });
        } else {
            // The same rollback happens when no request could be sent: currentPage 2 goes back to
            // 1, and the next trigger asks for page 2 again.
            currentPage -= 1;
            isLoading = false;
            global.showToast(getString(R.string.no_internet));
        }
    }

    /**
     * Page 1 request: it posts form fields with start fixed to 1, turns the feed_data array into
     * HomeFeedModel items and passes a non-empty list to ArrayData. A refused status or an empty
     * array shows the empty-state view instead, and no callback runs.
     */
    private void usersPrivateVideoList(final API_CallBack api_callBack) {
        userPrivateVideoList = new ArrayList<>();
        // The spinner shows on the first load as well as on a pull. Every parsed, unparsable or
        // failed response turns it off.
        swipeRefresh.setRefreshing(true);
        // Both page methods post to the same endpoint, built from a fixed base plus the path
        // constant. They differ only in the start value they send.
        StringRequest request = new StringRequest(Request.Method.POST, "https://www.videoapp.example/api/v6/" + RetroFitInstance.USER_PRIVATE_VIDEO_LIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing or non-numeric status throws JSONException. The catch below hands
                    // it to OnFail, which hides the skeleton, and the spinner stops.
                    if (jsonObject.getInt("status") == 1) {
                        ArrayList<HomeFeedModel> data = new ArrayList<>();
                        // getJSONArray throws JSONException when feed_data is missing or is not an
                        // array. The catch below passes that to OnFail.
                        JSONArray jsonArray = jsonObject.getJSONArray("feed_data");
                        Log.e("jsonArray", jsonArray.length() + "_");
                        // Each element becomes one model. A key that is absent or JSON null leaves
                        // its field unset, because isNull is true in both cases, and present
                        // values are read as strings.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            HomeFeedModel feedModel = new HomeFeedModel();
                            JSONObject feed_data = jsonArray.getJSONObject(i);
                            if (!feed_data.isNull("id")) {
                                feedModel.setId(feed_data.getString("id"));
                            }
                            if (!feed_data.isNull("user_id")) {
                                feedModel.setUser_id(feed_data.getString("user_id"));
                            }
                            if (!feed_data.isNull("video")) {
                                feedModel.setVideo(feed_data.getString("video"));
                            }
                            if (!feed_data.isNull("thumb")) {
                                feedModel.setThumb(feed_data.getString("thumb"));
                            }
                            if (!feed_data.isNull("audio")) {
                                feedModel.setAudio(feed_data.getString("audio"));
                            }
                            if (!feed_data.isNull("audio_id")) {
                                feedModel.setAudio_id(feed_data.getString("audio_id"));
                            }
                            if (!feed_data.isNull("gif")) {
                                feedModel.setGif(feed_data.getString("gif"));
                            }
                            if (!feed_data.isNull("description")) {
                                feedModel.setDescription(feed_data.getString("description"));
                            }
                            if (!feed_data.isNull("comment")) {
                                feedModel.setComment(feed_data.getString("comment"));
                            }
                            if (!feed_data.isNull("duet")) {
                                feedModel.setDuet(feed_data.getString("duet"));
                            }
                            if (!feed_data.isNull("retweet")) {
                                feedModel.setRetweet(feed_data.getString("retweet"));
                            }
                            if (!feed_data.isNull("active_status")) {
                                feedModel.setActive_status(feed_data.getString("active_status"));
                            }
                            if (!feed_data.isNull("user_photo")) {
                                feedModel.setUser_photo(feed_data.getString("user_photo"));
                            }
                            if (!feed_data.isNull("user_name")) {
                                feedModel.setUser_name(feed_data.getString("user_name"));
                            }
                            if (!feed_data.isNull("total_like")) {
                                feedModel.setTotal_like(feed_data.getString("total_like"));
                            }
                            if (!feed_data.isNull("total_comments")) {
                                feedModel.setTotal_comments(feed_data.getString("total_comments"));
                            }
                            if (!feed_data.isNull("download")) {
                                feedModel.setDownload(feed_data.getString("download"));
                            }
                            if (!feed_data.isNull("fav")) {
                                feedModel.setFav(feed_data.getString("fav"));
                            }
                            if (!feed_data.isNull("following")) {
                                feedModel.setFollowing(feed_data.getString("following"));
                            }
                            if (!feed_data.isNull("like")) {
                                feedModel.setLike(feed_data.getString("like"));
                            }
                            if (!feed_data.isNull("report_abusive")) {
                                feedModel.setReport_abusive(feed_data.getString("report_abusive"));
                            }
                            if (!feed_data.isNull("repost")) {
                                feedModel.setRepost(feed_data.getString("repost"));
                            }

                            if (!feed_data.isNull("blue_tick")) {
                                feedModel.setBlueTick(feed_data.getString("blue_tick"));
                            }

                            if (!feed_data.isNull("total_view")) {
                                feedModel.setTotal_view(feed_data.getString("total_view"));
                            }

                            data.add(feedModel);
                            Log.e("Book", data.size() + "_");
                        }

                        // The views are switched before the callback, so the grid is already
                        // visible when the items arrive.
                        if (data.size() > 0) {
                            lvNoRecord.setVisibility(View.GONE);
                            rvUserPrivate.setVisibility(View.VISIBLE);
                            if (api_callBack != null) {
                                api_callBack.ArrayData(data);
                            }
                        } else {
                            lvNoRecord.setVisibility(View.VISIBLE);
                            rvUserPrivate.setVisibility(View.GONE);
                        }
                    } else {
                        lvNoRecord.setVisibility(View.VISIBLE);
                        rvUserPrivate.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (api_callBack != null) {
                        api_callBack.OnFail(e.toString());
                    }
                }
                // This runs after both the parsed path and the JSONException path, so the spinner
                // stops whatever the payload held.
                swipeRefresh.setRefreshing(false);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error stops the spinner, and OnFail hides the skeleton.
                swipeRefresh.setRefreshing(false);
                if (api_callBack != null) {
                    api_callBack.OnFail(error.toString());
                }
            }
        }) {
            // Volley calls this when it builds the body. user_id is the profile's id,
            // user_id_login is the preference value stored under USER_UNIQUE_ID, and privacy is
            // always sent as 1.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", strUserId);
                params.put("user_id_login", global.getPrefString(AppConstant.USER_UNIQUE_ID));
                params.put("privacy", String.valueOf(1));
                // Always page 1 here, whatever currentPage holds.
                params.put("start", "1");
                return params;
            }

            @Override
            public Priority getPriority() {
                return Priority.NORMAL;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // Declares the same form encoding that Volley uses for the fields from getParams.
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };

        // Queued on the shared application queue. The listeners run when the response arrives,
        // after onCreateView has already returned.
        MSApplication.getInstance(getActivity()).getRequestQueue().add(request);
    }

    /**
     * This loads the next page without the refresh spinner or any empty-state handling. It calls
     * back through ArrayDataNext for any answer (an empty list when it is refused), and through
     * OnFail when the request or its parsing fails.
     */
    private void usersPrivateVideoListNext(final API_CallBack api_callBack) {
        userPrivateVideoList = new ArrayList<>();
        StringRequest request = new StringRequest(Request.Method.POST, "https://www.videoapp.example/api/v6/" + RetroFitInstance.USER_PRIVATE_VIDEO_LIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("status") == 1) {
                        ArrayList<HomeFeedModel> data = new ArrayList<>();
                        // Each item is built with the same field-by-field copying as in the page 1
                        // request.
                        JSONArray jsonArray = jsonObject.getJSONArray("feed_data");
                        Log.e("jsonArray", jsonArray.length() + "_");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            HomeFeedModel feedModel = new HomeFeedModel();
                            JSONObject feed_data = jsonArray.getJSONObject(i);
                            if (!feed_data.isNull("id")) {
                                feedModel.setId(feed_data.getString("id"));
                            }
                            if (!feed_data.isNull("user_id")) {
                                feedModel.setUser_id(feed_data.getString("user_id"));
                            }
                            if (!feed_data.isNull("video")) {
                                feedModel.setVideo(feed_data.getString("video"));
                            }
                            if (!feed_data.isNull("thumb")) {
                                feedModel.setThumb(feed_data.getString("thumb"));
                            }
                            if (!feed_data.isNull("audio")) {
                                feedModel.setAudio(feed_data.getString("audio"));
                            }
                            if (!feed_data.isNull("audio_id")) {
                                feedModel.setAudio_id(feed_data.getString("audio_id"));
                            }
                            if (!feed_data.isNull("gif")) {
                                feedModel.setGif(feed_data.getString("gif"));
                            }
                            if (!feed_data.isNull("description")) {
                                feedModel.setDescription(feed_data.getString("description"));
                            }
                            if (!feed_data.isNull("comment")) {
                                feedModel.setComment(feed_data.getString("comment"));
                            }
                            if (!feed_data.isNull("duet")) {
                                feedModel.setDuet(feed_data.getString("duet"));
                            }
                            if (!feed_data.isNull("retweet")) {
                                feedModel.setRetweet(feed_data.getString("retweet"));
                            }
                            if (!feed_data.isNull("active_status")) {
                                feedModel.setActive_status(feed_data.getString("active_status"));
                            }
                            if (!feed_data.isNull("user_photo")) {
                                feedModel.setUser_photo(feed_data.getString("user_photo"));
                            }
                            if (!feed_data.isNull("user_name")) {
                                feedModel.setUser_name(feed_data.getString("user_name"));
                            }
                            if (!feed_data.isNull("total_like")) {
                                feedModel.setTotal_like(feed_data.getString("total_like"));
                            }
                            if (!feed_data.isNull("total_comments")) {
                                feedModel.setTotal_comments(feed_data.getString("total_comments"));
                            }
                            if (!feed_data.isNull("download")) {
                                feedModel.setDownload(feed_data.getString("download"));
                            }
                            if (!feed_data.isNull("fav")) {
                                feedModel.setFav(feed_data.getString("fav"));
                            }
                            if (!feed_data.isNull("following")) {
                                feedModel.setFollowing(feed_data.getString("following"));
                            }
                            if (!feed_data.isNull("like")) {
                                feedModel.setLike(feed_data.getString("like"));
                            }
                            if (!feed_data.isNull("report_abusive")) {
                                feedModel.setReport_abusive(feed_data.getString("report_abusive"));
                            }
                            if (!feed_data.isNull("repost")) {
                                feedModel.setRepost(feed_data.getString("repost"));
                            }

                            if (!feed_data.isNull("blue_tick")) {
                                feedModel.setBlueTick(feed_data.getString("blue_tick"));
                            }

                            if (!feed_data.isNull("total_view")) {
                                feedModel.setTotal_view(feed_data.getString("total_view"));
                            }

                            data.add(feedModel);
                            Log.e("Book", data.size() + "_");
                        }

                        // An empty page ends paging there, as a refused one does.
                        if (api_callBack != null) {
                            api_callBack.ArrayDataNext(data);
                        }
                    } else if (api_callBack != null) {
                        api_callBack.ArrayDataNext(new ArrayList<>());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (api_callBack != null) {
                        api_callBack.OnFail(e.toString());
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (api_callBack != null) {
                    api_callBack.OnFail(error.toString());
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", strUserId);
                params.put("user_id_login", global.getPrefString(AppConstant.USER_UNIQUE_ID));
                params.put("privacy", String.valueOf(1));
                // This is the page that loadMoreItems raised, read when Volley builds the body.
                // For example, the first scroll to the end sends start=2.
                params.put("start", String.valueOf(currentPage));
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

        // No spinner is shown for next pages, so the adapter's loading footer is the only sign
        // that a page is loading.
        MSApplication.getInstance(getActivity()).getRequestQueue().add(request);
    }

    /**
     * Pull-to-refresh: restores the skeleton, empties data_list and the adapter, resets paging to
     * page 1 and reloads. isLoading is not reset here, because doApiCall sets it again before
     * requesting.
     */
    @Override
    public void onRefresh() {
        showSkeletonLoadingView();

        data_list = new ArrayList<>();
        itemCount = 0;
        currentPage = 1;
        isLastPage = false;
        userPrivateVideoListAdapter.clear();
        doApiCall();
    }

    /**
     * Implemented by the host activity. The click handler calls it after removing an item, and
     * case 3 calls it even when nothing was removed.
     */
    public interface UsersPrivateVideoFragmentListener {
        void messageFromUsersPrivateVideoFragment();
    }

}
