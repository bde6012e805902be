/*
 * Loads a user's own coupons page by page over HTTP and parses each JSON response with Gson into a
 * CouponResponse. loadData resets to page 1 and fetches it, and loadMoreData fetches the page at
 * pageOffset unless a request is already running. handleLoadedData receives the isloadMore flag
 * and records the total, decides whether more pages exist and advances pageOffset. It then
 * replaces or extends the list, and on a fresh load it reports the get-coupons status and URL to
 * the CallBackListener.
 */
package com.raltalia.android.shortrent.pages.coupon.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.beans.CouponInfo;
import com.raltalia.android.shortrent.beans.CouponResponse;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.common.model.HttpRequestModel;
import com.raltalia.common.network.HttpRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class CouponListModel extends HttpRequestModel<CouponInfo> {
	private long userId;
	private ArrayList<CouponInfo> coupons;

	/**
	 * Ten coupons per request. pageOffset is a 1-based page number that rises by one for each
	 * handled page.
	 */
	private int pageSize = 10;
	private int pageOffset = 1;
	private int totalCouponNum = 0;

	/**
	 * May be null; it is set through setOnCallBackListener.
	 */
	CallBackListener callBackListener;

	public int getTotalCouponNum() {
		return totalCouponNum;
	}

	public CouponListModel(long userId) {
		this.userId = userId;
	}

	public List<CouponInfo> getCoupons() {
		return coupons;
	}

	public int getCount() {
		return coupons != null ? coupons.size() : 0;
	}

	@Override
	public boolean isDataLoaded() {
		// An empty list counts as not loaded, the same as no list.
		return coupons != null && coupons.size() > 0;
	}

	@Override
	public void loadData() {
		super.loadData();
		pageOffset = 1;
		HttpRequest request = MayiRequestFactory.createCouponListRequest(userId, pageOffset, pageSize);
		setHttpRequest(request);
		request.start(MayiApplication.getInstance().getHttpEngine());
	}

	@Override
	public void loadMoreData() {
		// pageOffset advances only in handleLoadedData, so without this guard the same page could
		// be requested twice.
		if (!isLoadingData()) {
			super.loadMoreData();
			HttpRequest request = MayiRequestFactory.createCouponListRequest(userId, pageOffset, pageSize);
			setHttpRequest(request);
			request.start(MayiApplication.getInstance().getHttpEngine());
		}
	}

	@Override
	public void cancelLoad() {
		super.cancelLoad();
	}

	@Override
	protected CouponInfo[] handleLoadedData(JSONObject jsonResult, boolean isloadMore) {
		CouponResponse response = new Gson().fromJson(jsonResult.toString(), CouponResponse.class);
		totalCouponNum = response.getNum();
		// Another page is assumed only after a full page, so 10 items means true and 7 means
		// false. With exactly 20 coupons, the third request returns none and paging stops.
		setHasMoreData(response.getValues() != null && response.getValues().length >= pageSize);
		if (isloadMore && response.getValues() != null) {
			pageOffset++;
			coupons.addAll(Arrays.asList(response.getValues()));
		} else if (!isloadMore) {
			// A fresh load throws away the old list, which stays null if the response has no
			// values.
			coupons = null;
			pageOffset++;
			if (response.getValues() != null) {
				coupons = new ArrayList<CouponInfo>();
				coupons.addAll(Arrays.asList(response.getValues()));
			}
			boolean status = response.isAvailableCoupons();
			// The callback fires only on a fresh load that returns a non-empty URL.
			if( !TextUtils.isEmpty(response.getGetCouponsUrl()) && callBackListener != null ){
				callBackListener.setStatus(status,response.getGetCouponsUrl());
			}
		}
		return response.getValues();
	}

	public void setOnCallBackListener(CallBackListener listener){
		this.callBackListener = listener;
	}

	public interface CallBackListener{
		public void setStatus(boolean status, String inviteFriedUrl);
	}
}
