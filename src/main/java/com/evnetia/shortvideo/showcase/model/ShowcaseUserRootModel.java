/*
 * Groups users under one showcase category, pairing a category name and its user list with a
 * numeric showcase id.
 */
package com.evnetia.shortvideo.showcase.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ShowcaseUserRootModel implements Serializable {


    @SerializedName("category_name")
    private String category_name;

    @SerializedName("user_data")
    private List<ShowcaseUserModel> user_data;


    /**
     * The constructor does not set this; it stays 0 until setShowcase_id runs or Gson fills it
     * from the showcase_id key.
     */
    @SerializedName("showcase_id")
    private long showcase_id;


    /**
     * This is the only constructor. It stores both references as given, so the caller's list is
     * kept rather than copied.
     */
    public ShowcaseUserRootModel(String category_name, List<ShowcaseUserModel> user_data) {
        this.category_name = category_name;
        this.user_data = user_data;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public List<ShowcaseUserModel> getUser_data() {
        return user_data;
    }

    public void setUser_data(List<ShowcaseUserModel> user_data) {
        this.user_data = user_data;
    }

    public long getShowcase_id() {
        return showcase_id;
    }

    public void setShowcase_id(long showcase_id) {
        this.showcase_id = showcase_id;
    }
}
