// Stand-in for the payment library com.android.pay_library (an Alipay request with a signed order),
// which no registry serves: billing is not rebuilt; AliPayAPI.sendPayReq ends every request unpaid
// (onPayFailure on the main thread).
package com.android.pay_library;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class AliPayReq2 {
    private OnAliPayListener onAliPayListener;

    private AliPayReq2() {
    }

    public AliPayReq2 setOnAliPayListener(OnAliPayListener onAliPayListener) {
        this.onAliPayListener = onAliPayListener;
        return this;
    }

    void send() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (onAliPayListener != null) {
                    onAliPayListener.onPayFailure("支付宝支付不可用, 未支付");
                }
            }
        });
    }

    public interface OnAliPayListener {
        void onPaySuccess(String resultInfo);

        void onPayFailure(String resultInfo);

        void onPayConfirmimg(String resultInfo);
    }

    public static class Builder {
        public Builder with(Activity activity) {
            return this;
        }

        public Builder setSignedAliPayOrderInfo(String signedAliPayOrderInfo) {
            return this;
        }

        public AliPayReq2 create() {
            return new AliPayReq2();
        }
    }
}
