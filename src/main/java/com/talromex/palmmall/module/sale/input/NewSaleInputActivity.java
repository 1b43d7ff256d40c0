/*
 * Lets a user record one day's sales for a contract, split by payment type, and submit it to the
 * server. onCreate binds views and registers on EventBus before initData sets the default date
 * and, for shop logins, the fixed contract; initView then builds the list with its header and
 * footer and loads the payment types. Submitting runs in order: validation, a confirm dialog, a
 * progress timer, an optional photo upload whose result returns as an EventBus event, a product
 * lookup, and finally the create request. mSaleSubmitRequest is filled in piece by piece by these
 * handlers, and mListData is the same list the adapter edits and the request sends.
 */
package com.talromex.palmmall.module.sale.input;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talromex.gomorelibrary.utils.DialogUtils;
import com.talromex.gomorelibrary.utils.TimePickerUtils;
import com.talromex.gomorelibrary.view.sweetdialog.SweetAlertDialog;
import com.talromex.palmmall.R;
import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.base.request.UploadRequestBean;
import com.talromex.palmmall.common.utils.DateUtil;
import com.talromex.palmmall.common.utils.EditTextUtil;
import com.talromex.palmmall.common.utils.MyTimePickerUtils;
import com.talromex.palmmall.common.utils.ProgressUtils;
import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.common.utils.UploadAttachments;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.local.api.PalmMallSharedPreferenceManager;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.data.remote.entity.condition.DateRange;
import com.talromex.palmmall.data.remote.entity.condition.ProductsCondition;
import com.talromex.palmmall.data.remote.entity.condition.QuerySaleHisCondition;
import com.talromex.palmmall.entity.Attachment;
import com.talromex.palmmall.entity.UCN;
import com.talromex.palmmall.entity.complaints.ContractResultBean;
import com.talromex.palmmall.entity.event.EventRefresh;
import com.talromex.palmmall.entity.login.UserShop;
import com.talromex.palmmall.entity.sale.Payments;
import com.talromex.palmmall.entity.sale.SaleHisResultBean;
import com.talromex.palmmall.entity.sale.SaleInputData;
import com.talromex.palmmall.module.login.LoginActivity;
import com.talromex.palmmall.module.sale.ChooseShopActivity;
import com.talromex.palmmall.module.sale.adapter.SaleInputPaymentEditAdapter;
import com.talromex.palmmall.module.view.TitleBar;
import com.talromex.palmmall.module.view.image.TakePhotoContainer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NewSaleInputActivity extends TalromexTitleBaseActivity {

    @Bind(R.id.tv_shop_name)
    TextView tv_shop_name;

    @Bind(R.id.tv_input_date)
    TextView tv_input_date;

    @Bind(R.id.tv_today_total_amount)
    TextView tv_today_total_amount;

    @Bind(R.id.input_payment_list)
    ListView listView;

    SaleInputPaymentEditAdapter mSaleInputPaymentAdapter;

    List<Payments> mListData;

    TextView tv_total_amount;
    EditText edt_transactions;

    TakePhotoContainer pictureContainer;

    /**
     * Sale date string from DateUtil, shown in tv_input_date, used for the day-total query and
     * sent with the product lookup and the sale request.
     */
    private String inputDate;

    private UserShop mUserShop;
    private SaleInputData mSaleSubmitRequest;
    private ProductsCondition mProductsCondition;

    /**
     * Uuid of the selected contract; queryDateSale does nothing while it is null.
     */
    String mContractUuid;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_input_new);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initData();
        initView();
    }

    /**
     * tv_input_date and tv_shop_name are already bound here, but the list header views do not
     * exist until initView runs.
     */
    private void initData() {
        mListData = new ArrayList<Payments>();
        mSaleSubmitRequest = new SaleInputData();
        mProductsCondition = new ProductsCondition();
        mUserShop = PalmMallSharedPreferenceManager.getUserShop();
        // Before 11:00 the sale date defaults to the previous day
        if(DateUtil.isAfterDate(new Date(),"11:00:00")){
            inputDate = DateUtil.getToday();
        }else{
            inputDate = DateUtil.getLastDay(DateUtil.getToday(),DateUtil.pattern);
        }
        tv_input_date.setText(inputDate);

        // With a shop login the contract comes from the first store and the shop picker is
        // disabled. Other logins leave the shop empty until a ContractResultBean event arrives.
        if(PalmMallSharedPreferenceManager.getLoginState()==LoginActivity.SHOP_STATE){
            tv_shop_name.setClickable(false);
            mSaleSubmitRequest.setTenant(mUserShop.getTenant());
            if(mUserShop.getStores()!=null&&mUserShop.getStores().size()>0){
                mSaleSubmitRequest.setStore(mUserShop.getStores().get(0).getStoreUCN());
                UCN contract = mUserShop.getStores().get(0).getContractUCN();
                if(contract!=null){
                    mSaleSubmitRequest.setContract(contract);
                    mProductsCondition.setContract(contract);
                    tv_shop_name.setText(contract.getName()==null?"":contract.getName());
                    mContractUuid  = contract.getUuid();
                    // The day total is only queried when a contract was found; otherwise
                    // tv_today_total_amount keeps its layout text.
                    queryDateSale();
                }
            }
        }

    }

    private void initView() {
        LayoutInflater inflate = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with the list as parent but without attaching gives the header list layout
        // params. Header and footer are added before setAdapter, which older Android versions
        // require.
        View headerView = inflate.inflate(R.layout.sale_input_list_header, listView, false);
        tv_total_amount = (TextView) headerView.findViewById(R.id.tv_total_amount);
        edt_transactions = (EditText) headerView.findViewById(R.id.edt_transactions);
        listView.addHeaderView(headerView);

        View footView = inflate.inflate(R.layout.sale_input_list_foot, listView, false);
        pictureContainer = (TakePhotoContainer) footView.findViewById(R.id.pictures_container);
        listView.addFooterView(footView);

        pictureContainer.setActivity(this,false);

        EditTextUtil.numberDotTwoEditText(edt_transactions, new EditTextUtil.EditTextNumberListener() {

            @Override
            public void editTextNumber(double number) {
                // The cast truncates toward zero, so an entry of 3.9 is stored as a sale count of
                // 3.
                mSaleSubmitRequest.setSaleCount((int)number);
            }
        });
        mSaleInputPaymentAdapter = new SaleInputPaymentEditAdapter(this,mListData,
                new SaleInputPaymentEditAdapter.PaymentAmountChangeListener() {

                    @Override
                    public void paymentAmountChange() {
                        // Recomputes the sum over the whole payment list on every amount change
                        // rather than tracking a running total.
                        tv_total_amount.setText(StringUtils.StrFormatNumber(Payments.getTotalAmount(mListData)));
                    }
                });
        listView.setAdapter(mSaleInputPaymentAdapter);

        searchPayment();
    }

    private void searchPayment() {
        ProgressUtils.getInstance().showLoadingDialog(this, "加载中...");
        PalmMallApiManager.getInstance().searchPayment(new DataSource.DataSourceCallback<List<Payments>>() {

            @Override
            public void onSuccess(List<Payments> paymentsList) {
                ProgressUtils.getInstance().closeLoadingDialog();
                // Clearing and refilling keeps the same list instance that the adapter displays
                // and submitSaleInput sends; assigning a new list would break that link.
                mListData.clear();
                mListData.addAll(paymentsList);
                mSaleInputPaymentAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String message) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast(message);
            }
        });
    }

    private void queryDateSale() {
        if (mContractUuid != null && inputDate != null) {
            QuerySaleHisCondition condition = new QuerySaleHisCondition();
            condition.setContractUuid(mContractUuid);
            // Covers the whole chosen day: inputDate followed by " 00:00:00" through inputDate
            // followed by " 23:59:59".
            condition.setDateRange(new DateRange(inputDate + " 00:00:00", inputDate + " 23:59:59"));

            PalmMallApiManager.getInstance().querySaleHis(condition, new DataSource.DataSourceCallback<List<SaleHisResultBean>>() {
                @Override
                public void onSuccess(List<SaleHisResultBean> saleHisResultBeen) {
                    if (saleHisResultBeen != null && saleHisResultBeen.size() > 0) {
                        // Only the first result's total is shown. An empty result or an error
                        // shows "0.00".
                        tv_today_total_amount.setText(StringUtils.StrFormatNumber(saleHisResultBeen.get(0).getTotal()));
                    } else {
                        tv_today_total_amount.setText("0.00");
                    }
                }

                @Override
                public void onError(String message) {
                    tv_today_total_amount.setText("0.00");
                }
            });
        }
    }


    /**
     * The products condition carries the contract, which is set either in initData or by a
     * contract event.
     */
    private void queryProductsAndSubmit() {

        mProductsCondition.setStores(mUserShop.getStoreUuid());
        mProductsCondition.setSaleDate(inputDate);

        PalmMallApiManager.getInstance().queryProducts(mProductsCondition, new DataSource.DataSourceCallback<List<UCN>>() {

            @Override
            public void onSuccess(List<UCN> generalClasses) {
                // The first product found becomes the sale's product. No products, or a failed
                // lookup, sends the sale with a null product instead of stopping the submit.
                if(generalClasses.size()>0){
                    mSaleSubmitRequest.setProduct(generalClasses.get(0));
                }else{
                    mSaleSubmitRequest.setProduct(null);
                }
                submitSaleInput();
            }

            @Override
            public void onError(String message) {
                mSaleSubmitRequest.setProduct(null);
                submitSaleInput();
            }
        });
    }


    private void submitSaleInput() {
        // Fixed fields, the current date and the live payment list are set right before sending,
        // so edits made after the confirm dialog opened are still included.
        mSaleSubmitRequest.setReceiver("contract");
        mSaleSubmitRequest.setBalance(false);
        mSaleSubmitRequest.setSaleDate(inputDate);
        mSaleSubmitRequest.setPayments(mListData);

        PalmMallApiManager.getInstance().createSaleInput(mSaleSubmitRequest, new DataSource.DataSourceCallback<BaseResultBean>() {
            @Override
            public void onSuccess(BaseResultBean resultBean) {
                // Both outcomes stop the timer, which also closes the progress dialog. Success
                // tells other screens to refresh and closes this one.
                stopTimer();
                showShortToast("录入成功!");
                EventBus.getDefault().post(new EventRefresh(true));
                finish();
            }

            @Override
            public void onError(String message) {
                stopTimer();
                showShortToast(message);
            }
        });
    }

    @OnClick({R.id.tv_shop_name,R.id.tv_input_date,R.id.btn_submit})
    void OnClick(View v){
        switch (v.getId()){
            case R.id.btn_submit:
                // Nothing is sent unless validation passes; submit only opens a confirm dialog.
                if(isSubmit()){
                    submit();
                }
                break;
            case R.id.tv_shop_name:
                openActivity(ChooseShopActivity.class);
                break;
            case R.id.tv_input_date:
                setTime();
                break;
        }
    }


    /**
     * A non-empty shop name stands in for a chosen contract, and the transaction count must be
     * filled in. Payment amounts and photos are not checked here.
     */
    private boolean isSubmit() {
        boolean valid = false;
        if (StringUtils.isEmpty(tv_shop_name.getText().toString())) {
            showShortToast("请先选择商户");
        } else if(StringUtils.isEmpty(edt_transactions.getText().toString())){
            showShortToast("请填写笔数后提交");
        } else{
            valid = true;
        }
        return valid;
    }
    private void submit() {
        // The dialog shows the displayed date and header total as text, not the values held in the
        // request.
        String message = "销售日期：" + tv_input_date.getText().toString()
                + "\n总金额：" + tv_total_amount.getText().toString() + "元"
                + "\n\n确认提交?";

        DialogUtils.confirmDialog(this, "提示", message, new SweetAlertDialog.OnSweetClickListener() {

            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {

                // The loading dialog is closed before the circle progress starts, so only one
                // dialog is on screen during the submit.
                DialogUtils.closeLoadingDialog();
                startTimer();
                ArrayList<String> urls = pictureContainer.getPhotoNetworkUrls();
                // With photos, the upload result arrives as a List<Attachment> event and continues the submit there
                if (urls.size() > 0) {
                    UploadRequestBean bean = new UploadRequestBean();
                    bean.urls = urls;
                    new UploadAttachments(NewSaleInputActivity.this).execute(bean);
                } else {
                    queryProductsAndSubmit();
                }
            }
        });
    }

    /**
     * Handles a contract chosen elsewhere and posted on EventBus. It replaces the store, tenant
     * and contract in the request and the products condition, then refreshes the day total for the
     * new contract.
     */
    public void onEventMainThread(final ContractResultBean event) {
        if (event != null) {
            if (event != null) {
                tv_shop_name.setText(event.getName()==null?"":event.getName());
            }
            mSaleSubmitRequest.setStore(event.getStore());
            mSaleSubmitRequest.setTenant(event.getTenant());

            UCN contract = new UCN(event.getUuid(),event.getCode(),event.getName());
            mSaleSubmitRequest.setContract(contract);

            mProductsCondition.setContract(contract);
            mContractUuid = contract.getUuid();
            queryDateSale();
        }
    }

    /**
     * Continues a submit after a photo upload. Only each attachment's id is kept, and the submit
     * then goes on to the product lookup as in the branch without photos.
     */
    public void onEventMainThread(List<Attachment> data) {

        List<String> attachments = new ArrayList<String>();
        for (int i = 0; i < data.size(); i++) {
            attachments.add(data.get(i).getId());
        }

        mSaleSubmitRequest.setAttachments(attachments);
        queryProductsAndSubmit();
    }


    /**
     * The end date is the current day, so future dates cannot be chosen. The boolean array enables
     * only the year, month and day columns.
     */
    private void setTime() {
        final Calendar endDate = Calendar.getInstance();
        endDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH));
        MyTimePickerUtils.setTimeCancelable(this, new boolean[]{true, true, true, false, false, false},
                "时间选择", Calendar.getInstance(), null, endDate, DateUtil.pattern, new TimePickerUtils.TimeSelectListener() {
                    @Override
                    public void selectDate(Date date) {

                    }

                    @Override

                    public void selectDateString(String date) {
                        // Choosing the same date again does nothing. A new date updates the field
                        // and re-queries the day total.
                        if (!date.equals(inputDate)) {
                            tv_input_date.setText(date);
                            inputDate = tv_input_date.getText().toString();
                            queryDateSale();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Photo capture and pick results are passed on so the footer's photo container can add the
        // image.
        pictureContainer.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        titleBar.setCenterTitle("新建销售录入");
        titleBar.setCenterTextColor(getResources().getColor(R.color.white));
        titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
    }

    @Override
    public void onDestroy() {
        // Stopping the timer first keeps a pending tick from running after destruction and calling
        // finish or showing a toast.
        stopTimer();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    TimerTask task;
    Timer timer;
    /**
     * Countdown for the submit timeout. startTimer resets it to 100 on each submit.
     */
    int recLen = 100;

    // Shows submit progress ticking once a second; gives up after recLen ticks
    private void startTimer() {
        recLen = 100;
        ProgressUtils.getInstance().showCircleProgressDialog(this);
        timer = new Timer();
        // Timer tasks run on a background thread, so each tick posts its work to the UI thread
        // before touching the dialog or finishing.
        task = new TimerTask() {

            public void run() {
                NewSaleInputActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        recLen--;
                        // Progress rises one step per tick: the first tick sets recLen to 99 and
                        // shows 1, and the 100th sets recLen to 0 and shows 100. The 101st tick
                        // takes recLen to -1, about 101 seconds after start, and gives up.
                        ProgressUtils.getInstance().setCircleProgressValue(100 - recLen);
                        if (recLen < 0) {
                            stopTimer();
                            showShortToast("当前服务器响应过慢，请登录后台查看数据!");
                            // On timeout the screen still posts a refresh and closes, because the
                            // sale may have reached the server without a reply.
                            EventBus.getDefault().post(new EventRefresh(true));
                            finish();
                        }

                    }
                });

            }
        };
        // The first tick fires one second after start, then every second.
        timer.schedule(task, 1000, 1000);

    }

    private void stopTimer() {
        // The dialog is closed on every call. The timer part runs only once, because timer and
        // task are set to null afterwards, so later calls from the callbacks or onDestroy skip it.
        ProgressUtils.getInstance().closeCircleProgressDialog();
        if (timer != null && task != null) {
            timer.cancel();
            timer.purge();
            timer = null;
            task = null;
        }
    }


}
