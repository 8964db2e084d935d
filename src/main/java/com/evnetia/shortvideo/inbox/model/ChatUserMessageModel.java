/*
 * Holds one chat message as strings filled by setters. No field has a default, so each stays null
 * until set. Because a null user_id marks a message from this device, a row from the server must
 * have user_id set for it to be drawn as the other party's.
 */
package com.evnetia.shortvideo.inbox.model;

/**
 * One message of chat_msg_list.php. user_id is the sender; it stays null for a message sent from
 * this device, which draws it as an own bubble.
 */
public class ChatUserMessageModel {
    private String chat_id;
    /**
     * Check for null before comparing this with a user id using equals, since null is the
     * own-message marker here.
     */
    private String user_id;
    private String msg;
    private String status;
    private String name;
    private String profile;
    private String created_date;

    public String getChat_id() {
        return chat_id;
    }

    public void setChat_id(String chat_id) {
        this.chat_id = chat_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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
}
