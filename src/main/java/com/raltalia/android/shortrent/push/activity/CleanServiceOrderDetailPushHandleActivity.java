/*
 * Turns a push tap into the cleaning-service order detail screen and then finishes itself. If the
 * intent carries a push id, the click is reported first. The order is taken from the static oId,
 * which other code must set before this activity starts; it is read here but never cleared. If oId
 * is empty, nothing opens.
 */
package com.raltalia.android.shortrent.push.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.raltalia.android.shortrent.pages.report.ReportUtils;
import com.raltalia.landlord.pages.setting.cleanService.activity.CleanServiceOrderDetailActivity;

public class  CleanServiceOrderDetailPushHandleActivity extends Activity {
    /**
     * Decimal order id as text; Long.parseLong turns it into the long orderId extra, so a
     * non-numeric value throws at launch.
     */
    public static String oId;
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
        }

        if(!TextUtils.isEmpty(oId)) {
            Intent i = new Intent(this, CleanServiceOrderDetailActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            i.putExtra("orderId",Long.parseLong(oId));
            startActivity(i);
        }
        finish();
    }
}
