/*
 * Fetches the refund detail for one order over HTTP and keeps the parsed result. loadData builds a
 * request from the current order id and starts it on the application's HTTP engine. The JSON
 * response is parsed by Gson into a GetRefundDetailInfo, which is stored and then reported through
 * isDataLoaded.
 */
package com.raltalia.android.shortrent.pages.order.refund.data;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.modules.order.bean.GetRefundDetailInfo;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.common.model.HttpRequestModel;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

/**
 * 铁锁退款详情页数据流
 */
@NBSInstrumented
public class RefundDetailModel extends HttpRequestModel<GetRefundDetailInfo> {

    private ProgressUtils progressUtils;


    /**
     * Order whose refund detail is requested. loadData reads it only when it builds the request,
     * so a change made through setOrderId affects later loads only.
     */
    private long orderId;

    private GetRefundDetailInfo getRefundDetailInfo;

    public RefundDetailModel(long orderId) {
        this.orderId = orderId;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public GetRefundDetailInfo getGetRefundDetailInfo() {
        return getRefundDetailInfo;
    }

    public void setGetRefundDetailInfo(GetRefundDetailInfo getRefundDetailInfo) {
        this.getRefundDetailInfo = getRefundDetailInfo;
    }

    /**
     * True only once a non-null detail has been parsed and stored; it stays false when the
     * response body was null.
     */
    @Override
    public boolean isDataLoaded() {
        return getRefundDetailInfo != null;
    }

    @Override
    public void loadData() {
        HttpRequest httpRequest = MayiRequestFactory.createGetRefundDetailInfoRequest(getOrderId());
        setHttpRequest(httpRequest);
        httpRequest.start(MayiApplication.getInstance().getHttpEngine());
    }

    @Override
    protected GetRefundDetailInfo[] handleLoadedData(JSONObject data, boolean isLoadMore) {
        // A null body returns null and leaves any detail stored earlier untouched.
        if (data == null) {
            return null;
        }
        GetRefundDetailInfo getRefundDetailInfo;
        Gson json = new Gson();
        getRefundDetailInfo = NBSGsonInstrumentation.fromJson(json, NBSJSONObjectInstrumentation.toString(data),
                GetRefundDetailInfo.class);
        setGetRefundDetailInfo(getRefundDetailInfo);
        // Wraps the single parsed object in a one-element array, the array shape this overridden
        // generic method returns.
        return new GetRefundDetailInfo[]{getRefundDetailInfo};
    }

    @Override
    protected void handleLoadFailed(Exception e) {
        super.handleLoadFailed(e);
    }
}
