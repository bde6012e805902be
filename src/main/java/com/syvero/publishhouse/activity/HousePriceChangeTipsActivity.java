/*
 * Decodes the url-encoded JSON in the "data" extra into a HousePriceChangePopInfo. It shows that
 * in HousePriceChangeTipsDialog, with this activity as the dialog's callback. Either dialog button
 * opens its url in the hybrid browser, and the screen finishes when the dialog goes away.
 */
package com.syvero.publishhouse.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.syvero.base.util.JsonUtils;
import com.syvero.hy.browser.HybridBrowserLauncher;
import com.syvero.project.BaseActivity;
import com.syvero.publishhouse.model.response.HousePriceChangePopInfo;
import com.syvero.publishhouse.view.HousePriceChangeTipsDialog;

import java.net.URLDecoder;

/**
 * Shows the notice of route openDialogOffline: its "data" parameter is the notice as (url-encoded)
 * JSON, shown by HousePriceChangeTipsDialog when popup is set; a button opens its page, and the
 * screen closes with the dialog.
 */
public class HousePriceChangeTipsActivity extends BaseActivity implements HousePriceChangeTipsDialog.Callback {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HousePriceChangePopInfo info = null;
        String data = getIntent().getStringExtra("data");
        if (!TextUtils.isEmpty(data)) {
            // Any exception from decoding or parsing leaves info null, and the check below then
            // closes the screen.
            try {
                info = JsonUtils.fromJson(URLDecoder.decode(data, "UTF-8"), HousePriceChangePopInfo.class);
            } catch (Exception e) {
                info = null;
            }
        }
        if (info == null || !info.popup) {
            finish();
            return;
        }
        // After recreation the fragment manager restores the dialog already shown, so a new one is
        // added only on the first start.
        if (savedInstanceState == null) {
            HousePriceChangeTipsDialog dialog = new HousePriceChangeTipsDialog();
            dialog.setData(info, this);
            dialog.show(getSupportFragmentManager(), "HousePriceChangePopInfo");
        }
    }

    @Override
    public void onLeft(String url) {
        open(url);
    }

    @Override
    public void onRight(String url) {
        open(url);
    }

    private void open(String url) {
        // A null or empty url gives the button no action beyond what the dialog itself does.
        if (!TextUtils.isEmpty(url)) {
            HybridBrowserLauncher.from(this).openUrl(url);
        }
    }

    @Override
    public void onDismiss() {
        // Finishing with the dialog means no empty activity stays on the stack.
        finish();
    }
}
