/*
 * Drives the app's launch and login screens under Robolectric through the Phone helper, against a
 * server that setUp starts before each test. A test launches, awaits, then logs in with a user, a
 * password and a mall-or-shop flag, and checks the top activity, the values saved in
 * PalmMallSharedPreferenceManager and the latest toast. The version test edits the server's seeded
 * version record in place before launching, which sends the launch check to the update dialog.
 * After each test every open screen is finished and settled in turn, and a final await lets
 * pending replies land.
 */
package com.talromex.palmmall.start;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.talromex.palmmall.Phone;
import com.talromex.palmmall.TalromexApplication;
import com.talromex.palmmall.common.update.UpdateVersionDialogActivity;
import com.talromex.palmmall.data.local.api.PalmMallSharedPreferenceManager;
import com.talromex.palmmall.module.login.LoginActivity;
import com.talromex.palmmall.module.login.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Launch, the launch version check, and logging in as a mall or a shop user. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * JUnit builds a fresh test instance for every test method, so each test drives its own Phone.
     */
    private final Phone phone = new Phone();

    @Before
    public void setUp() throws Exception {
        Phone.startServer();
    }

    /** Closes the screens and lets their last answers arrive, so none reaches the next test. */
    @After
    public void tearDown() {
        close(phone);
    }

    /**
     * Static and taking the Phone as an argument so the auto-login test can also close its second
     * Phone, which tearDown never sees.
     */
    private static void close(Phone phone) {
        // top() is read again after each finish and settle, so the loop walks down the back stack
        // and stops only when no activity is left.
        for (Activity a = phone.top(); a != null; a = phone.top()) {
            a.finish();
            phone.settle();
        }
        // One await after the stack is empty lets replies still in flight arrive now instead of
        // during the next test.
        phone.await();
    }

    @Test
    public void launchShowsTheLoginScreenAndSameVersionWithAutoLoginLogsStraightIn() {
        phone.launch();
        phone.await();
        // The app's static singleton must be the very Application object Robolectric created.
        assertSame(RuntimeEnvironment.getApplication(), TalromexApplication.getInstance());
        assertEquals(LoginActivity.class, phone.top().getClass());
        // The screen dump is the failure message; its lines read as id, view class and quoted
        // text, as the expected string shows.
        assertTrue(phone.show(), phone.show().contains("txt_version TextView \"2.1.0\""));

        // The third argument true logs in as a mall user; the shop test shows that false goes
        // through the shop switch instead.
        phone.login("zhangsan", "123456", true);
        assertEquals(MainActivity.class, phone.top().getClass());
        assertTrue(PalmMallSharedPreferenceManager.isAutoLogin());

        // This second Phone launches without logging in, so only the saved auto-login flag can
        // skip the login screen.
        Phone again = new Phone();
        again.launch();
        again.await();
        assertEquals(MainActivity.class, again.top().getClass());
        // tearDown only closes the field phone, so this Phone is closed here.
        close(again);
    }

    @Test
    public void newerVersionOnTheServerShowsTheUpdateDialog() {
        // Editing the seeded JSON in place changes the server's answer to the launch's version
        // check; 2.2.0 is newer than the 2.1.0 the login screen shows in the first test.
        JsonObject version = Phone.server.db.getAsJsonObject("version");
        version.addProperty("version", "2.2.0");
        version.addProperty("url", System.getProperty("palmmall.server") + "/apk/palmmall-2.2.0.apk");
        phone.launch();
        phone.await();
        assertEquals(UpdateVersionDialogActivity.class, phone.top().getClass());
        assertTrue(phone.show(), phone.show().contains("\"(2.2.0)\""));
        // Cancelling the update dialog returns to the login screen.
        phone.click("取消");
        assertEquals(LoginActivity.class, phone.top().getClass());
    }

    @Test
    public void mallUserLogsIn() {
        phone.launch();
        phone.await();
        phone.login("zhangsan", "123456", true);
        assertEquals(MainActivity.class, phone.top().getClass());
        assertEquals("张三", PalmMallSharedPreferenceManager.getUserShop().getName());
        assertEquals(2, PalmMallSharedPreferenceManager.getUserShop().getStores().size());
        assertEquals(LoginActivity.MALL_STATE, PalmMallSharedPreferenceManager.getLoginState());
    }

    @Test
    public void shopUserLogsInThroughTheShopSwitch() {
        phone.launch();
        phone.await();
        phone.login("lisi", "654321", true);
        // Logged in as a mall user, this shop account is not found, so the app toasts and stays on
        // the login screen.
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class, phone.top().getClass());

        phone.login("lisi", "654321", false);
        assertEquals(MainActivity.class, phone.top().getClass());
        assertEquals("星光咖啡", PalmMallSharedPreferenceManager.getUserShop().getTenant().getName());
        assertEquals(LoginActivity.SHOP_STATE, PalmMallSharedPreferenceManager.getLoginState());
    }

    @Test
    public void wrongPasswordOrEmptyFieldStaysOnTheLoginScreen() {
        phone.launch();
        phone.await();
        phone.login("zhangsan", "000000", true);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class, phone.top().getClass());

        // An empty user name is refused before the password is checked.
        phone.login("", "123456", true);
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        // A password of a single space is reported as empty, so blank text counts as missing.
        phone.login("zhangsan", " ", true);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class, phone.top().getClass());
    }
}
