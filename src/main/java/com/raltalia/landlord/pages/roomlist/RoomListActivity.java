package com.raltalia.landlord.pages.roomlist;

import android.os.Bundle;

import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.landlord.pages.roomlist.data.RoomListModel;

/**
 * The rooms tab of the landlord TabHostActivity: shows the landlord's rooms in RoomListFragment.
 */
public class RoomListActivity extends BaseActivity {

	private RoomListFragment roomListFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		roomListFragment = new RoomListFragment();
		// The model must be set before the fragment creates its model.
		roomListFragment.initWithModel(new RoomListModel());
		showFragment(roomListFragment);
	}
}
