/*
 * Draws five stars in a row, each painted first in the empty colour and then overpainted in the
 * fill colour up to a clip width set by the mark. setStarMark clamps the mark to 0 through 5 and
 * redraws.
 */
package com.obberel.kindergarten_parent.view.star;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 五颗星的评分条，按分数（0–5，可带小数）把星涂满
 */
public class StarBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float starMark;

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStarMark(float mark) {
        starMark = Math.max(0, Math.min(5, mark));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The star size fits both the height and a fifth of the width, so all five stars stay
        // inside the view.
        float size = Math.min(getHeight(), getWidth() / 5f);
        Path star = new Path();
        // Ten points, 36 degrees apart, alternate between the outer radius and 0.4 of it, starting
        // straight up at angle -π/2.
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI * i / 5 - Math.PI / 2;
            float r = size / 2 * (i % 2 == 0 ? 1f : 0.4f);
            float px = size / 2 + r * (float) Math.cos(angle), py = size / 2 + r * (float) Math.sin(angle);
            if (i == 0) {
                star.moveTo(px, py);
            } else {
                star.lineTo(px, py);
            }
        }
        star.close();
        for (int i = 0; i < 5; i++) {
            canvas.save();
            canvas.translate(i * size, 0);
            paint.setColor(0xFFDDDDDD);
            canvas.drawPath(star, paint);
            // Star i is filled by the part of the mark above i: a mark of 3.5 fills stars 0 to 2
            // whole, star 3 half and star 4 not at all.
            canvas.clipRect(0, 0, size * Math.max(0, Math.min(1, starMark - i)), size);
            paint.setColor(0xFFFFB300);
            canvas.drawPath(star, paint);
            canvas.restore();
        }
    }
}
