/*
 * Sends the two WAF captcha requests: one fetches the captcha configuration, the other submits a
 * solved captcha's JSON together with a host for checking. Each method builds a params object
 * through RequestParams.getTargetRequestParams and captures the response type for parsing. It then
 * logs the params and endpoint URL and hands headers, params, type, tag and URL to
 * RequestConfig.Builder, which reports the outcome to the caller's NetCallback. Neither method
 * returns anything, so results arrive only through the callback.
 */
package com.syvero.hotel.business.login.utils;

import android.content.Context;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.model.CheckcaptchaforwafRequestParams;
import com.syvero.hotel.model.CheckcaptchaforwafResponse;
import com.syvero.hotel.model.GetCaptchacofigforwafRequestParams;
import com.syvero.hotel.model.GetCaptchacofigforwafResponse;
import com.syvero.project.network.RequestParams;

import common.RequestHeaders;

import java.lang.reflect.Type;

/**
 * 验证码相关网络请求封装.
 *
 * <p>封装了获取验证码配置和验证码校验的网络请求。
 */
public class CaptchaRequests {

    /**
     * 请求获取验证码配置信息.
     *
     * @param context  上下文
     * @param tag      请求标签
     * @param callback 网络回调
     */
    public static void requestCaptchaConfig(Context context, int tag, NetCallback callback) {
        GetCaptchacofigforwafRequestParams getCaptchacofigforwafRequestParams = new GetCaptchacofigforwafRequestParams();
        // The config request carries no payload, so null is passed as the parameter object, and
        // the endpoint URL comes from the enum type of the params object that is returned.
        getCaptchacofigforwafRequestParams = (GetCaptchacofigforwafRequestParams) RequestParams.getTargetRequestParams(GetCaptchacofigforwafRequestParams.class, null);
        // The anonymous TypeToken subclass keeps the generic response type at runtime, so the
        // response can be parsed into GetCaptchacofigforwafResponse.
        Type getCaptchacofigforwafResponseType = new TypeToken<GetCaptchacofigforwafResponse>() {
        }.getType();
        Log.d("MMMFFFQQQ", "requestGetCaptchacofigforwaf 获取验证码反扒 " + getCaptchacofigforwafRequestParams.toString() + "      url=" + ApiHelper.getFunctionUrl(getCaptchacofigforwafRequestParams.getEnumType()));
        // The same tag value can be given to LoginDialogs.showCancelableDialog, whose cancel
        // listener passes its tag to TJNetworkManager.cancelAll.
        new RequestConfig.Builder<>()
                .addHeader(RequestHeaders.getHeaders(context))
                .setParams(getCaptchacofigforwafRequestParams)
                .setResponseType(getCaptchacofigforwafResponseType)
                .setTag(tag)
                .setUrl(ApiHelper.getFunctionUrl(getCaptchacofigforwafRequestParams.getEnumType()))
                .create(context, callback);
    }

    /**
     * 请求校验验证码.
     *
     * @param context          上下文
     * @param tag              请求标签
     * @param aliYunCaptchaJson 阿里云验证码JSON
     * @param host             主机名
     * @param callback         网络回调
     */
    public static void requestCaptchaCheck(Context context, int tag, String aliYunCaptchaJson, String host, NetCallback callback) {
        CheckcaptchaforwafRequestParams checkcaptchaforwafRequestParams = new CheckcaptchaforwafRequestParams();
        // The payload must be filled in before getTargetRequestParams is called, because that call
        // returns a new params object and only this parameter object is carried over into it.
        checkcaptchaforwafRequestParams.parameter = new CheckcaptchaforwafRequestParams.RequestP();
        ((CheckcaptchaforwafRequestParams.RequestP) checkcaptchaforwafRequestParams.parameter).aliYunCaptchaJson = aliYunCaptchaJson;
        ((CheckcaptchaforwafRequestParams.RequestP) checkcaptchaforwafRequestParams.parameter).host = host;
        checkcaptchaforwafRequestParams = (CheckcaptchaforwafRequestParams) RequestParams.getTargetRequestParams(CheckcaptchaforwafRequestParams.class, checkcaptchaforwafRequestParams.parameter);
        Type checkcaptchaforwafResponseType = new TypeToken<CheckcaptchaforwafResponse>() {
        }.getType();
        Log.d("MMMFFFQQQ", "requestCheckcaptchaforwaf 验证反扒 " + checkcaptchaforwafRequestParams.toString() + "      url=" + ApiHelper.getFunctionUrl(checkcaptchaforwafRequestParams.getEnumType()));
        new RequestConfig.Builder<>()
                .addHeader(RequestHeaders.getHeaders(context))
                .setParams(checkcaptchaforwafRequestParams)
                .setResponseType(checkcaptchaforwafResponseType)
                .setTag(tag)
                .setUrl(ApiHelper.getFunctionUrl(checkcaptchaforwafRequestParams.getEnumType()))
                .create(context, callback);
    }
}
