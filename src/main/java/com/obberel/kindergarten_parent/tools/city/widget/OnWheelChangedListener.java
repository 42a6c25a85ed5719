package com.obberel.kindergarten_parent.tools.city.widget;

/**
 * 滚轮改变侦听器
 */
public interface OnWheelChangedListener {
	/**
	 * 滚轮的值更改时调用。
	 * 
	 * @param wheel 这些滚轮已经更改
	 * @param oldValue 旧的滚轮值
	 * @param newValue 新的滚轮值
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
