/*
 * Shows the same two-pane picker for hot-mark groups from the search-word response: the left list
 * holds the groups and the right list shows the selected group's entries in their given order
 * through DistrictSubAdapter. Tapping a right row stores the entry as a station in
 * districtSimpleInfo and sends a SearchHistory of type 1, carrying it as the hot-mark id, to the
 * update listener, which must already be set. Left taps only swap the right-hand adapter; no group
 * is recorded. The side bar scrolls the right list to the first entry with the touched letter.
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
import com.raltalia.android.shortrent.pages.district.adapter.DistrictSubAdapter;
import com.raltalia.android.shortrent.pages.district.view.DistrictSideBar;
import com.raltalia.android.shortrent.pages.district.view.SearchWordNavigationView;
import com.raltalia.android.shortrent.utils.ProgressUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressLint("ValidFragment")
public class HotmarkSelectedListFragment extends Fragment implements
		AdapterView.OnItemClickListener {

	protected ViewGroup containerView;
	private ListView listView;
	private ListView subListView;
	private DistrictAdapter districtAdapter;
	private DistrictSubAdapter districtSubAdapter;
	private DistrictSimpleInfo districtSimpleInfo;
	private SearchWordNavigationView.UpdateSearchWordListener updateListener;
	private boolean isAppeared = false;
	private DistrictSideBar sideBar;
	private ProgressUtils pu;

	private List<DistrictInfo> districts;

	public HotmarkSelectedListFragment() {
	}

	/**
	 * A non-null response with a null or empty hot-mark array leaves districts null, while a null
	 * response gives an empty list; no synthetic entry is added in either case.
	 */
	public HotmarkSelectedListFragment(SearchWordListResponse searchWordResponse) {
		if (searchWordResponse != null) {
			DistrictInfo[] districtInfo = searchWordResponse.getHotmark();
			if (districtInfo != null && districtInfo.length > 0) {
				districts = Arrays.asList(districtInfo);
			}
		} else {
			districts = new ArrayList<DistrictInfo>();
		}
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
		// the current right-hand entries; no match leaves the scroll unchanged.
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
		selectDefult();
		// Closes the progress indicator after selectDefult on every path; when there are no groups
		// selectDefult has already closed it once.
		pu.closeProgress();
		return containerView;
	}

	/**
	 * Selects group 0 by default without reporting anything to the listener.
	 */
	private void selectDefult() {
		if (districts != null && districts.size() != 0) {
			districtAdapter = new DistrictAdapter(getActivity(), districts);
			listView.setAdapter(districtAdapter);
			districtAdapter.setSelectedPosition(0);
			districtAdapter.notifyDataSetInvalidated();
			districtSubAdapter = new DistrictSubAdapter(getActivity(),
					districts, 0);
			subListView.setAdapter(districtSubAdapter);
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
	 * A left tap replaces the right-hand adapter, which drops the earlier highlight; a right tap
	 * highlights the row and reports it.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int i, long id) {
		if (parent == listView) {
			districtAdapter.setSelectedPosition(i);
			districtAdapter.notifyDataSetInvalidated();
			districtSubAdapter = new DistrictSubAdapter(getActivity(),
					districts, i);
			subListView.setAdapter(districtSubAdapter);
		} else if (parent == subListView) {
			districtSubAdapter.setSelectedPosition(i);
			districtSubAdapter.notifyDataSetInvalidated();
			addSubDistrictInfo(i);
		}
	}

	private void addSubDistrictInfo(int i) {
		DistrictSubInfo districtSubInfo = (DistrictSubInfo) districtSubAdapter
				.getItem(i);
		String streetId = districtSubInfo.getStreetId();
		// A null or empty id skips the whole update, so the listener is not called.
		if (!TextUtils.isEmpty(streetId)) {
			// The id is parsed as a long, so a non-numeric id throws NumberFormatException here.
			districtSimpleInfo.setStationId(Long.parseLong(streetId));
			districtSimpleInfo.setStationName(districtSubInfo.getStreetName());
			// The entry's own name is always the keyword here, with no special case for id "-999".
			districtSimpleInfo.setCurDistrictName(districtSubInfo
					.getStreetName());
			SearchHistory searchData = new SearchHistory();
			searchData.setType(1);
			searchData.setKeyword(districtSimpleInfo.getCurDistrictName());
			searchData.setHotmarkID(districtSimpleInfo.getStationId());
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

	public interface UpdateSubwayListener {
		void onFilterSubwayChanged(DistrictSimpleInfo map);
	}
}
