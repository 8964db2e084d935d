package com.evnetia.shortvideo.widget;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * PaginationListener for grids: calls loadMoreItems when the last row of cells comes into view,
 * unless a page is loading or the last page was reached. Grids shorter than one page (10 cells)
 * never ask for more.
 */
public abstract class GridPaginationListener extends RecyclerView.OnScrollListener {

    private static final int PAGE_SIZE = 10;

    @NonNull
    private final GridLayoutManager layoutManager;

    public GridPaginationListener(@NonNull GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int totalItemCount = layoutManager.getItemCount();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        if (!isLoading() && !isLastPage()) {
            // The whole last row counts as the end, so a grid ending in a part row still loads.
            if (lastVisibleItemPosition >= 0
                    && lastVisibleItemPosition + layoutManager.getSpanCount() >= totalItemCount
                    && totalItemCount >= PAGE_SIZE) {
                loadMoreItems();
            }
        }
    }

    protected abstract void loadMoreItems();

    public abstract boolean isLastPage();

    public abstract boolean isLoading();
}
