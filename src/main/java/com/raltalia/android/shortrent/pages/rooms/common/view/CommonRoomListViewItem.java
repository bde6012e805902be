/*
 * Shows one row of a room list. It inflates the room item layout into itself and keeps its child
 * views in public fields. It fills those views when setTag receives a CommonRoomListItemPar. Both
 * constructors call initView, so the fields are bound before any setTag call. Callers therefore
 * supply row data by calling setTag, and the same object is also stored as the view's ordinary
 * tag.
 */
package com.raltalia.android.shortrent.pages.rooms.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.pages.rooms.common.adapter.CommonRoomListItemPar;
import com.raltalia.common.utils.image.ImageUtils;

/**
 * 房源列表的Item
 * 
 */
public class CommonRoomListViewItem extends LinearLayout {

	public TextView tvRoomTitle;
	public ImageView ivQucikOrder;
	public ImageView mainImage;
	public TextView tvLeaseType;
	public TextView tvCommentNum;
	public TextView tvGuestNum;
	public TextView tvDisplayAddress;
	public TextView tvPromotionPrice;
	public TextView tvDayPrice;
	public TextView tvYdNum;
	public TextView tvGoodComment;
	public TextView tvDistance;
	public ImageView tvDistanceIcon;

	public ImageView ivWifi;
	public ImageView iv24Hotwater;

	public CommonRoomListViewItem(Context context) {
		super(context);
		initView();
	}

	public CommonRoomListViewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as root with attachToRoot true makes the inflated views children of this
		// LinearLayout, so the findViewById calls below can reach them.
		inflater.inflate(R.layout.room_resource_page_list_item, this, true);
		mainImage = (ImageView) findViewById(R.id.room_image);
		tvRoomTitle = (TextView) findViewById(R.id.tv_room_name);
		tvLeaseType = (TextView) findViewById(R.id.leaseType);
		tvGuestNum = (TextView) findViewById(R.id.guestNum);
		tvCommentNum = (TextView) findViewById(R.id.commentNum);
		tvDisplayAddress = (TextView) findViewById(R.id.displayAddress);
		tvPromotionPrice = (TextView) findViewById(R.id.promotionPrice);
		tvYdNum = (TextView) findViewById(R.id.yuding_num);
		tvGoodComment = (TextView) findViewById(R.id.good_comment);
		ivQucikOrder = (ImageView) findViewById(R.id.room_express_book_icon);
		tvDistance = (TextView) findViewById(R.id.tvDistance);
		tvDistanceIcon = (ImageView) findViewById(R.id.tvDistanceIcon);
		ivWifi = (ImageView) findViewById(R.id.iv_wifi);
		iv24Hotwater = (ImageView) findViewById(R.id.iv_24hotwater);
	}

	@Override
	public void setTag(Object tag) {
		super.setTag(tag);
		// The tag must be a non-null CommonRoomListItemPar. Any other type throws
		// ClassCastException here, and null fails at the first getter.
		CommonRoomListItemPar para = (CommonRoomListItemPar) tag;
		ImageUtils.loadImage(MayiApplication.getContext(),
				para.getMainImageUrl(), mainImage);
		// Visibility is set in both branches, so the icon shows only for rooms marked
		// express-book.
		if (para.isExpressBook()) {
			ivQucikOrder.setVisibility(View.VISIBLE);
		} else {
			ivQucikOrder.setVisibility(View.GONE);
		}
		tvRoomTitle.setText(para.getRoomTitle());
		// The promotion price view receives the day price text.
		tvPromotionPrice.setText(para.getDayPrice());
		tvLeaseType
				.setText(String.format("%s", para.getRoomrankName()));
		tvDisplayAddress.setText(para.getAddress());
		String ratingscore = para.getRatingScore();
		// A null or empty score hides the rating view rather than showing blank text.
		if (TextUtils.isEmpty(ratingscore)) {
			tvGoodComment.setVisibility(View.GONE);
		} else {
			tvGoodComment.setVisibility(View.VISIBLE);
			tvGoodComment.setText(ratingscore);
		}
		tvCommentNum.setText(String.format("宜住%s人", para.getGuestNum()));
		// The %d format needs getSubOrders to return an integer type. A String would throw
		// IllegalFormatConversionException.
		tvGuestNum.setText(String.format("近期订%d晚",
				para.getSubOrders()));

		// This row always hides the distance icon and text.
		tvDistanceIcon.setVisibility(View.GONE);
		tvDistance.setVisibility(View.GONE);
	}

}
