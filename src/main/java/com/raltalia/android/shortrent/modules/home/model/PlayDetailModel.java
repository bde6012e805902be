/*
 * Loads the detail of a single play item, identified by playId. loadData starts a detail request
 * for the current playId on the application's HTTP engine. handleLoadedData parses the whole JSON
 * response into one PlayDetailResponse, stores it, and returns it wrapped in a one-element array.
 * isDataLoaded turns true once a response has been parsed.
 */
package com.raltalia.android.shortrent.modules.home.model;

import android.util.Log;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.modules.home.bean.PlayDetailResponse;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.common.model.HttpRequestModel;
import com.raltalia.common.network.HttpRequest;

import org.json.JSONObject;

public class PlayDetailModel extends HttpRequestModel {

    private PlayDetailResponse playDetailResponse;
    /**
     * loadData reads this when it builds the request, so a new value from setPlayId takes effect
     * only on the next load.
     */
    private long playId;

    public PlayDetailResponse getPlayDetailResponse() {
        return playDetailResponse;
    }

    public void setPlayDetailResponse(PlayDetailResponse playDetailResponse) {
        this.playDetailResponse = playDetailResponse;
    }

    public long getPlayId() {
        return playId;
    }

    public void setPlayId(long playId) {
        this.playId = playId;
    }

    public PlayDetailModel(long playId) {
        this.playId = playId;
    }

    @Override
    public boolean isDataLoaded() {
        return playDetailResponse != null;
    }

    @Override
    public void loadData() {
        HttpRequest request = MayiRequestFactory.createPlayDetailRequest(playId);
        setHttpRequestCommon(request);
        request.start(MayiApplication.getInstance().getHttpEngine());
    }

    @Override
    protected Object[] handleLoadedData(final JSONObject jobj, final boolean isLoadMore) {

        Gson gson = new Gson();

        // Each parsed response replaces any earlier detail.
        playDetailResponse = gson.fromJson(String.valueOf(jobj), PlayDetailResponse.class);

        Log.i("yyc", playDetailResponse.toString());

        // The single response is returned as the only element of an array, matching the array type
        // handleLoadedData returns.
        return new PlayDetailResponse[]{playDetailResponse};
    }
}
