/*
 * Shows a paged, searchable list of user entries that a server returns for the user id held in the
 * fragment's arguments; tapping an entry opens that user's profile. onCreateView runs
 * iniComponents before doApiCall, because the request code uses the Global helper and the views
 * that iniComponents sets up. doApiCall sends userFollowingList for the first page. The scroll
 * listener's loadMoreItems calls doApiCallNext, which sends userFollowingListNext with start set
 * to currentPage. The callbacks share currentPage, isLoading, isLastPage and
 * followerFollowingListModels, the full loaded list that the search box filters; onRefresh resets
 * that state and reloads from page one.
 */
package com.evnetia.shortvideo.userprofile.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.evnetia.shortvideo.activity.OtherUserProfileActivity;
import com.evnetia.shortvideo.apputils.AppConstant;
import com.evnetia.shortvideo.apputils.Global;
import com.evnetia.shortvideo.mainmenu.RelateToFragment_OnBack.RootFragment;
import com.evnetia.shortvideo.retrofit.RetroFitInstance;
import com.evnetia.shortvideo.userprofile.adapter.FollowingListLoadMoreAdapter;
import com.evnetia.shortvideo.userprofile.callback.API_CallBack;
import com.evnetia.shortvideo.userprofile.model.FollowerFollowingListModel;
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

public class FollowingListFragment extends RootFragment implements SwipeRefreshLayout.OnRefreshListener, FollowingListLoadMoreAdapter.OnItemClickListener {
    private View view;
    private Context context;
    private Global global;
    /**
     * Every entry loaded so far: first-page results plus later pages. The search box filters this
     * list, so names that have not been paged in yet cannot be found.
     */
    private List<FollowerFollowingListModel> followerFollowingListModels = new ArrayList<>();


    /**
     * Matches for the current search text; rebuilt from followerFollowingListModels on each
     * keystroke.
     */
    private List<FollowerFollowingListModel> followerFollowingListModelsResults = new ArrayList<>();


    private LinearLayout lvNoRecord;
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView rvFollowerFollowingList;
    private FollowingListLoadMoreAdapter followingListAdapter;
    List<FollowerFollowingListModel> data_list = new ArrayList<>();

    /**
     * Page number sent as "start" on next-page requests. It goes up before each request and back
     * down when that request fails.
     */
    private int currentPage = 1;
    /**
     * Set once a page comes back with fewer than pageSize entries. onRefresh clears it.
     */
    private boolean isLastPage = false;
    /**
     * Full page length. A page of exactly this size is taken to mean more entries may follow.
     */
    private int pageSize = 10;
    /**
     * True from loadMoreItems until a next-page callback finishes, so only one next-page request
     * is in flight at a time.
     */
    private boolean isLoading = false;
    int itemCount = 0;

    private CardView search_layout;
    private EditText search_edit;

    private String type, userId;

    /**
     * Leaves type and userId unset; onCreateView reads them back from the arguments.
     */
    public FollowingListFragment() {

    }

    /**
     * type and userId are kept in the arguments too, which the fragment manager hands to the fragment
     * it recreates with the no-argument constructor.
     */
    public FollowingListFragment(String type, String userId) {
        this.type = type;
        this.userId = userId;
        Bundle arguments = new Bundle();
        arguments.putString("type", type);
        arguments.putString("key", userId);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_follower_list, container, false);
        context = getContext();
        // Values from the arguments replace the fields, so a recreated fragment gets the same user
        // id as one built with the two-argument constructor.
        if (getArguments() != null) {
            type = getArguments().getString("type");
            userId = getArguments().getString("key");
        }
        iniComponents(view);
        // Without a network, only a toast is shown. The list stays empty until a swipe refresh
        // runs doApiCall again.
        if (global.isNetworkAvailable()) {
            doApiCall();
        } else {
            global.showToast(getString(R.string.no_internet));
        }
        search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Each keystroke rebuilds the result list from the full loaded list using a
                    // case-insensitive substring match. An adapter over the results is then shown
                    // in place of the paging adapter, which stays in followingListAdapter, where
                    // later pages go, and is shown again for an empty query.
                    followerFollowingListModelsResults.clear();
                    followerFollowingListModelsResults = new ArrayList<>();
                    for (FollowerFollowingListModel followerFollowingListModel : followerFollowingListModels) {
                        // Example: typing "an" keeps "Anna" and "Dan" but drops "Bob". An entry
                        // whose name was never set by the parser is compared through getName() as
                        // it is.
                        if (followerFollowingListModel.getName().toLowerCase().contains(s.toString().toLowerCase())) {
                            followerFollowingListModelsResults.add(followerFollowingListModel);
                        }
                    }

                    FollowingListLoadMoreAdapter searchAdapter = new FollowingListLoadMoreAdapter(getActivity(), followerFollowingListModelsResults);
                    // When the query is emptied, the paging adapter returns with all its pages and
                    // loading row. A fresh search adapter is still built but not shown.
                    rvFollowerFollowingList.setAdapter(s.length() == 0 ? followingListAdapter : searchAdapter);
                    // The click listener passes its own list to onItemClick, so a tapped position
                    // indexes the filtered results, not the full list.
                    searchAdapter.setOnItemClickListener(FollowingListFragment.this::onItemClick);
                } catch (Exception e) {
                    e.getMessage();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        return view;
    }

    private void iniComponents(View view) {
        // Must be created before doApiCall, which checks the network and shows toasts through it.
        global = new Global(getActivity());
        lvNoRecord = view.findViewById(R.id.lvNoRecord);
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        rvFollowerFollowingList = view.findViewById(R.id.rvFollowerFollowingList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvFollowerFollowingList.setLayoutManager(linearLayoutManager);
        // The paging adapter starts over the current followerFollowingListModels list and is the
        // one that later pages and loading rows are added to.
        followingListAdapter = new FollowingListLoadMoreAdapter(getActivity(), followerFollowingListModels);
        rvFollowerFollowingList.setAdapter(followingListAdapter);
        followingListAdapter.setOnItemClickListener(this);
        search_layout = view.findViewById(R.id.search_layout);
        search_edit = view.findViewById(R.id.search_edit);
        // A pull gesture calls onRefresh on this fragment.
        swipeRefresh.setOnRefreshListener(this);
        // Loads the next page when the list is scrolled to the end
        rvFollowerFollowingList.addOnScrollListener(new PaginationListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // Setting isLoading first stops the scroll listener from starting another page
                // request until a callback clears it.
                isLoading = true;
                // Incremented before the request so that getParams sends the new page. Example:
                // after the first page, the next request sends start "2". A failed request
                // decrements it again in OnFail.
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
    }

    /**
     * Shows the refresh spinner and requests page one. Its callback replaces the adapter's
     * contents, and the full list, with the returned entries.
     */
    private void doApiCall() {
        if (global.isNetworkAvailable()) {
            swipeRefresh.setRefreshing(true);
            userFollowingList(new API_CallBack() {
                @Override
                public void ArrayData(List array_data) {
                    lvNoRecord.setVisibility(View.GONE);
                    search_layout.setVisibility(View.VISIBLE);
                    rvFollowerFollowingList.setVisibility(View.VISIBLE);
                    // Clearing first means a repeated first-page load, such as after a refresh,
                    // replaces the rows instead of appending to them.
                    followingListAdapter.clear();
                    swipeRefresh.setRefreshing(false);
                    // A new list is built here, so the search filters only this first page until
                    // later pages are appended.
                    followerFollowingListModels = new ArrayList<>();
                    followerFollowingListModels.addAll(array_data);
                    // On a first load currentPage is 1, so there is no loading row to remove.
                    if (array_data.size() != 0 && currentPage != 1) {
                        followingListAdapter.removeLoading();
                    }
                    followingListAdapter.addItems(array_data);
                    // A page of exactly pageSize (10) items means more
                    // may follow, so a loading footer is added; any shorter page marks the list as
                    // finished.
                    if (array_data.size() == pageSize) {
                        followingListAdapter.addLoading();
                    } else {
                        isLastPage = true;
                    }
                    isLoading = false;
                }

                @Override
                public void ArrayDataNext(List array_data) {
                    if (array_data.size() != 0 && currentPage != 1) {
                        followingListAdapter.removeLoading();
                    }
                    followingListAdapter.addItems(array_data);
                    if (array_data.size() == pageSize) {
                        followingListAdapter.addLoading();
                    } else {
                        isLastPage = true;
                    }
                    isLoading = false;
                }

                @Override
                public void OnSuccess(String message) {
                    lvNoRecord.setVisibility(View.VISIBLE);
                    rvFollowerFollowingList.setVisibility(View.GONE);
                }

                // Reached when the server's status is not 1. The server's msg is shown, and the
                // search box and list are hidden in favour of the empty view.
                @Override
                public void OnFail(String message) {
                    global.showToast(message);
                    swipeRefresh.setRefreshing(false);
                    lvNoRecord.setVisibility(View.VISIBLE);
                    search_layout.setVisibility(View.GONE);
                    rvFollowerFollowingList.setVisibility(View.GONE);
                }
            });
        } else {
            global.showToast(getString(R.string.no_internet));
        }
    }

    /**
     * Requests the page held in currentPage and appends it below the rows already shown. Unlike
     * doApiCall, it does not switch the refresh spinner on.
     */
    private void doApiCallNext() {
        if (global.isNetworkAvailable()) {
            userFollowingListNext(new API_CallBack() {
                @Override
                public void ArrayData(List array_data) {
                    swipeRefresh.setRefreshing(false);
                    if (array_data.size() != 0 && currentPage != 1) {
                        followingListAdapter.removeLoading();
                    }
                    followingListAdapter.addItems(array_data);
                    if (array_data.size() == pageSize) {
                        followingListAdapter.addLoading();
                    } else {
                        isLastPage = true;
                    }
                    isLoading = false;
                }

                @Override
                public void ArrayDataNext(List array_data) {
                    // An empty page (the end) drops the loading row too.
                    if (currentPage != 1) {
                        followingListAdapter.removeLoading();
                    }
                    // Appended to the full list as well, so the search box can match entries from
                    // this page.
                    followerFollowingListModels.addAll(array_data);
                    followingListAdapter.addItems(array_data);
                    // Example: page 3 returning 4 entries adds them with no footer and marks the
                    // list finished.
                    if (array_data.size() == pageSize) {
                        followingListAdapter.addLoading();
                    } else {
                        isLastPage = true;
                    }
                    isLoading = false;
                }

                @Override
                public void OnSuccess(String message) {
                    lvNoRecord.setVisibility(View.VISIBLE);
                    rvFollowerFollowingList.setVisibility(View.GONE);
                }

                // The page did not come (an error response): its loading row goes, and the next
                // scroll asks for the same page again.
                @Override
                public void OnFail(String message) {
                    followingListAdapter.removeLoading();
                    currentPage--;
                    isLoading = false;
                }
            });
        } else {
            global.showToast(getString(R.string.no_internet));
        }
    }

    /**
     * Empties the full list before the request is queued, so a search run while waiting matches
     * nothing.
     */
    private void userFollowingList(API_CallBack api_callBack) {
        followerFollowingListModels.clear();

        StringRequest request = new StringRequest(Request.Method.POST, "https://www.service-host.example/api/v6/" + RetroFitInstance.FOLLOWING_LIST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only status 1 carries entries, in the "like_data" array. Any other
                            // status sends the server's msg to OnFail.
                            if (jsonObject.getInt("status") == 1) {
                                ArrayList<FollowerFollowingListModel> data_arrayList = new ArrayList<>();
                                JSONArray jsonArray = jsonObject.getJSONArray("like_data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    FollowerFollowingListModel followerFollowingListModel = new FollowerFollowingListModel();
                                    JSONObject userObject = jsonArray.getJSONObject(i);
                                    // Each field is set only when the key is present and not JSON
                                    // null. A missing key leaves that field of the model at its
                                    // default.
                                    if (!userObject.isNull("user_id")) {
                                        followerFollowingListModel.setUser_id(userObject.getString("user_id"));
                                    }
                                    if (!userObject.isNull("profile")) {
                                        followerFollowingListModel.setProfile(userObject.getString("profile"));
                                    }
                                    if (!userObject.isNull("name")) {
                                        followerFollowingListModel.setName(userObject.getString("name"));
                                    }
                                    if (!userObject.isNull("created_date")) {
                                        followerFollowingListModel.setCreated_date(userObject.getString("created_date"));
                                    }
                                    if (!userObject.isNull("total_followers")) {
                                        followerFollowingListModel.setTotal_followers(userObject.getString("total_followers"));
                                    }
                                    if (!userObject.isNull("following")) {
                                        followerFollowingListModel.setFollowing(userObject.getString("following"));
                                    }
                                    if (!userObject.isNull("blue_tick")) {
                                        followerFollowingListModel.setBlue_tick(userObject.getString("blue_tick"));
                                    }
                                    data_arrayList.add(followerFollowingListModel);
                                }
                                // With status 1 and an empty array, no callback runs. The views
                                // keep their current state, and only the spinner is stopped below.
                                if (data_arrayList.size() > 0) {
                                    if (api_callBack != null) {
                                        api_callBack.ArrayData(data_arrayList);
                                    }
                                }
                            } else {
                                if (api_callBack != null) {
                                    api_callBack.OnFail(jsonObject.getString("msg"));
                                }
                            }
                        } catch (JSONException e) {
                            // Malformed JSON, or a missing status or like_data key, is only
                            // logged. Execution falls through so the spinner still stops.
                            e.printStackTrace();
                        }
                        swipeRefresh.setRefreshing(false);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP error here only stops the spinner. No callback is told, so the
                // list and empty view stay as they were.
                swipeRefresh.setRefreshing(false);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // userId comes from the two-argument constructor, or from the arguments when the
                // system recreates the fragment through the no-argument constructor.
                params.put("user_id", userId);
                // The first-page request always sends start "1", whatever currentPage holds.
                params.put("start", "1");
                // The logged-in user's id, read from saved preferences, goes along with the id of
                // the user whose list is shown.
                params.put("user_id_login", global.getPrefString(AppConstant.USER_UNIQUE_ID));
                return params;
            }

            @Override
            public Priority getPriority() {
                return Priority.NORMAL;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // StringRequest sends getParams as a form-encoded body, which this header
                // describes.
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        MSApplication.getInstance(getActivity()).getRequestQueue().add(request);
    }

    /**
     * Parses the same response shape as userFollowingList. Every successful response, empty or
     * not, goes to ArrayDataNext, and an error response goes to OnFail.
     */
    private void userFollowingListNext(API_CallBack api_callBack) {
        StringRequest request = new StringRequest(Request.Method.POST, "https://www.service-host.example/api/v6/" + RetroFitInstance.FOLLOWING_LIST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("status") == 1) {
                                ArrayList<FollowerFollowingListModel> data_arrayList = new ArrayList<>();
                                JSONArray jsonArray = jsonObject.getJSONArray("like_data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    FollowerFollowingListModel followerFollowingListModel = new FollowerFollowingListModel();
                                    JSONObject userObject = jsonArray.getJSONObject(i);
                                    if (!userObject.isNull("user_id")) {
                                        followerFollowingListModel.setUser_id(userObject.getString("user_id"));
                                    }
                                    if (!userObject.isNull("profile")) {
                                        followerFollowingListModel.setProfile(userObject.getString("profile"));
                                    }
                                    if (!userObject.isNull("name")) {
                                        followerFollowingListModel.setName(userObject.getString("name"));
                                    }
                                    if (!userObject.isNull("created_date")) {
                                        followerFollowingListModel.setCreated_date(userObject.getString("created_date"));
                                    }
                                    if (!userObject.isNull("total_followers")) {
                                        followerFollowingListModel.setTotal_followers(userObject.getString("total_followers"));
                                    }
                                    if (!userObject.isNull("following")) {
                                        followerFollowingListModel.setFollowing(userObject.getString("following"));
                                    }
                                    if (!userObject.isNull("blue_tick")) {
                                        followerFollowingListModel.setBlue_tick(userObject.getString("blue_tick"));
                                    }
                                    data_arrayList.add(followerFollowingListModel);
                                }
                                // The page request updates visibility itself before handing the
                                // data on.
                                if (data_arrayList.size() > 0) {
                                    // A non-empty page brings the list and search box back into
                                    // view in case an earlier response hid them.
                                    lvNoRecord.setVisibility(View.GONE);
                                    search_layout.setVisibility(View.VISIBLE);
                                    rvFollowerFollowingList.setVisibility(View.VISIBLE);
                                }
                                // An empty page, like a status other than 1, ends the list.
                                if (api_callBack != null) {
                                    api_callBack.ArrayDataNext(data_arrayList);
                                }
                            } else if (api_callBack != null) {
                                // A status other than 1 is handed on as an empty page rather than
                                // a failure. It removes the loading row and sets isLastPage.
                                api_callBack.ArrayDataNext(new ArrayList<FollowerFollowingListModel>());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        swipeRefresh.setRefreshing(false);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                swipeRefresh.setRefreshing(false);
                if (api_callBack != null) {
                    // Unlike the first-page request, an error here reaches the callback. OnFail
                    // there rolls back currentPage and clears isLoading so the page can be
                    // retried.
                    api_callBack.OnFail(error.getMessage());
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", userId);
                // Sends the page number advanced by loadMoreItems. Example: the third page sends
                // start "3".
                params.put("start", "" + currentPage);
                params.put("user_id_login", global.getPrefString(AppConstant.USER_UNIQUE_ID));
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
        MSApplication.getInstance(getActivity()).getRequestQueue().add(request);
    }

    @Override
    public void onItemClick(int pos, View view, int from, List<FollowerFollowingListModel> searchLists) {
        // Only clicks the adapter reports with from equal to 1 open a profile; any other value is
        // ignored.
        if (from == 1) {
            Intent intent = new Intent(getActivity(), OtherUserProfileActivity.class);
            // The user id and name come from the list passed in, which is the filtered results
            // when a search adapter is shown.
            intent.putExtra("user_id", searchLists.get(pos).getUser_id());
            intent.putExtra("selecteduserName", searchLists.get(pos).getName());
            intent.putExtra("message", "");
            startActivity(intent);
            // Runs after startActivity so that the slide-up animation applies to the profile
            // screen opening.
            getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);
        }
    }

    /**
     * Called on a pull-to-refresh. It resets paging to page one before reloading, so the next
     * scroll load asks for page 2 again.
     */
    @Override
    public void onRefresh() {
        followerFollowingListModels = new ArrayList<>();
        itemCount = 0;
        currentPage = 1;
        isLastPage = false;
        // Removes every shown row, including any loading footer, before doApiCall fills the list
        // with page one.
        followingListAdapter.clear();
        doApiCall();
    }
}
