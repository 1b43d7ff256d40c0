/*
 * Walks the reports tab through the Phone helper and checks each report's figures against sales,
 * passenger and bill data seeded on the server. Each test starts the server, saves the static
 * build type in setUp and restores it in tearDown. This lets a test switch the app to the OMALL
 * build for the briefing and operation screens without affecting other tests. Dates are changed
 * through the app's own wheel picker by the pick helper, which finds the NumberPickers in the
 * topmost window and sets year, month and day in that order.
 */
package com.talromex.palmmall.sales;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.talromex.palmmall.Phone;
import com.talromex.palmmall.R;
import com.talromex.palmmall.module.ProjectSetting;
import com.talromex.palmmall.module.report.FloorAndBiztypeActivity;
import com.talromex.palmmall.module.report.PassengersReportActivity;
import com.talromex.palmmall.module.report.SaleReportActivity;
import com.talromex.palmmall.module.sale.operate.MallOperateActivity;
import com.talromex.palmmall.module.sale.report.OMallSaleReportActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The reports tab: floor and biz-type sales, passenger flow, the sales ranking, and (build 2)
 * the sales briefing and the operation summary; every figure comes from the seeded sales bills.
 */
@RunWith(RobolectricTestRunner.class)
public class SaleReportTest {

    private final Phone phone = new Phone();
    /**
     * Holds ProjectSetting.PROJECT_TYPE_BUILD as found before the test, because the tests assign
     * that static field and it outlives the test instance.
     */
    private int build;

    @Before
    public void setUp() throws Exception {
        Phone.startServer();
        build = ProjectSetting.PROJECT_TYPE_BUILD;
    }

    @After
    public void tearDown() {
        ProjectSetting.PROJECT_TYPE_BUILD = build;
    }

    /** Logs in (the app fixes its build type as it starts; then the test's build applies) and opens the 报表 tab. */
    private void openReports(String user, String password, int buildType) {
        phone.launch();
        // Set after launch and before login: the assignment has to follow the app's own start-up
        // setting of the build type, and the reports tab opened after login is built for it.
        ProjectSetting.PROJECT_TYPE_BUILD = buildType;
        phone.login(user, password, true);
        phone.click("报表");
    }

    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    /** The text of the view with this id in the row that holds this text. */
    private String inRow(String rowText, String id) {
        // Turns an id name like "txt_sales" into the resource id in the app package, so a row can
        // be searched for a view by id.
        int viewId = RuntimeEnvironment.getApplication().getResources().getIdentifier(id, "id", "com.talromex.palmmall");
        View v = phone.find(rowText);
        // Climbs from the view showing rowText to the first parent that also holds the id, which
        // is that text's row, so values from other rows are not read.
        while (v.findViewById(viewId) == null) {
            v = (View) v.getParent();
        }
        return ((TextView) v.findViewById(viewId)).getText().toString();
    }

    /** The values the chart draws. */
    private static List<? extends Entry> values(Chart<?> chart) {
        // Reads only the first data set, which is the one each chart here draws.
        return chart.getData().getDataSetByIndex(0).getValues();
    }

    @Test
    public void floorAndBizTypeSalesByDayAndMonth() {
        openReports("zhangsan", "123456", build);
        // In the default build the reports tab has no 销售简报 entry; it only shows once OMALL is set.
        assertFalse(phone.show().contains("销售简报"));
        phone.click("楼层销售报表");
        phone.await();
        assertEquals(FloorAndBiztypeActivity.class, phone.top().getClass());
        // today: 东方广场 3500+900+22000+16000, 西湖天地 3000+24000
        assertEquals("69400.00", text("txt_sales"));
        // a week ago 12000, a month ago 38800, a year ago 17500
        assertEquals("478.33%", text("txt_compLastWeekRate"));
        assertEquals("78.87%", text("txt_compLastMonthRate"));
        assertEquals("296.57%", text("txt_compLastYearRate"));
        assertEquals("42400.00", inRow("东方广场", "txt_sales"));
        // yesterday 东方广场 sold 17000
        assertEquals("149.41%", inRow("东方广场", "txt_compLastCalcRate"));
        assertEquals("22900.00", inRow("A座2F", "txt_sales"));
        // Sales per area: 22900 / 22.9 means the floor counts an area of 1000.
        assertEquals("22.9", inRow("A座2F", "txt_salePerArea"));
        // the store row folds its floors away
        phone.click("东方广场");
        assertFalse(phone.show().contains("A座2F"));

        phone.back();
        phone.click("业态销售报表");
        phone.await();
        assertEquals("业态销售报表", text("titlebar_center_tv"));
        assertEquals("19500.00", inRow("餐饮", "txt_sales"));
        phone.click("form_dateScopeType_month");
        phone.await();
        // A month's figure includes today's, so it is at least the day's 69400.
        assertTrue(Double.parseDouble(text("txt_sales")) >= 69400);
    }

    @Test
    public void passengerFlowOfTheChosenStore() {
        openReports("zhangsan", "123456", build);
        phone.click("客流报表");
        phone.click("东方广场[S001]");
        phone.await();
        assertEquals(PassengersReportActivity.class, phone.top().getClass());
        assertEquals("5200.00", inRow("东门", "txt_inVolume"));
        assertEquals("10000.00", text("txt_total_involume"));
        assertEquals("9500.00", text("txt_total_outvolume"));
        // The in/out rate is 10000 / 9500 = 1.0526, shown as 1.05.
        assertEquals("1.05", text("txt_total_involumerate"));

        // a day without flow shows no rows
        phone.click("layout_date");
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        pick(lastYear);
        // The list is read by resource id on the top activity after the date change.
        assertEquals(0, ((ListView) phone.top().findViewById(R.id.listview_passenger_report)).getCount());
    }

    @Test
    public void aUserOfOneStoreSeesItsFlowWithoutChoosing() {
        // zhaoliu reaches the flow report directly, without the store chooser that zhangsan clicks
        // through.
        openReports("zhaoliu", "222222", build);
        phone.click("客流报表");
        phone.await();
        assertEquals(PassengersReportActivity.class, phone.top().getClass());
        assertEquals("4000.00", text("txt_total_involume"));
        phone.find("北门");
    }

    @Test
    public void salesRankingOfTheDayAndSearch() {
        openReports("zhangsan", "123456", build);
        phone.click("销售排名报表");
        phone.await();
        assertEquals(SaleReportActivity.class, phone.top().getClass());
        assertEquals("1", inRow("万达影城租赁合同", "txt_range"));
        assertEquals("2.40", inRow("万达影城租赁合同", "txt_salesTotal"));
        assertEquals("27.50", inRow("优衣库租赁合同", "txt_permArea"));
        phone.type("et_search", "咖啡");
        // The search narrows the list to the one contract whose name has 咖啡, while its rank 4 from
        // the full list is kept.
        assertEquals(1, ((ListView) phone.find("listview_sales_report")).getAdapter().getCount());
        assertEquals("4", inRow("星光咖啡租赁合同", "txt_range"));

        // a range without sales shows no rows, searched or not
        Calendar longAgo = Calendar.getInstance();
        longAgo.add(Calendar.YEAR, -10);
        phone.click("layout_begin_date");
        pick(longAgo);
        phone.click("layout_end_date");
        pick(longAgo);
        ListView list = (ListView) phone.top().findViewById(R.id.listview_sales_report);
        assertEquals(0, list.getAdapter().getCount());
        phone.type("et_search", "");
        // Clearing the search shows the full list for the chosen range, which is still empty.
        assertEquals(0, list.getAdapter().getCount());
    }

    /**
     * Collects NumberPickers depth first, children in index order, so the list holds them in
     * layout order; pick relies on that order being year, month, day.
     */
    private static void pickers(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                pickers(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** In the open date picker, sets this day and confirms. */
    private void pick(Calendar day) {
        List<NumberPicker> wheels = new ArrayList<NumberPicker>();
        List<View> windows = phone.windows();
        // The last window is the one opened most recently, the picker dialog, so its wheels are
        // the ones read.
        pickers(windows.get(windows.size() - 1), wheels);
        wheels.get(0).setValue(day.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based, so 1 is added for the wheel, which counts months from 1.
        wheels.get(1).setValue(day.get(Calendar.MONTH) + 1);
        // turning the month wheel gives the day wheel that month's days
        wheels.get(2).setMaxValue(day.getActualMaximum(Calendar.DAY_OF_MONTH));
        wheels.get(2).setValue(day.get(Calendar.DAY_OF_MONTH));
        phone.click("确定");
        phone.await();
    }

    @Test
    public void salesBriefingOfTheDayOnTwoPages() {
        openReports("zhangsan", "123456", ProjectSetting.PROJECT_TYPE_OMALL);
        phone.click("销售简报");
        phone.await();
        assertEquals(OMallSaleReportActivity.class, phone.top().getClass());
        assertEquals("12000人", text("txt_passenger_flow"));
        // 11.20万元 is 112000 in units of ten thousand.
        assertEquals("11.20万元", text("txt_sales_amount"));
        phone.find("服装：7.70万元");
        // The pie has 3 slices, one for each biz type.
        assertEquals(3, values((PieChart) phone.find("chart_Pie")).size());
        BarChart bars = (BarChart) phone.find("bar_char");
        // floors 一层 二层 三层, then the main shops ZARA and H&M
        assertEquals(3, values(bars).size());
        phone.click("主力店销售");
        // The same chart object is redrawn with the main-shop data, so the earlier reference now
        // reads 2 values, the first being 4.5 for ZARA.
        assertEquals(2, values(bars).size());
        assertEquals(4.5f, values(bars).get(0).getY(), 0.001f);

        phone.click("商户");
        BarChart commission = (BarChart) phone.find("horizontal_bar_chart");
        // the commission-only shops 肯德基, H&M, 大玩家
        assertEquals(3, values(commission).size());

        // a week ago: passengers but no sales; both pages reload
        Calendar weekAgo = Calendar.getInstance();
        weekAgo.add(Calendar.DAY_OF_MONTH, -7);
        phone.click("titlebar_right_btn");
        pick(weekAgo);
        // With no sales that day the commission chart's maximum is 0.
        assertEquals(0f, commission.getData().getYMax(), 0.001f);
        phone.click("商场");
        assertEquals("10000人", text("txt_passenger_flow"));
        // The mall page also reloaded for the picked date: passengers are shown but sales are 0.
        assertEquals("0.00万元", text("txt_sales_amount"));
    }

    @Test
    public void operationSummaryByMonth() {
        openReports("zhangsan", "123456", ProjectSetting.PROJECT_TYPE_OMALL);
        phone.click("营运效能");
        phone.await();
        assertEquals(MallOperateActivity.class, phone.top().getClass());
        // this month 112000 against 72000 the month before and 49000 a year before
        assertEquals("7.20", inRow("滨江购物中心 ( 11.20万元 )", "txt_last_month_amount"));
        // Month on month: 112000 / 72000 = 1.5556 gives 55.56%; year on year: 112000 / 49000 =
        // 2.2857 gives 128.57%.
        assertEquals("55.56%", inRow("滨江购物中心 ( 11.20万元 )", "txt_huanbi"));
        assertEquals("128.57%", inRow("滨江购物中心 ( 11.20万元 )", "txt_tongbi"));
        assertTrue(phone.show().contains("塔罗商业集团 ("));
        phone.find("ZARA ( 4.50万元 )");

        Calendar lastMonth = Calendar.getInstance();
        // Setting the 1st before subtracting a month keeps the result in the previous month; from
        // the 31st, for instance, the day would be clamped instead.
        lastMonth.set(Calendar.DAY_OF_MONTH, 1);
        lastMonth.add(Calendar.MONTH, -1);
        phone.click("layout_select_month");
        pick(lastMonth);
        // After picking last month, the mall row shows 7.20万元, the figure that was shown as the
        // prior month above.
        phone.find("滨江购物中心 ( 7.20万元 )");
        phone.find("ZARA ( 4.00万元 )");
    }
}
