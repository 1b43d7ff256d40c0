/*
 * Result of a bill payment call that adds a Data payload to the fields inherited from
 * BaseResultBean. Data carries the bill number and one payment field per channel: strings for the
 * Alipay and UnionPay payments and a WxSignatureBean for WeChat.
 */
package com.talromex.palmmall.entity.bill;

import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.entity.WxSignatureBean;

public class BillPayBackResult extends BaseResultBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Static nested class, so a payload can be created without a BillPayBackResult instance.
     */
    public static class Data {

        private String billNumber;
        private String alipayPayment;
        private WxSignatureBean wxSignature;
        private String unionPayment;

        public String getBillNumber() {
            return billNumber;
        }

        public void setBillNumber(String billNumber) {
            this.billNumber = billNumber;
        }

        public String getAlipayPayment() {
            return alipayPayment;
        }

        public void setAlipayPayment(String alipayPayment) {
            this.alipayPayment = alipayPayment;
        }

        public WxSignatureBean getWxSignature() {
            return wxSignature;
        }

        public void setWxSignature(WxSignatureBean wxSignature) {
            this.wxSignature = wxSignature;
        }

        public String getUnionPayment() {
            return unionPayment;
        }

        public void setUnionPayment(String unionPayment) {
            this.unionPayment = unionPayment;
        }
        
    }
}
