/*
 * Gson model of the version check answer: status, msg, whether the update is required, and the
 * version code.
 */
package com.evnetia.shortvideo.activity.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppVersionUpdateModel implements Serializable {
    @SerializedName("status")
    private int status;
    @SerializedName("msg")
    private String msg;
    /**
     * "0" optional update, "1" forced; kept as text like HomeFeedMainModel.
     */
    @SerializedName("required")
    private String required;
    /**
     * Held as text, so a numeric comparison with the installed version needs parsing first.
     */
    @SerializedName("version_code")
    private String version_code;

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

    public String getRequired() {
        return required;
    }

    public void setRequired(String required) {
        this.required = required;
    }

    public String getVersion_code() {
        return version_code;
    }

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }
}
