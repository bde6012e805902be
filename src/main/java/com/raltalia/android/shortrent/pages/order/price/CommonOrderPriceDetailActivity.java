/*
 * Declares an order price detail screen that adds no members to CommonLayerActivity.
 */
package com.raltalia.android.shortrent.pages.order.price;

import com.raltalia.android.shortrent.views.CommonLayerActivity;

public class CommonOrderPriceDetailActivity extends CommonLayerActivity {
}
