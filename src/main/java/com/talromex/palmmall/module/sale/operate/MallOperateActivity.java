/*
 * Displays one month's sales summary as a single list: a headquarters row, a store row, then one
 * row per shop. initView seeds mSaleSummaryRequest with the current year and month and a fixed
 * store id, and getSaleSummery sends it through PalmMallApiManager, refilling the list shared with
 * the adapter in the callback. Choosing a month in the picker rewrites only the request's month
 * and fetches again, so the store id set in initView stays for every request.
 */
package com.talromex.palmmall.module.sale.operate;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talromex.gomorelibrary.utils.TimePickerUtils;
import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.common.utils.DateUtil;
import com.talromex.palmmall.common.utils.MyTimePickerUtils;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.entity.salereport.Month;
import com.talromex.palmmall.entity.salereport.SaleSummaryRequest;
import com.talromex.palmmall.entity.salereport.SaleSummaryResult;
import com.talromex.palmmall.entity.salereport.SummaryData;
import com.talromex.palmmall.module.adapter.MallOperateAdapter;
import com.talromex.palmmall.module.view.TitleBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import thor.kevin.lib.ui.AnnotateUtil;
import thor.kevin.lib.ui.BindView;

public class MallOperateActivity extends TalromexTitleBaseActivity {

    @BindView(id = R.id.txt_select_month)
    TextView txt_select_month;
    @BindView(id = R.id.list_view_operate)
    ListView list_view_operate;
    @BindView(click = true, id = R.id.layout_select_month)
    LinearLayout layout_select_month;

    List<SummaryData> mLidtData;

    MallOperateAdapter mMallOperateAdapter;

    SaleSummaryRequest mSaleSummaryRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_operate);
        // Binding must come before initView, which uses the annotated views.
        AnnotateUtil.initBindView(this);
        initView();
    }

    //商场总体经营情况
    private void initView() {
        txt_select_month.setText(DateUtil.getMonthFormat());
        mLidtData = new ArrayList<>();
        mMallOperateAdapter = new MallOperateAdapter(this, mLidtData);
        list_view_operate.setAdapter(mMallOperateAdapter);
        mSaleSummaryRequest = new SaleSummaryRequest();
        Month month = new Month();
        Calendar now = Calendar.getInstance();
        month.setYear(now.get(Calendar.YEAR));
        // Calendar.MONTH counts from 0, so January becomes 1 in the request.
        month.setMonth(now.get(Calendar.MONTH) + 1);
        mSaleSummaryRequest.setMonth(month);
        mSaleSummaryRequest.setStoreId("7DEE9832324A88959ED2B85574C199");
        getSaleSummery();
    }


    @Override
    protected void initTitleBar(TitleBar titleBar) {
        titleBar.setMainBackground(R.color.indicator_unselected_color);
        titleBar.setCenterTitle("商场总体经营情况");
        titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        // Handles the title-bar back button and the month row, whose binding has click set; other
        // ids do nothing here.
        switch (v.getId()) {

            case R.id.titlebar_left_imagebutton:
                finish();
                break;

            case R.id.layout_select_month:
                setTime();
                break;

        }
    }

    private void getSaleSummery() {
        PalmMallApiManager.getInstance().getSaleSummery(mSaleSummaryRequest, new DataSource.DataSourceCallback<SaleSummaryResult>() {
            @Override
            public void onSuccess(SaleSummaryResult result) {
                // Clearing first makes each fetch replace the rows, so choosing another month
                // never appends to the previous one.
                mLidtData.clear();
                mLidtData.add(result.getHeadquarter());
                mLidtData.add(result.getStore());
                mLidtData.addAll(result.getShops());
                mMallOperateAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String message) {
                // On error the list keeps the rows from the last successful fetch.
                showShortToast(message);
            }
        });
    }

    private void setTime() {
        MyTimePickerUtils.setTimeCancelable(this, new TimePickerUtils.TimeSelectListener() {
            @Override
            public void selectDate(Date date) {

            }

            @Override
            public void selectDateString(String date) {
                txt_select_month.setText(date);
                Month month = new Month();

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
                // java.sql.Date.valueOf accepts only the yyyy-[m]m-[d]d form and throws
                // IllegalArgumentException otherwise, which nothing here catches; year and month
                // are then read back through SimpleDateFormat patterns.
                int y = Integer.parseInt(simpleDateFormat.format(java.sql.Date.valueOf(date)));

                simpleDateFormat = new SimpleDateFormat("MM");
                int monthNumber = Integer.parseInt(simpleDateFormat.format(java.sql.Date.valueOf(date)));

                month.setYear(y);
                month.setMonth(monthNumber);
                mSaleSummaryRequest.setMonth(month);
                getSaleSummery();

            }
        });
    }
}
