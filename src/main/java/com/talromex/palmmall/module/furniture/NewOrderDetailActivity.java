/*
 * Runs the order form for a furniture sale. It either builds a new order or edits an existing one
 * passed in as the "HistoryOrder" extra. The chosen products live in the static lists of
 * SelectProductsList: this screen shows them in two list views, changes them through quantity
 * callbacks and whole-order discount dialogs, and clears them after a save or when the user gives
 * up. The payment, delivery, date, promotion and address dialogs write each choice into
 * mYXOrderCondition and, when editing, into mHistoryOrder as well. Submitting checks the form,
 * uploads any local photos, waits for their attachment IDs on EventBus, then calls createOrder or
 * saveEditedOrder.
 */
package com.talromex.palmmall.module.furniture;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.talromex.gomorelibrary.utils.DialogUtils;
import com.talromex.gomorelibrary.utils.TimePickerUtils;
import com.talromex.gomorelibrary.view.pickerview.OptionsPickerView;
import com.talromex.gomorelibrary.view.sweetdialog.SweetAlertDialog;
import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.base.request.UploadRequestBean;
import com.talromex.palmmall.common.utils.DateUtil;
import com.talromex.palmmall.common.utils.EditTextUtil;
import com.talromex.palmmall.common.utils.LogUtil;
import com.talromex.palmmall.common.utils.MyTimePickerUtils;
import com.talromex.palmmall.common.utils.ProgressUtils;
import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.common.utils.UploadAttachments;
import com.talromex.palmmall.common.utils.location.LocationUtil;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.local.api.PalmMallSharedPreferenceManager;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.data.remote.entity.condition.YXOrderCondition;
import com.talromex.palmmall.data.remote.entity.condition.YXPromCondition;
import com.talromex.palmmall.data.remote.entity.result.ProActivityResultBean;
import com.talromex.palmmall.data.remote.entity.result.SaveResultBean;
import com.talromex.palmmall.entity.Attachment;
import com.talromex.palmmall.entity.UCN;
import com.talromex.palmmall.entity.furniture.HistoryOrder;
import com.talromex.palmmall.entity.furniture.PreActivitiesBean;
import com.talromex.palmmall.entity.furniture.Products;
import com.talromex.palmmall.entity.furniture.PromotionActivityBean;
import com.talromex.palmmall.entity.furniture.SelectProductsList;
import com.talromex.palmmall.entity.login.Store;
import com.talromex.palmmall.entity.login.UserShop;
import com.talromex.palmmall.module.furniture.adapter.NewOrderDetailGeneralGoodsAdapter;
import com.talromex.palmmall.module.furniture.adapter.NewOrderDetailUnGeneralGoodsAdapter;
import com.talromex.palmmall.module.furniture.adapter.PromActivityAdapter;
import com.talromex.palmmall.module.furniture.listener.OrderProductChangeListener;
import com.talromex.palmmall.module.view.TitleBar;
import com.talromex.palmmall.module.view.image.TakePhotoContainer;
import com.talromex.palmmall.module.view.option_picker_view.CityOptionsData;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import thor.kevin.lib.ui.AnnotateUtil;
import thor.kevin.lib.ui.BindView;

/**
 * Implements OrderProductChangeListener so that both product adapters can report quantity changes
 * back here. It also registers with EventBus so that attachment results reach onEventMainThread.
 */
public class NewOrderDetailActivity extends TalromexTitleBaseActivity implements OrderProductChangeListener {


    /**
     * These views are filled in by AnnotateUtil.initBindView. onCreate calls it after
     * setContentView and before initView, and initView is the first code to use them.
     */
    @BindView(id = R.id.list_order_general_pdt)
    ListView list_order_general_pdt; // 通用款
    @BindView(id = R.id.list_order_ungeneral_pdt)
    ListView list_order_ungeneral_pdt;//非通用款
    @BindView(id = R.id.edt_vip_phone)
    EditText edt_vip_phone;// 会员卡号或手机号码
    @BindView(id = R.id.txt_billnumber)
    TextView txt_billnumber;//单号
    @BindView(id = R.id.edt_people)
    EditText edt_people;
    @BindView(id = R.id.edt_gift)
    EditText edt_gift;
    @BindView(id = R.id.edt_shouhuo_phone)
    EditText edt_shouhuo_phone;//收货手机号码
    @BindView(id = R.id.txt_orderDate)
    TextView txt_orderDate;// 订单日期
    @BindView(id = R.id.txt_deliveryMode)
    TextView txt_deliveryMode;//配送方式
    @BindView(id = R.id.txt_appointmentDeliveryDate)
    TextView txt_appointmentDeliveryDate;//  配送日期 / 预约配送时间
    @BindView(id = R.id.layout_all_order_discount)
    LinearLayout layout_all_order_discount;// 整单折扣布局 有非通用商品时显示
    @BindView(id = R.id.txt_order_product_number)
    TextView txt_order_product_number;// 订单件数
    @BindView(id = R.id.edt_yingyeyuan_phone)
    EditText edt_yingyeyuan_phone;  // 营业员手机号码
    @BindView(id = R.id.txt_paymentCategory)
    TextView txt_paymentCategory;//付款方式
    @BindView(id = R.id.txt_Activities)
    TextView txt_Activities;//参与促销活动
    @BindView(id = R.id.txt_voucher)
    EditText txt_voucher;//优惠券
    @BindView(id = R.id.photo_container)
    TakePhotoContainer photo_container;//      照片添加布局
    @BindView(id = R.id.edt_designerPhone)
    EditText edt_designerPhone;//设计师手机号码
    @BindView(id = R.id.txt_location)
    TextView txt_location;//地址
    /**
     * The switch's listener, set in initView, copies each change into mYXOrderCondition and, in
     * edit mode, into mHistoryOrder. Neither save method has to read the switch itself.
     */
    @BindView(id = R.id.switch_install)
    Switch switch_install;//  是否安装 Switch 选中 为是 ，非选中 为否
    @BindView(id = R.id.layout_billnumber)
    LinearLayout layout_billnumber;// 修改订单时显示单号
    /**
     * The fields marked click = true are the ids that widgetClick switches on. The title-bar
     * buttons are the other cases handled there.
     */
    @BindView(id = R.id.layout_deliveryMode, click = true)
    LinearLayout layout_deliveryMode; //配送方式
    @BindView(id = R.id.layout_appointmentDeliveryDate, click = true)
    LinearLayout layout_appointmentDeliveryDate; // 配送日期 / 预约配送时间
    @BindView(id = R.id.checkbox_shouhuo_phone)
    CheckBox checkbox_shouhuo_phone;//  同上图标 选中时收货手机号码与会员卡号或手机号码保持一致
    @BindView(id = R.id.layout_pay_way, click = true)
    LinearLayout layout_pay_way;//付款方式 点击弹出 定金 全款 两种选择
    @BindView(id = R.id.layout_sales_promotion, click = true)
    LinearLayout layout_sales_promotion;//促销活动 只有全款时才能选择
    @BindView(id = R.id.txt_remark)
    EditText txt_remark;  //备注
    @BindView(id = R.id.txt_submit, click = true)
    TextView txt_submit;     // 提交订单
    @BindView(id = R.id.txt_all_order_discount, click = true)
    TextView txt_all_order_discount;  // 整单折扣 仅非通用商品使用 整单折扣率
    @BindView(id = R.id.txt_order_product_amount, click = true)
    TextView txt_order_product_amount;  // 商品总价 通用商品 加 非通用商品
    @BindView(id = R.id.layout_orderDate, click = true)
    LinearLayout layout_orderDate; //订货日期
    @BindView(id = R.id.layout_location, click = true)
    LinearLayout layout_location;//  地址 点击 后弹出地址对话框自动定位到当前地址 不同方向滑动 可选择 其他级别的地址

    /**
     * This is passed to setTime. It picks the picker's columns and preset day, and decides which
     * text view and which order field get the chosen date.
     */
    private static final int SELECT_DATE_ORDER = 1;
    private static final int SELECT_DATE_DELIVERY = 2;
    /**
     * Read from shared preferences in initData. Its telephone fills the booth phone on a new
     * order, and its stores, contracts and tenant feed createOrder and queryYXProm.
     */
    private UserShop mUserShop;
    /**
     * This is the city from LocationUtil. showCityOptionPickerView uses it to preselect the picker
     * and replaces it with a fixed default city when it is null or empty.
     */
    private String mCity;
    /**
     * Holds the part of the current address after its third space-separated segment. The
     * detail-address dialog is prefilled with it, and it stays empty until
     * showCityOptionPickerView finds an address with more than three segments.
     */
    private String detailLocation = "";
    /**
     * Both are reassigned each time the promotion dialog opens. The callbacks of queryYXProm
     * change their visibility, so those callbacks always act on the dialog opened last.
     */
    private ListView mPromListView;
    private ImageView mPromListImgNoData;
    /******模型层*******/
    private NewOrderDetailGeneralGoodsAdapter mNewOrderDetailGeneralGoodsAdapter;
    private NewOrderDetailUnGeneralGoodsAdapter mNewOrderDetailUnGeneralGoodsAdapter;
    private PromActivityAdapter mPromActivityAdapter;
    /**
     * Kept for the life of the activity, so the server is queried only while the list is empty.
     * The checked flags set by taps stay on the items between openings of the dialog.
     */
    private List<PromotionActivityBean> mPromActivitylistData;
    /**
     * This is the request body for a new order. The dialog handlers also update it in edit mode,
     * but saveEditedOrder sends mHistoryOrder instead.
     */
    private YXOrderCondition mYXOrderCondition;
    /**
     * Maps each resolved network image URL back to its file ID. On submit in edit mode, photos
     * that are still http URLs turn back into file IDs through this map without being uploaded
     * again.
     */
    private HashMap<String, String> mMapUrl = new HashMap<String, String>();
    /**
     * Filled in file-ID order by getUrlByFileID and handed to the photo container once the last ID
     * has been handled.
     */
    ArrayList<String> mUrls = new ArrayList<String>();
    /**
     * Index into mUserShop.getStores(). createOrder takes the store, the contract and the booth
     * number from this position, so the list must have an entry there.
     */
    private int mSelectStorePosition;
    /**
     * Non-null only when the "HistoryOrder" extra is present. Almost every handler branches on it
     * to choose between edit mode and create mode.
     */
    private HistoryOrder mHistoryOrder;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order of the steps matters. The views are bound before initView uses them, and
        // initData runs before initView because initView reads mHistoryOrder, mUserShop and
        // mYXOrderCondition.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_order_detail);
        AnnotateUtil.initBindView(this);
        // This registration is what lets the attachment list reach onEventMainThread after an
        // upload. onDestroy undoes it.
        EventBus.getDefault().register(this);
        initData();
        initView();
    }

    private void initData() {
        mCity=LocationUtil.getCity();
        mUserShop = PalmMallSharedPreferenceManager.getUserShop();
        mYXOrderCondition=new YXOrderCondition();
        mPromActivitylistData = new ArrayList<>();
        // getExtras returns null when the activity was started without extras. mHistoryOrder then
        // stays null and the screen works in create mode.
        Bundle bundle=getIntent().getExtras();
        if (bundle!=null){
            mHistoryOrder=(HistoryOrder)bundle.getSerializable("HistoryOrder");
        }
    }

    private void initView() {
        // Sets up the photo container with this activity. onActivityResult later forwards
        // successful picker results to the container.
        photo_container.setActivity(this, false);

        switch_install.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mYXOrderCondition.setInstall(isChecked);
                if (mHistoryOrder!=null){
                    mHistoryOrder.setInstall(isChecked);
                }
            }
        });
        // The card or phone number is copied only at the moment the box is checked, so later edits
        // to that field are not mirrored. Unchecking clears the receiver phone.
        checkbox_shouhuo_phone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    edt_shouhuo_phone.setText(edt_vip_phone.getText().toString());
                } else {
                    edt_shouhuo_phone.setText("");
                }
            }
        });
        // Edit mode fills every field from the saved order. Create mode sets the defaults.
        if (mHistoryOrder!=null) {
            setOrderView();
        }else {
            newOrderView();
        }
    }

    /**
     * Shows the products already gathered in the static SelectProductsList lists by earlier
     * screens. It sets defaults for a new order: today's order date, full payment with no
     * activities, delivery by the store, tomorrow's delivery date, the shop's telephone as booth
     * phone, and install switched on.
     */
    private void newOrderView() {
        mNewOrderDetailGeneralGoodsAdapter = new NewOrderDetailGeneralGoodsAdapter(this);
        mNewOrderDetailGeneralGoodsAdapter.setOrderProductChangeListener(this);
        list_order_general_pdt.setAdapter(mNewOrderDetailGeneralGoodsAdapter);

        mNewOrderDetailUnGeneralGoodsAdapter = new NewOrderDetailUnGeneralGoodsAdapter(this);
        mNewOrderDetailUnGeneralGoodsAdapter.setOrderProductChangeListener(this);
        list_order_ungeneral_pdt.setAdapter(mNewOrderDetailUnGeneralGoodsAdapter);

        // The whole-order discount row is shown only when the un-general list has items. The same
        // check runs again in setOrderView, OrderProductChange and onStart.
        if (SelectProductsList.initInstanceUnGeneral() == null || SelectProductsList.initInstanceUnGeneral().size() == 0) {
            layout_all_order_discount.setVisibility(View.GONE);
        } else {
            layout_all_order_discount.setVisibility(View.VISIBLE);
        }
        txt_order_product_number.setText("" + SelectProductsList.getSelectProductsNumber());
        txt_order_product_amount.setText(StringUtils.Strformat(SelectProductsList.getSelectProductsAmount(true) + ""));
        // The text view and the condition get the same string, so the order date sent matches the
        // one shown.
        txt_orderDate.setText(DateUtil.getTodayStr());
        mYXOrderCondition.setOrderDate(txt_orderDate.getText().toString());
        txt_paymentCategory.setText("全款");
        mYXOrderCondition.setPaymentCategory("full");
        mYXOrderCondition.setPreActivities(new ArrayList<PreActivitiesBean>());
        txt_deliveryMode.setText("送货");
        mYXOrderCondition.setDeliveryMode("delivery");
        // The displayed delivery date uses DateUtil.pattern and the condition gets
        // DateUtil.pattern1. setTime keeps the same split when the user picks another day.
        txt_appointmentDeliveryDate.setText(DateUtil.getNextDay(DateUtil.getToday(),DateUtil.pattern));
        mYXOrderCondition.setAppointmentDeliveryDate(DateUtil.getNextDay(DateUtil.getToday2(),DateUtil.pattern1));
        // The booth phone is filled only when the shop has a telephone, so a null telephone leaves
        // both the field and the condition untouched.
        if (mUserShop.getTelephone() != null) {
            edt_yingyeyuan_phone.setText("" + mUserShop.getTelephone());
            mYXOrderCondition.setBoothTelephone(mUserShop.getTelephone());
        }
        // This also fires the switch listener when the state changes. The next line sets the
        // condition directly in case it does not.
        switch_install.setChecked(true);
        mYXOrderCondition.setInstall(true);
    }

    /**
     * Fills the form from mHistoryOrder. Unlike newOrderView, it first replaces the contents of
     * the static product lists with the saved order's lines, so no selection left over from
     * another order stays behind.
     */
    private void setOrderView() {
        // Focus moves to the bill-number text, so none of the input fields holds focus when the
        // screen opens.
        txt_billnumber.setFocusable(true);
        txt_billnumber.setFocusableInTouchMode(true);
        txt_billnumber.requestFocus();
        SelectProductsList.getInstance().clear();
        SelectProductsList.initInstanceGeneral().clear();
        SelectProductsList.initInstanceUnGeneral().clear();
        // The sub-lists are not rebuilt here. The adapters are created right after this, and
        // onStart calls initInstanceGeneral and initInstanceUnGeneral before the screen shows.
        SelectProductsList.getInstance().addAll(SelectProductsList.getProductsListForOrder(mHistoryOrder.getLines()));
        mNewOrderDetailGeneralGoodsAdapter = new NewOrderDetailGeneralGoodsAdapter(this);
        mNewOrderDetailGeneralGoodsAdapter.setOrderProductChangeListener(this);
        list_order_general_pdt.setAdapter(mNewOrderDetailGeneralGoodsAdapter);

        mNewOrderDetailUnGeneralGoodsAdapter = new NewOrderDetailUnGeneralGoodsAdapter(this);
        mNewOrderDetailUnGeneralGoodsAdapter.setOrderProductChangeListener(this);
        list_order_ungeneral_pdt.setAdapter(mNewOrderDetailUnGeneralGoodsAdapter);

        if (SelectProductsList.initInstanceUnGeneral() == null || SelectProductsList.initInstanceUnGeneral().size() == 0) {
            layout_all_order_discount.setVisibility(View.GONE);
        } else {
            layout_all_order_discount.setVisibility(View.VISIBLE);
        }
        // In edit mode the discount and the totals come from the restored lines, not from any
        // figure stored on the order.
        txt_all_order_discount.setText(StringUtils.Strformat(SelectProductsList.getSelectProductsDiscount() + ""));
        txt_order_product_number.setText("" + SelectProductsList.getSelectProductsNumber());
        txt_order_product_amount.setText(StringUtils.Strformat(SelectProductsList.getSelectProductsAmount(true) + ""));
        layout_billnumber.setVisibility(View.VISIBLE);
        // Each null field of the saved order is shown as an empty string, so the later save sends
        // empty text instead of null for these fields.
        edt_vip_phone.setText(mHistoryOrder.getMemberCardNo() == null ? "" : mHistoryOrder.getMemberCardNo());
        txt_billnumber.setText(mHistoryOrder.getBillNumber() == null ? "单号：无" : "单号：" + mHistoryOrder.getBillNumber());
        edt_people.setText(mHistoryOrder.getCustomerName() == null ? "" : mHistoryOrder.getCustomerName());
        edt_shouhuo_phone.setText(mHistoryOrder.getCustomerTelephone() == null ? "" : mHistoryOrder.getCustomerTelephone());
        txt_location.setText(mHistoryOrder.getReceiptAddress() == null ? "" : mHistoryOrder.getReceiptAddress());
        edt_designerPhone.setText(mHistoryOrder.getDesignerPhone() == null ? "" : mHistoryOrder.getDesignerPhone());
        edt_yingyeyuan_phone.setText(mHistoryOrder.getBoothTelephone() == null ? "" : mHistoryOrder.getBoothTelephone());
        txt_orderDate.setText(mHistoryOrder.getOrderDate() == null ? "" : mHistoryOrder.getOrderDate());
        switch_install.setChecked(mHistoryOrder.isInstall());
        // Each activity name is followed by a newline. For example, two activities named A and B
        // give the text "A\nB\n".
        String activity = "";
        if (mHistoryOrder.getPreActivities() != null) {
            for (int i = 0; i < mHistoryOrder.getPreActivities().size(); i++) {
                activity = activity +mHistoryOrder.getPreActivities().get(i).getActivityName() + "\n";
            }
        }
        txt_Activities.setText(activity);
        // Values longer than 11 characters are cut to their first 10. For example, a 19-character
        // date-time string shows only its first 10 characters, while a value of 11 characters or
        // fewer is shown whole. A null date leaves the layout text.
        if (mHistoryOrder.getAppointmentDeliveryDate() != null) {
            if (mHistoryOrder.getAppointmentDeliveryDate().length() > 11) {
                String DeliveryDate = mHistoryOrder.getAppointmentDeliveryDate().substring(0, 10);
                txt_appointmentDeliveryDate.setText(DeliveryDate);
            } else {
                txt_appointmentDeliveryDate.setText(mHistoryOrder.getAppointmentDeliveryDate());
            }
        }
        edt_gift.setText(mHistoryOrder.getGift() == null ? "" : ""+mHistoryOrder.getGift());
        txt_voucher.setText(mHistoryOrder.getVoucher() == null ? "" : ""+mHistoryOrder.getVoucher());
        txt_remark.setText(mHistoryOrder.getRemark() == null ? "" : ""+mHistoryOrder.getRemark());

        // Only the three known codes change the text. A null or other code leaves the layout's
        // default text in place.
        if (mHistoryOrder.getDeliveryMode() != null) {
            if (mHistoryOrder.getDeliveryMode().equals("delivery")) {
                txt_deliveryMode.setText("送货");
            } else if (mHistoryOrder.getDeliveryMode().equals("selfExtract")) {
                txt_deliveryMode.setText("自提");
            } else if (mHistoryOrder.getDeliveryMode().equals("freightTransport")) {
                txt_deliveryMode.setText("货运");
            }
        }
        // Any non-null category other than "deposit" is shown as full payment. A null category
        // leaves the layout's text.
        if (mHistoryOrder.getPaymentCategory() != null) {
            if (mHistoryOrder.getPaymentCategory().equals("deposit")) {
                txt_paymentCategory.setText("定金： ￥" + mHistoryOrder.getPreDeposit());
            } else {
                txt_paymentCategory.setText("全款");
            }
        }
        // Starts the chain of URL lookups at index 0. getUrlByFileID walks through the rest of the
        // list and fills the photo container at the end.
        if (mHistoryOrder.getFileIds()!=null&&mHistoryOrder.getFileIds().size()>0){
            getUrlByFileID(mHistoryOrder.getFileIds().get(0),0,mHistoryOrder.getFileIds());
        }
    }

    /**
     * The right button leads to the goods list for adding products, and the left button goes
     * through widgetClick to the confirm-before-leaving dialog.
     */
    @Override
    protected void initTitleBar(TitleBar titleBar) {
        titleBar.setCenterTitle("订单详情");
        titleBar.setCenterTextColor(getResources().getColor(R.color.white));
        titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
        titleBar.setRightButton("添加商品", R.drawable.transparent, 0, this);

    }

    /** 标题栏返回键在 widgetClick 中先确认再关闭, 不走基类的直接关闭 */
    @Override
    public void titleBarLeftOnClick() {
    }

    @Override
    public void widgetClick(View v) {
        // The base class handles the click first, and then the switch below handles the ids of
        // this screen.
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.titlebar_left_imagebutton:
                finishActivity();
                break;
            case R.id.titlebar_right_btn:
                // REORDER_TO_FRONT brings an existing GoodsListActivity forward instead of
                // starting a second one. When the user comes back, onStart refreshes the lists and
                // totals.
                Intent intent = new Intent(this, GoodsListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                break;
            // Tapping the total opens the dialog that works back from a target total price.
            // Tapping the discount figure opens the dialog that applies one rate to every item.
            case R.id.txt_order_product_amount:
                showAllOrderDiscountPriceDialog();
                break;
            // Submitting checks the form, asks for confirmation, shows a loading dialog, and then
            // either saves at once or first uploads local photos. After an upload the save
            // continues in onEventMainThread, which leaves the loading dialog open until the
            // save's callback closes it.
            case R.id.txt_submit:
                if (checkIsSave()) {
                    DialogUtils.confirmDialog(this, "提示", "确认提交订单?", new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            DialogUtils.closeLoadingDialog();
                            ProgressUtils.getInstance().showLoadingDialog(NewOrderDetailActivity.this, "数据正在处理...");
                            // This list can mix local paths and http URLs, as the startsWith check
                            // below shows. Only the local ones need uploading.
                            ArrayList<String> urls = photo_container.getPhotoNetworkUrls();
                            // In create mode every photo goes to the upload. With no photos, the
                            // order is sent straight away.
                            if (mHistoryOrder==null) {
                                if (urls.size() == 0) {
                                    createOrder();
                                } else {
                                    UploadRequestBean bean = new UploadRequestBean();
                                    bean.urls = urls;
                                    new UploadAttachments(NewOrderDetailActivity.this).execute(bean);
                                }
                            }else {
                                // In edit mode with no photos, the order is saved with whatever
                                // file IDs it already holds.
                                if (urls.size() == 0) {
                                    saveEditedOrder();
                                } else {
                                    // The ID list is rebuilt from the photos still shown. Photos
                                    // already on the server map back through mMapUrl, and local
                                    // ones are uploaded, with their IDs appended later in
                                    // onEventMainThread. For example, with an http photo A and a
                                    // local photo B, the list becomes [id of A], B is uploaded,
                                    // and the event makes it [id of A, id of B].
                                    if (mHistoryOrder.getFileIds()!=null){
                                        mHistoryOrder.getFileIds().clear();
                                        ArrayList<String> localUrls=new ArrayList<>();
                                        for (int i=0;i<urls.size();i++){
                                            if (!urls.get(i).startsWith("http")){
                                                localUrls.add(urls.get(i));
                                            }else {
                                                mHistoryOrder.getFileIds().add(mMapUrl.get(urls.get(i)));
                                            }
                                        }
                                        if (localUrls.size()>0){
                                            UploadRequestBean bean = new UploadRequestBean();
                                            bean.urls = localUrls;
                                            new UploadAttachments(NewOrderDetailActivity.this).execute(bean);
                                        }else {
                                            saveEditedOrder();
                                        }
                                    }else {
                                        // With no ID list on the saved order, every shown photo is
                                        // uploaded. onEventMainThread then gives the order a new
                                        // list.
                                        UploadRequestBean bean = new UploadRequestBean();
                                        bean.urls = urls;
                                        new UploadAttachments(NewOrderDetailActivity.this).execute(bean);
                                    }

                                }
                            }
                        }
                    });
                }
                break;
            case R.id.txt_all_order_discount:
                showAllOrderDiscountDialog();
                break;
            case R.id.layout_location:
                showCityOptionPickerView();
                break;
            case R.id.layout_orderDate:
                setTime(SELECT_DATE_ORDER);
                break;
            case R.id.layout_pay_way:
                showPayWayDialog();
                break;
            case R.id.layout_sales_promotion:
                // Promotions can be chosen only while the payment text reads full payment. Picking
                // a deposit in showPayWayDialog replaces that text and clears the chosen
                // activities.
                if (txt_paymentCategory.getText().equals("全款")) {
                    showSalesPromotionDialog();
                } else {
                    showShortToast("只有全款才能参与促销活动！");
                }
                break;
            case R.id.layout_deliveryMode:
                showDeliveryModeDialog();
                break;
            case R.id.layout_appointmentDeliveryDate:
                setTime(SELECT_DATE_DELIVERY);
                break;
        }
    }

    /**
     * Copies the free-text fields and the current product lines into mHistoryOrder. Payment,
     * delivery, dates, install and activities have already been written by their dialogs. On
     * success, the static product lists are cleared before leaving. On error, the screen and its
     * data stay so the user can submit again.
     */
    private void saveEditedOrder() {
        mHistoryOrder.setCustomerName(edt_people.getText().toString());
        mHistoryOrder.setMemberCardNo(edt_vip_phone.getText().toString());
        mHistoryOrder.setCustomerTelephone(edt_shouhuo_phone.getText().toString());
        mHistoryOrder.setBoothTelephone(edt_yingyeyuan_phone.getText().toString());
        mHistoryOrder.setReceiptAddress(txt_location.getText().toString());
        mHistoryOrder.setDesignerPhone(edt_designerPhone.getText().toString());
        mHistoryOrder.setGift(edt_gift.getText().toString());
        mHistoryOrder.setVoucher(txt_voucher.getText().toString());
        mHistoryOrder.setRemark(txt_remark.getText().toString());
        // The lines and the standard total come from the whole static list, so any discount
        // applied in the dialogs goes with the saved order.
        mHistoryOrder.setLines(SelectProductsList.getOrderLinesListBean(SelectProductsList.getInstance()));
        mHistoryOrder.setStdTotal(SelectProductsList.getSelectProductsAmount(true));
        // An empty activity list, which setOrderConditionProm and the deposit path store, is
        // replaced by null before sending.
        if (mHistoryOrder.getPreActivities() != null && mHistoryOrder.getPreActivities().size() == 0) {
            mHistoryOrder.setPreActivities(null);
        }
        PalmMallApiManager.getInstance().saveYXOrder2(mHistoryOrder, new DataSource.DataSourceCallback<SaveResultBean>() {
            @Override
            public void onSuccess(SaveResultBean baseResultBean) {
                ProgressUtils.getInstance().closeLoadingDialog();
                SelectProductsList.getInstance().clear();
                SelectProductsList.initInstanceGeneral().clear();
                SelectProductsList.initInstanceUnGeneral().clear();
                showShortToast("修改成功！");
                // The form closes and the order history list opens, so after a successful save the
                // user does not come back to this screen.
                finish();
                openActivity(OrderListHisActivity.class);
            }

            @Override
            public void onError(String message) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast(message);
            }
        });
    }

    /**
     * Builds the new order from the form and from mUserShop at mSelectStorePosition, then sends
     * it. The success path matches saveEditedOrder: close the loading dialog, clear the shared
     * product lists, and move on to the order history.
     */
    private void createOrder() {
        mYXOrderCondition.setCustomerName(edt_people.getText().toString());
        mYXOrderCondition.setMemberCardNo(edt_vip_phone.getText().toString());
        mYXOrderCondition.setCustomerTelephone(edt_shouhuo_phone.getText().toString());
        mYXOrderCondition.setReceiptAddress(txt_location.getText().toString());
        mYXOrderCondition.setDesignerPhone(edt_designerPhone.getText().toString());
        mYXOrderCondition.setBoothTelephone(edt_yingyeyuan_phone.getText().toString());

        mYXOrderCondition.setGift(edt_gift.getText().toString());
        mYXOrderCondition.setVoucher(txt_voucher.getText().toString());
        mYXOrderCondition.setRemark(txt_remark.getText().toString());
        mYXOrderCondition.setStdTotal(SelectProductsList.getSelectProductsAmount(true));
        // The store is sent as a new UCN holding only the name, code and uuid of the selected
        // store.
        UCN store = new UCN();
        store.setName(mUserShop.getStores().get(mSelectStorePosition).getName());
        store.setCode(mUserShop.getStores().get(mSelectStorePosition).getCode());
        store.setUuid(mUserShop.getStores().get(mSelectStorePosition).getUuid());
        mYXOrderCondition.setStore(store);
        // A contract is set only when the store has one. The booth number is taken from the first
        // position of the first contract, and only when that contract has positions.
        if (mUserShop.getStores().get(mSelectStorePosition).getContracts().size() > 0) {
            mYXOrderCondition.setContract(mUserShop.getStores().get(mSelectStorePosition).getContractUCN());
            if (mUserShop.getStores().get(mSelectStorePosition).getContracts().get(0).getPositions().size() > 0) {
                String boothNumber = mUserShop.getStores().get(mSelectStorePosition).getContracts().get(0).getPositions().get(0).getCode();
                mYXOrderCondition.setBoothNumber(boothNumber);
            }
        }
        mYXOrderCondition.setTenant(mUserShop.getTenant());
        // Every new order is sent with the business state "ineffect" and the tenant of the
        // logged-in shop.
        mYXOrderCondition.setBizState("ineffect");
        mYXOrderCondition.setLines(SelectProductsList.getOrderLinesListBean(SelectProductsList.getInstance()));
        if (mYXOrderCondition.getPreActivities() != null && mYXOrderCondition.getPreActivities().size() == 0) {
            mYXOrderCondition.setPreActivities(null);
        }
        PalmMallApiManager.getInstance().saveYXOrder(mYXOrderCondition, new DataSource.DataSourceCallback<SaveResultBean>() {
            @Override
            public void onSuccess(SaveResultBean baseResultBean) {
                ProgressUtils.getInstance().closeLoadingDialog();
                SelectProductsList.getInstance().clear();
                SelectProductsList.initInstanceGeneral().clear();
                SelectProductsList.initInstanceUnGeneral().clear();
                showShortToast("下单成功！");
                finish();
                openActivity(OrderListHisActivity.class);
            }

            @Override
            public void onError(String message) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast(message);
            }
        });
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which shows its own toast. The
     * product list, receiver, receiver phone and address must be non-empty. The card or phone
     * number and the other fields are optional.
     */
    private boolean checkIsSave() {
        boolean isSave = false;
        if (SelectProductsList.getInstance().size() == 0) {
            showShortToast("请添加商品后提交!");
        } else if (StringUtils.isEmpty(edt_people.getText().toString())) {
            showShortToast("请输入收货人!");
        } else if (StringUtils.isEmpty(edt_shouhuo_phone.getText().toString())) {
            showShortToast("请输入收货电话!");
        } else if (StringUtils.isEmpty(txt_location.getText().toString())) {
            showShortToast("请输入收货地址!");
        } else {
            isSave = true;
        }
        return isSave;
    }

    /**
     * Applies one percentage rate to every item in the combined list whose price is above zero.
     * Each such item gets discountPrice = round(price × rate / 100). For example, price 1999 at
     * rate 85 gives 1699.15, which is stored as 1699. Items priced at zero or below keep their
     * values.
     */
    private void showAllOrderDiscountDialog() {
        View layout = LayoutInflater.from(this).inflate(R.layout.discount_dialog_layout, null);
        final Dialog dialog = new AlertDialog.Builder(this).setView(layout).create();
        dialog.show();

        ((TextView) layout.findViewById(R.id.txt_title)).setText("整单折扣率");
        final EditText edt_discount = (EditText) layout.findViewById(R.id.edt_discount);
        layout.findViewById(R.id.txt_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The input is limited by EditTextUtil before the submit handler reads it.
        EditTextUtil.inputDotTwo(edt_discount);
        layout.findViewById(R.id.txt_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edt_discount.getText().toString().equals("")) {
                    showShortToast("请输入整单折扣率");
                } else {
                    double discount = Double.parseDouble(edt_discount.getText().toString());
                    // Any rate above zero is accepted, including values over 100. Zero and
                    // negative rates are refused, and the dialog stays open.
                    if (discount > 0) {
                        for (int i = 0; i < SelectProductsList.getInstance().size(); i++) {
                            if (SelectProductsList.getInstance().get(i).getPrice() > 0) {
                                SelectProductsList.getInstance().get(i).setDiscount(discount);
                                SelectProductsList.getInstance().get(i).setDiscountPrice(Math.round(SelectProductsList.getInstance().get(i).getPrice() * (discount / 100)));
                            }
                        }
                        // The return values are not used here. These calls come before
                        // notifyDataSetChanged so that both adapters redraw from the updated
                        // lists.
                        SelectProductsList.initInstanceUnGeneral();
                        SelectProductsList.initInstanceGeneral();
                        mNewOrderDetailGeneralGoodsAdapter.notifyDataSetChanged();
                        mNewOrderDetailUnGeneralGoodsAdapter.notifyDataSetChanged();
                        // The total and the discount shown are both recomputed from the updated
                        // items, not taken from the rate that was typed.
                        txt_order_product_amount.setText(StringUtils.Strformat(SelectProductsList.getSelectProductsAmount(true) + ""));
                        txt_all_order_discount.setText(StringUtils.Strformat(SelectProductsList.getSelectProductsDiscount() + ""));
                        dialog.dismiss();
                    } else {
                        showShortToast("折扣率必须大于0！");
                    }
                }
            }
        });
    }

    /**
     * Works back from a target total price, starting from the current total shown. The general
     * amount is taken off the target first, and the rest decides the rate. If nothing un-general
     * is priced, the last item of the combined list absorbs the difference instead.
     */
    private void showAllOrderDiscountPriceDialog() {
        View layout = LayoutInflater.from(this).inflate(R.layout.discount_price_dialog_layout, null);
        final Dialog dialog = new AlertDialog.Builder(this).setView(layout).create();
        dialog.show();

        final EditText edt_discount_price = (EditText) layout.findViewById(R.id.edt_discount_price);
        // The dialog opens with the current total as its text, so pressing submit without a change
        // asks for the price already shown.
        edt_discount_price.setText(txt_order_product_amount.getText().toString());
        EditTextUtil.inputDotTwo(edt_discount_price);

        layout.findViewById(R.id.txt_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        layout.findViewById(R.id.txt_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edt_discount_price.getText().toString().equals("")) {
                    showShortToast("请输入整单折扣价");
                } else {

                    try {

                        double discountPrice = Double.parseDouble(edt_discount_price.getText().toString());//取整单折扣价
                        if (discountPrice > 0) {

                            double afterunGeneralAmount = discountPrice - SelectProductsList.getInstanceGeneralAmount();//剩下的钱
                            // A target below the general amount cannot be reached by discounting,
                            // so a separate alert appears and the input dialog stays open.
                            if (afterunGeneralAmount < 0) {
                                AlertDialog.Builder dialog = new AlertDialog.Builder(NewOrderDetailActivity.this)
                                        .setTitle("温馨提示")
                                        .setMessage("总价低于通用商品价格，请调整通用商品结算价")
                                        .setPositiveButton("确定", null);
                                dialog.create().show();

                            } else {
                                if (SelectProductsList.getInstanceUnGeneralAmount() > 0) {
                                    // The rate is the remainder as a percentage of the un-general
                                    // amount, rounded half-up to two places. For example, a
                                    // remainder of 5000 over an un-general amount of 7000 gives
                                    // 71.43. As in the rate dialog, that rate is then applied to
                                    // every item priced above zero.
                                    BigDecimal b = new BigDecimal(100 * afterunGeneralAmount / SelectProductsList.getInstanceUnGeneralAmount());
                                    double discount = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();//整单折扣率
                                    for (int i = 0; i < SelectProductsList.getInstance().size(); i++) {
                                        if (SelectProductsList.getInstance().get(i).getPrice() > 0) {
                                            SelectProductsList.getInstance().get(i).setDiscount(discount);//保存商品折扣率
                                            SelectProductsList.getInstance().get(i).setDiscountPrice(Math.round(SelectProductsList.getInstance().get(i).getPrice() * (discount / 100)));//保存商品折扣价
                                        }
                                    }
                                } else {
                                    // This branch runs only when there is no positive un-general
                                    // amount and the general list is not empty.
                                    if (SelectProductsList.getGeneralProductsList().size() > 0) {
                                        // The discount prices of all items before the last are
                                        // added up, without their quantities. The last item's unit
                                        // price becomes the rest divided by its quantity. For
                                        // example, earlier discount prices totalling 2500, a
                                        // target of 3000 and a last quantity of 2 give a unit
                                        // price of 250. A last quantity of zero leaves that item
                                        // unchanged.
                                        double totalNoLastPrice = 0;
                                        for (int i = 0; i < SelectProductsList.getInstance().size(); i++) {
                                            if (i < SelectProductsList.getInstance().size() - 1) {
                                                totalNoLastPrice += SelectProductsList.getInstance().get(i).getDiscountPrice();
                                            } else {
                                                if (SelectProductsList.getInstance().get(i).getNumber() != 0) {
                                                    double lastPrice = (discountPrice - totalNoLastPrice) / SelectProductsList.getInstance().get(i).getNumber();
                                                    SelectProductsList.getInstance().get(i).setDiscountPrice(Math.round(lastPrice));
                                                }
                                            }
                                        }
                                    }
                                }
                                SelectProductsList.initInstanceUnGeneral();
                                SelectProductsList.initInstanceGeneral();
                                mNewOrderDetailGeneralGoodsAdapter.notifyDataSetChanged();
                                mNewOrderDetailUnGeneralGoodsAdapter.notifyDataSetChanged();
                                txt_order_product_amount.setText(StringUtils.Strformat(SelectProductsList.getSelectProductsAmount(true) + ""));
                                txt_all_order_discount.setText(StringUtils.Strformat(SelectProductsList.getSelectProductsDiscount() + ""));
                                // Rounding each item to a whole amount can leave the recomputed
                                // total off the target. Any difference at all, compared exactly as
                                // doubles, opens a warning that shows the new total and the gap so
                                // single items can be adjusted.
                                if (SelectProductsList.getSelectProductsAmount(true) != discountPrice) {
                                    double diffValue = Math.abs(SelectProductsList.getSelectProductsAmount(true) - discountPrice);
                                    String message = "折扣反算商品明细累加金额为" + StringUtils.Strformat(SelectProductsList.getSelectProductsAmount(true) + "") + "元，差异金额为"+StringUtils.Strformat(diffValue+"")+"元，请微调单品";
                                    DialogUtils.warningDialog(NewOrderDetailActivity.this, message);
                                }
                                dialog.dismiss();
                            }
                        } else {
                            showShortToast("整单折扣价必须大于0！");
                        }
                    }catch (Exception e){
                        // The catch covers a bad number format and any other exception thrown
                        // while the discounts are applied. The dialog stays open after the toast.
                        showShortToast("输入格式有误！");
                    }
                }
            }
        });
    }

    /**
     * Offers full payment or a deposit. The dialog starts from the mode and amount of the order
     * being worked on; a saved deposit string is parsed, and a null deposit counts as 0. Submit
     * decides the mode from whether the deposit input is visible, not from which radio button is
     * checked.
     */
    private void showPayWayDialog() {
        View layout = LayoutInflater.from(this).inflate(R.layout.order_pay_way_dialog_layout, null);
        final Dialog dialog = new AlertDialog.Builder(this).setView(layout).create();
        dialog.show();
        RadioGroup bp_pay_type = (RadioGroup) layout.findViewById(R.id.bp_pay_type);
        RadioButton rb_dingjin = (RadioButton) layout.findViewById(R.id.rb_dingjin);
        RadioButton rb_quankuan = (RadioButton) layout.findViewById(R.id.rb_quankuan);
        final EditText edt_preDeposit = (EditText) layout.findViewById(R.id.edt_preDeposit);
        final LinearLayout layout_input = (LinearLayout) layout.findViewById(R.id.layout_input);
        String paymentCategory;
        double preDeposit;
        if (mHistoryOrder==null){
            paymentCategory=mYXOrderCondition.getPaymentCategory();
            preDeposit=mYXOrderCondition.getPreDeposit();
        }else {
            paymentCategory=mHistoryOrder.getPaymentCategory();
            preDeposit=Double.parseDouble(mHistoryOrder.getPreDeposit()==null?"0.00":mHistoryOrder.getPreDeposit());
        }
        // A null category opens the dialog on full payment with the deposit input hidden.
        if (paymentCategory == null || paymentCategory.equals("full")) {
            layout_input.setVisibility(View.GONE);
            rb_quankuan.setChecked(true);
        } else {
            layout_input.setVisibility(View.VISIBLE);
            rb_dingjin.setChecked(true);
        }
        // A zero deposit shows an empty field. Any other amount shows the double's own text, for
        // example 500.0 for a deposit of 500.
        edt_preDeposit.setText(preDeposit == 0.0 ? "" : preDeposit + "");
        // Switching the radio button only shows or hides the input. Nothing is stored until
        // submit.
        bp_pay_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_dingjin:
                        layout_input.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rb_quankuan:
                        layout_input.setVisibility(View.GONE);
                        break;
                }
            }
        });
        layout.findViewById(R.id.txt_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        layout.findViewById(R.id.txt_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Full payment sets the deposit to 0.0 on the condition and to null on the saved
                // order. Selected activities are left as they are, because promotions are allowed
                // with full payment.
                if (layout_input.getVisibility() == View.GONE) {
                    mYXOrderCondition.setPaymentCategory("full");
                    mYXOrderCondition.setPreDeposit(0.0);
                    if (mHistoryOrder!=null){
                        mHistoryOrder.setPaymentCategory("full");
                        mHistoryOrder.setPreDeposit(null);
                    }
                    dialog.dismiss();
                    txt_paymentCategory.setText("全款");
                } else {
                    if (edt_preDeposit.getText().toString().equals("")) {
                        showShortToast("请输入定金");
                    } else {
                        try {
                            // The text is formatted through StringUtils.Strformat before parsing.
                            // Zero is refused, and so is any amount above the current total. An
                            // amount equal to the total is accepted.
                            double predeposit = Double.parseDouble(StringUtils.Strformat(edt_preDeposit.getText().toString()));
                            if (predeposit == 0) {
                                showShortToast("抱歉，定金不能为0!");
                            } else if (predeposit > SelectProductsList.getSelectProductsAmount(true)) {
                                showShortToast("抱歉，定金不能大于订单总价！");
                            } else {
                                // Choosing a deposit empties the activity list and the activity
                                // text, because promotions are kept for full payment only.
                                mYXOrderCondition.setPaymentCategory("deposit");
                                if (mHistoryOrder!=null){
                                    mHistoryOrder.setPaymentCategory("deposit");
                                    mHistoryOrder.setPreDeposit(predeposit+"");
                                    // In edit mode the deposit amount is stored only on
                                    // mHistoryOrder, as a string. In create mode it is stored on
                                    // the condition as a double.
                                    mHistoryOrder.setPreActivities(new ArrayList<PreActivitiesBean>());
                                }else {
                                    mYXOrderCondition.setPreActivities(new ArrayList<PreActivitiesBean>());
                                    mYXOrderCondition.setPreDeposit(predeposit);
                                }
                                txt_paymentCategory.setText("定金: ￥ " + StringUtils.Strformat(predeposit + ""));
                                txt_Activities.setText("");
                                dialog.dismiss();
                            }
                        }catch (Exception e){
                            showShortToast("输入格式有误！");
                        }
                    }
                }
            }
        });
    }

    /**
     * Offers the three delivery modes. A choice is stored the moment a radio button is tapped, so
     * both the submit and the dismiss buttons only close the dialog, and neither undoes a tap.
     */
    private void showDeliveryModeDialog() {
        View layout = LayoutInflater.from(this).inflate(R.layout.order_delivery_mode_dialog_layout, null);
        final Dialog dialog = new AlertDialog.Builder(this).setView(layout).create();
        dialog.show();

        RadioGroup bp_send_type = (RadioGroup) layout.findViewById(R.id.bp_send_type);
        // The listener is attached before the current mode is checked below. Checking that button
        // fires it and writes back the same mode.
        bp_send_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_delivery:
                        mYXOrderCondition.setDeliveryMode("delivery");
                        if (mHistoryOrder!=null){
                            mHistoryOrder.setDeliveryMode("delivery");
                        }
                        txt_deliveryMode.setText("送货");
                        break;
                    case R.id.rb_selfExtract:
                        mYXOrderCondition.setDeliveryMode("selfExtract");
                        if (mHistoryOrder!=null){
                            mHistoryOrder.setDeliveryMode("selfExtract");
                        }
                        txt_deliveryMode.setText("自提");
                        break;
                    case R.id.rb_freightTransport:
                        mYXOrderCondition.setDeliveryMode("freightTransport");
                        if (mHistoryOrder!=null){
                            mHistoryOrder.setDeliveryMode("freightTransport");
                        }
                        txt_deliveryMode.setText("货运");
                        break;

                }
            }
        });

        RadioButton rb_delivery = (RadioButton) layout.findViewById(R.id.rb_delivery);
        RadioButton rb_selfExtract = (RadioButton) layout.findViewById(R.id.rb_selfExtract);
        RadioButton rb_freightTransport = (RadioButton) layout.findViewById(R.id.rb_freightTransport);

        // The current mode comes from the saved order in edit mode and from the condition
        // otherwise. A null or unknown mode leaves every button unchecked.
        String deliveryMode;
        if (mHistoryOrder==null){
            deliveryMode=mYXOrderCondition.getDeliveryMode();
        }else {
            deliveryMode=mHistoryOrder.getDeliveryMode();
        }

        if ("delivery".equals(deliveryMode)) {
            rb_delivery.setChecked(true);
        } else if ("selfExtract".equals(deliveryMode)) {
            rb_selfExtract.setChecked(true);
        } else if ("freightTransport".equals(deliveryMode)) {
            rb_freightTransport.setChecked(true);
        }
        layout.findViewById(R.id.txt_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        layout.findViewById(R.id.txt_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Opens the promotion list on the shared mPromActivitylistData. A tap flips an item's checked
     * flag. Submit copies the checked items onto the order, while dismiss keeps the flipped flags
     * in the list without updating the order.
     */
    private void showSalesPromotionDialog() {
        View layout = LayoutInflater.from(this).inflate(R.layout.order_activity_dialog_layout, null);
        final Dialog dialog = new AlertDialog.Builder(this).setView(layout).create();
        dialog.show();
        mPromListView = (ListView) layout.findViewById(R.id.list_view_activity);
        mPromListImgNoData = (ImageView) layout.findViewById(R.id.img_not_data);
        // A new adapter is created on each opening, but it wraps the same list, so the choices
        // from earlier openings stay visible.
        mPromActivityAdapter = new PromActivityAdapter(this, mPromActivitylistData);
        mPromListView.setAdapter(mPromActivityAdapter);

        // The server is asked only when the list is empty. The no-data image and the list
        // visibility are then set in queryYXProm's callbacks.
        if (mPromActivitylistData.size() == 0) {
            queryYXProm();
        } else {
            mPromListImgNoData.setVisibility(View.GONE);
        }
        mPromListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPromActivitylistData.get(position).changeChecked();
                mPromActivityAdapter.notifyDataSetChanged();
            }
        });
        layout.findViewById(R.id.txt_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // setOrderConditionProm reads the checked flags, so the order only gets the flags as they
        // stand when submit is pressed.
        layout.findViewById(R.id.txt_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOrderConditionProm();
                dialog.dismiss();
            }
        });
    }

    /**
     * Asks the server for promotions, passing the UUID of the first contract of each store. Stores
     * with no contracts or a null UUID are skipped. On success the list is replaced, the
     * activities saved on the edited order are checked again, and the dialog's views are updated.
     */
    private void queryYXProm() {
        YXPromCondition condition = new YXPromCondition();
        YXPromCondition.Filter filter = new YXPromCondition.Filter();
        List<String> contracts = new ArrayList<>();
        if (mUserShop.getStores() != null) {
            for (int i = 0; i < mUserShop.getStores().size(); i++) {
                if (mUserShop.getStores().get(i).getContracts().size() > 0 && mUserShop.getStores().get(i).getContracts().get(0).getUuid() != null) {
                    contracts.add(mUserShop.getStores().get(i).getContracts().get(0).getUuid());
                }
            }
        }
        filter.setContracts(contracts);
        condition.setFilter(filter);
        ProgressUtils.getInstance().showLoadingDialog(this, "数据加载中...");
        PalmMallApiManager.getInstance().queryYXProm(condition, new DataSource.DataSourceCallback<ProActivityResultBean>() {
            @Override
            public void onSuccess(ProActivityResultBean proActivityResultBean) {
                ProgressUtils.getInstance().closeLoadingDialog();
                // The old items are dropped before the new ones are added, so asking again cannot
                // duplicate entries.
                mPromActivitylistData.clear();
                mPromActivitylistData.addAll(proActivityResultBean.getData());
                if (mHistoryOrder!=null&&mHistoryOrder.getPreActivities()!=null){
                    for (int i=0;i<mHistoryOrder.getPreActivities().size();i++){
                        for (int j=0;j<mPromActivitylistData.size();j++){
                            // An item is matched by joining its promotion UUID and its activity
                            // name. For example, UUID P1 and name Sale give "P1Sale" on both
                            // sides. Every item that matches a saved activity is checked.
                            String savePromotionOnlyId=mHistoryOrder.getPreActivities().get(i).getPromotionUuid()+mHistoryOrder.getPreActivities().get(i).getActivityName();
                            String newPromotionOnlyId=mPromActivitylistData.get(j).getPromBillUuid()+mPromActivitylistData.get(j).getActivityName();
                            if (savePromotionOnlyId.equals(newPromotionOnlyId)){
                                mPromActivitylistData.get(j).setChecked(true);
                            }
                        }
                    }
                }
                mPromActivityAdapter.notifyDataSetChanged();

                // An empty result shows the no-data image and hides the list. An error below does
                // the same after a toast.
                if (mPromActivitylistData != null && mPromActivitylistData.size() > 0) {
                    mPromListImgNoData.setVisibility(View.GONE);
                } else {
                    mPromListImgNoData.setVisibility(View.VISIBLE);
                    mPromListView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String message) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast(message);
                mPromListImgNoData.setVisibility(View.VISIBLE);
                mPromListView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Turns the checked promotions into PreActivitiesBean entries holding the name and the
     * promotion UUID. It also rebuilds the activity text, one name per line. With nothing checked,
     * both orders get an empty list, which the save methods then replace with null.
     */
    private void setOrderConditionProm() {
        List<PreActivitiesBean> list = new ArrayList<>();// 查看是否有促销选中
        String activity = "";
        for (int i = 0; i < mPromActivitylistData.size(); i++) {
            if (mPromActivitylistData.get(i).isChecked()) {
                PromotionActivityBean promotionActivityBean = mPromActivitylistData.get(i);
                PreActivitiesBean preActivitie = new PreActivitiesBean();
                preActivitie.setActivityName(promotionActivityBean.getActivityName());
                preActivitie.setPromotionUuid(promotionActivityBean.getPromBillUuid());
                list.add(preActivitie);
                activity = activity + promotionActivityBean.getActivityName() + "\n";
            }
        }
        // The text is rewritten only when promotions have been loaded. With an empty list it keeps
        // whatever it showed before.
        if (mPromActivitylistData.size() > 0) {
            txt_Activities.setText("" + activity);
        }
        if (list.size() > 0) {
            mYXOrderCondition.setPreActivities(list);
            if (mHistoryOrder!=null){
                mHistoryOrder.setPreActivities(list);
            }
        } else {
            mYXOrderCondition.setPreActivities(new ArrayList<PreActivitiesBean>());
            if (mHistoryOrder!=null){
                mHistoryOrder.setPreActivities(new ArrayList<PreActivitiesBean>());
            }
        }
    }


    /**
     * Opens a date picker. Delivery shows only the three date columns and starts on tomorrow.
     * Order date shows all six columns and starts on today. The chosen date goes to the matching
     * text view, to the condition, and, in edit mode, to the saved order.
     */
    private void setTime(final int selectDateType) {
        Calendar selectDate = Calendar.getInstance();
        boolean[] type;
        String title;
        if (selectDateType == SELECT_DATE_DELIVERY) {
            title = "配送日期选择";
            type = new boolean[]{true, true, true, false, false, false};
            // Calendar is lenient by default, so adding one to the day rolls past the end of a
            // month. For example, the last day of a month becomes the first of the next. The time
            // of day is left unchanged.
            selectDate.set(selectDate.get(Calendar.YEAR), selectDate.get(Calendar.MONTH), selectDate.get(Calendar.DAY_OF_MONTH) + 1);
        } else {
            title = "订货日期选择";
            type = new boolean[]{true, true, true, true, true, true};
            selectDate.set(selectDate.get(Calendar.YEAR), selectDate.get(Calendar.MONTH), selectDate.get(Calendar.DAY_OF_MONTH));
        }
        MyTimePickerUtils.setTimeCancelable(this, type, title, selectDate, DateUtil.pattern1, new TimePickerUtils.TimeSelectListener() {
            @Override
            public void selectDate(Date date) {
                switch (selectDateType) {
                    case SELECT_DATE_DELIVERY:
                        // Delivery shows DateUtil.pattern but stores DateUtil.pattern1. The order
                        // date uses pattern1 for both.
                        txt_appointmentDeliveryDate.setText(getTime(date, DateUtil.pattern));
                        mYXOrderCondition.setAppointmentDeliveryDate(getTime(date, DateUtil.pattern1));
                        if (mHistoryOrder!=null){
                            mHistoryOrder.setAppointmentDeliveryDate(getTime(date, DateUtil.pattern1));
                        }
                        break;
                    case SELECT_DATE_ORDER:
                        txt_orderDate.setText(getTime(date, DateUtil.pattern1));
                        mYXOrderCondition.setOrderDate(getTime(date, DateUtil.pattern1));
                        if (mHistoryOrder!=null){
                            mHistoryOrder.setOrderDate(getTime(date, DateUtil.pattern1));
                        }
                        break;
                }
            }

            @Override
            public void selectDateString(String date) {

            }
        });
    }

    /**
     * A new SimpleDateFormat is built on each call, with the default locale, and formats the date
     * in the given pattern.
     */
    public static String getTime(Date date, String pattern) {//按指定格式格式化日期
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }

    /**
     * Opens the three-level address picker. It preselects the city from mCity and then, when an
     * address is already entered, from that address's first three parts. A choice writes the three
     * names joined by spaces and opens the dialog that appends the detail address.
     */
    private void showCityOptionPickerView() {
        final CityOptionsData cityOptionsData = new CityOptionsData(this);

        int selectOptions1 = 0;
        int selectOptions2 = 0;
        int selectOptions3 = 0;

        // The fallback city is written back into mCity, so later openings use it too.
        if (mCity == null || mCity.equals("")) {
            mCity = "上海市";
        }
        // The city is looked for first among the level-1 names. Only when the last level-1 entry
        // has been checked without a match are the level-2 names of every level-1 entry searched.
        for (int i = 0; i < cityOptionsData.getOptions1Items().size(); i++) {
            if (cityOptionsData.getOptions1Items().get(i).equals(mCity)) {
                selectOptions1 = i;
                break;
            } else if (i == cityOptionsData.getOptions1Items().size() - 1) {
                for (int j = 0; j < cityOptionsData.getOptions1Items().size(); j++) {
                    for (int k = 0; k < cityOptionsData.getOptions2Items().get(j).size(); k++) {
                        if (cityOptionsData.getOptions2Items().get(j).get(k).equals(mCity)) {
                            selectOptions1 = j;
                            selectOptions2 = k;
                            break;
                        }
                    }
                }
            }
        }
        // Only an address with more than three space-separated parts is parsed. That is the shape
        // left after the detail dialog appends its text to the three picked names.
        String address = txt_location.getText().toString();
        if (address != null && !address.equals("")) {
            String[] strs = address.split(" ");
            if (strs.length > 3) {
                for (int j = 0; j < cityOptionsData.getOptions1Items().size(); j++) {
                    if (strs[0].equals(cityOptionsData.getOptions1Items().get(j))) {
                        selectOptions1 = j;
                        break;
                    }
                }
                for (int k = 0; k < cityOptionsData.getOptions2Items().get(selectOptions1).size(); k++) {
                    if (strs[1].equals(cityOptionsData.getOptions2Items().get(selectOptions1).get(k))) {
                        selectOptions2 = k;
                        break;
                    }
                }
                for (int l = 0; l < cityOptionsData.getOptions3Items().get(selectOptions1).get(selectOptions2).size(); l++) {
                    if (strs[2].equals(cityOptionsData.getOptions3Items().get(selectOptions1).get(selectOptions2).get(l))) {
                        selectOptions3 = l;
                        break;
                    }
                }
                // The text after the third part becomes detailLocation. For example, "A B C 12
                // Road" splits into "A B " and " 12 Road", and the second piece is kept for the
                // detail dialog.
                String[] strs2 = address.split(strs[2]);
                if (strs2.length > 1) {
                    detailLocation = strs2[1];
                }
            }
        }
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            // The three selected positions are turned back into names from the same
            // CityOptionsData that filled the picker. The detail dialog then opens at once.
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = cityOptionsData.getOptions1Items().get(options1)
                        + " " + cityOptionsData.getOptions2Items().get(options1).get(option2)
                        + " " + cityOptionsData.getOptions3Items().get(options1).get(option2).get(options3);
                txt_location.setText(tx);
                showDetailAddressDialog();
            }
        })
                .setCyclic(false, false, false)
                .setTitleText("地址选择")
                .setSubCalSize(18)
                .setContentTextSize(20)//设置滚轮文字大小
                .setSelectOptions(selectOptions1, selectOptions2, selectOptions3)//默认选中项
                .build();
        // The picker is filled with the same three lists that were searched above, so the
        // preselected indexes point into this data.
        pvOptions.setPicker(cityOptionsData.getOptions1Items(), cityOptionsData.getOptions2Items(), cityOptionsData.getOptions3Items());
        pvOptions.show();

    }

    /**
     * Asks for the street-level detail that follows the picked region. The dialog cannot be
     * cancelled, so the user must either add detail or clear the address.
     */
    private void showDetailAddressDialog() {
        View layout = LayoutInflater.from(this).inflate(R.layout.detail_address_dialog_layout, null);
        final Dialog dialog = new AlertDialog.Builder(this).setView(layout).setCancelable(false).create();
        dialog.show();
        final EditText edt_address = (EditText) layout.findViewById(R.id.edt_address);
        edt_address.setText("" + detailLocation);
        layout.findViewById(R.id.txt_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling clears the whole address. The region alone is never kept, and
                // checkIsSave then refuses to submit until an address is entered again.
                txt_location.setText("");
                dialog.dismiss();
            }
        });
        layout.findViewById(R.id.txt_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edt_address.getText().toString().equals("")) {
                    showShortToast("请填写详细地址！");
                } else {
                    // The detail is added after the region with one space, the separator that
                    // showCityOptionPickerView splits on the next time.
                    String detailAddress = txt_location.getText().toString() + " " + edt_address.getText().toString();
                    txt_location.setText("" + detailAddress);
                    dialog.dismiss();
                }
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are passed to the photo container. Cancelled or failed results
        // are dropped.
        if (resultCode == Activity.RESULT_OK) {
            photo_container.onActivityResult(requestCode, resultCode, data);
        }

    }
    /**
     * 订单商品数量变化回调，数量为0时移除该商品
     */
    @Override
    public void OrderProductChange(Products products) {
        if (products.getNumber() == 0) {
            for (int i = 0; i < SelectProductsList.getInstance().size(); i++) {
                if (SelectProductsList.getInstance().get(i).getUuid().equals(products.getUuid())) {
                    SelectProductsList.getInstance().remove(i);
                }
            }
        }
        // After any quantity change, the sub-lists are rebuilt, both adapters redraw, the discount
        // row is shown or hidden, and the item count, total and discount are recomputed from the
        // lists.
        SelectProductsList.initInstanceUnGeneral();
        SelectProductsList.initInstanceGeneral();
        mNewOrderDetailGeneralGoodsAdapter.notifyDataSetChanged();
        mNewOrderDetailUnGeneralGoodsAdapter.notifyDataSetChanged();

        if (SelectProductsList.initInstanceUnGeneral() == null || SelectProductsList.initInstanceUnGeneral().size() == 0) {
            layout_all_order_discount.setVisibility(View.GONE);
        } else {
            layout_all_order_discount.setVisibility(View.VISIBLE);
        }
        txt_order_product_number.setText("" + SelectProductsList.getSelectProductsNumber());
        txt_order_product_amount.setText(StringUtils.Strformat(SelectProductsList.getSelectProductsAmount(true) + ""));
        txt_all_order_discount.setText(StringUtils.Strformat(SelectProductsList.getSelectProductsDiscount() + ""));
    }

    /**
     * Runs each time the screen becomes visible, for example after GoodsListActivity has added
     * products to the shared lists. It rebuilds the sub-lists and refreshes the views the same way
     * OrderProductChange does.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (mNewOrderDetailGeneralGoodsAdapter != null) {
            SelectProductsList.initInstanceGeneral();
            mNewOrderDetailGeneralGoodsAdapter.notifyDataSetChanged();
            txt_all_order_discount.setText(StringUtils.Strformat(SelectProductsList.getSelectProductsDiscount() + ""));
            txt_order_product_number.setText("" + SelectProductsList.getSelectProductsNumber());
            txt_order_product_amount.setText(StringUtils.Strformat(SelectProductsList.getSelectProductsAmount(true) + ""));
        }
        if (mNewOrderDetailUnGeneralGoodsAdapter != null) {
            SelectProductsList.initInstanceUnGeneral();
            mNewOrderDetailUnGeneralGoodsAdapter.notifyDataSetChanged();
            if (SelectProductsList.initInstanceUnGeneral() == null || SelectProductsList.initInstanceUnGeneral().size() == 0) {
                layout_all_order_discount.setVisibility(View.GONE);
            } else {
                layout_all_order_discount.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Matches the registration in onCreate, so a destroyed activity no longer receives attachment
     * events.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The hardware back key goes through the same confirm dialog as the title-bar back button.
     * Returning true stops the default finish.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Asks before leaving, with a message that depends on create or edit mode. Only a confirmation
     * clears the shared product lists, so that the next order starts empty, and closes the screen.
     * Declining keeps everything.
     */
    private void finishActivity() {
        String msg;
        if (mHistoryOrder==null){
            msg="是否放弃创建订单?";
        }else {
            msg="是否放弃修改订单?";
        }
        DialogUtils.confirmDialog(this, "提示", msg, new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                DialogUtils.closeLoadingDialog();
                SelectProductsList.getInstance().clear();
                SelectProductsList.initInstanceGeneral().clear();
                SelectProductsList.initInstanceUnGeneral().clear();
                finish();
            }
        });
    }


    /**
     * Receives the attachment list posted on EventBus after a photo upload started by the submit
     * flow. It collects their IDs in order and then finishes the submit: edit mode adds them to
     * the IDs kept for remote photos and saves, and create mode sets them on the condition and
     * creates the order.
     */
    public void onEventMainThread(List<Attachment> data) {
        List<String> fileIds = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            fileIds.add(data.get(i).getId());
        }
        // The submit flow has already cleared the saved order's ID list and refilled it with the
        // IDs of remote photos, so the uploaded IDs go after those.
        if (mHistoryOrder!=null){
            if (mHistoryOrder.getFileIds()!=null){
                mHistoryOrder.getFileIds().addAll(fileIds);
            }else {
                mHistoryOrder.setFileIds(fileIds);
            }
            saveEditedOrder();
        }else {
            mYXOrderCondition.setFileIds(fileIds);
            createOrder();
        }
    }

    /**
     * Resolves file IDs to image URLs one at a time, each success starting the next index.
     * Example: 3 IDs give calls for indexes 0, 1 and 2. After the third request mUrls holds the
     * URLs in file-ID order, and the photos are shown. A failed ID is skipped.
     */
    private void getUrlByFileID(final String fileID, final int queryNumber, final List<String> files) {
        PalmMallApiManager.getInstance().getImageUrlByFileID(fileID, new DataSource.DataSourceCallback<String>() {
            @Override
            public void onSuccess(final String url) {
                // Each resolved URL is remembered with its file ID, so the submit flow can turn a
                // photo still showing this URL back into its ID instead of uploading it again.
                mUrls.add(url);
                mMapUrl.put(url,fileID);
                if (queryNumber+1==files.size()){
                    photo_container.setPhotoUrls(mUrls,false);
                }else {
                    getUrlByFileID(files.get(queryNumber+1),queryNumber+1,files);
                }
            }

            @Override
            public void onError(String message) {
                // An error skips this ID: the chain goes on, or the resolved photos are handed to
                // the container after the last one.
                LogUtil.e("showImageByFileID", "message = " + message);
                if (queryNumber+1==files.size()){
                    photo_container.setPhotoUrls(mUrls,false);
                }else {
                    getUrlByFileID(files.get(queryNumber+1),queryNumber+1,files);
                }
            }
        });
    }

}
