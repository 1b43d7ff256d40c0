/*
 * Extends BaseResultBean with a data field that holds a list of strings; data stays null until
 * setData is called.
 */
package com.talromex.palmmall.data.remote.entity.result;

import com.talromex.palmmall.base.BaseResultBean;

import java.util.List;

/**
 * 字符串列表响应实体
 */
public class StringListResult extends BaseResultBean {

    private List<String> data;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
