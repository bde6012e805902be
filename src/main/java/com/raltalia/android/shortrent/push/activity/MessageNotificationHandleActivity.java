/*
 * Reports the push click when a push id is present and then finishes in both the signed-in and
 * signed-out branches. For a signed-in user the user_id extra is read but its value is dropped, so
 * no screen is opened.
 */
package com.raltalia.android.shortrent.push.activity;

import android.app.Activity;
import android.os.Bundle;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.pages.report.ReportUtils;

public class MessageNotificationHandleActivity extends Activity {
    /**
     * Static value set by other code; this class never reads it.
     */
    public static long userId;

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
           getIntent().getLongExtra("user_id", 0L);

            finish();
        }

    }
}
