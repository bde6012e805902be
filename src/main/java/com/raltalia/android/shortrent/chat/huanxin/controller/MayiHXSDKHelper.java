package com.raltalia.android.shortrent.chat.huanxin.controller;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;

/**
 * The app's access to the HuanXin IM SDK: starts it, tells whether a user is signed in, signs out,
 * and sends the text message that announces a voice call in a room (body and attribute roomId,
 * the caller's nickName and headImageUrl, isShow 10 as the call receivers expect).
 */
public class MayiHXSDKHelper {

    private static MayiHXSDKHelper instance;

    /** Set while the voice call screen is open. */
    public boolean isVoiceCalling = false;

    private boolean inited;

    private MayiHXSDKHelper() {
    }

    public static synchronized MayiHXSDKHelper getInstance() {
        if (instance == null) {
            instance = new MayiHXSDKHelper();
        }
        return instance;
    }

    public synchronized boolean init(Context context) {
        if (inited) {
            return true;
        }
        EMOptions options = new EMOptions();
        options.setAcceptInvitationAlways(false);
        EMClient.getInstance().init(context, options);
        inited = true;
        return true;
    }

    public boolean isLoggedIn() {
        return EMClient.getInstance().isLoggedInBefore();
    }

    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        EMClient.getInstance().logout(unbindDeviceToken, callback);
    }

    public void sendText(String roomId, String toUsername, String nickName, String headImageUrl) {
        EMMessage message = EMMessage.createTxtSendMessage(roomId, toUsername);
        message.setAttribute("nickName", nickName);
        message.setAttribute("headImageUrl", headImageUrl);
        message.setAttribute("roomId", roomId);
        message.setAttribute("isShow", 10);
        EMClient.getInstance().chatManager().sendMessage(message);
    }
}
