/*
 * Pages through play items, holding the accumulated list and the server's total count. loadData
 * asks for items from 0 with pageSize, and loadMoreData, when no request is running, asks from
 * pageOffset. handleLoadedData parses each response, records the total, sets hasMoreData from the
 * page size, and either starts a new list or appends to it. It then moves pageOffset so the next
 * loadMoreData continues where the last page ended.
 */
package com.raltalia.android.shortrent.modules.home.model;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.modules.home.bean.PlayBean;
import com.raltalia.android.shortrent.modules.home.bean.PlayListResponse;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.common.model.HttpRequestModel;
import com.raltalia.common.network.HttpRequest;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

public class PlayListModel extends HttpRequestModel<PlayBean> {

    private ArrayList<PlayBean> listPlayObj;
    /**
     * Public, so callers may change the page size; it is sent in each request and also decides
     * whether a page counts as full.
     */
    public int pageSize = 20;
    /**
     * Offset of the next page; a first load sets it to pageSize.
     */
    private int pageOffset = 0;
    private int totalCount;

    public ArrayList<PlayBean> getListPlayObj() {
        return listPlayObj;
    }

    public void setListPlayObj(ArrayList<PlayBean> listPlayObj) {
        this.listPlayObj = listPlayObj;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public boolean isDataLoaded() {
        return listPlayObj != null && listPlayObj.size() > 0;
    }

    @Override
    public void loadData() {
        HttpRequest request = MayiRequestFactory.createPlayListRequest(0, pageSize);
        setHttpRequestCommon(request);
        request.start(MayiApplication.getInstance().getHttpEngine());
    }

    @Override
    public void loadMoreData() {
        // A call while a request is running is ignored, so the same offset is not requested twice.
        if (!isLoadingData()) {
            super.loadMoreData();
            HttpRequest request = MayiRequestFactory.createPlayListRequest(pageOffset, pageSize);
            setHttpRequest(request);
            request.start(MayiApplication.getInstance().getHttpEngine());
        }
    }

    @Override
    protected PlayBean[] handleLoadedData(final JSONObject jobj, final boolean isLoadMore){
        Gson gson = new Gson();

        PlayListResponse play = gson.fromJson(jobj.toString(), PlayListResponse.class);

        // totalCount holds the server's figure and is kept apart from the list size.
        totalCount = play.getTotalCount();

        // Example with the default 20: a page of 20 keeps paging on, while a page of 12 or no
        // array stops it.
        setHasMoreData(play.getListPlayObj() != null && (play.getListPlayObj().length >= pageSize));

        if (isLoadMore) {
            if (play.getListPlayObj() != null) {
                // Example: the offset is 20 after a first load and becomes 40 after a full next
                // page.
                pageOffset += play.getListPlayObj().length;
                listPlayObj.addAll(Arrays.asList(play.getListPlayObj()));
            }
        } else {
            // A fresh load drops the old list and resets the offset to pageSize; with no items in
            // the response the list stays null and isDataLoaded returns false.
            listPlayObj = null;
            pageOffset = pageSize;
            if (play.getListPlayObj() != null) {
                listPlayObj = new ArrayList<PlayBean>();
                listPlayObj.addAll(Arrays.asList(play.getListPlayObj()));
            }
        }
        return play.getListPlayObj();
    }

}
