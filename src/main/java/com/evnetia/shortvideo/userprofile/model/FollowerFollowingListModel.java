/*
 * Holds one follower or following row, which the follower list adapter reads and edits. Every
 * field starts non-null, text as "" and counts and flags as "0", so a row that was never given a
 * field still binds without null checks.
 */
package com.evnetia.shortvideo.userprofile.model;

/**
 * One row of follower_list.php / following_list.php ("like_data"), filled field by field.
 */
public class FollowerFollowingListModel {
    /**
     * Compared with the signed-in user's id to hide the follow label on one's own row, and sent as
     * following_user_id when toggling.
     */
    private String user_id = "";
    private String profile = "";
    private String name = "";
    private String created_date = "";
    private String total_followers = "0";
    /**
     * "1" shows Following; the adapter inverts it only after the server confirms a toggle.
     */
    private String following = "0";
    private String blue_tick = "0";

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public String getTotal_followers() {
        return total_followers;
    }

    public void setTotal_followers(String total_followers) {
        this.total_followers = total_followers;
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
