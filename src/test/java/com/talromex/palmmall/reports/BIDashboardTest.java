/*
 * Exercises the BI dashboard screen of the report library under Robolectric: setUp turns on the
 * static new-report flag, logs in and opens the 商场经营分析 dashboard from the reports tab, and
 * tearDown puts the flag back. Tests find a widget by a text it shows (widget scrolls to it and
 * climbs to its BIBaseWidget) and read what the user would see by walking view trees: rows joins a
 * table's left and right column lists row by row, while cells and texts gather visible non-empty
 * TextViews. Chart data is read from the last javascript: URL the chart WebView loaded, asking the
 * page bridge to load its options when none has been loaded yet. One test empties the server's
 * report sessions to reach an error path.
 */
package com.talromex.palmmall.reports;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fr.android.bi.form.IFFormActivity4BI;
import com.fr.android.bi.form.IFZoomActivity4BI;
import com.fr.android.bi.ui.IFChartWebView4BI;
import com.fr.android.bi.widget.BIBaseWidget;
import com.fr.android.bi.widget.BIImageWidget;
import com.fr.android.platform.data.bean.IFEntryNode;
import com.talromex.palmmall.Phone;
import com.talromex.palmmall.module.ProjectSetting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The BI dashboard opened from the report platform's welcome screen, its widgets and what a user does on them. */
@RunWith(RobolectricTestRunner.class)
public class BIDashboardTest {

    private final Phone phone = new Phone();
    /**
     * Holds the flag's earlier value for tearDown; ProjectSetting.isNewReport is static, so
     * without the restore it would carry into later tests in the same JVM.
     */
    private boolean newReport;

    @Before
    public void setUp() throws Exception {
        Phone.startServer();
        newReport = ProjectSetting.isNewReport;
        // Set before launch and login so the reports tab leads to the welcome screen that lists
        // 商场经营分析.
        ProjectSetting.isNewReport = true;
        phone.launch();
        phone.login("zhangsan", "123456", true);
        phone.click("报表");
        phone.await();
        phone.click("商场经营分析");
        phone.await();
    }

    @After
    public void tearDown() {
        ProjectSetting.isNewReport = newReport;
    }

    @Test
    public void theDashboardShowsItsWidgetsWithTheirData() {
        assertEquals(IFFormActivity4BI.class, phone.top().getClass());
        // phone.show() is the failure message, so a mismatch prints the whole screen text.
        assertTrue(phone.show(), phone.show().contains("商场经营分析: 2024年1-2月各楼层、各业态的销售额与客流"));
        // the chart's page asks for its data once loaded: the floors' sales
        assertTrue(chartData(), chartData().startsWith("javascript:show({\"c\":[{\"n\":\"B1\",\"s\":[682440]}"));
        // 3F's 2072580 equals the last column of the 3F row in the cross table below.
        assertTrue(chartData(), chartData().contains("{\"n\":\"3F\",\"s\":[2072580]}"));
        // Each entry is a row head followed by its values in column order; this first page holds
        // five types, and 娱乐 and 汇总 come on page two.
        assertEquals("[餐饮 971980 3276, 零售 1020500 2098, 生活服务 504740 2714, 服装 1257040 3420, 儿童 453300 1854]", rows("各业态销售"));
        // The last column is the floor's total, for example B1: 456140 + 146680 + 79620 = 682440.
        assertEquals("[B1 456140 146680 79620 0 0 0 682440, 1F 0 534820 0 628260 0 0 1163080, 2F 0 339000 115340 628780 0 0 1083120, "
                + "3F 515840 0 309780 0 453300 793660 2072580]", rows("楼层业态销售额"));
        String detail = cells("店铺销售明细");
        assertTrue(detail, detail.contains("1, 2, 3") && detail.contains("星光咖啡, 川味小馆, 鲜果时光")
                && detail.contains("餐饮, B1, 2024-01, 72000, 餐饮, B1, 2024-01, 135370"));
        phone.find("网页链接");
        BIImageWidget image = descendant(phone.top().getWindow().getDecorView(), BIImageWidget.class);
        // A drawable on the image widget's ImageView shows its image was loaded.
        assertNotNull(descendant(image, ImageView.class).getDrawable());

        // the phone held sideways: one widget a page, a swipe brings the next
        RuntimeEnvironment.setQualifiers("+land");
        // Reopens the dashboard so it is built anew under the landscape qualifier.
        phone.back();
        phone.click("商场经营分析");
        phone.await();
        assertTrue(phone.show(), phone.show().contains("商场经营分析: 2024年1-2月各楼层、各业态的销售额与客流"));
        // In landscape the group table's title is not among the shown texts while the first page
        // is shown.
        assertFalse(phone.show(), phone.show().contains("各业态销售"));
        // n = 1 takes the second ViewPager found depth first at or under the vertical pager
        // container; its item 2 is the page with the group table.
        ViewPager widgets = descendant(descendant(phone.top().getWindow().getDecorView(), R("fr_bi_form_vertical_view_pager")), ViewPager.class, 1);
        widgets.setCurrentItem(2);
        phone.await();
        // Here 汇总 sums all six types, 娱乐 included though not listed: 4207560 + 793660 = 5001220,
        // and traffic 13362 + 8074 = 21436.
        assertEquals("[餐饮 971980 3276, 零售 1020500 2098, 生活服务 504740 2714, 服装 1257040 3420, 儿童 453300 1854, 汇总 5001220 21436]",
                rows("各业态销售"));
    }

    @Test
    public void anEntryTheServerDoesNotHoldShowsTheServersMessage() {
        // opened as the welcome screen opens a BI entry, for an entry the server does not know
        phone.back();
        // The welcome screen left on top after back is the activity that must be on top again at
        // the end.
        Activity welcome = phone.top();
        Intent intent = new Intent(welcome, IFFormActivity4BI.class);
        // Entry id 99, also in the bilink query, is one the server does not hold.
        intent.putExtra("node", new IFEntryNode(99, "已删除的看板", "", "{\"id\":99,\"bilink\":\"?op=fr_bi_dezi&cmd=bi_template&id=99\"}", 0));
        welcome.startActivity(intent);
        phone.settle();
        phone.await();
        // The server's message names the missing id; OK closes the dialog and back returns to the
        // welcome screen.
        assertTrue(phone.show(), phone.show().contains("模板不存在: 99"));
        phone.click("OK");
        phone.back();
        assertEquals(welcome, phone.top());
    }

    @Test
    public void tablesPageThroughTheirRows() {
        nextPage("各业态销售");
        // The first page held five types; page two holds the sixth and the 汇总 row.
        assertEquals("[娱乐 793660 8074, 汇总 5001220 21436]", rows("各业态销售"));
        nextPage("各业态销售");
        // Past the last page the table stays where it is and a toast says so.
        assertEquals("已经是最后一页", ShadowToast.getTextOfLatestToast());

        nextPage("店铺销售明细");
        String detail = cells("店铺销售明细");
        // Page two starts at row 11, so a detail page holds ten rows, and page one's shops are
        // gone.
        assertTrue(detail, detail.contains("11, 12, 13") && detail.contains("数码天地, 悦享书店, 童趣乐园")
                && detail.contains("零售, 2F, 2024-01, 154100, 生活服务, 2F, 2024-01, 52470"));
        assertFalse(detail, detail.contains("鲜果时光"));

        // the server has ended the dashboard's session: the table shows the server's error
        while (Phone.server.table("reportSessions").size() > 0) {
            // Removing index 0 until the size is 0 empties the table whatever its length.
            Phone.server.table("reportSessions").remove(0);
        }
        nextPage("店铺销售明细");
        // The error container shows a heading and the server's message in place of the rows.
        assertEquals("[组件数据出错, 会话已失效, 请重新打开模板]", texts(descendant(widget("店铺销售明细"), R("fr_bi_widget_error_view_container"))));
    }

    @Test
    public void drillingDownAndUpChangesWhatAWidgetShows() {
        // a bar of the chart tapped on its page: the drill view, then 钻取 to the floor's shops
        chart().getJSJavaScriptInterface().doHyper("{\"x\":\"1F\",\"value\":\"1F\",\"category\":\"1F\",\"y\":1163080,\"seriesName\":\"销售额\",\"targetIds\":[\"t_sales_c\"]}");
        phone.settle();
        phone.click("钻取");
        phone.click("店铺");
        phone.await();
        // After 钻取 then 店铺, the chart plots 1F's shops instead of the floors.
        assertTrue(chartData(), chartData().contains("{\"c\":[{\"n\":\"潮流前线\",\"s\":[331160]},{\"n\":\"雅致女装\",\"s\":[297100]}"));
        // 上钻 returns the chart to floors, B1 first again.
        phone.click("上钻");
        phone.await();
        assertTrue(chartData(), chartData().contains("{\"n\":\"B1\",\"s\":[682440]}"));

        // a long press on a row of the group table: the drill dialog
        phone.find("餐饮").performLongClick();
        phone.settle();
        phone.click("店铺");
        phone.await();
        // The drilled shops add up to 餐饮's own row: 158400 + 297740 + 515840 = 971980, and 528 +
        // 1016 + 1732 = 3276.
        assertEquals("[星光咖啡 158400 528, 川味小馆 297740 1016, 火锅大王 515840 1732, 汇总 971980 3276]", rows("各业态销售"));
        phone.find("星光咖啡").performLongClick();
        phone.settle();
        // A long press on a shop row and 业态 brings the table back up to types.
        phone.click("业态");
        phone.await();
        assertTrue(rows("各业态销售"), rows("各业态销售").startsWith("[餐饮 971980 3276, 零售 1020500 2098"));
    }

    @Test
    public void aDoubleTapZoomsTheChart() {
        BIBaseWidget widget = widget("各楼层销售额");
        long t = SystemClock.uptimeMillis();
        // Down, up, down, up at the widget's centre, 60 ms apart and sharing one down time t, well
        // within the double-tap timeout.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 60, actions[i], widget.getWidth() / 2f, widget.getHeight() / 2f, 0);
            widget.dispatchTouchEvent(e);
            // The widget has already handled the event, so it can go back to MotionEvent's pool.
            e.recycle();
        }
        phone.settle();
        phone.await();
        assertEquals(IFZoomActivity4BI.class, phone.top().getClass());
        // The zoom screen's chart shows the same floors' data.
        assertTrue(chartData(), chartData().contains("{\"n\":\"3F\",\"s\":[2072580]}"));
        phone.back();
        assertEquals(IFFormActivity4BI.class, phone.top().getClass());
    }

    @Test
    public void theSettingsAndSortScreensReorderATablesRows() {
        settings("各业态销售");
        assertTrue(phone.show(), phone.show().contains("指标和维度设置"));
        // 业态's sort icon: the sort screen, descending by the first target (销售额)
        phone.click("fr_bi_setting_order_iv");
        phone.type("numberpicker_input", "1");
        phone.click("保存");
        phone.click("完成");
        phone.await();
        // Sorted descending by sales, 儿童, the smallest at 453300, drops off this five-row page.
        assertEquals("[服装 1257040 3420, 零售 1020500 2098, 餐饮 971980 3276, 娱乐 793660 8074, 生活服务 504740 2714]", rows("各业态销售"));

        // 店铺 chosen too: each row opens to its shops
        settings("各业态销售");
        phone.click("店铺");
        phone.click("完成");
        phone.await();
        // Rows start collapsed, so the list matches the sorted one above.
        assertEquals("[服装 1257040 3420, 零售 1020500 2098, 餐饮 971980 3276, 娱乐 793660 8074, 生活服务 504740 2714]", rows("各业态销售"));
        phone.click("服装");
        phone.await();
        // Tapping 服装 expands it; its shops add up to its row: 331160 + 297100 + 363520 + 265260 =
        // 1257040.
        assertEquals("[服装 1257040 3420, 潮流前线 331160 884, 雅致女装 297100 822, 运动先锋 363520 976, 男士衣橱 265260 738]", rows("各业态销售"));
    }

    @Test
    public void aParameterChangesTheWidgetsData() {
        phone.click("fr_bi_toolbar_filter");
        // 业态: 餐饮 checked
        phone.click("餐饮");
        phone.click("确定");
        phone.await();
        assertEquals("[餐饮 971980 3276, 汇总 971980 3276]", rows("各业态销售"));
        // The chart keeps only floors with 餐饮 sales, B1 456140 and 3F 515840, the same numbers as
        // the cross table's first value column, and 456140 + 515840 = 971980.
        assertTrue(chartData(), chartData().contains("{\"c\":[{\"n\":\"B1\",\"s\":[456140]},{\"n\":\"3F\",\"s\":[515840]}]"));

        // 楼层与店铺: B1 opened, 星光咖啡 checked
        phone.click("fr_bi_toolbar_filter");
        phone.find("楼层与店铺");
        phone.click("▸");
        phone.await();
        phone.click("星光咖啡");
        phone.click("确定");
        phone.await();
        // Both filters apply together, leaving that one shop's 158400, as in the drill test.
        assertEquals("[餐饮 158400 528, 汇总 158400 528]", rows("各业态销售"));
    }

    @Test
    public void aFilterThatLeavesNoRowsKeepsTheTablesHeads() {
        // 生活服务 and 星光咖啡, a café: no shop is both
        phone.click("fr_bi_toolbar_filter");
        phone.click("生活服务");
        phone.find("楼层与店铺");
        phone.click("▸");
        phone.await();
        phone.click("星光咖啡");
        phone.click("确定");
        phone.await();
        String detail = cells("店铺销售明细");
        // The head 店铺 stays while no data row, and so no 星光咖啡, is shown.
        assertTrue(detail, detail.contains("店铺") && !detail.contains("星光咖啡"));
    }

    /** The rows the user sees in the group or cross table with this title: each row's head and values. */
    private String rows(String title) {
        BIBaseWidget table = widget(title);
        // The left list holds row heads and the right list holds values; row i joins the i-th
        // child of each, so the right list must have at least as many children as the left.
        ViewGroup left = (ViewGroup) descendant(table, R("fr_bi_table_left_col_list"));
        ViewGroup right = (ViewGroup) descendant(table, R("fr_bi_table_right_col_list"));
        java.util.List<String> rows = new java.util.ArrayList<String>();
        for (int i = 0; i < left.getChildCount(); i++) {
            java.util.List<String> texts = new java.util.ArrayList<String>();
            collect(left.getChildAt(i), texts);
            collect(right.getChildAt(i), texts);
            rows.add(android.text.TextUtils.join(" ", texts));
        }
        // List.toString gives the "[a, b]" form the assertions compare with.
        return rows.toString();
    }

    /** The texts the user sees in the widget with this title (its title bar left out). */
    private String cells(String title) {
        // Starts at the main body so the title bar's texts, the widget title among them, are left
        // out.
        return texts(descendant(widget(title), R("fr_bi_widget_main_body")));
    }

    private String texts(View v) {
        java.util.List<String> texts = new java.util.ArrayList<String>();
        collect(v, texts);
        return texts.toString();
    }

    private void collect(View v, java.util.List<String> texts) {
        // A hidden view's whole subtree is skipped, and GONE and INVISIBLE both count as hidden,
        // so pages not shown add nothing.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped so blank cells add no entries.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            texts.add(((TextView) v).getText().toString());
        }
        // Depth first in child index order, so texts come in view-tree order, which need not be
        // screen order.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), texts);
        }
    }

    /** Taps the settings button in the title bar of the widget with this title. */
    private void settings(String title) {
        descendant(widget(title), R("fr_bi_form_title_bar_setting_btn")).performClick();
        phone.settle();
    }

    /** Taps the next-page arrow in the title bar of the table with this title. */
    private void nextPage(String title) {
        ViewGroup pager = (ViewGroup) descendant(widget(title), R("fr_bi_form_title_bar_pager_view"));
        // The next-page arrow is taken to be the pager view's last child.
        pager.getChildAt(pager.getChildCount() - 1).performClick();
        phone.settle();
        phone.await();
    }

    /** The widget with this title, scrolled to; a widget that comes into view then loads its data. */
    private BIBaseWidget widget(String title) {
        View v = phone.find(title);
        // Waited on after find so the widget just scrolled into view has loaded its data before it
        // is read.
        phone.await();
        while (!(v instanceof BIBaseWidget)) {
            v = (View) v.getParent();
        }
        return (BIBaseWidget) v;
    }

    private IFChartWebView4BI chart() {
        return descendant(phone.top().getWindow().getDecorView(), IFChartWebView4BI.class);
    }

    /** What the app last handed the chart's page (the page calls loadOptions when it has loaded). */
    private String chartData() {
        IFChartWebView4BI chart = chart();
        String last = shadowOf(chart).getLastLoadedUrl();
        // Only when no javascript: URL has been loaded yet does it call loadOptions itself, as the
        // page would; later calls read whatever the app loaded last, such as after a drill.
        if (last == null || !last.startsWith("javascript:")) {
            chart.getJSJavaScriptInterface().loadOptions();
            phone.settle();
        }
        return shadowOf(chart).getLastLoadedUrl();
    }

    private static int R(String id) {
        // Resolves view ids by name in the app package at run time; getIdentifier returns 0 for an
        // unknown name.
        return org.robolectric.RuntimeEnvironment.getApplication().getResources().getIdentifier(id, "id", "com.talromex.palmmall");
    }

    private static View descendant(View v, int id) {
        return v.findViewById(id);
    }

    /** The n-th view of this type at or under v (0 is v itself when it is one), depth first. */
    private static <T> T descendant(View v, Class<T> type, int n) {
        java.util.List<T> found = new java.util.ArrayList<T>();
        all(v, type, found);
        // Null when fewer than n + 1 views of the type are found.
        return found.size() > n ? found.get(n) : null;
    }

    private static <T> void all(View v, Class<T> type, java.util.List<T> found) {
        // Collects every match, parents before their children.
        if (type.isInstance(v)) {
            found.add(type.cast(v));
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            all(((ViewGroup) v).getChildAt(i), type, found);
        }
    }

    private static <T> T descendant(View v, Class<T> type) {
        // Returns the first match depth first, v itself before its children, or null when none.
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = descendant(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
