package com.evnetia.shortvideo.showcase.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShowcaseUserBannerModel implements Serializable {
    /**
     * Banner image URL.
     */
    @SerializedName("path")
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
