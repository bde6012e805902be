/*
 * Shows the balance fragment on a screen with the common title bar, passing any launch extras to
 * the fragment.
 */
package com.raltalia.landlord.pages.setting.paycenter.activity;

import android.os.Bundle;
import android.view.View;

import com.raltalia.android.shortrent.R;
import com.raltalia.common.activitys.BaseActivity;

/**
 * Hosts PayBalanceFragment under the common title bar; the intent's extras are the fragment's arguments.
 */
public class PayBalanceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationBarView(View.inflate(this, R.layout.com_title, null));
        PayBalanceFragment fragment = new PayBalanceFragment();
        if (getIntent().getExtras() != null) {
            // Copies the extras into a new Bundle so the fragment does not share the intent's own
            // bundle. When there are no extras, the fragment gets no arguments at all.
            fragment.setArguments(new Bundle(getIntent().getExtras()));
        }
        showFragment(fragment);
    }
}
