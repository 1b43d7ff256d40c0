// Stand-in for the payment library com.android.pay_library (a WeChat Pay request), which no registry
// serves: billing is not rebuilt; the request only holds the order values.
package com.android.pay_library;

import android.app.Activity;

public class WechatPayReq {
    private String appId;
    private String partnerId;
    private String prepayId;
    private String nonceStr;
    private String packageValue;
    private String timeStamp;
    private String sign;

    private WechatPayReq() {
    }

    public static class Builder {
        private final WechatPayReq req = new WechatPayReq();

        public Builder with(Activity activity) {
            return this;
        }

        public Builder setAppId(String appId) {
            req.appId = appId;
            return this;
        }

        public Builder setPartnerId(String partnerId) {
            req.partnerId = partnerId;
            return this;
        }

        public Builder setPrepayId(String prepayId) {
            req.prepayId = prepayId;
            return this;
        }

        public Builder setNonceStr(String nonceStr) {
            req.nonceStr = nonceStr;
            return this;
        }

        public Builder setPackageValue(String packageValue) {
            req.packageValue = packageValue;
            return this;
        }

        public Builder setTimeStamp(String timeStamp) {
            req.timeStamp = timeStamp;
            return this;
        }

        public Builder setSign(String sign) {
            req.sign = sign;
            return this;
        }

        public WechatPayReq create() {
            return req;
        }
    }
}
