/*
 * Response wrapper extending BaseResultBean. Its nested Data carries a payment result: a
 * WxSignatureBean, union and Alipay payment strings, and a charges bill number.
 */
package com.talromex.palmmall.entity.meterpay;

import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.entity.WxSignatureBean;

public class MeterPayBackResult extends BaseResultBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Data keeps a separate field for each payment channel. A getter returns null when its field
     * was never set, so callers must check the field that matches the chosen PayMethod.
     */
    public static class Data {

        private WxSignatureBean wxSignature;
        private String unionPayment;
        private String alipayPayment;
        private String eleChargesBillNumber;

        public String getAlipayPayment() {
            return alipayPayment;
        }

        public void setAlipayPayment(String alipayPayment) {
            this.alipayPayment = alipayPayment;
        }

        public String getEleChargesBillNumber() {
            return eleChargesBillNumber;
        }

        public void setEleChargesBillNumber(String eleChargesBillNumber) {
            this.eleChargesBillNumber = eleChargesBillNumber;
        }

        public String getUnionPayment() {
            return unionPayment;
        }

        public void setUnionPayment(String unionPayment) {
            this.unionPayment = unionPayment;
        }

        public WxSignatureBean getWxSignature() {
            return wxSignature;
        }

        public void setWxSignature(WxSignatureBean wxSignature) {
            this.wxSignature = wxSignature;
        }
    }

}
