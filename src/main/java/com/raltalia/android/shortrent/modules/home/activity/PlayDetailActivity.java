/*
 * Shows the detail page of one item identified by the "playId" extra, inside a PlayDetailFrgment
 * that receives the id as an argument. When launched with a "pushid" extra, it first reports that
 * push open to the server.
 */
package com.raltalia.android.shortrent.modules.home.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import com.raltalia.android.shortrent.pages.report.ReportUtils;
import com.raltalia.common.activitys.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 
 * 活动详情
 *
 */
public class PlayDetailActivity extends BaseActivity{

	private PlayDetailFrgment playDetailFrgment;
	private ViewGroup containerView;
	private long playId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(getIntent() != null) {
			// A missing extra yields 0, which is then passed to the fragment unchanged.
			playId = getIntent().getLongExtra("playId", 0);
			
			//推送过来的活动详情页，需要上报服务器
			int pushid = getIntent().getIntExtra("pushid", -1);
			int pushType = getIntent().getIntExtra("pushType", 0);
			// A pushid of -1, the default when the extra is absent, marks a launch not made from a
			// push, so nothing is reported.
			if(pushid != -1) {
				ReportUtils.getInstance().reportPush(pushid, pushType, 0, 2);
			}
		}
		showFragment(getPlayDetailFrgment());

	}
	
	/**
	 * The fragment is created once, but its argument bundle is rebuilt with the current playId on
	 * every call.
	 */
	public PlayDetailFrgment getPlayDetailFrgment() {
		if(playDetailFrgment == null) {
			playDetailFrgment = new PlayDetailFrgment();
		}
		Bundle bundle = new Bundle();
		bundle.putLong("playId", playId);
		playDetailFrgment.setArguments(bundle);
		return playDetailFrgment;
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("PlayDetailActivity");
		MobclickAgent.onResume(this);
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("PlayDetailActivity");
		MobclickAgent.onPause(this);
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i("0311", "PlayDetailActivity ondestory...");
	}
	
}
