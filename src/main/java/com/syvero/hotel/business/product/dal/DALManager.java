/*
 * Builds and immediately sends the request for a merchant's comment list.
 * getMerchantCommentListRequest captures the generic response and request types with TypeToken
 * subclasses. It wraps them in a GetHotelComments SyveRoRequestConfig together with the list
 * callback's listener and the request listener, sends the params, and returns the config to the
 * caller.
 */
package com.syvero.hotel.business.product.dal;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.net.SyveRoRequestConfig;
import com.syvero.hotel.common.net.request.GetHotelCommentsRequestParams;
import com.syvero.hotel.common.net.request.GetProductsRequestParams;
import com.syvero.hotel.common.net.response.GetProductResponse;
import com.syvero.hotel.common.net.response.SyveRoResponse;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.CommentView;

import java.lang.reflect.Type;

import unnamed.ListCallback;
import unnamed.NetResponseListeners;
import unnamed.RequestCallbacks;
import unnamed.SuccessResponseListener;

public class DALManager {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1944453352931941346L;

    public static SyveRoRequestConfig<?, ?> getMerchantCommentListRequest(GetHotelCommentsRequestParams getHotelCommentsRequestParams,
                                                                      ListCallback<CommentView> commentListCallback, RequestCallbacks.RequestListener requestListener) {
        if (null != $flashChange) {
            return (SyveRoRequestConfig<?, ?>) $flashChange._access$dispatch(
                    "getMerchantCommentListRequest.(Lcom/syvero/hotel/common/net/request/GetHotelCommentsRequestParams;Lahw;Ldd$a;)Lcom/syvero/hotel/common/net/SyveRoRequestConfig;",
                    getHotelCommentsRequestParams, commentListCallback, requestListener
            );
        }
        // An anonymous TypeToken subclass is needed so Gson keeps the List<CommentView> type argument of
        // SyveRoResponse, which erasure would otherwise drop.
        Type responseType = new TypeToken<SyveRoResponse<java.util.List<CommentView>>>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -3682310922747076269L;
        }.getType();
        Type requestType = new TypeToken<GetHotelCommentsRequestParams>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 7707360569367626624L;
        }.getType();

        // commentListCallback must not be null, since its listener is read here; the raw config is
        // returned as SyveRoRequestConfig<?>.
        SyveRoRequestConfig config = new SyveRoRequestConfig(EnumRequestType.GetHotelComments, responseType, commentListCallback.getListener(), requestListener);
        config.sendToServer(getHotelCommentsRequestParams, requestType);
        return config;
    }

    /** The products of a unit for the chosen dates and people (getProducts); the caller sends the request. */
    public static SyveRoRequestConfig<GetProductsRequestParams, Object> getProductListRequst(Context context, GetProductsRequestParams params,
            SuccessResponseListener<?> listener, NetResponseListeners.ErrorListener errorListener) {
        SyveRoRequestConfig<GetProductsRequestParams, Object> config =
                new SyveRoRequestConfig<>(EnumRequestType.getProducts, GetProductResponse.class, listener, errorListener);
        config.sendToServer(params, GetProductsRequestParams.class);
        return config;
    }

}
