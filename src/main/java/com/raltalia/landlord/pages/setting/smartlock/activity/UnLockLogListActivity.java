/*
 * Shows the unlock record list. onCreate inflates a title layout, tints its ll container green,
 * installs it as the navigation bar and sets the title. It then shows an UnLockLogListFragment
 * carrying the intent's extras as arguments. onResume and onPause pair the analytics page start
 * and end calls under one page name. onClick and onDestroy add no behaviour of their own.
 */
package com.raltalia.landlord.pages.setting.smartlock.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.raltalia.android.shortrent.R;
import com.raltalia.common.activitys.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class UnLockLogListActivity extends BaseActivity implements View.OnClickListener
{
	private UnLockLogListFragment unLockLogListFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(null);
		
		ViewGroup contentView = (ViewGroup) View.inflate(this, R.layout.com_title, null);
		LinearLayout ll = (LinearLayout) contentView.findViewById(R.id.ll);
		ll.setBackgroundColor(this.getResources().getColor(com.raltalia.pushlib.R.color.new_green));
		this.setNavigationBarView(contentView);
		
		setNavigationTitle("开锁记录");
		
		if (unLockLogListFragment == null)
		{
			unLockLogListFragment = new UnLockLogListFragment();
		}
		// This check runs apart from the creation branch, so the arguments are set before
		// showFragment whenever an intent exists. Null extras give null arguments.
		if (getIntent() != null)
		{
			unLockLogListFragment.setArguments(getIntent().getExtras());
		}
		this.showFragment(unLockLogListFragment);
	}

	@Override
	public void onClick(View v)
	{
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart("UnLockLogListActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd("UnLockLogListActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
}
