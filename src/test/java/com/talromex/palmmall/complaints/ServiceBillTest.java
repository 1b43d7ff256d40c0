/*
 * Exercises service requests against the local server. The mall user's list, type filter and
 * new-request form are reached through openList, and a reviewer logs in after the tasks table has
 * been trimmed to service-bill tasks. openTask here does not launch or log in, so one session can
 * open several tasks: reviewsWithAnOpinion opens a second task straight after finishing the first,
 * relying on the app to come back to a screen that shows its title. awaitToast polls for the
 * expected message and clears the toasts before the next step.
 */
package com.talromex.palmmall.complaints;

import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talromex.palmmall.Phone;
import com.talromex.palmmall.mcre.service.MServiceBillDetailActivity;
import com.talromex.palmmall.mcre.service.NewMServiceBillActivity;
import com.talromex.palmmall.mcre.service.edit.MServiceBillEditActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Service requests: list, create, view, review (pass or reject with an opinion) and resubmit. */
@RunWith(RobolectricTestRunner.class)
public class ServiceBillTest {

    private final Phone phone = new Phone();

    @Before
    public void setUp() throws Exception {
        Phone.startServer();
    }

    /** zhangsan opens 服务申请 from the service grid for 东方广场. */
    private void openList() {
        phone.launch();
        phone.login("zhangsan", "123456", true);
        phone.click("服务");
        phone.click("服务申请");
        phone.click("东方广场[S001]");
        phone.await();
    }

    /** Opens the task with this title from the to-do list of wangwu's home page. */
    private void openTask(String title) {
        // Only clicks and waits, so a login must already have happened before this is called.
        phone.click(title);
        phone.await();
        assertEquals(MServiceBillDetailActivity.class, phone.top().getClass());
    }

    /** wangwu logs in; his home page lists the open tasks. */
    private void loginWangwu() {
        // the home lists the first 10 open tasks: keep this area's
        JsonArray tasks = Phone.server.table("tasks");
        // The loop walks backwards so each removal leaves the indices still to be visited
        // unchanged. It runs before launch so the home list is built from the trimmed table.
        for (int i = tasks.size() - 1; i >= 0; i--) {
            if (!"oper.serviceBill".equals(tasks.get(i).getAsJsonObject().get("billType").getAsString())) {
                tasks.remove(i);
            }
        }
        phone.launch();
        phone.login("wangwu", "111111", true);
    }

    /**
     * Waits, as a user does, until the app shows this message (on a busy machine a request may reach
     * the server after one quiet spell), lets the requests that follow it finish, and clears the
     * shown messages.
     */
    private void awaitToast(String message) {
        // Up to 40 await rounds, stopping as soon as the latest toast matches. After that, the
        // assertion reports the last toast seen.
        for (int i = 0; i < 40 && !message.equals(toast()); i++) {
            phone.await();
        }
        assertEquals(message, toast());
        // Clearing the toasts means a later wait for "执行成功!" in the same test cannot match the
        // earlier one.
        ShadowToast.reset();
        phone.await();
    }

    private static String toast() {
        CharSequence t = ShadowToast.getTextOfLatestToast();
        return t == null ? null : t.toString();
    }

    /** The rows of the list on screen. */
    private int rows() {
        // This counts the adapter's items, not the views laid out on screen.
        return ((android.support.v7.widget.RecyclerView) phone.find("swipe_target")).getAdapter().getItemCount();
    }

    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    private static JsonObject bill(String uuid) {
        return Phone.server.find("serviceBills", "uuid", uuid);
    }

    @Test
    public void listFiltersByTypeAndOpensARequest() {
        openList();
        phone.find("FWSQ0001");
        phone.find("FWSQ0002");
        phone.find("FWSQ0003");
        // another store's request (FWSQ0004) is not listed
        assertEquals(3, rows());
        // Filtering by type reloads the list, so only FWSQ0002 remains.
        phone.click("btn_type");
        phone.click("场地借用");
        phone.await();
        assertEquals(1, rows());
        phone.find("FWSQ0002");

        // The filter is switched to another type so that FWSQ0003 is listed and can be opened.
        phone.click("btn_type");
        phone.click("物品借用");
        phone.await();
        phone.click("FWSQ0003");
        phone.await();
        assertEquals(MServiceBillDetailActivity.class, phone.top().getClass());
        assertEquals("借用折叠桌椅二十套", text("problemDescription"));
        // The detail shows the reviewer and the review opinion already on record.
        assertEquals("王五", text("approveUser"));
        assertEquals("同意借用, 用后归还", text("approveContent"));
    }

    @Test
    public void createsARequest() {
        openList();
        phone.click("btn_img_new_add");
        assertEquals(NewMServiceBillActivity.class, phone.top().getClass());
        // Validation runs in order: the service object first, then the service type.
        phone.click("提交");
        assertEquals("请选择服务对象", toast());
        phone.click("txt_service_object");
        phone.await();
        phone.click("悦读书店租赁合同");
        phone.click("提交");
        assertEquals("请选择服务类型", toast());
        phone.click("txt_service_type");
        phone.await();
        phone.click("广告投放");
        // The description is the field the created request is found by on the server.
        phone.type("problemDescription", "店庆海报张贴");
        phone.click("提交");
        phone.click("确定");
        awaitToast("提交成功");
        JsonObject created = Phone.server.find("serviceBills", "problemDescription", "店庆海报张贴");
        assertEquals("tenant", created.get("serviceObject").getAsString());
        assertEquals("c-2", created.getAsJsonObject("contract").get("uuid").getAsString());
        assertEquals("广告投放", created.get("serviceType").getAsString());
        assertEquals("张三", created.getAsJsonObject("contact").get("name").getAsString());
        assertEquals("s-1", created.getAsJsonObject("store").get("uuid").getAsString());
        // Submitting opens the review task for the new request. The final find expects its number
        // in the refreshed list.
        assertEquals("审核", Phone.server.find("tasks", "billUuid", created.get("uuid").getAsString()).get("name").getAsString());
        phone.find(created.get("billNumber").getAsString());
    }

    @Test
    public void reviewsWithAnOpinion() {
        loginWangwu();
        openTask("服务申请单 FWSQ0001 新店开业需要协助布置门头");
        // Passing requires an opinion, and the empty submit is refused with a toast.
        phone.click("审核通过");
        phone.click("txt_submit");
        assertEquals("请输入审核意见!", toast());
        phone.type("edt_approve_content", "同意协助布置");
        phone.click("txt_submit");
        phone.click("确定");
        awaitToast("执行成功!");
        JsonObject sb1 = bill("sb-1");
        // A pass completes the request at once, with the reviewer and the opinion stored on it.
        assertEquals("已完成", sb1.get("bpmOutgoingState").getAsString());
        assertEquals("王五", sb1.get("approveUser").getAsString());
        assertEquals("同意协助布置", sb1.get("approveContent").getAsString());

        openTask("服务申请单 FWSQ0004 申请电梯间广告位一个月");
        // The reject path asks for the same opinion field. The opinion also ends up as the message
        // in processLogs.
        phone.click("审核驳回");
        phone.type("edt_approve_content", "广告位已满");
        phone.click("txt_submit");
        phone.click("确定");
        awaitToast("执行成功!");
        assertEquals("已驳回", bill("sb-4").get("bpmOutgoingState").getAsString());
        JsonObject resubmit = Phone.server.find("tasks", "billUuid", "sb-4");
        assertEquals("提交", resubmit.get("name").getAsString());
        // sent back to its creator, zhaoliu, not kept by the reviewer who signed for the review
        assertEquals("u-mall-3", resubmit.get("assignee").getAsString());
        assertEquals("广告位已满", Phone.server.find("processLogs", "billUuid", "sb-4").get("message").getAsString());
    }

    @Test
    public void resubmitsARejectedRequest() {
        loginWangwu();
        openTask("服务申请单 FWSQ0002 周末借用中庭举办亲子活动");
        // On a rejected request, the submit action opens the edit screen prefilled with its saved
        // type and description.
        phone.click("提交");
        assertEquals(MServiceBillEditActivity.class, phone.top().getClass());
        assertEquals("场地借用", text("txt_service_type"));
        // Emptying the description triggers the edit screen's own validation toast.
        phone.type("problemDescription", "");
        phone.click("btn_finish");
        assertEquals("请输入问题描述", toast());
        phone.type("problemDescription", "周六借用中庭举办亲子活动");
        phone.click("btn_finish");
        phone.click("确定");
        awaitToast("提交成功");
        JsonObject sb2 = bill("sb-2");
        // Resubmitting puts the request back to submitted, with the edited description, and opens
        // a new review task.
        assertEquals("已提交", sb2.get("bpmOutgoingState").getAsString());
        assertEquals("周六借用中庭举办亲子活动", sb2.get("problemDescription").getAsString());
        JsonObject review = Phone.server.find("tasks", "billUuid", "sb-2");
        assertEquals("审核", review.get("name").getAsString());
        // open again to every reviewer, though the creator signed for the resubmission
        assertTrue(review.get("assignee").isJsonNull());
    }
}
