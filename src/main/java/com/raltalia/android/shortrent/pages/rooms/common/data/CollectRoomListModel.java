/*
 * Loads the user's favourite rooms. With no signed-in account it reads the locally stored list and
 * starts no request. With an account it requests pages from the server. handleLoadedData parses
 * each reply into a LanOtherRoomResponse, stores the total count, decides whether another page
 * exists, and either replaces or extends rooms; after each change the list is passed through
 * RoomRemoveDuplicateUtil.getRoomListA. offset holds where the next page request starts.
 */
package com.raltalia.android.shortrent.pages.rooms.common.data;

import android.util.Log;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.beans.LanOtherRoomResponse;
import com.raltalia.android.shortrent.beans.rooms.LanOtherRoomInfo;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.network.RoomRequestFactory;
import com.raltalia.android.shortrent.utils.CollectRoomUtil;
import com.raltalia.android.shortrent.utils.RoomRemoveDuplicateUtil;
import com.raltalia.common.model.HttpRequestModel;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.utils.DLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;

public class CollectRoomListModel extends HttpRequestModel<LanOtherRoomInfo> {

	/**
	 * Page size used both for each request and for the has-more check.
	 */
	private int length = 20;
	private int offset = 0;
	private int totalCount;
	private ArrayList<LanOtherRoomInfo> rooms;

	public ArrayList<LanOtherRoomInfo> getRooms() {
		return rooms;
	}

	public void setRooms(ArrayList<LanOtherRoomInfo> rooms) {
		this.rooms = rooms;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	@Override
	public boolean isDataLoaded() {
		// An empty list counts as not loaded, the same as null.
		return rooms != null && rooms.size() > 0;
	}

	@Override
	public void cancelLoad() {
		super.cancelLoad();
	}

	@Override
	public void loadData() {
		super.loadData();
		MayiAccount account = MayiApplication.getInstance().getAccountManager().getAccount();
		if(account == null) {
			// not logged in: show the locally stored favourites, newest first
			rooms = CollectRoomUtil.getCollectRooms();
			if(rooms != null && rooms.size()>0) {
				Collections.reverse(rooms);
				// For local favourites the total is just the list size, and 0 when the list is
				// null or empty.
				totalCount = rooms.size();
			}else{
				totalCount = 0;
			}
			
		} else {
			long userId = account.getUserId();
			// The first page always starts at offset 0, whatever offset held before.
			HttpRequest request = RoomRequestFactory.createCollectRoomListRequest(userId, 0, length);
			setHttpRequest(request);
			request.start(MayiApplication.getInstance().getHttpEngine());
		}
	}

	@Override
	public void loadMoreData() {
		// Skipped while a request is running. A signed-out user gets no further pages because the
		// local list is loaded whole.
		if (!isLoadingData()) {
			super.loadMoreData();
			MayiAccount account = MayiApplication.getInstance().getAccountManager().getAccount();
			if(account != null) {
				long userId = account.getUserId();
				HttpRequest request = RoomRequestFactory.createCollectRoomListRequest(userId, offset, length);
				setHttpRequest(request);
				request.start(MayiApplication.getInstance().getHttpEngine());
			}
		}
	}

	@Override
	protected LanOtherRoomInfo[] handleLoadedData(JSONObject jsonResult, boolean isLoadMore) {
		super.handleLoadedData(jsonResult, isLoadMore);
		DLog.printLongLog("CollectRoomListModel 我的收藏:", jsonResult.toString());
		Log.d("0415", "我的收藏  :"+jsonResult.toString());
		Gson gson = new Gson();
		LanOtherRoomResponse data = gson.fromJson(jsonResult.toString(),
				LanOtherRoomResponse.class);
		
		this.totalCount = data.getTotalCount();
		// More data is assumed only when a full page came back: 20 items with length 20 gives
		// true, while 13 items or a null list gives false.
		setHasMoreData(data.getValList() != null && data.getValList().length >= length);
		if(isLoadMore && data.getValList() != null) {
			// offset grows by the raw page size before duplicates are removed, so it follows the
			// server position rather than rooms.size(); for example, 20 plus a page of 20 gives
			// 40.
			offset += data.getValList().length;
			// Depends on rooms having been created by an earlier first-page result.
			rooms.addAll(Arrays.asList(data.getValList()));
			rooms = RoomRemoveDuplicateUtil.getRoomListA(rooms);
		} else if(!isLoadMore) {
			rooms = null;
			// After a first page the next request starts at length (20), whatever number of items
			// came back.
			offset = length;
			if(data.getValList() != null) {
				rooms = new ArrayList<LanOtherRoomInfo>();
				rooms.addAll(Arrays.asList(data.getValList()));
				rooms = RoomRemoveDuplicateUtil.getRoomListA(rooms);
			}
		}
		// Returns the raw page array, which may be null and has not had duplicates removed.
		return data.getValList();
	}
}
