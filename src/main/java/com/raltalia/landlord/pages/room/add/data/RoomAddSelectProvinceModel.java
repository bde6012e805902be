/*
 * Requests the province list for either value of the isInland flag and keeps the parsed provinces.
 * setIsInland must be called before loadData for the flag to reach the request, which loadData
 * builds and starts on the application's HTTP engine. handleLoadedData converts the JSON reply
 * into LProvince objects and stores them.
 */
package com.raltalia.landlord.pages.room.add.data;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.common.model.HttpRequestModel;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.landlord.pages.room.add.bean.LProvince;
import com.raltalia.landlord.pages.room.add.bean.LProvinceResponse;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

public class RoomAddSelectProvinceModel extends HttpRequestModel<LProvince> {
    private ArrayList<LProvince> provinces;
    /**
     * Starts as false. Its value is captured only when loadData creates the request, so a later
     * change needs a new load.
     */
    private boolean isInland;

    public ArrayList<LProvince> getProvinces() {
        return provinces;
    }

    public void setProvinces(ArrayList<LProvince> provinces) {
        this.provinces = provinces;
    }

    public void setIsInland(boolean isInland) {
        this.isInland = isInland;
    }


    @Override
    public boolean isDataLoaded() {
        // Null and empty both mean not loaded, for example after a reply carrying an empty
        // province array.
        return provinces != null && provinces.size() > 0;
    }

    @Override
    public void loadData() {
        super.loadData();

        HttpRequest request = LandlordRequestFactory.createProvinceListRequest(isInland);
        setHttpRequest(request);
        request.start(MayiApplication.getInstance().getHttpEngine());
    }

    @Override
    protected LProvince[] handleLoadedData(JSONObject jsonResult, boolean isLoadMore) {
        Gson gson = new Gson();
        LProvinceResponse lProvinceResponse = null;
        try {

            // Malformed JSON is only printed; the response stays null, so null is returned and the
            // previous provinces list survives.
            lProvinceResponse = gson.fromJson(jsonResult.toString(), LProvinceResponse.class);

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        if (lProvinceResponse != null && lProvinceResponse.getProvinceList() != null) {
            // A successful parse always swaps in a fresh list, ignoring isLoadMore, so pages never
            // accumulate.
            provinces = new ArrayList<>();
            provinces.addAll(Arrays.asList(lProvinceResponse.getProvinceList()));
        }

        return lProvinceResponse != null ? lProvinceResponse.getProvinceList() : null;
    }
}
