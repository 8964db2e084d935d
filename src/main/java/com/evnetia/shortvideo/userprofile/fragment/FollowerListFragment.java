/*
 * Shows a paged list of users fetched for one user id, loaded with form-encoded Volley POST
 * requests, filtered by a search box and reloaded by swipe-to-refresh. onCreateView reads the
 * arguments, builds the views in iniComponents and asks for the first page through doApiCall,
 * whose ArrayData callback fills the adapter. Scrolling then drives loadMoreItems, which raises
 * currentPage and runs doApiCallNext for each later page. currentPage, isLoading and isLastPage
 * are the paging state shared by the scroll listener, the request callbacks and onRefresh.
 * followerFollowingListModels holds the loaded items the search filters by name, and tapping a row
 * opens that user's profile.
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
import androidx.fragment.app.Fragment;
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
import com.evnetia.shortvideo.retrofit.RetroFitInstance;
import com.evnetia.shortvideo.userprofile.adapter.FollowerListLoadMoreAdapter;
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

public class FollowerListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, FollowerListLoadMoreAdapter.OnItemClickListener {

    private View view;
    private Context context;
    private LinearLayout lvNoRecord;
    private SwipeRefreshLayout swipeRefresh;
    private Global global;
    private RecyclerView rvFollowerFollowingList;
    private FollowerListLoadMoreAdapter followerListAdapter;
    /**
     * Items loaded so far and the list the search box filters; the first page's ArrayData replaces
     * it with that page, and each later page's ArrayDataNext appends to it.
     */
    private ArrayList<FollowerFollowingListModel> followerFollowingListModels = new ArrayList<>();
    /**
     * Matches of the latest search text, rebuilt on every keystroke and handed to a new adapter.
     */
    private ArrayList<FollowerFollowingListModel> followerFollowingListModelsResults = new ArrayList<>();
    /**
     * Page number sent as "start" by userFollowerListNext; the first-page request always sends 1,
     * so page 2 is the first one asked for on scroll.
     */
    private int currentPage = 1;
    /**
     * Set once a page comes back with fewer than pageSize items; only onRefresh clears it.
     */
    private boolean isLastPage = false;
    /**
     * Page length the paging logic expects: a page of exactly this size adds a loading row and
     * lets scrolling ask for more, and anything shorter marks the end.
     */
    private int pageSize = 10;
    /**
     * Raised by loadMoreItems and lowered by the page callbacks, so the scroll listener can see
     * that a request is in flight.
     */
    private boolean isLoading = false;
    int itemCount = 0;
    private String type ,userId;
    private CardView search_layout;
    private EditText search_edit;

    public FollowerListFragment() {
    }

    /**
     * userId is sent as "user_id", so it selects whose followers are listed. Both are kept in the
     * arguments too, which the fragment manager hands to the fragment it recreates with the
     * no-argument constructor.
     */
    public FollowerListFragment(String type, String userId) {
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
        // Reads back what the two-argument constructor stored; on a fragment rebuilt through the
        // empty constructor these are the only source of type and userId.
        if (getArguments() != null) {
            type = getArguments().getString("type");
            userId = getArguments().getString("key");
        }

        // Must run before doApiCall and before the search listener below, since both use global,
        // swipeRefresh, the adapter and search_edit, which are only set there.
        iniComponents(view);
        if (global.isNetworkAvailable()) {
            doApiCall();
        } else {
            global.showToast(getString(R.string.no_internet));
        }


        // Filters only items already loaded, so pages not fetched yet are not searched.
        search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    followerFollowingListModelsResults.clear();
                    followerFollowingListModelsResults = new ArrayList<>();
                    for (FollowerFollowingListModel followerFollowingListModel : followerFollowingListModels) {
                        // Case-insensitive substring match on the name, so typing "an" keeps both
                        // "Ana" and "Joan".
                        if (followerFollowingListModel.getName().toLowerCase().contains(s.toString().toLowerCase())) {
                            followerFollowingListModelsResults.add(followerFollowingListModel);
                        }
                    }
                    // A fresh adapter over the results is shown in place of the paging adapter,
                    // so the click listener has to be set again. The paging adapter stays in
                    // followerListAdapter, where later pages go, and is shown again for empty text.
                    FollowerListLoadMoreAdapter searchAdapter = new FollowerListLoadMoreAdapter(getActivity(), followerFollowingListModelsResults);
                    rvFollowerFollowingList.setAdapter(s.length() == 0 ? followerListAdapter : searchAdapter);
                    searchAdapter.setOnItemClickListener(FollowerListFragment.this::onItemClick);
                } catch (Exception e) {
                    // Any exception while filtering is swallowed, which leaves the adapter on
                    // screen as it was.
                    e.getMessage();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return view;
    }

    /**
     * Finds the views and wires the paging adapter, swipe refresh and scroll listener; the request
     * callbacks all write to the fields set here.
     */
    private void iniComponents(View view) {
        global = new Global(getActivity());
        lvNoRecord = view.findViewById(R.id.lvNoRecord);
        swipeRefresh = view.findViewById(R.id.swipeRefresh);

        rvFollowerFollowingList = view.findViewById(R.id.rvFollowerFollowingList);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rvFollowerFollowingList.setLayoutManager(llm);
        followerListAdapter = new FollowerListLoadMoreAdapter(getActivity(), followerFollowingListModels);
        rvFollowerFollowingList.setAdapter(followerListAdapter);
        followerListAdapter.setOnItemClickListener(this);

        search_layout = view.findViewById(R.id.search_layout);
        search_edit = view.findViewById(R.id.search_edit);

        swipeRefresh.setOnRefreshListener(this);
        // The listener reads isLoading and isLastPage through the two overrides below and calls
        // loadMoreItems to fetch the next page.
        rvFollowerFollowingList.addOnScrollListener(new PaginationListener(llm) {
            @Override
            protected void loadMoreItems() {
                // isLoading goes up before the request and is lowered only by the page callbacks,
                // so no second page is asked for while one is pending.
                isLoading = true;
                // Raised before the request because getParams reads currentPage as "start": after
                // the first page (start 1), the first scroll-triggered load sends start 2.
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
    }

    /**
     * Requests the first page; ArrayData then resets the views and adapter to that page and sets
     * up paging from its size.
     */
    private void doApiCall() {
        if (global.isNetworkAvailable()) {
            // Stopped again by ArrayData, OnFail, or the listeners in userFollowerList.
            swipeRefresh.setRefreshing(true);
            userFollowerList(new API_CallBack() {
                @Override
                public void OnSuccess(String msg) {
                    lvNoRecord.setVisibility(View.VISIBLE);
                    rvFollowerFollowingList.setVisibility(View.GONE);
                }

                @Override
                public void OnFail(String msg) {
                    swipeRefresh.setRefreshing(false);
                    global.showToast(msg);
                    // With no first page there is nothing to filter, so the search box is hidden
                    // along with the list.
                    search_layout.setVisibility(View.GONE);
                    lvNoRecord.setVisibility(View.VISIBLE);
                    rvFollowerFollowingList.setVisibility(View.GONE);
                }

                @Override
                public void ArrayData(List arrayList) {
                    lvNoRecord.setVisibility(View.GONE);
                    search_layout.setVisibility(View.VISIBLE);
                    rvFollowerFollowingList.setVisibility(View.VISIBLE);
                    // Emptied before the page is added, so a refresh does not append to the rows
                    // already shown.
                    followerListAdapter.clear();

                    swipeRefresh.setRefreshing(false);
                    // userFollowerList already cleared the old list; the new one holds just this
                    // page, and later pages are appended to it.
                    followerFollowingListModels = new ArrayList<>();
                    followerFollowingListModels.addAll(arrayList);
                    // currentPage is 1 on the first load and after onRefresh, so in those cases no
                    // loading row is removed here.
                    if (arrayList.size() != 0 && currentPage != 1) {
                        followerListAdapter.removeLoading();
                    }
                    followerListAdapter.addItems(arrayList);
                    // With pageSize 10: a 10-item page adds a loading row and leaves isLastPage
                    // false, while a 7-item page adds none and sets isLastPage, so scrolling stops
                    // asking.
                    if (arrayList.size() == pageSize) {
                        followerListAdapter.addLoading();
                    } else {
                        isLastPage = true;
                    }
                    isLoading = false;
                }

                @Override
                public void ArrayDataNext(List arrayList) {
                    // Appends a page without touching the views or the search list; the size test
                    // below works as in ArrayData.
                    if (arrayList.size() != 0 && currentPage != 1) {
                        followerListAdapter.removeLoading();
                    }
                    followerListAdapter.addItems(arrayList);
                    if (arrayList.size() == pageSize) {
                        followerListAdapter.addLoading();
                    } else {
                        isLastPage = true;
                    }
                    isLoading = false;
                }
            });

        } else {
            global.showToast(getString(R.string.no_internet));
        }
    }

    /**
     * Requests page currentPage; loadMoreItems raises currentPage and isLoading first, and OnFail
     * undoes both.
     */
    private void doApiCallNext() {
        if (global.isNetworkAvailable()) {
            userFollowerListNext(new API_CallBack() {
                @Override
                public void OnSuccess(String msg) {
                    lvNoRecord.setVisibility(View.VISIBLE);
                    rvFollowerFollowingList.setVisibility(View.GONE);
                }

                @Override
                public void OnFail(String msg) {
                    // The page did not come: its loading row goes, and the next scroll asks for
                    // the same page again.
                    followerListAdapter.removeLoading();
                    currentPage--;
                    isLoading = false;
                }

                @Override
                public void ArrayData(List arrayList) {

                    swipeRefresh.setRefreshing(false);
                    if (arrayList.size() != 0 && currentPage != 1) {
                        followerListAdapter.removeLoading();
                    }
                    followerListAdapter.addItems(arrayList);
                    if (arrayList.size() == pageSize) {
                        followerListAdapter.addLoading();
                    } else {
                        isLastPage = true;
                    }
                    isLoading = false;
                }

                @Override
                public void ArrayDataNext(List arrayList) {
                    // Drops the loading row added after the previous full page before the new
                    // items go in below it; an empty page (the end) drops it too.
                    if (currentPage != 1) {
                        followerListAdapter.removeLoading();
                    }
                    // Appending here keeps the search covering every page loaded so far.
                    followerFollowingListModels.addAll(arrayList);
                    followerListAdapter.addItems(arrayList);
                    // A short page ends paging, and so does the empty one that
                    // userFollowerListNext passes for a status other than 1.
                    if (arrayList.size() == pageSize) {
                        followerListAdapter.addLoading();
                    } else {
                        isLastPage = true;
                    }
                    isLoading = false;
                }
            });
        } else {
            global.showToast(getString(R.string.no_internet));
        }
    }

    /**
     * Sends the start 1 request, and reports through ArrayData only when status is 1 and at least
     * one item came back, or through OnFail with the response's "msg" when status is not 1.
     */
    private void userFollowerList(API_CallBack api_callBack) {
        // Empties the list the search box filters, so text typed while the first page is in flight
        // matches nothing.
        followerFollowingListModels.clear();
        StringRequest request = new StringRequest(Request.Method.POST, "https://api.example/api/v6/" + RetroFitInstance.FOLLOWER_LIST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A status of 1 marks a usable response; any other status has its
                            // "msg" shown by OnFail.
                            if (jsonObject.getInt("status") == 1) {
                                ArrayList<FollowerFollowingListModel> arrayList = new ArrayList<>();

                                JSONArray jsonArray = jsonObject.getJSONArray("like_data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    FollowerFollowingListModel followerFollowingListModel = new FollowerFollowingListModel();
                                    JSONObject userObject = jsonArray.getJSONObject(i);
                                    // Each field is copied only when the key is present and not
                                    // JSON null, so absent fields keep the model's default.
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
                                    arrayList.add(followerFollowingListModel);
                                }
                                // An empty array with status 1 calls nothing: the spinner stops
                                // below and the views stay as they were.
                                if (arrayList.size() > 0) {
                                    if (api_callBack != null) {
                                        api_callBack.ArrayData(arrayList);
                                    }
                                }
                            } else {
                                if (api_callBack != null) {
                                    api_callBack.OnFail(jsonObject.getString("msg"));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Outside the try, so the spinner also stops when the response cannot be
                        // parsed.
                        swipeRefresh.setRefreshing(false);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error only stops the spinner; no toast is shown and no
                // callback runs.
                swipeRefresh.setRefreshing(false);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // user_id picks whose list is fetched, user_id_login is the value stored under
                // AppConstant.USER_UNIQUE_ID, and start 1 is the first page.
                params.put("user_id", userId);
                params.put("start", "1");
                params.put("user_id_login", global.getPrefString(AppConstant.USER_UNIQUE_ID));
                return params;
            }

            @Override
            public Priority getPriority() {
                return Priority.NORMAL;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // StringRequest sends getParams as a form-encoded body, and this header declares
                // that type.
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        // Volley delivers both listeners on the main thread, so they can change the views
        // directly.
        MSApplication.getInstance(getActivity()).getRequestQueue().add(request);

    }

    private void userFollowerListNext(API_CallBack api_callBack) {
        // Same request as userFollowerList, but with no spinner: an empty page or a status other
        // than 1 ends the list, and an error response calls OnFail.
        StringRequest request = new StringRequest(Request.Method.POST, "https://api.example/api/v6/" + RetroFitInstance.FOLLOWER_LIST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("status") == 1) {
                                ArrayList<FollowerFollowingListModel> arrayList = new ArrayList<>();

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
                                    arrayList.add(followerFollowingListModel);
                                }
                                // Unlike the first-page request, an empty array is still passed
                                // on, so ArrayDataNext removes the loading row and ends paging.
                                if (api_callBack != null) {
                                    api_callBack.ArrayDataNext(arrayList);
                                }
                            } else if (api_callBack != null) {
                                api_callBack.ArrayDataNext(new ArrayList<FollowerFollowingListModel>());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (api_callBack != null) {
                    // Reaches OnFail in doApiCallNext, which removes the loading row and steps
                    // currentPage back.
                    api_callBack.OnFail(error.getMessage());
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", userId);
                // Read when Volley builds the body, so it carries the value loadMoreItems just
                // raised; the second scroll-triggered load sends start 3.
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
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        MSApplication.getInstance(getActivity()).getRequestQueue().add(request);

    }


    @Override
    public void onItemClick(int position, View view, int type, List<FollowerFollowingListModel> followerFollowingListModelList) {
        // Only type 1 opens a profile; clicks of other types do nothing here.
        if (type == 1) {
            Intent intent = new Intent(getActivity(), OtherUserProfileActivity.class);
            // The list comes from the adapter that was clicked, which is the search results while
            // filtering, so position indexes the rows actually shown.
            intent.putExtra("user_id", followerFollowingListModelList.get(position).getUser_id());
            intent.putExtra("selecteduserName", followerFollowingListModelList.get(position).getName());
            intent.putExtra("message", "");
            startActivity(intent);
            // Plays the enter and exit animations for the profile screen being opened.
            getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);
        }

    }

    @Override
    public void onRefresh() {
        followerFollowingListModels = new ArrayList<>();
        itemCount = 0;
        currentPage = 1;
        isLastPage = false;
        // Removes every row, the loading row included, before the first page is requested again.
        followerListAdapter.clear();
        doApiCall();
    }
}
