/*
 * Shows a two-level district picker: a left list of areas passed in the fragment arguments, and a
 * right list holding the sub-districts of the chosen left entry. configView reads the arguments,
 * sets up the navigation bar and the left list, and preselects the left entry whose name matches
 * the passed districtName before it fills the right list. Tapping a right item writes a
 * search-history record, updates the app-wide search filter, opens the room results screen and
 * closes both picker screens. The bar's right area opens a calendar, and the dates it returns
 * update the global filter and the bar. finish() hands check-in, check-out and the left selection
 * back to the host activity.
 */
package com.raltalia.android.shortrent.pages.addr;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.RoomDistanceRange;
import com.raltalia.android.shortrent.beans.RoomSearchFilter;
import com.raltalia.android.shortrent.beans.SearchHistory;
import com.raltalia.android.shortrent.beans.city.SCitySecondItemInfo;
import com.raltalia.android.shortrent.beans.city.SCityThirdItemInfo;
import com.raltalia.android.shortrent.beans.coordinate.SBdLatlng;
import com.raltalia.android.shortrent.beans.coordinate.SCoordinate;
import com.raltalia.android.shortrent.beans.coordinate.SGMapLatlng;
import com.raltalia.android.shortrent.pages.calendar.userschedule.activity.UserScheduleCalendarHomeActivity;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.android.shortrent.views.SAddrNavigaionBar;
import com.raltalia.common.activitys.SBaseFragment;
import com.raltalia.common.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;

/**
 * 二级地址页
 * 
 */
public class SAddrDetailSecondFragment extends SBaseFragment implements
		SAddrNavigaionBar.SAddrNavigaionBarListener, AdapterView.OnItemClickListener {

	private SAddrNavigaionBar navigationBar;
	private ListView leftListView;
	private ListView rightListView;
	private LinearLayout layoutSubNone;
	
	private SSubLeftAdapter leftAdapter;
	private SSubRightAdapter rightAdapter;
	private String title;
	private String checkIn;
	private String checkOut;
	/**
	 * A value of -1 means no left row is selected, and configRightContent then does nothing.
	 * finish() returns this value as "selectionIndex".
	 */
	private int currentLeftIndex = -1;
	/**
	 * Chooses the history type in addSearchHistory: 1 to 6 give type 1, 7 gives type 3 and
	 * anything else gives 0. Value 6 also carries a street id into the history and the filter.
	 */
	private int categoryType;
	private String districtName;
	private String cityName;

	private ArrayList<SCitySecondItemInfo> leftItems;
	/**
	 * Holds the sub-district list of the left entry at currentLeftIndex. Right-list positions
	 * index into it.
	 */
	private ArrayList<SCityThirdItemInfo> rightItems;

	/**
	 * Request code that onActivityResult matches to recognise the calendar's reply.
	 */
	public static final int ACTIVITY_REQUEST_CODE_CALENDAR = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setResource(R.layout.layout_addr_detail_second_fragment);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initView(View view) {
		navigationBar = (SAddrNavigaionBar) view
				.findViewById(R.id.s_addr_navigaionbar);
		leftListView = (ListView) view.findViewById(R.id.left_listView);
		rightListView = (ListView) view.findViewById(R.id.right_listview);
		layoutSubNone = (LinearLayout) view.findViewById(R.id.layout_sub_none);

		// Both lists share this fragment as their click listener, and onItemClick tells them apart
		// by the parent view's id.
		navigationBar.setNavigationListener(this);
		leftListView.setOnItemClickListener(this);
		rightListView.setOnItemClickListener(this);
	}

	@Override
	protected void configView(View view) {
		// The order matters: getExtra fills the fields the later steps read, and
		// configRightContent needs the currentLeftIndex that configLeftContent sets.
		getExtra();
		configNavigationBar();
		configLeftContent();
		configRightContent();
	}

	private void getExtra() {
		Bundle bundle = getArguments();
		if (bundle == null) {
			// With no arguments, the host activity is closed through finish() instead of showing
			// the picker.
			finish();
		} else {
			title = bundle.getString("title");
			checkIn = bundle.getString("checkIn");
			checkOut = bundle.getString("checkOut");
			categoryType = bundle.getInt("categoryType");
			districtName = bundle.getString("districtName");
			cityName = bundle.getString("cityName");
			// Unchecked cast of the serialized list. It stays null if the "subItems" key is
			// absent.
			leftItems = (ArrayList<SCitySecondItemInfo>) bundle
					.getSerializable("subItems");
		}
	}

	private void configNavigationBar() {
		navigationBar.setLeftTextVisibility(cityName);
		navigationBar.setRightContent(checkIn, checkOut);
		if (!TextUtils.isEmpty(title)) {
			navigationBar.setTitle(title);
		}
	}

	@SuppressLint("NewApi")
	private void configLeftContent() {
		// The adapter is created once and reused with new data when this method runs again.
		if (leftAdapter == null) {
			leftAdapter = new SSubLeftAdapter(getActivity(), leftItems);
			leftListView.setAdapter(leftAdapter);
		} else {
			leftAdapter.updateListView(leftItems);
			leftAdapter.notifyDataSetChanged();
		}
		// A null or empty list leaves currentLeftIndex at -1, so the right list is not filled.
		if (leftItems == null || leftItems.size() <= 0) {
			return;
		}
		int size = leftItems.size();
		// Picks the first left item whose district name equals the passed districtName. For
		// example, a match at index 3 sets currentLeftIndex to 3, highlights row 3 and scrolls it
		// into view. Each item's name is dereferenced, so it must be non-null.
		for (int i = 0; i < size; i++) {
			SCitySecondItemInfo leftInfo = leftItems.get(i);
			String districtName = leftInfo.getDistrictName();
			if (districtName.equals(this.districtName)) {
				currentLeftIndex = i;
				leftAdapter.setSelectionIndex(i);
				leftAdapter.notifyDataSetInvalidated();
				// smoothScrollToPosition exists from API level 8, and older levels jump with
				// setSelection instead.
				if (Build.VERSION.SDK_INT >= 8) {
					leftListView.smoothScrollToPosition(i);
				} else {
					leftListView.setSelection(i);
				}
				break;
			}
		}
	}

	private void configRightContent() {
		if (currentLeftIndex == -1) {
			return;
		}
		rightItems = leftItems.get(currentLeftIndex).getSubDistrict();
		// A null sub-district list shows the placeholder layout instead of the list. A non-null
		// empty list shows an empty list view.
		if (rightItems == null) {
			layoutSubNone.setVisibility(View.VISIBLE);
			rightListView.setVisibility(View.GONE);
		} else {
			layoutSubNone.setVisibility(View.GONE);
			rightListView.setVisibility(View.VISIBLE);
			if (rightAdapter == null) {
				rightAdapter = new SSubRightAdapter(getActivity(), rightItems);
				rightListView.setAdapter(rightAdapter);
			} else {
				rightAdapter.updateListView(rightItems);
				rightAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int viewId = parent.getId();
		switch (viewId) {
		case R.id.left_listView:
			leftAdapter.setSelectionIndex(position);
			// Invalidating redraws the rows so the highlight moves to the tapped row. The right
			// list is then reloaded from the new entry.
			leftAdapter.notifyDataSetInvalidated();
			currentLeftIndex = position;
			configRightContent();
			break;
		case R.id.right_listview:
			rightAdapter.setSelectionIndex(position);
			rightAdapter.notifyDataSetInvalidated();
			// The position indexes rightItems, which belongs to the left entry selected at this
			// moment.
			SCityThirdItemInfo thirdItem = rightItems.get(position);
			addSearchHistory(thirdItem);
			// The filter has already been updated at this point. The results page is opened, then
			// the first-level screen (through its static instance) and this screen are closed.
			IntentUtils.showRoomResourceActivity(getActivity(), true);
			if (SAddrDetailFirstFragment.instance != null) {
				SAddrDetailFirstFragment.instance.finish();
			}
			finish();
			break;
		}
	}

	@Override
	public void onLeftImageClick() {

	}

	@Override
	public void onLeftTextClick() {
		finish();
	}

	@Override
	public void onRightLayoutClick() {
		// The calendar is seeded from the dates in the global search filter, not from the
		// checkIn/checkOut strings.
		Intent intent = new Intent(getActivity(),
				UserScheduleCalendarHomeActivity.class);
		intent.putExtra("checkin_date", MayiApplication.getInstance()
				.getFilterManager().getSearchFilter().getCheckinDate());
		intent.putExtra("checkout_date", MayiApplication.getInstance()
				.getFilterManager().getSearchFilter().getCheckoutDate());
		intent.putExtra("ref", "home");

		// FLAG_ACTIVITY_CLEAR_TOP brings an existing calendar activity in the task to the front
		// and clears the activities above it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		startActivityForResult(intent, ACTIVITY_REQUEST_CODE_CALENDAR);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled, so a cancelled calendar leaves the dates unchanged.
		if ( Activity.RESULT_OK == resultCode ){
			switch (requestCode) {
			case ACTIVITY_REQUEST_CODE_CALENDAR:
				if (data != null) {
					Date checkinDate = (Date) data
							.getSerializableExtra("checkin_date");
					Date checkoutDate = (Date) data
							.getSerializableExtra("checkout_date");
					MayiApplication.getInstance().getFilterManager()
							.getSearchFilter().setCheckinDate(checkinDate);
					MayiApplication.getInstance().getFilterManager()
							.getSearchFilter().setCheckoutDate(checkoutDate);
					// The new dates are also reformatted into the strings that the bar shows and
					// that finish() returns.
					checkIn = DateUtil.getFormatCheckDay(checkinDate);
					checkOut = DateUtil.getFormatCheckDay(checkoutDate);
					navigationBar.setRightContent(checkIn, checkOut);
				}
				break;
	
			default:
				break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back goes through finish() so the result extras are set, and returning true consumes
			// the key.
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void finish() {
		Activity activity = getActivity();
		// getActivity() is null when the fragment is detached, and then no result is set.
		if (activity != null) {
			Intent intent = new Intent();
			intent.putExtra("checkIn", checkIn);
			intent.putExtra("checkOut", checkOut);
			intent.putExtra("selectionIndex", currentLeftIndex);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}
	}

	private void addSearchHistory(SCityThirdItemInfo thirdItem) {
		SearchHistory searchHistory = new SearchHistory();
		if ( categoryType == 1
				|| categoryType == 2
				|| categoryType == 3
				|| categoryType == 4
				|| categoryType == 5
				|| categoryType == 6){
			searchHistory.setType(1);
		}else if ( categoryType == 7 ){
			searchHistory.setType(3);
		}else{
			searchHistory.setType(0);
		}
		if ( categoryType == 6 ){
			// Long.parseLong throws NumberFormatException if the street id is null or not numeric.
			searchHistory.setStreetID(Long.parseLong(thirdItem.getStreetId()));
		}
		searchHistory.setKeyword(thirdItem.getStreetName());
		SCoordinate coordinate = thirdItem.getCoordinate();
		// The gd coordinate is preferred and bd is the fallback. Both values stay 0 when neither
		// exists.
		double latitude = 0;
		double longitude = 0;
		if (coordinate != null) {
			SGMapLatlng gmap = coordinate.getGdLatlng();
			if (gmap != null) {
				latitude = gmap.getLatitude();
				longitude = gmap.getLongitude();
			} else {
				SBdLatlng bdmap = coordinate.getBdLatlng();
				if (bdmap != null) {
					latitude = bdmap.getLatitude();
					longitude = bdmap.getLongitude();
				}
			}
		}
		// Zero counts as absent, so only non-zero values are copied into the history.
		if (!TextUtils.isEmpty(String.valueOf(latitude)) && latitude != 0) {
			searchHistory.setLatitude(latitude);
		}
		if (!TextUtils.isEmpty(String.valueOf(longitude)) && longitude != 0) {
			searchHistory.setLongitude(longitude);
		}
		updateSearchFilter(searchHistory, categoryType);
	}
	
	private void updateSearchFilter(SearchHistory searchHistory, int categoryType ){
		// A district id of -999 skips saving the history, but the filter below is updated
		// regardless.
		if( searchHistory.getDistrictID() != -999 ){
			MayiApplication.getInstance().getSearchHistoryManager()
			.addSearchHistory(searchHistory);
		}
		RoomSearchFilter searchFilter = MayiApplication.getInstance().getFilterManager().getSearchFilter();
		// The distance is reset to the default range on every selection.
		searchFilter.setDistance(RoomDistanceRange.getDefaultDistanceRange());
		searchFilter.setKeyword(searchHistory.getKeyword());
		if ( categoryType == 6){
			searchFilter.setStreetId(searchHistory.getStreetID());
		}
		// With a district id the coordinates are cleared, otherwise the history's coordinates are used
		if ( searchHistory.getDistrictID() > 0 ){
			searchFilter.setLatitude(0);
			searchFilter.setLongitude(0);
			searchFilter.setKeywordLatitude(0);
			searchFilter.setKeywordLongitude(0);
		}else{
			searchFilter.setLatitude(searchHistory.getLatitude());
			searchFilter.setLongitude(searchHistory.getLongitude());
			searchFilter.setKeywordLatitude( searchHistory.getLatitude() );
			searchFilter.setKeywordLongitude(searchHistory.getLongitude() );
		}
		// Listeners are notified only after every filter field has been set.
		MayiApplication.getInstance().getFilterManager().notifyFilterUpdated();
	}

}
