/*
 * Covers the tenant-communication records: listing and search, a record's detail with its picture
 * and audio, swipe-to-delete with and without the delete right, and creating a record with a photo
 * and recordings. Each test starts the server, and openRecords then logs in and opens the list.
 * Assertions combine text found on screen through phone.find, the latest toast, a private field of
 * the top activity read by reflection, and the server's communicates and media rows. The
 * permission test edits the user's rights before logging in, so the app sees them from the start.
 */
package com.talromex.palmmall.records;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.talromex.palmmall.Phone;
import com.talromex.palmmall.common.utils.record.RecodePlayer;
import com.talromex.palmmall.module.communication.CommunicateListActivity;
import com.talromex.palmmall.module.communication.CommunicateRecordDetailActivity;
import com.talromex.palmmall.module.view.image.TakePhotoContainer;
import com.talromex.palmmall.module.view.zlistview.ZSwipeItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Communication records: list, search, view, delete by swipe, create for a tenant. */
@RunWith(RobolectricTestRunner.class)
public class CommunicationTest {

    private final Phone phone = new Phone();

    @Before
    public void setUp() throws Exception {
        Phone.startServer();
    }

    /** Logs in and opens 商户沟通 from the service grid. */
    private void openRecords(String user, String password) {
        phone.launch();
        phone.login(user, password, true);
        phone.click("服务");
        phone.click("商户沟通");
        phone.await();
    }

    @Test
    public void listsSearchesAndShowsARecord() throws Exception {
        openRecords("zhangsan", "123456");
        // phone.find serves as a presence check: assertAbsent relies on it failing with
        // AssertionError when the text is missing.
        phone.find("续租意向沟通");
        phone.find("影城排片活动");
        // A record of another project must not be listed for this user.
        assertAbsent("其他项目的沟通");

        phone.click("titlebar_right_imagebutton");
        phone.type("edt_search", "续租");
        phone.click("btn_search");
        phone.await();
        phone.find("续租意向沟通");
        assertAbsent("装修进场协调");

        phone.click("续租意向沟通");
        phone.await();
        assertEquals(CommunicateRecordDetailActivity.class, phone.top().getClass());
        String screen = phone.show();
        assertTrue(screen, screen.contains("商户有意续租三年"));
        assertTrue(screen.contains("星光咖啡"));
        // The record's single picture shows as one photo URL in the container.
        assertEquals(1, ((TakePhotoContainer) phone.find("pictures_container")).getPhotoUrls().size());
        phone.click("沟通录音.amr");
        // Tapping the audio attachment shows no toast at all.
        assertNull(ShadowToast.getTextOfLatestToast());
        // Reads the private mediaPlayer field of the detail activity to confirm that playback
        // started.
        assertTrue(((RecodePlayer) field(phone.top(), "mediaPlayer")).isPlaying);
    }

    @Test
    public void deletesASwipedRecord() {
        openRecords("zhangsan", "123456");
        swipeAndDelete("装修进场协调");
        phone.click("确定");
        phone.await();
        // Deletion removes the server row, so find returns null for cm-2.
        assertNull(Phone.server.find("communicates", "uuid", "cm-2"));
        assertAbsent("装修进场协调");
        phone.find("续租意向沟通");
    }

    @Test
    public void refusesDeletingWithoutThePermission() {
        JsonObject wangwu = Phone.server.find("users", "code", "wangwu");
        // The right is removed before openRecords logs in, so the app starts without it.
        wangwu.getAsJsonArray("permissions").remove(new JsonPrimitive("/communicate/delete"));
        openRecords("wangwu", "111111");
        swipeAndDelete("装修进场协调");
        // The refusal comes straight from the tap on 删除, with no confirm step, and the row stays
        // on the server.
        assertEquals("抱歉，你没有删除权！", ShadowToast.getTextOfLatestToast());
        assertNotNull(Phone.server.find("communicates", "uuid", "cm-2"));
    }

    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, not its superclasses, so a field
        // declared in a parent class throws NoSuchFieldException.
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private void assertAbsent(String text) {
        // Passes only when find fails with AssertionError; any other exception propagates, and a
        // successful find fails the check.
        try {
            phone.find(text);
        } catch (AssertionError e) {
            return;
        }
        throw new AssertionError(text + " is on screen");
    }

    @Test
    public void createsARecordForATenantAndABrandWithAPhotoAndARecording() throws Exception {
        openRecords("zhangsan", "123456");
        phone.click("btn_add_communicate");
        // Each submit expects the next message, so the fields are chosen in the order the form
        // checks them: project, tenant, brand, theme.
        phone.click("btn_submit");
        assertEquals("请先选择项目", toast());
        phone.click("layout_store");
        phone.click("西湖天地[S002]");
        phone.click("btn_submit");
        assertEquals("请先选择商户", toast());
        phone.click("layout_tenant");
        phone.await();
        phone.click("万达影城");
        phone.click("btn_submit");
        assertEquals("请先选择品牌", toast());
        phone.click("layout_brand");
        phone.await();
        phone.click("万达影城 【BR003】");
        phone.click("btn_submit");
        assertEquals("请输入主题", toast());
        phone.type("edt_theme", "春节档联合营销");
        phone.type("edt_content", "影城与商场联合发放观影券");
        phone.click("btn_take_photo");
        phone.click("从相册选择");
        phone.answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        phone.await();
        // Opens the recorder, taps its record button twice and saves; takesAtMostTwoRecordings
        // uses the same sequence.
        phone.click("btn_add_record_lister");
        phone.click("img_record_state");
        phone.click("img_record_state");
        phone.click("layout_save");

        phone.click("btn_submit");
        phone.click("确定");
        phone.await();
        assertEquals("新建成功", toast());
        assertEquals(CommunicateListActivity.class, phone.top().getClass());
        phone.find("春节档联合营销");
        JsonObject saved = Phone.server.find("communicates", "theme", "春节档联合营销");
        assertEquals("s-2", saved.getAsJsonObject("store").get("uuid").getAsString());
        assertEquals("t-3", saved.getAsJsonObject("counterpart").get("uuid").getAsString());
        assertEquals("b-3", saved.getAsJsonObject("brand").get("uuid").getAsString());
        String photo = saved.getAsJsonArray("pictures").get(0).getAsJsonObject().get("id").getAsString();
        // A size above zero shows the picture's bytes were uploaded, not just referenced; the
        // recording below is checked the same way.
        assertTrue(Phone.server.find("media", "id", photo).get("size").getAsInt() > 0);
        String recording = saved.getAsJsonArray("attachments").get(0).getAsJsonObject().get("id").getAsString();
        assertTrue(Phone.server.find("media", "id", recording).get("size").getAsInt() > 0);
    }

    @Test
    public void takesAtMostTwoRecordings() {
        openRecords("zhangsan", "123456");
        phone.click("btn_add_communicate");
        phone.click("btn_add_record_lister");
        phone.click("layout_save");
        assertEquals("请录音后保存！", toast());
        // The first pass reuses the recorder still open after the refused empty save; later passes
        // open it again.
        for (int i = 0; i < 2; i++) {
            if (i > 0) {
                phone.click("btn_add_record_lister");
            }
            phone.click("img_record_state");
            phone.click("img_record_state");
            phone.click("layout_save");
        }
        ListView recordings = (ListView) phone.find("slider_record_list_view");
        // Two saved recordings give two rows, and the third attempt is refused before the recorder
        // opens.
        assertEquals(2, recordings.getAdapter().getCount());
        phone.click("btn_add_record_lister");
        assertEquals("录音附近最多可上传2条!", toast());
    }

    private static String toast() {
        // String.valueOf turns a missing toast into the text "null", so a missing message fails
        // the comparison rather than throwing.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    private static File picture() throws Exception {
        // Writes a 40×30 single-colour PNG into the cache dir and returns that file for the
        // gallery result.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    /** Swipes the row showing this text open and taps its 删除. */
    private void swipeAndDelete(String text) {
        // Walks up from the matched text to the swipe row that contains it.
        View v = phone.find(text);
        while (!(v instanceof ZSwipeItem)) {
            v = (View) v.getParent();
        }
        ((ZSwipeItem) v).open();
        // settle runs between open and the tap, so the tap lands on the opened row's 删除.
        phone.settle();
        phone.click("删除");
    }
}
