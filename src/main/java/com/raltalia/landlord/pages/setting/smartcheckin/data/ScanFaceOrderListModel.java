/*
 * Request model for the full list of face-recognition orders. loadData sends the list request.
 * handleLoadedData parses the reply with Gson, stores the explain URL, copies the order array into
 * listOrder and returns the raw array. isDataLoaded is true only when listOrder holds at least one
 * order, so an empty list counts as not loaded.
 */
package com.raltalia.landlord.pages.setting.smartcheckin.data;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.common.model.HttpRequestModel;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.landlord.pages.setting.smartcheckin.bean.ScanFaceOrderListItem;
import com.raltalia.landlord.pages.setting.smartcheckin.bean.ScanFaceOrderListResponse;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

/**
 * 智能入住list
 */
@NBSInstrumented
public class ScanFaceOrderListModel extends HttpRequestModel<ScanFaceOrderListItem> {

    // 流程说明链接
    String explainUrl;

    // 刷脸入住所有单列表
    ArrayList<ScanFaceOrderListItem> listOrder;

    public ScanFaceOrderListModel() {

    }

    public String getExplainUrl() {
        return explainUrl;
    }

    public void setExplainUrl(String explainUrl) {
        this.explainUrl = explainUrl;
    }


    public ArrayList<ScanFaceOrderListItem> getListOrder() {
        return listOrder;
    }

    public void setListOrder(ArrayList<ScanFaceOrderListItem> listOrder) {
        this.listOrder = listOrder;
    }

    @Override
    public boolean isDataLoaded() {
        // A reply with faceRecognitionList [] gives an empty listOrder, and this returns false.
        return listOrder != null && listOrder.size()>0;
    }

    @Override
    public void loadData() {
        super.loadData();
        HttpRequest httpRequest = LandlordRequestFactory.createGetFaceRecognitionListRequest();
        setHttpRequest(httpRequest);
        httpRequest.start(MayiApplication.getInstance().getHttpEngine());
    }

    @Override
    protected ScanFaceOrderListItem[] handleLoadedData(JSONObject jsonResult,
                                                       boolean isLoadMore) {
        if (jsonResult == null) {
            return null;
        }
        Gson gson = new Gson();
        String result;
        if (!(jsonResult instanceof JSONObject)) {
            result = jsonResult.toString();
        }else {
            // jsonResult is non-null and a JSONObject here, so this branch is the one that
            // produces the string.
            result = NBSJSONObjectInstrumentation.toString(jsonResult);
        }
        // gson is always a Gson, so NBSGsonInstrumentation.fromJson does the parsing.
        ScanFaceOrderListResponse scanFaceOrderListResponse = !(gson instanceof Gson) ? gson.fromJson(result, ScanFaceOrderListResponse.class) : NBSGsonInstrumentation.fromJson(gson, result, ScanFaceOrderListResponse.class);
        if (scanFaceOrderListResponse != null) {
            // Overwritten on every parse, and set to null when the key is missing.
            explainUrl = scanFaceOrderListResponse.getExplainUrl();
            // When the array is absent, listOrder keeps its previous contents, so orders from an
            // earlier load stay in it.
            if ((scanFaceOrderListResponse.getFaceRecognitionList() != null)) {
                // A new list replaces the old one on every load; isLoadMore is never used to
                // append.
                listOrder = new ArrayList<ScanFaceOrderListItem>();
                listOrder.addAll(Arrays.asList(scanFaceOrderListResponse.getFaceRecognitionList()));
            }
        }
        // Returns the parsed array rather than listOrder; it is null when the key is absent.
        return scanFaceOrderListResponse.getFaceRecognitionList();
    }
}
