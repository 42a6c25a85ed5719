package com.obberel.kindergarten_parent.view.yahei;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 用 assets 里雅黑字体显示的 TextView
 */
public class CustomFontYaHeiTextView extends TextView {
    private static Typeface typeface;

    public CustomFontYaHeiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/msyh.ttf");
        }
        setTypeface(typeface);
    }
}
