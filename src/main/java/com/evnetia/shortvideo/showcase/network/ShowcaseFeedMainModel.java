/*
 * Maps the showcase feed response that ShowcaseListMainPresenter receives. It holds a status,
 * which that presenter treats as success when it is 1, a message, and three lists for general
 * banners, hashtag feeds and hashtag banners.
 */
package com.evnetia.shortvideo.showcase.network;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ShowcaseFeedMainModel implements Serializable {

    @SerializedName("status")
    private int status;
    @SerializedName("msg")
    private String message;
    /**
     * The Java name differs from the key: banner_data lands here and is read through getData.
     */
    @SerializedName("banner_data")
    private List<ShowcaseBannerModel> data;
    @SerializedName("hashtag_feed_data")
    private List<ShowcaseHashtagModel> hashtag_feed_data;
    /**
     * Each entry pairs a hashtag with a path string.
     */
    @SerializedName("hashtag_banner_data")
    private List<ShowcaseHashTagBannerModel> hashTagBannerData;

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

    /**
     * Returns null when the response lacked banner_data, so callers should check before iterating.
     */
    public List<ShowcaseBannerModel> getData() {
        return data;
    }

    public void setData(List<ShowcaseBannerModel> data) {
        this.data = data;
    }

    public List<ShowcaseHashtagModel> getHashtag_feed_data() {
        return hashtag_feed_data;
    }

    public void setHashtag_feed_data(List<ShowcaseHashtagModel> hashtag_feed_data) {
        this.hashtag_feed_data = hashtag_feed_data;
    }

    public List<ShowcaseHashTagBannerModel> getHashTagBannerData() {
        return hashTagBannerData;
    }

    public void setHashTagBannerData(List<ShowcaseHashTagBannerModel> hashTagBannerData) {
        this.hashTagBannerData = hashTagBannerData;
    }

}
