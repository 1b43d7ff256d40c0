/*
 * Response returning a list of MUseMeters as data on top of BaseResultBean, the list counterpart
 * of MUseMeterResult. The list is kept and returned without copying.
 */
package com.talromex.palmmall.data.remote.entity.result;

import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.entity.meter.MUseMeters;

import java.util.List;

/**
 * 抄表列表响应实体
 */
public class MMeterUseListResult extends BaseResultBean{

    /**
     * 抄表对象列表
     */
    private List<MUseMeters> data;

    public List<MUseMeters> getData() {
        return data;
    }

    public void setData(List<MUseMeters> data) {
        this.data = data;
    }
}
