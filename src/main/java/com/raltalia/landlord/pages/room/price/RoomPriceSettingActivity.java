/*
 * Shows a room's current day price, weekend price and long-stay discounts as summary rows, each of
 * which opens its own editing screen. The room comes either from the shared room list in
 * RoomListFragment, by index, or from a serialized RoomSimpleInfo in the launching intent.
 * initData picks the source and updateData formats the rows. A receiver registered in onCreate and
 * unregistered in onDestroy takes updated room data from the editing screens, and initData runs
 * again in onResume, so the summary is redrawn after a child screen closes.
 */
package com.raltalia.landlord.pages.room.price;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.landlord.beans.RoomSimpleInfo;
import com.raltalia.landlord.pages.roomlist.RoomListFragment;
import com.umeng.analytics.MobclickAgent;

public class RoomPriceSettingActivity extends Activity implements View.OnClickListener {

	private RelativeLayout rl_day_price;
	private TextView tv_day_price;
	private RelativeLayout rl_week_price;
	private TextView tv_week_price;
	private RelativeLayout rl_rent_discount;
	private TextView tv_rent_discount;
	private Button butnBack;
	private TextView tvMainTitle;
	private RoomSimpleInfo roomInfo;
	/**
	 * -1 means no list index was passed, so the RoomSimpleInfo from the intent is used as it is.
	 */
	private int roomIndex;
	private ReLoadReceiver reloadReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_room_price_setting_zs);
		initTitle();
		initView();
		// 房屋索引
		roomIndex = getIntent().getIntExtra("room_index", -1);
		roomInfo = (RoomSimpleInfo) getIntent().getSerializableExtra("roomInfo");
		// 注册
		reloadReceiver = new ReLoadReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.raltalia.landlord.roomcalendar.reload");
		// The filter matches the action that WeekPriceSettingActivity broadcasts after a
		// successful save.
		registerReceiver(reloadReceiver, filter);
		initData();
	}

	private void initTitle() {
		butnBack = (Button) findViewById(com.raltalia.common.R.id.butnLeft);
		butnBack.setVisibility(View.VISIBLE);
		butnBack.setOnClickListener(this);
		tvMainTitle = (TextView) findViewById(com.raltalia.common.R.id.mainTitle);
		tvMainTitle.setText(getString(R.string.calendar_setting));
		tvMainTitle.setVisibility(View.VISIBLE);
	}

	private void initView() {
		rl_day_price = (RelativeLayout) findViewById(R.id.rl_day_price);
		tv_day_price = (TextView) findViewById(R.id.tv_day_price);
		// Rows start blank, so nothing stale shows when initData returns early without a room.
		tv_day_price.setText("");
		rl_day_price.setOnClickListener(this);

		rl_week_price = (RelativeLayout) findViewById(R.id.rl_week_price);
		tv_week_price = (TextView) findViewById(R.id.tv_week_price);
		tv_week_price.setText("");
		rl_week_price.setOnClickListener(this);

		rl_rent_discount = (RelativeLayout) findViewById(R.id.rl_rent_discount);
		tv_rent_discount = (TextView) findViewById(R.id.tv_rent_discount);
		tv_rent_discount.setText("");
		rl_rent_discount.setOnClickListener(this);
	}

	/**
	 * Resolves roomInfo and returns without drawing when neither source gives a room, leaving the
	 * rows blank. A list index replaces the intent's object with the entry at that index, and
	 * get(roomIndex) expects the index to be inside the list.
	 */
	private void initData() {
		if (roomIndex == -1) {
			if (roomInfo == null) {
				return;
			}
		} else {
			if (RoomListFragment.roomListModel == null || RoomListFragment.roomListModel.getRooms() == null) {
				return;
			}
			roomInfo = RoomListFragment.roomListModel.getRooms().get(roomIndex);
		}
		updateData();
	}

	/**
	 * Requires a non-null roomInfo. A day price of 200 shows as ￥200/晚, and the long cast drops
	 * any fraction. Weekend types 1, 2 and 3 each pick a day-range label. A weekend price of 0
	 * leaves the amount blank, giving " ￥/晚" after the label. Any other type shows 不设置.
	 */
	private void updateData() {
		long dayPrice = (long) roomInfo.getDayPrice();
		int weekendPriceType = roomInfo.getWeekendPriceType();
		long weekendPrice = roomInfo.getWeekendPrice();

		tv_day_price.setText("￥" + String.valueOf(dayPrice) + "/晚");
		if (weekendPriceType == 2) {
			tv_week_price.setText(getResources().getString(R.string.weekend_56)
					+ " ￥"
					+ String.valueOf(weekendPrice == 0 ? "" : weekendPrice)
							+ "/晚");
		} else if (weekendPriceType == 3) {
			tv_week_price.setText(getResources().getString(R.string.weekend_67)
					+ " ￥"
					+ String.valueOf(weekendPrice == 0 ? "" : weekendPrice)
							+ "/晚");
		} else if (weekendPriceType == 1) {
			tv_week_price.setText(getResources().getString(R.string.weekend_567)
					+ " ￥"
					+ String.valueOf(weekendPrice == 0 ? "" : weekendPrice)
							+ "/晚");
		} else {
			tv_week_price.setText("不设置");
		}
		// The 7-day and 30-day texts are joined with a comma only when both exist. For example
		// 9.0折 and 8.0折 give 入住满7天9.0折,入住满30天8.0折, and when neither exists the row shows 不设置.
		StringBuilder sb = new StringBuilder();
		String weekDiscount = getWeekDiscount();
		String monthDiscount = getMonthDiscount();
		
		if (!TextUtils.isEmpty(weekDiscount)) {
			sb.append("入住满7天" + weekDiscount);
		}
		if (!TextUtils.isEmpty(monthDiscount)) {
			if (TextUtils.isEmpty(sb.toString())) {
				sb.append("入住满30天" + monthDiscount);
			} else {
				sb.append(",入住满30天" + monthDiscount);
			}
		}
		
		if (TextUtils.isEmpty(sb.toString())) {
			sb.append("不设置");
		}
		tv_rent_discount.setText(sb.toString());
	}

	/**
	 * 获取周租金折扣
	 */
	private String getWeekDiscount() {
		String discountContent = "";
		// When the stored discount is 0, both prices are set and the week price differs from seven
		// nights, a rate in tenths is derived. Day 100 and week 630 give 630 / 700 * 10 = 9.0,
		// shown as 9.0折. Otherwise a positive stored discount is formatted directly, and an empty
		// result means no discount.
		if (roomInfo.getWeekDiscount() == 0 && roomInfo.getDayPrice() != 0
				&& roomInfo.getWeekPrice() != 0
				&& roomInfo.getWeekPrice() != roomInfo.getDayPrice() * 7) {
			double value = ((double) roomInfo.getWeekPrice() / (roomInfo
					.getDayPrice() * 7)) * 10;
			double dou = Math.round(value * 10) / 10.0;
			discountContent = String.format("%.1f折", value);
		} else if (roomInfo.getWeekDiscount() > 0.0) {
			double value = roomInfo.getWeekDiscount();
			discountContent = String.format("%.1f折", value);
		}
		return discountContent;
	}
	
	/**
	 * 获取月租金折扣
	 */
	private String getMonthDiscount() {
		String discountContent = "";
		// Same rule as the weekly discount, over 30 nights: day 100 and month 2400 give 2400 /
		// 3000 * 10 = 8.0, shown as 8.0折.
		if (roomInfo.getMonthDiscount() == 0 && roomInfo.getDayPrice() != 0
				&& roomInfo.getMonthPrice() != 0
				&& roomInfo.getMonthPrice() != roomInfo.getDayPrice() * 30) {
			double value = ((double) roomInfo.getMonthPrice() / (roomInfo
					.getDayPrice() * 30)) * 10;
			double dou = Math.round(value * 10) / 10.0;
			discountContent = String.format("%.1f折", value);
		} else if (roomInfo.getMonthDiscount() > 0.0) {
			double value = roomInfo.getMonthDiscount();
			discountContent = String.format("%.1f折", value);
		}
		return discountContent;
	}

	@Override
	public void onClick(View v) {
		if (v == butnBack) {
			finish();
		} else if (v == rl_day_price) {
			// Each row ignores a rapid repeat tap or a room that was never resolved. It passes
			// both the index and the object on, so the child screen resolves the room the same way
			// initData does.
			if (!SAppUtils.isFastDoubleClick() && roomInfo != null) {
				MobclickAgent.onEvent(this, "RoomCalendarMore_SetDayPrice");
				Intent intent = new Intent(this, DayPriceSettingActivity.class);
				intent.putExtra("room_index", roomIndex);
				intent.putExtra("roomInfo", roomInfo);
				startActivity(intent);
			}
		} else if (v == rl_week_price) {
			if (!SAppUtils.isFastDoubleClick() && roomInfo != null) {
				MobclickAgent.onEvent(this, "RoomCalendarMore_SetWeekendPrice");
				Intent intent = new Intent(this, WeekPriceSettingActivity.class);
				intent.putExtra("room_index", roomIndex);
				intent.putExtra("roomInfo", roomInfo);
				startActivity(intent);
			}
		} else if (v == rl_rent_discount) {
			if (!SAppUtils.isFastDoubleClick() && roomInfo != null) {
				MobclickAgent.onEvent(this, "RoomCalendarMore_SetDiscount");
				Intent intent = new Intent(this, RentDiscountSettingActivity.class);
				intent.putExtra("room_index", roomIndex);
				intent.putExtra("roomInfo", roomInfo);
				startActivity(intent);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		 MobclickAgent.onPageStart("RoomPriceSettingActivity");
		 MobclickAgent.onResume(this);
		// Rereads the room here as well, so a child screen that changed the shared list entry is
		// reflected on return.
		initData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RoomPriceSettingActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (reloadReceiver != null) {
			unregisterReceiver(reloadReceiver);
		}
	}

	// 广播接收器
	class ReLoadReceiver extends BroadcastReceiver {
		/**
		 * Replaces roomInfo with the copy carried in the broadcast and redraws at once, without
		 * going back to the shared list.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				roomInfo = (RoomSimpleInfo) intent.getSerializableExtra("roomInfo");
			}
			updateData();
		}
	}
}
