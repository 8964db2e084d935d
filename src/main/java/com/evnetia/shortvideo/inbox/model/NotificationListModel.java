/*
 * Holds one notification as strings set one by one, with non-null defaults so that an incomplete
 * row still reads as text. Because feed_id defaults to "0", a row whose feed id was never set
 * reads as a follow notification. following and blue_tick also start at "0".
 */
package com.evnetia.shortvideo.inbox.model;

/**
 * One row of notification.php ("notification_data"). feed_id "0" marks a follow notification.
 */
public class NotificationListModel {
    private String notification_id = "";
    /**
     * Test with "0".equals(getFeed_id()) rather than parsing. A setter given null stores null,
     * which no longer matches "0", so the row stops reading as a follow row.
     */
    private String feed_id = "0";
    private String feed_thumb = "";
    private String name = "";
    private String profile = "";
    private String status = "";
    private String title = "";
    private String msg = "";
    private String user_id = "";
    /**
     * A text flag that starts at "0". A row whose value is never set reads the same as one the
     * server sent as "0".
     */
    private String following = "0";
    private String blue_tick = "0";

    public String getNotification_id() {
        return notification_id;
    }

    public void setNotification_id(String notification_id) {
        this.notification_id = notification_id;
    }

    public String getFeed_id() {
        return feed_id;
    }

    public void setFeed_id(String feed_id) {
        this.feed_id = feed_id;
    }

    public String getFeed_thumb() {
        return feed_thumb;
    }

    public void setFeed_thumb(String feed_thumb) {
        this.feed_thumb = feed_thumb;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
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
