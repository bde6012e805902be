/*
 * Loads the data for the pay center main page for one set of ids. The constructor fixes oneId,
 * twoId, roomId and orderId, and loadData passes them to LandlordRequestFactory's pay-info request
 * and starts it on the application's HTTP engine. handleLoadedData parses the JSON with Gson,
 * stores the title and back tips, copies the entries into payMainlist and returns the entry array.
 * isDataLoaded depends on that list, so loadData and a response must come first.
 */
package com.raltalia.landlord.pages.setting.paycenter.model;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.common.model.HttpRequestModel;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.landlord.pages.setting.paycenter.bean.PayCenterMainBean;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

/**
 * 类说明：
 * 支付中心主页面数据加载model
 */
@NBSInstrumented
public class PayCenterMainModel extends HttpRequestModel<PayCenterMainBean.PayMainBean> {
    /**
     * Set from each parsed response, becoming null when the response lacks it.
     */
    private String title;
    private String backTips;
    private ArrayList<PayCenterMainBean.PayMainBean> payMainlist;
    /**
     * Request parameters fixed at construction with no setters, so loading a different payment
     * needs a new model.
     */
    private int   oneId;
    private int   twoId;
    private long  roomId;
    private long  orderId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBackTips() {
        return backTips;
    }

    public void setBackTips(String backTips) {
        this.backTips = backTips;
    }

    public ArrayList<PayCenterMainBean.PayMainBean> getPayMainlist() {
        return payMainlist;
    }

    public void setPayMainlist(ArrayList<PayCenterMainBean.PayMainBean> payMainlist) {
        this.payMainlist = payMainlist;
    }

    public PayCenterMainModel(int oneId, int twoId, long roomId, long orderId) {
        this.oneId = oneId;
        this.twoId = twoId;
        this.roomId = roomId;
        this.orderId = orderId;
    }

    /**
     * An empty list counts as not loaded, so a response whose list is [] gives size 0 and false.
     */
    @Override public boolean isDataLoaded() {
        return payMainlist != null && payMainlist.size() > 0;
    }

    @Override public void loadData() {
        super.loadData();
        HttpRequest request = LandlordRequestFactory.createPayCenterPayInfoRequest(oneId, twoId, roomId, orderId);
        setHttpRequest(request);
        request.start(MayiApplication.getInstance().getHttpEngine());
    }

    @Override protected PayCenterMainBean.PayMainBean[] handleLoadedData(JSONObject jsonResult,
        boolean isLoadMore) {
        if (jsonResult == null) {
            return null;
        }
        Gson gson = new Gson();
        PayCenterMainBean result = NBSGsonInstrumentation.fromJson(gson,
            NBSJSONObjectInstrumentation.toString(jsonResult), PayCenterMainBean.class);
        title = result.getTitle();
        backTips = result.getBackTips();
        // When list is missing, payMainlist keeps its earlier contents even though title and
        // backTips have already been overwritten above.
        if (result.getList() != null) {
            payMainlist = new ArrayList<PayCenterMainBean.PayMainBean>();
            payMainlist.addAll(Arrays.asList(result.getList()));
        }
        // Returns the parsed array itself, so it is null whenever payMainlist was left as it was.
        return result.getList();
    }
}
