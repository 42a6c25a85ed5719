/*
 * Tests the class-notice list reached from the messages menu. openClassNotices walks from the menu
 * to the notice hub to the class list, building each activity from the intent the previous one
 * started. It then waits for the first page of ten rows. The tests open a notice and check its
 * read mark on screen and, after a refresh, on the server. They also show a notice whose read mark
 * fails, and page further results in; each test logs in first.
 */
package com.obberel.kindergarten_parent.home;

import static com.obberel.kindergarten_parent.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obberel.kindergarten_parent.R;
import com.obberel.kindergarten_parent.TestServer;
import com.obberel.kindergarten_parent.activity.Messages.MessageActivity;
import com.obberel.kindergarten_parent.activity.Messages.MessageClassroomActivity;
import com.obberel.kindergarten_parent.activity.Messages.MessageNoticeActivity;
import com.obberel.kindergarten_parent.activity.Messages.MessageNoticeShow;
import com.obberel.kindergarten_parent.model.MessageClassroomModel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class NoticesTest {

    @Rule
    public TestServer server = new TestServer();

    /**
     * Runs before every test, so each activity built afterwards reads the logged-in parent.
     */
    @Before
    public void login() {
        Home.login();
    }

    private static MessageClassroomActivity openClassNotices() {
        MessageActivity menu = Robolectric.buildActivity(MessageActivity.class).setup().get();
        menu.findViewById(R.id.rlay_classroom).performClick();
        // Building the hub from the intent the menu started carries along any extras the menu put
        // on it.
        MessageNoticeActivity hub = Robolectric.buildActivity(MessageNoticeActivity.class, Home.started(menu, MessageNoticeActivity.class)).setup().get();
        // This tile is expected to start MessageClassroomActivity, which Home.started asserts
        // before the list is built.
        hub.findViewById(R.id.rlay_teacher_cookbook).performClick();
        MessageClassroomActivity list = Robolectric.buildActivity(MessageClassroomActivity.class, Home.started(hub, MessageClassroomActivity.class)).setup().get();
        // The list fills after setup; waiting for exactly ten rows means the first page has
        // loaded.
        await(() -> Home.rows(list, R.id.list_content_class).getCount() == 10);
        return list;
    }

    @Test
    public void aClassNoticeOpensAndIsMarkedReadOnTheServer() {
        MessageClassroomActivity list = openClassNotices();
        // Row 0 of the unwrapped adapter is the notice this test opens; it starts out unread, with
        // isread 0.
        MessageClassroomModel.ReturnResultListBean newest = Home.row(list, R.id.list_content_class, 0);
        assertEquals("国庆节放假通知", newest.getTitle());
        assertEquals(0, newest.getIsread());

        ListView listView = (ListView) list.findViewById(R.id.list_content_class);
        // ListView position 1 is data row 0, because the header takes position 0. getView with a
        // null convertView builds a fresh row view, which the test keeps to check after the result
        // comes back.
        View item = listView.getAdapter().getView(1, null, listView);
        assertEquals(View.VISIBLE, item.findViewById(R.id.view_redhint).getVisibility());
        listView.performItemClick(item, 1, 0);
        // The list starts the notice for a result, so that result is handed back below through
        // receiveResult.
        Intent open = shadowOf(list).getNextStartedActivityForResult().intent;
        MessageNoticeShow show = Robolectric.buildActivity(MessageNoticeShow.class, open).setup().get();
        WebView content = show.findViewById(R.id.tv_content);
        // The content is loaded into the WebView after setup, so the test polls until
        // loadDataWithBaseURL has been called.
        await(() -> shadowOf(content).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains(newest.getContent()));
        // Pressing back sets the result intent, which the next line delivers to the list.
        show.findViewById(R.id.iv_back).performClick();
        // Delivering the result updates the kept row view: the red hint turns GONE and the read
        // count shows one reader.
        shadowOf(list).receiveResult(open, Activity.RESULT_OK, shadowOf(show).getResultIntent());
        assertEquals(View.GONE, item.findViewById(R.id.view_redhint).getVisibility());
        assertEquals("1人浏览", ((TextView) item.findViewById(R.id.tv_readnums)).getText().toString());

        // Refreshing loads the rows again from the server, so isread 1 and readnums 1 show that
        // the mark was stored there, not only in the row view.
        list.onRefresh();
        await(() -> Home.row(list, R.id.list_content_class, 0).getIsread() == 1);
        assertEquals(1, Home.row(list, R.id.list_content_class, 0).getReadnums());
    }

    @Test
    public void aNoticeWhoseReadMarkFailsStillShowsWhole() {
        // The notice with id 99 is built straight from JSON. Its content holds a percent sign and
        // a quoted style attribute, and the final assertion requires both unchanged in the loaded
        // HTML.
        MessageClassroomModel.ReturnResultListBean gone = new Gson().fromJson("{\"id\":99,\"title\":\"已撤回\","
                + "\"content\":\"<p style='color:#c00'>100%到园</p>\",\"isread\":0}", MessageClassroomModel.ReturnResultListBean.class);
        // The bean goes in under the extra key "date", and no list activity is involved.
        MessageNoticeShow show = Robolectric.buildActivity(MessageNoticeShow.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageNoticeShow.class).putExtra("date", gone)).setup().get();
        // The failed read mark shows up as an alert dialog, so the test waits for one to exist.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("通知不存在", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The content is loaded even though the read mark failed.
        assertTrue(shadowOf((WebView) show.findViewById(R.id.tv_content)).getLastLoadDataWithBaseURL().data
                .contains("<p style='color:#c00'>100%到园</p>"));
    }

    @Test
    public void eachFurtherPageAppendsToTheFirst() throws Exception {
        // Nine more notices are posted for class 1 before the list opens. Worked: the first page
        // shows 10 rows, the second page appends 10 more for 20, and the third appends the one
        // remaining row for 21.
        for (int i = 1; i <= 9; i++) {
            new URL("http://appchild.example/app/message/send?classid=1&title=" + i).openStream().close();
        }
        MessageClassroomActivity list = openClassNotices();
        // The footer hint lives inside the list view; each click asks for the next page.
        View more = list.findViewById(R.id.list_content_class).findViewById(R.id.xlistview_footer_hint);
        more.performClick();
        await(() -> Home.rows(list, R.id.list_content_class).getCount() == 20);
        more.performClick();
        await(() -> Home.rows(list, R.id.list_content_class).getCount() == 21);
        // Index 20 is the twenty-first and last row, added by the third page.
        assertEquals("开学通知", Home.row(list, R.id.list_content_class, 20).getTitle());
    }
}
