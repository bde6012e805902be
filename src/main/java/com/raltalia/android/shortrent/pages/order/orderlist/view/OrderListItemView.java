/*
 * Shows one order as a list row and repaints it from an OrderSimpleInfo each time setTag is
 * called. initView inflates order_list_item and caches the child views once; both constructors
 * call it, so the views exist before the first setTag. setTag fills in the room, dates, nights,
 * price and state, and decides which action buttons show. Their click handlers pass the bound
 * order to the OnOrderCommentClickListener. That listener is set only by the first constructor, so
 * a row built from XML ignores clicks.
 */
package com.raltalia.android.shortrent.pages.order.orderlist.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.order.OrderRoomInfo;
import com.raltalia.android.shortrent.beans.order.OrderSimpleInfo;
import com.raltalia.android.shortrent.utils.AppUtil;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.android.shortrent.views.roundedimageview.RoundedImageView;
import com.raltalia.common.utils.StringUtil;
import com.raltalia.common.utils.image.ImageUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class OrderListItemView extends LinearLayout {

	private RoundedImageView ivRoomMainImage;
	private TextView tvRoomTitle;
	private TextView tvTotalPrice;
	private TextView tvOrderState;
	private ImageView imgOrderState;
	private TextView tvDataIn;
	private TextView tvDataOut;
	private TextView tv_live_all_night;

	private LinearLayout rl_room_buttons;

	private TextView tv_style_feel;
	private TextView tv_style_count;

	private RelativeLayout layout_room_comment;
	private TextView tv_room_comment;
	private ImageView iv_comment_badge;
	
	private RelativeLayout layout_room_continue_order;
	private TextView tv_room_continue_order;
	
	private RelativeLayout layout_room_delete;
	private TextView tv_room_delete;
	
	private RelativeLayout layout_handle_checkin;
	private TextView tv_handle_checkin;
	private ImageView iv_handle_checkin_badge;
	/**
	 * Null when the row comes from the XML constructor, which is why every click handler checks it
	 * before calling.
	 */
	private OnOrderCommentClickListener listener;
	private Context context;
	/**
	 * Copied from the order on each setTag; the check-in badge and the check-in click handler both
	 * read it.
	 */
	private int remainIdentifyCount;

	/**
	 * Use this constructor when rows are built in code, so button clicks reach the listener.
	 */
	public OrderListItemView(Context context, OnOrderCommentClickListener listener) {
		super(context);
		this.context = context;
		this.listener = listener;
		initView();
	}

	public OrderListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// attachToRoot is true, so the inflated layout becomes a child of this LinearLayout and
		// the findViewById calls below can find its views.
		inflater.inflate(R.layout.order_list_item, this, true);

		ivRoomMainImage = (RoundedImageView) this.findViewById(R.id.room_image);
		tvRoomTitle = (TextView) this.findViewById(R.id.tv_room_title);
		tvTotalPrice = (TextView) this.findViewById(R.id.tv_total_money);
		tvOrderState = (TextView) this.findViewById(R.id.tv_order_state);
		imgOrderState = (ImageView) this.findViewById(R.id.img_order_state);

		tvDataIn = (TextView) this.findViewById(R.id.tv_live_time_in);
		tvDataOut = (TextView) this.findViewById(R.id.tv_live_time_out);
		tv_live_all_night = (TextView) this.findViewById(R.id.tv_live_all_night);
		tv_style_feel = (TextView) this.findViewById(R.id.tv_style_feel);
		tv_style_count = (TextView) this.findViewById(R.id.tv_style_count);

		rl_room_buttons = (LinearLayout) this.findViewById(R.id.rl_room_buttons);

		layout_room_comment = (RelativeLayout) this.findViewById(R.id.layout_room_comment);
		tv_room_comment = (TextView) this.findViewById(R.id.tv_room_comment);
		iv_comment_badge = (ImageView) this.findViewById(R.id.iv_comment_badge);

		layout_handle_checkin = (RelativeLayout) this.findViewById(R.id.layout_handle_checkin);
		tv_handle_checkin = (TextView) this.findViewById(R.id.tv_handle_checkin);
		iv_handle_checkin_badge = (ImageView) this.findViewById(R.id.iv_handle_checkin_badge);

		layout_room_continue_order = (RelativeLayout) this.findViewById(R.id.layout_room_continue_order);
		tv_room_continue_order = (TextView) this.findViewById(R.id.tv_room_continue_order);
		
		layout_room_delete = (RelativeLayout) this.findViewById(R.id.layout_room_delete);
		tv_room_delete = (TextView) this.findViewById(R.id.tv_room_delete);
	}

	@SuppressLint("ResourceAsColor")
	public void setTag(Object tag) {
		super.setTag(tag);
		final OrderSimpleInfo orderInfo = (OrderSimpleInfo) tag;
		OrderRoomInfo roomInfo = orderInfo.getRoom();
		remainIdentifyCount = orderInfo.getRemainIdentifyCount();
		int state = orderInfo.getState();
		// The joined ranges cover every state from 1 to 17; those states leave the state image as
		// it was, and any other value, such as 0 or 18, hides it.
		if (state >= 1 && state <= 3 || state >= 4 && state <= 8 || state >= 9 && state <= 13 || state >= 14 && state <= 15 || state >= 16 && state <= 17 ) {
		} else {
			imgOrderState.setVisibility(View.GONE);
		}
		if (roomInfo != null) {
			String roomTitle = roomInfo.getTitle();
			// An empty title clears the text.
			if (!TextUtils.isEmpty(roomTitle)) {
				tvRoomTitle.setText(roomInfo.getTitle());
			} else {
				tvRoomTitle.setText("");
			}

			String roomImgUrl = orderInfo.getRoom().getMainImage();
			if (!TextUtils.isEmpty(roomImgUrl)) {
				// The URL is rebuilt for a 120×90 dp box converted to pixels, so the request
				// matches the thumbnail size.
				int imageWidth = Utils.dipToPixel(getContext(), 120);
				int imageHeight = Utils.dipToPixel(getContext(), 90);
				String imageUrl = StringUtil.getImageUrlByArgAndQuality(roomImgUrl, imageWidth, imageHeight, true, 6);
				ImageUtils.loadImage(MayiApplication.getContext(), imageUrl, ivRoomMainImage);
			} else {
				// Clearing the drawable stops an image from an earlier binding from staying
				// visible.
				ivRoomMainImage.setImageDrawable(null);
			}

			tv_style_feel.setText(roomInfo.getLeaseTypeName());
		} else {
			tvRoomTitle.setText("");
			ivRoomMainImage.setImageDrawable(null);
		}

		// A count of 0 hides the label; a count of 2, for example, shows "2套".
		if (orderInfo.getBookCount() == 0) {
			tv_style_count.setVisibility(View.GONE);
		} else {
			tv_style_count.setVisibility(View.VISIBLE);
			tv_style_count.setText(orderInfo.getBookCount() + "套");
		}

		final int btnType = orderInfo.getButtonType();
		boolean isShowContinueOrder = orderInfo.isShowContinueOrder();
		boolean isShowHandleCheck = orderInfo.isShowHandleCheck();
		boolean isOrderDeleteButton = orderInfo.isOrderDeleteButton();

		// 列表中展示的按钮
		if (btnType == 0 && !isShowContinueOrder && !isShowHandleCheck && !isOrderDeleteButton) {
			rl_room_buttons.setVisibility(View.GONE);
		} else {
			rl_room_buttons.setVisibility(View.VISIBLE);
			
			//续订
			if(isShowContinueOrder){
				layout_room_continue_order.setVisibility(View.VISIBLE);
				if(orderInfo.isContinueOrderEctive()){
					tv_room_continue_order.setText("续订优惠");
				}else{
					tv_room_continue_order.setText("续订");
				}
			}else{
				layout_room_continue_order.setVisibility(View.GONE);
			}
			
			// 办理入住
			if (isShowHandleCheck) {
				layout_handle_checkin.setVisibility(View.VISIBLE);
				tv_handle_checkin.setText("办理入住");
				// A negative count matches neither branch, so the badge keeps its previous
				// visibility.
				if (remainIdentifyCount > 0) {
					iv_handle_checkin_badge.setVisibility(View.VISIBLE);
				} else if (remainIdentifyCount == 0) {
					iv_handle_checkin_badge.setVisibility(View.GONE);
				}
			} else {
				layout_handle_checkin.setVisibility(View.GONE);
			}
			
			//删除订单
			if (isOrderDeleteButton) {
				layout_room_delete.setVisibility(View.VISIBLE);
				tv_room_delete.setText("删除");
				tv_room_delete.setVisibility(View.VISIBLE);
			} else {
				layout_room_delete.setVisibility(View.GONE);
			}
			
			// A btnType outside 0 to 3 leaves the comment button's visibility unchanged.
			switch (btnType) {
			case 0:
				layout_room_comment.setVisibility(View.GONE);
				iv_comment_badge.setVisibility(View.GONE);
				break;

			case 1: // 评价
				layout_room_comment.setVisibility(View.VISIBLE);
				tv_room_comment.setText("评价房源");
				iv_comment_badge.setVisibility(View.VISIBLE);
				break;

			case 2: // 推荐
				layout_room_comment.setVisibility(View.VISIBLE);
				tv_room_comment.setText("推荐房源");
				iv_comment_badge.setVisibility(View.GONE);
				break;

			case 3: // 分享
				layout_room_comment.setVisibility(View.VISIBLE);
				tv_room_comment.setText("分享红包");
				iv_comment_badge.setVisibility(View.GONE);
				break;
			}
		}

		// 评价手势处理
		layout_room_comment.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				switch (btnType) {
				case 1: // 评价
					if (listener != null)
						listener.onCommentAction(orderInfo);
					break;

				case 2: // 推荐
				case 3:
					if (listener != null)
						listener.onShareAction(orderInfo);
					break;
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		
		//删除手势处理
		layout_room_delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				if(listener != null){
					listener.onDeleteOrder(orderInfo);
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});

		layout_handle_checkin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				if (listener != null)
					listener.onHandleCheckin(orderInfo, remainIdentifyCount);
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		
		
		layout_room_continue_order.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				if (listener != null)
					listener.onContinueOrder(orderInfo);
				NBSEventTraceEngine.onClickEventExit();
			}
		});

		String checkInDate = orderInfo.getCheckinDate();
		String checkOutDate = orderInfo.getCheckoutDate();
		// Dates are cut by position: characters 3 and 4, a slash, then everything from index 6, so
		// "abcdefgh" becomes "de/gh". A string shorter than 6 characters throws
		// StringIndexOutOfBoundsException, and a null date throws NullPointerException.
		String new_checkInDate = checkInDate.substring(3, 5) + "/" + checkInDate.substring(6);
		String new_checkOutDate = checkOutDate.substring(3, 5) + "/" + checkOutDate.substring(6);
		tvDataIn.setText(new_checkInDate);
		tvDataOut.setText(new_checkOutDate);
		// For 3 days this shows "·共3晚".
		tv_live_all_night.setText("·共" + orderInfo.getDaysCount() + "晚");
		tvTotalPrice.setText("¥" + AppUtil.priceOfValue(orderInfo.getTotalPrice()));
		String orderStateAlias = orderInfo.getStateAlias();
		tvOrderState.setText(orderStateAlias);
		int stateAliasColorType = orderInfo.getStateAliasColorType();
		// Only colour types 1, 2 and 3 set a colour; any other value leaves the colour from the
		// layout or from an earlier binding.
		if (stateAliasColorType == 1)// 黑色
		{
			tvOrderState.setTextColor(getResources().getColor(R.color.new_black));
		} else if (stateAliasColorType == 2)// 红色
		{
			tvOrderState.setTextColor(getResources().getColor(R.color.new_red));
		} else if (stateAliasColorType == 3)// 绿色
		{
			tvOrderState.setTextColor(getResources().getColor(R.color.new_green));
		}
	}

	/**
	 * Callbacks for the row's buttons. Each one receives the bound order, and check-in also
	 * receives the remaining count taken from that order.
	 */
	public interface OnOrderCommentClickListener {
		void onCommentAction(OrderSimpleInfo orderInfo);

		void onShareAction(OrderSimpleInfo orderInfo);

		void onHandleCheckin(OrderSimpleInfo orderInfo, int remainIdentifyCount);
		
		void onDeleteOrder(OrderSimpleInfo orderInfo);
		
		void onContinueOrder(OrderSimpleInfo orderInfo);
	}
}
