/*
 * Callbacks for the location row: one carries no data, the other carries a success flag and
 * location data.
 */
package com.raltalia.android.shortrent.modules.city.activity;

import com.raltalia.android.shortrent.modules.home.newbean.HomeLocationInfo;

public interface OnLocationClickListener {

    public void onLocationItemClick();

    public void onLocationItemClick(boolean isSuccess, HomeLocationInfo dataInfo);

}
