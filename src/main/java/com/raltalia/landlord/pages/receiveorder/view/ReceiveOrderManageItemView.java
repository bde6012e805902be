/*
 * Renders one incoming rental request as a list row and routes its two buttons to a host-supplied
 * listener. The host inflates the row, installs an OnHandleOrderListener, then passes a
 * ReceiveOrderListItem through setTag. setTag fills the text fields, hides price blocks whose
 * value is zero and picks the button set from the order type. It also keeps the item's
 * ReceiveOrderDetail, which onClick and getBetweenDate read, so both need setTag to have run
 * first.
 */
package com.raltalia.landlord.pages.receiveorder.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.landlord.beans.ReceiveOrderDetail;
import com.raltalia.landlord.pages.receiveorder.data.ReceiveOrderListItem;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.text.ParseException;

@NBSInstrumented
public class ReceiveOrderManageItemView extends LinearLayout implements
		View.OnClickListener {

	private Context context;
	private TextView tvOrderState;
	private TextView tvOrderTime;
	private TextView tvRoomAddress;
	private TextView tvCheckin;
	private TextView tvCheckout;
	private TextView tvDaycount;
	private TextView tvBedroomnum;
	private TextView tvGuest;
	private TextView tvStock;
	private TextView tvDayRent;
	private TextView tvLandlordDayRent;
	private TextView tvGuestEnd;
	private TextView tv_bedroom_tip;
	private Button btnIgnore;
	private Button btnConfirmOrder;
	private View layoutBtn;
	private View layoutPrice;
	private View layoutLandlordPrice;

	/**
	 * Detail of the bound order, assigned only in setTag and read by onClick and getBetweenDate.
	 */
	private ReceiveOrderDetail orderInfo;

	/**
	 * Inflates the layout into this view and caches its children; the orderInfo field is filled
	 * later by setTag, not by this argument.
	 */
	public ReceiveOrderManageItemView(Context context, ReceiveOrderDetail orderInfo) {
		super(context);
		this.context = context;
		LayoutInflater.from(context).inflate(
				R.layout.receive_order_manage_item_view_control_zs, this, true);
		initView();
	}

	public ReceiveOrderManageItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(
				R.layout.receive_order_manage_item_view_control_zs, this, true);
		initView();
	}

	public OnHandleOrderListener getOnHandleOrderListener() {
		return onHandleOrderListener;
	}

	public void setOnHandleOrderListener(
			OnHandleOrderListener onHandleOrderListener) {
		this.onHandleOrderListener = onHandleOrderListener;
	}

	/**
	 * Looks up the child views once so setTag can refill them on every bind; both buttons report
	 * to this view's onClick.
	 */
	private void initView() {
		tvOrderState = (TextView) this.findViewById(R.id.tv_order_state);
		tvOrderTime = (TextView) this.findViewById(R.id.tv_order_time);
		tvDayRent = (TextView) this.findViewById(R.id.tv_day_rent);
		tvLandlordDayRent = (TextView) this.findViewById(R.id.tv_landlord_day_rent);
		tvRoomAddress = (TextView) this.findViewById(R.id.tv_room_address);
		tvCheckin = (TextView) this.findViewById(R.id.tv_checkin);
		tvCheckout = (TextView) this.findViewById(R.id.tv_checkout);
		tvDaycount = (TextView) this.findViewById(R.id.tv_daycount);
		tvBedroomnum = (TextView) this.findViewById(R.id.tv_bedroom);
		tv_bedroom_tip = (TextView) this.findViewById(R.id.tv_bedroom_tip);
		tvGuest = (TextView) this.findViewById(R.id.tv_guest);
		tvGuestEnd = (TextView) this.findViewById(R.id.tv_guest_end);
		tvStock = (TextView) this.findViewById(R.id.tv_stock);
		btnIgnore = (Button) this.findViewById(R.id.btn_ignore);
		btnConfirmOrder = (Button) this.findViewById(R.id.btn_confirm_order);
		btnConfirmOrder.setOnClickListener(this);
		btnIgnore.setOnClickListener(this);
		layoutBtn = findViewById(R.id.layout_btn);
		layoutPrice = findViewById(R.id.layout_price);
		layoutLandlordPrice = findViewById(R.id.layout_landlord_price);
	}

	/**
	 * The tag must be a ReceiveOrderListItem or the cast throws ClassCastException. Text fields
	 * whose source string is empty keep whatever text they already had.
	 */
	@Override
	public void setTag(Object object) {
		super.setTag(object);
		ReceiveOrderListItem receiveOrderListItem = (ReceiveOrderListItem) object;
		orderInfo = receiveOrderListItem.getOrderDetail();
		if (!TextUtils.isEmpty(receiveOrderListItem.getOrderState())) {
			tvOrderState
					.setText(String.valueOf(receiveOrderListItem.getOrderState()));
		}
		if (!TextUtils.isEmpty(receiveOrderListItem.getOrderTime())) {
			tvOrderTime.setText(String.valueOf(receiveOrderListItem
					.getOrderTime()));
		}
		if (!TextUtils.isEmpty(receiveOrderListItem.getRoomAddress())) {
			tvRoomAddress.setText(String.valueOf(receiveOrderListItem
					.getRoomAddress()));
		}
		// A zero rent hides the whole price block instead of showing 0; the landlord rent below
		// follows the same rule.
		if(receiveOrderListItem.getDayRent() != 0) {
			layoutPrice.setVisibility(View.VISIBLE);
			tvDayRent.setText(String.valueOf(receiveOrderListItem
					.getDayRent()));
		} else {
			layoutPrice.setVisibility(View.GONE);
		}
		if(receiveOrderListItem.getLandlordDayRent() != 0) {
			layoutLandlordPrice.setVisibility(View.VISIBLE);
			tvLandlordDayRent.setText(String.valueOf(receiveOrderListItem
					.getLandlordDayRent()));
		} else {
			layoutLandlordPrice.setVisibility(View.GONE);
		}
		
		// Bedroom count 0 reads as no limit with the tip shown; 4 is shown as 4 with a plus suffix
		// and the tip hidden; any other value, e.g. 2, shows just the number with the tip visible.
		if (receiveOrderListItem.getBedroomnum() != 0) {
			if (receiveOrderListItem.getBedroomnum() == 4) {
				tvBedroomnum.setText(String.valueOf(receiveOrderListItem
						.getBedroomnum()) + "居+");
				tv_bedroom_tip.setVisibility(View.GONE);
			} else {
				tvBedroomnum.setText(String.valueOf(receiveOrderListItem
						.getBedroomnum()));
				tv_bedroom_tip.setVisibility(View.VISIBLE);
			}
		} else {
			tvBedroomnum.setText("不限");
			tv_bedroom_tip.setVisibility(View.VISIBLE);
		}
		if (!TextUtils.isEmpty(String.valueOf(receiveOrderListItem.getGuest()))) {
			// A guest count of 0 means no limit and swaps the trailing label; e.g. 3 shows 3
			// followed by the check-in label.
			if (receiveOrderListItem.getGuest() == 0) {
				tvGuest.setText("不限");
				tvGuestEnd.setText("人数");
			} else {
				tvGuest.setText(String.valueOf(receiveOrderListItem.getGuest()));
				tvGuestEnd.setText("人入住");
			}
		}
		if (!TextUtils.isEmpty(String.valueOf(receiveOrderListItem.getStock()))) {
			tvStock.setText(String.valueOf(receiveOrderListItem.getStock()));
		}
		if (!TextUtils.isEmpty(receiveOrderListItem.getCheckIn())) {
			tvCheckin.setText(String.valueOf(receiveOrderListItem.getCheckIn()));
		}
		if (!TextUtils.isEmpty(receiveOrderListItem.getCheckOut())) {
			tvCheckout.setText(String.valueOf(receiveOrderListItem
					.getCheckOut()));
		}
		// The night count comes from the detail's check-in and check-out dates, not from the
		// strings shown above.
		tvDaycount.setText(String.valueOf(getBetweenDate()));
		// Type 2 shows a single contact button, type 1 shows grab and ignore buttons, and any
		// other type hides the button row.
		if (receiveOrderListItem.getOrderType() == 2) {
			btnConfirmOrder.setText("联系房客");
			btnIgnore.setVisibility(View.GONE);
			layoutBtn.setVisibility(View.VISIBLE);
		} else if (receiveOrderListItem.getOrderType() == 1) {
			btnConfirmOrder.setText("抢单");
			btnIgnore.setVisibility(View.VISIBLE);
			layoutBtn.setVisibility(View.VISIBLE);
		} else {
			layoutBtn.setVisibility(View.GONE);
		}
		btnConfirmOrder.setOnClickListener(this);
	}

	private OnHandleOrderListener onHandleOrderListener;

	/**
	 * Dispatches on the detail's receive order type, matching the labels chosen in setTag: confirm
	 * calls onTalkToOrderSubmitter for 2 and onAcceptOrder for 1, while ignore fires only for 1.
	 * Without a listener, clicks do nothing.
	 */
	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		if(v == btnConfirmOrder) {
			if (onHandleOrderListener != null) {
				if(orderInfo.getReceiveOrderType() == 2) {
					onHandleOrderListener.onTalkToOrderSubmitter(orderInfo);
				} else if(orderInfo.getReceiveOrderType() == 1) {
					onHandleOrderListener.onAcceptOrder(orderInfo);
				}
			}
		} else if(v == btnIgnore) {
			if (onHandleOrderListener != null && orderInfo.getReceiveOrderType() == 1) {
				onHandleOrderListener.onIgnoreOrder(orderInfo);
			}
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * Callbacks the host implements to act on the bound order; each one receives the detail kept
	 * by setTag.
	 */
	public interface OnHandleOrderListener {
		
		public void onTalkToOrderSubmitter(ReceiveOrderDetail orderDetail);
		
		public void onAcceptOrder(ReceiveOrderDetail orderDetail);
		
		public void onIgnoreOrder(ReceiveOrderDetail orderDetail);
		
	}
	
	/**
	 * Returns the nights between check-in and check-out via DateUtil.daysBetween. It falls back to
	 * 1 when either date is null or parsing throws, so the day count label always gets a number.
	 */
	public int getBetweenDate() {
		int days = 1;
		if(orderInfo.getCheckin() != null && orderInfo.getCheckout() != null) {
			try {
				days = DateUtil.daysBetween(orderInfo.getCheckin(),
					orderInfo.getCheckout());
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return days;
	}
}
