package com.syvero.hotel.base;

import android.content.Intent;
import android.os.Bundle;

import com.syvero.hy.browser.HybridBrowserLauncher;

/**
 * A web page (extras "url" and "title") that needs a signed-in user: after the login, if one was
 * needed, the page opens in the hybrid browser and this screen closes.
 */
public class WebLoginRequiredActivity extends BaseLoginRequiredActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (com.syvero.hotel.SyveRoApplication.getInstance().isLogin()) {
            RefreshForLogin();
        }
    }

    @Override
    public void RefreshForLogin() {
        Intent intent = getIntent();
        HybridBrowserLauncher.with(this).setTitle(intent.getStringExtra("title")).open(intent.getStringExtra("url"));
        finish();
    }
}
