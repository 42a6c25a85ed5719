/*
 * A RelativeLayout title bar that inflates its own layout into itself and takes its title from the
 * android:text attribute. Clicks go to one listener: the back icon calls leftClick, and each child
 * added inside the bar in XML calls rightClick.
 */
package com.obberel.kindergarten_parent.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obberel.kindergarten_parent.R;

/**
 * 标题栏：左边返回键 iv_back，中间标题（布局里用 android:text 给出），
 * 布局放进标题栏里的其它控件为右边部分
 */
public class TitleBar extends RelativeLayout {
    private TextView tvTitle;
    private TitleBarClickListener listener;

    public interface TitleBarClickListener {
        void leftClick();

        void rightClick();
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) {
            // Uses the green default only when the XML gave no background.
            setBackgroundColor(0xFF6BC016);
        }
        LayoutInflater.from(context).inflate(R.layout.titlebar, this);
        tvTitle = (TextView) findViewById(R.id.tv_titlebar_title);
        // Reads android:text from the XML attributes. Without it, getText gives null and the title
        // shows empty.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        tvTitle.setText(a.getText(0));
        a.recycle();
        findViewById(R.id.iv_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before a listener is set are ignored.
                if (listener != null) {
                    listener.leftClick();
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // onFinishInflate runs after the XML children are added, after whatever the constructor
        // inflated. Every child from index 2 onward gets the right-click handler.
        for (int i = 2; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.rightClick();
                    }
                }
            });
        }
    }

    /**
     * Replaces the title that was set from XML.
     */
    public void setTitle_text(String title) {
        tvTitle.setText(title);
    }

    public void setTopBarClickListener(TitleBarClickListener listener) {
        this.listener = listener;
    }
}
