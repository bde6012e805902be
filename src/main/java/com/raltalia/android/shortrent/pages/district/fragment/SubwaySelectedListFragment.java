/*
 * Shows a two-level subway picker: the left list holds lines taken from a SearchWordListResponse,
 * and the right list holds the stations of the selected line. onCreateView makes this fragment the
 * item click listener of both lists, hooks the letter side bar to jump within the station list,
 * and selects the first line by default. Tapping a line rebuilds the station adapter for that
 * line. Tapping a station fills the shared districtSimpleInfo and sends a SearchHistory of type 3
 * to the update listener. Lines come only from the one-argument constructor; the no-argument one
 * leaves them null, so no adapters get built.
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
public class SubwaySelectedListFragment extends Fragment implements AdapterView.OnItemClickListener {
	/**
	 * Tracks whether the fragment is currently visible; traceAppearEvent is its only writer.
	 */
	private boolean isAppeared = false;
	protected ViewGroup containerView;

	private DistrictAdapter districtAdapter;
	private DistrictSubAdapter districtSubAdapter;
	private ListView listView;
	private ListView subListView;
	private DistrictSideBar sideBar;// A-Z排序按钮
	public interface UpdateSubwayListener {

		public void onFilterSubwayChanged(DistrictSimpleInfo info);
	}

	private List<DistrictInfo> districts;
	/**
	 * Created once in onCreateView and reused across station taps; each tap overwrites its station
	 * id and names instead of making a new object.
	 */
	private DistrictSimpleInfo districtSimpleInfo;
	private SearchWordNavigationView.UpdateSearchWordListener updateListener;
	private ProgressUtils pu;

	public SubwaySelectedListFragment() {
		super();
	}

	/**
	 * constructor for subway filter selection
	 * @param searchWordResponse
	 */
	public SubwaySelectedListFragment(SearchWordListResponse searchWordResponse) {
		super();
		//获取地铁线路信息
		if(searchWordResponse!=null && searchWordResponse.getSubway()!=null){
			// Arrays.asList wraps the response array as a fixed-size list, so the lines stay
			// backed by that array and none can be added or removed.
			districts = Arrays.asList(searchWordResponse.getSubway());
		}else{
			districts = new ArrayList<DistrictInfo>();
		}
	}

	public SearchWordNavigationView.UpdateSearchWordListener getUpdateListener() {

		return updateListener;
	}

	public void setUpdateListener(SearchWordNavigationView.UpdateSearchWordListener updateListener) {

		this.updateListener = updateListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		containerView = (ViewGroup) inflater.inflate(R.layout.district_fragment,
				null, false);
		listView = (ListView) containerView.findViewById(R.id.listView);
		subListView = (ListView) containerView.findViewById(R.id.subListView);
		sideBar = (DistrictSideBar) containerView.findViewById(R.id.sidrbar);

		listView.setOnItemClickListener(this);
		subListView.setOnItemClickListener(this);
		//按字母跳转到对应位置
		sideBar.setOnTouchingLetterChangedListener(new DistrictSideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(final String s) {
				if (districtSubAdapter != null) {

					// The first character of the touched letter is mapped to a station row. A
					// result of -1 means the adapter found no row for it, so the list is left
					// where it is.
					int position = districtSubAdapter
							.getPositionForSection(s.charAt(0));
					if (position != -1) {
						subListView.setSelection(position);
					}
				}

			}
		});
		pu = new ProgressUtils(getActivity());
		// The progress indicator opens and closes within this same call, because selectDefult
		// builds the adapters synchronously.
		pu.showProgress("");
		districtSimpleInfo = new DistrictSimpleInfo();
		selectDefult();
		pu.closeProgress();

		return containerView;

	}

	private void selectDefult() {
		if (districts != null
				&& (districts == null || districts.size() != 0)) {
			districtAdapter = new DistrictAdapter(getActivity(),districts);
			listView.setAdapter(districtAdapter);
			districtAdapter.setSelectedPosition(0);
			// Invalidating forces the rows to redraw so the selection mark shows on row 0.
			districtAdapter.notifyDataSetInvalidated();
			districtSubAdapter = new DistrictSubAdapter(getActivity(),districts,
					0);
			subListView.setAdapter(districtSubAdapter);
		}else{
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
		// The flag records visibility, so hidden is inverted before it is passed on.
		traceAppearEvent(!hidden);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		if (parent == listView) {

			// A line tap gets a fresh DistrictSubAdapter for that index instead of updating the
			// old one. The side bar reads districtSubAdapter, so letter jumps follow the new line.
			districtAdapter.setSelectedPosition(position);
			districtAdapter.notifyDataSetInvalidated();
			districtSubAdapter = new DistrictSubAdapter(getActivity(),districts,
					position);
			subListView.setAdapter(districtSubAdapter);

		} else if (parent == subListView) {


			districtSubAdapter.setSelectedPosition(position);
			districtSubAdapter.notifyDataSetInvalidated();

			addSubDistrictInfo(position);
		}

	}
	private void addSubDistrictInfo(int position){
		// A station without a street id is ignored: no state changes and no listener call.
		DistrictSubInfo districtSubInfo = (DistrictSubInfo) districtSubAdapter.getItem(position);
		String streetId = districtSubInfo.getStreetId();
		if(TextUtils.isEmpty(streetId)){
			return;
		}
		
		// The id must be a decimal long, or parseLong throws NumberFormatException.
		districtSimpleInfo.setStationId(Long.parseLong(streetId));		
		districtSimpleInfo.setStationName(districtSubInfo.getStreetName());
		districtSimpleInfo.setCurDistrictName(districtSubInfo.getStreetName());
		
		SearchHistory searchData = new SearchHistory();
		searchData.setType(3);
		searchData.setKeyword(districtSimpleInfo.getCurDistrictName());
		searchData.setStreetID(districtSimpleInfo.getStationId());
		// Coordinates are copied only from non-empty strings, so a station without them leaves the
		// SearchHistory latitude and longitude at their defaults.
		if(districtSubInfo.getLatitude()!=null && districtSubInfo.getLatitude().length()>0){
			searchData.setLatitude(Double.parseDouble(districtSubInfo.getLatitude()));
		}
		if(districtSubInfo.getLongitude()!=null && districtSubInfo.getLongitude().length()>0){
			searchData.setLongitude(Double.parseDouble(districtSubInfo.getLongitude()));	
		}
		
		// Requires setUpdateListener to have been called, since the listener is used without a
		// null check.
		getUpdateListener().onSearchWordChanged(searchData);
	}
	
	
	private void traceAppearEvent(boolean appeared) {
		// Writes only on a change. For example, onResume after onHiddenChanged(false) leaves the
		// flag true.
		if (isAppeared != appeared) {
			isAppeared = appeared;
		}
	}

}
