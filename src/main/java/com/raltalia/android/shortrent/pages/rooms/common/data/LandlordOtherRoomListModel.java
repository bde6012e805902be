/*
 * Loads, in a single unpaged request, the other rooms of a landlord for a given room.
 * handleLoadedData ignores isLoadMore and rebuilds rooms from each reply. The total is counted
 * from the received list instead of being read from the reply.
 */
package com.raltalia.android.shortrent.pages.rooms.common.data;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.beans.LanOtherRoomResponse;
import com.raltalia.android.shortrent.beans.rooms.LanOtherRoomInfo;
import com.raltalia.android.shortrent.network.RoomRequestFactory;
import com.raltalia.common.model.HttpRequestModel;
import com.raltalia.common.network.HttpRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class LandlordOtherRoomListModel extends HttpRequestModel<LanOtherRoomInfo> {

	private long landlordUserId;
	private long roomId ;
	private int totalRoomNum = 0;
	private ArrayList<LanOtherRoomInfo> rooms;

	public LandlordOtherRoomListModel(long landlordUserId, long roomId) {
		this.landlordUserId = landlordUserId;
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
		// Sends no request if either id is -1.
		if (landlordUserId != -1 && roomId != -1) {
			HttpRequest request = RoomRequestFactory.createLandlordOtherRoomListRequest(landlordUserId, this.roomId);
			setHttpRequest(request);
			request.start(MayiApplication.getInstance().getHttpEngine());
		}
	}

	@Override
	protected LanOtherRoomInfo[] handleLoadedData(JSONObject jsonResult, boolean isLoadMore) {
		Gson gson = new Gson();
		LanOtherRoomResponse data = gson.fromJson(jsonResult.toString(), LanOtherRoomResponse.class);
		// When the reply has no list, rooms keeps its earlier value, so the count below comes from
		// that earlier list.
		if(data.getValList() != null) {
			rooms = new ArrayList<LanOtherRoomInfo>();
			rooms.addAll(Arrays.asList(data.getValList()));
		}
		// With 3 rooms received the total is 3, and it is 0 while rooms is still null.
		this.totalRoomNum = rooms != null ? rooms.size() : 0;
		return data.getValList();
	}
}
