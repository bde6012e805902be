package com.syvero.hotel.business.product.search_b.searchResult;

import android.os.Bundle;

import com.syvero.hotel.base.BaseActivity;
import com.syvero.mapsdk.mapapi.map.view.SyveroMapView;

/**
 * The map view of a search result list (route list_map; the React Native list opens it through the
 * SyveRoMapList plugin with the search under the "selections" extra). The map SDK draws nothing here,
 * so the screen is the plain map.
 */
public class B_MapSearchResultActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new SyveroMapView(this));
    }
}
