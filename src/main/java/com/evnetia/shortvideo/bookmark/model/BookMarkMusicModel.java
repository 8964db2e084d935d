package com.evnetia.shortvideo.bookmark.model;

import java.io.Serializable;

/**
 * One bookmarked sound (fav_audio_list.php). Every field starts as an empty string, because keys
 * absent from the answer are never set. audio_user_id and audio_user_name are the JSON user_id and
 * username: the sound's owner.
 */
public class BookMarkMusicModel implements Serializable {

    private String audio_id = "";
    private String name = "";
    private String description = "";
    private String thumb = "";
    /** URL of the playable audio. */
    private String path = "";
    private String audio_user_name = "";
    private String audio_user_id = "";

    public String getAudio_id() {
        return audio_id;
    }

    public void setAudio_id(String audio_id) {
        this.audio_id = audio_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getAudio_user_name() {
        return audio_user_name;
    }

    public void setAudio_user_name(String audio_user_name) {
        this.audio_user_name = audio_user_name;
    }

    public String getAudio_user_id() {
        return audio_user_id;
    }

    public void setAudio_user_id(String audio_user_id) {
        this.audio_user_id = audio_user_id;
    }
}
