package com.evnetia.shortvideo.showcase.network;

import com.google.gson.annotations.SerializedName;
import com.evnetia.shortvideo.home.network.HomeFeedModel;

import java.io.Serializable;
import java.util.List;

public class ShowcaseHashtagModel implements Serializable {
    @SerializedName("hashtag")
    private String hashtag;
    /**
     * Must be present (even empty): the row adapter takes its size.
     */
    @SerializedName("feed_data")
    private List<HomeFeedModel> feed_data;

    public String getHashtag() {
        return hashtag;
    }

    public void setHashtag(String hashtag) {
        this.hashtag = hashtag;
    }

    public List<HomeFeedModel> getFeed_data() {
        return feed_data;
    }

    public void setFeed_data(List<HomeFeedModel> feed_data) {
        this.feed_data = feed_data;
    }
}
