/*
 * Routes the user to a chat or customer-service screen based on intent extras, then closes itself.
 * onCreate reads an optional message, URL and needcheck flag. With needcheck set, it opens a chat
 * link directly where it can, and otherwise falls back to startKF. startKF shows a login dialog
 * when the user is signed out and proceeds otherwise. A successful quick login with request code
 * 12 re-enters the flow with the stored message.
 */
package com.syvero.hotel.business.merchant;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.project.modle.config.ConfigContent;

import unnamed.AppConfig2;
import unnamed.ChatLauncher;
import unnamed.ConfigManager;
import unnamed.CustomUrl;
import unnamed.LoginDialogFragment;
import unnamed.QuickLoginListener;

public class StartKFActivity extends BaseActivity {

    static final long serialVersionUID = 5362290688533110700L;
    /**
     * Starts as the empty string and is replaced only by a non-empty msg extra, so it is never
     * null.
     */
    private String message = "";

    /**
     * Closes this activity when the login dialog is dismissed, so declining to log in leaves
     * nothing of it behind.
     */
    QuickLoginListener iQuickLoginInterface = new QuickLoginListener() {

        @Override
        public void ondismiss() {
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getIntent().getExtras();
        boolean needcheck = false;
        String Url = null;
        if (bundle != null) {
            String msg = bundle.getString("msg");
            if (!TextUtils.isEmpty(msg)) message = msg;
            Url = bundle.getString("url");
            needcheck = bundle.getBoolean("needcheck", false);
        }

        // Derived only from tenant mode, not from whether the user is signed in.
        boolean loginStatus = !AppConfig2.getInstance().isTenantMode();

        if (needcheck) {
            if (loginStatus) {
                ConfigContent config = ConfigManager.getConfigContent();
                // The robot chat needs both the config flag and a non-empty URL; a null config or
                // an empty URL falls back to the landlord customer-service link.
                if (config != null && config.enableServiceRobot && !TextUtils.isEmpty(Url)) {
                    CustomUrl url = new CustomUrl.Builder().host("pmsweb").param("url", Url).build();
                    ChatLauncher.open(this, url);
                } else {
                    CustomUrl url = new CustomUrl.Builder().host("customerService").param("isLandlord", "true").build();
                    ChatLauncher.openUri(getContext(), Uri.parse(url.toString()));
                }
                finish();
            } else if (!TextUtils.isEmpty(Url)) {
                CustomUrl url = new CustomUrl.Builder().host("pmsweb").param("url", Url).build();
                ChatLauncher.open(this, url);
                finish();
            } else {
                startKF();
            }
        } else {
            startKF();
        }

    }

    public void startKF() {
        if (!SyveRoApplication.getInstance().isLoggedIn()) {
            LoginDialogFragment f2 = new LoginDialogFragment();
            // Request code 12 ties this dialog to onQuickLoginSuccess, which reacts to that code
            // only.
            f2.init(this, iQuickLoginInterface, 12);
            if (!f2.isAdded()) {
                f2.show(getSupportFragmentManager(), f2.getClass().getName());
            }
        } else {
            startH5Kf();
        }
    }

    @Override
    public void onQuickLoginSuccess(int reqCode) {
        if (reqCode == 12) {
            startKF(message);
        }
    }
}
