/*
 * Gson model of a category or sub-category tile: its ids, display name and image URL.
 */
package com.evnetia.shortvideo.videomaker.edit.music.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CategoryDataModel implements Serializable {
    /**
     * Each field name matches its JSON key, and the accessors keep those names.
     */
    @SerializedName("category_id")
    private String category_id;
    /**
     * Set on sub-category items only.
     */
    @SerializedName("sub_category_id")
    private String sub_category_id;
    @SerializedName("name")
    private String name;
    /**
     * Image URL.
     */
    @SerializedName("image")
    private String image;

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getSub_category_id() {
        return sub_category_id;
    }

    public void setSub_category_id(String sub_category_id) {
        this.sub_category_id = sub_category_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
