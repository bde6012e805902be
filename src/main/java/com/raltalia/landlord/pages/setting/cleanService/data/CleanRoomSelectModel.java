/*
 * Loads the rooms listed for the cleaning service one page of 20 at a time and parses each JSON
 * reply with Gson into a CleanRoomListResponse. loadData asks for the first page and loadMoreData
 * asks for the page at the running offset. Both register the request with the base class through
 * setHttpRequest before starting it on the application's HTTP engine. handleLoadedData receives
 * the result and either rebuilds or extends listCleanRoom, moves offset forward, and copies the
 * total count, clean URL and fund id from the reply.
 */
package com.raltalia.landlord.pages.setting.cleanService.data;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.common.model.HttpRequestModel;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.landlord.pages.setting.cleanService.bean.CleanRoomListResponse;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

public class CleanRoomSelectModel extends HttpRequestModel<CleanRoomListResponse.CleanRoomObj> {


	/**
	 * Start index for the next loadMoreData request. A fresh load sets it to length, and each
	 * later page adds the number of rooms it actually returned.
	 */
	private int offset = 0;
	private int length = 20;
	private int total;

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	private String canCleanUrl;
	private int fundId;

	public String getCanCleanUrl() {
		return canCleanUrl;
	}

	public void setCanCleanUrl(String canCleanUrl) {
		this.canCleanUrl = canCleanUrl;
	}

	public int getFundId() {
		return fundId;
	}

	public void setFundId(int fundId) {
		this.fundId = fundId;
	}

	private ArrayList<CleanRoomListResponse.CleanRoomObj> listCleanRoom;
	
	public ArrayList<CleanRoomListResponse.CleanRoomObj> getListCleanRoom() {
		return listCleanRoom;
	}

	public void setListCleanRoom(
			ArrayList<CleanRoomListResponse.CleanRoomObj> listCleanRoom) {
		this.listCleanRoom = listCleanRoom;
	}

	/**
	 * Passed unchanged as the third argument of every room-list request.
	 */
	private int type = 0;




	@Override
	public boolean isDataLoaded() {
		// An empty or missing first page counts as not loaded, so the base class sees no data.
		return listCleanRoom != null && listCleanRoom.size() > 0;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public void loadData() {
		super.loadData();
		HttpRequest request = LandlordRequestFactory.createCleanServiceRoomList(0, length, type);
		setHttpRequest(request);
		request.start(MayiApplication.getInstance().getHttpEngine());
	}

	@Override
	public void loadMoreData() {
		// Ignored while a request is still in flight, so two pages can never be fetched from the
		// same offset.
		if (!isLoadingData()) {
			super.loadMoreData();
			HttpRequest request = LandlordRequestFactory.createCleanServiceRoomList(offset, length, type);
			setHttpRequest(request);
			request.start(MayiApplication.getInstance().getHttpEngine());
		}
	}

	@Override
	protected CleanRoomListResponse.CleanRoomObj[] handleLoadedData(JSONObject jsonResult, boolean isLoadMore) {
		if (jsonResult == null) {
			return null;
		}

		Gson gson = new Gson();
		CleanRoomListResponse mResponse = gson.fromJson(jsonResult.toString(), CleanRoomListResponse.class);

		// Only a full page means more may follow. For example, 20 rooms give true, while 7 rooms
		// or a missing list end paging.
		setHasMoreData(mResponse.getRoomList() != null && mResponse.getRoomList().length >= length);

		this.total = mResponse.getTotalCount();
		this.canCleanUrl = mResponse.getCanCleanUrl();
		this.fundId = mResponse.getFundId();
		if(isLoadMore && mResponse.getRoomList() != null){
			// For example, a fresh load leaves offset at 20, and a further page of 20 rooms moves
			// it to 40.
			offset += mResponse.getRoomList().length;
			listCleanRoom.addAll(Arrays.asList(mResponse.getRoomList()));
		} else if(!isLoadMore){
			// A fresh load drops the old list. If the reply has no rooms, the list stays null and
			// isDataLoaded reports false.
			listCleanRoom = null;
			// Set to the page size, not to the number of rooms received. A short first page has
			// already ended paging through setHasMoreData.
			offset = length;
			if(mResponse.getRoomList() != null){
				listCleanRoom = new ArrayList<>();
				listCleanRoom.addAll(Arrays.asList(mResponse.getRoomList()));
			}

		}
		return mResponse.getRoomList();
	}

}
