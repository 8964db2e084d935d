package com.evnetia.shortvideo.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of the paged lists. The adapter calls onBind with the row's position; subclasses bind
 * their views there after calling super, which first resets the row through clear().
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Resets what an earlier bind left in the row's views.
     */
    protected abstract void clear();

    public void onBind(int position) {
        clear();
    }
}
