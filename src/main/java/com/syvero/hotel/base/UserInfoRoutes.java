package com.syvero.hotel.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.SyveRoService;
import com.syvero.hotel.model.user;

/**
 * The user routes that the H5 login hands the app (routes setUserMethod and
 * refreshUserInfoMethod): take over the user that signed in on the page, then load the user's
 * profile again.
 */
public class UserInfoRoutes {

    /** user_id_key and user_token_key name the signed-in user; without both nothing changes. */
    public static void setUserInfo(Context context, Bundle bundle) {
        int userId = bundle.getInt("user_id_key", 0);
        String token = bundle.getString("user_token_key");
        if (userId > 0 && !TextUtils.isEmpty(token)) {
            SyveRoApplication.getInstance().setUser(new user(userId, token));
        }
    }

    /** Loads the user's profile through SyveRoService, after delay_key milliseconds. */
    public static void refreshUserInfo(final Context context, Bundle bundle) {
        final Context app = context.getApplicationContext();
        Runnable refresh = new Runnable() {
            @Override
            public void run() {
                SyveRoService.startTask(app, SyveRoService.EnumTaskValueType.RefreshUserInfo.getValue());
            }
        };
        int delay = bundle.getInt("delay_key", 0);
        if (delay > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(refresh, delay);
        } else {
            refresh.run();
        }
    }
}
