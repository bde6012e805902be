/*
 * Shows nearby rooms in a pull-to-refresh list with a filter header and a current-location line.
 * It is built around a rooms model passed in by the activity: it registers itself as a model
 * listener and hands the model to its base class in createModel. Distance and price changes from
 * the header write into the model's filter and reload the list, while date changes open the
 * calendar through the activity, whose onActivityResult applies them. Location comes from the
 * application-wide location manager, whose success callback fills the location text and reloads.
 * Visibility changes drive an appear statistic that fires once per transition to visible.
 */
package com.raltalia.android.shortrent.pages.rooms.nearby.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.amap.AmapLocationManager;
import com.raltalia.android.shortrent.beans.order.RoomSimpleInfo;
import com.raltalia.android.shortrent.beans.RoomDistanceRange;
import com.raltalia.android.shortrent.beans.RoomPriceRange;
import com.raltalia.android.shortrent.beans.RoomSearchFilter;
import com.raltalia.android.shortrent.pages.calendar.userschedule.activity.UserScheduleCalendarActivity;
import com.raltalia.android.shortrent.pages.rooms.detail.activity.RoomDetailActivity;
import com.raltalia.android.shortrent.pages.rooms.nearby.adapter.NearbyRoomListAdapter;
import com.raltalia.android.shortrent.pages.rooms.nearby.adapter.NearbyRoomListItem;
import com.raltalia.android.shortrent.pages.rooms.nearby.model.NearbyRoomsModel;
import com.raltalia.android.shortrent.pages.rooms.nearby.view.FilterListHeaderView;
import com.raltalia.common.adapter.BaseListAdapter;
import com.raltalia.common.fragment.ListViewFragment;
import com.raltalia.android.shortrent.statistics.StatisticsUtils;
import com.raltalia.common.views.RefreshListView;

import java.util.HashMap;

/**
 * 附近房源列表展示
 * 
 */
@SuppressLint("ValidFragment")
public class NearbyRoomListFragment extends ListViewFragment<RoomSimpleInfo>
		implements FilterListHeaderView.FilterUpdateListener, RefreshListView.OnItemClickListener ,AmapLocationManager.OnLocationInitListener {
	
	/**
	 * Records whether the appear event was last handled as visible, so repeated resume and unhide
	 * calls log only once.
	 */
	private boolean isAppeared = false;

	private NearbyRoomListAdapter roomListAdapter;
	private NearbyRoomsModel roomListModel;
	
	private TextView tvCurrentLoc;
	private ImageView btnRefreshLoc;

	public FilterListHeaderView filterHeaderView;

	public NearbyRoomListFragment(NearbyRoomsModel model) {
		this.roomListModel = model;
		this.roomListModel.addListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The adapter is created together with the view, so getAdapter returns null until
		// onCreateView has run.
		roomListAdapter = new NearbyRoomListAdapter(getActivity());
		containerView = (ViewGroup) inflater.inflate(
				R.layout.nearby_room_list_fragment, null, false);
		listView = (RefreshListView) containerView.findViewById(R.id.lv_pull_refresh);
		// Only pull-down refresh is enabled; loading more at the bottom is turned off.
		listView.setPullLoadEnable(false);
		listView.setOnItemClickListener(this);
		listView.setPullRefreshEnable(true);
		listView.setAdapter(getAdapter());
		listView.setRefreshListViewListener(this);
		getAdapter().setAdapterListener(this);
		filterHeaderView = (FilterListHeaderView) containerView
				.findViewById(R.id.nearby_list_header);
		// The header starts from the model's current filter, so dates and ranges set before the
		// view existed appear at once.
		filterHeaderView.updateWithFilter(roomListModel.getFilter());
		filterHeaderView.setUpdateListener(this);
		tvCurrentLoc = (TextView)containerView.findViewById(R.id.tv_current_location);
		btnRefreshLoc = (ImageView)containerView.findViewById(R.id.btn_refresh_location);
		btnRefreshLoc.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				tvCurrentLoc.setText("定位中...");
				initLocation();
			}
		});
		// Location is requested each time the view is created, and again on every tap of the
		// refresh button, which first resets the text to the locating message.
		initLocation();
		return containerView;
	}

	private void initLocation(){
		AmapLocationManager amapLocationManager = MayiApplication.getInstance().getAmapLocationManager();
		// Making this fragment the listener before starting the request sends its result to
		// onLocationSuccess or onLocationFailed here.
		amapLocationManager.setOnLocationInitListener(this);
		amapLocationManager.initAmapLocation(getActivity());
	}
	
	@Override
	protected void createModel() {
		setModel(roomListModel);
	}

	@Override
	public BaseListAdapter getAdapter() {
		return roomListAdapter;
	}

	@Override
	public void onResume() {
		super.onResume();
		traceAppearEvent(true);
	}

	@Override
	public void onDestroyView() {
		// The location manager lives with the application; stop it delivering to this view, unless
		// another screen has taken the listener since.
		AmapLocationManager manager = MayiApplication.getInstance().getAmapLocationManager();
		if (manager.getOnLocationInitListener() == this) {
			manager.setOnLocationInitListener(null);
		}
		super.onDestroyView();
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
	
	@Override
	protected void configEmptyView(View v) {
		super.configEmptyView(v);
		ImageView icon = (ImageView) v
				.findViewById(R.id.iv_model_fragment_empty_icon);
		TextView title = (TextView) v
				.findViewById(R.id.tv_model_fragment_empty_title);
		icon.setBackgroundResource(R.drawable.order_is_null);
		title.setText("暂无符合要求的房源，您可以试试扩大筛选范围");
	}

	@Override
	public void onFilterDistanceChanged(RoomDistanceRange newDistance) {
		roomListModel.getFilter().setDistance(newDistance);
		reload();

	}

	@Override
	public void onFilterPriceChanged(RoomPriceRange newPriceRange) {
		roomListModel.getFilter().setPriceRange(newPriceRange);
		reload();
	}

	@Override
	public void onChangeDateAction(RoomSearchFilter filter) {
		Intent intent = new Intent(getActivity(), UserScheduleCalendarActivity.class);
		intent.putExtra("checkin_date",
				filter.getCheckinDate());
		intent.putExtra("checkout_date",
				filter.getCheckoutDate());
		intent.putExtra("ref",
				"room_list");
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Started from the activity rather than the fragment, so the result arrives in the
		// activity's onActivityResult, where 2 selects the calendar branch.
		getActivity().startActivityForResult(intent, 2);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NearbyRoomListItem nearbyRoomListItem = (NearbyRoomListItem) roomListAdapter.getItem(position);
		if(nearbyRoomListItem!=null){
			// The same position indexes both the adapter and the model's room list, which assumes
			// both hold the rooms in the same order.
			RoomSimpleInfo roomInfo = roomListModel.getRooms().get(position);
			if(roomInfo !=null)
				MayiApplication.getInstance().getHistoryManager().addHistory(roomInfo);
			Intent intent = new Intent(getActivity(),
					RoomDetailActivity.class);
			intent.putExtra("room_id",
					nearbyRoomListItem.getRoomId());
			intent.putExtra("checkin_date",
					roomListModel.getFilter().getCheckinDate());
			intent.putExtra("checkout_date",
					roomListModel.getFilter().getCheckoutDate());
			getActivity().startActivity(intent);
			
			//埋点
			HashMap<String, Object> args = new HashMap<String, Object>();
			args.put("idx", position);
			args.put("room_id", nearbyRoomListItem.getRoomId());
			// Logs the clicked position and room id after the detail screen has been started.
			StatisticsUtils.logEvent("nearby_rooms_listitem_clk", args);
		}
	}
	
	private void traceAppearEvent(boolean appeared) {
		// Only a change of state does anything. For example, onResume after an unhide finds the
		// flag already true and logs nothing, and a hide or pause just clears the flag.
		if (isAppeared != appeared) {
			isAppeared = appeared;
			if (appeared) {
				StatisticsUtils
						.logEvent("nearby_rooms_appear", "city_pinyin",
								roomListModel.getFilter().getCityPinyin());
			}
		}
	}
	
	@Override
	public void onLocationSuccess(AMapLocation aMapLocation) {
		if(aMapLocation!=null){
			// Shows city, district and street joined with commas, then reloads the list.
			tvCurrentLoc.setText(aMapLocation.getCity()+","+aMapLocation.getDistrict()+","+aMapLocation.getStreet());
			reload();
		}else{
			tvCurrentLoc.setText("定位中...");
		}
	}

	@Override
	public void onLocationFailed() {
		tvCurrentLoc.setText("定位失败");
		
	}

}
