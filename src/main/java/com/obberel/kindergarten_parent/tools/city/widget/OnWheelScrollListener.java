package com.obberel.kindergarten_parent.tools.city.widget;

/**
 * 滚轮滚动侦听器接口。
 */
public interface OnWheelScrollListener {
	/**
	 * 滚轮滚动开始时调用
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * 当滚轮滚动结束时调用
	 */
	void onScrollingFinished(WheelView wheel);
}
