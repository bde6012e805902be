/*
 * Hosts the room-picking fragment for a cleaning request under a titled navigation bar, and
 * reports page start and end, along with resume and pause, to Umeng analytics.
 */
package com.raltalia.landlord.pages.setting.landlordmutualaid;

import android.os.Bundle;

import com.raltalia.android.shortrent.R;
import com.raltalia.common.activitys.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/***
 * 提出保洁申请 （选择房源列表页面）
 * ***/
public class SeekHelpSelectRoomListActivity extends BaseActivity {
	
	private SeekHelpSelectRoomListFrgment seekHelpSelectRoomListFrgment = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setNavigationBarView(R.layout.com_title);
		setNavigationTitle("请选择保洁房源");
		// The fragment is created on the first onCreate of this instance and then shown in the
		// activity.
		if(seekHelpSelectRoomListFrgment == null){
			seekHelpSelectRoomListFrgment = new SeekHelpSelectRoomListFrgment();
		}
		showFragment(seekHelpSelectRoomListFrgment);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The page name given here must match the one passed to onPageEnd, so that the analytics
		// can pair the two calls.
		MobclickAgent.onPageStart("SeekHelpSelectRoomListActivity");
	    MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SeekHelpSelectRoomListActivity");
	    MobclickAgent.onPause(this);
	} 
}
