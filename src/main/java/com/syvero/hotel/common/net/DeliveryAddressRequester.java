/*
 * Sends a single save call for a delivery address through the base network layer. The address
 * rides as the parameter of SaveParams, whose request type picks the URL, and the reply is parsed
 * as SaveResponse so its content reaches the callback.
 */
package com.syvero.hotel.common.net;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.BaseResponse;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.hotel.business.profile.model.DeliveryAddress;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;

import common.RequestHeaders;

/**
 * Saves a delivery address (saveCustomerInvoices): a new one (id 0) or changes to a saved one. The
 * callback gets the address as the server keeps it.
 */
public class DeliveryAddressRequester {

    /**
     * The JSON body: the common fields from the base params plus the address under "parameter".
     */
    public static class SaveParams extends AbsSyveRoRequestParams {
        public DeliveryAddress parameter;

        @Override
        public EnumRequestType getEnumType() {
            return EnumRequestType.saveCustomerInvoices;
        }
    }

    /**
     * The reply envelope as Gson reads it; content is the saved address.
     */
    public static class SaveResponse extends BaseResponse {
        public DeliveryAddress content;

        @Override
        public DeliveryAddress getContent() {
            return content;
        }
    }

    /**
     * The client headers go with the call, and the request is tagged with its own params object.
     * The URL comes from the same request type as the body.
     */
    public static void requestSave(Context context, DeliveryAddress address, NetCallback callback) {
        SaveParams params = new SaveParams();
        params.parameter = address;
        new RequestConfig.Builder<DeliveryAddress>()
                .addHeader(RequestHeaders.getHeaders(context))
                .setParams(params)
                .setResponseType(new TypeToken<SaveResponse>() {
                }.getType())
                .setTag(params)
                .setUrl(ApiHelper.getFunctionUrl(params.getEnumType()))
                .create(context, callback);
    }

    /**
     * Kept as a second name: it sends exactly the request of requestSave.
     */
    public static void updateDeliveryAddress(Context context, DeliveryAddress address, NetCallback callback) {
        requestSave(context, address, callback);
    }
}
