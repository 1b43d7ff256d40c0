/*
 * Holds the two filters for a sales-history query, a contract UUID and a DateRange, as a mutable
 * bean whose fields stay null until their setters are called.
 */
package com.talromex.palmmall.data.remote.entity.condition;

/**
 * 查询流水信息条件
 */
public class QuerySaleHisCondition {

    /**
     * 合同UUID
     */
    private String contractUuid;

    /**
     * 时间范围
     */
    private DateRange dateRange;

    public String getContractUuid() {
        return contractUuid;
    }

    public void setContractUuid(String contractUuid) {
        this.contractUuid = contractUuid;
    }

    public DateRange getDateRange() {
        return dateRange;
    }

    public void setDateRange(DateRange dateRange) {
        this.dateRange = dateRange;
    }
}
