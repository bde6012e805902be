/*
 * Shows a room's comment list. It builds a navigation bar whose finish callback closes the screen,
 * then passes the room id, total and sucOrders extras from the launching intent to a
 * RoomCommentsFragment. Resume and pause are forwarded to MobclickAgent analytics.
 */
package com.raltalia.landlord.pages.room.comments.activity;

import android.os.Bundle;

import com.raltalia.common.activitys.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class RoomCommentsActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initNavigationView();
		
		
		// Any missing extra falls back to 0, so a caller that omits "room_id" gets a fragment for
		// room 0.
		long roomId = getIntent().getLongExtra("room_id", 0);
		int total = getIntent().getIntExtra("total", 0);
		int sucOrders = getIntent().getIntExtra("sucOrders", 0);
		showFragment(new RoomCommentsFragment(roomId, total, sucOrders));
	}

	private void initNavigationView() {
		RoomCommentListNavigationView navigationView = new RoomCommentListNavigationView(this);
		setNavigationBarView(navigationView);
		navigationView.updateTitle("查看评论");
		navigationView.setFinishCallback(new Runnable() {
			
			@Override
			public void run() {
				RoomCommentsActivity.this.finish();
			}

		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
