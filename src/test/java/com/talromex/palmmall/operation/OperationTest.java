/*
 * Drives the operation-inspection screens on a simulated phone against a test server, then checks
 * both what the screens show and what the server's tables hold. setUp starts the server, and each
 * test then launches and logs in through the shared Phone. openList reaches the inspection list
 * and openTask reaches one bill's detail from the home to-do list. awaitToast polls for a message
 * and then clears it, and inspect reads one inspection row by uuid. Between taps, tests edit
 * server rows (tasks, version, permissions) directly to provoke the server's refusals and check
 * how the app reacts.
 */
package com.talromex.palmmall.operation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.talromex.palmmall.Phone;
import com.talromex.palmmall.entity.oper.OperResultBean;
import com.talromex.palmmall.module.operation.NewOperActivity;
import com.talromex.palmmall.module.operation.OperDetailActivity;
import com.talromex.palmmall.module.operation.OperListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Operation inspections: list, create, process from the tasks, change the due time. */
@RunWith(RobolectricTestRunner.class)
public class OperationTest {

    /**
     * JUnit 4 creates a new test-class instance for every test method, so each test gets its own
     * Phone and no screen state carries over.
     */
    private final Phone phone = new Phone();

    @Before
    public void setUp() throws Exception {
        // Runs before every test method, so Phone.server exists before openTask and the due-time
        // test read or edit its tables.
        Phone.startServer();
    }

    /** zhangsan opens 运营巡检 from the service grid. */
    private void openList() {
        phone.launch();
        phone.login("zhangsan", "123456", true);
        phone.click("服务");
        phone.click("运营巡检");
        phone.await();
        assertEquals(OperListActivity.class, phone.top().getClass());
    }

    /** wangwu opens the task with this title from the to-do list of his home page. */
    private void openTask(String title) {
        // the home lists the first 10 open tasks: keep this area's
        JsonArray tasks = Phone.server.table("tasks");
        // Walks backwards so that removing an entry doesn't shift the indices still to visit; a
        // forward loop would skip the entry after each removal.
        for (int i = tasks.size() - 1; i >= 0; i--) {
            // Every task row must carry billType: get on a missing key yields null, and
            // getAsString would then throw.
            if (!"property.operInspect.inspect".equals(tasks.get(i).getAsJsonObject().get("billType").getAsString())) {
                tasks.remove(i);
            }
        }
        // The table is pruned before launch, so the home page is loaded from the inspection tasks
        // only.
        phone.launch();
        phone.login("wangwu", "111111", true);
        phone.click(title);
        phone.await();
        assertEquals(OperDetailActivity.class, phone.top().getClass());
    }

    /** Waits until the app shows this message, lets the requests that follow it finish, and clears it. */
    private void awaitToast(String message) {
        // Tries at most 40 times, calling await each time, and stops as soon as the latest toast
        // matches; if it never does, the assertion below fails and reports the last toast seen.
        for (int i = 0; i < 40 && !message.equals(toast()); i++) {
            phone.await();
        }
        assertEquals(message, toast());
        // Clearing the toast matters because processesAnInspection waits for the same 执行成功! three
        // times; without the reset, a later wait would match the earlier toast at once.
        ShadowToast.reset();
        phone.await();
    }

    private static String toast() {
        // Returns null when no toast is recorded, unlike CommunicationTest's helper, which turns
        // that case into the text "null".
        CharSequence t = ShadowToast.getTextOfLatestToast();
        return t == null ? null : t.toString();
    }

    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    /** The bill numbers of the list's rows, in order. */
    private List<String> rows() {
        ListView list = (ListView) phone.find("list");
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            // Adapter items of any other type are left out of the result.
            if (row instanceof OperResultBean) {
                out.add(((OperResultBean) row).getBillNumber());
            }
        }
        return out;
    }

    private static JsonObject inspect(String uuid) {
        // processesAnInspection reads oi-1 once and checks the same object after later requests,
        // so it relies on this returning the server's row rather than a snapshot.
        return Phone.server.find("operation.inspects", "uuid", uuid);
    }

    /** In the open time picker, turns the year on by one and confirms. */
    private void pickNextYear() {
        // The year is taken from the device clock plus one, so the picked date is always ahead of
        // now; changesTheDueTime checks the first four characters of the saved expectTime against
        // this same year.
        phone.type("numberpicker_input", String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 1));
        phone.click("确定");
    }

    @Test
    public void listSortsAndFiltersByStateAndOpensOne() {
        openList();
        // both of zhangsan's stores, the latest inspection first
        assertEquals(Arrays.asList("YYXJ0001", "YYXJ0005", "YYXJ0002", "YYXJ0003", "YYXJ0004"), rows());
        // The sort drop-down is opened by its current label, 降序, and set to 升序, which reverses the
        // order and puts the oldest bill, YYXJ0004, first.
        phone.click("降序");
        phone.click("升序");
        phone.await();
        assertEquals("YYXJ0004", rows().get(0));
        // The state filter works the same way: tap the current label 全部, then the entry; only
        // YYXJ0002 is 处理中.
        phone.click("全部");
        phone.click("处理中");
        phone.await();
        assertEquals(Arrays.asList("YYXJ0002"), rows());

        phone.click("单号：YYXJ0002");
        phone.await();
        assertEquals(OperDetailActivity.class, phone.top().getClass());
        // The detail shows the business state 超时未解决 even though the list filter was 处理中, and for
        // this bill the submit button offers the due-time change.
        assertEquals("超时未解决", text("txt_biz_state"));
        assertEquals("消防通道", text("txt_category"));
        assertEquals("B座1F", text("txt_floor"));
        assertEquals("王五", text("txt_dutyperson"));
        assertEquals("修改期望完成时间", text("btn_submmit"));
    }

    @Test
    public void createsAnInspectionWithAPhoto() throws Exception {
        phone.launch();
        phone.login("zhangsan", "123456", true);
        phone.click("服务");
        phone.click("btn_add");
        phone.click("新建运营巡检");
        phone.click("东方广场[S001]");
        assertEquals(NewOperActivity.class, phone.top().getClass());
        // Each submit below expects the next validation message in turn, so the fields are filled
        // in the order the screen checks them: project, due time, then description.
        phone.click("btn_submmit");
        assertEquals("请先选择项目", toast());

        phone.click("layout_select_category");
        phone.await();
        phone.click("安全消防");
        phone.await();
        phone.click("灭火器材");
        assertEquals("灭火器材", text("txt_select_category"));
        // The floor is reached through store, building and floor, with an await after each level
        // that loads its children.
        phone.click("layout_floor");
        phone.click("东方广场[S001]");
        phone.await();
        phone.click("A座");
        phone.await();
        phone.click("A座2F");
        assertEquals("A座2F", text("txt_floor"));
        phone.click("btn_submmit");
        assertEquals("请先选择期望完成时间", toast());
        phone.click("layout_select_time");
        pickNextYear();
        phone.type("edt_address", "A座2F电梯厅");
        phone.click("btn_submmit");
        assertEquals("请输入事件描述", toast());
        phone.type("edt_remark", "灭火器压力不足");
        phone.click("btn_take_photo");
        phone.click("从相册选择");
        // Hands the gallery pick back to the waiting screen as an OK result whose data is the URI
        // of the PNG written by picture().
        phone.answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        phone.await();

        phone.click("btn_submmit");
        // Confirms the dialog that submit opens; the creation request follows it.
        phone.click("确定");
        awaitToast("新建成功！");
        // The bill is looked up by its remark, the only text this test sets that no existing row
        // shares.
        JsonObject created = Phone.server.find("operation.inspects", "remark", "灭火器压力不足");
        assertEquals("s-1", created.getAsJsonObject("store").get("uuid").getAsString());
        assertEquals("安全消防", created.get("category").getAsString());
        assertEquals("灭火器材", created.get("categoryItem").getAsString());
        assertEquals("bd-1", created.getAsJsonObject("building").get("uuid").getAsString());
        assertEquals("fl-2", created.getAsJsonObject("floor").get("uuid").getAsString());
        assertEquals("A座2F电梯厅", created.get("place").getAsString());
        assertEquals("zhangsan", created.getAsJsonObject("inspector").get("code").getAsString());
        // A new bill starts as 未生效 and its workflow's first task is 开始处理, as the last assertion
        // checks.
        assertEquals("未生效", created.get("bpmOutgoingState").getAsString());
        String photo = created.getAsJsonArray("beforePictures").get(0).getAsJsonObject().get("id").getAsString();
        // The picture was uploaded as its own media row, which the bill references by id.
        assertNotNull(Phone.server.find("media", "id", photo));
        assertEquals("开始处理", Phone.server.find("tasks", "billUuid", created.get("uuid").getAsString()).get("name").getAsString());
    }

    private static File picture() throws Exception {
        // Writes a 40×30 single-colour PNG to the cache dir, replacing any earlier file of the
        // same name; PNG is lossless, so the quality 100 has no effect.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "operation.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    @Test
    public void processesAnInspectionFromItsTasks() {
        openTask("运营巡检单 YYXJ0001 中庭地面有积水");
        assertEquals("未生效", text("txt_biz_state"));
        // The first step assigns the bill to the acting user and moves it to 处理中; the next task,
        // 结束处理, goes to assignee u-mall-2.
        phone.click("开始处理");
        phone.click("确定");
        awaitToast("执行成功!");
        JsonObject oi1 = inspect("oi-1");
        assertEquals("处理中", oi1.get("bpmOutgoingState").getAsString());
        assertEquals("wangwu", oi1.getAsJsonObject("dutyPerson").get("code").getAsString());
        JsonObject next = Phone.server.find("tasks", "billUuid", "oi-1");
        assertEquals("结束处理", next.get("name").getAsString());
        assertEquals("u-mall-2", next.get("assignee").getAsString());

        // The same bill is opened again from its to-do title, which now leads to the 结束处理 step.
        phone.click("运营巡检单 YYXJ0001 中庭地面有积水");
        phone.await();
        phone.click("结束处理");
        // Ending the step needs the rectification text; the finish step further down likewise
        // needs the confirmation text.
        assertEquals("请先填写整改信息", toast());
        phone.type("edt_dealInfo", "已清理积水并放置警示牌");
        phone.click("结束处理");
        phone.click("确定");
        awaitToast("执行成功!");
        assertEquals("已解决", oi1.get("bpmOutgoingState").getAsString());
        assertEquals("已清理积水并放置警示牌", oi1.get("dealInfo").getAsString());
        assertNotNull(oi1.get("endTime"));

        phone.click("运营巡检单 YYXJ0001 中庭地面有积水");
        phone.await();
        phone.click("完成");
        assertEquals("请先填写确认信息", toast());
        phone.type("edt_confirmInfo", "复查地面干燥");
        phone.click("完成");
        phone.click("确定");
        awaitToast("执行成功!");
        assertEquals("已完成", oi1.get("bpmOutgoingState").getAsString());
        assertEquals("复查地面干燥", oi1.get("confirmInfo").getAsString());
        // After 完成 no task is left for the bill.
        assertNull(Phone.server.find("tasks", "billUuid", "oi-1"));
        // Counts the process-log rows of oi-1: one for each of the three steps taken (start, end,
        // finish).
        int steps = 0;
        for (JsonElement e : Phone.server.table("processLogs")) {
            steps += "oi-1".equals(e.getAsJsonObject().get("billUuid").getAsString()) ? 1 : 0;
        }
        assertEquals(3, steps);
    }

    @Test
    public void changesTheDueTimeOfAnOpenInspection() {
        openList();
        phone.click("单号：YYXJ0001");
        phone.await();
        // The shown due time is kept to prove that a refused change leaves it as it was.
        String due = text("txt_expect_time");
        // someone saved the bill meanwhile: the server refuses the old version
        inspect("oi-1").addProperty("version", 5);
        phone.click("修改期望完成时间");
        pickNextYear();
        phone.click("确定");
        awaitToast("单据已被他人修改, 请刷新后重试");
        assertEquals(due, text("txt_expect_time"));

        // zhangsan's right to change due times is withdrawn meanwhile
        inspect("oi-1").addProperty("version", 0);
        // With the version set back to 0, only the missing right can cause the next refusal; the
        // permissions array is edited in place on the user's server row.
        JsonArray rights = Phone.server.find("users", "code", "zhangsan").getAsJsonArray("permissions");
        // JsonArray.remove(JsonElement) matches by equals, and JsonPrimitive compares by value, so
        // a new primitive with the same string removes the entry.
        rights.remove(new JsonPrimitive("/operInspect/updateTime"));
        phone.click("修改期望完成时间");
        pickNextYear();
        phone.click("确定");
        awaitToast("没有修改期望完成时间的权限");

        // The right is restored, so the third attempt passes both checks.
        rights.add("/operInspect/updateTime");
        phone.click("修改期望完成时间");
        pickNextYear();
        phone.click("确定");
        awaitToast("修改成功");
        String changed = inspect("oi-1").get("expectTime").getAsString();
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 1), changed.substring(0, 4));
        // The screen shows exactly the value the server stored.
        assertEquals(changed, text("txt_expect_time"));
        // One accepted change takes the version from the 0 set above to 1.
        assertEquals(1, inspect("oi-1").get("version").getAsInt());
    }
}
