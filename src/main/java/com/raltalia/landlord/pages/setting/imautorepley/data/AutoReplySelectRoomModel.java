/*
 * Fetches the rooms offered for auto-reply selection and keeps the most recently parsed page.
 * loadData gets the request from LandlordRequestFactory, hands it to the base model with
 * setHttpRequest and starts it on the application's HTTP engine. handleLoadedData parses a JSON
 * result with Gson, sets the more-data flag and the total, and replaces the stored list, which
 * isDataLoaded and the getters then read.
 */
package com.raltalia.landlord.pages.setting.imautorepley.data;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.common.model.HttpRequestModel;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.landlord.pages.setting.imautorepley.bean.AutoReplyRoomInfo;
import com.raltalia.landlord.pages.setting.imautorepley.bean.AutoReplyRoomInfoResponse;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

public class AutoReplySelectRoomModel extends HttpRequestModel<AutoReplyRoomInfo> {

    private ArrayList<AutoReplyRoomInfo> autoReplyRoomInfoArrayList;

    private int total;

    public int getTotal() {
        return total;
    }

    public ArrayList<AutoReplyRoomInfo> getAutoReplyRoomInfoArrayList() {
        return autoReplyRoomInfoArrayList;
    }

    public void setAutoReplyRoomInfoArrayList(ArrayList<AutoReplyRoomInfo> autoReplyRoomInfoArrayList) {
        this.autoReplyRoomInfoArrayList = autoReplyRoomInfoArrayList;
    }


    /**
     * Page size, used here only as the more-data threshold in handleLoadedData.
     */
    private int pageSize = 20;
    private int pageOffset =0;  //int 开始页


    public AutoReplySelectRoomModel() {
        super();
    }


    /**
     * An empty list counts as not loaded, the same as no list at all.
     */
    @Override
    public boolean isDataLoaded() {
        boolean dataLoaded = false;
        if (autoReplyRoomInfoArrayList != null && autoReplyRoomInfoArrayList.size() > 0)
            dataLoaded = true;
        return dataLoaded;
    }

    @Override
    public void loadData() {

        HttpRequest request = LandlordRequestFactory.createAutoReplySelectRoomRequest();
        setHttpRequest(request);
        request.start(MayiApplication.getInstance().getHttpEngine());
    }

    @Override
    protected AutoReplyRoomInfo[] handleLoadedData(JSONObject result, boolean mergeData) {
        // A null result leaves the previous list, total and more-data flag untouched.
        if (result == null)
            return null;

        Gson gson = new Gson();
        AutoReplyRoomInfoResponse autoReplyRoomInfoResponse = gson.fromJson(result.toString(),
                AutoReplyRoomInfoResponse.class);
        // 返回条数不少于一页时认为还有更多数据
        this.setHasMoreData(
                autoReplyRoomInfoResponse.getListAutoReplyRoomInfo() != null
                && autoReplyRoomInfoResponse.getListAutoReplyRoomInfo().length >= pageSize);
        // With pageSize 20, a page of 20 rooms sets the more-data flag and a page of 19 clears it;
        // total is the server's own count, independent of the page length.
        total =  autoReplyRoomInfoResponse.getTotal();

        // Cleared first so that a response without a room array leaves isDataLoaded false; each
        // call replaces the list rather than appending to it, whatever mergeData says.
        autoReplyRoomInfoArrayList = null;
        if (autoReplyRoomInfoResponse.getListAutoReplyRoomInfo() != null) {
            autoReplyRoomInfoArrayList = new ArrayList<AutoReplyRoomInfo>();
            autoReplyRoomInfoArrayList.addAll(Arrays.asList(autoReplyRoomInfoResponse.getListAutoReplyRoomInfo()));
        }

        return autoReplyRoomInfoResponse.getListAutoReplyRoomInfo();
    }

}
