/*
 * Shows the signed-in user's bookmarked videos in a three-column grid and pages through them with
 * POST requests sent through Volley. The first page comes from userBookmarkVideoList, which clears
 * the shared list, shows a blocking loader and decides between the grid and the empty view. Later
 * pages come from userBookmarkVideoListNext, which the load-more row at the bottom of the grid
 * starts when it is reached or tapped again after an error. Both loaders read the same JSON shape
 * into HomeFeedModel objects and share pageIndex, which counts the pages already received. Tapping
 * a cell opens the video player at that position.
 */
package com.evnetia.shortvideo.bookmark.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.evnetia.shortvideo.activity.VideoPlayerCommonActivity;
import com.evnetia.shortvideo.apputils.AppConstant;
import com.evnetia.shortvideo.apputils.Global;
import com.evnetia.shortvideo.bookmark.adapter.BookMarkVideoListAdapter;
import com.evnetia.shortvideo.home.network.HomeFeedModel;
import com.evnetia.shortvideo.retrofit.RetroFitInstance;
import com.evnetia.shortvideo.videomaker.MSApplication;
import com.evnetia.shortvideo.videomaker.R;
import com.evnetia.shortvideo.widget.loader.ArcConfiguration;
import com.evnetia.shortvideo.widget.loader.SimpleArcDialog;
import com.evnetia.shortvideo.widget.loader.SimpleArcLoader;
import com.evnetia.shortvideo.widget.loadmore.AutoLoadMoreAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookmarkVideoFragment extends Fragment {

    private View view;
    private RecyclerView rvBookmarkVideo;
    /**
     * Holds every video shown. BookMarkVideoListAdapter gets this same reference in iniComponents,
     * so the list is always changed in place (cleared, added to) and never replaced by another
     * object.
     */
    private ArrayList<HomeFeedModel> bookMarkModelArrayList = new ArrayList<>();
    private LinearLayout lvNoRecord;
    private Context context;
    /**
     * The value sent as "start" for the next later page. It starts at 1, and each non-empty page
     * adds one. For example, a first page of 10 sets it to 2, and a later page of 4 then sets it
     * to 3. An empty page leaves it unchanged.
     */
    private int pageIndex = 1;
    /**
     * Created in iniComponents. onCreateView uses it straight after that call, so iniComponents
     * must run first.
     */
    private Global global;
    /**
     * Shown only while the first page loads. Later pages show their progress in the load-more row
     * instead.
     */
    private SimpleArcDialog mDialog;
    private String type;
    private String key;
    /**
     * Wraps bookMarkVideoListAdapter and adds the load-more row. Both loaders move that row
     * between its states: more, finished, complete and error.
     */
    private AutoLoadMoreAdapter mAutoLoadMoreAdapter;
    private BookMarkVideoListAdapter bookMarkVideoListAdapter;

    /**
     * The framework recreates fragments through the public no-argument constructor, so a recreated
     * instance has a null type.
     */
    public BookmarkVideoFragment() {
    }

    /**
     * Lint's ValidFragment check is turned off for this constructor. The type is kept only in the
     * field and not in the arguments Bundle.
     */
    @SuppressLint("ValidFragment")
    public BookmarkVideoFragment(String type) {
        this.type = type;

    }

    /**
     * Builds the views and, when the network is up, requests the first page. When it is offline,
     * only a toast appears: nothing is requested and the grid stays empty.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_bookmark_video, container, false);
        context = getContext();
        iniComponents(view);
        if (global.isNetworkAvailable()) {
            userBookmarkVideoList();
        } else {
            global.showToast(getString(R.string.no_internet));
        }

        return view;
    }

    /**
     * Sets up the loader dialog, the grid and the two adapters, and links the click and load-more
     * listeners. All of this must happen before either loader runs, because both loaders use these
     * fields.
     */
    private void iniComponents(View view) {
        global = new Global(getActivity());
        mDialog = new SimpleArcDialog(getActivity());
        ArcConfiguration configuration = new ArcConfiguration(getActivity());
        configuration.setLoaderStyle(SimpleArcLoader.STYLE.COMPLETE_ARC);
        configuration.setText(getString(R.string.loader_wait));
        // The configuration is set before the dialog is first shown, so the loader appears with
        // the complete-arc style and the wait text.
        mDialog.setConfiguration(configuration);
        // The dialog cannot be closed by the user, so only the first-page callbacks can close it.
        mDialog.setCancelable(false);
        lvNoRecord = view.findViewById(R.id.lvNoRecord);
        rvBookmarkVideo = view.findViewById(R.id.rvBookmarkVideo);
        // Three cells to a row.
        rvBookmarkVideo.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        bookMarkVideoListAdapter = new BookMarkVideoListAdapter(getActivity(), bookMarkModelArrayList);
        mAutoLoadMoreAdapter = new AutoLoadMoreAdapter(getActivity(), bookMarkVideoListAdapter);
        // The RecyclerView watches the wrapper, not the inner adapter. Calls to getAdapter further
        // down therefore return this wrapper.
        rvBookmarkVideo.setAdapter(mAutoLoadMoreAdapter);
        bookMarkVideoListAdapter.setOnItemClickListener(new BookMarkVideoListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int itemPosition, View view, int action) {

                // Opens the player at the tapped position and tags the source as "bookmark_video".
                // The last two arguments are left as an empty string and null.
                VideoPlayerCommonActivity.start(getActivity(), itemPosition, "bookmark_video", "", null);
                // Called right after start, so the new screen slides in from the right while this
                // one slides out to the left.
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);


            }
        });

        // Both a retry after an error and reaching the end of the grid use the same next-page
        // loader. That loader sends the current pageIndex, so a retry asks again for the page that
        // failed.
        mAutoLoadMoreAdapter.setOnLoadListener(new AutoLoadMoreAdapter.OnLoadListener() {
            @Override
            public void onRetry() {
                userBookmarkVideoListNext();
            }

            @Override
            public void onLoadMore() {
                userBookmarkVideoListNext();
            }
        });
    }

    // Loads the first page of bookmarked videos
    private void userBookmarkVideoList() {
        // The list is emptied before the request, but the grid is only told about it when the
        // response arrives.
        bookMarkModelArrayList.clear();
        // The list starts again from its first page, so the next page after it is 2.
        pageIndex = 1;
        // Every path through the response and error callbacks below closes this dialog.
        mDialog.show();
        // Adds the endpoint constant from RetroFitInstance to the base URL. Later pages post to
        // this same address.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://www.videoapp.example/api/v6/" + RetroFitInstance.USER_BOOKMARK_VIDEO,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // A response that is not JSON, or that lacks "status", throws
                            // JSONException. The catch below handles it.
                            JSONObject mainObject = new JSONObject(response);
                            int status = mainObject.getInt("status");
                            if (status == 1) {
                                // When the status is 1, "fav_feed_data" must be an array. If it is
                                // missing, the code throws before any item is added.
                                JSONArray jsonArray = mainObject.getJSONArray("fav_feed_data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    HomeFeedModel homeFeedModel = new HomeFeedModel();
                                    JSONObject feedObject = jsonArray.getJSONObject(i);
                                    // isNull is true both for a missing key and for JSON null, so
                                    // such fields keep HomeFeedModel's default. getString gives
                                    // numbers back as text. The same check repeats for each field
                                    // below.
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
                                    // Appended in server order, so the grid position of an item
                                    // matches its index here.
                                    bookMarkModelArrayList.add(homeFeedModel);
                                }
                                // A full page of 10 means more may follow
                                if (bookMarkModelArrayList.size() >= 10) {
                                    // The list was cleared at the start, so its size here is
                                    // exactly the size of this page.
                                    mAutoLoadMoreAdapter.showLoadMore();
                                } else {
                                    mAutoLoadMoreAdapter.showLoadComplete();
                                }

                                // For example, a page of 10 items shows the load-more row, moves
                                // pageIndex from 1 to 2 and shows the grid. A page of 0 items
                                // shows the empty view instead, and the row was already set to
                                // complete above.
                                if (bookMarkModelArrayList.size() > 0) {
                                    pageIndex++;
                                    lvNoRecord.setVisibility(View.GONE);
                                    rvBookmarkVideo.setVisibility(View.VISIBLE);

                                    // Notifies the wrapper, so the grid is redrawn with the new
                                    // items and the load-more row.
                                    rvBookmarkVideo.getAdapter().notifyDataSetChanged();
                                } else {
                                    lvNoRecord.setVisibility(View.VISIBLE);
                                    rvBookmarkVideo.setVisibility(View.GONE);

                                }
                            } else {
                                // Any status other than 1 leaves the list empty, since it was
                                // cleared earlier, and shows the empty view.
                                lvNoRecord.setVisibility(View.VISIBLE);
                                rvBookmarkVideo.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            // A parse failure is only logged. The dialog is still closed below,
                            // because closing it sits outside the try.
                            e.printStackTrace();
                        }
                        mDialog.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // On a network error only the dialog closes. The list stays cleared and
                        // the views keep the visibility they had before.
                        mDialog.dismiss();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Reads the user id saved in preferences under AppConstant.USER_UNIQUE_ID.
                params.put("user_id", global.getPrefString(AppConstant.USER_UNIQUE_ID));
                params.put("start", String.valueOf(1));
                return params;
            }

            @Override
            public Priority getPriority() {
                // NORMAL matches the priority a Volley Request gives by default.
                return Priority.NORMAL;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // Marks the body as URL-encoded form fields, the same encoding Volley uses for the
                // values from getParams.
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        // Volley delivers the listener callbacks on the main thread, so they can change the views
        // directly.
        MSApplication.getInstance(getActivity()).getRequestQueue().add(stringRequest);
    }

    // Loads the next page of bookmarked videos
    private void userBookmarkVideoListNext() {
        // Holds only this page, so its size can be checked before it is added to the shared list.
        final ArrayList<HomeFeedModel> homeFeedModelArrayList = new ArrayList<>();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://www.videoapp.example/api/v6/" + RetroFitInstance.USER_BOOKMARK_VIDEO,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // No dialog is shown for later pages, and none is closed here. The
                        // load-more row is the only sign of progress.
                        try {
                            JSONObject mainObject = new JSONObject(response);
                            int status = mainObject.getInt("status");
                            if (status == 1) {
                                JSONArray jsonArray = mainObject.getJSONArray("fav_feed_data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    HomeFeedModel homeFeedModel = new HomeFeedModel();
                                    JSONObject feedObject = jsonArray.getJSONObject(i);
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
                                    homeFeedModelArrayList.add(homeFeedModel);
                                }
                                // A page of 10 or more leaves the row ready for another load. A
                                // shorter page marks the end. For example, start=2 returning 4
                                // items sets the row to complete, grows the list from 10 to 14
                                // items and moves pageIndex to 3.
                                if (homeFeedModelArrayList.size() >= 10) {
                                    mAutoLoadMoreAdapter.finishLoading();
                                } else {
                                    mAutoLoadMoreAdapter.showLoadComplete();
                                }

                                // When the status is 1 but the array is empty, only the complete
                                // state above takes effect. pageIndex and the list stay as they
                                // were.
                                if (homeFeedModelArrayList.size() > 0) {
                                    pageIndex++;
                                    // Appends in place to the list the inner adapter holds, then
                                    // notifies the wrapper so the new cells appear after the
                                    // existing ones.
                                    bookMarkModelArrayList.addAll(homeFeedModelArrayList);
                                    lvNoRecord.setVisibility(View.GONE);
                                    rvBookmarkVideo.setVisibility(View.VISIBLE);

                                    rvBookmarkVideo.getAdapter().notifyDataSetChanged();
                                }
                            } else {
                                // A refused later page ends the list; the videos already listed stay.
                                mAutoLoadMoreAdapter.showLoadComplete();
                                // The empty view appears only when no page has produced any items.
                                if (bookMarkModelArrayList.isEmpty()) {
                                    lvNoRecord.setVisibility(View.VISIBLE);
                                    rvBookmarkVideo.setVisibility(View.GONE);
                                }
                            }
                        } catch (JSONException e) {
                            // A parse failure here is only logged. The load-more row keeps
                            // whatever state it had.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // A failed later page keeps the list; the loading row says so, and a tap asks again.
                        mAutoLoadMoreAdapter.showLoadError();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", global.getPrefString(AppConstant.USER_UNIQUE_ID));
                // pageIndex is read when Volley builds the body, not when the request object is
                // created.
                params.put("start", "" + pageIndex);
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
        // Added to the request queue that MSApplication gives for the activity. The callbacks
        // above run when the response or error comes back.
        MSApplication.getInstance(getActivity()).getRequestQueue().add(stringRequest);
    }
}
