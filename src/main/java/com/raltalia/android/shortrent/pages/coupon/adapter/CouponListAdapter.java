/*
 * Turns model callbacks carrying CouponInfo arrays into CouponListViewItem wrappers held in
 * couponItems and handed to the base list adapter, with each row drawn by a new CouponListView. A
 * data change replaces the whole list and sets it again, while an append only adds to couponItems
 * without calling setItems.
 */
package com.raltalia.android.shortrent.pages.coupon.adapter;

import android.content.Context;
import android.view.View;

import com.raltalia.android.shortrent.beans.CouponInfo;
import com.raltalia.android.shortrent.pages.coupon.view.CouponListView;
import com.raltalia.android.shortrent.pages.coupon.view.CouponListViewItem;
import com.raltalia.common.adapter.BaseListAdapter;
import com.raltalia.common.model.Model;

import java.util.ArrayList;
import java.util.List;

public class CouponListAdapter extends BaseListAdapter{

	private ArrayList<CouponListViewItem> couponItems = new ArrayList<CouponListViewItem>();

	public CouponListAdapter(Context context) {
		super(context);
	}

	@Override
	public void onModelDataDidChanged(Model model, Object[] objects) {
		couponItems.clear();
		// The cast requires the model to deliver a CouponInfo[]; any other array type throws
		// ClassCastException.
		couponItems.addAll(itemsFromRoomInfos((CouponInfo[]) objects));
		setItems(couponItems);
	}

	@Override
	public void onModelDidAppendObjects(Model model, Object[] objects) {
		couponItems.addAll(itemsFromRoomInfos((CouponInfo[]) objects));
	}

	@Override
	public View createItemView(Object item, int index) {
		return new CouponListView(getContext());
	}

	/**
	 * A null array yields an empty list, so a null data change leaves the adapter with no rows.
	 */
	private List<CouponListViewItem> itemsFromRoomInfos(CouponInfo[] infos) {
		ArrayList<CouponListViewItem> theItems = new ArrayList<CouponListViewItem>();
		if (infos != null) {
			for (CouponInfo info : infos) {
				CouponListViewItem aItem = new CouponListViewItem(info);
				theItems.add(aItem);
			}
		}
		return theItems;
	}

}
