package com.raltalia.landlord.widget.viewpageindicator;

/**
 * getIconResId must accept every index from 0 to getCount() minus one.
 */
public interface IconPagerAdapter {
    /**
     * Get icon representing the page at {@code index} in the adapter.
     */
    int getIconResId(int index);

    /**
     * Get page count in adapter
     */
    int getCount();
}
