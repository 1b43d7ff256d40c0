/*
 * Response for loading a project repair that adds one MProjectRepairData payload to
 * BaseResultBean. getData returns it exactly as setData stored it.
 */
package com.talromex.palmmall.data.remote.entity.result;

import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.model.MProjectRepairData;

/**
 * 项目报修加载响应实体
 */
public class MProjectRepairLoadResult extends BaseResultBean {


    /**
     * 项目报修对象
     */
    private MProjectRepairData data;


    public MProjectRepairData getData() {
        return data;
    }

    public void setData(MProjectRepairData data) {
        this.data = data;
    }
}
