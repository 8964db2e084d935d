/*
 * Callback the comment sheet calls with the new comment total, as text.
 */
package com.evnetia.shortvideo.home;

public interface Fragment_Data_Send {
    void onDataSent(String name);
}
