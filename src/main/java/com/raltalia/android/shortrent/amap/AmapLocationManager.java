/*
 * Wraps the AMap SDK for one-shot device location, reverse geocoding, distance math and launching
 * external map apps. startLocationReq registers this object with a LocationManagerProxy, and the
 * SDK calls onLocationChanged(AMapLocation); a usable fix is turned into the cached locationInfo
 * before the LocationChangedListener hears about it. initAmapLocation sets that listener on the
 * application's shared manager, then pushes the located city into the FilterManager and
 * OnLocationInitListener. stopLocationReq clears both the proxy and the listener, so the listener
 * must be set again after each stop and before the next start. A broadcast receiver restarts
 * location whenever the app returns to the foreground.
 */
package com.raltalia.android.shortrent.amap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.manager.FilterManager;
import com.raltalia.android.shortrent.beans.City;
import com.raltalia.android.shortrent.modules.location.LocationInfo;
import com.raltalia.common.utils.ToastUtils;

public class AmapLocationManager implements AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener {
	private LocationManagerProxy locationManagerProxy;

	private OnLocationInitListener onLocationInitListener;
	// 位置信息
	private LocationInfo locationInfo;
	private OnGeocodeSearchedListener onGeocodeSearchedListener;
	private LocationChangedListener locationChangeListener;
	/**
	 * When true, a successful initAmapLocation fix also overwrites the search filter's city;
	 * setFlag(false) keeps the location result but leaves the filter alone.
	 */
	private boolean flag = true;

	public AmapLocationManager() {
		// Registered on the application context, so foreground events reach this instance for as
		// long as the application runs.
		AppBackgroundStateBroadcastReceiver broadcastReceiver = new AppBackgroundStateBroadcastReceiver();
		IntentFilter filter = new IntentFilter("APP_ENTER_BACKGROUND_BROADCAST");

		filter.addAction("APP_ENTER_FOREGROUND_BROADCAST");

		MayiApplication.getInstance().registerReceiver(broadcastReceiver, filter);
	}

	public interface LocationChangedListener {
		public void onLocationSuccess(AMapLocation location);

		public void onLocationFaield();
	}

	public void configLocationManager(LocationChangedListener listener, LocationManagerProxy locationManagerProxy) {

		this.locationChangeListener = listener;
		this.locationManagerProxy = locationManagerProxy;
	}

	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		// A fix without a city code or city name counts as a failure. prepareLocationInfo runs
		// before the listener, so the listener gets the location with 市 already stripped from the
		// city.
		if (location != null && !TextUtils.isEmpty(location.getCityCode())
				&& !TextUtils.isEmpty(location.getCity())) {

			prepareLocationInfo(location);

			if (locationChangeListener != null) {
				locationChangeListener.onLocationSuccess(location);
			}
		} else {
			System.out.println("定位失败");
			if (locationChangeListener != null) {
				locationChangeListener.onLocationFaield();
			}
		}
	}

	/**
	 * Builds a fresh LocationInfo from the fix and also rewrites the AMapLocation's city in place.
	 * For example, a city of "杭州市" becomes "杭州" both in locationInfo and in location.getCity().
	 * replace removes every occurrence of 市, not only a trailing one.
	 */
	private void prepareLocationInfo(AMapLocation location) {
		int cityId = Integer.parseInt(location.getCityCode());
		// 去掉城市名中的市字
		String temp = location.getCity();
		String cityName = temp;
		if (temp.contains("市")) {
			cityName = temp.replace("市", "");
		}
		location.setCity(cityName);
		String streetName = location.getStreet();
		String district = location.getDistrict();
		double latitude = location.getLatitude();
		double longitude = location.getLongitude();
		locationInfo = null; 
		locationInfo = new LocationInfo(cityId, cityName, streetName, district, latitude, longitude);
	}

	/**
	 * 停止定位请求
	 */
	public void stopLocationReq() {
		if (locationManagerProxy != null) {
			// Detaches this listener before the proxy is destroyed. The proxy field is then nulled
			// so that the next startLocationReq obtains a new instance.
			locationManagerProxy.removeUpdates(this);
			locationManagerProxy.destory();
		}
		locationManagerProxy = null;
		// Clearing the listener means a request restarted without setListener still refreshes
		// locationInfo, but it notifies no one.
		locationChangeListener = null;
	}

	/**
	 * 开始定位
	 */
	public void startLocationReq() {
		if (locationManagerProxy == null) {
			locationManagerProxy = LocationManagerProxy.getInstance(MayiApplication.getContext());
		}
		// Fixes arrive later on onLocationChanged(AMapLocation). GPS is disabled only after the
		// request has been registered.
		locationManagerProxy.requestLocationData("lbs", -1, 10, this);
		locationManagerProxy.setGpsEnable(false);
	}

	public LocationInfo getLocationInfo() {
		return locationInfo;
	}

	public void setLocationInfo(LocationInfo locationInfo) {
		this.locationInfo = locationInfo;
	}

	public LocationChangedListener getListener() {
		return locationChangeListener;
	}

	public void setListener(LocationChangedListener listener) {
		this.locationChangeListener = listener;
	}

	public LocationManagerProxy getLocationManagerProxy() {
		return locationManagerProxy;
	}

	public void setLocationManagerProxy(LocationManagerProxy locationManagerProxy) {
		this.locationManagerProxy = locationManagerProxy;
	}

	public OnLocationInitListener getOnLocationInitListener() {
		return onLocationInitListener;
	}

	public void setOnLocationInitListener(OnLocationInitListener onLocationInitListener) {
		this.onLocationInitListener = onLocationInitListener;
	}

	private class AppBackgroundStateBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 回到前台时重新定位
			if (intent.getAction().equalsIgnoreCase("APP_ENTER_FOREGROUND_BROADCAST")) {
				
				// Dropping the cached location makes getLocationInfo return null until the
				// restarted request delivers a new fix. Because stopLocationReq clears the
				// listener, that fix updates locationInfo but calls no LocationChangedListener.
				locationInfo = null;
				stopLocationReq();
				startLocationReq();
			}
		}
	}

	public void initAmapLocation(final Context context) {
		if(context == null){
			System.out.println("initAmapLocation context is null");
			return;
		}
		// Acts on the application-wide manager rather than necessarily on this object. The
		// anonymous listener below reads this object's flag and onLocationInitListener.
		final AmapLocationManager amapLocationManager = MayiApplication.getInstance().getAmapLocationManager();
		// Stop must come before setListener, because stopLocationReq nulls the listener and would
		// discard one set earlier.
		amapLocationManager.stopLocationReq();
		amapLocationManager.setListener(new LocationChangedListener() {

			@Override
			public void onLocationFaield() {
				ToastUtils.showShortToast(context, "定位失败");
				if (onLocationInitListener != null) {
					onLocationInitListener.onLocationFailed();
				}
			}

			@Override
			public void onLocationSuccess(AMapLocation location) {
				if (location == null) {
					ToastUtils.showShortToast(context, "定位失败");
				}
				FilterManager filterManager = MayiApplication.getInstance().getFilterManager();
				String cityName = location.getCity();
				// The city has already had 市 stripped by prepareLocationInfo, so the lookup uses
				// the short name. A city not found in the store leaves the filter unchanged.
				City locatedCity = filterManager.getStore().getCityByName(cityName);
				if (locatedCity != null && flag) {
					filterManager.getSearchFilter().setCityPinyin(locatedCity.getPinyin());
					filterManager.setLastCity(locatedCity);
					filterManager.updateFilterWithCity(locatedCity);
				}
				prepareLocationInfo(location);
				if (onLocationInitListener != null) {
					onLocationInitListener.onLocationSuccess(location);
				}

			}
		});
		amapLocationManager.startLocationReq();
	}

	public interface OnLocationInitListener {
		public void onLocationSuccess(AMapLocation location);

		public void onLocationFailed();
	}

	// 搜索
	public void searchGeocode(double lat, double lng) {
		// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
		LatLonPoint latLonPoint = new LatLonPoint(lat, lng);
		// Each call creates its own GeocodeSearch with this object as the callback, so several
		// searches can be in flight and each answers through onRegeocodeSearched.
		GeocodeSearch geocoderSearch = new GeocodeSearch(MayiApplication.getContext());
		geocoderSearch.setOnGeocodeSearchListener(this);
		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
		geocoderSearch.getFromLocationAsyn(query);

	}

	@Override
	public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
		System.out.println("rCode:" + rCode);
		// Only rCode 0 is handled as a completed search. A null result or address reports
		// onGeocodeSearchFail, and any other code reports onGeoCodeSearchError.
		if (rCode == 0) {
			if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
					&& regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
				String address = regeocodeResult.getRegeocodeAddress().getFormatAddress();
				String addressFormat = "";
				// Keeps only the text after the first 市. For example, "北京市朝阳区望京街" gives "朝阳区望京街";
				// an address without 市 yields an empty string rather than the full address.
				if (address.contains("市")) {
					addressFormat = address.substring(address.indexOf("市") + 1);
				}
				// The coordinates reported come from the original query point, not from the
				// geocoded address.
				LatLonPoint point = regeocodeResult.getRegeocodeQuery().getPoint();
				double lat = point.getLatitude();
				double lng = point.getLongitude();
				System.out.println("address:" + addressFormat + " latlng:" + lat + "," + lng);
				if (onGeocodeSearchedListener != null) {
					onGeocodeSearchedListener.onGeocodeSearchSuccess(lat, lng, addressFormat);
				}
			} else {
				if (onGeocodeSearchedListener != null) {
					onGeocodeSearchedListener.onGeocodeSearchFail();
				}
			}
		} else {
			if (onGeocodeSearchedListener != null) {
				onGeocodeSearchedListener.onGeoCodeSearchError();
			}
		}

	}

	public interface OnGeocodeSearchedListener {
		public void onGeocodeSearchSuccess(double latitude, double longitude, String address);

		public void onGeocodeSearchFail();

		public void onGeoCodeSearchError();
	}

	public OnGeocodeSearchedListener getOnGeocodeSearchSuccessListener() {
		return onGeocodeSearchedListener;
	}

	public void setOnGeocodeSearchSuccessListener(OnGeocodeSearchedListener onGeocodeSearchSuccessListener) {
		this.onGeocodeSearchedListener = onGeocodeSearchSuccessListener;
	}

	public double getDistance(double lat_a, double lng_a, double lat_b, double lng_b) {
		return AMapUtils.calculateLineDistance(new LatLng(lat_a, lng_a), new LatLng(lat_b, lng_b));
	}

	public void showBaiduMap(Context context,double latitude, double longitude, String locationName) {
		// Uri.encode leaves parentheses unescaped, but the label is itself wrapped in parentheses,
		// so they are percent-encoded by hand. For example, "A(B)" is sent as "(A%28B%29)".
		Uri mUri = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude + "(" + Uri.encode(locationName)
				.replace("(", "%28").replace(")", "%29") + ")");
		Intent intent = new Intent(Intent.ACTION_VIEW, mUri);
		// Checks for a handling activity first, so a phone with no map app shows a toast instead
		// of throwing on startActivity.
		if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
			ToastUtils.showToast(context, "您的手机尚未安装地图工具");
		} else {
			context.startActivity(intent);
		}
	}

	public void showAMap(Context context,double latitude, double longitude, String locationName) {
		Uri mUri = Uri.parse("androidamap://viewMap?sourceApplication=" + context.getString(R.string.app_name) + "&poiname=" + Uri.encode(locationName) + "&lat=" + latitude + "&lon="
				+ longitude + "&dev=0");
		Intent intent = new Intent(Intent.ACTION_VIEW, mUri);
		if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
			// Without an app that handles the androidamap scheme, falls back to the generic geo:
			// intent, which may itself end in the "no map tool" toast.
			showBaiduMap(context, latitude, longitude, locationName);
		} else {
			context.startActivity(intent);
		}
	}

	public String getStaticMap(double latitude,double longitude,int zoom,int width, int height) {

		String s = "&markers=-1,"+MayiApplication.getContext().getString(R.string.address_marker_picture)+",0:";
		// The REST static map API takes longitude before latitude, both for the center and for the
		// marker position.
		return "http://restapi.amap.com/v3/staticmap?location="+longitude+","+latitude+"&zoom="
		+zoom+"&size="+width+"*"+height+s+longitude+","+latitude+"&key="+MayiApplication.getInstance().getString(R.string.key_rest);

	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	
}
