/*
 * Gson envelope for a page of liked videos: integer status, msg stored as message, and the video
 * list read from the feed_data key. When that key is absent Gson leaves data null, so callers see
 * null rather than an empty list. UserLikedVideoMainModel reuses it unchanged.
 */
package com.evnetia.shortvideo.userprofile.model;

import com.google.gson.annotations.SerializedName;
import com.evnetia.shortvideo.home.network.HomeFeedModel;

import java.io.Serializable;
import java.util.List;

public class ProfileLikeMainModel implements Serializable {
    @SerializedName("status")
    private int status;
    @SerializedName("msg")
    private String message;
    @SerializedName("feed_data")
    private List<HomeFeedModel> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<HomeFeedModel> getData() {
        return data;
    }

    public void setData(List<HomeFeedModel> data) {
        this.data = data;
    }
}
