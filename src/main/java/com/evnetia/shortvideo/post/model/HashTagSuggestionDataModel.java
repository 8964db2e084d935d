package com.evnetia.shortvideo.post.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HashTagSuggestionDataModel implements Serializable {
    @SerializedName("hashtag_id")
    private String hashtag_id;
    @SerializedName("hashtag")
    private String hashtag;
    @SerializedName("thumb")
    private String thumb;
    @SerializedName("gif")
    private String gif;
    @SerializedName("total_feed")
    private String total_feed;

    public String getHashtag_id() {
        return hashtag_id;
    }

    public void setHashtag_id(String hashtag_id) {
        this.hashtag_id = hashtag_id;
    }

    public String getHashtag() {
        return hashtag;
    }

    public void setHashtag(String hashtag) {
        this.hashtag = hashtag;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getGif() {
        return gif;
    }

    public void setGif(String gif) {
        this.gif = gif;
    }

    public String getTotal_feed() {
        return total_feed;
    }

    public void setTotal_feed(String total_feed) {
        this.total_feed = total_feed;
    }
}
