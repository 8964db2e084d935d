package com.evnetia.shortvideo.widget.loadmore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnetia.shortvideo.videomaker.R;

import java.util.List;

/**
 * Wraps a list adapter and adds a loading row after its items. When that row is shown, the
 * next page is asked for once through OnLoadListener.onLoadMore; the caller answers with
 * finishLoading / showLoadMore (more may follow) or showLoadComplete (the row goes away).
 * Tapping the row while its page has not come back asks again through onRetry; after
 * showLoadError the row says that the page failed, until it is tapped.
 * The row only appears after showLoadMore or finishLoading, and asks nothing of an empty list,
 * so the first page is never asked twice.
 * Changes notified on the wrapped adapter are passed on.
 */
public class AutoLoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 7;

    public interface OnLoadListener {
        void onRetry();

        void onLoadMore();
    }

    private final Context mContext;
    private final RecyclerView.Adapter mInnerAdapter;
    private OnLoadListener mOnLoadListener;
    /** True while more pages may follow (the loading row is part of the list). */
    private boolean mCanLoadMore = false;
    /** True from onLoadMore until the caller reports the page. */
    private boolean mIsLoading = false;
    /** True from showLoadError until the row is tapped or given another state. */
    private boolean mLoadFailed = false;

    public AutoLoadMoreAdapter(Context context, RecyclerView.Adapter adapter) {
        mContext = context;
        mInnerAdapter = adapter;
        mInnerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyItemMoved(fromPosition, toPosition);
            }
        });
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        mOnLoadListener = onLoadListener;
    }

    /**
     * More pages may follow: shows the loading row again, which asks for the next page when seen.
     */
    public void showLoadMore() {
        boolean hadFooter = hasFooter();
        mCanLoadMore = true;
        mIsLoading = false;
        updateFooter(hadFooter);
    }

    /**
     * The page asked for has come back and more may follow: the next sight of the loading row
     * asks for the following page.
     */
    public void finishLoading() {
        boolean hadFooter = hasFooter();
        mCanLoadMore = true;
        mIsLoading = false;
        updateFooter(hadFooter);
    }

    /**
     * No more pages: the loading row goes away and nothing more is asked for.
     */
    public void showLoadComplete() {
        boolean hadFooter = hasFooter();
        mCanLoadMore = false;
        mIsLoading = false;
        updateFooter(hadFooter);
    }

    /**
     * The page asked for failed: the loading row stays and says so, and a tap on it asks again.
     */
    public void showLoadError() {
        mLoadFailed = true;
        notifyItemChanged(mInnerAdapter.getItemCount());
    }

    private boolean hasFooter() {
        return mCanLoadMore;
    }

    private void updateFooter(boolean hadFooter) {
        mLoadFailed = false;
        int footerPosition = mInnerAdapter.getItemCount();
        boolean footer = hasFooter();
        if (hadFooter && !footer) {
            notifyItemRemoved(footerPosition);
        } else if (!hadFooter && footer) {
            notifyItemInserted(footerPosition);
        } else if (footer) {
            notifyItemChanged(footerPosition);
        }
    }

    @Override
    public int getItemCount() {
        return mInnerAdapter.getItemCount() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= mInnerAdapter.getItemCount()) {
            return TYPE_FOOTER;
        }
        return mInnerAdapter.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        if (position >= mInnerAdapter.getItemCount()) {
            return RecyclerView.NO_ID;
        }
        return mInnerAdapter.getItemId(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(mContext != null ? mContext : parent.getContext())
                    .inflate(R.layout.item_loading, parent, false);
            return new FooterHolder(view);
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterHolder) {
            ((FooterHolder) holder).showFailed(mLoadFailed);
            requestMore(holder.itemView);
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (holder instanceof FooterHolder) {
            ((FooterHolder) holder).showFailed(mLoadFailed);
            requestMore(holder.itemView);
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position, payloads);
    }

    /** Asks for the next page once, after the current layout pass. */
    private void requestMore(View footer) {
        // An empty list is being (re)loaded from its first page: nothing to add to it yet.
        if (mIsLoading || !mCanLoadMore || mOnLoadListener == null || mInnerAdapter.getItemCount() == 0) {
            return;
        }
        mIsLoading = true;
        footer.post(new Runnable() {
            @Override
            public void run() {
                if (mOnLoadListener != null && mCanLoadMore) {
                    mOnLoadListener.onLoadMore();
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (!(holder instanceof FooterHolder)) {
            mInnerAdapter.onViewRecycled(holder);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (!(holder instanceof FooterHolder)) {
            mInnerAdapter.onViewAttachedToWindow(holder);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (!(holder instanceof FooterHolder)) {
            mInnerAdapter.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        mInnerAdapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // The loading row takes the whole width of a grid.
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            final GridLayoutManager.SpanSizeLookup inner = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (getItemViewType(position) == TYPE_FOOTER) {
                        return gridLayoutManager.getSpanCount();
                    }
                    return inner != null ? inner.getSpanSize(position) : 1;
                }
            });
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        mInnerAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    private class FooterHolder extends RecyclerView.ViewHolder {
        FooterHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The page asked for never came back, or failed: ask for it again.
                    if (mIsLoading && mOnLoadListener != null) {
                        mLoadFailed = false;
                        showFailed(false);
                        mOnLoadListener.onRetry();
                    }
                }
            });
        }

        /** The spinner while the page is awaited, or the failure and how to try again. */
        void showFailed(boolean failed) {
            itemView.findViewById(R.id.progressBarLoading).setVisibility(failed ? View.GONE : View.VISIBLE);
            itemView.findViewById(R.id.tvLoadFailed).setVisibility(failed ? View.VISIBLE : View.GONE);
        }
    }
}
