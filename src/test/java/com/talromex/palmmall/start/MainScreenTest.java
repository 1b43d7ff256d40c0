/*
 * Checks which dashboard the main screen's first page shows for each user, and which service
 * modules and reports a mall or a shop user sees. setUp starts the server and launches to the
 * login screen; each test then logs in a different user and reads views by id or by visible text.
 * Expected sales figures are not written out but recomputed by sales() from the server's seeded
 * stores, contracts and daily sales, so they follow the seed data and today's date.
 */
package com.talromex.palmmall.start;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talromex.palmmall.Phone;
import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.model.Task;
import com.talromex.palmmall.module.message.MessageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The main screen: page 0 by the user's store count, the service grid and the reports tab by permission. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private final Phone phone = new Phone();

    @Before
    public void setUp() throws Exception {
        Phone.startServer();
        phone.launch();
        phone.await();
    }

    /** Closes the screens and lets their last answers arrive, so none reaches the next test. */
    @After
    public void tearDown() {
        // This is the same closing loop as in LaunchTest: finish and settle until no activity is
        // on top, then await once.
        for (Activity a = phone.top(); a != null; a = phone.top()) {
            a.finish();
            phone.settle();
        }
        phone.await();
    }

    /** The seeded sales of the stores' contracts from newest to oldest days before today, in 万元 as the screens show it. */
    private static String sales(int newest, int oldest, String... stores) {
        // Contract uuids of every given store are gathered first, because daily sales rows name a
        // contract, not a store.
        List<String> contracts = new ArrayList<String>();
        for (String store : stores) {
            for (JsonElement c : Phone.server.find("stores", "uuid", store).getAsJsonArray("contracts")) {
                contracts.add(c.getAsJsonObject().get("uuid").getAsString());
            }
        }
        double total = 0;
        for (JsonElement e : Phone.server.table("sales.daily")) {
            JsonObject row = e.getAsJsonObject();
            int daysAgo = row.get("daysAgo").getAsInt();
            // Both bounds are inclusive, so sales(1, 31) covers yesterday back to 31 days ago and
            // leaves out today, which is daysAgo 0.
            if (contracts.contains(row.get("contract").getAsString()) && daysAgo >= newest && daysAgo <= oldest) {
                total += row.get("amount").getAsDouble();
            }
        }
        // Amounts are summed in yuan and divided by 10000 before formatting; rows of 30000 and
        // 15000 give 4.5 before the dotOne formatting.
        return StringUtils.parseSeparatorNumber(total / 10000, StringUtils.AmountDigitsType.dotOne);
    }

    /**
     * Fails with a ClassCastException if the view found is not a TextView.
     */
    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    @Test
    public void twoStoresGiveTheGroupDashboardWithItsChartAndMonthToggle() {
        phone.login("zhangsan", "123456", true);
        // Before the toggle the dashboard shows the 31 days up to yesterday.
        assertEquals(sales(1, 31, "s-1", "s-2"), text("txt_salesAmount"));
        CombinedChart chart = (CombinedChart) phone.find("chart1");
        assertEquals(2, chart.getData().getBarData().getDataSetByIndex(0).getValues().size());

        // The month toggle switches to the current month including today: on the 15th that is
        // daysAgo 0 to 14, the 1st to the 15th.
        phone.click("checkbox_date");
        phone.await();
        int dayOfMonth = LocalDate.now().getDayOfMonth();
        assertEquals(sales(0, dayOfMonth - 1, "s-1", "s-2"), text("txt_salesAmount"));
        // The range label ends with the 1st and today, zero-padded: on 9 March it ends with "01日—
        // 03月09日".
        assertTrue(text("txt_date_between").endsWith("01日— " + String.format("%02d月%02d日", LocalDate.now().getMonthValue(), dayOfMonth)));
    }

    @Test
    public void oneStoreWithRentReportGivesTheStoreDashboard() {
        phone.login("zhaoliu", "222222", true);
        assertEquals("西湖天地", text("title_store"));
        // This user's dashboard shows only yesterday, and only for store s-2.
        assertEquals(sales(1, 1, "s-2"), text("txt_salesAmount"));
        assertEquals(15, ((LineChart) phone.find("chart1")).getData().getDataSetByIndex(0).getValues().size());
        // find serves as an assertion here, failing the test when no view shows the text, which
        // onScreen in TaskCenterTest relies on.
        phone.find("主楼5F");

        phone.click("checkbox_date");
        phone.await();
        // In month view the passenger-flow label turns into a daily average.
        assertEquals("日平均客流(万人)", text("txt_passengerFlow_sign"));
        assertEquals(sales(0, LocalDate.now().getDayOfMonth() - 1, "s-2"), text("txt_salesAmount"));
    }

    @Test
    public void otherwiseTheOperatorHomeWithToDoListAndCounts() {
        phone.login("wangwu", "111111", true);
        assertEquals("1", text("txt_message_count"));
        // The expected count takes notices whose userGroups JSON is the empty array or names g-1:
        // [] and ["g-1","g-3"] count, ["g-2"] does not.
        int notices = 0;
        for (JsonElement e : Phone.server.table("notices")) {
            String groups = e.getAsJsonObject().get("userGroups").toString();
            notices += groups.equals("[]") || groups.contains("\"g-1\"") ? 1 : 0;
        }
        // The string concatenation turns the count into the text the badge shows.
        assertEquals("" + notices, text("txt_notice_count"));
        ListView todo = (ListView) phone.find("todo_list");
        assertTrue(todo.getAdapter().getCount() > 0);
        // The first to-do row's title must be on screen and must occur somewhere in the JSON text
        // of the seeded tasks table.
        String title = ((Task) todo.getAdapter().getItem(0)).getTitle();
        assertTrue(phone.show().contains(title));
        assertTrue(Phone.server.table("tasks").toString().contains(title));
    }

    @Test
    public void mallUserSeesTheModulesAndReportsOfItsPermissions() {
        phone.login("zhangsan", "123456", true);
        phone.click("bottomTab_service");
        // The quotes make the label match a whole view text in the dump, not part of a longer one.
        assertTrue(phone.show(), phone.show().contains("\"商户沟通\""));
        phone.click("bottomTab_report");
        String reports = phone.show();
        assertTrue(reports, reports.contains("楼层销售报表") && reports.contains("业态销售报表")
                && reports.contains("客流报表") && reports.contains("销售排名报表"));
        // img_not_data is the empty-state image, so its absence means reports were listed.
        assertFalse(reports.contains("img_not_data"));
        phone.click("bottomTab_service");
        phone.click("系统消息");
        phone.await();
        assertEquals(MessageActivity.class, phone.top().getClass());
    }

    @Test
    public void shopUserSeesFewerModulesAndNoReports() {
        // false logs lisi in through the shop switch.
        phone.login("lisi", "654321", false);
        phone.click("bottomTab_service");
        String grid = phone.show();
        assertTrue(grid, grid.contains("\"对账单\"") && !grid.contains("\"招商\"") && !grid.contains("\"商户沟通\""));
        phone.click("bottomTab_report");
        String reports = phone.show();
        assertTrue(reports, reports.contains("img_not_data") && !reports.contains("楼层销售报表"));
    }
}
