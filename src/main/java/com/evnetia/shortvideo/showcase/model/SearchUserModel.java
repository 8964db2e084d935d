package com.evnetia.shortvideo.showcase.model;

import java.io.Serializable;

/**
 * One user found by the user search (showcash_search.php, type "user"). Every field starts as an
 * empty string, because keys absent from the answer are never set.
 */
public class SearchUserModel implements Serializable {

    private String user_id = "";
    private String username = "";
    private String name = "";
    private String profile = "";
    private String total_following = "";
    private String total_feed = "";
    /** "1" while the current user follows this user. */
    private String following = "";
    private String blue_tick = "";

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUsername(String username) {
        this.username = username;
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
