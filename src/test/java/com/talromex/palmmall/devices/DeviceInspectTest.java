/*
 * Exercises device inspection through the app under Robolectric and checks the records the server
 * keeps in deviceInspects, deviceRepairs and tasks. planned creates an inspection through the data
 * layer and returns its server record, and scan types a code into the QR entry field. item, fill
 * and pick find a check item's list row by its name and set its value, while value reads an item's
 * stored value from the first detail. Each test logs in first, then opens the list or the to-do
 * itself.
 */
package com.talromex.palmmall.devices;

import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talromex.palmmall.Phone;
import com.talromex.palmmall.R;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.entity.UCN;
import com.talromex.palmmall.mcre.device.inspection.MInspectionDetailActivity;
import com.talromex.palmmall.mcre.device.inspection.MRegisterInspectionActivity;
import com.talromex.palmmall.mcre.device.inspection.edit.MRegisterEditActivity;
import com.talromex.palmmall.mcre.device.repair.NewMDeviceRepairActivity;
import com.talromex.palmmall.model.DeviceInspectData;
import com.talromex.palmmall.model.KeyValue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Device inspection: the 待巡检/已完成 lists, create with typed check items (and report the abnormal ones), task 登记 after scanning the device. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInspectTest {

    private final Phone phone = new Phone();

    @Before
    public void setUp() throws Exception {
        Phone.startServer();
    }

    /**
     * Stops on the service grid; each test then picks the list or the to-do.
     */
    private void login() {
        phone.launch();
        phone.login("zhangsan", "123456", true);
        phone.click("服务");
    }

    private void openList() {
        phone.click("设备巡检");
        phone.click("东方广场[S001]");
        phone.await();
    }

    private void scan(String code) {
        // Opens the QR screen, types the code into its entry field and confirms; await lets the
        // device lookup finish.
        phone.click("btn_img_qr_code");
        phone.type("edt_qr_code", code);
        phone.click("btn_confirm");
        phone.await();
    }

    /** The check item row with this name. */
    private View item(String name) {
        View v = phone.find(name);
        // Climbs to the direct child of the list view, so the name must lie inside a check item
        // row; that row's views are then found by id.
        while (!(v.getParent() instanceof AbsListView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private void fill(String name, String value) {
        ((EditText) item(name).findViewById(R.id.edt_input)).setText(value);
        // settle runs after the text change so the screen's response to the new value is in place
        // before the next step.
        phone.settle();
    }

    /** Picks the item's date or choice: opens its picker and confirms (a date) or chooses (a value). */
    private void pick(String name, String choice) {
        // The value view is clicked directly because it has no text of its own to find it by; the
        // choice is then tapped in the picker that opens.
        item(name).findViewById(R.id.txt_value).performClick();
        phone.settle();
        phone.click(choice);
    }

    /** An inspection of 1号客梯 due for registration, made through the data layer as a plan would. */
    private JsonObject planned(String topic) {
        DeviceInspectData d = new DeviceInspectData();
        d.setInspectTopic(topic);
        d.setStore(new UCN("s-1", "S001", "东方广场"));
        d.setCategory(new UCN("dc-1", "DT", "电梯"));
        DeviceInspectData.DetailsBean detail = new DeviceInspectData.DetailsBean();
        detail.setDevice(new UCN("dev-1", "DT-001", "1号客梯"));
        detail.setPosition("A座大堂");
        // Two items start blank and the door lock item starts as true, which leaves items for the
        // registration test to fill.
        detail.setItems(Arrays.asList(new KeyValue("运行声音", ""), new KeyValue("曳引机温度", ""), new KeyValue("门锁正常", "true")));
        d.setDetails(Collections.singletonList(detail));
        PalmMallApiManager.getInstance().deviceInspectCreate(d, new DataSource.DataSourceCallback<String>() {
            @Override
            public void onSuccess(String uuid) {
            }

            @Override
            public void onError(String message) {
                // Throwing in the callback fails the test at once if the create is refused.
                throw new AssertionError(message);
            }
        });
        phone.await();
        // The record is found by topic, since its uuid is only known on the server.
        return Phone.server.find("deviceInspects", "inspectTopic", topic);
    }

    private static String toast() {
        CharSequence t = ShadowToast.getTextOfLatestToast();
        return t == null ? null : t.toString();
    }

    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    private static String value(JsonObject inspect, String key) {
        // Reads only the first detail's items and returns null when no item has the key.
        for (JsonElement e : inspect.getAsJsonArray("details").get(0).getAsJsonObject().getAsJsonArray("items")) {
            if (key.equals(e.getAsJsonObject().get("key").getAsString())) {
                return e.getAsJsonObject().get("value").getAsString();
            }
        }
        return null;
    }

    @Test
    public void listsPendingAndCompletedFiltersAbnormalAndFindsByScan() {
        login();
        // The planned inspection must show under 待巡检, and the completed SBXJ000001 must not.
        planned("电梯月度巡检");
        openList();
        String screen = phone.show();
        assertTrue(screen, screen.contains("电梯月度巡检"));
        assertFalse(screen, screen.contains("SBXJ000001"));

        // The 已完成 tab holds both completed bills and not the pending one; choosing 异常 next leaves
        // only SBXJ000002.
        phone.click("已完成");
        phone.await();
        screen = phone.show();
        assertTrue(screen, screen.contains("SBXJ000001") && screen.contains("SBXJ000002"));
        assertFalse(screen, screen.contains("电梯月度巡检"));
        phone.click("btn_normal");
        phone.click("异常");
        phone.await();
        screen = phone.show();
        assertTrue(screen, screen.contains("SBXJ000002"));
        assertFalse(screen, screen.contains("SBXJ000001"));

        // Searching by scan of the fire pump code keeps SBXJ000002 only, and its detail shows the
        // pump and its stored item values.
        phone.click("img_search");
        phone.await();
        scan("XF-001");
        screen = phone.show();
        assertTrue(screen, screen.contains("SBXJ000002"));
        assertFalse(screen, screen.contains("SBXJ000001"));
        phone.click("SBXJ000002");
        phone.await();
        assertEquals(MInspectionDetailActivity.class, phone.top().getClass());
        assertEquals("消防水泵【XF-001】", text("device"));
        assertEquals("0.2", ((TextView) item("水泵压力").findViewById(R.id.txt_item_vale)).getText().toString());
        assertEquals("手动", ((TextView) item("控制柜状态").findViewById(R.id.txt_item_vale)).getText().toString());
    }

    @Test
    public void createsWithTypedItemsThenReportsTheAbnormalOnesForRepair() {
        login();
        openList();
        phone.click("btn_img_new_add");
        // The checks come in order: topic, then device, then the first empty check item.
        phone.click("btn_complete");
        assertEquals("请输入巡检主题", toast());
        phone.type("inspectTopic", "客梯巡检");
        phone.click("btn_complete");
        assertEquals("请选择巡检设备", toast());
        scan("DT-001");
        assertEquals("1号客梯", text("category"));
        // The item set arrives with the scanned device: 轿厢照明 is shown while 机房湿度 is not.
        phone.find("轿厢照明");
        assertFalse(phone.show().contains("机房湿度"));
        phone.click("btn_complete");
        assertEquals("巡检项 运行声音 不能为空", toast());

        fill("运行声音", "平稳");
        pick("年检日期", "确定");
        pick("巡检时间", "确定");
        fill("运行次数", "1200");
        pick("轿厢照明", "不亮");
        // The repair button is still hidden after the lighting choice; the temperature of 70 is
        // entered next and 提交并报修 is used.
        assertEquals(View.GONE, phone.top().findViewById(R.id.btn_repair).getVisibility());
        fill("曳引机温度", "70");
        phone.click("提交并报修");
        phone.click("确定");
        phone.await();
        assertEquals("新建成功", toast());

        JsonObject inspect = Phone.server.find("deviceInspects", "inspectTopic", "客梯巡检");
        assertEquals("待巡检", inspect.get("bpmOutgoingState").getAsString());
        // Stored as abnormal. Number items are kept as decimals, so 70 becomes 70.0, the untouched
        // door lock item keeps true, and the date and time items take the formats matched below.
        assertFalse(inspect.getAsJsonArray("details").get(0).getAsJsonObject().get("normal").getAsBoolean());
        assertEquals("70.0", value(inspect, "曳引机温度"));
        assertEquals("1200.0", value(inspect, "运行次数"));
        assertEquals("不亮", value(inspect, "轿厢照明"));
        assertEquals("true", value(inspect, "门锁正常"));
        assertTrue(value(inspect, "年检日期").matches("\\d{4}年\\d{2}月\\d{2}日"));
        assertTrue(value(inspect, "巡检时间").matches("\\d{4}年\\d{2}月\\d{2}日 \\d{2}:\\d{2}"));

        // Submitting with repair opens a repair screen for the same device that carries the
        // temperature item's value.
        assertEquals(NewMDeviceRepairActivity.class, phone.top().getClass());
        assertEquals("1号客梯【DT-001】", text("txt_device"));
        assertEquals("70.0", ((TextView) item("曳引机温度").findViewById(R.id.txt_item_vale)).getText().toString());
        phone.click("txt_repairDate");
        phone.click("完成");
        phone.type("edt_situation", "曳引机过热");
        phone.click("提交");
        phone.click("确定");
        phone.await();
        assertEquals("新建成功!", toast());
        JsonObject repair = Phone.server.find("deviceRepairs", "situation", "曳引机过热");
        // The repair points back to the inspection as its source bill and lists the temperature
        // item first, and the inspection records the repair's bill number.
        assertEquals(inspect.get("uuid").getAsString(), repair.getAsJsonObject("sourceBill").get("uuid").getAsString());
        assertEquals("曳引机温度", repair.getAsJsonArray("items").get(0).getAsJsonObject().get("key").getAsString());
        assertEquals(repair.get("billNumber").getAsString(), inspect.getAsJsonObject("deviceRepair").get("billNumber").getAsString());
    }

    @Test
    public void registersTheTaskOnlyAfterScanningAMatchingDevice() {
        login();
        JsonObject inspect = planned("电梯月度巡检");
        // The to-do first asks which processes to follow; 设备巡检 is chosen and saved before the task
        // list shows.
        phone.click("待办事项");
        phone.await();
        phone.click("设备巡检");
        phone.click("保存");
        phone.await();
        phone.click("设备巡检 SBXJ000003 电梯月度巡检");
        phone.await();
        assertEquals(MRegisterInspectionActivity.class, phone.top().getClass());
        assertEquals("1号客梯【DT-001】", text("device"));
        phone.click("登记");
        phone.await();
        assertEquals(MRegisterEditActivity.class, phone.top().getClass());

        // The items stay covered until a device is scanned, and tapping the cover asks for the
        // scan.
        phone.click("view_shadow");
        phone.find("请先扫描对应设备的二维码");
        phone.click("确定");
        // KT-001 is refused and the cover stays; DT-002 is then accepted and removes it.
        scan("KT-001");
        assertEquals("错误的设备", toast());
        assertEquals(View.VISIBLE, phone.top().findViewById(R.id.view_shadow).getVisibility());
        scan("DT-002");
        assertEquals(View.GONE, phone.top().findViewById(R.id.view_shadow).getVisibility());

        fill("运行声音", "正常");
        fill("曳引机温度", "35");
        phone.type("remark", "无异常");
        phone.click("btn_operate");
        phone.click("确定");
        phone.await();
        assertEquals("提交成功", toast());
        // Registering completes the planned inspection: it is stored as normal with the entered
        // values and remark, and its task is gone.
        assertEquals("已完成", inspect.get("bpmOutgoingState").getAsString());
        assertEquals("35.0", value(inspect, "曳引机温度"));
        assertTrue(inspect.getAsJsonArray("details").get(0).getAsJsonObject().get("normal").getAsBoolean());
        assertEquals("无异常", inspect.get("remark").getAsString());
        assertNull(Phone.server.find("tasks", "billUuid", inspect.get("uuid").getAsString()));
    }
}
