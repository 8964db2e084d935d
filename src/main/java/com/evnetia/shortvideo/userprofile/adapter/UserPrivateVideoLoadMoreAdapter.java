package com.evnetia.shortvideo.userprofile.adapter;

import android.app.Activity;

import com.evnetia.shortvideo.home.network.HomeFeedModel;

import java.util.ArrayList;

/**
 * Private videos of the signed-in user, three to a row: the public grid's adapter, whose privacy
 * switch makes a video public (type 3).
 */
public class UserPrivateVideoLoadMoreAdapter extends UserVideoListLoadMoreAdapter {

    public UserPrivateVideoLoadMoreAdapter(Activity activity, ArrayList<HomeFeedModel> postItems) {
        super(activity, postItems, "0");
    }
}
