/*
 * Adds to BaseResultBean a data field holding a list of Category; it is null until setData runs
 * and is kept by reference.
 */
package com.talromex.palmmall.data.remote.entity.result;

import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.entity.inspection.Category;

import java.util.List;

/**
 * 设备分类列表响应实体
 */
public class CategoryListResult extends BaseResultBean {

    private List<Category> data;

    public List<Category> getData() {
        return data;
    }

    public void setData(List<Category> data) {
        this.data = data;
    }
}
