/*
 * Shows rooms recommended as similar to a given room under the shared title bar. The room id read
 * from the launching intent builds the model, and the fragment is created once and given the model
 * plus all intent extras. onResume and onPause report the page's start and end to analytics.
 */
package com.raltalia.android.shortrent.pages.rooms.common.activity;

import android.os.Bundle;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.pages.rooms.common.data.SimilarRecommendRoomListMModel;
import com.raltalia.common.activitys.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class SimilarRecommendRoomListActivity extends BaseActivity {
	private SimilarRecommendRoomListFragment listFragment;
	private SimilarRecommendRoomListMModel roomListModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setNavigationBarView(R.layout.com_title);
		setNavigationTitle("同类推荐房源");

		showFragment(getListFragment());
	}

	public SimilarRecommendRoomListFragment getListFragment() {
		if (listFragment == null) {
			listFragment = new SimilarRecommendRoomListFragment();
			listFragment.initWithModel(getRoomListModel());
			// Arguments are set when the fragment is built, so they are in place before
			// showFragment attaches it.
			listFragment.setArguments(getIntent().getExtras());
		}
		return listFragment;
	}

	public SimilarRecommendRoomListMModel getRoomListModel() {
		if (roomListModel == null) {
			// A missing "roomId" extra yields -1, which the model is still constructed with.
			long roomId = getIntent().getLongExtra("roomId", -1);
			roomListModel = new SimilarRecommendRoomListMModel(roomId);
		}
		return roomListModel;
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The page name here must match the one in onPause for start and end to pair up.
		MobclickAgent.onPageStart("SimilarRecommendRoomListActivity");
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SimilarRecommendRoomListActivity");
		MobclickAgent.onPause(this);
	}
}
