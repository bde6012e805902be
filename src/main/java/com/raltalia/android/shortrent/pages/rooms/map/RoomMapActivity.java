/*
 * Shows one room's location on a Baidu map. onCreate reads the room's coordinates, address and
 * detail object from the launching intent, builds a MapView inside a container layout, and drops a
 * marker on the room position. The camera is moved there either at once, if the map has already
 * loaded, or from onMapLoaded. The right navigation button hands coordinates and an address to the
 * application's location manager through showBaiduMap. Each activity lifecycle call is forwarded
 * to the MapView, and zoom limits are reported with a toast after the map stops moving.
 */
package com.raltalia.android.shortrent.pages.rooms.map;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.City;
import com.raltalia.android.shortrent.beans.coordinate.SBdLatlng;
import com.raltalia.android.shortrent.beans.coordinate.SCoordinate;
import com.raltalia.android.shortrent.beans.coordinate.SGMapLatlng;
import com.raltalia.android.shortrent.manager.BMapLocationManager;
import com.raltalia.android.shortrent.manager.FilterManager;
import com.raltalia.android.shortrent.modules.beans.LocationInfo;
import com.raltalia.android.shortrent.modules.detail.bean.GetDetail;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.utils.ToastUtils;

public class RoomMapActivity extends BaseActivity implements
		View.OnClickListener, BMapLocationManager.BDLocationListener, BaiduMap.OnMapLoadedCallback,
		BaiduMap.OnMapStatusChangeListener {
	private Button btnNavigationRight;

	/** 百度地图控件 */
	private BaiduMap bdMap; // 地图显示控制器对象
	private MapView mapView; // 百度地图控件

	/**
	 * Set only in onMapLoaded; onCreate checks it so the camera moves exactly when the map is
	 * ready.
	 */
	protected boolean isMapLoaded = false;
	/**
	 * Filled from the intent in getExtras, defaulting to 0 when the extra is missing.
	 */
	private double latitude;
	private double longitude;
	private String address;
	private GetDetail getDetail;

	// 自己的坐标
	private LatLng selfLatlng;

	/**
	 * Built in getExtras from latitude and longitude, so a missing extra yields the point (0, 0)
	 * rather than null.
	 */
	private LatLng roomLatlng;

	private LinearLayout layoutMapView;

	/**
	 * 配置房间坐标
	 */
	private void configRoomMarker(LatLng roomLatlng) {
		// Skips drawing when there is no map handle or no position, so it must run after initBMap.
		if (bdMap != null && roomLatlng != null) {
			// 画房间坐标的Marker对象
			MarkerOptions markerOption = new MarkerOptions();
			markerOption.position(roomLatlng);

			// (anchorX, anchorY) 为标注点在图片上位置的百分比
			markerOption.anchor(
					0.54f,
					1f / 2f);
			markerOption.icon(BitmapDescriptorFactory
					.fromResource(R.drawable.map_selected_location));

			// 在地图上添加Marker，并显示

			bdMap.addOverlay(markerOption);
		}
	}

	/**
	 * Drops the marker from 100 screen pixels above its real position back onto it with a bounce,
	 * over about 1500 ms.
	 */
	public void jumpPoint(final Marker marker) {
		if (null != marker) {
			final LatLng latlng = marker.getPosition();
			// A no-argument Handler is tied to the calling thread's Looper, so this must be called
			// on a thread that has one, such as the UI thread.
			final Handler handler = new Handler();
			final long start = SystemClock.uptimeMillis();
			Projection proj = bdMap.getProjection();
			Point startPoint = proj.toScreenLocation(latlng);
			// A negative y offset moves the point up the screen; projecting it back gives the
			// animation's starting coordinate.
			startPoint.offset(0, -100);
			final LatLng startLatLng = proj.fromScreenLocation(startPoint);
			final long duration = 1500;

			final Interpolator interpolator = new BounceInterpolator();

			handler.post(new Runnable() {
				@Override
				public void run() {
					long elapsed = SystemClock.uptimeMillis() - start;
					float t = interpolator.getInterpolation((float) elapsed
							/ duration);
					// Linear blend of start and target: t = 0 gives the raised start point and t =
					// 1 gives the marker's own position.
					double lng = t * latlng.longitude + (1 - t)
							* startLatLng.longitude;
					double lat = t * latlng.latitude + (1 - t)
							* startLatLng.latitude;
					marker.setPosition(new LatLng(lat, lng));
					// The runnable reposts itself about every 16 ms while the bounced fraction is
					// below 1.
					if (t < 1.0) {
						handler.postDelayed(this, 16);
					}
				}
			});
		}
	}

	/**
	 * When address is empty, the title falls back to the app name and the address field stays
	 * null, and that null is later passed to showBaiduMap.
	 */
	private void getExtras() {
		String address = getIntent().getStringExtra("address");
		if (TextUtils.isEmpty(address)) {
			setNavigationTitle(getString(R.string.app_name));
		} else {
			this.address = address;
			setNavigationTitle(address);
		}

		this.latitude = getIntent().getDoubleExtra("latitude", 0);
		this.longitude = getIntent().getDoubleExtra("longitude", 0);

		getDetail = (GetDetail) getIntent().getSerializableExtra("getDetail");

		roomLatlng = new LatLng(latitude, longitude);
	}

	/**
	 * 初始化百度地图控件
	 */
	private void initBMap() {
		// 百度地图初始化
		layoutMapView.removeAllViews();

		// 配制MapView参数
		BaiduMapOptions mapOptions = new BaiduMapOptions();
		mapOptions.scaleControlEnabled(false);
		mapOptions.zoomControlsEnabled(false);
		mapOptions.compassEnabled(false);
		mapOptions.rotateGesturesEnabled(false);
		mapOptions.overlookingGesturesEnabled(false);

		// Options turn off the scale, zoom controls, compass, rotation and overlooking before the
		// view exists, since they are passed to the constructor.
		mapView = new MapView(this, mapOptions);

		// 添加地图
		RelativeLayout.LayoutParams params_map = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutMapView.addView(mapView, params_map);

		// 隐藏地图的第二个子控件
		View child = mapView.getChildAt(1);
		if (child != null) {
			child.setVisibility(View.GONE);
		}
		// 获取地图控制句柄
		if (bdMap == null) {
			// An existing handle is kept; otherwise it comes from the new MapView.
			bdMap = mapView.getMap();
		}

		bdMap.setOnMapStatusChangeListener(this);

		// Registering here is what later triggers onMapLoaded and therefore moveCamera.
		bdMap.setOnMapLoadedCallback(this);
	}

	private void initView() {
		btnNavigationRight = (Button) findViewById(R.id.btn_navigation_right);
		btnNavigationRight.setVisibility(View.VISIBLE);
		btnNavigationRight.setBackgroundResource(R.drawable.nav_btn_right);
		btnNavigationRight.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == btnNavigationRight) {
			// Without a detail object the intent's coordinates and address are used; with one,
			// getLatlng picks the coordinates and the detail's display address is shown.
			if(getDetail == null){
			  MayiApplication.getInstance().getBmapLocationManager()
				.showBaiduMap(RoomMapActivity.this, latitude, longitude, address);
			}else{
				double[] latlng = getLatlng(getDetail);
				MayiApplication.getInstance().getBmapLocationManager()
				.showBaiduMap(RoomMapActivity.this,latlng[0],latlng[1],getDetail.getDisplayAddress());
			}
		}
	}

	/**
	 * Returns {latitude, longitude}. If a coordinate object exists, its gd pair wins, then its bd
	 * pair; if it holds neither, the result is {0, 0}. The detail's own latitude and longitude are
	 * read only when there is no coordinate object at all.
	 */
	private double[] getLatlng(GetDetail getDetail) {
		double lat = 0;
		double lng = 0;
		SCoordinate seCoordinate = getDetail.getCoordinate();
		if (seCoordinate != null) {
			SGMapLatlng sgMapLatlng = seCoordinate.getGdLatlng();
			SBdLatlng sBdLatlng = seCoordinate.getBdLatlng();
			if (sgMapLatlng != null) {
				lat = sgMapLatlng.getLatitude();
				lng = sgMapLatlng.getLongitude();
			} else if (sBdLatlng != null) {
				lat = sBdLatlng.getLatitude();
				lng = sBdLatlng.getLongitude();
			}
		} else {
			lat = getDetail.getLatitude();
			lng = getDetail.getLongitude();
		}

		double[] result = { lat, lng };
		return result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.room_map_page);
		setNavigationBarView(R.layout.com_title);
		initView();
		// Must be found before initBMap, which adds the MapView to this container.
		layoutMapView = (LinearLayout) findViewById(R.id.layout_mapview);
		// Runs before configRoomMarker so roomLatlng is set when the marker is drawn.
		getExtras();
		initBMap();
		// 不再定位，当前位置始终为空，以下判断不会执行
		LocationInfo locationInfo = null;
		if (getDetail != null && locationInfo != null) {
			String roomCityPinyin = getDetail.getCityPinyin();
			String currCityName = locationInfo.getCityName();

			FilterManager filterManager = MayiApplication.getInstance().getFilterManager();
			City city = filterManager.getStore().getCityByName(currCityName);
			if (city != null) {
				//获得城市拼音
				String currCityPinyin = city.getPinyin();
				if (!TextUtils.isEmpty(roomCityPinyin)
						&& !TextUtils.isEmpty(currCityPinyin)
						&& roomCityPinyin.toLowerCase().equals(currCityPinyin.toLowerCase())) {
				}
			}
		}

		configRoomMarker(roomLatlng);

		// Usually still false this early; onMapLoaded then does the move.
		if (isMapLoaded) {
			moveCamera();
		}
	}

	/**
	 * 移动地图
	 */
	private void moveCamera() {
		// With no own position, the camera animates to the room at zoom level 15. Otherwise the
		// map status is set from bounds built from the room point alone, with 50 and 50 passed to
		// newLatLngBounds.
		if (selfLatlng == null) {
			bdMap.animateMapStatus(
					MapStatusUpdateFactory
							.newLatLngZoom(roomLatlng, 15));
		} else {
			LatLngBounds.Builder builder = new LatLngBounds.Builder();
			builder.include(roomLatlng);

			bdMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(
					builder.build(), 50, 50));
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Sets the location manager's flag to true before the map is torn down.
		MayiApplication.getInstance().getBmapLocationManager()
				.setFlag(true);
		// 清空地图控件
		if (layoutMapView != null) {
			// The view is detached from the layout first, then the MapView is destroyed and
			// cleared so it is not reused.
			layoutMapView.removeAllViews();
			if (mapView != null) {
				// 清空地图对象
				mapView.onDestroy();
				mapView = null;
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		// Relies on mapView having been created in onCreate; no null check is done here.
		mapView.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		mapView.onSaveInstanceState(outState);
	}

	@Override
	public void onLocationSuccess(BDLocation location) {

	}

	@Override
	public void onLocationFailed() {

	}

	@Override
	public void onMapLoaded() {
		isMapLoaded = true;
		moveCamera();
	}

	@Override
	public void onMapStatusChangeStart(MapStatus mapStatus) {

	}

	@Override
	public void onMapStatusChange(MapStatus mapStatus) {
	}

	@Override
	public void onMapStatusChangeFinish(MapStatus mapStatus) {
		// Both checks are inclusive, so stopping exactly at a limit shows its toast. For example,
		// with a maximum of 21 and a final zoom of 21, the max-zoom tip appears.
		float maxLevel = bdMap.getMaxZoomLevel();
		float minLevel = bdMap.getMinZoomLevel();
		float currentLevel = mapStatus.zoom;
		if (currentLevel >= maxLevel) {
			ToastUtils.showShortToast(this,
					R.string.tips_amap_maxzoom_level);
		}
		if (currentLevel <= minLevel) {
			ToastUtils.showShortToast(this,
					R.string.tips_amap_minzoom_level);
		}
	}
}
