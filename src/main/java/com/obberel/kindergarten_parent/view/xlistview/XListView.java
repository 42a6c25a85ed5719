/*
 * Extends ListView with a header whose height follows a downward pull and a footer that loads
 * more. While the list is at its top, onTouchEvent grows the header; on release past pullDistance
 * it starts a refresh. An upward drag past the same distance while the last row shows, or a tap on
 * the footer, starts a load. refreshing and loading block repeat callbacks until stopRefresh or
 * stopLoadMore clear them.
 */
package com.obberel.kindergarten_parent.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obberel.kindergarten_parent.R;

/**
 * 下拉刷新、上拉（或点击底部）加载更多的列表。刷新头是第 0 行，加载更多是最后一行
 */
public class XListView extends ListView {
    public IXListViewListener mListViewListener;
    private final TextView headerHint;
    private final TextView footerHint;
    /**
     * The pull threshold of 60 dp in pixels: on a density-2 screen it is 120 px.
     */
    private final int pullDistance;
    private boolean pullRefresh = true, pullLoad = true, refreshing, loading;
    /**
     * lastY is the raw y of the previous event; pulledUp sums upward movement while the last row
     * is visible and is cleared on each down and each release.
     */
    private float lastY, pulledUp;

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullDistance = (int) (60 * getResources().getDisplayMetrics().density);
        View header = LayoutInflater.from(context).inflate(R.layout.xlistview_header, this, false);
        headerHint = (TextView) header.findViewById(R.id.xlistview_header_hint);
        // Starts at height 0 so the list looks normal until pulled; it is the header's hint text
        // view, not the header root, whose height changes.
        setHeaderHeight(0);
        // Not selectable, so the header never acts as a clickable row; it takes list position 0.
        addHeaderView(header, null, false);
        View footer = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, this, false);
        footerHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint);
        footerHint.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(footer, null, false);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListViewListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefresh = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoad = enable;
        // startLoadMore checks pullLoad, so disabling also stops pull-up and footer-tap loads.
        footerHint.setVisibility(enable ? VISIBLE : GONE);
    }

    /** Ends a refresh, and a load-more too: the app's lists end both with this call. */
    public void stopRefresh() {
        refreshing = false;
        setHeaderHeight(0);
        stopLoadMore();
    }

    public void stopLoadMore() {
        loading = false;
        footerHint.setText("查看更多");
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                pulledUp = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                int height = headerHint.getLayoutParams().height;
                // The header follows the finger at half speed: a 100 px drag grows it by 50 px. It
                // moves only while the top row shows and the header is already open or the finger
                // moves down, so an upward drag first shrinks an open header to 0. Returning true
                // skips the ListView's own scrolling.
                if (pullRefresh && !refreshing && getFirstVisiblePosition() == 0 && (height > 0 || dy > 0)) {
                    setHeaderHeight(Math.max(0, height + (int) (dy / 2)));
                    headerHint.setText(headerHint.getLayoutParams().height > pullDistance ? "松开刷新数据" : "下拉刷新");
                    return true;
                }
                // An upward move makes dy negative, so subtracting adds to pulledUp: a 40 px
                // upward drag adds 40.
                if (getLastVisiblePosition() == getCount() - 1) {
                    pulledUp -= dy;
                }
                break;
            default:
                // Released past the threshold, the header settles at exactly pullDistance and
                // stays until stopRefresh; released short of it, it closes.
                if (!refreshing && headerHint.getLayoutParams().height > pullDistance) {
                    refreshing = true;
                    setHeaderHeight(pullDistance);
                    headerHint.setText("正在刷新...");
                    if (mListViewListener != null) {
                        mListViewListener.onRefresh();
                    }
                } else if (!refreshing) {
                    setHeaderHeight(0);
                }
                // UP, CANCEL and every other action end the pull, so the pull-up distance is
                // checked and then cleared.
                if (pulledUp > pullDistance) {
                    startLoadMore();
                }
                pulledUp = 0;
        }
        // Every event except a pulling move still reaches ListView, so normal scrolling and item
        // clicks keep working.
        return super.onTouchEvent(ev);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = headerHint.getLayoutParams();
        params.height = height;
        headerHint.setLayoutParams(params);
    }

    private void startLoadMore() {
        // Does nothing while loading is disabled or a load is under way, so footer taps and pulls
        // during a load cause no second onLoadMore.
        if (pullLoad && !loading) {
            loading = true;
            footerHint.setText("正在加载...");
            if (mListViewListener != null) {
                mListViewListener.onLoadMore();
            }
        }
    }
}
