/*
 * Holds one comment as plain strings filled through setters. No field has a default, so each stays
 * null until set, and a reader of getName, getProfile or getComment must allow for null.
 */
package com.evnetia.shortvideo.home.model;

/**
 * One comment of a video (comment_list.php comments_data).
 */
public class CommentListModel {
    private String feed_id;
    private String user_id;
    private String user_name;
    private String name;
    private String profile;
    private String comment;
    private String created_date;
    /**
     * The tick is kept as text rather than a boolean. It reads null until setBlue_tick runs.
     */
    private String blue_tick;

    public void setFeed_id(String feed_id) {
        this.feed_id = feed_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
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

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public String getBlue_tick() {
        return blue_tick;
    }

    public void setBlue_tick(String blue_tick) {
        this.blue_tick = blue_tick;
    }
}
