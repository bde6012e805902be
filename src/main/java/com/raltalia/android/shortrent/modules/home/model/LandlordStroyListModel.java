/*
 * Pages through landlord stories, keeping the accumulated items and the server's total count.
 * loadData asks for the first page, from 0 with length items. loadMoreData, when no request is
 * running, asks from the current offset. handleLoadedData parses each response, records the total,
 * decides whether another page exists, and then either restarts or extends the list and offset, so
 * the next loadMoreData starts after the items already held.
 */
package com.raltalia.android.shortrent.modules.home.model;

import android.util.Log;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.modules.home.bean.LandlordStroyItem;
import com.raltalia.android.shortrent.modules.home.bean.LandlordStroyResponse;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.common.model.HttpRequestModel;
import com.raltalia.common.network.HttpRequest;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

/**
 * @Description:房东故事数据对象
 */
public class LandlordStroyListModel extends HttpRequestModel<LandlordStroyItem> {

    private ArrayList<LandlordStroyItem> landlordStoryList;
    private int landlordStoryTotalCount;
    /**
     * Page size sent with every request and also the threshold for hasMoreData; it is public, so a
     * caller's change affects both the request and the check.
     */
    public int length = 20;
    /**
     * Index of the next story to request; handleLoadedData sets it and only loadMoreData reads it.
     */
    private int offset = 0;

    public ArrayList<LandlordStroyItem> getLandlordStoryList() {
        return landlordStoryList;
    }

    public void setLandlordStoryList(ArrayList<LandlordStroyItem> landlordStoryList) {
        this.landlordStoryList = landlordStoryList;
    }

    public int getLandlordStoryTotalCount() {
        return landlordStoryTotalCount;
    }

    public void setLandlordStoryTotalCount(int landlordStoryTotalCount) {
        this.landlordStoryTotalCount = landlordStoryTotalCount;
    }

    @Override
    public void loadData() {
        // The first page always starts at 0, whatever offset holds.
        HttpRequest request = MayiRequestFactory.createLandlordStroyListRequest(0, length);
        setHttpRequestCommon(request);
        request.start(MayiApplication.getInstance().getHttpEngine());
    }

    @Override
    public void loadMoreData() {
        // A call while a request is running is ignored, which keeps the same offset from being
        // requested twice.
        if (!isLoadingData()) {
            super.loadMoreData();
            HttpRequest request = MayiRequestFactory.createLandlordStroyListRequest(offset, length);
            setHttpRequest(request);
            request.start(MayiApplication.getInstance().getHttpEngine());
        }
    }

    @Override
    protected LandlordStroyItem[] handleLoadedData(final JSONObject jobj, final boolean isLoadMore) {
        Gson gson = new Gson();

        LandlordStroyResponse landlordStroyResponse = gson.fromJson(jobj.toString(),
                LandlordStroyResponse.class);

        // The total is the server's figure, not the list size, so it can exceed the number of
        // stories held.
        landlordStoryTotalCount = landlordStroyResponse.getLandlordStoryTotalCount();

        // A full page (20 items with the default length) means another page may exist; a short
        // page or a missing array ends paging.
        setHasMoreData(landlordStroyResponse.getLandlordStoryList() != null && (landlordStroyResponse
                .getLandlordStoryList().length >= length));

        Log.i("oko","======LandlordStroyListModel=========handleLoadedData=====isLoadMore111======="+isLoadMore);
        if (isLoadMore && landlordStroyResponse != null) {
            if (landlordStroyResponse.getLandlordStoryList() != null) {
                // Example: offset is 20 after a first load; a next page of 20 moves it to 40, and
                // a page of 8 to 48.
                offset += landlordStroyResponse.getLandlordStoryList().length;
                Log.i("oko","======LandlordStroyListModel=========handleLoadedData=====isLoadMore222=======");
                landlordStoryList.addAll(Arrays.asList(landlordStroyResponse.getLandlordStoryList()));
            }
        } else if (!isLoadMore) {
            // A first load discards the previous list, so a reload restarts paging; offset becomes
            // length whatever the count received.
            landlordStoryList = null;
            offset = length;
            // With no story array in the response the list stays null.
            if (landlordStroyResponse != null && landlordStroyResponse.getLandlordStoryList() != null) {
                landlordStoryList = new ArrayList<LandlordStroyItem>();
                landlordStoryList.addAll(Arrays.asList(landlordStroyResponse.getLandlordStoryList()));
            }
        }


        return landlordStroyResponse.getLandlordStoryList();
    }

}
