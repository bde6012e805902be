/*
 * Opens the room detail screen. initParams reads a GetDetail object and a detail_state int
 * (default 1) from the intent, then initViews passes both to a RoomDetailControl built on this
 * activity through initValues.
 */
package com.raltalia.android.shortrent.modules.resoureroom.activitys;

import android.content.Intent;
import android.os.Bundle;

import com.raltalia.android.shortrent.BaseConfig;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.detail.bean.GetDetail;
import com.raltalia.android.shortrent.modules.resoureroom.control.RoomDetailControl;
import com.raltalia.common.activitys.BaseActivity;

public class RoomDetailActivity extends BaseActivity {
	/**
	 * 控制层
	 */
	private RoomDetailControl roomDetailControl;
	private int detailState;
	private GetDetail getDetail;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.room_detail_page);
		setNavigationBarView(R.layout.com_title);
		setNavigationTitle("房间详情");
		initParams();
		initViews();
	}
	
	private void initViews(){
		roomDetailControl = new RoomDetailControl(this);
		// initParams must run before this call; otherwise getDetail and detailState would still be
		// null and 0 here.
		roomDetailControl.initValues(getDetail, detailState);
	}
	
	private void initParams() {
		Intent intent = getIntent();
		getDetail = (GetDetail)intent.getSerializableExtra(BaseConfig.DETAIL_ROOM_DESCRIBE_OBJ);
		detailState = intent.getIntExtra("detail_state", 1);
		if (getDetail == null) {
			
		}

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
