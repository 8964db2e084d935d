package com.evnetia.shortvideo.userprofile.network;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserEditModel implements Serializable {
    @SerializedName("status")
    private int status;
    @SerializedName("msg")
    private String msg;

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
}
