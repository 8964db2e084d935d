/*
 * Lists hashtags vertically, each row carrying a horizontal strip of that hashtag's videos. The
 * strip is built by a fresh ShowcaseHashtagImagesAdapter on every bind. Tapping a video in the
 * strip starts VideoPlayerCommonActivity at that video's index with the hashtag's whole feed list.
 * The "more" link opens ShowCaseVideoListActivity filtered to the hashtag. A bottom spacer is
 * shown only on the last row.
 */
package com.evnetia.shortvideo.showcase.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnetia.shortvideo.activity.VideoPlayerCommonActivity;
import com.evnetia.shortvideo.showcase.activity.ShowCaseVideoListActivity;
import com.evnetia.shortvideo.showcase.network.ShowcaseHashtagModel;
import com.evnetia.shortvideo.videomaker.R;

import java.util.ArrayList;
import java.util.List;

public class ShowcaseHashtagAdapter extends RecyclerView.Adapter<ShowcaseHashtagAdapter.ViewHolder> {

    private OnItemClickListener mOnItemClickListener;
    private List<ShowcaseHashtagModel> items = new ArrayList<>();
    private Activity ctx;

    public interface OnItemClickListener {
        void onItemClick(int position, View view, int type);
    }

    public void setOnItemClickListener(ShowcaseHashtagAdapter.OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public ShowcaseHashtagAdapter(Activity context, List<ShowcaseHashtagModel> items) {
        this.ctx = context;
        // The caller's list is kept by reference, so later changes to it show up after a notify
        // call.
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_showcase_hashtag, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ShowcaseHashtagModel hashtag = items.get(position);
        try {
            holder.txtHashtagName.setText(hashtag.getHashtag());
            // A new child adapter is created per bind, so a recycled row always shows the current
            // hashtag's videos rather than the previous ones.
            final ShowcaseHashtagImagesAdapter adapter = new ShowcaseHashtagImagesAdapter(ctx, hashtag.getFeed_data());
            holder.rvShowcaseHashtagImages.setAdapter(adapter);
            adapter.setOnItemClickListener(new ShowcaseHashtagImagesAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, View view, int type) {
                    // Type 1 is the only value ShowcaseHashtagImagesAdapter reports, from a tap on
                    // a thumbnail.
                    if (type == 1) {
                        VideoPlayerCommonActivity.start(ctx, position, "showcase", hashtag.getHashtag(),hashtag.getFeed_data());
                        ctx.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                }
            });
            holder.txtHashTagMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The link does nothing until some listener has been set on this adapter,
                    // although the listener itself is never called.
                    if (mOnItemClickListener != null) {
                        Intent intent = new Intent(ctx, ShowCaseVideoListActivity.class);
                        intent.putExtra("from", "showcase");
                        // items is read again at click time with the position captured at bind
                        // time.
                        intent.putExtra("get_hashtag", items.get(position).getHashtag());
                        ctx.startActivity(intent);
                        ctx.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This runs outside the try block, so the spacer is set even if binding the row throws.
        // With 4 items, only position 3 shows it.
        if (position == items.size() - 1) {
            holder.view_bottom.setVisibility(View.VISIBLE);
        } else {
            holder.view_bottom.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the item id.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        View view_bottom;
        TextView txtHashtagName, txtHashtagNameCount, txtHashTagMore;
        RecyclerView rvShowcaseHashtagImages;

        public ViewHolder(View itemView) {
            super(itemView);
            view_bottom = itemView.findViewById(R.id.view_bottom);
            txtHashtagName = itemView.findViewById(R.id.txtHashtagName);
            txtHashtagNameCount = itemView.findViewById(R.id.txtHashtagNameCount);
            txtHashTagMore = itemView.findViewById(R.id.txtHashTagMore);

            rvShowcaseHashtagImages = itemView.findViewById(R.id.rvShowcaseHashtagImages);
            // The horizontal layout manager is set once per holder, so rebinding only swaps the
            // adapter.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false);
            rvShowcaseHashtagImages.setLayoutManager(linearLayoutManager);
            // Nested scrolling is turned off so the horizontal strip does not join the parent
            // list's nested scrolling.
            rvShowcaseHashtagImages.setNestedScrollingEnabled(false);
        }
    }
}
