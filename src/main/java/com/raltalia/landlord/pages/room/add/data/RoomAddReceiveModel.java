/*
 * Fetches the landlord's receive-account list over HTTP and keeps the parsed accounts for callers.
 * loadData builds the request and starts it on the application's HTTP engine. The JSON reply comes
 * back through handleLoadedData, which fills the accounts list that isDataLoaded and getAccounts
 * read.
 */
package com.raltalia.landlord.pages.room.add.data;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.common.model.HttpRequestModel;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.landlord.beans.UserReceiveAccount;
import com.raltalia.landlord.beans.UserReceiveAccountResponse;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

public class RoomAddReceiveModel extends HttpRequestModel<UserReceiveAccount> {
    private ArrayList<UserReceiveAccount> accounts;

    public ArrayList<UserReceiveAccount> getAccounts() {
        return accounts;
    }

    public void setAccounts(ArrayList<UserReceiveAccount> accounts) {
        this.accounts = accounts;
    }

    @Override
    public boolean isDataLoaded() {
        // An empty list counts as not loaded, so a reply with zero accounts leaves this false.
        return accounts != null && accounts.size() > 0;
    }

    @Override
    public void loadData() {
        super.loadData();

        HttpRequest request = LandlordRequestFactory.createUserRecevieAccountListRequest();
        setHttpRequest(request);
        request.start(MayiApplication.getInstance().getHttpEngine());
    }

    @Override
    protected UserReceiveAccount[] handleLoadedData(JSONObject jsonResult, boolean isLoadMore) {
        Gson gson = new Gson();
        UserReceiveAccountResponse response = null;
        try {
            // A JsonSyntaxException is only printed and leaves response null. The method then
            // returns null, and accounts keeps its previous contents.
            response = gson.fromJson(jsonResult.toString(), UserReceiveAccountResponse.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        if (response != null && response.getAccountList() != null) {
            // Each successful parse replaces the list rather than appending to it, whatever
            // isLoadMore is. A missing account array also leaves the old list untouched.
            accounts = new ArrayList<>();
            accounts.addAll(Arrays.asList(response.getAccountList()));
        }

        return response != null ? response.getAccountList() : null;
    }
}
