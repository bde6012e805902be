/*
 * Loads the payment-completed page for one order. The constructor takes the order id and two level
 * ids. loadData sends them through LandlordRequestFactory's pay-success request on the
 * application's HTTP engine. handleLoadedData then parses the JSON response into one
 * PaySuccessBean, stores it for the getter and isDataLoaded, and hands it back to the base model
 * as a one-element array.
 */
package com.raltalia.landlord.pages.setting.paycenter.model;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.common.model.HttpRequestModel;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.landlord.pages.setting.paycenter.bean.PaySuccessBean;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.json.JSONObject;

/**
 * 类说明：
 * 支付完成页面加载model
 */
@NBSInstrumented
public class PaySuccessModel extends HttpRequestModel<PaySuccessBean> {

    private PaySuccessBean paySuccessBean;
    /**
     * Only orderId has a setter, so changing it before loadData changes which order the next
     * request asks about, while the level ids stay as constructed.
     */
    private long orderId;
    private int oneLevelId;
    private int twoLevelId;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public PaySuccessBean getPaySuccessBean() {
        return paySuccessBean;
    }

    public void setPaySuccessBean(PaySuccessBean paySuccessBean) {
        this.paySuccessBean = paySuccessBean;
    }

    public PaySuccessModel(long orderId,int oneLevelId,int twoLevelId) {
        this.orderId=orderId;
        this.oneLevelId=oneLevelId;
        this.twoLevelId=twoLevelId;
    }

    /**
     * Any parsed bean counts as loaded, whatever its fields hold.
     */
    @Override public boolean isDataLoaded() {
        return paySuccessBean != null;
    }

    @Override public void loadData() {
        // The base setup runs before the request is built from the current orderId and the two
        // level ids.
        super.loadData();
        HttpRequest request = LandlordRequestFactory.createPayCenterPaySuccessRequest(oneLevelId, twoLevelId, orderId);
        setHttpRequest(request);
        request.start(MayiApplication.getInstance().getHttpEngine());
    }

    @Override protected PaySuccessBean[] handleLoadedData(JSONObject jsonResult,
        boolean isLoadMore) {
        if (jsonResult == null) {
            return null;
        }
        Gson gson = new Gson();
        PaySuccessBean result = NBSGsonInstrumentation.fromJson(gson, String.valueOf(jsonResult),
            PaySuccessBean.class);
        // Replaced on each non-null response, while a null jsonResult returns early and leaves the
        // previous bean in place.
        paySuccessBean = result;
        // Wraps the single bean as element 0 of a length-1 array, because the method must return
        // an array of the type parameter.
        PaySuccessBean[] list = new PaySuccessBean[1];
        list[0] = result;
        return list;
    }

}
