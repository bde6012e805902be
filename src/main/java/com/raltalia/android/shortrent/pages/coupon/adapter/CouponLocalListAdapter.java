/*
 * Shows a fixed set of coupons passed in at construction: each CouponInfo is wrapped in a
 * CouponListViewItem and the list is set on the base adapter once, with rows drawn by
 * CouponLocalListView. No model callback is overridden here, so the rows change only by building a
 * new adapter.
 */
package com.raltalia.android.shortrent.pages.coupon.adapter;

import android.content.Context;
import android.view.View;

import com.raltalia.android.shortrent.beans.CouponInfo;
import com.raltalia.android.shortrent.pages.coupon.view.CouponListViewItem;
import com.raltalia.android.shortrent.pages.coupon.view.CouponLocalListView;
import com.raltalia.common.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

public class CouponLocalListAdapter extends BaseListAdapter {

	private ArrayList<CouponListViewItem> couponItems = new ArrayList<CouponListViewItem>();
	public CouponLocalListAdapter(Context context,CouponInfo[] couponInfos) {
		super(context);

		couponItems.addAll(itemsFromRoomInfos(couponInfos));
		setItems(couponItems);
	}


    @Override
    public View createItemView(Object item, int index) {
        return new CouponLocalListView(getContext());
    }

    /**
     * A null array gives an empty list, leaving the adapter with no rows.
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
