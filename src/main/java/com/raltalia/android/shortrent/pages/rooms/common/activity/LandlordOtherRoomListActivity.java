/*
 * Shows the landlord's other rooms under the shared title bar. A lazily built model takes the
 * landlord user id and the current room id from the launching intent, and the fragment is created
 * once and bound to that model before onCreate shows it.
 */
package com.raltalia.android.shortrent.pages.rooms.common.activity;

import android.os.Bundle;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.pages.rooms.common.data.LandlordOtherRoomListModel;
import com.raltalia.common.activitys.BaseActivity;

public class LandlordOtherRoomListActivity extends BaseActivity {
	private LandlordOtherRoomListFragment listFragment;
	private LandlordOtherRoomListModel roomListModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setNavigationBarView(R.layout.com_title);
		setNavigationTitle("房东的其他房源");

		showFragment(getListFragment());
	}

	public LandlordOtherRoomListFragment getListFragment() {
		if (listFragment == null) {
			listFragment = new LandlordOtherRoomListFragment();
			listFragment.initWithModel(getRoomListModel());
		}
		return listFragment;
	}

	public LandlordOtherRoomListModel getRoomListModel() {
		if (roomListModel == null) {
			// Either id falls back to -1 when its extra is missing, and the model is still
			// constructed with it.
			long landlordUserId = getIntent().getLongExtra("landlordUserId", -1);
			long roomId = getIntent().getLongExtra("roomId",-1);
			roomListModel = new LandlordOtherRoomListModel(landlordUserId,roomId);
		}
		return roomListModel;
	}
}
