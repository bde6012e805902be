/*
 * Shows AutoReplySelectRoomFrgment under the standard title bar with the title "选择房源". On resume
 * and pause it reports the page start and end to the analytics agent.
 */
package com.raltalia.landlord.pages.setting.imautorepley.activity;

import android.os.Bundle;

import com.raltalia.android.shortrent.R;
import com.raltalia.common.activitys.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 选择房源来设置自动回复
 */
public class AutoReplySelectRoomActivity extends BaseActivity {

    private AutoReplySelectRoomFrgment autoReplySelectRoomFrgment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationBarView(R.layout.com_title);
        setNavigationTitle("选择房源");

        // The fragment is created once per activity object and gets no arguments from the
        // launching intent.
        if (autoReplySelectRoomFrgment == null) {
            autoReplySelectRoomFrgment = new AutoReplySelectRoomFrgment();
        }
        showFragment(autoReplySelectRoomFrgment);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause uses the same page name to close the span opened here.
        MobclickAgent.onPageStart("AutoReplySelectRoomActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AutoReplySelectRoomActivity");
        MobclickAgent.onPause(this);

    }

}
