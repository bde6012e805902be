package com.raltalia.android.shortrent.modules.home.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * Holds the title row of the recommended landlords section of the home list.
 */
class HomePageRecommendLandlordTitleHolder {
    View ll_home_page_title;
    TextView tv_home_page_name;
    TextView tv_home_page_desc;
}
