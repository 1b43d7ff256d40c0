/*
 * Groups a title, an int level and a list of WarningDetail entries, each stored as given.
 */
package com.talromex.palmmall.entity.contract;

import java.util.List;

/**
 * 合同审批 预警信息: 标题, 预警级别 (1/2), 明细
 */
public class WarningInformation {

    private String title;
    /**
     * A primitive int, so an unset value reads 0, outside 1 and 2; nothing here checks the range.
     */
    private int state;
    private List<WarningDetail> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public List<WarningDetail> getList() {
        return list;
    }

    public void setList(List<WarningDetail> list) {
        this.list = list;
    }
}
