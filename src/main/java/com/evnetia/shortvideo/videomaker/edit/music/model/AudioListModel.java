/*
 * Gson response body for a sound list: a status, a message and its AudioData entries.
 */
package com.evnetia.shortvideo.videomaker.edit.music.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AudioListModel implements Serializable {
    @SerializedName("status")
    private int status;
    @SerializedName("msg")
    private String message;
    /**
     * Null if the key is missing from the response.
     */
    @SerializedName("audio_data")
    private List<AudioData> audio_data;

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

    public List<AudioData> getAudio_data() {
        return audio_data;
    }

    public void setAudio_data(List<AudioData> audio_data) {
        this.audio_data = audio_data;
    }
}
