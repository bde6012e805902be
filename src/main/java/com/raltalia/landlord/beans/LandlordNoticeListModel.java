/*
 * Loads a landlord's notice list page by page. loadData resets to page 1 and starts a request.
 * loadMoreData requests the current pageOffset when no load is running. handleLoadedData parses
 * the reply with Gson, records the total and the has-more flag, replaces or extends the item list,
 * advances pageOffset and broadcasts a badge intent. pageOffset and the list are shared state
 * across these calls, so a more-load asks for the right next page only after a first load has
 * moved pageOffset past 1.
 */
package com.raltalia.landlord.beans;

import android.content.Intent;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.common.model.HttpRequestModel;
import com.raltalia.common.network.HttpRequest;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

public class LandlordNoticeListModel extends HttpRequestModel<LandlordNoticeItem>{
	/**
	 * Used both as the requested page size and as the has-more threshold in handleLoadedData.
	 */
	private int pageSize = 20;
	private int pageOffset = 1;
	private int total ;
	private int totalNoticeNum = 0;
	private ArrayList<LandlordNoticeItem> landlordNoticeItems = new ArrayList<LandlordNoticeItem>();
	/**
	 * totalNoticeNum is written only from the response total in handleLoadedData.
	 */
	public int getTotalNoticeNum() {
		return totalNoticeNum;
	}

	public void setTotalNoticeNum(int pageCount) {
		if (pageCount > 0) {
			int lastIndex = pageCount -1;
		} 
		
	}
	
	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}
	
	
	public ArrayList<LandlordNoticeItem> getLandlordNoticeItems() {
		return this.landlordNoticeItems;
	}
	
	
	@Override
	public boolean isDataLoaded() {
		// True only when at least one notice is held; an empty first page counts as not loaded.
		return landlordNoticeItems != null && landlordNoticeItems.size() > 0;
		
	}

	@Override
	public void loadData() {
		super.loadData();
		// A refresh always asks for page 1; handleLoadedData then moves pageOffset to 2 for the
		// next loadMoreData.
		pageOffset = 1;
		HttpRequest request = LandlordRequestFactory.createGetNoticeListRequest(pageOffset, pageSize);
		this.setHttpRequest(request);
		request.start(MayiApplication.getInstance().getHttpEngine());
	}
	
	@Override
	public void loadMoreData(){
		// Skipped while a load is running, so the same pageOffset is not requested twice before
		// the first reply increments it.
		if (!this.isLoadingData()){
			super.loadMoreData();
			HttpRequest request = LandlordRequestFactory.createGetNoticeListRequest(pageOffset, pageSize);
			this.setHttpRequest(request);
			request.start(MayiApplication.getInstance().getHttpEngine());
		}
	}
	
	@Override
	public void cancelLoad(){
		super.cancelLoad();
	}

	@Override
	protected LandlordNoticeItem[] handleLoadedData(JSONObject resultJSONObject,
			boolean isLoadMore) {
		Gson gson = new Gson();
		LandlordNoticeListResponse landlordNoticeListResponse = gson.fromJson(resultJSONObject.toString(), LandlordNoticeListResponse.class);
		totalNoticeNum = landlordNoticeListResponse.getTotal();
		// With pageSize 20, a reply of 20 items sets has-more true, while 19 items or a null array
		// set it false. Exactly 20 remaining items still allow one more request, which returns
		// empty.
		this.setHasMoreData(landlordNoticeListResponse.getNoticeArray()!= null && landlordNoticeListResponse.getNoticeArray().length >= pageSize);
		// A more-load whose reply has no array leaves both pageOffset and the list unchanged.
		if (isLoadMore && landlordNoticeListResponse.getNoticeArray() != null){
			this.pageOffset ++;
			landlordNoticeItems.addAll(Arrays.asList(landlordNoticeListResponse.getNoticeArray()));
		}
		else if (!isLoadMore){
			// After a refresh the list stays empty if the server sends no array. isDataLoaded
			// treats that as not loaded, and getLandlordNoticeItems returns an empty list.
			this.landlordNoticeItems = new ArrayList<LandlordNoticeItem>();
			this.pageOffset++;
			if (landlordNoticeListResponse.getNoticeArray() != null) {
				landlordNoticeItems = new ArrayList<LandlordNoticeItem>();				
				landlordNoticeItems.addAll(Arrays.asList(landlordNoticeListResponse.getNoticeArray()));
			}
		}
		
		//接口调用成功之后,发通知，令消息列表上对应的红点消失
		MayiApplication.getInstance().getApplicationContext().sendBroadcast(new Intent("com.raltalia.landlord.LANDLORD_NOTICE_BADGE_GONE_ACTION"));
		// The returned array may be null when the reply carries none.
		return landlordNoticeListResponse.getNoticeArray();
	}

}
