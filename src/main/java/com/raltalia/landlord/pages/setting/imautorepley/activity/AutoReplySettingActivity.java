/*
 * Shows AutoReplySettingFragment under the standard title bar and passes it the launching intent's
 * extras as arguments. On resume and pause it reports the page start and end to the analytics
 * agent.
 */
package com.raltalia.landlord.pages.setting.imautorepley.activity;

import android.os.Bundle;

import com.raltalia.android.shortrent.R;
import com.raltalia.common.activitys.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 自动回复设置页
 * 
 */
public class AutoReplySettingActivity extends BaseActivity {

    private AutoReplySettingFragment autoReplySettingFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationBarView(R.layout.com_title);
        setNavigationTitle("自动回复设置");
        if (autoReplySettingFragment == null) {
            autoReplySettingFragment = new AutoReplySettingFragment();
            // The intent's extras become the fragment's arguments, so the fragment reads the
            // caller's values through getArguments(). They are null when the intent carried no
            // extras.
            autoReplySettingFragment.setArguments(getIntent().getExtras());
        }
        showFragment(autoReplySettingFragment);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause uses the same page name to close the span opened here.
        MobclickAgent.onPageStart("AutoReplySettingActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AutoReplySettingActivity");
        MobclickAgent.onPause(this);
    }

}
