/*
 * Callback that receives the integer index of a newly selected item.
 */
package com.raltalia.landlord.pages.setting.smartlock.view.wheel.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int i);
}
