/*
 * Loads one room's detail by id within the HttpRequestModel flow. loadData builds the request for
 * roomId and starts it on the application's shared HTTP engine. handleLoadedData turns a JSON
 * reply into a GetDetail and caches it, and that cached value is what isDataLoaded and
 * getRoomDetail report afterwards.
 */
package com.raltalia.android.shortrent.pages.rooms.detail.data;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.modules.detail.bean.GetDetail;
import com.raltalia.android.shortrent.network.RoomRequestFactory;
import com.raltalia.common.model.HttpRequestModel;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.utils.DLog;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

@NBSInstrumented
public class RoomDetailModel extends HttpRequestModel<GetDetail> {

	private long roomId = 0L;
	private GetDetail roomDetail;

	public RoomDetailModel(long roomId) {
		this.roomId = roomId;
	}
	
	public long getRoomId(){
		return roomId;
	}
	
	public GetDetail getRoomDetail(){
		return roomDetail;
	}
	
	@Override
	public boolean isDataLoaded() {
		// Stays false until handleLoadedData has parsed a non-null result.
		return roomDetail != null;
	}

	@Override
	public void loadData() {
		HttpRequest req = RoomRequestFactory.createRoomDetailRequest(roomId);
		// The request goes to the base class through setHttpRequestCommon before start, so that
		// step always comes before any reply.
		setHttpRequestCommon(req);
		req.start(MayiApplication.getInstance().getHttpEngine());
	}

	@Override
	protected GetDetail[] handleLoadedData(JSONObject jsonResult,boolean isPlus) {
		DLog.printLongLog("房源详情:", NBSJSONObjectInstrumentation.toString(jsonResult));
		Gson gson = new Gson();
		// The whole JSON object, as a string, maps onto GetDetail; isPlus is ignored, and each
		// reply replaces the cached detail.
		roomDetail = NBSGsonInstrumentation.fromJson(gson, String.valueOf(jsonResult), GetDetail.class);
		// Wrapped in a one-element array to fit the base class's array return type.
		return new GetDetail[]{roomDetail};
	}

}
