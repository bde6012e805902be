/*
 * Declares a single callback, onHotLandmarkItemClick, that is handed one RecommendItem.
 */
package com.raltalia.android.shortrent.modules.city.activity;

import com.raltalia.android.shortrent.modules.home.bean.RecommendItem;

public interface OnHotLandmarkClickListener {

    void onHotLandmarkItemClick(RecommendItem recommendItem);
}
