package com.talromex.palmmall.reports;

import android.app.Activity;
import android.content.Intent;

import com.fr.android.activity.IFIntegrationUtils;
import com.fr.android.activity.LoadAppFromURLActivity;
import com.fr.android.activity.LoadAppFromWelcomeActivity;
import com.fr.android.bi.form.IFFormActivity4BI;
import com.fr.android.form.IFFormActivity;
import com.fr.android.form.IFFormActivityWithPath;
import com.fr.android.platform.utils.http.Callback;
import com.fr.android.report.IFReportActivityWithPath;
import com.talromex.palmmall.Phone;
import com.talromex.palmmall.common.config.Url;
import com.talromex.palmmall.module.ProjectSetting;
import com.talromex.palmmall.module.login.MainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The report SDK's jobs: a form from the reports tab, logging in to the report server, the platform's welcome screen. */
@RunWith(RobolectricTestRunner.class)
public class ReportSdkTest {

    private final Phone phone = new Phone();

    @Before
    public void setUp() throws Exception {
        Phone.startServer();
        phone.launch();
        phone.login("zhangsan", "123456", true);
    }

    @Test
    public void theReportsTabOpensTheFormWhoseWidgetsRunTheirScripts() {
        phone.click("报表");
        phone.click("各业态时段销售占比");
        phone.await();
        assertEquals(IFFormActivityWithPath.class, phone.top().getClass());
        // the form's afterinit script (through contentPane) has filled in the day's shares
        assertTrue(phone.show(), phone.show().contains("全天 10:00-22:00") && phone.show().contains("零售 38%  餐饮 37%  娱乐 25%"));
        // a label's click script (through this.options.form) shows the evening's shares
        phone.click("晚上 18:00-22:00");
        assertTrue(phone.show(), phone.show().contains("餐饮 41%  娱乐 35%  零售 24%"));
        assertTrue(phone.show(), !phone.show().contains("全天 10:00-22:00"));
        // another's (through both this.options.form and contentPane)
        phone.click("下午 14:00-18:00");
        assertTrue(phone.show(), phone.show().contains("零售 48%  餐饮 27%  娱乐 25%"));
        phone.back();

        // a form the server does not hold (opened as HomeNewStoreFragment opens its reports): the server's error, then back
        open("日客流报表", "formlet=报表实现/APP/APP05日客流报表.frm&username=zhangsan");
        phone.await();
        assertTrue(phone.show(), phone.show().contains("模板 报表实现/APP/APP05日客流报表.frm 不存在"));
        phone.click("OK");
        assertEquals(MainActivity.class, phone.top().getClass());
    }

    @Test
    public void loggingInToTheReportServerAnswersLoadOrLoadFail() {
        assertEquals("load:张三", logInto("zhangsan", "123456"));
        assertEquals("loadFail", logInto("zhangsan", "654321"));
        assertEquals("loadFail", logInto("nobody", "123456"));
        // after logging in, HomeNewStoreFragment opens a .cpt report in the report screen
        open("铺位出租情况明细", "reportlet=报表实现/APP/APP01铺位出租情况明细.cpt&username=zhangsan");
        assertEquals(IFReportActivityWithPath.class, phone.top().getClass());
        assertTrue(phone.show(), phone.show().contains("报表实现/APP/APP01铺位出租情况明细.cpt"));
    }

    @Test
    public void theWelcomeScreenLogsInListsTheEntriesAndOpensThem() {
        boolean was = ProjectSetting.isNewReport;
        ProjectSetting.isNewReport = true;
        try {
            phone.click("报表");
            phone.await();
            assertEquals(LoadAppFromWelcomeActivity.class, phone.top().getClass());
            assertTrue(phone.show(), phone.show().contains("各业态时段销售占比") && phone.show().contains("商场经营分析"));
            phone.click("各业态时段销售占比");
            phone.await();
            assertEquals(IFFormActivity.class, phone.top().getClass());
            assertTrue(phone.show(), phone.show().contains("零售 38%  餐饮 37%  娱乐 25%"));
            phone.back();
            phone.click("商场经营分析");
            assertEquals(IFFormActivity4BI.class, phone.top().getClass());
        } finally {
            ProjectSetting.isNewReport = was;
        }
    }

    /** Opens a report by its address, as the home fragments do. */
    private void open(String title, String query) {
        Activity top = phone.top();
        Intent intent = new Intent(top, LoadAppFromURLActivity.class);
        intent.putExtra("url", "http://" + Url.reportHost("reports.example:7070") + "/bi-fr-server/ReportServer?" + query);
        intent.putExtra("title", title);
        top.startActivity(intent);
        phone.settle();
    }

    /** Logs in as the home fragments do; what the callback got. */
    private String logInto(String username, String password) {
        final StringBuilder got = new StringBuilder();
        IFIntegrationUtils.logInto(phone.top(), "http://" + Url.reportHost("reports.example:7070") + "/bi-fr-server/ReportServer",
                username, password, new Callback<JSONObject>() {
                    @Override
                    public void load(JSONObject result) {
                        got.append("load:").append(result.optString("name"));
                    }

                    @Override
                    public void loadFail() {
                        got.append("loadFail");
                    }
                });
        phone.await();
        return got.toString();
    }
}
