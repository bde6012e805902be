/*
 * Callback for a tapped menu entry, receiving both its StoreHomeItem and the View that was
 * clicked.
 */
package com.syvero.merchantcenter.main.menuhelper;

import android.view.View;

import com.syvero.project.modle.config.StoreHomeInfo;

/**
 * 点中菜单栏事件处理
 */
public interface  MenuItemClickListener {

    long serialVersionUID = -3897341403824831307L;

    void onItemClickListener(StoreHomeInfo.StoreHomeItem item, View view);
}
