package com.syvero.hotel.base;

import android.content.Intent;
import android.os.Bundle;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.login.activity.LoginMobileActivity;

/**
 * The base of the screens that need a signed-in user. Opened without one, the screen asks for a
 * login first: after a login it runs RefreshForLogin (load the user's data), and when the user
 * gives up the screen closes.
 */
public class BaseLoginRequiredActivity extends BaseActivity {

    public static final int REQUEST_LOGIN = 0x1f01;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!SyveRoApplication.getInstance().isLogin()) {
            LoginMobileActivity.startMeFromFavorite(this, REQUEST_LOGIN);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOGIN) {
            if (resultCode == RESULT_OK && SyveRoApplication.getInstance().isLogin()) {
                RefreshForLogin();
            } else {
                finish();
            }
        }
    }

    /** Asks for a login again (e.g. the session expired); the answer comes back as above. */
    public void gotoLoginPage() {
        LoginMobileActivity.startMeFromFavorite(this, REQUEST_LOGIN);
    }

    /** The user has just signed in: the screen loads what needs the user. */
    public void RefreshForLogin() {
    }
}
