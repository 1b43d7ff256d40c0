/*
 * Tests the task center and the shared bill-list tools against the seeded server under
 * Robolectric. wangwu already follows some processes, while zhangsan starts out following none.
 * Tests reach screens by clicking visible text or view ids and count rows in the swipe_target
 * RecyclerView. Paging is driven by putting the SwipeToLoadLayout into refreshing or loading-more
 * and then awaiting: pages hold 15 rows, and a load past the end toasts "没有更多数据了". Several tests
 * first edit server tables, or edit them mid-test, by removing tasks or process definitions or
 * adding bill copies, so the screens must show the change.
 */
package com.talromex.palmmall.tasks;

import android.support.v7.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talromex.palmmall.Phone;
import com.talromex.palmmall.mcre.common.TitleSearchActivity;
import com.talromex.palmmall.mcre.project_repair.MProjectRepairDetailActivity;
import com.talromex.palmmall.mcre.project_repair.MProjectRepairListActivity;
import com.talromex.palmmall.mcre.project_repair.NewMProjectRepairActivity;
import com.talromex.palmmall.mcre.task.TaskActivity;
import com.talromex.palmmall.mcre.task.select.SelectActivity;
import com.talromex.palmmall.module.login.MainActivity;
import com.talromex.palmmall.module.view.select.ProjectCommonView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The task center: tabs of the followed processes and their task lists, opening a task's bill,
 * choosing the followed processes, searching tasks by title, the "+" quick-create grid, and the list
 * tools the bill lists share (tried on the project repair list).
 */
@RunWith(RobolectricTestRunner.class)
public class TaskCenterTest {

    private final Phone phone = new Phone();

    @Before
    public void setUp() throws Exception {
        Phone.startServer();
    }

    private void login(String user, String password) {
        phone.launch();
        phone.login(user, password, true);
    }

    private void openTaskCenter() {
        // The await lets the task center's first answers, such as the tab counts, arrive before
        // the asserts.
        phone.click("服务");
        phone.click("待办事项");
        phone.await();
    }

    /**
     * ShadowToast gives a CharSequence, or null before any toast; turning it into a String lets
     * assertEquals compare it with String literals.
     */
    private static String toast() {
        CharSequence t = ShadowToast.getTextOfLatestToast();
        return t == null ? null : t.toString();
    }

    /** The rows of the list on screen. */
    private int rows() {
        // Counts the adapter's items, which covers every page loaded so far, not only the rows
        // that are visible.
        return ((RecyclerView) phone.find("swipe_target")).getAdapter().getItemCount();
    }

    /**
     * Setting loading-more stands in for a pull-up, and the await lets the next page arrive.
     */
    private void loadMore() {
        ((SwipeToLoadLayout) phone.find("swipeToLoadLayout")).setLoadingMore(true);
        phone.await();
    }

    @Test
    public void browsesTheTasksOfEachFollowedProcessInPagesOf15() {
        login("wangwu", "111111");
        openTaskCenter();
        assertTrue(phone.show(), phone.show().contains("\"工程报修("));
        // The tab label carries 16 tasks: the first page shows 15, one load adds the 16th, and the
        // next load only toasts.
        phone.click("商品变更单(16)");
        phone.await();
        assertTrue(phone.show().contains("商品变更 SPBG0001 星光咖啡 新品上架"));
        assertEquals(15, rows());
        loadMore();
        assertEquals(16, rows());
        loadMore();
        assertEquals("没有更多数据了", toast());
        assertEquals(16, rows());

        // a task handled meanwhile is gone after a refresh
        Phone.server.table("tasks").remove(Phone.server.find("tasks", "uuid", "t-pcr-1"));
        ((SwipeToLoadLayout) phone.find("swipeToLoadLayout")).setRefreshing(true);
        // Refreshing reloads from the first page, so the 15 tasks left after the removal fill
        // exactly one page.
        phone.await();
        assertEquals(15, rows());
        assertFalse(phone.show().contains("SPBG0001"));
    }

    @Test
    public void aTaskOpensItsBillByBillType() {
        // the home shows the first 10 tasks: keep three
        JsonArray tasks = Phone.server.table("tasks");
        // Walking backwards keeps the indexes of unvisited entries valid while entries are
        // removed.
        for (int i = tasks.size() - 1; i >= 0; i--) {
            String uuid = tasks.get(i).getAsJsonObject().get("uuid").getAsString();
            // Only these three tasks stay, so the home's to-do list shows all of them.
            if (!uuid.equals("t-repair-1") && !uuid.equals("t-pcr-2") && !uuid.equals("t-pcr-3")) {
                tasks.remove(i);
            }
        }
        login("wangwu", "111111");
        // the operator home's to-do list
        phone.click("商品变更 SPBG0003 万达影城 套餐下架");
        // This bill opens nothing: the app toasts that no bill matches and stays on MainActivity.
        phone.await();
        assertEquals("未匹配当前单据!", toast());
        assertTrue(phone.top() instanceof MainActivity);
        // The row is still on the home list, but after the removal the click gets the task-gone
        // toast instead of a bill.
        Phone.server.table("tasks").remove(Phone.server.find("tasks", "uuid", "t-pcr-2"));
        phone.click("商品变更 SPBG0002 优衣库 价格调整");
        phone.await();
        assertEquals("任务不存在或已处理", toast());

        // a row of the task center
        openTaskCenter();
        phone.click("工程报修单 GCBX0001 三楼男卫生间水龙头漏水");
        phone.await();
        // A repair task row opens the repair bill's detail screen.
        assertTrue(phone.top() instanceof MProjectRepairDetailActivity);
    }

    @Test
    public void choosesTheFollowedProcessesAndTheTabsFollow() {
        login("zhangsan", "123456");
        openTaskCenter();
        // following nothing yet: the choice opens by itself
        assertTrue(phone.top() instanceof SelectActivity);
        // Saving with nothing chosen is refused with a toast.
        phone.click("保存");
        assertEquals("请至少选择一个流程", toast());
        // Clicking a process name toggles its choice.
        phone.click("商品变更单");
        phone.click("保存");
        phone.await();
        assertEquals("保存成功!", toast());
        assertTrue(phone.top() instanceof TaskActivity);
        assertTrue(phone.show().contains("商品变更单(16)"));
        // The choice is saved on the server as the user's list of process definition keys.
        JsonArray followed = Phone.server.find("users", "code", "zhangsan").getAsJsonArray("attentionProcesses");
        assertEquals("[\"sales.productChangeRequest\"]", followed.toString());

        // the add button: unfollow one, follow another
        phone.click("add");
        phone.await();
        assertTrue(phone.top() instanceof SelectActivity);
        // Clicking the followed process again unselects it, and the tabs drop it after saving.
        phone.click("商品变更单");
        phone.click("工程报修");
        phone.click("保存");
        phone.await();
        assertTrue(phone.top() instanceof TaskActivity);
        assertTrue(phone.show().contains("\"工程报修("));
        assertFalse(phone.show().contains("商品变更单("));
        // Back from the task center lands on MainActivity, so the picker was not left in the back
        // stack.
        phone.back();
        assertTrue(phone.top() instanceof MainActivity);
    }

    @Test
    public void searchesTasksByTitle() {
        login("wangwu", "111111");
        openTaskCenter();
        phone.click("img_search");
        phone.await();
        assertTrue(phone.top() instanceof TitleSearchActivity);
        // SPBG0010 holds the keyword SPBG001 while SPBG0009 and SPBG0001 do not, so only titles
        // numbered 0010 and up match.
        phone.type("edt_keyword", "SPBG001");
        phone.await();
        assertEquals(7, rows());
        assertTrue(phone.show().contains("商品变更 SPBG0010 星光咖啡 商品下架"));
        assertFalse(phone.show().contains("SPBG0009"));
        phone.type("edt_keyword", "没有这个标题");
        // The old rows vanish as soon as the keyword changes, before the new answer arrives.
        assertFalse(phone.show().contains("SPBG0010"));
        phone.await();
        assertEquals(0, rows());
        assertTrue(phone.show().contains("暂无数据"));
    }

    /** Whether the view is on screen, scrolling to it if need be. */
    private boolean onScreen(String text) {
        // find reports a missing view with an AssertionError, which is turned into false here; any
        // other assertion failure inside find also gives false.
        try {
            phone.find(text);
            return true;
        } catch (AssertionError e) {
            return false;
        }
    }

    @Test
    public void quickCreateShowsTheProcessesThatMayStart() {
        // a process that is not defined has no quick-create item
        for (String name : Phone.server.db.keySet()) {
            if (name.startsWith("processes")) {
                JsonArray defs = Phone.server.table(name);
                for (int i = defs.size() - 1; i >= 0; i--) {
                    if (defs.get(i).getAsJsonObject().get("definitionKey").getAsString().contains("property.device.repair")) {
                        defs.remove(i);
                    }
                }
            }
        }
        login("zhangsan", "123456");
        phone.click("服务");
        phone.await();
        phone.click("btn_add");
        assertTrue(onScreen("新建工程报修"));
        assertFalse(onScreen("新建设备报修"));
        phone.click("新建工程报修");
        // Choosing a store here leaves it in ProjectCommonView's static selectStore, which the
        // check below reads on the new repair screen.
        phone.click("西湖天地[S002]");
        phone.await();
        assertTrue(phone.top() instanceof NewMProjectRepairActivity);
        assertEquals("s-2", ProjectCommonView.selectStore.getUuid());
    }

    @Test
    public void billListToolsFilterSearchAndPage() {
        login("zhangsan", "123456");
        phone.click("服务");
        phone.click("工程报修");
        phone.click("东方广场[S001]");
        phone.await();
        assertTrue(phone.top() instanceof MProjectRepairListActivity);
        // The list opens filtered to the last week, and week is the baseline count for the steps
        // below.
        assertTrue(phone.show().contains("text_time TextView \"最近一周\""));
        int week = rows();
        assertFalse(phone.show().contains("GCBX0006"));

        // time: the bill of 40 days ago shows in the last three months
        phone.click("btn_time");
        phone.click("最近三月");
        phone.await();
        // Widening to three months adds exactly one bill, GCBX0006 of 40 days ago.
        assertEquals(week + 1, rows());
        phone.find("GCBX0006");

        // state: the choices come from the process
        phone.click("btn_state");
        // The state menu offers the process's states, such as 已评价.
        assertTrue(phone.show().contains("text_menu TextView \"已评价\""));
        phone.click("维修中");
        phone.await();
        assertEquals(1, rows());
        assertTrue(phone.show().contains("GCBX0002"));
        // Going back to all states stops the state filter from narrowing the mine check below.
        phone.click("btn_state");
        phone.click("全部状态");
        phone.await();

        // mine, in the side drawer: 李四's bill GCBX0002 goes
        phone.click("txt_screen");
        phone.await();
        phone.click("switch_mine");
        phone.click("txt_ok");
        phone.await();
        // The three-month count, week + 1, loses 李四's bill GCBX0002, which brings it back to week.
        assertEquals(week, rows());
        assertFalse(phone.show().contains("GCBX0002"));

        // keyword
        phone.click("titlebar_right_imagebutton");
        // The keyword applies on top of the time and mine filters that are still set.
        phone.type("search_edit_text", "灯管");
        phone.await();
        assertEquals(1, rows());
        assertTrue(phone.show().contains("GCBX0003"));

        // pages of 15: more of my bills, pull to refresh, then load more
        JsonObject bill = Phone.server.find("repair.bills", "uuid", "r-1");
        // deepCopy leaves r-1 itself unchanged, and each copy carries 灯管 in its content; the
        // earlier match plus 16 copies give the 17 asserted below, 15 on the first page and 2 on
        // the next.
        for (int i = 0; i < 16; i++) {
            JsonObject copy = bill.deepCopy();
            copy.addProperty("uuid", "r-copy-" + i);
            copy.addProperty("billNumber", "GCBXC" + i);
            copy.addProperty("maintainContent", "灯管更换 " + i);
            Phone.server.table("repair.bills").add(copy);
        }
        ((SwipeToLoadLayout) phone.find("swipeToLoadLayout")).setRefreshing(true);
        // The new bills only show after a refresh reloads the first page.
        phone.await();
        assertEquals(15, rows());
        loadMore();
        assertEquals(17, rows());
        loadMore();
        assertEquals("没有更多数据了", toast());
    }
}
