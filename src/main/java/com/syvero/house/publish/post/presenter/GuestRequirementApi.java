/*
 * Asks the CRM host's queryIndoorPermits endpoint for the guest requirement data of one house,
 * identified by its houseGuid, and delivers the parsed reply to the caller's NetCallback. The
 * request is built the same way as the other static request helpers here: a params object,
 * RequestParams conversion, shared headers, an explicit response type and a tag equal to the path.
 */
package com.syvero.house.publish.post.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.house.publish.post.m.content.GuestRequirementResponse;
import com.syvero.house.publish.post.m.content.QueryExplanationParams;
import com.syvero.project.config.HostUrlConfig;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.modle.ParamRequest;

import java.lang.reflect.Type;

import header.HeaderProvider;

public class GuestRequirementApi {
    public static void queryIndoorPermits(Context context, String houseGuid, NetCallback callback) {
        QueryExplanationParams queryExplanationParams = new QueryExplanationParams();
        queryExplanationParams.houseGuid = houseGuid;
        //设置返回对象
        Type reponseType =
                new TypeToken<GuestRequirementResponse>() {
                }.getType();

        // 设置请求参数
        ParamRequest request = RequestParams.getRequestParams(queryExplanationParams);
        new RequestConfig.Builder<GuestRequirementResponse>()
                .addHeader(HeaderProvider.getHeaders())
                .setParams(request)
                .setResponseType(reponseType)
                .setTag("/merchant-web/v2/app/house/queryIndoorPermits")
                .setUrl(HostUrlConfig.getHost("CRM") + "/merchant-web/v2/app/house/queryIndoorPermits")
                .create(context, callback);
    }
}
