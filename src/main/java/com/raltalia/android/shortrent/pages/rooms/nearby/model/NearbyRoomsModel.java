/*
 * Loads the paged list of nearby rooms for a search filter, after first resolving where "nearby"
 * is. loadData registers a first-page request and then calls relocation, which gets a position
 * either from the device locator (this class is its listener) or from a lookup request on the
 * filter's own coordinates. Once a position is known, the filter is updated and the first-page
 * room request is started. handleLoadedData parses each response, replacing or extending the room
 * list and the next offset, and loadMoreData uses that offset. cancelLoad clears locationRequest
 * so a lookup reply that arrives later is dropped.
 */
package com.raltalia.android.shortrent.pages.rooms.nearby.model;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.amap.AmapLocationManager;
import com.raltalia.android.shortrent.beans.order.RoomListResponse;
import com.raltalia.android.shortrent.beans.order.RoomSimpleInfo;
import com.raltalia.android.shortrent.beans.RoomSearchFilter;
import com.raltalia.android.shortrent.modules.location.LocationInfo;
import com.raltalia.android.shortrent.network.MiscRequestFactory;
import com.raltalia.android.shortrent.network.RoomRequestFactory;
import com.raltalia.common.model.HttpRequestModel;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.exception.ApiErrorException;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.statistics.StatisticsUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class NearbyRoomsModel extends HttpRequestModel<RoomSimpleInfo> implements AmapLocationManager.OnLocationInitListener {

	/**
	 * Rooms asked for per page; a page shorter than this ends paging.
	 */
	private int pageSize = 20;
	/**
	 * Offset for the next loadMoreData call, advanced only in handleLoadedData.
	 */
	private int pageOffset = 0;

	private ArrayList<RoomSimpleInfo> rooms;
	private RoomSearchFilter filter;
	private int totalRoomNum = 0;
	/**
	 * The location lookup in flight. It is compared by identity in its callbacks, so a replaced or
	 * cleared lookup cannot start a room load.
	 */
	private HttpRequest locationRequest;

	public NearbyRoomsModel(RoomSearchFilter filter) {
		super();
		this.filter = filter;
	}

	public RoomSearchFilter getFilter() {
		return filter;
	}

	public int getTotalRoomNum() {
		return totalRoomNum;
	}

	public List<RoomSimpleInfo> getRooms() {
		return rooms;
	}

	@Override
	public boolean isDataLoaded() {
		// An empty first page counts as not loaded, as does one whose rooms array was null.
		return rooms != null && rooms.size() > 0;
	}

	@Override
	public void loadData() {
		super.loadData();
		// This request is registered but not started here. The room list is started only once
		// relocation has a position, from onLocationSuccess or the lookup's onSuccess.
		HttpRequest request = RoomRequestFactory.createRoomListRequest(filter, 0, pageSize);
		setHttpRequest(request);
		relocation();
	}

	@Override
	public void loadMoreData() {
		if (!isLoadingData()) {
			super.loadMoreData();
			HttpRequest request = RoomRequestFactory.createRoomListRequest(filter, pageOffset, pageSize);
			setHttpRequest(request);
			request.start(MayiApplication.getInstance().getHttpEngine());
			HashMap<String, Object> args = new HashMap<String, Object>();
			// The event records how many rooms were already shown and the city of the first one.
			args.put("count", rooms.size());
			args.put("city_id", rooms.get(0).getCityId());
			StatisticsUtils.logEvent("nearby_rooms_loadmore", args);
		}
	}

	@Override
	public void cancelLoad() {
		super.cancelLoad();
		// Stops the device locator and forgets the pending lookup, so neither callback path starts
		// a room request after a cancel.
		MayiApplication.getInstance().getAmapLocationManager().stopLocationReq();
		locationRequest = null;
	}

	@Override
	protected RoomSimpleInfo[] handleLoadedData(JSONObject jsonResult, boolean loadMore) {
		Gson gson = new Gson();
		RoomListResponse response = gson.fromJson(jsonResult.toString(), RoomListResponse.class);
		totalRoomNum = response.getTotalNum();
		// More data is assumed while a full page comes back. With pageSize 20, a page of 20 keeps
		// paging on, and a page of 13 or a null array ends it.
		setHasMoreData((response.getRooms() != null && response.getRooms().length >= pageSize));
		if (loadMore && response.getRooms() != null) {
			// Appending pages advances by the count actually received: 20 then 20 moves the offset
			// from 20 to 40.
			pageOffset += response.getRooms().length;
			rooms.addAll(Arrays.asList(response.getRooms()));
		} else if (!loadMore) {
			// A first-page result discards earlier rooms. When the response has no rooms array,
			// rooms stays null and isDataLoaded reports false.
			rooms = null;
			// After the first page the offset is pageSize, not the number returned, so the next
			// loadMoreData asks from 20.
			pageOffset = pageSize;
			if (response.getRooms() != null) {
				rooms = new ArrayList<RoomSimpleInfo>();
				rooms.addAll(Arrays.asList(response.getRooms()));
			}
		}

		return response.getRooms();
	}

	private void relocation() {
		// Either the device's own position is used, or the coordinates already in the filter are
		// turned into a city by a lookup request.
		if (filter.isUseUserLocation()) {
			AmapLocationManager manager = MayiApplication.getInstance().getAmapLocationManager();
			manager.setOnLocationInitListener(this);
			manager.initAmapLocation(MayiApplication.getContext());
		} else {
			final HttpRequest lookupRequest = MiscRequestFactory.createLocationRequest(filter.getLatitude(), filter.getLongitude());
			locationRequest = lookupRequest;
			locationRequest.setResponseHandler(new ApiResponseHandler() {

				@Override
				public void onSuccess(Object content) {
					// A stale reply, from a lookup later replaced or cleared by cancelLoad, is
					// ignored.
					if (locationRequest != lookupRequest) {
						return;
					}
					System.out.println(this.getClass().getSimpleName() + " " + content.toString());
					JSONObject json = (JSONObject) content;
					LocationInfo location = new LocationInfo(json);
					locationRequest = null;
					// A position with no city pinyin cannot be searched, so the load fails with
					// COORDINATE_NOT_FOUND instead of querying rooms.
					if (TextUtils.isEmpty(location.getCityPinyin())) {
						didFailedLoad(new ApiErrorException(ApiErrorException.ApiErrorType.COORDINATE_NOT_FOUND.getCode(), null));
					} else {
						filter.setCityPinyin(location.getCityPinyin());
						filter.setLatitude(location.getLatitude());
						filter.setLongitude(location.getLongitude());
						HttpRequest request = RoomRequestFactory.createRoomListRequest(filter, 0, pageSize);
						setHttpRequest(request);
						request.start(MayiApplication.getInstance().getHttpEngine());
					}

				}

				@Override
				public void onFailure(Exception error) {
					if (locationRequest != lookupRequest) {
						return;
					}
					onLocationFailed();
				}

			});
			locationRequest.start(MayiApplication.getInstance().getHttpEngine());
		}
	}

	@Override
	public void onLocationFailed() {
		locationRequest = null;
		didFailedLoad(null);
	}

	@Override
	public void onLocationSuccess(AMapLocation aMapLocation) {
		// The device fix must name a city. Otherwise the load fails the same way as an unresolved
		// lookup.
		if (TextUtils.isEmpty(aMapLocation.getCity())) {
			didFailedLoad(new ApiErrorException(ApiErrorException.ApiErrorType.COORDINATE_NOT_FOUND.getCode(), null));
		} else {
			filter.setLatitude(aMapLocation.getLatitude());
			filter.setLongitude(aMapLocation.getLongitude());
			HttpRequest request = RoomRequestFactory.createRoomListRequest(filter, 0, pageSize);
			setHttpRequest(request);
			request.start(MayiApplication.getInstance().getHttpEngine());
		}

	}
}
