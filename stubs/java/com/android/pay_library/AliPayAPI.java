// Stand-in for the payment library com.android.pay_library (the Alipay entry point), which no registry
// serves: billing is not rebuilt; a request always ends unpaid.
package com.android.pay_library;

public class AliPayAPI {
    private static final AliPayAPI INSTANCE = new AliPayAPI();

    private AliPayAPI() {
    }

    public static AliPayAPI getInstance() {
        return INSTANCE;
    }

    public void sendPayReq(AliPayReq2 aliPayReq) {
        aliPayReq.send();
    }
}
