package com.evnetia.shortvideo.showcase.network;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * ShowcaseUserBannerModel in the model package extends it with the same keys. ShowcaseFeedMainModel
 * refers to this one. Keys must match the server JSON, and missing keys stay null.
 */
public class ShowcaseBannerModel implements Serializable {
     @SerializedName("path")
     private String path;
     @SerializedName("link_flag")
     private String link_flag;
    @SerializedName("title")
    private String title;
    @SerializedName("hashtag_id")
    private String hashtag_id;
    @SerializedName("description")
    private String description;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getLink_flag() {
        return link_flag;
    }

    public void setLink_flag(String link_flag) {
        this.link_flag = link_flag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHashtag_id() {
        return hashtag_id;
    }

    public void setHashtag_id(String hashtag_id) {
        this.hashtag_id = hashtag_id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
