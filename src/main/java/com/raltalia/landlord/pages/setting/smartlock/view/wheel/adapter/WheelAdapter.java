/*
 * Maps wheel positions to items and back, and reports how many items there are.
 */
package com.raltalia.landlord.pages.setting.smartlock.view.wheel.adapter;

public interface WheelAdapter<T> {
    T getItem(int i);

    int getItemsCount();

    int indexOf(T t);
}
