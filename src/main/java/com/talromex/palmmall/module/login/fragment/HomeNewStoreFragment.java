/*
 * Shows one store's home dashboard: a header of sales, footfall, leasing and fee figures above a
 * list of brief items, fetched for storeCode from the store-home-page API. initData builds the
 * list and its adapter, initWidget binds the views, attaches the header and starts the request,
 * and updateView later fills the header and list from the response. Taps on header figures go
 * through widgetClick to loginFRReport, which logs into the report server at most once per stored
 * success flag and then hands off to gotoFineReport to open the report page. isHome decides
 * whether the title bar is shown and what it reads.
 */
package com.talromex.palmmall.module.login.fragment;

import com.talromex.palmmall.common.config.Url;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fr.android.activity.IFIntegrationUtils;
import com.fr.android.activity.LoadAppFromURLActivity;
import com.fr.android.platform.utils.http.Callback;
import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexBaseFragment;
import com.talromex.palmmall.common.utils.BigDecimalUtils;
import com.talromex.palmmall.common.utils.DateUtil;
import com.talromex.palmmall.common.utils.ProgressUtils;
import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.local.api.PalmMallSharedPreferenceManager;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.entity.login.UserShop;
import com.talromex.palmmall.model.StoreBrief;
import com.talromex.palmmall.model.StoreBriefItem;
import com.talromex.palmmall.model.StoreBriefParam;
import com.talromex.palmmall.model.StoreBriefResult;
import com.talromex.palmmall.module.login.LoginActivity;
import com.talromex.palmmall.module.login.MainActivity;
import com.talromex.palmmall.module.login.adapter.HomePageStoreAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import thor.kevin.lib.ui.AnnotateUtil;
import thor.kevin.lib.ui.BindView;

/**
 * Silences the lint check about a fragment with a non-default constructor; the four values are
 * only ever set by that constructor.
 */
@SuppressLint("ValidFragment")
public class HomeNewStoreFragment extends TalromexBaseFragment {

    /**
     * Display name passed in by the caller; not read anywhere in this class.
     */
    private String storeName;
    /**
     * Store id sent as the request's storeId in getStoreHomePage.
     */
    private String storeCode;
    /**
     * True shows the title bar with the user's shop or organisation name; false hides it.
     */
    private boolean isHome;
    @BindView(id = R.id.layout_title)
    private RelativeLayout layout_title;
    @BindView(click = true, id = R.id.txt_title)
    private TextView txt_title;
    @BindView(click = true, id = R.id.btn_mine)
    private TextView btn_mine;
    @BindView(id = R.id.project_list_view)
    private ListView project_list_view;
    /**
     * The same list instance is handed to the adapter, so updateView must clear and refill it
     * rather than assign a new list, or the adapter would keep showing the old one.
     */
    private List<StoreBriefItem> listData;
    /**
     * Header value views, looked up in initHeader and written only by updateView; they are null
     * until initHeader runs.
     */
    private TextView daySalesAmt;
    private TextView dayPasFlowCnt;
    private TextView rentArea;
    private TextView emptyArea;
    private TextView signBoradNum;
    private TextView emptyRate;
    private TextView salesComplete;
    private TextView monthSalesBudget;
    private TextView monthSalesAmt;
    private TextView pasComplete;
    private TextView monthPasFlowBudget;
    private TextView monthPasFlowCnt;
    private TextView rentAmtRate;
    private TextView rentAmt;
    private TextView rentAmtDebt;
    private TextView managerFeeRate;
    private TextView managerFee;
    private TextView managerFeeDebt;

    /**
     * Header labels set to the current year when the header is built, not to the data's own date.
     */
    private TextView txt_date_SalesAmt;
    private TextView txt_date_PasFlow;

    HomePageStoreAdapter mHomePageStoreAdapter;
    /**
     * May be null from the caller; widgetClick falls back to the hosting activity when it is.
     */
    MainActivity mMainActivity;

    public HomeNewStoreFragment(MainActivity mMainActivity, String storeName, String storeCode, boolean isHome) {
        this.mMainActivity = mMainActivity;
        this.storeName = storeName;
        this.storeCode = storeCode;
        this.isHome = isHome;
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so root layout params from the XML are not applied.
        View rootView = inflater.inflate(R.layout.fragment_homepage_group_new, null);
        return rootView;
    }

    @Override
    protected void initData() {
        super.initData();
        // Created here so the adapter below wraps the list that updateView later refills.
        listData = new ArrayList<>();
        mHomePageStoreAdapter = new HomePageStoreAdapter(getActivity(), listData);
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        // Binds the annotated fields; it must run first because project_list_view, layout_title
        // and txt_title are null until then.
        AnnotateUtil.initBindView(parentView);
        LayoutInflater inflate = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated against the list for layout params but not attached, since addHeaderView does
        // the attaching.
        View headerView = inflate.inflate(R.layout.homepage_store_new_header, project_list_view, false);
        // Looks up the header views before the request starts, so updateView never meets unset
        // fields.
        initHeader(headerView);
        // The header is added before setAdapter, the order older ListView versions require for
        // headers to show.
        project_list_view.addHeaderView(headerView);
        project_list_view.setAdapter(mHomePageStoreAdapter);
        // Fires the network request; results arrive later through the callback, not before
        // initWidget returns.
        getStoreHomePage();
        if (isHome) {
            layout_title.setVisibility(View.VISIBLE);
            UserShop userShop = PalmMallSharedPreferenceManager.getUserShop();
            // In shop login state the title is the first store's name, or the fixed fallback text
            // when the user has no stores; in any other state it is the organisation caption, or
            // empty when that is null.
            if (PalmMallSharedPreferenceManager.getLoginState() == LoginActivity.SHOP_STATE) {
                if (userShop.getStores() != null && userShop.getStores().size() > 0) {
                    txt_title.setText("" + userShop.getStores().get(0).getName());
                } else {
                    txt_title.setText("无");
                }
            } else {
                txt_title.setText(userShop.getOrgCaption() == null ? "" : userShop.getOrgCaption());
            }
        } else {
            layout_title.setVisibility(View.GONE);
        }
    }

    private void initHeader(View headerView) {
        headerView.findViewById(R.id.layout_unit_rental).setOnClickListener(this);
        headerView.findViewById(R.id.txt_more).setOnClickListener(this);
        headerView.findViewById(R.id.layout_monthSalesAmt).setOnClickListener(this);
        headerView.findViewById(R.id.daySalesAmt).setOnClickListener(this);
        headerView.findViewById(R.id.layout_rentAmtRate).setOnClickListener(this);
        headerView.findViewById(R.id.layout_managerFeeRate).setOnClickListener(this);
        headerView.findViewById(R.id.dayPasFlowCnt).setOnClickListener(this);
        headerView.findViewById(R.id.layout_monthPasFlowCnt).setOnClickListener(this);

        txt_date_SalesAmt = (TextView) headerView.findViewById(R.id.txt_date_SalesAmt);
        txt_date_PasFlow = (TextView) headerView.findViewById(R.id.txt_date_PasFlow);
        txt_date_SalesAmt.setText(DateUtil.formatDate(new Date(), "yyyy"));
        txt_date_PasFlow.setText(DateUtil.formatDate(new Date(), "yyyy"));

        daySalesAmt = (TextView) headerView.findViewById(R.id.daySalesAmt);
        dayPasFlowCnt = (TextView) headerView.findViewById(R.id.dayPasFlowCnt);
        rentArea = (TextView) headerView.findViewById(R.id.rentArea);
        emptyArea = (TextView) headerView.findViewById(R.id.emptyArea);
        signBoradNum = (TextView) headerView.findViewById(R.id.signBoradNum);
        emptyRate = (TextView) headerView.findViewById(R.id.emptyRate);
        salesComplete = (TextView) headerView.findViewById(R.id.salesComplete);
        monthSalesBudget = (TextView) headerView.findViewById(R.id.monthSalesBudget);
        monthSalesAmt = (TextView) headerView.findViewById(R.id.monthSalesAmt);
        pasComplete = (TextView) headerView.findViewById(R.id.pasComplete);
        monthPasFlowBudget = (TextView) headerView.findViewById(R.id.monthPasFlowBudget);
        monthPasFlowCnt = (TextView) headerView.findViewById(R.id.monthPasFlowCnt);
        rentAmtRate = (TextView) headerView.findViewById(R.id.rentAmtRate);
        rentAmt = (TextView) headerView.findViewById(R.id.rentAmt);
        rentAmtDebt = (TextView) headerView.findViewById(R.id.rentAmtDebt);
        managerFeeRate = (TextView) headerView.findViewById(R.id.managerFeeRate);
        managerFee = (TextView) headerView.findViewById(R.id.managerFee);
        managerFeeDebt = (TextView) headerView.findViewById(R.id.managerFeeDebt);
    }

    private void getStoreHomePage() {
        // Both callbacks close this dialog, so every request outcome dismisses it.
        ProgressUtils.getInstance().showLoadingDialog(getActivity(), "数据加载中...");
        StoreBriefParam request = new StoreBriefParam();
        request.setStoreId(storeCode);
        PalmMallApiManager.getInstance().getStoreHomePage(request, new DataSource.DataSourceCallback<StoreBriefResult>() {
            @Override
            public void onSuccess(StoreBriefResult result) {
                ProgressUtils.getInstance().closeLoadingDialog();
                // A null result or null data leaves the header and list as they were.
                if (result != null && result.getData() != null) {
                    updateView(result.getData());
                }
            }

            @Override
            public void onError(String error) {
                ProgressUtils.getInstance().closeLoadingDialog();
                // The fragment may have been detached by the time the error arrives, so the toast
                // is skipped without an activity.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void updateView(StoreBrief data) {
        // Null items keep the previous list rows; an empty list clears them.
        if (data.getItems() != null) {
            listData.clear();
            listData.addAll(data.getItems());
            mHomePageStoreAdapter.notifyDataSetChanged();
        }
        // Each null value falls back to a fixed text; amounts use "0.00" and rates use "0.00%".
        daySalesAmt.setText(data.getDaySalesAmt() == null ? "0.00" : BigDecimalUtils.forMate(data.getDaySalesAmt()).toString());
        dayPasFlowCnt.setText(data.getDayPasFlowCnt() == null ? "0.00" : BigDecimalUtils.forMate(data.getDayPasFlowCnt()).toString());
        rentArea.setText(data.getRentArea() == null ? "0.00" : BigDecimalUtils.forMate(data.getRentArea()).toString());
        emptyArea.setText(data.getEmptyArea() == null ? "0.00" : BigDecimalUtils.forMate(data.getEmptyArea()).toString());
        // Board count goes through the integer formatter, yet its null fallback is still "0.00".
        signBoradNum.setText(data.getSignBoradNum() == null ? "0.00" : BigDecimalUtils.forMateInt(data.getSignBoradNum()).toString());
        // Scaled by 100 like the rate fields below, but no percent sign is appended; a value of
        // 0.125 becomes 12.5 before formatting.
        emptyRate.setText(data.getEmptyRate() == null ? "0.00" : BigDecimalUtils.forMate(data.getEmptyRate().multiply(new BigDecimal(100))).toString());
        // Completion ratios arrive as fractions: 0.853 is multiplied to 85.3, formatted, then "%"
        // is appended.
        salesComplete.setText(data.getSalesComplete() == null ? "0.00%" : BigDecimalUtils.forMate(data.getSalesComplete().multiply(new BigDecimal(100))).toString() + "%");
        monthSalesBudget.setText(data.getMonthSalesBudget() == null ? "0.00" : BigDecimalUtils.forMate(data.getMonthSalesBudget()).toString());
        monthSalesAmt.setText(data.getMonthSalesAmt() == null ? "0.00" : BigDecimalUtils.forMate(data.getMonthSalesAmt()).toString());
        pasComplete.setText(data.getPasComplete() == null ? "0.00%" : BigDecimalUtils.forMate(data.getPasComplete().multiply(new BigDecimal(100))).toString() + "%");
        monthPasFlowBudget.setText(data.getMonthPasFlowBudget() == null ? "0.00" : BigDecimalUtils.forMate(data.getMonthPasFlowBudget()).toString());
        monthPasFlowCnt.setText(data.getMonthPasFlowCnt() == null ? "0.00" : BigDecimalUtils.forMate(data.getMonthPasFlowCnt()).toString());
        rentAmtRate.setText(data.getRentAmtRate() == null ? "0.00%" : BigDecimalUtils.forMate(data.getRentAmtRate().multiply(new BigDecimal(100))).toString() + "%");
        rentAmt.setText(data.getRentAmt() == null ? "0.00" : BigDecimalUtils.forMate(data.getRentAmt()).toString());
        rentAmtDebt.setText(data.getRentAmtDebt() == null ? "0.00" : BigDecimalUtils.forMate(data.getRentAmtDebt()).toString());
        managerFeeRate.setText(data.getManagerFeeRate() == null ? "0.00%" : BigDecimalUtils.forMate(data.getManagerFeeRate().multiply(new BigDecimal(100))).toString() + "%");
        managerFee.setText(data.getManagerFee() == null ? "0.00" : BigDecimalUtils.forMate(data.getManagerFee()).toString());
        managerFeeDebt.setText(data.getManagerFeeDebt() == null ? "0.00" : BigDecimalUtils.forMate(data.getManagerFeeDebt()).toString());

        // setFlags replaces every paint flag with underline only, so setAntiAlias must follow it
        // to restore smoothing; reversing the pair would drop anti-aliasing.
        rentArea.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        rentArea.getPaint().setAntiAlias(true);
        dayPasFlowCnt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        dayPasFlowCnt.getPaint().setAntiAlias(true);
        emptyArea.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        emptyArea.getPaint().setAntiAlias(true);
        signBoradNum.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        signBoradNum.getPaint().setAntiAlias(true);
        emptyRate.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        emptyRate.getPaint().setAntiAlias(true);
        daySalesAmt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        daySalesAmt.getPaint().setAntiAlias(true);
        monthSalesAmt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        monthSalesAmt.getPaint().setAntiAlias(true);
        monthPasFlowCnt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        monthPasFlowCnt.getPaint().setAntiAlias(true);
        rentAmtRate.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        rentAmtRate.getPaint().setAntiAlias(true);
        managerFeeRate.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        managerFeeRate.getPaint().setAntiAlias(true);
    }

    @Override
    protected void widgetClick(View v) {

        // Report credentials are read on every click, before the switch, even for btn_mine which
        // does not use them.
        super.widgetClick(v);
        String username = PalmMallSharedPreferenceManager.getUserName();
        String password = "YOUR_FR_PASSWORD";
        switch (v.getId()) {
            case R.id.btn_mine:
                // Resolves the side-menu owner lazily when the constructor got null, caching it
                // for later taps.
                if (mMainActivity == null && getActivity() instanceof MainActivity) {
                    mMainActivity = (MainActivity) getActivity();
                }
                if (null != mMainActivity) {
                    mMainActivity.openSideView();
                }
                break;
            // Cases sharing one body open the same report, so the more link and the daily sales
            // figure lead to one page.
            case R.id.txt_more://品牌销售明细显示
            case R.id.daySalesAmt://日销售额
                loginFRReport("品牌销售明细", "报表实现/APP/APP02品牌销售明细.cpt", username, password);
                break;
            case R.id.dayPasFlowCnt://日客流
            case R.id.layout_monthPasFlowCnt:
                loginFRReport("日客流报表", "报表实现/APP/APP05日客流报表.frm", username, password);
                break;
            case R.id.layout_unit_rental://铺位出租
                loginFRReport("铺位出租情况明细", "报表实现/APP/APP01铺位出租情况明细.cpt", username, password);
                break;
            case R.id.layout_rentAmtRate://应收拖欠
            case R.id.layout_managerFeeRate:
                loginFRReport("应收实收拖欠", "报表实现/APP/APP04应收实收拖欠.cpt", username, password);
                break;
            case R.id.layout_monthSalesAmt://月销售额
                loginFRReport("品牌销售月报", "报表实现/APP/APP03品牌销售月报.cpt", username, password);
                break;
        }
    }

    private void loginFRReport(final String reportName, final String reportPath, final String username, final String password) {
        // Base address of the report server, also rebuilt the same way in gotoFineReport.
        String url = "http://" + Url.reportHost("reports.example:7070") + "/bi-fr-server/ReportServer";
        if (!StringUtils.isNotEmpty(url)) {
            return;
        }

        // Once a login has succeeded the stored flag lets every later tap skip logging in and open
        // the report directly.
        if (PalmMallSharedPreferenceManager.isFRLoginSuccess()) {
            gotoFineReport(reportName, reportPath, username);
            return;
        }
        // Login runs asynchronously; the report opens only from the success callback, after the
        // flag is stored.
        IFIntegrationUtils.logInto(getActivity(), url, username, password, new Callback<JSONObject>() {
            @Override
            public void load(JSONObject result) {
                PalmMallSharedPreferenceManager.setFRLoginSuccess(true);
                gotoFineReport(reportName, reportPath, username);
            }

            @Override
            public void loadFail() {
                // Failure leaves the flag unset, so the next tap tries logging in again.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "报表登录失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Builds the report viewer address from the server base, the report path and the user name,
     * and opens it in LoadAppFromURLActivity with the given title.
     */
    private void gotoFineReport(String title, String path, String username) {
        Intent intent = new Intent(getActivity(), LoadAppFromURLActivity.class);
        String reportKey = "reportlet";
        // Paths ending in the form type use the "formlet" parameter, all others "reportlet"; a
        // ".cpt" path yields "...ReportServer?reportlet=<path>&username=<user>".
        if (path.contains(".frm")) {
            reportKey = "formlet";
        }
        // The path and user name are inserted as given, without URL encoding.
        String reportUrl = String.format("%1$s?%2$s=%3$s&username=%4$s", "http://" + Url.reportHost("reports.example:7070") + "/bi-fr-server/ReportServer", reportKey, path, username);
        intent.putExtra("url", reportUrl);
        intent.putExtra("title", title);
        startActivity(intent);
    }

}
