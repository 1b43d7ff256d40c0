/*
 * Exercises the drawer on the main screen after a fresh login, through the shared Phone helper and
 * the server's user and version data. setUp starts the server, launches the app and logs in
 * zhangsan before each test. tearDown finishes every activity left open, so no screen's late reply
 * reaches the next test. The tests change a password and log in again, read the about page and the
 * update check before and after changing the server's version entry, and log out.
 */
package com.talromex.palmmall.start;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.talromex.palmmall.Phone;
import com.talromex.palmmall.common.update.UpdateVersionDialogActivity;
import com.talromex.palmmall.data.local.api.PalmMallSharedPreferenceManager;
import com.talromex.palmmall.module.login.LoginActivity;
import com.talromex.palmmall.module.login.MainActivity;
import com.talromex.palmmall.module.system.AboutUsActivity;
import com.talromex.palmmall.module.system.ChangePasswordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The main screen's drawer: change password, about, check for update, log out. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    private final Phone phone = new Phone();

    @Before
    public void setUp() throws Exception {
        Phone.startServer();
        phone.launch();
        phone.await();
        phone.login("zhangsan", "123456", true);
    }

    /** Closes the screens and lets their last answers arrive, so none reaches the next test. */
    @After
    public void tearDown() {
        // Finishes the top activity and settles until no activity is left on top.
        for (Activity a = phone.top(); a != null; a = phone.top()) {
            a.finish();
            phone.settle();
        }
        phone.await();
    }

    private void drawer(String item) {
        // The drawer opens from btn_mine; the item is clicked after it opens.
        phone.click("btn_mine");
        phone.click(item);
    }

    private void changePassword(String oldPassword, String newPassword) {
        // The same new password goes in both new and confirm fields, so only the old password can
        // make the change fail.
        phone.type("old_password_et", oldPassword);
        phone.type("new_password_et", newPassword);
        phone.type("confirm_password_et", newPassword);
        phone.click("tv_commit_change");
        phone.await();
    }

    private void logout() {
        drawer("btn_login_out");
        phone.click("确定");
        phone.await();
    }

    @Test
    public void changedPasswordIsNeededToLogInAgain() {
        drawer("tv_changepassword");
        changePassword("000000", "888888");
        // A wrong old password is refused with a toast and the screen stays open, so the user can
        // retry.
        assertEquals("密码修改失败,请检查后重试", ShadowToast.getTextOfLatestToast());
        assertEquals(ChangePasswordActivity.class, phone.top().getClass());
        changePassword("123456", "888888");
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class, phone.top().getClass());
        // The server stores the new password for the user.
        assertEquals("888888", Phone.server.find("users", "code", "zhangsan").get("password").getAsString());

        logout();
        phone.login("zhangsan", "123456", true);
        // The old password no longer logs in.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        phone.login("zhangsan", "888888", true);
        assertEquals(MainActivity.class, phone.top().getClass());
    }

    @Test
    public void aboutAndCheckForUpdate() {
        drawer("txt_about");
        assertEquals(AboutUsActivity.class, phone.top().getClass());
        // The screen text is also the assert message, so a failure shows what was on screen.
        assertTrue(phone.show(), phone.show().contains("版本号:2.1.0"));
        phone.back();

        drawer("btn_me_update");
        phone.await();
        assertTrue(phone.show(), phone.show().contains("已是最新版本，无需更新"));
        phone.click("确定");

        // The version entry is changed in the server's data in place, so the next update check
        // reports 2.2.0 with its download URL.
        JsonObject version = Phone.server.db.getAsJsonObject("version");
        version.addProperty("version", "2.2.0");
        // The URL is built from the palmmall.server system property, so it points at the running
        // test server.
        version.addProperty("url", System.getProperty("palmmall.server") + "/apk/palmmall-2.2.0.apk");
        drawer("btn_me_update");
        phone.await();
        assertEquals(UpdateVersionDialogActivity.class, phone.top().getClass());
        assertTrue(phone.show(), phone.show().contains("\"(2.2.0)\""));
    }

    @Test
    public void logoutGoesBackToTheLoginScreenKeepingTheUserName() {
        logout();
        assertEquals(LoginActivity.class, phone.top().getClass());
        assertEquals("zhangsan", ((EditText) phone.find("login_username_edittext")).getText().toString());
        // Logout clears auto-login while the user name stays in the login field.
        assertFalse(PalmMallSharedPreferenceManager.isAutoLogin());
    }
}
