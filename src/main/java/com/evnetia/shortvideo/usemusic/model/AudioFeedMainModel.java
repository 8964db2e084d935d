/*
 * Gson-mapped response for an audio feed request. The presenters in usemusic.network read status
 * and msg to pick a callback, then hand the whole object to the caller, which reads the feed items
 * and the audio details.
 */
package com.evnetia.shortvideo.usemusic.model;

import com.google.gson.annotations.SerializedName;
import com.evnetia.shortvideo.home.network.HomeFeedModel;

import java.io.Serializable;
import java.util.List;

public class AudioFeedMainModel implements Serializable {
    /**
     * The presenters treat 1 as success; any other value sends msg to a failure callback.
     */
    @SerializedName("status")
    private int status;
    @SerializedName("msg")
    private String message;
    @SerializedName("feed_data")
    private List<HomeFeedModel> data;
    /**
     * Field names match the JSON keys, which is why these accessors keep the underscore.
     */
    @SerializedName("audio_data")
    private AudioDataModel audio_data;
    /**
     * Kept as the raw string from the server, so callers that need a number must parse it
     * themselves.
     */
    @SerializedName("total_feed")
    private String total_feed;
    @SerializedName("fav_audio")
    private String fav_audio;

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

    public AudioDataModel getAudio_data() {
        return audio_data;
    }

    public void setAudio_data(AudioDataModel audio_data) {
        this.audio_data = audio_data;
    }

    public String getTotal_feed() {
        return total_feed;
    }

    public void setTotal_feed(String total_feed) {
        this.total_feed = total_feed;
    }

    public String getFav_audio() {
        return fav_audio;
    }

    public void setFav_audio(String fav_audio) {
        this.fav_audio = fav_audio;
    }
}
