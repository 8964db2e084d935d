package com.evnetia.shortvideo.apputils;

import android.content.Context;

import com.evnetia.shortvideo.home.network.HomeFeedModel;

import java.util.ArrayList;
import java.util.List;

public class DataUtil {

    /**
     * The videos to add to a list that was loaded from the API: none, since the API list is
     * complete (callers add the result to that same list, so anything returned would show twice).
     */
    public static List<HomeFeedModel> getTiktokDataFromApi(Context context, List<HomeFeedModel> apiList) {
        return new ArrayList<>();
    }
}
