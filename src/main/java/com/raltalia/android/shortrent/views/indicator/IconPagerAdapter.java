package com.raltalia.android.shortrent.views.indicator;

/**
 * This interface is implemented by any {@link android.support.v4.view.PagerAdapter} that wants to
 * supply resource IDs for icons representing the different pages.
 */
public interface IconPagerAdapter {

    /**
     * Get the icon resource ID for the page at the given position.
     *
     * @param position the position to get the icon for.
     * @return the resource ID of the given icon.
     */
    int getIconResId(int position);

    /**
     * Get the number of pages.
     *
     * @return the number of pages.
     */
    int getCount();

}
