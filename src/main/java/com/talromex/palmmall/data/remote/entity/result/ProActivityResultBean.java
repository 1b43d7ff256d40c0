/*
 * Response for a promotion activity query that adds a list of PromotionActivityBean as data to
 * BaseResultBean. The list is null until it is set and is not copied.
 */
package com.talromex.palmmall.data.remote.entity.result;

import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.entity.furniture.PromotionActivityBean;

import java.util.List;

/**
 * 查询促销活动响应
 */
public class ProActivityResultBean extends BaseResultBean {

    private List<PromotionActivityBean> data;

    public List<PromotionActivityBean> getData() {
        return data;
    }

    public void setData(List<PromotionActivityBean> data) {
        this.data = data;
    }
}
