/*
 * A focusable popup that pages through months of a booking calendar. A ViewPager with 1000 pages
 * starts at page 500, the current month, and page p shows the month p - 500 months away, built on
 * demand as a CalendarGridView with its own CalendarGridViewAdapter. Each page change updates the
 * month title and passes a Calendar for that month to the OnpageSelected listener, if one is set.
 * Taps on bookable days go to the OnCalendarItemClick listener. setCalendarState must come before
 * pages are built, because each adapter reads the bean when it is created.
 */
package com.obberel.kindergarten_parent.view.rili;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obberel.kindergarten_parent.R;

import java.util.Calendar;
import java.util.Date;

public class CalendarPopupWindow extends PopupWindow implements View.OnClickListener {

    /**
     * The month shown at page 500; set in initView and used as the base for every page offset.
     */
    private Calendar calStartDate = Calendar.getInstance();

    /**
     * Reused on every page change and passed to the listener, so listeners receive the same object
     * each time.
     */
    private Calendar calSelectDate = Calendar.getInstance();

    private ImageView mPreImg, mNextImg;
    private TextView mSelectedMonthTx;

    private View popView;

    private Context context;

    private CalendarBean calendarBean;

    public MyViewPager viewPager = null;

    public MyPagerAdapter pagerAdapter = null;

    /**
     * Index of the selected page. It starts at 500 to match setCurrentItem(500), and the arrow
     * buttons move it by one.
     */
    private int currPager = 500;

    /**
     * Found by view id once scrolling stops; instantiateItem sets that id to the page position.
     */
    private GridView currentView = null;

    private CalendarGridViewAdapter adapter = null;

    private OnpageSelected onpageSelected;

    public CalendarPopupWindow(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = inflater.inflate(R.layout.rili_calendar_popupwindow, null);

        this.setContentView(popView);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        this.setBackgroundDrawable(dw);

        initView();
    }

    public void setOnpageSelected(OnpageSelected onpageSelected) {
        this.onpageSelected = onpageSelected;
    }

    private void initView() {

        viewPager = (MyViewPager) popView.findViewById(R.id.stc_calendar_viewpager);
        mPreImg = (ImageView) popView.findViewById(R.id.btnPreMonth);
        mNextImg = (ImageView) popView.findViewById(R.id.btnNextMonth);
        mSelectedMonthTx = (TextView) popView.findViewById(R.id.tvCurrentMonth);
        mPreImg.setOnClickListener(this);
        mNextImg.setOnClickListener(this);

        calStartDate = Calendar.getInstance();
        initData();
    }

    private void initData() {
        setDateUI(calStartDate);
        initCalendar();
    }


    public void setCalendarState(CalendarBean bean) {
        calendarBean = bean;
    }

    private void initCalendar() {

        pagerAdapter = new MyPagerAdapter();
        viewPager.setAdapter(pagerAdapter);

        // Page 500 is the current month, which leaves 500 months back and 499 forward.
        viewPager.setCurrentItem(500);
        viewPager.setPageMargin(0);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // Works because instantiateItem gives each GridView its page position as its
                    // id.
                    currentView = (GridView) viewPager.findViewById(currPager);
                    if (currentView != null) {
                        adapter = (CalendarGridViewAdapter) currentView.getAdapter();
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                Calendar tempSelected = Calendar.getInstance();
                tempSelected.setTime(calStartDate.getTime());

                // Example: page 498 gives count -2, two months before the base month.
                int count = position - 500;
                tempSelected.add(Calendar.MONTH, count);
                setDateUI(tempSelected);
                currPager = position;

                // Only year, month and day are copied; calSelectDate keeps its own time of day.
                calSelectDate.set(tempSelected.get(Calendar.YEAR), tempSelected.get(Calendar.MONTH),
                        tempSelected.get(Calendar.DATE));

                if (onpageSelected != null) {
                    onpageSelected.pageSelected(calSelectDate);
                }
            }

        });

    }

    private void setDateUI(Calendar cal) {
        mSelectedMonthTx.setText(JTimeUtils.getShowTimeTx(context, cal));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnPreMonth:
                showPreMonth();
                break;

            case R.id.btnNextMonth:
                showNextMonth();
                break;
        }
    }

    /**
     * Builds the grid for one page: it copies the base month, shifts it by position - 500 months,
     * and attaches a new adapter whose setNow call fills the 42 days.
     */
    private GridView initCalendarView(int position) {

        int count = position - 500;
        Calendar tempSelected = Calendar.getInstance();
        tempSelected.setTime(calStartDate.getTime());
        GridView gView = new CalendarGridView(context);

        // 开始进行当前GridView显示月的偏移
        tempSelected.add(Calendar.MONTH, count);

        // calendarBean is read here, so setCalendarState only affects pages created afterwards.
        CalendarGridViewAdapter gAdapter = new CalendarGridViewAdapter(context, tempSelected, position, calendarBean);
        gAdapter.setNow(Calendar.getInstance());
        gView.setAdapter(gAdapter);

        gView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on days that cannot be booked are ignored, and every bookable day, full or
                // stopped included, goes to setDate. setItemClick must have been called before
                // such a tap.
                CalendarBookingBean bean = (CalendarBookingBean) parent.getItemAtPosition(position);
                if (bean.isCanBooking()) {
                    if (bean.isFull()) {
                    }
                    if (bean.isStop()) {
                    }
                    itemClick.setDate(bean.getDate());
                }
            }
        });

        return gView;
    }

    // GridView的点击事件
    private OnCalendarItemClick itemClick;

    // 点击事件实现接口
    public interface OnCalendarItemClick {
        void setDate(Date date);

        void isFull(Date date);

        void isStop(Date date);
    }

    //点击事件
    public void setItemClick(OnCalendarItemClick itemClick) {
        this.itemClick = itemClick;
    }

    // 滑动事件实现接口
    public interface OnpageSelected {
        public void pageSelected(Calendar cal);
    }

    // 上一月
    private void showPreMonth() {
        // Pre-decrement keeps currPager in step with the pager; onPageSelected then sets currPager
        // to the same value.
        viewPager.setCurrentItem(--currPager, true);
    }

    // 下一月
    private void showNextMonth() {
        viewPager.setCurrentItem(++currPager, true);
    }


    private class MyPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // A fixed page count; starting in the middle at 500 leaves room to scroll in both
            // directions.
            return 1000;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // A removed grid is rebuilt from scratch by instantiateItem when its page is shown
            // again.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            GridView gv = initCalendarView(position);
            // The id lets findViewById(currPager) locate this page's grid later.
            gv.setId(position);
            container.addView(gv);
            return gv;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {

        }

    }

}
