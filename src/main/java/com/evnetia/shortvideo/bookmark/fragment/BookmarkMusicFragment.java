/*
 * Lists the bookmarked sounds of the user whose id is stored under AppConstant.USER_UNIQUE_ID,
 * fetched page by page with Volley form POSTs. onCreateView builds the views through
 * iniComponents, then, when a network is available, userBookmarkMusicList loads the first page
 * behind a blocking dialog. After that, the AutoLoadMoreAdapter wrapping the list calls
 * userBookmarkMusicListNext for each further page or retry. Both loaders parse the same
 * fav_audio_data entries into BookMarkMusicModel objects, write into the one
 * bookMarkMusicModelArrayList, and advance pageIndex only when a page brought items. Tapping an
 * item with action 1 opens UseMusicActivity for that sound, and pausing or detaching the fragment
 * stops the adapter's player.
 */
package com.evnetia.shortvideo.bookmark.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.evnetia.shortvideo.apputils.AppConstant;
import com.evnetia.shortvideo.apputils.Global;
import com.evnetia.shortvideo.bookmark.adapter.BookMarkMusicListAdapter;
import com.evnetia.shortvideo.bookmark.model.BookMarkMusicModel;
import com.evnetia.shortvideo.retrofit.RetroFitInstance;
import com.evnetia.shortvideo.usemusic.UseMusicActivity;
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

public class BookmarkMusicFragment extends Fragment {

    private View view;
    private Context context;
    private Global global;
    private RecyclerView rvBookmarkMusic;
    private LinearLayout lvNoRecord;
    private SimpleArcDialog mDialog;
    private BookMarkMusicListAdapter bookMarkMusicListAdapter;
    private String type,key;
    /**
     * Passed to BookMarkMusicListAdapter at creation. The first load clears and refills it, later
     * pages append to it, and click positions are looked up in it.
     */
    private ArrayList<BookMarkMusicModel> bookMarkMusicModelArrayList = new ArrayList<>();
    private AutoLoadMoreAdapter mAutoLoadMoreAdapter;
    /**
     * Page number the next load-more request sends as start: 1 after a reset, then one more for
     * each non-empty page received since.
     */
    private int pageIndex = 1;

    public BookmarkMusicFragment() {
    }

    public BookmarkMusicFragment(String type) {
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        view = layoutInflater.inflate(R.layout.fragment_bookmark_music, viewGroup, false);
        context = getContext();
        // iniComponents must run first, because it creates global, mDialog and both adapters,
        // which the network check, the first load and the click listener below all use.
        iniComponents(view);
        // Without a network, no first page is requested here and the list stays empty; only a
        // toast is shown.
        if (global.isNetworkAvailable()) {
            userBookmarkMusicList();
        } else {
            global.showToast(getString(R.string.no_internet));
        }

        bookMarkMusicListAdapter.setOnItemClickListener(new BookMarkMusicListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, int fabType) {
                // position is used directly as an index into bookMarkMusicModelArrayList, so it
                // relies on the adapter's rows being in the same order as that list.
                BookMarkMusicModel item = bookMarkMusicModelArrayList.get(position);

                // Only fabType 1 is handled; any other value matches no case and the click does
                // nothing.
                switch (fabType) {
                    // open the music in the use-music screen
                    case 1:
                        Intent intent = new Intent(getActivity(), UseMusicActivity.class);
                        intent.putExtra("get_audio", item.getPath());
                        intent.putExtra("get_audio_id", item.getAudio_id());
                        intent.putExtra("get_video_thumb", item.getThumb());
                        // The current user's id, not the sound owner's audio_user_id, is passed as
                        // get_user_id.
                        intent.putExtra("get_user_id", global.getPrefString(AppConstant.USER_UNIQUE_ID));
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        break;
                }
            }

        });

        return view;
    }

    private void iniComponents(View view) {
        global = new Global(getActivity());
        lvNoRecord = view.findViewById(R.id.lvNoRecord);
        mDialog = new SimpleArcDialog(getActivity());
        ArcConfiguration configuration = new ArcConfiguration(getActivity());
        configuration.setLoaderStyle(SimpleArcLoader.STYLE.COMPLETE_ARC);
        configuration.setText(getString(R.string.loader_wait));
        mDialog.setConfiguration(configuration);
        // The wait dialog can't be cancelled by the user, so only the first-load listeners, which
        // call dismiss, close it.
        mDialog.setCancelable(false);

        rvBookmarkMusic = view.findViewById(R.id.rvBookmarkMusic);
        rvBookmarkMusic.setLayoutManager(new LinearLayoutManager(getActivity()));
        bookMarkMusicListAdapter = new BookMarkMusicListAdapter(getActivity(), bookMarkMusicModelArrayList);
        // The RecyclerView holds this wrapper rather than the list adapter itself, so later
        // getAdapter() calls return the wrapper and notifyDataSetChanged goes through it.
        mAutoLoadMoreAdapter = new AutoLoadMoreAdapter(getActivity(), bookMarkMusicListAdapter);
        rvBookmarkMusic.setAdapter(mAutoLoadMoreAdapter);
        rvBookmarkMusic.getAdapter().notifyDataSetChanged();
        // Retry and load-more run the same request; which page it asks for comes from pageIndex
        // alone.
        mAutoLoadMoreAdapter.setOnLoadListener(new AutoLoadMoreAdapter.OnLoadListener() {
            @Override
            public void onRetry() {
                userBookmarkMusicListNext();
            }

            @Override
            public void onLoadMore() {
                userBookmarkMusicListNext();
            }
        });
    }

    /**
     * Loads the first page from scratch: it clears the list, resets pageIndex, shows the blocking
     * dialog and posts start=1. The dialog is closed on every outcome: after a reply has been
     * handled or has failed to parse, and on a network error.
     */
    private void userBookmarkMusicList() {
        bookMarkMusicModelArrayList.clear();
        // The list starts again from its first page, so the next page after it is 2.
        pageIndex = 1;
        mDialog.show();
        // Both loaders post to this same URL; they differ only in the start value and in how the
        // reply is merged into the list.
        String user_bookmark_music = "https://www.videoapp.example/api/v6/" + RetroFitInstance.USER_BOOKMARK_AUDIO;
        StringRequest strRequst = new StringRequest(Request.Method.POST, user_bookmark_music, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject mainObject = new JSONObject(response);
                    int resultValue = mainObject.getInt("status");
                    // Any status other than 1 is treated as having no bookmarks and shows the
                    // no-record view.
                    if (resultValue == 1) {
                        JSONArray jMusicArray = mainObject.getJSONArray("fav_audio_data");
                        if (jMusicArray.length() > 0) {
                            for (int i = 0; i < jMusicArray.length(); i++) {
                                BookMarkMusicModel musicModel = new BookMarkMusicModel();
                                JSONObject jMusicObject = jMusicArray.getJSONObject(i);
                                // Each field is set only when its key is present and not JSON
                                // null, so a missing key leaves the model's default for that field
                                // instead of throwing.
                                if (!jMusicObject.isNull("audio_id")) {
                                    musicModel.setAudio_id(jMusicObject.getString("audio_id"));
                                }
                                if (!jMusicObject.isNull("name")) {
                                    musicModel.setName(jMusicObject.getString("name"));
                                }
                                if (!jMusicObject.isNull("description")) {
                                    musicModel.setDescription(jMusicObject.getString("description"));
                                }
                                if (!jMusicObject.isNull("thumb")) {
                                    musicModel.setThumb(jMusicObject.getString("thumb"));
                                }
                                if (!jMusicObject.isNull("path")) {
                                    musicModel.setPath(jMusicObject.getString("path"));
                                }
                                if (!jMusicObject.isNull("username")) {
                                    musicModel.setAudio_user_name(jMusicObject.getString("username"));
                                }
                                if (!jMusicObject.isNull("user_id")) {
                                    musicModel.setAudio_user_id(jMusicObject.getString("user_id"));
                                }
                                bookMarkMusicModelArrayList.add(musicModel);
                            }
                        }

                        // Because the list was just cleared, its size here equals this page's
                        // size. Example: a first page of 10 sounds calls finishLoading so more can
                        // be loaded, while a page of 7 calls showLoadComplete and the list is
                        // marked complete.
                        if (bookMarkMusicModelArrayList.size() >= 10) {
                            mAutoLoadMoreAdapter.finishLoading();
                        } else {
                            mAutoLoadMoreAdapter.showLoadComplete();
                        }

                        if (bookMarkMusicModelArrayList.size() > 0) {
                            // Only a non-empty first page advances pageIndex; an empty one leaves
                            // it at 1 and shows the no-record view instead.
                            pageIndex++;
                            lvNoRecord.setVisibility(View.GONE);
                            rvBookmarkMusic.setVisibility(View.VISIBLE);
                            rvBookmarkMusic.getAdapter().notifyDataSetChanged();
                        } else {
                            lvNoRecord.setVisibility(View.VISIBLE);
                            rvBookmarkMusic.setVisibility(View.GONE);
                        }
                    } else {
                        lvNoRecord.setVisibility(View.VISIBLE);
                        rvBookmarkMusic.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    // On malformed JSON the stack trace is printed and the views are left
                    // unchanged. The dismiss below still runs because it sits outside the try.
                    e.printStackTrace();
                }
                mDialog.dismiss();
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error only closes the dialog; the list stays cleared, and
                // neither the list nor the no-record view changes visibility.
                mDialog.dismiss();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", global.getPrefString(AppConstant.USER_UNIQUE_ID));
                // The first load always asks for page 1, independent of pageIndex.
                params.put("start", String.valueOf(1));
                return params;
            }

            @Override
            public Priority getPriority() {
                // NORMAL is also Volley's default priority, so this request is queued like any
                // other.
                return Priority.NORMAL;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                // Declares the form encoding in which the map from getParams is sent.
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        // The request runs asynchronously on the app's shared Volley queue; this method returns
        // before any reply arrives.
        MSApplication.getInstance(getActivity()).getRequestQueue().add(strRequst);
    }

    /**
     * Fetches the page at pageIndex and appends it. It shows no dialog, reports its state only
     * through the load-more adapter, and never removes items already listed.
     */
    private void userBookmarkMusicListNext() {
        String user_bookmark_music = "https://www.videoapp.example/api/v6/" + RetroFitInstance.USER_BOOKMARK_AUDIO;
        StringRequest strRequst = new StringRequest(Request.Method.POST, user_bookmark_music, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject mainObject = new JSONObject(response);
                    int resultValue = mainObject.getInt("status");
                    if (resultValue == 1) {
                        // Items are gathered in a separate list first, so the 10-item test below
                        // measures this page alone, not the whole list. Example: with 10 sounds
                        // shown and pageIndex 2, a reply of 4 calls showLoadComplete, the list
                        // grows to 14 and pageIndex becomes 3.
                        ArrayList<BookMarkMusicModel> mBookmarkMusicListNext = new ArrayList<>();
                        JSONArray jMusicArray = mainObject.getJSONArray("fav_audio_data");
                        if (jMusicArray.length() > 0) {
                            for (int i = 0; i < jMusicArray.length(); i++) {
                                BookMarkMusicModel musicModel = new BookMarkMusicModel();
                                JSONObject jMusicObject = jMusicArray.getJSONObject(i);
                                if (!jMusicObject.isNull("audio_id")) {
                                    musicModel.setAudio_id(jMusicObject.getString("audio_id"));
                                }
                                if (!jMusicObject.isNull("name")) {
                                    musicModel.setName(jMusicObject.getString("name"));
                                }
                                if (!jMusicObject.isNull("description")) {
                                    musicModel.setDescription(jMusicObject.getString("description"));
                                }
                                if (!jMusicObject.isNull("thumb")) {
                                    musicModel.setThumb(jMusicObject.getString("thumb"));
                                }
                                if (!jMusicObject.isNull("path")) {
                                    musicModel.setPath(jMusicObject.getString("path"));
                                }
                                if (!jMusicObject.isNull("username")) {
                                    musicModel.setAudio_user_name(jMusicObject.getString("username"));
                                }
                                if (!jMusicObject.isNull("user_id")) {
                                    musicModel.setAudio_user_id(jMusicObject.getString("user_id"));
                                }
                                mBookmarkMusicListNext.add(musicModel);
                            }
                        }

                        if (mBookmarkMusicListNext.size() >= 10) {
                            mAutoLoadMoreAdapter.finishLoading();
                        } else {
                            mAutoLoadMoreAdapter.showLoadComplete();
                        }

                        // An empty page adds nothing and keeps pageIndex; showLoadComplete has
                        // already been called above, since 0 is under 10.
                        if (mBookmarkMusicListNext.size() > 0) {
                            bookMarkMusicModelArrayList.addAll(mBookmarkMusicListNext);
                            pageIndex++;
                            lvNoRecord.setVisibility(View.GONE);
                            rvBookmarkMusic.setVisibility(View.VISIBLE);
                            rvBookmarkMusic.getAdapter().notifyDataSetChanged();
                        }
                    } else {
                        // A refused later page ends the list; the sounds already listed stay.
                        mAutoLoadMoreAdapter.showLoadComplete();
                        if (bookMarkMusicModelArrayList.isEmpty()) {
                            lvNoRecord.setVisibility(View.VISIBLE);
                            rvBookmarkMusic.setVisibility(View.GONE);
                        }
                    }

                } catch (JSONException e) {
                    // Malformed JSON is only logged; the load-more adapter gets no finish,
                    // complete or error call for this page.
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed later page keeps the list; the loading row says so, and a tap asks again.
                mAutoLoadMoreAdapter.showLoadError();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", global.getPrefString(AppConstant.USER_UNIQUE_ID));
                // Volley reads getParams when it sends the request, so this is pageIndex at send
                // time. A retry (a tap on the loading row while its page is awaited or failed) sends
                // the same value again, because pageIndex only grows on a non-empty success.
                params.put("start", "" + pageIndex);
                return params;
            }

            @Override
            public Priority getPriority() {
                return Priority.NORMAL;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        MSApplication.getInstance(getActivity()).getRequestQueue().add(strRequst);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any playback started through the adapter once the fragment is no longer in the
        // foreground.
        bookMarkMusicListAdapter.stopPlayer();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops the player again when the fragment leaves its activity.
        bookMarkMusicListAdapter.stopPlayer();
    }
}
