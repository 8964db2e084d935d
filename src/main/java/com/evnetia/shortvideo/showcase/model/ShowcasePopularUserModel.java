package com.evnetia.shortvideo.showcase.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ShowcasePopularUserModel implements Serializable {
    @SerializedName("status")
    private int status;
    @SerializedName("msg")
    private String message;
    @SerializedName("user_data")
    private List<ShowcaseUserModel> user_data;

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

    public List<ShowcaseUserModel> getUser_data() {
        return user_data;
    }

    public void setUser_data(List<ShowcaseUserModel> user_data) {
        this.user_data = user_data;
    }
}
