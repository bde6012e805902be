/*
 * Loads the landlord's rooms of list type 2 in pages and keeps the pages loaded so far along with
 * the latest summary counts. loadData starts at page 1, and loadMoreData requests the current
 * pageOffset unless a load is under way. handleLoadedData turns each JSON result into a
 * RoomListResponse with Gson and stores the counts. It then advances pageOffset and replaces or
 * extends rooms according to its load-more flag. Paging continues only while full pages arrive.
 */
package com.raltalia.landlord.pages.roomlist.data;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.common.model.HttpRequestModel;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.utils.DLog;
import com.raltalia.landlord.beans.RoomListResponse;
import com.raltalia.landlord.beans.RoomSimpleInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : Model of mine house list
 */
public class OtherRoomListModel extends HttpRequestModel<RoomSimpleInfo> {

	/**
	 * Number of rooms per requested page; a page this long signals that another may follow.
	 */
	private int pageSize = 100;
	/**
	 * 1-based page for the next request, bumped after each handled response.
	 */
	private int pageOffset = 1;
	private int type = 2;// room list category sent with the request

	private int roomOnlineCount;
	private int roomOfflineCount;
	private int roomOtherCount;

	private int totalRoomNum = 0;

	/**
	 * Gathered rooms; null until a fresh load delivers a room array.
	 */
	private ArrayList<RoomSimpleInfo> rooms;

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

	public List<RoomSimpleInfo> getRooms() {
		return rooms;
	}

	/**
	 * Reports false both before any load and after a fresh load that returned no rooms.
	 */
	public boolean isDataLoaded() {
		return rooms != null && rooms.size() > 0;
	}

	public void loadData() {
		super.loadData();
		// A reload always restarts at page 1.
		pageOffset = 1;
		HttpRequest request = LandlordRequestFactory.createLandloardRoomListOnLineRequest1(pageOffset, pageSize,type);
		setHttpRequest(request);
		request.start(MayiApplication.getInstance().getHttpEngine());
	}

	public void loadMoreData() {
		// Ignored while a request is pending, which keeps two requests from sharing one offset.
		if (!isLoadingData()) {
			super.loadMoreData();
			HttpRequest request = LandlordRequestFactory.createLandloardRoomListOnLineRequest1(pageOffset, pageSize,type);
			setHttpRequest(request);
			request.start(MayiApplication.getInstance().getHttpEngine());
		}
	}

	public void cancelLoad() {
		super.cancelLoad();
	}

	protected RoomSimpleInfo[] handleLoadedData(JSONObject jsonResult,
			boolean loadMore) {
		DLog.printLongLog("roomInfo onSuccess:", jsonResult.toString());

		System.out.println("房源:" + jsonResult.toString());
		Gson gson = new Gson();
		RoomListResponse response = null;
		try {
			// A parse failure in either library is caught and printed, leaving response null.
			response = gson.fromJson(new JSONObject(jsonResult.toString())
					.toString(), RoomListResponse.class);
		} catch (JsonSyntaxException e1) {
			e1.printStackTrace();
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		if (response == null) {
			// On a failed parse the method returns null and keeps the previous more-data flag,
			// counts and rooms.
			return null;
		}

		totalRoomNum = response.getRoom_count();

		roomOnlineCount = response.getRoomOnlineCount();
		roomOfflineCount = response.getRoomOfflineCount();

		roomOtherCount = response.getRoomOtherCount();
		// Example: pageSize 100 with 100 rooms returned keeps paging open; 12 rooms or a null
		// array closes it.
		setHasMoreData(response.getRooms() != null && response.getRooms().length >= pageSize);
		// A further page is appended; without a room array it changes nothing.
		if (loadMore && response.getRooms() != null) {
			pageOffset++;
			rooms.addAll(Arrays.asList(response.getRooms()));
		} else if (!loadMore) {
			// A fresh load clears earlier pages and creates the list only when rooms came back.
			rooms = null;
			pageOffset++;
			if (response.getRooms() != null) {
				rooms = new ArrayList<RoomSimpleInfo>();
				rooms.addAll(Arrays.asList(response.getRooms()));
			}
		}
		return response.getRooms();
	}

}
