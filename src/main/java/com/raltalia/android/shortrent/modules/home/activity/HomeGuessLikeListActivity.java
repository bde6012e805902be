/*
 * Shows the guess-you-like list fragment under a shared title bar. When the screen is opened with
 * a pushid extra, it reports that push once in onCreate. The fragment is created on first request
 * and kept in a field, so repeated getter calls return the same instance.
 */
package com.raltalia.android.shortrent.modules.home.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.pages.report.ReportUtils;
import com.raltalia.common.activitys.BaseActivity;

public class HomeGuessLikeListActivity extends BaseActivity {

	private ViewGroup containerView; // 导航栏

	/**
	 * 猜你喜欢列表
	 */
	private GuessLikeListFrgment guessLikeListFrgment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		containerView = (ViewGroup) View.inflate(this, R.layout.com_title, null);
		setNavigationBarView(containerView);
		setNavigationTitle("猜你喜欢");
		showFragment(getGuessLikeListFrgment());
		
		if(getIntent() != null)
		{
			// A missing pushid reads as -1 and skips the report; a missing pushType defaults to 0.
			int pushid = getIntent().getIntExtra("pushid", -1);
			int pushType = getIntent().getIntExtra("pushType", 0);
			if(pushid != -1)
			{
				ReportUtils.getInstance().reportPush(pushid, pushType, 0L, 2);
			}
		}	
		}

	public GuessLikeListFrgment getGuessLikeListFrgment() {
		if (guessLikeListFrgment == null) {
			guessLikeListFrgment = new GuessLikeListFrgment();
		}
		return guessLikeListFrgment;
	}


}
