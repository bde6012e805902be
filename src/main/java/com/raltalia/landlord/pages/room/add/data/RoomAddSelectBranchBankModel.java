/*
 * Loads the branch banks for one bank in one city and caches them. Both ids are fixed by the
 * constructor and passed to the request factory in loadData, which starts the request on the
 * application's HTTP engine. handleLoadedData parses the reply, stores the sub-branch items in
 * branchBanks and returns the same array.
 */
package com.raltalia.landlord.pages.room.add.data;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.common.model.HttpRequestModel;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.landlord.pages.room.add.bean.LBranchBank;
import com.raltalia.landlord.pages.room.add.bean.LBranchBankResponse;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

public class RoomAddSelectBranchBankModel extends HttpRequestModel<LBranchBank> {

    private ArrayList<LBranchBank> branchBanks;
    /**
     * bankId is an int while cityId is a long, matching the factory call. Neither changes after
     * construction, so another bank or city needs a new model.
     */
    private int bankId;
    private long cityId;

    public RoomAddSelectBranchBankModel(int bankId, long cityId) {
        this.bankId = bankId;
        this.cityId = cityId;
    }

    public ArrayList<LBranchBank> getBranchBanks() {
        return branchBanks;
    }

    public void setBranchBanks(ArrayList<LBranchBank> branchBanks) {
        this.branchBanks = branchBanks;
    }

    @Override
    public boolean isDataLoaded() {
        // An empty sub-branch list counts as not loaded, just as a null one does.
        return branchBanks != null && branchBanks.size() > 0;
    }

    @Override
    public void loadData() {
        super.loadData();

        HttpRequest request = LandlordRequestFactory.createBranchBankListRequest(bankId, cityId);
        setHttpRequest(request);
        request.start(MayiApplication.getInstance().getHttpEngine());
    }

    @Override
    protected LBranchBank[] handleLoadedData(JSONObject jsonResult, boolean isLoadMore) {
        Gson gson = new Gson();
        LBranchBankResponse lBranchBankResponse = null;
        try {
            // If Gson throws a JsonSyntaxException, the response stays null. The method returns
            // null and leaves branchBanks as it was.
            lBranchBankResponse = gson.fromJson(jsonResult.toString(), LBranchBankResponse.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        if (lBranchBankResponse != null && lBranchBankResponse.getListSubbranchItem() != null) {
            // Each successful parse replaces branchBanks with a new list; isLoadMore does not
            // change this.
            branchBanks = new ArrayList<>();
            branchBanks.addAll(Arrays.asList(lBranchBankResponse.getListSubbranchItem()));
        }

        return lBranchBankResponse != null ? lBranchBankResponse.getListSubbranchItem() : null;
    }

}
