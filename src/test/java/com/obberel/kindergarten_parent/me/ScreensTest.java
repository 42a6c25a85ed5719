/*
 * Exercises screens and widgets that need no server: the guide, the parents' Q&A back button,
 * MeAtivity's expanding tree list, the calendar popup's month paging and day pick, a calendar with
 * no booking state, and WheelView's touch events. GuideActivity serves as the host activity for
 * the popup and the wheel.
 */
package com.obberel.kindergarten_parent.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obberel.kindergarten_parent.R;
import com.obberel.kindergarten_parent.activity.Home.MeAtivity;
import com.obberel.kindergarten_parent.activity.Home.ParentqaActivity;
import com.obberel.kindergarten_parent.activity.Login.GuideActivity;
import com.obberel.kindergarten_parent.tools.city.widget.OnWheelScrollListener;
import com.obberel.kindergarten_parent.tools.city.widget.WheelAdapter;
import com.obberel.kindergarten_parent.tools.city.widget.WheelView;
import com.obberel.kindergarten_parent.view.rili.CalendarBean;
import com.obberel.kindergarten_parent.view.rili.CalendarBookingBean;
import com.obberel.kindergarten_parent.view.rili.CalendarPopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** The remaining screens: guide, parents' Q&A, the tree list, the calendar popup and the wheel. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void guideQaAndTreeListOpenAndWork() {
        // The guide stays open after setup, with isFinishing false.
        assertFalse(Robolectric.buildActivity(GuideActivity.class).setup().get().isFinishing());

        ParentqaActivity qa = Robolectric.buildActivity(ParentqaActivity.class).setup().get();
        qa.findViewById(R.id.iv_back).performClick();
        assertTrue(qa.isFinishing());

        MeAtivity me = Robolectric.buildActivity(MeAtivity.class).setup().get();
        ListView list = me.findViewById(R.id.lv_content);
        // Worked: three top rows. Clicking position 1 expands it to five rows, clicking the child
        // at position 2 shows its title as a toast, and clicking position 1 again collapses the
        // list back to three.
        assertEquals(3, list.getAdapter().getCount());
        list.performItemClick(null, 1, 1);
        assertEquals(5, list.getAdapter().getCount());
        list.performItemClick(null, 2, 2);
        assertEquals("班级相册", ShadowToast.getTextOfLatestToast());
        list.performItemClick(null, 1, 1);
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void calendarPagesMonthsAndHandsThePickedDayToItsCaller() {
        Activity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        CalendarPopupWindow popup = new CalendarPopupWindow(activity);
        // Only orderRange and isToday are set, from JSON; the other fields are left unset.
        popup.setCalendarState(new Gson().fromJson("{\"orderRange\":\"-1\",\"isToday\":1}", CalendarBean.class));
        List<Date> picked = new ArrayList<>();
        popup.setItemClick(new CalendarPopupWindow.OnCalendarItemClick() {
            public void setDate(Date date) {
                picked.add(date);
            }

            public void isFull(Date date) {
            }

            public void isStop(Date date) {
            }
        });
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // Idling lets the popup lay out its pages before its buttons are clicked.
        shadowOf(Looper.getMainLooper()).idle();

        Calendar next = Calendar.getInstance();
        // The expected month comes from the same clock the popup uses. Calendar.add rolls December
        // over into January of the next year, and the label adds 1 because months are 0-based.
        next.add(Calendar.MONTH, 1);
        popup.getContentView().findViewById(R.id.btnNextMonth).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView month = popup.getContentView().findViewById(R.id.tvCurrentMonth);
        assertEquals(next.get(Calendar.YEAR) + "年" + (next.get(Calendar.MONTH) + 1) + "月", month.getText().toString());

        // The grid is looked up by the fixed view id 501 inside the popup's pager.
        GridView grid = popup.viewPager.findViewById(501);
        for (int i = 0; i < grid.getCount(); i++) {
            Date day = ((CalendarBookingBean) grid.getItemAtPosition(i)).getDate();
            // Both month and day are checked, so exactly one cell, the 15th of the shown month, is
            // clicked; the assertions below expect a single pick.
            if (day.getMonth() == next.get(Calendar.MONTH) && day.getDate() == 15) {
                grid.performItemClick(null, i, i);
            }
        }
        assertEquals(1, picked.size());
        assertEquals(15, picked.get(0).getDate());
        assertEquals(next.get(Calendar.MONTH), picked.get(0).getMonth());
    }

    @Test
    public void aCalendarWithNoBookingStateStillShowsItsDays() {
        Activity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        CalendarPopupWindow popup = new CalendarPopupWindow(activity);
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Even without setCalendarState, the grid at id 500 still holds 42 day cells.
        assertEquals(42, ((GridView) popup.viewPager.findViewById(500)).getCount());
    }

    @Test
    public void wheelViewTurnsAndTellsItsListeners() {
        Activity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        WheelView wheel = new WheelView(activity);
        String[] cities = {"北京市", "上海市", "广州市", "深圳市"};
        wheel.setAdapter(new WheelAdapter() {
            public String getItem(int index) {
                return cities[index];
            }

            public int getItemsCount() {
                return cities.length;
            }

            public int getMaximumLength() {
                // Four city names, with the longest item length reported as 3.
                return 3;
            }
        });
        List<String> events = new ArrayList<>();
        wheel.addChangingListener((w, oldValue, newValue) -> events.add(oldValue + ">" + newValue));
        wheel.addClickingListener((w, index) -> events.add("click " + index));
        wheel.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView w) {
                events.add("start");
            }

            public void onScrollingFinished(WheelView w) {
                events.add("end");
            }
        });
        wheel.measure(0, 0);
        wheel.layout(0, 0, wheel.getMeasuredWidth(), wheel.getMeasuredHeight());
        // One item's height is taken as the measured height over five; for instance, a 250-pixel
        // wheel gives 50.
        int item = wheel.getMeasuredHeight() / 5;

        // A drag from three items down to just over one item higher is expected to give start, 0>1
        // and end. The tap that follows, at three and a half items, is expected to give click 2.
        touch(wheel, MotionEvent.ACTION_DOWN, 3 * item);
        touch(wheel, MotionEvent.ACTION_MOVE, 2 * item - 2);
        touch(wheel, MotionEvent.ACTION_UP, 2 * item - 2);
        touch(wheel, MotionEvent.ACTION_DOWN, 3 * item + item / 2);
        touch(wheel, MotionEvent.ACTION_UP, 3 * item + item / 2);
        assertEquals("[start, 0>1, end, click 2]", events.toString());
    }

    private static void touch(WheelView wheel, int action, float y) {
        // Each event sits at x 10 and the given y, with down time 0 and meta state 0.
        wheel.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, y, 0));
    }
}
