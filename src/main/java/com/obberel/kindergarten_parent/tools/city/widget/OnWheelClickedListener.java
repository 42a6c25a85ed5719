package com.obberel.kindergarten_parent.tools.city.widget;

public interface OnWheelClickedListener {
	
	/**
	 *在滚轮项目被点击时调用。
	 * @param wheel 滚轮视图
	 * @param itemIndex 索引
	 */
	void onItemClicked(WheelView wheel, int itemIndex);

}
