/*
 * Shows a landlord comments screen. It reads a room id, a serialized DetailLandlord, a total and a
 * sucOrders count from the launching intent and passes them to a LandlordCommentsFragment, which
 * BaseActivity.showFragment displays. onResume and onPause pair the Umeng page and session calls.
 */
package com.raltalia.android.shortrent.pages.rooms.comments.activity;

import android.content.Intent;
import android.os.Bundle;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.detail.bean.DetailLandlord;
import com.raltalia.common.activitys.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class LandlordCommentsActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setNavigationBarView(R.layout.com_title);
		setNavigationTitle("房东信息");
		Intent intent = getIntent();
		long roomId = intent.getLongExtra("room_id", 0);
		// The cast gives null when no "landlord" extra was put, and that null is passed to the
		// fragment unchanged.
		DetailLandlord landlord = (DetailLandlord) intent
				.getSerializableExtra("landlord");
		// Missing int extras fall back to 0, as room_id does above.
		int total = intent.getIntExtra("total", 0);
		int sucOrders=intent.getIntExtra("sucOrders", 0);
		showFragment(new LandlordCommentsFragment(roomId, landlord, total,sucOrders));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// umeng 页面打点
		MobclickAgent.onPageStart("RoomCommentsActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// umeng 页面打点
		MobclickAgent.onPageEnd("RoomCommentsActivity");
		MobclickAgent.onPause(this);
	};
}
