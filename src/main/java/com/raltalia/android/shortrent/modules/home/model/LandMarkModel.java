/*
 * Loads landmarks for one city, named by the pinyin string given at construction, and keeps them
 * in a list. loadData starts a landmark request for cityPinyin on the application's HTTP engine.
 * The response reaches handleLoadedData, which parses it with Gson, decides whether more pages
 * exist, and either replaces or extends the list while updating pageOffset. The request carries
 * only the city name, so this class updates pageOffset but never reads it.
 */
package com.raltalia.android.shortrent.modules.home.model;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.modules.home.bean.LandMarkResponse;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.common.model.HttpRequestModel;
import com.raltalia.common.network.HttpRequest;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

/**
 * @Description:地标数据对象
 */
public class LandMarkModel extends HttpRequestModel<LandMarkResponse.LandMarkObject> {

    /**
     * Expected page size; a response with fewer items than this is treated as the last page.
     */
    private int pageSize = 20;
    private int pageOffset = 0;
    private String cityPinyin;
    private ArrayList<LandMarkResponse.LandMarkObject> listLandMark;

    public ArrayList<LandMarkResponse.LandMarkObject> getListLandMark() {
        return listLandMark;
    }

    public void setListLandMark(ArrayList<LandMarkResponse.LandMarkObject> listLandMark) {
        this.listLandMark = listLandMark;
    }

    public LandMarkModel(String cityPinyin) {
        this.cityPinyin = cityPinyin;
    }

    @Override
    public boolean isDataLoaded() {
        return listLandMark != null && listLandMark.size() > 0;
    }

    @Override
    public void loadData() {
        HttpRequest request = MayiRequestFactory.createLandMarkListRequest(cityPinyin);
        setHttpRequestCommon(request);
        request.start(MayiApplication.getInstance().getHttpEngine());
    }

    @Override
    protected LandMarkResponse.LandMarkObject[] handleLoadedData(final JSONObject jobj, final boolean isLoadMore){
        Gson gson = new Gson();

        LandMarkResponse landMark = gson.fromJson(jobj.toString(), LandMarkResponse.class);

        // Example: 20 landmarks set hasMoreData to true, while 19 or a missing array set it to
        // false.
        setHasMoreData(landMark.getListLandMark() != null && (landMark.getListLandMark().length >= pageSize));

        if (isLoadMore) {
            if (landMark.getListLandMark() != null) {
                // Load-more advances the offset by the number of items actually received, e.g.
                // from 20 to 35 after a page of 15.
                pageOffset += landMark.getListLandMark().length;
                listLandMark.addAll(Arrays.asList(landMark.getListLandMark()));
            }
        } else {
            listLandMark = null;
            // A fresh load sets the offset to pageSize rather than to the count received, so it is
            // 20 even if only 7 landmarks arrived.
            pageOffset = pageSize;
            if (landMark.getListLandMark() != null) {
                listLandMark = new ArrayList<LandMarkResponse.LandMarkObject>();
                listLandMark.addAll(Arrays.asList(landMark.getListLandMark()));
            }
        }

        return landMark.getListLandMark();
    }

}
