/*
 * A GridView that sets itself up in its constructor as the calendar grid: seven columns, full
 * width, wrap-content height and 1 pixel of vertical spacing. The context must be an Activity,
 * since the constructor casts it.
 */
package com.obberel.kindergarten_parent.view.rili;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.LinearLayout;

/**
 * 日历的布局
 *
 */
public class CalendarGridView extends GridView {
    private Activity context;

    public CalendarGridView(Context context) {
        super(context);
        this.context = (Activity) context;
        setGirdView();
    }

    private void setGirdView() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(params);
        this.setNumColumns(7);
        this.setGravity(Gravity.CENTER_VERTICAL);
        this.setVerticalSpacing(1);
    }

}
