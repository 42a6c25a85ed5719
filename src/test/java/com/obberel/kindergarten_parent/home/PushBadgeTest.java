/*
 * Tests how pushed messages become unread badges. Each test logs in, delivers pushes with
 * Home.push, then builds MainActivity or MessageNoticeActivity and reads the counts off their
 * badge slots. The counts follow the push type and subtype and the user id, fall as notices are
 * read, and are gone when a notice list is the first screen built after the message store is
 * reset.
 */
package com.obberel.kindergarten_parent.home;

import static com.obberel.kindergarten_parent.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.obberel.kindergarten_parent.R;
import com.obberel.kindergarten_parent.SqlLItePal.MsgManager;
import com.obberel.kindergarten_parent.TestServer;
import com.obberel.kindergarten_parent.activity.MainActivity;
import com.obberel.kindergarten_parent.activity.Messages.MessageClassroomActivity;
import com.obberel.kindergarten_parent.activity.Messages.MessageNoticeActivity;
import com.obberel.kindergarten_parent.activity.Messages.MessageNoticeShow;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class PushBadgeTest {

    @Rule
    public TestServer server = new TestServer();

    @Before
    public void login() {
        Home.login();
    }

    @Test
    public void pushedMessagesShowAsBadgesOnHomeAndOnTheirEntries() {
        // Worked: two SECUTITY pushes and one SCHOOLNOTICE push of type notic, plus one cookbook
        // push. The home slot rlay_1_1 sums the three notic pushes to 3 and rlay_2_1 shows 1. On
        // the hub, the two SECUTITY pushes show as 2 and the SCHOOLNOTICE push shows as 1.
        Home.push("notic", "SECUTITY", 12, "1");
        Home.push("notic", "SECUTITY", 11, "1");
        Home.push("notic", "SCHOOLNOTICE", 17, "1");
        Home.push("cookbook", "COOKBOOK_TEACHER", 5, "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("3", Home.badge(main.findViewById(R.id.rlay_1_1)));
        assertEquals("1", Home.badge(main.findViewById(R.id.rlay_2_1)));
        MessageNoticeActivity hub = Robolectric.buildActivity(MessageNoticeActivity.class).setup().get();
        assertEquals("2", Home.badge(hub.findViewById(R.id.rlay_teacher_cookbook_1)));
        assertEquals("1", Home.badge(hub.findViewById(R.id.rlay_child_cookbook_1)));
    }

    @Test
    public void aPushForAnotherUserShowsNoBadge() {
        // The user id 2 differs from the logged-in user 1, so no slot shows a badge; badge()
        // returns "" for a hidden badge.
        Home.push("notic", "SECUTITY", 12, "2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("", Home.badge(main.findViewById(R.id.rlay_1_1)));
        MessageNoticeActivity hub = Robolectric.buildActivity(MessageNoticeActivity.class).setup().get();
        assertEquals("", Home.badge(hub.findViewById(R.id.rlay_teacher_cookbook_1)));
    }

    @Test
    public void readingOneSchoolNoticeLowersItsCountByOne() {
        // Two school notices, 16 and 17, plus a cookbook push that reuses id 17; the hub's
        // school-notice slot counts only the two notices.
        Home.push("notic", "SCHOOLNOTICE", 17, "1");
        Home.push("notic", "SCHOOLNOTICE", 16, "1");
        Home.push("cookbook", "COOKBOOK_TEACHER", 17, "1");
        ActivityController<MessageNoticeActivity> hub = Robolectric.buildActivity(MessageNoticeActivity.class).setup();
        assertEquals("2", Home.badge(hub.get().findViewById(R.id.rlay_child_cookbook_1)));

        hub.get().findViewById(R.id.rlay_child_cookbook).performClick();
        MessageClassroomActivity list = Robolectric.buildActivity(MessageClassroomActivity.class,
                Home.started(hub.get(), MessageClassroomActivity.class)).setup().get();
        await(() -> Home.rows(list, R.id.list_content_class).getCount() == 10);
        // After clicking tv_1, the list_content list fills with three rows, notice 17 first.
        list.findViewById(R.id.tv_1).performClick();
        await(() -> Home.rows(list, R.id.list_content).getCount() == 3);
        assertEquals(17, Home.row(list, R.id.list_content, 0).getId());
        ((ListView) list.findViewById(R.id.list_content)).performItemClick(null, 1, 0);
        Intent open = shadowOf(list).getNextStartedActivityForResult().intent;
        MessageNoticeShow show = Robolectric.buildActivity(MessageNoticeShow.class, open).setup().get();
        await(() -> shadowOf((WebView) show.findViewById(R.id.tv_content)).getLastLoadDataWithBaseURL() != null);

        // Pausing and resuming the hub makes it show the counts again: reading notice 17 drops the
        // school-notice badge from 2 to 1. The home slot rlay_2_1 still shows 1 for the cookbook
        // push, even though it shares id 17.
        hub.pause().resume();
        assertEquals("1", Home.badge(hub.get().findViewById(R.id.rlay_child_cookbook_1)));
        assertEquals("1", Home.badge(Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.rlay_2_1)));
    }

    @Test
    public void aNoticeListRestoredFirstInANewProcessMarksItsNoticesRead() throws Exception {
        Home.push("notic", "SECUTITY", 12, "1");
        // Reflection clears the static msgManager field, so the next use starts from a new
        // manager, as a new process would.
        Field store = MsgManager.class.getDeclaredField("msgManager");
        store.setAccessible(true);
        store.set(null, null); // the process ended; the new one begins with App.onCreate
        // Calling the application's onCreate again reruns its start-up steps after the reset.
        RuntimeEnvironment.getApplication().onCreate();
        // The notice list is built before MainActivity; with that order, the home slot afterwards
        // shows no badge for the earlier push.
        Robolectric.buildActivity(MessageClassroomActivity.class).setup();
        assertEquals("", Home.badge(Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.rlay_1_1)));
    }
}
