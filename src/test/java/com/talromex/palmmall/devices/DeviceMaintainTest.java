/*
 * Exercises device maintenance under Robolectric: a bill is created on screen with check items and
 * cost lines, and one made through the data layer is registered from the to-do. Each test checks
 * the screen's messages, then the bill and task records on the server. fill finds a check item's
 * list row by its name and sets its input.
 */
package com.talromex.palmmall.devices;

import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talromex.palmmall.Phone;
import com.talromex.palmmall.R;
import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.entity.UCN;
import com.talromex.palmmall.mcre.device.maintain.MDeviceMaintainDetailActivity;
import com.talromex.palmmall.mcre.device.maintain.MDeviceMaintainListActivity;
import com.talromex.palmmall.mcre.device.maintain.edit.MDeviceMaintainEditActivity;
import com.talromex.palmmall.model.MDeviceMaintainData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Device maintenance: create with check items and cost lines, register it from the task center. */
@RunWith(RobolectricTestRunner.class)
public class DeviceMaintainTest {

    private final Phone phone = new Phone();

    @Before
    public void setUp() throws Exception {
        Phone.startServer();
    }

    private void login() {
        phone.launch();
        phone.login("zhangsan", "123456", true);
        phone.click("服务");
    }

    private void fill(String item, String value) {
        // Climbs from the item's name to the direct child of the list view, so edt_input is taken
        // from that row and not another.
        View v = phone.find(item);
        while (!(v.getParent() instanceof AbsListView)) {
            v = (View) v.getParent();
        }
        ((EditText) v.findViewById(R.id.edt_input)).setText(value);
        // settle comes after the text change so the screen's response is in place before the next
        // tap.
        phone.settle();
    }

    private static String toast() {
        CharSequence t = ShadowToast.getTextOfLatestToast();
        return t == null ? null : t.toString();
    }

    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    @Test
    public void createsWithCheckItemsAndCostLines() {
        login();
        phone.click("设备维保");
        phone.click("东方广场[S001]");
        phone.await();
        phone.find("SBWB000001");
        phone.click("btn_img_new_add");
        // The checks come in order: topic, device, an empty QR code, the first empty check item,
        // then the labor fee.
        phone.click("提交");
        assertEquals("请输入维保主题", toast());
        phone.type("taskName", "客梯季度保养");
        phone.click("提交");
        assertEquals("请选择维保设备", toast());
        phone.click("btn_img_qr_code");
        phone.click("btn_confirm");
        assertEquals("请输入二维码内容", toast());
        // The scan fills device and position from DT-001.
        phone.type("edt_qr_code", "DT-001");
        phone.click("btn_confirm");
        phone.await();
        assertEquals("1号客梯", text("device"));
        assertEquals("A座大堂", text("position"));
        phone.click("提交");
        assertEquals("维保项 保养说明 不能为空", toast());
        fill("保养说明", "钢丝绳加油");
        fill("钢丝绳张力", "15");
        phone.click("提交");
        assertEquals("请输入人工费", toast());
        phone.type("artificialFee", "80");
        phone.type("partsFee", "0");
        // One cost line is added: two LED tubes picked from the material list and saved.
        phone.click("layout_add_cost_item");
        phone.click("txt_cost_type");
        phone.await();
        phone.click("LED灯管");
        phone.type("edt_number", "2");
        phone.click("保存");
        // This is the total shown after typing 80 labor and 0 parts and adding the two tubes.
        assertEquals("116.00", text("totalFee"));
        phone.click("提交");
        phone.click("确定");
        phone.await();
        assertEquals("新建成功", toast());
        assertEquals(MDeviceMaintainListActivity.class, phone.top().getClass());
        phone.find("SBWB000002");

        // The new bill SBWB000002 waits as 待维保 with the scanned device, the item value, the
        // material line and the total, and a 维保登记 task is opened for it.
        JsonObject bill = Phone.server.find("deviceMaintains", "billNumber", "SBWB000002");
        assertEquals("待维保", bill.get("bpmOutgoingState").getAsString());
        assertEquals("dev-1", bill.getAsJsonObject("device").get("uuid").getAsString());
        assertEquals("钢丝绳加油", bill.getAsJsonArray("items").get(0).getAsJsonObject().get("value").getAsString());
        assertEquals("LED灯管", bill.getAsJsonArray("materials").get(0).getAsJsonObject().getAsJsonObject("material").get("name").getAsString());
        assertEquals(116.0, bill.get("totalFee").getAsDouble(), 0);
        assertEquals("维保登记", Phone.server.find("tasks", "billUuid", bill.get("uuid").getAsString()).get("name").getAsString());
    }

    @Test
    public void registersTheMaintenanceFromTheTaskCenter() {
        login();
        // The bill is created through the data layer; a refused create throws from onError and
        // fails the test.
        MDeviceMaintainData d = new MDeviceMaintainData();
        d.setTaskName("客梯季度保养");
        d.setStore(new UCN("s-1", "S001", "东方广场"));
        d.setDevice(new UCN("dev-1", "DT-001", "1号客梯"));
        d.setCategory(new UCN("dc-1", "DT", "电梯"));
        d.setPosition("A座大堂");
        PalmMallApiManager.getInstance().deviceMaintainCreate(d, new DataSource.DataSourceCallback<BaseResultBean>() {
            @Override
            public void onSuccess(BaseResultBean result) {
            }

            @Override
            public void onError(String message) {
                throw new AssertionError(message);
            }
        });
        phone.await();
        JsonObject bill = Phone.server.find("deviceMaintains", "taskName", "客梯季度保养");

        // The to-do first asks which processes to follow; 设备维保 is chosen and saved.
        phone.click("待办事项");
        phone.await();
        phone.click("设备维保");
        phone.click("保存");
        phone.await();
        phone.click("设备维保 SBWB000002 客梯季度保养");
        phone.await();
        assertEquals(MDeviceMaintainDetailActivity.class, phone.top().getClass());
        assertEquals("客梯季度保养", text("taskName"));
        phone.click("登记");
        phone.await();
        assertEquals(MDeviceMaintainEditActivity.class, phone.top().getClass());
        fill("保养说明", "更换导靴");
        phone.click("btn_Operate");
        // The labor fee is required here too.
        assertEquals("请输入人工费", toast());
        phone.type("artificialFee", "50");
        phone.type("partsFee", "10");
        phone.click("btn_Operate");
        // A confirm dialog comes before registering.
        phone.find("确认登记吗?");
        phone.click("确定");
        phone.await();
        assertEquals("执行成功", toast());
        // Registration completes the bill, stores the labor fee and item value, sets endDate and
        // leaves no task.
        assertEquals("已完成", bill.get("bpmOutgoingState").getAsString());
        assertEquals(50.0, bill.get("artificialFee").getAsDouble(), 0);
        assertEquals("更换导靴", bill.getAsJsonArray("items").get(0).getAsJsonObject().get("value").getAsString());
        assertTrue(bill.has("endDate"));
        assertNull(Phone.server.find("tasks", "billUuid", bill.get("uuid").getAsString()));
    }
}
