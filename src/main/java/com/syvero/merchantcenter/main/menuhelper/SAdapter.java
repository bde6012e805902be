/*
 * What a drag-reorder layout needs from its data: the item count, a view per position, and moving
 * an item between indices.
 */
package com.syvero.merchantcenter.main.menuhelper;

import android.view.View;

/**
 * 长按图标自动间隙拖动效果 配置适配器adapter
 *
 * @var getCount getView exchange
 */
public interface SAdapter {

    long serialVersionUID = -8656252482560737979L;

    public void exchange(int startIndex, int endIndex);

    public View getView(int position);

    public int getCount();

}
