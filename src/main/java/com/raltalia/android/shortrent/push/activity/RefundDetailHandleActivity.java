/*
 * Reports the push click, then opens the refund detail for the orderId extra, but only when a user
 * is signed in and the id is nonzero. In every other case it finishes without navigating.
 */
package com.raltalia.android.shortrent.push.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.pages.order.refund.RefundDetailActivity;
import com.raltalia.android.shortrent.pages.report.ReportUtils;

public class RefundDetailHandleActivity extends Activity {

    /**
     * Filled from the orderId extra; if the intent were null it keeps 0, which sends the code down
     * the no-navigation branch.
     */
    public long orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getIntent()!=null){
             orderId  = getIntent().getLongExtra("orderId",0L);
            int pushid = getIntent().getIntExtra("pushid",-1);
            int pushType = getIntent().getIntExtra("pushType",0);
            if(pushid!=-1){
                ReportUtils.getInstance().reportPush(pushid,pushType,0L,2);
            }
        }

        if(MayiApplication.getInstance().getAccount()==null)
        {
            finish();
        }else{
            // 0 is the default for a missing orderId extra, so a push without an order id ends
            // here with nothing opened.
            if(orderId==0) {
                finish();
            }else{
                Intent intent = new Intent(this, RefundDetailActivity.class);
                intent.putExtra("orderId",orderId);
                startActivity(intent);
                finish();
            }
        }

    }
}
