/*
 * Pages through the unlock records of one lock in one room, both fixed by the constructor.
 * loadData asks for the first page from position 0 and loadMoreData for the next from offset, each
 * with page size length, built by LandlordRequestFactory, registered with setHttpRequest and
 * started on the application's HTTP engine. handleLoadedData parses every reply with Gson; a
 * first-page reply replaces listUnLockLog and resets offset, a load-more reply appends to it and
 * advances offset. So loadData has to fill the list before any loadMoreData reply can be appended.
 */
package com.raltalia.landlord.pages.setting.smartlock.data;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.common.model.HttpRequestModel;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.landlord.pages.setting.smartlock.bean.UnLockInfo;
import com.raltalia.landlord.pages.setting.smartlock.bean.UnLockLogListResponse;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

/**
 * 智能锁开锁记录列表接口
 */
public class UnLockLogListModel extends HttpRequestModel<UnLockInfo>{

    // 搜索起始位置
    private int offset = 0;

    // 搜索个数
    public int length = 20;

    // 门锁id
    private String lockId;

    // 房源id
    private long roomId;

    // 开锁记录数量
    private int totalCount;

    // 开锁列表
    private ArrayList<UnLockInfo> listUnLockLog;

    /**
     * Room id and lock id are kept for the model's life and go into every request.
     */
    public UnLockLogListModel(long roomId,String lockId) {
        super();
        this.roomId = roomId;
        this.lockId = lockId;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public ArrayList<UnLockInfo> getListUnLockLog() {
        return listUnLockLog;
    }

    public void setListUnLockLog(
            ArrayList<UnLockInfo> listUnLockLog) {
        this.listUnLockLog = listUnLockLog;
    }

    public long getRoomId() {
        return roomId;
    }

    @Override
    public boolean isDataLoaded() {
        // Counts as loaded only when at least one unlock record is held.
        return listUnLockLog != null && listUnLockLog.size() > 0;
    }

    /**
     * 加载开锁记录列表
     */
    @Override
    public void loadData() {
        super.loadData();
        HttpRequest httpRequest = LandlordRequestFactory
                .createUnlockLogListRequest(roomId,lockId,0,length);
        setHttpRequest(httpRequest);
        httpRequest.start(MayiApplication.getInstance().getHttpEngine());
    }

    @Override
    public void loadMoreData() {
        // Returns at once while a load is running, so a page is not fetched twice.
        if(isLoadingData()) {
            return;
        }

        super.loadMoreData();

        HttpRequest httpRequest = LandlordRequestFactory
                .createUnlockLogListRequest(roomId,lockId,offset,length);
        setHttpRequest(httpRequest);
        httpRequest.start(MayiApplication.getInstance().getHttpEngine());
    }

    /**
     * 返回开锁记录列表数据
     */
    @Override
    protected UnLockInfo[] handleLoadedData(JSONObject jsonResult,
            boolean isLoadMore) {
        // A null reply changes no field and yields null.
        if (jsonResult == null) {
            return null;
        }
        Gson gson = new Gson();
        UnLockLogListResponse response = gson.fromJson(
                jsonResult.toString(), UnLockLogListResponse.class);

        // A page as long as length (20) keeps hasMoreData true; a shorter page or no list sets it
        // false.
        setHasMoreData(response.getList() != null
                && response.getList().length >= length);

        totalCount = response.getTotalCount();

        // Offset grows by the records actually received, e.g. 20 plus a page of 9 gives 29; a
        // load-more reply with no list changes nothing.
        if(isLoadMore && response.getList() != null) {
            offset += response.getList().length;
            listUnLockLog.addAll(Arrays.asList(response.getList()));
        }else if(!isLoadMore) {
            listUnLockLog = null;
            // A first-page load always sets offset to length, whatever number of records came
            // back.
            offset = length;
            if(response.getList() != null){
                listUnLockLog = new ArrayList<UnLockInfo>();
                listUnLockLog.addAll(Arrays.asList(response.getList()));
            }
        }

        // Returns this reply's records only, possibly null.
        return  response.getList();
    }

}
