package com.syvero.hotel.common.net.request;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.user;
import com.syvero.project.modle.AppInsntance;

import java.io.Serializable;

import common.ConfigStore;

/**
 * The body of a client-API request: the common fields that init fills (client id, channel,
 * version, session and the signed-in user), then each subclass's own parameter, all sent as JSON to
 * the URL of its getEnumType.
 */
public abstract class AbsSyveRoRequestParams implements Serializable {

    /** The A/B group that the client-login answer gave this device (0: none). */
    private static int abFlag;

    public String uID;
    public String channelCode;
    public String clientVersion;
    public String psid;
    public String usid;
    public int abFlagValue;
    public user user;
    /** A token and value pair that some requests carry (a verification code's token and number). */
    public Code code;

    public static class Code implements Serializable {
        public String token;
        public String value;
    }

    protected AbsSyveRoRequestParams() {
        init();
    }

    /** Fills the common fields from the app's current state. */
    public void init() {
        uID = SyveRoApplication.mDeviceID;
        channelCode = SyveRoApplication.mChannelCode;
        clientVersion = SyveRoApplication.mVersionName;
        psid = AppInsntance.getInstance().getSessionId();
        usid = AppInsntance.getInstance().getUsid();
        abFlagValue = abFlag;
        SyveRoApplication app = SyveRoApplication.getInstance();
        user = app == null ? null : app.getCurrentUser();
    }

    /** Reads the A/B group kept by the client-login task, for every later request. */
    public static void addAbTest() {
        abFlag = ConfigStore.getInt("client_login", "ab_flag", 0);
    }

    public EnumRequestType getEnumType() {
        return null;
    }
}
