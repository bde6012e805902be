/*
 * Loads the pay center's settlement list. loadData builds the balance-list request from
 * LandlordRequestFactory and starts it on the application's HTTP engine. When a JSON response
 * arrives, handleLoadedData parses it with Gson into a PayBalanceListBean. It copies the entries
 * into banlanceBeanList, which isDataLoaded checks, and returns the raw array to the base model.
 */
package com.raltalia.landlord.pages.setting.paycenter.model;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.common.model.HttpRequestModel;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.landlord.pages.setting.paycenter.bean.PayBalanceListBean;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

/**
 * 类说明：
 * 支付中心结算信息数据加载model
 */
@NBSInstrumented
public class PayBalanceListModel extends HttpRequestModel<PayBalanceListBean.PayBanlanceBean> {
    /**
     * Null until a response with a non-null balanceList has been handled, and each such response
     * replaces it with a fresh list.
     */
    private ArrayList<PayBalanceListBean.PayBanlanceBean> banlanceBeanList;

    public PayBalanceListModel() {
    }

    public ArrayList<PayBalanceListBean.PayBanlanceBean> getBanlanceBeanList() {
        return banlanceBeanList;
    }

    public void setBanlanceBeanList(
        ArrayList<PayBalanceListBean.PayBanlanceBean> banlanceBeanList) {
        this.banlanceBeanList = banlanceBeanList;
    }

    /**
     * True as soon as the list has been created, including one with zero entries, because the
     * first clause alone decides the result.
     */
    @Override public boolean isDataLoaded() {
        return banlanceBeanList != null || (banlanceBeanList != null && banlanceBeanList.size() > 0);
    }

    @Override public void loadData() {
        // The base setup runs first, and only then is the new request attached and started.
        super.loadData();
        HttpRequest request = LandlordRequestFactory.createPayCenterBalanceListRequest();
        setHttpRequest(request);
        request.start(MayiApplication.getInstance().getHttpEngine());
    }

    @Override protected PayBalanceListBean.PayBanlanceBean[] handleLoadedData(JSONObject jsonResult,
        boolean isLoadMore) {
        if (jsonResult == null) {
            return null;
        }
        Gson gson = new Gson();
        PayBalanceListBean result = NBSGsonInstrumentation.fromJson(gson,
            NBSJSONObjectInstrumentation.toString(jsonResult), PayBalanceListBean.class);
        // A response without balanceList leaves the previous list untouched, so an earlier result
        // still makes isDataLoaded true.
        if(result.getBalanceList()!=null){
            banlanceBeanList=new ArrayList<PayBalanceListBean.PayBanlanceBean>();
            banlanceBeanList.addAll(Arrays.asList(result.getBalanceList()));
        }
        // Returns the parsed array itself, which can be null, not the copied list.
        return result.getBalanceList();
    }
}
