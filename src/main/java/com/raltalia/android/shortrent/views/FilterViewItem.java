/*
 * Plain holder pairing an item name with a parent index, both publicly writable.
 */
package com.raltalia.android.shortrent.views;

public class FilterViewItem {
    public String itemName;
    public int    parentIndex;
}
