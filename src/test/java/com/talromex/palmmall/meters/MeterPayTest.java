/*
 * Checks electricity top-up for a shop user on the meter-pay build, through the screens and the
 * server's eleAccounts and eleCharges tables. setUp logs in as lisi and opens 电表支付, so each test
 * starts on the account screen, and topUp drives the whole pay flow for a preset amount. Each test
 * expects its new charge as DFCZ000003, and the charge's state shows the outcome: FAILED when
 * payment did not happen, SUBMIT while a WeChat result is awaited, PAID once it arrives. In these
 * tests only PAID raises the balance.
 */
package com.talromex.palmmall.meters;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talromex.palmmall.Phone;
import com.talromex.palmmall.module.ProjectSetting;
import com.talromex.palmmall.module.meterpay.MeterPayActivity;
import com.talromex.palmmall.module.meterpay.MeterPayHisActivity;
import com.talromex.palmmall.module.meterpay.MeterPayHisDetailActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;

/** Electricity top-up (build 6, shop users): account and balance, top up through a pay way, history. */
@RunWith(RobolectricTestRunner.class)
public class MeterPayTest {

    private final Phone phone = new Phone();
    private int build;

    @Before
    public void setUp() throws Exception {
        Phone.startServer();
        build = ProjectSetting.PROJECT_TYPE_BUILD;
        phone.launch();
        // Forced to the build that offers 电表支付; tearDown restores the saved value.
        ProjectSetting.PROJECT_TYPE_BUILD = ProjectSetting.PROJECT_TYPE_QIFU;
        phone.login("lisi", "654321", false);
        phone.click("服务");
        phone.click("电表支付");
        phone.await();
        assertEquals(MeterPayActivity.class, phone.top().getClass());
    }

    @After
    public void tearDown() {
        ProjectSetting.PROJECT_TYPE_BUILD = build;
    }

    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    private JsonObject account() {
        // lisi's meter account, looked up by the shop code the screen shows.
        return Phone.server.find("eleAccounts", "userId", "DB-201");
    }

    /** 充值 → an amount → 确定 → the pay way → 去支付. */
    private void topUp(String amount, String payWay) {
        phone.click("txt_pay");
        // amount is the text of a preset button such as 100元; payWay is the text of a pay-way row.
        phone.click(amount);
        phone.click("btn_confirm");
        phone.click(payWay);
        phone.click("txt_to_pay");
        phone.await();
    }

    @Test
    public void unpaidTopUpIsRecordedAsFailed() {
        assertEquals("DB-201", text("txt_shop_code"));
        assertEquals("星光咖啡", text("txt_shop_name"));
        assertEquals("￥ 86.50", text("txt_balance"));
        phone.find("3560.0");

        topUp("100元", "支付宝支付");

        JsonObject charge = Phone.server.find("eleCharges", "billNumber", "DFCZ000003");
        assertEquals("FAILED", charge.get("state").getAsString());
        assertEquals(100, charge.get("amount").getAsDouble(), 0);
        // The failed 100 leaves the balance at 86.5.
        assertEquals(86.5, account().get("balance").getAsDouble(), 0);
        assertEquals(MeterPayHisActivity.class, phone.top().getClass());
        phone.click("充值单号：DFCZ000003");
        assertEquals(MeterPayHisDetailActivity.class, phone.top().getClass());
        assertEquals("支付失败", text("txt_state"));
    }

    @Test
    public void paidTopUpIsCreditedAndShownInHistory() {
        topUp("200元", "微信支付");
        // After 去支付 through WeChat the screen stays put and the charge waits as SUBMIT.
        assertEquals(MeterPayActivity.class, phone.top().getClass());
        assertEquals("SUBMIT", Phone.server.find("eleCharges", "billNumber", "DFCZ000003").get("state").getAsString());

        // what WXPayEntryActivity delivers when WeChat reports the payment done
        BaseResp paid = new PayResp();
        // errCode 0 is the SDK's success code.
        paid.errCode = 0;
        EventBus.getDefault().post(paid);
        phone.await();

        assertEquals("PAID", Phone.server.find("eleCharges", "billNumber", "DFCZ000003").get("state").getAsString());
        // 86.5 plus the 200 paid gives 286.5.
        assertEquals(286.5, account().get("balance").getAsDouble(), 0);
        assertEquals(MeterPayHisActivity.class, phone.top().getClass());
        phone.click("充值单号：DFCZ000003");
        assertEquals("已支付", text("txt_state"));
        assertEquals("李四", text("txt_create_name"));
    }

    @Test
    public void typedAmountIsCheckedAndUnionPayFailureShows() {
        phone.click("txt_pay");
        phone.click("btn_confirm");
        // Confirming with no amount chosen or typed is refused.
        assertEquals("请选择或输入金额", ShadowToast.getTextOfLatestToast());
        phone.type("edt_amount", "35.5");
        phone.click("btn_confirm");
        // A typed 35.5 is shown with two decimals.
        assertEquals("￥ 35.50", text("txt_amount"));
        phone.click("银联支付");
        phone.click("txt_to_pay");
        phone.await();

        assertEquals("支付失败！", ShadowToast.getTextOfLatestToast());
        JsonObject charge = Phone.server.find("eleCharges", "billNumber", "DFCZ000003");
        assertEquals("unionpay", charge.get("method").getAsString());
        assertEquals(35.5, charge.get("amount").getAsDouble(), 0);
        assertEquals("FAILED", charge.get("state").getAsString());
    }
}
