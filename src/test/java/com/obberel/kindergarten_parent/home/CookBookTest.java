/*
 * Robolectric tests of the cookbook screen, which shows one day's menu by meal. openOn opens it on
 * today and presses the next-day arrow until the chosen weekday, waiting for each load's tip to
 * close. One test checks Monday's dishes per meal; the other checks that Saturday hides the menu
 * and shows the server's 404 code.
 */
package com.obberel.kindergarten_parent.home;

import static com.obberel.kindergarten_parent.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obberel.kindergarten_parent.R;
import com.obberel.kindergarten_parent.TestServer;
import com.obberel.kindergarten_parent.activity.Messages.CookBookActivity;
import com.obberel.kindergarten_parent.tools.MsgTipManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class CookBookTest {

    @Rule
    public TestServer server = new TestServer();

    /** Opens the menu on today and steps with the arrows to the next day of the week given (Calendar.MONDAY …). */
    private static CookBookActivity openOn(int weekday) {
        CookBookActivity book = Robolectric.buildActivity(CookBookActivity.class).setup().get();
        // Each day's load shows a MsgTipManager dialog, and waiting until none is left keeps the
        // steps from overlapping.
        await(() -> MsgTipManager.getAlertDialog() == null);
        Calendar day = Calendar.getInstance();
        // A local Calendar tracks the day shown. From a Thursday it steps four times to reach
        // Monday, and when today is already the weekday it makes no clicks.
        while (day.get(Calendar.DAY_OF_WEEK) != weekday) {
            day.add(Calendar.DATE, 1);
            book.findViewById(R.id.iv_data_right).performClick();
            await(() -> MsgTipManager.getAlertDialog() == null);
        }
        return book;
    }

    private static String dish(CookBookActivity book, int meal, int i) {
        // Text of tv_name in row i of the given meal's LinearLayout.
        return ((TextView) ((LinearLayout) book.findViewById(meal)).getChildAt(i).findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void mondayShowsItsDishesByMeal() {
        CookBookActivity book = openOn(Calendar.MONDAY);
        assertEquals(View.VISIBLE, book.findViewById(R.id.view_home_cookbook_item).getVisibility());
        // The list_content_zao layout holds two rows, and the second row reads 鸡蛋饼.
        assertEquals(2, ((LinearLayout) book.findViewById(R.id.list_content_zao)).getChildCount());
        assertEquals("鸡蛋饼", dish(book, R.id.list_content_zao, 1));
        assertEquals("苹果", dish(book, R.id.list_content_jia, 0));
        assertEquals(3, ((LinearLayout) book.findViewById(R.id.list_content_wu)).getChildCount());
        assertEquals("小蛋糕", dish(book, R.id.list_content_dian, 0));
        assertEquals("青菜面条", dish(book, R.id.list_content_wan, 0));
    }

    @Test
    public void aDayWithoutMenuShowsTheErrorCode() {
        CookBookActivity book = openOn(Calendar.SATURDAY);
        // With no menu for the day the menu view is hidden, and the dialog shows the code from the
        // server's reply.
        assertEquals(View.GONE, book.findViewById(R.id.view_home_cookbook_item).getVisibility());
        assertEquals("404", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
