/*
 * Reopens the sale-input record attached to a task so the user can edit its shop, date,
 * transaction count, payments and photos, then either submit it or run another task operation.
 * onCreate reads the task from the intent and loads the record by the task's bill id; updateView
 * then fills the list header, the payment rows and the photo footer from that record. Later shop
 * or date changes re-query the day's sale total and the first product category into the same
 * record. Upload results and contract choices arrive through EventBus, and a countdown of about
 * 100 seconds closes the screen if a save never answers.
 */
package com.talromex.palmmall.module.sale.input;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talromex.gomorelibrary.utils.DialogUtils;
import com.talromex.gomorelibrary.utils.TimePickerUtils;
import com.talromex.gomorelibrary.view.sweetdialog.SweetAlertDialog;
import com.talromex.palmmall.TalromexApplication;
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
import com.talromex.palmmall.data.remote.entity.condition.ExecuteTaskCondition;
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
import com.talromex.palmmall.entity.task.Operates;
import com.talromex.palmmall.entity.task.TaskDetail;
import com.talromex.palmmall.mcre.common.NetworkImageListener;
import com.talromex.palmmall.mcre.common.ShowNetworkImage;
import com.talromex.palmmall.mcre.common.TaskBtnStytleUtil;
import com.talromex.palmmall.module.login.LoginActivity;
import com.talromex.palmmall.module.sale.ChooseShopActivity;
import com.talromex.palmmall.module.sale.adapter.SaleInputPaymentEditAdapter;
import com.talromex.palmmall.module.view.TitleBar;
import com.talromex.palmmall.module.view.image.TakePhotoContainer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 提交销售录入
 */

public class SaleInputEditActivity extends TalromexTitleBaseActivity {

    @Bind(R.id.tv_shop_name)
    TextView tv_shop_name;
    @Bind(R.id.tv_input_date)
    TextView tv_input_date;
    @Bind(R.id.tv_today_total_amount)
    TextView tv_today_total_amount;
    EditText edt_transactions;
    TextView tv_total_amount;
    @Bind(R.id.input_payment_list)
    ListView listView;
    @Bind(R.id.layout_btn)
    LinearLayout layoutBtn;

    /**
     * Read from shared preferences. Its store uuid feeds the product query, and its uuid is sent
     * as the user id when a task is executed.
     */
    private UserShop mUserShop;
    /**
     * Sale date string used to build the day range for the total query, and written back into the
     * record on save.
     */
    private String inputDate;
    SaleInputPaymentEditAdapter mSaleInputPaymentAdapter;
    String mContractUuid;
    /**
     * Shared with the adapter. updateView replaces its contents in place instead of reassigning
     * it, so the adapter keeps seeing the same list; the save writes it back as the record's
     * payments.
     */
    List<Payments> mListData;
    /**
     * Attachment ids for the save. Cleared on each confirmed submit, then filled first with ids of
     * photos already on the server and afterwards with ids from the upload event.
     */
    List<String> attachments;

    TakePhotoContainer pictureContainer;
    /**
     * Maps each displayed network photo url to the attachment id it was resolved from, so submit
     * can turn a kept remote photo back into its id.
     */
    public HashMap<String, Object> PhotoGroup = new HashMap<String, Object>();
    /**
     * Operation of the last tapped button, set before either submit or executeTask runs.
     */
    Operates mOperate;
    private ProductsCondition mProductsCondition;
    /**
     * Record returned by loadSaleInput. The event handlers, the product query and the save all
     * write into this one object.
     */
    private SaleInputData mLoadSaleBean;
    private TaskDetail mTaskDetail;
    Timer timer;
    TimerTask task;
    /**
     * Remaining ticks of the save countdown. Starts at 100 and drops by one each second.
     */
    int recLen = 100;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_input_edit);
        // Binding must come before initView, which adds the header and footer to the bound
        // listView.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // initData runs first because initView reads the mTaskDetail set there to decide whether
        // to build the operate buttons.
        initData();
        initView();
    }

    private void initData() {
        attachments = new ArrayList<String>();
        mListData = new ArrayList<Payments>();
        mProductsCondition = new ProductsCondition();
        mUserShop = PalmMallSharedPreferenceManager.getUserShop();
        if (getIntent() != null) {
            mTaskDetail = (TaskDetail) getIntent().getSerializableExtra("TaskDetail");
        }

        // Without a task in the intent nothing is loaded, and mLoadSaleBean stays null.
        if (mTaskDetail != null) {
            loadSaleInput(mTaskDetail.getBillUuid());
        }
    }

    private void initView() {
        LayoutInflater inflate = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Header and footer are inflated with listView as parent but not attached, so they get
        // list layout params. Both are added before setAdapter, which older Android versions
        // require for header and footer views.
        View v = inflate.inflate(R.layout.sale_input_list_header, listView, false);
        tv_total_amount = (TextView) v.findViewById(R.id.tv_total_amount);
        edt_transactions = (EditText) v.findViewById(R.id.edt_transactions);
        listView.addHeaderView(v);

        View footer = inflate.inflate(R.layout.sale_input_list_foot, listView, false);
        pictureContainer = (TakePhotoContainer) footer.findViewById(R.id.pictures_container);
        listView.addFooterView(footer);

        pictureContainer.setActivity(this, false);
        // Whenever the adapter reports an amount change, the listener recomputes the header total
        // from the same mListData the adapter edits.
        mSaleInputPaymentAdapter = new SaleInputPaymentEditAdapter(this, mListData, new SaleInputPaymentEditAdapter.PaymentAmountChangeListener() {
            @Override
            public void paymentAmountChange() {
                tv_total_amount.setText(StringUtils.StrFormatNumber(Payments.getTotalAmount(mListData)));
            }
        });
        listView.setAdapter(mSaleInputPaymentAdapter);
        // A user logged in at shop level cannot change the shop. Other users get a clickable name
        // with an arrow that opens the chooser.
        if (PalmMallSharedPreferenceManager.getLoginState() == LoginActivity.SHOP_STATE) {
            tv_shop_name.setClickable(false);
        } else {
            tv_shop_name.setClickable(true);
            tv_shop_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow, 0);
        }

        if (mTaskDetail != null && mTaskDetail.getOperates() != null) {
            getTaskBtn(mTaskDetail.getOperates());
        }

    }

    /**
     * Builds one button per ranked operate into layoutBtn. Each button's id is its index, which
     * the click handler uses to find its operate again.
     */
    private void getTaskBtn(List<Operates> operates) {
        if (operates != null) {
            final List<Operates> finalOperates = Operates.rankPassOperates(operates);
            for (int i = 0; i < finalOperates.size(); i++) {
                DisplayMetrics metrics = TalromexApplication.getDisplayMetrics();
                // Width leaves room for one extra slot. For example, a 1080px-wide screen with 2
                // operates gives each button 1080 / 3 = 360px. The height is 35dp converted to
                // pixels.
                int btnW = metrics.widthPixels / (finalOperates.size() + 1);
                int btnH = (int) (35 * metrics.density);
                Button btn = new Button(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(btnW, btnH);
                params.setMargins(10, 10, 10, 10);
                btn.setLayoutParams(params);
                btn.setPadding(20, 0, 20, 0);
                btn.setText(finalOperates.get(i).getTitle() == null ? "" : finalOperates.get(i).getTitle());
                btn.setTextSize((float) 16.0);
                btn.setId(i);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOperate = finalOperates.get(v.getId());
                        // A title containing 提交 or 申请 takes the validate, confirm, upload and save
                        // path. Any other title, or a null title, only executes the task.
                        if (finalOperates.get(v.getId()).getTitle() != null && (finalOperates.get(v.getId()).getTitle().contains("提交") || finalOperates.get(v.getId()).getTitle().contains("申请"))) {
                            if (isSubmit()) {
                                submit();
                            }
                        } else {
                            executeTask();
                        }

                    }
                });
                TaskBtnStytleUtil.getInstance().setBtnStytle(this, btn);
                layoutBtn.addView(btn);
            }
        }
    }

    /**
     * 查询销售录入数据
     */
    private void loadSaleInput(String billNumber) {
        // Both callbacks close the loading dialog. On error the screen finishes, because there is
        // no record to edit.
        ProgressUtils.getInstance().showLoadingDialog(this, "加载中...");
        PalmMallApiManager.getInstance().loadSaleInput(billNumber, new DataSource.DataSourceCallback<SaleInputData>() {
            @Override
            public void onSuccess(SaleInputData saleInputBeen) {
                ProgressUtils.getInstance().closeLoadingDialog();
                mLoadSaleBean = saleInputBeen;
                updateView();
            }

            @Override
            public void onError(String message) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast(message);
                finish();
            }
        });
    }

    /**
     * 更新视图
     */
    private void updateView() {
        if (mLoadSaleBean != null) {
            EditTextUtil.numberDotTwoEditText(edt_transactions, new EditTextUtil.EditTextNumberListener() {
                @Override
                public void editTextNumber(double number) {
                    // Each parsed value is stored as the sale count truncated to an int; for
                    // example, 12.7 becomes 12.
                    mLoadSaleBean.setSaleCount((int) number);
                }
            });
            if (mLoadSaleBean.getContract() != null) {
                tv_shop_name.setText(mLoadSaleBean.getContract().getName() == null ? "" : mLoadSaleBean.getContract().getName());
                mContractUuid = mLoadSaleBean.getContract().getUuid();
                // Falls back to today when the record has no sale date, so the day's total can
                // still be queried. The date view below still shows an empty string in that case.
                inputDate = (mLoadSaleBean.getSaleDate() == null ? DateUtil.getToday() : mLoadSaleBean.getSaleDate());
                queryDateSale();
            }
            tv_input_date.setText(mLoadSaleBean.getSaleDate() == null ? "" : mLoadSaleBean.getSaleDate());
            edt_transactions.setText(mLoadSaleBean.getSaleCount() + "");
            if (mLoadSaleBean.getPayments() != null) {
                tv_total_amount.setText(StringUtils.StrFormatNumber(Payments.getTotalAmount(mLoadSaleBean.getPayments())));
                // The list is cleared and refilled in place so the adapter, which holds this same
                // list, sees the loaded payments after notifyDataSetChanged.
                mListData.clear();
                mListData.addAll(mLoadSaleBean.getPayments());
                mSaleInputPaymentAdapter.notifyDataSetChanged();
            }
            ShowNetworkImage.getInstance().showNetworkImageId(mLoadSaleBean.getAttachments(), new NetworkImageListener() {
                @Override
                public void getPictureUrls(List<String> pictureUrlses) {
                    if (pictureUrlses != null) {
                        pictureContainer.setPhotoUrls(pictureUrlses, false);
                        // Pairs url i with attachment id i, only as far as both lists reach and
                        // skipping null urls. This fills PhotoGroup for the remote-photo lookup in
                        // submit.
                        for (int i = 0; i < pictureUrlses.size(); i++) {
                            if (pictureUrlses.get(i) != null && mLoadSaleBean.getAttachments() != null && i < mLoadSaleBean.getAttachments().size()) {
                                PhotoGroup.put(pictureUrlses.get(i), mLoadSaleBean.getAttachments().get(i));
                            }
                        }
                    }
                }
            });

        }
    }

    /**
     * 查询日销售
     */
    private void queryDateSale() {
        // Nothing is queried until both a contract and a date are known.
        if (mContractUuid != null && inputDate != null) {
            QuerySaleHisCondition qsCondition = new QuerySaleHisCondition();
            qsCondition.setContractUuid(mContractUuid);
            // The range spans the whole day by appending 00:00:00 and 23:59:59 to the same date
            // string.
            qsCondition.setDateRange(new DateRange(inputDate + " 00:00:00", inputDate + " 23:59:59"));
            PalmMallApiManager.getInstance().querySaleHis(qsCondition, new DataSource.DataSourceCallback<List<SaleHisResultBean>>() {
                @Override
                public void onSuccess(List<SaleHisResultBean> saleHisResultBeen) {
                    // Shows the first result's total. An empty result or an error shows 0.00
                    // instead.
                    if (saleHisResultBeen != null && saleHisResultBeen.size() > 0) {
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
     * 查询商品大类
     */
    private void queryProducts() {
        // Builds the query from store, date and the record's contract. The first returned class
        // becomes the record's product; an empty result or an error sets the product to null.
        mProductsCondition.setStores(mUserShop.getStoreUuid());
        mProductsCondition.setSaleDate(inputDate);
        if (mLoadSaleBean != null) {
            mProductsCondition.setContract(mLoadSaleBean.getContract());
        }
        PalmMallApiManager.getInstance().queryProducts(mProductsCondition, new DataSource.DataSourceCallback<List<UCN>>() {
            @Override
            public void onSuccess(List<UCN> generalClassesBeen) {
                if (generalClassesBeen.size() > 0) {
                    mLoadSaleBean.setProduct(generalClassesBeen.get(0));
                } else {
                    mLoadSaleBean.setProduct(null);
                }
            }

            @Override
            public void onError(String message) {
                mLoadSaleBean.setProduct(null);
            }
        });

    }

    /**
     * 判断提交的数据完整性
     */
    private boolean isSubmit() {
        // Only two checks are made: a non-empty shop name and a non-empty transaction count.
        if (StringUtils.isEmpty(tv_shop_name.getText().toString())) {
            showShortToast("请先选择商户");
            return false;
        } else if (StringUtils.isEmpty(edt_transactions.getText().toString())) {
            showShortToast("请填写笔数后提交");
            return false;
        }
        return true;
    }

    private void submit() {
        // The confirmation text repeats the shown date and the header total.
        StringBuffer sb = new StringBuffer();
        sb.append("销售日期：").append(tv_input_date.getText().toString()).append("\n");
        sb.append("总金额：").append(tv_total_amount.getText().toString()).append("元").append("\n\n");
        sb.append("确认提交?");
        DialogUtils.confirmDialog(this, "提示", sb.toString(), new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                DialogUtils.closeLoadingDialog();
                // The countdown starts once the dialog is confirmed, before any upload or save,
                // and is stopped only by the save callbacks or by its own timeout.
                startTimer();
                ArrayList<String> strings = pictureContainer.getPhotoNetworkUrls();
                // With no photos, the attachment ids are emptied and the record is saved right
                // away.
                if (strings.size() == 0) {
                    attachments.clear();
                    mLoadSaleBean.setAttachments(attachments);
                    saveSaleInputExecuteTask();
                } else {
                    attachments.clear();
                    // local photos still need uploading; already uploaded ones map back to their attachment ids
                    ArrayList<String> data = new ArrayList<>();
                    for (int i = 0; i < pictureContainer.getPhotoNetworkUrls().size(); i++) {
                        // A path not starting with "http" is local and must be uploaded. A remote
                        // url is turned back into its attachment id through PhotoGroup.
                        if (!pictureContainer.getPhotoNetworkUrls().get(i).startsWith("http"))
                            data.add(pictureContainer.getPhotoNetworkUrls().get(i));
                        else
                            attachments.add((String) PhotoGroup.get(pictureContainer.getPhotoNetworkUrls().get(i)));
                    }

                    // When every photo is already remote, the collected ids are saved directly.
                    // Otherwise the upload result returns as a List<Attachment> event, whose ids
                    // are appended after the remote ones before the save.
                    if (data.size() == 0) {
                        mLoadSaleBean.setAttachments(attachments);
                        saveSaleInputExecuteTask();
                    } else {
                        UploadRequestBean uploadRequestBean = new UploadRequestBean();
                        uploadRequestBean.urls = data;
                        new UploadAttachments(SaleInputEditActivity.this).execute(uploadRequestBean);
                    }
                }
            }
        });
    }

    /**
     * 提交销售录入和执行任务
     */
    private void saveSaleInputExecuteTask() {
        // Copies the current date and payment list into the record just before sending it with the
        // task and the operate. On success the screen posts a refresh and closes; on error it
        // stays open so the user can retry.
        mLoadSaleBean.setSaleDate(inputDate);
        mLoadSaleBean.setPayments(mListData);
        PalmMallApiManager.getInstance().saveSaleInputExecuteTask(mLoadSaleBean, mTaskDetail, mOperate, new DataSource.DataSourceCallback<BaseResultBean>() {
            @Override
            public void onSuccess(BaseResultBean baseResultBean) {
                stopTimer();
                showShortToast("提交成功!");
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

    private void executeTask() {
        // The prompt uses the operate's title, or a default text when the title is null.
        DialogUtils.confirmDialog(this, "提示", mOperate.getTitle() == null ? "确认提交?" : "确认" + mOperate.getTitle() + "?", new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                DialogUtils.closeLoadingDialog();
                ExecuteTaskCondition etCondition = new ExecuteTaskCondition();
                // Only the user id, operate name and task id are sent; the edited record is not
                // saved on this path.
                etCondition.setUserId(mUserShop.getUuid());
                if (mOperate != null) {
                    etCondition.setOperate(mOperate.getName());
                }
                if (mTaskDetail != null) {
                    etCondition.setTaskId(mTaskDetail.getUuid());
                }
                ProgressUtils.getInstance().showLoadingDialog(SaleInputEditActivity.this, "执行中...");
                PalmMallApiManager.getInstance().executeTask(etCondition, new DataSource.DataSourceCallback<BaseResultBean>() {
                    @Override
                    public void onSuccess(BaseResultBean baseResultBean) {
                        ProgressUtils.getInstance().closeLoadingDialog();
                        showShortToast("执行成功!");
                        EventBus.getDefault().post(new EventRefresh(true));
                        finish();
                    }

                    @Override
                    public void onError(String message) {
                        ProgressUtils.getInstance().closeLoadingDialog();
                        showShortToast(message);
                    }
                });
            }
        });
    }

    @OnClick({R.id.tv_shop_name, R.id.tv_input_date})
    void OnClick(View v) {
        // Only these two ids are routed here: the shop name opens the shop chooser, and the date
        // opens the date picker.
        switch (v.getId()) {
            case R.id.tv_shop_name:
                openActivity(ChooseShopActivity.class);
                break;
            case R.id.tv_input_date:
                setTime();
                break;
        }
    }

    /**
     * Copies the event's store, tenant and contract into the record and the product condition,
     * then refreshes the day's total and the product for the new contract.
     */
    public void onEventMainThread(ContractResultBean event) {
        if (event != null) {
            if (event != null) {
                tv_shop_name.setText(event.getName() == null ? "" : event.getName());
            }
            mLoadSaleBean.setStore(event.getStore());
            mLoadSaleBean.setTenant(event.getTenant());
            UCN contractBean = new UCN(event.getUuid(), event.getCode(), event.getName());
            mLoadSaleBean.setContract(contractBean);
            mProductsCondition.setContract(contractBean);
            mContractUuid = contractBean.getUuid();
            queryDateSale();
            queryProducts();
        }
    }

    /**
     * Appends each uploaded attachment's id after any remote ids that submit collected, then saves
     * the record.
     */
    public void onEventMainThread(List<Attachment> data) {
        for (int i = 0; i < data.size(); i++) {
            attachments.add(data.get(i).getId());
        }
        mLoadSaleBean.setAttachments(attachments);
        saveSaleInputExecuteTask();
    }

    /**
     * 设置时间
     */
    private void setTime() {
        Calendar endDate = Calendar.getInstance();
        // Resets the year, month and day to today's values and keeps the current time. This
        // Calendar is passed as the picker's end-date argument.
        endDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH));
        MyTimePickerUtils.setTimeCancelable(this, new boolean[]{true, true, true, false, false, false}, "时间选择",
                Calendar.getInstance(), null, endDate, DateUtil.pattern, new TimePickerUtils.TimeSelectListener() {
                    @Override
                    public void selectDate(Date date) {

                    }

                    @Override
                    public void selectDateString(String time) {
                        // Only a date different from the current inputDate triggers the total and
                        // product re-queries.
                        if (!time.equals(inputDate)) {
                            tv_input_date.setText(time);
                            inputDate = tv_input_date.getText().toString();
                            queryDateSale();
                            queryProducts();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the photo container, so its own photo requests are handled
        // there.
        pictureContainer.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        titleBar.setCenterTitle("提交销售录入");
        titleBar.setCenterTextColor(getResources().getColor(R.color.white));
        titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
    }

    @Override
    public void onDestroy() {
        // Stopping the timer first ensures no countdown tick runs after the screen is destroyed.
        // Unregistering stops further EventBus deliveries.
        stopTimer();
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    /**
     * Shows a circular progress dialog and ticks once per second after a one-second delay. Traced
     * from 100: the first tick shows 1, tick 100 reaches 0 and shows 100, and tick 101 reaches -1
     * and triggers the timeout. The timeout stops the timer, posts a refresh and closes the
     * screen.
     */
    private void startTimer() {
        ProgressUtils.getInstance().showCircleProgressDialog(this);
        recLen = 100;
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                // Timer tasks run on a background thread, so the counter and dialog updates are
                // posted to the main thread.
                runOnUiThread(new Runnable() {      // UI thread
                    @Override
                    public void run() {
                        recLen--;
                        ProgressUtils.getInstance().setCircleProgressValue(100 - recLen);

                        if (recLen < 0) {
                            stopTimer();
                            showShortToast("当前服务器响应过慢，请登录后台查看数据!");
                            EventBus.getDefault().post(new EventRefresh(true));
                            finish();
                        }

                    }
                });
            }
        };
        timer.schedule(task, 1000, 1000);
    }

    private void stopTimer() {
        // The dialog is closed even when no timer exists. Both references are nulled so repeated
        // calls do nothing more and the next startTimer creates fresh ones.
        ProgressUtils.getInstance().closeCircleProgressDialog();
        if (timer != null && task != null) {
            timer.cancel();
            timer.purge();
            timer = null;
            task = null;
        }
    }

}
