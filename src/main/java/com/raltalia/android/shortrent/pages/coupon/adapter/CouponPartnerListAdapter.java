/*
 * Handles partner coupons on the BaseCouponListAdapter base: model callbacks carrying
 * CouponPartnerInfo arrays become CouponPartnerListItem wrappers in couponItems, drawn by new
 * CouponPartnerListView rows. A data change clears and refills the list and sets it on the base
 * adapter, while an append only adds to couponItems.
 */
package com.raltalia.android.shortrent.pages.coupon.adapter;

import android.content.Context;
import android.view.View;

import com.raltalia.android.shortrent.beans.CouponPartnerInfo;
import com.raltalia.android.shortrent.pages.coupon.view.CouponPartnerListItem;
import com.raltalia.android.shortrent.pages.coupon.view.CouponPartnerListView;
import com.raltalia.common.adapter.BaseCouponListAdapter;
import com.raltalia.common.model.Model;

import java.util.ArrayList;
import java.util.List;

public class CouponPartnerListAdapter extends BaseCouponListAdapter {

	private ArrayList<CouponPartnerListItem> couponItems = new ArrayList<CouponPartnerListItem>();

	public CouponPartnerListAdapter(Context context) {
		super(context);
	}

	@Override
	public void onModelDataDidChanged(Model model, Object[] objects) {
		couponItems.clear();
		// Requires a CouponPartnerInfo[] from the model; another array type throws
		// ClassCastException.
		couponItems.addAll(itemsFromRoomInfos((CouponPartnerInfo[]) objects));
		setItems(couponItems);
	}

	@Override
	public void onModelDidAppendObjects(Model model, Object[] objects) {
		couponItems.addAll(itemsFromRoomInfos((CouponPartnerInfo[]) objects));
	}

	@Override
	public View createItemView(Object item, int index) {
		return new CouponPartnerListView(getContext());
	}

	/**
	 * A null array gives an empty list, so a null data change clears the rows.
	 */
	private List<CouponPartnerListItem> itemsFromRoomInfos(CouponPartnerInfo[] infos) {
		ArrayList<CouponPartnerListItem> theItems = new ArrayList<CouponPartnerListItem>();
		if (infos != null) {
			for (CouponPartnerInfo info : infos) {
				CouponPartnerListItem aItem = new CouponPartnerListItem(info);
				theItems.add(aItem);
			}
		}
		return theItems;
	}

}
