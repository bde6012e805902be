/*
 * Reads the upgrade content from the intent and finishes at once if it or its data is missing;
 * otherwise it fills the title and description and wires two buttons. Update opens the download
 * link in another app, and the screen then closes only when the upgrade is not forced. Cancel and
 * the back key both go through cancelUpdate, which passes the static callback's onCancel at most
 * once and clears it. The callback is static, so it must be set before this screen cancels, and
 * every instance shares it.
 */
package com.syvero.upgrader.ui.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.upgrader.model.response.GetUpgradeInfoResponse;

import upgrade.UpdateCallback;

/**
 * Offers a new version of the app (extra "upgradeInfo"): its version and what changed. Update
 * opens the download link; cancelling tells the callback set for a forced upgrade, and a forced
 * upgrade offers no cancel button, only the back key.
 */
public class UpdateVersionActivity extends Activity {
    private static UpdateCallback sUpdateCallback;

    private GetUpgradeInfoResponse.GetUpgradeInfoContent upgradeInfo;

    public static void setUpdateCallback(UpdateCallback callback) {
        sUpdateCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_version);
        upgradeInfo = (GetUpgradeInfoResponse.GetUpgradeInfoContent) getIntent().getSerializableExtra("upgradeInfo");
        if (upgradeInfo == null || upgradeInfo.data == null) {
            finish();
            return;
        }
        TextView title = (TextView) findViewById(R.id.update_version_title);
        TextView desc = (TextView) findViewById(R.id.update_version_desc);
        // An empty or null version name leaves the title without a version suffix.
        title.setText(TextUtils.isEmpty(upgradeInfo.data.versionName) ? "发现新版本" : "发现新版本 " + upgradeInfo.data.versionName);
        desc.setText(upgradeInfo.data.description == null ? "" : upgradeInfo.data.description);
        View cancel = findViewById(R.id.update_version_cancel);
        // upgradeType true means a forced upgrade, which hides the cancel button.
        cancel.setVisibility(upgradeInfo.upgradeType ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelUpdate();
            }
        });
        findViewById(R.id.update_version_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDownload();
            }
        });
    }

    private void startDownload() {
        String url = upgradeInfo.data.downloadUrl;
        // With no link nothing is opened, but a screen that is not forced still closes.
        if (!TextUtils.isEmpty(url)) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                // no browser: stay on this screen
                return;
            }
        }
        if (!upgradeInfo.upgradeType) {
            finish();
        }
    }

    private void cancelUpdate() {
        // The field is read and cleared before the call, so a second cancel, such as back pressed
        // twice, does not call onCancel again.
        UpdateCallback callback = sUpdateCallback;
        sUpdateCallback = null;
        finish();
        if (callback != null) {
            callback.onCancel();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key does not finish the screen by itself; cancelUpdate
        // does that.
        cancelUpdate();
    }
}
