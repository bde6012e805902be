/*
 * Fetches the landlord's smart locks in one request and keeps the parsed lock list, the total lock
 * count and the address for applying for an install. loadData builds the request through
 * LandlordRequestFactory, registers it with setHttpRequest and starts it on the application's HTTP
 * engine. handleLoadedData parses the JSON reply with Gson and updates the fields the getters
 * expose.
 */
package com.raltalia.landlord.pages.setting.smartlock.data;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.common.model.HttpRequestModel;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.landlord.pages.setting.smartlock.bean.SmartLockListResponse;
import com.raltalia.landlord.pages.setting.smartlock.bean.SmartLockListResponse.LockInfo;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

public class SmartLockListModel extends HttpRequestModel<LockInfo>{

    // 搜索起始位置
    private int offset = 0;

    // 搜索个数
    public int length = 20;

    // 智能锁申请安装地址
    private String applyInstallUrl;

    // 门锁数量
    private int totalCount;

    // 门锁列表
    private ArrayList<LockInfo> listSmartLock;

    public String getApplyInstallUrl() {
        return applyInstallUrl;
    }

    public void setApplyInstallUrl(String applyInstallUrl) {
        this.applyInstallUrl = applyInstallUrl;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public ArrayList<LockInfo> getListSmartLock() {
        return listSmartLock;
    }

    public void setListSmartLock(ArrayList<LockInfo> listSmartLock) {
        this.listSmartLock = listSmartLock;
    }

    @Override
    public boolean isDataLoaded() {
        // Reports loaded only when the held lock list has at least one entry.
        return listSmartLock != null && listSmartLock.size() > 0;
    }

    /**
     * 加载门锁列表
     */
    @Override
    public void loadData() {
        super.loadData();
        HttpRequest httpRequest = LandlordRequestFactory
                .createSmartLockList();
        setHttpRequest(httpRequest);
        httpRequest.start(MayiApplication.getInstance().getHttpEngine());
    }

    /**
     * 返回门锁列表数据
     */
    @Override
    protected LockInfo[] handleLoadedData(JSONObject jsonResult,
            boolean isLoadMore) {
        // A null reply leaves every field as it was and yields null.
        if (jsonResult == null) {
            return null;
        }
        Gson gson = new Gson();
        SmartLockListResponse response = gson.fromJson(
                jsonResult.toString(), SmartLockListResponse.class);

        // The count and install address are taken from every parsed reply, even one with no list.
        totalCount = response.getTotalCount();
        applyInstallUrl = response.getApplyInstallUrl();

        // With no list in the reply, listSmartLock keeps what an earlier reply left; otherwise it
        // becomes a new copy of the reply's array.
        if(response.getList() != null){
            listSmartLock = new ArrayList<LockInfo>();
            listSmartLock.addAll(Arrays.asList(response.getList()));
        }

        // Returns the parsed array, which may be null.
        return  response.getList();
    }

}
