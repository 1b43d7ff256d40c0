/*
 * Report home page: it shows an entry for each report the user may open and starts the matching
 * report activity when an entry is tapped. initView sets visibility from permission paths and the
 * build type, and hides the no-data image as soon as any entry is shown. The floor and
 * business-type entries share one activity, told apart by a dataType extra. The passenger entry
 * first works out which store to report on, and another entry opens a form on a report server by
 * URL. The report SDK is initialised in onCreate.
 */
package com.talromex.palmmall.module.login.fragment;

import com.talromex.palmmall.common.config.Url;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fr.android.activity.LoadAppFromURLActivity;
import com.fr.android.utils.FRSDK;
import com.fr.android.utils.IFCodeUtils;
import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexBaseFragment;
import com.talromex.palmmall.common.Constant;
import com.talromex.palmmall.data.local.api.PalmMallSharedPreferenceManager;
import com.talromex.palmmall.entity.login.UserShop;
import com.talromex.palmmall.module.ProjectSetting;
import com.talromex.palmmall.module.report.FloorAndBiztypeActivity;
import com.talromex.palmmall.module.report.PassengersReportActivity;
import com.talromex.palmmall.module.report.SaleReportActivity;
import com.talromex.palmmall.module.sale.operate.MallOperateActivity;
import com.talromex.palmmall.module.sale.report.OMallSaleReportActivity;
import com.talromex.palmmall.module.view.select.ProjectCommonView;
import com.talromex.palmmall.module.view.select.ProjectListListener;
import com.umeng.analytics.MobclickAgent;

import thor.kevin.lib.ui.AnnotateUtil;
import thor.kevin.lib.ui.BindView;

/**
 * 报表主页面
 */


public class ReportFragment extends TalromexBaseFragment
{
    /**
     * Every field bound here with click = true has a case in widgetClick.
     */
    @BindView(click = true,id = R.id.layout_report_floor)
    private LinearLayout layout_report_floor;

    @BindView(click = true,id = R.id.layout_report_biz)
    private LinearLayout layout_report_biz;

    @BindView(click = true,id = R.id.layout_report_passenger)
    private LinearLayout layout_report_passenger;

    @BindView(click = true,id = R.id.layout_report_sale)
    private LinearLayout layout_report_sale;

    @BindView(click = true,id = R.id.layout_briefing_sale)
    private LinearLayout layout_briefing_sale;

    @BindView(click = true,id = R.id.layout_operate_sale)
    private LinearLayout layout_operate_sale;

    @BindView(click = true,id = R.id.layout_fanruan_report)
    private LinearLayout layout_fanruan_report;

    /**
     * initView hides this whenever it makes at least one entry visible. If no permission matches
     * and the build is neither OMALL nor DEBUG, it keeps its layout visibility.
     */
    @BindView(id = R.id.img_not_data)//没有数据显示
    private ImageView img_not_data;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View rootView = inflater.inflate(R.layout.fragment_report, container, false);

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Initialises the report SDK before initWidget builds the views.
        FRSDK.initSDK(getActivity());
    }

    @Override
    protected void initWidget(View parentView)
    {
        super.initWidget(parentView);
        AnnotateUtil.initBindView(parentView);
        initView();


    }

    /**
     * Entries are only ever made visible here, never hidden, so their starting state comes from
     * the layout. Each permission path unlocks one entry: floor sales, business-type sales,
     * passengers and sales detail.
     */
    private void initView(){
        if (Constant.isHavePermissions("/floorSalesReport/read")){
            layout_report_floor.setVisibility(View.VISIBLE);
            img_not_data.setVisibility(View.GONE);
        }
        if (Constant.isHavePermissions("/bizTypeSalesReport/read")){
            layout_report_biz.setVisibility(View.VISIBLE);
            img_not_data.setVisibility(View.GONE);
        }
        if (Constant.isHavePermissions("/passengersReport/read")){
            layout_report_passenger.setVisibility(View.VISIBLE);
            img_not_data.setVisibility(View.GONE);
        }
        if (Constant.isHavePermissions("/salesDetailReport/read")){
            layout_report_sale.setVisibility(View.VISIBLE);
            img_not_data.setVisibility(View.GONE);
        }
        // OMALL and DEBUG builds also get the briefing and operating entries, whatever the
        // permissions.
        switch (ProjectSetting.PROJECT_TYPE_BUILD){
            case ProjectSetting.PROJECT_TYPE_OMALL:
                layout_briefing_sale.setVisibility(View.VISIBLE);
                layout_operate_sale.setVisibility(View.VISIBLE);//营运效能
                img_not_data.setVisibility(View.GONE);
                break;
            case ProjectSetting.PROJECT_TYPE_DEBUG:
                layout_briefing_sale.setVisibility(View.VISIBLE);
                layout_operate_sale.setVisibility(View.VISIBLE);//营运效能
                img_not_data.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void widgetClick(View v)
    {
        super.widgetClick(v);
        switch (v.getId())
        {
            /**
             * 楼层销售报表
             */
            case R.id.layout_report_floor:
                // Floor and business-type reports use the same activity; apart from the title, the
                // only difference is dataType, "floor" here and "bizType" below.
                Intent intent_floor = new Intent(getActivity(), FloorAndBiztypeActivity.class);
                intent_floor.putExtra("dataType", "floor");
                intent_floor.putExtra("title", "楼层销售报表");
                startActivity(intent_floor);
                break;
            /**
             * 业态销售报表
             */
            case R.id.layout_report_biz:
                Intent intent_biz = new Intent(getActivity(), FloorAndBiztypeActivity.class);
                intent_biz.putExtra("dataType", "bizType");
                intent_biz.putExtra("title", "业态销售报表");
                startActivity(intent_biz);
                break;
            /**
             * 客流报表
             */
            case R.id.layout_report_passenger:
                // The passenger report needs a store, so show() resolves one before anything
                // opens.
                show();
                break;
            /**
             * 销售排名报表
             */
            case R.id.layout_report_sale:
                Intent intent_sale = new Intent(getActivity(), SaleReportActivity.class);
                startActivity(intent_sale);
                break;

            case R.id.layout_briefing_sale://销售简报
                Intent briefing_sale = new Intent(getActivity(), OMallSaleReportActivity.class);
                startActivity(briefing_sale);
                break;

            case R.id.layout_operate_sale://营运效能
                Intent operate_sale = new Intent(getActivity(), MallOperateActivity.class);
                startActivity(operate_sale);
                break;

            case R.id.layout_fanruan_report:
                // The form name contains CJK characters, so it goes through cjkEncode before being
                // placed in the formlet query parameter.
                String name = IFCodeUtils.cjkEncode("各业态时段销售占比.frm") ;
                String url = "http://" + Url.reportHost("reports.example:8380") + "/WebReport/ReportServer?formlet=" + name;

                // The viewer activity receives the full URL and a title as extras.
                Intent intent = new Intent(getActivity(), LoadAppFromURLActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", "报表");
                startActivity(intent);

                break;
        }
    }

    /**
     * Branches on how many stores the user has. Zero shows a toast and opens nothing; exactly one
     * opens the passenger report with that store's uuid; two or more open a picker, and the chosen
     * position indexes getStores(). For example, with three stores, picking position 2 sends the
     * third store's uuid. userShop is final so the listener can use it after show() returns.
     */
    private void show()
    {
        final UserShop userShop = PalmMallSharedPreferenceManager.getUserShop();
        if (userShop.getStores().size() == 0)
        {
            Toast.makeText(getActivity(), "当前用户未设置项目", Toast.LENGTH_SHORT).show();
        }
        else if (userShop.getStores().size() == 1)
        {
            Intent intent_pas = new Intent(getActivity(), PassengersReportActivity.class);
            intent_pas.putExtra("store", userShop.getStores().get(0).getUuid());
            startActivity(intent_pas);
        }
        else
        {
            ProjectCommonView.selectUserStore(getActivity(), new ProjectListListener() {
                @Override
                public void selectPosition(int position) {
                    Intent intent_pas = new Intent(getActivity(), PassengersReportActivity.class);
                    intent_pas.putExtra("store", userShop.getStores().get(position).getUuid());

                    startActivity(intent_pas);
                }
            });
        }
    }

    /**
     * Pairs with onPause: page start and resume here, page end and pause there, both keyed by the
     * class name.
     */
    @Override
    public void onResume() {
        super.onResume();

        //友盟Fragment统计
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(getActivity());

    }

    @Override
    public void onPause() {
        super.onPause();

        //友盟Fragment统计
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(getActivity());

    }

}
