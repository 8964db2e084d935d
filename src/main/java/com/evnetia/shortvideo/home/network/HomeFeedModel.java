/*
 * Gson fills one feed item straight from the JSON by the key named on each field, with no
 * conversion, and the getters and setters read and change those strings. Every field is a String,
 * so the whole item can be put into a Bundle or Intent extra as a Serializable. Counts and flags
 * come back as text and must be parsed or compared by the caller.
 */
package com.evnetia.shortvideo.home.network;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One feed item. Every value, counts and "0"/"1" flags included, is held as text; a key absent
 * from the JSON leaves its field null.
 */
public class HomeFeedModel implements Serializable {
    /**
     * The id is kept as text, so two items are matched with equals, not ==, and an id such as
     * "007" keeps its leading zeros.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("user_id")
    private String user_id;
    @SerializedName("user_name")
    private String user_name;
    @SerializedName("user_photo")
    private String user_photo;
    @SerializedName("video")
    private String video;
    @SerializedName("thumb")
    private String thumb;
    @SerializedName("gif")
    private String gif;
    @SerializedName("audio")
    private String audio;
    @SerializedName("audio_id")
    private String audio_id;
    @SerializedName("description")
    private String description;
    /**
     * Where a field holds a "0"/"1" flag, compare it as "1".equals(getLike()) rather than
     * getLike().equals("1"). That way an absent key, which leaves null, reads as not set instead
     * of throwing.
     */
    @SerializedName("like")
    private String like;
    /**
     * This count is text. To raise it, parse it, add and store the result back: "12" parses to 12,
     * plus one gives 13, stored as "13". Integer.parseInt throws NumberFormatException on null or
     * on text that is not digits.
     */
    @SerializedName("total_like")
    private String total_like;
    @SerializedName("total_comments")
    private String total_comments;
    @SerializedName("total_view")
    private String total_view;
    @SerializedName("comment")
    private String comment;
    @SerializedName("retweet")
    private String retweet;
    @SerializedName("repost")
    private String repost;
    @SerializedName("download")
    private String download;
    @SerializedName("duet")
    private String duet;
    @SerializedName("fav")
    private String fav;
    @SerializedName("report_abusive")
    private String report_abusive;
    @SerializedName("following")
    private String following;
    @SerializedName("active_status")
    private String active_status;
    /**
     * This is the one field whose name differs from its JSON key: Gson reads "blue_tick" into
     * blueTick. Renaming the field leaves parsing unchanged, while changing the annotation value
     * stops the field being filled.
     */
    @SerializedName("blue_tick")
    private String blueTick;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_photo() {
        return user_photo;
    }

    public void setUser_photo(String user_photo) {
        this.user_photo = user_photo;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getGif() {
        return gif;
    }

    public void setGif(String gif) {
        this.gif = gif;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getAudio_id() {
        return audio_id;
    }

    public void setAudio_id(String audio_id) {
        this.audio_id = audio_id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLike() {
        return like;
    }

    public void setLike(String like) {
        this.like = like;
    }

    public String getTotal_like() {
        return total_like;
    }

    /**
     * Any text is accepted here, so the caller must store digits for later parses of this count to
     * succeed.
     */
    public void setTotal_like(String total_like) {
        this.total_like = total_like;
    }

    public String getTotal_comments() {
        return total_comments;
    }

    public void setTotal_comments(String total_comments) {
        this.total_comments = total_comments;
    }

    public String getTotal_view() {
        return total_view;
    }

    public void setTotal_view(String total_view) {
        this.total_view = total_view;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getRetweet() {
        return retweet;
    }

    public void setRetweet(String retweet) {
        this.retweet = retweet;
    }

    public String getRepost() {
        return repost;
    }

    public void setRepost(String repost) {
        this.repost = repost;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public String getDuet() {
        return duet;
    }

    public void setDuet(String duet) {
        this.duet = duet;
    }

    public String getFav() {
        return fav;
    }

    public void setFav(String fav) {
        this.fav = fav;
    }

    public String getReport_abusive() {
        return report_abusive;
    }

    public void setReport_abusive(String report_abusive) {
        this.report_abusive = report_abusive;
    }

    public String getFollowing() {
        return following;
    }

    public void setFollowing(String following) {
        this.following = following;
    }

    public String getActive_status() {
        return active_status;
    }

    public void setActive_status(String active_status) {
        this.active_status = active_status;
    }

    public String getBlueTick() {
        return blueTick;
    }

    public void setBlueTick(String blueTick) {
        this.blueTick = blueTick;
    }
}
