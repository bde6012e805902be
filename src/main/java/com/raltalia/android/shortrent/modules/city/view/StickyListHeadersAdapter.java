/*
 * Declares what a list with sticky headers needs from its adapter: a header id and header view per
 * row, plus divider drawable and height settings.
 */
package com.raltalia.android.shortrent.modules.city.view;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * 带粘性头部的列表所用的适配器接口。
 */
public interface StickyListHeadersAdapter {

    /**
     * @param position 位置索引。
     * @return 该位置所属头部的id
     */
    long getHeaderId(int position);

    View getHeaderView(int position, View convertView);

    void setDivider(Drawable divider);

    void setDivider(Drawable divider, int height);

    void setDividerHeight(int height);
}
