package com.norvoro.avis.specialcar.widget.wheel;

/**
 * Wheel adapter interface.
 */
public interface WheelAdapter {
    /**
     * 滚轮实现类必须实现这个方法,index序号是【０... getItemsCount() - 1】
     * @param index 条目下标
     * @return 一个相关下标格式化文本或空字符串
     */
    String getItem(int index);

    /**
     * Gets count of items
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * Gets maximum length of text representation for items
     * @return the maximum length of text representation for items
     * 获取文本表示形式的最大长度
     */
    int getMaximumLength();
}
