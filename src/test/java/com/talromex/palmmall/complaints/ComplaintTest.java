/*
 * Runs the complaint workflow against the local server: the mall user's list, filters and
 * new-complaint form, then the handler's accept, dispatch and finish actions, opened from the home
 * to-do list. Each test launches and logs in inside a helper, and some tests edit the server's
 * tasks table before or between clicks to shape what the app sees. Results are checked on screen
 * and in the complaints, tasks, processLogs and media tables. awaitToast polls until the expected
 * message appears, then clears the toasts so the next wait cannot match an old message.
 */
package com.talromex.palmmall.complaints;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talromex.palmmall.Phone;
import com.talromex.palmmall.R;
import com.talromex.palmmall.mcre.common.AppraiseActivity;
import com.talromex.palmmall.mcre.complaint.MComplaintDetailActivity;
import com.talromex.palmmall.mcre.complaint.NewMComplaintActivity;
import com.talromex.palmmall.mcre.complaint.edit.MComplaintDetailEditActivity;
import com.talromex.palmmall.mcre.project_repair.edit.MAssignActivity;
import com.talromex.palmmall.mcre.work_order.MWorkOrderDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Complaints: list, create, view, accept, dispatch, finish and evaluate. */
@RunWith(RobolectricTestRunner.class)
public class ComplaintTest {

    private final Phone phone = new Phone();

    @Before
    public void setUp() throws Exception {
        // Only the server starts here. openTask must trim the tasks table before launch and login,
        // so that the home list is built from the trimmed table.
        Phone.startServer();
    }

    /** zhangsan opens 投诉建议 from the service grid for 东方广场. */
    private void openList() {
        phone.launch();
        phone.login("zhangsan", "123456", true);
        phone.click("服务");
        phone.click("投诉建议");
        // The list is opened for the chosen project before the await lets its rows load.
        phone.click("东方广场[S001]");
        phone.await();
    }

    /** wangwu opens the task with this title from the to-do list of his home page. */
    private void openTask(String title) {
        // the home lists the first 10 open tasks: keep this area's
        JsonArray tasks = Phone.server.table("tasks");
        // The loop walks backwards so each removal leaves the indices still to be visited
        // unchanged.
        for (int i = tasks.size() - 1; i >= 0; i--) {
            if (!"oper.complaintBill".equals(tasks.get(i).getAsJsonObject().get("billType").getAsString())) {
                tasks.remove(i);
            }
        }
        phone.launch();
        phone.login("wangwu", "111111", true);
        phone.click(title);
        phone.await();
        // getClass is compared exactly, so a subclass of the detail screen would fail this check.
        assertEquals(MComplaintDetailActivity.class, phone.top().getClass());
    }

    /**
     * Waits, as a user does, until the app shows this message (on a busy machine a request may reach
     * the server after one quiet spell), lets the requests that follow it finish, and clears the
     * shown messages.
     */
    private void awaitToast(String message) {
        // Up to 40 await rounds, stopping as soon as the latest toast matches. If it never
        // matches, the assertion below fails and shows the last toast seen.
        for (int i = 0; i < 40 && !message.equals(toast()); i++) {
            phone.await();
        }
        assertEquals(message, toast());
        // Clearing the toasts lets a later awaitToast with the same text wait for a new message
        // instead of matching this one.
        ShadowToast.reset();
        phone.await();
    }

    /**
     * getTextOfLatestToast gives null when no toast has been shown, so the null case is passed
     * through rather than converted.
     */
    private static String toast() {
        CharSequence t = ShadowToast.getTextOfLatestToast();
        return t == null ? null : t.toString();
    }

    /** The rows of the list on screen. */
    private int rows() {
        // This counts the adapter's items, not the views laid out on screen, so rows that are
        // scrolled off still count.
        return ((android.support.v7.widget.RecyclerView) phone.find("swipe_target")).getAdapter().getItemCount();
    }

    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    private static JsonObject complaint(String field, String value) {
        return Phone.server.find("complaints", field, value);
    }

    @Test
    public void listShowsTheWeeksComplaintsOfTheStoreAndOpensOne() {
        openList();
        // Three rows remain, so exactly one listed complaint is not looked up by number here.
        // TSJY0003 is opened next.
        phone.find("TSJY0001");
        phone.find("TSJY0002");
        // another store's complaint (TSJY0004) and one older than a week (TSJY0005) are not listed
        assertEquals(3, rows());

        phone.click("TSJY0003");
        phone.await();
        assertEquals(MComplaintDetailActivity.class, phone.top().getClass());
        assertEquals("地下停车场照明不足", text("complaintContents"));
        assertEquals("设施设备", text("complaintType"));
        assertEquals("中", text("complaintGrade"));
        assertEquals("已增补照明灯具", text("processInfo"));
        // The detail links to its work order. The two backs then return from the work order and
        // the detail to the list.
        phone.click("workOrder");
        phone.await();
        assertEquals(MWorkOrderDetailActivity.class, phone.top().getClass());
        assertEquals("GD0003", text("txt_billNumber"));
        phone.back();
        phone.back();

        // Widening the range to the last month brings in TSJY0005, which is older than a week, so
        // the count rises from 3 to 4.
        phone.click("btn_time");
        phone.click("最近一月");
        phone.await();
        assertEquals(4, rows());
        phone.find("TSJY0005");
        // only those about zhangsan: TSJY0003 was raised and handled by wangwu
        phone.click("txt_screen");
        phone.click("switch_mine");
        phone.click("txt_ok");
        phone.await();
        assertEquals(3, rows());
    }

    @Test
    public void createsAComplaintWithAPhoto() throws Exception {
        openList();
        phone.click("btn_img_new_add");
        assertEquals(NewMComplaintActivity.class, phone.top().getClass());
        // Validation runs in form order: the source is checked first, then the description.
        phone.click("提交");
        assertEquals("请选择投诉来源", toast());
        phone.click("txt_complaint_source");
        phone.await();
        phone.click("顾客");
        phone.click("txt_complaint_object");
        phone.await();
        phone.click("星光咖啡租赁合同");
        // Picking the contract fills the contact phone field by itself.
        assertEquals("13800000001", text("edt_phone"));
        phone.click("提交");
        assertEquals("请输入投诉情况描述", toast());
        phone.type("complaintContents", "店铺音响太吵");
        phone.click("img_photo_view");
        phone.click("从相册选择");
        // The gallery request is answered with the file written by picture(), as a picker app
        // would return it.
        phone.answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        phone.await();

        phone.click("提交");
        phone.click("确定");
        awaitToast("提交成功");
        JsonObject created = complaint("complaintContents", "店铺音响太吵");
        assertEquals("customer", created.get("complaintSource").getAsString());
        assertEquals("tenant", created.get("complaintObject").getAsString());
        assertEquals("c-1", created.getAsJsonObject("objectContract").get("uuid").getAsString());
        assertEquals("s-1", created.getAsJsonObject("store").get("uuid").getAsString());
        assertEquals("已提交", created.get("bpmOutgoingState").getAsString());
        // The first attachment's id must exist in the media table, which shows the photo was
        // uploaded and not just referenced.
        String photo = created.getAsJsonArray("attachmentInfos").get(0).getAsJsonObject().get("id").getAsString();
        assertNotNull(Phone.server.find("media", "id", photo));
        // Submitting also opens the acceptance task for the new complaint.
        assertEquals("受理", Phone.server.find("tasks", "billUuid", created.get("uuid").getAsString()).get("name").getAsString());
        // the new complaint is listed, and its detail shows the photo
        phone.click(created.get("billNumber").getAsString());
        phone.await();
        assertEquals(MComplaintDetailActivity.class, phone.top().getClass());
        assertEquals(1, ((GridView) phone.find("pictures_container_source")).getAdapter().getCount());
    }

    /**
     * Writes a small 40 by 30 solid-colour PNG to the app cache. PNG is lossless, so the quality
     * argument of 100 has no effect.
     */
    private static File picture() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "complaint.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xffcc6633);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    @Test
    public void acceptsAComplaint() {
        openTask("投诉建议单 TSJY0001 星光咖啡门口排队占用消防通道");
        // zhangsan takes the task meanwhile: the server refuses and the screen stays
        Phone.server.find("tasks", "uuid", "t-cp-1").addProperty("assignee", "u-mall-1");
        phone.click("受理");
        awaitToast("任务已由张三签收");
        assertEquals(MComplaintDetailActivity.class, phone.top().getClass());
        assertEquals("已提交", complaint("uuid", "cp-1").get("bpmOutgoingState").getAsString());

        // Clearing the assignee to JSON null lets the same click succeed this time.
        Phone.server.find("tasks", "uuid", "t-cp-1").add("assignee", null);
        phone.click("受理");
        awaitToast("执行成功!");
        JsonObject cp1 = complaint("uuid", "cp-1");
        assertEquals("处理中", cp1.get("bpmOutgoingState").getAsString());
        assertEquals("王五", cp1.get("dealUser").getAsString());
        assertEquals("wangwu", cp1.getAsJsonObject("processPerson").get("code").getAsString());
        assertNotNull(cp1.get("dealTime"));
        // Accepting hands the complaint on to a handling task assigned to a single user, and logs
        // the acceptance step in processLogs.
        JsonObject next = Phone.server.find("tasks", "billUuid", "cp-1");
        assertEquals("处理", next.get("name").getAsString());
        assertEquals("u-mall-2", next.get("assignee").getAsString());
        assertEquals("受理", Phone.server.find("processLogs", "billUuid", "cp-1").get("operateTitle").getAsString());
    }

    @Test
    public void dispatchesAComplaint() {
        openTask("投诉建议单 TSJY0001 星光咖啡门口排队占用消防通道");
        // Dispatching opens the assign screen. Choosing a user and confirming moves the task to
        // that user.
        phone.click("派单");
        phone.await();
        assertEquals(MAssignActivity.class, phone.top().getClass());
        phone.click("张三");
        phone.click("确定");
        awaitToast("派单成功!");
        assertEquals("u-mall-1", Phone.server.find("tasks", "uuid", "t-cp-1").get("assignee").getAsString());
        // The complaint's state is unchanged, because dispatching only reassigns the task.
        assertEquals("已提交", complaint("uuid", "cp-1").get("bpmOutgoingState").getAsString());
    }

    @Test
    public void finishesAComplaintWithTypeGradeAndNotes() {
        openTask("投诉建议单 TSJY0002 二楼空调温度过低");
        phone.click("处理完成");
        assertEquals(MComplaintDetailEditActivity.class, phone.top().getClass());
        // Validation runs in order: type, then grade, then the process record.
        phone.click("btn_finish");
        assertEquals("请选择投诉类型", toast());
        phone.click("complaintType");
        phone.await();
        phone.click("设施设备");
        phone.click("btn_finish");
        assertEquals("请选择问题等级", toast());
        phone.click("complaintGrade");
        phone.click("高");
        phone.click("btn_finish");
        assertEquals("请输入处理过程记录", toast());
        phone.type("processInfo", "已调高空调温度");
        phone.click("btn_finish");
        phone.click("确定");
        awaitToast("执行成功!");
        JsonObject cp2 = complaint("uuid", "cp-2");
        assertEquals("已完成", cp2.get("bpmOutgoingState").getAsString());
        assertEquals("设施设备", cp2.get("complaintType").getAsString());
        // The grade chosen by its label is stored as the code "oneClass".
        assertEquals("oneClass", cp2.get("complaintGrade").getAsString());
        assertEquals("已调高空调温度", cp2.get("processInfo").getAsString());
        assertNotNull(cp2.get("finishTime"));
        // Finishing leaves no open task for the complaint.
        assertNull(Phone.server.find("tasks", "billUuid", "cp-2"));
    }

    @Test
    public void evaluatesAFinishedComplaint() {
        openList();
        // The first appraise button in the list belongs to TSJY0003 (cp-3), the finished complaint
        // checked below.
        phone.click("评价");
        assertEquals(AppraiseActivity.class, phone.top().getClass());
        phone.click("rb_general");
        phone.type("edt_appraise_reason", "照明还是偏暗");
        phone.click("确定");
        awaitToast("评价成功!");
        JsonObject cp3 = complaint("uuid", "cp-3");
        assertEquals("general", cp3.get("processEffect").getAsString());
        assertEquals("照明还是偏暗", cp3.get("solveInfo").getAsString());
        View row = phone.find("TSJY0003");
        // Climbs until the parent is the RecyclerView itself, so the view reached is the whole
        // list item that holds txt_state and layout_appraise.
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        assertEquals("已评价", ((TextView) row.findViewById(R.id.txt_state)).getText().toString());
        // After an appraisal the row shows its new state and hides its appraise controls.
        assertEquals(View.GONE, row.findViewById(R.id.layout_appraise).getVisibility());
    }
}
