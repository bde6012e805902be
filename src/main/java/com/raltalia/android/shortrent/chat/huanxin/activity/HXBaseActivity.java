package com.raltalia.android.shortrent.chat.huanxin.activity;

import com.raltalia.android.shortrent.chat.huanxin.controller.EaseUI;
import com.raltalia.common.activitys.BaseActivity;

/**
 * Base of the chat screens: while one is in front it is known to the chat UI (EaseUI), which
 * tells the chat code that a chat screen is showing.
 */
public class HXBaseActivity extends BaseActivity {

    @Override
    protected void onResume() {
        super.onResume();
        EaseUI.getInstance().pushActivity(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EaseUI.getInstance().popActivity(this);
    }
}
