/*
 * Lets a landlord set a room's region, street address, house number and map position, and save
 * them into the shared room info held by the application object. onCreate builds the title bar,
 * the text fields and a Baidu map with its controls turned off, registers a broadcast receiver,
 * and then finds a starting position from stored coordinates or a one-shot location request.
 * onResume rebuilds the address line and the fields from either the temporary or the submitted
 * room info and drops a marker. After a marker is shown, dragging the map moves latlng to the map
 * centre, and leaving the street field looks up landmarks whose first hit moves the marker. The
 * right-hand button validates the form, copies the data into the submitted info, and then sends a
 * modify request, finishes, or opens the start page, depending on the room's online state.
 */
package com.raltalia.landlord.pages.room.add.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.manager.BMapLocationManager;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.landlord.beans.LandmarkInfo;
import com.raltalia.landlord.beans.LandmarkInfoListRespone;
import com.raltalia.landlord.pages.room.add.bean.LRoomBaseInfo;
import com.raltalia.landlord.pages.room.add.bean.LSubmitRoomInfo;
import com.raltalia.landlord.pages.room.add.view.Jumper;
import com.raltalia.landlord.widget.CActionAlertDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomAddLocationActivity extends BaseActivity implements
		BaiduMap.OnMapStatusChangeListener, View.OnClickListener {
	/**
	 * Created only in the save request's onStart; the landmark request shows or closes it only if
	 * it already exists, so landmark lookups show no spinner until a save has run once.
	 */
	private ProgressUtils progressUtils;
	private TextView tvButnRight, tvMainTitle, displayAddress;
	private ImageView imgLocationFlag;
	private Button butnBack;
	private MapView mapView;
	/**
	 * Current room position. It is set from stored coordinates, a location fix, an activity
	 * result, a map drag or a landmark hit, and saving refuses to continue while it is null.
	 */
	private LatLng latlng;
	private BaiduMap bMap;
	/**
	 * Inflated on the first showInfoWindow call; the map status callbacks use its presence as the
	 * sign that a marker has been placed, so drags before that leave latlng alone.
	 */
	private View viewInfoWindow;
	private InfoWindow infoWindow;
	private EditText et_street_addr, et_small_district, et_house_number;
	private List<LandmarkInfo> landmarkInfoList;
	private Jumper jumper;
	/**
	 * Set when any of the three text fields gains focus, or replaced by the close broadcast's
	 * extra; it makes onResume read the temporary info and makes back navigation consider
	 * prompting.
	 */
	private boolean isChange = false;
	/**
	 * Set when a finger lifts in any text field or the region row is tapped; only the back
	 * handling reads it.
	 */
	private boolean flag = false;
	/**
	 * Both this value and offset are passed to every new Jumper created when a marker is shown.
	 */
	private int duration = 300; // 拖动时总的下落时间
	private int offset = 70; // 距离地面的偏移量
	/**
	 * Info shown by onResume and handed to the landmark request; it keeps its previous value when
	 * neither the temporary nor the submitted source applies.
	 */
	private LRoomBaseInfo roomBaseInfo = null;
	private LinearLayout ll_location, layoutMapView, layoutMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.room_add_location_activity_zs);
		// initTitle must run before initBMap, because it looks up layoutMapView, which initBMap
		// fills.
		initTitle();
		initView();
		initBMap();
		// Registered here and unregistered in onDestroy, so the receiver lives for the whole
		// activity.
		closeReceiver = new CloseSelfReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.raltalia.landlord.roomadd.close");
		registerReceiver(closeReceiver, filter);
		// Runs last because it needs both bMap from initBMap and imgLocationFlag from initView.
		configSelfMarker();
	}

	private void initTitle() {
		butnBack = (Button) this.findViewById(com.raltalia.common.R.id.butnLeft);
		butnBack.setOnClickListener(this);
		butnBack.setVisibility(View.VISIBLE);
		tvButnRight = (TextView) this.findViewById(R.id.tvButnRight);
		LSubmitRoomInfo submitRoomInfo = MayiApplication.getInstance()
				.getSubmitRoomInfo();
		// The right button reads "下一步" (next) when there is no submitted info or the room is newly
		// created, and "保存" (save) in every other state.
		if (submitRoomInfo == null) {
			tvButnRight.setText("下一步");
		} else {
			if (submitRoomInfo.getIsOnLine() == LSubmitRoomInfo.RoomEnum.newcreate) {
				tvButnRight.setText("下一步");
			} else {
				tvButnRight.setText("保存");
			}
		}
		tvButnRight.setVisibility(View.VISIBLE);
		tvButnRight.setOnClickListener(this);
		tvMainTitle = (TextView) this.findViewById(com.raltalia.common.R.id.mainTitle);
		tvMainTitle.setVisibility(View.VISIBLE);
		tvMainTitle.setText(getString(R.string.room_add_location_title));
		layoutMapView = (LinearLayout) findViewById(R.id.layout_mapview);
	}

	private void initView() {
		ll_location = (LinearLayout) findViewById(R.id.ll_location);
		ll_location.setOnClickListener(this);
		displayAddress = (TextView) findViewById(R.id.displayAddress);
		et_street_addr = (EditText) findViewById(R.id.et_street_addr);
		// Each touch listener returns false, so the EditText still handles the event and takes
		// focus; the listener only records a finger lift in flag.
		et_street_addr.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					flag = true;
				}
				return false;
			}
		});
		et_small_district = (EditText) findViewById(R.id.et_small_district);
		et_small_district.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					flag = true;
				}
				return false;
			}
		});
		et_house_number = (EditText) findViewById(R.id.et_house_number);
		et_house_number.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					flag = true;
				}
				return false;
			}
		});
		layoutMap = (LinearLayout) findViewById(R.id.layout_map);
		layoutMap.setVisibility(View.VISIBLE);
		imgLocationFlag = (ImageView) findViewById(R.id.location_icon);
		imgLocationFlag.setVisibility(View.GONE);
	}

	private void initBMap() {
		// Removing earlier children first means a repeated call replaces the map instead of
		// stacking a second MapView.
		layoutMapView.removeAllViews();
		// The map is built in code so that scale, zoom buttons, compass, rotation and overlook
		// gestures are all turned off.
		BaiduMapOptions options = new BaiduMapOptions();
		options.scaleControlEnabled(false);
		options.zoomControlsEnabled(false);
		options.compassEnabled(false);
		options.rotateGesturesEnabled(false);
		options.overlookingGesturesEnabled(false);
		mapView = new MapView(this, options);
		RelativeLayout.LayoutParams params_map = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutMapView.addView(mapView, params_map);
		// Hides the MapView's second child view when one exists.
		View child = mapView.getChildAt(1);
		if (child != null) {
			child.setVisibility(View.GONE);
		}

		if (bMap == null) {
			bMap = mapView.getMap();
		}
		// Registers this activity for drag callbacks, which move latlng once a marker has been
		// shown.
		bMap.setOnMapStatusChangeListener(this);
	}

	/**
	 * 判断是否放置自定义的位置标识
	 */
	private void configSelfMarker() {
		LSubmitRoomInfo submitRoomInfo = MayiApplication.getInstance()
				.getSubmitRoomInfo();
		if (submitRoomInfo != null) {
			LRoomBaseInfo roomBaseInfo = submitRoomInfo.getRoomBaseInfo();
			if (roomBaseInfo != null) {
				double latitude = roomBaseInfo.getLatitude();
				double longitude = roomBaseInfo.getLongitude();
				if (latitude != 0 && longitude != 0) {
					latlng = new LatLng(latitude, longitude);
				}
			}
		}

		// With stored coordinates the map is only cleared here; the marker itself is drawn later
		// by onResume, which runs after onCreate.
		if (latlng != null) {
			if (bMap != null) {
				bMap.clear();
				imgLocationFlag.setVisibility(View.GONE);
			}
		} else {
			// Otherwise a single location fix is requested: any running request is stopped, the
			// listener is set, and then a new request is started. Each callback stops the request
			// again, so only one result is used.
			final BMapLocationManager bmapLocationManager = MayiApplication
					.getInstance().getBmapLocationManager();
			bmapLocationManager.stopLocationReq();
			bmapLocationManager
					.setListener(new BMapLocationManager.LocationChangedListener() {
						@Override
						public void onLocationSuccess(BDLocation location) {
							// A successful fix centres the map and fills latlng, but the pin stays
							// hidden and no bubble is shown, so saving accepts this position even
							// though no marker is visible.
							if (location != null) {
								latlng = new LatLng(location.getLatitude(),
										location.getLongitude());
								if (bMap != null) {
									bMap.clear();
									setMapCenter(latlng);
									imgLocationFlag.setVisibility(View.GONE);
								}
							} else {
								imgLocationFlag.setVisibility(View.GONE);
							}
							bmapLocationManager.stopLocationReq();
						}

						@Override
						public void onLocationFaield() {
							imgLocationFlag.setVisibility(View.GONE);
							bmapLocationManager.stopLocationReq();
						}
					});
			bmapLocationManager.startLocationReq();
			Log.i("1023", "latlng=null");
		}
	}

	/**
	 * 设置百度地图的位置
	 */
	private void setMapCenter(LatLng latLng) {
		if (bMap != null) {
			// Always centres at zoom level 17, whatever the current zoom.
			MapStatus mMapStatus = new MapStatus.Builder().target(latLng)
					.zoom(17).build();
			MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
					.newMapStatus(mMapStatus);
			bMap.setMapStatus(mMapStatusUpdate);
		}
	}

	/**
	 * 向地图添加位置标识
	 */
	public void addMarkerToMap(LatLng latlng) {
		// The pin image is shown and gets a fresh Jumper, then the bubble is anchored at the
		// position and the map is centred on it.
		imgLocationFlag.setVisibility(View.VISIBLE);
		jumper = new Jumper(duration, offset);
		jumper.attachToView(imgLocationFlag);
		showInfoWindow(latlng); // 添加InfoWindow;
		setMapCenter(latlng);
	}

	private void showInfoWindow(LatLng latlng) {
		// The bubble view is inflated once and reused, while a new InfoWindow is built on every
		// call with a vertical offset of -20 dp converted to pixels.
		if (viewInfoWindow == null) {
			viewInfoWindow = LayoutInflater.from(this).inflate(
					R.layout.view_room_add_location_qipao, null);
		}
		infoWindow = new InfoWindow(viewInfoWindow, latlng,
				Utils.dipToPixel(this, -20));
		bMap.showInfoWindow(infoWindow);
	}

	private void hideInfoWindow() {
		// Acts only while a window is showing; clearing infoWindow afterwards makes repeated calls
		// do nothing.
		if (infoWindow != null) {
			bMap.hideInfoWindow();
			infoWindow = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RoomAddLocationActivity");
		MobclickAgent.onPause(this);
		// The map view is paused together with the activity, and the Jumper is dropped so the next
		// marker creates a new one.
		mapView.onPause();
		jumper = null;
		// 暂存房源信息
		LSubmitRoomInfo tempSubmitRoomInfo = MayiApplication.getInstance()
				.getTempSubmitRoomInfo();
		// The three text fields are saved into the temporary info, so they survive a trip to the
		// province picker. This requires the temporary info and its base info to be non-null.
		tempSubmitRoomInfo.getRoomBaseInfo().setDetailAddress(
				et_street_addr.getText().toString());
		tempSubmitRoomInfo.getRoomBaseInfo().setSmallDistrict(
				et_small_district.getText().toString());
		tempSubmitRoomInfo.getRoomBaseInfo().setHouseNumber(
				et_house_number.getText().toString());
		MayiApplication.getInstance().setTempSubmitRoomInfo(tempSubmitRoomInfo);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onEvent(this, "RoomAddLocationActivity");
		MobclickAgent.onPageStart("RoomAddLocationActivity");
		MobclickAgent.onResume(this);
		mapView.onResume();
		LSubmitRoomInfo submitRoomInfo = MayiApplication.getInstance()
				.getSubmitRoomInfo();
		// After any field has gained focus, the temporary info is read so that those edits are
		// used. Otherwise the submitted info is read, and if that is null too, the earlier
		// roomBaseInfo is kept.
		if (isChange) {
			LSubmitRoomInfo tempSubmitRoomInfo = MayiApplication.getInstance()
					.getTempSubmitRoomInfo();
			roomBaseInfo = tempSubmitRoomInfo.getRoomBaseInfo();
		} else if (submitRoomInfo != null) {
			roomBaseInfo = submitRoomInfo.getRoomBaseInfo();
		}

		if (roomBaseInfo != null) {
			final String provinceName = roomBaseInfo.getProvinceName();
			final String cityName = roomBaseInfo.getCityName();
			String areaName = roomBaseInfo.getAreaName();
			String streetName = roomBaseInfo.getStreetName();
			final StringBuilder sb = new StringBuilder();
			// The province name is left out when the province id is 1, 2, 3 or 4. With id 2 and
			// names P, C, A, S the line is "C A S"; with id 10 it is "P C A S".
			if (!TextUtils.isEmpty(provinceName)
					&& roomBaseInfo.getProvinceId() != 1
					&& roomBaseInfo.getProvinceId() != 2
					&& roomBaseInfo.getProvinceId() != 3
					&& roomBaseInfo.getProvinceId() != 4) {
				sb.append(provinceName + " ");
			}
			if (!TextUtils.isEmpty(cityName)) {
				sb.append(cityName + " ");
			}
			if (!TextUtils.isEmpty(areaName)) {
				sb.append(areaName + " ");
			}
			if (!TextUtils.isEmpty(streetName)) {
				sb.append(streetName);
			}
			displayAddress.setText(sb.toString());
			// A marker is placed only when the assembled address is non-empty and both stored
			// coordinates are nonzero.
			if (!TextUtils.isEmpty(sb.toString())
					&& roomBaseInfo.getLatitude() != 0
					&& roomBaseInfo.getLongitude() != 0) {
				latlng = new LatLng(roomBaseInfo.getLatitude(),
						roomBaseInfo.getLongitude());
				if (bMap != null && latlng != null) {
					bMap.clear();
					addMarkerToMap(latlng);
				}
			}

			// Each resume overwrites the fields with the stored values; onPause saved the typed
			// text into the temporary info, which the isChange path reads back.
			et_street_addr.setText(roomBaseInfo.getDetailAddress());
			// Focus listeners are attached again on each resume, replacing the previous ones.
			// Losing focus with a non-empty address line and street text starts a landmark lookup
			// by that text; gaining focus marks the form as changed.
			et_street_addr
					.setOnFocusChangeListener(new View.OnFocusChangeListener() {
						@Override
						public void onFocusChange(View view, boolean hasFocus) {
							if (!hasFocus) {
								if (!TextUtils.isEmpty(sb.toString())
										&& !TextUtils.isEmpty(et_street_addr
												.getText().toString())) {
									createGetLandmarkListRequest(roomBaseInfo,
											et_street_addr.getText().toString());
								}
							} else {
								isChange = true;
							}
						}
					});
			// Only gaining focus matters here; this field and the house number field do not
			// trigger any lookup.
			et_small_district.setText(roomBaseInfo.getSmallDistrict());
			et_small_district
					.setOnFocusChangeListener(new View.OnFocusChangeListener() {
						@Override
						public void onFocusChange(View view,
								boolean hasFocus) {
							if (hasFocus) {
								isChange = true;
							}
						}
					});
			et_house_number.setText(roomBaseInfo.getHouseNumber());
			et_house_number
					.setOnFocusChangeListener(new View.OnFocusChangeListener() {
						@Override
						public void onFocusChange(View view,
								boolean hasFocus) {
							if (hasFocus) {
								isChange = true;
							}
						}
					});
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		mapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The map view is destroyed with the activity, and the receiver registered in onCreate is
		// removed.
		mapView.onDestroy();
		unregisterReceiver(closeReceiver);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The map view gets the same bundle so it can save its own state.
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returned intent carrying a "latlng" extra moves the marker, whatever the request or
		// result code.
		if (data != null) {
			latlng = data.getParcelableExtra("latlng");
			if (latlng != null && bMap != null) {
				bMap.clear();
				addMarkerToMap(latlng);
			}
		}
	}

	@Override
	public void onMapStatusChangeStart(MapStatus mapStatus) {
		// When a drag starts after a marker exists, latlng takes the map centre and the bubble is
		// hidden until the drag ends.
		if (viewInfoWindow != null) {
			// 改变房源的位置,只保存经纬度.其它地址的修改就不管了
			latlng = mapStatus.target;
			hideInfoWindow();
		}
	}

	@Override
	public void onMapStatusChange(MapStatus mapStatus) {
	}

	@Override
	public void onMapStatusChangeFinish(MapStatus mapStatus) {
		// When the drag ends, latlng becomes the final map centre, the bubble is shown there
		// again, and a new Jumper replaces the old one on the pin image.
		if (viewInfoWindow != null) {
			// 改变房源的位置,只保存经纬度.其它地址的修改就不管了
			latlng = mapStatus.target;
			showInfoWindow(latlng);
			if (jumper != null) {
				jumper = null;
			}
			jumper = new Jumper(duration, offset);
			jumper.attachToView(imgLocationFlag);
			imgLocationFlag.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// Checks run in order: address line, street text, house number, then position. The first
		// failure shows a toast and stops; the small-district field is optional.
		if (v == tvButnRight) {
			if (TextUtils.isEmpty(displayAddress.getText().toString())) {
				ToastUtils.showToast(RoomAddLocationActivity.this,"请选择省、市、区、街道信息");
				return;
			}
			if (TextUtils.isEmpty(et_street_addr.getText().toString())) {
				ToastUtils.showToast(RoomAddLocationActivity.this, "请输入街道地址");
				return;
			}
			if (TextUtils.isEmpty(et_house_number.getText().toString())) {
				ToastUtils.showToast(RoomAddLocationActivity.this, "请输入门牌号");
				return;
			}
			if (latlng == null) {
				ToastUtils.showToast(RoomAddLocationActivity.this, "请标记房源");
				return;
			}
			LSubmitRoomInfo submitRoomInfo = MayiApplication.getInstance()
					.getSubmitRoomInfo();
			LSubmitRoomInfo tempSubmitRoomInfo = MayiApplication.getInstance()
					.getTempSubmitRoomInfo();
			// If there is no submitted info, a valid form does nothing.
			if (submitRoomInfo != null) {
				// For an online room, region ids and names come from the temporary info, text and
				// coordinates come from this screen, and a modify request is sent. The activity
				// finishes only when the server reports success.
				if (submitRoomInfo.getIsOnLine() == LSubmitRoomInfo.RoomEnum.online) {
					MobclickAgent.onEvent(this, "Preservation_position");
					submitRoomInfo
							.getRoomBaseInfo()
							.setProvinceId(
									tempSubmitRoomInfo.getRoomBaseInfo()
											.getProvinceId());
					submitRoomInfo
							.getRoomBaseInfo()
							.setProvinceName(
									tempSubmitRoomInfo.getRoomBaseInfo()
											.getProvinceName());
					submitRoomInfo.getRoomBaseInfo().setCityId(
							tempSubmitRoomInfo.getRoomBaseInfo().getCityId());
					submitRoomInfo.getRoomBaseInfo().setCityName(
							tempSubmitRoomInfo.getRoomBaseInfo().getCityName());
					submitRoomInfo.getRoomBaseInfo().setAreaId(
							tempSubmitRoomInfo.getRoomBaseInfo().getAreaId());
					submitRoomInfo.getRoomBaseInfo().setAreaName(
							tempSubmitRoomInfo.getRoomBaseInfo().getAreaName());
					submitRoomInfo.getRoomBaseInfo().setStreetId(
							tempSubmitRoomInfo.getRoomBaseInfo().getStreetId());
					submitRoomInfo
							.getRoomBaseInfo()
							.setStreetName(
									tempSubmitRoomInfo.getRoomBaseInfo()
											.getStreetName());
					submitRoomInfo.getRoomBaseInfo().setDetailAddress(
							et_street_addr.getText().toString());
					submitRoomInfo.getRoomBaseInfo().setSmallDistrict(
							et_small_district.getText().toString());
					submitRoomInfo.getRoomBaseInfo().setHouseNumber(
							et_house_number.getText().toString());
					// Coordinates are stored as text, for example latitude 39.915 becomes
					// "39.915".
					submitRoomInfo.getRoomBaseInfo().setLatitude(
							"" + latlng.latitude);
					submitRoomInfo.getRoomBaseInfo().setLongitude(
							"" + latlng.longitude);
					MayiApplication.getInstance().setSubmitRoomInfo(
							submitRoomInfo);
					createRoomBaseInfoRequest();
				} else {
					// For an offline room, the same copy is made and stored locally, then a
					// success toast is shown and the activity closes without any request.
					if (submitRoomInfo.getIsOnLine() == LSubmitRoomInfo.RoomEnum.offline) {
						MobclickAgent.onEvent(this, "Preservation_position");
						submitRoomInfo
								.getRoomBaseInfo()
								.setProvinceId(
										tempSubmitRoomInfo.getRoomBaseInfo()
												.getProvinceId());
						submitRoomInfo
								.getRoomBaseInfo()
								.setProvinceName(
										tempSubmitRoomInfo.getRoomBaseInfo()
												.getProvinceName());
						submitRoomInfo
								.getRoomBaseInfo()
								.setCityId(
										tempSubmitRoomInfo.getRoomBaseInfo()
												.getCityId());
						submitRoomInfo
								.getRoomBaseInfo()
								.setCityName(
										tempSubmitRoomInfo.getRoomBaseInfo()
												.getCityName());
						submitRoomInfo
								.getRoomBaseInfo()
								.setAreaId(
										tempSubmitRoomInfo.getRoomBaseInfo()
												.getAreaId());
						submitRoomInfo
								.getRoomBaseInfo()
								.setAreaName(
										tempSubmitRoomInfo.getRoomBaseInfo()
												.getAreaName());
						submitRoomInfo
								.getRoomBaseInfo()
								.setStreetId(
										tempSubmitRoomInfo.getRoomBaseInfo()
												.getStreetId());
						submitRoomInfo
								.getRoomBaseInfo()
								.setStreetName(
										tempSubmitRoomInfo.getRoomBaseInfo()
												.getStreetName());
						submitRoomInfo.getRoomBaseInfo().setDetailAddress(
								et_street_addr.getText().toString());
						submitRoomInfo.getRoomBaseInfo().setSmallDistrict(
								et_small_district.getText().toString());
						submitRoomInfo.getRoomBaseInfo().setHouseNumber(
								et_house_number.getText().toString());
						submitRoomInfo.getRoomBaseInfo().setLatitude(
								"" + latlng.latitude);
						submitRoomInfo.getRoomBaseInfo().setLongitude(
								"" + latlng.longitude);
						MayiApplication.getInstance().setSubmitRoomInfo(
								submitRoomInfo);
						ToastUtils.showToast(RoomAddLocationActivity.this,
								"操作成功");
						finish();
					} else {
						// Any other state gets the same copy, then the start page is opened with
						// request code 11, the close1 broadcast is sent, and this activity
						// finishes.
						submitRoomInfo
								.getRoomBaseInfo()
								.setProvinceId(
										tempSubmitRoomInfo.getRoomBaseInfo()
												.getProvinceId());
						submitRoomInfo
								.getRoomBaseInfo()
								.setProvinceName(
										tempSubmitRoomInfo.getRoomBaseInfo()
												.getProvinceName());
						submitRoomInfo
								.getRoomBaseInfo()
								.setCityId(
										tempSubmitRoomInfo.getRoomBaseInfo()
												.getCityId());
						submitRoomInfo
								.getRoomBaseInfo()
								.setCityName(
										tempSubmitRoomInfo.getRoomBaseInfo()
												.getCityName());
						submitRoomInfo
								.getRoomBaseInfo()
								.setAreaId(
										tempSubmitRoomInfo.getRoomBaseInfo()
												.getAreaId());
						submitRoomInfo
								.getRoomBaseInfo()
								.setAreaName(
										tempSubmitRoomInfo.getRoomBaseInfo()
												.getAreaName());
						submitRoomInfo
								.getRoomBaseInfo()
								.setStreetId(
										tempSubmitRoomInfo.getRoomBaseInfo()
												.getStreetId());
						submitRoomInfo
								.getRoomBaseInfo()
								.setStreetName(
										tempSubmitRoomInfo.getRoomBaseInfo()
												.getStreetName());
						submitRoomInfo.getRoomBaseInfo().setDetailAddress(
								et_street_addr.getText().toString());
						submitRoomInfo.getRoomBaseInfo().setSmallDistrict(
								et_small_district.getText().toString());
						submitRoomInfo.getRoomBaseInfo().setHouseNumber(
								et_house_number.getText().toString());
						submitRoomInfo.getRoomBaseInfo().setLatitude(
								"" + latlng.latitude);
						submitRoomInfo.getRoomBaseInfo().setLongitude(
								"" + latlng.longitude);
						MayiApplication.getInstance().setSubmitRoomInfo(
								submitRoomInfo);
						Intent intent1 = new Intent(RoomAddLocationActivity.this,RoomAddStartPageActivity.class);
						startActivityForResult(intent1, 11);
						Intent closeAuthManageActivityIntent = new Intent("com.raltalia.landlord.roomadd.close1");
						sendBroadcast(closeAuthManageActivityIntent);
						finish();
					}
				}

			}
		} else if (v == butnBack) {
			LSubmitRoomInfo submitRoomInfo = MayiApplication.getInstance()
					.getSubmitRoomInfo();
			MayiApplication.getInstance().getTempSubmitRoomInfo();
			// The back button and the system back key share this logic. With no edits the screen
			// just closes; with edits, a missing or newly created room also closes, and any other
			// state asks before discarding.
			if (isChange || flag) {
				if (submitRoomInfo == null) {
					finish();
					return;
				} else if (submitRoomInfo.getIsOnLine() == LSubmitRoomInfo.RoomEnum.newcreate) {
					finish();
				} else {
					showSaveOrNotDialog();
				}
			} else {
				finish();
			}
		} else if (v == ll_location) {
			flag = true;
			Intent intent = new Intent(RoomAddLocationActivity.this,
					RoomAddSelectProvince.class);
			startActivity(intent);
		}
	}

	@Override
	public void onBackPressed() {
		LSubmitRoomInfo submitRoomInfo = MayiApplication.getInstance()
				.getSubmitRoomInfo();
		MayiApplication.getInstance().getTempSubmitRoomInfo();
		if (isChange || flag) {
			if (submitRoomInfo == null) {
				finish();
				return;
			} else if (submitRoomInfo.getIsOnLine() == LSubmitRoomInfo.RoomEnum.newcreate) {
				finish();
			} else {
				showSaveOrNotDialog();
			}
		} else {
			finish();
		}
	}

	/**
	 * 提示是否放弃未保存的编辑
	 */
	private void showSaveOrNotDialog() {
		// "继续编辑" (continue editing) only dismisses the dialog; "放弃" (discard) runs the cancel
		// listener, which ends with finish.
		final CActionAlertDialog dialog = new CActionAlertDialog(this);
		dialog.setTitle("提示");
		dialog.setContent("您填写的信息还没有保存,确定要放弃编辑吗?");
		dialog.setActionButton("继续编辑", new CActionAlertDialog.CActionListener() {
			@Override
			public void onAction() {
				dialog.dismiss();
			}
		});
		dialog.setCancelButton("放弃", new CActionAlertDialog.CCancelListener() {

			@Override
			public void onCancel() {
				// Discarding gives the temp info a fresh copy of the submitted info, so later screens
				// do not read the abandoned edits and onPause writes the fields into the copy.
				MayiApplication.getInstance().setSubmitRoomInfo(
						MayiApplication.getInstance().getSubmitRoomInfo());
				finish();
			}
		});
		dialog.show();
	}

	/**
	 * 保存房源基本信息
	 */
	public void createRoomBaseInfoRequest() {
		LSubmitRoomInfo submitRoomInfo = MayiApplication.getInstance()
				.getSubmitRoomInfo();
		// Nothing is sent without submitted info, so no progress is shown.
		if (submitRoomInfo == null) {
			return;
		}
		Hashtable<String, Object> args = new Hashtable<String, Object>();
		// The request carries the room id, type 1, and the whole base info serialised by Gson into
		// a JSON string.
		args.put("id", submitRoomInfo.getId());
		args.put("type", 1);
		args.put("roomBaseInfo",
				new Gson().toJson(submitRoomInfo.getRoomBaseInfo()));
		HttpRequest request = LandlordRequestFactory.createModifyRoomInfoRequest(args);
		request.setResponseHandler(new ApiResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				if (progressUtils == null) {
					progressUtils = new ProgressUtils(
							RoomAddLocationActivity.this);
				}
				progressUtils.showProgress("");
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				if (progressUtils != null) {
					progressUtils.closeProgress();
				}
				// Expects content to be a JSONObject. A reply without "state" does nothing, and a
				// false state shows any tips but keeps the screen open.
				if (((JSONObject) content).has("state")) {
					try {
						boolean state = ((JSONObject) content).getBoolean("state");
						String tips = "";
						if (((JSONObject) content).has("tips")) {
							tips = ((JSONObject) content).getString("tips");
						}
						if (!TextUtils.isEmpty(tips)) {
							ToastUtils.showToast(RoomAddLocationActivity.this, tips);
						}
						if (state) {
							Intent data = new Intent();
							// RESULT_OK with an empty intent tells the caller the save succeeded.
							setResult(RESULT_OK, data);
							finish();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				if (progressUtils != null) {
					progressUtils.closeProgress();
				}
				// On failure the spinner closes and the exception message is shown as a toast.
				ToastUtils.showToast(RoomAddLocationActivity.this,
						error.getMessage());
			}
		});
		request.start(MayiApplication.getInstance().getHttpEngine());
	}

	/**
	 * 按街道地址请求地标列表
	 */
	private void createGetLandmarkListRequest(LRoomBaseInfo baseInfo,
			final String keyWord) {
		HttpRequest request = LandlordRequestFactory.createGetLandmarkListRequest(
				baseInfo, keyWord);
		request.setResponseHandler(new ApiResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				if (progressUtils != null) {
					progressUtils.showProgress("");
				}
			}

			@Override
			public void onSuccess(Object content) {
				// 解析数据
				super.onSuccess(content);
				if (progressUtils != null) {
					progressUtils.closeProgress();
				}
				if (content != null) {
					try {
						// The reply is parsed as JSON before being passed on as text, so a
						// malformed reply is logged and leaves the marker unchanged.
						JSONObject json = new JSONObject(content.toString());
						if (json != null) {
							String result = json.toString();
							parseResponseData(result);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(Exception error) {
				if (progressUtils != null) {
					progressUtils.closeProgress();
				}
				super.onFailure(error);
				ToastUtils.showShortToast(RoomAddLocationActivity.this, error
						.getMessage().toString());
			}
		});
		request.start(MayiApplication.getInstance().getHttpEngine());
	}

	/**
	 * Parses the landmark reply with Gson and may move the marker to the first landmark.
	 */
	protected void parseResponseData(final String content) {
		Gson gson = new Gson();
		LandmarkInfoListRespone landmarkInfoListRespone = gson.fromJson(
				content, LandmarkInfoListRespone.class);
		LandmarkInfo[] landmarkArray = landmarkInfoListRespone
				.getLandmarkList();
		if (landmarkInfoList == null) {
			landmarkInfoList = new ArrayList<LandmarkInfo>();
		}
		// The stored list is replaced only by a non-empty result. For example, if the first query
		// returns [A, B] and the next returns nothing, the list stays [A, B] and the marker
		// returns to A.
		if (landmarkArray != null && landmarkArray.length != 0) {
			landmarkInfoList.clear();
			for (LandmarkInfo landmarkInfo : landmarkArray) {
				landmarkInfoList.add(landmarkInfo);
			}
		}
		// Only the first landmark is used, and only when both of its coordinates are nonzero;
		// otherwise the marker stays where it was.
		if (landmarkInfoList.size() != 0) {
			LandmarkInfo landmarkInfo = landmarkInfoList.get(0);
			if (landmarkInfo.getLat() != 0 && landmarkInfo.getLng() != 0) {
				latlng = new LatLng(landmarkInfo.getLat(),
						landmarkInfo.getLng());
				if (bMap != null && latlng != null) {
					bMap.clear();
					addMarkerToMap(latlng);
				}
			}
		}
	}

	private CloseSelfReceiver closeReceiver;

	/**
	 * Does not close the activity; it only copies the "isChange" extra, so a broadcast without
	 * that extra resets isChange to false.
	 */
	class CloseSelfReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent!=null){
				isChange =intent.getBooleanExtra("isChange", false);
				Log.d("vvvv", "接收com.mayi.landlord.roomadd.close广播   RoomAddLocationActivity  ");
			}
		}
	}
}
