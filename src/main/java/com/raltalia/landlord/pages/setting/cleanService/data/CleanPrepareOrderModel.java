/*
 * Fetches the data needed before placing a cleaning order for one room and keeps the parsed
 * CleanPrepareOrderResponse. loadData sends roomId, and handleLoadedData turns the JSON into the
 * response bean, storing the result even when parsing fails.
 */
package com.raltalia.landlord.pages.setting.cleanService.data;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.common.model.HttpRequestModel;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.landlord.pages.setting.cleanService.bean.CleanPrepareOrderResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保洁下单准备页面接口
 */
public class CleanPrepareOrderModel extends HttpRequestModel<CleanPrepareOrderResponse> {

    private CleanPrepareOrderResponse prepareOrderResponse;
    /**
     * Public and read on each loadData call, so a change takes effect on the next load.
     */
    public long roomId;

    public CleanPrepareOrderResponse getPrepareOrderResponse() {
        return prepareOrderResponse;
    }

    public void setPrepareOrderResponse(CleanPrepareOrderResponse prepareOrderResponse) {
        this.prepareOrderResponse = prepareOrderResponse;
    }

    public CleanPrepareOrderModel(long roomId){
        this.roomId = roomId;
    }

    @Override
    public boolean isDataLoaded() {
        return prepareOrderResponse  != null;
    }

    @Override
    public void loadData() {
        super.loadData();
        HttpRequest request = LandlordRequestFactory.createSubmitRoomAndContactInfo(roomId);
        setHttpRequest(request);
        request.start(MayiApplication.getInstance().getHttpEngine());
    }

    @Override
    protected CleanPrepareOrderResponse[] handleLoadedData(JSONObject jsonResult, boolean isLoadMore) {
        Gson gson = new Gson();
        CleanPrepareOrderResponse cleanPrepareOrderResponse = null;

        // Parsing errors from either the JSON copy or Gson are printed and swallowed, leaving the
        // result null.
        try {
            JSONObject cleanPrepareOrderResponseData = new JSONObject(jsonResult.toString());
            cleanPrepareOrderResponse = gson.fromJson(String.valueOf(cleanPrepareOrderResponseData), CleanPrepareOrderResponse.class);

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Overwritten on every response, so a failed parse clears an earlier good one and
        // isDataLoaded turns false.
        prepareOrderResponse = cleanPrepareOrderResponse;
        // Always a one-element array, whose element may be null.
        return new CleanPrepareOrderResponse[] { cleanPrepareOrderResponse };
    }
}
