/*
 * Tests picking the home page's project and handling the system messages, logged in as the mall
 * user zhangsan. Picking a store in SelectProjectActivity puts it in the home title and in a
 * history kept by PalmMallSharedPreferenceManager, and deleting the history entry empties both the
 * list and the saved value. Deleting a message sets its read flag in the server's data and drops
 * it from the list.
 */
package com.talromex.palmmall.start;

import android.app.Activity;

import com.talromex.palmmall.Phone;
import com.talromex.palmmall.data.local.api.PalmMallSharedPreferenceManager;
import com.talromex.palmmall.module.login.MainActivity;
import com.talromex.palmmall.module.login.SelectProjectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Choosing the home page's project, and the system messages. */
@RunWith(RobolectricTestRunner.class)
public class ProjectAndMessageTest {

    private final Phone phone = new Phone();

    @Before
    public void setUp() throws Exception {
        Phone.startServer();
        phone.launch();
        phone.await();
        // Every test starts on MainActivity as zhangsan.
        phone.login("zhangsan", "123456", true);
    }

    /** Closes the screens and lets their last answers arrive, so none reaches the next test. */
    @After
    public void tearDown() {
        for (Activity a = phone.top(); a != null; a = phone.top()) {
            a.finish();
            phone.settle();
        }
        phone.await();
    }

    @Test
    public void pickedProjectShowsOnTheHomePageAndStaysInTheHistoryUntilDeleted() {
        phone.click("txt_title");
        assertEquals(SelectProjectActivity.class, phone.top().getClass());
        // No history list shows before the first pick.
        assertFalse(phone.show().contains("list_view_his"));
        phone.click("西湖天地");
        phone.await();
        assertEquals(MainActivity.class, phone.top().getClass());
        assertTrue(phone.show(), phone.show().contains("title_store TextView \"西湖天地\""));

        // After a pick the title's id is title_store, and clicking it opens the picker again, this
        // time with the history.
        phone.click("title_store");
        assertTrue(phone.show(), phone.show().contains("list_view_his"));
        assertEquals("西湖天地", PalmMallSharedPreferenceManager.getHomeHisSelectStore().getListStore().get(0).getName());
        phone.click("img_delete");
        assertFalse(phone.show().contains("img_delete"));
        assertTrue(PalmMallSharedPreferenceManager.getHomeHisSelectStore().getListStore().isEmpty());
    }

    @Test
    public void deletedMessageIsMarkedReadAndLeavesTheList() {
        phone.click("bottomTab_service");
        phone.click("系统消息");
        phone.await();
        String list = phone.show();
        assertTrue(list, list.contains("您有一张工程报修单待处理") && list.contains("东方广场 1 月销售报表已生成"));
        assertFalse(list.contains("旧消息"));

        // The assertions below show that this delete belongs to message m-1, the repair message.
        phone.click("删除");
        phone.await();
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        // The record stays in the server's table, and deleting only marks it read.
        assertTrue(Phone.server.find("messages", "uuid", "m-1").get("read").getAsBoolean());
        list = phone.show();
        assertTrue(list, !list.contains("您有一张工程报修单待处理") && list.contains("东方广场 1 月销售报表已生成"));
    }
}
