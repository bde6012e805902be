/*
 * Keeps login state for the Hyphenate IM client in one lazily created shared instance.
 * loginHuanXin reads the current account and IM credentials from the application and then logs in.
 * On success it sets the login flags, loads all conversations and sends two refresh broadcasts. On
 * error it records an analytics event, tells the listener and, for error code 204, reports the
 * missing IM user to the server. logoutHuanXin clears the login flag, but only when logout
 * succeeds.
 */
package com.raltalia.android.shortrent.utils;

import android.content.Intent;
import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.chat.huanxin.controller.MayiHXSDKHelper;
import com.raltalia.android.shortrent.chat.huanxin.domain.HXLoginObj;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

// 该类用于保存环信状态
public class HuanXinUtil {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static HuanXinUtil hxUtil = null;
    private MayiAccount account;
    private boolean isHuanXinLogin;
    private boolean isHuanXinRegist;

    private HuanXinUtil() {
    }

    public static HuanXinUtil getInstance() {
        if (hxUtil == null) {
            hxUtil = new HuanXinUtil();
        }
        return hxUtil;
    }

    /**
     * 登录环信
     */
    public void loginHuanXin() {
        // The account is read again on every login. With no account, nothing happens and the
        // listener is not called.
        account = MayiApplication.getInstance().getAccount();
        if (account != null) {
            // The user id is captured as a final value for the error callback below.
            final long userId = account.getUserId();
            HXLoginObj hxLoginObj = MayiApplication.getInstance().getImLoginObj();
            // Without IM credentials the method returns before logging in, and the listener gets
            // no callback.
            if (hxLoginObj == null) {
                Log.i("03255", "imLoginObj NULL ");
                return;
            }
            String hx_username = hxLoginObj.getUserName();
            String hx_pwd = hxLoginObj.getPassWord();
            Log.i("03255", "HX username:" + hx_username);
            EMClient.getInstance().login(hx_username, hx_pwd, new EMCallBack() {

                @Override
                public void onSuccess() {
                    // The listener is notified before the flags are set and before conversations
                    // are loaded.
                    if (listener != null) {
                        listener.onHuanXinLogedinSuccess();
                    }
                    isHuanXinRegist = true;
                    isHuanXinLogin = true;
                    Log.i("0120", "huanxin login success");
                    // Conversations are loaded before the two broadcasts below are sent.
                    EMClient.getInstance().chatManager().loadAllConversations();
                    MayiApplication.getInstance().sendBroadcast(new Intent("com.raltalia.landlord.REFRESH_HXMSG_UNREAD_COUNT_ACTION"));
                    MayiApplication.getInstance().sendBroadcast(new Intent("com.raltalia.shortrent.msg.refresh")); // 聊天列表刷新
                    Log.i("0120", "load conversations");
                }

                @Override
                public void onProgress(int progress, String status) {
                }

                @Override
                public void onError(int code, String message) {
                    Map<String, String> map_ekv = new HashMap<String, String>();
                    // The error code is stored as a string in the analytics event map.
                    map_ekv.put("errorCode", code + "");
                    MobclickAgent.onEvent(MayiApplication.getContext(), "huanxin_failed", map_ekv);

                    // Only the login flag is cleared on failure. isHuanXinRegist keeps its earlier
                    // value.
                    isHuanXinLogin = false;
                    Log.i("0120", "huanxin login failed:::error code: " + code + " errorMsg:" + message);
                    if (listener != null) {
                        listener.onHuanXinLogedinFailed();
                    }
                    // Reports the user with role 1 and the account's user id as a string.
                    if (code == 204) { // 用户不存在
                        sendImUserNotFoundRequest(1, userId + "");
                    }
                }
            });
        }
    }

    public void logoutHuanXin() {
        MayiHXSDKHelper.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                // The flag is cleared only on success. A logout error leaves it unchanged.
                isHuanXinLogin = false;
                Log.i("0120", "huanxin logout success");
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
            }
        });
    }

    /**
     * Holds a single listener: setting a new one replaces the old one, and the callbacks skip it
     * when it is null.
     */
    private HuanXinManagerListener listener;

    public HuanXinManagerListener getListener() {
        return listener;
    }

    public void setListener(HuanXinManagerListener listener) {
        this.listener = listener;
    }

    public interface HuanXinManagerListener {
        public void onHuanXinLogedinSuccess();

        public void onHuanXinLogedinFailed();
    }

    // IM 用户不存在上报
    public void sendImUserNotFoundRequest(int role, String memberId) {
        // The server response is only logged, with no retry and no state change.
        HttpRequest request = MayiRequestFactory.createImUserNotFoundRequest(role, memberId);
        request.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                Log.i("0523", "ImUserNotFound success");
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);

                Log.i("0523", "ImUserNotFound  onFailure");
            }
        });
        MayiApplication.getInstance().getHttpEngine().submitRequest(request);
    }
}
