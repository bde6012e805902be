/*
 * Loads the help requests the landlord has sent, one page at a time, through
 * LandlordRequestFactory.createSendSeekHelpList with an offset and a page size of 20. loadData
 * requests offset 0 and loadMoreData requests pageOffset, both on the application's HTTP engine.
 * handleLoadedData parses each reply with Gson, then resets or extends listSendSeekHelp, moves
 * pageOffset and sets whether another page may exist.
 */
package com.raltalia.landlord.pages.setting.landlordmutualaid.data;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.common.model.HttpRequestModel;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.landlord.pages.setting.landlordmutualaid.bean.SendSeekHelpListResponse;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

public class SendSeekHelpModel extends HttpRequestModel<SendSeekHelpListResponse.SendSeekHelpBean> {
    private int total;
    private ArrayList<SendSeekHelpListResponse.SendSeekHelpBean> listSendSeekHelp;
    /**
     * Rows per request; it also decides hasMoreData and becomes the offset after a first page.
     */
    private int pageSize = 20;
    /**
     * Offset for the next loadMoreData call; 0 until a first page has been parsed.
     */
    private int pageOffset = 0;
    public int getTotal() {
        return total;
    }

    public ArrayList<SendSeekHelpListResponse.SendSeekHelpBean> getListSendSeekHelp() {
        return listSendSeekHelp;
    }

    public void setListSendSeekHelp(ArrayList<SendSeekHelpListResponse.SendSeekHelpBean> listSendSeekHelp) {
        this.listSendSeekHelp = listSendSeekHelp;
    }

    @Override
    public boolean isDataLoaded() {
        // An empty list is reported as not loaded, just like null.
        return listSendSeekHelp != null && listSendSeekHelp.size() > 0;
    }

    @Override
    public void loadData() {
        HttpRequest request = LandlordRequestFactory.createSendSeekHelpList(0, pageSize);
        setHttpRequest(request);
        request.start(MayiApplication.getInstance().getHttpEngine());
    }

    @Override
    public void loadMoreData() {
        // Returns while a request is running, so two requests for the same offset cannot overlap.
        if(isLoadingData()){
            return;
        }
        super.loadMoreData();
        HttpRequest request = LandlordRequestFactory.createSendSeekHelpList(pageOffset, pageSize);
        setHttpRequest(request);
        request.start(MayiApplication.getInstance().getHttpEngine());
    }

    @Override
    protected SendSeekHelpListResponse.SendSeekHelpBean[] handleLoadedData(JSONObject jsonResult, boolean isLoadMore) {
        if(jsonResult == null){
            return null;
        }
        Gson gson = new Gson();
        SendSeekHelpListResponse receiveSeekHelpListResponse =
                gson.fromJson(jsonResult.toString(), SendSeekHelpListResponse.class);
        // A full page of 20 rows sets hasMoreData true; 15 rows or a null array sets it false.
        setHasMoreData(receiveSeekHelpListResponse.getListSendSeekHelp() != null
                && receiveSeekHelpListResponse.getListSendSeekHelp().length >= pageSize);
        total = receiveSeekHelpListResponse.getTotal();
        // A later page is appended and the offset grows by its row count, so 40 plus 20 rows gives
        // 60; a null array leaves both list and offset as they were.
        if (isLoadMore && receiveSeekHelpListResponse.getListSendSeekHelp() != null) {
            pageOffset += receiveSeekHelpListResponse.getListSendSeekHelp().length;
            listSendSeekHelp.addAll(Arrays.asList(receiveSeekHelpListResponse.getListSendSeekHelp()));
        } else if (!isLoadMore) {
            // A first load discards earlier rows and sets the offset to pageSize whatever the row
            // count, so 7 rows still leave it at 20.
            listSendSeekHelp = null;
            pageOffset = pageSize;
            if (receiveSeekHelpListResponse.getListSendSeekHelp() != null) {
                listSendSeekHelp = new ArrayList<>();
                listSendSeekHelp.addAll(Arrays.asList(receiveSeekHelpListResponse.getListSendSeekHelp()));
            }
        }

        return receiveSeekHelpListResponse.getListSendSeekHelp();
    }
}
