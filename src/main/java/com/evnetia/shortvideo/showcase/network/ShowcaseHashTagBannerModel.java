/*
 * Holds one hashtag banner: the tag text and a path string, each read from the JSON key of the
 * same name and left null when that key is absent.
 */
package com.evnetia.shortvideo.showcase.network;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShowcaseHashTagBannerModel implements Serializable {

    @SerializedName("hashtag")
    private String hashtag;
    @SerializedName("path")
    private String path;

    public String getHashtag() {
        return hashtag;
    }

    public void setHashtag(String hashtag) {
        this.hashtag = hashtag;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
