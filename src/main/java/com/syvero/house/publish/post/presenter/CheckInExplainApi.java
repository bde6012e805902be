/*
 * Sends a piece of check-in explanation text to the CRM host's check-in explanation sensitive-word
 * endpoint and hands the outcome to the caller's NetCallback. The single static method wraps the
 * text in a params object, converts it with RequestParams, attaches the shared headers and
 * declares how the reply is parsed.
 */
package com.syvero.house.publish.post.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.house.publish.post.m.content.CheckInExplainModel;
import com.syvero.house.publish.post.m.content.CheckInExplainParams;
import com.syvero.project.config.HostUrlConfig;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.network.modle.ParamRequest;

import java.lang.reflect.Type;

import header.HeaderProvider;

public class CheckInExplainApi {

    public static void checkInExplainSensitive(Context context, String content, NetCallback callback) {
        CheckInExplainParams checkInExplainParams = new CheckInExplainParams();
        checkInExplainParams.content = content;

        //设置返回对象
        Type reponseType =
                new TypeToken<SimpleResponse<CheckInExplainModel>>() {
                }.getType();

        // 设置请求参数
        ParamRequest request = RequestParams.getRequestParams(checkInExplainParams);
        new RequestConfig.Builder<CheckInExplainModel>()
                .addHeader(HeaderProvider.getHeaders())
                .setParams(request)
                .setResponseType(reponseType)
                .setTag("/merchant-web/v2/app/house/checkinExplainSensitiveWord")
                .setUrl(HostUrlConfig.getHost("CRM") + "/merchant-web/v2/app/house/checkinExplainSensitiveWord")
                .create(context, callback);
    }
}
