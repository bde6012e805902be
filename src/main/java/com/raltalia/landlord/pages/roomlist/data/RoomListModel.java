/*
 * Loads the landlord's room list from the server in pages and keeps the rooms plus the summary
 * counts and tips from the latest response. loadData starts again at page 1, unless
 * TimeUtil.isFastDoubleClick1 reports a repeated call, in which case the load is cancelled.
 * loadMoreData requests the current pageOffset. handleLoadedData parses each JSON response with
 * Gson, replaces rooms on a fresh load or appends to it on load-more, and advances pageOffset.
 * RoomListAdapter reads getRooms after each load.
 */
package com.raltalia.landlord.pages.roomlist.data;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.android.shortrent.utils.TimeUtil;
import com.raltalia.common.model.HttpRequestModel;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.utils.DLog;
import com.raltalia.landlord.beans.RoomListResponse;
import com.raltalia.landlord.beans.RoomSimpleInfo;
import com.raltalia.landlord.mextra.JDAdverViewBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class RoomListModel extends HttpRequestModel<RoomSimpleInfo> {
    private int roomOnlineCount; 
    private int roomOfflineCount;
    private int roomOtherCount;
    private String insuranceInfoPrompt;
    /**
     * Null until a page with rooms arrives. It becomes null again after a fresh load whose
     * response has no rooms array.
     */
    private ArrayList<RoomSimpleInfo> rooms;
    private String alertDesc;
    private int tipsType;
    private String tipsUrl;
    private List<JDAdverViewBean> tipsArray;
    
    public List<JDAdverViewBean> getTipsArray() {
		return tipsArray;
	}

	public void setTipsArray(List<JDAdverViewBean> tipsArray){
		this.tipsArray = tipsArray;
	}
    
	public String getAlertDesc() {
		return alertDesc;
	}

	public void setAlertDesc(String alertDesc) {
		this.alertDesc = alertDesc;
	}

	public int getTipsType() {
		return tipsType;
	}

	public void setTipsType(int tipsType) {
		this.tipsType = tipsType;
	}

	public String getTipsUrl() {
		return tipsUrl;
	}

	public void setTipsUrl(String tipsUrl) {
		this.tipsUrl = tipsUrl;
	}

	/**
	 * A page holding fewer than this many rooms marks the end of the data.
	 */
	private int pageSize = 100;
    /**
     * The page number for the next request. loadData resets it to 1, and it goes up after each
     * parsed page.
     */
    private int pageOffset = 1;
    private int totalRoomNum = 0;
    /**
     * Sent with every request; nothing in this class changes it.
     */
    private int type = 3;
	
    public String getInsuranceInfoPrompt() {
		return insuranceInfoPrompt;
	}

	public int getRoomOnlineCount() {
		return roomOnlineCount;
	}

	public int getRoomOfflineCount() {
		return roomOfflineCount;
	}

	public int getRoomOtherCount() {
		return roomOtherCount;
	}

	public int getTotalRoomNum() {
        return totalRoomNum;
    }

    public  List<RoomSimpleInfo> getRooms() {
        return rooms;
    }

    @Override
    public boolean isDataLoaded() {
        // Counts as loaded only when at least one room is held, so an empty first page reports
        // false.
        return (rooms != null && rooms.size() > 0) ? true : false;
    }
    
    @Override
    public void loadData() {
        super.loadData();
        
        // A call arriving too soon after the previous one ends through didCancelLoad without
        // sending any request.
        if (TimeUtil.isFastDoubleClick1()){
        	Log.i("1033","RoomListModel...loadData..000");
        	didCancelLoad();
        } else {
        	Log.i("1033","RoomListModel...loadData..");
            // Any request still in flight is cancelled before the page counter is reset to 1.
            cancelLoad();
            pageOffset = 1;
            HttpRequest request = LandlordRequestFactory.createLandloardRoomListOnLineRequest1(pageOffset, pageSize,type);
            setHttpRequest(request);
            request.start(MayiApplication.getInstance().getHttpEngine());
        }
    }
    
    @Override
    public void loadMoreData() {
    	// Skipped while a request is running, so the same pageOffset is never requested twice at
    	// once.
    	if (isLoadingData()){
    		return;
    	}
    	super.loadMoreData();
        HttpRequest request = LandlordRequestFactory.createLandloardRoomListOnLineRequest1(pageOffset, pageSize,type);
        setHttpRequest(request);
        request.start(MayiApplication.getInstance().getHttpEngine());
    }
    
    @Override
    public void cancelLoad() {
        super.cancelLoad();
    }

    @Override
	protected RoomSimpleInfo[] handleLoadedData(JSONObject response, boolean loadMore) {
    	DLog.printLongLog("roomInfo onSuccess:",response.toString());
    	System.out.println(("房源:"+response.toString()));
    	RoomListResponse roomListResponse = null;
    	Gson gson = new Gson();
    	try {
    		// On a parse error, null is returned before any counts, tips or rooms are changed.
    		roomListResponse = gson.fromJson(response.toString(), RoomListResponse.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    	
        // The summary fields are overwritten by every page, including load-more pages.
        totalRoomNum = roomListResponse.getRoom_count();
        roomOnlineCount = roomListResponse.getRoomOnlineCount();
        roomOfflineCount = roomListResponse.getRoomOfflineCount();
        roomOtherCount = roomListResponse.getRoomOtherCount();
        insuranceInfoPrompt = roomListResponse.getInsuranceInfoPrompt();
        tipsType = roomListResponse.getTipsType();
        tipsUrl = roomListResponse.getTipsUrl();
        alertDesc = roomListResponse.getAlertDesc();
        tipsArray = roomListResponse.getTipsArray();
        
        // Only a full page means there may be more. With pageSize 100, a page of 100 rooms sets it
        // true, and a page of 37 rooms or a missing rooms array sets it false.
        setHasMoreData((roomListResponse.getRooms() != null) && (roomListResponse.getRooms().length >= pageSize));
        // On load-more, pageOffset advances only when the page has a rooms array. A load-more page
        // without one leaves both the offset and the list unchanged.
        if (loadMore && roomListResponse.getRooms() != null) {
            pageOffset++;
            rooms.addAll(Arrays.asList(roomListResponse.getRooms()));
        } else if (!loadMore) {
            rooms = null;
            // After a fresh load, pageOffset goes from 1 to 2, so the first load-more asks for
            // page 2.
            pageOffset++;
            if (roomListResponse.getRooms() != null) {
                rooms = new ArrayList<RoomSimpleInfo>();
                rooms.addAll(Arrays.asList(roomListResponse.getRooms()));
            }
        }
        // Returns only this page's rooms array, which may be null, not the accumulated list.
        return roomListResponse.getRooms();
    }
	
    
}
