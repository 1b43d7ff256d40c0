/*
 * Adds to BaseResultBean a data field holding a list of KeyValue; it is null until setData runs
 * and is kept by reference.
 */
package com.talromex.palmmall.data.remote.entity.result;

import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.model.KeyValue;

import java.util.List;

/**
 * 运营巡检角色列表响应实体
 */
public class KeyValueListResult extends BaseResultBean {

    private List<KeyValue> data;

    public List<KeyValue> getData() {
        return data;
    }

    public void setData(List<KeyValue> data) {
        this.data = data;
    }
}
