package com.evnetia.shortvideo.widget.multiselect_dialog;

/**
 * One row of MultiSelectDialog: an id, the name shown, and whether it is ticked.
 */
public class ChangeVideoLanguageModel {
    private Integer id;
    private String name;
    private boolean selected;

    public ChangeVideoLanguageModel(Integer id, String name) {
        this.id = id;
        this.name = name;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
