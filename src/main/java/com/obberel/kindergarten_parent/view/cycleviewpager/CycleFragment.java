/*
 * Shows a paged banner of image views, with a row of dot indicators and optional auto-advance.
 * setData fills the pager, builds the dots and wires the click and page listeners. It uses the
 * pager and indicator layout, so onCreateView must have run first. In cycle mode the page listener
 * jumps from the end copies back to the matching real page, so swiping wraps round. setWheel
 * starts or stops a runnable on the handler that advances one page after each interval of time
 * milliseconds.
 */
package com.obberel.kindergarten_parent.view.cycleviewpager;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obberel.kindergarten_parent.R;
import com.obberel.kindergarten_parent.model.ADInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告轮播图：循环时views首尾各多一张（最后一张、…、第一张），infos不含这两张
 */
public class CycleFragment extends Fragment {

    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    /**
     * One dot per entry of infos, not per view, so in cycle mode there are two fewer dots than
     * pages.
     */
    private ImageView[] indicators;
    private List<ImageView> imageViews = new ArrayList<ImageView>();
    private List<ADInfo> infos;
    private ImageCycleViewListener mImageCycleViewListener;
    private CycleViewPagerHandler handler;
    /**
     * Must be set before setData, which picks the starting page from it; the click and page
     * listeners read it each time they run.
     */
    private boolean isCycle = false;
    private boolean isWheel = false;
    private int time = 5000;
    /**
     * Pager index of the page now showing, after any jump from an end copy; click handling and the
     * wheel runnable both read it.
     */
    private int currentPosition = 0;

    // 轮播：定时翻到下一张
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (isWheel && imageViews.size() > 0) {
                // Advances one page with animation, and the modulo wraps the last index back to 0:
                // with 5 views, index 4 goes to 0. The runnable reposts itself, so it keeps
                // running until isWheel is false or its callbacks are removed.
                viewPager.setCurrentItem((currentPosition + 1) % imageViews.size(), true);
                handler.postDelayed(runnable, time);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_cycle_viewpager, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        indicatorLayout = (LinearLayout) view.findViewById(R.id.layout_viewpager_indicator);
        handler = new CycleViewPagerHandler(getActivity());
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending runnable so it cannot drive the pager after the fragment is
        // destroyed.
        handler.removeCallbacks(runnable);
    }

    public void setData(List<ImageView> views, List<ADInfo> list, ImageCycleViewListener listener) {
        mImageCycleViewListener = listener;
        infos = list;
        imageViews.clear();
        imageViews.addAll(views);
        indicatorLayout.removeAllViews();
        indicators = new ImageView[list.size()];
        for (int i = 0; i < indicators.length; i++) {
            indicators[i] = new ImageView(getActivity());
            indicators[i].setPadding(5, 0, 5, 0);
            indicatorLayout.addView(indicators[i]);
        }
        for (final ImageView imageView : imageViews) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In cycle mode pager index 1 is the first real page, so currentPosition - 1
                    // maps to infos: index 3 gives infos entry 2. The listener still receives the
                    // pager index, not the info index.
                    mImageCycleViewListener.onImageClick(infos.get(isCycle ? currentPosition - 1 : currentPosition), currentPosition, v);
                }
            });
        }
        viewPager.setAdapter(new ViewPagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // max is the last pager index; with 3 real images in cycle mode there are 5 views,
                // so max is 4.
                int max = imageViews.size() - 1;
                currentPosition = position;
                if (isCycle) {
                    // 翻到首尾补的那一张时，换到它对应的真实位置
                    if (position == 0) {
                        currentPosition = max - 1;
                    } else if (position == max) {
                        currentPosition = 1;
                    }
                    // The dot index is the real page minus the leading copy, so page 3 lights dot
                    // 2.
                    position = currentPosition - 1;
                }
                setIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Once scrolling stops on an end copy, the pager moves without animation to the
                // real page that currentPosition names, so the swap is not seen.
                if (state == ViewPager.SCROLL_STATE_IDLE && viewPager.getCurrentItem() != currentPosition) {
                    viewPager.setCurrentItem(currentPosition, false);
                }
            }
        });
        // Starts on the first real page, which is index 1 in cycle mode because index 0 is the
        // leading copy.
        currentPosition = isCycle ? 1 : 0;
        viewPager.setCurrentItem(currentPosition, false);
        setIndicator(0);
    }

    /**
     * Marks only the dot at selectedPosition; an index outside the range leaves every dot
     * unselected.
     */
    private void setIndicator(int selectedPosition) {
        for (int i = 0; i < indicators.length; i++) {
            indicators[i].setImageResource(i == selectedPosition ? R.drawable.icon_point_pre : R.drawable.icon_point);
        }
    }

    public void setCycle(boolean cycle) {
        isCycle = cycle;
    }

    public boolean isCycle() {
        return isCycle;
    }

    public void setWheel(boolean wheel) {
        isWheel = wheel;
        // Pending posts are removed first, so repeated calls leave at most one runnable queued.
        handler.removeCallbacks(runnable);
        if (wheel) {
            handler.postDelayed(runnable, time);
        }
    }

    /**
     * Takes effect from the next post; a post already queued keeps the old delay.
     */
    public void setTime(int time) {
        this.time = time;
    }

    // 圆点指示居中显示
    public void setIndicatorCenter() {
        indicatorLayout.setGravity(Gravity.CENTER);
    }

    private class ViewPagerAdapter extends PagerAdapter {

        /**
         * The page count is the whole view list, end copies included.
         */
        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same ImageView objects are added and removed; a view cannot be added to the
            // container while it still has another parent.
            container.addView(imageViews.get(position));
            return imageViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * 轮播图点击监听
     */
    public interface ImageCycleViewListener {
        void onImageClick(ADInfo info, int postion, View imageView);
    }
}
