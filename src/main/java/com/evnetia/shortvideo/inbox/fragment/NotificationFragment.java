/*
 * Shows the stored user's notifications in a paged list with pull-to-refresh. onCreateView builds
 * the list and a shimmer skeleton, then doApiCall posts a form request for page 1 through the
 * app's shared Volley queue. When scrolling nears the end, PaginationListener raises currentPage
 * and doApiCallNext asks for that page. Both requests turn the JSON 'notification_data' array into
 * NotificationListModel items and pass them to an API_CallBack, whose handlers fill the adapter
 * and set the paging flags currentPage, isLastPage and isLoading that the scroll listener reads. A
 * swipe refresh resets those flags and clears the adapter before asking for page 1 again.
 */
package com.evnetia.shortvideo.inbox.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.evnetia.shortvideo.apputils.AppConstant;
import com.evnetia.shortvideo.apputils.Global;
import com.evnetia.shortvideo.inbox.adapter.NoificationLoadMoreAdapter;
import com.evnetia.shortvideo.inbox.model.NotificationListModel;
import com.evnetia.shortvideo.mainmenu.RelateToFragment_OnBack.RootFragment;
import com.evnetia.shortvideo.retrofit.RetroFitInstance;
import com.evnetia.shortvideo.userprofile.callback.API_CallBack;
import com.evnetia.shortvideo.videomaker.MSApplication;
import com.evnetia.shortvideo.videomaker.R;
import com.evnetia.shortvideo.widget.PaginationListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * iniComponents registers this fragment as the swipe-refresh listener, so a pull-down on the list
 * runs onRefresh.
 */
public class NotificationFragment extends RootFragment implements SwipeRefreshLayout.OnRefreshListener {


    String type;
    String key;

    View view;
    Context context;

    private Global global;

    private RecyclerView rvUserNotification;

    private SwipeRefreshLayout swipeRefresh;
    private LinearLayout lvNoRecord;
    SkeletonScreen skeletonScreen;
    private NoificationLoadMoreAdapter notificationListAdapter;
    /**
     * The list handed to the adapter when it is built; rows are added and removed through the
     * adapter's own methods rather than through this field.
     */
    private ArrayList<NotificationListModel> notificationListModelArrayList = new ArrayList<>();
    /**
     * Running list of every notification loaded so far: replaced by the first page, extended by
     * each later page, and reset to empty on refresh.
     */
    List<NotificationListModel> data_list = new ArrayList<>();

    /**
     * Page number sent as 'start' in load-more requests. It begins at 1, the value the first
     * request always sends, and is raised before each next-page request. It is lowered again if
     * that request fails at the network level.
     */
    private int currentPage = 1;
    /**
     * Set once a page comes back with fewer than pageSize items, or once a next-page answer is
     * empty or refused; while it is true, PaginationListener asks for nothing more. Only onRefresh
     * clears it.
     */
    private boolean isLastPage = false;
    /**
     * A page holding exactly this many items means more may follow: 10 items add a loading row,
     * while 7 items end the list.
     */
    private int pageSize = 10;
    /**
     * Set before each next-page request and cleared when its answer or failure comes. This keeps
     * `PaginationListener` from firing the same page twice while one request is in flight.
     */
    private boolean isLoading = false;
    int itemCount = 0;


    public NotificationFragment() {
    }

    public NotificationFragment(String type) {
        this.type = type;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_notification, container, false);
        context = getContext();

        // iniComponents must run first because it creates global, which the network check below
        // uses.
        iniComponents(view);

        // With no network only a toast is shown, and the skeleton set up by iniComponents stays
        // until a first-page answer arrives.
        if (global.isNetworkAvailable()) {
            doApiCall();
        } else {
            global.showToast(getString(R.string.no_internet));
        }

        return view;
    }

    /**
     * Wires the views, adapter, swipe listener and scroll pager, then covers the list with the
     * skeleton. PaginationListener is given the same LinearLayoutManager that the RecyclerView
     * uses.
     */
    private void iniComponents(View view) {
        global = new Global(getActivity());
        lvNoRecord = view.findViewById(R.id.lvNoRecord);
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        rvUserNotification = view.findViewById(R.id.rvUserNotification);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvUserNotification.setLayoutManager(linearLayoutManager);
        notificationListAdapter = new NoificationLoadMoreAdapter(getActivity(), notificationListModelArrayList);
        rvUserNotification.setAdapter(notificationListAdapter);

        swipeRefresh.setOnRefreshListener(this);

        rvUserNotification.addOnScrollListener(new PaginationListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // isLoading is set before the request goes out, so the listener will not call
                // again until a callback or error handler clears it.
                isLoading = true;
                // The page is raised before the request is sent because usersNotificationListNext
                // reads currentPage when Volley builds the form body.
                currentPage++;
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
        showSkeletonLoadingView();
    }

    /**
     * Places ten shimmering placeholder rows, each made from skeleton_notification_list, over the
     * list while keeping the real adapter behind them. skeletonScreen.hide in the first-page
     * handler brings the real rows back. onRefresh calls this again, so each refresh binds a new
     * skeleton.
     */
    private void showSkeletonLoadingView() {

        skeletonScreen = Skeleton.bind(rvUserNotification)
                .adapter(notificationListAdapter)
                .shimmer(true)
                .angle(20)
                .frozen(false)
                .duration(1200)
                .count(10)
                .load(R.layout.skeleton_notification_list)
                .show();
    }


    /**
     * Loads page 1 and replaces whatever the adapter shows. The refresh spinner is turned on here
     * and turned off again in both ArrayData and OnFail.
     */
    private void doApiCall() {
        if (global.isNetworkAvailable()) {
            swipeRefresh.setRefreshing(true);
            usersNotificationList(new API_CallBack() {
                @Override
                public void ArrayData(List data_list) {
                    // The empty-state view and the skeleton are hidden and the adapter is cleared
                    // before adding, so a refresh never stacks page 1 on top of old rows.
                    lvNoRecord.setVisibility(View.GONE);
                    rvUserNotification.setVisibility(View.VISIBLE);
                    skeletonScreen.hide();
                    notificationListAdapter.clear();
                    swipeRefresh.setRefreshing(false);
                    NotificationFragment.this.data_list = new ArrayList<>();
                    NotificationFragment.this.data_list = data_list;
                    // After a refresh currentPage is 1, so this step is skipped; the adapter was
                    // just cleared in any case.
                    if (data_list.size() != 0) {
                        if (currentPage != 1) {
                            notificationListAdapter.removeLoading();
                        }
                    }

                    notificationListAdapter.addItems(data_list);
                    // Exactly pageSize items, here 10, means another page may exist, so a loading
                    // row is added for the scroll listener to reach. Fewer items, for example 4,
                    // mark the list complete.
                    if (data_list.size() == pageSize) {
                        notificationListAdapter.addLoading();
                    } else {
                        isLastPage = true;
                    }
                    isLoading = false;

                }

                @Override
                public void ArrayDataNext(List data_list) {
                    if (data_list.size() != 0) {
                        if (currentPage != 1) {
                            notificationListAdapter.removeLoading();
                        }
                    }

                    NotificationFragment.this.data_list.addAll(data_list);
                    notificationListAdapter.addItems(data_list);

                    if (data_list.size() == pageSize) {
                        notificationListAdapter.addLoading();
                    } else {
                        isLastPage = true;
                    }
                    isLoading = false;


                }

                @Override
                public void OnSuccess(String message) {
                    lvNoRecord.setVisibility(View.VISIBLE);
                    rvUserNotification.setVisibility(View.GONE);
                }

                @Override
                public void OnFail(String error) {
                    // An empty first page, a refused request or a failed request ends up here. The
                    // spinner stops, the no-record view replaces the list, and the error text is
                    // shown as a toast.
                    swipeRefresh.setRefreshing(false);
                    lvNoRecord.setVisibility(View.VISIBLE);
                    rvUserNotification.setVisibility(View.GONE);
                    global.showToast(error);

                }
            });

        } else {
            global.showToast(getString(R.string.no_internet));
        }
    }

    /**
     * Asks for the page held in currentPage and appends it. Results arrive in ArrayDataNext and
     * empty or refused pages in OnFail, while network errors are handled inside
     * usersNotificationListNext itself.
     */
    private void doApiCallNext() {
        if (global.isNetworkAvailable()) {
            usersNotificationListNext(new API_CallBack() {
                @Override
                public void ArrayData(List data_list) {
                    NotificationFragment.this.data_list.addAll(data_list);

                    swipeRefresh.setRefreshing(false);
                    if (data_list.size() != 0) {
                        if (currentPage != 1) {
                            notificationListAdapter.removeLoading();
                        }
                    }

                    notificationListAdapter.addItems(data_list);
                    if (data_list.size() == pageSize) {
                        notificationListAdapter.addLoading();
                    } else {
                        isLastPage = true;
                    }
                    isLoading = false;
                }

                @Override
                public void ArrayDataNext(List data_list) {
                    // A non-empty page first removes the loading row left after the previous full
                    // page. currentPage is at least 2 here because loadMoreItems raised it.
                    if (data_list.size() != 0) {
                        if (currentPage != 1) {
                            notificationListAdapter.removeLoading();
                        }
                    }

                    // The page goes into both data_list and the adapter, so data_list keeps every
                    // row that is shown.
                    NotificationFragment.this.data_list.addAll(data_list);
                    notificationListAdapter.addItems(data_list);

                    // For example, pages of 10, 10 and 3 items give 23 rows, with a loading row
                    // after each of the first two pages and isLastPage set on the third.
                    if (data_list.size() == pageSize) {
                        notificationListAdapter.addLoading();
                    } else {
                        isLastPage = true;
                    }
                    isLoading = false;
                }

                @Override
                public void OnSuccess(String message) {
                    lvNoRecord.setVisibility(View.VISIBLE);
                    rvUserNotification.setVisibility(View.GONE);
                }

                @Override
                public void OnFail(String error) {
                    // An empty or refused next page ends the list; the notifications already shown stay.
                    notificationListAdapter.removeLoading();
                    isLastPage = true;
                    isLoading = false;
                }
            });
        } else {
            global.showToast(getString(R.string.no_internet));
        }
    }

    //************************* Users Notification List (First API Call) Start ************/

    private void usersNotificationList(API_CallBack callBack) {
        // Builds a form-encoded POST for the first page by joining the base URL with the endpoint
        // name from RetroFitInstance. It goes to the app-wide Volley queue, which delivers its
        // listeners on the main thread, so they may touch views.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.videoapp-api.example/api/v6/" + RetroFitInstance.USER_NOTIFICATION_LIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Any status other than 1 is passed on as a failure, with the server's "msg".
                    if (jsonObject.getInt("status") == 1) {
                        // This local list hides the field of the same name; it is passed to the
                        // callback, which then stores it.
                        ArrayList<NotificationListModel> data_list = new ArrayList<NotificationListModel>();
                        JSONArray jsonArray = jsonObject.getJSONArray("notification_data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            NotificationListModel notificationModel = new NotificationListModel();
                            JSONObject notificationObject = jsonArray.getJSONObject(i);
                            // Each field is copied only when its key is present and not JSON null,
                            // so a missing key leaves that model property at its default instead
                            // of throwing.
                            if (!notificationObject.isNull("notification_id")) {
                                notificationModel.setNotification_id(notificationObject.getString("notification_id"));
                            }
                            if (!notificationObject.isNull("feed_id")) {
                                notificationModel.setFeed_id(notificationObject.getString("feed_id"));
                            }
                            if (!notificationObject.isNull("feed_thumb")) {
                                notificationModel.setFeed_thumb(notificationObject.getString("feed_thumb"));
                            }
                            if (!notificationObject.isNull("name")) {
                                notificationModel.setName(notificationObject.getString("name"));
                            }
                            if (!notificationObject.isNull("profile")) {
                                notificationModel.setProfile(notificationObject.getString("profile"));
                            }
                            if (!notificationObject.isNull("status")) {
                                notificationModel.setStatus(notificationObject.getString("status"));
                            }
                            if (!notificationObject.isNull("title")) {
                                notificationModel.setTitle(notificationObject.getString("title"));
                            }
                            if (!notificationObject.isNull("msg")) {
                                notificationModel.setMsg(notificationObject.getString("msg"));
                            }
                            if (!notificationObject.isNull("user_id")) {
                                notificationModel.setUser_id(notificationObject.getString("user_id"));
                            }
                            if (!notificationObject.isNull("following")) {
                                notificationModel.setFollowing(notificationObject.getString("following"));
                            }
                            if (!notificationObject.isNull("blue_tick")) {
                                notificationModel.setBlue_tick(notificationObject.getString("blue_tick"));
                            }
                            data_list.add(notificationModel);

                            Log.e("Book", data_list.size() + "_");
                        }
                        // A status of 1 with an empty 'notification_data' array is also reported
                        // as a failure, so the caller shows its no-record view with the server's
                        // message.
                        if (data_list.size() > 0) {
                            if (callBack != null) callBack.ArrayData(data_list);
                        } else {
                            if (callBack != null) callBack.OnFail(jsonObject.getString("msg"));
                        }
                    } else {
                        if (callBack != null) callBack.OnFail(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors carry no server message, so a generic string is reported
                // instead.
                if (callBack != null) callBack.OnFail(context.getString(R.string.something_went_wrong));
            }
        }) {


            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The form sends the stored user id and 'start' fixed at 1. Volley calls getParams
                // when it builds the body, not when the request is created.
                params.put("user_id", global.getPrefString(AppConstant.USER_UNIQUE_ID));
                params.put("start", "1");
                return params;
            }

            @Override
            public Priority getPriority() {
                return Request.Priority.NORMAL;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // Declares the form encoding that matches the body built from getParams.
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        MSApplication.getInstance(getActivity()).getRequestQueue().add(stringRequest);
    }
    //************************* Users Notification List (First API Call) End ************/

    //************************* Users Notification List (Load More API Call) Start ************/

    private void usersNotificationListNext(API_CallBack callBack) {
        // Uses the same request and parsing as usersNotificationList. Only the 'start' value and
        // the handling of results differ: results go to ArrayDataNext, and a network error is
        // handled here instead of being passed to the callback.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.videoapp-api.example/api/v6/" + RetroFitInstance.USER_NOTIFICATION_LIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("status") == 1) {
                        ArrayList<NotificationListModel> data_list = new ArrayList<NotificationListModel>();
                        JSONArray jsonArray = jsonObject.getJSONArray("notification_data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            NotificationListModel notificationModel = new NotificationListModel();
                            JSONObject notificationObject = jsonArray.getJSONObject(i);
                            if (!notificationObject.isNull("notification_id")) {
                                notificationModel.setNotification_id(notificationObject.getString("notification_id"));
                            }
                            if (!notificationObject.isNull("feed_id")) {
                                notificationModel.setFeed_id(notificationObject.getString("feed_id"));
                            }
                            if (!notificationObject.isNull("feed_thumb")) {
                                notificationModel.setFeed_thumb(notificationObject.getString("feed_thumb"));
                            }
                            if (!notificationObject.isNull("name")) {
                                notificationModel.setName(notificationObject.getString("name"));
                            }
                            if (!notificationObject.isNull("profile")) {
                                notificationModel.setProfile(notificationObject.getString("profile"));
                            }
                            if (!notificationObject.isNull("status")) {
                                notificationModel.setStatus(notificationObject.getString("status"));
                            }
                            if (!notificationObject.isNull("title")) {
                                notificationModel.setTitle(notificationObject.getString("title"));
                            }
                            if (!notificationObject.isNull("msg")) {
                                notificationModel.setMsg(notificationObject.getString("msg"));
                            }
                            if (!notificationObject.isNull("user_id")) {
                                notificationModel.setUser_id(notificationObject.getString("user_id"));
                            }
                            if (!notificationObject.isNull("following")) {
                                notificationModel.setFollowing(notificationObject.getString("following"));
                            }
                            if (!notificationObject.isNull("blue_tick")) {
                                notificationModel.setBlue_tick(notificationObject.getString("blue_tick"));
                            }
                            data_list.add(notificationModel);

                            Log.e("Book", data_list.size() + "_");
                        }
                        if (data_list.size() > 0) {
                            if (callBack != null) callBack.ArrayDataNext(data_list);
                        } else {
                            if (callBack != null) callBack.OnFail(jsonObject.getString("msg"));
                        }
                    } else {
                        if (callBack != null) callBack.OnFail(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The page did not come: it is asked for again on the next scroll to the end.
                notificationListAdapter.removeLoading();
                // For example, loadMoreItems raised currentPage from 2 to 3. The failure drops it
                // back to 2, so the next loadMoreItems raises it to 3 again and asks for the same
                // page.
                currentPage--;
                isLoading = false;
                global.showToast(context.getString(R.string.something_went_wrong));
            }
        }) {


            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", global.getPrefString(AppConstant.USER_UNIQUE_ID));
                // 'start' carries the page number as text, for example "3" for the third page.
                params.put("start", "" + currentPage);
                return params;
            }

            @Override
            public Priority getPriority() {
                return Request.Priority.NORMAL;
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
    //************************* Users Notification List (Load More API Call) End ************/

    @Override
    public void onRefresh() {
        // The order matters here. The skeleton is shown again and the page number and flags are
        // reset before doApiCall runs, so the first-page handler sees currentPage as 1 and the
        // scroll listener is enabled again by isLastPage being false.
        showSkeletonLoadingView();
        data_list = new ArrayList<>();
        itemCount = 0;
        currentPage = 1;
        isLastPage = false;
        notificationListAdapter.clear();
        doApiCall();
    }
}
