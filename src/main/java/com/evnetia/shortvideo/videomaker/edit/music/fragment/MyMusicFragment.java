/*
 * Lists the audio tracks of one category and sub-category, received as fragment arguments, in a
 * vertical RecyclerView, and plays a tapped track through SelectMusicActivity. doApiCall asks
 * AudioListPresenter for the first page, and onSuccessAudioList turns each AudioData into a
 * MusicInfo and fills a new adapter. Scrolling raises currentPage and calls doApiCallNext, whose
 * reply onSuccessAudioListNext appends. Search, clearing the search and swipe-to-refresh all
 * refetch the first page, and isLoading and isLastPage gate paging across these paths.
 */
package com.evnetia.shortvideo.videomaker.edit.music.fragment;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evnetia.shortvideo.apputils.Global;
import com.evnetia.shortvideo.usemusic.model.AudioDataModel;
import com.evnetia.shortvideo.videomaker.R;
import com.evnetia.shortvideo.videomaker.edit.music.SelectMusicActivity;
import com.evnetia.shortvideo.videomaker.edit.music.adapter.MyMusicListAdapter;
import com.evnetia.shortvideo.videomaker.edit.music.model.AudioData;
import com.evnetia.shortvideo.videomaker.edit.music.network.AudioListPresenter;
import com.evnetia.shortvideo.videomaker.utils.dataInfo.MusicInfo;
import com.evnetia.shortvideo.widget.PaginationListener;

import java.util.ArrayList;
import java.util.List;

public class MyMusicFragment extends Fragment implements AudioListPresenter.GetAudioListInterface,
        SwipeRefreshLayout.OnRefreshListener, MyMusicListAdapter.OnItemClickListener {

    /**
     * Replaced by onSuccessAudioList for each non-empty first page, with onItemClick attached
     * again each time.
     */
    private MyMusicListAdapter mAdapter;
    private View mView;
    private RecyclerView mMusicRv;
    private SearchView searchEditText;
    private Global global;
    /**
     * Tracks handed in through loadAudioData.
     */
    private List<MusicInfo> mMusicData = new ArrayList<>();
    AudioListPresenter mAudioListPresenter;
    AudioDataModel audioDetails;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * MusicInfo items of the first page, cleared before each search, cleared search and refresh;
     * later pages are not added to it.
     */
    List<MusicInfo> data_list = new ArrayList<>();
    /**
     * Holds only the items of the latest next page and is rebuilt for each reply.
     */
    List<MusicInfo> next_data_list = new ArrayList<>();
    /**
     * Search term used for both first and next pages; empty means no filter.
     */
    private String mSearch = "";
    private int currentPage = 1;
    private boolean isLastPage = false;
    /**
     * The full-page size checked in onSuccessAudioList and onSuccessAudioListNext: only a full
     * page keeps a footer for the next one.
     */
    private int pageSize = 10;
    private boolean isLoading = false;
    /**
     * Set by onRefresh and never cleared in this class, so onSuccessAudioList triggers its own
     * refresh at most once.
     */
    private boolean isSwipreRefresh = false;
    int itemCount = 0;
    /**
     * Category and sub-category ids from the arguments, sent with every request.
     */
    private String mCategory ="";
    private String mSubCategory ="";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_my_music, container, false);

        mMusicRv = mView.findViewById(R.id.music_rv);
        searchEditText = mView.findViewById(R.id.search_edit);

        swipeRefresh = mView.findViewById(R.id.swipeRefresh);
       swipeRefresh.setOnRefreshListener(this);


        // MusicCollectionFragment passes the arguments under these keys; Bundle.getString yields
        // null for a missing key, which replaces the empty default.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            mCategory = bundle.getString("category");
            mSubCategory = bundle.getString("sub_category");
        }
        // Runs before onViewCreated makes the first request, so global and the presenter exist by
        // then.
        initMusicList();    //initialize and set data in MusicListView

        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        doApiCall();
    }

    private void initMusicList() {
        global = new Global(getActivity());
        mAudioListPresenter = new AudioListPresenter(getActivity(), this);
        mMusicRv.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mMusicRv.setLayoutManager(layoutManager);
        mAdapter = new MyMusicListAdapter(getActivity());
        mMusicRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);

        // isLoading is raised before the request, and onSuccessAudioListNext checks it before
        // using a reply; PaginationListener reads both flags through the overrides.
        mMusicRv.addOnScrollListener(new PaginationListener(layoutManager) {
            @Override
            protected void loadMoreItems() {
                isLoading = true;
                currentPage = currentPage + 1;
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


        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        searchEditText.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchEditText.setSubmitButtonEnabled(true);

        searchEditText.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Both conditions hold only for an empty query, which fetches the first page with
                // no filter, while any other query becomes the search term. data_list is cleared
                // either way, and the adapter keeps its rows until a non-empty reply replaces it.
                if (TextUtils.isEmpty(query) && query.equalsIgnoreCase("")) {
                    if (global.isNetworkAvailable()) {
                        data_list.clear();
                        mSearch = "";
                        doApiCall();
                    } else
                        global.showToast(getString(R.string.no_internet));
                } else {
                    if (global.isNetworkAvailable()) {
                        data_list.clear();
                        mSearch = query;
                        doApiCall();
                    } else
                        global.showToast(getString(R.string.no_internet));
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Acts only when the text is cleared, refetching the first page without a filter.
                if (newText.equalsIgnoreCase("")) {
                    if (global.isNetworkAvailable()) {
                        data_list.clear();
                        mSearch = "";
                        doApiCall();
                    } else
                        global.showToast(getString(R.string.no_internet));
                }
                return false;
            }
        });
        searchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchEditText.onActionViewExpanded();
            }
        });
    }

    /**
     * Null or empty input is ignored, so the current data is not wiped. Before initMusicList has
     * run there is no adapter, and only mMusicData changes.
     */
    public void loadAudioData(List<MusicInfo> musicList) {
        if (musicList == null || musicList.isEmpty()) {
            return;
        }
        mMusicData.clear();
        mMusicData.addAll(musicList);
        if (mAdapter != null) {
            mAdapter.updateData(mMusicData);
        }
    }

    /**
     * Does nothing until the adapter exists.
     */
    public void clearPlayState() {
        if (mAdapter != null) {
            mAdapter.clearPlayState();
        }
    }

    /**
     * Both failure callbacks only stop the refresh spinner; the message is not shown.
     */
    @Override
    public void errorAudioList(String msg) {
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void failAudioList(String msg) {
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onSuccessAudioList(String message, List<AudioData> audioList) {
        swipeRefresh.setRefreshing(false);

        // An empty first page leaves the shown adapter, the paging state and data_list unchanged.
        if (audioList.size() > 0) {
            // A new first page (a search, a cleared search) starts paging again; the list shown
            // until it comes keeps its own paging.
            currentPage = 1;
            isLastPage = false;
            mAdapter = new MyMusicListAdapter(getActivity());
            mMusicRv.setAdapter(mAdapter);

            mAdapter.setOnItemClickListener(this);
            // Each AudioData becomes a remote MusicInfo: the server path serves as both the player
            // path and the URL, and the trim range spans the whole track.
            for (AudioData audioData : audioList) {
                MusicInfo musicInfo = new MusicInfo();
                musicInfo.setFilePath("");
                musicInfo.setExoplayerPath(audioData.getPath());
                musicInfo.setFileUrl(audioData.getPath());
                // The duration arrives as whole seconds in a string and is stored in milliseconds,
                // so "30" becomes 30000; a non-numeric value makes Long.parseLong throw
                // NumberFormatException. A null duration gives 0, so the trim range ends at 0.
                if (audioData.getDuration() != null) {
                    musicInfo.setDuration(Long.parseLong(audioData.getDuration()) * 1000);
                } else {
                    musicInfo.setDuration(0L);
                }
                musicInfo.setId(audioData.getId());
                musicInfo.setTitle(audioData.getName());
                musicInfo.setArtist(null);
                musicInfo.setMimeType(1);
                musicInfo.setM_durationhms(audioData.getDurationHMS());
                musicInfo.setTrimIn(0);
                musicInfo.setIsHttpMusic(true);
                musicInfo.setTrimOut(musicInfo.getDuration());
                data_list.add(musicInfo);
            }

            mAdapter.addItems(data_list);

            // A page of exactly pageSize items adds a footer; a smaller or larger page marks the
            // last page.
            if (audioList.size() == pageSize) {
                mAdapter.addLoading();
            } else {
                isLastPage = true;
            }
            isLoading = false;
        }
        // Until a refresh has run, a first page of at most 5 items, or an empty one, triggers
        // onRefresh, which clears the list and fetches again. Example: 3 items arrive, onRefresh
        // sets isSwipreRefresh and refetches, and the next 3-item reply is kept.
        if (!isSwipreRefresh){
            if (audioList.size() <= 5)
                onRefresh();
        }
    }

    @Override
    public void onSuccessAudioListNext(String message, List<AudioData> audioList) {
        // A page asked before a refresh or a new first page belongs to the list shown then.
        if (!isLoading) return;
        if (audioList.size() == 0) {
            global.showToast(message);
        }
        // A new list each time, so the adapter receives only this page's items.
        next_data_list = new ArrayList<>();
        for (AudioData audioData : audioList) {
            MusicInfo musicInfo = new MusicInfo();
            musicInfo.setFilePath("");
            musicInfo.setExoplayerPath(audioData.getPath());
            musicInfo.setFileUrl(audioData.getPath());
            if (audioData.getDuration() != null) {
                musicInfo.setDuration(Long.parseLong(audioData.getDuration()) * 1000);
            } else {
                musicInfo.setDuration(0L);
            }
            musicInfo.setId(audioData.getId());
            musicInfo.setTitle(audioData.getName());
            musicInfo.setArtist(null);
            musicInfo.setMimeType(1);
            musicInfo.setM_durationhms(audioData.getDurationHMS());
            musicInfo.setTrimIn(0);
            musicInfo.setIsHttpMusic(true);
            musicInfo.setTrimOut(musicInfo.getDuration());
            next_data_list.add(musicInfo);
        }
        // The footer is removed when this is not page 1, also when the page is empty.
        if (currentPage != 1) {
            mAdapter.removeLoading();
        }
        mAdapter.addItems(next_data_list);

        // Only a page of exactly pageSize items keeps a footer. For example, 10 items add a
        // footer, while 7 mark the last page.
        if (audioList.size() == pageSize) {
            mAdapter.addLoading();
        } else {
            isLastPage = true;
        }
        isLoading = false;
    }

    /**
     * Sends the page counter that loadMoreItems has already raised, together with the search term
     * and both ids.
     */
    private void doApiCallNext() {
        if (global.isNetworkAvailable()) {
            mAudioListPresenter.getAudioNextList(mSearch, String.valueOf(currentPage),mCategory,mSubCategory);
        } else
            global.showToast(getString(R.string.no_internet));
    }


    /**
     * Asks for the first page without sending a page number; the reply goes to onSuccessAudioList
     * or to one of the failure callbacks.
     */
    private void doApiCall() {
        if (global.isNetworkAvailable()) {
            mAudioListPresenter.getAudioList(mSearch,mCategory,mSubCategory);
        } else
            global.showToast(getString(R.string.no_internet));
    }

    @Override
    public void onRefresh() {
        // Resets paging and empties the list and the adapter before refetching page 1. The adapter
        // exists from initMusicList onward.
        itemCount = 0;
        data_list.clear();
        currentPage = 1;
        isLastPage = false;
        mAdapter.clear();
        isLoading = false;
        // Records that a refresh has run, which turns off the short-list refresh in
        // onSuccessAudioList.
        isSwipreRefresh = true;
        doApiCall();
    }

    /**
     * The host must be a SelectMusicActivity or the cast throws ClassCastException; a null
     * activity means the fragment is detached, and nothing is played.
     */
    @Override
    public void onItemClick(int pos, MusicInfo musicInfo) {
        SelectMusicActivity selectMusicActivity = (SelectMusicActivity) getActivity();
        if (selectMusicActivity != null) {
            selectMusicActivity.playMusic(musicInfo, false);
        }
    }
}
