// Stand-in for the payment library com.android.pay_library (Alipay with an order string signed by the
// server), which no registry serves: billing is not rebuilt; there is no Alipay client, so every payment
// ends unpaid: send() reports onPayFailure to the listener on the main thread.
package com.android.pay_library;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class AliPayFromServer {
    private OnAliPayListener onAliPayListener;

    private AliPayFromServer() {
    }

    public AliPayFromServer setOnAliPayListener(OnAliPayListener onAliPayListener) {
        this.onAliPayListener = onAliPayListener;
        return this;
    }

    public void send(String payInfo) {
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

        public AliPayFromServer create() {
            return new AliPayFromServer();
        }
    }
}
