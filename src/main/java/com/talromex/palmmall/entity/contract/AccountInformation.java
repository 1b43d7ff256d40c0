/*
 * Extends BaseInformation with a BigDecimal total, which keeps decimal amounts exact and stays
 * null unless set; OtherAccountInformation reuses it unchanged.
 */
package com.talromex.palmmall.entity.contract;

import java.math.BigDecimal;

/**
 * 合同审批 账款信息的一行, 分类行可带合计金额
 */
public class AccountInformation extends BaseInformation {

    private BigDecimal accountTotal;

    public BigDecimal getAccountTotal() {
        return accountTotal;
    }

    public void setAccountTotal(BigDecimal accountTotal) {
        this.accountTotal = accountTotal;
    }
}
