/*
 * Loads pages of rooms recommended as similar to one room and collects them without duplicates.
 * loadData fetches the first page from offset 0 only when roomId is not -1. loadMoreData fetches
 * from pageOffset unless a load is in progress. Both start their request on the application's HTTP
 * engine through the base model, and handleLoadedData parses the response into the same response
 * type used for keyword search. It then sets totalRoomNum and the has-more flag, and either
 * rebuilds or extends rooms before removing duplicates.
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
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

@NBSInstrumented
public class SimilarRecommendRoomListMModel extends
		HttpRequestModel<LanOtherRoomInfo> {

	/**
	 * Rooms requested per page; a response at least this long marks more pages as available.
	 */
	private int pageSize = 20;
	/**
	 * Server offset for the next loadMoreData call, counted in raw rooms received, not rooms kept.
	 */
	private int pageOffset = 0;
	private long roomId;
	private int totalRoomNum = 0;
	/**
	 * Deduplicated rooms so far; null until a first page with a room array is handled.
	 */
	private ArrayList<LanOtherRoomInfo> rooms;

	public SimilarRecommendRoomListMModel(long roomId){
		this.roomId=roomId;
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
		// A roomId of -1 means there is no room to compare, so no request is sent.
		if (roomId!=-1L) {
			HttpRequest request = RoomRequestFactory
					.createSimilarRecommendRoomListRequest(roomId,
							0, pageSize);
			setHttpRequest(request);
			request.start(MayiApplication.getInstance().getHttpEngine());
		}
	}

	@Override
	public void loadMoreData() {
		if (isLoadingData()) {
			return;
		}
		// Unlike loadData, this sends a request even when roomId is -1.
		super.loadMoreData();
		HttpRequest request = RoomRequestFactory
				.createSimilarRecommendRoomListRequest(roomId,
						pageOffset, pageSize);
		setHttpRequest(request);
		request.start(MayiApplication.getInstance().getHttpEngine());
	}

	@Override
	protected LanOtherRoomInfo[] handleLoadedData(JSONObject result,
			boolean isloadMore) {
		Gson gson = new Gson();
		// 推荐房源和搜索列表数据结构相同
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
			// The raw page length is added before deduplication, so pageOffset follows the
			// server's position. For example, 20 received with 3 dropped still moves the offset by
			// 20.
			pageOffset += resultList.getListRooms().length;
			rooms.addAll(Arrays.asList(resultList.getListRooms()));
			// Duplicates are removed from the whole list after each append, so getRooms may hold
			// fewer rooms than were received.
			rooms = RoomRemoveDuplicateUtil.getRoomListA(rooms);
		} else if (!isloadMore) {
			rooms = null;
			// The first request covered offset 0 to pageSize, so the next page starts there.
			pageOffset = pageSize;
			if (resultList.getListRooms() != null) {
				rooms = new ArrayList<LanOtherRoomInfo>();
				rooms.addAll(Arrays.asList(resultList.getListRooms()));
				rooms = RoomRemoveDuplicateUtil.getRoomListA(rooms);
			}
		}
		return resultList.getListRooms();
	}

}
