/*
 * Carries one user as shown in a showcase list, with every JSON value, counts and flags included,
 * kept as a string. Gson fills each field by its annotated key, so a field can be renamed freely,
 * but changing a key string stops that value from being read.
 */
package com.evnetia.shortvideo.showcase.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShowcaseUserModel implements Serializable {

    @SerializedName("user_id")
    private String user_id;
    @SerializedName("name")
    private String name;
    @SerializedName("profile")
    private String profile;
    /**
     * Counts arrive as text; callers must parse them, and a missing key leaves null rather than
     * zero.
     */
    @SerializedName("total_following")
    private String total_following;
    @SerializedName("total_feed")
    private String total_feed;
    /**
     * Flag values stay strings; this class neither compares nor converts them, so callers decide
     * what counts as set.
     */
    @SerializedName("following")
    private String following;
    @SerializedName("blue_tick")
    private String blue_tick;


    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getTotal_following() {
        return total_following;
    }

    public void setTotal_following(String total_following) {
        this.total_following = total_following;
    }

    public String getTotal_feed() {
        return total_feed;
    }

    public void setTotal_feed(String total_feed) {
        this.total_feed = total_feed;
    }

    public String getFollowing() {
        return following;
    }

    public void setFollowing(String following) {
        this.following = following;
    }

    public String getBlue_tick() {
        return blue_tick;
    }

    public void setBlue_tick(String blue_tick) {
        this.blue_tick = blue_tick;
    }
}
