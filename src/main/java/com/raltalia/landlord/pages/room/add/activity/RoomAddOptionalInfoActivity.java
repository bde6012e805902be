/*
 * Hub screen for a listing's optional details. Three tappable rows each open their own editor
 * screen: discounts, description and reception rules. Each row's marker icon shows whether the
 * shared submission record, held by the application singleton, has non-default values for that
 * section. The icons are recomputed in onResume, so they change after the user comes back from an
 * editor. Analytics page timing is started in onResume and ended in onPause.
 */
package com.raltalia.landlord.pages.room.add.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.landlord.pages.room.add.bean.LRoomDescInfo;
import com.raltalia.landlord.pages.room.add.bean.LRoomDiscountInfo;
import com.raltalia.landlord.pages.room.add.bean.LRoomReceiveInfo;
import com.raltalia.landlord.pages.room.add.bean.LSubmitRoomInfo;
import com.umeng.analytics.MobclickAgent;

/**
 * 房源添加可选信息页面(总入口)
 */
public class RoomAddOptionalInfoActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView tvMainTitle;
	private Button butnBack;
	/**
	 * Row containers. onClick matches the clicked view by reference against these fields, so
	 * initViews must assign them before any click can arrive.
	 */
	private View ll_room_add_optional_discount,
			ll_room_add_optional_describe, ll_room_add_optional_information;

	/**
	 * Marker icons that showOptionalInfo switches between VISIBLE and INVISIBLE; INVISIBLE keeps
	 * the row layout stable.
	 */
	private ImageView iv_optional_discount, iv_optional_describe,
			iv_optional_information;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initTitle and initViews look up views in this layout, so setContentView must run first.
		setContentView(R.layout.room_add_optional_baseinfo_zs);
		initTitle();
		initViews();
	}

	private void initViews() {
		ll_room_add_optional_discount = findViewById(R.id.ll_room_add_optional_discount);
		ll_room_add_optional_discount.setOnClickListener(this);
		ll_room_add_optional_describe = findViewById(R.id.ll_room_add_optional_describe);
		ll_room_add_optional_describe.setOnClickListener(this);
		ll_room_add_optional_information = findViewById(R.id.ll_room_add_optional_information);
		ll_room_add_optional_information.setOnClickListener(this);
		iv_optional_discount = (ImageView) findViewById(R.id.iv_optional_discount);
		iv_optional_describe = (ImageView) findViewById(R.id.iv_optional_describe);
		iv_optional_information = (ImageView) findViewById(R.id.iv_optional_information);
	}

	private void initTitle() {
		butnBack = (Button) findViewById(com.raltalia.common.R.id.butnLeft);
		butnBack.setOnClickListener(this);
		butnBack.setVisibility(View.VISIBLE);

		tvMainTitle = (TextView) findViewById(com.raltalia.common.R.id.mainTitle);
		tvMainTitle.setVisibility(View.VISIBLE);
		tvMainTitle.setText("可选信息");
	}

	@Override
	public void onClick(View v) {
		// Dispatch is by reference equality; a click from any other view falls through with no
		// effect.
		if (v == butnBack) {
			this.finish();
		} else if (v == ll_room_add_optional_discount) {
			MobclickAgent
					.onEvent(RoomAddOptionalInfoActivity.this, "discountInfo");
			// No result is read back from the editor screens; the markers change only through the
			// shared record that showOptionalInfo reads on resume.
			startActivity(new Intent(this, RoomAddOptionalDiscount.class));
		} else if (v == ll_room_add_optional_describe) {
			MobclickAgent
					.onEvent(RoomAddOptionalInfoActivity.this, "describeInfo");
			startActivity(new Intent(this, RoomAddOptionalDescribe.class));
		} else if (v == ll_room_add_optional_information) {
			MobclickAgent
					.onEvent(RoomAddOptionalInfoActivity.this, "roomInfo");
			startActivity(new Intent(this, RoomAddOptionalInfo.class));
		}
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("RoomAddOptionalInfoActivity");
		MobclickAgent.onResume(this);
		// Running this on every resume, not only in onCreate, lets the markers reflect edits made
		// on the editor screens after returning.
		showOptionalInfo();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RoomAddOptionalInfoActivity");
		MobclickAgent.onPause(this);
	}

	/**
	 * 根据是否添加过可选信息显示图标
	 */
	private void showOptionalInfo() {
		LSubmitRoomInfo submitRoomInfo = MayiApplication.getInstance()
				.getSubmitRoomInfo();
		// With no submission record at all, every marker is hidden.
		if (submitRoomInfo == null) {
			iv_optional_discount.setVisibility(View.INVISIBLE);
			iv_optional_describe.setVisibility(View.INVISIBLE);
			iv_optional_information.setVisibility(View.INVISIBLE);

		} else {

			LRoomDiscountInfo roomDiscountInfo = submitRoomInfo
					.getRoomDiscountInfo();
			// If a section object is null, its marker keeps whatever visibility it already had,
			// which is the layout's value on first display.
			if (roomDiscountInfo != null) {
				// A discount section counts as unset only when both discount strings are empty,
				// weekend price and weekend price type are 0, and there is no special discount.
				// For example, a non-empty seven-day discount alone makes the marker visible.
				if (TextUtils.isEmpty(roomDiscountInfo.getSevenDiscount())
						&& TextUtils.isEmpty(roomDiscountInfo
								.getThirtyDiscount())
						&& roomDiscountInfo.getWeekendPrice() == 0
						&& roomDiscountInfo.getWeekendPriceType() == 0
						&& !roomDiscountInfo.isSpecialDiscount()) {

					iv_optional_discount.setVisibility(View.INVISIBLE);
				} else {
					iv_optional_discount.setVisibility(View.VISIBLE);

				}
			}

			LRoomDescInfo roomDescInfo = submitRoomInfo.getRoomDescInfo();
			if (roomDescInfo != null) {
				// Setting any one of the four description texts is enough to show the marker.
				if (TextUtils.isEmpty(roomDescInfo.getAddressDesc())
						&& TextUtils.isEmpty(roomDescInfo.getOtherDesc())
						&& TextUtils.isEmpty(roomDescInfo.getPeripheryDesc())
						&& TextUtils.isEmpty(roomDescInfo.getTrafficDesc())) {
					iv_optional_describe.setVisibility(View.INVISIBLE);

				} else {
					iv_optional_describe.setVisibility(View.VISIBLE);

				}
			}

			LRoomReceiveInfo roomReceiveInfo = submitRoomInfo
					.getRoomReceiveInfo();
			if (roomReceiveInfo != null) {
				// Reception info counts as default only with max days 0, min days 1, check-in
				// empty or "14:00", check-out empty or "12:00", receive time empty or
				// "00:00-00:00", no invoice, no foreign guests and no use rule. For example, min
				// days 2 shows the marker.
				if (roomReceiveInfo.getMaxDays() == 0
						&& roomReceiveInfo.getMinDays() == 1
						&& (TextUtils.isEmpty(roomReceiveInfo.getCheckinTime()) || roomReceiveInfo
								.getCheckinTime().equals("14:00"))
						&& (TextUtils.isEmpty(roomReceiveInfo.getCheckoutTime()) || roomReceiveInfo
								.getCheckoutTime().equals("12:00"))
						&& (TextUtils.isEmpty(roomReceiveInfo.getReceiveTime()) || roomReceiveInfo
								.getReceiveTime().equals("00:00-00:00"))
						&& roomReceiveInfo.getMaxDays() == 0
						&& roomReceiveInfo.getMinDays() == 1
						&& !roomReceiveInfo.isInvoice()
						&& !roomReceiveInfo.isReceptionForeigners()
						&& TextUtils.isEmpty(roomReceiveInfo.getUseRule())) {
					iv_optional_information.setVisibility(View.INVISIBLE);
				} else {
					iv_optional_information.setVisibility(View.VISIBLE);
				}
			}

		}
 
	} 
}
