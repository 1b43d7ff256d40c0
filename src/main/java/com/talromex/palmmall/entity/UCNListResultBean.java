/*
 * Wraps a UCN list two levels deep: data holds a UCNListData whose records field holds the list,
 * so readers go through getData().getRecords() and must allow either step to return null.
 */
package com.talromex.palmmall.entity;

import com.talromex.palmmall.base.BaseResultBean;

import java.util.List;

/**
 * 返回 UCN 列表 (品牌、铺位) 的查询结果
 */
public class UCNListResultBean extends BaseResultBean {

    private UCNListData data;

    public UCNListData getData() {
        return data;
    }

    public void setData(UCNListData data) {
        this.data = data;
    }

    public static class UCNListData {
        private List<UCN> records;

        public List<UCN> getRecords() {
            return records;
        }

        public void setRecords(List<UCN> records) {
            this.records = records;
        }
    }
}
