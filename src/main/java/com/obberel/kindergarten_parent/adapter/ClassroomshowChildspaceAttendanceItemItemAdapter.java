/*
 * Draws one month of calendar cells for the attendance grid from a list of ReturnResultListBean.
 * Cells with a negative offset stay blank. Other cells show the day of month of their date and an
 * image chosen by offset 0, 1 or 2. setDate only swaps the list and does not redraw, so the caller
 * must call notifyDataSetChanged afterwards.
 */
package com.obberel.kindergarten_parent.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obberel.kindergarten_parent.R;
import com.obberel.kindergarten_parent.model.CsAttendanceModel;
import com.obberel.kindergarten_parent.tools.LogUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ClassroomshowChildspaceAttendanceItemItemAdapter extends BaseAdapter {
    private static final String TAG = "ClassroomshowChildspaceAttendanceItemItemAdapter";
    private Activity activity;
    private Calendar calStartDate = Calendar.getInstance();
    private int row = 6, iMonthViewCurrentMonth;
    private LayoutInflater mInflater;

    public ClassroomshowChildspaceAttendanceItemItemAdapter(Context context) {
        // The cast requires the context to be an Activity; any other Context throws
        // ClassCastException here.
        activity = (Activity) context;
        mInflater = LayoutInflater.from(context);
    }

    private List<CsAttendanceModel.ReturnResultListBean> mListData = new ArrayList<>();

    /**
     * Replaces the list by reference. The log line reports the size of the list being replaced,
     * not the new one.
     */
    public void setDate(List<CsAttendanceModel.ReturnResultListBean> date) {
        LogUtil.e(TAG, "" + mListData.size());
        mListData = date;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A fresh cell has its views looked up once and stored as the tag; a recycled cell takes
        // its holder from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.classroom_attendance_item_date, null);
            viewHolder = new ViewHolder();
            viewHolder.layoutState = (RelativeLayout) convertView.findViewById(R.id.layout_state);
            viewHolder.tvDay = (TextView) convertView.findViewById(R.id.tv_date);
            viewHolder.tvState = (ImageView) convertView.findViewById(R.id.tv_state);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CsAttendanceModel.ReturnResultListBean model = (CsAttendanceModel.ReturnResultListBean) getItem(position);
        // The text and image are cleared first because a recycled cell may still show the previous
        // cell's day and mark.
        viewHolder.tvDay.setText("");
        viewHolder.tvState.setImageResource(0);
        // Any cell with offset 0 or more must carry a non-null date, since its day is read from
        // that date. An offset above 2 shows the day with no image.
        if (model.getOffset() >= 0) {
            viewHolder.tvDay.setText(model.getDate().getDate() + "");
            switch (model.getOffset()) {
                case 0:
                    viewHolder.tvState.setImageResource(R.drawable.cs_childspace_accendance_0);
                    break;
                case 1:
                    viewHolder.tvState.setImageResource(R.drawable.cs_childspace_accendance_1);
                    break;
                case 2:
                    viewHolder.tvState.setImageResource(R.drawable.cs_childspace_accendance_2);
                    break;
            }
        }

        return convertView;
    }

    class ViewHolder {
        RelativeLayout layoutState;
        TextView tvDay;
        ImageView tvState;
    }

}
