/*
 * Holds the device, app and user fields attached to tracked user actions, and is Serializable so
 * an instance can be stored or passed as a whole. Field initializers copy static values from
 * SyveRoApplication, Build and the default Locale when each instance is created. The constructor
 * then fills in the push token, package id, user and session strings, user id and network type.
 */
package com.syvero.hotel.useraction.model;

import android.os.Build;

import com.syvero.hotel.SyveRoApplication;

import java.io.Serializable;
import java.util.Locale;

import unnamed.CacheManager;
import unnamed.StringUtils2;

public class UserActionCommonParams implements Serializable {
    static final long serialVersionUID = -8504781673375103424L;

    public String usid;
    public String psid;
    public String userID;
    /**
     * 推送token
     */
    public String devToken;
    public String devType = "2";
    public String uID = SyveRoApplication.uid;

    /**
     * IPhone6.1、HUAWEIMT7-TL10等
     */
    public String devModel = android.os.Build.MODEL;
    /**
     * 操作系统版本
     */
    public String osVersion = android.os.Build.VERSION.RELEASE;
    /**
     * 包名
     */
    public String appId;
    /**
     * 当前的版本号和releaseVersion，用_分隔。（214_214）
     */
    public String appVersion = "214_214";
    /**
     * 手机的语言和国别集合。zh-CN，注意为- 分隔符
     */
    public String locale = Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
    public String channelCode = SyveRoApplication.channel;
    public String net;

    public UserActionCommonParams() {

        StringBuilder sb = new StringBuilder();
        devToken = SyveRoApplication.getPushToken();
        // Falls back to the token cached under "push_token_type"/"push_token_key" when the
        // application has none.
        if (StringUtils2.isEmpty(devToken)) {
            devToken = CacheManager.getString("push_token_type", "push_token_key");
        }
        appId = "com.raltalia.hotel";
        // usid and psid stay null when there is no user or session info.
        if (SyveRoApplication.getInstance().userInfo != null) {
            usid = SyveRoApplication.getInstance().userInfo.toString();
        }
        if (SyveRoApplication.getInstance().sessionInfo != null) {
            psid = SyveRoApplication.getInstance().sessionInfo.toString();
        }
        userID = SyveRoApplication.getInstance().getCurrentUserId();

        // The network type is read once, when the object is created, and is not refreshed
        // afterwards.
        net = SyveRoApplication.netType;

    }


}
