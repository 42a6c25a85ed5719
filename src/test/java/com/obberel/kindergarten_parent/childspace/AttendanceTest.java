package com.obberel.kindergarten_parent.childspace;

import static com.obberel.kindergarten_parent.TestServer.await;
import static com.obberel.kindergarten_parent.childspace.Child.bean;
import static com.obberel.kindergarten_parent.childspace.Child.open;
import static com.obberel.kindergarten_parent.childspace.Child.text;
import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.obberel.kindergarten_parent.R;
import com.obberel.kindergarten_parent.TestServer;
import com.obberel.kindergarten_parent.activity.ClassroomShow.ClassroomshowChildspaceAttendance2Activity;
import com.obberel.kindergarten_parent.adapter.ClassroomshowChildspaceAttendanceItemAdapter;
import com.obberel.kindergarten_parent.model.CsAttendanceModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The attendance calendar, a month a page, its days marked from the server. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {

    @Rule
    public TestServer server = new TestServer();

    private ClassroomshowChildspaceAttendance2Activity calendar;

    /** Pages one month back and waits for its marks. */
    private void lastMonth() {
        calendar.findViewById(R.id.tv_last).performClick();
        await(() -> !text(calendar, R.id.tv_count).isEmpty());
    }

    /** The state (offset) of each day of the month shown, by day. */
    private Map<Integer, Integer> days() {
        ViewPager pager = (ViewPager) calendar.findViewById(R.id.vp_month);
        GridView grid = (GridView) pager.findViewById(pager.getCurrentItem());
        Map<Integer, Integer> days = new HashMap<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            CsAttendanceModel.ReturnResultListBean day = (CsAttendanceModel.ReturnResultListBean) grid.getAdapter().getItem(i);
            if (day.getOffset() >= 0) {
                days.put(day.getDay(), day.getOffset());
            }
        }
        return days;
    }

    private void show() {
        calendar = open(ClassroomshowChildspaceAttendance2Activity.class, ClassroomshowChildspaceAttendance2Activity.DATE_MYDATE, bean("{\"id\":1}"));
        await(() -> !text(calendar, R.id.tv_count).isEmpty());
    }

    @Test
    public void lastMonthShowsItsSignedAndAbsentDays() {
        show();
        LocalDate last = LocalDate.now().minusMonths(1);
        lastMonth();
        assertEquals(last.getYear() + "年" + last.getMonthValue() + "月", text(calendar, R.id.tv_month));
        assertEquals("出勤 20 天    缺勤 2 天    请假 1 天", text(calendar, R.id.tv_count));
        Map<Integer, Integer> days = days();
        assertEquals(last.lengthOfMonth(), days.size());
        assertEquals(Integer.valueOf(1), days.get(1));
        assertEquals(Integer.valueOf(0), days.get(12));
        assertEquals(Integer.valueOf(2), days.get(26));
        assertEquals(Integer.valueOf(3), days.get(27));
    }

    @Test
    public void aMonthWithNoAttendanceMarksNoDay() {
        show();
        lastMonth();
        lastMonth();
        assertEquals("出勤 0 天    缺勤 0 天    请假 0 天", text(calendar, R.id.tv_count));
        assertEquals(1, days().values().stream().distinct().count());
        assertEquals(Integer.valueOf(3), days().get(1));
    }

    @Test
    public void daysGivenToThePagerGoToTheMonthShown() {
        show();
        ViewPager pager = (ViewPager) calendar.findViewById(R.id.vp_month);
        CsAttendanceModel.ReturnResultListBean blank = new CsAttendanceModel.ReturnResultListBean();
        blank.setOffset(-1);
        ((ClassroomshowChildspaceAttendanceItemAdapter) pager.getAdapter()).setDate(Collections.singletonList(blank));
        assertEquals(1, ((GridView) pager.findViewById(pager.getCurrentItem())).getAdapter().getCount());
    }
}
