/*
 * Shows a group-level dashboard: a title picked from the saved login state, and a list of projects
 * whose header row holds summary sales, foot-traffic, area and fee figures. initData loads the
 * saved UserShop and builds the adapter over listData. initWidget then needs both: it binds the
 * views, sets the title, adds the header and fires getGroupHomePage. That request sends every
 * store code and hands the reply to updateView, which refills the shared list and the header.
 * Tapping a project row opens the store screen. Tapping "more" logs into the report server once,
 * then opens a report page.
 */
package com.talromex.palmmall.module.login.fragment;

import com.talromex.palmmall.common.config.Url;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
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
import com.talromex.palmmall.model.HQBrief;
import com.talromex.palmmall.model.HQBriefItem;
import com.talromex.palmmall.model.HQBriefParam;
import com.talromex.palmmall.model.HQBriefResult;
import com.talromex.palmmall.module.login.HomeNewStoreActivity;
import com.talromex.palmmall.module.login.LoginActivity;
import com.talromex.palmmall.module.login.MainActivity;
import com.talromex.palmmall.module.login.adapter.HomePageProjectAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import thor.kevin.lib.ui.AnnotateUtil;
import thor.kevin.lib.ui.BindView;

/**
 * The lint suppression covers the extra constructor that takes a MainActivity; the no-argument
 * constructor stays for cases where no activity is passed in, and then mMainActivity stays null.
 */
@SuppressLint("ValidFragment")
public class HomeNewGroupFragment extends TalromexBaseFragment {

    @BindView(id = R.id.txt_title)
    private TextView txt_title;
    /**
     * These header labels are not bound by annotation because they live in the separately inflated
     * list header; they are null until initHeader runs.
     */
    private TextView txt_date_SalesAmt;
    private TextView txt_date_PasFlow;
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
     * Its click is handled in widgetClick under R.id.btn_mine.
     */
    @BindView(click = true, id = R.id.btn_mine)
    private TextView btn_mine;
    @BindView(id = R.id.project_list_view)
    private ListView project_list_view;

    HomePageProjectAdapter mHomePageProjectAdapter;
    /**
     * The same list instance is given to the adapter and only changed in place (clear/addAll), so
     * notifyDataSetChanged is enough for the list to show new data.
     */
    private List<HQBriefItem> listData;
    /**
     * Read once in initData; supplies the title in initWidget and the store codes for the request.
     */
    UserShop userShop;

    /**
     * Set only by the second constructor; widgetClick falls back to getActivity() when it is null.
     */
    MainActivity mMainActivity;

    public HomeNewGroupFragment() {
    }

    public HomeNewGroupFragment(MainActivity activity) {
        this.mMainActivity = activity;
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homepage_group_new,
                null);
        return view;
    }

    @Override
    protected void initData() {
        super.initData();
        userShop = PalmMallSharedPreferenceManager.getUserShop();
        listData = new ArrayList<>();
        mHomePageProjectAdapter = new HomePageProjectAdapter(getActivity(), listData);
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        AnnotateUtil.initBindView(parentView);
        // In the other login states, the organisation caption is shown instead, or an empty title
        // when that caption is null.
        if (PalmMallSharedPreferenceManager.getLoginState() == LoginActivity.SHOP_STATE) { // 登录状态为1时取userShop中第一个项目的名称
            // A shop login with no stores, or a null store list, shows "无" rather than failing on
            // get(0).
            if (userShop.getStores() != null && userShop.getStores().size() > 0) {
                txt_title.setText(userShop.getStores().get(0).getName() + "");
            } else {
                txt_title.setText("无");
            }
        } else {
            txt_title.setText(userShop
                    .getOrgCaption() == null ? "" : userShop.getOrgCaption());
        }

        LayoutInflater inflate = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating against the list with attachToRoot false gives the header the list's layout
        // params without adding it twice.
        View view = inflate.inflate(R.layout.homepage_group_new_header, project_list_view, false);
        initHeader(view);
        // The header is added before setAdapter; on platform versions before 4.4, adding a header
        // after the adapter is set throws.
        project_list_view.addHeaderView(view);
        project_list_view.setAdapter(mHomePageProjectAdapter);
        project_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 第0项为列表头
                if (position > 0) {
                    // The header takes position 0, so positions shift by one: tapping the first
                    // project row gives position 1, which reads listData index 0.
                    HQBriefItem projectItem = listData.get(position - 1);
                    if (projectItem != null) {
                        HomeNewStoreActivity.startHomeNewStoreActivity(getActivity(), projectItem.getStore(), projectItem.getStoreCode());
                    }
                }
            }
        });
        // The request is sent last because its callback writes into the header views, which must
        // already be found by initHeader.
        getGroupHomePage();
    }

    private void initHeader(View view) {
        // The fragment itself is the listener; widgetClick handles this view under R.id.txt_more.
        view.findViewById(R.id.txt_more).setOnClickListener(this);

        txt_date_SalesAmt = (TextView) view.findViewById(R.id.txt_date_SalesAmt);
        txt_date_PasFlow = (TextView) view.findViewById(R.id.txt_date_PasFlow);
        // Both date labels show only the current four-digit year, from the "yyyy" pattern.
        txt_date_SalesAmt.setText(DateUtil.formatDate(new Date(), "yyyy"));
        txt_date_PasFlow.setText(DateUtil.formatDate(new Date(), "yyyy"));

        daySalesAmt = (TextView) view.findViewById(R.id.daySalesAmt);
        dayPasFlowCnt = (TextView) view.findViewById(R.id.dayPasFlowCnt);
        rentArea = (TextView) view.findViewById(R.id.rentArea);
        emptyArea = (TextView) view.findViewById(R.id.emptyArea);
        signBoradNum = (TextView) view.findViewById(R.id.signBoradNum);
        emptyRate = (TextView) view.findViewById(R.id.emptyRate);
        salesComplete = (TextView) view.findViewById(R.id.salesComplete);
        monthSalesBudget = (TextView) view.findViewById(R.id.monthSalesBudget);
        monthSalesAmt = (TextView) view.findViewById(R.id.monthSalesAmt);
        pasComplete = (TextView) view.findViewById(R.id.pasComplete);
        monthPasFlowBudget = (TextView) view.findViewById(R.id.monthPasFlowBudget);
        monthPasFlowCnt = (TextView) view.findViewById(R.id.monthPasFlowCnt);
        rentAmtRate = (TextView) view.findViewById(R.id.rentAmtRate);
        rentAmt = (TextView) view.findViewById(R.id.rentAmt);
        rentAmtDebt = (TextView) view.findViewById(R.id.rentAmtDebt);
        managerFeeRate = (TextView) view.findViewById(R.id.managerFeeRate);
        managerFee = (TextView) view.findViewById(R.id.managerFee);
        managerFeeDebt = (TextView) view.findViewById(R.id.managerFeeDebt);
    }

    /**
     * 首页集团项目列表
     */
    private void getGroupHomePage() {
        // Both callbacks close this dialog, so it stays up until the request either succeeds or
        // fails.
        ProgressUtils.getInstance().showLoadingDialog(getActivity(), "数据加载中...");
        HQBriefParam request = new HQBriefParam();
        List<String> storeIds = new ArrayList<>();
        // A null store list sends an empty id list instead of failing; otherwise every store's
        // code is sent in the stored order.
        if (userShop.getStores() != null) {
            for (int i = 0; i < userShop.getStores().size(); i++) {
                storeIds.add(userShop.getStores().get(i).getCode());
            }
        }
        request.setStoreIds(storeIds);

        PalmMallApiManager.getInstance().getGroupHomePageJF(request, new DataSource.DataSourceCallback<HQBriefResult>() {
            @Override
            public void onSuccess(HQBriefResult hqBriefResult) {
                ProgressUtils.getInstance().closeLoadingDialog();
                // A null result or null data leaves the list and header as they were, though the
                // dialog is still closed.
                if (hqBriefResult != null && hqBriefResult.getData() != null) {
                    updateView(hqBriefResult.getData());
                }
            }

            @Override
            public void onError(String message) {
                ProgressUtils.getInstance().closeLoadingDialog();

                // getActivity() is null once the fragment is detached, so the error toast is
                // skipped in that case.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void updateView(HQBrief hqBrief) {
        // A null item list keeps the old rows, while an empty list clears them.
        if (hqBrief.getItems() != null) {
            listData.clear();
            listData.addAll(hqBrief.getItems());
            mHomePageProjectAdapter.notifyDataSetChanged();
        }
        // Each metric shows the placeholder "0.00" when the server leaves it null; otherwise the
        // value goes through BigDecimalUtils.forMate before display.
        daySalesAmt.setText(hqBrief.getDaySalesAmt() == null ? "0.00" : BigDecimalUtils.forMate(hqBrief.getDaySalesAmt()).toString());
        dayPasFlowCnt.setText(hqBrief.getDayPasFlowCnt() == null ? "0.00" : BigDecimalUtils.forMate(hqBrief.getDayPasFlowCnt()).toString());
        rentArea.setText(hqBrief.getRentArea() == null ? "0.00" : BigDecimalUtils.forMate(hqBrief.getRentArea()).toString());
        emptyArea.setText(hqBrief.getEmptyArea() == null ? "0.00" : BigDecimalUtils.forMate(hqBrief.getEmptyArea()).toString());
        // The board count goes through forMateInt, but its null placeholder is still "0.00".
        signBoradNum.setText(hqBrief.getSignBoradNum() == null ? "0.00" : BigDecimalUtils.forMateInt(hqBrief.getSignBoradNum()).toString());
        // The ratio is scaled by 100 before formatting, e.g. 0.1234 becomes 12.3400. Unlike the
        // rates below, no "%" is appended.
        emptyRate.setText(hqBrief.getEmptyRate() == null ? "0.00" : BigDecimalUtils.forMate(hqBrief.getEmptyRate().multiply(new BigDecimal(100))).toString());
        // Completion ratios are shown as percentages: 0.85 times 100 gives 85.00, which is
        // formatted and gets "%" appended; a null value shows "0.00%".
        salesComplete.setText(hqBrief.getSalesComplete() == null ? "0.00%" : BigDecimalUtils.forMate(hqBrief.getSalesComplete().multiply(new BigDecimal(100))).toString() + "%");
        monthSalesBudget.setText(hqBrief.getMonthSalesBudget() == null ? "0.00" : BigDecimalUtils.forMate(hqBrief.getMonthSalesBudget()).toString());
        monthSalesAmt.setText(hqBrief.getMonthSalesAmt() == null ? "0.00" : BigDecimalUtils.forMate(hqBrief.getMonthSalesAmt()).toString());
        pasComplete.setText(hqBrief.getPasComplete() == null ? "0.00%" : BigDecimalUtils.forMate(hqBrief.getPasComplete().multiply(new BigDecimal(100))).toString() + "%");
        monthPasFlowBudget.setText(hqBrief.getMonthPasFlowBudget() == null ? "0.00" : BigDecimalUtils.forMate(hqBrief.getMonthPasFlowBudget()).toString());
        monthPasFlowCnt.setText(hqBrief.getMonthPasFlowCnt() == null ? "0.00" : BigDecimalUtils.forMate(hqBrief.getMonthPasFlowCnt()).toString());
        rentAmtRate.setText(hqBrief.getRentAmtRate() == null ? "0.00%" : BigDecimalUtils.forMate(hqBrief.getRentAmtRate().multiply(new BigDecimal(100))).toString() + "%");
        rentAmt.setText(hqBrief.getRentAmt() == null ? "0.00" : BigDecimalUtils.forMate(hqBrief.getRentAmt()).toString());
        rentAmtDebt.setText(hqBrief.getRentAmtDebt() == null ? "0.00" : BigDecimalUtils.forMate(hqBrief.getRentAmtDebt()).toString());
        managerFeeRate.setText(hqBrief.getManagerFeeRate() == null ? "0.00%" : BigDecimalUtils.forMate(hqBrief.getManagerFeeRate().multiply(new BigDecimal(100))).toString() + "%");
        managerFee.setText(hqBrief.getManagerFee() == null ? "0.00" : BigDecimalUtils.forMate(hqBrief.getManagerFee()).toString());
        managerFeeDebt.setText(hqBrief.getManagerFeeDebt() == null ? "0.00" : BigDecimalUtils.forMate(hqBrief.getManagerFeeDebt()).toString());
    }

    @Override
    protected void widgetClick(View v) {
        super.widgetClick(v);
        // The user name comes from the saved login; the password is a local constant that is
        // passed only to the report login.
        String userName = PalmMallSharedPreferenceManager.getUserName();
        String Password = "YOUR_REPORT_PASSWORD";

        switch (v.getId()) {
            case R.id.btn_mine:
                // When the fragment was built with the no-argument constructor, the host activity
                // is used if it is a MainActivity; otherwise the click does nothing.
                if (mMainActivity == null && getActivity() instanceof MainActivity) {
                    mMainActivity = (MainActivity) getActivity();
                }
                if (mMainActivity != null) {
                    mMainActivity.openSideView();
                }
                break;
            case R.id.txt_more:
                //项目销售客流查询
                loginFRReport("项目销售客流查询", "报表实现/APP/APP06项目销售客流查询.frm", userName, Password);
                break;
        }
    }

    private void loginFRReport(final String reportName, final String reportPath, final String username, final String password) {
        // The report server address is built from Url.reportHost plus a fixed server path, and
        // gotoFineReport builds it again the same way.
        String urlAddr = "http://" + Url.reportHost("reports.example:7070") + "/bi-fr-server/ReportServer";

        if (StringUtils.isNotEmpty(urlAddr)) {
            // The login flag is kept in shared preferences, so once it is true, later taps skip
            // logInto and open the report at once; nothing here sets it back to false.
            final boolean isLogin = PalmMallSharedPreferenceManager.isFRLoginSuccess();
            if (!isLogin) {
                IFIntegrationUtils.logInto(getActivity(), urlAddr, username, password, new Callback<JSONObject>() {
                    @Override
                    public void load(JSONObject mJSONObject) {
                        // The flag is saved before navigating, so the next tap does not log in
                        // again.
                        PalmMallSharedPreferenceManager.setFRLoginSuccess(true);
                        gotoFineReport(reportName, reportPath, username);
                    }

                    @Override
                    public void loadFail() {
                        // A failed login leaves the flag false, so the next tap tries logInto
                        // again.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "报表登录失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } else {
                gotoFineReport(reportName, reportPath, username);
            }
        }
    }

    /***
     * @param reportName 加载页面的title
     * @param reportPath 加载报表的路径
     * @param username   登录用户名 (密码只随 logInto 提交, 不放进地址)
     */
    private void gotoFineReport(final String reportName, final String reportPath, final String username) {
        String urlAddr = "http://" + Url.reportHost("reports.example:7070") + "/bi-fr-server/ReportServer";
        final Intent intent = new Intent(getActivity(),
                LoadAppFromURLActivity.class);
        String url;
        // The report type follows the file extension: any path containing ".frm" becomes a
        // formlet, and everything else a reportlet.
        if (reportPath.contains(".frm")) {
            url = "formlet";
        } else {
            url = "reportlet";
        }
        // For the "more" report this gives the server address, then "?formlet=" with the report
        // path, then "&username=" with the saved user name; the path and name are inserted as they
        // are.
        url = String.format("%1$s?%2$s=%3$s&username=%4$s",
                urlAddr, url, reportPath, username);
        // The built address and the page title go to LoadAppFromURLActivity as the "url" and
        // "title" extras.
        intent.putExtra("url", url);
        intent.putExtra("title", reportName);
        startActivity(intent);
    }
}
