/*
 * Shows the rooms of one subject, narrowed to a city the user picks from the cities the server
 * lists for that subject. onCreate builds the search filter, reports a push if there was one,
 * wires the views, then starts the city request and the room request side by side. Both requests
 * write into views and fields of the activity when they answer. Picking a city writes it into the
 * filter and reloads the rooms, so the filter is the one piece of state that city choice and room
 * loading share.
 */
package com.raltalia.android.shortrent.modules.home.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.RoomSearchFilter;
import com.raltalia.android.shortrent.beans.order.RoomListResponse;
import com.raltalia.android.shortrent.beans.order.RoomSimpleInfo;
import com.raltalia.android.shortrent.modules.city.activity.OnCityGridItemClickListener;
import com.raltalia.android.shortrent.modules.city.adapter.SubRoomListRecyclerAdapter;
import com.raltalia.android.shortrent.modules.city.adapter.SubSelectCityAdapter;
import com.raltalia.android.shortrent.modules.city.bean.SubCityBean;
import com.raltalia.android.shortrent.modules.city.bean.SubCityResponse;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.network.RoomRequestFactory;
import com.raltalia.android.shortrent.pages.report.ReportUtils;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A subject (a themed room collection, "subjectFlag"): the rooms that its search filter
 * ("tempSearchFilter") finds, in the city the user picks among the subject's cities. Opened from
 * the home page and from a subject push, whose id is reported once.
 */
public class SubjectDetailActivity extends BaseActivity {

	/**
	 * Only one page is ever asked for: offset 0 with 20 rooms, with no paging past it.
	 */
	private static final int PAGE_SIZE = 20;

	private RoomSearchFilter filter;
	private int subjectFlag;
	private TextView tvCity;
	private TextView tvEmpty;
	private ListView lvCities;
	private SubRoomListRecyclerAdapter roomAdapter;
	private SubCityResponse cities;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subject_detail);
		setNavigationBarView((ViewGroup) View.inflate(this, R.layout.com_title, null));
		setNavigationTitle(getString(R.string.subject));

		// 0 means the intent names no subject, and then the filter keeps whatever subject flag it
		// already has.
		subjectFlag = getIntent().getIntExtra("subjectFlag", 0);
		// A filter passed in the intent wins; without one, the application's current search filter
		// is used and the subject flag and city are written into that object.
		filter = (RoomSearchFilter) getIntent().getSerializableExtra("tempSearchFilter");
		if (filter == null) {
			filter = MayiApplication.getInstance().getFilterManager().getSearchFilter();
		}
		if (subjectFlag != 0) {
			filter.setSubjectFlag(subjectFlag);
		}
		// -1 marks an opening that did not come from a push; any other value is reported each time
		// onCreate runs.
		int pushid = getIntent().getIntExtra("pushid", -1);
		if (pushid != -1) {
			ReportUtils.getInstance().reportPush(pushid, getIntent().getIntExtra("pushType", 0), 0L, 2);
		}

		tvCity = (TextView) findViewById(R.id.tv_subject_city);
		tvEmpty = (TextView) findViewById(R.id.tv_subject_empty);
		lvCities = (ListView) findViewById(R.id.lv_subject_cities);
		RecyclerView rvRooms = (RecyclerView) findViewById(R.id.rv_subject_rooms);
		rvRooms.setLayoutManager(new LinearLayoutManager(this));
		roomAdapter = new SubRoomListRecyclerAdapter(this, new ArrayList<RoomSimpleInfo>(), "");
		roomAdapter.setOnRoomItemClickListener(new SubRoomListRecyclerAdapter.OnRoomItemClickListener() {
			@Override
			public void OnRoomClick(RoomSimpleInfo roomInfo) {
				IntentUtils.showDetailActivity(SubjectDetailActivity.this, String.valueOf(roomInfo.getRoomId()));
			}
		});
		rvRooms.setAdapter(roomAdapter);
		tvCity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Until the city list has loaded, tapping the city label does nothing; after that,
				// each tap shows or hides the list.
				if (cities != null) {
					lvCities.setVisibility(lvCities.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
				}
			}
		});
		// The label shows the filter's city, or the pick-a-city prompt when it has none, before
		// either request answers. The two requests do not depend on each other.
		showCity();
		loadCities();
		loadRooms();
	}

	private void showCity() {
		String city = filter.getCityName();
		tvCity.setText(TextUtils.isEmpty(city) ? getString(R.string.pick_city) : city);
	}

	/** The cities that have rooms of this subject. */
	private void loadCities() {
		HttpRequest request = MayiRequestFactory.createValidCityForSubject(subjectFlag);
		request.setResponseHandler(new ApiResponseHandler() {
			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				// The field is set even when parsing yields null, and then the method returns with
				// no adapter, so the city label stays unresponsive.
				cities = new Gson().fromJson(content.toString(), SubCityResponse.class);
				if (cities == null) {
					return;
				}
				final SubSelectCityAdapter adapter = new SubSelectCityAdapter(SubjectDetailActivity.this,
						cities.getListValidCity(), cities.getListHotCity());
				adapter.setOnAllCityItemClickListener(new SubSelectCityAdapter.OnAllCityItemClickListener() {
					@Override
					public void onCityItemClick(SubCityBean cityItem, int position) {
						// Only the full list marks the tapped row as selected. A tap on the
						// hot-city grid reads the same position from the hot city list instead.
						adapter.setSelectItem(position);
						selectCity(cityItem);
					}
				});
				adapter.setOnSubCityGridItemClick(new OnCityGridItemClickListener() {
					@Override
					public void onCityGridItemClick(int position) {
						selectCity(cities.getListHotCity().get(position));
					}
				});
				lvCities.setAdapter(adapter);
			}
		});
		request.start(MayiApplication.getInstance().getHttpEngine());
	}

	/**
	 * Hides the list, writes the city's pinyin and name into the shared filter, refreshes the
	 * label and requests the first page again for that city.
	 */
	private void selectCity(SubCityBean city) {
		lvCities.setVisibility(View.GONE);
		filter.setCityPinyin(city.getCityPinyin());
		filter.setCityName(city.getCityName());
		showCity();
		loadRooms();
	}

	/** The first page of the subject's rooms in the chosen city. */
	private void loadRooms() {
		HttpRequest request = RoomRequestFactory.createRoomListRequest(filter, 0, PAGE_SIZE);
		request.setResponseHandler(new ApiResponseHandler() {
			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				RoomListResponse response = new Gson().fromJson(content.toString(), RoomListResponse.class);
				// A fresh list is built on each answer, so a response with no rooms, or one that
				// fails to parse, clears the previous city's rooms and shows the empty label.
				ArrayList<RoomSimpleInfo> rooms = new ArrayList<RoomSimpleInfo>();
				if (response != null && response.getRooms() != null) {
					rooms.addAll(Arrays.asList(response.getRooms()));
				}
				// The navigation title changes only when the response carries a subject with a
				// non-empty title; otherwise the generic subject title stays.
				if (response != null && response.getSubject() != null
						&& !TextUtils.isEmpty(response.getSubject().getTitle())) {
					setNavigationTitle(response.getSubject().getTitle());
				}
				roomAdapter.refreshData(rooms, "");
				tvEmpty.setVisibility(rooms.isEmpty() ? View.VISIBLE : View.GONE);
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				// On failure the shown rooms stay as they were. For example, if the reload after a
				// city change fails, the rooms of the previous city remain and the empty label
				// stays hidden.
				tvEmpty.setVisibility(roomAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
			}
		});
		request.start(MayiApplication.getInstance().getHttpEngine());
	}
}
