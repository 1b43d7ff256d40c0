// Stand-in for the payment library com.android.pay_library (the WeChat Pay entry point), which no
// registry serves: billing is not rebuilt; there is no WeChat client, so a request is not sent and
// nothing is paid (no payment result ever arrives).
package com.android.pay_library;

public class PayAPI {
    private static final PayAPI INSTANCE = new PayAPI();

    private PayAPI() {
    }

    public static PayAPI getInstance() {
        return INSTANCE;
    }

    public void sendPayRequest(WechatPayReq wechatPayReq) {
    }
}
