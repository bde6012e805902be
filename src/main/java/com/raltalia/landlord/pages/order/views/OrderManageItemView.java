package com.raltalia.landlord.pages.order.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.pagestatistics.PageStatisticsUtils;
import com.raltalia.android.shortrent.utils.IntentUtilsLandlord;
import com.raltalia.android.shortrent.utils.PriceUtils;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.common.utils.PxUtils;
import com.raltalia.common.utils.StringUtil;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.utils.image.ImageUtils;
import com.raltalia.landlord.beans.OrderDetail;
import com.raltalia.landlord.pages.order.data.OrderListItem;
import com.raltalia.landlord.pages.setting.comment.activity.CommentDetailActivity;
import com.raltalia.landlord.pages.webview.WebViewActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;

/**
 * 订单列表标签
 */
@NBSInstrumented
public class OrderManageItemView extends LinearLayout implements View.OnClickListener {

	/**
	 * onClick passes these same values, 1 for the call row and 2 for the chat row, to
	 * setContactType.
	 */
	public static final int BUTTON_TYPE_CALL = 1;
	public static final int BUTTON_TYPE_CHAT = 2;

	/**
	 * -1 means no refusal reason has been picked yet. The value is not reset when a refusal dialog
	 * closes, so a reason chosen in an earlier dialog on this view still counts.
	 */
	private int reasonId = -1;

	private LinearLayout layoutContact;

	public Button btnContactHer;

	public View layoutRoot;

	public View layoutDayrent;
	public View layoutBtn;

	private LinearLayout layoutBottomOnlineChat;

	private LinearLayout layoutBottomOnlineCall;

	private ImageView imgBottomCallSplit;

	private TextView tvDayrent;

	private TextView tvRoomName;

	private TextView tvRoomAddress;

	private TextView tvRoomModelType;

	private TextView tvDayPrice;

	private TextView tvOrderState;

	private TextView tvLiveTime;

	private TextView tvLeaveTime;

	private TextView tvOrderPersonName;

	private TextView tvOrderPersonNameLab;

	private TextView tvTotalMoney;

	private TextView tvTotalStock;

	private TextView tvTotalPerson;

	private TextView tvTotalPersonLable;

	private TextView tvOnlinePayMoney;

	public Button btnRefuseOrder;

	public Button btnConfirmOrder;
	public Button btnChangePrice;

	public Button btnReview;
	public Button btn_comment_lodger;
	
	private Button btn_order_channel_flag;

	private Button btn_deposit_flag;

	private LinearLayout layoutDeposit;

	private TextView tvDeposit;

	private ImageView imgDepositAsk;

	private LinearLayout layoutListLabel;
	
	private ImageView landlordIcon;
	
	private ImageView iv_above_sacn_face;

	
	private LinearLayout scan_face_layout;
	
	private TextView tv_scan_face;
	
	private LinearLayout layoutSyveroOrderDesc;
	
	private TextView tvSyveroOrderDesc;

	/**
	 * 上方分割线
	 */
	private View ivAboveBtn;

	private OnHandleOrderListener onHandleOrderListener;

	public OnHandleOrderListener getOnHandleOrderListener() {
		return onHandleOrderListener;
	}

	public void setOnHandleOrderListener(OnHandleOrderListener onHandleOrderListener) {
		this.onHandleOrderListener = onHandleOrderListener;
	}

	private Context context;

	/**
	 * Both constructors must inflate before initView, because initView looks up the children that
	 * the inflate call attaches to this layout.
	 */
	public OrderManageItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.order_manage_item_view_control_zs, this, true);
		initView();
	}


	/**
	 * The orderInfo argument is not stored. Order data reaches this view only through setTag.
	 */
	public OrderManageItemView(Context context, OrderDetail orderInfo) {
		super(context);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.order_manage_item_view_control_zs, this, true);
		initView();
	}

	private void initView() {
		landlordIcon = (ImageView) findViewById(R.id.landlord_icon);
		layoutRoot = findViewById(R.id.order_manage_item_root);
		layoutRoot.setOnClickListener(this);
		tvRoomName = (TextView) findViewById(R.id.room_name);
		tvRoomAddress = (TextView) findViewById(R.id.room_address);
		tvRoomModelType = (TextView) findViewById(R.id.room_model_type);
		tvDayPrice = (TextView) findViewById(R.id.room_price);
		tvOrderState = (TextView) findViewById(R.id.tv_order_state);
		tvLiveTime = (TextView) findViewById(R.id.tv_live_time);
		tvLeaveTime = (TextView) findViewById(R.id.tv_leave_time);
		tvOrderPersonName = (TextView) findViewById(R.id.tv_tenant_name);
		tvOrderPersonNameLab = (TextView) findViewById(R.id.tv_tenant_name_lab);
		tvTotalMoney = (TextView) findViewById(R.id.tv_total_money);
		tvTotalStock = (TextView) findViewById(R.id.tv_total_stock);
		tvTotalPerson = (TextView) findViewById(R.id.tv_total_person);
		tvTotalPersonLable = (TextView) findViewById(R.id.tv_total_person_lable);
		tvOnlinePayMoney = (TextView) findViewById(R.id.tv_online_pay);
		ivAboveBtn = findViewById(R.id.iv_above_btn);

		btnContactHer = (Button) findViewById(R.id.btn_contact_her);
		btnContactHer.setOnClickListener(this);

		btnReview = (Button) findViewById(R.id.btn_comment);
		btnReview.setOnClickListener(this);

		btnConfirmOrder = (Button) findViewById(R.id.btn_confirm_order);
		btnRefuseOrder = (Button) findViewById(R.id.btn_refuse_order);
		btnConfirmOrder.setOnClickListener(this);
		btnRefuseOrder.setOnClickListener(this);
		btnChangePrice = (Button) findViewById(R.id.btn_modify_price);
		btnChangePrice.setOnClickListener(this);
		btn_comment_lodger = (Button) findViewById(R.id.btn_comment_lodger);
		btn_comment_lodger.setOnClickListener(this);

		layoutBtn = findViewById(R.id.layout_btn);
		layoutDayrent = findViewById(R.id.layout_dayrent);
		tvDayrent = (TextView) findViewById(R.id.room_price_dayrent);

		btn_order_channel_flag = (Button) findViewById(R.id.btn_order_channel_flag);

		btn_deposit_flag = (Button) findViewById(R.id.btn_deposit_flag);
		layoutDeposit = (LinearLayout) findViewById(R.id.deposit_layout);
		tvDeposit = (TextView) findViewById(R.id.tv_deposit);
		imgDepositAsk = (ImageView) findViewById(R.id.img_deposit_ask);
		imgDepositAsk.setOnClickListener(this);

		layoutListLabel = (LinearLayout) findViewById(R.id.layout_list_label);

		layoutContact = (LinearLayout) findViewById(R.id.ll_contact);
		layoutBottomOnlineCall = (LinearLayout) findViewById(R.id.ll_bottom_online_call);
		imgBottomCallSplit = (ImageView) findViewById(R.id.bottom_iv_call);
		layoutBottomOnlineChat = (LinearLayout) findViewById(R.id.ll_bottom_online_chat);
		layoutBottomOnlineCall.setOnClickListener(this);
		layoutBottomOnlineChat.setOnClickListener(this);
		
		
		iv_above_sacn_face = (ImageView) findViewById(R.id.iv_above_sacn_face);
		scan_face_layout = (LinearLayout) findViewById(R.id.scan_face_layout);
		tv_scan_face = (TextView) findViewById(R.id.tv_scan_face);
		
		layoutSyveroOrderDesc = (LinearLayout) findViewById(R.id.ll_syvero_order_desc);
		tvSyveroOrderDesc = (TextView) findViewById(R.id.tv_syvero_order_desc);
	}

	/**
	 * checkInDate goes through DateUtil.getDateStr while checkOutDate keeps the raw day string.
	 * Both only feed the refusal dialog, and both keep their old values when a new item skips
	 * those branches.
	 */
	private String checkInDate;

	private String checkOutDate;

	private OrderDetail orderInfo;

	/**
	 * This is the binding entry point. The tag must be an OrderListItem, or the cast throws.
	 * Because the same view can be rebound to another item, most branches set visibility in both
	 * directions.
	 */
	@Override
	public void setTag(Object tag) {
		super.setTag(tag);
		OrderListItem house_order_item = (OrderListItem) tag;
		orderInfo = house_order_item.getOrderDetail();
		String imageUrl = house_order_item.getRoomHeadImageUrl();
		// Requests a thumbnail 60dp square, converted to pixels for the screen. At density 3.0
		// that is 180×180 px. The context must be an Activity for these conversions.
		imageUrl = StringUtil.getImageUrlByArgAndQuality(imageUrl, PxUtils.dip2px((Activity) context, 60),
				PxUtils.dip2px((Activity) context, 60), true, 4);
		if (!TextUtils.isEmpty(imageUrl))
			ImageUtils.loadImage(MayiApplication.getContext(), imageUrl, R.drawable.default_avtar, landlordIcon);
		
		// The day-rent row appears only for a positive value. Zero or a negative value hides it.
		if (house_order_item.getDayRent() > 0) {
			layoutDayrent.setVisibility(View.VISIBLE);
			tvDayrent.setText(String.valueOf(house_order_item.getDayRent()));
		} else {
			layoutDayrent.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(String.valueOf(house_order_item.getRoomName()))) {
			tvRoomName.setText(String.valueOf(house_order_item.getRoomName()));
		} else {
			tvRoomName.setText("");
		}

		if (!TextUtils.isEmpty(String.valueOf(house_order_item.getRoomAddress()))) {
			tvRoomAddress.setText(String.valueOf(house_order_item.getRoomAddress()));
		} else {
			tvRoomAddress.setText("");
		}

		if (!TextUtils.isEmpty(String.valueOf(house_order_item.getRoomrankName()))) {
			tvRoomModelType.setText(String.valueOf(house_order_item.getRoomrankName()));
		} else {
			tvRoomModelType.setText(String.valueOf(""));
		}

		// Appends the bedroom count to the rank name already set above. For example, rank "A" with
		// 2 bedrooms shows "A2居".
		if (!TextUtils.isEmpty(String.valueOf(house_order_item.getBedroomnum()))) {
			tvRoomModelType.setText(tvRoomModelType.getText().toString() + String.valueOf(house_order_item.getBedroomnum()) + "居");
		} else {
			tvRoomModelType.setText("");
		}

		if (!TextUtils.isEmpty(String.valueOf(house_order_item.getCheckInDay()))) {
			String checkInDay = house_order_item.getCheckInDay();
			tvLiveTime.setText(checkInDay);
			checkInDate = DateUtil.getDateStr(checkInDay);
		}

		if (!TextUtils.isEmpty(String.valueOf(house_order_item.getCheckOutDay()))) {
			String checkOutDay = house_order_item.getCheckOutDay();
			tvLeaveTime.setText(checkOutDay);
			checkOutDate = checkOutDay;
		}

		if (!TextUtils.isEmpty(String.valueOf(house_order_item.getDayPrice()))) {
			tvDayPrice.setText("¥" + String.valueOf(house_order_item.getDayPrice()));
		}

		if (!TextUtils.isEmpty(String.valueOf(house_order_item.getTotalPrice()))) {
			tvTotalMoney.setText(PriceUtils.toPrice(house_order_item.getTotalPrice()) + "元");
		}

		if (!TextUtils.isEmpty(String.valueOf(house_order_item.getPayPrice()))) {
			tvOnlinePayMoney.setText(PriceUtils.toPrice(house_order_item.getPayPrice()) + "元");
		}

		if (!TextUtils.isEmpty(String.valueOf(house_order_item.getTotalStock()))) {
			tvTotalStock.setText(String.valueOf(house_order_item.getTotalStock()) + "套");
		}

		// The party size and its label are shown only when the count is above zero.
		if (!TextUtils.isEmpty(String.valueOf(house_order_item.getTotalPerson())) && house_order_item.getTotalPerson() > 0) {
			tvTotalPersonLable.setVisibility(View.VISIBLE);
			tvTotalPerson.setVisibility(View.VISIBLE);
			tvTotalPerson.setText(String.valueOf(house_order_item.getTotalPerson()) + "人");
		} else {
			tvTotalPersonLable.setVisibility(View.GONE);
			tvTotalPerson.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(String.valueOf(house_order_item.getOrderState()))) {
			tvOrderState.setText(String.valueOf(house_order_item.getOrderState()));
		} else {
			tvOrderState.setText("");
		}

		if (!TextUtils.isEmpty(String.valueOf(house_order_item.getTenantName()))) {
			tvOrderPersonNameLab.setVisibility(View.VISIBLE);
			// Names longer than three characters are cut to their first three characters plus
			// "...". A five-character name shows as three characters and "...".
			if (String.valueOf(house_order_item.getTenantName()).length() > 3) {
				String tempStr = String.valueOf(house_order_item.getTenantName()).substring(0, 3);
				tvOrderPersonName.setText(tempStr + "...");
			} else {
				tvOrderPersonName.setText(String.valueOf(house_order_item.getTenantName()));
			}
		} else {
			// INVISIBLE rather than GONE keeps the label's space, so the row does not shift.
			tvOrderPersonNameLab.setVisibility(View.INVISIBLE);
			tvOrderPersonName.setText("");
		}
		// The divider above the buttons is turned on by the confirm, review and lodger-comment
		// branches. It is turned off only further down.
		if (house_order_item.getConfirm()) {
			ivAboveBtn.setVisibility(View.VISIBLE);
			btnConfirmOrder.setVisibility(View.VISIBLE);
			btnRefuseOrder.setVisibility(View.VISIBLE);
		} else {
			btnConfirmOrder.setVisibility(View.GONE);
			btnRefuseOrder.setVisibility(View.GONE);
		}
		
		if(house_order_item.isChangePrice()){
			btnChangePrice.setVisibility(View.VISIBLE);
		}else {
			btnChangePrice.setVisibility(View.GONE);
		}

		if (house_order_item.getReview()) {
			ivAboveBtn.setVisibility(View.VISIBLE);
			btnReview.setVisibility(View.VISIBLE);
			if (house_order_item.getReviewed()) {
				btnReview.setClickable(false);
				btnReview.setText("已求评价");
				btnReview.setBackgroundResource(R.drawable.btn_order_enable);
			} else {
				btnReview.setClickable(true);
				btnReview.setText("求评价");
				btnReview.setBackgroundResource(R.drawable.selected_order_btn);
			}
		} else {
			btnReview.setVisibility(View.GONE);
		}

		// 如果有取消订单和求评价，分割线显示，否则隐藏分割线
		if (!house_order_item.getConfirm() && (!house_order_item.getReview())) {
			// This hides the divider when there is neither a confirm nor a review button. It must
			// stay before the lodger-comment branch, which can turn the divider back on.
			ivAboveBtn.setVisibility(View.GONE);
		}
		
		if (orderInfo != null && !TextUtils.isEmpty(orderInfo.getOrderChannel())) {
			btn_order_channel_flag.setVisibility(View.VISIBLE);
			// 订单渠道
			String orderChannel = orderInfo.getOrderChannel();
			btn_order_channel_flag.setBackgroundResource(R.drawable.deposit_flag);
			btn_order_channel_flag.setText(orderChannel);
		} else {
			btn_order_channel_flag.setVisibility(View.GONE);
		}
		
		
		// Unlike the channel check above, this reads getOrderDetail() with no null check, so an
		// item reaching this point needs an order detail.
		int flag = house_order_item.getOrderDetail().getDepositflag();
		int deposit = house_order_item.getOrderDetail().getDeposit();
		if (!TextUtils.isEmpty(String.valueOf(flag))) {
			// Flag 0 hides both deposit views. Flag 2 shows the red refund badge. Flag 1 shows the
			// deposit note only for a nonzero deposit. Any other value leaves both views as the
			// previous binding left them.
			if (flag == 0) {
				btn_deposit_flag.setVisibility(View.GONE);
				layoutDeposit.setVisibility(View.GONE);
			} else if (flag == 2) {

				layoutDeposit.setVisibility(View.GONE);
				btn_deposit_flag.setVisibility(View.VISIBLE);
				btn_deposit_flag.setBackgroundResource(R.drawable.deposit_flag_red);
				btn_deposit_flag.setText("请退押金");

			} else if (flag == 1) {
				btn_deposit_flag.setVisibility(View.GONE);
				if (!TextUtils.isEmpty(String.valueOf(deposit)) && deposit != 0) {
					layoutDeposit.setVisibility(View.VISIBLE);// 判断收押金
					tvDeposit.setText("押金" + PriceUtils.toPositivePrice(PriceUtils.toYuan(deposit)) + "已由蚂蚁担保垫付，请不要重复收取");
				} else {
					layoutDeposit.setVisibility(View.GONE);
				}
			}
		} else {
			btn_deposit_flag.setVisibility(View.GONE);
			layoutDeposit.setVisibility(View.GONE);
		}
		
		String[] labels = house_order_item.getOrderDetail().getListLabel();

		if ((labels != null) && (labels.length > 0)) {
			layoutListLabel.setVisibility(View.VISIBLE);
			// Clearing first keeps labels from piling up when the view is rebound.
			layoutListLabel.removeAllViews();
			for (int i = 0; i < labels.length; i++) {
				createListLabelInfoView(i, labels.length, labels[i]);
			}
		} else {
			layoutListLabel.setVisibility(View.GONE);
		}
		
		// All contact, comment, face-scan and description widgets below are updated only when
		// orderInfo is non-null. Otherwise they keep their previous state.
		if (orderInfo != null) {
			// 电话
			boolean hasTelephone = orderInfo.isContact();
			// 在线聊天
			boolean hasOnlineChat = orderInfo.isContactIm();
			if (hasTelephone) {
				layoutBottomOnlineCall.setVisibility(View.VISIBLE);
			} else {
				layoutBottomOnlineCall.setVisibility(View.GONE);
			}

			if (hasOnlineChat) {
				layoutBottomOnlineChat.setVisibility(View.VISIBLE);
			} else {
				layoutBottomOnlineChat.setVisibility(View.GONE);
			}

			// The split between call and chat appears only when both are shown.
			if (hasTelephone && hasOnlineChat) {
				imgBottomCallSplit.setVisibility(View.VISIBLE);
			} else {
				imgBottomCallSplit.setVisibility(View.GONE);
			}
			
			boolean hasCommentLodger = orderInfo.isReviewLodger();
			if (hasCommentLodger) {
				btn_comment_lodger.setVisibility(View.VISIBLE);
				ivAboveBtn.setVisibility(View.VISIBLE);
			} else {
				btn_comment_lodger.setVisibility(View.GONE);
			}
			
			String faceIdentifyContent = orderInfo.getFaceIdentifyContent();
			if (!TextUtils.isEmpty(faceIdentifyContent)) {
				iv_above_sacn_face.setVisibility(View.VISIBLE);
				scan_face_layout.setVisibility(View.VISIBLE);
				tv_scan_face.setText(faceIdentifyContent);
			}else {
				iv_above_sacn_face.setVisibility(View.GONE);
				scan_face_layout.setVisibility(View.GONE);
			}
			
			String syveroOrderDesc = orderInfo.getSyveroOrderDesc();
			// A non-empty syveroOrderDesc replaces the whole button row with that text.
			if (TextUtils.isEmpty(syveroOrderDesc)) {
				layoutBtn.setVisibility(View.VISIBLE);
				layoutSyveroOrderDesc.setVisibility(View.GONE);
			}else {
				layoutBtn.setVisibility(View.GONE);
				layoutSyveroOrderDesc.setVisibility(View.VISIBLE);
				tvSyveroOrderDesc.setText(syveroOrderDesc);
			}
		}
	}

	/**
	 * Builds one white 10sp label on an orange background with 2dp horizontal and 1dp vertical
	 * padding. Every label except the last gets a 5dp right margin, so n labels have n-1 gaps. For
	 * example, 3 labels add 10dp.
	 */
	private void createListLabelInfoView(int index, int size, String labelStr) {
		int paddingHorizontal = Utils.dipToPixel(context, 2);
		int paddingVertical = Utils.dipToPixel(context, 1);
		TextView tvLabel = new TextView(context);
		tvLabel.setText(labelStr);
		tvLabel.setTextColor(Color.WHITE);
		tvLabel.setGravity(Gravity.CENTER);

		tvLabel.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
		tvLabel.setBackgroundColor(Color.parseColor("#ffa200"));
		tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);

		// The last label keeps the default layout params that LinearLayout assigns when the view
		// is added.
		if (index != (size - 1)) {
			LayoutParams p = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			p.setMargins(0, 0, Utils.dipToPixel(context, 5), 0);
			tvLabel.setLayoutParams(p);
		}

		layoutListLabel.addView(tvLabel);
	}

	@Override
	public void onClick(View v) {
		  // The trace enter and exit calls bracket the whole handler. An early return added in
		  // between would skip onClickEventExit.
		  NBSEventTraceEngine.onClickEventEnter(v, this);
		if (v == btnContactHer) {
			if (onHandleOrderListener != null) {
				onHandleOrderListener.onTalkToOrderSubmitter(orderInfo);
			}
		} else if (v == layoutBottomOnlineCall || v == layoutBottomOnlineChat) {// 在线通信
			if (onHandleOrderListener != null) {
				if (v == layoutBottomOnlineCall) {// 电话通信
					// The contact type is written onto the shared OrderDetail before the listener
					// runs, so the listener can tell a phone request from a chat request.
					orderInfo.setContactType(1);
					onHandleOrderListener.onTalkToOrderSubmitter(orderInfo);
				} else if (v == layoutBottomOnlineChat) {// 在线聊天
					orderInfo.setContactType(2);
					onHandleOrderListener.onTalkToOrderSubmitter(orderInfo);
				}
			}
		} else if (v == btnConfirmOrder) {
			if (onHandleOrderListener != null) {
				onHandleOrderListener.onAcceptOrder(orderInfo);
			}
		} else if (v == btnRefuseOrder) {
			// Refusal never calls the listener directly. It goes through the reason dialog, which
			// insists on a chosen reason.
			showReasonDialog(checkInDate, checkOutDate);
		} else if (v == btnChangePrice) {
			if (orderInfo.getOrderState().contains("待确认") || !orderInfo.getOrderState().contains("待付款")) {
			}

			if (onHandleOrderListener != null) {
				onHandleOrderListener.onModifiyPrice(orderInfo);
			}

		} else if (v == btnReview) {
			if (onHandleOrderListener != null) {
				onHandleOrderListener.onCommentReview(orderInfo);
			}
		} else if (v == btn_comment_lodger) {
			Intent intent = new Intent(context, CommentDetailActivity.class);
			intent.putExtra("orderId", orderInfo.getId());
			context.startActivity(intent);
		} else if (v == layoutRoot) {
			// Appending "" turns the id into the String that showOrderDetailActivity takes.
			IntentUtilsLandlord.showOrderDetailActivity(context, orderInfo.getId() + "", orderInfo.getOrderStateCode());
			MobclickAgent.onEvent(context, "order_details");
			PageStatisticsUtils.onUmengEvent(context, "LO-0201-1");
		}else if (v == imgDepositAsk) {
			
			Intent intent = new Intent(context, WebViewActivity.class);
			intent.putExtra("extra_url", "https://m.raltalia.com/zmxy/introduce");
			intent.putExtra("extra_title", "什么是芝麻信用免押金？");
			context.startActivity(intent);
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * This does not hide the button. It applies the same "already requested" state as the reviewed
	 * branch in setTag, so the two should stay in sync.
	 */
	public void setReviewGone() {
		btnReview.setClickable(false);
		btnReview.setText("已求评价");
		btnReview.setBackgroundResource(R.drawable.btn_order_enable);
	}

	private void showReasonDialog(String checkInDate, String checkOutDate) {
		final RefuseOrderReasonDialog dialog = new RefuseOrderReasonDialog(context, checkInDate, checkOutDate);
		dialog.show();
		// Setting the callback after show() works because clicks can only arrive after this method
		// has returned on the main thread.
		dialog.setClicklistener(new RefuseOrderReasonDialog.DialogListenerCallback() {

			@Override
			public void onClickBtn(View view) {
				if (view.getId() == R.id.close) {// 关闭弹框
					dialog.dismiss();
				} else if (view.getId() == R.id.refuse_order) {// 确认拒绝订单
					// With no reason chosen, the dialog stays open and a toast asks for one.
					if (reasonId == -1) {
						ToastUtils.showShortToast(context, "请选择拒绝原因！");
					} else {
						// Without a listener, confirming leaves the dialog open and nothing is
						// sent.
						if (onHandleOrderListener != null) {
							dialog.dismiss();
							onHandleOrderListener.onRejectOrder(orderInfo, reasonId);
						}
					}
				}
			}

			@Override
			public void onClickRadioBtn(int reason) {// 选择原因
				reasonId = reason;
			}
		});
	}
	public interface OnHandleOrderListener {
		/**
		 * 对于待确认订单，选择接受订单(按钮)
		 */
		public void onAcceptOrder(OrderDetail orderInfo);

		/**
		 * 对于待确认订单，选择拒绝订单(按钮)
		 */
		public void onRejectOrder(OrderDetail orderInfo, int reason);

		/**
		 * 选择联系她(按钮)或底部电话/在线聊天
		 */
		public void onTalkToOrderSubmitter(OrderDetail orderInfo);

		/**
		 * 选择求评价(按钮)
		 */
		public void onCommentReview(OrderDetail orderInfo);

		/**
		 * 选择修改价格(按钮)
		 */
		public void onModifiyPrice(OrderDetail orderInfo);

		public void onCleanService(OrderDetail orderInfo);

	}

}
