/*
 * Holds one warning detail as a title String and a name String; WarningInformation keeps a list of
 * these.
 */
package com.talromex.palmmall.entity.contract;

/**
 * 合同审批 预警信息中的一条明细: 标题/内容
 */
public class WarningDetail {

    private String title;
    private String name;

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
