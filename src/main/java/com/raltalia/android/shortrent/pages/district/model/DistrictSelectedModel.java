/*
 * Loads the district list of the filter's city over HTTP and turns a JSON reply into DistrictInfo
 * entries. loadData builds the request from the city pinyin and starts it on the application's
 * HTTP engine. handleLoadedData parses a reply with Gson, sorts each district's sub-districts with
 * PinyinComparator, and puts a whole-city entry first. The resulting list is kept for getDistricts
 * and also returned as an array.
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

public class DistrictSelectedModel extends HttpRequestModel<DistrictInfo> {
	private ArrayList<DistrictInfo> districts;

	private int totalDistrictNum = 0;

	private RoomSearchFilter filter;

	public DistrictSelectedModel(RoomSearchFilter filter) {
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
		// Once handleLoadedData has run, this is true even for an empty reply, because the
		// whole-city entry is always added.
		return districts != null && districts.size() > 0;
	}

	@Override
	public void loadData() {
		super.loadData();
		HttpRequest request = MayiRequestFactory
				.createDistrictListRequest(filter.getCityPinyin());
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
		ArrayList<DistrictInfo> districtsTemp = new ArrayList<DistrictInfo>();
		if (response.getValues() != null) {
			districtsTemp.addAll(Arrays.asList(response.getValues()));
		}

        for(int i = 0; i < districtsTemp.size(); i++){
            // Arrays.asList is backed by the sub-district array, so sorting the list reorders that
            // array inside each DistrictInfo.
            Collections.sort(Arrays.asList(districtsTemp.get(i).getSubDistrict()), PinyinComparator.getInstance());
        }
		// Synthetic first entry with id -999 and the whole-city name. For example, a reply with
		// three districts yields four entries, with this one at index 0.
		DistrictInfo allDistrictInfo = new DistrictInfo();
		allDistrictInfo.setDistrictId(-999L);
		allDistrictInfo.setDistrictName("全城");
		allDistrictInfo.setRoomCount(totalDistrictNum);

		districts = new ArrayList<DistrictInfo>();
		districts.add(allDistrictInfo);
		districts.addAll(districtsTemp);
		// 转化为数组

		DistrictInfo[] districts = new DistrictInfo[this.districts.size()];
		districts = this.districts.toArray(districts);

		return districts;

	}
}
