/*
 * Drives the tenant screens from the list that setUp opens: search, a tenant's details with a new
 * communication record, and the new-tenant form's checks in order. assertRows compares the list
 * adapter's Tenant names in order, save compares the latest toast after each tap on save, and the
 * server's tenants and communicates rows confirm what was stored.
 */
package com.talromex.palmmall.records;

import android.widget.Adapter;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talromex.palmmall.Phone;
import com.talromex.palmmall.entity.tenant.Tenant;
import com.talromex.palmmall.module.shop.NewShopActivity;
import com.talromex.palmmall.module.shop.ShopDetailActivity;
import com.talromex.palmmall.module.shop.ShopListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Tenants: the list and its search, a tenant's details and records, a new tenant. */
@RunWith(RobolectricTestRunner.class)
public class TenantTest {

    private final Phone phone = new Phone();

    @Before
    public void setUp() throws Exception {
        // Every test begins on the tenant list, so the tests open no screens of their own before
        // acting.
        Phone.startServer();
        phone.launch();
        phone.login("zhangsan", "123456", true);
        phone.click("服务");
        phone.click("商户管理");
        phone.await();
    }

    /** The list holds exactly these tenants, in this order. */
    private void assertRows(String... names) {
        // Items that are not Tenant are skipped; the comparison is order-sensitive, so an extra,
        // missing or moved tenant fails.
        Adapter rows = ((PullToRefreshListView) phone.find("pull_refresh_list")).getRefreshableView().getAdapter();
        List<String> shown = new ArrayList<String>();
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItem(i) instanceof Tenant) {
                shown.add(((Tenant) rows.getItem(i)).getName());
            }
        }
        assertEquals(Arrays.asList(names), shown);
    }

    @Test
    public void listsAndSearchesTenants() {
        // The default order of all four tenants; the new tenant later appears ahead of these.
        assertRows("优衣库", "万达影城", "星光咖啡", "悦读书店");
        phone.click("titlebar_right_imagebutton");
        phone.type("edt_search", "悦读");
        phone.click("btn_search");
        phone.await();
        assertRows("悦读书店");
    }

    @Test
    public void showsATenantAndAddsARecordForIt() {
        phone.click("星光咖啡");
        phone.await();
        assertEquals(ShopDetailActivity.class, phone.top().getClass());
        String screen = phone.show();
        assertTrue(screen, screen.contains("T001"));
        assertTrue(screen, screen.contains("已签约"));
        assertTrue(screen, screen.contains("王店长"));

        phone.click("shop_record_rb");
        phone.await();
        // The records tab lists each record by the brand it concerns.
        phone.find("品牌：星光咖啡");
        phone.click("btn_add_shop_record");
        assertTrue(phone.show().contains("新建商户沟通记录"));
        phone.click("layout_store");
        phone.click("东方广场[S001]");
        phone.click("layout_brand");
        phone.await();
        // The brand is shown as its name followed by its code in brackets.
        phone.click("星光咖啡 【BR001】");
        phone.type("edt_theme", "外摆区申请");
        phone.click("btn_submit");
        phone.click("确定");
        phone.await();
        assertEquals("新建成功", String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertEquals(ShopDetailActivity.class, phone.top().getClass());
        JsonObject saved = Phone.server.find("communicates", "theme", "外摆区申请");
        // The record is tied to the tenant whose detail it was created from and to the brand
        // picked in the form.
        assertEquals("t-1", saved.getAsJsonObject("counterpart").get("uuid").getAsString());
        assertEquals("b-1", saved.getAsJsonObject("brand").get("uuid").getAsString());
    }

    @Test
    public void createsATenantAfterItsChecks() {
        phone.click("btn_add_shop");
        assertEquals(NewShopActivity.class, phone.top().getClass());
        // Each save expects the next message, so the form is checked in order: code present, code
        // characters, name, then the duplicate code T001 on the server.
        save("请输入代码！");
        phone.type("edt_code", "T 9");
        save("代码只能包含数字,字母,\"_\",\".\",\"-\",\"+\"");
        phone.type("edt_code", "T001");
        save("请输入名称！");
        phone.type("edt_name", "喜茶");
        save("代码为T001的商户已存在");
        phone.type("edt_code", "T009");
        phone.type("edt_contactInfos", "陈店长");
        phone.type("edt_phone", "13900000009");
        save("新建成功！");
        // A successful save returns to the list, which then shows the new tenant first.
        assertEquals(ShopListActivity.class, phone.top().getClass());
        assertRows("喜茶", "优衣库", "万达影城", "星光咖啡", "悦读书店");
        JsonObject saved = Phone.server.find("tenants", "code", "T009");
        // The contact typed into the form is stored as the contactor of the first contactInfos
        // entry.
        assertEquals("陈店长", saved.getAsJsonArray("contactInfos").get(0).getAsJsonObject().get("contactor").getAsString());
    }

    /**
     * Compares the latest toast, turned into "null" by String.valueOf when there is none; the five
     * calls expect different texts, so a tap that showed no toast fails.
     */
    private void save(String toast) {
        phone.click("btn_save");
        phone.await();
        assertEquals(toast, String.valueOf(ShadowToast.getTextOfLatestToast()));
    }
}
