/*
 * Hosts the nearby rooms screen, with a custom navigation bar whose filter, list and map actions
 * are wired in initNavigationView, and a list fragment shown at start. The search filter, rooms
 * model and list fragment are created lazily in a chain: getListFragment builds the model, which
 * builds the filter, so the first call in onCreate sets up all three. Results from the filter
 * screen go into the search filter, and results from the date picker go into the model's filter;
 * both then reload the list. The model listener updates the room count in the navigation bar after
 * each finished load.
 */
package com.raltalia.android.shortrent.pages.rooms.nearby.activity;

import android.content.Intent;
import android.os.Bundle;

import com.raltalia.android.shortrent.beans.order.RoomSimpleInfo;
import com.raltalia.android.shortrent.beans.RoomSearchFilter;
import com.raltalia.android.shortrent.pages.filter.SearchFilterActivity;
import com.raltalia.android.shortrent.pages.rooms.nearby.fragment.NearbyMapFragment;
import com.raltalia.android.shortrent.pages.rooms.nearby.fragment.NearbyRoomListFragment;
import com.raltalia.android.shortrent.pages.rooms.nearby.model.NearbyRoomsModel;
import com.raltalia.android.shortrent.pages.rooms.nearby.view.NearbyNavigationView;
import com.raltalia.android.shortrent.utils.AppUtil;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.model.Model;
import com.raltalia.common.model.ModelListener;

import java.util.Date;

/**
 * 附近房源主页面
 * 
 */
public class NearbyMainActivity extends BaseActivity {

	/**
	 * These request codes select the branch in onActivityResult; the list fragment starts the date
	 * picker with the literal 2, so the calendar code has to stay 2.
	 */
	public static final int ACTIVITY_REQUEST_CODE_FILTER = 1;
	public static final int ACTIVITY_REQUEST_CODE_CALENDAR = 2;
	private NearbyNavigationView navigationView;
	private NearbyRoomListFragment listFragment;
	private NearbyMapFragment mapFragment;
	private NearbyRoomsModel roomListModel;
	private RoomSearchFilter searchFilter;

	/**
	 * Added to the model in getRoomListModel; onDestroy removes every listener from the model,
	 * this one included.
	 */
	private ModelListenerImpl modelListenerImpl = new ModelListenerImpl();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initNavigationView();
		showFragment(getListFragment());
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Assumes the model exists, which holds once onCreate has run, because showing the list
		// fragment creates it.
		roomListModel.removeAllListeners();
	}

	private void initNavigationView() {
		navigationView = new NearbyNavigationView(this);
		setNavigationBarView(navigationView);
		navigationView.setFilterActionCallback(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(NearbyMainActivity.this,
						SearchFilterActivity.class);
				intent.putExtra("filter",
						searchFilter);
				intent.putExtra("show_district",
						false);
				startActivityForResult(intent,
						ACTIVITY_REQUEST_CODE_FILTER);
			}
		});
		navigationView.setShowListActionCallback(new Runnable() {
			@Override
			public void run() {
				showFragment(getListFragment());
			}
		});
		navigationView.setShowMapActionCallback(new Runnable() {
			@Override
			public void run() {
				showFragment(getMapFragment());
			}
		});
		// Shows a count of zero until the model's first finished load replaces it.
		navigationView.updateRoomTotalNum(0);
	}

	public NearbyRoomListFragment getListFragment() {
		if (listFragment == null) {
			listFragment = new NearbyRoomListFragment(getRoomListModel());
		}
		return listFragment;
	}

	public NearbyMapFragment getMapFragment() {
		if (mapFragment == null) {
		}
		return mapFragment;
	}

	public NearbyRoomsModel getRoomListModel() {
		if (roomListModel == null) {
			// Building the model creates the search filter first, so the model starts from the
			// default check-in and check-out dates.
			roomListModel = new NearbyRoomsModel(getSearchFilter());
			roomListModel.addListener(modelListenerImpl);
		}
		return roomListModel;
	}

	public RoomSearchFilter getSearchFilter() {
		if (searchFilter == null) {
			searchFilter = new RoomSearchFilter();
			searchFilter.setCheckinDate(AppUtil.getDefaultCheckinDate());
			searchFilter.setCheckoutDate(AppUtil.getDefaultCheckoutDate());
		}
		return searchFilter;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == ACTIVITY_REQUEST_CODE_FILTER && resultCode == RESULT_OK){
			RoomSearchFilter filter = (RoomSearchFilter)data.getSerializableExtra("filter");
			// The returned filter is passed to update on the existing object rather than assigned,
			// so this field keeps the same instance.
			searchFilter.update(filter);
			getListFragment().reload();
		} else if(requestCode == ACTIVITY_REQUEST_CODE_CALENDAR && resultCode == RESULT_OK){
			Date checkinDate = (Date) data.getSerializableExtra("checkin_date");
			Date checkoutDate = (Date) data.getSerializableExtra("checkout_date");
			// Calendar dates are written straight onto the model's filter, and the header is
			// redrawn from that filter before the reload so it shows the new stay.
			roomListModel.getFilter().setCheckinDate(checkinDate);
			roomListModel.getFilter().setCheckoutDate(checkoutDate);
			listFragment.filterHeaderView.updateWithFilter(roomListModel.getFilter());
			getListFragment().reload();
		}
	}

	private class ModelListenerImpl implements ModelListener<RoomSimpleInfo> {

		@Override
		public void onModelDidStartLoad(Model model) {
		}

		@Override
		public void onModelDidFinishLoad(Model model) {
			// Runs after every finished load and reads the total from the model, not from the
			// callback's arguments.
			navigationView.updateRoomTotalNum(getRoomListModel()
					.getTotalRoomNum());
		}

		@Override
		public void onModelDidFailedLoad(Model model, Exception error) {
		}

		@Override
		public void onModelDidCancelLoad(Model model) {
		}

		@Override
		public void onModelDataDidChanged(Model model, RoomSimpleInfo[] objects) {
		}

		@Override
		public void onModelDidUpdateObject(Model model, RoomSimpleInfo object,
				int index) {
		}

		@Override
		public void onModelDidInsertObject(Model model, RoomSimpleInfo object,
				int index) {
		}

		@Override
		public void onModelDidDeleteObject(Model model, RoomSimpleInfo object,
				int index) {
		}

		@Override
		public void onModelDidAppendObjects(Model model, RoomSimpleInfo[] objects) {
		}

	}
}
