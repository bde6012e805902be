/*
 * Request model that loads the detail of one face-recognition order by id. loadData builds the GET
 * request from the id given at construction, attaches it with setHttpRequest and starts it on the
 * application's HTTP engine. handleLoadedData parses the JSON reply with Gson and caches its
 * FaceRecognition part, and isDataLoaded reports whether that cached part is non-null.
 */
package com.raltalia.landlord.pages.setting.smartcheckin.data;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.common.model.HttpRequestModel;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.landlord.pages.setting.smartcheckin.bean.ScanFaceOrderDetailResponse;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

/**
 * 刷脸入住 入住单详情
 */
@NBSInstrumented
public class ScanFaceOrderDetailModel extends HttpRequestModel<ScanFaceOrderDetailResponse> {

    /**
     * The id has no setter, so loading a different order needs a new instance.
     */
    public ScanFaceOrderDetailModel(long faceRecognitionId) {
        this.faceRecognitionId = faceRecognitionId;
    }

    private ScanFaceOrderDetailResponse.FaceRecognition faceRecognition;

    private long faceRecognitionId;

    public ScanFaceOrderDetailResponse.FaceRecognition getFaceRecognition() {
        return faceRecognition;
    }

    public void setFaceRecognition(ScanFaceOrderDetailResponse.FaceRecognition faceRecognition) {
        this.faceRecognition = faceRecognition;
    }

    @Override
    public boolean isDataLoaded() {
        // Only the nested FaceRecognition counts: a reply that parses but lacks that key leaves
        // this false.
        return faceRecognition != null;
    }

    @Override
    public void loadData() {
        super.loadData();
        HttpRequest httpRequest = LandlordRequestFactory.createGetFaceRecognitionDetailRequest(faceRecognitionId);
        // Attached before start, so the model already holds the request by the time it runs.
        setHttpRequest(httpRequest);
        httpRequest.start(MayiApplication.getInstance().getHttpEngine());
    }

    @Override
    protected ScanFaceOrderDetailResponse[] handleLoadedData(JSONObject jsonResult,
                                                             boolean isLoadMore) {
        // A null reply returns null and leaves the cached faceRecognition at its earlier value.
        if (jsonResult == null) {
            return null;
        }
        Gson gson = new Gson();
        String result;
        // jsonResult is non-null here and declared as JSONObject, so this test is false and the
        // else branch serializes it through NBSJSONObjectInstrumentation.
        if (!(jsonResult instanceof JSONObject)) {
            result = jsonResult.toString();
        }else {
            result = NBSJSONObjectInstrumentation.toString(jsonResult);
        }
        // gson is always a Gson, so parsing goes through NBSGsonInstrumentation.fromJson.
        ScanFaceOrderDetailResponse scanFaceOrderDetailResponse = !(gson instanceof Gson) ? gson.fromJson(result, ScanFaceOrderDetailResponse.class) : NBSGsonInstrumentation.fromJson(gson, result, ScanFaceOrderDetailResponse.class);
        if (scanFaceOrderDetailResponse != null) {
            // A reply whose faceRecognition is null overwrites the cache with null, so
            // isDataLoaded turns false again.
            faceRecognition = scanFaceOrderDetailResponse.getFaceRecognition();
        }
        // Wrapped in a one-element array to fit the array return type; the element may be null,
        // which the check above allows for.
        ScanFaceOrderDetailResponse[] scanFaceOrderDetailResponses={scanFaceOrderDetailResponse};
        return scanFaceOrderDetailResponses;
    }
}
