/*
 * Shows the settlement record list. onCreate installs a custom navigation bar, then shows a
 * SettlementRecordsFragment. getListFragment creates that fragment and initialises it with the
 * ListSettlementItemModel from getRoomListModel. Both getters create their object on the first
 * call and return the same instance afterwards. In the bar, the left button closes the screen, and
 * the right text logs an analytics event and opens a WebViewActivity on a fixed help page, passing
 * its URL and title as extras.
 */
package com.raltalia.landlord.pages.settlement;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.landlord.pages.settlement.data.ListSettlementItemModel;
import com.raltalia.landlord.pages.webview.WebViewActivity;
import com.umeng.analytics.MobclickAgent;

public class SettlementListActvity extends BaseActivity
{
	
	private SettlementRecordsFragment listFragment;
	private ListSettlementItemModel settlementListModel;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.initNavigationBarView();
		showFragment(getListFragment());
	}

	private SettlementRecordsFragment getListFragment()
	{
		if (listFragment == null)
		{
			listFragment = new SettlementRecordsFragment();
			// initWithModel runs only when the fragment is first created, so the model is handed
			// over once per fragment.
			listFragment.initWithModel(getRoomListModel());
		}
		return listFragment;
	}

	private ListSettlementItemModel getRoomListModel()
	{
		if (settlementListModel == null)
		{
			settlementListModel = new ListSettlementItemModel();
		}
		return settlementListModel;
	}

	private void initNavigationBarView()
	{
		View navigationView = LayoutInflater.from(this).inflate(R.layout.settlement_navigation_bar_view_zs, null);

		TextView tvTitle = (TextView) navigationView.findViewById(com.raltalia.pushlib.R.id.tv_title);
		tvTitle.setText("结算记录");

		Button btnLeft = (Button) navigationView.findViewById(R.id.btn_left);
		btnLeft.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				SettlementListActvity.this.finish();
			}
		});

		TextView tvRight = (TextView) navigationView.findViewById(R.id.tv_right);
		tvRight.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View view)
			{
				// The event is logged on every tap, before the page is opened.
				MobclickAgent.onEvent(SettlementListActvity.this, "SettlementList_Tips");
				String url = "https://m.rental-host.example/caption/alipay";
				Intent toWebView = new Intent(SettlementListActvity.this, WebViewActivity.class);
				toWebView.putExtra("extra_url", url);
				toWebView.putExtra("extra_title", "余额宝查账指南");
				startActivity(toWebView);
			}
		});

		setNavigationBarView(navigationView);
	}
}
