/*
 * Full-screen prompt with one button that opens refundRuleUrl in a web view, and a back key that
 * does not close it. On creation it stores itself as the single entry of the application's refund
 * activity list. A successful all-rooms update in RefundRulesDetailActivity later finishes every
 * activity in that list.
 */
package com.raltalia.landlord.pages.room.refundrules.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.utils.IntentUtilsLandlord;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class RefundRulesDialogAcitivity extends Activity implements View.OnClickListener {

    private TextView btnSetting;
    private String refundRuleUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_rules_dialog);
        if (getIntent() != null){
            refundRuleUrl = getIntent().getStringExtra("refundRuleUrl");
        }
        btnSetting = (TextView)findViewById(R.id.btn_setting);
        btnSetting.setOnClickListener(this);
        // A new list replaces any earlier one, so only the most recently created instance is
        // tracked.
        ArrayList<Activity> activities = new ArrayList<Activity>();
        activities.add(RefundRulesDialogAcitivity.this);
        MayiApplication.getInstance().setRefundActiivityList(activities);

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("RefundRulesDialogAcitivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RefundRulesDialogAcitivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View view) {
        if (view == btnSetting){
            // If the "refundRuleUrl" extra is null or empty, tapping the button does nothing.
            if (!TextUtils.isEmpty(refundRuleUrl)){
                IntentUtilsLandlord.showWebViewActivity(RefundRulesDialogAcitivity.this, "", refundRuleUrl, true);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so it never closes this prompt; other keys get the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
