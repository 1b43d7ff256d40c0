/*
 * Drives the sales-input screens through a Phone helper that launches the app, logs in, and clicks
 * views by shown text or by id name, against a server whose tables the tests read and change
 * directly. setUp starts the server before each test. Each test then opens the bill list from the
 * service grid, or opens a to-do task as wangwu, and works the screens. It checks the figures on
 * screen and the stored bills, tasks, media and process logs. All helpers share the one Phone
 * field, and the toasts they assert on are polled with await until they appear.
 */
package com.talromex.palmmall.sales;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talromex.palmmall.Phone;
import com.talromex.palmmall.R;
import com.talromex.palmmall.common.utils.DateUtil;
import com.talromex.palmmall.module.sale.ChooseShopActivity;
import com.talromex.palmmall.module.sale.HistoricalDataActivity;
import com.talromex.palmmall.module.sale.input.NewSaleInputActivity;
import com.talromex.palmmall.module.sale.input.SaleInputDetailActivity;
import com.talromex.palmmall.module.sale.input.SaleInputEditActivity;
import com.talromex.palmmall.module.sale.input.SaleInputListActivity;
import com.talromex.palmmall.module.view.image.TakePhotoContainer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Sales-input bills: the list, entering a day's sales, approving and resubmitting from a task, the history totals. */
@RunWith(RobolectricTestRunner.class)
public class SaleInputTest {

    /**
     * One Phone per test instance; every helper below acts on it, so its current top screen is the
     * context for each find, type and click.
     */
    private final Phone phone = new Phone();

    @Before
    public void setUp() throws Exception {
        // The server is started before each test, so each test sees it as this call leaves it, not
        // as an earlier test changed it.
        Phone.startServer();
    }

    /** Logs in and opens 销售录入 from the service grid. */
    private void openList(String user, String password, boolean mall) {
        // Launch, login, the two clicks and await must run in this order: the service grid only
        // exists after login, and the class check below only holds once the list screen is on top.
        phone.launch();
        phone.login(user, password, mall);
        phone.click("服务");
        phone.click("销售录入");
        phone.await();
        assertEquals(SaleInputListActivity.class, phone.top().getClass());
    }

    /** wangwu opens the task with this title from the to-do list of his home page (only this area's tasks kept). */
    private void openTask(String title) {
        // The tasks table is changed in place, so the to-do list the login loads holds only
        // sales-input tasks and clicking by title cannot hit another bill type's task.
        JsonArray tasks = Phone.server.table("tasks");
        // Walks from the end so that removing an element does not shift the indexes still to be
        // visited; walking forward would skip the entry after each removed one.
        for (int i = tasks.size() - 1; i >= 0; i--) {
            if (!"sales.salesinput".equals(tasks.get(i).getAsJsonObject().get("billType").getAsString())) {
                tasks.remove(i);
            }
        }
        phone.launch();
        phone.login("wangwu", "111111", true);
        phone.click(title);
        phone.await();
    }

    /** Waits, as a user does, until the app shows this message. */
    private void awaitToast(String message) {
        // At most 40 awaits. The loop also stops as soon as the latest toast matches, so a message
        // that never comes fails the assert below instead of hanging.
        for (int i = 0; i < 40 && !message.equals(toast()); i++) {
            phone.await();
        }
        assertEquals(message, toast());
    }

    private static String toast() {
        // The latest toast can be absent, so null is passed through rather than calling toString
        // on it.
        CharSequence t = ShadowToast.getTextOfLatestToast();
        return t == null ? null : t.toString();
    }

    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    private int rows() {
        ListView list = (ListView) phone.find("list");
        // Counts only data rows; for example an adapter of 18 items with one header and one footer
        // gives 16.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Types the amount of this payment way (its row scrolled into view). */
    private void amount(String payment, String value) {
        // The payment name is found as a text view. Climbing its parents until one holds an amount
        // field reaches the row for that payment way, so the amount typed goes to that payment and
        // not to another row's field.
        View v = phone.find(payment);
        while (v.findViewById(R.id.et_item_amount) == null) {
            v = (View) v.getParent();
        }
        ((EditText) v.findViewById(R.id.et_item_amount)).setText(value);
        // settle lets the typed text reach the screen's listeners, so the total that tests read
        // right after reflects the new amount.
        phone.settle();
    }

    private static JsonObject bill(String field, String value) {
        // Looks up the first stored bill whose field has this value; tests key on saleCount or
        // uuid to tell the new or edited bill apart.
        return Phone.server.find("salesinput.bills", field, value);
    }

    @Test
    public void listShowsTheStoresBillsAndOpensOne() {
        openList("zhangsan", "123456", true);
        // every bill of 东方广场 and 西湖天地, newest first
        assertEquals(16, rows());
        phone.click("XSLR0003");
        phone.await();
        assertEquals(SaleInputDetailActivity.class, phone.top().getClass());
        assertEquals("销售录入详情", text("titlebar_center_tv"));
        assertEquals("优衣库租赁合同", text("tv_shop_name"));
        assertEquals("22000.00", text("tv_total_amount"));
        assertEquals("22000.00", text("tv_today_total_amount"));
        assertEquals("60", text("edt_transactions"));
        // find is called only to prove a 银行卡 row is present; its return value is not needed.
        phone.find("银行卡");
        // Opened from the list rather than from a task, the detail screen offers no approval
        // button.
        assertFalse(phone.show().contains("审核通过"));
    }

    @Test
    public void entersADaysSalesWithAPhoto() throws Exception {
        openList("zhangsan", "123456", true);
        phone.click("btn_add_sale");
        phone.await();
        assertEquals(NewSaleInputActivity.class, phone.top().getClass());
        // Submitting with no shop chosen is refused with a toast before anything is sent; the next
        // refusal, for the missing 笔数, only shows once a shop is set.
        phone.click("提交");
        assertEquals("请先选择商户", toast());
        phone.click("tv_shop_name");
        phone.await();
        assertEquals(ChooseShopActivity.class, phone.top().getClass());
        phone.click("湖畔茶饮租赁合同");
        phone.await();
        assertEquals("湖畔茶饮租赁合同", text("tv_shop_name"));
        phone.click("提交");
        assertEquals("请填写笔数后提交", toast());

        phone.type("edt_transactions", "42");
        // a minus sign may only lead
        amount("现金", "5-");
        // "5-" is rejected as input, so the cash field adds nothing and the total stays 0.00;
        // afterwards 300 + 1250.5 gives 1550.50.
        assertEquals("0.00", text("tv_total_amount"));
        amount("现金", "300");
        amount("银行卡", "1250.5");
        assertEquals("1550.50", text("tv_total_amount"));
        phone.click("btn_take_photo");
        phone.click("从相册选择");
        // Answers the gallery request with a result intent pointing at the file picture() wrote,
        // as the system picker would.
        phone.answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        // the photo is compressed on a thread of its own
        TakePhotoContainer photos = (TakePhotoContainer) phone.find("pictures_container");
        // Up to 20 awaits for the compressed photo to be added to the container before the single
        // URL is asserted.
        for (int i = 0; i < 20 && photos.getPhotoUrls().isEmpty(); i++) {
            phone.await();
        }
        assertEquals(1, photos.getPhotoUrls().size());
        phone.click("提交");
        // The submit click opens a confirmation dialog; nothing is sent until 确定 is clicked.
        phone.click("确定");
        awaitToast("录入成功!");

        // The new bill is the one stored with saleCount 42, the only bill created with that count
        // in this test.
        JsonObject created = bill("saleCount", "42");
        assertEquals("销售数据列表", text("titlebar_center_tv"));
        assertEquals("c-4", created.getAsJsonObject("contract").get("uuid").getAsString());
        assertEquals("s-2", created.getAsJsonObject("store").get("uuid").getAsString());
        assertEquals("茶饮", created.getAsJsonObject("product").get("name").getAsString());
        JsonArray payments = created.getAsJsonArray("payments");
        // Payments are stored in the screen's row order, cash first, so index 1 holds the 1250.5
        // bank-card amount.
        assertEquals("现金", payments.get(0).getAsJsonObject().getAsJsonObject("payment").get("name").getAsString());
        assertEquals(1250.5, payments.get(1).getAsJsonObject().get("total").getAsDouble(), 0.001);
        String photo = created.getAsJsonArray("attachments").get(0).getAsString();
        // The attachment id refers to a stored media entry, and its size above zero shows the
        // image bytes were uploaded, not just a reference.
        assertTrue(Phone.server.find("media", "id", photo).get("size").getAsInt() > 0);
        assertEquals("已提交", created.get("bpmOutgoingState").getAsString());
        // Submitting creates a 审核 task for the new bill, which is the task openTask later clicks.
        assertEquals("审核", Phone.server.find("tasks", "billUuid", created.get("uuid").getAsString()).get("name").getAsString());
    }

    /**
     * Writes a 40 by 30 solid-colour PNG to the app's cache directory and returns that file, for
     * the gallery answer above.
     */
    private static File picture() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "receipt.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff33aa66);
        FileOutputStream out = new FileOutputStream(file);
        // Quality 100 with PNG is lossless; the bytes just need to be a valid image the app can
        // compress.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    @Test
    public void aShopUserWorksOnHisOwnContract() {
        // his contract's bills only; its history fixed to it
        openList("lisi", "654321", false);
        // lisi logs in with the last login flag false, and the list holds only his contract's 6
        // bills, none of the 优衣库 contract.
        assertEquals(6, rows());
        assertFalse(phone.show().contains("优衣库租赁合同"));
        phone.click("历史");
        assertEquals(HistoricalDataActivity.class, phone.top().getClass());
        assertEquals("星光咖啡租赁合同", text("txt_shopname"));
        // The shop chooser on the history screen is disabled for a shop user, since his contract
        // is fixed.
        assertFalse(phone.find("layout1").isEnabled());
        phone.back();

        // the "+" grid
        phone.click("btn_add");
        phone.click("新建销售录入");
        phone.await();
        assertEquals(NewSaleInputActivity.class, phone.top().getClass());
        // his contract, fixed; the day's sales so far shown
        assertEquals("星光咖啡租赁合同", text("tv_shop_name"));
        // The shop name is not clickable, so a shop user cannot open the shop chooser.
        assertFalse(phone.find("tv_shop_name").isClickable());
        // before 11:00 the day is yesterday's (1000+1000), else today's (800+1500+1200)
        String day = text("tv_input_date");
        assertEquals(day.equals(DateUtil.getToday()) ? "3500.00" : "2000.00", text("tv_today_total_amount"));

        phone.type("edt_transactions", "9");
        amount("现金", "450");
        phone.click("提交");
        phone.click("确定");
        awaitToast("录入成功!");
        JsonObject created = bill("saleCount", "9");
        // The bill is saved with the same date the screen showed.
        assertEquals(day, created.get("saleDate").getAsString());
        assertEquals("t-1", created.getAsJsonObject("tenant").get("uuid").getAsString());
        assertEquals("咖啡饮品", created.getAsJsonObject("product").get("name").getAsString());
    }

    @Test
    public void approvesABillFromItsTask() {
        // Opens the task of bill XSLR0001 (uuid si-1 in the checks below) from wangwu's to-do
        // list.
        openTask("销售录入单 XSLR0001 星光咖啡租赁合同");
        assertEquals(SaleInputDetailActivity.class, phone.top().getClass());
        assertEquals("审核销售录入", text("titlebar_center_tv"));
        assertEquals("星光咖啡租赁合同", text("tv_shop_name"));
        assertEquals("3500.00", text("tv_total_amount"));

        // handled by somebody else meanwhile: the server refuses
        JsonObject task = Phone.server.find("tasks", "uuid", "t-sale-1");
        Phone.server.table("tasks").remove(task);
        phone.click("审核通过");
        phone.click("确定");
        phone.await();
        // On the server's refusal the app shows its message and stays on the detail screen, so the
        // user can retry.
        assertEquals("任务不存在或已处理", toast());
        assertEquals(SaleInputDetailActivity.class, phone.top().getClass());

        Phone.server.table("tasks").add(task);
        phone.click("审核通过");
        phone.click("确定");
        awaitToast("执行成功!");
        assertEquals("已生效", bill("uuid", "si-1").get("bpmOutgoingState").getAsString());
        // Approval leaves no task for the bill and records the step in processLogs under the
        // button's title.
        assertNull(Phone.server.find("tasks", "billUuid", "si-1"));
        assertEquals("审核通过", Phone.server.find("processLogs", "billUuid", "si-1").get("operateTitle").getAsString());
    }

    @Test
    public void aRejectedBillIsEditedAndSubmittedAgain() {
        // Two attachment ids are put on si-1 before the task is opened, so the edit screen has two
        // photos to show and one can be removed.
        JsonArray photos = new JsonArray();
        photos.add("cmf-1");
        photos.add("nf-2");
        bill("uuid", "si-1").add("attachments", photos);
        openTask("销售录入单 XSLR0001 星光咖啡租赁合同");
        phone.click("驳回");
        phone.click("确定");
        awaitToast("执行成功!");
        // The extra await lets the home page reload its to-do list, where the bill's 提交 task now
        // appears under the same title.
        phone.await();
        assertEquals("已驳回", bill("uuid", "si-1").get("bpmOutgoingState").getAsString());

        // its 提交 task, back on the to-do list, edits the bill
        phone.click("销售录入单 XSLR0001 星光咖啡租赁合同");
        phone.await();
        assertEquals(SaleInputEditActivity.class, phone.top().getClass());
        assertEquals("星光咖啡租赁合同", text("tv_shop_name"));
        assertEquals("3500.00", text("tv_total_amount"));
        // Clearing the count makes submit refuse with the toast below, as on the new-bill screen.
        phone.type("edt_transactions", "");
        phone.click("提交");
        assertEquals("请填写笔数后提交", toast());
        phone.type("edt_transactions", "40");
        amount("现金", "1000");
        // Cash was 800 of the 3500, so setting it to 1000 gives 3500 − 800 + 1000 = 3700.
        assertEquals("3700.00", text("tv_total_amount"));
        // the second photo, swiped to in the viewer, removed and none added
        ((ViewGroup) ((ViewGroup) phone.find("pictures_container")).getChildAt(0)).getChildAt(1).performClick();
        // Clicking the second thumbnail opens the photo viewer; setCurrentItem(1) then makes the
        // second photo current before the delete button is pressed.
        phone.settle();
        ((ViewPager) phone.find("view_pager")).setCurrentItem(1);
        phone.click("titlebar_right_btn");
        phone.click("确定");
        phone.click("提交");
        phone.click("确定");
        awaitToast("提交成功!");

        JsonObject si1 = bill("uuid", "si-1");
        assertEquals(40, si1.get("saleCount").getAsInt());
        assertEquals(1000.0, si1.getAsJsonArray("payments").get(0).getAsJsonObject().get("total").getAsDouble(), 0.001);
        // Only cmf-1 remains: the second photo was removed and none was added.
        assertEquals("[\"cmf-1\"]", si1.getAsJsonArray("attachments").toString());
        assertEquals("已提交", si1.get("bpmOutgoingState").getAsString());
        assertEquals("审核", Phone.server.find("tasks", "billUuid", "si-1").get("name").getAsString());
        JsonArray logs = Phone.server.table("processLogs");
        // The resubmission is the latest entry of processLogs.
        assertEquals("提交", logs.get(logs.size() - 1).getAsJsonObject().get("operateTitle").getAsString());
    }

    /** In the open date dialog, sets the day "daysAgo" days before today and confirms. */
    private void pickDay(String dateView, int daysAgo) {
        phone.click(dateView);
        // Calendar.add with a negative day count crosses month and year boundaries correctly, e.g.
        // three days before the 2nd lands in the previous month.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog takes a zero-based month, the same as Calendar.MONTH, so the fields are
        // passed unchanged.
        dialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // Clicking the positive button fires the dialog's date listener, as a user confirming
        // would; settle then lets the screen show the chosen date.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        phone.settle();
    }

    @Test
    public void historyTotalsAContractsDaysByPaymentWay() {
        openList("zhangsan", "123456", true);
        phone.click("历史");
        assertEquals(HistoricalDataActivity.class, phone.top().getClass());
        phone.click("查询");
        // Querying without a shop is refused with a toast before any request is made.
        assertEquals("请选择商铺", toast());
        phone.click("txt_shopname");
        phone.await();
        phone.click("星光咖啡租赁合同");
        pickDay("layout_start_date", 3);
        phone.click("查询");
        phone.await();
        // 3 days ago 500+1200+800, yesterday 1000+1000, today 800+1500+1200
        assertEquals("8000.0", text("item_total"));
        assertEquals("2300.00", text("item_1"));
        assertEquals("3700.00", text("item_2"));
        // item_3 is looked up by resource id on the top activity instead of through phone.find.
        assertEquals("2000.00", ((TextView) phone.top().findViewById(R.id.item_3)).getText().toString());
        // the names row, then one row a day
        assertEquals(4, ((ListView) phone.find("list")).getAdapter().getCount());
        // The 2500.00 row is the day three days ago: 500 + 1200 + 800.
        phone.find("2500.00");
    }
}
