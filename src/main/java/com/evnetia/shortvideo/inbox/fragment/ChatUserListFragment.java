/*
 * Shows a paged list of chat conversations for the user whose id is stored under USER_UNIQUE_ID,
 * with a text filter, pull-to-refresh and a skeleton placeholder while loading. onCreateView calls
 * iniComponents, which builds the adapter, the pagination listener and the skeleton, and then
 * starts doApiCall. doApiCall uses chatUserList to post the first page and hands the parsed rows
 * to an API_CallBack that fills the adapter. Scrolling to the end runs loadMoreItems, which bumps
 * currentPage and appends the next page through doApiCallNext and chatUserListNext. currentPage,
 * isLoading and isLastPage are shared by the pagination listener, the callbacks and onRefresh,
 * which resets them before reloading from page one.
 */
package com.evnetia.shortvideo.inbox.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.evnetia.shortvideo.apputils.AppConstant;
import com.evnetia.shortvideo.apputils.Global;
import com.evnetia.shortvideo.inbox.ChatMessageActivity;
import com.evnetia.shortvideo.inbox.adapter.ChatUserLoadMoreAdapter;
import com.evnetia.shortvideo.inbox.model.ChatUserListModel;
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
 * Registered as its own swipe listener in iniComponents, so pulling the list down calls onRefresh.
 */
public class ChatUserListFragment extends RootFragment implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView rvChatUserlist;
    private ChatUserLoadMoreAdapter chatUserListAdapter;
    /**
     * List passed to the main adapter's constructor. The search filter and the main row click both
     * read it, and chatUserList clears it before each first-page request.
     */
    private ArrayList<ChatUserListModel> chatUserListModelArrayList = new ArrayList<ChatUserListModel>();
    /**
     * Holds the filter result for the current search text and is replaced on each keystroke. The
     * filtered click listener reads whichever list this field holds at the time of the click.
     */
    private ArrayList<ChatUserListModel> chatUserListModelArrayListResults = new ArrayList<ChatUserListModel>();
    private Global global;
    Context context;
    View view;

    private LinearLayout lvNoRecord;
    private SwipeRefreshLayout swipeRefresh;

    SkeletonScreen skeletonScreen;
    /**
     * Rows loaded so far: ArrayData replaces it with the first page, later pages extend it, and
     * onRefresh resets it.
     */
    List<ChatUserListModel> data_list = new ArrayList<ChatUserListModel>();

    /**
     * Page number that chatUserListNext sends as "start". Pages count from 1, and chatUserList
     * sends a fixed "1" itself.
     */
    private int currentPage = 1;
    /**
     * isLastPage stops further page requests once a short, empty or refused page arrives.
     * isLoading blocks a new request while one is in flight. The PaginationListener reads both
     * through its overrides.
     */
    private boolean isLastPage = false,
            isLoading = false;
    /**
     * A page holding exactly this many rows means more may follow, and fewer means the end.
     * Example: 10 rows add a loading footer, while 7 rows set isLastPage.
     */
    private int pageSize = 10;
    int itemCount = 0;

    EditText search_edit;
    CardView search_layout;

    public ChatUserListFragment() {
        // Required empty public constructor
    }

    String type, key;

    /**
     * InboxFragment passes "Chat". A fragment recreated by the system is built with the empty
     * constructor, so type is not kept then.
     */
    public ChatUserListFragment(String type) {
        this.type = type;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_chat, container, false);
        // iniComponents must run before doApiCall, because it creates global, swipeRefresh, the
        // adapter and the skeleton that the request and its callbacks use.
        context = getContext();
        iniComponents(view);

        if (global.isNetworkAvailable()) {
            doApiCall();
        } else {
            global.showToast(getString(R.string.no_internet));
        }

        search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any exception while filtering is swallowed, and the adapter shown before this
                // keystroke stays in place, since setAdapter is not reached.
                try {
                    chatUserListModelArrayListResults.clear();
                    chatUserListModelArrayListResults = new ArrayList<>();
                    // Keep only the users whose name contains the typed text
                    for (final ChatUserListModel dataResult : chatUserListModelArrayList) {
                        // Matching is case-insensitive and by substring: typing "AN" keeps a row
                        // named "Banana". Empty text matches every row.
                        if (dataResult.getName().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                            chatUserListModelArrayListResults.add(dataResult);
                        }
                    }

                    // The filtered adapter is shown in place of the first one, which keeps every
                    // user: later page loads, clear() and the skeleton still act on the first one,
                    // so it is shown again for empty text.
                    ChatUserLoadMoreAdapter chatUserListAdapterResults = new ChatUserLoadMoreAdapter(getActivity(),
                            chatUserListModelArrayListResults);

                    chatUserListAdapterResults.setHasStableIds(true);
                    rvChatUserlist.setAdapter(charSequence.length() == 0 ? chatUserListAdapter : chatUserListAdapterResults);
                    chatUserListAdapterResults.setOnItemClickListener(new ChatUserLoadMoreAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position, View view, int type) {
                            // The position indexes the filtered list. Unlike the main list's
                            // listener, this one ignores type and leaves the unread count as it
                            // is.
                            ChatUserListModel chatUserListModel = chatUserListModelArrayListResults.get(position);
                            Intent chatMessageActivity = new Intent(getActivity(), ChatMessageActivity.class);
                            chatMessageActivity.putExtra("user_id", chatUserListModel.getUser_id());
                            chatMessageActivity.putExtra("selecteduserName", chatUserListModel.getName());
                            chatMessageActivity.putExtra("message", chatUserListModel.getMessage());
                            startActivity(chatMessageActivity);
                            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                    });
                } catch (Exception exception) {
                    exception.getMessage();
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        chatUserListAdapter.setOnItemClickListener(new ChatUserLoadMoreAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, int type) {

                // Only type 1 opens the chat; other values from the adapter do nothing here.
                if (type == 1) {
                    ChatUserListModel chatUser = chatUserListModelArrayList.get(position);
                    // The unread count is set to "0" locally and the row is redrawn before the
                    // chat opens. No request is sent for it here.
                    chatUser.setUnread_msg("0");
                    chatUserListModelArrayList.set(position, chatUser);
                    chatUserListAdapter.notifyItemChanged(position);

                    ChatUserListModel chatUserListModel = chatUserListModelArrayList.get(position);
                    // ChatMessageActivity gets the user id, the name and the last message as
                    // extras, and the transition override slides it in from the right.
                    Intent chatMessageActivity = new Intent(getActivity(), ChatMessageActivity.class);
                    chatMessageActivity.putExtra("user_id", chatUserListModel.getUser_id());
                    chatMessageActivity.putExtra("selecteduserName", chatUserListModel.getName());
                    chatMessageActivity.putExtra("message", chatUserListModel.getMessage());
                    startActivity(chatMessageActivity);
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                }
            }
        });


        return view;
    }

    /**
     * Runs on each view creation, so every new view gets a fresh Global, adapter and pagination
     * listener, all bound to the same field lists.
     */
    private void iniComponents(View view) {
        global = new Global(getActivity());
        search_layout = view.findViewById(R.id.search_layout);
        lvNoRecord = view.findViewById(R.id.lvNoRecord);
        swipeRefresh = view.findViewById(R.id.swipeRefresh);

        search_edit = view.findViewById(R.id.search_edit);


        rvChatUserlist = view.findViewById(R.id.rvChatUserlist);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),
                RecyclerView.VERTICAL, false);

        rvChatUserlist.setLayoutManager(linearLayoutManager);
        // The adapter wraps chatUserListModelArrayList. showSkeletonLoadingView, called at the end
        // of this method, temporarily stands in for it on the RecyclerView.
        chatUserListAdapter = new ChatUserLoadMoreAdapter(getActivity(), chatUserListModelArrayList);
        rvChatUserlist.setAdapter(chatUserListAdapter);


        swipeRefresh.setOnRefreshListener(this);

        rvChatUserlist.addOnScrollListener(new PaginationListener(linearLayoutManager) {

            @Override
            protected void loadMoreItems() {
                // isLoading is set before the request, so isLoading() blocks a second page request
                // until a callback or the request's failure resets it. Example: currentPage 1 becomes 2, and "2" is sent as
                // start.
                isLoading = true;
                currentPage = currentPage + 1; // Increment page index to load the next one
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

        // Skeleton View
        showSkeletonLoadingView();

    }

    /*
     * Show Skeleton View while loading
     * */
    private void showSkeletonLoadingView() {
        // The skeleton library swaps in 10 placeholder rows of skeleton_chat_list with a 1200 ms
        // shimmer. It keeps chatUserListAdapter and restores it when ArrayData calls
        // skeletonScreen.hide(). onRefresh calls this method again, which binds a new screen.
        skeletonScreen = Skeleton.bind(rvChatUserlist)
                .adapter(chatUserListAdapter)
                .shimmer(true)
                .angle(20)
                .frozen(false)
                .duration(1200)
                .count(10)
                .load(R.layout.skeleton_chat_list)
                .show();
    }

    /**
     * Requests the first page and replaces the list with it. The spinner starts here and is
     * stopped by the callbacks or by chatUserList itself.
     */
    private void doApiCall() {
        if (global.isNetworkAvailable()) {
            swipeRefresh.setRefreshing(true);
            chatUserList(new API_CallBack() {
                @Override
                public void ArrayData(List data_list) {
                    lvNoRecord.setVisibility(View.GONE);
                    search_layout.setVisibility(View.VISIBLE);
                    rvChatUserlist.setVisibility(View.VISIBLE);

                    // Hiding the skeleton puts the real adapter back before rows are added.
                    // clear() drops rows from earlier loads, so a refresh does not double the
                    // list.
                    skeletonScreen.hide();
                    chatUserListAdapter.clear();
                    swipeRefresh.setRefreshing(false);
                    ChatUserListFragment.this.data_list = new ArrayList<>();
                    ChatUserListFragment.this.data_list = data_list;
                    if (data_list.size() != 0) {
                        // After onRefresh currentPage is 1, so no footer is removed. chatUserList
                        // never passes an empty list here, because it reports an empty page
                        // through OnFail.
                        if (currentPage != 1) chatUserListAdapter.removeLoading();
                    }
                    chatUserListAdapter.addItems(data_list);
                    // check whether it is the last page or not
                    if (data_list.size() == pageSize) chatUserListAdapter.addLoading();
                    else isLastPage = true;
                    // Clearing isLoading here lets the next scroll to the end request page 2.
                    isLoading = false;
                }

                @Override
                public void ArrayDataNext(List data_list) {

                    if (data_list.size() != 0) {
                        // A later page first removes the footer added after the previous full
                        // page. It then adds its rows, and a new footer only if this page was full
                        // too.
                        if (currentPage != 1) chatUserListAdapter.removeLoading();
                    }

                    ChatUserListFragment.this.data_list.addAll(data_list);
                    chatUserListAdapter.addItems(data_list);

                    // check whether it is the last page or not
                    if (data_list.size() == pageSize) chatUserListAdapter.addLoading();
                    else isLastPage = true;
                    isLoading = false;
                }

                @Override
                public void OnSuccess(String msg) {
                    lvNoRecord.setVisibility(View.VISIBLE);
                    rvChatUserlist.setVisibility(View.GONE);
                }

                // chatUserList calls this when chat_data is empty or the status is not 1, passing
                // the server's "msg", or when the request fails. The empty state replaces the list
                // and the search box is hidden.
                @Override
                public void OnFail(String msg) {
                    swipeRefresh.setRefreshing(false);
                    lvNoRecord.setVisibility(View.VISIBLE);
                    search_layout.setVisibility(View.GONE);
                    rvChatUserlist.setVisibility(View.GONE);
                    global.showToast(msg);
                }
            });

        } else {
            global.showToast(getString(R.string.no_internet));
        }
    }

    /**
     * Loads the page given by currentPage and appends it. chatUserListNext reports results through
     * ArrayDataNext or OnFail only; a failed request undoes the page step itself.
     */
    private void doApiCallNext() {
        if (global.isNetworkAvailable()) {
            chatUserListNext(new API_CallBack() {
                @Override
                public void ArrayData(List data_list) {

                    ChatUserListFragment.this.data_list.addAll(data_list);
                    swipeRefresh.setRefreshing(false);
                    if (data_list.size() != 0) {
                        if (currentPage != 1) chatUserListAdapter.removeLoading();
                    }
                    chatUserListAdapter.addItems(data_list);
                    // check whether it is the last page or not
                    if (data_list.size() == pageSize) chatUserListAdapter.addLoading();
                    else isLastPage = true;
                    isLoading = false;
                }

                @Override
                public void ArrayDataNext(List data_list) {
                    if (data_list.size() != 0) {
                        // currentPage is above 1 here unless onRefresh has reset it in the
                        // meantime, so the footer left by the previous full page is removed before
                        // appending.
                        if (currentPage != 1) chatUserListAdapter.removeLoading();
                    }
                    ChatUserListFragment.this.data_list.addAll(data_list);
                    // Rows go after the existing ones. Example: a page 2 of 10 rows adds a footer
                    // for page 3, while a page 2 of 6 rows sets isLastPage.
                    chatUserListAdapter.addItems(data_list);
                    // check whether it is the last page or not
                    if (data_list.size() == pageSize) chatUserListAdapter.addLoading();
                    else isLastPage = true;
                    isLoading = false;
                }

                @Override
                public void OnSuccess(String msg) {

                }

                @Override
                public void OnFail(String msg) {
                    // An empty or refused next page ends the list; the conversations already shown stay.
                    chatUserListAdapter.removeLoading();
                    isLastPage = true;
                    isLoading = false;
                }
            });

        } else {
            global.showToast(getString(R.string.no_internet));
        }
    }


    // Loads the first page of chat users
    private void chatUserList(final API_CallBack api_callBack) {
        chatUserListModelArrayList.clear();

        // POSTs a form to the chat user list endpoint through the app's shared Volley queue.
        // Volley delivers the response on the main thread, so the listener may touch views
        // directly.
        MSApplication.getInstance(getActivity()).getRequestQueue().add(new StringRequest(Request.Method.POST,
                "https://www.app-backend.example/api/v6/" + RetroFitInstance.USER_CHAT_USER_LIST,
                new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The raw response is written to the error log under the tag response_cca.
                    Log.e("response_cca", response + "_");

                    JSONObject jsonObject = null;
                    jsonObject = new JSONObject(response);
                    int status = jsonObject.getInt("status");
                    // Only status 1 carries chat_data; any other status passes the server's msg to
                    // OnFail.
                    if (status == 1) {
                        // This local list shadows the field of the same name and holds only this
                        // response's rows.
                        ArrayList<ChatUserListModel> chatUserListModelArrayList = new ArrayList<>();
                        JSONArray jsonArray = jsonObject.getJSONArray("chat_data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            ChatUserListModel chatUserListModel = new ChatUserListModel();
                            JSONObject chatObject = jsonArray.getJSONObject(i);
                            // Each key is copied only when it is present and not JSON null, so a
                            // missing key leaves the model's default for that field.
                            if (!chatObject.isNull("user_id")) {
                                chatUserListModel.setUser_id(chatObject.getString("user_id"));
                            }
                            if (!chatObject.isNull("chat_id")) {
                                chatUserListModel.setChat_id(chatObject.getString("chat_id"));
                            }
                            if (!chatObject.isNull("message")) {
                                chatUserListModel.setMessage(chatObject.getString("message"));
                            }
                            if (!chatObject.isNull("unread_msg")) {
                                chatUserListModel.setUnread_msg(chatObject.getString("unread_msg"));
                            }
                            if (!chatObject.isNull("name")) {
                                chatUserListModel.setName(chatObject.getString("name"));
                            }
                            if (!chatObject.isNull("profile")) {
                                chatUserListModel.setProfile(chatObject.getString("profile"));
                            }
                            if (!chatObject.isNull("created_date")) {
                                chatUserListModel.setCreated_date(chatObject.getString("created_date"));
                            }
                            if (!chatObject.isNull("blue_tick")) {
                                chatUserListModel.setBlue_tick(chatObject.getString("blue_tick"));
                            }
                            chatUserListModelArrayList.add(chatUserListModel);
                        }
                        // An empty chat_data array is reported through OnFail with msg rather than
                        // as an empty page.
                        if (chatUserListModelArrayList.size() > 0) {
                            if (api_callBack != null)
                                api_callBack.ArrayData(chatUserListModelArrayList);
                        } else {
                            if (api_callBack != null) api_callBack.OnFail(jsonObject.getString("msg"));
                        }
                    } else {
                        if (api_callBack != null) api_callBack.OnFail(jsonObject.getString("msg"));
                    }


                } catch (JSONException e) {
                    // A malformed body or a missing key reaches no callback: only the stack trace
                    // is printed, and the line after the catch still stops the spinner.
                    e.printStackTrace();
                }
                swipeRefresh.setRefreshing(false);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP errors stop the spinner and report a generic message through
                // OnFail.
                swipeRefresh.setRefreshing(false);
                if (api_callBack != null) api_callBack.OnFail(context.getString(R.string.something_went_wrong));
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // user_id is the id saved under USER_UNIQUE_ID, and start is fixed at "1".
                Map<String, String> params = new HashMap<>();
                params.put("user_id", global.getPrefString(AppConstant.USER_UNIQUE_ID));
                params.put("start", "1");
                return params;
            }

            @Override
            public Request.Priority getPriority() {
                return Request.Priority.NORMAL;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                // The form content type matches how Volley encodes the getParams map into the POST
                // body.
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        });
    }

    // Loads the page of chat users given by currentPage
    private void chatUserListNext(final API_CallBack api_callBack) {
        // Sends the same request and parsing as chatUserList. It differs in the start value, in
        // reporting rows through ArrayDataNext and in its error path. It neither clears the main
        // list nor touches the spinner on success.
        MSApplication.getInstance(getActivity()).getRequestQueue().add(new StringRequest(Request.Method.POST,
                "https://www.app-backend.example/api/v6/" + RetroFitInstance.USER_CHAT_USER_LIST,
                new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.e("response_cca", response + "_");

                    JSONObject jsonObject = null;
                    jsonObject = new JSONObject(response);
                    int status = jsonObject.getInt("status");
                    if (status == 1) {
                        ArrayList<ChatUserListModel> chatUserListModelArrayList = new ArrayList<>();
                        JSONArray jsonArray = jsonObject.getJSONArray("chat_data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            ChatUserListModel chatUserListModel = new ChatUserListModel();
                            JSONObject chatObject = jsonArray.getJSONObject(i);
                            if (!chatObject.isNull("user_id")) {
                                chatUserListModel.setUser_id(chatObject.getString("user_id"));
                            }
                            if (!chatObject.isNull("chat_id")) {
                                chatUserListModel.setChat_id(chatObject.getString("chat_id"));
                            }
                            if (!chatObject.isNull("message")) {
                                chatUserListModel.setMessage(chatObject.getString("message"));
                            }
                            if (!chatObject.isNull("unread_msg")) {
                                chatUserListModel.setUnread_msg(chatObject.getString("unread_msg"));
                            }
                            if (!chatObject.isNull("name")) {
                                chatUserListModel.setName(chatObject.getString("name"));
                            }
                            if (!chatObject.isNull("profile")) {
                                chatUserListModel.setProfile(chatObject.getString("profile"));
                            }
                            if (!chatObject.isNull("created_date")) {
                                chatUserListModel.setCreated_date(chatObject.getString("created_date"));
                            }
                            if (!chatObject.isNull("blue_tick")) {
                                chatUserListModel.setBlue_tick(chatObject.getString("blue_tick"));
                            }
                            chatUserListModelArrayList.add(chatUserListModel);
                        }

                        // An empty page goes to OnFail, which doApiCallNext treats as the end of
                        // the list.
                        if (chatUserListModelArrayList.size() > 0) {
                            if (api_callBack != null)
                                api_callBack.ArrayDataNext(chatUserListModelArrayList);
                        } else {
                            if (api_callBack != null) api_callBack.OnFail(jsonObject.getString("msg"));
                        }
                    } else {
                        if (api_callBack != null) api_callBack.OnFail(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The page did not come: it is asked for again on the next scroll to the end.
                chatUserListAdapter.removeLoading();
                // Example: loading page 3 fails, currentPage goes back to 2, and the next
                // loadMoreItems sends 3 again.
                currentPage--;
                isLoading = false;
                global.showToast(context.getString(R.string.something_went_wrong));
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", global.getPrefString(AppConstant.USER_UNIQUE_ID));
                // Volley reads currentPage when it builds the body, after loadMoreItems has
                // already incremented it.
                params.put("start", "" + currentPage);
                return params;
            }

            @Override
            public Request.Priority getPriority() {
                return Request.Priority.NORMAL;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        });
    }

    @Override
    public void onRefresh() {
        // The skeleton goes up first. The paging state is then reset, so pages may be requested
        // again and doApiCall replaces the rows with page 1.
        showSkeletonLoadingView();
        data_list = new ArrayList<>();
        itemCount = 0;
        currentPage = 1;
        isLastPage = false;
        chatUserListAdapter.clear();
        doApiCall();
    }
}
