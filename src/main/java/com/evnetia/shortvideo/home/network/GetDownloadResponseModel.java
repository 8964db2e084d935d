/*
 * Gson target for the download reply: status, msg and the link of the file. Absent keys leave
 * status at 0 and both strings null, so getDownloadLink must be checked for null before the link
 * is used.
 */
package com.evnetia.shortvideo.home.network;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetDownloadResponseModel implements Serializable {
    @SerializedName("status")
    private int status;
    @SerializedName("msg")
    private String msg;
    /**
     * URL of the mp4 to download.
     */
    @SerializedName("download_link")
    private String downloadLink;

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

    public String getDownloadLink() {
        return downloadLink;
    }

    public void setDownloadLink(String downloadLink) {
        this.downloadLink = downloadLink;
    }
}
