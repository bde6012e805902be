/*
 * Shows clean-service coupons as list rows, each row a card with discount, use limit and expiry
 * text. The constructor appends a placeholder coupon with id -1 to the caller's list, and getView
 * collapses that row's card so it takes no visible space. Rows are recycled through a
 * ListViewHolder stored as the view tag, so every bind sets each field again, including empty
 * values. The expiry type picks between a faded style with an overlay icon and the normal style.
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

public class CleanCouponHomeListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<CleanCouponListResponse.CleanCouponInfo> couponList;
	Typeface tf;

	public CleanCouponHomeListAdapter(Context context, ArrayList<CleanCouponListResponse.CleanCouponInfo> couponList) {
		this.context = context;
		this.couponList = couponList;
		// Loaded once per adapter from the app assets and reused for every discount view; a
		// missing font file makes createFromAsset throw here, before any row is drawn.
		tf = Typeface.createFromAsset(context.getAssets(), "fonts/DIN Alternate Bold.ttf");
		CleanCouponListResponse response = new CleanCouponListResponse();
		// CleanCouponInfo is an inner class, so an instance of CleanCouponListResponse is needed
		// only to construct it; that response object is then dropped.
		CleanCouponListResponse.CleanCouponInfo notUseInfo = response.new CleanCouponInfo();
		notUseInfo.setId(-1);
		// Adds to the list the caller passed in, so the caller's list gains the -1 entry too; a
		// null list fails here with a NullPointerException.
		couponList.add(notUseInfo);
	}

	/**
	 * Replaces the shown list with the given one as is, adding no -1 entry, and redraws all rows.
	 */
	public void refresh(ArrayList<CleanCouponListResponse.CleanCouponInfo> couponList) {
		this.couponList = couponList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list, possible after refresh(null), yields zero rows.
		return couponList != null ? couponList.size() : 0;
	}

	@Override
	public CleanCouponListResponse.CleanCouponInfo getItem(int position) {
		return couponList != null ? couponList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The id is the row index, so it changes when entries move between refreshes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final CleanCouponListResponse.CleanCouponInfo couponInfo = couponList.get(position);
		ListViewHolder listViewHolder;
		// Views are inflated only when no recycled view is offered; the holder caches the lookups
		// and the typeface is applied just once per inflated view.
		if (convertView == null) {
			listViewHolder = new ListViewHolder();
			convertView = View.inflate(context, R.layout.clean_coupon_home_list_item, null);
			listViewHolder.coupon_layout = (RelativeLayout) convertView.findViewById(R.id.coupon_layout);
			listViewHolder.rl_price_line = (RelativeLayout) convertView.findViewById(R.id.rl_price_line);
			listViewHolder.rl_details = (RelativeLayout) convertView.findViewById(R.id.rl_details);
			listViewHolder.iv_coupon_invalid = (ImageView) convertView.findViewById(R.id.iv_coupon_invalid);
			listViewHolder.tv_coupon_discount = (TextView) convertView.findViewById(R.id.tv_coupon_discount);
			listViewHolder.tv_coupon_discount.setTypeface(tf);
			listViewHolder.tv_coupon_usecondition_desc = (TextView) convertView.findViewById(R.id.tv_coupon_usecondition_desc);
			listViewHolder.tv_coupon_expiretime = (TextView) convertView.findViewById(R.id.tv_coupon_expiretime);
			convertView.setTag(listViewHolder);
		} else {
			listViewHolder = (ListViewHolder) convertView.getTag();
		}
		// A null entry leaves the view untouched, so a recycled row keeps what it last showed.
		if (couponInfo != null) {
			// The -1 placeholder hides the card; the else branch sets it visible again because a
			// recycled view may come from a placeholder row.
			if (couponInfo.getId() == -1) {
				listViewHolder.coupon_layout.setVisibility(View.GONE);
			} else {
				listViewHolder.coupon_layout.setVisibility(View.VISIBLE);
				// Each text is cleared when empty so a recycled row never shows another coupon's
				// value; a non-empty use limit or expiry gets a fixed label prefix.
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

				// Types 1 and 2 share the faded left background and differ only in the overlay
				// icon; any other value, such as 0, restores the normal background and hides the
				// icon.
				if (couponInfo.getExpireType() == 1) {
					//过期
					listViewHolder.rl_price_line.setBackgroundResource(R.drawable.coupon_item_left_shixiao_new);
					listViewHolder.iv_coupon_invalid.setVisibility(View.VISIBLE);
					listViewHolder.iv_coupon_invalid.setBackgroundResource(R.drawable.icon_clean_past_due);
				} else if (couponInfo.getExpireType() == 2) {
					//已用
					listViewHolder.rl_price_line.setBackgroundResource(R.drawable.coupon_item_left_shixiao_new);
					listViewHolder.iv_coupon_invalid.setVisibility(View.VISIBLE);
					listViewHolder.iv_coupon_invalid.setBackgroundResource(R.drawable.icon_clean_used);
				} else {
					listViewHolder.rl_price_line.setBackgroundResource(R.drawable.coupon_item_left_xinren_new);
					listViewHolder.iv_coupon_invalid.setVisibility(View.GONE);
				}
			}
		}
		return convertView;
	}

	/**
	 * Holds the views found at inflation so rebinding skips findViewById.
	 */
	class ListViewHolder {
		RelativeLayout coupon_layout, rl_price_line, rl_details;
		ImageView iv_coupon_invalid;
		TextView tv_coupon_discount, tv_coupon_usecondition_desc, tv_coupon_expiretime;
	}
}
