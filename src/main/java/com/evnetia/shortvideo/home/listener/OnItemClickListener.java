/*
 * Callback reporting a click on the list item at the given position.
 */
package com.evnetia.shortvideo.home.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
