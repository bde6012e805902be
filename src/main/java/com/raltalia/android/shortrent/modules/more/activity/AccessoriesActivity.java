/*
 * Shows the facilities page. onCreate reads the load_device flag from the launching Intent, then
 * finds the navigation buttons and title, then builds a PeiTaoDeviceView bound to this activity
 * with that flag, then wires the buttons. Both buttons close the page, and the right one first
 * empties the shared PtoDeviceManager map.
 */
package com.raltalia.android.shortrent.modules.more.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.more.bean.PtoDeviceManager;
import com.raltalia.android.shortrent.modules.more.view.PeiTaoDeviceView;

public class AccessoriesActivity extends Activity implements View.OnClickListener {
	private PeiTaoDeviceView peiTaoDeviceView;
	private Button butnLeft;
	private Button butnRight;
	private TextView mainTitle;
	//是否从数据库加载数据
	private boolean isLoadDevice = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.peitao_device_page);
		initParams();
		initViews();
		setEvent();
	}

	private void initParams() {
		// Defaults to false when the Intent carries no load_device extra.
		isLoadDevice = getIntent().getBooleanExtra("load_device", false);
	}

	private void initViews() {
		butnLeft = (Button) findViewById(R.id.butnLeft);
		mainTitle = (TextView) findViewById(R.id.tv_navigation_title);
		butnRight = (Button) findViewById(R.id.butnRight);
		// Must run after initParams so the view gets the flag read from the Intent.
		peiTaoDeviceView = new PeiTaoDeviceView(this, isLoadDevice);
	}

	private void createDeviceDao() {
	}

	private void setEvent() {
		butnLeft.setOnClickListener(this);
		butnLeft.setVisibility(View.VISIBLE);
		mainTitle.setText(getResources().getString(R.string.more_page_match_facilities));
		mainTitle.setVisibility(View.VISIBLE);
		butnRight.setOnClickListener(this);
		butnRight.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		// Views are compared by reference, so a click from any other view falls through and is
		// ignored.
		if(v == butnLeft){
			finish();
		}else if(v == butnRight){
			PtoDeviceManager.removeAll();
			finish();
		}
	}
}
