package com.raltalia.android.shortrent.utils;

import com.umeng.analytics.MobclickAgent;

/**
 * The analytics calls of the account: a signed-in user is reported under its user id.
 */
public class TalkingDataUtil {

    public static void onLogin(String userId) {
        MobclickAgent.onProfileSignIn(userId);
    }
}
