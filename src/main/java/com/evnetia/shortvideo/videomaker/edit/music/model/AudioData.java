/*
 * Gson model of one server sound: id, name, audio URL and duration in two forms.
 */
package com.evnetia.shortvideo.videomaker.edit.music.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AudioData implements Serializable {
    /**
     * No setter; Gson fills the field by reflection.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    /**
     * Playable audio URL.
     */
    @SerializedName("path")
    private String path;
    /**
     * Whole seconds as text; the caller parses it with Long.parseLong.
     */
    @SerializedName("duration")
    private String duration;
    /**
     * Display text of the duration.
     */
    @SerializedName("duration_hms")
    private String durationHMS;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDurationHMS() {
        return durationHMS;
    }

    public void setDurationHMS(String durationHMS) {
        this.durationHMS = durationHMS;
    }
}
