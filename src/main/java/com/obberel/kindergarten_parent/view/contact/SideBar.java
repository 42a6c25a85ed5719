/*
 * Draws a column of letters spread evenly down the view's height and turns touches on it into
 * letter callbacks. setLetter replaces the list and redraws. While a finger is down or moving,
 * onTouchEvent maps its y to a cell and passes that letter to showCurrentLetter; lifting or
 * cancelling calls hideCurrentLetter. Without letters or without a listener, touches are not
 * consumed.
 */
package com.obberel.kindergarten_parent.view.contact;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 右侧字母条：按住或滑过某个字母时告知监听，松开时告知隐藏
 */
public class SideBar extends View {
    /**
     * Starts empty so that onDraw and onTouchEvent can test isEmpty before setLetter is first
     * called; setLetter stores the caller's list reference.
     */
    private List<String> letters = new ArrayList<>();
    private OnCurrentLetterListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface OnCurrentLetterListener {
        void showCurrentLetter(String currentLetter);

        void hideCurrentLetter();
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setLetter(List<String> letters) {
        this.letters = letters;
        invalidate();
    }

    public void setOnCurrentLetterListener(OnCurrentLetterListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (letters.isEmpty()) {
            return;
        }
        // Each letter gets an equal cell, e.g. a 520 px height with 26 letters gives 20 px cells.
        // drawText's y is the baseline, so cell * i + (cell + textSize) / 2 puts the text roughly
        // in the middle of its cell.
        float cell = (float) getHeight() / letters.size();
        for (int i = 0; i < letters.size(); i++) {
            canvas.drawText(letters.get(i), getWidth() / 2f, cell * i + (cell + paint.getTextSize()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty() || listener == null) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            listener.hideCurrentLetter();
        } else {
            // y as a fraction of the height, times the count, picks the cell: y 105 on a 520 px
            // bar with 26 letters gives 5.25, so index 5. The clamp keeps a finger dragged above
            // or below the view on the first or last letter.
            int index = (int) (event.getY() / getHeight() * letters.size());
            listener.showCurrentLetter(letters.get(Math.max(0, Math.min(index, letters.size() - 1))));
        }
        // Returning true keeps the gesture's later MOVE and UP events coming to this view.
        return true;
    }
}
