package com.evnetia.shortvideo.userprofile.adapter;

import android.app.Activity;

import com.evnetia.shortvideo.userprofile.model.FollowerFollowingListModel;

import java.util.List;

/**
 * Users a profile follows: the same rows, follow button and loading row as the followers list.
 */
public class FollowingListLoadMoreAdapter extends FollowerListLoadMoreAdapter {

    public FollowingListLoadMoreAdapter(Activity activity, List<FollowerFollowingListModel> postItems) {
        super(activity, postItems);
    }
}
