/*
 * Hosts the message center fragment in a container and passes flags that show a back button and
 * hide the status bar.
 */
package com.syvero.hotel.im.ui;

import android.os.Bundle;

import com.facebook.react.R;
import com.syvero.hotel.base.BaseActivity;

import unnamed.MessageCenterFragment;

public class MessageCenterActivity extends BaseActivity {

    static final long serialVersionUID = -815655847691714238L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert);

        Bundle args = new Bundle();
        args.putBoolean("showBackButton", true);
        args.putBoolean("showStatusBar", false);

        // Adds the fragment only on a fresh start; after recreation the fragment manager restores
        // the existing one, so no duplicate is stacked.
        if (savedInstanceState == null) {
            MessageCenterFragment fragment = MessageCenterFragment.newInstance(args);
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }

    }
}
