/*
 * Shows a child's attendance as a month calendar in a pager, with one page per month counted from
 * a middle page for the current month. Each time a page is selected, loadMonth sets the title,
 * clears the totals and asks the server for that month with its own listener. A reply is drawn
 * only if its page is still the current one, and showMonth then marks each day cell of that page's
 * grid and writes the totals. The previous and next buttons move the pager, which in turn drives
 * loadMonth.
 */
package com.obberel.kindergarten_parent.activity.ClassroomShow;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.obberel.kindergarten_parent.R;
import com.obberel.kindergarten_parent.activity.BaseActivity;
import com.obberel.kindergarten_parent.adapter.ClassroomshowChildspaceAttendanceItemAdapter;
import com.obberel.kindergarten_parent.model.ChildInfoModel;
import com.obberel.kindergarten_parent.model.CsAttendanceModel;
import com.obberel.kindergarten_parent.tools.DateUtil;
import com.obberel.kindergarten_parent.tools.RemindAlertDialogHelper;
import com.obberel.kindergarten_parent.tools.http.VolleyReqUtil;

import java.util.Calendar;
import java.util.List;

/**
 * 出勤记录：一个月的日历，标出出勤、缺勤和请假的日子，左右翻月。
 * The bean of the child comes in the DATE_MYDATE extra.
 */
public class ClassroomshowChildspaceAttendance2Activity extends BaseActivity implements View.OnClickListener, VolleyReqUtil.VolleyResultListener {
    /**
     * Intent extra key under which the caller passes the child bean; onCreate reads it, and
     * loadMonth takes the child id from it.
     */
    public static String DATE_MYDATE = "DATE_MYDATE";
    private ViewPager vp_month;
    private TextView tv_month, tv_count;
    private ClassroomshowChildspaceAttendanceItemAdapter adapter = new ClassroomshowChildspaceAttendanceItemAdapter();
    /**
     * Sends the month request; each call is given the per-month VolleyReqUtil built in loadMonth.
     */
    private ClassroomReqImpl classroomReq = new ClassroomReqImpl();
    private ChildInfoModel.ReturnResultBean returnResultBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.classroomshow_childspace_attendance);
        returnResultBean = getIntent().getParcelableExtra(DATE_MYDATE);
        vp_month = (ViewPager) findViewById(R.id.vp_month);
        tv_month = (TextView) findViewById(R.id.tv_month);
        tv_count = (TextView) findViewById(R.id.tv_count);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_last).setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);
        adapter.setContext(this);
        vp_month.setAdapter(adapter);
        // Page 500 is this month (see the adapter).
        vp_month.setCurrentItem(500, false);
        vp_month.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Fires for button moves and swipes alike, so every page shown loads its own
                // month.
                loadMonth(position);
            }
        });
        // Its grid is made when the pager first lays out, so this month is asked for after that.
        vp_month.post(() -> loadMonth(500));
    }

    private void loadMonth(final int position) {
        // The month is the current one shifted by the page's distance from 500, for example page
        // 498 gives two months before now and page 501 the next month.
        Calendar month = Calendar.getInstance();
        month.add(Calendar.MONTH, position - 500);
        tv_month.setText(DateUtil.GetStringFromLong(month.getTimeInMillis(), "yyyy年M月"));
        // Totals are cleared at once so the old month's counts don't stay under the new title
        // while the reply is awaited.
        tv_count.setText("");
        // Each month is asked for with its own listener, so its reply is drawn only while that month is shown.
        VolleyReqUtil monthReq = new VolleyReqUtil();
        monthReq.registerListener(new VolleyReqUtil.VolleyResultListener() {
            @Override
            public void onRequestSuccess(String msg, String tag) {
                // A reply for a page that was scrolled away is dropped; errors, by contrast, are
                // always shown.
                if (position == vp_month.getCurrentItem()) {
                    ClassroomshowChildspaceAttendance2Activity.this.onRequestSuccess(msg, tag);
                }
            }

            @Override
            public void onRequestError(String msg, String tag) {
                ClassroomshowChildspaceAttendance2Activity.this.onRequestError(msg, tag);
            }
        });
        // The child id and the month's time in milliseconds are both sent as strings.
        classroomReq.getChildSignlist(monthReq, returnResultBean.getId() + "", month.getTimeInMillis() + "");
    }

    /** Gives each day of the shown month its state from signs; a day without one shows no mark (3). */
    private void showMonth(List<CsAttendanceModel.ReturnResultListBean> signs) {
        // The current page's grid is looked up with the page index as its view id.
        GridView gv = (GridView) vp_month.findViewById(vp_month.getCurrentItem());
        // Indexed by a day's offset: 0 absent, 1 present, 2 on leave and 3 no mark, matching the
        // totals text below.
        int[] counts = new int[4];
        for (int i = 0; i < gv.getAdapter().getCount(); i++) {
            CsAttendanceModel.ReturnResultListBean day = (CsAttendanceModel.ReturnResultListBean) gv.getAdapter().getItem(i);
            // Cells with a negative offset are left as they are and are not counted.
            if (day.getOffset() >= 0) {
                day.setOffset(3);
                // When several signs share a day, the last one in the list sets the state, for
                // example a sign for day 5 with offset 1 marks day 5 present and adds to
                // counts[1].
                for (CsAttendanceModel.ReturnResultListBean sign : signs) {
                    if (sign.getDay() == day.getDay()) {
                        day.setOffset(sign.getOffset());
                    }
                }
                // The offset here must lie from 0 to 3 for it to index counts.
                counts[day.getOffset()]++;
            }
        }
        ((BaseAdapter) gv.getAdapter()).notifyDataSetChanged();
        tv_count.setText("出勤 " + counts[1] + " 天    缺勤 " + counts[0] + " 天    请假 " + counts[2] + " 天");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_last:
                // The animated move selects the new page, and onPageSelected then loads that
                // month.
                vp_month.setCurrentItem(vp_month.getCurrentItem() - 1, true);
                break;
            case R.id.tv_next:
                vp_month.setCurrentItem(vp_month.getCurrentItem() + 1, true);
                break;
        }
    }

    @Override
    public void onRequestSuccess(String msg, String tag) {
        CsAttendanceModel model = CsAttendanceModel.objectFromData(msg);
        if (model == null) {
            RemindAlertDialogHelper.showOk(this, "加载失败", null);
        } else if ("200".equals(model.getErrorCode())) {
            showMonth(model.getReturnResultList());
        } else {
            RemindAlertDialogHelper.showOk(this, model.getShowMessage(), null);
        }
    }

    @Override
    public void onRequestError(String msg, String tag) {
        RemindAlertDialogHelper.showOk(this, VolleyReqUtil.NETWORK_ERROR, null);
    }
}
