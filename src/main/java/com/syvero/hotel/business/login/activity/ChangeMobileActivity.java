/*
 * Shows the bound mobile number masked and, from the button, starts its verification in
 * VerifyMobileActivity. The number and country code come from the intent's "Mobile" and
 * "CountryCode" extras, else from the cached user, and are kept in fields so onClick passes on the
 * same pair that is displayed.
 */
package com.syvero.hotel.business.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.common.widget.TJCommonHeader;
import com.syvero.hotel.model.UserInfo;

import unnamed.AppRuntimeFlags;
import unnamed.LoadingDialogUtils;

/**
 * The bound mobile number (route MineChangePhoneTel): shows it masked and starts the change, which
 * first verifies the current number (VerifyMobileActivity). Without a number in the intent, the
 * signed-in user's cached one is shown.
 */
public class ChangeMobileActivity extends BaseActivity implements View.OnClickListener {

    private String mobile;
    private String countryCode;

    public static void startMe(Context context, String mobile, String countryCode) {
        Intent intent = new Intent(context, ChangeMobileActivity.class);
        intent.putExtra("Mobile", mobile);
        intent.putExtra("CountryCode", countryCode);
        // CLEAR_TOP removes any screens above an existing instance of this page in the task when
        // it is started again.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_mobile);
        TJCommonHeader header = (TJCommonHeader) findViewById(R.id.tjcommon_head);
        header.setupHeader(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, 0, null, "更换手机号");
        findViewById(R.id.btn_change_mobile).setOnClickListener(this);
        show(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the newest extras, and show re-reads and
        // redraws them.
        setIntent(intent);
        show(intent);
    }

    private void show(Intent intent) {
        mobile = intent.getStringExtra("Mobile");
        countryCode = intent.getStringExtra("CountryCode");
        UserInfo user = AppRuntimeFlags.getUser();
        // Only an empty intent number falls back; then both number and country code come from the
        // user, replacing any code that was passed in.
        if (TextUtils.isEmpty(mobile) && user != null) {
            mobile = user.getMobile();
            countryCode = user.countryCode;
        }
        // Whatever the source, an empty code ends as "86", so the label reads "+86 " followed by
        // the masked number.
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = "86";
        }
        TextView current = (TextView) findViewById(R.id.tv_current_mobile);
        current.setText(TextUtils.isEmpty(mobile) ? "未绑定手机号"
                : "当前绑定手机号\n+" + countryCode + " " + LoadingDialogUtils.maskMobile(mobile));
    }

    @Override
    public void onClick(View v) {
        // With no number to verify (the label says none is bound) the button does nothing.
        if (!TextUtils.isEmpty(mobile)) {
            VerifyMobileActivity.startMe(this, mobile, countryCode);
        }
    }
}
