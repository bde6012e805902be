/*
 * Shows a list of cities passed in by the caller and returns the city the user taps. onCreate sets
 * up the title bar, finds the list view, then reads the serialized "citys" extra and attaches an
 * inner adapter backed by that list. Tapping a row puts that city in the result intent under
 * "city" with RESULT_OK and finishes. The back button finishes without setting a result, so the
 * caller receives RESULT_CANCELED.
 */
package com.raltalia.landlord.pages.room.add.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.landlord.pages.room.add.bean.LCity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

@NBSInstrumented
public class RoomAddSelectBankCityActivity1 extends BaseActivity implements View.OnClickListener {

	private ListView lv_room_add_city;

	/**
	 * Starts as an empty list and is replaced by the intent extra in initParams; the adapter reads
	 * this field on every call, so it sees the replacement.
	 */
	private ArrayList<LCity> citys = new ArrayList<LCity>();

	private Button butnBack;
	private TextView tvMainTitle;

	private Button butnRight;
	private TextView tvButnRight;
	private TextView tvBackLeft;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.room_add_city_activity_zs);

		initTitle();
		// initView must run before initParams, because initParams sets the adapter on the list
		// view found here.
		initView();
		initParams();

	}

	private void initTitle() {
		butnBack = (Button) this.findViewById(com.raltalia.common.R.id.butnLeft);
		butnBack.setOnClickListener(this);
		butnBack.setVisibility(View.VISIBLE);
		tvMainTitle = (TextView) this.findViewById(com.raltalia.common.R.id.mainTitle);
		tvMainTitle.setVisibility(View.VISIBLE);
		tvMainTitle.setText(getString(R.string.room_add_select_city_title));
	}

	private void initView() {
		lv_room_add_city = (ListView) findViewById(R.id.lv_room_add_city);
	}

	private void initParams() {

		if (getIntent() != null) {
			citys = (ArrayList<LCity>) getIntent().getSerializableExtra("citys");

			lv_room_add_city.setAdapter(new RoomAddSelectCityListAdapter());

		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onEvent(this, "RoomAddSelectBankCityActivity");
		// The page name must match the one passed to onPageEnd in onPause, so the analytics
		// library can pair the start and end of the visit.
		MobclickAgent.onPageStart("RoomAddSelectBankCityActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RoomAddSelectBankCityActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// The trace enter and exit calls bracket the handler, so each click is recorded as one
		// event.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		if (v == butnBack) {
			this.finish();
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	class RoomAddSelectCityListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return citys.size();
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

			if (convertView == null) {
				convertView = View.inflate(RoomAddSelectBankCityActivity1.this, R.layout.room_add_province_city_area_item_zs,
						null);
			}

			TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);

			// The row's click listener captures its city through this final local, so a tap
			// returns the city of the row on screen. A recycled view is given a new listener on
			// each bind.
			final LCity lCity = citys.get(position);
			if (lCity != null) {
				tv_name.setText(lCity.getName());
			}

			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					NBSEventTraceEngine.onClickEventEnter(v, this);
					// This intent only goes back to the caller through setResult; the class it
					// names is not started by this call.
					Intent data = new Intent(RoomAddSelectBankCityActivity1.this, RoomAddBankActivity.class);
					data.putExtra("city", lCity);
					setResult(Activity.RESULT_OK, data);
					finish();
					NBSEventTraceEngine.onClickEventExit();
				}
			});

			return convertView;
		}

	}

}
