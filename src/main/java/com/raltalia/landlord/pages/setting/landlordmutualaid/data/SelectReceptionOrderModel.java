/*
 * Loads, in one request without paging, the orders offered for selection through
 * LandlordRequestFactory.createSelectSeekHelpOrder. loadData starts the request on the
 * application's HTTP engine, and handleLoadedData parses the reply with Gson and rebuilds
 * listSimpleLPOrder. A new load replaces the list's contents.
 */
package com.raltalia.landlord.pages.setting.landlordmutualaid.data;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.common.model.HttpRequestModel;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.landlord.pages.setting.landlordmutualaid.bean.SeekHelpSelectOrderResponse;
import com.raltalia.landlord.pages.setting.landlordmutualaid.bean.SimpleLPOrder;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

public class SelectReceptionOrderModel extends HttpRequestModel<SimpleLPOrder> {
    /**
     * Made on the first parsed reply and reused after that, so a reference from
     * getListSimpleLPOrder sees later replies.
     */
    private ArrayList<SimpleLPOrder> listSimpleLPOrder;

    public ArrayList<SimpleLPOrder> getListSimpleLPOrder() {
        return listSimpleLPOrder;
    }

    public void setListSimpleLPOrder(ArrayList<SimpleLPOrder> listSimpleLPOrder) {
        this.listSimpleLPOrder = listSimpleLPOrder;
    }

    @Override
    public void loadData() {
        HttpRequest request = LandlordRequestFactory.createSelectSeekHelpOrder();
        setHttpRequest(request);
        request.start(MayiApplication.getInstance().getHttpEngine());
    }

    @Override
    protected SimpleLPOrder[] handleLoadedData(JSONObject jsonResult, boolean isLoadMore) {
        // With no JSON the list keeps the orders it already had.
        if (jsonResult == null) {
            return null;
        }

        Gson gson = new Gson();
        SeekHelpSelectOrderResponse seekHelpSelectOrderResponse = 
                gson.fromJson(jsonResult.toString(), SeekHelpSelectOrderResponse.class);
        // Each reply clears earlier orders first; a null array leaves an empty list, not a null
        // one, while the method still returns null.
        if (listSimpleLPOrder == null) {
            listSimpleLPOrder = new ArrayList<SimpleLPOrder>();
        } else {
            listSimpleLPOrder.clear();
        }
        if(seekHelpSelectOrderResponse.getListSimpleLPOrder() != null){
            listSimpleLPOrder.addAll(Arrays.asList(seekHelpSelectOrderResponse.getListSimpleLPOrder()));
        }

        // The returned array is the parsed one, so a caller gets null where the list is empty.
        return seekHelpSelectOrderResponse.getListSimpleLPOrder();
    }
}
