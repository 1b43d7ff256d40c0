/*
 * Drives the app's bill screens under Robolectric against a local server that is started before
 * each test, and checks both the rendered screen text and the server's JSON tables. Each test logs
 * in through the shared Phone and moves by clicking visible labels or view ids. After any step
 * that sends a request it calls await before reading the screen, and tearDown finishes every
 * screen still open. Helpers build the month labels the screens print, find a subject's grid row
 * by walking up to the view that holds its select box, and set the month dialog's number pickers
 * directly. Payment-client answers are simulated by building the payment entry activity and
 * handing it a response object.
 */
package com.talromex.palmmall.bill;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talromex.palmmall.Phone;
import com.talromex.palmmall.R;
import com.talromex.palmmall.module.bill.BillDetailActivity;
import com.talromex.palmmall.module.bill.BillPaySelectActivity;
import com.talromex.palmmall.module.bill.BillShopListActivity;
import com.talromex.palmmall.module.temporaryfee.TemporaryFeeMallActivity;
import com.talromex.palmmall.module.temporaryfee.TemporaryFeePayActivity;
import com.talromex.palmmall.module.temporaryfee.TemporaryFeeShopActivity;
import com.talromex.palmmall.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Bills: the mall's list, a contract's months, a month's subjects by company, confirming and paying them. */
@RunWith(RobolectricTestRunner.class)
public class BillTest {

    /**
     * JUnit makes a new test-class instance for each test method, so this Phone is never shared
     * between tests.
     */
    private final Phone phone = new Phone();

    @Before
    public void setUp() throws Exception {
        // The server is started before the app is launched, so it is already in place for the
        // first request the test makes.
        Phone.startServer();
        phone.launch();
    }

    /**
     * Closes the screens (those resumed on the way send requests too) and lets the last answers
     * arrive, so no answer or EventBus subscriber of this test reaches the next one.
     */
    @After
    public void tearDown() {
        // top() is read again after each finish because closing one screen resumes the one beneath
        // it. settle lets that resume happen before the next check, and the loop stops when top()
        // returns null.
        for (Activity a = phone.top(); a != null; a = phone.top()) {
            a.finish();
            phone.settle();
        }
        phone.await();
    }

    /**
     * Gives the label of the month offset months from now, in the "yyyy年MM月" form the screens
     * show. For example, an offset of -1 in January yields December with the year decremented by
     * Calendar. The month is zero-padded, which matters for the due notice checked in
     * statementDetailByCompany.
     */
    private static String month(int offset) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, offset);
        return new SimpleDateFormat("yyyy年MM月").format(c.getTime());
    }

    /**
     * The flag picks a mall or a shop login. The final await lets the list's request answer before
     * the caller reads the screen. A shop user lands on its contract's month list rather than the
     * mall list, as contractStatementsByMonth asserts.
     */
    private void openBills(String user, String password, boolean mall) {
        phone.login(user, password, mall);
        phone.click("bottomTab_service");
        phone.click("对账单");
        phone.await();
    }

    /** As the shop user: the bills, then this month's statement. */
    private void openThisMonth() {
        // For the shop user, the bills entry already shows the contract's months, so clicking this
        // month's label opens its statement.
        openBills("lisi", "654321", false);
        phone.click(month(0));
        phone.await();
    }

    /** The subject's row in the statement grid. */
    private View row(String subject) {
        View v = phone.find(subject);
        // Climbs from the label to the first ancestor that contains the row's imageViewSelect, so
        // later lookups such as tv_detail_paid are scoped to that subject's row.
        while (v.findViewById(R.id.imageViewSelect) == null) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Ticks the subject's select box. */
    private void select(String subject) {
        row(subject).findViewById(R.id.imageViewSelect).performClick();
        // settle, not await, is enough here: what the tests check next is the selection or a
        // dialog it raises, such as the mixed confirm-and-pay warning.
        phone.settle();
    }

    /** In the open month picker, sets year and month to the month "offset" months from now, and confirms. */
    private void pickMonth(String dateView, int offset) {
        phone.click(dateView);
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, offset);
        List<NumberPicker> pickers = new ArrayList<NumberPicker>();
        List<View> windows = phone.windows();
        // The picker dialog is the topmost window, so only the last entry of windows() is
        // searched. The code takes the first picker found as the year and the second as the month.
        pickers(windows.get(windows.size() - 1), pickers);
        pickers.get(0).setValue(c.get(Calendar.YEAR));
        // Calendar months run from 0, so adding 1 gives the picker's 1 to 12 value.
        pickers.get(1).setValue(c.get(Calendar.MONTH) + 1);
        phone.click("确定");
        phone.await();
    }

    /**
     * Depth-first and in child order, which fixes the year-then-month order that pickMonth relies
     * on.
     */
    private static void pickers(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                pickers(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * Tests read the confirmed flag and payedTotal from the statement row returned here.
     */
    private JsonObject statement(String accId) {
        return Phone.server.find("bills.statements", "accId", accId);
    }

    @Test
    public void mallListFiltersAndOpensAContract() {
        // The mall user sees every contract with mall-wide totals before any filter is applied.
        openBills("zhangsan", "123456", true);
        String screen = phone.show();
        assertTrue(screen, screen.contains("tv_store_count TextView \"45,500.00\""));
        assertTrue(screen, screen.contains("tv_store_unpaid TextView \"30,500.00\""));
        assertTrue(screen, screen.contains("txt_payment_rate TextView \"32.96%\""));
        assertTrue(screen, screen.contains("星光咖啡租赁合同 HT001") && screen.contains("优衣库租赁合同 HT002"));

        // Ticking the completion box narrows the list to HT001, and the second click at the next
        // step restores both contracts.
        phone.click("checkbox_is_complete");
        screen = phone.show();
        assertTrue(screen, screen.contains("星光咖啡租赁合同 HT001") && !screen.contains("优衣库租赁合同 HT002"));
        phone.click("checkbox_is_complete");
        // The search narrows by contract name. It is cleared afterwards so that the building and
        // floor filters start from the full list.
        phone.type("et_search", "优衣");
        screen = phone.show();
        assertTrue(screen, !screen.contains("星光咖啡租赁合同 HT001") && screen.contains("优衣库租赁合同 HT002"));
        phone.type("et_search", "");

        // Each building or floor pick reloads the totals, hence the await after each pick. The
        // total for that floor drops to 10,000.00 and HT001 drops out.
        phone.click("全部楼宇");
        phone.click("A座");
        phone.await();
        phone.click("全部楼层");
        phone.click("A座2F");
        phone.await();
        screen = phone.show();
        assertTrue(screen, screen.contains("tv_store_count TextView \"10,000.00\""));
        assertFalse(screen, screen.contains("星光咖啡租赁合同 HT001"));

        phone.click("优衣库租赁合同 HT002");
        phone.await();
        assertTrue(phone.top() instanceof BillShopListActivity);
        // This contract's current month is fully paid, so the statement shows a 100.0% rate and no
        // payment-due notice.
        phone.click(month(0));
        phone.await();
        screen = phone.show();
        assertTrue(screen, phone.top() instanceof BillDetailActivity);
        assertTrue(screen, screen.contains("txt_payment_rate TextView \"100.0%\"") && screen.contains("已缴款"));
        assertFalse(screen, screen.contains("按照租赁合同约定"));
    }

    @Test
    public void contractStatementsByMonth() {
        openBills("lisi", "654321", false);
        assertTrue(phone.top() instanceof BillShopListActivity);
        assertTrue(phone.show().contains("titlebar_center_tv TextView \"星光咖啡租赁合同\""));

        // Moving the start date back one month makes the list span two months. The totals then
        // cover both: 13,000 paid of 30,500 is 0.4262, shown as 42.62%.
        pickMonth("ly_date_choose", -1);
        String screen = phone.show();
        assertTrue(screen, screen.contains(month(-1)) && screen.contains(month(0)));
        assertTrue(screen, screen.contains("tv_store_count TextView \"30,500.00\""));
        assertTrue(screen, screen.contains("tv_store_paid TextView \"13,000.00\""));
        assertTrue(screen, screen.contains("txt_payment_rate TextView \"42.62%\""));

        // An end date two months back falls before the start date set above, so the screen refuses
        // it with a toast.
        pickMonth("ly_date_choose2", -2);
        assertEquals("起始日期不能大于截止日期", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void statementDetailByCompany() {
        // The statement groups subjects under each company, and both company names are present.
        openThisMonth();
        String screen = phone.show();
        assertTrue(screen, screen.contains("txt_company_name TextView \"东方广场置业有限公司\""));
        assertTrue(phone.find("东方广场物业管理有限公司").isShown());
        assertTrue(screen, screen.contains("tv_store_unpaid TextView \"15,500.00\""));
        // month(0) zero-pads the month but the notice does not, so "年0" becomes "年" (a month such
        // as 03 reads as 3). Months 10 to 12 contain no "年0" and pass through unchanged.
        assertTrue(screen, screen.contains("按照租赁合同约定，敬请贵司于" + month(0).replace("年0", "年") + "25日前缴纳"));
        // txt_delete closes the payment notice, and the notice text is then gone from the screen.
        phone.click("txt_delete");
        assertFalse(phone.show().contains("按照租赁合同约定"));
    }

    @Test
    public void confirmSubjects() {
        openThisMonth();
        select("租金");
        // The second click accepts the confirm dialog. The await lets the server record the flag
        // that is checked on acc-1.
        phone.click("确认");
        phone.click("确定");
        phone.await();
        assertEquals("确认成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(statement("acc-1").get("confirmed").getAsBoolean());
        String screen = phone.show();
        assertTrue(screen, screen.contains("tv_subject TextView \"租金\"\n  txt_state TextView \"已确认\""));

        // 已确认的物业费与未确认的推广费属同一公司, 不能一起选
        phone.click("txt_delete");
        select("物业费");
        select("推广费");
        assertTrue(phone.show().contains("无法同时进行确认和缴款!"));
    }

    /** From the statement, ticks 物业费 (confirmed) and asks to pay; types the amount on the amount screen. */
    private void payPropertyFee(String amount) {
        // Leaves the app on the amount screen after one btn_confirm. Callers then check the
        // validation toast or go on to pick a payment method.
        openThisMonth();
        select("物业费");
        phone.click("缴款");
        assertTrue(phone.top() instanceof BillPaySelectActivity);
        phone.type("edt_amount", amount);
        phone.click("btn_confirm");
    }

    @Test
    public void payAmountIsCheckedAndTheStandInAnswersUnpaid() {
        // The checks fire in order: empty amount, then zero, then an amount above the unpaid
        // total.
        payPropertyFee("");
        assertEquals("请选择或输入金额", ShadowToast.getTextOfLatestToast());
        phone.type("edt_amount", "0");
        phone.click("btn_confirm");
        assertEquals("输入金额不能为0", ShadowToast.getTextOfLatestToast());
        // 3000.01 is one cent more than what the app accepts as the unpaid total here, so it
        // raises a dialog instead of a toast. The dialog is dismissed before 1000 is typed.
        phone.type("edt_amount", "3000.01");
        phone.click("btn_confirm");
        assertTrue(phone.show().contains("总金额不得大于全部未缴金额!"));
        phone.click("确定");
        phone.type("edt_amount", "1000");
        phone.click("btn_confirm");

        assertTrue(phone.top() instanceof BillDetailActivity);
        // The amount is shown with a currency sign, thousands separators and two decimals.
        assertTrue(phone.show().contains("txt_amount TextView \"￥ 1,000.00\""));
        phone.click("去支付");
        // Paying before choosing a method raises a dialog, which must be dismissed before a method
        // can be chosen.
        assertTrue(phone.show().contains("请先选择一个付款方式!"));
        phone.click("确定");
        phone.click("银联商户支付");
        phone.click("去支付");
        phone.await();
        // After the failed payment, the order made by this test stays at SUBMIT and nothing is
        // added to acc-2's paid total. get(0) relies on that order being first in the orders
        // table.
        assertEquals("支付失败！", ShadowToast.getTextOfLatestToast());
        JsonObject order = Phone.server.table("bills.orders").get(0).getAsJsonObject();
        assertEquals("SUBMIT", order.get("state").getAsString());
        assertEquals(0, statement("acc-2").get("payedTotal").getAsDouble(), 0);
    }

    /** The WeChat client, after paying, opens WXPayEntryActivity with its answer, which hands it on to the bill. */
    private void weChatAnswers(int errCode) {
        // setup() takes the entry activity through create, start and resume. onResp is then called
        // directly, as the payment client would call it.
        ActivityController<WXPayEntryActivity> entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        entry.get().onResp(resp);
        // The entry activity is torn down right away, so the bill screen is on top again when the
        // reload is checked.
        entry.pause().stop().destroy();
        phone.await();
    }

    @Test
    public void paidByWeChatTheBillReloadsWithTheAmountPaid() {
        payPropertyFee("1000");
        phone.click("微信支付");
        phone.click("去支付");
        phone.await();
        // The order is fetched once here. Its state is read again after both answers have been
        // delivered.
        JsonElement order = Phone.server.table("bills.orders").get(0);

        // The errCode -2 answer only raises the cancel toast. The order finishes only after the
        // answer with errCode 0.
        weChatAnswers(-2);
        assertEquals("用户取消了支付", ShadowToast.getTextOfLatestToast());
        weChatAnswers(0);

        assertEquals("FINISH", order.getAsJsonObject().get("state").getAsString());
        assertEquals(1000, statement("acc-2").get("payedTotal").getAsDouble(), 0);
        String screen = phone.show();
        assertTrue(screen, screen.contains("tv_store_paid TextView \"1,000.00\""));
        // The subject's own row shows its paid amount with a currency suffix, separate from the
        // header total.
        assertEquals("1,000.00元", ((TextView) row("物业费").findViewById(R.id.tv_detail_paid)).getText().toString());
    }

    /** No menu lists the temporary fee (item 5004); its screens open as that item would open them. */
    @Test
    public void temporaryFeeScreensOpen() {
        phone.login("lisi", "654321", false);
        // The screen is started with an Intent from the current top activity, and settle lets it
        // render before its contents are read.
        phone.top().startActivity(new Intent(phone.top(), TemporaryFeeShopActivity.class));
        phone.settle();
        assertTrue(phone.show().contains("垃圾清运费"));
        phone.click("btn_add");
        assertTrue(phone.top() instanceof TemporaryFeePayActivity);
        // Choosing a subject from the picker returns to the same pay screen with txt_subject
        // filled in.
        phone.click("layout_subject");
        phone.click("临时费用");
        assertTrue(phone.top() instanceof TemporaryFeePayActivity);
        assertTrue(phone.show().contains("txt_subject TextView \"临时费用\""));

        phone.top().startActivity(new Intent(phone.top(), TemporaryFeeMallActivity.class));
        phone.settle();
        assertTrue(phone.show().contains("吉野家"));
    }
}
