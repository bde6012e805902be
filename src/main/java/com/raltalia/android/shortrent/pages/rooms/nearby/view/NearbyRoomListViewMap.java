/*
 * A room card for the map screen, filled from a NearbyRoomListItem. It either inflates its own
 * layout, or binds its fields to the children of a convertView it is given. setRoom fills the card
 * in a fixed order: rating, comment count, bedroom count, guest count, then address or distance.
 * Each later label starts with a "· " separator only if an earlier label has text, so reordering
 * those steps changes the separators.
 */
package com.raltalia.android.shortrent.pages.rooms.nearby.view;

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
import com.raltalia.android.shortrent.pages.rooms.nearby.adapter.NearbyRoomListItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class NearbyRoomListViewMap extends LinearLayout {

	public ImageView mainImage;
	private TextView tvRoomTitle;
	public TextView tvLeaseType;
	public TextView tvGuestNum;
	public TextView tvCommentNum;
	public TextView tvDisplayAddress;
	public TextView tvPromotionPrice;
	public TextView tvGoodComment;
	public ImageView ivQucikOrder;
	public TextView tvDistance;
	public ImageView tvDistanceIcon;
	public LinearLayout layout_root;

	private DisplayImageOptions imageOptions;

	public NearbyRoomListViewMap(Context context) {
		super(context);
		initView(null);
	}

	public NearbyRoomListViewMap(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(null);
	}

	/**
	 * With a convertView, the fields point into that view, and nothing is inflated into this
	 * layout.
	 */
	public NearbyRoomListViewMap(Context context, View convertView) {
		super(context);
		initView(convertView);
	}

	private void initView(View convertView) {
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			inflater.inflate(R.layout.room_map_resource_page_list_item, this, true);
			layout_root = (LinearLayout) this.findViewById(R.id.room_map_page_item);
			mainImage = (ImageView) this.findViewById(R.id.room_image);
			tvRoomTitle = (TextView) this.findViewById(R.id.tv_room_name);
			tvLeaseType = (TextView) this.findViewById(R.id.leaseType);
			tvGuestNum = (TextView) this.findViewById(R.id.guestNum);
			tvCommentNum = (TextView) this.findViewById(R.id.commentNum);
			tvDisplayAddress = (TextView) this.findViewById(R.id.displayAddress);
			tvPromotionPrice = (TextView) this.findViewById(R.id.promotionPrice);
			tvGoodComment = (TextView) this.findViewById(R.id.good_comment);
			ivQucikOrder = (ImageView) this.findViewById(R.id.room_express_book_icon);
			tvDistance = (TextView) this.findViewById(R.id.tvDistance);
			tvDistanceIcon = (ImageView) this.findViewById(R.id.tvDistanceIcon);
		} else {
			layout_root = (LinearLayout) convertView.findViewById(R.id.room_map_page_item);
			mainImage = (ImageView) convertView.findViewById(R.id.room_image);
			tvRoomTitle = (TextView) convertView.findViewById(R.id.tv_room_name);
			tvLeaseType = (TextView) convertView.findViewById(R.id.leaseType);
			tvGuestNum = (TextView) convertView.findViewById(R.id.guestNum);
			tvCommentNum = (TextView) convertView.findViewById(R.id.commentNum);
			tvDisplayAddress = (TextView) convertView.findViewById(R.id.displayAddress);
			tvPromotionPrice = (TextView) convertView.findViewById(R.id.promotionPrice);
			tvGoodComment = (TextView) convertView.findViewById(R.id.good_comment);
			ivQucikOrder = (ImageView) convertView.findViewById(R.id.room_express_book_icon);
			tvDistance = (TextView) convertView.findViewById(R.id.tvDistance);
			tvDistanceIcon = (ImageView) convertView.findViewById(R.id.tvDistanceIcon);
		}

		// An empty URL or a failed load shows the placeholder thumbnail. The image view is reset
		// before each load so a reused card does not briefly show the previous room's picture.
		// Images are cached in memory and on disc and fade in over 500 ms.
		imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.room_thumbnails)
				.showImageOnFail(R.drawable.room_thumbnails).resetViewBeforeLoading().cacheOnDisc().cacheInMemory()
				.displayer(new FadeInBitmapDisplayer(500)).build();
	}

	/**
	 * 设置RoomListViewMap的内容，
	 * 
	 * @param item 列表项的内容。
	 */
	public void setRoom(NearbyRoomListItem item) {
		MayiApplication.imageLoader.displayImage(item.getMainImageUrl(), mainImage, imageOptions);
		// The quick-order icon is hidden for every room on this card.
		ivQucikOrder.setVisibility(View.GONE);
		tvRoomTitle.setText(item.getRoomTitle());
		tvPromotionPrice.setText(item.getDayPrice());
		String ratingScore = item.getRatingscore();
		if (TextUtils.isEmpty(ratingScore)) {
			tvGoodComment.setText("");
			tvGoodComment.setVisibility(View.GONE);
		} else if (Double.parseDouble(ratingScore.replace("分", "")) == 0) {
			tvGoodComment.setText("");
			tvGoodComment.setVisibility(View.GONE);
		} else {
			// Nonzero scores get the "分" suffix if they lack it. They are shown only when the room
			// has at least 5 comments: "4.8" with 7 comments shows "4.8分", and with 3 comments it
			// is hidden.
			StringBuffer ratingscoreBuffer = new StringBuffer(ratingScore);
			if (!ratingScore.contains("分")) {
				ratingscoreBuffer.append("分");
			}
			if (item.getCommentNum() >= 5) {
				tvGoodComment.setText(ratingscoreBuffer.toString());
				tvGoodComment.setVisibility(View.VISIBLE);
			} else {
				tvGoodComment.setText("");
				tvGoodComment.setVisibility(View.GONE);
			}
		}

		int commentNum = item.getCommentNum();
		if (commentNum > 0) {
			tvCommentNum.setVisibility(View.VISIBLE);
			// The text of tvGoodComment, just set above, decides the prefix. With a rating shown,
			// 12 comments reads "· 12条评论", and without one it reads "12条评论".
			if (TextUtils.isEmpty(tvGoodComment.getText())) {
				tvCommentNum.setText(commentNum + "条评论");
			} else {
				tvCommentNum.setText("· " + commentNum + "条评论");
			}
		} else {
			tvCommentNum.setText("");
			tvCommentNum.setVisibility(View.GONE);
		}

		int bedNum = item.getBedNum();
		// A bedroom count of 0 hides the label. A count of 2 shows "2居", or "· 2居" if a rating or
		// comment count precedes it.
		if (bedNum == 0 || TextUtils.isEmpty(String.valueOf(bedNum))) {
			tvLeaseType.setText("");
			tvLeaseType.setVisibility(View.GONE);
		} else {
			tvLeaseType.setVisibility(View.VISIBLE);
			if (TextUtils.isEmpty(tvGoodComment.getText()) && TextUtils.isEmpty(tvCommentNum.getText())) {
				tvLeaseType.setText(String.format("%d居", bedNum));
			} else {
				tvLeaseType.setText(String.format("· %d居", bedNum));
			}
		}

		int guestNum = item.getGuestNum();
		if (guestNum > 0) {
			tvGuestNum.setVisibility(View.VISIBLE);
			// Guests take the separator if any of the three earlier labels has text, so 4 guests
			// alone reads "可住4人".
			if (TextUtils.isEmpty(tvGoodComment.getText()) && TextUtils.isEmpty(tvCommentNum.getText())
					&& TextUtils.isEmpty(tvLeaseType.getText())) {
				tvGuestNum.setText(String.format("可住%d人", guestNum));
			} else {
				tvGuestNum.setText(String.format("· 可住%d人", guestNum));
			}
		} else {
			tvGuestNum.setText("");
			tvGuestNum.setVisibility(View.GONE);
		}

		// The address is shown by default. The distance and its icon are hidden first, so a reused
		// card does not keep the previous room's distance.
		tvDisplayAddress.setVisibility(View.VISIBLE);

		tvDistanceIcon.setVisibility(View.GONE);
		tvDistance.setVisibility(View.GONE);
		tvDisplayAddress.setText(item.getAddress());
		// A positive distance replaces the address with a distance label: 1.2 shows "1.2km" with
		// its icon. Zero or less keeps the address.
		if (item.getNewDistance() > 0) {
			tvDistanceIcon.setVisibility(View.VISIBLE);
			tvDistance.setVisibility(View.VISIBLE);
			tvDisplayAddress.setVisibility(View.GONE);
			tvDistance.setText(String.format("%skm", String.valueOf(item.getNewDistance())));
		} else {
			tvDistanceIcon.setVisibility(View.GONE);
			tvDistance.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置背景
	 */
	public void setItemBackground(int id) {
		// layout_root is null if the layout has no room_map_page_item view, and then the call does
		// nothing.
		if (layout_root != null) {
			layout_root.setBackgroundResource(id);
		}
	}
}
