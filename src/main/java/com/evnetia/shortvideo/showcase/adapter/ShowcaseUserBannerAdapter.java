/*
 * Drives an auto-image slider from a list of ShowcaseUserBannerModel entries. Each page is
 * inflated from the shared banner row layout and bound by loading the entry's path into its image
 * with Glide. getCount reports the size of the held list. Taps on a page's image reach the
 * optional listener with that page's position and click type 1.
 */
package com.evnetia.shortvideo.showcase.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evnetia.shortvideo.showcase.model.ShowcaseUserBannerModel;
import com.evnetia.shortvideo.videomaker.R;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShowcaseUserBannerAdapter extends
        SliderViewAdapter<ShowcaseUserBannerAdapter.SliderAdapterVH> {

    /**
     * Overwritten by the constructor with the caller's list; no copy is made, so the slider sees
     * later changes to that list.
     */
    private List<ShowcaseUserBannerModel> items = new ArrayList<>();
    private Context context;
    private OnItemClickListener mOnItemClickListener;


    public interface OnItemClickListener {
        public void onItemClick(int position, View v, int click_type);
    }

    public ShowcaseUserBannerAdapter(Context context, List<ShowcaseUserBannerModel> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_showcase_banner, null);
        return new SliderAdapterVH(view);
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, final int position) {

        // Any exception while binding, such as a position beyond the list, is printed and skipped.
        // The recycled page then keeps whatever image and click handler it had before.
        try {
            final ShowcaseUserBannerModel banner = items.get(position);

            Glide.with(viewHolder.itemView)
                    .load(banner.getPath())
                    .into(viewHolder.imgShowcaseBanner);

            // The position is captured when the page is bound, and each rebind installs a fresh
            // handler. A reused page therefore never reports a stale index.
            viewHolder.imgShowcaseBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // The click type is fixed at 1 for image taps.
                        mOnItemClickListener.onItemClick(position, v, 1);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Stores itemView separately so Glide can use it as the request's lifecycle anchor.
     */
    public class SliderAdapterVH extends SliderViewAdapter.ViewHolder {

        View itemView;
        ImageView imgShowcaseBanner;

        private SliderAdapterVH(View itemView) {
            super(itemView);
            imgShowcaseBanner = itemView.findViewById(R.id.imgShowcaseBanner);
            this.itemView = itemView;
        }
    }

}
