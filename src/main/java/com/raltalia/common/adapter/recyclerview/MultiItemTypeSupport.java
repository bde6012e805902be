/*
 * Maps an item and its position to a view type, and a view type to a layout id.
 */
package com.raltalia.common.adapter.recyclerview;

public interface MultiItemTypeSupport<T> {

    int getLayoutId(int itemType);

    int getItemViewType(int position, T t);

}
