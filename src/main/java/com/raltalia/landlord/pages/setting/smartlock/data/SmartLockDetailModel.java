/*
 * Fetches the password list of one smart lock, the lock being fixed by the id given to the
 * constructor, and keeps the parsed result for the screen to read. loadData builds a first-page
 * request through LandlordRequestFactory, registers it with setHttpRequest and starts it on the
 * application's HTTP engine. The JSON reply arrives in handleLoadedData, which parses it with Gson
 * and refreshes the password list, the total count and the lock info together.
 */
package com.raltalia.landlord.pages.setting.smartlock.data;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.common.model.HttpRequestModel;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.landlord.pages.setting.smartlock.bean.SmartLockListResponse.LockInfo;
import com.raltalia.landlord.pages.setting.smartlock.bean.SmartLockPsdDetailResponse;
import com.raltalia.landlord.pages.setting.smartlock.bean.SmartLockPsdDetailResponse.SmartLockPsdDetailInfo;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

public class SmartLockDetailModel extends HttpRequestModel<SmartLockPsdDetailInfo>{

    // 搜索起始位置
    private int offset = 0;

    // 搜索个数
    public int length = 20;

    // 门锁id
    private String lockId;

    // 门锁的记录总数
    private int totalCount;

    // 密码列表
    private ArrayList<SmartLockPsdDetailInfo> listPsdInfo;

    // 门锁信息
    private LockInfo lockInfo;

    /**
     * The lock id is stored once and sent with every request this model builds.
     */
    public SmartLockDetailModel(String lockId) {
        super();
        this.lockId = lockId;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public ArrayList<SmartLockPsdDetailInfo> getListPsdInfo() {
        return listPsdInfo;
    }

    public void setListPsdInfo(
            ArrayList<SmartLockPsdDetailInfo> listPsdInfo) {
        this.listPsdInfo = listPsdInfo;
    }

    public LockInfo getLockInfo() {
        return lockInfo;
    }

    public void setLockInfo(LockInfo lockInfo) {
        this.lockInfo = lockInfo;
    }
    
    @Override
    public boolean isDataLoaded() {
        // Counts as loaded only when the last reply held at least one password; an empty or
        // missing list both read as not loaded.
        return listPsdInfo != null && listPsdInfo.size() > 0;
    }

    /**
     * 加载门锁密码列表
     */
    @Override
    public void loadData() {
        super.loadData();
        HttpRequest httpRequest = LandlordRequestFactory
                .createSmartLockPwdList(lockId, 0, length);
        setHttpRequest(httpRequest);
        httpRequest.start(MayiApplication.getInstance().getHttpEngine());
    }

    /**
     * 返回门锁密码列表数据
     */
    @Override
    protected SmartLockPsdDetailInfo[] handleLoadedData(JSONObject jsonResult,
            boolean isLoadMore) {
        // A null reply changes no field and yields null.
        if (jsonResult == null) {
            return null;
        }
        Gson gson = new Gson();
        SmartLockPsdDetailResponse response = gson.fromJson(
                jsonResult.toString(), SmartLockPsdDetailResponse.class);

        // A full page means more may follow: with length 20, a reply of 20 passwords sets
        // hasMoreData true, while 12 passwords or no list sets it false.
        setHasMoreData(response.getList() != null
                && response.getList().length >= length);

        totalCount = response.getTotalCount();
        lockInfo = response.getLockInfo();

        // The list is replaced, not appended: it is cleared first and stays null when the reply
        // has no list, so isDataLoaded then reports false.
        listPsdInfo = null;
        if(response.getList() != null){
            listPsdInfo = new ArrayList<SmartLockPsdDetailInfo>();
            listPsdInfo.addAll(Arrays.asList(response.getList()));
        }

        // The raw array is returned as parsed and may be null.
        return  response.getList();
    }

}
