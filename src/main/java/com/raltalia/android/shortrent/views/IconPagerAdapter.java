package com.raltalia.android.shortrent.views;

/**
 * Implementers supply an icon resource for every index below getCount().
 */
public interface IconPagerAdapter {
    int getCount();
    
    // Icon resource corresponding to the given index
    int getIconResId(int index);
}
