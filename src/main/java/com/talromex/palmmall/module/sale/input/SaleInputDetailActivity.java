/*
 * Shows one sales entry (shop, sale date, transaction count, payment lines with their total, and
 * attached photos) fetched from the server by bill id. onCreate binds views, initData reads the
 * intent and starts the asynchronous load, and initView builds the list header, footer, adapter
 * and any task buttons. When a TaskDetail is passed instead of a bill number, the screen serves as
 * a review step. Its buttons confirm and run a workflow operation, then broadcast a refresh and
 * close. The bill number takes priority if both are present.
 */
package com.talromex.palmmall.module.sale.input;

import android.content.Context;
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

import com.talromex.gomorelibrary.utils.DialogUtils;
import com.talromex.gomorelibrary.view.sweetdialog.SweetAlertDialog;
import com.talromex.palmmall.TalromexApplication;
import com.talromex.palmmall.R;
import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.common.utils.DateUtil;
import com.talromex.palmmall.common.utils.ProgressUtils;
import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.local.api.PalmMallSharedPreferenceManager;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.data.remote.entity.condition.DateRange;
import com.talromex.palmmall.data.remote.entity.condition.ExecuteTaskCondition;
import com.talromex.palmmall.data.remote.entity.condition.QuerySaleHisCondition;
import com.talromex.palmmall.entity.event.EventRefresh;
import com.talromex.palmmall.entity.sale.Payments;
import com.talromex.palmmall.entity.sale.SaleHisResultBean;
import com.talromex.palmmall.entity.sale.SaleInputData;
import com.talromex.palmmall.entity.task.Operates;
import com.talromex.palmmall.entity.task.TaskDetail;
import com.talromex.palmmall.mcre.common.NetworkImageListener;
import com.talromex.palmmall.mcre.common.ShowNetworkImage;
import com.talromex.palmmall.mcre.common.TaskBtnStytleUtil;
import com.talromex.palmmall.module.sale.adapter.SaleInputPaymentShowAdapter;
import com.talromex.palmmall.module.view.TitleBar;
import com.talromex.palmmall.module.view.image.TakePhotoContainer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SaleInputDetailActivity extends TalromexTitleBaseActivity {

    /**
     * Intent extra key for the bill id; when it is present the screen is a plain detail view.
     */
    public static final String BILL_NUMBER = "billNumber";

    @Bind(R.id.tv_shop_name)
    TextView tv_shop_name;

    @Bind(R.id.tv_input_date)
    TextView tv_input_date;

    @Bind(R.id.tv_today_total_amount)
    TextView tv_today_total_amount;

    @Bind(R.id.input_payment_list)
    ListView listView;

    /**
     * Lives in the list footer, not the bound layout, so initView fills it by hand.
     */
    TakePhotoContainer pictureContainer;

    /**
     * Header view; shows the formatted sum of this entry's payments.
     */
    TextView tv_total_amount;

    /**
     * Header view that shows the transaction count; it is made non-focusable so it only displays
     * the value.
     */
    EditText edt_transactions;

    /**
     * Backing list shared with the adapter; updateView refills it in place so the adapter keeps
     * the same reference.
     */
    List<Payments> mListData;
    SaleInputPaymentShowAdapter mSaleInputPaymentAdapter;
    private String billUuid;
    /**
     * Default title, replaced in initData depending on which extra arrived.
     */
    private String mTitleName = "销售录入";

    private TaskDetail mTaskDetail;
    /**
     * Operation of the most recently clicked task button; executeTask reads it.
     */
    Operates mOperate;

    @Bind(R.id.layout_btn)
    LinearLayout layoutBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_input_detail);
        ButterKnife.bind(this);

        initData();
        initView();
    }

    /**
     * Picks the mode. A bill number gives the detail title and loads that bill. Otherwise a
     * TaskDetail gives the review title and loads the task's bill. With neither, nothing is loaded
     * and the default title stays.
     */
    private void initData() {
        mListData = new ArrayList<>();

        if (getIntent() != null) {
            billUuid = getIntent().getStringExtra(BILL_NUMBER);
            mTaskDetail = (TaskDetail) getIntent().getSerializableExtra("TaskDetail");
        }

        if (billUuid!=null) {
            mTitleName = "销售录入详情";
            loadSaleInput(billUuid);
        } else {
            if (mTaskDetail != null) {
                mTitleName = "审核销售录入";
                loadSaleInput(mTaskDetail.getBillUuid());
            }
        }

    }

    /**
     * updateView writes to the header and footer views created here, so it depends on the load
     * callback arriving after onCreate has finished.
     */
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflating with the ListView as parent but not attaching lets the header get list layout
        // params before addHeaderView adds it.
        View header = inflater.inflate(R.layout.sale_input_list_header, listView, false);
        tv_total_amount = (TextView) header.findViewById(R.id.tv_total_amount);
        edt_transactions = (EditText) header.findViewById(R.id.edt_transactions);
        edt_transactions.setFocusable(false);
        listView.addHeaderView(header);

        View foot = inflater.inflate(R.layout.sale_input_list_foot, listView, false);
        pictureContainer = (TakePhotoContainer) foot.findViewById(R.id.pictures_container);
        pictureContainer.setActivity(this, true);
        listView.addFooterView(foot);

        mSaleInputPaymentAdapter = new SaleInputPaymentShowAdapter(this, R.layout.item_sale_input_payment, mListData);
        listView.setAdapter(mSaleInputPaymentAdapter);

        // Buttons appear only in review mode, when the task carries operations.
        if (mTaskDetail != null && mTaskDetail.getOperates() != null) {
            getTaskBtn(mTaskDetail.getOperates());
        }

    }

    /**
     * Buttons split the screen width evenly with one slot to spare. For example, 1080 px and 3
     * operations give 1080/4 = 270 px each, and at density 3 the height is 35*3 = 105 px.
     */
    private void getTaskBtn(final List<Operates> operates) {
        if (operates != null) {
            final List<Operates> finalOperates = Operates.rankPassOperates(operates);
            for (int i = 0; i < finalOperates.size(); i++) {

                DisplayMetrics s = TalromexApplication.getDisplayMetrics();
                int w = (s.widthPixels / (finalOperates.size() + 1));
                int h = (int) (35 * s.density);

                Button btn = new Button(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
                params.setMargins(10, 10, 10, 10);
                btn.setLayoutParams(params);
                btn.setPadding(20, 0, 20, 0); //in pixels

                btn.setText(finalOperates.get(i).getTitle() == null ? "" : finalOperates.get(i).getTitle());
                btn.setTextSize(16);
                // The index doubles as the view id so the click handler can find its operation in
                // finalOperates.
                btn.setId(i);

                btn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // mOperate is set before the title check, so even a click that does
                        // nothing still changes it.
                        mOperate = finalOperates.get(v.getId());
                        if (finalOperates.get(v.getId()).getTitle() != null && (finalOperates.get(v.getId()).getTitle().contains("提交") || finalOperates.get(v.getId()).getTitle().contains("申请"))) {
                            // submit / apply operations are not executed from this screen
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
     * On failure the screen closes after a toast, since it has nothing to show without the entry.
     */
    private void loadSaleInput(String billNumber) {
        ProgressUtils.getInstance().showLoadingDialog(this,"加载中...");
        PalmMallApiManager.getInstance().loadSaleInput(billNumber,new DataSource.DataSourceCallback<SaleInputData>() {
            @Override
            public void onSuccess(SaleInputData loadSaleBean) {
                ProgressUtils.getInstance().closeLoadingDialog();
                if (loadSaleBean != null) {
                    updateView(loadSaleBean);
                }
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
     * A missing sale date shows as empty text, but the daily-total query falls back to today's
     * date. That query runs only when the entry has a contract.
     */
    private void updateView(SaleInputData loadSaleBean) {
        if (loadSaleBean.getContract() != null) {
            tv_shop_name.setText(loadSaleBean.getContract().getName() == null ? "" : loadSaleBean.getContract().getName());
            queryDateSale(loadSaleBean.getContract().getUuid(),
                    loadSaleBean.getSaleDate() == null ? DateUtil.getToday() : loadSaleBean.getSaleDate());
        }

        tv_input_date.setText(loadSaleBean.getSaleDate() == null ? "" : loadSaleBean.getSaleDate());

        // Concatenating with an empty string turns the count into text.
        edt_transactions.setText(loadSaleBean.getSaleCount()+"");

        if (loadSaleBean.getPayments() != null) {
            tv_total_amount.setText(StringUtils.StrFormatNumber(Payments.
                    getTotalAmount(loadSaleBean.getPayments())));
            mListData.clear();
            mListData.addAll(loadSaleBean.getPayments());
            mSaleInputPaymentAdapter.notifyDataSetChanged();
        }

        // Attachments are resolved to URLs asynchronously and handed to the footer photo
        // container.
        ShowNetworkImage.getInstance().showNetworkImageId(loadSaleBean.getAttachments() , new NetworkImageListener() {
            @Override
            public void getPictureUrls(List<String> urls) {
                pictureContainer.setPhotoUrls(urls);
            }
        });

    }

    /**
     * Asks for the contract's sales over one whole day. A day D becomes the range "D 00:00:00" to
     * "D 23:59:59", and only the first result's total is shown.
     */
    private void queryDateSale(String contractUuid, String currentDay) {
        QuerySaleHisCondition querySaleHisCondition = new QuerySaleHisCondition();
        querySaleHisCondition.setContractUuid(contractUuid);
        querySaleHisCondition.setDateRange(new DateRange(currentDay + " 00:00:00", currentDay + " 23:59:59"));

        PalmMallApiManager.getInstance().querySaleHis(querySaleHisCondition, new DataSource.DataSourceCallback<List<SaleHisResultBean>>() {
            @Override
            public void onSuccess(List<SaleHisResultBean> saleHisResultBeen) {
                // An empty result and an error both display 0.00, so the field never stays blank.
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

    /**
     * Runs only after the user confirms. The confirmation message uses the operation title, or a
     * generic submit prompt when the title is null.
     */
    private void executeTask() {

        DialogUtils.confirmDialog(this, "提示", mOperate.getTitle() == null ? "确认提交?" : "确认" + mOperate
                .getTitle() + "?", new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                DialogUtils.closeLoadingDialog();
                ProgressUtils.getInstance().showLoadingDialog(SaleInputDetailActivity.this, "提交中...");

                ExecuteTaskCondition executeTaskCondition = new ExecuteTaskCondition();

                // The user id comes from the stored user shop's uuid.
                executeTaskCondition.setUserId(PalmMallSharedPreferenceManager.getUserShop().getUuid());
                if (mOperate != null) {
                    executeTaskCondition.setOperate(mOperate.getName());
                }
                if (mTaskDetail != null) {
                    executeTaskCondition.setTaskId(mTaskDetail.getUuid());
                }

                PalmMallApiManager.getInstance().executeTask(executeTaskCondition, new DataSource.DataSourceCallback<BaseResultBean>() {
                    @Override
                    public void onSuccess(BaseResultBean resultBean) {
                        ProgressUtils.getInstance().closeLoadingDialog();
                        showShortToast("执行成功!");
                        // Posting the refresh event on the default bus lets subscribed screens
                        // reload the task list before this one closes.
                        EventBus.getDefault().post(new EventRefresh(true));
                        finish();
                    }

                    @Override
                    public void onError(String message) {
                        // On failure the screen stays open, so the user can retry the button.
                        ProgressUtils.getInstance().closeLoadingDialog();
                        showShortToast(message);
                    }
                });
            }
        });

    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        // Uses the title chosen in initData.
        titleBar.setCenterTitle(mTitleName);
        titleBar.setCenterTextColor(getResources().getColor(R.color.white));
        titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
    }
}
