/*
 * Exercises the brand list's filters and search, a brand's detail with its communication records,
 * and the new-brand form's checks on a simulated phone that setUp has logged in and brought to the
 * service tab. assertRows reads the list adapter's brand names in order, save compares the latest
 * toast after each tap on save, and the server's brands and communicates rows confirm what was
 * stored.
 */
package com.talromex.palmmall.records;

import android.widget.Adapter;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talromex.palmmall.Phone;
import com.talromex.palmmall.module.brand.BrandDetailActivity;
import com.talromex.palmmall.module.brand.NewBrandActivity;
import com.talromex.palmmall.entity.brand.BrandData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Brands: the filtered list, search, a brand's details and records, a new brand. */
@RunWith(RobolectricTestRunner.class)
public class BrandTest {

    private final Phone phone = new Phone();

    @Before
    public void setUp() throws Exception {
        // Every test starts on the service grid; createsABrand stays there and opens the add menu
        // instead of the list.
        Phone.startServer();
        phone.launch();
        phone.login("zhangsan", "123456", true);
        phone.click("服务");
    }

    private void openBrands() {
        phone.click("品牌管理");
        phone.await();
    }

    /** Picks an entry of one of the list's drop-down filters. */
    private void filter(String tab, String entry) {
        phone.click(tab);
        phone.click(entry);
        phone.await();
    }

    @Test
    public void filtersAndSearchesTheList() {
        openBrands();
        // Default order of all three brands; the same three must come back after each filter is
        // reset.
        assertRows("优衣库", "万达影城", "星光咖啡");
        filter("全部状态", "使用中");
        assertRows("星光咖啡");
        filter("使用中", "全部状态");
        filter("全部业态", "娱乐");
        assertRows("万达影城");
        filter("娱乐", "全部业态");
        filter("全部档次", "B级");
        assertRows("优衣库");
        filter("B级", "全部档次");
        // Searching BR001 finds 星光咖啡, so the search matches brand codes as well as names.
        phone.click("titlebar_right_imagebutton");
        phone.type("edt_search", "BR001");
        phone.click("btn_search");
        phone.await();
        assertRows("星光咖啡");
    }

    /** The list holds exactly these brands, in this order. */
    private void assertRows(String... names) {
        // Takes the adapter behind the pull-to-refresh list and skips items that are not
        // BrandData; the comparison is order-sensitive, so an extra, missing or moved brand fails.
        Adapter rows = ((PullToRefreshListView) phone.find("pull_refresh_list")).getRefreshableView().getAdapter();
        List<String> shown = new ArrayList<String>();
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItem(i) instanceof BrandData) {
                shown.add(((BrandData) rows.getItem(i)).getName());
            }
        }
        assertEquals(Arrays.asList(names), shown);
    }

    @Test
    public void showsABrandAndAddsARecordForIt() {
        openBrands();
        phone.click("星光咖啡");
        assertEquals(BrandDetailActivity.class, phone.top().getClass());
        String screen = phone.show();
        assertTrue(screen, screen.contains("星光咖啡餐饮管理有限公司"));
        assertTrue(screen, screen.contains("业态") && screen.contains("餐饮"));
        // Used as an assertion: the price range must appear as exactly this text.
        phone.find("30.00元   至   60.00元");

        phone.click("brand_record_rb");
        phone.await();
        phone.find("商户：星光咖啡");
        phone.click("btn_add_brand_record");
        assertTrue(phone.show().contains("新建品牌沟通记录"));
        phone.click("layout_store");
        phone.click("东方广场[S001]");
        phone.click("layout_tenant");
        phone.await();
        phone.click("星光咖啡");
        phone.type("edt_theme", "品牌升级改造");
        phone.click("btn_submit");
        phone.click("确定");
        phone.await();
        // String.valueOf turns a missing toast into the text "null", so that case fails the
        // comparison instead of throwing.
        assertEquals("新建成功", String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertEquals(BrandDetailActivity.class, phone.top().getClass());
        JsonObject saved = Phone.server.find("communicates", "theme", "品牌升级改造");
        // The record is tied to the brand whose detail it was created from and to the tenant
        // picked in the form.
        assertEquals("b-1", saved.getAsJsonObject("brand").get("uuid").getAsString());
        assertEquals("t-1", saved.getAsJsonObject("counterpart").get("uuid").getAsString());
    }

    @Test
    public void createsABrandAfterItsChecks() {
        phone.await();
        phone.click("btn_add");
        phone.click("新建品牌管理");
        phone.click("东方广场[S001]");
        assertEquals(NewBrandActivity.class, phone.top().getClass());
        // Each save expects the next validation message, so the fields are filled in the order the
        // form checks them; the duplicate-code check only comes after all local checks pass.
        save("请输入代码!");
        phone.type("edt_code", "BR 9");
        save("代码只能包含数字,字母,\"_\",\".\",\"-\",\"+\"");
        phone.type("edt_code", "BR001");
        save("请输入名称!");
        phone.type("edt_name", "喜茶");
        save("请先选择业态!");
        phone.click("layout_bizType");
        phone.await();
        phone.click("餐饮");
        save("请先选择档次!");
        phone.click("layout_brandGrade");
        phone.await();
        phone.click("A级");
        phone.click("txt_expand");
        phone.type("edt_priceLow", "50");
        phone.type("edt_priceHigh", "20");
        // A low price above the high price (50 against 20) is refused before the form reaches the
        // server.
        save("客单价最小值不得大于最大值！");
        phone.type("edt_priceHigh", "80");
        phone.type("edt_shopCount", "12");
        save("代码为BR001的品牌已存在");
        // The shop count is emptied so that the stored brand carries no shopCount, as the last
        // assertions check.
        phone.type("edt_shopCount", "");

        phone.type("edt_code", "BR009");
        save("新建成功！");
        openBrands();
        // The new brand is listed first, ahead of the three existing ones.
        assertRows("喜茶", "优衣库", "万达影城", "星光咖啡");
        JsonObject saved = Phone.server.find("brands", "code", "BR009");
        assertEquals("uncommitted", saved.get("state").getAsString());
        assertEquals("bt-1", saved.getAsJsonObject("bizType").get("uuid").getAsString());
        assertEquals(80, saved.get("priceHigh").getAsInt());
        assertNull(saved.get("shopCount"));
        assertEquals("s-1", saved.getAsJsonObject("store").get("uuid").getAsString());
    }

    /**
     * Each call expects a new message; the eight calls in createsABrand all expect different
     * texts, so a tap that showed no toast would leave the previous text and fail.
     */
    private void save(String toast) {
        phone.click("btn_save");
        phone.await();
        assertEquals(toast, String.valueOf(ShadowToast.getTextOfLatestToast()));
    }
}
