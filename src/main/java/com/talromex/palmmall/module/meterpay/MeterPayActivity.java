/*
 * Shows the electricity balance for the shop's first meter and runs a top-up payment through
 * Alipay, WeChat or UnionPay. On start it loads the signed-in shop's meters and that meter's
 * electricity data, and builds a CreateRequest for the meter. The pay button opens
 * PaySelectActivity, and the chosen amount comes back as a Double on the EventBus, which opens a
 * bottom popup to pick a payment channel. Submitting creates an order on the server, keeps its
 * bill number, and starts the chosen channel. Each channel's outcome reaches payNotify, which
 * reports PAID or FAILED for that bill and then moves to the history screen.
 */
package com.talromex.palmmall.module.meterpay;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.pay_library.AliPayFromServer;
import com.android.pay_library.PayAPI;
import com.android.pay_library.WechatPayReq;
import com.talromex.palmmall.R;
import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.common.utils.ProgressUtils;
import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.local.api.PalmMallSharedPreferenceManager;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.entity.WxSignatureBean;
import com.talromex.palmmall.entity.login.UserShop;
import com.talromex.palmmall.entity.meter.MUseMeters;
import com.talromex.palmmall.entity.meterpay.CreateRequest;
import com.talromex.palmmall.entity.meterpay.EleData;
import com.talromex.palmmall.entity.meterpay.MeterPayBackResult;
import com.talromex.palmmall.entity.meterpay.PayMethod;
import com.talromex.palmmall.module.ProjectSetting;
import com.talromex.palmmall.module.meterpay.adapter.MeterListAdapter;
import com.talromex.palmmall.module.view.ImageViewRoundOval;
import com.talromex.palmmall.module.view.TitleBar;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.unionpay.UPPayAssistEx;

import de.greenrobot.event.EventBus;

import java.util.List;

import thor.kevin.lib.ui.AnnotateUtil;
import thor.kevin.lib.ui.BindView;

public class MeterPayActivity extends TalromexTitleBaseActivity {

    /**
     * Result strings sent to the server by payNotify.
     */
    private static final String PAY_STATE_PAID = "PAID";
    private static final String PAY_STATE_FAILED = "FAILED";

    /**
     * Intent extra key for the meter's user number; MeterPayHisActivity reads it with this same
     * key.
     */
    public static final String USER_NUMBER = "UserNumber";

    //支付方式
    public static final int PAY_TYPE_ALIPAY = 0;
    public static final int PAY_TYPE_WECHART = 1;
    public static final int PAY_TYPE_UNION = 2;

    /**
     * Channel picked in the popup, one of the PAY_TYPE_ values. It starts at 0 (Alipay), which
     * matches the alipay method set on each new CreateRequest, so the two agree before any radio
     * button is touched.
     */
    private int payType;
    /**
     * Stays null until a meter has loaded. The pay button checks this, and both amount and method
     * are written into it before the order is created.
     */
    private CreateRequest mCreateRequest;


    private PopupWindow mPopWindow;

    @BindView(id = R.id.img_round_oval)
    ImageViewRoundOval mImageViewRoundOval;

    @BindView(id = R.id.txt_shop_code)
    TextView txt_shop_code;

    @BindView(id = R.id.txt_shop_name)
    TextView txt_shop_name;

    @BindView(id = R.id.txt_balance)
    TextView txt_balance;

    @BindView(id = R.id.txt_value)
    TextView txt_value;


    @BindView(id = R.id.list_view_meter)
    ListView list_view_meter;

    MeterListAdapter mMeterListAdapter;

    @BindView(click = true, id = R.id.txt_pay)
    TextView txt_pay;

    /**
     * Code of the first meter returned by getMeters; it is the key for the electricity query, the
     * order, and the history screen.
     */
    private String UserNumber;

    /**
     * Bill number of the last created order. payNotify needs it, so it has to be set by
     * createEleData before any payment result arrives.
     */
    private String mBillNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meter_pay);
        AnnotateUtil.initBindView(this);
        // Registration lets the onEventMainThread handlers receive the top-up amount and WeChat
        // results; onDestroy unregisters.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    private void initData() {
        getMeters();
    }

    /**
     * Only the first store and its first contract are used, and the floor code is fixed at "02".
     * The loading dialog opened here stays up through the chained getEleData call, and that call's
     * callbacks close it; every early exit here closes it directly.
     */
    private void getMeters() {
        ProgressUtils.getInstance().showLoadingDialog(this, "数据加载中...");
        UserShop mUserShop = PalmMallSharedPreferenceManager.getUserShop();
        if (mUserShop.getStores() != null && mUserShop.getStores().size() > 0) {
            String storeId = mUserShop.getStores().get(0).getUuid();

            String contractCode = null;
            String floorCode = "02";

            if (mUserShop.getStores().get(0).getContracts() != null && mUserShop.getStores().get(0).getContracts().size() > 0) {
                contractCode = mUserShop.getStores().get(0).getContracts().get(0).getCode();
            }

            PalmMallApiManager.getInstance().getMeters(storeId, contractCode, floorCode, new DataSource.DataSourceCallback<List<MUseMeters>>() {
                @Override
                public void onSuccess(List<MUseMeters> useMetersResultBeen) {

                    // With several meters, only the first one is used. The request object is built
                    // only on this path, so an empty list leaves the pay button blocked.
                    if (useMetersResultBeen.size() > 0) {
                        UserNumber = useMetersResultBeen.get(0).getCode();
                        getEleData(UserNumber);

                        mCreateRequest = new CreateRequest();
                        mCreateRequest.setUserNumber(UserNumber);
                        mCreateRequest.setMethod(PayMethod.alipay);
                    } else {
                        showShortToast("仪表数据为空");
                        ProgressUtils.getInstance().closeLoadingDialog();
                    }

                }

                @Override
                public void onError(String message) {
                    showShortToast(message);
                    ProgressUtils.getInstance().closeLoadingDialog();

                }
            });
        } else {
            showShortToast("仪表数据为空");
            ProgressUtils.getInstance().closeLoadingDialog();
        }
    }

    private void getEleData(String userNumber) {
        PalmMallApiManager.getInstance().getEleData(userNumber, new DataSource.DataSourceCallback<EleData>() {
            @Override
            public void onSuccess(EleData EleData) {
                ProgressUtils.getInstance().closeLoadingDialog();
                updateView(EleData);
            }

            @Override
            public void onError(String message) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast(message);
            }
        });
    }

    /**
     * A missing user id or name is shown as the placeholder text rather than left blank. Balance
     * and value are turned into strings before formatting, and the balance gets a currency prefix.
     */
    private void updateView(EleData mEleData) {

        txt_shop_code.setText(mEleData.getUserId() == null ? "空" : mEleData.getUserId());
        txt_shop_name.setText(mEleData.getUserName() == null ? "空" : mEleData.getUserName());
        txt_balance.setText("￥ " + StringUtils.Strformat("" + mEleData.getBalance()));
        txt_value.setText(StringUtils.Strformat("" + mEleData.getValue()));

        mMeterListAdapter = new MeterListAdapter(this, mEleData.getMeterComIds());
        list_view_meter.setAdapter(mMeterListAdapter);
    }


    private void initView() {
        mImageViewRoundOval.setType(ImageViewRoundOval.TYPE_ROUND);
        mImageViewRoundOval.setRoundRadius(15);
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        titleBar.setCenterTitle("电表充值");
        titleBar.setCenterTextColor(getResources().getColor(R.color.white));
        titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
        titleBar.setRightButton("历史充值", R.drawable.transparent, 0, this);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.titlebar_left_imagebutton: {

                finish();
                break;
            }
            case R.id.titlebar_right_btn: {

                Intent intentHis = new Intent(this, MeterPayHisActivity.class);
                intentHis.putExtra(USER_NUMBER, UserNumber);
                startActivity(intentHis);

                break;
            }
            case R.id.txt_pay: {

                // Blocks payment until getMeters has found a meter; the amount itself is not known
                // here.
                if (mCreateRequest == null) {
                    showShortToast("仪表数据为空");
                    return;
                }

                Intent intent = new Intent(this, PaySelectActivity.class);
                intent.putExtra(USER_NUMBER, UserNumber);
                startActivity(intent);
                overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                break;
            }
        }
    }

    /**
     * Sends mCreateRequest, which already carries the amount and method, to create the order. The
     * reply's data holds one payload per channel, and payType chooses which one is used. The bill
     * number is saved first so that any later result can be reported against this order.
     */
    private void createEleData() {
        ProgressUtils.getInstance().showLoadingDialog(this, "订单提交中...");

        PalmMallApiManager.getInstance().createEleData(mCreateRequest, new DataSource.DataSourceCallback<MeterPayBackResult>() {
            @Override
            public void onSuccess(MeterPayBackResult payBackResult) {
                ProgressUtils.getInstance().closeLoadingDialog();

                mBillNumber = payBackResult.getData().getEleChargesBillNumber();

                switch (payType)
                {
                    case PAY_TYPE_ALIPAY:
                        AliPayFromServer(payBackResult.getData().getAlipayPayment());
                        break;
                    case PAY_TYPE_WECHART:
                        weChatPay(payBackResult.getData().getWxSignature());
                        break;
                    case PAY_TYPE_UNION:
                        unionPay(payBackResult.getData().getUnionPayment());
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onError(String message) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast(message);
            }
        });

    }

    //初始化支付页面
    private void showPopwindow() {
        // Builds the channel chooser each time an amount arrives; mPopWindow is overwritten with
        // the new instance.
        View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popupwindow_bill_subject_pay, null);
        view.findViewById(R.id.txt_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });

        TextView txt_amount = (TextView) view.findViewById(R.id.txt_amount);
        txt_amount.setText("￥ " + StringUtils.parseSeparatorNumber(mCreateRequest.getAmount()));

        view.findViewById(R.id.rb_alipay).setVisibility(View.VISIBLE);
        view.findViewById(R.id.rb_wechart).setVisibility(View.VISIBLE);
        view.findViewById(R.id.rb_union).setVisibility(View.VISIBLE);


        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.bp_pay_type);
        // Keeps payType and the request's method in step, so the channel launched after the order
        // is created matches the method the server was told.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_alipay: {
                        payType = PAY_TYPE_ALIPAY;
                        mCreateRequest.setMethod(PayMethod.alipay);
                        break;
                    }
                    case R.id.rb_wechart: {
                        payType = PAY_TYPE_WECHART;
                        mCreateRequest.setMethod(PayMethod.wechat);
                        break;
                    }
                    case R.id.rb_union: {
                        payType = PAY_TYPE_UNION;
                        mCreateRequest.setMethod(PayMethod.unionpay);
                        break;
                    }
                }
            }
        });

        // A zero amount only shows a toast, but the popup is dismissed in both cases.
        view.findViewById(R.id.txt_to_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mCreateRequest.getAmount() != 0) {
                    createEleData();
                } else {
                    showShortToast("请选择或输入金额");
                }

                mPopWindow.dismiss();
            }
        });

        // The activity window is dimmed to half opacity while the popup is shown, and the dismiss
        // listener restores full opacity. The freshly inflated rootview is used only as the anchor
        // for showAtLocation.
        mPopWindow = new PopupWindow(view, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        mPopWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        mPopWindow.setBackgroundDrawable(dw);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        mPopWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        View rootview = LayoutInflater.from(MeterPayActivity.this).inflate(R.layout.activity_meter_pay, null);
        mPopWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);


        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);

            }
        });

    }

    //充值金额 EventBus
    public void onEventMainThread(Double event) {

        if (event != null && event != 0) {
            mCreateRequest.setAmount(event);

            showPopwindow();
        }
    }

    /**
     * WeChat payment result: errCode 0 is reported as PAID, and every other code, cancel included,
     * is reported as FAILED.
     */
    public void onEventMainThread(BaseResp resp) {
        if (resp.errCode == 0) {
            payNotify(PAY_STATE_PAID);
        } else {
            payNotify(PAY_STATE_FAILED);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //支付宝
    private void AliPayFromServer(String payInfoServer) {
        AliPayFromServer alipay = new AliPayFromServer.Builder().with(this).create()
                .setOnAliPayListener(new AliPayFromServer.OnAliPayListener() {
                    @Override
                    public void onPaySuccess(String resultInfo) {
                        payNotify(PAY_STATE_PAID);
                    }

                    @Override
                    public void onPayFailure(String resultInfo) {
                        payNotify(PAY_STATE_FAILED);
                    }

                    @Override
                    public void onPayConfirmimg(String resultInfo) {

                    }
                });

        alipay.send(payInfoServer);
    }

    //银联支付
    public void unionPay(String tn) {

        String mMode = null;
        if (ProjectSetting.isRelease) {
            // 发布生产环境
            mMode = "00";
        } else {
            // 测试环境
            mMode = "01";
        }

        UPPayAssistEx.startPay(this, null, null, tn,
                mMode);
    }
    //微信支付

    public void weChatPay(WxSignatureBean response) {
        WechatPayReq wechatPayReq = new WechatPayReq.Builder()
                .with(this)
                .setAppId(response.getAppId())
                .setPartnerId(response.getPartnerId())
                .setPrepayId(response.getPrepayId())
                .setNonceStr(response.getNonceStr())
                .setPackageValue(response.getPackageStr())
                .setTimeStamp(response.getTimeStamp())
                .setSign(response.getSign())
                .create();
        PayAPI.getInstance().sendPayRequest(wechatPayReq);
    }

    /**
     * 通知服务端支付结果
     */
    private void payNotify(String result) {
        PalmMallApiManager.getInstance().payNotify(mBillNumber, result, new DataSource.DataSourceCallback<BaseResultBean>() {
            @Override
            public void onSuccess(BaseResultBean baseResultBean) {
                finish();
                Intent intentHis = new Intent(MeterPayActivity.this, MeterPayHisActivity.class);
                intentHis.putExtra(USER_NUMBER, UserNumber);
                startActivity(intentHis);

            }

            @Override
            public void onError(String message) {
                showShortToast(message);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {

        // Reads UnionPay's "pay_result" extra. "success" and "fail" (case ignored) are reported to
        // the server; "cancel" only shows a toast and sends nothing, and any other value is
        // ignored.
        if (data == null) {
            return;
        }
        String str = data.getExtras().getString("pay_result");
        if (str.equalsIgnoreCase("success")) {
            showShortToast("支付成功！");
            payNotify(PAY_STATE_PAID);

        } else if (str.equalsIgnoreCase("fail")) {

            showShortToast("支付失败！");
            payNotify(PAY_STATE_FAILED);
        } else if (str.equalsIgnoreCase("cancel")) {
            showShortToast("用户取消了支付！");
        }
    }

}
