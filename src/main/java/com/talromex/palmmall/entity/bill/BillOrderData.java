/*
 * Holds an order state of type BillStateNumberSate and an error text for a failed sync; both stay
 * null until set, and nothing here links the message to a particular state.
 */
package com.talromex.palmmall.entity.bill;

/**
 * 账单支付订单: 订单状态, 同步失败时的错误信息
 */
public class BillOrderData {

    private BillStateNumberSate state;
    private String syncedErrorMsg;

    public BillStateNumberSate getState() {
        return state;
    }

    public void setState(BillStateNumberSate state) {
        this.state = state;
    }

    public String getSyncedErrorMsg() {
        return syncedErrorMsg;
    }

    public void setSyncedErrorMsg(String syncedErrorMsg) {
        this.syncedErrorMsg = syncedErrorMsg;
    }
}
