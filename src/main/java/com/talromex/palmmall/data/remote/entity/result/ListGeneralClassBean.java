/*
 * Response listing top-level categories, each one a UCN, added as data to BaseResultBean. The list
 * is kept by reference and is null until it is set.
 */
package com.talromex.palmmall.data.remote.entity.result;

import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.entity.UCN;

import java.util.List;

/**
 * 获取大类列表响应实体
 */
public class ListGeneralClassBean extends BaseResultBean {

    /**
     * 大类列表对象
     */
    private List<UCN> data;

    public List<UCN> getData() {
        return data;
    }

    public void setData(List<UCN> data) {
        this.data = data;
    }
}
