/*
 * Gson target for the like reply. The JSON key "msg" is read into the field message, so getMessage
 * returns it. A missing key leaves status at 0 and message null.
 */
package com.evnetia.shortvideo.home.network;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HomeFeedLikeAddModel implements Serializable {
    @SerializedName("status")
    private int status;
    @SerializedName("msg")
    private String message;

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
}
