/*
 * Wraps a StoreHomeReport as the data payload on top of the inherited BaseResultBean fields.
 */
package com.talromex.palmmall.entity.newstorehome;

import com.talromex.palmmall.base.BaseResultBean;

/**
 * 实体类代表对象的entity
 * 该类的字段与JSON的字段一一对应
 */
public class StoreHomeReportResult extends BaseResultBean {

    private StoreHomeReport data;

    public StoreHomeReport getData() {
        return data;
    }

    public void setData(StoreHomeReport data) {
        this.data = data;
    }
}
