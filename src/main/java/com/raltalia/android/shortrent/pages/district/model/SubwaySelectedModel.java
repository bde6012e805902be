/*
 * Loads the subway lines of the filter's city over HTTP and turns a JSON reply into DistrictInfo
 * entries, one per line. loadData builds the request from the city pinyin and starts it on the
 * application's HTTP engine. handleLoadedData parses a reply with Gson, keeps the entries for
 * getDistricts, and sorts each line's sub-district array with PinyinComparator. Unlike
 * DistrictSelectedModel, it adds no whole-city entry.
 */
package com.raltalia.android.shortrent.pages.district.model;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.beans.DistrictInfo;
import com.raltalia.android.shortrent.beans.DistrictListResponse;
import com.raltalia.android.shortrent.beans.RoomSearchFilter;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.utils.PinyinComparator;
import com.raltalia.common.model.HttpRequestModel;
import com.raltalia.common.network.HttpRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class SubwaySelectedModel extends HttpRequestModel<DistrictInfo> {
	private ArrayList<DistrictInfo> districts;

	private int totalDistrictNum = 0;

	private RoomSearchFilter filter;

	public SubwaySelectedModel(RoomSearchFilter filter) {
		this.filter = filter;
	}
	public RoomSearchFilter getFilter(){
		return this.filter;
	}

	public int getTotalDistrictNum() {
		return totalDistrictNum;
	}

	public List<DistrictInfo> getDistricts() {
		return districts;
	}

	@Override
	public boolean isDataLoaded() {
		// A missing or empty values array leaves the list empty, so this stays false even after a
		// reply has been handled.
		return districts != null && districts.size() > 0;
	}

	@Override
	public void loadData() {
		super.loadData();
		HttpRequest request = MayiRequestFactory
				.createSubwayListRequest(filter.getCityPinyin());
		setHttpRequest(request);
		request.start(MayiApplication.getInstance().getHttpEngine());
	}

	@Override
	public void cancelLoad() {
		super.cancelLoad();
	}

	@Override
	protected DistrictInfo[] handleLoadedData(JSONObject jsonResult,
			boolean isLoadMore) {
		Gson gson = new Gson();
		DistrictListResponse response = gson.fromJson(jsonResult.toString(),
				DistrictListResponse.class);
		districts = new ArrayList<DistrictInfo>();
		if (response.getValues() != null) {
			districts.addAll(Arrays.asList(response.getValues()));
		}
        for(int i = 0; i < districts.size(); i++){
            // Sorting through Arrays.asList reorders each line's sub-district array in place.
            Collections.sort(Arrays.asList(districts.get(i).getSubDistrict()), PinyinComparator.getInstance());
        }
		
		// Passing a zero-length array lets toArray allocate a new one of exactly the list's size.
		return districts.toArray(new DistrictInfo[0]);

	}
}
