/*
 * Callback for a tapped grid cell, passing only its position in the adapter's list.
 */
package com.raltalia.android.shortrent.modules.city.activity;

public interface OnCityGridItemClickListener {

    public void onCityGridItemClick(int position);
}
