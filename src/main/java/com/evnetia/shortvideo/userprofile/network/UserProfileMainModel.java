/*
 * Gson data classes for the server's profile response: a status code, a message and a list of user
 * records. Gson fills the fields by reflection from the keys in each @SerializedName. Both classes
 * are Serializable, so a parsed response can be put into an Intent or Bundle as a whole.
 */
package com.evnetia.shortvideo.userprofile.network;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Holds one profile response; the caller reads status and message first, then takes the records
 * from getUser_data().
 */
public class UserProfileMainModel implements Serializable {
    @SerializedName("status")
    private int status;
    /**
     * The JSON key is "msg", but the Java name is message, so the accessors are getMessage and
     * setMessage.
     */
    @SerializedName("msg")
    private String message;
    /**
     * The profile screens turn this model back into JSON with Gson and read the keys of element 0.
     */
    @SerializedName("user_data")
    private List<UserData> user_data;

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

    /**
     * Gson leaves this null when the response has no "user_data" key, so check it before taking
     * element 0.
     */
    public List<UserData> getUser_data() {
        return user_data;
    }

    public void setUser_data(List<UserData> user_data) {
        this.user_data = user_data;
    }

    /**
     * One user record. Every field is a String, including the counts (followers, following, like,
     * posts) and the follow and blue_tick values, so a caller that needs a number or a flag must
     * parse it itself.
     */
    public static class UserData implements Serializable {
        @SerializedName("id")
        private String id;
        @SerializedName("username")
        private String username;
        @SerializedName("bio")
        private String bio;
        @SerializedName("followers")
        private String followers;
        @SerializedName("following")
        private String following;
        @SerializedName("like")
        private String like;
        @SerializedName("posts")
        private String posts;
        @SerializedName("facebook")
        private String facebook;
        @SerializedName("instagram")
        private String instagram;
        @SerializedName("youtube")
        private String youtube;
        @SerializedName("website")
        private String website;
        @SerializedName("follow")
        private String follow;
        @SerializedName("blue_tick")
        private String blue_tick;
        @SerializedName("profile")
        private String profile;
        @SerializedName("gender")
        private String gender;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getBio() {
            return bio;
        }

        public void setBio(String bio) {
            this.bio = bio;
        }

        public String getFollowers() {
            return followers;
        }

        public void setFollowers(String followers) {
            this.followers = followers;
        }

        public String getFollowing() {
            return following;
        }

        public void setFollowing(String following) {
            this.following = following;
        }

        public String getLike() {
            return like;
        }

        public void setLike(String like) {
            this.like = like;
        }

        public String getPosts() {
            return posts;
        }

        public void setPosts(String posts) {
            this.posts = posts;
        }

        public String getFacebook() {
            return facebook;
        }

        public void setFacebook(String facebook) {
            this.facebook = facebook;
        }

        public String getInstagram() {
            return instagram;
        }

        public void setInstagram(String instagram) {
            this.instagram = instagram;
        }

        public String getYoutube() {
            return youtube;
        }

        public void setYoutube(String youtube) {
            this.youtube = youtube;
        }

        public String getWebsite() {
            return website;
        }

        public void setWebsite(String website) {
            this.website = website;
        }

        public String getFollow() {
            return follow;
        }

        public void setFollow(String follow) {
            this.follow = follow;
        }

        public String getBlue_tick() {
            return blue_tick;
        }

        public void setBlue_tick(String blue_tick) {
            this.blue_tick = blue_tick;
        }

        public String getProfile() {
            return profile;
        }

        public void setProfile(String profile) {
            this.profile = profile;
        }

        /**
         * gender has a getter and no setter; Gson still fills the field directly from the "gender"
         * key.
         */
        public String getGender() {
            return gender;
        }
    }
}
