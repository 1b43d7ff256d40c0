package com.talromex.palmmall.reports;

import android.os.SystemClock;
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
import com.talromex.palmmall.Phone;
import com.talromex.palmmall.module.ProjectSetting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
    private boolean newReport;

    @Before
    public void setUp() throws Exception {
        Phone.startServer();
        newReport = ProjectSetting.isNewReport;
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
        assertTrue(phone.show(), phone.show().contains("商场经营分析: 2024年1-2月各楼层、各业态的销售额与客流"));
        // the chart's page asks for its data once loaded: the floors' sales
        assertTrue(chartData(), chartData().startsWith("javascript:show({\"c\":[{\"n\":\"B1\",\"s\":[682440]}"));
        assertTrue(chartData(), chartData().contains("{\"n\":\"3F\",\"s\":[2072580]}"));
        assertEquals("[业态, 销售额, 客流, 餐饮, 零售, 生活服务, 服装, 儿童, 971980, 3276, 1020500, 2098, 504740, 2714, 1257040, 3420, 453300, 1854]",
                cells("各业态销售"));
        String cross = cells("楼层业态销售额");
        assertTrue(cross, cross.startsWith("[业态, 楼层, 餐饮, 销售额, 零售, 销售额") && cross.contains("B1, 1F, 2F, 3F, 456140, 146680, 79620, 0"));
        String detail = cells("店铺销售明细");
        assertTrue(detail, detail.contains("星光咖啡, 餐饮, B1, 2024-01, 72000"));
        phone.find("网页链接");
        BIImageWidget image = descendant(phone.top().getWindow().getDecorView(), BIImageWidget.class);
        assertNotNull(descendant(image, ImageView.class).getDrawable());
    }

    @Test
    public void tablesPageThroughTheirRows() {
        nextPage("各业态销售");
        assertEquals("[业态, 销售额, 客流, 娱乐, 合计, 793660, 8074, 5001220, 21436]", cells("各业态销售"));
        nextPage("各业态销售");
        assertEquals("已经是最后一页", ShadowToast.getTextOfLatestToast());

        nextPage("店铺销售明细");
        String detail = cells("店铺销售明细");
        assertTrue(detail, detail.contains("11, 12") && detail.contains("数码天地, 零售, 2F, 2024-01, 154100"));
        assertFalse(detail, detail.contains("星光咖啡"));
    }

    @Test
    public void drillingDownAndUpChangesWhatAWidgetShows() {
        // a bar of the chart tapped on its page: the drill view, then 钻取 to the floor's shops
        chart().getJSJavaScriptInterface().doHyper("{\"x\":\"1F\",\"value\":\"1F\",\"category\":\"1F\",\"y\":1163080,\"seriesName\":\"销售额\",\"targetIds\":[\"t_sales_c\"]}");
        phone.settle();
        phone.click("钻取");
        phone.click("店铺");
        phone.await();
        assertTrue(chartData(), chartData().contains("{\"c\":[{\"n\":\"潮流前线\",\"s\":[331160]},{\"n\":\"雅致女装\",\"s\":[297100]}"));
        phone.click("上钻");
        phone.await();
        assertTrue(chartData(), chartData().contains("{\"n\":\"B1\",\"s\":[682440]}"));

        // a long press on a row of the group table: the drill dialog
        phone.find("餐饮").performLongClick();
        phone.settle();
        phone.click("店铺");
        phone.await();
        assertEquals("[店铺, 销售额, 客流, 星光咖啡, 川味小馆, 火锅大王, 合计, 158400, 528, 297740, 1016, 515840, 1732, 971980, 3276]", cells("各业态销售"));
        phone.find("星光咖啡").performLongClick();
        phone.settle();
        phone.click("业态");
        phone.await();
        assertTrue(cells("各业态销售"), cells("各业态销售").startsWith("[业态, 销售额, 客流, 餐饮, 零售"));
    }

    @Test
    public void aDoubleTapZoomsTheChart() {
        BIBaseWidget widget = widget("各楼层销售额");
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 60, actions[i], widget.getWidth() / 2f, widget.getHeight() / 2f, 0);
            widget.dispatchTouchEvent(e);
            e.recycle();
        }
        phone.settle();
        phone.await();
        assertEquals(IFZoomActivity4BI.class, phone.top().getClass());
        assertTrue(chartData(), chartData().contains("{\"n\":\"3F\",\"s\":[2072580]}"));
        phone.back();
        assertEquals(IFFormActivity4BI.class, phone.top().getClass());
    }

    @Test
    public void theSettingsAndSortScreensReorderATablesRows() {
        descendant(widget("各业态销售"), R("fr_bi_form_title_bar_setting_btn")).performClick();
        phone.settle();
        assertTrue(phone.show(), phone.show().contains("指标和维度设置"));
        phone.click("fr_bi_setting_order_iv");
        phone.type("numberpicker_input", "1");
        phone.click("保存");
        phone.click("完成");
        phone.await();
        assertEquals("[业态, 销售额, 客流, 服装, 零售, 餐饮, 娱乐, 生活服务, 1257040, 3420, 1020500, 2098, 971980, 3276, 793660, 8074, 504740, 2714]",
                cells("各业态销售"));
    }

    @Test
    public void aParameterChangesTheWidgetsData() {
        phone.click("fr_bi_toolbar_filter");
        System.out.println(phone.show());
        phone.click("餐饮");
        System.out.println("AFTER CLICK\n" + phone.show());
        phone.click("确定");
        System.out.println("AFTER OK\n" + phone.show());
        phone.await();
        assertEquals("[业态, 销售额, 客流, 餐饮, 合计, 971980, 3276, 971980, 3276]", cells("各业态销售"));
        assertTrue(chartData(), chartData().contains("{\"c\":[{\"n\":\"B1\",\"s\":[456140]},{\"n\":\"3F\",\"s\":[515840]}]"));
    }

    /** The texts the user sees in the widget with this title (its title bar left out). */
    private String cells(String title) {
        java.util.List<String> texts = new java.util.ArrayList<String>();
        View body = descendant(widget(title), R("fr_bi_widget_main_body"));
        collect(body, texts);
        return texts.toString();
    }

    private void collect(View v, java.util.List<String> texts) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            texts.add(((TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), texts);
        }
    }

    /** Taps the next-page arrow in the title bar of the table with this title. */
    private void nextPage(String title) {
        ViewGroup pager = (ViewGroup) descendant(widget(title), R("fr_bi_form_title_bar_pager_view"));
        pager.getChildAt(pager.getChildCount() - 1).performClick();
        phone.settle();
        phone.await();
    }

    private BIBaseWidget widget(String title) {
        View v = phone.find(title);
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
        if (last == null || !last.startsWith("javascript:")) {
            chart.getJSJavaScriptInterface().loadOptions();
            phone.settle();
        }
        return shadowOf(chart).getLastLoadedUrl();
    }

    private static int R(String id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getResources().getIdentifier(id, "id", "com.talromex.palmmall");
    }

    private static View descendant(View v, int id) {
        return v.findViewById(id);
    }

    private static <T> T descendant(View v, Class<T> type) {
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
