/*
 * Maps the showcase user response: a numeric status, a message read from the msg key, a list of
 * banners and a list of category groups, each group carrying its own users. Keys missing from the
 * JSON leave the lists null and the status 0.
 */
package com.evnetia.shortvideo.showcase.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ShowcaseUserMainModel implements Serializable {

    @SerializedName("status")
    private int status;
    @SerializedName("msg")
    private String message;
    @SerializedName("banner_data")
    private List<ShowcaseUserBannerModel> banner_data;
    /**
     * Two levels deep: each root entry holds a category and its own list of ShowcaseUserModel.
     */
    @SerializedName("user_data")
    private List<ShowcaseUserRootModel> user_data;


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

    public List<ShowcaseUserBannerModel> getBanner_data() {
        return banner_data;
    }

    public void setBanner_data(List<ShowcaseUserBannerModel> banner_data) {
        this.banner_data = banner_data;
    }

    public List<ShowcaseUserRootModel> getUser_data() {
        return user_data;
    }

    public void setUser_data(List<ShowcaseUserRootModel> user_data) {
        this.user_data = user_data;
    }

}
