package com.raltalia.landlord.widget.wheelview;

/**
 * Wheel adapter interface
 * 
 */
public interface WheelAdapter {
    
    /**
     * Gets items count
     * 获取数据项数目
     * @return the count of wheel items
     * 数据项数目
     */
    public int getItemsCount();
    
    /**
     * Gets a wheel item by index.
     * 
     * @param index the item index
     * 索引位置
     * @return the wheel item text or null
     * 滚轮类的数据项文本
     */
    public String getItem(int index);
    
    /**
     * Gets maximum item length. It is used to determine the wheel width. 
     * If -1 is returned there will be used the default wheel width.
     * 获取数据项的最大长度，这用来测试滚轮的宽度。
     * 
     * @return the maximum item length or -1
     * 数据项的最大长度
     */
    public int getMaximumLength();
}
