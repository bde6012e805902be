/*
 * Loads the auto-reply setting for one room. loadData builds the request from roomId through
 * LandlordRequestFactory, registers it with setHttpRequestCommon and starts it on the
 * application's HTTP engine. handleLoadedData parses a JSON result with Gson into an
 * AutoReplySettingResponse, stores it for the getter and isDataLoaded, and returns it to the base
 * class.
 */
package com.raltalia.landlord.pages.setting.imautorepley.data;

import android.util.Log;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.common.model.HttpRequestModel;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.landlord.pages.setting.imautorepley.bean.AutoReplySettingResponse;

import org.json.JSONObject;

public class AutoReplySettingModel extends HttpRequestModel {
    private long roomId;

    public AutoReplySettingResponse getAutoReplySettingResponse() {
        return autoReplySettingResponse;
    }

    public void setAutoReplySettingResponse(AutoReplySettingResponse autoReplySettingResponse) {
        this.autoReplySettingResponse = autoReplySettingResponse;
    }

    private AutoReplySettingResponse autoReplySettingResponse;

    public long getRoomId() {
        return roomId;
    }

    /**
     * Changing the id only affects requests built by later loadData calls.
     */
    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public AutoReplySettingModel(long roomId) {
        this.roomId = roomId;
    }

    /**
     * True as soon as any parsed response is stored, whatever its contents.
     */
    @Override
    public boolean isDataLoaded() {
        boolean dataLoaded = false;
        if (autoReplySettingResponse == null)
            dataLoaded = false;
        else
            dataLoaded = true;
        return dataLoaded;
    }

    @Override
    public void loadData() {
        HttpRequest request = LandlordRequestFactory.createAutoReplySettingRequest(roomId);
        setHttpRequestCommon(request);
        request.start(MayiApplication.getInstance().getHttpEngine());
    }


    @Override
    protected Object[] handleLoadedData(JSONObject result, boolean mergeData) {
        Gson gson = new Gson();
        autoReplySettingResponse = gson.fromJson(String.valueOf(result), AutoReplySettingResponse.class);
        // The parsed response is written both to logcat, under the tag dev, and to standard
        // output.
        Log.i("dev",autoReplySettingResponse.toString());
        System.out.println("autoReplySettingResponse:"+autoReplySettingResponse);
        // The single response is wrapped in a one-element array to fit the base method's array
        // return type.
        AutoReplySettingResponse[] autoReplySettingResponsebean = {autoReplySettingResponse};
        return autoReplySettingResponsebean;
    }




}
