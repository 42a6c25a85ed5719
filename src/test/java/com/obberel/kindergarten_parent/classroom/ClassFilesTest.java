/*
 * Robolectric tests of the class file space against the TestServer, each starting from the
 * logged-in parent and a list of six files. One downloads a row's file, expects the button to
 * switch to opening, and has the viewer receive the saved path and show an image. One makes the
 * download fail and checks the error dialog, the reset label and that no file is left. One uploads
 * a picked text file and checks the type of the new row.
 */
package com.obberel.kindergarten_parent.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;

import com.obberel.kindergarten_parent.R;
import com.obberel.kindergarten_parent.TestServer;
import com.obberel.kindergarten_parent.activity.ClassroomShow.ClassroomshowDataspace3Activity;
import com.obberel.kindergarten_parent.activity.Shared.ImgOpenActivity;
import com.obberel.kindergarten_parent.model.FileListModel;
import com.obberel.kindergarten_parent.tools.FileUtil;
import com.obberel.kindergarten_parent.tools.SharePreferenceKeys;
import com.obberel.kindergarten_parent.tools.SharePreferenceUtil;
import com.obberel.kindergarten_parent.view.xlistview.XListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ClassFilesTest {
    @Rule
    public TestServer server = new TestServer();
    private ClassroomshowDataspace3Activity activity;
    private XListView list;
    /**
     * Expected location of the downloaded file: the file root for user name 13800000001, as saved
     * by Parent.login, plus the name autumn.jpg.
     */
    private final File photo = new File(FileUtil.getFileRootPath("13800000001"), "autumn.jpg");

    @Before
    public void open() {
        Parent.login();
        activity = Robolectric.buildActivity(ClassroomshowDataspace3Activity.class).setup().get();
        list = activity.findViewById(R.id.lv_content);
        // The server's file list has six entries; the wait counts adapter items without header
        // rows.
        TestServer.await(() -> Parent.rows(list) == 6);
        // Advancing the looper lets the rows be laid out, so getChildAt finds row views and not
        // just adapter items.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void aDownloadedPhotoOpensInTheViewer() {
        // Row view 1 holds the file named autumn.jpg, as the expected path shows.
        Button button = list.getChildAt(1).findViewById(R.id.btn_down);
        button.performClick();
        // The label turns to 打开 once the file is saved; the second click then opens it rather than
        // downloading again.
        TestServer.await(() -> "打开".equals(button.getText().toString()));
        button.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        // The viewer receives the local file path under the extra key "date".
        assertEquals(photo.getPath(), open.getStringExtra("date"));
        ImgOpenActivity viewer = Robolectric.buildActivity(ImgOpenActivity.class, open).setup().get();
        TestServer.await(() -> ((ImageView) viewer.findViewById(R.id.image)).getDrawable() != null);
    }

    @Test
    public void aFailedDownloadShowsTheErrorAndLeavesNoFile() {
        // Setting the system property http.proxyPort to 1 is how this test makes the download
        // fail.
        System.setProperty("http.proxyPort", "1");
        Button button = list.getChildAt(1).findViewById(R.id.btn_down);
        button.performClick();
        TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("下载失败", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // After a failure the button returns to its 下载 label, and no file is left at the target
        // path.
        assertEquals("下载", button.getText().toString());
        assertFalse(photo.exists());
    }

    @Test
    public void aPickedFileIsUploadedToTheParentsClass() throws Exception {
        // Changes the stored user id to 2 for the upload that follows.
        SharePreferenceUtil.saveStringData(activity, SharePreferenceKeys.USER_ID, "2");
        activity.findViewById(R.id.iv_add).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        File file = new File(activity.getCacheDir(), "week.txt");
        try (FileWriter out = new FileWriter(file)) {
            out.write("周一：语言");
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Success is reported as a MsgTipManager tip, read through ClassShowTest.tip.
        TestServer.await(() -> "上传成功".equals(ClassShowTest.tip()));
        // Advancing the main looper by one second lets the delayed work after the tip run before
        // the list is counted again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The upload adds one row to the six.
        TestServer.await(() -> Parent.rows(list) == 7);
        // The server records the .txt upload with the text/plain type.
        assertEquals("text/plain", find("week.txt").getType());
    }

    /**
     * Linear search of the adapter items by title. It returns null when none matches, so the
     * caller's getType then throws instead of failing an assertion.
     */
    private FileListModel.ReturnResultListBean find(String title) {
        for (int i = 0; i < Parent.rows(list); i++) {
            FileListModel.ReturnResultListBean bean = (FileListModel.ReturnResultListBean) Parent.row(list, i);
            if (title.equals(bean.getTitle())) {
                return bean;
            }
        }
        return null;
    }
}
