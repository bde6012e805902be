/*
 * Shows a two-pane district picker: the left list holds a synthetic first district with id -999
 * followed by the districts from the search-word response, and the right list shows the sorted
 * sub-districts of the selected district through DistrictSub2Adapter. Tapping a left row swaps in
 * a new right-hand adapter and records the district in districtSimpleInfo; tapping a right row
 * records the street and sends a SearchHistory of type 2 to the update listener. The side bar
 * scrolls the right list to the first row with the touched letter. setUpdateListener must be
 * called before any right-hand row is tapped, since the listener is used without a null check.
 */
package com.raltalia.android.shortrent.pages.district.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.DistrictInfo;
import com.raltalia.android.shortrent.beans.DistrictSimpleInfo;
import com.raltalia.android.shortrent.beans.DistrictSubInfo;
import com.raltalia.android.shortrent.beans.SearchHistory;
import com.raltalia.android.shortrent.beans.SearchWordListResponse;
import com.raltalia.android.shortrent.pages.district.adapter.DistrictAdapter;
import com.raltalia.android.shortrent.pages.district.adapter.DistrictSub2Adapter;
import com.raltalia.android.shortrent.pages.district.view.DistrictSideBar;
import com.raltalia.android.shortrent.pages.district.view.SearchWordNavigationView;
import com.raltalia.android.shortrent.utils.ProgressUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressLint("ValidFragment")
public class DistrictSelectedListFragment extends Fragment implements
		AdapterView.OnItemClickListener {

	protected ViewGroup containerView;
	private ListView listView;
	private ListView subListView;
	private DistrictAdapter districtAdapter;
	private DistrictSub2Adapter districtSubAdapter;
	private DistrictSimpleInfo districtSimpleInfo;
	private SearchWordNavigationView.UpdateSearchWordListener updateListener;
	private boolean isAppeared = false;
	private DistrictSideBar sideBar;
	private ProgressUtils pu;

	private List<DistrictInfo> districts;
	/**
	 * Holds the response districts only; districts is this list with the synthetic entry in front.
	 */
	private List<DistrictInfo> districtsTemp;

	public DistrictSelectedListFragment() {
	}

	/**
	 * Puts the synthetic entry at index 0, so districts always has at least one item; the
	 * no-argument constructor leaves districts null.
	 */
	public DistrictSelectedListFragment(SearchWordListResponse searchWordResponse) {
		if (searchWordResponse != null) {
			districtsTemp = Arrays.asList(searchWordResponse.getDistrict());
		} else {
			districtsTemp = new ArrayList<DistrictInfo>();
		}
		DistrictInfo allDistrictInfo = new DistrictInfo();
		allDistrictInfo.setDistrictId(-999l);
		allDistrictInfo.setDistrictName("全城");
		allDistrictInfo.setRoomCount(0);
		districts = new ArrayList<DistrictInfo>();
		districts.add(allDistrictInfo);
		districts.addAll(districtsTemp);
	}

	public SearchWordNavigationView.UpdateSearchWordListener getUpdateListener() {
		return updateListener;
	}

	public void setUpdateListener(
			SearchWordNavigationView.UpdateSearchWordListener updateListener) {
		this.updateListener = updateListener;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup rootView,
			Bundle savedInstanceState) {
		containerView = (ViewGroup) inflater.inflate(
				R.layout.district_fragment, null, false);
		listView = (ListView) containerView.findViewById(R.id.listView);
		subListView = (ListView) containerView.findViewById(R.id.subListView);
		sideBar = (DistrictSideBar) containerView.findViewById(R.id.sidrbar);
		listView.setOnItemClickListener(this);
		subListView.setOnItemClickListener(this);
		// The first char of the touched letter is matched against the uppercased first letters of
		// the current right-hand rows; a letter with no match leaves the scroll where it is.
		sideBar.setOnTouchingLetterChangedListener(new DistrictSideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				if (districtSubAdapter != null) {
					int position = districtSubAdapter
							.getPositionForSection(s.charAt(0));
					if (position != -1) {
						subListView.setSelection(position);
					}
				}
			}
		});
		pu = new ProgressUtils(getActivity());
		pu.showProgress("");
		districtSimpleInfo = new DistrictSimpleInfo();
		// Runs after the views and districtSimpleInfo exist, because selectDefult fills both lists
		// and writes the first district into districtSimpleInfo.
		selectDefult();
		return containerView;
	}

	/**
	 * Selects district 0 by default without notifying the listener; the progress indicator opened
	 * in onCreateView is closed on every path.
	 */
	private void selectDefult() {
		if (districts != null) {
			if (districts.size() == 0) {
				pu.closeProgress();
			} else {
				districtAdapter = new DistrictAdapter(getActivity(), districts);
				listView.setAdapter(districtAdapter);
				districtAdapter.setSelectedPosition(0);
				districtAdapter.notifyDataSetInvalidated();
				districtSubAdapter = new DistrictSub2Adapter(getActivity(),
						districts, 0);
				subListView.setAdapter(districtSubAdapter);
				addDistrictInfo(0);
				pu.closeProgress();
			}
		} else {
			pu.closeProgress();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		traceAppearEvent(true);
	}

	@Override
	public void onPause() {
		super.onPause();
		traceAppearEvent(false);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		traceAppearEvent(!hidden);
	}

	/**
	 * A left tap builds a fresh right-hand adapter, so the previous street highlight is dropped; a
	 * right tap only updates the highlight and reports the street.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int i, long id) {
		if (parent == listView) {
			districtAdapter.setSelectedPosition(i);
			districtAdapter.notifyDataSetInvalidated();
			districtSubAdapter = new DistrictSub2Adapter(getActivity(),
					districts, i);
			subListView.setAdapter(districtSubAdapter);
			addDistrictInfo(i);
		} else if (parent == subListView) {
			districtSubAdapter.setSelectedPosition(i);
			districtSubAdapter.notifyDataSetInvalidated();
			addSubDistrictInfo(i);
		}
	}

	/**
	 * Records only the district id and name; street fields from an earlier tap stay in
	 * districtSimpleInfo until the next street tap overwrites them.
	 */
	private void addDistrictInfo(int i) {
		DistrictInfo districtInfo = (DistrictInfo) districtAdapter.getItem(i);
		districtSimpleInfo.setDistrictId(districtInfo.getDistrictId());
		districtSimpleInfo.setDistrictName(districtInfo.getDistrictName());
	}

	private void addSubDistrictInfo(int i) {
		DistrictSubInfo districtSubInfo = (DistrictSubInfo) districtSubAdapter
				.getItem(i);
		String streetId = districtSubInfo.getStreetId();
		// A null or empty id skips the whole update, so the listener is not called.
		if (!TextUtils.isEmpty(streetId)) {
			districtSimpleInfo.setStreetId(Long.parseLong(streetId));
			districtSimpleInfo.setStreetName(districtSubInfo.getStreetName());
			// The all entry (id "-999") reports the district's name as the keyword, e.g. tapping
			// it under a district named X sends keyword X with street id -999; other rows send the
			// street's own name.
			if (streetId.equals("-999")) {
				districtSimpleInfo.setCurDistrictName(districtSimpleInfo
						.getDistrictName());
			} else {
				districtSimpleInfo.setCurDistrictName(districtSubInfo
						.getStreetName());
			}
			SearchHistory searchData = new SearchHistory();
			searchData.setType(2);
			searchData.setKeyword(districtSimpleInfo.getCurDistrictName());
			searchData.setDistrictID(districtSimpleInfo.getDistrictId());
			searchData.setStreetID(districtSimpleInfo.getStreetId());
			// Coordinates are set only when present as non-empty strings; otherwise SearchHistory
			// keeps its own defaults.
			if (districtSubInfo.getLatitude() != null
					&& districtSubInfo.getLatitude().length() > 0) {
				searchData.setLatitude(Double.parseDouble(districtSubInfo
						.getLatitude()));
			}
			if (districtSubInfo.getLongitude() != null
					&& districtSubInfo.getLongitude().length() > 0) {
				searchData.setLongitude(Double.parseDouble(districtSubInfo
						.getLongitude()));
			}
			getUpdateListener().onSearchWordChanged(searchData);
		}
	}

	/**
	 * Keeps isAppeared in step with resume, pause and hide events, writing only when the state
	 * changes.
	 */
	private void traceAppearEvent(boolean appeared) {
		if (isAppeared != appeared) {
			isAppeared = appeared;
		}
	}

	public interface UpdateDistrictListener {
		void onFilterDistrictChanged(DistrictSimpleInfo map);
	}
}
