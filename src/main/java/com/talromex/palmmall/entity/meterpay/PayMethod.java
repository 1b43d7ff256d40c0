/*
 * Payment channels, each with a Chinese caption; getType reverses getCaption by exact string
 * match.
 */
package com.talromex.palmmall.entity.meterpay;

public enum PayMethod {
    alipay("支付宝"), wechat("微信"), unionpay("银联");

    private String caption;

    PayMethod(String caption) {
        this.caption = caption;
    }

    public String getCaption() {
        return caption;
    }

    public static PayMethod getType(String Type) {
        // The result stays null for a null argument or for any text that is not exactly one of the
        // three captions.
        PayMethod method = null;
        if (Type != null) {
            if (Type.equals("支付宝")) {
                method = alipay;
            } else if (Type.equals("微信")) {
                method = wechat;
            } else if (Type.equals("银联")) {
                method = unionpay;
            }
        }
        return method;
    }
}
