/*
 * Response for work order types, holding a single WorkOrderType object as data, not a list, over
 * the BaseResultBean fields.
 */
package com.talromex.palmmall.data.remote.entity.result;

import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.model.WorkOrderType;

/**
 * 获取工单类型响应实体
 */
public class WorkOrderTypeResult extends BaseResultBean {

    /**
     * 工单类型列表对象
     */
    private WorkOrderType data;

    public WorkOrderType getData() {
        return data;
    }

    public void setData(WorkOrderType data) {
        this.data = data;
    }
}
