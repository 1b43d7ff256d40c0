/*
 * Loads a group sales brief for every store of the saved user over a chosen date range. It shows
 * overall totals and draws a combined chart with one bar for sales and one line point for
 * passenger flow per report item. initWidget binds the views and starts the first request. Each
 * response replaces mGroupSalesBrief and redraws through updateView. Tapping a chart entry shows
 * that item's own sales and flow and records its index. txt_more later uses that index to open the
 * store home for the chosen dimension. The date checkbox switches between the last-thirty-day
 * window and the QUERY_MONTH window and reloads.
 */
package com.talromex.palmmall.module.login.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexBaseFragment;
import com.talromex.palmmall.common.utils.DateUtil;
import com.talromex.palmmall.common.utils.ProgressUtils;
import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.local.api.PalmMallSharedPreferenceManager;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.data.remote.entity.condition.GroupSalesBriefCondition;
import com.talromex.palmmall.entity.event.EventStoreHome;
import com.talromex.palmmall.entity.login.Store;
import com.talromex.palmmall.entity.login.UserShop;
import com.talromex.palmmall.entity.newgrouphome.GroupSalesBrief;
import com.talromex.palmmall.module.login.MainActivity;
import com.talromex.palmmall.module.login.SelectProjectActivity;
import com.talromex.palmmall.module.view.custom.OurAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

import thor.kevin.lib.ui.AnnotateUtil;
import thor.kevin.lib.ui.BindView;

/**
 * The lint suppression covers the extra constructor that takes a MainActivity, which fragments
 * normally avoid.
 */
@SuppressLint("ValidFragment")
public class HomeGroupFragment extends TalromexBaseFragment implements OnChartValueSelectedListener
{
    /**
     * Query window codes read by getGroupSalesBrief. The default value 0 makes the first load use
     * the last-thirty-day window.
     */
    public static final int QUERY_LATELY_THIRTY_DAY = 0;

    public static final int QUERY_WEEK = 1;

    public static final int QUERY_MONTH = 2;

    @BindView(click = true, id = R.id.txt_more)
    private TextView txt_more;

    @BindView(click = true, id = R.id.txt_title)
    private TextView txt_title;

    @BindView(id = R.id.txt_salesAmount)
    private TextView txt_salesAmount;

    @BindView(id = R.id.daily_sale_amount_tv)
    private TextView daily_sale_amount_tv;

    @BindView(id = R.id.daily_pass_amount_tv)
    private TextView daily_pass_amount_tv;

    @BindView(click = true, id = R.id.btn_mine)
    private TextView btn_mine;

    @BindView(id = R.id.checkbox_date)
    private CheckBox checkbox_date;

    @BindView(id = R.id.txt_date_between)
    private TextView txt_date_between;

    @BindView(id = R.id.legend_layout)
    private LinearLayout legendLayout;

    @BindView(id = R.id.chart1)
    private CombinedChart mChart;

    /**
     * Set by the checkbox listener before each reload; chooses the start and end dates.
     */
    private int queryDataType;

    /**
     * Index into the report items of the chart entry last tapped, reset to 0 when the selection is
     * cleared.
     */
    private int selectStorePosition;

    /**
     * Latest successful response; stays unchanged when a request fails or returns null.
     */
    private GroupSalesBrief mGroupSalesBrief;

    /**
     * Read once when the fragment is built and used only for the title. getGroupSalesBrief reads a
     * fresh copy for the store ids on each call.
     */
    UserShop userShop = PalmMallSharedPreferenceManager.getUserShop();

    /**
     * One condition object reused by every request; its dates and store ids are overwritten before
     * each call.
     */
    private GroupSalesBriefCondition mGroupSalesBriefCondition = new GroupSalesBriefCondition();

    /**
     * Null when the no-argument constructor was used; widgetClick then falls back to the hosting
     * activity.
     */
    MainActivity mMainActivity;

    public HomeGroupFragment(){

    }

    public HomeGroupFragment(MainActivity mainActivity)
    {
        this.mMainActivity=mainActivity;
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
    {
        View rootView = inflater.inflate(R.layout.fragment_homepage_group, null);

        return rootView;
    }

    @Override
    protected void initData()
    {
        super.initData();
    }

    @Override
    protected void initWidget(View parentView)
    {
        super.initWidget(parentView);
        // Fills the @BindView fields from the inflated layout; every widget access below depends
        // on this running first.
        AnnotateUtil.initBindView(parentView);

        // The title comes from the first store's upper region, and only when the store list is
        // non-empty and that region exists.
        if(userShop.getStores()!=null&&userShop.getStores().size()>0&&userShop.getStores().get(0).getUpperRegion()!=null){

            txt_title.setText(userShop.getStores().get(0).getUpperRegion().getName() == null ? "" : userShop.getStores().get(0).getUpperRegion().getName());
        }
        checkbox_date.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    queryDataType = QUERY_LATELY_THIRTY_DAY;
                } else {
                    queryDataType = QUERY_MONTH;
                }
                getGroupSalesBrief();
            }
        });

        getGroupSalesBrief();
    }

    private void getGroupSalesBrief(){
        String startDate="";
        String endDate="";
        switch (queryDataType)
        {
            case QUERY_LATELY_THIRTY_DAY:
                // Thirty-day window ending yesterday: the start is 30 days before yesterday, so
                // today is not included.
                startDate=DateUtil.getBeforeDay(DateUtil.getYesterday(),DateUtil.pattern,30);
                endDate=DateUtil.getYesterday();
                break;
            case QUERY_WEEK:
                startDate=DateUtil.getCurrentMonday();
                endDate=DateUtil.getPreviousSunday();
                break;
            case QUERY_MONTH:
                // Window runs from DateUtil.getMinMonthDate of today through today itself.
                startDate=DateUtil.getMinMonthDate(DateUtil.getToday());
                endDate=DateUtil.getToday();
                break;
        }

        // Both dates are converted from DateUtil.pattern to a month-day pattern for the range
        // label.
        txt_date_between.setText(DateUtil.dateSwitch(startDate,DateUtil.pattern,"MM月dd日")+"— "+DateUtil.dateSwitch(endDate,DateUtil.pattern,"MM月dd日"));

        mGroupSalesBriefCondition.setStartDate(startDate);
        mGroupSalesBriefCondition.setEndDate(endDate);

        UserShop userShop=PalmMallSharedPreferenceManager.getUserShop();

        List<String> storeIds =new ArrayList<>();
        // The loop condition rechecks for a null store list, so a missing list sends an empty id
        // list instead of failing.
        for(int i=0;userShop.getStores()!=null&&i<userShop.getStores().size();i++){
            storeIds.add(userShop.getStores().get(i).getUuid());
        }

        mGroupSalesBriefCondition.setStoreIds(storeIds);

        // The loading dialog is closed in both onSuccess and onError, so every request path
        // dismisses it.
        ProgressUtils.getInstance().showLoadingDialog(getActivity(),"数据加载中...");

        PalmMallApiManager.getInstance().getGroupSalesBrief(mGroupSalesBriefCondition, new DataSource.DataSourceCallback<GroupSalesBrief>()
        {
            @Override
            public void onSuccess(GroupSalesBrief data)
            {
                ProgressUtils.getInstance().closeLoadingDialog();
                mGroupSalesBrief=data;

                // A null response leaves the chart and totals from the previous load on screen.
                if(mGroupSalesBrief!=null)
                {
                    updateView();
                }

            }

            @Override
            public void onError(String message)
            {
                ProgressUtils.getInstance().closeLoadingDialog();
                // The toast is skipped once the fragment is detached and has no activity.
                if(getActivity()!=null)
                {
                    Toast.makeText(getActivity(),message,Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void setBarChar()
    {
        mChart.getDescription().setEnabled(false);
        mChart.setDrawBarShadow(false);
        mChart.setHighlightFullBarEnabled(false);

        // items.size()/4 is integer division before widening to float, e.g. 10 items give 2 and 3
        // items give 0, which is then raised to 1.
        float scaleX = mGroupSalesBrief.getReport().getItems().size()/4;
        if(scaleX<1){
            scaleX=1;
        }

        // Sets the minimum zoom so that about four entries fill the width, matching
        // setVisibleXRangeMaximum(4) below.
        mChart.setScaleMinima(scaleX, 1f);

        mChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });

        legendLayout.setVisibility(View.VISIBLE);
        Legend l = mChart.getLegend();
        // The chart's own legend is hidden; legendLayout from the layout is shown in its place.
        l.setEnabled(false);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisMinimum(0f);
        // Left-axis labels are made transparent because the plotted values are ratios from 0 to 1,
        // not amounts.
        leftAxis.setTextColor(Color.TRANSPARENT);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularity(1f);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setTextSize(9f);
        xAxis.setDrawGridLines(true);
        xAxis.setGridColor(Color.WHITE);
        xAxis.setTextSize(8f);

        List<String> mXStrs = new ArrayList<>();
        // X labels come from each item's dimension in report order, so label index i matches entry
        // x = i in both data sets.
        for(int i=0;i<mGroupSalesBrief.getReport().getItems().size();i++){
            mXStrs.add(mGroupSalesBrief.getReport().getItems().get(i).getDimension());
        }
        OurAxisValueFormatter xAxisFormatter = new OurAxisValueFormatter(mXStrs);

        xAxis.setValueFormatter(xAxisFormatter);

        CombinedData data = new CombinedData();

        data.setData(generateLineData());
        data.setData(generateBarData());

        // Leaves 0.25 of an x unit beyond the first and last entries. With 4 items, for example,
        // the axis runs from -0.25 to 3.25, replacing the earlier minimum of 0.
        xAxis.setAxisMaximum(data.getXMax() + 0.25f);
        xAxis.setAxisMinimum(data.getXMin() - 0.25f);

        mChart.setData(data);
        mChart.invalidate();
        // The listener is attached only after data is set, so selections always index into the
        // current report items.
        mChart.setOnChartValueSelectedListener(this);
        mChart.setVisibleXRangeMaximum(4);

    }
    private LineData generateLineData() {

        LineData d = new LineData();

        ArrayList<Entry> entries = new ArrayList<>();

        // Each item's flow is divided by the report's group maximum, e.g. 300 over 1200 plots at
        // 0.25. A zero maximum plots every point at 0 instead of dividing by zero.
        double passengerFlowMax=mGroupSalesBrief.getReport().getGroupPassengerFlowMax();

        for (int index = 0; index < mGroupSalesBrief.getReport().getItems().size(); index++)
        {
            double passengerFlow=mGroupSalesBrief.getReport().getItems().get(index).getPassengerFlowAmount();
            entries.add(new Entry(index, passengerFlowMax==0?0f:(float)(passengerFlow/passengerFlowMax)));
        }

        LineDataSet set = new LineDataSet(entries, "客流量");
        // Highlighting is turned off for the line, so taps select the bars and onValueSelected
        // receives bar entries.
        set.setHighlightEnabled(false);
        set.setColor(Color.rgb(54, 190, 184));
        set.setLineWidth(2.5f);
        set.setCircleColor(Color.rgb(100, 179, 240));
        set.setCircleRadius(4f);
        set.setDrawCircles(false);
        set.setFillColor(Color.rgb(54, 190, 184));
        set.setFillAlpha(20);
        set.setDrawFilled(true);
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set.setHighlightLineWidth(3f);
        set.setHighLightColor(Color.rgb(100, 179, 240));
        set.setDrawHorizontalHighlightIndicator(false);
        set.setDrawValues(true);
        set.setValueTextSize(10f);
        set.setDrawValues(false);
        set.setValueTextColor(Color.rgb(240, 238, 70));

        set.setAxisDependency(YAxis.AxisDependency.LEFT);

        d.addDataSet(set);

        return d;
    }

    private BarData generateBarData() {

        ArrayList<BarEntry> entries1 = new ArrayList<>();

        // Sales are normalised the same way as the flow line: each sale divided by the group
        // maximum, or 0 when that maximum is zero.
        double salesMax=mGroupSalesBrief.getReport().getGroupSalesMax();

        for (int index = 0; index < mGroupSalesBrief.getReport().getItems().size(); index++)
        {
            double sale=mGroupSalesBrief.getReport().getItems().get(index).getSaleAmount();
            entries1.add(new BarEntry(index, salesMax==0?0f:(float)(sale/salesMax)));
        }

        BarDataSet set1 = new BarDataSet(entries1, "销售额");
        set1.setColor(Color.rgb(100, 179, 240));
        set1.setValueTextColor(Color.rgb(100, 179, 240));
        set1.setValueTextSize(10f);
        set1.setDrawValues(false);

        set1.setAxisDependency(YAxis.AxisDependency.LEFT);

        // Bar width grows with the item count and is capped at half an x unit, e.g. 6 items give
        // 0.4 and 9 items would give 0.6, which is reduced to 0.5.
        float barWidth = (float)(mGroupSalesBrief.getReport().getItems().size()/15.00);
        if(barWidth>0.50F){
            barWidth=0.50F;
        }

        BarData d = new BarData(set1);
        d.setBarWidth(barWidth);

        return d;
    }

    @Override
    protected void widgetClick(View v) {
        super.widgetClick(v);
        // Recovers the activity when the fragment was built without one and is hosted by a
        // MainActivity.
        if(mMainActivity==null&&getActivity() instanceof MainActivity){
            mMainActivity=(MainActivity)getActivity();
        }
        switch (v.getId()){
            case R.id.btn_mine:
                mMainActivity.openSideView();
                break;
            case R.id.txt_title:
                Intent intentSelectProject = new Intent(getActivity(),SelectProjectActivity.class);
                startActivity(intentSelectProject);
                break;
            case R.id.txt_more:
                // Opens the store home only when the report has items. The store is the one at
                // selectStorePosition, which is 0 when nothing has been selected.
                if(mGroupSalesBrief!=null&&mGroupSalesBrief.getReport()!=null&&mGroupSalesBrief.getReport().getItems()!=null&&mGroupSalesBrief.getReport().getItems().size()>0){
                    EventStoreHome eventStoreHome = new EventStoreHome();
                    eventStoreHome.setStoreName(mGroupSalesBrief.getReport().getItems().get(selectStorePosition).getDimension());
                    eventStoreHome.setStoreUuid(mGroupSalesBrief.getReport().getItems().get(selectStorePosition).getDimensionId());
                    mMainActivity.setHomeStoreFragment(eventStoreHome);
                }
                break;
        }
    }

    private void updateView(){
        // With no report items, the chart and legend are cleared instead of drawn, but the totals
        // below are still updated.
        if(mGroupSalesBrief.getReport()!=null&&mGroupSalesBrief.getReport()!=null&&mGroupSalesBrief.getReport().getItems()!=null&&mGroupSalesBrief.getReport().getItems().size()>0)
        {
            setBarChar();
        }
        else
        {
            legendLayout.setVisibility(View.INVISIBLE);
            mChart.clear();
        }

        // All amounts are divided by 10000.00 before formatting. Passenger flow uses the dotTwo
        // digit type, while sales use dotOne.
        double SalesAmount = mGroupSalesBrief.getSalesAmount() / 10000.00;

        txt_salesAmount.setText(StringUtils.parseSeparatorNumber(SalesAmount, StringUtils.AmountDigitsType.dotOne));

        // With no report, the daily fields show fixed zero strings matching the two digit types.
        if(mGroupSalesBrief.getReport()!=null)
        {
            double salesTotalValue = mGroupSalesBrief.getReport().getSalesTotalValue() / 10000.00;
            daily_sale_amount_tv.setText(StringUtils.parseSeparatorNumber(salesTotalValue, StringUtils.AmountDigitsType.dotOne));

            double passengerTotalValue = mGroupSalesBrief.getReport().getPassengerFlowTotalValue() / 10000.00;
            daily_pass_amount_tv.setText(StringUtils.parseSeparatorNumber(passengerTotalValue, StringUtils.AmountDigitsType.dotTwo));
        }
        else
        {
            daily_sale_amount_tv.setText("0.0");
            daily_pass_amount_tv.setText("0.00");
        }
    }

    /**
     * Shows a single item's sales and flow in the same fields and units that updateView uses for
     * the report totals.
     */
    private void updateViewSelectData(GroupSalesBrief.ReportBean.ItemsBean itemsBean){

        if(itemsBean!=null){
            double salesTotalValue = itemsBean.getSaleAmount() / 10000.00;
            daily_sale_amount_tv.setText(StringUtils.parseSeparatorNumber(salesTotalValue, StringUtils.AmountDigitsType.dotOne));

            double passengerTotalValue = itemsBean.getPassengerFlowAmount() / 10000.00;
            daily_pass_amount_tv.setText(StringUtils.parseSeparatorNumber(passengerTotalValue, StringUtils.AmountDigitsType.dotTwo));
        }
        else
        {
            daily_sale_amount_tv.setText("0.0");
            daily_pass_amount_tv.setText("0.00");
        }
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        txt_more.setVisibility(View.VISIBLE);
        // Entries were created with x equal to their item index, so the selected x maps straight
        // back to the report item.
        selectStorePosition = (int)e.getX();
        GroupSalesBrief.ReportBean.ItemsBean itemsBean = mGroupSalesBrief.getReport().getItems().get((int)e.getX());
        updateViewSelectData(itemsBean);
    }

    @Override
    public void onNothingSelected() {
        // Clearing the selection hides txt_more, resets the stored index and restores the
        // report-wide totals shown by updateView.
        txt_more.setVisibility(View.INVISIBLE);
        selectStorePosition=0;
        if(mGroupSalesBrief.getReport()!=null)
        {
            double salesTotalValue = mGroupSalesBrief.getReport().getSalesTotalValue() / 10000.00;
            daily_sale_amount_tv.setText(StringUtils.parseSeparatorNumber(salesTotalValue, StringUtils.AmountDigitsType.dotOne));

            double passengerTotalValue = mGroupSalesBrief.getReport().getPassengerFlowTotalValue() / 10000.00;
            daily_pass_amount_tv.setText(StringUtils.parseSeparatorNumber(passengerTotalValue, StringUtils.AmountDigitsType.dotTwo));
        }
        else
        {
            daily_sale_amount_tv.setText("0.0");
            daily_pass_amount_tv.setText("0.00");
        }
    }
}
