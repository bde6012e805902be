/*
 * Shows rental rooms from a search model as price markers on a Baidu map, with a swipeable room
 * list underneath, and keeps the map, the list and the shared search filter in step. The first
 * view is drawn in one of two ways: from a point already stored in the filter
 * (firstLoadModelData), or by geocoding the filter's city and keyword. Later geocodes, long
 * presses, the on-screen rooms button and filter changes all lead to reloadModelData. Every
 * finished load arrives in onModelDidFinishLoad, which rebuilds the list through fillData and the
 * markers through showRoomMarker. Both keep one entry per distinct coordinate in first-seen order,
 * so list position i and marker index i are the same place. The current map center lives in the
 * static NewSearchRoomListActivity.curMapCenterLatLng, and exposure timestamps collected in
 * hashMap are reported after each load and when the page stops.
 */
package com.raltalia.android.shortrent.pages.rooms.search.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.City;
import com.raltalia.android.shortrent.beans.RoomDistanceRange;
import com.raltalia.android.shortrent.beans.RoomPriceRange;
import com.raltalia.android.shortrent.beans.RoomSearchFilter;
import com.raltalia.android.shortrent.beans.RoomSearchSortType;
import com.raltalia.android.shortrent.beans.RoomTypeInfo;
import com.raltalia.android.shortrent.beans.coordinate.SBdLatlng;
import com.raltalia.android.shortrent.beans.coordinate.SCoordinate;
import com.raltalia.android.shortrent.beans.coordinate.SGMapLatlng;
import com.raltalia.android.shortrent.beans.order.RoomSimpleInfo;
import com.raltalia.android.shortrent.beans.room.RoomCalendarDayInfo;
import com.raltalia.android.shortrent.manager.FilterManager;
import com.raltalia.android.shortrent.mextra.FiltrateActivity;
import com.raltalia.android.shortrent.mextra.SelectLocationActivity;
import com.raltalia.android.shortrent.pages.newcalendar.viewnew.CalendarDialog;
import com.raltalia.android.shortrent.pages.rooms.detail.activity.RoomDetailActivity;
import com.raltalia.android.shortrent.pages.rooms.nearby.view.MapRoomListView;
import com.raltalia.android.shortrent.pages.rooms.search.data.SearchRoomListModel;
import com.raltalia.android.shortrent.pages.rooms.search.manager.RoomListItemDateManager;
import com.raltalia.android.shortrent.pages.rooms.search.view.MapRoomListAdapter;
import com.raltalia.android.shortrent.pages.rooms.search.view.NewSearchFilterListHeaderView;
import com.raltalia.android.shortrent.pagestatistics.PageStatisticsUtils;
import com.raltalia.android.shortrent.statistics.StatisticsUtils;
import com.raltalia.android.shortrent.utils.AppUtil;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.common.fragment.ModelFragment;
import com.raltalia.common.model.Model;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.common.utils.NetworkUtil;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.common.utils.StreamUtil;
import com.raltalia.common.utils.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance is the listener for map, list, geocoder, location and filter-header callbacks
 * alike; the GeoCoder and LocationClient created below register this object directly.
 */
@SuppressLint("ValidFragment")
@NBSInstrumented
public class FindRoomByMapFragment extends ModelFragment<RoomSimpleInfo> implements View.OnClickListener,
AdapterView.OnItemSelectedListener, BDLocationListener, OnGetGeoCoderResultListener, BaiduMap.OnMarkerClickListener,
BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMapLongClickListener ,NewSearchFilterListHeaderView.FilterUpdateListener,
AdapterView.OnItemClickListener{
	
	/**
	 * Scan interval for the location client: 5 * 60 * 1000 = 300000 ms, five minutes.
	 * onReceiveLocation stops the client after any non-null result, so in practice each
	 * initLocation call yields one fix.
	 */
	private static final int LOACTION_UPDATE_TIME = 5 * 60 * 1000;
	
	private LinearLayout layoutMapView;
	private MapView mapView;
	private RelativeLayout layoutSearchNoRoom;
	private ImageView imgClosed;
	private ImageView imgSelfLocation;
	private ImageView imgLoading;
	private LinearLayout llCheckRooms;
	private TextView tvCheckRooms;
	private LinearLayout layoutLoading;
	/**
	 * Icon descriptors for the own-position pin, the searched destination pin and the most
	 * recently built room marker; each is recycled before it is replaced and again in onDestroy.
	 */
	private BitmapDescriptor bitmapSelfLoc;
	private BitmapDescriptor bitmapDestination;
	private BitmapDescriptor bitmapRoomMaker;
	private MarkerOptions makerSelfLoc;
	
	/**
	 * Created by fillData only while null; onModelDidFinishLoad nulls it before each fillData, so
	 * every finished load gets a fresh adapter over the new room list.
	 */
	private MapRoomListAdapter roomListAdapter;
	private LinearLayout layoutRoomListParent;
	private MapRoomListView gallery = null;
	private BaiduMap bdMap;
	private Animation animation;
	private Animation animationList;
	private Animation animationLoading;
	
	private GeoCoder geoCoder = null;
	private TextView tvRoomTotalNum;
	private TextView tvMapMark;
	/**
	 * Used as an index into both markerList and the gallery, which is valid only because both are
	 * built in the same coordinate order.
	 */
	private int curSelectedIndex = 0; // 当前被选中的是第几个
	private RoomSimpleInfo curInfo = null;
	private Marker curMarker = null;
	
	private int preSelectedIndex = 0; // 之前被选中的是第几个
	private RoomSimpleInfo preInfo = null;
	private Marker preMarker = null;
	
	/**
	 * Marker positions and markers in creation order, one per distinct coordinate; index i here
	 * matches gallery position i. latLngList is what setMapZoom fits the view to.
	 */
	protected ArrayList<LatLng> latLngList = null;
	protected ArrayList<Marker> markerList = null;
	/**
	 * Last own position accepted by onReceiveLocation; stays null until a fix arrives in the
	 * filter city.
	 */
	private LatLng selfLatLng;
	private boolean centerOnFix = false; // 点击定位按钮时尚无本人位置，定位到后再居中
	/**
	 * Countdown for the total-count label in showRoomTotalNum: it goes 3, 2, 1 and is reset to 3
	 * when the label is hidden. Because it is a field, every runnable that method posts counts
	 * down the same value.
	 */
	private int time = 3;
	
	private String cityId;
	private String filterCity;
	private String filterKeyWord;
	/**
	 * isFirstLocation lets onMapStatusChangeStart leave the room list alone on the first status
	 * change. isShowPoint asks the next draw to place a destination pin. isFirstGeoCoder makes the
	 * first geocode result draw directly instead of reloading. isHasFilterLoad records that
	 * fillData has shown the count label.
	 */
	private boolean isFirstLocation = true;
	private boolean isShowPoint = false;
	private boolean isFirstGeoCoder = true;
	private boolean isHasFilterLoad = false;
	/**
	 * isShowRoomNum asks onModelDidFinishLoad to show the count label once, and hasShow records
	 * that it did. isReload is set on each finished load and cleared by showRoomTotalNum.
	 */
	public boolean isShowRoomNum = false;
	public boolean hasShow = false;
	public boolean isReload = false;
	private boolean isHasClick = false;
	/**
	 * Gallery position mapped to the time in milliseconds, kept as a string, at which that room
	 * was selected or clicked. addStatistics turns each entry into one exposure record and then
	 * empties the map.
	 */
	private HashMap<Integer, String> hashMap = new HashMap<Integer, String>();
	private long livingTime = 0;
	/**
	 * Rooms currently in the gallery, in gallery order, so addStatistics can look up the room at a
	 * recorded position.
	 */
	private ArrayList<RoomSimpleInfo> roomsReport = new ArrayList<RoomSimpleInfo>();
	private int totalNum = 0;
	private FilterManager filterManager;
	private SearchRoomListModel searchRoomListModel;
	private NewSearchFilterListHeaderView filterHeaderView;
	private View viewRightFilter;
	private TextView tvRightFilterNum;
	
	private UpdateRoomListFilterManagerListener updateRoomListFilterManagerListener=new UpdateRoomListFilterManagerListener();
	private String fromWhere;
	private LocationClient mLocationClient;
	private String myLocCity;
	/**
	 * Rooms sharing the coordinate of the last clicked marker, copied from that marker's extra
	 * bundle.
	 */
	private ArrayList<RoomSimpleInfo> cutRoomList = new ArrayList<RoomSimpleInfo>();
	
	/**
	 * Coordinate strings already seen during fillData, used to keep one list entry per coordinate.
	 */
	private ArrayList<String> strList = new ArrayList<String>();
	private JSONArray ftArray; // 筛选条件参数
	
	/**
	 * Inputs for the zoom choice in setMapZoom. zoomLevel lists 18 scale distances from widest to
	 * narrowest and zoomSize is its length. pxZoom is added to the index found there, and maxZoom
	 * caps the result.
	 */
	private int pxZoom = 5;
	private int maxZoom = 20;
	private int[] zoomLevel = {2000000, 1000000, 500000, 200000,100000, 50000, 25000, 20000,
								10000, 5000, 2000, 1000, 500, 200, 100, 50, 20, 10};
	private int zoomSize = 18;
	/**
	 * Takes the header view from the hosting screen. When it is null, initView falls back to the
	 * header in this fragment's own layout and hides that header's sort control.
	 */
	public FindRoomByMapFragment(NewSearchFilterListHeaderView searchFilterListHeaderView) {
		this.filterHeaderView = searchFilterListHeaderView;
	}
	
	
	/**
	 * Must run before onCreateView, because initView reads filterManager and can call
	 * firstLoadModelData on the model set here. Registers this fragment on the model so finished
	 * loads reach onModelDidFinishLoad. Also registers the filter listener that
	 * removeUpdateRoomListFilterManagerListener later detaches.
	 */
	public void initModel(SearchRoomListModel model,String cityId,String fromWhere,TextView mMapMark){
		this.searchRoomListModel=model;
		this.cityId = cityId;
		this.fromWhere=fromWhere;
		this.tvMapMark=mMapMark;
		this.searchRoomListModel.addListener(this);
		filterManager = MayiApplication.getInstance().getFilterManager();
		filterManager.addFilterListener(updateRoomListFilterManagerListener);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent; the fragment machinery attaches the returned view.
		ViewGroup containerView = (ViewGroup) inflater.inflate(R.layout.find_room_by_map_fragment, null, false);
		initView(containerView);
		// fillData runs here only when initView did not load from a filter point and a last city
		// name is known; in the point case firstLoadModelData has already filled the list.
		if (isHasFilterLoad == false && !TextUtils.isEmpty(filterCity)) {
			fillData(searchRoomListModel);
		}
		// A fresh own-position request is made for every new view.
		initLocation();
		// Snapshot of the filter's ft JSON that is sent with click and exposure statistics;
		// fillData refreshes it after each load.
		ftArray = MayiApplication.getInstance().getFilterManager().getSearchFilter().getFTJson();
		return containerView;
	}

	private void initView(ViewGroup containerView) {
		layoutMapView = (LinearLayout) containerView.findViewById(R.id.layout_mapview);
		tvRoomTotalNum = (TextView) containerView.findViewById(R.id.room_total_num);
		layoutRoomListParent = (LinearLayout) containerView.findViewById(R.id.ll_room_list_parent);
		gallery = (MapRoomListView) containerView.findViewById(R.id.gallery);
		DisplayMetrics dm = new DisplayMetrics();
		this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) gallery.getLayoutParams();
		mlp.setMargins(mlp.leftMargin, mlp.topMargin, mlp.rightMargin, mlp.bottomMargin);
		gallery.setLayoutParams(mlp);
		gallery.setOnItemSelectedListener(this);
		gallery.setOnItemClickListener(this);
		layoutSearchNoRoom = (RelativeLayout) containerView.findViewById(R.id.rl_search_no_rooms);
		imgClosed = (ImageView) containerView.findViewById(R.id.img_closed);
		imgClosed.setOnClickListener(this);
		imgSelfLocation = (ImageView) containerView.findViewById(R.id.img_self_location);
		imgSelfLocation.setOnClickListener(this);
		llCheckRooms = (LinearLayout) containerView.findViewById(R.id.ll_check_rooms);
		tvCheckRooms = (TextView) containerView.findViewById(R.id.tv_check_rooms);
		layoutLoading = (LinearLayout) containerView.findViewById(R.id.layout_loading);
		imgLoading = (ImageView) containerView.findViewById(R.id.img_loading);
		llCheckRooms.setOnClickListener(this);
		
		if (filterHeaderView == null) {
			filterHeaderView = (NewSearchFilterListHeaderView)containerView.findViewById(R.id.find_room_map_list_header);
			filterHeaderView.setVisibility(View.VISIBLE);
			filterHeaderView.setLayoutSortGone();
		}
		// The header is drawn from the shared filter and reports its events back to this fragment.
		filterHeaderView.updateWithFilter(MayiApplication.getInstance().getFilterManager().getSearchFilter());
		filterHeaderView.setUpdateListener(this);
		filterHeaderView.setMaxEms(5);
		// The map must exist before the branch below, because firstLoadModelData reaches
		// showRoomMarker and bdMap.
		setMap();
		RoomSearchFilter searchFilter = filterManager.getSearchFilter();
		City lastCity = filterManager.getLastCity();
		if (lastCity != null) {
			filterCity = lastCity.getCityName();
		}
		// Both coordinates in the filter must be non-zero for it to count as a chosen point. In
		// that case the flags make the first load draw a destination pin and show the count, and
		// no geocode is needed. Otherwise the city and keyword are geocoded, and
		// onGetGeoCodeResult draws the first view.
		if (searchFilter.getLatitude() != 0 && searchFilter.getLongitude() != 0) {
			isShowPoint = true;
			isShowRoomNum = true;
			isHasFilterLoad = true;
			isFirstGeoCoder = false;
			Log.i("9088", "===首次====有地标=====+++++经纬度" + searchFilter.getLatitude() + ", " + searchFilter.getLongitude());
			NewSearchRoomListActivity.curMapCenterLatLng = new LatLng(searchFilter.getLatitude(), searchFilter.getLongitude());
			Log.i("9088", "===首次====latlng=====" +new LatLng(searchFilter.getLatitude(), searchFilter.getLongitude()));
			firstLoadModelData(NewSearchRoomListActivity.curMapCenterLatLng);
		} else {
			filterKeyWord = searchFilter.getKeyword();
			doGeoCoder(filterCity, filterKeyWord);
		}
	}
	
	private void setMap() {
		// Removes any earlier map view so only one MapView lives in the container. Scale bar, zoom
		// buttons, compass, rotation and tilt are all turned off.
		layoutMapView.removeAllViews();
		BaiduMapOptions options = new BaiduMapOptions();
		options.scaleControlEnabled(false);
		options.zoomControlsEnabled(false);
		options.compassEnabled(false);
		options.rotateGesturesEnabled(false);
		options.overlookingGesturesEnabled(false);
		mapView = new MapView(getActivity(), options);
		RelativeLayout.LayoutParams params_map = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutMapView.addView(mapView, params_map);
		View child = mapView.getChildAt(1);
		if(child != null)
		{
			child.setVisibility(View.GONE);
		}
		// bdMap is fetched only once; later calls keep the first map object.
		if (bdMap == null) {
			bdMap = mapView.getMap();
		}
		// This fragment handles marker clicks, camera moves and long presses; onItemSelected
		// temporarily detaches the status listener set here.
		bdMap.setOnMarkerClickListener(this);
		bdMap.setOnMapStatusChangeListener(this);
		bdMap.setOnMapLongClickListener(this);
	}
	
	private void fillData(SearchRoomListModel roomListModel) {
		// Reports and clears the previous exposure records first, while roomsReport still holds
		// the rooms that their positions refer to.
		addStatistics(hashMap,true);
		roomsReport.clear();
		if (roomListModel != null) {
			if (roomListModel.getRooms() != null && roomListModel.getRooms().size() > 0) {
				int curRoomNum = roomListModel.getRooms().size();
				if (curRoomNum != 0) {
					// Only the first non-empty fill shows the count label from here; later loads
					// show it through isShowRoomNum in onModelDidFinishLoad.
					if (!isHasFilterLoad) {
						showRoomTotalNum();
						isHasFilterLoad = true;
					}
					List<RoomSimpleInfo> tempList = roomListModel.getRooms();
					List<RoomSimpleInfo> roomSimpleInfoList =  new ArrayList<RoomSimpleInfo>();
					strList.clear();
					// Keeps only rooms with view type 0, and only the first room at each
					// coordinate string, in list order. showRoomMarker groups the same rooms the
					// same way, so gallery position i and marker index i match. Example: rooms A
					// at p1, B at p2 and C at p1 give the list [A, B] and markers for A and B.
					for (RoomSimpleInfo info:tempList) {
						if (info.getViewType() == 0) {
							LatLng lat = getLatlng(info);
							if (!strList.contains(lat.toString())) {
								strList.add(lat.toString());
								roomSimpleInfoList.add(info);
							}
						}
					}
					
					roomsReport.addAll(roomSimpleInfoList);
					if (tempList.size() > 0) {
						
						if (roomListAdapter == null) {
							// The adapter holds the deduplicated list, not the model's full room
							// list.
							roomListAdapter = new MapRoomListAdapter(getActivity(), roomSimpleInfoList);
							gallery.setAdapter(roomListAdapter);
						} else {
							roomListAdapter.notifyDataSetChanged();
						}
						layoutRoomListParent.setVisibility(View.VISIBLE);
						layoutSearchNoRoom.setVisibility(View.GONE);
					} else {
						layoutRoomListParent.setVisibility(View.GONE);
						layoutSearchNoRoom.setVisibility(View.VISIBLE);
					}
				} else {
					tvRoomTotalNum.setVisibility(View.GONE);
					layoutRoomListParent.setVisibility(View.GONE);
					layoutSearchNoRoom.setVisibility(View.VISIBLE);
				}
			} else {
				// With no rooms, or with no model at all, the count and the list are hidden and
				// the no-rooms panel is shown.
				tvRoomTotalNum.setVisibility(View.GONE);
				layoutRoomListParent.setVisibility(View.GONE);
				layoutSearchNoRoom.setVisibility(View.VISIBLE);
			}
		} else {
			tvRoomTotalNum.setVisibility(View.GONE);
			layoutRoomListParent.setVisibility(View.GONE);
			layoutSearchNoRoom.setVisibility(View.VISIBLE);
		}
		// Refreshes the header's filter count and the ft snapshot used in statistics.
		filterHeaderView.getFilterItemNum();
		ftArray = MayiApplication.getInstance().getFilterManager().getSearchFilter().getFTJson();
	}
	
	/**
	 * Shows the total-count label with a slide-in, then hides it again about three seconds later
	 * through a runnable that reposts itself.
	 */
	public void showRoomTotalNum() {
		// Stored for the room-count field of exposure reports.
		totalNum = searchRoomListModel.getTotalRoomNum();
		if (searchRoomListModel.getRooms() != null && searchRoomListModel.getRooms().size() > 0) {
			int curRoomNum = searchRoomListModel.getRooms().size();
			if (curRoomNum != 0) {
				// Subtracts every room whose view type is not 0, leaving the number of rooms that
				// can appear on the map. Example: 20 rooms, 2 of them with another view type,
				// gives 18.
				for (int i = 0; i < curRoomNum; i++) {
					if (searchRoomListModel.getRooms().get(i).getViewType() != 0) {
						curRoomNum = curRoomNum - 1;
					}
				}
				layoutSearchNoRoom.setVisibility(View.GONE);
				tvRoomTotalNum.setVisibility(View.VISIBLE);
				// A total from 1 to 20 shows just the shown count. Any other total, including 0 or
				// more than 20, shows the model's display total with the word 房源 removed, followed
				// by the shown count.
				if (searchRoomListModel.getTotalRoomNum() > 0 && searchRoomListModel.getTotalRoomNum() <= 20) {
					tvRoomTotalNum.setText("共" + curRoomNum + "套");
				} else {
					tvRoomTotalNum.setText(searchRoomListModel.getDisplayTotalNum().replace("房源", "") + "，展示前" + curRoomNum + "套");
				}
				animation = AnimationUtils.loadAnimation(getActivity(),
						R.anim.view_right_to_left);
				tvRoomTotalNum.setVisibility(View.VISIBLE);
				tvRoomTotalNum.startAnimation(animation);
				// The Handler is bound to the calling thread's looper, which here is the UI thread
				// that runs the fragment's callbacks.
				final Handler mHandler = new Handler();
				Runnable runnable = new Runnable() {
					@TargetApi(Build.VERSION_CODES.FROYO)
					@Override
					public void run() {
						// Trace from time = 3: the run at 1 s reposts and sets 2, the run at 2 s
						// reposts and sets 1, and the run at 3 s hides the label and resets the
						// counter to 3.
						if (time > 1) {
							mHandler.postDelayed(this, 1000);
							time--;
						} else {
							// The activity is checked because the fragment may be detached by the
							// time the last run happens.
							if (time == 1 && getActivity() != null) {
								animation = AnimationUtils
										.loadAnimation(getActivity(),
												R.anim.view_left_to_right);
								tvRoomTotalNum.setVisibility(View.GONE);
								tvRoomTotalNum.startAnimation(animation);
							}
							mHandler.removeCallbacks(this);
							if (animation != null && animation.hasStarted()) {
								animation.cancel();
								animation = null;
							}
							time = 3;
						}
					}
				};
				mHandler.postDelayed(runnable, 1000);
			}
		}
		// Marks the reload as handled; onModelDidFinishLoad sets it again on the next load.
		isReload = false;
	}
	
	private void initLocation() {
		// Without a network, only a toast is shown and no client is created, so no fix and no
		// own-position pin will arrive.
		if (!NetworkUtil.isNetworkAvailable(getActivity())) {
			ToastUtils.showToast(getActivity(), "请检查您的网络");
		} else {
			// Any earlier client is stopped and unregistered first, so only one client reports to
			// this fragment.
			if (mLocationClient != null) {
				mLocationClient.stop();
				mLocationClient.unRegisterLocationListener(this);
			}
			mLocationClient = new LocationClient(getActivity());
			mLocationClient.registerLocationListener(this);
			LocationClientOption option = new LocationClientOption();
			// Positions come in Baidu bd09ll coordinates with an address, without GPS and in
			// battery-saving mode; the address is what gives onReceiveLocation a city name.
			option.setCoorType("bd09ll");// 设置坐标类型
			option.setIsNeedAddress(true);
			option.setOpenGps(false);
			option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
			option.setScanSpan(LOACTION_UPDATE_TIME);// 设置定时定位的时间间隔。单位ms
			mLocationClient.setLocOption(option);
			mLocationClient.start();
		}
	}
	
	private void showRoomMarker() {
		// Rebuilds latLngList and markerList from the model's current rooms, adding one marker per
		// distinct coordinate, then zooms to fit them. Old overlays stay unless the caller cleared
		// them first, as onModelDidFinishLoad and showDestinationToMap do with bdMap.clear().
		if (latLngList == null) {
			latLngList = new ArrayList<LatLng>();
		} else {
			latLngList.clear();
		}
		if (markerList == null) {
			markerList = new ArrayList<Marker>();
		} else {
			markerList.clear();
		}
		if (searchRoomListModel.getRooms() != null && searchRoomListModel.getRooms().size() > 0) {
			List<RoomSimpleInfo> tempList = new ArrayList<RoomSimpleInfo>();
			for (int i = 0; i < searchRoomListModel.getRooms().size(); i++) {
				if (searchRoomListModel.getRooms().get(i).getViewType() == 0) {
					tempList.add(searchRoomListModel.getRooms().get(i));
				}
			}
			if (tempList.size() > 0) {
				// Each group's position in this map becomes its marker index, stored in the
				// marker's bundle.
				Map<String, ArrayList<RoomSimpleInfo>> ss = sortRoomList(tempList);
				Iterator<String> it= ss.keySet().iterator();
				int i = 0;
				while(it.hasNext())
				{
					String key = it.next();
					ArrayList<RoomSimpleInfo> roomList = ss.get(key);
					if (roomList != null && roomList.size() > 0) {
						setRoomMarker(roomList, i);
					}
					i++;
				}
			}
			
			// The zoom is changed only when at least one marker was added.
			if (latLngList.size() > 0) {
				setMapZoom(latLngList);
			}
		}
		
	}
	
	/**
	 * Groups rooms by the string form of their map position, keeping both the groups and the rooms
	 * inside them in input order through LinkedHashMap. Null rooms are skipped, and rooms without
	 * coordinate data fall under whatever position getLatlng gives them.
	 */
	public Map<String,ArrayList<RoomSimpleInfo>> sortRoomList(List<RoomSimpleInfo> list){
		LinkedHashMap<String,ArrayList<RoomSimpleInfo>> tm = new LinkedHashMap<String,ArrayList<RoomSimpleInfo>>();
		for (int i = 0;i<list.size();i++) {
			RoomSimpleInfo roomSimpleInfo=list.get(i);
			if (roomSimpleInfo != null) {
				LatLng latlng = getLatlng(roomSimpleInfo);
				String latlngStr = latlng.toString();
				if(tm.containsKey(latlngStr)){
					tm.get(latlngStr).add(roomSimpleInfo);
				}else{
					ArrayList<RoomSimpleInfo> tem = new ArrayList<RoomSimpleInfo>();
					tem.add(roomSimpleInfo);
					tm.put(latlngStr, tem);
				}
			}
		}
		return tm;
	}
	
	private void doGeoCoder(String city, String keyWord) {
		// An empty city only shows a toast; nothing is loaded or drawn.
		if (TextUtils.isEmpty(city)) {
			ToastUtils.showToast(getActivity(), "定位城市失败，请稍后重试！");
		} else {
			// Created once and shared with the reverse geocodes started in onClick and
			// onMapLongClick; onDestroy destroys it.
			if (geoCoder == null) {
				geoCoder = GeoCoder.newInstance();
				geoCoder.setOnGetGeoCodeResultListener(this);
			}
			// With no keyword, the city name itself is geocoded and no destination pin is drawn;
			// with a keyword, the next draw places a pin.
			if (TextUtils.isEmpty(keyWord)) {
				keyWord = city;
				isShowPoint = false;
			} else {
				isShowPoint = true;
			}
			geoCoder.geocode(new GeoCodeOption().city(city).address(keyWord));
		}
	}
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// On failure the model reloads with its filter unchanged, so rooms still arrive but no new
		// center is stored.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			// 可能需要重新加载modelData
			if (searchRoomListModel != null) {
				if (searchRoomListModel != null && filterManager.getSearchFilter() != null) {
					searchRoomListModel.loadData();
				}
			}
		} else {
			// The result becomes the shared center that every later draw and reload reads.
			NewSearchRoomListActivity.curMapCenterLatLng = result.getLocation();
			Log.i("9088", "===latlng==" + result.getLocation());
			// The first result draws straight from the model's current rooms without a new
			// request. Later results, as from filter changes through reDoGeoCoder, trigger a
			// reload that ends in onModelDidFinishLoad.
			if (isFirstGeoCoder) {
				if (isShowPoint) {
					Log.i("9088", "===onmodel=========0000");
					showDestinationToMap(NewSearchRoomListActivity.curMapCenterLatLng);
					isShowPoint = false;
				} else {
					showMapCenterMaker(NewSearchRoomListActivity.curMapCenterLatLng);
				}
				isFirstGeoCoder = false;
			} else {
				Log.i("9088", "===onmodel=========1111");
				reloadModelData(NewSearchRoomListActivity.curMapCenterLatLng);
			}
		}
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// Answers the reverse geocodes started by the on-screen rooms button and by a long press.
		// Each failure path stops the spinner and brings back the button text.
		if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
			if (TextUtils.isEmpty(result.getAddress())) {
				ToastUtils.showToast(getActivity(), "我不知道这是哪里，换个地方试试吧");
				if (animationLoading != null && animationLoading.hasStarted()) {
					animationLoading.cancel();
					animationLoading = null;
				}
				tvCheckRooms.setVisibility(View.VISIBLE);
				layoutLoading.setVisibility(View.GONE);
			} else {
				// 拿城市
				String locationLabel = result.getAddressDetail().district + result.getAddressDetail().street;
				// The location label is the district followed by the street. Every 市 character is
				// removed from the city name before the lookup, so a reported name with that
				// suffix can match a stored name without it.
				String cityName = result.getAddressDetail().city.replace("市", "");
				if (!TextUtils.isEmpty(cityName)) {
					City locatedCity = filterManager.getStore().getCityByName(cityName);
					// For a known city, the filter takes the default distance, the new label as
					// keyword, and the city; then the header is redrawn and rooms reload. Because
					// the keyword is now non-empty, reloadModelData sends the stored center as the
					// search coordinates.
					if (locatedCity != null) {
						filterHeaderView.setLocationLabel(locationLabel, Color.parseColor("#3EB382"));
						filterManager.getSearchFilter().setDistance(RoomDistanceRange.getDefaultDistanceRange());
						filterManager.getSearchFilter().setKeyword(locationLabel);
						filterManager.getSearchFilter().setCityPinyin(locatedCity.getPinyin());
						filterManager.setLastCity(locatedCity);
						filterManager.updateFilterWithCity(locatedCity);
						tvMapMark.setText(filterManager.getSearchFilter().getKeyword());
						if (filterHeaderView != null) {
							filterHeaderView.resetViewSelector();
							RoomSearchFilter filter = MayiApplication.getInstance().getFilterManager().getSearchFilter();
							filterHeaderView.updateWithFilter(filter);
						}
						reloadModelData(NewSearchRoomListActivity.curMapCenterLatLng);
					} else {
						// A city that the store does not know only shows a toast and restores the
						// button.
						ToastUtils.showToast(getActivity(), "该城市还在拓展中，换个地方试试吧");
						if (animationLoading != null && animationLoading.hasStarted()) {
							animationLoading.cancel();
							animationLoading = null;
						}
						tvCheckRooms.setVisibility(View.VISIBLE);
						layoutLoading.setVisibility(View.GONE);
					}
				}
			}
		} else {
			ToastUtils.showToast(getActivity(), "我不知道这是哪里，换个地方试试吧");
			if (animationLoading != null && animationLoading.hasStarted()) {
				animationLoading.cancel();
				animationLoading = null;
			}
			tvCheckRooms.setVisibility(View.VISIBLE);
			layoutLoading.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Centers on the point, removes every overlay, draws the destination pin, then redraws the
	 * room markers on the cleared map. The own-position pin is also removed by the clear, and
	 * showSelfLoc is called only from onReceiveLocation.
	 */
	private void showDestinationToMap(LatLng latLng) {
		setMapCenter(latLng);
		bdMap.clear();
		// The previous descriptor is recycled and dropped only while its bitmap is still live; a
		// new one is then loaded from resources if the field is empty.
		if (bitmapDestination != null && bitmapDestination.getBitmap() != null) {
			if (!bitmapDestination.getBitmap().isRecycled()) {
				bitmapDestination.getBitmap().recycle();
				bitmapDestination.recycle();
				bitmapDestination = null;
			}
		} 
		if (bitmapDestination == null) {
			bitmapDestination = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_search_location);
		}
		MarkerOptions markerOptions = new MarkerOptions();
		// A null point draws neither the pin nor the room markers.
		if (markerOptions != null && latLng != null) {
			markerOptions.position(latLng);
			OverlayOptions overlayOptions = markerOptions.icon(bitmapDestination);
			bdMap.addOverlay(overlayOptions);
			showRoomMarker();
		}
	}
	
	/**
	 * Does what showDestinationToMap does, but without clearing overlays or drawing a pin.
	 */
	private void showMapCenterMaker(LatLng latLng) {
		setMapCenter(latLng);
		showRoomMarker();
		
	}
	
	/**
	 * 通过room对象获取百度地图经纬度
	 * @param roomInfo
	 * @return
	 */
	private LatLng getLatlng(RoomSimpleInfo roomInfo) {
		// Prefers the Baidu pair, then the other pair inside the coordinate object. If the
		// coordinate object exists but both pairs are null, the result is (0, 0). Without a
		// coordinate object, the room's own latitude and longitude are used.
		double lat = 0;
		double lng = 0;
		SCoordinate coordinate = roomInfo.getCoordinate();
		if (coordinate != null) {
			SBdLatlng bdmap = coordinate.getBdLatlng();
			SGMapLatlng gdmap = coordinate.getGdLatlng();
			if (bdmap != null) {
				lat = bdmap.getLatitude();
				lng = bdmap.getLongitude();
			} else if (gdmap != null) {
				lat = gdmap.getLatitude();
				lng = gdmap.getLongitude();
			}
		} else {
			lat = roomInfo.getLatitude();
			lng = roomInfo.getLongitude();
		}
		return new LatLng(lat, lng);
	}
	
	private void setRoomMarker(ArrayList<RoomSimpleInfo> roomList, int index) {
		if (bdMap != null && roomList != null && roomList.size() != 0) {
			// The first room of a group gets a same-place count equal to the group size; three
			// rooms at one point give a badge of 3. Only that first room gets a marker, and the
			// marker carries the whole group.
			roomList.get(0).setNumSame(roomList.size());
			setRoomMarker(roomList.get(0), index, roomList);
		}
	}
		
	/**
	 * 在地图上展示房间mark
	 * @param roomInfo
	 * @param index
	 */
	private void setRoomMarker(RoomSimpleInfo roomInfo, int index, ArrayList<RoomSimpleInfo> roomList) {
		if (bdMap != null && roomInfo != null) {
			// The marker at curSelectedIndex is drawn as selected and becomes curMarker.
			// getRoomMarker also stores that room in curInfo, so the two stay paired.
			LatLng latlng = getLatlng(roomInfo);
			latLngList.add(latlng);
			MarkerOptions markerOption = new MarkerOptions();
			markerOption.position(latlng);
			View view;
			if (index == curSelectedIndex) {
				view = getRoomMarker(roomInfo, true);
			} else {
				view = getRoomMarker(roomInfo, false);
			}
			if (view != null) {
				// Each marker gets a descriptor built from its own inflated view; the descriptor
				// made for the previous marker is recycled before the next one is created.
				if (bitmapRoomMaker != null && bitmapRoomMaker.getBitmap() != null) {
					if (!bitmapRoomMaker.getBitmap().isRecycled()) {
						bitmapRoomMaker.getBitmap().recycle();
						bitmapRoomMaker.recycle();
						bitmapRoomMaker = null;
					}
				}
				bitmapRoomMaker = BitmapDescriptorFactory.fromView(view);
				markerOption.icon(bitmapRoomMaker);
				Marker marker = (Marker)bdMap.addOverlay(markerOption);
				// The bundle carries the room, its marker index and the group; onMarkerClick and
				// onModelDidFinishLoad read these keys back.
				Bundle bundle = new Bundle();
				bundle.putSerializable("info", roomInfo);
				bundle.putInt("index", index);
				bundle.putSerializable("roomList", roomList);
				marker.setExtraInfo(bundle);
				markerList.add(marker);
				if (index == curSelectedIndex) {
					curMarker = marker;
					curMarker.setToTop();
				}
			}
		}
	}
	/**
	 * 获取房间mark view
	 * @param roomInfo
	 * @return
	 */
	private View getRoomMarker(RoomSimpleInfo roomInfo, boolean isSelected) {
		// Builds the marker view. A null room returns null, and callers then skip restyling.
		// Drawing a room as selected also stores it in curInfo.
		View view = null;
		if (roomInfo != null) {
			view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_map_room_mark, null);
			LinearLayout bgLayout = (LinearLayout)view.findViewById(R.id.ll_layout_bg);
			TextView tvRoomType = (TextView)view.findViewById(R.id.tv_room_type);
			TextView tvPriceTitle = (TextView)view.findViewById(R.id.tv_room_price_title);
			TextView tvPrice = (TextView)view.findViewById(R.id.tv_room_price);
			TextView tvSameNum = (TextView)view.findViewById(R.id.tv_same_num);
			RelativeLayout.LayoutParams RLP = (RelativeLayout.LayoutParams)tvSameNum.getLayoutParams();
			if (isSelected) {
				curInfo = roomInfo;
				bgLayout.setBackgroundResource(R.drawable.map_room_marker_bg_check);
				tvRoomType.setTextColor(getActivity().getResources().getColor(R.color.white));
				tvRoomType.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				tvPriceTitle.setTextColor(getActivity().getResources().getColor(R.color.white));
				tvPriceTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
				tvPrice.setTextColor(getActivity().getResources().getColor(R.color.white));
				tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
				tvSameNum.setTextColor(getActivity().getResources().getColor(R.color.white));
				// A selected marker with more than one room at its spot shows the count badge
				// moved 15 dp down and 30 dp left. Unselected markers keep the badge where the
				// freshly inflated layout puts it.
				if (roomInfo.getNumSame() > 1) {
					tvSameNum.setVisibility(View.VISIBLE);
					tvSameNum.setText(roomInfo.getNumSame() + "");
					tvSameNum.setBackgroundResource(R.drawable.findmap_room_same_num_bg_check);
					RLP.topMargin = Utils.dipToPixel(getActivity(), 15);
					RLP.leftMargin = -Utils.dipToPixel(getActivity(), 30);
					tvSameNum.setLayoutParams(RLP);
				} else {
					tvSameNum.setVisibility(View.GONE);
				}
			} else {
				bgLayout.setBackgroundResource(R.drawable.map_mark_bg_no_check);
				tvRoomType.setTextColor(getActivity().getResources().getColor(R.color.color_767676));
				tvRoomType.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				tvPriceTitle.setTextColor(getActivity().getResources().getColor(R.color.color_484848));
				tvPriceTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				tvPrice.setTextColor(getActivity().getResources().getColor(R.color.color_484848));
				tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				tvSameNum.setTextColor(getActivity().getResources().getColor(R.color.color_767676));
				if (roomInfo.getNumSame() > 1) {
					tvSameNum.setVisibility(View.VISIBLE);
					tvSameNum.setText(roomInfo.getNumSame() + "");
					tvSameNum.setBackgroundResource(R.drawable.findmap_room_same_num_bg_no_check);
				} else {
					tvSameNum.setVisibility(View.GONE);
				}
			}
			// The typeface is loaded from the assets on every call, and only the price uses it.
			Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),
					  "fonts/DIN Alternate Bold.ttf");
			// 设置mark样式
			tvPrice.setTypeface(tf);
			int bedRoomNum = roomInfo.getBedroomnum();
			// Bedroom label: 0 hides it, 1 to 10 show that number, and anything above 10 shows 10,
			// so 12 bedrooms shows 10居. A negative count leaves the number empty.
			if(bedRoomNum==0){
				tvRoomType.setVisibility(View.GONE);
			}else{
				tvRoomType.setVisibility(View.VISIBLE);
				String temp = "";
				switch (bedRoomNum) {
				case 1:
					temp="1";
					break;
				case 2:
					temp="2";
					break;
				case 3:
					temp="3";
					break;
				case 4:
					temp="4";
					break;
				case 5:
					temp="5";
					break;
				case 6:
					temp="6";
					break;
				case 7:
					temp="7";
					break;
				case 8:
					temp="8";
					break;
				case 9:
					temp="9";
					break;
				case 10:
					temp="10";
					break;
				}
				if(bedRoomNum>10){
					tvRoomType.setText("10"+"居");
				}else
				tvRoomType.setText(temp+"居");
			}
			// The price text comes from AppUtil.priceOfValue applied to the room's day price.
			tvPrice.setText("" + AppUtil.priceOfValue(roomInfo.getDayPrice()));
		}
		return view;
	}
	
	/**
	 * 设置地图可显示所有地图标记的zoom
	 * @param latLngList
	 */
	private void setMapZoom(List<LatLng> latLngList) {
		// Centers on the middle of the bounding box and picks the zoom from the box's diagonal
		// length, which DistanceUtil gives in metres.
		if (bdMap != null) {
			if (latLngList != null && latLngList.size() > 0) {
				// The bounds are fields, so when the list is empty the box from the previous
				// search is reused.
				setMaxMinLatLng(latLngList);
			}
			double midlat = (maxLat + minLat) / 2;
			double midlon = (maxLng + minLng) / 2;
			LatLng latlon = new LatLng(midlat, midlon);
			int jl = (int) DistanceUtil.getDistance(
					new LatLng(maxLat, maxLng), new LatLng(minLat, minLng));
			// A diagonal of 3000 m passes entries 0 to 9 (2000000 down to 5000) and stops at index
			// 10 (2000), giving zoom 10 + 5 = 15. A single marker has a diagonal of 0; no entry is
			// below that, so the loop ends at 18 and 23 is capped to 20.
			int i = 0;
			// 找到第一个小于标记间距离的比例尺级别
			for (i = 0; i < zoomSize; i++) {
				if (zoomLevel[i] >= jl) {
					continue;
				}
				
				break;
			}
			
			int autoZoom = i + pxZoom;
			if (autoZoom > maxZoom) {
				autoZoom = maxZoom;
			}
			MapStatus mMapStatus = new MapStatus.Builder()
			.target(latlon)
			.zoom(autoZoom)
			.build();
			MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
					.newMapStatus(mMapStatus);
			// 开始执行动画
			bdMap.animateMapStatus(mMapStatusUpdate);
		}
	}
	
	/**
	 * Bounding box of the latest marker set, written by setMaxMinLatLng and read by setMapZoom.
	 */
	private double maxLat = 0;
	private double minLat = 0;
	private double maxLng = 0;
	private double minLng = 0;
	/**
	 * 获取可显示所有地图标记中，最大和最小得经纬度
	 * @param latLngList
	 */
	private void setMaxMinLatLng(List<LatLng> latLngList) {
		// Seeds all four bounds from the first point, so the list must be non-empty; setMapZoom
		// calls it only then. Null points are skipped. Example: (39.9, 116.3) and (40.0, 116.5)
		// give a latitude range of 39.9 to 40.0 and a longitude range of 116.3 to 116.5.
		if (latLngList != null) {
			ArrayList<LatLng> allLatLngList = new ArrayList<LatLng>();
			allLatLngList.addAll(latLngList);
			
			LatLng initLatLng = allLatLngList.get(0);
			maxLng = initLatLng.longitude;
			minLng = initLatLng.longitude;
			maxLat = initLatLng.latitude;
			minLat = initLatLng.latitude;
			LatLng mLatLng = null;
			for (int i = 0; i < allLatLngList.size(); i++) {
				mLatLng = allLatLngList.get(i);
				if (mLatLng != null) {
					if (mLatLng.longitude > maxLng) {
						maxLng = mLatLng.longitude;
					}
					if (mLatLng.longitude < minLng) {
						minLng = mLatLng.longitude;
					}
					if (mLatLng.latitude > maxLat) {
						maxLat = mLatLng.latitude;
					}
					if (mLatLng.latitude < minLat) {
						minLat = mLatLng.latitude;
					}
				}
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only OK results are handled. Request 4 comes from doFilterMoreChanged and 9527 from
		// onFilterFilterClick.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 4: // 更多快捷方式手工选择地标位置requestCode = 4
				if (data != null) {
					// The current filter is saved into recent history before the new location
					// label is applied.
					saveHistorySearchFilters();
					String location_name = data.getStringExtra("location_name");
					// An empty name resets the header to the default location text.
					if (TextUtils.isEmpty(location_name)) {
						filterHeaderView.setLocationLabel(getString(R.string.search_roomlist_location), Color.parseColor("#333333"));
						tvMapMark.setText("搜索地标位置");
					} else {
						filterHeaderView.setLocationLabel(location_name, Color.parseColor("#3EB382"));
						tvMapMark.setText(location_name);
					}
					if (filterHeaderView != null) {
						filterHeaderView.resetViewSelector();
						RoomSearchFilter filter = MayiApplication.getInstance().getFilterManager().getSearchFilter();
						filterHeaderView.updateWithFilter(filter);
						// Redraws the header from the shared filter and runs a new geocode, which
						// reloads rooms around the chosen location.
						reDoGeoCoder();
					}
				}
				break;
			case 9527:// 筛选
				if (data != null) {
					// The count extra must parse as an integer; a missing or non-numeric value
					// makes Integer.valueOf throw.
					String count = data.getStringExtra("count"); //数量
					if (filterHeaderView != null) {
						filterHeaderView.setRoomfilterLabel(count);
						filterHeaderView.setFilterItemNum(Integer.valueOf(count));	
						filterHeaderView.resetViewSelector();
						RoomSearchFilter filter = MayiApplication.getInstance().getFilterManager().getSearchFilter();
						filterHeaderView.updateWithFilter(filter);
						// Requests the count label after the reload that the geocode below
						// triggers.
						isShowRoomNum = true;
						reDoGeoCoder();
					}
				}
				break;
			default:
				break;
			}
		}
	
	}

	/**
	 * Records an exposure for the first room at the current time when the list is non-empty; the
	 * next addStatistics call reports it.
	 */
	public void changeTabReport() {
		if (roomsReport != null && roomsReport.size() > 0) {
			hashMap.put(0, System.currentTimeMillis() + "");
		}		
	}
	/**
	 * Re-syncs the header with the application-wide filter each time the page returns. The dates
	 * appear as MM.dd-MM.dd (for example 03.05-03.07), along with the count of active filter
	 * groups and the location keyword. It also resumes the MapView and clears isHasClick.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("FindRoomByMapFragment");
		MobclickAgent.onResume(getActivity());
		livingTime = System.currentTimeMillis();
		if (filterHeaderView != null) {
			filterHeaderView.resetViewSelector();
			RoomSearchFilter filter = MayiApplication.getInstance().getFilterManager().getSearchFilter();
			filterHeaderView.updateWithFilter(filter);
			Date checkInDate = filter.getCheckinDate();
			Date checkOutDate = filter.getCheckoutDate();
			if(checkInDate != null && checkOutDate != null) {
				filterHeaderView.setTimeLabel(converToString(checkInDate) + "-" + converToString(checkOutDate), Color.parseColor("#3EB382"));
				RoomListItemDateManager.getInstance().onListItemDateTextChanged(checkInDate, checkOutDate);
			} else {
				filterHeaderView.setTimeLabel(getString(R.string.search_roomlist_date), Color.parseColor("#3EB382"));
				RoomListItemDateManager.getInstance().onListItemDateTextChanged(null, null);
			}
			filterHeaderView.setRoomfilterLabel("" + getSelectCount());
			filterHeaderView.setFilterItemNum(getSelectCount());
			String location = filter.getKeyword();
			if (!TextUtils.isEmpty(location)) {
				filterHeaderView.setLocationLabel(location, Color.parseColor("#3EB382"));
			} else {
				filterHeaderView.setLocationLabel(getString(R.string.search_roomlist_location), Color.parseColor("#333333"));
			}
		}
		mapView.onResume();
		isHasClick = false;
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Flushes the recorded exposures when the page stops.
		addStatistics(hashMap,true);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("FindRoomByMapFragment");
		MobclickAgent.onPause(getActivity());
		// The MapView follows the fragment's resume, pause and destroy.
		mapView.onPause();
	}
	
	@TargetApi(Build.VERSION_CODES.FROYO)
	@Override
	public void onDestroy() {
		// Detaches from the model first, then stops location, destroys the geocoder and the
		// MapView, recycles the three icon descriptors, and cancels any running animations.
		super.onDestroy();
		searchRoomListModel.removeListener(this);
		if (mLocationClient != null) {
			mLocationClient.stop();
			mLocationClient.unRegisterLocationListener(this);
			mLocationClient = null;
		}
		if (geoCoder != null) {
			geoCoder.destroy();
			geoCoder = null;
		}
		mapView.onDestroy();
		if (bitmapSelfLoc != null && bitmapSelfLoc.getBitmap() != null) {
			if (!bitmapSelfLoc.getBitmap().isRecycled()) {
				bitmapSelfLoc.getBitmap().recycle();
				bitmapSelfLoc.recycle();
				bitmapSelfLoc = null;
			}
		}
		if (bitmapDestination != null && bitmapDestination.getBitmap() != null) {
			if (!bitmapDestination.getBitmap().isRecycled()) {
				bitmapDestination.getBitmap().recycle();
				bitmapDestination.recycle();
				bitmapDestination = null;
			}
		}
		if (bitmapRoomMaker != null && bitmapRoomMaker.getBitmap() != null) {
			if (!bitmapRoomMaker.getBitmap().isRecycled()) {
				bitmapRoomMaker.getBitmap().recycle();
				bitmapRoomMaker.recycle();
				bitmapRoomMaker = null;
			}
		}
		if (animation != null && animation.hasStarted()) {
			animation.cancel();
			animation = null;
		}
		if (animationList != null && animationList.hasStarted()) {
			animationList.cancel();
			animationList = null;
		}
		if (animationLoading != null && animationLoading.hasStarted()) {
			animationLoading.cancel();
			animationLoading = null;
		}
		// The MapView is destroyed above, before its container is emptied and the reference
		// dropped.
		if (layoutMapView != null) {
			layoutMapView.removeAllViews();
			if (mapView != null) {
				mapView = null;
			}
		}
	}
	/** 
     * 接收定位结果
     * @param location
     */
	@Override
	public void onReceiveLocation(BDLocation location) {
		// A null result only shows a toast and leaves the client running. Any non-null result ends
		// with the client stopped and released, so each initLocation call gives at most one
		// accepted fix.
		if (location == null) {
			ToastUtils.showLongToast(getActivity(), "定位失败");
		}  else {
			if (location.getCity() == null) {
				imgSelfLocation.setVisibility(View.GONE);
			} else {
				myLocCity = location.getCity();
				// The own position is drawn only when the reported city contains the filter city
				// name, such as a reported name ending in 市 and a stored name without it. Anywhere
				// else the locate button is hidden.
				if (!TextUtils.isEmpty(filterCity) && myLocCity.contains(filterCity)) {
					// 用百度的经纬度在地图上绘点
					double latitude = location.getLatitude();
					double longitude = location.getLongitude();
					selfLatLng = new LatLng(latitude, longitude);
					showSelfLoc();
					// Completes the recenter that onClick deferred when no fix was known yet.
					if (centerOnFix) {
						centerOnFix = false;
						setMapCenter(selfLatLng);
					}
					imgSelfLocation.setVisibility(View.VISIBLE);
				} else {
					imgSelfLocation.setVisibility(View.GONE);
				}
			}
			// Releases the client; a later press on the locate button creates a new one through
			// initLocation.
			mLocationClient.stop();
			mLocationClient.unRegisterLocationListener(this);
			mLocationClient = null;
		}
	
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// 获取之前被选中的marker，更换其样式
		preMarker = curMarker;
		// The previous selection is redrawn unselected. getRoomMarker returns null when no room
		// was selected yet, and then this step is skipped.
		preInfo = curInfo;
		preSelectedIndex = curSelectedIndex;
		View preView = getRoomMarker(preInfo, false);
		if (preView != null) {
			preMarker.setIcon(BitmapDescriptorFactory.fromView(preView));
			if (markerList != null && markerList.size() > 0) {
				markerList.set(preSelectedIndex, preMarker);
			}
		}
		
		if (marker != null) {
			Bundle bundle = marker.getExtraInfo();
			if (bundle != null) {
				// Selection moves to the clicked marker's index and room, and its group is copied
				// into cutRoomList.
				curSelectedIndex = marker.getExtraInfo().getInt("index");
				curInfo = (RoomSimpleInfo)marker.getExtraInfo().get("info");
				ArrayList<RoomSimpleInfo> sameRoomList = (ArrayList<RoomSimpleInfo>)marker.getExtraInfo().getSerializable("roomList");
				cutRoomList.clear();
				cutRoomList.addAll(sameRoomList);
				View curView = getRoomMarker(curInfo, true);
				if (curView != null) {
					marker.setIcon(BitmapDescriptorFactory.fromView(curView));
					curMarker = marker;
				}
			}
		}
		// The same markers are put back at the same indices, so markerList order never changes.
		if (markerList != null && markerList.size() > 0) {
			markerList.set(curSelectedIndex, curMarker);
		}
		if (curMarker != null) {
			curMarker.setToTop();
		}
		// The gallery follows the marker, which depends on marker index and list position
		// matching.
		gallery.setSelection(curSelectedIndex);
		if (layoutRoomListParent.getVisibility() == View.GONE) {
			animationList = AnimationUtils.loadAnimation(getActivity(),
					R.anim.view_bottom_out);
			layoutRoomListParent.setVisibility(View.VISIBLE);
			layoutRoomListParent.startAnimation(animationList);
		}
		// A spot with more than one room opens a separate list of all the rooms there; a
		// single-room spot stays on the map.
		if(curMarker != null && cutRoomList.size() > 1 ) {
			Intent intent = new Intent(getActivity(), TheSameLatitudeAndLongitudeRoomListActivity.class);
			intent.putExtra("roomList", cutRoomList);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
		
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Records the click for exposure reporting, sends a click statistic with the room id,
		// position and filter snapshot, and opens the room's detail page.
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		MobclickAgent.onEvent(getActivity(),"Map_House");
		RoomSimpleInfo info = (RoomSimpleInfo)parent.getAdapter().getItem(position);
		hashMap.put(position, System.currentTimeMillis() + "");
		StatisticsUtils.clickIntoRoomDetails(1100, 3, position, info.getRoomId(), ftArray);
		PageStatisticsUtils.onUmengEvent(getActivity(), "CL-0525-1");
		Intent intent = new Intent(getActivity(), RoomDetailActivity.class);
		intent.putExtra("room_id", info.getRoomId());
		getActivity().startActivity(intent);
		NBSEventTraceEngine.onItemClickExit();
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		NBSEventTraceEngine.onItemSelectedEnter(view, position, this);
		/* 获取之前选中的第几个，改变之前选中的mark样式
		 * 之后再根据选中几个去改变地图中间点
		 */
		bdMap.setOnMapStatusChangeListener(null);
		// The map status listener was detached just above and is reattached at the end;
		// onMapStatusChangeStart, which hides the room list, is that listener. Selecting the
		// position that is already current skips the restyle.
		if (curSelectedIndex != position) {
			preSelectedIndex = curSelectedIndex;
			preInfo = curInfo;
			preMarker = curMarker;
			View preView = getRoomMarker(preInfo, false);
			if (preMarker != null && preView != null) {
				preMarker.setIcon(BitmapDescriptorFactory.fromView(preView));
				
				if (markerList != null && markerList.size() > 0) {
					markerList.set(preSelectedIndex, preMarker);
				}
			}
			
			// The adapter item at this position is the first room at the matching marker's
			// coordinate.
			curInfo = (RoomSimpleInfo)parent.getAdapter().getItem(position);
			if (markerList != null) {
				// The marker with the same index as the list position becomes the new selection,
				// and the map recenters on it.
				for (int i = 0; i < markerList.size(); i++) {
					if (position == i) {
						curMarker = markerList.get(i);
						View curView = getRoomMarker(curInfo, true);
						if (curMarker != null && curView != null) {
							curMarker.setIcon(BitmapDescriptorFactory.fromView(curView));
							if (markerList != null && markerList.size() > 0) {
								markerList.set(position, curMarker);
							}
							setMapCenter(curMarker.getPosition());
							curMarker.setToTop();
						}
						break;
					}
				}
			}
			
		}
		curSelectedIndex = position;
		bdMap.setOnMapStatusChangeListener(this);
		// Each selection also counts as an exposure of that position.
		hashMap.put(position, System.currentTimeMillis() + "");
		NBSEventTraceEngine.onItemSelectedExit();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	
	@TargetApi(Build.VERSION_CODES.FROYO)
	@Override
	public void onModelDidFinishLoad(Model model) {
		
		// Handles every finished load, including the direct call from firstLoadModelData. Stops
		// the spinner, clears all overlays and the selection, rebuilds the list, then draws
		// markers around the shared center.
		super.onModelDidFinishLoad(model);
		isReload = true;
		searchRoomListModel = (SearchRoomListModel) model;
		
		if (animationLoading != null && animationLoading.hasStarted()) {
			animationLoading.cancel();
			animationLoading = null;
		}
		tvCheckRooms.setVisibility(View.VISIBLE);
		layoutLoading.setVisibility(View.GONE);
		if (bdMap != null) {
			if (markerList != null) {
				markerList.clear();
			}
			if (latLngList != null) {
				latLngList.clear();
			}
			bdMap.clear();
		}
		// After this reset, the next marker pass draws marker 0 as selected.
		curSelectedIndex = 0; // 当前被选中的是第几个
		curInfo = null;
		curMarker = null;
		preSelectedIndex = 0; // 之前被选中的是第几个
		preInfo = null;
		preMarker = null;
		roomListAdapter = null;
		fillData(searchRoomListModel);

		Log.i("9088", "===onmodel=========2222");
			// isShowPoint chooses between a destination pin with markers and markers alone, and is
			// consumed once.
			if (isShowPoint) {
				showDestinationToMap(NewSearchRoomListActivity.curMapCenterLatLng);
				Log.i("9088", "===onmodel=========3333");
				isShowPoint = false;
			} else {
				showMapCenterMaker(NewSearchRoomListActivity.curMapCenterLatLng);
			}
		
		
		// Marker 0 was drawn selected above. Its icon is rebuilt from its bundle, the gallery
		// moves to it, and the list slides in if it was hidden.
		if (searchRoomListModel.getRooms() != null && searchRoomListModel.getRooms().size() > 0) {
			if (curMarker != null) {
				curSelectedIndex = curMarker.getExtraInfo().getInt("index");
				curInfo = (RoomSimpleInfo)curMarker.getExtraInfo().get("info");
				View view = getRoomMarker(curInfo, true);
				if (view != null) {
					curMarker.setIcon(BitmapDescriptorFactory.fromView(view));
					if (markerList != null && markerList.size() > 0) {
						markerList.set(curSelectedIndex, curMarker);
					}
				}
				gallery.setSelection(curSelectedIndex);
				if (layoutRoomListParent.getVisibility() == View.GONE) {
					animationList = AnimationUtils.loadAnimation(getActivity(),
							R.anim.view_bottom_out);
					layoutRoomListParent.setVisibility(View.VISIBLE);
					layoutRoomListParent.startAnimation(animationList);
				}
			}
		}
		// Shows the count label once per request that asked for it.
		if (isShowRoomNum) {
			showRoomTotalNum();
			isShowRoomNum = false;
			hasShow = true;
		}
	}

	
	
	@Override
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		if (view == imgClosed) {
			layoutSearchNoRoom.setVisibility(View.GONE);
		} else if (view == imgSelfLocation) {
			initLocation();
			// Recenters on the last known fix at once. Without one, the new fix requested above
			// recenters the map when it arrives; otherwise it only redraws the marker.
			if (selfLatLng != null) {
				setMapCenter(selfLatLng);
			} else {
				centerOnFix = true;
			}
		} else if (view == llCheckRooms) {
			// Searches the area now on screen. It shows the spinner, takes the map's current
			// target as the new center and reverse-geocodes it. onGetReverseGeoCodeResult then
			// updates the filter and reloads, and onModelDidFinishLoad stops the spinner.
			MobclickAgent.onEvent(getActivity(),"Map_HouseInCurrentScreen");
			isShowRoomNum = true;
			tvCheckRooms.setVisibility(View.GONE);
			layoutLoading.setVisibility(View.VISIBLE);
			NewSearchRoomListActivity.curMapCenterLatLng = bdMap.getMapStatus().target;
			animationLoading = AnimationUtils.loadAnimation(getActivity(),
					R.anim.rotate_anim);
			animationLoading.setInterpolator(new LinearInterpolator());
			imgLoading.startAnimation(animationLoading);
			if (geoCoder == null) {
				geoCoder = GeoCoder.newInstance();
				geoCoder.setOnGetGeoCodeResultListener(this);
			}
			geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(NewSearchRoomListActivity.curMapCenterLatLng));
		}
		NBSEventTraceEngine.onClickEventExit();
	}
	
	/**
	 * Animates to the point at the current zoom; does nothing until the map exists.
	 */
	private void setMapCenter(LatLng latLng) {
		if (bdMap != null) {
			MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
			if (mMapStatusUpdate != null) {
				bdMap.animateMapStatus(mMapStatusUpdate);
			}
		}
	}
	
	/**
	 * 展示当前位置
	 */
	private void showSelfLoc() {
		// Reloads the icon descriptor and adds a pin at selfLatLng; the MarkerOptions object is
		// reused between calls.
		if (bitmapSelfLoc != null && bitmapSelfLoc.getBitmap() != null) {
			if (!bitmapSelfLoc.getBitmap().isRecycled()) {
				bitmapSelfLoc.getBitmap().recycle();
				bitmapSelfLoc.recycle();
				bitmapSelfLoc = null;
			}
		} 
		if (bitmapSelfLoc == null) {
			bitmapSelfLoc = BitmapDescriptorFactory.fromResource(R.drawable.map_my_location_icon);
		}
		if (makerSelfLoc == null) {
			makerSelfLoc = new MarkerOptions();
		}
		makerSelfLoc.position(selfLatLng);
		makerSelfLoc.icon(bitmapSelfLoc);
		bdMap.addOverlay(makerSelfLoc);
	}

	@TargetApi(Build.VERSION_CODES.FROYO)
	@Override
	public void onMapStatusChangeStart(MapStatus mapStatus) {
		// After the first status change, any map move hides a visible room list with a slide-out
		// animation.
		if (!isFirstLocation && layoutRoomListParent.getVisibility() == View.VISIBLE) {
			animationList = AnimationUtils.loadAnimation(getActivity(),
					R.anim.view_bottom_in);
			layoutRoomListParent.setVisibility(View.GONE);
			layoutRoomListParent.startAnimation(animationList);
			if (animationList != null && animationList.hasStarted()) {
				animationList.cancel();
				animationList = null;
			}
		}
		isFirstLocation = false;
	}
	@Override
	public void onMapStatusChange(MapStatus mapStatus) {
		
	}
	@TargetApi(Build.VERSION_CODES.FROYO)
	@Override
	public void onMapStatusChangeFinish(MapStatus mapStatus) {
		// Cancels whatever list animation is still set when the move ends.
		if (animationList != null && animationList.hasStarted()) {
			animationList.cancel();
			animationList = null;
		}
	}
	
	@Override
	public void onMapLongClick(LatLng latLng) {
		// The pressed point becomes the new center. The list and the no-rooms panel hide, the
		// point is reverse-geocoded, and rooms reload at once; the next draw places a destination
		// pin and shows the count. A successful reverse geocode in a known city reloads again with
		// the new keyword, and reloadModelData cancels the pending load first.
		if (latLng != null) {
			isShowRoomNum = true;
			isShowPoint = true;
			layoutRoomListParent.setVisibility(View.GONE);
			layoutSearchNoRoom.setVisibility(View.GONE);
			NewSearchRoomListActivity.curMapCenterLatLng = latLng;
			if (geoCoder == null) {
				geoCoder = GeoCoder.newInstance();
				geoCoder.setOnGetGeoCodeResultListener(this);
			}
			geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(NewSearchRoomListActivity.curMapCenterLatLng));
			reloadModelData(NewSearchRoomListActivity.curMapCenterLatLng);
		}
	}
	/**
	 * 第一次加载model数据
	 * @param latLng
	 */
	private void firstLoadModelData(LatLng latLng) {
		// Prepares the filter the same way reloadModelData does, but instead of requesting, it
		// cancels any pending load and hands the model straight to onModelDidFinishLoad, drawing
		// the rooms it already holds.
		if (searchRoomListModel != null) {
			// With no keyword the coordinates are zeroed; with one, the given point is sent.
			// District and street ids are set to -1 either way.
			if (TextUtils.isEmpty(filterManager.getSearchFilter().getKeyword())) {
				searchRoomListModel.getFilter().setLatitude(0);
				searchRoomListModel.getFilter().setLongitude(0);
			} else {
				searchRoomListModel.getFilter().setLatitude(latLng.latitude);
				searchRoomListModel.getFilter().setLongitude(latLng.longitude);
			}
			searchRoomListModel.getFilter().setDistrictId(-1);
			searchRoomListModel.getFilter().setStreetId(-1);
			searchRoomListModel.cancelLoad();
			onModelDidFinishLoad(searchRoomListModel);
		}
	}
	
	/**
	 * 重新加载model数据
	 * @param latLng
	 */
	private void reloadModelData(LatLng latLng) {
		// Uses the same filter preparation, then cancels any pending request and starts a new one;
		// the result comes back through onModelDidFinishLoad.
		if (searchRoomListModel != null) {
			if (TextUtils.isEmpty(filterManager.getSearchFilter().getKeyword())) {
				searchRoomListModel.getFilter().setLatitude(0);
				searchRoomListModel.getFilter().setLongitude(0);
			} else {
				searchRoomListModel.getFilter().setLatitude(latLng.latitude);
				searchRoomListModel.getFilter().setLongitude(latLng.longitude);
			}
			searchRoomListModel.getFilter().setDistrictId(-1);
			searchRoomListModel.getFilter().setStreetId(-1);
			searchRoomListModel.cancelLoad();
			searchRoomListModel.loadData();
			Log.i("kfc", "=====kfc===");
		}
	}
		
	/**
	 * 数据重新请求
	 */
	public void reDoGeoCoder() {
		// Reads the city and keyword from the shared filter and geocodes them, so getLastCity()
		// must not be null here; after the first geocode, this ends in a reload. The locate button
		// is shown only when the last own city contains the filter city.
		filterManager = MayiApplication.getInstance().getFilterManager();
		if (filterManager != null) {
			filterCity = filterManager.getLastCity().getCityName();
			filterKeyWord = filterManager.getSearchFilter().getKeyword();
			doGeoCoder(filterCity, filterKeyWord);
			if (TextUtils.isEmpty(myLocCity)) {
				imgSelfLocation.setVisibility(View.GONE);
			} else {
				if (!TextUtils.isEmpty(filterCity) && myLocCity.contains(filterCity)) {
					imgSelfLocation.setVisibility(View.VISIBLE);
				} else {
					imgSelfLocation.setVisibility(View.GONE);
				}
			}
		}
	}
	protected void onKeyDown(int keyCode, KeyEvent event) {
		// Finishes the host activity unless it is already finishing; the key code and event are
		// not used.
		Activity activity = getActivity();
		if ((activity != null) && (!activity.isFinishing()))
			activity.finish();
	}
	
	/**
	 * Turns each recorded position into one exposure record: type 1100, the recorded time, and an
	 * info object holding the 1-based position, the room id at that position in roomsReport,
	 * totalNum and the filter snapshot. Every caller passes the hashMap field itself.
	 */
	private void addStatistics(final HashMap<Integer, String> hashMapPosition,boolean flag) {
		JSONArray reportJson = new JSONArray();
		try {
			// Nothing is built unless both the recorded positions and the room list are non-empty;
			// an empty array is still sent when flag is true.
			if (hashMap.size() > 0 && roomsReport.size() > 0) {
				Iterator<Map.Entry<Integer, String>> iterator = hashMapPosition.entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry<Integer, String> entry = iterator.next();
					// Example: position 2 recorded at time t gives idx 3 and the id of
					// roomsReport[2]. A position past the end of roomsReport throws outside the
					// JSON catch; the outer catch then ends the loop, and the records built so far
					// are still sent.
					int pos = entry.getKey();
					try {
						JSONObject jsonInfo = new JSONObject();
						jsonInfo.put("type", 1100);//房源展现
						
						jsonInfo.put("time", Long.parseLong(hashMap.get(pos)));
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("res", 3);
						jsonObject.put("idx", pos + 1);//房源位置
						jsonObject.put("rid", roomsReport.get(pos).getRoomId());
						jsonObject.put("rc", totalNum);//房源总数
						jsonObject.put("ft", ftArray);
						jsonInfo.put("info", jsonObject);
						reportJson.put(jsonInfo);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			// The application's shared JSON array is only logged here.
			JSONArray jsonArray = MayiApplication.getInstance().jsonArray;
			Log.i("HWGT", (!(jsonArray instanceof JSONArray) ? jsonArray.toString() : NBSJSONArrayInstrumentation.toString(jsonArray)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The recorded positions are cleared whether or not any record was built.
		hashMap.clear();
		if (flag) {
			Log.e("", "reportshow reportShowData/3");
			StatisticsUtils.reportList(reportJson);
			
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	@Override
	public void onFilterPriceRangeChanged(RoomPriceRange newPriceRange) {
		
	}
	
	@Override
	public void onFilterCheckDateClick() {
		
	}
	
	@Override
	public void onFilterRoomTypeChanged(RoomTypeInfo roomTypeInfo, String roomTypeMore) {
		
	}
	
	@Override
	public void onFilterSortTypeChanged(RoomSearchSortType newSortType) {
		
	}
	
	@Override
	public void onFilterMoreChanged() {
		doFilterMoreChanged();
	}
	
	@Override
	public void onFilterTimeClick() {
		// Opens the date picker seeded with the filter's current dates. On a pick, the header
		// label and the list item dates are updated, the dates are written into the shared filter,
		// and the filter manager is notified; onFilterDateUpdated below reacts by calling
		// reDoGeoCoder.
		CalendarDialog  mCalendarDialog = new CalendarDialog(getActivity(), 0,  1,  false,  false,  null, false, 
				MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckinDate(),
				MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckoutDate(),
				new CalendarDialog.OnDailogDateSelectedListener() {
					
					@Override
					public void onDataCallback(Date checkIn, Date checkOut, Date currMonth, long price,ArrayList<RoomCalendarDayInfo> priceInfo) {
						if (filterHeaderView != null) {
							filterHeaderView.resetViewSelector();
						}
						
						// Unless both dates are set, the default date text is shown and the list
						// items get no dates.
						if (checkIn != null  && checkOut != null) {
							filterHeaderView.setTimeLabel(converToString(checkIn) + "-" + converToString(checkOut), Color.parseColor("#3EB382"));
							RoomListItemDateManager.getInstance().onListItemDateTextChanged(checkIn, checkOut);
						} else {
							filterHeaderView.setTimeLabel(getString(R.string.search_roomlist_date), Color.parseColor("#3EB382"));
							RoomListItemDateManager.getInstance().onListItemDateTextChanged(null, null);
						}
						MayiApplication.getInstance().getFilterManager().getSearchFilter().setCheckinDate(checkIn);
						MayiApplication.getInstance().getFilterManager().getSearchFilter().setCheckoutDate(checkOut);
						MayiApplication.getInstance().getFilterManager().notifyFilterDateUpdated();
					}
				});
		mCalendarDialog.showDialog();
	}
	
	@Override
	public void onFilterFilterClick() {
		// Ignores rapid repeated taps and does nothing without a city id. Otherwise it opens the
		// filter screen for this city, and its OK result is handled under request 9527 in
		// onActivityResult.
		if (SAppUtils.isFastDoubleClick()) {
			return;
		}
		if (cityId == null){
			return;
		}
		Intent intent = new Intent(getActivity(), FiltrateActivity.class);
		intent.putExtra("cityId", cityId);
		intent.putExtra("cityName", filterCity);
		intent.putExtra("from", "map_filter");
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		getActivity().startActivityForResult(intent, 9527);
	}
	
	@Override
	public void onFilterCheckDatePrepare() {
		
	}
	
	@Override
	public void onFilterRoomTypePrepare() {
		
	}
	
	@Override
	public void onFilterSortTypePrepare() {
		
	}
	
	@Override
	public void onFilterPriceRangePrepare() {
		
	}
	
	@Override
	public void onFilterMorePrepare() {
		
	}
	
	@Override
	public void onFilterTimePrepare() {
		
	}
	
	@Override
	public void onFilterFilterPrepare() {
		
	}
	
	private String converToString(Date date) {
		
		// Formats as month.day with two digits each, so 5 March gives 03.05; the year is dropped
		// and the default locale is used.
		DateFormat df = new SimpleDateFormat("MM.dd");
		
		return df.format(date);
	}
	
	/**
	 * Counts how many filter groups differ from their resting values; the header shows this
	 * number.
	 */
	public int getSelectCount() {
		int count = 0;
		RoomSearchFilter filter = MayiApplication.getInstance().getFilterManager().getSearchFilter();
		if (filter == null)
			return count;
		// A guest number other than 0 or 1 counts, and so does more than one bed.
		if (filter.getGuestNum() != 1
				&& filter.getGuestNum() != 0) {
			count++;
			Log.i("a_xing","count 入住人数");
		}
		if (filter.getBedNum() > 1) {
			count++;
		}
		
		// The price counts as set when the low price is not 60, or when the high price is neither
		// 99999 nor 1060. Example: 60 to 99999 adds nothing, 60 to 500 adds one, and 100 to 99999
		// adds one.
		if (!"60".equals(filter.getPriceRange().getLowPrice() + "")
				|| (filter.getPriceRange().getHighPrice() != 99999 && !"1060"
						.equals(filter.getPriceRange().getHighPrice() + ""))) {
			count++;
			Log.i("a_xing","count 价格");
		}
		if (filter.getRoomTypeInfo().getId() > 0) {
			count++;
			Log.i("a_xing","count 居室");
		}
		if (!TextUtils.isEmpty(filter.getBedSearch())) {
			count++;
			Log.i("a_xing","count 床型");
		}
		if (!TextUtils.isEmpty(filter.getFaSearch())) {
			count++;
			Log.i("a_xing","count 设施");
		}
		if (!TextUtils.isEmpty(filter.getRoomTypeMore())) {
			count++;
			Log.i("a_xing","count 房型");
		}
		if (!TextUtils.isEmpty(filter.getSpecialAmbience())) {
			count++;
			Log.i("a_xing","count 特色环境");
		}
		if (!TextUtils.isEmpty(filter.getTripGoal())) {
			count++;
			Log.i("a_xing","count 出行目的");
		}
		
		// The chosen and other types count only when non-empty and not "0".
		if (!"0".equals(filter.getChosenType())&&!TextUtils.isEmpty(filter.getChosenType())) {
			count++;
			Log.i("a_xing","count 标签     "+filter.getChosenType());
		}
		
		if (!TextUtils.isEmpty(filter.getSpecialType())) {
			count++;
			Log.i("a_xing","count 特色屋");
		}
		if (!"0".equals(filter.getOtherType())&&!TextUtils.isEmpty(filter.getOtherType())) {
			count++;
			Log.i("a_xing","count 其他    "+filter.getOtherType());
		}
		Log.d("1177/02/23","------筛选页条件个数=="+count);
		return count;
	}
	
	/**
	 * Detaches the filter listener added in initModel.
	 */
	public void removeUpdateRoomListFilterManagerListener() {
		if (filterManager!=null) {
			filterManager.removeFilterListener(updateRoomListFilterManagerListener);
		}
	}
	
	/**
	 * Every filter event reruns the geocode for the filter's city and keyword, which after the
	 * first geocode reloads rooms. An out-of-date filter also redraws the header first.
	 */
	private class UpdateRoomListFilterManagerListener implements FilterManager.FilterManagerListener{
		@Override
		public void onFilterDidOutOfDate(FilterManager manager, RoomSearchFilter filter) {
			filterHeaderView.updateWithFilter(filter);
			
			reDoGeoCoder();
		}

		@Override
		public void onFilterDidUpdated(FilterManager manager, RoomSearchFilter filter) {
			Log.i("yyyc", "SearchRoomListFragment.. filter changed");
			reDoGeoCoder();
		}
		
		@Override
		public void onFilterDateUpdated(FilterManager manager, RoomSearchFilter filter) {
			reDoGeoCoder();
		}
		
	}
	
	/**
	 * 更多快捷方式手工选择地标位置
	 */
	public void doFilterMoreChanged() {
		// Opens the location picker for the current city, with its result returning under request
		// 4. It skips rapid repeated taps and returns early when the model, its filter or the city
		// pinyin is missing.
		if (SAppUtils.isFastDoubleClick()) {
			return;
		}
		if(searchRoomListModel == null || (searchRoomListModel != null && searchRoomListModel.getFilter() == null)){
			return;
		}
		if (searchRoomListModel.getFilter().getCityPinyin() == null){
			return;
		}
			
		Intent intent = new Intent(getActivity(), SelectLocationActivity.class);
		intent.putExtra("cityId", cityId);
		intent.putExtra("cityPinyin", searchRoomListModel.getFilter().getCityPinyin());
		intent.putExtra("is_location", fromWhere);
		intent.putExtra("from", "list_position");
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		getActivity().startActivityForResult(intent, 4);
	}
	
public void saveHistorySearchFilters() {
	// Maintains the recent-search list stored in the app's files directory. It removes entries
	// with the same city pinyin and keyword as the current filter, puts the current filter first,
	// and keeps at most ten entries. When deserialization returns null, a new one-entry list is
	// started.
	ArrayList<RoomSearchFilter> recentlyHistorySearchFilters = (ArrayList<RoomSearchFilter>) StreamUtil.deserializeObject(MayiApplication.getInstance().getFilesDir().getPath() + File.separator + "mayi_recently_history");
	// setTeHui(false) and the application's location reset data are applied to the current filter
	// before it is saved.
	MayiApplication.getInstance().getFilterManager().getSearchFilter().setTeHui(false);
	Log.i("yyc818", "click ok priceBegin "+MayiApplication.getInstance().getFilterManager().getSearchFilter().getPriceRange().getLowPrice());
	Log.i("yyc818", "click ok priceEnd "+MayiApplication.getInstance().getFilterManager().getSearchFilter().getPriceRange().getHighPrice());
	MayiApplication.getInstance().getFilterManager().getSearchFilter().setLocationResetData(MayiApplication.getInstance().getLocationResetData());
	if (recentlyHistorySearchFilters != null) {
		Iterator<RoomSearchFilter> it = recentlyHistorySearchFilters.iterator();
		while(it.hasNext()){
			RoomSearchFilter filter = it.next();
			// Entries in the same city with the same keyword are removed whatever their dates;
			// every other entry is kept.
			if(MayiApplication.getInstance().getFilterManager().getSearchFilter().getCityPinyin() != null
					&& MayiApplication.getInstance().getFilterManager().getSearchFilter().getCityPinyin().equals(filter.getCityPinyin())) {
				if (MayiApplication.getInstance().getFilterManager().getSearchFilter() != null &&
						MayiApplication.getInstance().getFilterManager().getSearchFilter().getKeyword().equals(filter.getKeyword())) {
					it.remove();
					continue;
				}
				else if ((MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckinDate() == null && 
						filter.getCheckinDate() == null && 
						MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckoutDate() == null && 
						filter.getCheckoutDate() == null) || 
						(MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckinDate() == null && 
						filter.getCheckinDate() != null && 
						MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckoutDate() == null && 
						filter.getCheckoutDate() != null) || 
					    (MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckinDate() != null && 
						filter.getCheckinDate() == null && 
						MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckoutDate() != null && 
						filter.getCheckoutDate() == null)) {
					continue;
				}
				else if( MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckinDate() != null && 
						filter.getCheckinDate() != null && 
						MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckoutDate() != null && 
						filter.getCheckoutDate() != null && 
						(DateUtil.compareDate(MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckinDate(), filter.getCheckinDate()) != 0 || 
						DateUtil.compareDate(MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckoutDate(), filter.getCheckoutDate()) != 0)) {
					continue;
				}
				
			}
		}
		// With ten or more entries, the last one is dropped before the current filter is added at
		// the front; ten entries become nine and then ten again.
		if(recentlyHistorySearchFilters.size()>9){
			recentlyHistorySearchFilters.remove(recentlyHistorySearchFilters.size()-1);
		}
		recentlyHistorySearchFilters.add(0, MayiApplication.getInstance().getFilterManager().getSearchFilter());
	} else {
		recentlyHistorySearchFilters = new ArrayList<RoomSearchFilter>();
		recentlyHistorySearchFilters.add(0, MayiApplication.getInstance().getFilterManager().getSearchFilter());
	}
	// The list is written back, then a broadcast carries the current filter to any receiver of
	// that action.
	StreamUtil.serializeObject(recentlyHistorySearchFilters, MayiApplication.getInstance().getFilesDir().getPath()
			+ File.separator + "mayi_recently_history");
	// 更新SearchFilter
	Intent intent = new Intent();
	intent.setAction("com.raltalia.shortrent.homepagenew.updatesearchdialog");
	intent.putExtra("searchFilter", MayiApplication.getInstance().getFilterManager().getSearchFilter());
	getActivity().sendBroadcast(intent);
	
	// The last city is also saved as the last city location. In my-location mode its pinyin goes
	// into the filter and the flag is cleared.
	City city = MayiApplication.getInstance().getFilterManager().getLastCity();
	if(city != null){
		MayiApplication.getInstance().getFilterManager().setLastCityLocation(city);
	}
	if(city!= null && MayiApplication.getInstance().getFilterManager().isMyLocation()){
		MayiApplication.getInstance().getFilterManager().getSearchFilter().setCityPinyin(city.getPinyin());
		MayiApplication.getInstance().getFilterManager().setLastCity(city);
		MayiApplication.getInstance().getFilterManager().setMyLocation(false);
	}
}


}
