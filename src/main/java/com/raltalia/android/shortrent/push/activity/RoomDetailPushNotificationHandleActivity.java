/*
 * Reports the push click, then opens the room detail for the room held in the static oId. The
 * check-in and check-out dates currently in the app's shared search filter are carried over to it.
 * The activity finishes whether or not the detail opens.
 */
package com.raltalia.android.shortrent.push.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.pages.report.ReportUtils;
import com.raltalia.android.shortrent.pages.rooms.detail.activity.RoomDetailActivity;

public class RoomDetailPushNotificationHandleActivity extends Activity {
    /**
     * Static room id set by other code before launch. Only -1 skips navigation; the field default
     * 0 is not -1, so a launch with oId never set opens room detail with id 0.
     */
    public static long oId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pushid = getIntent().getIntExtra("pushid",-1);
        int pushType = getIntent().getIntExtra("pushType",0);
        if(pushid!=-1){
            ReportUtils.getInstance().reportPush(pushid,pushType,0L,2);
        }
        if(oId!=-1) {
            Intent clickIntent = new Intent(MayiApplication.getContext(), RoomDetailActivity.class);
            clickIntent.putExtra("room_id", oId);
            clickIntent.putExtra("checkin_date", MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckinDate());
            clickIntent.putExtra("checkout_date", MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckoutDate());
            startActivity(clickIntent);
        }
        finish();
    }
}
