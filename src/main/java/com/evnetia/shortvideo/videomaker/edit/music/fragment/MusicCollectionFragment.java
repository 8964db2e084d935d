/*
 * Browses music categories and their sub-categories in a three-column grid, and hands a chosen
 * sub-category to MyMusicFragment. One RecyclerView serves two modes kept in mIsClickCategory: the
 * category list (data_list, paged by currentPageCategory) and the sub-categories of one category
 * (sub_data_list, paged by currentPage, with mCategoryId set). Requests go through
 * AudioCategoryListPresenter. doApiCall fetches page 1, whose reply arrives in
 * onSuccessAudioCategoryList and rebuilds the adapter, while scrolling calls doApiCallNext, whose
 * reply onSuccessAudioCategoryListNext appends. Search, the back card and the back key switch
 * modes or refetch, and picking a sub-category shows MyMusicFragment in root_frame over
 * rl_category.
 */
package com.evnetia.shortvideo.videomaker.edit.music.fragment;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnetia.shortvideo.apputils.Global;
import com.evnetia.shortvideo.videomaker.R;
import com.evnetia.shortvideo.videomaker.edit.music.adapter.MusicCategoryListAdapter;
import com.evnetia.shortvideo.videomaker.edit.music.model.CategoryDataModel;
import com.evnetia.shortvideo.videomaker.edit.music.network.AudioCategoryListPresenter;
import com.evnetia.shortvideo.widget.PaginationListener;

import java.util.ArrayList;
import java.util.List;

public class MusicCollectionFragment extends Fragment implements
        AudioCategoryListPresenter.GetAudioCategoryListInterface, MusicCategoryListAdapter.OnItemClickListener {

    /**
     * Recreated on each mode switch and on each first-page reply, and every place that creates it
     * attaches onItemClick again.
     */
    private MusicCategoryListAdapter mAdapter;
    private View mView;
    private RecyclerView mMusicRv;
    private SearchView searchEditText;
    private Global global;
    private AudioCategoryListPresenter audioCategoryListPresenter;
    private CardView mCardViewBack;
    // 0 while the category list is shown, 1 while a category's sub-categories are shown
    private int mIsClickCategory = 0;
    /**
     * Search term sent with every request; it is cleared when a first page arrives and when a
     * category is opened.
     */
    private String mSearch = "";
    /**
     * Id of the opened category, sent with each request; it is empty while the category list is
     * shown.
     */
    private String mCategoryId = "";
    private RelativeLayout rl_category;
    private FrameLayout mFrameLayout;
    /**
     * Items of the category grid, kept so the back card can restore the grid without a request; a
     * first page replaces it and later pages are appended.
     */
    List<CategoryDataModel> data_list = new ArrayList<>();
    /**
     * Sub-categories of the opened category; onItemClick reads the ids passed to MyMusicFragment
     * from it.
     */
    List<CategoryDataModel> sub_data_list = new ArrayList<>();
    /**
     * Page counter for sub-category mode, while currentPageCategory below counts category pages;
     * doApiCall resets the active one to 1 and loadMoreItems raises it.
     */
    private int currentPage = 1;
    private int currentPageCategory = 1;
    /**
     * Shared by both modes and reported to PaginationListener through isLastPage(); doApiCall
     * clears it and a short page sets it.
     */
    private boolean isLastPage = false;
    /**
     * The current mode's page counter is compared with this to choose between adding a loading
     * footer and setting isLastPage. Each page received sets it: a full page (PAGE_SIZE items)
     * counts one page more than the current one.
     */
    private int totalPage = 1;
    private static final int PAGE_SIZE = 10;
    private boolean isLoading = false;
    int itemCount = 0;
    /**
     * Number of items allowed below the last visible one before loadMoreItems fetches; see the
     * check there.
     */
    private int visibleThreshold = 1;
    private int lastVisibleItem,totalItemCount;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_my_music, container, false);

        mMusicRv = mView.findViewById(R.id.music_rv);
        mCardViewBack = mView.findViewById(R.id.cardview_back);
        mFrameLayout = mView.findViewById(R.id.root_frame);
        searchEditText = mView.findViewById(R.id.search_edit);
        rl_category = mView.findViewById(R.id.rl_category);

        // Must run before the listeners below, because it creates global, which they use, and it
        // sends the first request.
        initMusicList();    //initialize and set data in MusicListView

        // Leaves sub-category mode by clearing the category id and showing data_list in a new
        // category adapter, without a network request.
        mCardViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIsClickCategory = 0;
                mCategoryId = "";
                mCardViewBack.setVisibility(View.GONE);
                mAdapter = new MusicCategoryListAdapter(getActivity(), "category");
                mMusicRv.setAdapter(mAdapter);
                mAdapter.setOnItemClickListener(MusicCollectionFragment.this::onItemClick);
                mAdapter.addItems(data_list);
            }
        });
        // Binds the SearchView to the host activity's searchable configuration; getActivity() is
        // non-null while the view is being created.
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        searchEditText.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchEditText.setSubmitButtonEnabled(true);

        searchEditText.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                try {
                    // Each mode clears its own list and the adapter first. A non-empty query then
                    // fetches page 1 with that query, and an empty one leaves the grid empty.
                    // Without a network nothing is cleared and only a toast is shown.
                    if (mIsClickCategory == 0) {
                        if (query.length() > 0) {
                            if (global.isNetworkAvailable()) {
                                data_list.clear();
                                mAdapter.clear();
                                mSearch = query;
                                doApiCall();
                            } else
                                global.showToast(getString(R.string.no_internet));
                        } else {
                            data_list.clear();
                            mAdapter.clear();
                        }
                    } else {
                        if (query.length() > 0) {
                            if (global.isNetworkAvailable()) {
                                sub_data_list.clear();
                                mAdapter.clear();
                                mSearch = query;
                                doApiCall();
                            } else
                                global.showToast(getString(R.string.no_internet));
                        } else {
                            sub_data_list.clear();
                            mAdapter.clear();
                        }
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                // Returning false lets the SearchView also run its default submit action.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Only the text becoming empty is acted on, by fetching page 1 of the current mode
                // again with no search term; typing alone never fetches.
                if (newText.equalsIgnoreCase("")) {
                    if (mIsClickCategory == 0) {
                        if (global.isNetworkAvailable()) {
                            data_list.clear();
                            mAdapter.clear();
                            mSearch = newText;
                            doApiCall();
                        } else
                            global.showToast(getString(R.string.no_internet));
                    } else {
                        if (global.isNetworkAvailable()) {
                            sub_data_list.clear();
                            mAdapter.clear();
                            mSearch = newText;
                            doApiCall();
                        } else
                            global.showToast(getString(R.string.no_internet));
                    }
                }
                return false;
            }
        });
        searchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Expands the field, so a tap anywhere on the SearchView opens it for typing.
                searchEditText.onActionViewExpanded();
            }
        });

        return mView;
    }

    private void initMusicList() {
        global = new Global(getActivity());
        audioCategoryListPresenter = new AudioCategoryListPresenter(getActivity(), this);
        // Three columns; the same manager supplies the item counts for the check in loadMoreItems.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        mMusicRv.setHasFixedSize(true);
        mMusicRv.setLayoutManager(layoutManager);
        mAdapter = new MusicCategoryListAdapter(getActivity(), "category");
        mMusicRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this::onItemClick);

        // isLoading is set before each next-page request and cleared only in
        // onSuccessAudioCategoryListNext, and PaginationListener reads both flags through the
        // overrides.
        mMusicRv.addOnScrollListener(new PaginationListener(layoutManager) {
            @Override
            protected void loadMoreItems() {

                totalItemCount = layoutManager.getItemCount();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                // Fetches only when the last visible item is within visibleThreshold of the end.
                // For example, with 12 items, a last visible position of 11 gives 12 <= 12 and
                // fetches, while position 9 gives 12 <= 10 and does nothing.
                if (totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (mIsClickCategory == 0){
                        isLoading = true;
                        currentPageCategory = currentPageCategory + 1;
                        // Category paging goes out with an empty id.
                        mCategoryId = "";
                        doApiCallNext();
                    }else {
                        isLoading = true;
                        currentPage = currentPage + 1;
                        doApiCallNext();
                    }
                }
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
        // First request for the category list: mIsClickCategory is 0 and mCategoryId is empty at
        // this point.
        doApiCall();    //call API
    }

    /**
     * Sends the active mode's page counter, already raised by loadMoreItems, together with the
     * current search term and category id; the reply comes to onSuccessAudioCategoryListNext.
     */
    private void doApiCallNext() {
        if (global.isNetworkAvailable()) {
            if (mIsClickCategory == 0) {
                audioCategoryListPresenter.getAudioCategoryNextList(mSearch, String.valueOf(currentPageCategory), mCategoryId);
            }else {
                audioCategoryListPresenter.getAudioCategoryNextList(mSearch, String.valueOf(currentPage), mCategoryId);

            }
        } else
            global.showToast(getString(R.string.no_internet));
    }


    /**
     * Always requests page "1", so the active mode's counter is reset to match and isLastPage is
     * cleared so paging can resume. Without a network nothing is reset and only a toast is shown.
     */
    private void doApiCall() {
        if (global.isNetworkAvailable()) {
            if (mIsClickCategory == 0) {
                currentPageCategory = 1;
            } else {
                currentPage = 1;
            }
            isLastPage = false;
            audioCategoryListPresenter.getAudioCategoryList(mSearch, "1", mCategoryId);
        } else
            global.showToast(getString(R.string.no_internet));
    }

    @Override
    public void errorAudioCategoryList(String msg) {

    }

    @Override
    public void failAudioCategoryList(String msg) {

    }

    @Override
    public void onSuccessAudioCategoryListNext(String message, List<CategoryDataModel> categoryList) {
        // An empty page still runs through the steps below: the footer is removed, totalPage
        // equals the current page and the page is marked last. The message is also shown as a
        // toast.
        if (categoryList.size() == 0) {
            global.showToast(message);
        }
        if (mIsClickCategory == 0) {
            mAdapter.removeLoading();
            isLoading = false;
            data_list.addAll(categoryList);
            mAdapter.addItems(categoryList);
            // Example: page 2 with 10 items gives totalPage 3, so a footer is added; page 3 with 4
            // items gives totalPage 3 and marks the last page.
            totalPage = categoryList.size() < PAGE_SIZE ? currentPageCategory : currentPageCategory + 1;
            if (currentPageCategory != totalPage) {
                mAdapter.addLoading();
            } else {
                isLastPage = true;
            }
        }else {
            // Same steps as the category branch, applied to sub_data_list and currentPage.
            mAdapter.removeLoading();
            isLoading = false;
            sub_data_list.addAll(categoryList);
            mAdapter.addItems(categoryList);
            totalPage = categoryList.size() < PAGE_SIZE ? currentPage : currentPage + 1;
            if (currentPage != totalPage) {
                mAdapter.addLoading();
            } else {
                isLastPage = true;
            }
        }
    }

    @Override
    public void onSuccessAudioCategoryList(String message, List<CategoryDataModel> categoryList) {
        // Clearing the term here means pages fetched later by doApiCallNext carry no search term.
        mSearch = "";
        if (mIsClickCategory == 0) {
            // A fresh adapter drops any items and loading footer left from the previous list or
            // mode.
            mAdapter = new MusicCategoryListAdapter(getActivity(), "category");
            mMusicRv.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(this::onItemClick);

            // data_list now refers to the received list itself, and later pages are appended to
            // it.
            data_list = categoryList;
            if (currentPageCategory != 1) {
                mAdapter.removeLoading();
            }
            mAdapter.addItems(data_list);
            // Page 1 with fewer than PAGE_SIZE items is the only page: totalPage stays 1 and
            // isLastPage is set, while a full page of 10 gives totalPage 2 and a footer.
            totalPage = categoryList.size() < PAGE_SIZE ? currentPageCategory : currentPageCategory + 1;
            if (currentPageCategory < totalPage) {
                mAdapter.addLoading();
            } else {
                isLastPage = true;
            }
        } else {
            mAdapter = new MusicCategoryListAdapter(getActivity(), "");
            mMusicRv.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(this::onItemClick);

            // Same steps as the category branch, applied to sub_data_list and currentPage.
            sub_data_list = categoryList;
            if (currentPage != 1) {
                mAdapter.removeLoading();
            }
            mAdapter.addItems(sub_data_list);
            totalPage = categoryList.size() < PAGE_SIZE ? currentPage : currentPage + 1;

            if (currentPage < totalPage) {
                mAdapter.addLoading();
            } else {
                isLastPage = true;
            }
        }
    }


    /**
     * index tells which kind of item was clicked: only 1 counts in category mode and only 2 in
     * sub-category mode, and any other value is ignored. position indexes the current mode's list,
     * which the adapter shows in the same order.
     */
    @Override
    public void onItemClick(int position, View view, int index) {
        if (mIsClickCategory == 0) {
            if (index == 1) {
                mCardViewBack.setVisibility(View.VISIBLE);

                // The mode switches before doApiCall, so that call resets currentPage and sends
                // the chosen category's id.
                mIsClickCategory = 1;
                mCategoryId = data_list.get(position).getCategory_id();
                mSearch = "";
                doApiCall();
            }
        } else {
            if (index == 2) {
                // Shows the child fragment's frame and hides the category area; the back key
                // handler in onResume reverses this.
                mFrameLayout.setVisibility(View.VISIBLE);
                rl_category.setVisibility(View.GONE);

                MyMusicFragment musicFragment = new MyMusicFragment();
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

                Bundle bundle = new Bundle();
                // The ids go under the keys that MyMusicFragment reads in onCreateView.
                bundle.putString("category",sub_data_list.get(position).getCategory_id());
                bundle.putString("sub_category",sub_data_list.get(position).getSub_category_id());
                musicFragment.setArguments(bundle);
                // Added to the child back stack, and it replaces whatever root_frame held.
                transaction.addToBackStack(null);
                transaction.replace(R.id.root_frame, musicFragment, "MusicFragment")
                        .commit();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getView() == null) {
            return;
        }
        // The root view must hold focus for its key listener to receive the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key release is handled, so one press acts once. A visible
                // MyMusicFragment frame is closed first, otherwise sub-category mode is left
                // through the back card; in any other state false lets the activity handle back.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mFrameLayout.getVisibility() == View.VISIBLE) {
                        mFrameLayout.setVisibility(View.GONE);
                        rl_category.setVisibility(View.VISIBLE);
                        return true;
                    } else if (mIsClickCategory == 1) {
                        mCardViewBack.performClick();
                        return true;
                    }
                    return false;
                }
                return false;
            }
        });
    }
}
