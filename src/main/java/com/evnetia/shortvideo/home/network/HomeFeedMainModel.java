/*
 * Gson model for the home feed response. It maps the server's "msg" and "feed_data" keys onto
 * message and data and keeps the version fields as plain strings. HomeFeedListMainPresenter reads
 * status to pick a callback, data for the list, and joins the three version strings into the
 * success message.
 */
package com.evnetia.shortvideo.home.network;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HomeFeedMainModel implements Serializable {
    /**
     * 1 means success. getCallOpenData treats -1 silently and every other value as a failure.
     */
    @SerializedName("status")
    private int status;
    @SerializedName("msg")
    private String message;
    /**
     * Gson leaves this null if the key is missing; size() then throws, and the presenter catches
     * it.
     */
    @SerializedName("feed_data")
    private List<HomeFeedModel> data;
    @SerializedName("version_code")
    private String version_code;
    @SerializedName("version_msg")
    private String version_msg;
    @SerializedName("required")
    private String required;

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

    public List<HomeFeedModel> getData() {
        return data;
    }

    public void setData(List<HomeFeedModel> data) {
        this.data = data;
    }

    public String getVersion_code() {
        return version_code;
    }

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }

    public String getVersion_msg() {
        return version_msg;
    }

    public void setVersion_msg(String version_msg) {
        this.version_msg = version_msg;
    }

    public String getRequired() {
        return required;
    }

    public void setRequired(String required) {
        this.required = required;
    }
}
