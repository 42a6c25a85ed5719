/*
 * Pages through months as calendar grids for a pager. Each page position maps to a month offset
 * from calStartDate, and instantiateItem builds a CalendarGridView whose item adapter holds
 * leading blank cells plus one cell per day. setPrimaryItem records the grid adapter of the page
 * in front, so that setDate can push attendance data into it. setContext must be called before any
 * page is created, because each grid and its adapter are built from that context.
 */
package com.obberel.kindergarten_parent.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.obberel.kindergarten_parent.model.CsAttendanceModel;
import com.obberel.kindergarten_parent.tools.LogUtil;
import com.obberel.kindergarten_parent.view.rili.CalendarGridView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ClassroomshowChildspaceAttendanceItemAdapter extends PagerAdapter {

    private static final String TAG = "ClassroomshowChildspaceAttendanceItemAdapter";
    private Context context;
    private ClassroomshowChildspaceAttendanceItemItemAdapter gAdapter;

    public void setContext(Context context) {
        this.context = context;
    }

    private Calendar calStartDate = Calendar.getInstance();// 当前显示的日历

    public ClassroomshowChildspaceAttendanceItemAdapter() {
        super();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // object is the GridView returned by instantiateItem, so its adapter is the item adapter
        // created in initCalendarView.
        gAdapter = (ClassroomshowChildspaceAttendanceItemItemAdapter) ((GridView) object).getAdapter();
    }

    @Override
    public int getCount() {
        // With a fixed 1000 pages and position 500 as the month of calStartDate, position 0 is 500
        // months back and position 999 is 499 months ahead.
        return 1000;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GridView gv = initCalendarView(position);
        gv.setId(position);
        container.addView(gv);
        return gv;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on each notifyDataSetChanged.
        return PagerAdapter.POSITION_NONE;
    }

    GridView gView = null;

    /**
     * 初始化日历
     */
    private GridView initCalendarView(int position) {
        // Position 500 is the month of calStartDate. For example, position 502 gives index 2, two
        // months later, and 499 gives one month earlier.
        int index = position - 500;

        // Working on a copy keeps calStartDate fixed, because getDate moves the calendar it is
        // given.
        Calendar tempSelected = Calendar.getInstance();
        tempSelected.setTime(calStartDate.getTime());
        gView = new CalendarGridView(context);
        tempSelected.add(Calendar.MONTH, index);
        gAdapter = new ClassroomshowChildspaceAttendanceItemItemAdapter(context);
        gAdapter.setDate(getDate(tempSelected));
        gView.setAdapter(gAdapter);

        return gView;
    }

    /**
     * Reaches the grid adapter of the page shown (setPrimaryItem). It must not be called before
     * the pager has created a page.
     */
    public void setDate(List<CsAttendanceModel.ReturnResultListBean> date) {
        gAdapter.setDate(date);
        gAdapter.notifyDataSetChanged();
    }

    private List<CsAttendanceModel.ReturnResultListBean> getDate(Calendar calSelected) {
        // 获取最大天数
        calSelected.set(Calendar.DATE, 1);
        int sum = calSelected.getActualMaximum(Calendar.DATE);
        // 计算空余项数目
        int ifirstDay = calSelected.get(Calendar.DAY_OF_WEEK) - 1;

        List<CsAttendanceModel.ReturnResultListBean> list = new ArrayList<>();
        // The list holds ifirstDay blank cells followed by one cell per day. DAY_OF_WEEK counts
        // from Sunday as 1, so a month whose 1st is a Wednesday (4) gets 3 blanks; with 30 days
        // that makes 33 cells.
        for (int i = 0; i < ifirstDay + sum; i++) {
            CsAttendanceModel.ReturnResultListBean csAttendanceModel = new CsAttendanceModel.ReturnResultListBean();
            if (i < ifirstDay) {
                // Offset -1 marks a padding cell, which the item adapter draws with no day and no
                // image.
                csAttendanceModel.setOffset(-1);
                list.add(csAttendanceModel);
            } else {
                // Each real day gets offset 1, its day of month and its date. The calendar then
                // steps one day, so after the loop it points to the 1st of the next month.
                csAttendanceModel.setOffset(1);

                csAttendanceModel.setDay(calSelected.getTime().getDate());
                csAttendanceModel.setDate(calSelected.getTime());
                list.add(csAttendanceModel);
                calSelected.add(Calendar.DAY_OF_MONTH, 1);
            }
        }

        LogUtil.e(TAG, "此月显示天：" + list.size());
        LogUtil.e(TAG, "此月多少天：" + (list.size() - ifirstDay));

        return list;
    }
}
