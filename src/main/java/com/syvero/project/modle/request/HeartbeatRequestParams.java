/*
 * Builds the body of a heartbeat request. The no-argument constructor fills every field at
 * creation time from the HeartbeatInstance and AppInsntance singletons, so an instance reflects
 * device and session state when it is built, not when it is sent.
 */
package com.syvero.project.modle.request;

import com.syvero.base.net.heartbeat.HeartbeatInstance;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.modle.AppInsntance;

import java.io.Serializable;

import com.syvero.project.AppIDEnum;

/**
 * 心跳请求参数
 */
public class HeartbeatRequestParams implements Serializable{

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5226508641969251381L;
    public int seed;

    /*
    * 平台，取值 6 或 1
     * */
    public String platform;

    /*
    * api等级
     * */
    public String api_level;

    /*
    *  设备唯一标识
     * */
    public String uid;

    /*
    *  会话id
     * */
    public String session_id;

    /*
     * 时间戳，秒
     * */
    public long timestamp;

    public HeartbeatRequestParams() {
        seed = HeartbeatInstance.getInstance().getSeed();
        api_level = String.valueOf(AppInsntance.getInstance().getApiLevel());
        uid = AppInsntance.getInstance().getDeviceID();
        session_id = AppInsntance.getInstance().getSessionId();
        // The value is "6" only for AppIdEnum.APP_MAYI and "1" for any other app id.
        platform = AppInsntance.getInstance().getAppIDEnum() == AppIDEnum.APP_MAYI ? "6" : "1";
        // Whole seconds, because integer division truncates: 12345999 ms becomes 12345.
        timestamp = System.currentTimeMillis() / 1000;
    }

    public String res;
}
