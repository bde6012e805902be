/*
 * Wraps shared client-API calls. RequestUserInfo builds its request with RequestConfig.Builder,
 * adding the request headers and a tag. The other three calls go through the private request
 * helper, which builds a SyveRoRequestConfig from the params' enum type, a response type and the
 * two listeners, sends it at once and returns it. The response types differ: comments and config
 * info use SimpleResponse<JsonElement>, and products use GetProductResponse.
 */
package com.syvero.hotel.dal;

import android.content.Context;

import com.android.volley.Response;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.hotel.business.profile.model.request.GetUserInfoReq;
import com.syvero.hotel.business.profile.model.response.GetUserInfoResponse;
import com.syvero.hotel.common.net.SyveRoRequestConfig;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.common.net.request.GetConfigInfoRequestParams;
import com.syvero.hotel.common.net.request.GetProductsRequestParams;
import com.syvero.hotel.common.net.request.GetUnitCommentRequestParams;
import com.syvero.hotel.common.net.response.GetProductResponse;
import com.syvero.project.network.SimpleResponse;

import java.lang.reflect.Type;

import common.RequestHeaders;
import unnamed.SuccessResponseListener;

/**
 * The client-API calls that several pages share.
 */
public class DALManager {

    /**
     * Asks for the signed-in user's profile; the callback gets the UserInfoContent, with the tag.
     */
    public static void RequestUserInfo(Context context, NetCallback<?> callback, Object tag) {
        // No fields are set here. The params' enum type picks the URL, the CLIENT host plus
        // "/bingo/app/" plus the enum's name.
        GetUserInfoReq params = new GetUserInfoReq();
        // The response is parsed as GetUserInfoResponse, and the tag is handed on unchanged.
        new RequestConfig.Builder<GetUserInfoResponse.UserInfoContent>()
                .addHeader(RequestHeaders.getHeaders(context))
                .setParams(params)
                .setResponseType(new TypeToken<GetUserInfoResponse>() {
                }.getType())
                .setTag(tag)
                .setUrl(ApiHelper.getFunctionUrl(params.getEnumType()))
                .create(context, callback);
    }

    /** A unit's comments (one page); the listener gets them as a list. */
    public static SyveRoRequestConfig<GetUnitCommentRequestParams, Object> getUnitCommet(GetUnitCommentRequestParams params,
            SuccessResponseListener<?> listener, Response.ErrorListener errorListener) {
        // The anonymous TypeToken subclass keeps the generic argument JsonElement at run time,
        // which a plain class literal would lose through erasure.
        return request(params, new TypeToken<SimpleResponse<JsonElement>>() {
        }.getType(), listener, errorListener);
    }

    /** The config items newer than the versions given; the listener gets them as a list. */
    public static SyveRoRequestConfig<GetConfigInfoRequestParams, Object> getConfigInfoRequest(GetConfigInfoRequestParams params,
            SuccessResponseListener<?> listener, Response.ErrorListener errorListener) {
        // Same response type as the comments call, so the body stays a JsonElement.
        return request(params, new TypeToken<SimpleResponse<JsonElement>>() {
        }.getType(), listener, errorListener);
    }

    /** The products of a unit for a stay; the listener gets the GetProductResponseContent. */
    public static SyveRoRequestConfig<GetProductsRequestParams, Object> getProductListRequst(Context context, GetProductsRequestParams params,
            SuccessResponseListener<?> listener, Response.ErrorListener errorListener) {
        // Here the whole body maps to GetProductResponse rather than a generic wrapper.
        return request(params, new TypeToken<GetProductResponse>() {
        }.getType(), listener, errorListener);
    }

    /**
     * P ties the params' type to the returned config, so each public method returns a config typed
     * to its own params.
     */
    private static <P extends AbsSyveRoRequestParams> SyveRoRequestConfig<P, Object> request(P params, Type responseType,
            Response.Listener<Object> listener, Response.ErrorListener errorListener) {
        // The endpoint comes from the params' enum type, so each params class decides which
        // function is called.
        SyveRoRequestConfig<P, Object> request = new SyveRoRequestConfig<>(params.getEnumType(), responseType, listener, errorListener);
        // Sends at once and passes the runtime class, such as GetProductsRequestParams, not the
        // erased bound AbsSyveRoRequestParams.
        request.sendToServer(params, params.getClass());
        // The config comes back already sent; the caller does not need to send it again.
        return request;
    }
}
