/*
 * Shows one user's reposted videos in a three-column grid that loads ten items per page.
 * onCreateView and onRefresh reset the paging state, show shimmering placeholders and call
 * doApiCall; its POST with start=1 is parsed by usersRePostVideoList into HomeFeedModel items and
 * handed back through API_CallBack.ArrayData. Scrolling to the end runs loadMoreItems, which
 * raises currentPage and goes through doApiCallNext and usersRePostVideoListNext to ArrayDataNext.
 * The scroll listener and these callbacks share currentPage, isLoading and isLastPage: isLoading
 * is true while a request is out, a full page adds a loading footer that the next page removes,
 * and a shorter page ends paging.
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
import com.android.volley.RequestQueue;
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
import com.evnetia.shortvideo.userprofile.adapter.UserRePostVideoLoadMoreAdapter;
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

public class UsersRePostFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Root view inflated in onCreateView; it stays null until then.
     */
    private View view;
    private Context context;
    private Global global;
    private LinearLayout lvNoRecord;
    private RecyclerView rvRetweet;
    private SwipeRefreshLayout swipeRefresh;
    private UserRePostVideoLoadMoreAdapter userRePostVideoListAdapter;
    private String type = "";
    /**
     * Both are "" until the two-argument constructor sets them or onCreateView reads them back
     * from the arguments; strUserId is sent as user_id and passed to the player.
     */
    private String strUserId = "";
    /**
     * Given to the adapter when it is built in iniComponents. The fresh lists assigned at the
     * start of each request replace only this field, not the object the adapter was handed.
     */
    private ArrayList<HomeFeedModel> userRePostVideoList = new ArrayList<>();
    /**
     * Items received for the current listing: the first page replaces it, later pages are appended
     * with addAll, and onRefresh starts it over as an empty list.
     */
    List<HomeFeedModel> data_list = new ArrayList<>();

    /**
     * Number of the page last asked for, counted from 1. Next-page requests send it as start;
     * loadMoreItems raises it before the request and the failure paths lower it back.
     */
    private int currentPage = 1;
    /**
     * Set once a page comes back shorter than pageSize; onCreateView and onRefresh set it back to
     * false.
     */
    private boolean isLastPage = false;
    /**
     * A page of exactly this many items means more may follow. With 20 reposts: page 1 gives 10
     * and a footer, page 2 gives 10 and a footer, page 3 comes back empty, so the footer goes and
     * paging ends.
     */
    private int pageSize = 10;
    /**
     * True from the moment a request is sent until its result or failure is handled; the scroll
     * listener reads it through isLoading().
     */
    private boolean isLoading = false;
    int itemCount = 0;

    /**
     * Used when the system recreates the fragment; type and strUserId are then read from the
     * arguments in onCreateView.
     */
    public UsersRePostFragment() {
    }



    public UsersRePostFragment(String type, String strUserId) {
        this.type = type;
        this.strUserId = strUserId;
        // Kept in the arguments too, which the system hands back when it recreates the fragment
        // through the no-argument constructor.
        Bundle arguments = new Bundle();
        arguments.putString("type", type);
        arguments.putString("strUserId", strUserId);
        setArguments(arguments);
    }
    /**
     * Placeholder cells bound over the grid; showSkeletonLoadingView replaces it on each call, and
     * page-one results or failures hide it.
     */
    SkeletonScreen skeletonScreen;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_users_retweet, container, false);
        // Without arguments the fields keep their "" defaults, so the request would send an empty
        // user_id.
        if (getArguments() != null) {
            type = getArguments().getString("type", "");
            strUserId = getArguments().getString("strUserId", "");
        }
        context = getContext();
        global = new Global(getActivity());
        // Must run before the adapter is cleared, since it is what creates the adapter.
        iniComponents(view);
        itemCount = 0;
        currentPage = 1;
        isLastPage = false;
        // Resets the paging state and empties the grid before the first request, so a recreated
        // view starts again from page 1.
        userRePostVideoListAdapter.clear();
        doApiCall();
        return view;
    }

    private void iniComponents(View view) {
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        lvNoRecord = view.findViewById(R.id.lvNoRecord);
        swipeRefresh.setOnRefreshListener(this);
        rvRetweet = view.findViewById(R.id.rvRetweet);
        // Three columns per row; the same manager is handed to the pagination listener.
        final GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 3);
        rvRetweet.setHasFixedSize(true);
        rvRetweet.setLayoutManager(mLayoutManager);
        userRePostVideoListAdapter = new UserRePostVideoLoadMoreAdapter(getActivity(), userRePostVideoList);
        rvRetweet.setAdapter(userRePostVideoListAdapter);


        // The adapter passes its own list and the tapped position; that list parameter shadows the
        // data_list field.
        userRePostVideoListAdapter.setOnItemClickListener(new UserRePostVideoLoadMoreAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, int viewType, List<HomeFeedModel> data_list) {
                // Opens the player on the tapped item with the "repost_video" tag and the
                // profile's user id, then slides the new screen in from the right.
                VideoPlayerCommonActivity.start(UsersRePostFragment.this.getActivity(), position, "repost_video", strUserId, data_list);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });


        rvRetweet.addOnScrollListener(new GridPaginationListener(mLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // Set before currentPage is raised and the request sent, so the listener sees a
                // busy state until a callback clears it.
                isLoading = true;
                // From page 1 this asks for page 2, which usersRePostVideoListNext sends as
                // start=2.
                currentPage += 1;
                doApiCallNext();
            }


            @Override
            public boolean isLastPage() {
                // These two overrides give the listener the fragment's paging state.
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });

        // Placeholders cover the grid until the first page or a failure hides them.
        showSkeletonLoadingView();
    }

    private void showSkeletonLoadingView() {
        // Swaps in ten shimmering skeleton_user_video cells, each sweep taking 2000 ms at a 30
        // degree angle, and keeps the real adapter to put back when hide() is called.
        skeletonScreen = Skeleton.bind(rvRetweet)
                .adapter(userRePostVideoListAdapter)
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

        if (view != null) {
        }
    }

    @Override
    public void onRefresh() {
        // Placeholders come back first, then the paging state and grid are reset, and only then is
        // page 1 requested, so the next scroll after a refresh asks for page 2 again.
        showSkeletonLoadingView();
        data_list = new ArrayList<>();
        itemCount = 0;
        currentPage = 1;
        isLastPage = false;
        userRePostVideoListAdapter.clear();doApiCall();
    }

    /**
     * Loads page 1. Offline it shows a toast, and the placeholders and the spinner stop.
     */
    private void doApiCall() {
        if (global.isNetworkAvailable()) {
            // Set while page 1 loads too, so the placeholder cells don't ask for page 2 first.
            isLoading = true;
            usersRePostVideoList(new API_CallBack() {
                @Override
                public void OnSuccess(String result) {
                    lvNoRecord.setVisibility(View.VISIBLE);
                    rvRetweet.setVisibility(View.GONE);
                }

                @Override
                public void OnFail(String msg) {
                    // Page one failed: the placeholders go away and a toast is shown; the error
                    // listener has already stopped the spinner.
                    skeletonScreen.hide();
                    global.showToast(context.getString(R.string.something_went_wrong));
                }

                @Override
                public void ArrayDataNext(List data_list) {

                }

                @Override
                public void ArrayData(List data_list) {
                    // Page one arrived: placeholders and spinner stop, and the grid is cleared
                    // again so it holds only this page's items.
                    skeletonScreen.hide();
                    UsersRePostFragment.this.data_list = new ArrayList<HomeFeedModel>();
                    userRePostVideoListAdapter.clear();
                    swipeRefresh.setRefreshing(false);
                    // The field now refers to the same list handed to addItems; later pages append
                    // to it.
                    UsersRePostFragment.this.data_list = data_list;
                    if (data_list.size() != 0 && currentPage != 1) {
                        userRePostVideoListAdapter.removeLoading();
                    }
                    // Example: 10 items add the footer and leave paging open; 7 items set
                    // isLastPage, so no further page is requested.
                    userRePostVideoListAdapter.addItems(data_list);
                    if (data_list.size() == pageSize)
                        userRePostVideoListAdapter.addLoading();
                    else
                        isLastPage = true;
                    // Cleared last, after the footer decision, so the listener sees isLastPage
                    // before it may load again.
                    isLoading = false;
                }
            });
        } else {
            skeletonScreen.hide();
            swipeRefresh.setRefreshing(false);
            global.showToast(getString(R.string.no_internet));
        }
    }
    private void doApiCallNext() {
        // Offline, no request goes out and the page number is lowered back so the same page is
        // retried.
        if (global.isNetworkAvailable()) {
            usersRePostVideoListNext(new API_CallBack() {
                @Override
                public void OnSuccess(String result) {
                    lvNoRecord.setVisibility(View.VISIBLE);
                    rvRetweet.setVisibility(View.GONE);
                }

                @Override
                public void OnFail(String msg) {
                    // The page is asked for again on the next scroll to the end.
                    currentPage -= 1;
                    isLoading = false;
                    // Shows a toast; items already in the grid stay.
                    global.showToast(context.getString(R.string.something_went_wrong));
                }

                @Override
                public void ArrayDataNext(List data_list) {
                    // Removes the footer that the previous full page added, before new items go in
                    // below it, or when an empty page ends paging.
                    if (currentPage != 1) {
                        userRePostVideoListAdapter.removeLoading();
                    }
                    // New items go both into the field list and into the adapter, so both hold
                    // every page received so far.
                    UsersRePostFragment.this.data_list.addAll(data_list);
                    userRePostVideoListAdapter.addItems(data_list);
                    // Same rule as page one: a page of exactly pageSize items adds a new footer,
                    // anything shorter ends paging.
                    if (data_list.size() == pageSize)
                        userRePostVideoListAdapter.addLoading();
                    else
                        isLastPage = true;
                    isLoading = false;

                }

                @Override
                public void ArrayData(List data_list) {
                    swipeRefresh.setRefreshing(false);
                    if (data_list.size() != 0 && currentPage != 1) {
                        userRePostVideoListAdapter.removeLoading();
                    }
                    UsersRePostFragment.this.data_list.addAll(data_list);
                    userRePostVideoListAdapter.addItems(data_list);
                    if (data_list.size() == pageSize)
                        userRePostVideoListAdapter.addLoading();
                    else
                        isLastPage = true;
                    isLoading = false;
                }
            });
        } else {
            // Undoes the rise made by loadMoreItems, so the next scroll to the end asks for the
            // same page again.
            currentPage -= 1;
            // Cleared so the listener can trigger another attempt.
            isLoading = false;
            global.showToast(getString(R.string.no_internet));
        }
    }

    private void usersRePostVideoList(final API_CallBack api_callBack) {
        userRePostVideoList = new ArrayList<>();
        // The spinner runs for every page-one request, including the first load, and stops when
        // the response is parsed or fails.
        swipeRefresh.setRefreshing(true);
        RequestQueue MyRequestQueue = MSApplication.getInstance(getActivity()).getRequestQueue();
        // Both page requests POST to the same endpoint; only the start parameter differs.
        String url = "https://www.videoapp.example/api/v6/" + RetroFitInstance.USER_REPOST_VIDEO_LIST;
        StringRequest MyStringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    final JSONObject jsonObject = new JSONObject(response);
                    // getInt throws JSONException when status is missing or not numeric. That is
                    // caught below and handed to OnFail.
                    if (jsonObject.getInt("status") == 1) {
                        ArrayList<HomeFeedModel> feedList = new ArrayList<HomeFeedModel>();
                        // getJSONArray throws when repost_feed_data is missing or not an array,
                        // which lands in OnFail.
                        final JSONArray jsonArray = jsonObject.getJSONArray("repost_feed_data");
                        Log.e("jsonArray", jsonArray.length() + "_");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            HomeFeedModel homeFeedModel = new HomeFeedModel();
                            final JSONObject feedObject = jsonArray.getJSONObject(i);
                            // isNull is true for a missing key as well as a JSON null, so such
                            // fields keep the model's default; getString also turns a numeric
                            // value into its text.
                            if (!feedObject.isNull("id"))
                                homeFeedModel.setId(feedObject.getString("id"));
                            if (!feedObject.isNull("user_id"))
                                homeFeedModel.setUser_id(feedObject.getString("user_id"));
                            if (!feedObject.isNull("video"))
                                homeFeedModel.setVideo(feedObject.getString("video"));
                            if (!feedObject.isNull("thumb"))
                                homeFeedModel.setThumb(feedObject.getString("thumb"));
                            if (!feedObject.isNull("audio"))
                                homeFeedModel.setAudio(feedObject.getString("audio"));
                            if (!feedObject.isNull("audio_id"))
                                homeFeedModel.setAudio_id(feedObject.getString("audio_id"));
                            if (!feedObject.isNull("gif"))
                                homeFeedModel.setGif(feedObject.getString("gif"));
                            if (!feedObject.isNull("description"))
                                homeFeedModel.setDescription(feedObject.getString("description"));
                            if (!feedObject.isNull("comment"))
                                homeFeedModel.setComment(feedObject.getString("comment"));
                            if (!feedObject.isNull("duet"))
                                homeFeedModel.setDuet(feedObject.getString("duet"));
                            if (!feedObject.isNull("retweet"))
                                homeFeedModel.setRetweet(feedObject.getString("retweet"));
                            if (!feedObject.isNull("active_status"))
                                homeFeedModel.setActive_status(feedObject.getString("active_status"));
                            if (!feedObject.isNull("user_photo"))
                                homeFeedModel.setUser_photo(feedObject.getString("user_photo"));
                            if (!feedObject.isNull("user_name"))
                                homeFeedModel.setUser_name(feedObject.getString("user_name"));
                            if (!feedObject.isNull("total_like"))
                                homeFeedModel.setTotal_like(feedObject.getString("total_like"));
                            if (!feedObject.isNull("total_comments"))
                                homeFeedModel.setTotal_comments(feedObject.getString("total_comments"));
                            if (!feedObject.isNull("download"))
                                homeFeedModel.setDownload(feedObject.getString("download"));
                            if (!feedObject.isNull("fav"))
                                homeFeedModel.setFav(feedObject.getString("fav"));
                            if (!feedObject.isNull("following"))
                                homeFeedModel.setFollowing(feedObject.getString("following"));
                            if (!feedObject.isNull("like"))
                                homeFeedModel.setLike(feedObject.getString("like"));
                            if (!feedObject.isNull("report_abusive"))
                                homeFeedModel.setReport_abusive(feedObject.getString("report_abusive"));
                            if (!feedObject.isNull("repost"))
                                homeFeedModel.setRepost(feedObject.getString("repost"));
                            if (!feedObject.isNull("blue_tick"))
                                homeFeedModel.setBlueTick(feedObject.getString("blue_tick"));
                            if (!feedObject.isNull("total_view"))
                                homeFeedModel.setTotal_view(feedObject.getString("total_view"));
                            // One model per array element, in server order.
                            feedList.add(homeFeedModel);
                            Log.e("Book", feedList.size() + "_");
                        }
                        // An empty list or a status other than 1 shows the empty-state layout
                        // instead of the grid and calls no callback.
                        if (feedList.size() > 0) {

                            lvNoRecord.setVisibility(View.GONE);
                            rvRetweet.setVisibility(View.VISIBLE);
                            if (api_callBack != null)
                                api_callBack.ArrayData(feedList);
                        } else {
                            lvNoRecord.setVisibility(View.VISIBLE);
                            rvRetweet.setVisibility(View.GONE);
                        }
                    } else {
                        lvNoRecord.setVisibility(View.VISIBLE);
                        rvRetweet.setVisibility(View.GONE);
                    }
                    // Reached after either outcome of a parsed response.
                    swipeRefresh.setRefreshing(false);
                } catch (JSONException e) {
                    e.printStackTrace();
                    swipeRefresh.setRefreshing(false);
                    if (api_callBack != null)
                        api_callBack.OnFail(e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The spinner is stopped, and OnFail hides the placeholders.
                swipeRefresh.setRefreshing(false);
                if (api_callBack != null)
                    api_callBack.OnFail(error.toString());
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                java.util.Map<String, String> params = new HashMap<>();
                // Form fields: the profile owner, the logged-in user from preferences, and page 1
                // fixed as start.
                params.put("user_id", strUserId);
                params.put("user_id_login", global.getPrefString(AppConstant.USER_UNIQUE_ID));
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
                // The fields are sent URL-encoded in the POST body.
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        // Queued; the response or error arrives later in the listeners above.
        MyRequestQueue.add(MyStringRequest);
    }

    /**
     * Same request as page 1 but without the spinner. The result goes to ArrayDataNext; an empty
     * page or a status other than 1 gives it an empty list, which ends paging. An error goes to
     * OnFail, so the page can be asked for again.
     */
    private void usersRePostVideoListNext(final API_CallBack api_callBack) {
        // Only the field is replaced; nothing in this method reads it.
        userRePostVideoList = new ArrayList<>();
        RequestQueue MyRequestQueue = MSApplication.getInstance(getActivity()).getRequestQueue();
        String url = "https://www.videoapp.example/api/v6/" + RetroFitInstance.USER_REPOST_VIDEO_LIST;
        StringRequest MyStringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    final JSONObject jsonObject = new JSONObject(response);
                    // A status other than 1 is treated like an empty page rather than a failure.
                    if (jsonObject.getInt("status") == 1) {
                        ArrayList<HomeFeedModel> feedList = new ArrayList<HomeFeedModel>();
                        final JSONArray jsonArray = jsonObject.getJSONArray("repost_feed_data");
                        Log.e("jsonArray", jsonArray.length() + "_");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            HomeFeedModel homeFeedModel = new HomeFeedModel();
                            final JSONObject feedObject = jsonArray.getJSONObject(i);
                            if (!feedObject.isNull("id"))
                                homeFeedModel.setId(feedObject.getString("id"));
                            if (!feedObject.isNull("user_id"))
                                homeFeedModel.setUser_id(feedObject.getString("user_id"));
                            if (!feedObject.isNull("video"))
                                homeFeedModel.setVideo(feedObject.getString("video"));
                            if (!feedObject.isNull("thumb"))
                                homeFeedModel.setThumb(feedObject.getString("thumb"));
                            if (!feedObject.isNull("audio"))
                                homeFeedModel.setAudio(feedObject.getString("audio"));
                            if (!feedObject.isNull("audio_id"))
                                homeFeedModel.setAudio_id(feedObject.getString("audio_id"));
                            if (!feedObject.isNull("gif"))
                                homeFeedModel.setGif(feedObject.getString("gif"));
                            if (!feedObject.isNull("description"))
                                homeFeedModel.setDescription(feedObject.getString("description"));
                            if (!feedObject.isNull("comment"))
                                homeFeedModel.setComment(feedObject.getString("comment"));
                            if (!feedObject.isNull("duet"))
                                homeFeedModel.setDuet(feedObject.getString("duet"));
                            if (!feedObject.isNull("retweet"))
                                homeFeedModel.setRetweet(feedObject.getString("retweet"));
                            if (!feedObject.isNull("active_status"))
                                homeFeedModel.setActive_status(feedObject.getString("active_status"));
                            if (!feedObject.isNull("user_photo"))
                                homeFeedModel.setUser_photo(feedObject.getString("user_photo"));
                            if (!feedObject.isNull("user_name"))
                                homeFeedModel.setUser_name(feedObject.getString("user_name"));
                            if (!feedObject.isNull("total_like"))
                                homeFeedModel.setTotal_like(feedObject.getString("total_like"));
                            if (!feedObject.isNull("total_comments"))
                                homeFeedModel.setTotal_comments(feedObject.getString("total_comments"));
                            if (!feedObject.isNull("download"))
                                homeFeedModel.setDownload(feedObject.getString("download"));
                            if (!feedObject.isNull("fav"))
                                homeFeedModel.setFav(feedObject.getString("fav"));
                            if (!feedObject.isNull("following"))
                                homeFeedModel.setFollowing(feedObject.getString("following"));
                            if (!feedObject.isNull("like"))
                                homeFeedModel.setLike(feedObject.getString("like"));
                            if (!feedObject.isNull("report_abusive"))
                                homeFeedModel.setReport_abusive(feedObject.getString("report_abusive"));
                            if (!feedObject.isNull("repost"))
                                homeFeedModel.setRepost(feedObject.getString("repost"));
                            if (!feedObject.isNull("blue_tick"))
                                homeFeedModel.setBlueTick(feedObject.getString("blue_tick"));
                            if (!feedObject.isNull("total_view"))
                                homeFeedModel.setTotal_view(feedObject.getString("total_view"));
                            feedList.add(homeFeedModel);
                            Log.e("Book", feedList.size() + "_");
                        }
                        // An empty page adds nothing, and ArrayDataNext takes the footer from the
                        // previous page away and ends paging, as for a refused page.
                        if (api_callBack != null)
                            api_callBack.ArrayDataNext(feedList);
                    } else if (api_callBack != null) {
                        // An empty list makes ArrayDataNext remove the previous footer and set
                        // isLastPage.
                        api_callBack.ArrayDataNext(new ArrayList<HomeFeedModel>());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (api_callBack != null)
                        api_callBack.OnFail(e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (api_callBack != null)
                    api_callBack.OnFail(error.toString());
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                java.util.Map<String, String> params = new HashMap<>();
                params.put("user_id", strUserId);
                params.put("user_id_login", global.getPrefString(AppConstant.USER_UNIQUE_ID));
                // Read when the request body is built; isLoading stays true until a callback runs,
                // so loadMoreItems cannot change it in between.
                params.put("start", "" + currentPage);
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
        MyRequestQueue.add(MyStringRequest);
    }
}
