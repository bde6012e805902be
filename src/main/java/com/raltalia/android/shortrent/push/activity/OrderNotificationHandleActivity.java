/*
 * Reports the push click, then, for a signed-in user, opens the order detail screen with the order
 * id and state alias carried by the push. Without an account it finishes without navigating.
 */
package com.raltalia.android.shortrent.push.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.pages.order.detail.activity.OrderDetailActivity;
import com.raltalia.android.shortrent.pages.report.ReportUtils;

public class OrderNotificationHandleActivity extends Activity {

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
            // A missing order_id gives -1L, which is forwarded as is; there is no check before
            // starting the detail screen.
            long orderId =  getIntent().getLongExtra("order_id", -1L);
            String orderStateAlias = getIntent().getStringExtra("order_state_alias");
            Intent intent = new Intent(this, OrderDetailActivity.class);
            intent.putExtra("order_id", orderId);
            intent.putExtra("order_state_alias", orderStateAlias);

            // When an order detail is already in front, CLEAR_TOP clears the task back to that
            // instance rather than stacking a second order detail on top of it.
            if(MayiApplication.getCurrentActivity() != null && MayiApplication.getCurrentActivity() instanceof OrderDetailActivity) {
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            startActivity(intent);

            finish();
        }
    }
}
