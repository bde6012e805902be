/*
 * Callback interface receiving the position of a clicked city list row.
 */
package com.raltalia.android.shortrent.modules.city.activity;

public interface OnCityListItemClickListener {

    public void onCityListItemClick(int position);
}
