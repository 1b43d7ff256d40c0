/*
 * Subclassed by AccountInformation, SignedInformation and, through AccountInformation,
 * OtherAccountInformation, so all four types share these four fields.
 */
package com.talromex.palmmall.entity.contract;

/**
 * 合同审批 基本信息的一行: 分类行 (category 为 true, 显示 categoryName) 或 标题/内容行
 */
public class BaseInformation {

    /**
     * Defaults to false, so a row counts as a title/content row unless setCategory(true) is
     * called; all four fields are stored whatever the flag says.
     */
    private boolean category;
    private String categoryName;
    private String title;
    private String name;

    public boolean isCategory() {
        return category;
    }

    public void setCategory(boolean category) {
        this.category = category;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
