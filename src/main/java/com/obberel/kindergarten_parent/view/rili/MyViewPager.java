/*
 * Changes only measuring: it measures once, then measures each attached page at the pager's width
 * with an open height, and measures again with the tallest page's height fixed.
 */
package com.obberel.kindergarten_parent.view.rili;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 高度随月份页（最高的一页）变化的 ViewPager，可放在 wrap_content 的弹窗里
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Integer.MAX_VALUE >> 2 is a large AT_MOST bound that still fits the spec's size
            // bits, since the top two bits hold the mode.
            child.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
            // Only pages the pager currently holds as children count toward the height.
            height = Math.max(height, child.getMeasuredHeight());
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
