package com.obberel.kindergarten_parent.tools.city.widget;

public interface WheelAdapter {
    /**
     * 获取项目在特定位置
     *
     * @param index 项目索引
     * @return 文本或 null
     */
    String getItem(int index);

    /**
     * 项目总数
     *
     * @return 项目数
     */
    int getItemsCount();

    /**
     * 栏目的最大长度
     * @return 最大长度
     */
    int getMaximumLength();
}
