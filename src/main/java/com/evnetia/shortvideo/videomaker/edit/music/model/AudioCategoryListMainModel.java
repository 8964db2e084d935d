/*
 * Gson response body for the sound category list: a status, a message and the category entries.
 */
package com.evnetia.shortvideo.videomaker.edit.music.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AudioCategoryListMainModel implements Serializable {
    @SerializedName("status")
    private int status;
    @SerializedName("msg")
    private String message;
    /**
     * Null if the key is missing from the response.
     */
    @SerializedName("category_data")
    private List<CategoryDataModel> category_data;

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

    public List<CategoryDataModel> getCategory_data() {
        return category_data;
    }

    public void setCategory_data(List<CategoryDataModel> category_data) {
        this.category_data = category_data;
    }
}
