/*
 * Drives the work-order screens end to end under Robolectric, then checks both the screen and the
 * records the server keeps. Phone.startServer runs before every test, and the tests rely on the
 * work orders wo-2, wo-3 and wo-4 and their tasks being on the server. openList and openTask bring
 * a logged-in user to the list or to one to-do. awaitToast waits for a message that follows a
 * request, and row and text read a list row's fields. Server records are looked up with
 * Phone.server.find by table, field and value.
 */
package com.talromex.palmmall.complaints;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talromex.palmmall.Phone;
import com.talromex.palmmall.R;
import com.talromex.palmmall.mcre.common.AppraiseActivity;
import com.talromex.palmmall.mcre.complaint.MComplaintDetailActivity;
import com.talromex.palmmall.mcre.service.NewMServiceBillActivity;
import com.talromex.palmmall.mcre.work_order.MWorkOrderDetailActivity;
import com.talromex.palmmall.mcre.work_order.MWorkOrderDetailEditActivity;
import com.talromex.palmmall.mcre.work_order.NewMWorkOrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Work orders: list, create, view with linked bills, start and finish processing, evaluate. */
@RunWith(RobolectricTestRunner.class)
public class WorkOrderTest {

    /**
     * JUnit creates a new test instance for each test method, so every test drives its own Phone.
     */
    private final Phone phone = new Phone();

    @Before
    public void setUp() throws Exception {
        Phone.startServer();
    }

    /** zhangsan opens 工单 from the service grid for 东方广场. */
    private void openList() {
        phone.launch();
        phone.login("zhangsan", "123456", true);
        phone.click("服务");
        phone.click("工单");
        // The store chooser comes up after 工单; await lets the list load before callers look for
        // bill numbers in it.
        phone.click("东方广场[S001]");
        phone.await();
    }

    /** wangwu opens the task with this title from the to-do list of his home page. */
    private void openTask(String title) {
        // the home lists the first 10 open tasks: keep this area's
        JsonArray tasks = Phone.server.table("tasks");
        // Walks from the end so that removing index i never shifts an entry not yet visited. With
        // two non-work-order tasks at 0 and 1, a forward loop would remove index 0, move the other
        // one to 0, step to i = 1 and keep it.
        for (int i = tasks.size() - 1; i >= 0; i--) {
            if (!"oper.workOrder_App".equals(tasks.get(i).getAsJsonObject().get("billType").getAsString())) {
                tasks.remove(i);
            }
        }
        phone.launch();
        phone.login("wangwu", "111111", true);
        phone.click(title);
        phone.await();
        // Fails here if the title opened anything but the work-order detail, so later steps never
        // act on the wrong screen.
        assertEquals(MWorkOrderDetailActivity.class, phone.top().getClass());
    }

    /**
     * Waits, as a user does, until the app shows this message (on a busy machine a request may reach
     * the server after one quiet spell), lets the requests that follow it finish, and clears the
     * shown messages.
     */
    private void awaitToast(String message) {
        // At most 40 extra waits; the loop ends as soon as the latest toast matches, and if it
        // never does, the assertion below reports the last message seen.
        for (int i = 0; i < 40 && !message.equals(toast()); i++) {
            phone.await();
        }
        assertEquals(message, toast());
        // Without the reset, a later awaitToast with the same text in the same test would pass at
        // once on this old toast.
        ShadowToast.reset();
        phone.await();
    }

    private static String toast() {
        CharSequence t = ShadowToast.getTextOfLatestToast();
        // Null stays null when no toast was shown; otherwise the text becomes a String, so
        // assertEquals against a String literal compares contents.
        return t == null ? null : t.toString();
    }

    /** The list row (RecyclerView child) holding this text. */
    private View row(String text) {
        View v = phone.find(text);
        // Climbs from the found view to the direct child of the RecyclerView, so the text must lie
        // inside a list row.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static String text(View row, int id) {
        // Searching only this row's subtree keeps ids that repeat in every row from matching a
        // view in another row.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static JsonObject order(String uuid) {
        return Phone.server.find("workOrders", "uuid", uuid);
    }

    @Test
    public void listFiltersBySourceAndOpensLinkedBills() {
        openList();
        phone.find("GD0001");
        phone.find("GD0002");
        // Picks 顾客 as source; the list must then hold exactly the two rows checked below.
        phone.click("btn_source");
        phone.click("顾客");
        phone.await();
        assertEquals(2, ((RecyclerView) phone.find("swipe_target")).getAdapter().getItemCount());
        phone.find("GD0003");
        phone.find("GD0004");

        phone.click("GD0003");
        phone.await();
        assertEquals("停车场照明整改", ((TextView) phone.find("txt_subject")).getText().toString());
        // From the detail, the linked complaint bill opens in its own detail screen with its own
        // bill number.
        phone.click("投诉建议单");
        phone.await();
        assertEquals(MComplaintDetailActivity.class, phone.top().getClass());
        assertEquals("TSJY0003", ((TextView) phone.find("txt_billNumber")).getText().toString());
    }

    @Test
    public void createsAnInternalWorkOrder() {
        openList();
        phone.click("btn_img_new_add");
        assertEquals(NewMWorkOrderActivity.class, phone.top().getClass());
        // The empty form is submitted first and each message is read without await: the subject is
        // required, and once a subject and a source are set, priority is next.
        phone.click("提交");
        assertEquals("请输入主题", toast());
        phone.type("edt_subject", "节日灯饰更换");
        phone.click("txt_source");
        phone.await();
        phone.click("内部");
        phone.click("提交");
        assertEquals("请选择优先级", toast());
        phone.click("txt_priority");
        phone.click("紧急");
        phone.type("description", "中庭灯饰更换为节日款");
        phone.click("提交");
        phone.click("确定");
        awaitToast("新建成功!");
        // The new order is found by its subject because its uuid and bill number are assigned on
        // creation; the labels chosen on screen are stored as the codes inside and emergency.
        JsonObject created = Phone.server.find("workOrders", "subject", "节日灯饰更换");
        assertEquals("inside", created.get("source").getAsString());
        assertEquals("emergency", created.get("priority").getAsString());
        // Creating the order also gives it a 开始处理 task.
        assertEquals("开始处理", Phone.server.find("tasks", "billUuid", created.get("uuid").getAsString()).get("name").getAsString());
        View row = row(created.get("billNumber").getAsString());
        assertEquals("内部", text(row, R.id.txt_shop));
        assertEquals("已提交", text(row, R.id.txt_state));
    }

    @Test
    public void startsProcessing() {
        // The other user starts GD0002: its state becomes 处理中, the user's display name is recorded
        // as the starter, and the next task 完成处理 goes to u-mall-2.
        openTask("工单 GD0002 星光咖啡门头改造配合");
        phone.click("开始处理");
        awaitToast("执行成功!");
        JsonObject wo2 = order("wo-2");
        assertEquals("处理中", wo2.get("bpmOutgoingState").getAsString());
        assertEquals("王五", wo2.get("beginProcessUser").getAsString());
        JsonObject next = Phone.server.find("tasks", "billUuid", "wo-2");
        assertEquals("完成处理", next.get("name").getAsString());
        assertEquals("u-mall-2", next.get("assignee").getAsString());
    }

    @Test
    public void finishesProcessingAfterStartingABusinessBill() {
        openTask("工单 GD0003 停车场照明整改");
        phone.click("完成处理");
        assertEquals(MWorkOrderDetailEditActivity.class, phone.top().getClass());
        phone.click("btn_finish");
        // The process log is required before finishing.
        assertEquals("请输入处理过程记录", toast());

        // A business bill added from the edit screen returns to that screen once submitted; the
        // service bill records wo-3 as its work order and service as its type.
        phone.click("layout_add_business_order");
        phone.await();
        phone.click("服务登记单");
        assertEquals(NewMServiceBillActivity.class, phone.top().getClass());
        phone.click("txt_service_object");
        phone.await();
        phone.click("内部");
        phone.click("txt_service_type");
        phone.await();
        phone.click("物品借用");
        phone.type("problemDescription", "借用照明灯具");
        phone.click("提交");
        phone.click("确定");
        awaitToast("提交成功");
        assertEquals(MWorkOrderDetailEditActivity.class, phone.top().getClass());
        JsonObject service = Phone.server.find("serviceBills", "problemDescription", "借用照明灯具");
        assertEquals("wo-3", service.getAsJsonObject("workOrder").get("uuid").getAsString());
        assertEquals("service", service.get("type").getAsString());
        // The edit screen now lists the service bill.
        phone.find("服务登记单");

        // With the log typed, finishing stores it with the user's code and a finish time, and
        // leaves no task for wo-3.
        phone.type("processingLogContent", "已增补照明并借用灯具");
        phone.click("btn_finish");
        awaitToast("执行成功!");
        JsonObject wo3 = order("wo-3");
        assertEquals("已完成", wo3.get("bpmOutgoingState").getAsString());
        assertEquals("已增补照明并借用灯具", wo3.get("processingLogContent").getAsString());
        assertEquals("wangwu", wo3.getAsJsonObject("processingLogUser").get("code").getAsString());
        assertNotNull(wo3.get("finishProcessTime"));
        assertNull(Phone.server.find("tasks", "billUuid", "wo-3"));
    }

    @Test
    public void evaluatesAFinishedWorkOrder() {
        openList();
        // The 评价 tapped here is expected to belong to GD0004, since wo-4 is the record checked; no
        // level is picked before confirming, yet better is stored.
        phone.click("评价");
        assertEquals(AppraiseActivity.class, phone.top().getClass());
        phone.type("edt_appraise_reason", "清洁到位");
        phone.click("确定");
        awaitToast("评价成功!");
        JsonObject wo4 = order("wo-4");
        assertEquals("better", wo4.get("valuationLevel").getAsString());
        assertEquals("清洁到位", wo4.get("valuationContent").getAsString());
        View row = row("GD0004");
        assertEquals("已评价", text(row, R.id.txt_state));
        // Once evaluated, the row reads 已评价 and hides its appraise controls.
        assertEquals(View.GONE, row.findViewById(R.id.layout_appraise).getVisibility());
    }
}
