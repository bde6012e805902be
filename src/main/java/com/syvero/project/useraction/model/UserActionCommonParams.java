/*
 * Serializable bundle of device, app and session values, filled from the app-wide instance when
 * constructed. Field initializers run before the constructor body, so the device id, model,
 * versions, locale and channel are set first, then the token, ids and network.
 */
package com.syvero.project.useraction.model;

import android.os.Build;

import com.syvero.project.modle.AppInsntance;

import java.io.Serializable;
import java.util.Locale;

import unnamed.PreferenceUtils;
import unnamed.StringUtils3;

public class UserActionCommonParams implements Serializable {
    static final long serialVersionUID = -7067309731036977615L;


    public UserActionCommonParams() {
        devToken = AppInsntance.getInstance().getPushToken();
        if(StringUtils3.isEmpty(devToken)){
            // An empty push token from the instance falls back to the one stored in preferences.
            devToken = PreferenceUtils.getString("push_token_type", "push_token_key");
        }
        appId = AppInsntance.getInstance().getApplicationID();
        if(null != AppInsntance.getInstance().getUsid()){
            usid = AppInsntance.getInstance().getUsid().toString();
        }
        if(null != AppInsntance.getInstance().getPsid()){
            psid = AppInsntance.getInstance().getPsid().toString();
        }

        userID = AppInsntance.getInstance().getUserId();
        net = AppInsntance.getInstance().getNet();

    }
    public String uID = AppInsntance.getInstance().getDeviceID();

    public String devModel = Build.MODEL;

    public String osVersion = Build.VERSION.RELEASE;

    /**
     * Version name and code joined by an underscore, e.g. name 3.1 and code 42 give "3.1_42".
     */
    public String appVersion  = AppInsntance.getInstance().getVersionName() + "_" + AppInsntance.getInstance().getVersionCode();

    /**
     * Language and country joined by a hyphen, e.g. "en-US".
     */
    public String locale = Locale.getDefault().getLanguage()+"-"+Locale.getDefault().getCountry();

    public String usid;

    public String psid;

    public String devType = "2";

    public String channelCode = AppInsntance.getInstance().getChannelCode();

    public String net;

    public String userID;

    public String devToken ;
    public String appId;
}
