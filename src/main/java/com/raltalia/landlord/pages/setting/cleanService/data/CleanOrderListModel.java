/*
 * Pages through cleaning orders 20 at a time and keeps the rows seen so far in one list. loadData
 * always asks for the first page, and loadMoreData asks from offset. handleLoadedData parses each
 * page with Gson, decides whether a further page may exist, and then either replaces or extends
 * the list.
 */
package com.raltalia.landlord.pages.setting.cleanService.data;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.common.model.HttpRequestModel;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.landlord.pages.setting.cleanService.bean.CleanOrderListResponse;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

public class CleanOrderListModel extends HttpRequestModel<CleanOrderListResponse.CleanOrderObj> {

    private ArrayList<CleanOrderListResponse.CleanOrderObj> listCleanOrder;
    private int totalCount;
    /**
     * Start index for the next loadMoreData; a refresh sets it to length, and each appended page
     * adds its row count.
     */
    private int offset = 0;
    public int length = 20;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public ArrayList<CleanOrderListResponse.CleanOrderObj> getListCleanOrder() {
        return listCleanOrder;
    }

    public void setListCleanOrder(ArrayList<CleanOrderListResponse.CleanOrderObj> listCleanOrder) {
        this.listCleanOrder = listCleanOrder;
    }

    @Override
    public boolean isDataLoaded() {
        // An empty first page counts as not loaded.
        return listCleanOrder != null && listCleanOrder.size() > 0;
    }

    @Override
    public void loadData() {
        super.loadData();
        HttpRequest request = LandlordRequestFactory.createCleanServiceOrderList(0, length);
        setHttpRequest(request);
        request.start(MayiApplication.getInstance().getHttpEngine());
    }

    @Override
    public void loadMoreData() {
        // Skips the call while a request is still running, so two pages are not fetched at once.
        if (isLoadingData()) {
            return;
        }
        super.loadMoreData();
        HttpRequest request = LandlordRequestFactory.createCleanServiceOrderList(offset, length);
        setHttpRequest(request);
        request.start(MayiApplication.getInstance().getHttpEngine());
    }

    @Override
    protected CleanOrderListResponse.CleanOrderObj[] handleLoadedData(JSONObject jsonResult, boolean isLoadMore) {
        if (jsonResult == null) {
            return null;
        }

        Gson gson = new Gson();
        CleanOrderListResponse cleanOrderListResponse = gson.fromJson(String.valueOf(jsonResult),
                CleanOrderListResponse.class);

        // More pages are assumed only after a full page: 20 rows with length 20 sets the flag, 7
        // rows clears it, and a total of exactly 20 costs one more request.
        setHasMoreData(cleanOrderListResponse.getList() != null && cleanOrderListResponse.getList().length >= length);
        totalCount =  cleanOrderListResponse.getTotalCount();
        if (isLoadMore && cleanOrderListResponse.getList() != null) {
            offset += cleanOrderListResponse.getList().length;
            listCleanOrder.addAll(Arrays.asList(cleanOrderListResponse.getList()));
        } else if (!isLoadMore) {
            listCleanOrder = null;
            // Set to length rather than the row count, since a full first page is the only case
            // that allows load more.
            offset = length;
            if (cleanOrderListResponse.getList() != null) {
                listCleanOrder = new ArrayList<CleanOrderListResponse.CleanOrderObj>();
                listCleanOrder.addAll(Arrays.asList(cleanOrderListResponse.getList()));
            }
        }
        return cleanOrderListResponse.getList();
    }
}
