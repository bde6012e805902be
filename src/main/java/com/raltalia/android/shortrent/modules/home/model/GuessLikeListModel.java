/*
 * Fetches a list of recommended rooms over HTTP and keeps it as a list of RoomSimpleInfo. loadData
 * and loadMoreData build the same guess-like request from MayiRequestFactory and start it on the
 * application's HTTP engine. The parsed JSON comes back through handleLoadedData, which replaces
 * the stored list with the response's rooms. No offset is sent, so a load-more call asks for the
 * same data as a first load.
 */
package com.raltalia.android.shortrent.modules.home.model;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.beans.order.RoomSimpleInfo;
import com.raltalia.android.shortrent.modules.home.bean.GuessLikeListResponse;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.common.model.HttpRequestModel;
import com.raltalia.common.network.HttpRequest;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

/**
 * @Description:猜你喜欢数据对象
 */
public class GuessLikeListModel extends HttpRequestModel<RoomSimpleInfo> {

    private ArrayList<RoomSimpleInfo> listGuessLike;

    public ArrayList<RoomSimpleInfo> getListGuessLike() {
        return listGuessLike;
    }

    public void setListGuessLike(ArrayList<RoomSimpleInfo> listGuessLike) {
        this.listGuessLike = listGuessLike;
    }

    @Override
    public boolean isDataLoaded() {
        // Counts as loaded only when the list exists and holds at least one room, so an empty
        // response reads as not loaded.
        return listGuessLike != null && listGuessLike.size() > 0;
    }

    @Override
    public void loadData() {
        HttpRequest request = MayiRequestFactory.createGuessLikeListRequest();
        setHttpRequestCommon(request);
        request.start(MayiApplication.getInstance().getHttpEngine());
    }

    @Override
    public void loadMoreData() {
        // A call while a request is still running is ignored, so two requests are not started at
        // once.
        if (!isLoadingData()) {
            super.loadMoreData();
            HttpRequest request = MayiRequestFactory.createGuessLikeListRequest();
            setHttpRequest(request);
            request.start(MayiApplication.getInstance().getHttpEngine());
        }
    }

    @Override
    protected RoomSimpleInfo[] handleLoadedData(final JSONObject jobj, final boolean isLoadMore){
        Gson gson = new Gson();

        GuessLikeListResponse guessLike = gson.fromJson(jobj.toString(), GuessLikeListResponse.class);

        if(guessLike != null && guessLike.getGuess() != null ){
            // Each response builds a new list, load-more included, so rooms never pile up across
            // calls; a response without rooms keeps the previous list.
            listGuessLike = new ArrayList<RoomSimpleInfo>();
            listGuessLike.addAll(Arrays.asList(guessLike.getGuess()));
        }


        return guessLike.getGuess();
    }

}
