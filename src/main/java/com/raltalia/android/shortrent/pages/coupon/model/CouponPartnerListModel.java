/*
 * Loads the partner coupons for a user with offset-based paging over HTTP, parsing each JSON
 * response with Gson into a CouponPartnerResponse. loadData resets offset to 0 and fetches the
 * first batch, and loadMoreData fetches from the current offset when no request is running.
 * handleLoadedData records the total and sets the more-data flag, then advances offset and
 * replaces or extends listOtherCoupon. On a fresh load it passes the status and get-coupons URL to
 * the registered CouponPartnerCallBackListener, which CouponPartnerListFragment sets in onCreate.
 */
package com.raltalia.android.shortrent.pages.coupon.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.beans.CouponPartnerInfo;
import com.raltalia.android.shortrent.beans.CouponPartnerResponse;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.common.model.HttpRequestModel;
import com.raltalia.common.network.HttpRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class CouponPartnerListModel extends HttpRequestModel<CouponPartnerInfo> {

	private long userId;
	private ArrayList<CouponPartnerInfo> listOtherCoupon;
	/**
	 * length is the batch size of 20, and offset is the item index where the next batch starts.
	 */
	private int length = 20;
	private int offset = 0;
	private int totalNum = 0;
	/**
	 * Null until setOnCouponPartnerCallBackListener is called, in which case no status is
	 * reported.
	 */
	CouponPartnerCallBackListener callBackListener;

	public int getTotalCouponNum() {
		return totalNum;
	}

	public CouponPartnerListModel(long userId) {
		this.userId = userId;
	}

	public List<CouponPartnerInfo> getCoupons() {
		return listOtherCoupon;
	}

	public int getCount() {
		return listOtherCoupon != null ? listOtherCoupon.size() : 0;
	}

	@Override
	public boolean isDataLoaded() {
		return listOtherCoupon != null && listOtherCoupon.size() > 0;
	}

	@Override
	public void loadData() {
		super.loadData();
		offset = 0;
		HttpRequest request = MayiRequestFactory.createOtherCompanyActivetyRequest(userId, offset, length);
		setHttpRequest(request);
		request.start(MayiApplication.getInstance().getHttpEngine());
	}

	@Override
	public void loadMoreData() {
		// offset advances only in handleLoadedData, so a second call during a running request
		// would repeat the same batch.
		if (!isLoadingData()) {
			super.loadMoreData();
			HttpRequest request = MayiRequestFactory.createOtherCompanyActivetyRequest(userId, offset, length);
			setHttpRequest(request);
			request.start(MayiApplication.getInstance().getHttpEngine());
		}
	}

	@Override
	public void cancelLoad() {
		super.cancelLoad();
	}

	@Override
	protected CouponPartnerInfo[] handleLoadedData(JSONObject jsonResult, boolean isloadMore) {
		System.out.println("合作伙伴优惠券:"+jsonResult.toString());
		CouponPartnerResponse response = new Gson().fromJson(jsonResult.toString(), CouponPartnerResponse.class);
		totalNum = response.getTotalNum();
		// More data is assumed only after a full batch of 20. A batch of 12 ends paging.
		setHasMoreData(response.getListOtherCoupon() != null && response.getListOtherCoupon().length >= length);
		// Advances for every handled response, even one with no items. A fresh load moves 0 to 20,
		// so the next load-more asks from 20 and then moves to 40.
		offset+=length;
		if (isloadMore && response.getListOtherCoupon() != null) {
			listOtherCoupon.addAll(Arrays.asList(response.getListOtherCoupon()));
		} else if (!isloadMore) {
			// A fresh load replaces the list, which stays null when the response has no items, so
			// getCount returns 0.
			listOtherCoupon = null;
			if (response.getListOtherCoupon() != null) {
				listOtherCoupon = new ArrayList<CouponPartnerInfo>();
				listOtherCoupon.addAll(Arrays.asList(response.getListOtherCoupon()));
			}
			boolean status = response.isAvailableCoupons();
			// Reports only on a fresh load with a non-empty URL, so a load-more never changes the
			// fragment's cached status.
			if( !TextUtils.isEmpty(response.getGetCouponsUrl()) && callBackListener != null ){
				callBackListener.setGetCouponStatus(status,response.getGetCouponsUrl());
			}
		}
		// Returns the raw batch to the base class, which may be null.
		return response.getListOtherCoupon();
	}

	public void setOnCouponPartnerCallBackListener(CouponPartnerCallBackListener listener){
		this.callBackListener = listener;
	}

	public interface CouponPartnerCallBackListener{
		public void setGetCouponStatus(boolean status, String inviteFriedUrl);
	}

}
