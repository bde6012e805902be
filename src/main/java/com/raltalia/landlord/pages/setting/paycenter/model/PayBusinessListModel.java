/*
 * Loads the pay center's business detail list. loadData starts the request from
 * LandlordRequestFactory on the application's HTTP engine. handleLoadedData turns the JSON
 * response into a single PayBusinessListBean with Gson. That bean is kept in a field for the
 * getter and for isDataLoaded, and it is also wrapped in a one-element array for the base model.
 */
package com.raltalia.landlord.pages.setting.paycenter.model;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.common.model.HttpRequestModel;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.landlord.pages.setting.paycenter.bean.PayBusinessListBean;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.json.JSONObject;

/**
 * 类说明：
 * 支付中心业务明细接口加载数据
 */
@NBSInstrumented
public class PayBusinessListModel extends HttpRequestModel<PayBusinessListBean> {

    private PayBusinessListBean payBusinessListBean;

    public PayBusinessListModel() {
    }

    public PayBusinessListBean getPayBusinessListBean() {
        return payBusinessListBean;
    }

    public void setPayBusinessListBean(PayBusinessListBean payBusinessListBean) {
        this.payBusinessListBean = payBusinessListBean;
    }

    /**
     * Needs both the bean and its inner list, so a response with no list field still counts as not
     * loaded.
     */
    @Override public boolean isDataLoaded() {
        return payBusinessListBean != null && payBusinessListBean.getList() != null;
    }

    @Override public void loadData() {
        HttpRequest request = LandlordRequestFactory.createPayBusinessListRequest();
        setHttpRequest(request);
        request.start(MayiApplication.getInstance().getHttpEngine());
    }

    @Override protected PayBusinessListBean[] handleLoadedData(JSONObject jsonResult,
        boolean isLoadMore) {
        if (jsonResult == null) {
            return null;
        }
        Gson gson = new Gson();
        // String.valueOf on the non-null JSONObject gives its JSON text, which Gson then maps onto
        // the bean.
        PayBusinessListBean result = NBSGsonInstrumentation.fromJson(gson, String.valueOf(jsonResult),
            PayBusinessListBean.class);
        // Overwritten on every non-null response, even one whose list turns out null.
        payBusinessListBean = result;
        // The method must return an array of the type parameter, so the single bean is wrapped as
        // element 0 of a length-1 array.
        PayBusinessListBean[] list = new PayBusinessListBean[1];
        list[0] = result;
        return list;
    }
}
