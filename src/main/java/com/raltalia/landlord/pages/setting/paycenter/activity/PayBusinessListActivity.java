package com.raltalia.landlord.pages.setting.paycenter.activity;

import android.os.Bundle;

import com.raltalia.common.activitys.BaseActivity;

/**
 * The landlord's paid services (PayBusinessListFragment, which has its own title bar).
 */
public class PayBusinessListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFragment(new PayBusinessListFragment());
    }
}
