/*
 * Checks which notices a logged-in user sees, one notice's body and attachments, and the message
 * shown for an empty list. setUp logs in, openNotices reaches the list, and download taps an
 * attachment row's download control by index, then waits.
 */
package com.talromex.palmmall.records;

import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.talromex.palmmall.Phone;
import com.talromex.palmmall.R;
import com.talromex.palmmall.module.view.image.ImageViewerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Notices: the list the user's groups may read, one notice, its attachments. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    private final Phone phone = new Phone();

    @Before
    public void setUp() throws Exception {
        Phone.startServer();
        phone.launch();
        phone.login("zhangsan", "123456", true);
    }

    private void openNotices() {
        phone.click("服务");
        phone.click("系统公告");
        phone.await();
    }

    @Test
    public void readsANoticeAndOpensItsAttachments() throws Exception {
        openNotices();
        assertTrue(phone.show().contains("工程部消防设施月检安排"));
        // A notice addressed to groups the user is not in stays hidden.
        assertFalse(phone.show().contains("招商部周例会纪要"));

        phone.click("春节期间营业时间调整的通知");
        phone.await();
        String screen = phone.show();
        assertTrue(screen, screen.contains("商场营业时间调整为 10:00-20:00"));
        assertTrue(screen.contains("1、 春节营业时间表.txt"));
        assertTrue(screen.contains("2、 营业时间海报.png"));

        // a text file is downloaded into the app's files and handed to a viewer
        download(0);
        assertEquals("附件下载成功！", ShadowToast.getTextOfLatestToast());
        // The download is stored in the activity's files dir under the name shown in the row,
        // including its index prefix.
        File file = new File(phone.top().getFilesDir(), "1、 春节营业时间表.txt");
        assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).startsWith("春节营业时间"));

        // an image opens in the image viewer
        download(1);
        assertEquals(ImageViewerActivity.class, phone.top().getClass());
    }

    /** Taps 下载 on the attachment row at this index. */
    private void download(int row) {
        ViewGroup rows = (ViewGroup) phone.find("task_detail_attachments_container_layout");
        // The control is looked up inside the indexed row, since each row holds a view with the
        // same id, so the click reaches that row's own 下载.
        rows.getChildAt(row).findViewById(R.id.attachment_download_tv).performClick();
        phone.await();
    }

    @Test
    public void anEmptyListSaysSo() {
        // The notices are replaced with an empty array before the list is opened, so the list's
        // first load finds nothing.
        Phone.server.db.add("notices", new JsonArray());
        openNotices();
        assertEquals("暂无数据!!!", ShadowToast.getTextOfLatestToast());
        // The empty-data image must actually be shown, not just present in the layout.
        assertTrue(phone.find("img_not_data").isShown());
    }
}
