/*
 * Robolectric tests of the class show feed, each opening it for the logged-in parent and waiting
 * for a first page of ten posts from the TestServer. The add button opens a choice dialog whose
 * first item starts a content picker. The tests hand back two, one or no picked files and follow
 * the upload through the success tip to the reloaded feed. Another loads a second page and checks
 * that the add result resets the feed to its first page. The tip helper is also used by
 * ClassFilesTest.
 */
package com.obberel.kindergarten_parent.classroom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.obberel.kindergarten_parent.R;
import com.obberel.kindergarten_parent.TestServer;
import com.obberel.kindergarten_parent.activity.ClassroomShow.ClassroomShowActivity;
import com.obberel.kindergarten_parent.model.DynamicListModel;
import com.obberel.kindergarten_parent.model.LoginChildModel;
import com.obberel.kindergarten_parent.tools.MsgTipManager;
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
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ClassShowTest {
    @Rule
    public TestServer server = new TestServer();
    private ClassroomShowActivity activity;
    private XListView list;

    @Before
    public void open() {
        Parent.login();
        activity = Robolectric.buildActivity(ClassroomShowActivity.class).setup().get();
        list = activity.findViewById(R.id.xlv_content);
        TestServer.await(() -> Parent.rows(list) == 10);
    }

    @Test
    public void twoPickedPhotosArePostedAsPhotosAndHeadTheList() throws Exception {
        activity.findViewById(R.id.iv_add).performClick();
        // Item 0 of the choice dialog starts the GET_CONTENT picker asserted below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Intent picked = new Intent();
        // The first file goes in through newRawUri and the second is added as a further item, so
        // the result carries two URIs in ClipData and no data URI.
        picked.setClipData(ClipData.newRawUri("", photo("a.jpg")));
        picked.getClipData().addItem(new ClipData.Item(photo("b.jpg")));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, picked);
        TestServer.await(() -> "上传成功".equals(tip()));
        // Advancing the main looper by one second lets the delayed reload run after the tip.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The newest post heads the list once it holds both files, and its type is img because
        // only images were picked.
        TestServer.await(() -> ((DynamicListModel.ReturnResultListBean) Parent.row(list, 0)).getFiles().size() == 2);
        assertEquals("img", ((DynamicListModel.ReturnResultListBean) Parent.row(list, 0)).getType());
    }

    @Test
    public void aPhotoOfAChildInClass2IsPostedToClass2() throws Exception {
        // Switches the saved child to child 2 of class 2 and rebuilds the activity, which then
        // shows the single post of class 2.
        SharePreferenceUtil.saveChildDate(activity, LoginChildModel.objectFromData(
                "{returnResultList:[{id:'2',classid:'2',teacherid:'2'}]}").getReturnResultList().get(0));
        activity = Robolectric.buildActivity(ClassroomShowActivity.class).setup().get();
        list = activity.findViewById(R.id.xlv_content);
        TestServer.await(() -> Parent.rows(list) == 1);
        activity.findViewById(R.id.iv_add).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // This time the single file comes back as the intent's data, not as ClipData.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo("c.jpg")));
        TestServer.await(() -> "上传成功".equals(tip()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The upload adds one post to the single existing one.
        TestServer.await(() -> Parent.rows(list) == 2);
        // The new head row's nickname comes from the server's reply for class 2.
        assertEquals("刘老师", ((DynamicListModel.ReturnResultListBean) Parent.row(list, 0)).getNickname());
    }

    @Test
    public void anEmptyPickShowsTheServersMessage() {
        activity.findViewById(R.id.iv_add).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // An empty result intent carries neither data nor ClipData; the dialog then shows the
        // message that the server returns.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent());
        TestServer.await(() -> "请选择照片或视频".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
    }

    @Test
    public void aSecondPageIsAppended() {
        Object first = Parent.row(list, 0);
        activity.findViewById(R.id.xlistview_footer_hint).performClick();
        // The second page adds two posts to the first ten, giving 12, while the first row stays in
        // place.
        TestServer.await(() -> Parent.rows(list) == 12);
        assertEquals(first, Parent.row(list, 0));
        // Delivering RESULT_ADD with RESULT_OK reloads the feed from page one. The count drops
        // back to 10, and the footer hint is visible again for further loading.
        shadowOf(activity).callOnActivityResult(ClassroomShowActivity.RESULT_ADD, Activity.RESULT_OK, null);
        TestServer.await(() -> Parent.rows(list) != 12);
        assertEquals(10, Parent.rows(list));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.xlistview_footer_hint).getVisibility());
    }

    static String tip() {
        // Text of the current MsgTipManager dialog, or null when none is showing.
        AlertDialog dialog = MsgTipManager.getAlertDialog();
        return dialog == null ? null : ((TextView) dialog.findViewById(R.id.tooltip_txt)).getText().toString();
    }

    /**
     * Writes a four-byte file headed by the PNG signature into the cache directory and returns its
     * file URI for picker results.
     */
    private Uri photo(String name) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        return Uri.fromFile(file);
    }
}
