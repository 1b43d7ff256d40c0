/*
 * Exercises device repair bills under Robolectric, from the list screen and from the to-do, and
 * checks the server's deviceRepairs, tasks, processLogs and repair.materials records after each
 * step. reported makes a bill through the data layer for the task tests. openTask passes the
 * process chooser and opens a to-do by title, and scan types a device code into the QR entry
 * field. The tests cover creating with a photo, search by scan, dispatch, starting and finishing
 * with a cost line, and evaluation.
 */
package com.talromex.palmmall.devices;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talromex.palmmall.Phone;
import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.entity.UCN;
import com.talromex.palmmall.mcre.device.repair.MDeviceRepairDetailActivity;
import com.talromex.palmmall.mcre.device.repair.MDeviceRepairListActivity;
import com.talromex.palmmall.mcre.device.repair.edit.MDeviceRepairEditActivity;
import com.talromex.palmmall.mcre.task.TaskActivity;
import com.talromex.palmmall.mcre.task.select.SelectActivity;
import com.talromex.palmmall.model.MDeviceRepairData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Device repair bills: list, create (device by category or scan), search by scan, the process from the task center, evaluate. */
@RunWith(RobolectricTestRunner.class)
public class DeviceRepairTest {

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

    /**
     * Opens the repair list for the store and waits for it to load.
     */
    private void openList() {
        phone.click("设备报修");
        phone.click("东方广场[S001]");
        phone.await();
    }

    /** The scanner stand-in: the code is typed in and handed back. */
    private void scan(String code) {
        phone.click("btn_img_qr_code");
        phone.type("edt_qr_code", code);
        phone.click("btn_confirm");
        phone.await();
    }

    /** 待办事项: follows 设备报修 (the first visit asks which processes to follow) and opens the task with this title. */
    private void openTask(String title) {
        phone.click("待办事项");
        phone.await();
        // The first visit to the to-do opens the process chooser, and the assertion fails fast if
        // it is missing; a test that returns to the task list taps the title directly instead of
        // calling this again.
        assertEquals(SelectActivity.class, phone.top().getClass());
        phone.click("设备报修");
        phone.click("保存");
        phone.await();
        phone.click(title);
        phone.await();
    }

    /** A bill reported for 1号客梯 through the data layer, as another user's phone would. */
    private JsonObject reported(String situation) {
        MDeviceRepairData d = new MDeviceRepairData();
        d.setStore(new UCN("s-1", "S001", "东方广场"));
        d.setDevice(new UCN("dev-1", "DT-001", "1号客梯"));
        d.setCategory(new UCN("dc-1", "DT", "电梯"));
        d.setPlace("A座大堂");
        d.setApplicant(new UCN("u-mall-1", "zhangsan", "张三"));
        d.setTelephone("13800000001");
        d.setRepairDate("2030-01-01 10:00:00");
        d.setSituation(situation);
        // onError throws, so a refused create fails the test at once; the bill is then found by
        // its situation text.
        PalmMallApiManager.getInstance().deviceRepairCreate(d, new DataSource.DataSourceCallback<BaseResultBean>() {
            @Override
            public void onSuccess(BaseResultBean result) {
            }

            @Override
            public void onError(String message) {
                throw new AssertionError(message);
            }
        });
        phone.await();
        return bill("situation", situation);
    }

    private static JsonObject bill(String field, String value) {
        return Phone.server.find("deviceRepairs", field, value);
    }

    private static String toast() {
        CharSequence t = ShadowToast.getTextOfLatestToast();
        return t == null ? null : t.toString();
    }

    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    @Test
    public void createsABillAndFindsItByScanningTheDevice() throws Exception {
        login();
        openList();
        phone.click("btn_img_new_add");
        phone.click("提交");
        // The device is required, and an unknown code is refused with a message that names it.
        assertEquals("请选择设备", toast());
        scan("XX-999");
        assertEquals("设备不存在: XX-999", toast());

        // Choosing by category and then by device fills the place and telephone fields.
        phone.click("txt_device");
        phone.await();
        phone.click("电梯【DT】");
        phone.await();
        phone.click("1号客梯【DT-001】");
        assertEquals("1号客梯【DT-001】", text("txt_device"));
        assertEquals("A座大堂", text("txt_place"));
        assertEquals("13800000001", text("edt_telephone"));
        phone.click("提交");
        // Next come the expected repair time, confirmed with 完成 in its picker, and then the
        // situation text.
        assertEquals("请选择期望维修时间", toast());
        phone.click("txt_repairDate");
        phone.click("完成");
        phone.click("提交");
        assertEquals("请输入报修情况描述", toast());
        phone.type("edt_situation", "客梯按钮失灵");
        phone.click("img_photo_view");
        phone.click("从相册选择");
        // The album pick is answered with an Intent whose data is the file URI of the PNG made by
        // picture.
        phone.answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        // Up to 20 waits until the picture grid holds at least two entries; the saved bill later
        // has one picture.
        for (int i = 0; i < 20 && ((GridView) phone.find("pictures_container_grid")).getAdapter().getCount() < 2; i++) {
            phone.await();
        }
        phone.click("提交");
        phone.click("确定");
        // Up to 20 waits for the success message after confirming.
        for (int i = 0; i < 20 && !"新建成功!".equals(toast()); i++) {
            phone.await();
        }
        assertEquals("新建成功!", toast());
        assertEquals(MDeviceRepairListActivity.class, phone.top().getClass());
        phone.find("SBBX000003");

        // The new bill takes SBBX000003, stores the device and store uuids, starts as 已提交 and gets
        // a 待维修 task.
        JsonObject created = bill("billNumber", "SBBX000003");
        assertEquals("dev-1", created.getAsJsonObject("device").get("uuid").getAsString());
        assertEquals("s-1", created.getAsJsonObject("store").get("uuid").getAsString());
        assertEquals("已提交", created.get("bpmOutgoingState").getAsString());
        assertEquals(1, created.getAsJsonArray("pictures").size());
        assertEquals("待维修", Phone.server.find("tasks", "billUuid", created.get("uuid").getAsString()).get("name").getAsString());

        // Searching by scan puts the code into the keyword field and leaves the new bill in the
        // list without SBBX000001.
        phone.click("img_search");
        phone.await();
        scan("DT-001");
        assertEquals("DT-001", text("edt_keyword"));
        String screen = phone.show();
        assertTrue(screen, screen.contains("SBBX000003"));
        assertFalse(screen, screen.contains("SBBX000001"));
    }

    private static File picture() throws Exception {
        // Makes a 40 by 30 image in one color and writes it as PNG into the app's cache directory;
        // PNG is lossless, so the quality argument of 100 has no effect.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lift.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    @Test
    public void aBillWithoutStateOpenedFromItsTaskClosesOnBack() {
        login();
        // The state is removed from the stored record before the task is opened, so the detail
        // shows a bill without one; back must still return to the task list.
        reported("轿厢灯不亮").remove("bpmOutgoingState");
        openTask("设备报修 SBBX000003 1号客梯");
        assertEquals(MDeviceRepairDetailActivity.class, phone.top().getClass());
        phone.back();
        assertEquals(TaskActivity.class, phone.top().getClass());
    }

    @Test
    public void dispatchesTheTaskToAnotherRepairer() {
        login();
        JsonObject bill = reported("轿厢灯不亮");
        openTask("设备报修 SBBX000003 1号客梯");
        assertEquals(MDeviceRepairDetailActivity.class, phone.top().getClass());
        assertEquals("轿厢灯不亮", text("situation"));
        phone.find("开始维修");

        // Dispatching to the second user moves the task's assignee to u-mall-2 and logs a dispatch
        // message, and the current user's 设备报修 count drops to 0.
        phone.click("派单");
        phone.await();
        phone.click("王五");
        phone.click("确定");
        phone.await();
        assertEquals("派单成功!", toast());
        JsonObject task = Phone.server.find("tasks", "billUuid", bill.get("uuid").getAsString());
        assertEquals("u-mall-2", task.get("assignee").getAsString());
        assertEquals("派给王五", Phone.server.find("processLogs", "billUuid", bill.get("uuid").getAsString()).get("message").getAsString());
        assertTrue(phone.show(), phone.show().contains("设备报修(0)"));
    }

    @Test
    public void startsAndFinishesTheRepairThenEvaluatesIt() {
        login();
        JsonObject bill = reported("轿厢灯不亮");
        openTask("设备报修 SBBX000003 1号客梯");
        // Starting the repair sets 维修中 and records the current user's code as repairor.
        phone.click("开始维修");
        phone.await();
        assertEquals("执行成功!", toast());
        assertEquals("维修中", bill.get("bpmOutgoingState").getAsString());
        assertEquals("zhangsan", bill.getAsJsonObject("repairor").get("code").getAsString());

        // The task stays on the list after starting, so the same title opens it again for the
        // finish step.
        phone.click("设备报修 SBBX000003 1号客梯");
        phone.await();
        phone.click("完成维修");
        assertEquals(MDeviceRepairEditActivity.class, phone.top().getClass());
        // The repair log is required before finishing.
        phone.click("btn_finish_repair");
        assertEquals("请输入维修过程记录", toast());
        phone.type("edt_remark", "更换灯管");
        phone.type("artificialFee", "100");
        phone.type("partsFee", "20");
        // The cost line is checked in turn: a material must be chosen and the quantity may not be
        // 0. A quantity of 3 is refused for stock, while 1 is accepted.
        phone.click("layout_add_cost_item");
        phone.click("保存");
        assertEquals("请先选择物料!", toast());
        phone.click("txt_cost_type");
        phone.await();
        phone.click("空调冷媒");
        phone.type("edt_number", "0");
        phone.click("保存");
        assertEquals("数量不能为0", toast());
        phone.type("edt_number", "3");
        phone.click("保存");
        assertEquals("库存不足!", toast());
        phone.type("edt_number", "1");
        phone.click("保存");
        // This is the total shown after 100 labor, 20 parts and one refrigerant line, and the
        // typed log is still in place.
        assertEquals("240.00", text("allTotal"));
        assertEquals("更换灯管", text("edt_remark"));
        phone.click("btn_finish_repair");
        phone.click("确定");
        phone.await();
        assertEquals("执行成功!", toast());
        // Finishing completes the bill with the log and one material line; mt-3's stored qty then
        // reads 1.0, and no task is left.
        assertEquals("已完成", bill.get("bpmOutgoingState").getAsString());
        assertEquals("更换灯管", bill.get("remark").getAsString());
        assertEquals(1, bill.getAsJsonArray("materials").size());
        assertEquals(1.0, Phone.server.find("repair.materials", "uuid", "mt-3").get("qty").getAsDouble(), 0);
        assertNull(Phone.server.find("tasks", "billUuid", bill.get("uuid").getAsString()));

        // Goes back to the service grid and then the list, where the finished bill offers 评价. The
        // satisfied choice is stored as better with an evaluation time, and the row then reads
        // 已评价.
        phone.click("img_back");
        openList();
        phone.click("评价");
        phone.click("rb_satisfied");
        phone.click("确定");
        phone.await();
        assertEquals("评价成功!", toast());
        assertEquals("better", bill.get("evaluation").getAsString());
        assertNotNull(bill.get("evaluateTime"));
        phone.find("已评价");
    }
}
