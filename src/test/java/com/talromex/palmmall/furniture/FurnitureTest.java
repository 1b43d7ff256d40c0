/*
 * Drives the furniture-order screens through the Phone helper against a test server, checking both
 * what the screens show and the records the server keeps. Each test starts the server, launches
 * the app and forces the furniture build, then logs in and walks the service grid. tearDown puts
 * the saved build back because it is a static setting shared by every test. The row helpers find a
 * list row by a text it shows and read or click views inside it, so tests address rows by goods
 * name or bill number. Orders YXDD000001 to YXDD000003 exist before each test, so a new order
 * takes YXDD000004.
 */
package com.talromex.palmmall.furniture;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talromex.palmmall.Phone;
import com.talromex.palmmall.R;
import com.talromex.palmmall.entity.furniture.SelectProductsList;
import com.talromex.palmmall.module.ProjectSetting;
import com.talromex.palmmall.module.furniture.GoodsListActivity;
import com.talromex.palmmall.module.furniture.NewOrderDetailActivity;
import com.talromex.palmmall.module.furniture.OrderDetailActivity;
import com.talromex.palmmall.module.furniture.OrderListHisActivity;
import com.talromex.palmmall.module.indoormap.IndoorMapActivity;
import com.talromex.palmmall.module.qrcode.MipcaActivityCapture;
import com.talromex.palmmall.module.system.QueryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/**
 * Furniture orders (build 11, shop users: goods, cart, orders) and the indoor map (build 1, mall
 * users), opened from the service grid.
 */
@RunWith(RobolectricTestRunner.class)
public class FurnitureTest {

    /**
     * Prefix a scanned code must carry to be read as a goods code; what follows it, such as
     * YX1002, becomes the search text.
     */
    private static final String QR_PREFIX = "http://m.shop.example/?mod=erp&HD=";

    private final Phone phone = new Phone();
    /**
     * The build value found before the test, put back in tearDown.
     */
    private int build;

    @Before
    public void setUp() throws Exception {
        Phone.startServer();
        // Saved before anything changes it, so tearDown can restore it.
        build = ProjectSetting.PROJECT_TYPE_BUILD;
        phone.launch();
        // Forced to the furniture build for every test here;
        // gridOpensTheIndoorMapForMallUsersOfBuild1 overrides it once more.
        ProjectSetting.PROJECT_TYPE_BUILD = ProjectSetting.PROJECT_TYPE_YUEXING;
        // The selected-goods list is reached through getInstance, not through an activity, so
        // goods picked in an earlier test are cleared here instead of counting in this test's cart
        // assertions.
        SelectProductsList.getInstance().clear();
    }

    @After
    public void tearDown() {
        ProjectSetting.PROJECT_TYPE_BUILD = build;
    }

    /** Logs in as a shop user and opens 家居订单 from the service grid. */
    private void openGoods(String user) {
        // The false flag is the shop-user login; the mall-user tests pass true.
        phone.login(user, "123456", false);
        phone.click("服务");
        phone.click("家居订单");
        phone.await();
        // Fails here if the user is refused the grid entry, as a mall user is.
        assertEquals(GoodsListActivity.class, phone.top().getClass());
    }

    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    private String toast() {
        // String.valueOf turns a missing toast text into the string null, so a comparison fails
        // instead of throwing.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** The rows of a list or grid, less the headers and footers a pull-to-refresh list adds. */
    private int rows(String listId) {
        Adapter a = ((AdapterView<?>) phone.find(listId)).getAdapter();
        // Unwrapping matters: a HeaderViewListAdapter counts the headers and footers as rows too.
        return (a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a).getCount();
    }

    /** The row of a list or grid that shows this text. */
    private View row(String text) {
        View v = phone.find(text);
        // Climbs from the matched view until its parent is the list itself; the view reached is
        // the row, so the text must sit inside a list or grid row.
        while (!(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private String inRow(String text, int id) {
        return ((TextView) row(text).findViewById(id)).getText().toString();
    }

    /** Clicks the view with this id in the row that shows the given text. */
    private void clickInRow(String text, String id) {
        View v = row(text);
        // The id is looked up by name at run time, so callers pass it as a string; settle lets the
        // click's effects finish before the caller asserts.
        v.findViewById(v.getResources().getIdentifier(id, "id", v.getContext().getPackageName())).performClick();
        phone.settle();
    }

    /** The text of the view with this id beside the one with the other id (e.g. a total beside its count). */
    private String beside(String other, int id) {
        // Searches only under the other view's parent, so both views must share that parent.
        return ((TextView) ((View) phone.find(other).getParent()).findViewById(id)).getText().toString();
    }

    private JsonObject order(String billNumber) {
        // Reads the order as the server stores it, so tests can check fields no screen shows.
        return Phone.server.find("furniture.orders", "billNumber", billNumber);
    }

    @Test
    public void browsesSearchesAndScansGoods() {
        openGoods("sunba");
        // the goods of the user's contract only
        assertEquals(6, rows("gridview"));
        // The sofa costs 8999.00, the figure the cart and order totals below are built from.
        assertEquals("8999.00", beside("YX1001真皮沙发", R.id.txt_price));

        phone.click("edt_search");
        assertEquals(QueryActivity.class, phone.top().getClass());
        phone.type("edt_search", "床");
        phone.click("btn_search");
        phone.await();
        // Searching 床 keeps two of the six goods.
        assertEquals(2, rows("gridview"));
        phone.find("YX1003乳胶床垫");
        phone.find("YX1004布艺床");

        // a scanned goods code carries the shop's prefix
        phone.click("img_qr_code");
        assertEquals(MipcaActivityCapture.class, phone.top().getClass());
        phone.type("edt_qr_code", QR_PREFIX + "YX1002");
        phone.click("btn_confirm");
        phone.await();
        assertEquals(GoodsListActivity.class, phone.top().getClass());
        // The scanned code, its prefix removed, lands in the search box and narrows the grid to
        // one item.
        assertEquals("YX1002", text("edt_search"));
        assertEquals(1, rows("gridview"));
        phone.find("YX1002实木餐桌");

        phone.click("img_qr_code");
        phone.type("edt_qr_code", "YX1003");
        phone.click("btn_confirm");
        // Without the prefix the code is refused with a toast, and the grid keeps the previous
        // scan's single row.
        assertEquals("扫码失败！", toast());
        assertEquals(1, rows("gridview"));
    }

    @Test
    public void cartAddsRemovesAndClears() {
        openGoods("sunba");
        clickInRow("YX1001真皮沙发", "shoping_car_add_icon");
        clickInRow("YX1001真皮沙发", "shoping_car_add_icon");
        clickInRow("YX1002实木餐桌", "shoping_car_add_icon");
        // txt_angle counts distinct goods (sofa and table), while txt_select_number counts pieces
        // (two sofas and a table).
        assertEquals("2", text("txt_angle"));
        assertEquals("3", beside("txt_select_amount", R.id.txt_select_number));
        // Two sofas at 8999.00 make 17998.00, so the table adds 3999.00 for 21997.00.
        assertEquals("21997.00", text("txt_select_amount"));

        // the cart popup lists the chosen goods; one less sofa
        phone.click("layout_show_select_list");
        assertEquals(2, rows("list_view_select_good"));
        clickInRow("真皮沙发", "minus_icon");
        assertEquals("2", beside("txt_select_amount", R.id.txt_select_number));
        // One sofa off: 8999.00 plus 3999.00 is 12998.00.
        assertEquals("12998.00", text("txt_select_amount"));
        assertEquals("1", inRow("YX1001真皮沙发", R.id.txt_number));

        phone.click("layout_empty_select");
        phone.click("取消");
        // Cancelling the clear leaves both goods in the shared list.
        assertEquals(2, SelectProductsList.getInstance().size());
        phone.click("layout_empty_select");
        phone.find("确认清空所选商品?");
        phone.click("确定");
        assertEquals(0, SelectProductsList.getInstance().size());
        // With the cart empty, the submit button, the popup and the count badge all hide.
        assertFalse(phone.top().findViewById(R.id.btn_submmit).isShown());
        assertFalse(phone.top().findViewById(R.id.popup_view).isShown());
        assertFalse(phone.top().findViewById(R.id.layout_number).isShown());
    }

    @Test
    public void createsAnOrder() throws Exception {
        openGoods("sunba");
        clickInRow("YX2001定制衣柜", "shoping_car_add_icon");
        // goods found while the cart holds others come at their full price
        phone.click("edt_search");
        phone.type("edt_search", "沙发");
        phone.click("btn_search");
        phone.await();
        clickInRow("YX1001真皮沙发", "shoping_car_add_icon");
        phone.click("btn_submmit");
        assertEquals(NewOrderDetailActivity.class, phone.top().getClass());
        assertEquals("2", text("txt_order_product_number"));
        // Two goods but only the sofa's 8999.00: the wardrobe adds nothing to the amount until it
        // is given a price.
        assertEquals("8999.00", text("txt_order_product_amount"));

        // the made-to-measure wardrobe gets its price; the whole order a 90% discount
        clickInRow("YX2001定制衣柜", "txt_price_discount");
        phone.type("edt_price", "3000");
        phone.click("确定");
        phone.click("txt_all_order_discount");
        phone.type("edt_discount", "90");
        phone.click("确定");
        assertEquals("11099.00", text("txt_order_product_amount"));

        phone.type("edt_vip_phone", "13900000009");
        phone.type("edt_people", "钱先生");
        phone.click("checkbox_shouhuo_phone");
        // Ticking the box copies the VIP phone into the delivery phone.
        assertEquals("13900000009", text("edt_shouhuo_phone"));
        phone.click("layout_location");
        phone.click("确定");
        phone.type("edt_address", "世纪大道100号");
        phone.click("确定");
        // The region comes from the picker's accepted choice, with the typed street appended after
        // it.
        assertEquals("上海市 上海市 黄浦区 世纪大道100号", text("txt_location"));
        phone.click("layout_deliveryMode");
        phone.click("自提");
        phone.click("确定");
        // One click on the install switch leaves install false in the stored order.
        phone.click("switch_install");
        // a deposit refused and given up leaves the order at full payment
        phone.click("layout_pay_way");
        phone.click("定金");
        phone.type("edt_preDeposit", "0");
        phone.click("确定");
        // A zero deposit is refused; cancelling keeps full payment, which is what lets the
        // promotion below be chosen.
        assertEquals("抱歉，定金不能为0!", toast());
        phone.click("取消");
        phone.click("layout_sales_promotion");
        phone.await();
        phone.click("全款送靠枕一对");
        phone.click("确定");
        // Chosen promotions are listed one per line, hence the trailing newline.
        assertEquals("全款送靠枕一对\n", text("txt_Activities"));
        phone.click("btn_take_photo");
        phone.click("从相册选择");
        // Returns the generated PNG as the gallery's result, as if the user had picked it.
        phone.answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        phone.await();

        phone.click("提交订单");
        phone.find("确认提交订单?");
        phone.click("确定");
        phone.await();
        assertEquals("下单成功！", toast());
        assertEquals(OrderListHisActivity.class, phone.top().getClass());
        phone.find("订单编号：YXDD000004");
        // A submitted order empties the shared cart.
        assertEquals(0, SelectProductsList.getInstance().size());

        JsonObject o = order("YXDD000004");
        assertEquals("ineffect", o.get("bizState").getAsString());
        assertEquals("sunba", o.getAsJsonObject("creator").get("code").getAsString());
        // Contract c-9 and booth 3F-301 come from the logged-in user; the form never asks for
        // them.
        assertEquals("c-9", o.getAsJsonObject("contract").get("uuid").getAsString());
        assertEquals("3F-301", o.get("boothNumber").getAsString());
        assertEquals("钱先生", o.get("customerName").getAsString());
        assertEquals("selfExtract", o.get("deliveryMode").getAsString());
        assertFalse(o.get("install").getAsBoolean());
        assertEquals("full", o.get("paymentCategory").getAsString());
        // The promotion chosen by its name is stored by its uuid.
        assertEquals("prom-2", o.getAsJsonArray("preActivities").get(0).getAsJsonObject().get("promotionUuid").getAsString());
        assertEquals(11099, o.get("stdTotal").getAsDouble(), 0);
        assertEquals(2, o.getAsJsonArray("lines").size());
        String photo = o.getAsJsonArray("fileIds").get(0).getAsString();
        // The photo was uploaded: its id in fileIds names a record in the server's media table.
        assertNotNull(Phone.server.find("media", "id", photo));
    }

    private static File picture() throws Exception {
        // A 40 by 30 bitmap of one colour, written as PNG into the app's cache dir so it can be
        // handed back as a file Uri.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "order.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff996633);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    @Test
    public void newOrderChecksItsFieldsAndAsksBeforeLeaving() {
        openGoods("sunba");
        clickInRow("YX1002实木餐桌", "shoping_car_add_icon");
        phone.click("btn_submmit");
        phone.click("提交订单");
        // Fields are checked in order (receiver, delivery phone, address), each refused submit
        // naming the first one still missing.
        assertEquals("请输入收货人!", toast());
        phone.type("edt_people", "钱先生");
        phone.click("提交订单");
        assertEquals("请输入收货电话!", toast());
        phone.type("edt_shouhuo_phone", "13900000009");
        phone.click("提交订单");
        assertEquals("请输入收货地址!", toast());

        // a deposit is at most the order's total, and excludes promotions
        phone.click("layout_pay_way");
        phone.click("定金");
        phone.type("edt_preDeposit", "5000");
        phone.click("确定");
        // 5000 exceeds the single table's 3999.00 total and is refused; 1000 is accepted and shown
        // as the payment category.
        assertEquals("抱歉，定金不能大于订单总价！", toast());
        phone.type("edt_preDeposit", "1000");
        phone.click("确定");
        assertEquals("定金: ￥ 1000.00", text("txt_paymentCategory"));
        phone.click("layout_sales_promotion");
        // With a deposit set, the promotion picker refuses to open.
        assertEquals("只有全款才能参与促销活动！", toast());

        // the title bar's back asks first; giving up empties the cart
        phone.click("titlebar_left_imagebutton");
        phone.find("是否放弃创建订单?");
        phone.click("取消");
        assertEquals(NewOrderDetailActivity.class, phone.top().getClass());
        phone.click("titlebar_left_imagebutton");
        phone.click("确定");
        assertEquals(GoodsListActivity.class, phone.top().getClass());
        assertEquals(0, SelectProductsList.getInstance().size());
        // Still only the three seeded orders: the refused submits and the abandoned form created
        // none.
        assertEquals(3, Phone.server.table("furniture.orders").size());
    }

    @Test
    public void historyShowsOwnOrdersOrAllToTheManagerAndVoids() {
        openGoods("sunba");
        phone.click("layout_his_order");
        phone.await();
        assertEquals(OrderListHisActivity.class, phone.top().getClass());
        // sunba sees two of the three stored orders.
        assertEquals(2, rows("list"));
        phone.find("订单编号：YXDD000001");
        phone.find("订单编号：YXDD000003");

        clickInRow("订单编号：YXDD000001", "txt_delete");
        phone.find("确认作废此订单?");
        phone.click("确定");
        phone.await();
        assertEquals("成功作废！", toast());
        // Voiding from the list sets the stored state to aborted.
        assertEquals("aborted", order("YXDD000001").get("bizState").getAsString());
    }

    @Test
    public void detailShowsVoidsAndEditsAnOrder() {
        openGoods("chenqi");
        phone.click("layout_his_order");
        phone.await();
        // the store manager sees every creator's orders
        assertEquals(3, rows("list"));
        // an order that has passed can no longer be changed
        phone.click("订单编号：YXDD000002");
        phone.await();
        assertEquals(OrderDetailActivity.class, phone.top().getClass());
        assertEquals("已通过", text("txt_state"));
        assertEquals("刘女士", text("txt_customerName"));
        assertEquals("3", beside("txt_amount", R.id.txt_number));
        assertEquals("8599.00", text("txt_amount"));
        // For a passed order both the edit link and the title bar's right button are hidden.
        assertEquals(View.GONE, phone.top().findViewById(R.id.txt_change).getVisibility());
        assertEquals(View.GONE, phone.top().findViewById(R.id.titlebar_right_btn).getVisibility());
        phone.click("titlebar_left_imagebutton");
        phone.await();

        // 修改 opens the order for editing; the changes are saved on the same order
        phone.click("订单编号：YXDD000001");
        phone.await();
        assertEquals("未生效", text("txt_state"));
        phone.click("txt_change");
        phone.await();
        assertEquals(NewOrderDetailActivity.class, phone.top().getClass());
        assertEquals("单号：YXDD000001", text("txt_billnumber"));
        assertEquals("王先生", text("edt_people"));
        assertEquals("8999.00", text("txt_order_product_amount"));
        // Adds one more sofa: two at 8999 gives the stored 17998.
        phone.click("txt_add_icon");
        phone.type("edt_people", "王建国");
        phone.click("提交订单");
        phone.click("确定");
        phone.await();
        assertEquals("修改成功！", toast());
        assertEquals(OrderListHisActivity.class, phone.top().getClass());
        JsonObject o = order("YXDD000001");
        assertEquals("王建国", o.get("customerName").getAsString());
        assertEquals(2, o.getAsJsonArray("lines").get(0).getAsJsonObject().get("qty").getAsInt());
        assertEquals(17998, o.get("stdTotal").getAsDouble(), 0);
        // Edited by chenqi, the order still names sunba as its creator.
        assertEquals("sunba", o.getAsJsonObject("creator").get("code").getAsString());
        assertEquals(3, Phone.server.table("furniture.orders").size());

        // voiding from the detail; the server refuses once the order has passed meanwhile
        phone.click("订单编号：YXDD000001");
        phone.await();
        // The stored state is changed behind the open screen, so it is the server that refuses the
        // void.
        order("YXDD000001").addProperty("bizState", "passed");
        phone.click("作废");
        phone.click("确定");
        phone.await();
        assertEquals("订单已生效或已作废，不能作废", toast());
        // Back at ineffect, the same void goes through, and the screen shows the new state without
        // being reopened.
        order("YXDD000001").addProperty("bizState", "ineffect");
        phone.click("作废");
        phone.click("确定");
        phone.await();
        assertEquals("此订单已作废！", toast());
        assertEquals("已作废", text("txt_state"));
        assertEquals("aborted", order("YXDD000001").get("bizState").getAsString());
    }

    @Test
    public void mallUsersCannotOrderFurniture() {
        // true logs in as a mall user.
        phone.login("zhangsan", "123456", true);
        phone.click("服务");
        phone.click("家居订单");
        assertEquals("商场用户无法创建家居订单", toast());
        // The refusal is a toast only; the goods list never opens.
        assertFalse(phone.top() instanceof GoodsListActivity);
    }

    @Test
    public void gridOpensTheIndoorMapForMallUsersOfBuild1() {
        // Overrides the furniture build set in setUp; tearDown still restores the original.
        ProjectSetting.PROJECT_TYPE_BUILD = ProjectSetting.PROJECT_TYPE_DEMO;
        phone.login("zhangsan", "123456", true);
        phone.click("服务");
        phone.click("室内地图");
        assertEquals(IndoorMapActivity.class, phone.top().getClass());
        phone.click("titlebar_left_imagebutton");
        // Back returns to the service grid, where the 室内地图 entry is found again.
        phone.find("室内地图");
    }
}
