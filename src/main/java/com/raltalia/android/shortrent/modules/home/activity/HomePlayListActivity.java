/*
 * Shows the popular-play list fragment under a shared title bar. The fragment and its model are
 * each created once, on first request, and cached in fields. The fragment receives the model
 * through initWithModel before the getter returns it to showFragment.
 */
package com.raltalia.android.shortrent.modules.home.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.home.model.PlayListModel;
import com.raltalia.common.activitys.BaseActivity;

public class HomePlayListActivity extends BaseActivity {

	private ViewGroup containerView; // 导航栏

	/**
	 * 热门玩法列表
	 */
	private PlayListFrgment playListFrgment;
	private PlayListModel playListModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		containerView = (ViewGroup) View.inflate(this, R.layout.com_title, null);
		setNavigationBarView(containerView);
		setNavigationTitle("热门玩法");
		
		showFragment(getPlayListFrgment());
		}

	public PlayListFrgment getPlayListFrgment() {
		if (playListFrgment == null) {
			playListFrgment = new PlayListFrgment();
			// The model is attached only when the fragment is first built, so the cached fragment
			// keeps the model it was given.
			playListFrgment.initWithModel(getPlayListModel());
		}
		return playListFrgment;
	}

	private PlayListModel getPlayListModel(){
    	if(playListModel == null){
    		playListModel = new PlayListModel();
    	}
    	return playListModel;
    }

	@Override
	protected void onResume() {
		super.onResume();
		
	}

}
