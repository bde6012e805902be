package com.raltalia.android.shortrent.chat.newmessage.ui;

import android.os.Bundle;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.chat.newmessage.model.IMOrderModel;
import com.raltalia.common.activitys.BaseActivity;

/**
 * The landlord's orders from the tenant of a chat (opened from the chat input bar with the
 * tenant's "userId").
 */
public class IMOrderListActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setNavigationBarView(R.layout.com_title);
		setNavigationTitle("订单");
		long userId = getIntent().getLongExtra("userId", 0);
		showFragment(new IMOrderListFragment(new IMOrderModel(userId)));
	}
}
