/*
 * Runs a four-tab detail panel inside the hosting Activity: the constructor looks up four tab
 * labels and four content views by id from the Activity's current layout and registers itself as
 * the click listener for the tabs. initValues stores the GetDetail and selects a starting tab from
 * a state code; later tab clicks go through onClick. Both paths end in updateView, which binds the
 * stored GetDetail into the chosen content view, shows it, hides the other three, and restyles the
 * labels so only the chosen one looks selected. The object keeps no selection index; the visible
 * panel and label styles are the only record of which tab is active.
 */
package com.raltalia.android.shortrent.modules.resoureroom.control;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.detail.bean.GetDetail;
import com.raltalia.android.shortrent.modules.resoureroom.view.RoomDescribeView;
import com.raltalia.android.shortrent.modules.resoureroom.view.RoomDetailView;
import com.raltalia.android.shortrent.modules.resoureroom.view.RoomPeiTaoDevice1View;
import com.raltalia.android.shortrent.modules.resoureroom.view.RoomTradeRuleView;

public class RoomDetailControl implements View.OnClickListener {
	private TextView tvRoomDetail;
	private TextView tvPeiTaoDevice;
	private TextView tvRoomDescribe;
	private TextView tvTradeRule;

	private RoomDetailView roomDetailView;
	private RoomPeiTaoDevice1View roomPeiTaoDeviceView;
	private RoomDescribeView roomDescribeView;
	private RoomTradeRuleView roomTradeRuleView;

	/**
	 * Set only by initValues and re-read on every tab switch, so a click before initValues hands
	 * null to the content view's setValues.
	 */
	private GetDetail getDetail;
	private Context context;

	/**
	 * State codes for initValues; 1 to 4 each select one tab, while 5 has no matching branch there
	 * and leaves the tabs as they are.
	 */
	public static final int ROOM_DETAIL_INTRO = 1;
	public static final int ROOM_DETAIL_PEITAO = 2;
	public static final int ROOM_DETAIL_DESCRIBE = 3;
	public static final int ROOM_DETAIL_RULE = 4;
	public static final int ROOM_DETAIL_PROMISE = 5;

	/**
	 * The context must be an Activity whose content view already contains all eight ids, because
	 * initViews casts it and finds the views by id; initEvent must follow initViews, since it
	 * attaches listeners to the fields initViews fills.
	 */
	public RoomDetailControl(Context context) {
		this.context = context;
		initViews();
		initEvent();
	}

	private void initEvent() {
		tvRoomDetail.setOnClickListener(this);
		tvPeiTaoDevice.setOnClickListener(this);
		tvRoomDescribe.setOnClickListener(this);
		tvTradeRule.setOnClickListener(this);
	}

	private void initViews() {
		tvRoomDetail = (TextView) ((Activity) context)
				.findViewById(R.id.tv_room_detail);
		tvPeiTaoDevice = (TextView) ((Activity) context)
				.findViewById(R.id.tv_peitao_device);
		tvRoomDescribe = (TextView) ((Activity) context)
				.findViewById(R.id.tv_room_describe);
		tvTradeRule = (TextView) ((Activity) context)
				.findViewById(R.id.tv_trade_rule);

		roomDetailView = (RoomDetailView) ((Activity) context)
				.findViewById(R.id.layout_room_detail_bottom_item);
		roomPeiTaoDeviceView = (RoomPeiTaoDevice1View) ((Activity) context).findViewById(R.id.layout_room_peitao_device_bottom_item);
		roomDescribeView = (RoomDescribeView) ((Activity) context)
				.findViewById(R.id.layout_room_decribe_bottom_item);
		roomTradeRuleView = (RoomTradeRuleView) ((Activity) context)
				.findViewById(R.id.layout_room_trade_rule_bottom_item);
	}

	/**
	 * Stores getDetail before dispatching so updateView binds the new data. Example: state 3
	 * selects the describe tab; state 5 or any other value only stores the data.
	 */
	public void initValues(GetDetail getDetail, int state) {
		this.getDetail = getDetail;
		if (state == ROOM_DETAIL_INTRO) {
			updateView(tvRoomDetail);
		} else if (state == ROOM_DETAIL_PEITAO) {
			updateView(tvPeiTaoDevice);
		} else if (state == ROOM_DETAIL_DESCRIBE) {
			updateView(tvRoomDescribe);
		} else if (state == ROOM_DETAIL_RULE) {
			updateView(tvTradeRule);
		}
	}

	/**
	 * Each branch repeats one pattern for its tab: selected background and bg_navigation_bar text
	 * color on the chosen label, normal background and style_text_black_light on the other three,
	 * setValues on the matching content view, then that view VISIBLE and the rest GONE. Setting
	 * every label and view in each branch means the result never depends on which tab was shown
	 * before. The view is compared by reference, so any view other than the four labels changes
	 * nothing.
	 */
	private void updateView(View v) {
		if (v == tvRoomDetail) {
			tvRoomDetail.setBackgroundResource(R.drawable.common_nav_selected);
			roomDetailView.setValues(getDetail);

			tvPeiTaoDevice.setBackgroundResource(R.drawable.common_nav_normal);
			tvRoomDescribe.setBackgroundResource(R.drawable.common_nav_normal);
			tvTradeRule.setBackgroundResource(R.drawable.common_nav_normal);

			tvRoomDetail.setTextColor(context.getResources().getColor(
					R.color.bg_navigation_bar));
			tvPeiTaoDevice.setTextColor(context.getResources().getColor(
					R.color.style_text_black_light));
			tvRoomDescribe.setTextColor(context.getResources().getColor(
					R.color.style_text_black_light));
			tvTradeRule.setTextColor(context.getResources().getColor(
					R.color.style_text_black_light));

			roomDetailView.setVisibility(View.VISIBLE);
			roomPeiTaoDeviceView.setVisibility(View.GONE);
			roomDescribeView.setVisibility(View.GONE);
			roomTradeRuleView.setVisibility(View.GONE);
		} else if (v == tvPeiTaoDevice) {
			roomPeiTaoDeviceView.setValues(getDetail);
			tvPeiTaoDevice.setBackgroundResource(R.drawable.common_nav_selected);

			tvRoomDetail.setBackgroundResource(R.drawable.common_nav_normal);
			tvRoomDescribe.setBackgroundResource(R.drawable.common_nav_normal);
			tvTradeRule.setBackgroundResource(R.drawable.common_nav_normal);

			tvRoomDetail.setTextColor(context.getResources().getColor(
					R.color.style_text_black_light));
			tvPeiTaoDevice.setTextColor(context.getResources().getColor(
					R.color.bg_navigation_bar));
			tvRoomDescribe.setTextColor(context.getResources().getColor(
					R.color.style_text_black_light));
			tvTradeRule.setTextColor(context.getResources().getColor(
					R.color.style_text_black_light));
			roomPeiTaoDeviceView.setVisibility(View.VISIBLE);
			
			roomDetailView.setVisibility(View.GONE);
			roomDescribeView.setVisibility(View.GONE);
			roomTradeRuleView.setVisibility(View.GONE);
		} else if (v == tvRoomDescribe) {
			tvRoomDescribe.setBackgroundResource(R.drawable.common_nav_selected);
			roomDescribeView.setValues(getDetail);

			tvRoomDetail.setBackgroundResource(R.drawable.common_nav_normal);
			tvPeiTaoDevice.setBackgroundResource(R.drawable.common_nav_normal);
			tvTradeRule.setBackgroundResource(R.drawable.common_nav_normal);

			tvRoomDescribe.setTextColor(context.getResources().getColor(
					R.color.bg_navigation_bar));

			tvRoomDetail.setTextColor(context.getResources().getColor(
					R.color.style_text_black_light));
			tvPeiTaoDevice.setTextColor(context.getResources().getColor(
					R.color.style_text_black_light));
			tvTradeRule.setTextColor(context.getResources().getColor(
					R.color.style_text_black_light));

			roomDescribeView.setVisibility(View.VISIBLE);
			
			roomDetailView.setVisibility(View.GONE);
			roomPeiTaoDeviceView.setVisibility(View.GONE);
			roomTradeRuleView.setVisibility(View.GONE);
		} else if (v == tvTradeRule) {
			roomTradeRuleView.setValues(getDetail);
			tvTradeRule.setBackgroundResource(R.drawable.common_nav_selected);

			tvRoomDescribe.setBackgroundResource(R.drawable.common_nav_normal);
			tvPeiTaoDevice.setBackgroundResource(R.drawable.common_nav_normal);
			tvRoomDetail.setBackgroundResource(R.drawable.common_nav_normal);

			tvTradeRule.setTextColor(context.getResources().getColor(
					R.color.bg_navigation_bar));

			tvRoomDescribe.setTextColor(context.getResources().getColor(
					R.color.style_text_black_light));
			tvPeiTaoDevice.setTextColor(context.getResources().getColor(
					R.color.style_text_black_light));
			tvRoomDetail.setTextColor(context.getResources().getColor(
					R.color.style_text_black_light));

			roomDescribeView.setVisibility(View.GONE);
			roomTradeRuleView.setVisibility(View.VISIBLE);
			
			roomPeiTaoDeviceView.setVisibility(View.GONE);
			roomDetailView.setVisibility(View.GONE);
		}
	}

	/**
	 * Tabs are matched by identity and forwarded to updateView; every selection rebinds the stored
	 * GetDetail, so a tab reflects the latest data passed to initValues.
	 */
	@Override
	public void onClick(View v) {
		if (v == tvRoomDetail) {
			updateView(tvRoomDetail);
		} else if (v == tvPeiTaoDevice) {
			updateView(tvPeiTaoDevice);
		} else if (v == tvRoomDescribe) {
			updateView(tvRoomDescribe);
		} else if (v == tvTradeRule) {
			updateView(tvTradeRule);
		}
	}
}
