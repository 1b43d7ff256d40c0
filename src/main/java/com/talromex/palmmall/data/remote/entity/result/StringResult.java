/*
 * Extends BaseResultBean with a single string in data; getData returns null until setData stores a
 * value.
 */
package com.talromex.palmmall.data.remote.entity.result;

import com.talromex.palmmall.base.BaseResultBean;

/**
 * 字符串响应实体(如新建单据的uuid、附件的地址)
 */
public class StringResult extends BaseResultBean {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
