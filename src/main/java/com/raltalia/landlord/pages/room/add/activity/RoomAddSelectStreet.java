/*
 * Shows the streets passed in through the launching intent as a list and lets the user pick one.
 * Picking a row writes that street's id, name, latitude and longitude into the application-wide
 * temporary room submission info. It then broadcasts the room-add close action with "isChange" set
 * to true and finishes. The cancel button broadcasts the same action without that extra, and the
 * back button only finishes this screen. onCreate must set the layout before initTitle, initView
 * and initParams look up views, and initView must run before initParams attaches the adapter.
 */
package com.raltalia.landlord.pages.room.add.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.landlord.pages.room.add.bean.LStreet;
import com.raltalia.landlord.pages.room.add.bean.LSubmitRoomInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class RoomAddSelectStreet extends BaseActivity implements View.OnClickListener {

	private Button butnBack;
	private Button butnRight;
	private ListView lv_room_add_city;

	private TextView tvBackLeft;
	private TextView tvButnRight;
	private TextView tvMainTitle;

	/**
	 * Starts as an empty list so the adapter has a list before the intent is read; initParams
	 * replaces it with the list the launching screen sent.
	 */
	private ArrayList<LStreet> streets = new ArrayList<LStreet>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.room_add_city_activity_zs);
		initTitle();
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
		tvMainTitle.setText(getString(R.string.room_add_select_street_title));
	}

	private void initView() {
		lv_room_add_city = (ListView) findViewById(R.id.lv_room_add_city);
	}

	/**
	 * The adapter is attached only after the list is read from the intent, so getCount reports the
	 * size of the passed list rather than the initial empty one.
	 */
	private void initParams() {
		if (getIntent() != null) {
			streets = (ArrayList<LStreet>) getIntent().getSerializableExtra(
					"streets");

			lv_room_add_city.setAdapter(new RoomAddSelectCityListAdapter());

		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onEvent(this, "RoomAddSelectStreet");
		MobclickAgent.onPageStart("RoomAddSelectStreet"); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();

		MobclickAgent.onPageEnd("RoomAddSelectStreet");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		if (v == butnBack) {
			finish();
		} else if (v == tvButnRight) {
			// Unlike a row click, this close broadcast carries no "isChange" extra, so nothing
			// chosen here is reported as a change.
			finish();
			Intent intent = new Intent(
					"com.raltalia.landlord.roomadd.close");
			sendBroadcast(intent);
		}
	}

	/**
	 * Reads rows straight from the outer streets field; getItem returns null, so row data is
	 * reached by position only.
	 */
	class RoomAddSelectCityListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return streets.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused as they come; the name and arrow views are looked up again
			// on every call.
			if (convertView == null) {
				convertView = View.inflate(RoomAddSelectStreet.this,
						R.layout.room_add_province_city_area_item_zs, null);
			}
			TextView tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);
			ImageView iv_arrow = (ImageView) convertView
					.findViewById(R.id.iv_arrow);
			final LStreet lStreet = streets.get(position);
			if (lStreet != null) {
				tv_name.setText(lStreet.getName());
				// The arrow is hidden because a click here completes the choice and finishes the
				// screen instead of opening a further list.
				iv_arrow.setVisibility(View.INVISIBLE);
			}
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The shared submission object is fetched, edited in place and stored back;
					// coordinates become strings by concatenation with "", so a latitude of 39.9
					// is stored as "39.9".
					LSubmitRoomInfo tempSubmitRoomInfo = MayiApplication
							.getInstance().getTempSubmitRoomInfo();
					tempSubmitRoomInfo.getRoomBaseInfo().setStreetId(
							lStreet.getId());
					tempSubmitRoomInfo.getRoomBaseInfo().setStreetName(
							lStreet.getName());
					tempSubmitRoomInfo.getRoomBaseInfo().setLatitude(
							"" + lStreet.getLatitude());
					tempSubmitRoomInfo.getRoomBaseInfo().setLongitude(
							"" + lStreet.getLongitude());
					MayiApplication.getInstance().setTempSubmitRoomInfo(
							tempSubmitRoomInfo);

					Intent intent = new Intent(
							"com.raltalia.landlord.roomadd.close");
					// The extra marks this close broadcast as carrying a newly chosen street,
					// unlike the one sent by the cancel button.
					intent.putExtra("isChange", true);
					sendBroadcast(intent);
					finish();

				}
			});

			return convertView;
		}

	}

}
