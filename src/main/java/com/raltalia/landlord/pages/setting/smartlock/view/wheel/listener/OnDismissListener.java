/*
 * Callback that receives a single untyped object when something is dismissed.
 */
package com.raltalia.landlord.pages.setting.smartlock.view.wheel.listener;

public interface OnDismissListener {
    void onDismiss(Object obj);
}
