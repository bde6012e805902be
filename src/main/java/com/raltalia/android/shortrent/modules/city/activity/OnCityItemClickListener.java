/*
 * Callbacks for picking a city, with one method for a valid-city entry and one for a
 * recommended-city entry.
 */
package com.raltalia.android.shortrent.modules.city.activity;

import com.raltalia.android.shortrent.beans.city.SValidCityItem;
import com.raltalia.android.shortrent.modules.home.bean.RecommendItem;

public interface OnCityItemClickListener {

    public void onCityItemClick(SValidCityItem svalidCityItem);

    public void onRecommendCityItemClick(RecommendItem itm);
}
