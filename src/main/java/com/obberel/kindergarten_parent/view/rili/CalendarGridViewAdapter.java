/*
 * Builds one month page of a booking calendar as 42 day cells, which is six weeks of seven days
 * starting on the Sunday on or before the 1st, each held as a CalendarBookingBean. setNow must be
 * called after construction, because it runs getDates, which fills the list; until then the
 * adapter is empty. For each day, bookability comes from the bean's order range and isToday flag,
 * and disabled days inside that window are then marked full or stopped. getView shows only days of
 * the displayed month and greys those that cannot be booked.
 */
package com.obberel.kindergarten_parent.view.rili;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obberel.kindergarten_parent.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 日历gridview中的每一个item显示的textview
 *
 */
public class CalendarGridViewAdapter extends BaseAdapter {
    /**
     * Replaced by the constructor's Calendar, the same object and not a copy. getDates then moves
     * it day by day, so the caller's Calendar changes too.
     */
    private Calendar calStartDate = Calendar.getInstance();

    /**
     * Number of week rows; the list holds row * 7 cells.
     */
    private int row = 6;

    /**
     * How many days ahead may be booked: 9999 when the order range is -1, and 0 when no
     * CalendarBean is given.
     */
    private int canBookingLimit = 0;

    /**
     * Index of today's cell. It keeps 50, which is past the last index 41, when today is not on
     * this page.
     */
    private int currentDayPosition = 50;

    /**
     * The displayed month, 0-based as Calendar.MONTH; getView blanks cells whose date falls in
     * another month.
     */
    private int iMonthViewCurrentMonth;

    /**
     * Static, so it is shared by all adapters, and each setNow call overwrites it.
     */
    private static Calendar NOW;

    private List<CalendarBookingBean> mListData = new ArrayList<CalendarBookingBean>();

    private Activity activity;

    private LayoutInflater mInflater;

    private CalendarBean calendarBean;

    Resources resources;

    public CalendarGridViewAdapter(Context context, Calendar cal, int pos, CalendarBean bean) {
        activity = (Activity) context;
        calendarBean = bean;
        resources = context.getResources();
        calStartDate = cal;
        mInflater = LayoutInflater.from(context);
        if (calendarBean != null) { // 用它给的可预定日期
            // -1 means unlimited and is mapped to 9999 days; any other value is used as the number
            // of bookable days.
            int limit = Integer.valueOf(calendarBean.getOrderRange());
            if (limit == -1) {
                canBookingLimit = 9999;
            } else {
                canBookingLimit = limit;
            }
        }
    }

    /**
     * Fills the day list and must follow construction. A second call would append another 42
     * cells, as nothing here clears mListData.
     */
    public void setNow(Calendar now) {
        NOW = now;
        getDates();
    }

    /**
     * Moves calStartDate to the first cell of the grid: first to the 1st of the month, then back
     * to the preceding Sunday. Example: if the 1st is a Wednesday, DAY_OF_WEEK is 4, so iDay is 4
     * - 1 = 3 and the grid starts three days earlier, on Sunday.
     */
    private void UpdateStartDateForMonth() {

        calStartDate.set(Calendar.DATE, 1); // 设置成1号
        iMonthViewCurrentMonth = calStartDate.get(Calendar.MONTH); // 得到当前日历显示的月

        // 星期一是2，星期天是1
        int iFirstDayOfWeek = Calendar.SUNDAY;
        int iStartDay = iFirstDayOfWeek;
        int iDay = 0;
        // iStartDay is always SUNDAY here, so only the next branch takes effect.
        if (iStartDay == Calendar.MONDAY) {
            iDay = calStartDate.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY; // 得到当前日期是这周的第几天
            if (iDay < 0) {
                iDay = 6;
            }
        }
        if (iStartDay == Calendar.SUNDAY) {
            iDay = calStartDate.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY; // 得到当前日期是这周的第几天
            if (iDay < 0) {
                iDay = 6;
            }
        }
        // Adding negative days through the DAY_OF_WEEK field moves the date back like DATE would,
        // crossing into the previous month when needed.
        calStartDate.add(Calendar.DAY_OF_WEEK, -iDay); // 往前倒，直到是周几（第一个参数）
    }

    /**
     * Walks the 42 cells from the grid start, creating one bean per day and setting its bookable,
     * full and stopped states. Afterwards calStartDate is 42 days past the grid start.
     */
    private void getDates() {
        UpdateStartDateForMonth();
        // Changes the caller's Calendar, moving it one month forward.
        NOW.add(Calendar.MONTH, 1);
        // 获取每一个日期的情况
        Calendar calNet = Calendar.getInstance();
        // A parse failure of any disabled date ends the loop, which leaves fewer than 42 cells in
        // the list.
        try {
            for (int i = 0; i < row * 7; i++) { // 根据row确定显示行数，目前是6 * 7，42个日期
                CalendarBookingBean bean = new CalendarBookingBean();
                // 将日期设置进去
                bean.setDate(calStartDate.getTime());
                boolean isCurrentDay = isCurrentDay(calStartDate.getTime());
                if (isCurrentDay)
                    currentDayPosition = i;
                // A day is bookable when it passes isIncludeCurrentDay and is not after tempNow.
                // Example with limit 3 and isToday 1: today through today plus 2.
                Calendar tempNow = Calendar.getInstance();
                // This is the last bookable date. With a limit of 7 and isToday 1 it is today plus
                // 6, which makes seven days counting today. Without a calendarBean no day is
                // bookable.
                tempNow.add(Calendar.DATE,
                        calendarBean != null && calendarBean.getIsToday() == 1 ? canBookingLimit - 1 : canBookingLimit);

                // 能否预定
                if (calendarBean != null && isIncludeCurrentDay() && compare(calStartDate, tempNow) <= 0) {
                    // 能否预定
                    bean.setCanBooking(true);
                    // 若是当天，不期望可以预定，预定设为false
                    // 例如：某环境第二天营业，设置不能预定当天
                    if (isCurrentDay && calendarBean.getIsToday() == 0) {
                        bean.setCanBooking(false);
                    } else {
                        bean.setCanBooking(true);
                    }

                    // 能否预定的日期里有设置为准备或者停用的，覆盖
                    // 例如：某环境两天电路有故障
                    if (calendarBean != null && calendarBean.getDisableDay() != null) {
                        // Each disabled day is matched on year, month and day only, and only days
                        // inside the bookable window are checked. Status 1 marks the cell full,
                        // status 2 stopped, and any other status leaves it unchanged.
                        for (int d = 0; d < calendarBean.getDisableDay().size(); d++) {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            // Dates must be in yyyy-MM-dd form; a bad string throws
                            // ParseException, which is caught outside the loop.
                            Date date = sdf.parse(calendarBean.getDisableDay().get(d).getDate());
                            calNet.setTime(date);
                            if (calNet.get(Calendar.YEAR) == calStartDate.get(Calendar.YEAR)
                                    && calNet.get(Calendar.MONTH) == calStartDate.get(Calendar.MONTH)
                                    && calNet.get(Calendar.DATE) == calStartDate.get(Calendar.DATE)) {
                                if (calendarBean.getDisableDay().get(d).getStatus() == 1) {
                                    // 准备中
                                    bean.setFull(true);
                                } else if (calendarBean.getDisableDay().get(d).getStatus() == 2) {
                                    // 停用
                                    bean.setStop(true);
                                }
                            }
                        }
                    }
                }

                // Days that cannot be booked are still added, so every cell gets a bean carrying
                // its date.
                mListData.add(bean);

                calStartDate.add(Calendar.DATE, 1); // 天数往前加，如果加完月份大了，规范化（前面）
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares the cell being built with today by date only. With isToday 0 the day must be after
     * today; otherwise today or later passes. Requires a non-null calendarBean.
     */
    private boolean isIncludeCurrentDay() {
        if (calendarBean.getIsToday() == 0) {
            if (compare(calStartDate, Calendar.getInstance()) <= 0)
                return false;
        } else {
            if (compare(calStartDate, Calendar.getInstance()) < 0)
                return false;
        }

        return true;
    }

    /**
     * 获取每月最大天数
     */
    public int getMaxDayByYearMonth(Calendar c) {
        // Example: February of a leap year gives 29.
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public Object getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell keeps its holder in the view tag, so findViewById runs only for newly
        // inflated cells.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.rili_item_date, null);
            holder = new ViewHolder();
            holder.layoutState = (RelativeLayout) convertView.findViewById(R.id.layout_state);
            holder.tvDay = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tvState = (TextView) convertView.findViewById(R.id.tv_state);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CalendarBookingBean bean = (CalendarBookingBean) getItem(position);

        Calendar calCalendar = Calendar.getInstance();
        calCalendar.setTime(bean.getDate());
        calCalendar.get(Calendar.MONTH);

        // Date.getDate and getMonth give the day of month and a 0-based month, which matches
        // iMonthViewCurrentMonth from Calendar.MONTH.
        int day = bean.getDate().getDate();
        holder.tvDay.setText(String.valueOf(day));
        // Only the month is compared, not the year; the cells before and after the displayed month
        // always belong to the adjacent months.
        if (bean.getDate().getMonth() != this.iMonthViewCurrentMonth) { // 不是当月的日期，给他设一下
            // 只显示当月的
            holder.layoutState.setBackgroundColor(activity.getResources().getColor(R.color.white));
            holder.tvDay.setText("");
            holder.tvState.setText("");
        } else {//当前月
            if (bean.isCanBooking()) {//可以预定
                holder.tvDay.setTextColor(activity.getResources().getColor(R.color.black));

            } else {
                holder.tvDay.setTextColor(0xFFAAAAAA); // the layout's grey
            }

            // Stopped takes precedence over full when both are set; both get white day text and a
            // one-character state label.
            if (bean.isStop()) {
                holder.tvDay.setTextColor(activity.getResources().getColor(R.color.white));
                holder.tvState.setText("停");

            } else if (bean.isFull()) {
                holder.tvDay.setTextColor(activity.getResources().getColor(R.color.white));
                holder.tvState.setText("满");

            } else {//默认
                holder.layoutState.setBackgroundResource(R.color.white);
                holder.tvState.setText("");
            }

        }
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    class ViewHolder {
        RelativeLayout layoutState;
        TextView tvDay;
        TextView tvState;
    }

    //是否是今天
    private Boolean isCurrentDay(Date date) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date);

        Calendar cal2 = Calendar.getInstance();
        Date date2 = new Date();
        cal2.setTime(date2);

        int month1 = cal1.get(Calendar.MONTH);
        int month2 = cal2.get(Calendar.MONTH);
        int year1 = cal1.get(Calendar.YEAR);
        int year2 = cal2.get(Calendar.YEAR);
        int day1 = cal1.get(Calendar.DAY_OF_MONTH);
        int day2 = cal2.get(Calendar.DAY_OF_MONTH);

        return (year1 == year2 && month1 == month2 && day2 == day1) ? true : false;
    }

    //是否是当前月
    private Boolean isCurrentMonth(Date date) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date);

        Calendar cal2 = Calendar.getInstance();
        Date date2 = new Date();
        cal2.setTime(date2);

        int month1 = cal1.get(Calendar.MONTH);
        int month2 = cal2.get(Calendar.MONTH);
        int year1 = cal1.get(Calendar.YEAR);
        int year2 = cal2.get(Calendar.YEAR);

        return (year1 == year2 && month1 == month2) ? true : false;
    }

    /**
     * 两个日期比较
     * l < r, return -1;
     * l == r, return  0;
     * l > r, return  1;
     */
    private int compare(Calendar l, Calendar r) {
        // Orders by year, then month, then day of month, ignoring time of day. Example: month 2
        // day 1 against month 1 day 28 gives 1, because the month decides before the day.
        int month1 = l.get(Calendar.MONTH);
        int month2 = r.get(Calendar.MONTH);
        int year1 = l.get(Calendar.YEAR);
        int year2 = r.get(Calendar.YEAR);
        int day1 = l.get(Calendar.DAY_OF_MONTH);
        int day2 = r.get(Calendar.DAY_OF_MONTH);

        return year1 - year2 > 0 ? 1 : (year1 - year2 < 0 ? -1 : (month1 - month2 > 0 ? 1
                : (month1 - month2 < 0 ? -1 : (day1 - day2 > 0 ? 1 : (day1 - day2 < 0 ? -1 : 0)))));
    }

}
