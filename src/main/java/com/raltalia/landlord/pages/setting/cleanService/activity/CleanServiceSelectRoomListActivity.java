/*
 * Hosts a room-selection fragment under a titled navigation bar and closes itself when a specific
 * broadcast action arrives. onCreate shows the fragment and registers closeReceiver for that
 * action. onDestroy unregisters it, and onResume and onPause report the page start and end to
 * MobclickAgent.
 */
package com.raltalia.landlord.pages.setting.cleanService.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.raltalia.android.shortrent.R;
import com.raltalia.common.activitys.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 保洁相关 房间列表
 */
public class CleanServiceSelectRoomListActivity extends BaseActivity{
	private CleanServiceSelectRoomListFragment cleanServiceSelectRoomListFragment;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setNavigationBarView(R.layout.com_title);
        setNavigationTitle("请选择房源");
        
        // The field is null on every new instance, so a fresh fragment is created each time
        // onCreate runs.
        if (cleanServiceSelectRoomListFragment == null) {
        	cleanServiceSelectRoomListFragment = new CleanServiceSelectRoomListFragment();
        }
        
        showFragment(cleanServiceSelectRoomListFragment);

		// Any broadcast carrying this action finishes the activity through CloseReceiver, and the
		// receiver stays registered until onDestroy.
		IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.raltalia.landlord.close.cleanservice.roomlist");
        registerReceiver(closeReceiver, intentFilter);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CleanServiceSelectRoomListActivity"); //手动统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CleanServiceSelectRoomListActivity");
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // closeReceiver is assigned when the activity is constructed, before onCreate registers
        // it, so this unregister pairs with that registration.
        if (closeReceiver!=null) unregisterReceiver(closeReceiver);
    }
	private CloseReceiver closeReceiver = new CloseReceiver();
    private class CloseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        	CleanServiceSelectRoomListActivity.this.finish();
        }
    }
}
