/*
 * Response of a tenant query, shaped like SaleInputListResult: the base result fields, plus a data
 * object whose records list holds the returned Tenant entries.
 */
package com.talromex.palmmall.entity.tenant;

import com.talromex.palmmall.base.BaseResultBean;

import java.util.List;

/**
 * 商户查询结果
 */
public class TenantResultBean extends BaseResultBean {

    private TenantListData data;

    public TenantListData getData() {
        return data;
    }

    public void setData(TenantListData data) {
        this.data = data;
    }

    public static class TenantListData {

        private List<Tenant> records;

        public List<Tenant> getRecords() {
            return records;
        }

        public void setRecords(List<Tenant> records) {
            this.records = records;
        }
    }
}
