/*
 * Response body whose data is a list of BrandData.BizTypeBean entries, the nested type of
 * BrandData, added to the BaseResultBean fields. The list is stored and returned without copying.
 */
package com.talromex.palmmall.data.remote.entity.result;

import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.entity.brand.BrandData;

import java.util.List;

/**
 * 品牌的查询响应实体
 */
public class BizTypeBeanResultBean extends BaseResultBean {

    /**
     * 品牌信息对象
     */
    private List<BrandData.BizTypeBean> data;

    public List<BrandData.BizTypeBean> getData() {
        return data;
    }

    public void setData(List<BrandData.BizTypeBean> data) {
        this.data = data;
    }
}
