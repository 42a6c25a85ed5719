/*
 * Robolectric tests of the classroom tab and its list of all children. One opens the tab from
 * MainActivity, checks its header, follows the class card to the child list and the cookbook
 * entry, and checks that the children are sorted by first letter. One presses the side bar on a
 * letter, checks that the list scrolls there, and checks that the letter hint hides on release.
 * One checks that an empty nickname is filed under the hash bucket.
 */
package com.obberel.kindergarten_parent.classroom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obberel.kindergarten_parent.R;
import com.obberel.kindergarten_parent.TestServer;
import com.obberel.kindergarten_parent.activity.ClassroomShow.ClassromshowAllchildActivity;
import com.obberel.kindergarten_parent.activity.MainActivity;
import com.obberel.kindergarten_parent.activity.Messages.CookBookActivity;
import com.obberel.kindergarten_parent.view.contact.ContactsModel;
import com.obberel.kindergarten_parent.view.contact.SideBar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ClassTabTest {
    @Rule
    public TestServer server = new TestServer();

    @Before
    public void login() {
        Parent.login();
    }

    @Test
    public void theClassCardListsTheChildrenAToZ() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_classroom).performClick();
        // Running the pending main-looper tasks lets the tab switch and its list finish before the
        // header count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ListView) main.findViewById(R.id.xlv_content)).getHeaderViewsCount());
        main.findViewById(R.id.rlay_classroom).performClick();
        // The child list is built from the intent the class card started, so it gets whatever
        // extras MainActivity put in that intent.
        ListView list = children(Robolectric.buildActivity(ClassromshowAllchildActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get());
        main.findViewById(R.id.rlay_child_cookbook).performClick();
        // The cookbook row starts CookBookActivity.
        assertEquals(CookBookActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        StringBuilder letters = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            letters.append(((ContactsModel.ReturnResultListBean) list.getItemAtPosition(i)).getFirstLetter());
        }
        // Fourteen children, one letter each, in sorted order, with L and W repeated twice and Z
        // three times.
        assertEquals("ACGHLLMSWWYZZZ", letters.toString());
        assertEquals("安安", ((ContactsModel.ReturnResultListBean) list.getItemAtPosition(0)).getNickname());
    }

    @Test
    public void theSideBarLetterMovesTheList() {
        ClassromshowAllchildActivity activity = Robolectric.buildActivity(ClassromshowAllchildActivity.class).setup().get();
        ListView list = children(activity);
        SideBar bar = activity.findViewById(R.id.sb_bar);
        long now = SystemClock.uptimeMillis();
        // A press at 45% of the bar's height selects L, as the next assertion shows.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 4.5f / 10, 0));
        TextView letter = activity.findViewById(R.id.tv_current_letter);
        assertEquals("L", letter.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // After the scroll runs, position 4 is the first visible row: in ACGHLL… the first L child
        // is at index 4, after A, C, G and H.
        assertEquals(4, list.getFirstVisiblePosition());
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, bar.getHeight() * 4.5f / 10, 0));
        // Releasing the bar hides the letter hint.
        assertEquals(View.GONE, letter.getVisibility());
    }

    @Test
    public void aChildWithNoNicknameIsFiledUnderHash() {
        ContactsModel.ReturnResultListBean child = new ContactsModel.ReturnResultListBean();
        child.setNickname("");
        // chineseToPinyin is called directly on one child with an empty nickname, and it sets that
        // child's first letter to #.
        Robolectric.buildActivity(ClassromshowAllchildActivity.class).setup().get().chineseToPinyin(Collections.singletonList(child));
        assertEquals("#", child.getFirstLetter());
    }

    private static ListView children(ClassromshowAllchildActivity activity) {
        ListView list = activity.findViewById(R.id.lv_view);
        // Waits for the adapter, then advances the looper so rows are laid out and any scroll can
        // run.
        TestServer.await(() -> list.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list;
    }
}
