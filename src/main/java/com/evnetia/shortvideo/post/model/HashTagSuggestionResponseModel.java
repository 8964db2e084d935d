package com.evnetia.shortvideo.post.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HashTagSuggestionResponseModel implements Serializable {
    @SerializedName("status")
    private int status;
    @SerializedName("msg")
    private String msg;
    @SerializedName("hashtag_data")
    private List<HashTagSuggestionDataModel> hashTagSuggestionDataModels;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<HashTagSuggestionDataModel> getHashTagSuggestionDataModels() {
        return hashTagSuggestionDataModels;
    }

    public void setHashTagSuggestionDataModels(List<HashTagSuggestionDataModel> hashTagSuggestionDataModels) {
        this.hashTagSuggestionDataModels = hashTagSuggestionDataModels;
    }
}
