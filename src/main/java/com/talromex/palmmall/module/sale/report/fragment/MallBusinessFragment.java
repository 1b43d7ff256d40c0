/*
 * Shows one day's sales brief for a mall. initDatas requests a SaleBriefResult for a date and
 * stores it in mSaleBrief, and updateView then fills an arc progress bar, passenger-flow and
 * sales-amount text, a pie chart with a list legend of business-type sales, and a bar chart. The
 * bar chart can show floor or main-shop sales. initWidget binds views and loads today; the host
 * activity may call initDatas again with another date. Tab clicks redraw the bar chart from the
 * stored result without a new request.
 */
package com.talromex.palmmall.module.sale.report.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexBaseFragment;
import com.talromex.palmmall.common.utils.DateUtil;
import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.entity.salereport.SaleBriefRequest;
import com.talromex.palmmall.entity.salereport.SaleBriefResult;
import com.talromex.palmmall.entity.salereport.SalesReportItem;
import com.talromex.palmmall.module.adapter.LegendAdapter;
import com.talromex.palmmall.module.view.ColorArcProgressBar;
import com.talromex.palmmall.module.view.custom.MyAxisValueFormatter;
import com.talromex.palmmall.module.view.custom.OurAxisValueFormatter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import thor.kevin.lib.ui.AnnotateUtil;
import thor.kevin.lib.ui.BindView;

public class MallBusinessFragment extends TalromexBaseFragment {

    @BindView(id = R.id.progress_bar_arc)
    ColorArcProgressBar progress_bar_arc;//圆形进度条
    @BindView(id = R.id.txt_passenger_flow)
    TextView txt_passenger_flow;//客流
    @BindView(id = R.id.txt_sales_amount)
    TextView txt_sales_amount;//销售额

    @BindView(id = R.id.chart_Pie)
    PieChart mChartPie;
    @BindView(id = R.id.list_view_legend)
    ListView mListViewLegend;
    @BindView(id = R.id.img_not_data_bizTypeSalesReport)
    ImageView img_not_data_bizTypeSalesReport;

    @BindView(id = R.id.bar_char)
    BarChart mBarChar;
    @BindView(id = R.id.view_txt_floor)
    View view_txt_floor;
    @BindView(click = true, id = R.id.layout_floor)
    LinearLayout layout_floor;
    @BindView(id = R.id.txt_floor)
    TextView txt_floor;
    @BindView(id = R.id.view_txt_shop)
    View view_txt_shop;
    @BindView(click = true, id = R.id.layout_shop)
    LinearLayout layout_shop;
    @BindView(id = R.id.txt_shop)
    TextView txt_shop;
    @BindView(id = R.id.img_not_data_SalesReport)
    ImageView img_not_data_SalesReport;

    //数据
    SaleBriefResult mSaleBrief;

    /**
     * Selectors for setBarCharData: FLOOR reads getFloorSalesReport items and SHOP reads
     * getMainShopSalesReport items. Any other value leaves both the label and entry lists empty.
     */
    public static final int BAR_CHAR_TYPE_FLOOR = 0;
    public static final int BAR_CHAR_TYPE_SHOP = 1;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mall_business, null);
        return rootView;
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        // Views must be bound before initDatas runs, because its success callback calls
        // updateView, which writes to them.
        AnnotateUtil.initBindView(parentView);
        initDatas(DateUtil.getToday());
    }

    /**
     * Each call sends a new request for the given date with a fixed store id and cooperation type.
     * A failure keeps the previous mSaleBrief, so the screen keeps showing the last loaded day
     * while a toast shows the message.
     */
    public void initDatas(String date){
        SaleBriefRequest request = new SaleBriefRequest();
        request.setDate(date);
        request.setStoreId("7DEE9832324A88959ED2B85574C199");
        request.setCooperationType("纯提成");
        PalmMallApiManager.getInstance().getSaleBrief(request, new DataSource.DataSourceCallback<SaleBriefResult>() {
            @Override
            public void onSuccess(SaleBriefResult result) {
                mSaleBrief = result;
                updateView();
            }

            @Override
            public void onError(String message) {

                // getActivity() returns null once the fragment is detached, and Toast needs a
                // Context, so the message is dropped in that case.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void updateView() {
        // The rate is multiplied by 100, so a marketing rate of 0.85 is passed to the arc as 85.
        progress_bar_arc.setCurrentValues(mSaleBrief.getMarketingRate()*100);//营销达成率
        txt_passenger_flow.setText(mSaleBrief.getPassengerFlow()+"人");//客流
        // The amount is scaled to units of 10,000: 1234567 becomes 123.4567, which is turned into
        // a string, passed through StringUtils.Strformat, and given the 万元 suffix.
        txt_sales_amount.setText(StringUtils.Strformat((mSaleBrief.getSalesAmount()*1.0)/10000.00+"")+"万元");//销售额

        // A missing report, a missing item list and an empty list all count as no data and show
        // the placeholder. The pie chart is still rebuilt below, just with no entries.
        if (mSaleBrief.getBizTypeSalesReport() == null || mSaleBrief.getBizTypeSalesReport().getItems() == null || mSaleBrief.getBizTypeSalesReport().getItems().size()==0){

            img_not_data_bizTypeSalesReport.setVisibility(View.VISIBLE);
        }else {
            img_not_data_bizTypeSalesReport.setVisibility(View.GONE);
        }

        // This placeholder is shared by the floor and shop bar tabs. Here it reflects the floor
        // report because setBarChar resets the chart to the floor tab.
        if (mSaleBrief.getFloorSalesReport() == null || mSaleBrief.getFloorSalesReport().getItems() == null || mSaleBrief.getFloorSalesReport().getItems().size()==0){
            img_not_data_SalesReport.setVisibility(View.VISIBLE);
        }else {
            img_not_data_SalesReport.setVisibility(View.GONE);
        }
        // Both charts are rebuilt for every result, and setBarChar resets the tab to floor, so
        // loading a new date drops a previously selected shop tab.
        setChartPie();
        setBarChar();
    }

    /**
     * 数据统计图初始化
     */
    private void setBarChar(){

        mBarChar.setDrawBarShadow(false);
        mBarChar.setDrawValueAboveBar(true);
        mBarChar.getDescription().setEnabled(false);
        // With this setting the library draws value labels above the bars only while fewer than 60
        // entries are visible.
        mBarChar.setMaxVisibleValueCount(60);
        mBarChar.setPinchZoom(true);
        mBarChar.setDrawGridBackground(false);

        IAxisValueFormatter custom = new MyAxisValueFormatter();

        YAxis leftAxis = mBarChar.getAxisLeft();
        leftAxis.setLabelCount(8, false);
        leftAxis.setValueFormatter(custom);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);
        // A zero minimum on the axis makes every bar start from zero rather than from the lowest
        // value.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setTextColor(Color.WHITE);

        YAxis rightAxis = mBarChar.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setLabelCount(8, false);
        rightAxis.setValueFormatter(custom);
        rightAxis.setSpaceTop(15f);
        rightAxis.setAxisMinimum(0f);
        rightAxis.setEnabled(false);

        Legend l = mBarChar.getLegend();
        l.setEnabled(false);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setFormSize(0f);
        l.setTextSize(16f);

        // Resets the tab look to floor-selected before loading floor data, matching the
        // layout_floor branch in widgetClick.
        view_txt_floor.setVisibility(View.VISIBLE);
        txt_floor.setTextColor(getResources().getColor(R.color.white));
        view_txt_shop.setVisibility(View.INVISIBLE);
        txt_shop.setTextColor(getResources().getColor(R.color.text_default_color_light_gray));
        setBarCharData(BAR_CHAR_TYPE_FLOOR);

    }

    /**
     * Builds the X labels and bar entries for one report type across 100 slots. Slot i takes the
     * i-th item's dimension as its label and a bar at x = i with height value / 10000. Slots past
     * the item count get an empty label and no bar. With 3 floor items, mXStrs holds 3 names and
     * 97 empty strings, and yVals1 holds bars at x 0, 1 and 2.
     */
    private void setBarCharData(int Type) {

        List<String> mXStrs = new ArrayList<>();
        ArrayList<BarEntry> yVals1 = new ArrayList<>();

        switch (Type){
            case BAR_CHAR_TYPE_FLOOR:
                for (int i = 0; i < 100; i++) {
                    // The null and size checks are repeated for every slot, so a missing report
                    // yields 100 empty labels and no bars rather than an exception.
                    if (mSaleBrief.getFloorSalesReport() != null && mSaleBrief.getFloorSalesReport().getItems() != null && i<mSaleBrief.getFloorSalesReport().getItems().size()){
                        mXStrs.add(mSaleBrief.getFloorSalesReport().getItems().get(i).getDimension());
                        // Example: a value of 250000 gives a bar height of 25.0, in the same
                        // 10,000 units as the sales amount text.
                        float y = (mSaleBrief.getFloorSalesReport().getItems().get(i).getValue()*1.0f)/10000.0f;

                        yVals1.add(new BarEntry(i, y));
                    }else {
                        mXStrs.add("");
                    }
                }
                break;
            case BAR_CHAR_TYPE_SHOP:
                for (int i = 0; i < 100; i++) {
                    if (mSaleBrief.getMainShopSalesReport() != null && mSaleBrief.getMainShopSalesReport().getItems() != null && i<mSaleBrief.getMainShopSalesReport().getItems().size()){
                        mXStrs.add(mSaleBrief.getMainShopSalesReport().getItems().get(i).getDimension());
                        float y = (mSaleBrief.getMainShopSalesReport().getItems().get(i).getValue()*1.0f)/10000.0f;

                        yVals1.add(new BarEntry(i, y));
                    }else {
                        mXStrs.add("");
                    }
                }
                break;
        }

        OurAxisValueFormatter xAxisFormatter = new OurAxisValueFormatter(mXStrs);

        XAxis xAxis = mBarChar.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Granularity 1 keeps axis positions on whole numbers, which are the integer x values
        // given to each BarEntry and the indexes into mXStrs.
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(mXStrs.size());
        xAxis.setTextColor(Color.WHITE);
        xAxis.setValueFormatter(xAxisFormatter);

        BarDataSet set1;
        set1 = new BarDataSet(yVals1, "The year 2017");
        set1.setDrawIcons(false);
        set1.setColors(ColorTemplate.rgb("#ED00FE"));

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        BarData data = new BarData(dataSets);
        data.setValueTextSize(10f);
        data.setValueTextColor(ColorTemplate.rgb("#ED00FE"));

        // The bar width is a fraction of the one-unit gap between x positions, so 0.4 leaves space
        // between neighbouring bars.
        data.setBarWidth(0.4f);

        // setData replaces the previous data, so after switching tab or date only the new set is
        // shown. animateY replays a 3-second rise.
        mBarChar.setData(data);
        mBarChar.invalidate();
        mBarChar.animateY(3000);

    }

    /**
     * 饼状图初始化
     */
    private void setChartPie(){
        // Builds one legend line per business-type item as dimension, a full-width colon, and the
        // amount in 10,000 units. It walks the items in the same order as setChartPieData, so the
        // list rows follow the slice order.
        List<String> listData = new ArrayList<>();
        for (int i = 0; mSaleBrief.getBizTypeSalesReport() != null && mSaleBrief.getBizTypeSalesReport().getItems() != null && i < mSaleBrief.getBizTypeSalesReport().getItems().size();i++){
            listData.add(mSaleBrief.getBizTypeSalesReport().getItems().get(i).getDimension()+"："+ StringUtils.Strformat((mSaleBrief.getBizTypeSalesReport().getItems().get(i).getValue()*1.0)/10000.00+"")+"万元");
        }
        LegendAdapter adapter = new LegendAdapter(getActivity(),listData);
        mListViewLegend.setAdapter(adapter);
        mListViewLegend.setDividerHeight(0);


        // In percent mode the chart turns each slice's raw value into its share of the total.
        // PercentFormatter, set in setChartPieData, adds the percent sign to those shares.
        mChartPie.setUsePercentValues(true);
        mChartPie.getDescription().setEnabled(false);

        mChartPie.setDrawHoleEnabled(false);
        mChartPie.setRotationAngle(0);

        mChartPie.setDragDecelerationFrictionCoef(0.95f);

        mChartPie.setHoleColor(Color.WHITE);

        mChartPie.setTransparentCircleColor(Color.WHITE);
        mChartPie.setTransparentCircleAlpha(110);

        mChartPie.setHoleRadius(58f);
        mChartPie.setTransparentCircleRadius(61f);

        mChartPie.setDrawCenterText(true);
        mChartPie.setRotationAngle(0);
        // enable rotation of the mChartPie by touch
        mChartPie.setRotationEnabled(true);
        mChartPie.setHighlightPerTapEnabled(true);

        // Labels on the slices are turned off, so dimension names appear only in the list legend.
        mChartPie.setDrawEntryLabels(false);

        // The data is set before the legend and animation settings. The chart's own legend is
        // disabled just below, which leaves mListViewLegend as the visible key.
        setChartPieData();

        Legend mLegend = mChartPie.getLegend();
        mLegend.setEnabled(false);
        mLegend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        mLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        mLegend.setOrientation(Legend.LegendOrientation.VERTICAL);
        mLegend.setDrawInside(false);
        mLegend.setFormSize(20);
        mLegend.setWordWrapEnabled(true);
        mLegend.setXEntrySpace(20);
        mLegend.setYEntrySpace(0);
        mLegend.setYOffset(0);

        mChartPie.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        mChartPie.setEntryLabelColor(Color.WHITE);//标签的颜色
        mChartPie.setEntryLabelTextSize(12f);
    }

    /**
     * Creates one slice per business-type item from its raw value. No division by 10000 is needed
     * because percent mode uses only proportions. An absent or empty list gives a data set with no
     * entries.
     */
    private void setChartPieData() {

        ArrayList<PieEntry> entries = new ArrayList<>();

        for (int i = 0; mSaleBrief.getBizTypeSalesReport() != null && mSaleBrief.getBizTypeSalesReport().getItems() != null && i < mSaleBrief.getBizTypeSalesReport().getItems().size(); i++) {
            entries.add(new PieEntry(
                    mSaleBrief.getBizTypeSalesReport().getItems().get(i).getValue(),
                    mSaleBrief.getBizTypeSalesReport().getItems().get(i).getDimension()));
        }

        PieDataSet dataSet = new PieDataSet(entries, "Election Results");

        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        // add a lot of colors

        ArrayList<Integer> colors = new ArrayList<>();

        // Five library palettes plus holo blue are joined into one list. The data set takes slice
        // colours from it by index, wrapping to the start when there are more slices than colours.
        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.JOYFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.COLORFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.LIBERTY_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        colors.add(ColorTemplate.getHoloBlue());

        dataSet.setColors(colors);

        // 线 偏移
        dataSet.setValueLinePart1OffsetPercentage(80.f);
        dataSet.setValueLinePart1Length(0.3f);
        dataSet.setValueLinePart2Length(0.6f);
        dataSet.setValueLineColor(Color.YELLOW);

        // Percentages are drawn outside the slices, joined to them by yellow lines whose two parts
        // are sized above.
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);


        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.YELLOW);
        mChartPie.setData(data);

        // undo all highlights
        mChartPie.highlightValues(null);

        // The redraw follows the highlight reset, so a slice tapped for a previous date is not
        // left highlighted on the new data.
        mChartPie.invalidate();
    }

    /**
     * Tab taps re-render the bar chart from the stored result without a new request. The early
     * return keeps taps made before the first successful load from reading a null mSaleBrief.
     */
    @Override
    protected void widgetClick(View v) {
        super.widgetClick(v);
        if (mSaleBrief == null) {
            return;
        }
        switch (v.getId()){
            case R.id.layout_floor:

                // The placeholder is recomputed per tab because the floor and shop reports can
                // each be empty independently.
                if (mSaleBrief.getFloorSalesReport() == null || mSaleBrief.getFloorSalesReport().getItems() == null || mSaleBrief.getFloorSalesReport().getItems().size()==0){
                    img_not_data_SalesReport.setVisibility(View.VISIBLE);
                }else {
                    img_not_data_SalesReport.setVisibility(View.GONE);
                }

                view_txt_floor.setVisibility(View.VISIBLE);
                txt_floor.setTextColor(getResources().getColor(R.color.white));
                view_txt_shop.setVisibility(View.INVISIBLE);
                txt_shop.setTextColor(getResources().getColor(R.color.text_default_color_light_gray));

                setBarCharData(BAR_CHAR_TYPE_FLOOR);
                mBarChar.invalidate();
                mBarChar.animateY(3000);

                break;
            case R.id.layout_shop:
                if (mSaleBrief.getMainShopSalesReport() == null || mSaleBrief.getMainShopSalesReport().getItems() == null || mSaleBrief.getMainShopSalesReport().getItems().size()==0){
                    img_not_data_SalesReport.setVisibility(View.VISIBLE);
                }else {
                    img_not_data_SalesReport.setVisibility(View.GONE);
                }

                view_txt_floor.setVisibility(View.INVISIBLE);
                txt_floor.setTextColor(getResources().getColor(R.color.text_default_color_light_gray));
                view_txt_shop.setVisibility(View.VISIBLE);
                txt_shop.setTextColor(getResources().getColor(R.color.white));

                setBarCharData(BAR_CHAR_TYPE_SHOP);
                mBarChar.invalidate();
                mBarChar.animateY(3000);

                break;
            default:
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics page start recorded here under this class name is paired with onPageEnd
        // under the same name in onPause, so time on this page is tracked between the two calls.
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(getActivity());
    }


}
