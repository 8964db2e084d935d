/*
 * Holds one hashtag entry as plain text values: its id, the tag, two media strings and a feed
 * count. Every field starts empty rather than null, so a getter returns null only after its setter
 * was given null.
 */
package com.evnetia.shortvideo.showcase.model;

import java.io.Serializable;

public class SearchHashtagModel implements Serializable {

    private String hashtag_id = "";
    private String hashtag = "";
    private String thumb = "";
    private String gif = "";
    /**
     * The count is kept as text; callers must parse it before doing any arithmetic.
     */
    private String total_feed = "";

    public String getHashtag_id() {
        return hashtag_id;
    }

    public void setHashtag_id(String hashtag_id) {
        this.hashtag_id = hashtag_id;
    }

    public String getHashtag() {
        return hashtag;
    }

    public void setHashtag(String hashtag) {
        this.hashtag = hashtag;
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

    public String getTotal_feed() {
        return total_feed;
    }

    public void setTotal_feed(String total_feed) {
        this.total_feed = total_feed;
    }
}
