/*
 * Takes the payment result WeChat sends back. onCreate hands the launching intent to the SDK,
 * which calls onResp on this handler; the response goes out on the default event bus.
 */
package com.talromex.palmmall.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.talromex.palmmall.common.Constant;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

/**
 * 微信支付结果回调: 微信客户端支付后打开本页面, 结果 BaseResp 通过 EventBus 发给等待结果的页面
 * (账单详情、电表充值的 onEventMainThread(BaseResp)), 然后关闭
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constant.APP_ID);
        // onResp, the only place that finishes this screen, is reached only through this call.
        api.handleIntent(getIntent(), this);
    }

    /**
     * Requests from WeChat are ignored and leave the screen open.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Every response is posted unfiltered, success or failure alike; subscribers tell them
        // apart.
        EventBus.getDefault().post(resp);
        finish();
    }
}
