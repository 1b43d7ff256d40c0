/*
 * Shows the details of one past meter charge record that the previous screen passed in through the
 * Intent. onCreate binds the views and then calls initData, which reads the record, copies its
 * amount, method and bill number into a PayRequest, and fills the text fields through updateView.
 * Taps on the title bar back icon and on the bottom button arrive in widgetClick. When isPay is
 * set, the bottom button calls payEleData, which sends the PayRequest to the server. On success it
 * starts an Alipay or WeChat request according to the record's method.
 */
package com.talromex.palmmall.module.meterpay;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.pay_library.AliPayAPI;
import com.android.pay_library.AliPayReq2;
import com.android.pay_library.PayAPI;
import com.android.pay_library.WechatPayReq;
import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.entity.meterpay.EleChargesData;
import com.talromex.palmmall.entity.meterpay.MeterPayBackResult;
import com.talromex.palmmall.entity.meterpay.PayRequest;
import com.talromex.palmmall.entity.meterpay.PayState;
import com.talromex.palmmall.module.view.TitleBar;

import thor.kevin.lib.ui.AnnotateUtil;
import thor.kevin.lib.ui.BindView;

public class MeterPayHisDetailActivity extends TalromexTitleBaseActivity {
    @BindView(id = R.id.txt_shop)
    TextView txt_shop;
    @BindView(id = R.id.txt_amount)
    TextView txt_amount;
    @BindView(id = R.id.txt_state)
    TextView txt_state;
    @BindView(id = R.id.txt_billnumber)
    TextView txt_billnumber;
    @BindView(id = R.id.txt_create_name)
    TextView txt_create_name;
    @BindView(id = R.id.txt_create_time)
    TextView txt_create_time;
    @BindView(id = R.id.txt_pay_name)
    TextView txt_pay_name;
    @BindView(id = R.id.txt_pay_time)
    TextView txt_pay_time;
    @BindView(id = R.id.txt_recharge_name)
    TextView txt_recharge_name;
    @BindView(id = R.id.txt_recharge_time)
    TextView txt_recharge_time;
    /**
     * Taps on this button are handled in widgetClick, where isPay decides between paying and
     * leaving the screen.
     */
    @BindView(id = R.id.btn_bottom, click = true)
    TextView btn_bottom;
    /**
     * Intent extra key. The caller must put a Serializable EleChargesData under this key for the
     * screen to show anything.
     */
    public static final String ELE_CHARGES_DATA = "EleChargesData";
    private EleChargesData mEleChargesData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meter_pay_his_detail);
        // Views must be bound after setContentView and before initData, because updateView writes
        // straight into these fields.
        AnnotateUtil.initBindView(this);
        initData();
    }

    /**
     * 参数初始化
     */
    private void initData() {
        //获取上一个界面传值
        if (getIntent() != null) {
            // If the extra is missing or the Intent has none, mEleChargesData stays null and the
            // text views keep their layout defaults.
            mEleChargesData = (EleChargesData) getIntent().getSerializableExtra(ELE_CHARGES_DATA);
        }

        // The request object is created even without a record, so payEleData never receives a null
        // request. It then only carries empty values.
        mPayRequest = new PayRequest();
        if (mEleChargesData != null) {
            mPayRequest.setAmount(mEleChargesData.getAmount());
            mPayRequest.setMethod(mEleChargesData.getMethod());
            mPayRequest.setBillNumber(mEleChargesData.getBillNumber());
            // updateView dereferences mEleChargesData on every line, so it is only reached once a
            // record is present.
            updateView();
        }

    }

    /**
     * 页面传值完成后根据状态更新界面
     */
    private void updateView() {
        txt_shop.setText(mEleChargesData.getUserNumber() == null ? "" : mEleChargesData.getUserNumber());
        // The amount is turned into a string by concatenating it with an empty string, and
        // StringUtils.Strformat then formats that string for display.
        txt_amount.setText(StringUtils.Strformat(mEleChargesData.getAmount() + ""));
        // PayState.getState maps the record's state to display text. A null state shows an empty
        // field instead of being passed to it.
        txt_state.setText(mEleChargesData.getState() == null ? "" : PayState.getState(mEleChargesData.getState()));
        txt_billnumber.setText(mEleChargesData.getBillNumber() == null ? "" : mEleChargesData.getBillNumber());
        txt_create_name.setText(mEleChargesData.getCreate_operName() == null ? "" : mEleChargesData.getCreate_operName());
        txt_create_time.setText(mEleChargesData.getCreate_time() == null ? "" : mEleChargesData.getCreate_time());
        txt_pay_name.setText(mEleChargesData.getCreate_operName() == null ? "" : mEleChargesData.getCreate_operName());
        txt_pay_time.setText(mEleChargesData.getCreate_time() == null ? "" : mEleChargesData.getCreate_time());
        txt_recharge_name.setText(mEleChargesData.getCreate_operName() == null ? "" : mEleChargesData.getCreate_operName());
        txt_recharge_time.setText(mEleChargesData.getCreate_time() == null ? "" : mEleChargesData.getCreate_time());
        // With isPay false, the bottom button closes the screen instead of paying, and its label
        // is set to match.
        isPay = false;
        btn_bottom.setText("返回");
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        titleBar.setCenterTitle("历史充值详情");
        titleBar.setLeftImageButton(R.drawable.transparent,
                R.drawable.title_back, 0, this);
    }

    private boolean isPay = false;
    private PayRequest mPayRequest;

    /**
     * 充值
     */
    private void payEleData() {
        // The call is asynchronous. The payment channel is picked from the record's method held by
        // this activity, not from anything in the response.
        PalmMallApiManager.getInstance().payEleData(mPayRequest, new DataSource.DataSourceCallback<MeterPayBackResult>() {
            @Override
            public void onSuccess(final MeterPayBackResult payBackResult) {
                //此处发起不同支付请求
                switch (mEleChargesData.getMethod()) {
                    case alipay:
                        // The signed Alipay order string comes from the response's data object and
                        // is handed on unchanged.
                        aliPaySafely(payBackResult.getData().getAlipayPayment());
                        break;
                    case wechat:
                        weChatPay();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onError(String message) {
                // A failed request only shows the server message as a short toast. Nothing is
                // retried and the screen stays open.
                showShortToast(message);
            }
        });
    }

    /**
     * 微信支付
     */
    public void weChatPay() {
        String appid = "";
        String partnerid = "";
        String prepayid = "";
        String noncestr = "";
        String timestamp = "";
        String sign = "";
        // The request is built with this activity as its context and sent through the shared
        // PayAPI instance.
        WechatPayReq wechatPayReq = new WechatPayReq.Builder()
                .with(MeterPayHisDetailActivity.this)
                .setAppId(appid)
                .setPartnerId(partnerid)
                .setPrepayId(prepayid)
                .setNonceStr(noncestr)
                .setTimeStamp(timestamp)
                .setSign(sign)
                .create();
        PayAPI.getInstance().sendPayRequest(wechatPayReq);
        PayAPI.getInstance().sendPayRequest(wechatPayReq);
    }

    /**
     * 支付宝支付
     */
    public void aliPaySafely(String alipayPayment) {
        // Wraps the signed order string from the server in an AliPayReq2 bound to this activity
        // before sending it through the AliPayAPI singleton.
        AliPayReq2 aliPayReq = new AliPayReq2.Builder().
                with(MeterPayHisDetailActivity.this).
                setSignedAliPayOrderInfo(alipayPayment).create()
                .setOnAliPayListener(null);
        AliPayAPI.getInstance().sendPayReq(aliPayReq);
    }

    @Override
    public void widgetClick(View v) {
        // The base class handling runs first, then this screen's own buttons are matched by view
        // id.
        super.widgetClick(v);
        switch (v.getId()) {
            // The title bar back icon registered in initTitleBar, with this activity as its
            // listener, closes the screen.
            case R.id.titlebar_left_imagebutton:
                finish();
                break;
            case R.id.btn_bottom:
                if (isPay) {
                    payEleData();
                } else {
                    MeterPayHisDetailActivity.this.finish();
                }
                break;
            default:
                break;
        }
    }
}
