/*
 * Shows the rooms and scenic spots of one play route on a Baidu map, with a horizontal room list
 * kept in step with the room markers. onCreate reads the city, play id and page id from the
 * intent, builds the map, requests the spot data and starts a location request that is stopped
 * after its first reported location. The response is parsed by Gson and fillData flattens each
 * spot's rooms into roomList, draws spot and room markers and zooms to fit them. The selected room
 * lives in curSelectedIndex, curInfo and curMarker, which both gallery selection and marker taps
 * update, restyling the old and new markers and zooming to the selected room's spot. Moving the
 * map hides the room list and the spot info window; tapping a room marker shows the list again.
 */
package com.raltalia.android.shortrent.modules.home.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.home.adapter.PlayMapRoomListAdapter;
import com.raltalia.android.shortrent.modules.home.bean.PlayMapRoomsResponse;
import com.raltalia.android.shortrent.modules.home.bean.PlayMapSpotInfo;
import com.raltalia.android.shortrent.modules.home.bean.PlayMapSpotRoomInfo;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.pages.rooms.detail.activity.RoomDetailActivity;
import com.raltalia.android.shortrent.pages.rooms.nearby.view.MapRoomListView;
import com.raltalia.android.shortrent.utils.AppUtil;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.NetworkUtil;
import com.raltalia.common.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as its own listener for clicks, gallery selection, item clicks, location results, marker
 * clicks and map status changes, so all of these callbacks share the selection and marker fields
 * below.
 */
public class PlayMapPageActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener, BDLocationListener,
		BaiduMap.OnMarkerClickListener, BaiduMap.OnMapStatusChangeListener{

	private MapView mapView = null;
	/**
	 * Taken from the first MapView built in setMap and kept for the activity's life.
	 */
	private BaiduMap bdMap = null;
	private ImageView ivBack = null;
	private LinearLayout layoutMapView;
	private LinearLayout layoutRoomListParent;
	/**
	 * Bound to an adapter over roomList, so a gallery position is also a roomList index.
	 */
	private MapRoomListView gallery = null;
	private ImageView imgSelfLocation = null;
	/**
	 * Reused options for the self-location marker; only the position and icon are changed between
	 * calls.
	 */
	private MarkerOptions markerSelfLoc = null;
	/**
	 * Each of these holds only the descriptor built most recently; an earlier one is recycled
	 * before a new one is created.
	 */
	private BitmapDescriptor bitmapSelfLoc = null;
	private BitmapDescriptor bitmapRoomMarker = null;
	private BitmapDescriptor bitmapSpotMarker = null;

	/**
	 * Set only when the located city contains playCity; the self-location button centres the map
	 * here.
	 */
	private LatLng selfLatLng = null;
	private LatLng curMapCenterLatLng = null;

	/**
	 * Last parsed response; fillData reads its spots.
	 */
	private PlayMapRoomsResponse playSpotsResponse = null;
	private PlayMapRoomListAdapter roomListAdapter = null;
	private long playId;
	private String playCity;
	/**
	 * Passed unchanged to the rooms request; 0 when the intent has no extra.
	 */
	private int pageId = 0;

	private LocationClient mLocationClient = null;
	/**
	 * The client is stopped after the first non-null location, so this scan span does not produce
	 * repeated updates.
	 */
	private static final int LOACTION_UPDATE_TIME = 300000;
	private String myLocCity;
	private ArrayList<PlayMapSpotInfo> spotList = null;
	/**
	 * Rooms of every spot in one list, each tagged with its spot number; the adapter and room
	 * markers both index into it.
	 */
	private ArrayList<PlayMapSpotRoomInfo> roomList = null;
	private ArrayList<LatLng> latLngList = null;//有房源marker的经纬度list
	/**
	 * Room markers in roomList order, so entry i belongs to roomList entry i when each room got a
	 * marker.
	 */
	private ArrayList<Marker> markerList = null;
	private ArrayList<LatLng> spotLatLngList = null;//有景区marker的经纬度list
	private ArrayList<Marker> spotMarkerList = null;

	/**
	 * Bounds inputs for the selected room's spot, cleared and refilled on each gallery selection.
	 */
	private ArrayList<LatLng> tempLatLngList = new ArrayList<LatLng>();
	private ArrayList<LatLng> tempSpotLatLngList = new ArrayList<LatLng>();

	/**
	 * Starts at 0, so the first room's marker is drawn selected when markers are first created.
	 */
	private int curSelectedIndex = 0;
	private PlayMapSpotRoomInfo curInfo = null;
	private Marker curMarker = null;
	/**
	 * Spot number of the selected room, used to find that spot and its rooms for zooming.
	 */
	private int curSpotNum = 0;
	/**
	 * Previous selection, captured before the current one is overwritten so its marker can be
	 * redrawn unselected.
	 */
	private int preSelectedIndex = 0;
	private PlayMapSpotRoomInfo preInfo = null;
	private Marker preMarker = null;

	private double maxLng, maxLat, minLat, minLng;
	/**
	 * Added to the count of zoomLevel entries at least as long as the bounds span to get the map
	 * zoom.
	 */
	private int pxZoom = 5;
	private int maxZoom = 20;
	/**
	 * Distances in metres in descending order, compared with the diagonal that DistanceUtil
	 * returns in metres.
	 */
	private int[] zoomLevel = { 2000000, 1000000, 500000, 200000, 100000,
			50000, 25000, 20000, 10000, 5000, 2000, 1000, 500, 200, 100, 50,
			20, 10 };
	/**
	 * Equals the 18 entries of zoomLevel and bounds the scan loop so it never reads past the
	 * array.
	 */
	private int zoomSize = 18;

	/**
	 * Inflated once and refilled for each spot tapped.
	 */
	private View viewSpotInfo = null;
	/**
	 * Non-null only while an info window is shown; hideInfoWindow relies on this.
	 */
	private InfoWindow infoWindow = null;

	private Animation animationList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play_map_page);

		// playCity may be null; onReceiveLocation checks it before comparing city names.
		playCity = getIntent().getStringExtra("city");
		playId = getIntent().getLongExtra("playId", 0);
		pageId = getIntent().getIntExtra("pageId", 0);

		// Views and the map must exist before the request, because fillData draws on bdMap and
		// toggles the list layout.
		initView();
		createPlayMapRoomsRequest(playId, pageId);
		initLocation();
	}

	private void initView(){
		ivBack = (ImageView) findViewById(R.id.iv_back);
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		layoutMapView = (LinearLayout) findViewById(R.id.layout_mapview);
		layoutRoomListParent = (LinearLayout) findViewById(R.id.ll_room_list_parent);
		gallery = (MapRoomListView) findViewById(R.id.gallery);

		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) gallery.getLayoutParams();
		mlp.setMargins(mlp.leftMargin, mlp.topMargin, mlp.rightMargin, mlp.bottomMargin);
		gallery.setLayoutParams(mlp);

		// Selection restyles markers and rezooms; a click opens the room detail page.
		gallery.setOnItemSelectedListener(this);
		gallery.setOnItemClickListener(this);

		imgSelfLocation = (ImageView) findViewById(R.id.img_self_location);
		imgSelfLocation.setOnClickListener(this);
		// Hidden until a location inside the play city is received.
		imgSelfLocation.setVisibility(View.GONE);

		setMap();
	}

	@Override
	public void onResume() {
		super.onResume();
		//友盟统计
		MobclickAgent.onPageStart("PlayMapPageActivity");
		MobclickAgent.onResume(this);
		// The map view receives the activity's resume and pause so it follows the lifecycle.
		mapView.onResume();
	}

	@Override
	protected void onPause(){
		super.onPause();
		MobclickAgent.onPageEnd("PlayMapPageActivity");
		MobclickAgent.onPause(this);
		mapView.onPause();
	}

	@Override
	protected void onDestroy(){
		// The client is nulled after the first location, so this only stops a request still
		// waiting for its result.
		if (mLocationClient != null){
			mLocationClient.stop();
			mLocationClient.unRegisterLocationListener(this);
			mLocationClient = null;
		}
		mapView.onDestroy();
		super.onDestroy();
	}

	/**
	 * Builds the map view in code with scale, zoom controls, compass, rotation and overlooking
	 * turned off, places it in layoutMapView and registers this activity for marker clicks and
	 * status changes.
	 */
	private void setMap(){
		layoutMapView.removeAllViews();

		BaiduMapOptions options = new BaiduMapOptions();
		options.scaleControlEnabled(false);
		options.zoomControlsEnabled(false);
		options.compassEnabled(false);
		options.rotateGesturesEnabled(false);
		options.overlookingGesturesEnabled(false);

		mapView = new MapView(this, options);
		final RelativeLayout.LayoutParams params_map = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		layoutMapView.addView(mapView, params_map);
		View child = mapView.getChildAt(1);
		if (child != null){
			child.setVisibility(View.GONE);
		}
		// setMap runs once, from initView, so bdMap comes from this map view.
		if (bdMap == null){
			bdMap = mapView.getMap();
		}
		  bdMap.setOnMarkerClickListener(this);
	      bdMap.setOnMapStatusChangeListener(this);

	}

	/**
	 * A null response does nothing; a missing or empty spot array hides the list and leaves the
	 * map untouched.
	 */
	private void fillData(PlayMapRoomsResponse spotsResponse){
		if (spotsResponse != null){
			PlayMapSpotInfo[] spotArray = spotsResponse.getPlaySpots();
			if (spotArray != null && spotArray.length > 0){
				if (spotList == null){
					spotList = new ArrayList<PlayMapSpotInfo>();
				}else{
					spotList.clear();
				}
				spotList.addAll(Arrays.asList(spotArray));
				if (roomList == null){
					roomList = new ArrayList<PlayMapSpotRoomInfo>();
				}else{
					roomList.clear();
				}

				if (spotList != null && spotList.size() > 0){
					for (int i = 0; i < spotList.size(); i++){
						PlayMapSpotRoomInfo[] tempRooms = spotList.get(i).getSpotRooms();
						for (PlayMapSpotRoomInfo room : tempRooms){
							// Each room records its spot's number so onItemSelected can later find
							// the spot and its sibling rooms.
							room.setSpotNum(spotList.get(i).getSpotNumber());
							roomList.add(room);
						}
					}
				}

				// Spot markers fill spotLatLngList and room markers fill latLngList; both lists
				// then feed the fit-all zoom.
				showSpotMarker();
				showRoomMarker();
				setMapZoom(spotLatLngList, latLngList);
				layoutRoomListParent.setVisibility(View.VISIBLE);
				// The adapter holds roomList itself, so later responses only need a refresh after
				// the list is refilled.
				if (roomListAdapter == null){
					roomListAdapter = new PlayMapRoomListAdapter(PlayMapPageActivity.this, roomList);
					gallery.setAdapter(roomListAdapter);
				}else{
					roomListAdapter.notifyDataSetChanged();
				}
			}else{
				//如果没有匹配的数据就隐藏房间list
				layoutRoomListParent.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Without network only a toast is shown and no client is created, so mLocationClient stays
	 * null until the button retries.
	 */
	private void initLocation(){
		if (!NetworkUtil.isNetworkAvailable(this)) {
			ToastUtils.showToast(this, "请检查您的网络");
		}else {
			mLocationClient = new LocationClient(this);     //声明LocationClient类
	        mLocationClient.registerLocationListener(this);    //注册监听函数
	        LocationClientOption option = new LocationClientOption();
	        option.setCoorType("bd09ll");//返回的定位结果是百度经纬度,默认值gcj02
	        option.setIsNeedAddress(true);//返回的定位结果包含地址信息
	        // GPS is off and battery-saving mode is used, so the position comes from network
	        // positioning.
	        option.setOpenGps(false);
	        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
	        option.setScanSpan(LOACTION_UPDATE_TIME);//设置发起定位请求的间隔时间为300000ms
	        mLocationClient.setLocOption(option);
	        mLocationClient.start();
		}
	}

	/**
	 * Resets the spot coordinate and marker lists, then adds one marker per spot so both stay
	 * parallel to spotList.
	 */
	private void showSpotMarker(){
		if (spotLatLngList == null){
			spotLatLngList = new ArrayList<LatLng>();
		}else{
			spotLatLngList.clear();
		}

		if (spotMarkerList == null){
			spotMarkerList = new ArrayList<Marker>();
		}else{
			spotMarkerList.clear();
		}

		if (spotList != null && spotList.size() > 0){
			for (int i = 0; i < spotList.size(); i++){
				setSpotMarker(spotList.get(i));
			}
		}
	}

	/**
	 * Resets the room lists, then passes each room's roomList index so its marker can store it.
	 */
	private void showRoomMarker(){
		if (latLngList == null){
			latLngList = new ArrayList<LatLng>();
		}else{
			latLngList.clear();
		}

		if (markerList == null){
			markerList = new ArrayList<Marker>();
		}else{
			markerList.clear();
		}
		if (roomList != null && roomList.size() > 0){
			for (int i = 0; i < roomList.size(); i++){
				setRoomMarker(roomList.get(i), i);
			}
		}
	}

	/**
	 * Renders the spot drawable into an icon and attaches the spot under the key spotInfo, which
	 * onMarkerClick uses to tell spot markers from room markers.
	 */
	private void setSpotMarker(PlayMapSpotInfo spotInfo){
		if (bdMap != null && spotInfo != null){
			LatLng latlng = new LatLng(spotInfo.getLatitude(), spotInfo.getLongitude());
			spotLatLngList.add(latlng);

			MarkerOptions markerOption = new MarkerOptions();
			markerOption.position(latlng);
			Marker marker = null;
			View view = new View(this);
			view.setBackgroundResource(R.drawable.play_map_spot_position);
			if (view != null){//生成icon
				if (bitmapSpotMarker != null && bitmapSpotMarker.getBitmap() != null
						&& !bitmapSpotMarker.getBitmap().isRecycled()){
					bitmapSpotMarker.getBitmap().recycle();
					bitmapSpotMarker.recycle();
					bitmapSpotMarker = null;
				}
				bitmapSpotMarker = BitmapDescriptorFactory.fromView(view);
				markerOption.icon(bitmapSpotMarker);
				marker = (Marker) bdMap.addOverlay(markerOption);
				//覆盖物添加自定义bundle数据
				Bundle bundle = new Bundle();
				bundle.putSerializable("spotInfo", spotInfo);
				marker.setExtraInfo(bundle);
				spotMarkerList.add(marker);
			}
		}
	}

	/**
	 * The marker at curSelectedIndex is drawn selected, recorded in curMarker and raised above the
	 * others; every room marker stores its index for later taps.
	 */
	private void setRoomMarker(PlayMapSpotRoomInfo roomInfo, int index){
		if (bdMap != null && roomInfo != null){
			LatLng latlng = new LatLng(roomInfo.getLatitude(), roomInfo.getLongitude());
			latLngList.add(latlng);

			MarkerOptions markerOption = new MarkerOptions();
			markerOption.position(latlng);

			Marker marker = null;
			View view = null;
			if (index == curSelectedIndex){//针对地图点击事件改变聚焦点
				view = getRoomMarker(roomInfo, true);
			}else{
				view = getRoomMarker(roomInfo, false);
			}
			if (view != null){//生成icon
				if (bitmapRoomMarker != null && bitmapRoomMarker.getBitmap() != null
						&& !bitmapRoomMarker.getBitmap().isRecycled()){
					bitmapRoomMarker.getBitmap().recycle();
					bitmapRoomMarker.recycle();
					bitmapRoomMarker = null;
				}
				bitmapRoomMarker = BitmapDescriptorFactory.fromView(view);
				markerOption.icon(bitmapRoomMarker);
				marker = (Marker) bdMap.addOverlay(markerOption);
				//覆盖物添加自定义bundle数据
				Bundle bundle = new Bundle();
				bundle.putSerializable("info", roomInfo);
				bundle.putInt("index", index);
				marker.setExtraInfo(bundle);
				markerList.add(marker);
				if (index == curSelectedIndex){
					curMarker = marker;
					curMarker.setToTop();
				}
			}
		}
	}

	/**
	 * 设置覆盖物自定义样式
	 * @param roomInfo
	 * @param isSelected
	 * @return
	 */
	private View getRoomMarker(PlayMapSpotRoomInfo roomInfo, boolean isSelected){
		// Inflates a fresh layout on each call; with isSelected it also sets curInfo and
		// curSpotNum, which callers depend on after selecting. Returns null for a null room.
		View view = null;
		if (roomInfo != null){

			view = LayoutInflater.from(this).inflate(R.layout.layout_map_room_mark, null);
			LinearLayout bgLayout = (LinearLayout) view.findViewById(R.id.ll_layout_bg);
			TextView tvRoomType = (TextView) view.findViewById(R.id.tv_room_type);
			TextView tvPriceTitle = (TextView) view.findViewById(R.id.tv_room_price_title);
			TextView tvPrice = (TextView) view.findViewById(R.id.tv_room_price);
			if (isSelected){//选中的mark
				curInfo = roomInfo;
				curSpotNum = roomInfo.getSpotNum();
				bgLayout.setBackgroundResource(R.drawable.map_room_marker_bg_s);
				tvRoomType.setTextColor(getResources().getColor(R.color.white));
				tvPriceTitle.setTextColor(getResources().getColor(R.color.white));
				tvPrice.setTextColor(getResources().getColor(R.color.white));
			}else{
				bgLayout.setBackgroundResource(R.drawable.map_room_marker_bg_d);
				tvRoomType.setTextColor(getResources().getColor(R.color.new_mid_grey));
				tvPriceTitle.setTextColor(getResources().getColor(R.color.new_black));
				tvPrice.setTextColor(getResources().getColor(R.color.new_black));
			}
			// The font is loaded from assets on every marker build.
			Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/DINNextLTPro-Condensed.otf");
			tvPrice.setTypeface(tf);

			// Bedroom count becomes a Chinese numeral plus 居: 3 gives 三居, counts above 10 show 十居,
			// 0 hides the label, and a negative count falls to default and shows 居 alone.
			int bedRoomNum = roomInfo.getBedroomnum();
			if (bedRoomNum == 0){
				tvRoomType.setVisibility(View.GONE);
			}else{
				tvRoomType.setVisibility(View.VISIBLE);
				String temp = "";
				switch(bedRoomNum){
				case 1:
					temp = "一";
					break;
				case 2:
					temp = "二";
					break;
				case 3:
					temp = "三";
					break;
				case 4:
					temp = "四";
					break;
				case 5:
					temp = "五";
					break;
				case 6:
					temp = "六";
					break;
				case 7:
					temp = "七";
					break;
				case 8:
					temp = "八";
					break;
				case 9:
					temp = "九";
					break;
				case 10:
					temp = "十";
					break;
				default:
					break;
				}
				if (bedRoomNum > 10){
					tvRoomType.setText("十居");
				}else{
					tvRoomType.setText(temp + "居");
				}
			}
			tvPrice.setText("" + AppUtil.priceOfValue(roomInfo.getPrice()));
		}
		return view;
	}

	/**
	 * 设置以某点为中心，按照默认缩放级别对地图进行定位
	 * @param latLng
	 */
	private void setMapCenter(LatLng latLng){
		// Keeps the current zoom and only moves the centre.
		if (bdMap != null){
			MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
					.newLatLng(latLng);
			bdMap.animateMapStatus(mMapStatusUpdate);
		}
	}

	/**
	 * 根据景区和房源所在位置，调整地图缩放级别，使景区和房源都显示出来
	 * @param spotList
	 * @param roomList
	 */
	private void setMapZoom(List<LatLng> spotList, List<LatLng> roomList){
		// Centres on the middle of the bounding box and picks a zoom from its diagonal: a 3000 m
		// diagonal passes the first ten entries down to 5000, stops at 2000, so i is 10 and the
		// zoom is 15.
		if (bdMap != null){
			if (spotList != null && roomList != null && spotList.size() + roomList.size() > 0){
				setMaxMinLatLng(spotList, roomList);
			}
			// When both lists are empty the bounds are not recomputed, so the previous bounds are
			// used, or zero for all four before any successful call.
			final double midlat = (maxLat + minLat) / 2.0;
			double midlon = (maxLng + minLng) / 2.0;
	        final LatLng latlon = new LatLng(midlat, midlon);
			int distance = (int) DistanceUtil.getDistance(new LatLng(maxLat, maxLng),
					new LatLng(minLat, minLng));
			int i;
			// When the diagonal is under 10 m, as for a single point, all 18 entries pass, i is 18
			// and the zoom of 23 is capped to maxZoom 20.
			for (i = 0; i < zoomSize && zoomLevel[i] >= distance; i++)
				;
			int autoZoom = i + pxZoom;
			if (autoZoom > maxZoom) {
				autoZoom = maxZoom;
			}
			MapStatus mMapStatus = new MapStatus.Builder().target(latlon)
					.zoom(autoZoom).build();
			MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
					.newMapStatus(mMapStatus);
			bdMap.animateMapStatus(mMapStatusUpdate);
		}
	}

	/**
	 * 设置地图缩放时，设置方法里面要显示的最大和最小经纬度
	 * @param spotList
	 * @param roomList
	 */
	private void setMaxMinLatLng(List<LatLng> spotList, List<LatLng> roomList) {
		// Rooms then spots are merged and the first point seeds all four bounds, so the caller
		// must pass at least one point; later null entries are skipped. Example: (30.1, 120.2) and
		// (30.3, 120.0) give latitudes 30.1 to 30.3 and longitudes 120.0 to 120.2.
		if (roomList != null && spotList != null){
			ArrayList<LatLng> allLatLngList = new ArrayList<LatLng>();
			allLatLngList.addAll(roomList);
			allLatLngList.addAll(spotList);

			LatLng initLatLng = allLatLngList.get(0);
			maxLng = initLatLng.longitude;
			minLng = initLatLng.longitude;
			maxLat = initLatLng.latitude;
			minLat = initLatLng.latitude;
			for (int i = 0; i < allLatLngList.size(); i++) {
				LatLng mLatLng = allLatLngList.get(i);
				if (mLatLng != null){
					if (mLatLng.longitude > maxLng)
						maxLng = mLatLng.longitude;
					if (mLatLng.longitude < minLng)
						minLng = mLatLng.longitude;
					if (mLatLng.latitude > maxLat)
						maxLat = mLatLng.latitude;
					if (mLatLng.latitude < minLat)
						minLat = mLatLng.latitude;
				}
			}
		}
	}

	/*
	 * 定位，在地图上显示自身位置
	 */
	private void showSelfLoc(){
		// The bitmap is recycled and reloaded from the resource on each call.
		if (bitmapSelfLoc != null && bitmapSelfLoc.getBitmap() != null
				&& !bitmapSelfLoc.getBitmap().isRecycled()){
			bitmapSelfLoc.getBitmap().recycle();
			bitmapSelfLoc.recycle();
			bitmapSelfLoc = null;
		}
		if (bitmapSelfLoc == null){
			bitmapSelfLoc = BitmapDescriptorFactory.fromResource(R.drawable.map_my_location_icon);
        }


        if(markerSelfLoc == null){
   	        markerSelfLoc = new MarkerOptions();
        }
        markerSelfLoc.position(selfLatLng);
        markerSelfLoc.icon(bitmapSelfLoc);
        // Each call adds another overlay rather than moving an existing one.
        bdMap.addOverlay(markerSelfLoc);
	}

	@Override
	public void onReceiveLocation(BDLocation location) {

		// A null result only shows a toast and keeps the client running.
		if (location == null) {
			ToastUtils.showLongToast(this, "定位失败");
        } else {
        	//只在同一城市才显示定位点
        	if (location.getCity() == null){
        		imgSelfLocation.setVisibility(View.GONE);
        	}else{
        		myLocCity = location.getCity();
                // contains, not equals, so the located city name only needs to include playCity;
                // an empty playCity never shows the self marker.
                if (!TextUtils.isEmpty(playCity) && myLocCity.contains(playCity)){
                	double latitude = location.getLatitude(); //获取纬度信息
                	double longitude = location.getLongitude(); //获取经度信息
                	selfLatLng = new LatLng(latitude, longitude);
                	showSelfLoc();
                	imgSelfLocation.setVisibility(View.VISIBLE);
                }else{
                	imgSelfLocation.setVisibility(View.GONE);
                }
        	}
        	// The client is stopped and dropped after the first non-null result; tapping the
        	// button creates a new one.
        	mLocationClient.stop();
        	mLocationClient.unRegisterLocationListener(this);
        	mLocationClient = null;
        }
	}

	@Override
	public void onClick(View v) {
		// The button becomes visible only after selfLatLng is set, so centring uses the last fix
		// while any new request completes asynchronously.
		if (v == imgSelfLocation){
			if (mLocationClient == null){
				initLocation();
			}
			setMapCenter(selfLatLng);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MobclickAgent.onEvent(this, "Mayi_Home_Play_Map_House");
		// The item is the same roomList entry that the room marker at this position carries.
		PlayMapSpotRoomInfo info = (PlayMapSpotRoomInfo) parent.getAdapter().getItem(position);
		Intent intent = new Intent(this, RoomDetailActivity.class);
		intent.putExtra("room_id", info.getRoomId());
		startActivity(intent);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Detached for the rest of this method, so a status callback delivered during it does not
		// reach onMapStatusChangeStart, which would hide the list.
		bdMap.setOnMapStatusChangeListener(null);
		// A repeated position, such as the one onMarkerClick passes through setSelection, skips
		// restyling and only resets curSelectedIndex.
		if (curSelectedIndex != position){
			preSelectedIndex = curSelectedIndex;
			preInfo = curInfo;
			preMarker = curMarker;

			//为了统一所有marker的样式，需要每次都把前一个选中效果的样式去除
			View preView = null;
			// preInfo is null before any marker was drawn selected; getRoomMarker then returns
			// null and preMarker is left alone.
			preView = getRoomMarker(preInfo, false);
			if (preView != null){
				preMarker.setIcon(BitmapDescriptorFactory.fromView(preView));
				if (markerList != null && markerList.size() > 0){
					markerList.set(preSelectedIndex, preMarker);
				}
			}

			final PlayMapSpotRoomInfo info = (PlayMapSpotRoomInfo) parent.getAdapter().getItem(position);
			curInfo = info;
			curSpotNum = info.getSpotNum();
			if (markerList != null){
				// Markers were added in roomList order, so gallery position i picks markerList
				// entry i.
				for (int i = 0; i < markerList.size(); i++){
					if (position == i){
						curMarker = markerList.get(i);

						View curView = null;
						curView = getRoomMarker(curInfo, true);

						if (curView != null){
							curMarker.setIcon(BitmapDescriptorFactory.fromView(curView));
							if (markerList != null && markerList.size() > 0){
								markerList.set(position, curMarker);
							}
						}
						curMarker.setToTop();
						break;
					}
				}

				// Zoom is narrowed to the first spot whose number matches curSpotNum, plus all of
				// that spot's rooms.
				if (spotList != null){
					if (tempSpotLatLngList == null){
						tempSpotLatLngList = new ArrayList<LatLng>();
					}else{
						tempSpotLatLngList.clear();
					}

					if (tempLatLngList == null){
						tempLatLngList = new ArrayList<LatLng>();
					}else{
						tempLatLngList.clear();
					}
					for (PlayMapSpotInfo spotInfo : spotList){
						if (curSpotNum == spotInfo.getSpotNumber()){
							tempSpotLatLngList.add(new LatLng(spotInfo.getLatitude(), spotInfo.getLongitude()));
							PlayMapSpotRoomInfo[] rooms = spotInfo.getSpotRooms();
							for (PlayMapSpotRoomInfo room: rooms){
								tempLatLngList.add(new LatLng(room.getLatitude(), room.getLongitude()));
							}
							break;
						}
					}
					setMapZoom(tempSpotLatLngList, tempLatLngList);
				}

			}
		}
		// Set on every call so a later marker tap knows which marker to redraw as unselected.
		curSelectedIndex = position;
		bdMap.setOnMapStatusChangeListener(this);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@TargetApi(Build.VERSION_CODES.FROYO)
	@Override
	public void onMapStatusChangeStart(MapStatus mapStatus) {
		// Any map movement that reaches this listener closes the spot info window and hides the
		// room list.
		hideInfoWindow();
		if (layoutRoomListParent.getVisibility() == View.VISIBLE){
			animationList = AnimationUtils.loadAnimation(PlayMapPageActivity.this, R.anim.view_bottom_in);
			layoutRoomListParent.setVisibility(View.GONE);
			layoutRoomListParent.startAnimation(animationList);
			if (animationList != null && animationList.hasStarted()){
				animationList.cancel();
				animationList = null;
			}
		}
	}

	@Override
	public void onMapStatusChange(MapStatus mapStatus) {
	}

	@TargetApi(Build.VERSION_CODES.FROYO)
	@Override
	public void onMapStatusChangeFinish(MapStatus mapStatus) {
		// Clears a started list animation once the map settles.
		if (animationList != null && animationList.hasStarted()){
			animationList.cancel();
			animationList = null;
		}
	}

	/**
	 * Returns true on every path, marking the tap as handled by this listener.
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		//自身定位点没有附加数据
		if (marker == null || marker.getExtraInfo() == null){
			return true;
		}
		// Only spot markers carry spotInfo; room markers carry info and index, so null here means
		// a room marker.
		PlayMapSpotInfo spotInfo = (PlayMapSpotInfo) marker.getExtraInfo().get("spotInfo");
		if (spotInfo != null){
			MobclickAgent.onEvent(this, "Mayi_Home_Play_Map_Scene");
			showInfoWindow(new LatLng(spotInfo.getLatitude(), spotInfo.getLongitude()), spotInfo);
		}else{
			//为了统一所有marker的样式，需要每次都把前一个选中效果的样式去除
			View preView = null;
			// The current selection becomes the previous one before the tapped marker replaces it.
			preMarker = curMarker;
			preInfo = curInfo;
			preSelectedIndex = curSelectedIndex;
			preView = getRoomMarker(preInfo, false);

			if (preView != null){
				preMarker.setIcon(BitmapDescriptorFactory.fromView(preView));
				if (markerList != null && markerList.size() > 0){
					markerList.set(preSelectedIndex, preMarker);
				}
			}

			if (marker!=null){
				Bundle bundle = marker.getExtraInfo();
				if (bundle != null){
					// index restores the marker's roomList position, which is also its gallery
					// position.
					curSelectedIndex = marker.getExtraInfo().getInt("index");
					curInfo = (PlayMapSpotRoomInfo)marker.getExtraInfo().get("info");
					View curView = null;
					curView = getRoomMarker(curInfo, true);
					if (curView != null){
						marker.setIcon(BitmapDescriptorFactory.fromView(curView));
						curMarker = marker;
					}
				}
			}

			if (markerList != null && markerList.size() > 0){
				markerList.set(curSelectedIndex, curMarker);
			}
			curMarker.setToTop();
			// Moves the gallery to the tapped room; if this reports back through onItemSelected,
			// curSelectedIndex already equals the position and the restyling is not repeated.
			gallery.setSelection(curSelectedIndex);

			// Brings the list back after a map movement hid it.
			if (layoutRoomListParent.getVisibility() == View.GONE){
				animationList = AnimationUtils.loadAnimation(PlayMapPageActivity.this, R.anim.view_bottom_out);
				layoutRoomListParent.setVisibility(View.VISIBLE);
				layoutRoomListParent.startAnimation(animationList);
			}
		}

		return true;
	}

	/**
	 * Builds the request from the play and page ids and runs it on the application's shared HTTP
	 * engine; success hands the parsed response to fillData.
	 */
	private void createPlayMapRoomsRequest(long playId, int pageId) {
        final HttpRequest request = MayiRequestFactory.createPlayMapRoomsRequest(
        		playId, pageId);

        request.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                Gson gson = new Gson();
                try {
                	// content is cast to JSONObject and its string form parsed by Gson; a cast or
                	// parse failure is printed and no markers are drawn.
                	JSONObject json = (JSONObject)content;
                    if (json != null){
                		playSpotsResponse = gson.fromJson(String.valueOf(content), PlayMapRoomsResponse.class);
    					fillData(playSpotsResponse);
                    }
                } catch (Exception ex) {
                	ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception error) {
                // A failed request only shows the error message; the map stays without markers.
                ToastUtils.showToast(PlayMapPageActivity.this, error.getMessage());
                super.onFailure(error);
            }

        });

        request.start(MayiApplication.getInstance().getHttpEngine());
    }

	/**
	 * Reuses one inflated view; address and contact lines are shown only when non-empty, and a
	 * null spotInfo leaves the previous text.
	 */
	private void showInfoWindow(final LatLng latlng, final PlayMapSpotInfo spotInfo){
		if (viewSpotInfo == null){
			viewSpotInfo = LayoutInflater.from(this).inflate(R.layout.view_play_map_info_window, null);
		}
		TextView tvTitle = (TextView) viewSpotInfo.findViewById(R.id.tv_title);
		TextView tvAddress = (TextView) viewSpotInfo.findViewById(R.id.tv_address);
		TextView tvContactWay = (TextView) viewSpotInfo.findViewById(R.id.tv_contact_way);
		if (spotInfo != null){
			tvTitle.setText(spotInfo.getPlayTitle());
			if (TextUtils.isEmpty(spotInfo.getPlayAddress())){
				tvAddress.setVisibility(View.GONE);
			}else{
				tvAddress.setVisibility(View.VISIBLE);
				tvAddress.setText(spotInfo.getPlayAddress());
			}

			if (TextUtils.isEmpty(spotInfo.getContactWay())){
				tvContactWay.setVisibility(View.GONE);
			}else{
				tvContactWay.setVisibility(View.VISIBLE);
				tvContactWay.setText(spotInfo.getContactWay());
			}
		}
		// The vertical offset of 70 dp is converted to pixels for the info window.
		infoWindow = new InfoWindow(viewSpotInfo, latlng, Utils.dipToPixel(this, 70));
		bdMap.showInfoWindow(infoWindow);
	}

	/**
	 * infoWindow doubles as the shown flag, so calling this with no window open does nothing.
	 */
	private void hideInfoWindow(){
		if (infoWindow != null){
			bdMap.hideInfoWindow();
			infoWindow = null;
		}
	}

}
