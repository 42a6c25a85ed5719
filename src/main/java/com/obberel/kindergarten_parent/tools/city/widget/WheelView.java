/*
 * A wheel picker that draws the adapter's items around a centre band and changes the current item
 * as the finger drags. Touch handling tells a drag from a tap by the system touch slop. A drag
 * reports its start and end to scroll listeners and moves one item for each item height dragged. A
 * tap's distance from the centre becomes an item index for the click listeners. Changes to the
 * current item, clamped to the adapter's range, notify change listeners with the old and new
 * index.
 */
package com.obberel.kindergarten_parent.tools.city.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮控件：显示适配器的项目，上下拖动切换当前项，点击项目通知点击侦听器
 */
public class WheelView extends View {
    /**
     * An odd count, so one item sits in the middle with two above and two below.
     */
    private static final int VISIBLE_ITEMS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Each row is 36dp tall and the text is 18dp, both scaled by screen density. At density 2,
     * rows are 72px and text is 36px.
     */
    private final int itemHeight;
    private final int touchSlop;
    private WheelAdapter adapter;
    private int currentItem;
    /**
     * downY marks where the touch began and lastY marks the previous move. scrollingOffset is the
     * drag distance not yet turned into a whole item step.
     */
    private float downY, lastY, scrollingOffset;
    private boolean isScrollingPerformed;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
    private final List<OnWheelClickedListener> clickingListeners = new ArrayList<OnWheelClickedListener>();

    public WheelView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        paint.setTextSize(18 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        itemHeight = (int) (36 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // Resets to the first item without telling the change listeners.
        currentItem = 0;
        requestLayout();
        invalidate();
    }

    /** 超出范围的值取最近的一项，值变了时通知改变侦听器 */
    private void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        // Clamps into range: with 10 items, -3 becomes 0 and 12 becomes 9.
        index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
        // No notification when the clamped index equals the current one, so dragging past either
        // end stays silent.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, index);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Allows one text size per character of the longest item, plus one spare. For example,
        // 36px text and a longest item of 4 characters give 180px. resolveSize lets the parent's
        // spec override this width and the five-row height.
        int width = (int) (paint.getTextSize() * (adapter == null ? 1 : adapter.getMaximumLength() + 1));
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float center = getHeight() / 2f;
        paint.setColor(Color.LTGRAY);
        // The two lines frame the centre row, one item height apart.
        canvas.drawLine(0, center - itemHeight / 2f, getWidth(), center - itemHeight / 2f, paint);
        canvas.drawLine(0, center + itemHeight / 2f, getWidth(), center + itemHeight / 2f, paint);
        if (adapter == null) {
            return;
        }
        // Draws one row past each visible edge (i from -3 to 3), so an item sliding in during a
        // drag appears before it fully enters view.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = currentItem + i;
            if (index >= 0 && index < adapter.getItemsCount() && adapter.getItem(index) != null) {
                paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
                // Row i sits i item heights from the centre, shifted by the drag offset. Adding a
                // third of the text size moves the baseline down so the text sits roughly centred
                // on its row.
                canvas.drawText(adapter.getItem(index), getWidth() / 2f,
                        center + i * itemHeight + scrollingOffset + paint.getTextSize() / 3, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // The gesture becomes a drag only once the finger moves past the touch slop.
                // Smaller moves stay a possible tap.
                if (!isScrollingPerformed && Math.abs(y - downY) > touchSlop) {
                    isScrollingPerformed = true;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingStarted(this);
                    }
                }
                if (isScrollingPerformed) {
                    // 往下拖看到前面的项目，每满一项的高度换一次当前项
                    scrollingOffset += y - lastY;
                    // The cast truncates towards zero. With 72px rows, an offset of 100 gives one
                    // step back to an earlier item and leaves 28; an offset of -100 gives one step
                    // forward and leaves -28.
                    int steps = (int) (scrollingOffset / itemHeight);
                    setCurrentItem(currentItem - steps);
                    // Keeps the leftover even when setCurrentItem clamped at an end, so the offset
                    // always stays below one item height.
                    scrollingOffset -= steps * itemHeight;
                    invalidate();
                }
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                if (isScrollingPerformed) {
                    isScrollingPerformed = false;
                    // Drops any partial offset, so the wheel snaps to the current item on release.
                    scrollingOffset = 0;
                    invalidate();
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingFinished(this);
                    }
                } else if (adapter != null) {
                    // Rounds the tap's distance from the centre to whole rows. With 72px rows, a
                    // tap 80px below centre gives 1.11, which rounds to 1, the next item.
                    int index = currentItem + Math.round((y - getHeight() / 2f) / itemHeight);
                    // Taps outside the item range are ignored. A tap never changes the current
                    // item.
                    if (index >= 0 && index < adapter.getItemsCount()) {
                        for (OnWheelClickedListener listener : clickingListeners) {
                            listener.onItemClicked(this, index);
                        }
                    }
                }
                break;
        }
        // Consumes every event, so the view keeps receiving the rest of the gesture after
        // ACTION_DOWN.
        return true;
    }
}
