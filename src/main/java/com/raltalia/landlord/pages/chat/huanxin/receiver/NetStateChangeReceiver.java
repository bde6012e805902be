/*
 * Reacts to connectivity broadcasts by logging in to the Hyphenate chat client with stored
 * credentials once a network may be available. A WiFi connection also triggers the report prompt.
 * The application's auto-login flag gates the attempt: the login callback sets it to true on
 * success and back to false on error, so a later connectivity change retries a failed login.
 */
package com.raltalia.landlord.pages.chat.huanxin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.pages.report.ReportUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 网络改变 自动登录环信
 * 
 */
public class NetStateChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobNetInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // The broadcast is ignored only when both network infos are non-null and disconnected; if
        // either info is null, the else branch runs even when nothing is connected.
        if (mobNetInfo != null && !mobNetInfo.isConnected() && wifiNetInfo != null
                && !wifiNetInfo.isConnected()) {

        } else {
            if (wifiNetInfo!=null && wifiNetInfo.isConnected()) {
                ReportUtils.getInstance().reportPrompt();
            }
            
            // After a successful login the flag is true, so further broadcasts skip logging in.
            if (!MayiApplication.getInstance().isHxAutoLogined()) {
                Log.i("mmfq", "网络可用了，登录hx");
                // Both the stored user name and the password must be non-empty; otherwise no
                // attempt is made.
                if(!TextUtils.isEmpty(MayiApplication.getInstance().getHxUserName()) && !TextUtils.isEmpty(MayiApplication.getInstance().getHxPwd())) {
                    loginHuanXin(MayiApplication.getInstance().getHxUserName(),
                                                MayiApplication.getInstance().getHxPwd());
                }
            }
        }
    }

    public void loginHuanXin(String username, String password) {
        Log.i("mfq", "username=" + username);
        EMClient.getInstance().login(username, password, new EMCallBack() {// 回调

            @Override
            public void onSuccess() {
                Log.i("mfq", "login HX success");
                // Conversations are loaded before the refresh broadcast, so listeners that recount
                // unread messages read the loaded data.
                EMClient.getInstance().chatManager().loadAllConversations();
                MayiApplication.getInstance().sendBroadcast(
                        new Intent("com.raltalia.landlord.REFRESH_HXMSG_UNREAD_COUNT_ACTION"));
                Log.i("0323", "load conversations");
                MayiApplication.getInstance().setHxAutoLogined(true);
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                Map<String, String> map_ekv = new HashMap<String, String>();
                // The numeric code is sent as a string under errorCode in the analytics event.
                map_ekv.put("errorCode", "" + code);
                MobclickAgent.onEvent(MayiApplication.getContext(), "huanxin_failed",
                        map_ekv);
                Log.i("mfq", "login HX onError     " + message);
                // Resetting the flag lets the next connectivity broadcast try again.
                MayiApplication.getInstance().setHxAutoLogined(false);
            }
        });
    }
}
