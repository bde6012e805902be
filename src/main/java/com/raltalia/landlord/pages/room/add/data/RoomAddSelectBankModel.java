/*
 * Fetches the bank list, whose request takes no parameters, and caches it in banks. loadData
 * creates the request and starts it on the application's HTTP engine. handleLoadedData parses the
 * JSON reply with Gson, copies the LBank array into banks and returns that same array.
 */
package com.raltalia.landlord.pages.room.add.data;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.common.model.HttpRequestModel;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.landlord.pages.room.add.bean.LBank;
import com.raltalia.landlord.pages.room.add.bean.LBankResponse;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

public class RoomAddSelectBankModel extends HttpRequestModel<LBank> {
    private ArrayList<LBank> banks;

    public ArrayList<LBank> getBanks() {
        return banks;
    }

    public void setBanks(ArrayList<LBank> banks) {
        this.banks = banks;
    }


    @Override
    public boolean isDataLoaded() {
        // An empty bank array from the server yields an empty list, so this stays false.
        return banks != null && banks.size() > 0;
    }

    @Override
    public void loadData() {
        super.loadData();

        HttpRequest request = LandlordRequestFactory.createBankListRequest();
        setHttpRequest(request);
        request.start(MayiApplication.getInstance().getHttpEngine());
    }

    @Override
    protected LBank[] handleLoadedData(JSONObject jsonResult, boolean isLoadMore) {
        Gson gson = new Gson();
        LBankResponse response = null;
        try {
            // A malformed reply is only printed and leaves response null. The method then returns
            // null and banks keeps its earlier value.
            response = gson.fromJson(jsonResult.toString(), LBankResponse.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        if (response != null && response.getListBanks() != null) {
            // The list is rebuilt on each successful parse instead of appended to.
            banks = new ArrayList<>();
            banks.addAll(Arrays.asList(response.getListBanks()));
        }

        return response != null ? response.getListBanks() : null;
    }
}
