/*
 * Serializable data holder for a post request, whose fields map to snake_case JSON keys through
 * Gson's @SerializedName. It only stores values: the getters and setters do no checking or
 * conversion, so a caller must fill every field the request needs before it is serialized.
 */
package com.evnetia.shortvideo.home.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PostModel implements Serializable {
    /**
     * Each annotation repeats the field name, so renaming a Java field keeps its JSON key
     * unchanged.
     */
    @SerializedName("audio_id")
    String audio_id;
    @SerializedName("hashtag_id")
    String hashtag_id;
    @SerializedName("user_id")
    String user_id;
    @SerializedName("device_id")
    String device_id;
    @SerializedName("token")
    String token;
    @SerializedName("user_id_login")
    String user_id_login;
    @SerializedName("privacy")
    String privacy;
    @SerializedName("follower")
    String follower;
    /**
     * The only numeric field: if never set it serializes as 0, while unset String fields stay null
     * and, with Gson's default settings, are left out of the JSON.
     */
    @SerializedName("start")
    int start;

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public String getAudio_id() {
        return audio_id;
    }

    public void setAudio_id(String audio_id) {
        this.audio_id = audio_id;
    }

    public String getHashtag_id() {
        return hashtag_id;
    }

    public void setHashtag_id(String hashtag_id) {
        this.hashtag_id = hashtag_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUser_id_login() {
        return user_id_login;
    }

    public void setUser_id_login(String user_id_login) {
        this.user_id_login = user_id_login;
    }

    public String getPrivacy() {
        return privacy;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public String getFollower() {
        return follower;
    }

    public void setFollower(String follower) {
        this.follower = follower;
    }
}
