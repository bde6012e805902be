package com.syvero.hotel.router;

import android.content.Context;

/**
 * Opens an app link (syvero://..., or a web page) through the router.
 */
public class HotelRouter {

    public static void open(Context context, String url) {
        RouterNavigator.openUrl(context, url);
    }
}
