/*
 * Holds one sound as plain mutable values with no checks: each setter stores what it is given,
 * null and negative numbers included, and each getter returns it unchanged.
 */
package com.evnetia.shortvideo.videomaker.utils.dataInfo;

/**
 * A sound of the music picker. Durations and trim points are in milliseconds.
 */
public class MusicInfo {
    /** The server's id of the sound. */
    private String id;
    private String filePath;
    /** The address the player opens (for a sound of the server, its URL). */
    private String exoplayerPath;
    private String fileUrl;
    /**
     * Milliseconds, as the class comment says; nothing here ties it to m_durationhms, so a caller
     * that changes one must set the other to match.
     */
    private long duration;
    private String title;
    private String artist;
    /**
     * Stored as an int code, not a MIME string; the class gives its values no meaning.
     */
    private int mimeType;
    /** The duration as text for display. */
    private String m_durationhms;
    /**
     * Trim start and end in milliseconds; no check keeps trimIn at or below trimOut, or either of
     * them inside duration, so callers must keep that order themselves.
     */
    private long trimIn;
    private long trimOut;
    /**
     * Read through isHttpMusic() and written through setIsHttpMusic(); false on a new instance
     * until set.
     */
    private boolean isHttpMusic;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getExoplayerPath() {
        return exoplayerPath;
    }

    public void setExoplayerPath(String exoplayerPath) {
        this.exoplayerPath = exoplayerPath;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setMimeType(int mimeType) {
        this.mimeType = mimeType;
    }

    public String getM_durationhms() {
        return m_durationhms;
    }

    public void setM_durationhms(String m_durationhms) {
        this.m_durationhms = m_durationhms;
    }

    public void setTrimIn(long trimIn) {
        this.trimIn = trimIn;
    }

    public void setTrimOut(long trimOut) {
        this.trimOut = trimOut;
    }

    public boolean isHttpMusic() {
        return isHttpMusic;
    }

    public void setIsHttpMusic(boolean isHttpMusic) {
        this.isHttpMusic = isHttpMusic;
    }
}
