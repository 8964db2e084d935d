/*
 * Shows a list of ChangeVideoLanguageModel entries as rows, each with the entry's name and a check
 * box that mirrors its selected flag. Rows are inflated once per view holder and refilled on bind.
 * A tap on a row is passed, with its adapter position, to a listener kept in a static field that
 * every LanguageAdapter shares.
 */
package com.evnetia.shortvideo.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.evnetia.shortvideo.userprofile.model.ChangeVideoLanguageModel;
import com.evnetia.shortvideo.videomaker.R;

import java.util.ArrayList;

public class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Only the reference is stored, so later edits the caller makes to this list show up once the
     * adapter is notified of them.
     */
    private ArrayList<ChangeVideoLanguageModel> languageList;
    private static final int LANGUAGE_LIST = 0;
    /**
     * This field is static, so the listener set last on any instance handles taps from rows of
     * every instance.
     */
    private static OnItemClickListener onItemClickListener;


    public LanguageAdapter(Context context, ArrayList<ChangeVideoLanguageModel> list) {
        this.context = context;
        this.languageList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Passing attachToRoot false lets RecyclerView add the row itself while the parent's
        // layout params still apply.
        itemView = layoutInflater.inflate(R.layout.row_language_list, parent, false);

        return new ImageListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageListViewHolder dataViewHolder = (ImageListViewHolder) holder;
        dataViewHolder.textViewLanguage.setText(languageList.get(position).getName());

        // Both branches set the box, because a recycled holder keeps the checked state of the row
        // it showed before.
        if (languageList.get(position).isSelected()) {
            dataViewHolder.checkBox.setChecked(true);
        } else {
            dataViewHolder.checkBox.setChecked(false);

        }
    }


    @Override
    public int getItemCount() {
        return languageList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // There is only one row type, so every position reports 0 and onCreateViewHolder ignores
        // viewType.
        return LANGUAGE_LIST;

    }


    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        LanguageAdapter.onItemClickListener = onItemClickListener;
    }

    public class ImageListViewHolder extends RecyclerView.ViewHolder {
        TextView textViewLanguage;
        CheckBox checkBox;
        CardView parent;

        public ImageListViewHolder(View view) {
            super(view);
            textViewLanguage = view.findViewById(R.id.textViewLanguage);
            checkBox = view.findViewById(R.id.circle);
            parent = view.findViewById(R.id.parent);
            // The listener field is read on each tap, so setOnItemClickListener must be called
            // before any row is tapped. getAdapterPosition can return RecyclerView.NO_POSITION
            // (-1) while a row is being removed, and that value reaches the listener unchanged.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(getAdapterPosition(), view);
                }
            });
        }
    }
}
