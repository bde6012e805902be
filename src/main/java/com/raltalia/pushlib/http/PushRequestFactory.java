package com.raltalia.pushlib.http;

import com.raltalia.common.BaseApplication;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.utils.SharedPreferencesUtil;
import com.raltalia.pushlib.utils.Constants;

import java.util.Hashtable;
import java.util.Objects;

/**
 * Constructs HttpRquests for push apis(tokenUpload,tokenUnbind,).
 */
public class PushRequestFactory extends BaseRequestFactory {

    public static HttpRequest createBindDeviceRequest() {
        String api = "push-service-web/pushapi/bindDevice.do";
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("setting", Constants.getUniqType());
        return createRequest(api, "POST", params);
    }

    /**
     * Hashtable rejects null values, so a null deviceToken makes put throw NullPointerException.
     * Bind and unbind send the same four keys.
     */
    public static HttpRequest createBindDeviceRequest(String deviceToken) {
        String api = "push-service-web/pushapi/bindDevice.do";
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("type", "android");
        params.put("token", deviceToken);
        params.put("setting", Constants.getUniqType());
        params.put("pushType", Objects.toString(SharedPreferencesUtil.getString(BaseApplication.getContext(), "PushType"), ""));

        return createRequest(api, "POST", params);
    }


    /**
     * Same parameters as the bind request, including the "PushType" preference (a missing one is
     * sent as empty text), only with the unbind path.
     */
    public static HttpRequest createUnBindDeviceRequest(String deviceToken) {
        String api = "push-service-web/pushapi/unbindDevice.do";
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("type", "android");
        params.put("token", deviceToken);
        params.put("setting", Constants.getUniqType());
        params.put("pushType", Objects.toString(SharedPreferencesUtil.getString(BaseApplication.getContext(), "PushType"), ""));
        return createRequest(api, "POST", params);
    }

    // 反馈消息状态

    public static HttpRequest createUploadMessageStatusRequest(int pushId, int status) {
        // pushId and status are autoboxed to Integer values in the map.
        String api = "push-service-web/pushapi/feedbackPush.do";
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("type", "android");
        params.put("pushId", pushId);
        params.put("status", status);
        return createRequest(api, "POST", params);
    }

    // 获取长连host

    public static HttpRequest createGetSocketHost() {
        // Sends no parameters.
        String api = "push-service-web/pushapi/socketHost.do";
        return createRequest(api, "POST", null);
    }
}
