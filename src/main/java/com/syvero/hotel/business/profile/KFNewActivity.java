/*
 * Shows a customer-service screen with a domestic phone line, an overseas phone line and an online
 * chat entry, worded differently for landlords. startMe puts the landlord flag into the launching
 * intent. onCreate reads it in getIntentData before initView and initEvent, because both the label
 * text and the click handling branch on isLandLord. Labels and numbers come from
 * AppRuntimeFlags.getAppConfig() each time they are used, so every click reads them again rather
 * than keeping copies.
 */
package com.syvero.hotel.business.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.common.widget.TJCommonHeader;

import unnamed.Analytics;
import unnamed.AppRuntimeFlags;
import unnamed.CallHelper;
import unnamed.ChatLauncher;
import unnamed.CustomUrl;
import unnamed.ViewInject;

public class KFNewActivity extends BaseActivity implements View.OnClickListener {
    public static String KEY_ID_TYPE = "isLandlord";
    static final long serialVersionUID = 4777731483356860906L;
    @ViewInject(value = 2131297892)
    TJCommonHeader header;
    @ViewInject(value = 2131296695)
    TextView btnInnerKF;
    @ViewInject(value = 2131296706)
    TextView btnOuterKF;
    @ViewInject(value = 2131302694)
    TextView txtInterLabel;
    @ViewInject(value = 2131302702)
    TextView txtOuterLabel;
    @ViewInject(value = 2131296703)
    TextView btnOnlineKF;
    private boolean isLandLord = false;

    public static void startMe(Context mContext, boolean isLandLord) {
        Intent mIntent = new Intent(mContext, KFNewActivity.class);
        mIntent.putExtra(KEY_ID_TYPE, isLandLord);
        mContext.startActivity(mIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493007);
        getIntentData();
        initView();
        initEvent();
    }

    private void getIntentData() {
        Intent mIntent = this.getIntent();
        // Without the extra, isLandLord keeps its false default, so the screen behaves as it does
        // for a non-landlord user.
        if (mIntent.hasExtra(KEY_ID_TYPE)) {
            isLandLord = mIntent.getBooleanExtra(KEY_ID_TYPE, false);
        }
    }

    private void initView() {
        // The header's left action closes the screen. Like every click handler in these
        // activities, it first passes the click to TASMDispatcher together with the listener's
        // method signature.
        header.setHeader(2131230840, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                KFNewActivity.this.finish();
            }
        }, 0, null, "客服");

        // Landlords see the same domestic text with "转5" appended, matching the suffix added to
        // the number that is dialed on click.
        if (!isLandLord) {
            txtInterLabel.setText(AppRuntimeFlags.getAppConfig().getSweetomeHost400Text());
        } else {
            txtInterLabel.setText(AppRuntimeFlags.getAppConfig().getSweetomeHost400Text() + "转5");
        }
        txtOuterLabel.setText(AppRuntimeFlags.getAppConfig().getAbroadHost400Text());

    }

    private void initEvent() {
        btnInnerKF.setOnClickListener(this);
        btnOuterKF.setOnClickListener(this);
        btnOnlineKF.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Views are matched by equality against the injected fields, so only the three views
        // registered in initEvent trigger an action.
        if (v.equals(btnInnerKF)) {
            if (!isLandLord) {
                // Only non-landlord clicks are sent to Analytics, with id "1" here and id "2" for
                // the overseas line below.
                Analytics.tracker.trackServiceClick(this, "1", "国内客服");
                CallHelper.dial(this, AppRuntimeFlags.getAppConfig().getSweetomeHost400Text(), AppRuntimeFlags.getAppConfig().getSweetomeHost400(), null, null);
            } else {
                // The landlord branch appends "转5" to both the displayed text and the number
                // passed to CallHelper.dial, and records no analytics event.
                CallHelper.dial(this, AppRuntimeFlags.getAppConfig().getSweetomeHost400Text() + "转5", AppRuntimeFlags.getAppConfig().getSweetomeHost400() + "转5", null, null);
            }

        } else if (v.equals(btnOuterKF)) {
            if (!isLandLord) {
                Analytics.tracker.trackServiceClick(this, "2", "海外客服");
            }
            // The overseas line dials the same text and number for both kinds of user; only the
            // tracking above differs.
            CallHelper.dial(this, AppRuntimeFlags.getAppConfig().getAbroadHost400Text(), AppRuntimeFlags.getAppConfig().getAbroadHost400(), null, null);
        } else if (v.equals(btnOnlineKF)) {
            // Opens chat through a CustomUrl with host "startKF" and the parameter needcheck set
            // to false.
            ChatLauncher.open(this, new CustomUrl.Builder().setHost("startKF").addParam("needcheck", false).build());
        }
    }
}
