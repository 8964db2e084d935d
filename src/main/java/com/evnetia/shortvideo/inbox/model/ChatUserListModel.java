/*
 * Holds one conversation row as strings set one by one. Every field starts non-null: text fields
 * as "" and the unread count and tick as "0". A row read before all setters run therefore gives
 * empty text and zero instead of null. A setter given null still stores null, so that guarantee
 * lasts only as long as callers pass real strings.
 */
package com.evnetia.shortvideo.inbox.model;

/**
 * One conversation of chat_list.php ("chat_data"); user_id is the other party.
 */
public class ChatUserListModel {
    private String user_id = "";
    private String chat_id = "";
    private String message = "";
    /**
     * The count is text. Parse it before deciding on a badge: "3" gives 3, and the default "0"
     * gives 0.
     */
    private String unread_msg = "0";
    private String name = "";
    private String profile = "";
    private String created_date = "";
    private String blue_tick = "0";

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getChat_id() {
        return chat_id;
    }

    public void setChat_id(String chat_id) {
        this.chat_id = chat_id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUnread_msg() {
        return unread_msg;
    }

    public void setUnread_msg(String unread_msg) {
        this.unread_msg = unread_msg;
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

    public String getCreated_date() {
        return created_date;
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
