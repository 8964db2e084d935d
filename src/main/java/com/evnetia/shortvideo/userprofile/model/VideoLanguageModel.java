/*
 * Gson envelope for the video-language list: integer status, msg stored as message, and the
 * ChangeVideoLanguageModel entries read from data, which Gson leaves null when that key is
 * missing. It is Serializable, like its entries.
 */
package com.evnetia.shortvideo.userprofile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VideoLanguageModel implements Serializable {
    @SerializedName("status")
    private int status;
    @SerializedName("msg")
    private String message;
    @SerializedName("data")
    private List<ChangeVideoLanguageModel> data;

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

    public List<ChangeVideoLanguageModel> getData() {
        return data;
    }

    public void setData(List<ChangeVideoLanguageModel> data) {
        this.data = data;
    }
}
