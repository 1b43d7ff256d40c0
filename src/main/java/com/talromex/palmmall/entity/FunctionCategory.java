/*
 * Groups a list of FunctionItem entries under a description text and an int descriptionSrc. Plain
 * holder with no logic; until set, the references are null and descriptionSrc is 0.
 */
package com.talromex.palmmall.entity;

import java.util.List;

/**
 * FunctionCategory
 */
public class FunctionCategory {

    private String description;
    /**
     * Plain int with no range checks; 0 until set.
     */
    private int descriptionSrc;
    private List<FunctionItem> itemList;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getDescriptionSrc() {
        return descriptionSrc;
    }

    public void setDescriptionSrc(int descriptionSrc) {
        this.descriptionSrc = descriptionSrc;
    }

    public List<FunctionItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<FunctionItem> itemList) {
        this.itemList = itemList;
    }
}
