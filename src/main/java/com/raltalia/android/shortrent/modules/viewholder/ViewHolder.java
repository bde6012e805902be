/*
 * Groups static holder classes, each of which looks up the child views of one row or item layout
 * by id once, in its constructor, and keeps them in public fields. An adapter can then keep a
 * holder with a reused row and fill it without repeating the lookups. The classes share no state
 * with each other.
 */
package com.raltalia.android.shortrent.modules.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.common.views.CircleImageView;

public class ViewHolder {

	/**
	 * Holds the image and text views of a room listing row, such as title, lease type, guest
	 * count, address, promotion price and comment counts.
	 */
	public static class RoomResourceViewHolder {
		public ImageView mainImage;
		public TextView tvRoomTitle;
		public TextView tvPromotionPrice;
		public TextView tvDayPrice;
		public TextView tvGuestNum;
		public TextView tvDisplayAddress;
		public TextView tvLeaseType;
		public TextView tvCommentNum;
		public TextView tvYdNum;
		public TextView tvGoodComment;

		/**
		 * findViewById returns null when an id is not in the inflated layout, and each cast throws
		 * ClassCastException if the id belongs to a different widget type.
		 */
		public RoomResourceViewHolder(View view) {
			mainImage = (ImageView) view.findViewById(R.id.room_image);
			tvRoomTitle = (TextView) view.findViewById(R.id.tv_room_name);
			tvLeaseType = (TextView) view.findViewById(R.id.leaseType);
			tvGuestNum = (TextView) view.findViewById(R.id.guestNum);
			tvCommentNum = (TextView) view.findViewById(R.id.commentNum);
			tvDisplayAddress = (TextView) view.findViewById(R.id.displayAddress);
			tvPromotionPrice = (TextView) view.findViewById(R.id.promotionPrice);
			tvYdNum = (TextView) view.findViewById(R.id.yuding_num);
			tvGoodComment = (TextView) view.findViewById(R.id.good_comment);
		}

	}

	/**
	 * Holds the landlord icon plus title, type and price views of a row whose title and type ids
	 * carry a chat_room prefix.
	 */
	public static class RoomViewHolder {

		public ImageView landlord_iconView;
		public TextView tvRoomTitle;
		public TextView tvRoomType;
		public TextView tvPrice;

		public RoomViewHolder(View view) {
			landlord_iconView = (ImageView) view.findViewById(R.id.landlord_icon);
			tvRoomTitle = (TextView) view.findViewById(R.id.chat_room_title);
			tvPrice = (TextView) view.findViewById(R.id.tvprice);
			tvRoomType = (TextView) view.findViewById(R.id.chat_room_type);
		}
	}

	/**
	 * Unlike the other holders, this one also keeps the row view itself in the view field.
	 */
	public static class ChatMsgViewHolder {

		public ImageView ivAvatar;
		public TextView tvSendTime;
		public TextView tvContent;
		public View view;
		/**
		 * Starts as true and is not changed by the constructor, so callers set it per message.
		 */
		public boolean isComMsg = true;

		public ChatMsgViewHolder(View v) {
			// Any exception from the lookups or casts is printed and swallowed, so the holder is
			// still built; fields after the failing lookup stay null.
			try {
				view = v;
				ivAvatar = (ImageView) v.findViewById(R.id.user_avtar);
				tvSendTime = (TextView) v.findViewById(R.id.chat_time);
				tvContent = (TextView) v.findViewById(R.id.chat_content);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Its constructor looks up only the avatar, using the same landlord_icon id as RoomViewHolder.
	 */
	public static class SessionListViewHolder {

		public ImageView ivAvatar;
		public TextView tvTitle;
		public TextView tvTime;
		public TextView tvRoomResource;

		public SessionListViewHolder(View v) {
			// Exceptions here are printed and swallowed, leaving ivAvatar null.
			try {
				ivAvatar = (ImageView) v.findViewById(R.id.landlord_icon);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Holds the room image, total money and order state views of an order list row.
	 */
	public static class OrderListViewHolder {
		public ImageView mainImage;
		public TextView tvRoomDescription;
		public TextView tvTotalMoney;
		public TextView tvOrderState;
		public TextView tvLiveAndLeaveTime;

		public OrderListViewHolder(View view) {
			mainImage = (ImageView) view.findViewById(R.id.room_image);
			tvTotalMoney = (TextView) view.findViewById(R.id.tv_total_money);
			tvOrderState = (TextView) view.findViewById(R.id.tv_order_state);
		}

	}

	/**
	 * Has two sets of fields: camelCase ones bound to plain ids and underscore ones bound to ids
	 * ending in 1, so a layout containing either set can use this holder and the ids it lacks give
	 * null fields.
	 */
	public static class RoomCommentViewHolder {
		public CircleImageView iv_touxiang;
		public TextView tv_nickname;
		public TextView tv_live_leave_date;
		public TextView tv_lodger_comment_content;
		public TextView tv_landlord_reply_cotent;
		public LinearLayout layout_reply;
		public View layoutReplyView;
		public TextView tvNickName;
		public TextView tvTotal;
		public TextView tvDate;
		public TextView tvComment;
		public TextView tvLiveAndLeaveDate;
		public TextView tvLodgerCommentCotent;
		public TextView tvXingjiabi;
		public TextView tvWeisheng;
		public TextView tvJiaotong;
		public TextView tvHuanjing;
		public TextView tvFuwu;
		public TextView tvLandLordReplyContent;
		public TextView tvLandLordReplyDate;

		public RoomCommentViewHolder(View view) {
			tvNickName = (TextView) view.findViewById(R.id.tv_nickname);
			tvDate = (TextView) view.findViewById(R.id.tv_date);
			tvComment = (TextView) view.findViewById(R.id.tv_comment);
			tvLiveAndLeaveDate = (TextView) view.findViewById(R.id.tv_live_leave_date);
			tvLodgerCommentCotent = (TextView) view.findViewById(R.id.tv_lodger_comment_content);
			tvLandLordReplyDate = (TextView) view.findViewById(R.id.tv_landlord_reply_date);
			tvLandLordReplyContent = (TextView) view.findViewById(R.id.tv_landlord_reply_cotent);
			tvTotal = (TextView) view.findViewById(R.id.tv_total);
			tvXingjiabi = (TextView) view.findViewById(R.id.tv_xingjiabi);
			tvWeisheng = (TextView) view.findViewById(R.id.tv_weisheng);
			tvJiaotong = (TextView) view.findViewById(R.id.tv_jiaotong);
			tvHuanjing = (TextView) view.findViewById(R.id.tv_huanjing);
			tvFuwu = (TextView) view.findViewById(R.id.tv_fuwu);
			// Kept as a plain View, while the suffixed reply layout at layout_reply1 is cast to
			// LinearLayout.
			layoutReplyView = view.findViewById(R.id.layout_reply);

			// The second set begins here, every id with the 1 suffix; tv_nickname and tvNickName
			// point at different views.
			iv_touxiang = (CircleImageView) view.findViewById(R.id.iv_touxiang);
			tv_nickname = (TextView) view.findViewById(R.id.tv_nickname1);
			tv_live_leave_date = (TextView) view.findViewById(R.id.tv_live_leave_date1);
			tv_lodger_comment_content = (TextView) view
					.findViewById(R.id.tv_lodger_comment_content1);
			layout_reply = (LinearLayout) view.findViewById(R.id.layout_reply1);
			tv_landlord_reply_cotent = (TextView) view.findViewById(R.id.tv_landlord_reply_cotent1);
		}

	}
}
