/*
 * Reports the push click, then, for a signed-in user, opens the landlord answer screen with the
 * quick order id and ticket from the push and asks the quick-find manager to refresh its count.
 * Without an account it only finishes.
 */
package com.raltalia.android.shortrent.push.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.modules.quickfind.activitys.LandlordAnswerActiviy;
import com.raltalia.android.shortrent.pages.report.ReportUtils;

public class QuickFindNotificationHandleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int pushid = getIntent().getIntExtra("pushid",-1);
        int pushType = getIntent().getIntExtra("pushType",0);
        if(pushid!=-1){
            ReportUtils.getInstance().reportPush(pushid,pushType,0L,2);
        }
        if(MayiApplication.getInstance().getAccount()==null)
        {
            finish();
        }
        else{
            // -1 when the push has no quickOrderId; like the ticket, which may be null, it is
            // forwarded without a check.
            int quickOrderId = getIntent().getIntExtra("quickOrderId",-1);
            String ticket = getIntent().getStringExtra("ticket");
            Log.i("info",quickOrderId+","+ticket);
            Intent intent = new Intent(this, LandlordAnswerActiviy.class);
            intent.putExtra("quickOrderId",quickOrderId);
            intent.putExtra("ticket", ticket);

            // If the answer screen is already in front, CLEAR_TOP returns to that instance instead
            // of piling a new one on top.
            if(MayiApplication.getCurrentActivity() != null && MayiApplication.getCurrentActivity() instanceof LandlordAnswerActiviy) {
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            startActivity(intent);
            // The count refresh is requested after the answer screen has been started, and only on
            // the signed-in path.
            MayiApplication.getInstance().getQuickFindManager().refreshQuickFindCount();
            finish();
        }
    }
}
