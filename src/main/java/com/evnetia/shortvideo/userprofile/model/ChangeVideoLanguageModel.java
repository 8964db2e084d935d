/*
 * Gson model of one selectable video language: the integer id and display name come from the JSON
 * keys id and name, and selected marks the current choice. It is Serializable, so single instances
 * and lists of them can go through Java serialization.
 */
package com.evnetia.shortvideo.userprofile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChangeVideoLanguageModel implements Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    /**
     * A JSON boolean (or "true"/"false"); 0/1 would not parse.
     */
    @SerializedName("selected")
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
