/*
 * Shows the user's collected rooms as one list fragment under the shared title bar. onCreate
 * reaches the fragment through getListFragment, which builds it once and hands it the model from
 * getRoomListModel.
 */
package com.raltalia.android.shortrent.pages.rooms.common.activity;

import android.os.Bundle;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.pages.rooms.common.data.CollectRoomListModel;
import com.raltalia.common.activitys.BaseActivity;

public class CollectRoomListActivity extends BaseActivity {
	private CollectRoomListFragment listFragment;
	private CollectRoomListModel roomListModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setNavigationBarView(R.layout.com_title);
		setNavigationTitle("我的收藏");

		showFragment(getListFragment());
	}

	/**
	 * The model is handed over only when the fragment is first created, so later calls return the
	 * same fragment and model.
	 */
	public CollectRoomListFragment getListFragment() {
		if (listFragment == null) {
			listFragment = new CollectRoomListFragment();
			listFragment.initWithModel(getRoomListModel());
		}
		return listFragment;
	}

	public CollectRoomListModel getRoomListModel() {
		if (roomListModel == null) {
			roomListModel = new CollectRoomListModel();
		}
		return roomListModel;
	}
}
