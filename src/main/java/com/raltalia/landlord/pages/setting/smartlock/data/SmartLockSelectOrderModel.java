/*
 * Pages through the orders of one room, fixed by the room id given to the constructor. loadData
 * asks for the first page from position 0 and loadMoreData for the next page from offset, both
 * with page size length, built by LandlordRequestFactory, registered with setHttpRequest and
 * started on the application's HTTP engine. handleLoadedData parses each reply with Gson and
 * either replaces listOrderInfo and resets offset, or appends to it and moves offset on, depending
 * on isLoadMore. A first load must therefore have filled the list before more pages can be
 * appended.
 */
package com.raltalia.landlord.pages.setting.smartlock.data;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.common.model.HttpRequestModel;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.landlord.pages.setting.smartlock.bean.SmartLockOrderInfo;
import com.raltalia.landlord.pages.setting.smartlock.bean.SmartLockSelectResponse;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

public class SmartLockSelectOrderModel extends HttpRequestModel<SmartLockOrderInfo>{

    // 搜索起始位置
    private int offset = 0;

    // 搜索个数
    private int length = 20;

    // 房源的id
    private long roomId;

    // 订单总数
    private int totalCount;

    // 订单列表
    private ArrayList<SmartLockOrderInfo> listOrderInfo;

    public SmartLockSelectOrderModel(long roomId) {
        super();
        this.roomId = roomId;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public ArrayList<SmartLockOrderInfo> getListOrderInfo() {
        return listOrderInfo;
    }

    public void setListOrderInfo(
            ArrayList<SmartLockOrderInfo> listOrderInfo) {
        this.listOrderInfo = listOrderInfo;
    }

    @Override
    public boolean isDataLoaded() {
        return listOrderInfo != null && listOrderInfo.size() > 0;
    }

    /**
     * 加载订单列表
     */
    @Override
    public void loadData() {
        super.loadData();
        HttpRequest httpRequest = LandlordRequestFactory
                .createSelectOrderList(roomId, 0,length);
        setHttpRequest(httpRequest);
        httpRequest.start(MayiApplication.getInstance().getHttpEngine());
    }

    @Override
    public void loadMoreData() {
        // A load already in flight makes this call return at once, so the same next page is not
        // requested twice.
        if (isLoadingData()) {
            return;
        }

        super.loadMoreData();

        HttpRequest httpRequest = LandlordRequestFactory
                .createSelectOrderList(roomId, offset, length);
        setHttpRequest(httpRequest);
        httpRequest.start(MayiApplication.getInstance().getHttpEngine());
    }

    /**
     * 返回订单列表数据
     */
    @Override
    protected SmartLockOrderInfo[] handleLoadedData(JSONObject jsonResult,
            boolean isLoadMore) {
        // A null reply changes no field and yields null.
        if (jsonResult == null) {
            return null;
        }
        Gson gson = new Gson();
        SmartLockSelectResponse response = gson.fromJson(
                jsonResult.toString(), SmartLockSelectResponse.class);

        // With length 20, a page of 20 orders sets hasMoreData true; fewer, or no list, sets it
        // false and ends paging.
        setHasMoreData(response.getList() != null
                && response.getList().length >= length);

        totalCount = response.getTotalCount();

        // An appended page moves offset by its real size: from 20, a page of 20 gives 40 and a
        // page of 7 gives 27. A load-more reply with no list changes neither offset nor the list.
        if(isLoadMore && response.getList() != null) {
            offset += response.getList().length;
            listOrderInfo.addAll(Arrays.asList(response.getList()));
        }else if(!isLoadMore) {
            listOrderInfo = null;
            // After a first load offset is length, not the number received; a short first page has
            // already cleared hasMoreData above.
            offset = length;
            if(response.getList() != null){
                listOrderInfo = new ArrayList<SmartLockOrderInfo>();
                listOrderInfo.addAll(Arrays.asList(response.getList()));
            }
        }

        // Returns only this reply's array, not the whole list, and may be null.
        return  response.getList();
    }

}
