/*
 * Extends BaseResultBean with a Version in data, which is null until setData is called.
 */
package com.talromex.palmmall.entity;

import com.talromex.palmmall.base.BaseResultBean;

/**
 * 版本查询结果
 */
public class VersionResult extends BaseResultBean {

    private Version data;

    public Version getData() {
        return data;
    }

    public void setData(Version data) {
        this.data = data;
    }
}
