/*
 * Loads, page by page, the rooms near a given room. loadData requests the first page, and
 * loadMoreData requests from pageOffset. handleLoadedData parses the reply into a
 * LanNearbyRoomResponse, stores the server's total, and either replaces or extends rooms, running
 * the result through RoomRemoveDuplicateUtil.getRoomListA. The page size of 20 controls both the
 * request size and the has-more check.
 */
package com.raltalia.android.shortrent.pages.rooms.common.data;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.beans.LanNearbyRoomResponse;
import com.raltalia.android.shortrent.beans.rooms.LanOtherRoomInfo;
import com.raltalia.android.shortrent.network.RoomRequestFactory;
import com.raltalia.android.shortrent.utils.RoomRemoveDuplicateUtil;
import com.raltalia.common.model.HttpRequestModel;
import com.raltalia.common.network.HttpRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class LandlordNearbyRoomListModel extends HttpRequestModel<LanOtherRoomInfo> {

	private long roomId;
	private int pageSize = 20;
	private int pageOffset = 0;
	private int totalRoomNum = 0;
	private ArrayList<LanOtherRoomInfo> rooms;

	public LandlordNearbyRoomListModel(long roomId) {
		this.roomId = roomId;
	}
	
	public int getTotalRoomNum() {
		return totalRoomNum;
	}

	public void setTotalRoomNum(int totalRoomNum) {
		this.totalRoomNum = totalRoomNum;
	}

	public List<LanOtherRoomInfo> getRooms() {
		return rooms;
	}
	
	@Override
	public boolean isDataLoaded() {
		return rooms != null && rooms.size() > 0;
	}

	@Override
	public void cancelLoad() {
		super.cancelLoad();
	}

	@Override
	public void loadData() {
		super.loadData();
		// A roomId of -1 means no request is sent.
		if (roomId != -1) {
			HttpRequest request = RoomRequestFactory.createLandlordNearbyRoomListRequest(roomId, 0, pageSize);
			setHttpRequest(request);
			request.start(MayiApplication.getInstance().getHttpEngine());
		}
	}

	@Override
	public void loadMoreData() {
		// Skipped while a request is already running. No -1 check is done here, so roomId is sent
		// as stored.
		if (!isLoadingData()) {
			super.loadMoreData();
			HttpRequest request = RoomRequestFactory.createLandlordNearbyRoomListRequest(roomId, 
					pageOffset, pageSize);
			setHttpRequest(request);
			request.start(MayiApplication.getInstance().getHttpEngine());
		}
	}

	@Override
	protected LanOtherRoomInfo[] handleLoadedData(JSONObject jsonResult, boolean isLoadMore) {
		Gson gson = new Gson();
		LanNearbyRoomResponse data = gson.fromJson(jsonResult.toString(), LanNearbyRoomResponse.class);
		this.totalRoomNum = data.getTotalNum();
		// A page is treated as having more only when it is full: 20 rooms gives true, while 7
		// rooms or null gives false.
		setHasMoreData(data.getListRooms() != null && data.getListRooms().length >= pageSize);
		if(isLoadMore && data.getListRooms() != null) {
			// The offset advances by the raw count received, before duplicates are removed.
			pageOffset += data.getListRooms().length;
			// Depends on rooms having been created by an earlier first-page result.
			rooms.addAll(Arrays.asList(data.getListRooms()));
			rooms = RoomRemoveDuplicateUtil.getRoomListA(rooms);
		} else if(!isLoadMore) {
			rooms = null;
			// After the first page the next request starts at pageSize, whatever the first page
			// held.
			pageOffset = pageSize;
			if(data.getListRooms() != null) {
				rooms = new ArrayList<LanOtherRoomInfo>();
				rooms.addAll(Arrays.asList(data.getListRooms()));
				rooms = RoomRemoveDuplicateUtil.getRoomListA(rooms);
			}
		}
		// Returns the raw page array, which may be null, not the deduplicated rooms list.
		return data.getListRooms();
	}
}
