/*
 * Loads the area list for one city, whose id is fixed at construction, and caches the parsed
 * areas. loadData sends a request built from cityId on the application's HTTP engine.
 * handleLoadedData turns the JSON reply into LArea objects, stores them in areas and returns the
 * same array.
 */
package com.raltalia.landlord.pages.room.add.data;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.common.model.HttpRequestModel;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.landlord.pages.room.add.bean.LArea;
import com.raltalia.landlord.pages.room.add.bean.LAreaResponse;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

public class RoomAddSelectAreaModel extends HttpRequestModel<LArea> {

    private ArrayList<LArea> areas;
    /**
     * Set only by the constructor, so loading areas for another city needs a new model.
     */
    private long cityId;

    public RoomAddSelectAreaModel(long cityId) {
        this.cityId = cityId;
    }

    public ArrayList<LArea> getAreas() {
        return areas;
    }

    public void setAreas(ArrayList<LArea> areas) {
        this.areas = areas;
    }


    @Override
    public boolean isDataLoaded() {
        // Zero areas count as not loaded. A reply with an empty area array therefore keeps this
        // false.
        return areas != null && areas.size() > 0;
    }

    @Override
    public void loadData() {
        super.loadData();

        HttpRequest request = LandlordRequestFactory.createAreaListRequest(cityId);
        setHttpRequest(request);
        request.start(MayiApplication.getInstance().getHttpEngine());
    }

    @Override
    protected LArea[] handleLoadedData(JSONObject jsonResult, boolean isLoadMore) {
        Gson gson = new Gson();
        LAreaResponse lAreaResponse = null;
        try {

            // On a JsonSyntaxException the response stays null. Null is returned and areas keeps
            // whatever it held before.
            lAreaResponse = gson.fromJson(jsonResult.toString(), LAreaResponse.class);

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        if (lAreaResponse != null && lAreaResponse.getAreaList() != null) {
            // A fresh list is built on each successful parse, so results never accumulate across
            // calls regardless of isLoadMore.
            areas = new ArrayList<>();
            areas.addAll(Arrays.asList(lAreaResponse.getAreaList()));
        }

        return lAreaResponse != null ? lAreaResponse.getAreaList() : null;
    }
}
