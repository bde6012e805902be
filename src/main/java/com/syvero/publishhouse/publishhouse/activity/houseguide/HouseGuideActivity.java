package com.syvero.publishhouse.publishhouse.activity.houseguide;

import android.content.Context;
import android.content.Intent;

/**
 * The publish guide for a host whose committed houses are past the first stages: the same guide
 * as the route guidePage, opened from the new-house guide.
 */
public class HouseGuideActivity extends RentGuideActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, HouseGuideActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
