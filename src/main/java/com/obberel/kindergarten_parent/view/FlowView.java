/*
 * A ViewGroup that places children left to right and starts a new row when the next child would
 * pass the right padding. onMeasure measures each child with its margins, then walks the rows with
 * flow to find the height. onLayout repeats the same walk with the measured sizes to place the
 * children. Every child must carry MarginLayoutParams, as the five-argument addView gives it, or
 * the cast in flow throws.
 */
package com.obberel.kindergarten_parent.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 标签流式布局：子控件从左到右排，一行放不下就换行
 */
public class FlowView extends ViewGroup {

    public FlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds child with the given margins around it. */
    public void addView(View child, int left, int top, int right, int bottom) {
        MarginLayoutParams params = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(left, top, right, bottom);
        addView(child, params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            // The height spec is UNSPECIFIED, so each child takes its natural height. Widths are
            // bounded by this view's width spec.
            measureChildWithMargins(getChildAt(i), widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The width always takes the full spec size. The height is the total of the rows, limited
        // by the parent's spec.
        setMeasuredDimension(width, resolveSize(flow(width, false), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Passes this view's own width. The children's sizes come from the last onMeasure.
        flow(r - l, true);
    }

    /** Goes through the rows (laying the children out when layout is set) and gives the height they take. */
    private int flow(int width, boolean layout) {
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
            int w = params.leftMargin + child.getMeasuredWidth() + params.rightMargin;
            // Wraps only when the row already holds a child, so a child wider than the row still
            // gets a row to itself. For example, at width 300 with no padding or margins, children
            // of 120 and 120 share the first row and a third child of 120 starts the second.
            if (x + w > width - getPaddingRight() && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += rowHeight;
                rowHeight = 0;
            }
            if (layout) {
                int left = x + params.leftMargin, top = y + params.topMargin;
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
            x += w;
            // Row height is the tallest child in the row, including its vertical margins.
            rowHeight = Math.max(rowHeight, params.topMargin + child.getMeasuredHeight() + params.bottomMargin);
        }
        // Adds the last row's height, which the loop never adds, plus the bottom padding.
        return y + rowHeight + getPaddingBottom();
    }
}
