/*
 * Loads the cleaning plan list page by page, 20 plans per request, and keeps every plan seen so
 * far plus the latest total and tip text. loadData restarts from index 0 and loadMoreData
 * continues from offset. Both results go through handleLoadedData, which parses
 * MayiCleanPlanListResponse with Gson and then replaces the list on a refresh or appends to it on
 * load more.
 */
package com.raltalia.landlord.pages.setting.cleanService.data;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.common.model.HttpRequestModel;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.landlord.pages.setting.cleanService.bean.MayiCleanPlanListResponse;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

/**
 * 保洁套餐列表
 */
public class CleanPlanListModel extends HttpRequestModel<MayiCleanPlanListResponse.CleanPlanObj> {

    private ArrayList<MayiCleanPlanListResponse.CleanPlanObj> listPlan;
    private int offset = 0;
    /**
     * Page size sent with every request and the threshold for a full page; it is public, so
     * callers may change it before loading.
     */
    public int length = 20;
    private int totalCount;
    private String tips; // 提示信息

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public ArrayList<MayiCleanPlanListResponse.CleanPlanObj> getListPlan() {
        return listPlan;
    }

    public void setListPlan(ArrayList<MayiCleanPlanListResponse.CleanPlanObj> listPlan) {
        this.listPlan = listPlan;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    @Override
    public boolean isDataLoaded() {
        return listPlan != null && listPlan.size() > 0;
    }

    @Override
    public void loadData() {
        super.loadData();
        HttpRequest request = LandlordRequestFactory.createGetPlanListRequest(0, length);
        setHttpRequest(request);
        request.start(MayiApplication.getInstance().getHttpEngine());
    }

    @Override
    public void loadMoreData() {
        // A load-more call while a request is running is ignored rather than queued.
        if (isLoadingData()) {
            return;
        }
        super.loadMoreData();
        HttpRequest request = LandlordRequestFactory.createGetPlanListRequest(offset, length);
        setHttpRequest(request);
        request.start(MayiApplication.getInstance().getHttpEngine());
    }

    @Override
    protected MayiCleanPlanListResponse.CleanPlanObj[] handleLoadedData(JSONObject jsonResult, boolean isLoadMore) {
        if (jsonResult == null) {
            return null;
        }

        Gson gson = new Gson();
        MayiCleanPlanListResponse mayiCleanPlanListResponse = gson.fromJson(String.valueOf(jsonResult), MayiCleanPlanListResponse.class);
        // A page shorter than length ends paging: with length 20, a page of 12 plans clears the
        // flag.
        setHasMoreData(mayiCleanPlanListResponse.getCleanPlans() != null && mayiCleanPlanListResponse.getCleanPlans().length >= length);
        totalCount =  mayiCleanPlanListResponse.getTotalCount();
        // Overwritten on every page, with null when a page carries no tip.
        tips = mayiCleanPlanListResponse.getTips();

        if (isLoadMore && mayiCleanPlanListResponse.getCleanPlans() != null) {
            offset += mayiCleanPlanListResponse.getCleanPlans().length;
            listPlan.addAll(Arrays.asList(mayiCleanPlanListResponse.getCleanPlans()));
        } else if (!isLoadMore) {
            // A refresh drops the old list first, so a refresh with no plans leaves listPlan null
            // and isDataLoaded false.
            listPlan = null;
            offset = length;
            if (mayiCleanPlanListResponse.getCleanPlans() != null) {
                listPlan = new ArrayList<MayiCleanPlanListResponse.CleanPlanObj>();
                listPlan.addAll(Arrays.asList(mayiCleanPlanListResponse.getCleanPlans()));
            }
        }
        // Returns the raw page array, which may be null.
        return mayiCleanPlanListResponse.getCleanPlans();
    }
}
