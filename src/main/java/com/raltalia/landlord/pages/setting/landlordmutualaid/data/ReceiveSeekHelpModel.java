/*
 * Loads the landlord's received help requests one page at a time through
 * LandlordRequestFactory.createSeekHelpList, passing an offset and a page size of 20. loadData
 * asks for offset 0 and loadMoreData for pageOffset, each starting the request on the
 * application's HTTP engine. The reply comes back to handleLoadedData, which parses it with Gson,
 * replaces or extends listReceiveSeekHelp, moves pageOffset and sets whether more pages exist.
 */
package com.raltalia.landlord.pages.setting.landlordmutualaid.data;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.common.model.HttpRequestModel;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.landlord.pages.setting.landlordmutualaid.bean.ReceiveSeekHelpListResponse;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

public class ReceiveSeekHelpModel extends HttpRequestModel<ReceiveSeekHelpListResponse.SeekHelpBean> {
    private int total;
    private ArrayList<ReceiveSeekHelpListResponse.SeekHelpBean> listReceiveSeekHelp;
    /**
     * Rows asked for per request; it is also the threshold for hasMoreData and the offset set
     * after a first page.
     */
    private int pageSize = 20;
    /**
     * Offset for the next loadMoreData request; it stays 0 until the first page has been parsed.
     */
    private int pageOffset = 0;
    public int getTotal() {
        return total;
    }

    public ArrayList<ReceiveSeekHelpListResponse.SeekHelpBean> getListReceiveSeekHelp() {
        return listReceiveSeekHelp;
    }

    public void setListReceiveSeekHelp(ArrayList<ReceiveSeekHelpListResponse.SeekHelpBean> listReceiveSeekHelp) {
        this.listReceiveSeekHelp = listReceiveSeekHelp;
    }

    @Override
    public boolean isDataLoaded() {
        // An empty list counts as not loaded, the same as a null one.
        return listReceiveSeekHelp != null && listReceiveSeekHelp.size() > 0;
    }

    @Override
    public void loadData() {
        HttpRequest request = LandlordRequestFactory.createSeekHelpList(0, pageSize);
        setHttpRequest(request);
        request.start(MayiApplication.getInstance().getHttpEngine());
    }

    @Override
    public void loadMoreData() {
        // Returns while a request is still running, so the same offset is not requested twice.
        if(isLoadingData()){
            return;
        }
        super.loadMoreData();
        HttpRequest request = LandlordRequestFactory.createSeekHelpList(pageOffset, pageSize);
        setHttpRequest(request);
        request.start(MayiApplication.getInstance().getHttpEngine());  
    }

    @Override
    protected ReceiveSeekHelpListResponse.SeekHelpBean[] handleLoadedData(JSONObject jsonResult, boolean isLoadMore) {
        if(jsonResult == null){
            return null;
        }
        Gson gson = new Gson();
        ReceiveSeekHelpListResponse receiveSeekHelpListResponse = 
                gson.fromJson(jsonResult.toString(), ReceiveSeekHelpListResponse.class);
        // Only a full page suggests more rows: with pageSize 20, a reply of 20 rows sets it true,
        // while 12 rows or a null array sets it false.
        setHasMoreData(receiveSeekHelpListResponse.getListSeekHelp() != null
                && receiveSeekHelpListResponse.getListSeekHelp().length >= pageSize);
        total = receiveSeekHelpListResponse.getTotal();
        // A later page appends its rows and advances by the number received, so offset 20 and 20
        // rows give 40; a null array changes neither the list nor the offset.
        if (isLoadMore && receiveSeekHelpListResponse.getListSeekHelp() != null) {
            pageOffset += receiveSeekHelpListResponse.getListSeekHelp().length;
            listReceiveSeekHelp.addAll(Arrays.asList(receiveSeekHelpListResponse.getListSeekHelp()));
        } else if (!isLoadMore) {
            // A first load drops the old rows and sets the offset to pageSize rather than the row
            // count, so a first page of 12 rows still leaves it at 20.
            listReceiveSeekHelp = null;
            pageOffset = pageSize;
            if (receiveSeekHelpListResponse.getListSeekHelp() != null) {
                listReceiveSeekHelp = new ArrayList<>();
                listReceiveSeekHelp.addAll(Arrays.asList(receiveSeekHelpListResponse.getListSeekHelp()));
            }
        }
        
        return receiveSeekHelpListResponse.getListSeekHelp();
    }
}
