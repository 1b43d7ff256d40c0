/*
 * Calls the API manager's login directly, with no screen in between, and writes which callback
 * fired into a shared buffer. One test can then check a good password, a wrong one and a stopped
 * server in turn.
 */
package com.talromex.palmmall.data;

import com.talromex.palmmall.Phone;
import com.talromex.palmmall.common.config.Url;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.data.remote.entity.result.UserShopResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The data layer's rules: the envelope's success decides the callback, a network error reaches onError. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    private final Phone phone = new Phone();
    /**
     * Callbacks append a prefix, ok: or error:, so the assertion tells which one fired as well as
     * what it carried.
     */
    private final StringBuilder got = new StringBuilder();

    @Before
    public void setUp() throws Exception {
        Phone.startServer();
    }

    private void login(String password) {
        // Cleared on every call so each assertion sees one answer only.
        got.setLength(0);
        PalmMallApiManager.getInstance().login("zhangsan", password, Url.LOGIN_MALL,
                new DataSource.DataSourceCallback<UserShopResult>() {
                    @Override
                    public void onSuccess(UserShopResult result) {
                        got.append("ok:").append(result.getData().getName());
                    }

                    @Override
                    public void onError(String key) {
                        got.append("error:").append(key);
                    }
                });
        phone.await();
    }

    @Test
    public void answersReachTheRightCallback() throws Exception {
        login("123456");
        assertEquals("ok:张三", got.toString());
        login("wrong");
        assertEquals("error:密码错误", got.toString());
        // The port is the text after the last colon of IMAGE_HOST, so a host ending in :8080 gives
        // 8080; the server is restarted on it.
        int port = Integer.parseInt(Url.IMAGE_HOST.substring(Url.IMAGE_HOST.lastIndexOf(':') + 1));
        Phone.server.stop();
        try {
            login("123456");
            assertEquals("error:网络访问失败！", got.toString());
        } finally {
            // Sits in finally, so the server is back on its port even when the assertion fails.
            Phone.server.start(port);
        }
    }
}
