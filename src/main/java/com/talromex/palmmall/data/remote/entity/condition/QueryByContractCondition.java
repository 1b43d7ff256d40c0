/*
 * Narrows the inherited store and user-group filter to one contract, given as a string, and a
 * settlement period given as begin and end strings with no format or order check; all three start
 * null.
 */
package com.talromex.palmmall.data.remote.entity.condition;

/**
 * 按合同查询账单条件
 */
public class QueryByContractCondition extends MStoresAndGroupsCondition {

    /** 合同 */
    private String contract;

    /** 结算开始日期 */
    private String beginSettle;

    /** 结算结束日期 */
    private String endSettle;

    public String getContract() {
        return contract;
    }

    public void setContract(String contract) {
        this.contract = contract;
    }

    public String getBeginSettle() {
        return beginSettle;
    }

    public void setBeginSettle(String beginSettle) {
        this.beginSettle = beginSettle;
    }

    public String getEndSettle() {
        return endSettle;
    }

    public void setEndSettle(String endSettle) {
        this.endSettle = endSettle;
    }
}
