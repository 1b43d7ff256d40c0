/*
 * Adds to BaseResultBean a data field holding a list of BrandData; it is null until setData runs
 * and is kept by reference.
 */
package com.talromex.palmmall.data.remote.entity.result;

import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.entity.brand.BrandData;

import java.util.List;

/**
 * 品牌列表响应实体
 */
public class BrandDataListResult extends BaseResultBean {

    private List<BrandData> data;

    public List<BrandData> getData() {
        return data;
    }

    public void setData(List<BrandData> data) {
        this.data = data;
    }
}
