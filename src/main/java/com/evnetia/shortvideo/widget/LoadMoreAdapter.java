package com.evnetia.shortvideo.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnetia.shortvideo.videomaker.R;

import java.util.List;

/**
 * A paged list's adapter: the items, then one loading row while a next page loads. The loading row
 * is an extra row after the items, so the list handed to listeners holds items only; in a grid it
 * takes a whole line.
 */
public abstract class LoadMoreAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int VIEW_TYPE_LOADING = 0;
    private static final int VIEW_TYPE_NORMAL = 1;
    protected final List<T> mPostItems;
    private boolean isLoaderVisible = false;

    protected LoadMoreAdapter(List<T> postItems) {
        this.mPostItems = postItems;
    }

    /** The holder of an item's row. */
    protected abstract BaseViewHolder createItemHolder(ViewGroup parent);

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_LOADING) {
            return new ProgressHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false));
        }
        return createItemHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.onBind(position);
    }

    @Override
    public int getItemViewType(int position) {
        return isLoaderVisible && position == mPostItems.size() ? VIEW_TYPE_LOADING : VIEW_TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        return mPostItems.size() + (isLoaderVisible ? 1 : 0);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The loading row takes a whole line of a grid. The lookup stays on the layout manager
        // while a skeleton adapter is shown in this adapter's place, so it checks which is set.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    boolean loadingRow = recyclerView.getAdapter() == LoadMoreAdapter.this
                            && getItemViewType(position) == VIEW_TYPE_LOADING;
                    return loadingRow ? manager.getSpanCount() : 1;
                }
            });
        }
    }

    /**
     * Appends a copy of the given items; the caller's list is not kept.
     */
    public void addItems(List<T> postItems) {
        int start = mPostItems.size();
        mPostItems.addAll(postItems);
        notifyItemRangeInserted(start, postItems.size());
    }

    public void addLoading() {
        if (!isLoaderVisible) {
            isLoaderVisible = true;
            notifyItemInserted(mPostItems.size());
        }
    }

    public void removeLoading() {
        if (isLoaderVisible) {
            isLoaderVisible = false;
            notifyItemRemoved(mPostItems.size());
        }
    }

    public void clear() {
        isLoaderVisible = false;
        mPostItems.clear();
        notifyDataSetChanged();
    }

    public static class ProgressHolder extends BaseViewHolder {
        ProgressHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void clear() {
        }
    }
}
