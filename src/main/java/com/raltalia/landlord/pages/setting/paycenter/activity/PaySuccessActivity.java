package com.raltalia.landlord.pages.setting.paycenter.activity;

import android.os.Bundle;
import android.view.View;

import com.raltalia.android.shortrent.R;
import com.raltalia.common.activitys.BaseActivity;

/**
 * The result of a paid service (PaySuccessFragment) under the common title bar, titled by the
 * result; the intent's extras are the fragment's arguments.
 */
public class PaySuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationBarView(View.inflate(this, R.layout.com_title, null));
        PaySuccessFragment fragment = new PaySuccessFragment();
        if (getIntent().getExtras() != null) {
            fragment.setArguments(new Bundle(getIntent().getExtras()));
        }
        fragment.setUpdateTitleListener(new UpdateTitleListener() {
            @Override
            public void updateTitle(String title) {
                setNavigationTitle(title);
            }
        });
        showFragment(fragment);
    }

    /** How the fragment hands the page title (from the pay result) to this screen. */
    public interface UpdateTitleListener {
        void updateTitle(String title);
    }
}
