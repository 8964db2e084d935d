/*
 * Shows hashtag banner images in a list. Each image loads from its path through Glide with a
 * placeholder, and a tap opens ShowCaseVideoListActivity for that banner's hashtag, tagged as
 * coming from "showcase". The list passed to the constructor is used as is, and its size sets the
 * item count.
 */
package com.evnetia.shortvideo.showcase.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evnetia.shortvideo.showcase.activity.ShowCaseVideoListActivity;
import com.evnetia.shortvideo.showcase.network.ShowcaseHashTagBannerModel;
import com.evnetia.shortvideo.videomaker.R;

import java.util.List;

public class ShowcaseHashtagBannerAdapter extends RecyclerView.Adapter<ShowcaseHashtagBannerAdapter.ViewHolder> {

    private OnItemClickListener mOnItemClickListener;
    private List<ShowcaseHashTagBannerModel> items;
    private Activity ctx;

    public interface OnItemClickListener {
        void onItemClick(int position, View view, int type);
    }

    public void setOnItemClickListener(ShowcaseHashtagBannerAdapter.OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public ShowcaseHashtagBannerAdapter(Activity context, List<ShowcaseHashTagBannerModel> items) {
        this.ctx = context;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_showcase_hashtag_banner, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ShowcaseHashTagBannerModel banner = items.get(position);
        try {
            // With a null or empty path no load is started, so a recycled holder keeps its
            // previous image.
            if (banner.getPath() != null && !TextUtils.isEmpty(banner.getPath())) {
                Glide.with(ctx)
                        .load(banner.getPath())
                        .apply(new RequestOptions().placeholder(R.drawable.ic_app_placeholder).error(R.drawable.ic_app_placeholder))
                        .into(holder.imgShowcasehashTagBanner);
            }
            // The click handler is replaced on every bind, so it always points at the current
            // position.
            holder.imgShowcasehashTagBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ctx, ShowCaseVideoListActivity.class);
                    intent.putExtra("from", "showcase");
                    // The hashtag is looked up in items when the tap happens, using the position
                    // captured at bind time.
                    intent.putExtra("get_hashtag", items.get(position).getHashtag());
                    ctx.startActivity(intent);
                    ctx.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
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
        ImageView imgShowcasehashTagBanner;
        TextView txtHashtagName;

        public ViewHolder(View itemView) {
            super(itemView);
            imgShowcasehashTagBanner = itemView.findViewById(R.id.imgShowcasehashTagBanner);
            txtHashtagName = itemView.findViewById(R.id.txtHashtagName);
        }
    }
}
