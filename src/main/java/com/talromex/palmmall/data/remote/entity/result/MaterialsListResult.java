/*
 * Adds to BaseResultBean a data field holding a list of Materials; it is null until setData runs
 * and is kept by reference.
 */
package com.talromex.palmmall.data.remote.entity.result;

import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.model.Materials;

import java.util.List;

/**
 * 维修材料列表响应实体
 */
public class MaterialsListResult extends BaseResultBean {

    private List<Materials> data;

    public List<Materials> getData() {
        return data;
    }

    public void setData(List<Materials> data) {
        this.data = data;
    }
}
