/*
 * Shows clean-service coupons as selectable list rows, each with discount, use limit, expiry and a
 * check icon. The constructor appends an id -1 placeholder to the caller's list, and that row
 * hides the card and shows the tv_not_use text instead. The check icon mirrors each coupon's
 * isChecked flag, so selection lives on the coupon objects rather than in the adapter. No method
 * replaces the list, so the one passed in stays the data source.
 */
package com.raltalia.landlord.pages.setting.cleanService.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.landlord.pages.setting.cleanService.bean.CleanCouponListResponse;

import java.util.ArrayList;

public class CleanCouponListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<CleanCouponListResponse.CleanCouponInfo> couponList;

	Typeface tf;

	/**
	 * Loads the bold digit font once and appends the placeholder, mutating the caller's list; a
	 * null list throws at add.
	 */
	public CleanCouponListAdapter(Context context, ArrayList<CleanCouponListResponse.CleanCouponInfo> couponList) {
		this.context = context;
		this.couponList = couponList;
		tf = Typeface.createFromAsset(context.getAssets(), "fonts/DIN Alternate Bold.ttf");
		CleanCouponListResponse response = new CleanCouponListResponse();
		CleanCouponListResponse.CleanCouponInfo notUseInfo = response.new CleanCouponInfo();
		notUseInfo.setId(-1);
		couponList.add(notUseInfo);
	}


	@Override
	public int getCount() {
		return couponList != null ? couponList.size() : 0;
	}

	@Override
	public CleanCouponListResponse.CleanCouponInfo getItem(int position) {
		// Out-of-range positions throw from ArrayList.get rather than returning null.
		return couponList != null ? couponList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final CleanCouponListResponse.CleanCouponInfo couponInfo = couponList.get(position);
		ListViewHolder listViewHolder;
		// Inflation and lookups happen only for new views; recycled ones carry their holder in the
		// tag.
		if (convertView == null) {
			listViewHolder = new ListViewHolder();
			convertView = View.inflate(context, R.layout.clean_coupon_list_item, null);
			listViewHolder.coupon_layout = (RelativeLayout) convertView.findViewById(R.id.coupon_layout);
			listViewHolder.rl_price_line = (RelativeLayout) convertView.findViewById(R.id.rl_price_line);
			listViewHolder.rl_details = (RelativeLayout) convertView.findViewById(R.id.rl_details);
			listViewHolder.iv_selected = (ImageView) convertView.findViewById(R.id.iv_selected);
			listViewHolder.tv_coupon_discount = (TextView) convertView.findViewById(R.id.tv_coupon_discount);
			listViewHolder.tv_coupon_discount.setTypeface(tf);
			listViewHolder.tv_coupon_usecondition_desc = (TextView) convertView.findViewById(R.id.tv_coupon_usecondition_desc);
			listViewHolder.tv_coupon_expiretime = (TextView) convertView.findViewById(R.id.tv_coupon_expiretime);
			listViewHolder.tv_not_use = (TextView) convertView.findViewById(R.id.tv_not_use);
			convertView.setTag(listViewHolder);
		} else {
			listViewHolder = (ListViewHolder) convertView.getTag();
		}

		if (couponInfo != null) {
			// Both card and placeholder text visibilities are set in each branch, since a recycled
			// view may have shown either kind of row.
			if (couponInfo.getId() == -1) {
				listViewHolder.coupon_layout.setVisibility(View.GONE);
				listViewHolder.tv_not_use.setVisibility(View.VISIBLE);
			} else {
				listViewHolder.coupon_layout.setVisibility(View.VISIBLE);
				listViewHolder.tv_not_use.setVisibility(View.GONE);
				// The icon is reset on every bind, so toggling isChecked on an item and redrawing
				// is enough to move the mark.
				if (couponInfo.isChecked()) {
					listViewHolder.iv_selected.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_coupon_selected));
				} else {
					listViewHolder.iv_selected.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_coupon_unselected));
				}
				// Empty fields are cleared rather than skipped so recycled rows drop stale text.
				if (!TextUtils.isEmpty(couponInfo.getDiscount())) {
					listViewHolder.tv_coupon_discount.setText(couponInfo.getDiscount());
				} else {
					listViewHolder.tv_coupon_discount.setText("");
				}
				if (!TextUtils.isEmpty(couponInfo.getUseLimit())) {
					listViewHolder.tv_coupon_usecondition_desc.setText("使用限制：" + couponInfo.getUseLimit());
				} else {
					listViewHolder.tv_coupon_usecondition_desc.setText("");
				}
				if (!TextUtils.isEmpty(couponInfo.getExpireTime())) {
					listViewHolder.tv_coupon_expiretime.setText("有效期至：" + couponInfo.getExpireTime());
				} else {
					listViewHolder.tv_coupon_expiretime.setText("");
				}
			}
		}
		return convertView;
	}

	/**
	 * Cached views for one row, created with the view and read back from its tag.
	 */
	class ListViewHolder {
		RelativeLayout coupon_layout, rl_price_line, rl_details;
		ImageView iv_selected;
		TextView tv_coupon_discount, tv_coupon_usecondition_desc, tv_coupon_expiretime, tv_not_use;
	}
}
