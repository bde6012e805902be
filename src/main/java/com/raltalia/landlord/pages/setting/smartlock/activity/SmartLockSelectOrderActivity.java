/*
 * Hosts the smart-lock order selection screen. onCreate builds a white navigation bar, then
 * creates a SmartLockSelectOrderFragment, passes it the launching intent's extras as arguments and
 * shows it. The back area calls onBackAction. The right button is wired to this activity's
 * onClick, which does nothing. onResume and onPause report page start and end to the analytics
 * agent under one shared page name, so the two calls stay paired.
 */
package com.raltalia.landlord.pages.setting.smartlock.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raltalia.android.shortrent.views.CommonLayerLeftTopDelActivity;
import com.raltalia.common.R;
import com.umeng.analytics.MobclickAgent;

public class SmartLockSelectOrderActivity extends CommonLayerLeftTopDelActivity implements View.OnClickListener
{

	private TextView mainTitle;
	private Button btn_navigation_back, btn_clear;
	private SmartLockSelectOrderFragment selectOrderFragment;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(null);
		initNavigation();

		if (selectOrderFragment == null)
		{
			// Arguments are set before showFragment so the fragment can read the intent extras
			// when it attaches. An intent without extras gives null arguments.
			selectOrderFragment = new SmartLockSelectOrderFragment();
			if (getIntent() != null)
			{
				selectOrderFragment.setArguments(getIntent().getExtras());
			}
		}
		this.showFragment(selectOrderFragment);
	}

	@Override
	public void onClick(View v)
	{
	}

	private void initNavigation()
	{
		View navigationView = View.inflate(this, R.layout.common_left_top_del_title, null);
		navigationView.setBackgroundDrawable(new ColorDrawable(this.getResources().getColor(com.raltalia.pushlib.R.color.white)));
		btn_navigation_back = (Button) navigationView.findViewById(com.raltalia.pushlib.R.id.btn_navigation_back);

		btn_navigation_back.setBackgroundDrawable(getResources().getDrawable(com.raltalia.android.shortrent.R.drawable.zns_gb));

		btn_clear = (Button) navigationView.findViewById(R.id.btn_navigation_right);
		mainTitle = (TextView) navigationView.findViewById(R.id.mainTitle);
		// INVISIBLE keeps the button's space in the bar, so the title layout does not shift, while
		// hiding it and stopping it from taking taps.
		btn_clear.setVisibility(View.INVISIBLE);

		btn_clear.setOnClickListener(this);

		View back = navigationView.findViewById(R.id.ll_back);
		back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				onBackAction();
			}
		});

		this.setNavigationBarView(navigationView);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart("SmartLockSelectOrderActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd("SmartLockSelectOrderActivity");
		MobclickAgent.onPause(this);
	}

}
