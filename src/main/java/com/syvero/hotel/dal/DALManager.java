package com.syvero.hotel.dal;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.hotel.business.profile.model.request.GetUserInfoReq;
import com.syvero.hotel.business.profile.model.response.GetUserInfoResponse;

import common.RequestHeaders;

/**
 * The client-API calls that several pages share.
 */
public class DALManager {

    /**
     * Asks for the signed-in user's profile; the callback gets the UserInfoContent, with the tag.
     */
    public static void RequestUserInfo(Context context, NetCallback<?> callback, Object tag) {
        GetUserInfoReq params = new GetUserInfoReq();
        new RequestConfig.Builder<GetUserInfoResponse.UserInfoContent>()
                .addHeader(RequestHeaders.getHeaders(context))
                .setParams(params)
                .setResponseType(new TypeToken<GetUserInfoResponse>() {
                }.getType())
                .setTag(tag)
                .setUrl(ApiHelper.getFunctionUrl(params.getEnumType()))
                .create(context, callback);
    }
}
