/*
 * Lists hashtag search results, showing each hashtag with its feed count followed by " Videos".
 * Tapping a row opens ShowCaseVideoListActivity with "from" set to "showcase" and "get_hashtag"
 * set to that hashtag, then plays a slide-in transition. The adapter shares the caller's list by
 * reference, so the caller must notify the adapter after it changes that list.
 */
package com.evnetia.shortvideo.showcase.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnetia.shortvideo.apputils.Global;
import com.evnetia.shortvideo.showcase.activity.ShowCaseVideoListActivity;
import com.evnetia.shortvideo.showcase.model.SearchHashtagModel;
import com.evnetia.shortvideo.videomaker.R;

import java.util.ArrayList;

public class SearchHashtagListAdapter extends RecyclerView.Adapter<SearchHashtagListAdapter.ViewHolder> {
    /**
     * The empty list is replaced by the constructor argument, which stays shared with the caller.
     */
    private ArrayList<SearchHashtagModel> items = new ArrayList<>();
    /**
     * Must be an Activity, because the click handler calls startActivity and
     * overridePendingTransition on it.
     */
    private Activity ctx;
    private OnItemClickListener mOnItemClickListener;
    Global global;


    public interface OnItemClickListener {
        void onItemClick(int position, View v, int flag);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public SearchHashtagListAdapter(Activity act,ArrayList<SearchHashtagModel> items) {
        this.ctx = act;
        this.items = items;
        this.global=new Global(act);
    }

    @Override
    public SearchHashtagListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_hasgtag_search, parent, false);
        return new SearchHashtagListAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SearchHashtagListAdapter.ViewHolder holder, int position) {
        // The lookup is outside the try, so an out-of-range position throws instead of being
        // printed.
        final SearchHashtagModel hashtagModel =items.get(position);
        try {
            holder.txtHashtagname.setText(""+hashtagModel.getHashtag());
            holder.txtHashtagtotalfeed.setText(hashtagModel.getTotal_feed()+" Videos");

            // The click handler captures the final model for this bind, so a recycled row opens
            // the hashtag it shows now.
            holder.lvRootHashtag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent= new Intent(ctx, ShowCaseVideoListActivity.class);
                    intent.putExtra("from","showcase");
                    intent.putExtra("get_hashtag",hashtagModel.getHashtag());
                    ctx.startActivity(intent);
                    // Called right after startActivity so the slide animation applies to this
                    // launch.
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

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtHashtagname,txtHashtagtotalfeed;

        LinearLayout lvRootHashtag;

        public ViewHolder(View itemView) {
            super(itemView);
            this.txtHashtagname=itemView.findViewById(R.id.txtHashtagname);
            this.txtHashtagtotalfeed=itemView.findViewById(R.id.txtHashtagtotalfeed);

            this.lvRootHashtag=itemView.findViewById(R.id.lvRootHashtag);

        }
    }

    /**
     * Ids are just positions, so they change whenever rows shift.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
