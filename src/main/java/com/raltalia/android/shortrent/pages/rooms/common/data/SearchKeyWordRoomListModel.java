/*
 * Loads pages of rooms that match a search keyword within a city and collects them for a list
 * screen. loadData asks for the first page from offset 0, and only when the keyword is non-empty.
 * loadMoreData asks for the page at pageOffset, unless a load is already running. Both register
 * the request with the base model and start it on the application's HTTP engine. The response
 * arrives in handleLoadedData, which parses it and updates totalRoomNum, the has-more flag and
 * pageOffset, then replaces or extends rooms.
 */
package com.raltalia.android.shortrent.pages.rooms.common.data;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.beans.LanNearbyRoomResponse;
import com.raltalia.android.shortrent.beans.rooms.LanOtherRoomInfo;
import com.raltalia.android.shortrent.network.RoomRequestFactory;
import com.raltalia.common.model.HttpRequestModel;
import com.raltalia.common.network.HttpRequest;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

@NBSInstrumented
public class SearchKeyWordRoomListModel extends HttpRequestModel<LanOtherRoomInfo> {

	/**
	 * Number of rooms asked for per request, and also the page length that decides whether more
	 * pages exist.
	 */
	private int pageSize = 20;
	/**
	 * Offset sent by the next loadMoreData request: set to pageSize after a first-page response,
	 * then advanced by each appended page's length.
	 */
	private int pageOffset = 0;
	private String cityId;
	private String keyword;
	private int totalRoomNum = 0;
	/**
	 * Rooms collected across pages; null until a first-page response with a room array has been
	 * handled.
	 */
	private ArrayList<LanOtherRoomInfo> rooms;

	public  SearchKeyWordRoomListModel(String keyword, String cityId) {
		this.keyword = keyword;
		this.cityId = cityId;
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
		// A response with an empty or missing room array leaves this false.
		return rooms != null && rooms.size() > 0;
	}

	@Override
	public void cancelLoad() {
		super.cancelLoad();

	}

	@Override
	public void loadData() {
		super.loadData();
		if (!TextUtils.isEmpty(keyword)) {
			HttpRequest request = RoomRequestFactory
					.searchKeyWordRoomListRequest(keyword, cityId, 0,
							pageSize);
			setHttpRequest(request);
			request.start(MayiApplication.getInstance().getHttpEngine());
		}
	}

	@Override
	public void loadMoreData() {
		if (isLoadingData()) {
			return;
		}
		super.loadMoreData();
		HttpRequest request = RoomRequestFactory
				.searchKeyWordRoomListRequest(keyword, cityId,
						pageOffset, pageSize);
		setHttpRequest(request);
		request.start(MayiApplication.getInstance().getHttpEngine());
	}

	@Override
	protected LanOtherRoomInfo[] handleLoadedData(JSONObject result,
			boolean isloadMore) {
		Gson gson = new Gson();
		String json = (!(result instanceof JSONObject) ? result.toString()
				: NBSJSONObjectInstrumentation.toString(result));

		LanNearbyRoomResponse resultList = !(gson instanceof Gson ) ? gson.fromJson(
				json, LanNearbyRoomResponse.class) : NBSGsonInstrumentation
				.fromJson(gson, json, LanNearbyRoomResponse.class);
		totalRoomNum = resultList.getTotalNum();
		// 是否还有更多数据
		setHasMoreData(resultList.getListRooms() != null
				&& resultList.getListRooms().length >= pageSize);
		if (isloadMore&&resultList.getListRooms() != null) {
			// E.g. an offset of 20 plus a page of 20 gives 40; a following page of 7 gives 47.
			pageOffset += resultList.getListRooms().length;
			rooms.addAll(Arrays.asList(resultList.getListRooms()));
		} else if (!isloadMore) {
			rooms = null;
			// The first request always asks for offset 0 and pageSize rooms, so the next page
			// starts at pageSize whatever count came back.
			pageOffset = pageSize;
			if (resultList.getListRooms() != null) {
				rooms = new ArrayList<LanOtherRoomInfo>();
				rooms.addAll(Arrays.asList(resultList.getListRooms()));
			}
		}
		// Returns the raw page array, which may be null.
		return resultList.getListRooms();
	}

}
