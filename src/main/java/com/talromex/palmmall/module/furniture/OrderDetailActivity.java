/*
 * Shows a furniture order's details from a HistoryOrder passed in the launching Intent's extras,
 * then asks the server for the same order by uuid and redraws the page with the result.
 * mHistoryOrder is the shared state: it starts as the Intent copy, is replaced by each successful
 * server fetch, and is what the void request, the edit screen and refreshes use. Attached photos
 * are turned from file IDs into URLs one request at a time and shown together at the end. Only an
 * order in state "ineffect" offers a void button in the title bar and the change link, and voiding
 * triggers a fresh fetch so the page shows the new state.
 */
package com.talromex.palmmall.module.furniture;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talromex.gomorelibrary.utils.DialogUtils;
import com.talromex.gomorelibrary.view.sweetdialog.SweetAlertDialog;
import com.talromex.palmmall.R;
import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.common.utils.DateUtil;
import com.talromex.palmmall.common.utils.LogUtil;
import com.talromex.palmmall.common.utils.ProgressUtils;
import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.data.remote.entity.result.OrderDetailResultBean;
import com.talromex.palmmall.entity.furniture.HistoryOrder;
import com.talromex.palmmall.entity.furniture.OrderLinesBean;
import com.talromex.palmmall.entity.furniture.PreActivitiesBean;
import com.talromex.palmmall.module.furniture.adapter.OrderDetailGoodsAdapter;
import com.talromex.palmmall.module.view.TitleBar;
import com.talromex.palmmall.module.view.image.TakePhotoContainer;

import java.util.ArrayList;
import java.util.List;

import thor.kevin.lib.ui.AnnotateUtil;
import thor.kevin.lib.ui.BindView;

/**
 * 订单详情页面
 */
public class OrderDetailActivity extends TalromexTitleBaseActivity {

    /**
     * Key for the order handed to NewOrderDetailActivity; incoming orders are read under a
     * different key, "OrderData", in initData.
     */
    public static final String HISTORY_ORDER = "HistoryOrder";
    /**
     * Null until initData reads the extras; replaced by the server copy on every successful
     * getYXOrderDetail, so void, change and onRestart act on the latest fetched order.
     */
    private HistoryOrder mHistoryOrder;
    private OrderDetailResultBean mOrderDetailResultBean;
    @BindView(id = R.id.txt_state)

    TextView txt_state;
    @BindView(id = R.id.layout_state)

    LinearLayout layout_state;
    @BindView(id = R.id.txt_billnumber)

    TextView txt_billnumber;
    @BindView(id = R.id.txt_customerName)

    TextView txt_customerName;
    @BindView(id = R.id.txt_customerTelephone)

    TextView txt_customerTelephone;
    @BindView(id = R.id.txt_receiptAddress)

    TextView txt_receiptAddress;
    @BindView(id = R.id.txt_memberCardNo)

    TextView txt_memberCardNo;
    @BindView(id = R.id.txt_designerPhone)

    TextView txt_designerPhone;
    @BindView(id = R.id.txt_boothTelephone)

    TextView txt_boothTelephone;
    @BindView(id = R.id.txt_orderDate)

    TextView txt_orderDate;
    @BindView(id = R.id.txt_preActivity)

    TextView txt_preActivity;
    @BindView(id = R.id.txt_appointmentDeliveryDate)

    TextView txt_appointmentDeliveryDate;
    @BindView(id = R.id.txt_gift)

    TextView txt_gift;
    @BindView(id = R.id.txt_voucher)

    TextView txt_voucher;
    @BindView(id = R.id.txt_remark)

    TextView txt_remark;
    @BindView(id = R.id.txt_deliveryMode)

    TextView txt_deliveryMode;
    @BindView(id = R.id.txt_paymentCategory)

    TextView txt_paymentCategory;
    @BindView(id = R.id.txt_install)

    TextView txt_install;
    @BindView(id = R.id.checkbox_install)

    CheckBox checkbox_install;
    @BindView(id = R.id.txt_number)

    TextView txt_number;
    @BindView(id = R.id.txt_amount)

    TextView txt_amount;
    @BindView(id = R.id.list_order)
    ListView list_order;
    @BindView(id = R.id.photo_container)
    TakePhotoContainer photo_container;
    /**
     * Clicks on this view arrive in widgetClick under R.id.txt_change; it is only made visible for
     * orders in state "ineffect".
     */
    @BindView(click = true, id = R.id.txt_change)
    TextView txt_change;

    OrderDetailGoodsAdapter mOrderDetailGoodsAdapter;
    /**
     * Null until initTitleBar runs, which is why updateView checks it before touching the right
     * button.
     */
    TitleBar mTitleBar;
    /**
     * Photo URLs gathered in file-ID order by getUrlByFileID and handed to photo_container once
     * the last ID is processed.
     */
    ArrayList<String> mUrls = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // Views must be bound before initData, because initData calls updateView, which writes
        // into the bound views at once.
        AnnotateUtil.initBindView(this);
        initData();
        initView();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mHistoryOrder = (HistoryOrder) bundle.getSerializable("OrderData");
            if (mHistoryOrder != null) {
                updateView(mHistoryOrder);
                setFileIds(mHistoryOrder);
                getYXOrderDetail(mHistoryOrder.getUuid());
            }
        }
    }

    /**
     * Gives the state label focus, so the page starts with focus at the order state rather than on
     * another focusable view.
     */
    private void initView() {
        txt_state.setFocusable(true);
        txt_state.setFocusableInTouchMode(true);
        txt_state.requestFocus();
        photo_container.setActivity(this, true);
    }

    /**
     * 根据订单ID获取订单详细信息。
     */
    private void getYXOrderDetail(String orderId) {
        // On success with non-null data the order and page are replaced; null data keeps the
        // current display, and errors only show a toast. Called at startup, after a void and from
        // onRestart.
        PalmMallApiManager.getInstance().getYXOrderDetail(orderId, new DataSource.DataSourceCallback<OrderDetailResultBean>() {
            @Override
            public void onSuccess(OrderDetailResultBean orderDetailResultBean) {
                if (orderDetailResultBean.getData() != null) {
                    mHistoryOrder = orderDetailResultBean.getData();
                    updateView(orderDetailResultBean.getData());
                }
            }

            @Override
            public void onError(String message) {
               showShortToast(message);
            }
        });
    }

    /**
     * Runs first with the Intent's order and again with each server result, so each field is set
     * from the given order, except where a null or unmatched value leaves the previous text as it
     * was.
     */
    private void updateView(HistoryOrder historyOrder) {
        // A null state leaves the label, background, right button and change link untouched.
        if (historyOrder.getBizState() != null) {
            if (historyOrder.getBizState().equals("ineffect")) {
                if (mTitleBar != null)
                    mTitleBar.setRightButton("作废", R.drawable.transparent, View.VISIBLE, this);
                layout_state.setBackgroundResource(R.drawable.order_detail_state_ineffect);
                txt_state.setText("未生效");
                txt_change.setVisibility(View.VISIBLE);

            } else if (historyOrder.getBizState().equals("aborted")) {
                if (mTitleBar != null)
                    mTitleBar.setRightButton("", R.drawable.transparent, View.GONE, this);
                layout_state.setBackgroundResource(R.drawable.order_detail_state_aborted);
                txt_state.setText("已作废");
                txt_change.setVisibility(View.GONE);
            } else if (historyOrder.getBizState().equals("declaration")) {
                if (mTitleBar != null)
                    mTitleBar.setRightButton("", R.drawable.transparent, View.GONE, this);
                layout_state.setBackgroundResource(R.drawable.order_detail_state_yibaodan);
                txt_state.setText("已报单");
                txt_change.setVisibility(View.GONE);
            } else if (historyOrder.getBizState().equals("rejected")) {
                if (mTitleBar != null)
                    mTitleBar.setRightButton("", R.drawable.transparent, View.GONE, this);
                layout_state.setBackgroundResource(R.drawable.order_detail_state_yibohui);
                txt_state.setText("已驳回");
                txt_change.setVisibility(View.GONE);
            } else if (historyOrder.getBizState().equals("receipting")) {
                if (mTitleBar != null)
                    mTitleBar.setRightButton("", R.drawable.transparent, View.GONE, this);
                layout_state.setBackgroundResource(R.drawable.order_detail_state_bufenshoukuan);
                txt_state.setText("部分收款");
                txt_change.setVisibility(View.GONE);
            } else if (historyOrder.getBizState().equals("passed")) {
                if (mTitleBar != null)
                    mTitleBar.setRightButton("", R.drawable.transparent, View.GONE, this);
                layout_state.setBackgroundResource(R.drawable.order_detail_state_yitongguo);
                txt_state.setText("已通过");
                txt_change.setVisibility(View.GONE);
            } else {
                if (mTitleBar != null)
                    mTitleBar.setRightButton("", R.drawable.transparent, View.GONE, this);
                layout_state.setBackgroundResource(R.drawable.order_detail_state_yishoukuan);
                txt_state.setText("已收款");
                txt_change.setVisibility(View.GONE);
            }
        }

        // Missing bill number, name, phone and address show "无" (none); the optional fields below
        // show empty text instead.
        txt_billnumber.setText(historyOrder.getBillNumber() == null ? "单号：无" : "单号：" + historyOrder.getBillNumber());

        txt_customerName.setText(historyOrder.getCustomerName() == null ? "无" : "" + historyOrder.getCustomerName());

        txt_customerTelephone.setText(historyOrder.getCustomerTelephone() == null ? "无" : "" + historyOrder.getCustomerTelephone());
        txt_receiptAddress.setText(historyOrder.getReceiptAddress() == null ? "无" : "" + historyOrder.getReceiptAddress());
        txt_memberCardNo.setText(historyOrder.getMemberCardNo() == null ? "" : "" + historyOrder.getMemberCardNo());
        txt_designerPhone.setText(historyOrder.getDesignerPhone() == null ? "" : "" + historyOrder.getDesignerPhone());
        txt_boothTelephone.setText(historyOrder.getBoothTelephone() == null ? "" : "" + historyOrder.getBoothTelephone());
        txt_orderDate.setText(historyOrder.getOrderDate() == null ? "" : "" + historyOrder.getOrderDate());

        // Joins activity names, each followed by a newline; for example, activities A and B give
        // "A\nB\n".
        String activity = "";
        if (historyOrder.getPreActivities() != null) {
            for (int i = 0; i < historyOrder.getPreActivities().size(); i++) {
                activity = activity + historyOrder.getPreActivities().get(i).getActivityName() + "\n";
            }
        }
        txt_preActivity.setText(activity);
        // Longer values are cut to the length of DateUtil.pattern, keeping only the leading
        // characters; a null date leaves the previous text.
        if (historyOrder.getAppointmentDeliveryDate() !=null){
            if (historyOrder.getAppointmentDeliveryDate().length()>DateUtil.pattern.length()) {
                String DeliveryDate =historyOrder.getAppointmentDeliveryDate().substring(0,DateUtil.pattern.length());
                txt_appointmentDeliveryDate.setText(DeliveryDate);
            }else {
                txt_appointmentDeliveryDate.setText(historyOrder.getAppointmentDeliveryDate());
            }
        }
        txt_gift.setText(historyOrder.getGift() == null ? "" : "" + historyOrder.getGift());
        txt_voucher.setText(historyOrder.getVoucher() == null ? "" : "" + historyOrder.getVoucher());
        txt_remark.setText(historyOrder.getRemark() == null ? "" : "" + historyOrder.getRemark());
        // Only the three known modes set the text; any other value leaves the label unchanged.
        if (historyOrder.getDeliveryMode() != null) {
            if(historyOrder.getDeliveryMode().equals("delivery")){
                txt_deliveryMode.setText("送货");
            }else if(historyOrder.getDeliveryMode().equals("selfExtract")){
                txt_deliveryMode.setText("自提");
            }else if(historyOrder.getDeliveryMode().equals("freightTransport")){
                txt_deliveryMode.setText("货运");
            }
        }

        // "deposit" shows the preDeposit amount; any other non-null category is shown as full
        // payment ("全款").
        if (historyOrder.getPaymentCategory() != null) {
            if(historyOrder.getPaymentCategory().equals("deposit")){
                txt_paymentCategory.setText("定金： ￥"+historyOrder.getPreDeposit());
            }else{
                txt_paymentCategory.setText("全款");
            }
        }
        if (historyOrder.isInstall()) {
            checkbox_install.setChecked(true);
            txt_install.setText("是");
        } else {
            checkbox_install.setChecked(false);
            txt_install.setText("否");
        }
        // Disabled so the checkbox only reflects the order's install flag and cannot be toggled.
        checkbox_install.setEnabled(false);

        if (historyOrder.getLines() != null && historyOrder.getLines().size() > 0) {
            txt_number.setText("" + historyOrder.getLinesAllQty(historyOrder.getLines()));
            // Sums each line's getStdTotal; for example, lines of 100.5 and 50 give 150.5, passed
            // as "150.5" to StringUtils.Strformat.
            double amount = 0;
            for (int i = 0; i < historyOrder.getLines().size(); i++) {
                amount = amount + historyOrder.getLines().get(i).getStdTotal();
            }
            txt_amount.setText(StringUtils.Strformat("" + amount));
            // A new adapter is built on every redraw, so the list always uses this call's lines.
            mOrderDetailGoodsAdapter = new OrderDetailGoodsAdapter(this, historyOrder.getLines());
            list_order.setAdapter(mOrderDetailGoodsAdapter);
        } else {
            txt_number.setText("0");
            txt_amount.setText("0.00");
        }

    }

    /**
     * Called only from initData, so photos come from the Intent's order and are not reloaded when
     * server data arrives.
     */
    private void setFileIds(HistoryOrder historyOrder) {
        // Cleared first so the container shows only this order's URLs.
        mUrls.clear();
        if (historyOrder.getFileIds() != null && historyOrder.getFileIds().size() > 0) {
            getUrlByFileID(historyOrder.getFileIds().get(0), 0, historyOrder.getFileIds());
        } else {
            photo_container.setPhotoUrls(mUrls);
        }
    }

    /**
     * 依次获取每个文件ID对应的图片地址，全部获取后再显示。
     */
    private void getUrlByFileID(String fileID, int queryNumber, final List<String> files) {

        // queryNumber is the index of fileID within files; setFileIds starts the chain at index 0
        // and only when files is non-empty. If every request fails, the container still receives
        // the empty list.
        PalmMallApiManager.getInstance().getImageUrlByFileID(fileID, new DataSource.DataSourceCallback<String>() {
            @Override
            public void onSuccess(String url) {
                mUrls.add(url);
                if (queryNumber + 1 == files.size()) {
                    photo_container.setPhotoUrls(mUrls);
                } else {
                    // Each request starts only after the previous one finishes, so mUrls keeps the
                    // same order as the file IDs. Loading is complete after the last ID; for
                    // example, three IDs finish after the third request. On error a log entry is
                    // written, that ID is skipped and the next one is requested.
                    getUrlByFileID(files.get(queryNumber + 1), queryNumber + 1, files);
                }
            }

            @Override
            public void onError(String message) {
                LogUtil.e("showImageByFileID", "message = " + message);
                // Same completion test as onSuccess, so a failure on the last ID still shows the
                // URLs gathered so far.
                if (queryNumber + 1 == files.size()) {
                    photo_container.setPhotoUrls(mUrls);
                } else {
                    getUrlByFileID(files.get(queryNumber + 1), queryNumber + 1, files);
                }
            }
        });
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        mTitleBar = titleBar;
        titleBar.setCenterTitle("订单详情");
        titleBar.setCenterTextColor(getResources().getColor(R.color.white));
        titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, View.VISIBLE, this);
        if (mHistoryOrder != null && mHistoryOrder.getBizState() != null) {
            if (mHistoryOrder.getBizState().equals("ineffect")) {
                titleBar.setRightButton("作废", R.drawable.transparent, View.VISIBLE, this);

            }
        }

    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        // The left image button closes the page; the right button asks for confirmation before
        // voiding.
        switch (v.getId()) {
            case R.id.titlebar_left_imagebutton:
                finish();
                break;
            case R.id.titlebar_right_btn:
                DialogUtils.confirmDialog(this, "提示", "确认作废此订单?", new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // Voiding starts only after the user confirms in the dialog.
                        DialogUtils.closeLoadingDialog();
                        YXAbortOrder();
                    }
                }, 3);
                break;
            case R.id.txt_change:
                Bundle pBundle = new Bundle();
                // The current order, the server copy if one has arrived, is passed on under
                // HISTORY_ORDER.
                pBundle.putSerializable(HISTORY_ORDER, mHistoryOrder);
                openActivity(NewOrderDetailActivity.class, pBundle);
                // Finishing here means going back from the edit screen does not return to this
                // page.
                finish();
                break;
        }
    }

    /**
     * Sends the whole mHistoryOrder; the loading dialog is closed on both outcomes before the
     * toast.
     */
    private void YXAbortOrder() {
        ProgressUtils.getInstance().showLoadingDialog(this, "数据提交中...");
        PalmMallApiManager.getInstance().YXAbortOrder(mHistoryOrder, new DataSource.DataSourceCallback<BaseResultBean>() {
            @Override
            public void onSuccess(BaseResultBean baseResultBean) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast("此订单已作废！");
                // Refetching redraws the page with the server's new state, which for "aborted"
                // hides the void button and the change link.
                getYXOrderDetail(mHistoryOrder.getUuid());
            }

            @Override
            public void onError(String message) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast(message);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes when the user comes back to this page, so changes made elsewhere appear;
        // skipped if no order was received.
        if (mHistoryOrder != null) {
            getYXOrderDetail(mHistoryOrder.getUuid());
        }
    }
}
