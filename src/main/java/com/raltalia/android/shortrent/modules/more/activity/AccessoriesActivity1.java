/*
 * Shows the facilities page and saves the user's choices. onCreate reads the load_device flag and
 * builds a PeiTaoDeviceView1 with it, then opens a PeiTaoDeviceDao1 on the application's user
 * database helper, then wires the buttons. The left button only closes the page, while the right
 * one writes the shared PtoDeviceManager1 map to the database, clears it and closes.
 */
package com.raltalia.android.shortrent.modules.more.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.database.PeiTaoDeviceDao1;
import com.raltalia.android.shortrent.modules.more.bean.PtoDeviceManager1;
import com.raltalia.android.shortrent.modules.more.view.PeiTaoDeviceView1;

public class AccessoriesActivity1 extends Activity implements View.OnClickListener {
	private PeiTaoDeviceView1 peiTaoDeviceView1;
	private Button butnLeft;
	private Button butnRight;
	private TextView mainTitle;
	//表示当前页里包含的配套设备集合对应的数据库表
	private PeiTaoDeviceDao1 peiTaoDeviceDao1;
	//是否从数据库加载数据
	private boolean isLoadDevice = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.peitao_device_page1);
		initParams();
		initViews();
		createDeviceDao();
		setEvent();
	}

	private void initParams() {
		isLoadDevice = getIntent().getBooleanExtra("load_device", false);
	}

	private void initViews() {
		butnLeft = (Button) findViewById(R.id.butnLeft);
		mainTitle = (TextView) findViewById(R.id.tv_navigation_title);
		butnRight = (Button) findViewById(R.id.butnRight);
		peiTaoDeviceView1 = new PeiTaoDeviceView1(this, isLoadDevice);
		// The same flag goes both to the constructor and to setLoadData.
		peiTaoDeviceView1.setLoadData(isLoadDevice);
	}

	private void createDeviceDao() {
		 // onCreate calls this before setEvent attaches the listeners, so the DAO exists before
		 // the right button can be pressed.
		 peiTaoDeviceDao1 = new PeiTaoDeviceDao1(MayiApplication.getInstance().getUserDatabaseHelper());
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
		if(v == butnLeft){
			finish();
		}else if(v == butnRight){
			// Saving must come before removeAll because the map passed in is the same static
			// object that removeAll clears. In the other order an empty set would be written.
			peiTaoDeviceDao1.saveAllSelectedDevices(PtoDeviceManager1.table);
			PtoDeviceManager1.removeAll();
			finish();
		}
	}
}
