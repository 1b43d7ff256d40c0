/*
 * Drives the project-repair screens under Robolectric as a user would, through the shared Phone
 * helper, and checks both what the screens show and what the server stored afterwards. Each test
 * reaches either the bill list with openList or a task's detail screen with openTask, then clicks
 * and types by visible text or view id. Assertions read the server's tables through Phone.server
 * (bill looks up repair.bills), the latest toast through ShadowToast, and the list through rows
 * and row. Two tests change server data mid-test to reach a failure path, then restore it and
 * retry.
 */
package com.talromex.palmmall.repair;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talromex.palmmall.Phone;
import com.talromex.palmmall.R;
import com.talromex.palmmall.mcre.common.AppraiseActivity;
import com.talromex.palmmall.mcre.project_repair.MProjectRepairDetailActivity;
import com.talromex.palmmall.mcre.project_repair.NewMProjectRepairActivity;
import com.talromex.palmmall.mcre.project_repair.edit.MAssignActivity;
import com.talromex.palmmall.mcre.project_repair.edit.MProjectRepairEditActivity;
import com.talromex.palmmall.mcre.work_order.MWorkOrderDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Project repair bills: list, create, view, dispatch, start and finish repair, evaluate. */
@RunWith(RobolectricTestRunner.class)
public class RepairTest {

    /**
     * JUnit builds a new RepairTest for each test, so each test gets its own Phone.
     */
    private final Phone phone = new Phone();

    @Before
    public void setUp() throws Exception {
        // Runs before every test, ahead of the launch and login done in openList or openTask.
        Phone.startServer();
    }

    /** Logs in and opens 工程报修 from the service grid for the store. */
    private void openList(String user, String password, boolean mall, String store) {
        phone.launch();
        phone.login(user, password, mall);
        phone.click("服务");
        phone.click("工程报修");
        // A shop user's list opens without a store choice, so that test passes null and skips this
        // click.
        if (store != null) {
            phone.click(store);
        }
        phone.await();
    }

    /** Waits as a user does while the app works in the background (compressing, uploading). */
    private void awaitUntil(Callable<Boolean> done) throws Exception {
        // At most 20 rounds, and the condition is checked before each await, so one that is
        // already true returns without waiting.
        for (int i = 0; i < 20 && !done.call(); i++) {
            phone.await();
        }
        // Checks once more after the loop so a condition still false after 20 waits fails the
        // test, with the screen text from phone.show() as the message.
        assertTrue(phone.show(), done.call());
    }

    private static String toast() {
        CharSequence t = ShadowToast.getTextOfLatestToast();
        // getTextOfLatestToast is null before any toast; callers write "...".equals(toast()) so a
        // null compares as false instead of throwing.
        return t == null ? null : t.toString();
    }

    private static JsonObject bill(String field, String value) {
        // Null when no bill matches, which createsABill relies on to prove nothing was created.
        return Phone.server.find("repair.bills", field, value);
    }

    /** The list row holding this text. */
    private View row(String text) {
        View v = phone.find(text);
        // Climbs from the view holding the text to the child directly under the RecyclerView, the
        // whole row, so findViewById can reach sibling views such as layout_appraise.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private int rows() {
        // Counts the adapter's items, not the views on screen, so rows scrolled out of view count
        // too.
        return ((RecyclerView) phone.find("swipe_target")).getAdapter().getItemCount();
    }

    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    @Test
    public void listShowsTheStoresRecentBillsAndSearches() {
        openList("zhangsan", "123456", true, "东方广场[S001]");
        // this store's bills of the last week: not GCBX0005 (西湖天地) nor GCBX0006 (40 days old)
        assertEquals(4, rows());
        // Looked up only to check that the bill is listed; the returned view is unused.
        phone.find("GCBX0001");
        // the finished bill offers 评价, the evaluated one does not
        assertEquals(View.VISIBLE, row("GCBX0003").findViewById(R.id.layout_appraise).getVisibility());
        assertEquals(View.GONE, row("GCBX0004").findViewById(R.id.layout_appraise).getVisibility());
        assertEquals("已评价", ((TextView) row("GCBX0004").findViewById(R.id.txt_state)).getText().toString());

        // Opens the search box; typing 空调 narrows the list to the one matching bill.
        phone.click("titlebar_right_imagebutton");
        phone.type("search_edit_text", "空调");
        phone.await();
        assertEquals(1, rows());
        phone.find("GCBX0002");
    }

    @Test
    public void aShopUserSeesOnlyOwnBills() {
        // Mall flag false and no store: the list holds only the shop's own bill.
        openList("lisi", "654321", false, null);
        assertEquals(1, rows());
        phone.find("GCBX0002");
    }

    @Test
    public void createsABillWithSourceTimeAndPhoto() throws Exception {
        openList("zhangsan", "123456", true, "东方广场[S001]");
        phone.click("btn_img_new_add");
        assertEquals(NewMProjectRepairActivity.class, phone.top().getClass());
        // An empty form is checked field by field: the source is asked for first, the expected
        // time only after a source is set.
        phone.click("提交");
        assertEquals("请选择报修来源", toast());

        phone.click("txt_repair_source");
        phone.await();
        // Choosing a contract as the source also fills the contact phone from it.
        phone.click("悦读书店租赁合同");
        assertEquals("悦读书店租赁合同", text("txt_repair_source"));
        assertEquals("13800000001", text("edt_phone"));
        phone.click("提交");
        assertEquals("请选择期望维修时间", toast());
        phone.click("txt_time");
        // Accepts the time picker's preselected value.
        phone.click("完成");
        phone.type("edt_maintain_content", "书架灯不亮");

        phone.click("img_photo_view");
        phone.click("从相册选择");
        // The gallery pick is answered with the Uri of the PNG written by picture(); the grid
        // reaching 2 items is polled because the photo is handled in the background.
        phone.answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        final GridView photos = (GridView) phone.find("pictures_container_grid");
        awaitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return photos.getAdapter().getCount() == 2;
            }
        });

        // an upload the server fails (status 500) is said to have failed, and nothing is created
        JsonElement media = Phone.server.db.remove("media");
        // The removed value is kept so the media table can be restored once the failure is seen.
        Phone.server.db.addProperty("media", "broken");
        phone.click("提交");
        phone.click("确定");
        awaitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "附件上传失败！".equals(toast());
            }
        });
        // No bill with this content proves the failed upload stopped creation.
        assertNull(bill("maintainContent", "书架灯不亮"));
        Phone.server.db.add("media", media);
        phone.back();

        phone.click("提交");
        phone.click("确定");
        awaitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "新建成功!".equals(toast());
            }
        });
        // The created bill carries the chosen contract and store, tenant as the maintained object,
        // and the submitted state.
        JsonObject created = bill("maintainContent", "书架灯不亮");
        assertEquals("c-2", created.getAsJsonObject("contract").get("uuid").getAsString());
        assertEquals("tenant", created.get("maintainObject").getAsString());
        assertEquals("s-1", created.getAsJsonObject("store").get("uuid").getAsString());
        assertEquals("已提交", created.get("bpmOutgoingState").getAsString());
        String photo = created.getAsJsonArray("beforePictures").get(0).getAsJsonObject().get("id").getAsString();
        // A media size above 0 shows the picked file's bytes reached the server, not just an id.
        assertTrue(Phone.server.find("media", "id", photo).get("size").getAsInt() > 0);
        // Creating the bill also opens the flow's first task, 开始维修.
        assertEquals("开始维修", Phone.server.find("tasks", "billUuid", created.get("uuid").getAsString()).get("name").getAsString());
    }

    private static File picture() throws Exception {
        // A 40x30 solid-colour PNG in the app's cache dir gives the picker result a real,
        // non-empty file; the quality argument 100 is ignored for PNG, which is lossless.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // Closed before returning so the bytes are flushed before the app reads the file.
        out.close();
        return file;
    }

    @Test
    public void detailShowsTheBillItsPhotosCostsAndWorkOrder() {
        openList("zhangsan", "123456", true, "东方广场[S001]");
        // GCBX0003 is a finished bill, so its detail has costs, a progress photo and the 评价
        // action.
        phone.click("GCBX0003");
        phone.await();
        assertEquals(MProjectRepairDetailActivity.class, phone.top().getClass());
        assertEquals("一楼大厅灯管更换", text("maintainContent"));
        assertEquals("王五", text("dealUser"));
        assertEquals("张三", text("otherServiceMans"));
        assertEquals("水电维修", text("maintainType"));
        assertEquals("86.00", text("feeRecordsTotal"));
        phone.find("LED灯管");
        assertEquals(1, ((GridView) phone.find("pictures_container_progress")).getAdapter().getCount());
        phone.find("评价");
        // The work-order link opens that order's own detail screen.
        phone.click("workOrder");
        assertEquals(MWorkOrderDetailActivity.class, phone.top().getClass());
    }

    /** From wangwu's to-do list on the operator home: the task of this bill. */
    private void openTask(String title) {
        // Logs in as the operator whose home screen lists the to-do tasks, and opens one by the
        // title shown there.
        phone.launch();
        phone.login("wangwu", "111111", true);
        phone.click(title);
        phone.await();
        assertEquals(MProjectRepairDetailActivity.class, phone.top().getClass());
        // A non-empty submit time shows the detail loaded its bill, not an empty screen.
        assertFalse(text("submitTime").isEmpty());
    }

    @Test
    public void dispatchesATask() {
        openTask("工程报修单 GCBX0001 三楼男卫生间水龙头漏水");
        phone.click("派单");
        phone.await();
        assertEquals(MAssignActivity.class, phone.top().getClass());
        // Picking a serviceman sets task t-repair-1's assignee to that user's id, u-mall-1, and
        // writes a process log on bill r-1, which is GCBX0001.
        phone.click("张三");
        phone.click("确定");
        phone.await();
        assertEquals("派单成功!", toast());
        assertEquals("u-mall-1", Phone.server.find("tasks", "uuid", "t-repair-1").get("assignee").getAsString());
        assertEquals("派给张三", Phone.server.find("processLogs", "billUuid", "r-1").get("message").getAsString());
    }

    @Test
    public void startsRepairAsTheServiceman() {
        openTask("工程报修单 GCBX0001 三楼男卫生间水龙头漏水");
        // somebody else signs the task in meanwhile: the server refuses
        Phone.server.find("tasks", "uuid", "t-repair-1").addProperty("assignee", "u-mall-1");
        phone.click("开始维修");
        phone.await();
        assertEquals("任务已由张三签收", toast());
        // The refusal leaves the bill in 已提交; nothing was changed on the server.
        assertEquals("已提交", bill("uuid", "r-1").get("bpmOutgoingState").getAsString());

        // A JSON null clears the assignee so the second attempt can sign and start the task.
        Phone.server.find("tasks", "uuid", "t-repair-1").add("assignee", null);
        phone.click("开始维修");
        phone.await();
        assertEquals("执行成功!", toast());
        // Starting makes the logged-in user the deal user and first serviceman, and passes the
        // flow on to a 完成维修 task for u-mall-2.
        JsonObject r1 = bill("uuid", "r-1");
        assertEquals("维修中", r1.get("bpmOutgoingState").getAsString());
        assertEquals("王五", r1.get("dealUser").getAsString());
        assertEquals("wangwu", r1.getAsJsonObject("repairRecord").getAsJsonArray("servicemans").get(0).getAsJsonObject().get("code").getAsString());
        JsonObject next = Phone.server.find("tasks", "billUuid", "r-1");
        assertEquals("完成维修", next.get("name").getAsString());
        assertEquals("u-mall-2", next.get("assignee").getAsString());
    }

    @Test
    public void finishesRepairWithTypeWorkersAndCosts() {
        openTask("工程报修单 GCBX0002 店铺空调不制冷");
        phone.click("完成维修");
        assertEquals(MProjectRepairEditActivity.class, phone.top().getClass());
        phone.click("btn_finish_repair");
        // Finishing is refused until a repair type is chosen.
        assertEquals("请选择报修类型", toast());

        phone.click("maintainType");
        phone.await();
        phone.click("空调维修");
        phone.type("maintainAddress", "1F-A101");
        phone.click("otherServiceMans");
        phone.await();
        // the bill's own serviceman is not offered again
        assertFalse(phone.show().contains("王五"));
        phone.click("张三");
        // Back closes the picker and keeps the choice.
        phone.back();
        assertEquals("张三", text("otherServiceMans"));

        // a material from the store's warehouse, its stock as the quantity
        phone.click("layout_add_cost_item");
        phone.click("txt_cost_type");
        phone.await();
        phone.click("空调冷媒");
        // The quantity defaults to the material's stock in the store's warehouse, 2 here.
        assertEquals("2", text("edt_number"));
        phone.click("保存");
        // labour
        phone.click("layout_add_cost_item");
        phone.click("txt_cost_type");
        phone.await();
        phone.click("txt_artificial");
        phone.type("edt_price", "100");
        phone.click("保存");
        // 340.00 is the material line plus 100 labour, so the material line comes to 240.00.
        assertEquals("340.00", text("feeRecordsTotal"));
        // more than the stock is refused
        phone.click("txt_name");
        phone.type("edt_number", "3");
        phone.click("保存");
        assertEquals("库存不足!", toast());
        phone.back();

        phone.type("progress", "补充冷媒, 试机正常");
        phone.click("btn_finish_repair");
        // The confirm dialog must be accepted before the bill is sent.
        phone.click("确定");
        phone.await();
        assertEquals("执行成功!", toast());
        JsonObject r2 = bill("uuid", "r-2");
        assertEquals("已完成", r2.get("bpmOutgoingState").getAsString());
        assertEquals("空调维修", r2.get("maintainType").getAsString());
        assertEquals("1F-A101", r2.get("maintainAddress").getAsString());
        JsonObject record = r2.getAsJsonObject("repairRecord");
        // Labour is read back from artificialFee, the material from the first fee record.
        assertEquals(100.0, record.get("artificialFee").getAsDouble(), 0.001);
        JsonArray fees = record.getAsJsonArray("feeRecords");
        assertEquals("空调冷媒", fees.get(0).getAsJsonObject().getAsJsonObject("material").get("name").getAsString());
        assertEquals(2.0, fees.get(0).getAsJsonObject().get("qty").getAsDouble(), 0.001);
        JsonArray men = record.getAsJsonArray("servicemans");
        // The added serviceman follows the bill's own serviceman, at index 1.
        assertEquals("张三", men.get(1).getAsJsonObject().get("name").getAsString());
        // No task remains for r-2 because finishing ends the flow.
        assertNull(Phone.server.find("tasks", "billUuid", "r-2"));
    }

    @Test
    public void checksTheFirstMaterialsStockAndEditsALabourFeeInThousands() {
        openTask("工程报修单 GCBX0002 店铺空调不制冷");
        phone.click("完成维修");
        phone.click("layout_add_cost_item");
        phone.click("txt_cost_type");
        phone.await();
        phone.click("空调冷媒");
        // The stock check also applies to the first material of a bill that has no cost lines yet.
        phone.type("edt_number", "3");
        phone.click("保存");
        assertEquals("库存不足!", toast());
        phone.back();

        phone.click("layout_add_cost_item");
        phone.click("txt_cost_type");
        phone.await();
        phone.click("txt_artificial");
        phone.type("edt_price", "1200");
        phone.click("保存");
        phone.click("artificialFeeCharge");
        // The saved labour fee comes back formatted with a thousands separator and two decimals.
        assertEquals("1,200.00", text("edt_price"));
        // Saving the formatted text again must be accepted, leaving the edit screen on top with no
        // error.
        phone.click("保存");
        assertEquals(MProjectRepairEditActivity.class, phone.top().getClass());
    }

    @Test
    public void evaluatesAFinishedBill() {
        openList("zhangsan", "123456", true, "东方广场[S001]");
        // The 评价 clicked belongs to bill r-3 (GCBX0003), as the checks on r-3 below show.
        phone.click("评价");
        assertEquals(AppraiseActivity.class, phone.top().getClass());
        phone.click("rb_very_satisfied");
        phone.type("edt_appraise_reason", "修得很快");
        phone.click("确定");
        phone.await();
        assertEquals("评价成功!", toast());
        JsonObject r3 = bill("uuid", "r-3");
        // The very-satisfied choice is stored as satisfied, with the typed reason as the tenant's
        // evaluation.
        assertEquals("satisfied", r3.get("evaluation").getAsString());
        assertEquals("修得很快", r3.get("tenantEvaluation").getAsString());
        // The list row shows 已评价 after returning, without reopening the list.
        assertEquals("已评价", ((TextView) row("GCBX0003").findViewById(R.id.txt_state)).getText().toString());
    }
}
