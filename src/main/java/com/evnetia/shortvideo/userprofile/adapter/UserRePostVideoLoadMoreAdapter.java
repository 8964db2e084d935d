package com.evnetia.shortvideo.userprofile.adapter;

import android.app.Activity;

import com.evnetia.shortvideo.home.network.HomeFeedModel;

import java.util.ArrayList;

/**
 * Videos a profile reposted: the same grid as the liked videos.
 */
public class UserRePostVideoLoadMoreAdapter extends UserLikeVideoListLoadMoreAdapter {

    public UserRePostVideoLoadMoreAdapter(Activity activity, ArrayList<HomeFeedModel> postItems) {
        super(activity, postItems);
    }
}
