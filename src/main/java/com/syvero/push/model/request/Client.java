/*
 * Serializable request model describing this device and app: push channel, ids, network state, OS
 * details, a trace id and the client A/B test configurations. Device name, OS version and brand
 * are read from Build when the object is created and cannot change afterwards. The trace id, dtt
 * and test configs are captured at creation too.
 */
package com.syvero.push.model.request;

import android.os.Build;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.tav.protocol.BossID;

import java.io.Serializable;

import unnamed.AdTestConfig;
import unnamed.ClientSessionInfo;
import unnamed.KaTestConfig;
import unnamed.TbTestConfig;

public class Client implements Serializable {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -4046470970575076648L;
    public Channel channel;// 通道信息
    public String tid = "";// 第三方推送tid
    public String deviceId = "";// 设备id
    public String uid = "";// 用户id
    public String ip = "";// 终端ip
    public int network = 0;// 网络状态
    public String appVersion = "";
    public final int mDevType = 2;// 设备类型，固定为2
    public final String deviceName = Build.MODEL;// 设备名称
    public String appId = "";
    public final String osVersion = Build.VERSION.RELEASE;// 操作系统版本
    public final String osName = Build.BRAND;// 设备品牌
    /**
     * Formed as millis_pageId_requestId when the object is built, so two Clients share a value
     * only if all three parts match.
     */
    public String traceid = System.currentTimeMillis() + "_" + BossID.getPageId() + "_" + BossID.getRequestId();// 全局跟踪ID
    public String dtt = ClientSessionInfo.getDtt();
    public KaTestConfig kaTest = KaTestConfig.getInstance();// 客户端AB实验
    public TbTestConfig tbTest = TbTestConfig.getInstance();// 客户端AB实验
    public AdTestConfig adTest = AdTestConfig.getInstance();// 广告客户端AB实验
    public int isOpen = 0;
    public int harmonyOS = 0;

    @Override
    public String toString() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("toString.()Ljava/lang/String;", this);
        }
        // Lists the channel, ids, ip, network and the fixed device fields only; appVersion,
        // traceid, dtt, the test configs, isOpen and harmonyOS are left out.
        return "Client{" +
                "channel=" + channel +
                ", tid='" + tid + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", uid='" + uid + '\'' +
                ", ip='" + ip + '\'' +
                ", network=" + network +
                ", mDevType=" + mDevType +
                ", deviceName='" + deviceName + '\'' +
                ", appId='" + appId + '\'' +
                ", osVersion='" + osVersion + '\'' +
                ", osName='" + osName + '\'' +
                '}';
    }
}
