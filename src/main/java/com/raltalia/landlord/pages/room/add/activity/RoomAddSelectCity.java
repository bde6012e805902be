/*
 * Lists the cities passed in the intent. On a tap, it stores the chosen city in the app-wide
 * temporary room info and opens RoomAddSelectArea for that city. Unlike the other screens, it
 * inflates its own layout and wires the title-bar views directly, routing both clicks through
 * onClick. It registers for the flow-wide close action, so cancel on any screen sending that
 * action finishes it, and it unregisters in onDestroy.
 */
package com.raltalia.landlord.pages.room.add.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.landlord.pages.room.add.bean.LCity;
import com.raltalia.landlord.pages.room.add.bean.LSubmitRoomInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 选择城市activity
 */
public class RoomAddSelectCity extends BaseActivity implements View.OnClickListener {

	private Button butnBack;// 左返回按钮
	private Button butnRight;// 右关闭按钮
	private ListView lv_room_add_city;
	/**
	 * Starts empty; initParams replaces it with the list taken from the intent.
	 */
	private ArrayList<LCity> citys = new ArrayList<LCity>();
	
	private TextView tvMainTitle;// 标题
	
	private TextView tvBackLeft;// 左返回
	private TextView tvButnRight;// 右取消
	private CloseSelfReceiver closeReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.room_add_city_activity_zs);
		closeReceiver = new CloseSelfReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.raltalia.landlord.roomadd.close");
		registerReceiver(closeReceiver, filter);
		initTitle();
		// initView must run before initParams, because initParams sets the adapter on
		// lv_room_add_city.
		initView();
		initParams();

	}

	private void initTitle() {
		butnBack = (Button) findViewById(com.raltalia.common.R.id.butnLeft);
		butnBack.setOnClickListener(this);
		butnBack.setVisibility(View.VISIBLE);
		
		tvButnRight = (TextView) findViewById(R.id.tvButnRight);
		tvButnRight.setText("取消");
		tvButnRight.setVisibility(View.VISIBLE);
		tvButnRight.setOnClickListener(this);

		tvMainTitle = (TextView) findViewById(com.raltalia.common.R.id.mainTitle);
		tvMainTitle.setVisibility(View.VISIBLE);
		tvMainTitle.setText(getString(R.string.room_add_select_city_title));
	
	}

	private void initView() {
		lv_room_add_city = (ListView) findViewById(R.id.lv_room_add_city);
	}

	// 为view获取数据
	@SuppressWarnings("unchecked")
	private void initParams() {
		if (this.getIntent() != null) {
			// Unchecked cast: only the ArrayList type is checked here. A wrong element type fails
			// only later, when getView reads an element as LCity.
			citys = (ArrayList<LCity>) this.getIntent().getSerializableExtra("citys");
			lv_room_add_city.setAdapter(new RoomAddSelectCityListAdapter());
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onEvent(this, "RoomAddSelectCity");
		MobclickAgent.onPageStart("RoomAddSelectCity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RoomAddSelectCity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(closeReceiver);
	}

	@Override
	public void onClick(View v) {
		// Views are compared by identity. Back finishes only this screen, while the cancel text
		// broadcasts close, so every registered room-add screen, this one included, finishes.
		if (v == butnBack) {
			finish();
		} else if (v == tvButnRight) {
			Intent i = new Intent("com.raltalia.landlord.roomadd.close");
			sendBroadcast(i);
		}
	}

	class RoomAddSelectCityListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Row count comes straight from citys, so it reflects whatever list initParams
			// assigned.
			return citys.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the row id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View itemView = convertView;
			// Reuses a recycled row when one is given and inflates a new one only when convertView
			// is null.
			if (itemView == null) {
				itemView = View.inflate(RoomAddSelectCity.this, R.layout.room_add_province_city_area_item_zs, null);
			}

			TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);

			final LCity lCity = citys.get(position);
			// For a null entry the name is not set, so a recycled row keeps the text it had
			// before.
			if (lCity != null) {
				tv_name.setText(lCity.getName());
			}

			// A fresh listener is attached on every bind, so a recycled row always acts on the
			// city at its current position.
			itemView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Reads, updates and writes back the shared temporary submit info, so the
					// chosen city id and name remain for later room-adding steps.
					LSubmitRoomInfo tempSubmitRoomInfo = MayiApplication.getInstance().getTempSubmitRoomInfo();
					tempSubmitRoomInfo.getRoomBaseInfo().setCityId(lCity.getId());
					tempSubmitRoomInfo.getRoomBaseInfo().setCityName(lCity.getName());
					MayiApplication.getInstance().setTempSubmitRoomInfo(tempSubmitRoomInfo);
					Intent i = new Intent(RoomAddSelectCity.this, RoomAddSelectArea.class);
					// The key must match the "cityId" extra that RoomAddSelectArea reads in
					// initParams.
					i.putExtra("cityId", lCity.getId());
					startActivity(i);
				}
			});

			return itemView;

		}

	}

	class CloseSelfReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 接收到广播，关闭自己
			Log.d("vvvv", "接收com.mayi.landlord.roomadd.close广播   RoomAddSelectCity  ");
			finish();
		}

	}
}
