/*
 * Turns a push tap into the landlord order detail screen, opened in a new task, then finishes
 * itself. The click is reported when a push id is present. The order id comes from the static oId,
 * which other code must set before launch, and is passed on as a string. The push's state extra is
 * forwarded as orderStateCode when present. An empty oId opens nothing.
 */
package com.raltalia.android.shortrent.push.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.raltalia.android.shortrent.pages.report.ReportUtils;
import com.raltalia.landlord.pages.order.activitys.NewOrderDetailActivity;

public class OrderDetailPushNotificationHandleActivity extends Activity {
    public static String oId;
    /**
     * Order state from the push, with -1 meaning absent; if getIntent() were null it keeps the
     * field default 0, which counts as present.
     */
    private int state;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent()!=null)
        {
            int pushid = getIntent().getIntExtra("pushid", -1);
            int pushType = getIntent().getIntExtra("pushType", 0);
            if(pushid!=-1){
                ReportUtils.getInstance().reportPush(pushid, pushType, 0L, 2);
            }
            state=getIntent().getIntExtra("state",-1);
        }
        if(!TextUtils.isEmpty(oId)) {
            Intent i = new Intent(this, NewOrderDetailActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            i.putExtra("state_flag", 0);
            i.putExtra("orderId", oId);
            // When state is -1 the extra is left out rather than sent as -1, so the detail screen
            // sees no orderStateCode at all.
            if(state!=-1) {
                i.putExtra("orderStateCode",state);
            }
            startActivity(i);
        }
        finish();
    }
}
