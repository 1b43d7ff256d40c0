/*
 * Holds a selected category and category item as two Strings; no constructor is declared, so
 * instances start empty and are filled through the setters.
 */
package com.talromex.palmmall.entity.event;

/**
 * 运营巡检 选择的巡检类别及类别项
 */
public class EventCategory {

    private String category;
    private String categoryItem;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategoryItem() {
        return categoryItem;
    }

    public void setCategoryItem(String categoryItem) {
        this.categoryItem = categoryItem;
    }
}
