/*
 * Wraps the result in two levels: data holds a CommListData whose records field is an ArrayList of
 * Communicate, so readers call getData().getRecords() and must handle null at either level.
 */
package com.talromex.palmmall.entity.communicate;

import com.talromex.palmmall.base.BaseResultBean;

import java.util.ArrayList;

/**
 * 沟通记录查询结果
 */
public class CommListResultBean extends BaseResultBean {

    private CommListData data;

    public CommListData getData() {
        return data;
    }

    public void setData(CommListData data) {
        this.data = data;
    }

    public static class CommListData {

        private ArrayList<Communicate> records;

        public ArrayList<Communicate> getRecords() {
            return records;
        }

        public void setRecords(ArrayList<Communicate> records) {
            this.records = records;
        }
    }
}
