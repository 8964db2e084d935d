/*
 * Callback reporting a click on a child view of the item at the given position.
 */
package com.evnetia.shortvideo.home.listener;

public interface OnItemChildClickListener {
    void onItemChildClick(int position);
}
