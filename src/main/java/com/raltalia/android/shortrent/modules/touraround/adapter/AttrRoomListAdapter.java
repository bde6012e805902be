/*
 * Binds AttrRoomInfo rooms into list rows with title, price, capacity, rating, recent orders,
 * address, distance, thumbnail and a rental-type label. The inflater, list and image options come
 * from SBaseAdapter, and getView reuses convertView and looks up child views through SViewHolder.
 * setLat and setLng set the reference point that getDistance measures each room against through
 * the application's map location manager.
 */
package com.raltalia.android.shortrent.modules.touraround.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.beans.AttrRoomInfo;
import com.raltalia.android.shortrent.modules.home.adapter.SBaseAdapter;
import com.raltalia.android.shortrent.utils.AppUtil;
import com.raltalia.common.utils.SViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class AttrRoomListAdapter extends SBaseAdapter {
	/**
	 * Reference point for distances; both are 0.0 until the setters are called.
	 */
	private double lat;
	private double lng;
	public AttrRoomListAdapter(Context context, ArrayList arrayList) {
		super(context, arrayList);
	}

	@SuppressWarnings("unchecked")
	public void setContentList(ArrayList arrayList) {
		this.arrayList = arrayList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.room_resource_page_list_item, null);
		}
		ImageView mainImage = (ImageView) SViewHolder.get(convertView, R.id.room_image);
		TextView tvRoomTitle = (TextView) SViewHolder.get(convertView, R.id.tv_room_name);
		TextView tvGuestNum = (TextView) SViewHolder.get(convertView, R.id.guestNum);
		TextView tvCommentNum = (TextView) SViewHolder.get(convertView, R.id.commentNum);
		TextView tvPromotionPrice = (TextView) SViewHolder.get(convertView, R.id.promotionPrice);
		TextView tvGoodComment = (TextView) SViewHolder.get(convertView, R.id.good_comment);
		TextView tvLeaseType = (TextView) SViewHolder.get(convertView, R.id.leaseType);
		TextView tvDisplayAddress = (TextView) SViewHolder.get(convertView, R.id.displayAddress);
		ImageView ivQucikOrder = (ImageView) SViewHolder.get(convertView,
				R.id.room_express_book_icon);
		TextView tvDistance = (TextView) SViewHolder.get(convertView, R.id.tvDistance);
		ImageView tvDistanceIcon = (ImageView) SViewHolder.get(convertView, R.id.tvDistanceIcon);
		ImageView ivWifi = (ImageView) SViewHolder.get(convertView, R.id.iv_wifi);
		ImageView ivHotWater = (ImageView) SViewHolder.get(convertView, R.id.iv_24hotwater);
		if (arrayList != null) {
			AttrRoomInfo contentInfo = (AttrRoomInfo) arrayList.get(position);
			if (contentInfo != null) {
				String title = contentInfo.getTitle();
				int price = contentInfo.getPrice();
				int guestnum = contentInfo.getGuestnum();
				String ratingScrole = contentInfo.getRatingScore();

				int commentnum = contentInfo.getCommentnum();

				int sucOrders = contentInfo.getSucOrders();
				String imgurl = contentInfo.getImgurl();
				// The quick-order icon is hidden on every row.
				ivQucikOrder.setVisibility(View.GONE);
				tvRoomTitle.setText(title);
				tvPromotionPrice.setText(String.valueOf(price));
				tvGuestNum.setText(String.format("可住%d人", guestnum));
				// An empty or "0" rating hides the badge; otherwise "#.#" keeps one decimal, e.g.
				// "4.56" shows as "4.6分" and "4.0" as "4分".
				if (TextUtils.isEmpty(ratingScrole) || "0".equals(ratingScrole)) {
					tvGoodComment.setVisibility(View.GONE);
				} else {
					DecimalFormat df = new DecimalFormat("#.#");
					String commentStr = String.format(df.format(Double.parseDouble(ratingScrole)));
					tvGoodComment.setText(String.format("%s分", commentStr));
					tvGoodComment.setVisibility(View.VISIBLE);
				}
				// The order count sucOrders goes into the view named commentNum.
				tvCommentNum.setText(String.format("最近订%d晚", sucOrders));

				String address = contentInfo.getRoomaddress();
				if (TextUtils.isEmpty(address)) {
					// Empty addresses are cleared explicitly because a recycled row would
					// otherwise keep the previous room's text.
					tvDisplayAddress.setText("");
				} else {
					tvDisplayAddress.setText(address);
				}
				Double distance = getDistance(contentInfo.getLat(), contentInfo.getLng());

				// Distance shows only in the range (0, 10000]; a zero result, such as the same
				// point, hides the text and icon.
				if (distance > 0 && distance <= 10000) {
					String distanceStr = AppUtil.distanceOfValue(distance);
					tvDistance.setText(distanceStr);
					tvDistanceIcon.setVisibility(View.VISIBLE);
					tvDistance.setVisibility(View.VISIBLE);
				} else {
					tvDistanceIcon.setVisibility(View.GONE);
					tvDistance.setVisibility(View.GONE);
				}
				if (!TextUtils.isEmpty(imgurl)) {
					// Non-empty URLs request a 150x110 thumbnail through AppUtil.getRealUrl.
					String url = AppUtil.getRealUrl(imgurl, 150, 110);
					ImageLoader.getInstance().displayImage(url, mainImage, options);
				} else {
					// An empty URL is still handed to the loader rather than skipping the call, so
					// the recycled ImageView gets a fresh request.
					ImageLoader.getInstance().displayImage(imgurl, mainImage, options);
				}
				String roomrankName = contentInfo.getRoomrankName();
				if (!TextUtils.isEmpty(roomrankName)) {
					// Trimming makes a whitespace-only rank name count as empty below.
					roomrankName = roomrankName.trim();
				}
				int roomNum = contentInfo.getBedroomnum();
				// Three cases: no name and no rooms give "", rooms <= 0 give just the name,
				// otherwise the name plus the count, e.g. name "A" and 2 rooms give "A2居".
				if (TextUtils.isEmpty(roomrankName) && roomNum <= 0) {
					tvLeaseType.setText("");
				} else if (roomNum <= 0) {
					tvLeaseType.setText(String.format("%s", TextUtils.isEmpty(roomrankName)? "" : roomrankName));
				} else {
					tvLeaseType.setText(String.format("%s%d居", TextUtils.isEmpty(roomrankName)? "" : roomrankName, roomNum));
				}
			}
		}
		return convertView;

	}
	private double getDistance(double lat2, double lng2) {
		double distance = MayiApplication.getInstance().getAmapLocationManager().getDistance(lat, lng, lat2, lng2);
		// Truncates toward zero and drops the sign, e.g. 523.7 becomes 523.0 and -12.9 becomes
		// 12.0.
		return Math.abs((double) (long) distance);
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}
	
}
