/*
 * Shows one store's sales summary: a sales line chart, headline figures and a per-floor list,
 * switched between daily and monthly views by a checkbox. Setup binds the views and calls
 * getStoreSalesBrief. That method fills a query condition and requests a StoreHomeReport; on
 * success it picks the day or month series, rebuilds the chart when asked and refreshes the
 * figures through updateView. Tapping a chart point reads the matching date from selectList, which
 * setData fills in step with the chart entries, and repeats the query for that date without
 * rebuilding the chart. queryDataType and date are shared state read by every step, so each must
 * be set before a request.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexBaseFragment;
import com.talromex.palmmall.common.utils.DateUtil;
import com.talromex.palmmall.common.utils.ProgressUtils;
import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.data.remote.entity.condition.StoreSalesBriefCondition;
import com.talromex.palmmall.entity.event.EventStoreHome;
import com.talromex.palmmall.entity.newstorehome.FloorDetail;
import com.talromex.palmmall.entity.newstorehome.StoreHomeReport;
import com.talromex.palmmall.module.login.MainActivity;
import com.talromex.palmmall.module.login.SelectProjectActivity;
import com.talromex.palmmall.module.login.adapter.StoreFloorDayAdapter;
import com.talromex.palmmall.module.login.adapter.StoreFloorMonthAdapter;
import com.talromex.palmmall.module.view.custom.HomeStoreValueFormatter;
import com.talromex.palmmall.module.view.custom.OurAxisValueFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import thor.kevin.lib.ui.AnnotateUtil;
import thor.kevin.lib.ui.BindView;

/**
 * Two constructors exist; the one taking an activity and an event is what supplies the store and
 * the menu target, and the lint check against non-default fragment constructors is suppressed for
 * it.
 */
@SuppressLint("ValidFragment")
public class HomeStoreFragment extends TalromexBaseFragment implements OnChartValueSelectedListener {

    /**
     * Values of queryDataType; zero is also the field's default, so the first load is daily.
     */
    public static final int QUERY_DAY = 0;
    public static final int QUERY_MONTH = 1;

    @BindView(id = R.id.txt_salesAmount)
    private TextView txt_salesAmount;
    @BindView(id = R.id.txt_passengerFlow_sign)
    private TextView txt_passengerFlow_sign;
    @BindView(id = R.id.txt_passengerFlow)
    private TextView txt_passengerFlow;
    @BindView(id = R.id.txt_vehicleFlow_sign)
    private TextView txt_vehicleFlow_sign;
    @BindView(id = R.id.txt_vehicleFlow)
    private TextView txt_vehicleFlow;
    @BindView(id = R.id.txt_pingxiao)
    private TextView txt_pingxiao;
    @BindView(id = R.id.txt_shoujiaolv)
    private TextView txt_shoujiaolv;
    @BindView(id = R.id.list_view_floor)
    private ListView list_view_floor;
    @BindView(id = R.id.txt_date)
    private TextView txt_date;
    @BindView(id = R.id.checkbox_date)
    private CheckBox checkbox_date;
    @BindView(id = R.id.chart1)
    private LineChart mChart;
    @BindView(id = R.id.layout_month)
    private LinearLayout layout_month;

    @BindView(id = R.id.title_store, click = true)
    private TextView title_store;

    @BindView(id = R.id.btn_mine, click = true)
    private ImageView btn_mine;

    /**
     * Current mode, read by the request callback, the chart builder and the click handler; a
     * checked checkbox means QUERY_MONTH.
     */
    private int queryDataType;
    /**
     * Range and selected-date strings copied into the condition before each request;
     * onValueSelected replaces date with a tapped point's date.
     */
    private String salesEndDate;
    private String salesBeginDate;
    private String date;

    /**
     * Dates aligned by index with the chart entries: selectList.get(i) is the date for the point
     * at x = i. It is refilled only when the chart is rebuilt.
     */
    private List<String> selectList = new ArrayList<String>();

    /**
     * Reused across requests, so any field not set again keeps its last value.
     */
    StoreSalesBriefCondition mStoreSalesBriefCondition = new StoreSalesBriefCondition();

    /**
     * Backing list handed to whichever floor adapter updateView creates.
     */
    private List<FloorDetail> mFloorDetails = new ArrayList<FloorDetail>();

    StoreFloorDayAdapter mStoreFloorDayAdapter;
    StoreFloorMonthAdapter mStoreFloorMonthAdapter;

    private StoreHomeReport mStoreHomeReport;

    MainActivity mMainActivity;

    private EventStoreHome mEventStoreHome;

    /**
     * Leaves mMainActivity and mEventStoreHome null; requests then set no title or store id, and
     * the menu button falls back to the host activity.
     */
    public HomeStoreFragment(){}

    public HomeStoreFragment(MainActivity activity, EventStoreHome eventStoreHome){
        mMainActivity = activity;
        mEventStoreHome = eventStoreHome;
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View rootView = inflater.inflate(R.layout.fragment_home_store, null);
        return rootView;
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        // Bindings must be resolved before initDatas touches any view field, or those fields are
        // still null.
        AnnotateUtil.initBindView(parentView);
        initDatas();
    }

    private void initDatas() {

        // Moves focus onto the sales figure when the view is built.
        txt_salesAmount.setFocusable(true);
        txt_salesAmount.setFocusableInTouchMode(true);
        txt_salesAmount.requestFocus();

        // Each toggle rebuilds the range, labels and chart for the new mode.
        checkbox_date.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    queryDataType = QUERY_MONTH;
                }else{
                    queryDataType = QUERY_DAY;
                }
                getStoreSalesBrief(true);
            }
        });
        // The first load uses the default daily mode.
        getStoreSalesBrief(true);
    }

    /**
     * With isSetLineChart true, resets range, labels and selected date for the mode and redraws
     * the chart from the response; with false, keeps them and only refreshes figures and floors
     * for the current date. The callback reads the same flag.
     */
    private void getStoreSalesBrief(boolean isSetLineChart){

        if(isSetLineChart){
            switch (queryDataType) {
                case QUERY_DAY:
                    txt_passengerFlow_sign.setText("客流(万人)");
                    txt_vehicleFlow_sign.setText("车流(辆)");
                    layout_month.setVisibility(View.GONE);
                    // Daily mode starts at getBeforeDay with offset 15 from today, ends at the
                    // date from getLastDay, and selects that end date.
                    salesBeginDate = DateUtil.getBeforeDay(DateUtil.getToday(), DateUtil.pattern, 15);
                    salesEndDate = DateUtil.getLastDay(DateUtil.getToday(), DateUtil.pattern);
                    mStoreSalesBriefCondition.setDateRangeType("day");
                    date = DateUtil.getLastDay(DateUtil.getToday(), DateUtil.pattern);
                    txt_date.setText(DateUtil.dateSwitch(date, DateUtil.pattern, "yyyy年MM月dd日"));
                    break;
                case QUERY_MONTH:
                    txt_passengerFlow_sign.setText("日平均客流(万人)");
                    txt_vehicleFlow_sign.setText("日平均车流(辆)");
                    layout_month.setVisibility(View.VISIBLE);
                    salesEndDate = DateUtil.getLastDay(DateUtil.getToday(), DateUtil.pattern);
                    // Monthly mode starts 12 months back from the end date and selects today,
                    // shown only to month precision.
                    salesBeginDate = DateUtil.getBeforeMonth(salesEndDate, DateUtil.pattern, 12);
                    mStoreSalesBriefCondition.setDateRangeType("month");
                    date = DateUtil.getToday();
                    txt_date.setText(DateUtil.dateSwitch(date, DateUtil.pattern, "yyyy年MM月"));
                    break;
                default:
                    break;
            }
        }

        mStoreSalesBriefCondition.setSalesBeginDate(salesBeginDate);
        mStoreSalesBriefCondition.setSalesEndDate(salesEndDate);
        mStoreSalesBriefCondition.setDate(date);
        // Without an event the condition keeps whatever store id it already had.
        if(mEventStoreHome != null){
            title_store.setText(mEventStoreHome.getStoreName() == null? "" : mEventStoreHome.getStoreName());
            mStoreSalesBriefCondition.setStoreId(mEventStoreHome.getStoreUuid());
        }

        // The dialog is closed in both callbacks, so each request must end in one of them.
        ProgressUtils.getInstance().showLoadingDialog(getActivity(), "数据加载中...");
        PalmMallApiManager.getInstance().getStoreSalesBrief(mStoreSalesBriefCondition, new DataSource.DataSourceCallback<StoreHomeReport>() {
            @Override
            public void onSuccess(StoreHomeReport storeHomeReport) {
                ProgressUtils.getInstance().closeLoadingDialog();
                mStoreHomeReport = storeHomeReport;
                if (mStoreHomeReport != null){

                    // The report carries both series; the chosen one is stored as the select
                    // report so setData reads one source.
                    switch (queryDataType) {
                        case QUERY_DAY:
                            mStoreHomeReport.setSelectSalesReport(mStoreHomeReport.getLastNDaysSalesReport());
                            break;
                        case QUERY_MONTH:
                            mStoreHomeReport.setSelectSalesReport(mStoreHomeReport.getLastNMonthsSalesReport());
                            break;
                        default:
                            break;
                    }

                    // The chart is drawn only when rebuilding and the series has points, so
                    // setData never runs on an empty series from here.
                    if(isSetLineChart && mStoreHomeReport.getSelectSalesReport() != null
                            && mStoreHomeReport.getSelectSalesReport().getItems() != null
                            && mStoreHomeReport.getSelectSalesReport().getItems().size() > 0){
                        setLineChart();
                    }

                    updateView();
                }
            }

            @Override
            public void onError(String message) {
                ProgressUtils.getInstance().closeLoadingDialog();
                // The callback may arrive after the fragment is detached, when getActivity returns
                // null.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Configures touch, legend and left axis, then calls setData to fill the series.
     */
    private void setLineChart() {
        mChart.getDescription().setEnabled(false);
        mChart.setTouchEnabled(true);
        mChart.setDragDecelerationFrictionCoef(0.9f);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        mChart.setHighlightPerDragEnabled(true);
        // A minimum horizontal zoom of 2 fits at most about half the points in the width; the user
        // drags to see older ones.
        mChart.setScaleMinima(2f, 1f);

        Legend l = mChart.getLegend();
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_RIGHT);
        l.setDrawInside(false);
        l.setTextColor(Color.WHITE);
        l.setEnabled(true);

        IAxisValueFormatter custom = new HomeStoreValueFormatter();
        YAxis leftAxis = mChart.getAxisLeft();
        // The Y axis starts at zero and labels through HomeStoreValueFormatter; the right axis is
        // hidden so only one scale shows.
        leftAxis.setAxisMinimum(0);
        leftAxis.setValueFormatter(custom);
        leftAxis.setDrawGridLines(true);
        leftAxis.setTextColor(Color.WHITE);

        mChart.getAxisRight().setEnabled(false);

        setData();
    }

    private void setData() {

        XAxis xAxis = mChart.getXAxis();
        xAxis.setTextSize(10f);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(true);
        xAxis.setGridColor(Color.WHITE);
        xAxis.setDrawAxisLine(false);
        xAxis.setAxisMinimum(0);
        // Granularity 1 gives at most one label per integer x, matching the entry indexes built
        // below.
        xAxis.setGranularity(1f);

        ArrayList<Entry> values = new ArrayList<Entry>();

        if (mStoreHomeReport.getSelectSalesReport() != null
                && mStoreHomeReport.getSelectSalesReport().getItems() != null){

            // Cleared before refilling so indexes stay in step with the new entries.
            selectList.clear();
            List<String> mXStrs = new ArrayList<String>();
            // Counts down so index 0 gets the largest offset. Example with 3 items in daily mode:
            // offsets 3, 2, 1 go to getBeforeDay, so x = 2 maps to offset 1. In monthly mode the
            // offset is i - 1, so the last point uses offset 0 from today.
            for (int i = mStoreHomeReport.getSelectSalesReport().getItems().size(); i > 0; i--) {

                String date = "";
                switch (queryDataType) {
                    case QUERY_DAY:
                        date = DateUtil.getBeforeDay(DateUtil.getToday(), DateUtil.pattern, i);
                        mXStrs.add(DateUtil.dateSwitch(date, DateUtil.pattern, "dd日"));
                        break;
                    case QUERY_MONTH:
                        date = DateUtil.getBeforeMonth(DateUtil.getToday(), DateUtil.pattern, i-1);
                        mXStrs.add(DateUtil.dateSwitch(date, DateUtil.pattern, "MM月"));
                        break;
                    default:
                        break;
                }
                // In an unknown mode date stays empty but is still added, keeping the list aligned
                // with the entries.
                selectList.add(date);
            }
            OurAxisValueFormatter xAxisFormatter = new OurAxisValueFormatter(mXStrs);
            xAxis.setValueFormatter(xAxisFormatter);

            for (int i = 0; i < mStoreHomeReport.getSelectSalesReport().getItems().size(); i++) {
                // Values are divided by 10000.0 for the chart, e.g. 125000 becomes 12.5.
                float val = (float) (mStoreHomeReport.getSelectSalesReport()
                        .getItems().get(i).getValue() / 10000.0);
                values.add(new Entry(i, val));
            }
        }
        LineDataSet set;
        set = new LineDataSet(values, "销售额");

        set.setColor(Color.rgb(100, 179, 240));
        set.setLineWidth(2.5f);
        set.setCircleColor(Color.rgb(100, 179, 240));
        set.setCircleRadius(4f);
        set.setFillColor(Color.rgb(75,135,180));
        set.setDrawFilled(true);
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set.setDrawValues(true);
        set.setValueTextSize(10f);
        set.setDrawValues(false);
        set.setValueTextColor(Color.rgb(240, 238, 70));

        set.setHighlightLineWidth(3f);
        set.setHighLightColor(Color.rgb(100, 179, 240));
        set.setDrawHorizontalHighlightIndicator(false);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);

        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(set);

        LineData data = new LineData(dataSets);
        mChart.setData(data);
        mChart.setOnChartValueSelectedListener(this);
        // Scrolls to the newest end and highlights the last point; the false argument keeps the
        // listener from firing, so no extra request is sent.
        mChart.moveViewToX(values.size());
        mChart.highlightValue(values.size() - 1, 0, false);

    }

    /**
     * Refreshes the floor list and headline numbers from mStoreHomeReport; it runs only after a
     * non-null report arrives.
     */
    private void updateView(){

        mFloorDetails.clear();
        // A new adapter is created each time so the day or month row layout matches the mode.
        mFloorDetails.addAll(mStoreHomeReport.getFloorDetails());
        switch (queryDataType) {
            case QUERY_DAY:
                mStoreFloorDayAdapter = new StoreFloorDayAdapter(getActivity(), mFloorDetails);
                list_view_floor.setAdapter(mStoreFloorDayAdapter);
                break;
            case QUERY_MONTH:
                mStoreFloorMonthAdapter = new StoreFloorMonthAdapter(getActivity(), mFloorDetails);
                list_view_floor.setAdapter(mStoreFloorMonthAdapter);
                break;
            default:
                break;
        }

        // Sales shown in units of 10000 with one decimal, e.g. 1234567 gives 123.4567 before
        // formatting.
        double salesAmount = mStoreHomeReport.getSalesAmount()/10000.0;
        txt_salesAmount.setText(StringUtils.parseSeparatorNumber(salesAmount, StringUtils.AmountDigitsType.dotOne));

        double passengerFlow = 0.0;
        double vehicleFlow = 0.0;
        if(queryDataType == QUERY_MONTH){
            // Takes the first 7 characters of date and compares them with the current month
            // formatted by pattern3.
            String month = date.substring(0,7);
            int num = 0;
            // Average over elapsed days for the current month, otherwise over the whole month
            if(month.equals(new SimpleDateFormat(DateUtil.pattern3).format(new Date()))){
                // In the current month the divisor is the days already passed, e.g. 9 on the 10th;
                // on the 1st it is 0 and both flows stay 0.0.
                num = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1;
            }else{
                // For other months the divisor comes from getMonthDateNum.
                num = DateUtil.getMonthDateNum(date);
            }
            if(num != 0){
                // Example: passenger flow 450000 over 9 days gives 450000 / 10000.0 / 9 = 5.0.
                passengerFlow = mStoreHomeReport.getPassengerFlow()/10000.0/num;
                vehicleFlow = mStoreHomeReport.getVehicleFlow()/num;
            }
        }else{
            passengerFlow = mStoreHomeReport.getPassengerFlow()/10000.0;
            vehicleFlow = mStoreHomeReport.getVehicleFlow();
        }
        txt_passengerFlow.setText(StringUtils.parseSeparatorNumber(passengerFlow, StringUtils.AmountDigitsType.dotTwo));
        txt_vehicleFlow.setText(StringUtils.parseSeparatorNumber(vehicleFlow, StringUtils.AmountDigitsType.bits));

        double pingxiao = 0.0;
        // Sales per unit of area; a zero area leaves 0.0 instead of dividing.
        if (mStoreHomeReport.getArea() != 0.0) {
            pingxiao = mStoreHomeReport.getSalesAmount()/mStoreHomeReport.getArea();
        }
        txt_pingxiao.setText(StringUtils.parseSeparatorNumber(pingxiao, StringUtils.AmountDigitsType.dotOne));

        double shoujiaolv = 0.0;
        if (mStoreHomeReport.getRent() != 0.0) {
            // Paid over rent as a percent, e.g. paid 80 and rent 100 give 80.0, shown as 80.0%;
            // zero rent leaves 0.0.
            shoujiaolv = mStoreHomeReport.getPaid()/mStoreHomeReport.getRent()*100.0;
        }
        txt_shoujiaolv.setText(StringUtils.parseSeparatorNumber(shoujiaolv, StringUtils.AmountDigitsType.dotOne) + "%");
    }

    @Override
    protected void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.btn_mine:
                // Prefers the activity passed to the constructor, then the host if it is a
                // MainActivity; otherwise the tap does nothing.
                MainActivity activity = mMainActivity != null ? mMainActivity
                        : getActivity() instanceof MainActivity ? (MainActivity) getActivity() : null;
                if (activity != null) {
                    activity.openSideView();
                }
                break;
            case R.id.title_store:
                Intent intentSelectProject = new Intent(getActivity(), SelectProjectActivity.class);
                startActivity(intentSelectProject);
                break;
            default:
                break;
        }
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // Entry x is the index set in setData, so it picks the matching date from selectList.
        date = selectList.get((int) e.getX());
        switch (queryDataType) {
            case QUERY_DAY:
                txt_date.setText(DateUtil.dateSwitch(date, DateUtil.pattern, "yyyy年MM月dd日"));
                break;
            case QUERY_MONTH:
                txt_date.setText(DateUtil.dateSwitch(date, DateUtil.pattern, "yyyy年MM月"));
                break;
            default:
                break;
        }
        // Passing false keeps the range and chart; the request reloads figures and floors for the
        // tapped date only.
        getStoreSalesBrief(false);
    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
