/*
 * Checks the meter-reading screens for zhangsan as a mall user, each test starting on store S001's
 * reading list. assertRows compares the list's item count with the expected bills, then finds each
 * bill number, and uses phone.show() as the failure message. scan types a code into the scanner
 * screen as if it were read from a label. It is used both to search the list and, on the
 * new-reading form, to pick a meter.
 */
package com.talromex.palmmall.meters;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talromex.palmmall.Phone;
import com.talromex.palmmall.mcre.meter.MMeterDetailActivity;
import com.talromex.palmmall.mcre.meter.MMeterListActivity;
import com.talromex.palmmall.mcre.meter.NewMMeterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** Meter readings: the list with its filters, a reading's detail, search by keyword or scan, a new reading. */
@RunWith(RobolectricTestRunner.class)
public class MeterReadingTest {

    private final Phone phone = new Phone();

    @Before
    public void setUp() throws Exception {
        Phone.startServer();
        phone.launch();
        phone.login("zhangsan", "123456", true);
        // 服务 → 仪表读数 → a store: that store's readings of the last week
        phone.click("服务");
        phone.click("仪表读数");
        phone.click("东方广场[S001]");
        phone.await();
        assertEquals(MMeterListActivity.class, phone.top().getClass());
    }

    /** The list holds exactly these bills (scrolled to, as a user does). */
    private void assertRows(String... billNumbers) {
        RecyclerView list = (RecyclerView) phone.find("swipe_target");
        // The count is checked first because finding each bill alone would pass with extra rows.
        assertEquals(phone.show(), billNumbers.length, list.getAdapter().getItemCount());
        for (String number : billNumbers) {
            phone.find(number);
        }
    }

    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    @Test
    public void listFiltersByStoreWeekStateAndMineAndOpensDetail() {
        // not YBLR000004 (older than a week) nor YBLR000005 (the other store)
        assertRows("YBLR000002", "YBLR000001", "YBLR000003");

        phone.click("btn_state");
        phone.click("已作废");
        phone.await();
        // Of the three, only YBLR000003 is voided.
        assertRows("YBLR000003");

        phone.click("btn_state");
        phone.click("全部状态");
        phone.click("txt_screen");
        phone.click("switch_mine");
        phone.click("txt_ok");
        phone.await();
        // The mine switch keeps only the readings zhangsan created.
        assertRows("YBLR000001", "YBLR000003");

        phone.click("YBLR000003");
        phone.await();
        assertEquals(MMeterDetailActivity.class, phone.top().getClass());
        assertEquals("1号水表【SB-001】", text("txt_meter"));
        // The detail shows the previous value beside this one.
        assertEquals("1180.00", text("txt_lastValue"));
        assertEquals("1199.00", text("txt_value"));
        assertEquals("读数录错, 作废", text("txt_remark"));
    }

    @Test
    public void searchByKeywordAndByScannedMeter() {
        phone.click("img_search");
        phone.await();
        phone.type("edt_keyword", "水表");
        phone.await();
        // The keyword search also returns YBLR000004, which the week-limited list left out.
        assertRows("YBLR000001", "YBLR000003", "YBLR000004");

        scan("m-2");
        // Scanning m-2 fills the keyword with that meter's code, DB-201, and lists its one
        // reading.
        assertEquals("DB-201", text("edt_keyword"));
        assertRows("YBLR000002");

        scan("m-9");
        // m-9 matches no meter, so a toast shows.
        assertEquals("未找到该仪表", ShadowToast.getTextOfLatestToast());
    }

    private void scan(String code) {
        phone.click("btn_img_qr_code");
        phone.type("edt_qr_code", code);
        phone.click("btn_confirm");
        phone.await();
    }

    @Test
    public void newReadingIsCheckedStoredAndBecomesTheLastReading() {
        phone.click("btn_img_new_add");
        assertEquals(NewMMeterActivity.class, phone.top().getClass());
        phone.click("提交");
        // The value is checked before the meter.
        assertEquals("请输入本次读数", ShadowToast.getTextOfLatestToast());
        phone.type("edt_value", "1288.5");
        phone.click("提交");
        assertEquals("请选择要录入的仪表", ShadowToast.getTextOfLatestToast());

        phone.click("txt_meter");
        phone.await();
        phone.click("星光咖啡电表【DB-201】");
        // A chosen meter starts on 平常时段; switching to 高峰时段 shows that period's last value,
        // 1200.00.
        assertEquals("平常时段", text("txt_time_type"));
        phone.click("txt_time_type");
        phone.click("高峰时段");
        assertEquals("1200.00", text("txt_lastValue"));
        phone.type("edt_remark", "月底抄表");
        phone.click("提交");
        phone.click("确定");
        phone.await();

        assertEquals("新建成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(MMeterListActivity.class, phone.top().getClass());
        JsonObject bill = Phone.server.find("meterInputs", "remark", "月底抄表");
        assertEquals("ineffect", bill.get("bizState").getAsString());
        assertEquals("zhangsan", bill.getAsJsonObject("createInfo").get("operId").getAsString());
        JsonObject reading = bill.getAsJsonArray("periodValues").get(0).getAsJsonObject();
        // 高峰时段 is stored as higher.
        assertEquals("higher", reading.get("meterPeriodType").getAsString());
        assertEquals(1288.5, reading.get("value").getAsDouble(), 0);
        // The new bill appears in the list the screen returns to.
        phone.find(bill.get("billNumber").getAsString());

        // the next reading of that period starts from this one
        phone.click("btn_img_new_add");
        scan("m-2");
        phone.click("txt_time_type");
        phone.click("高峰时段");
        // The 1288.5 just stored for 高峰时段 has replaced 1200.00 as that meter's last value.
        assertEquals("1288.50", text("txt_lastValue"));
    }
}
