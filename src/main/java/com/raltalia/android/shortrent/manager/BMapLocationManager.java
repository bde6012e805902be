/*
 * Wraps the Baidu location SDK and the hand-off to installed map apps. startLocationReq and
 * stopLocationReq own one LocationClient. Each fix reaches onReceiveLocation, is stored as
 * locationInfo by prepareLocationInfo and goes to the single locationChangeListener;
 * initBMapLocation installs that listener to update the city filter and then notify the screen's
 * onLocationListener. A broadcast receiver restarts location whenever the app returns to the
 * foreground. showBaiduMap finds the apps that can view a geo: URI and lets the user pick one, and
 * navigation builds that app's own intent, converting coordinates for every supported app except
 * Baidu Maps.
 */
package com.raltalia.android.shortrent.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.City;
import com.raltalia.android.shortrent.beans.Gps;
import com.raltalia.android.shortrent.beans.NavigationLocationObj;
import com.raltalia.android.shortrent.modules.beans.LocationInfo;
import com.raltalia.android.shortrent.utils.PositionUtil;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.views.CActionSheetDialog;

import java.net.URISyntaxException;
import java.util.List;

public class BMapLocationManager implements com.baidu.location.BDLocationListener,
		OnGetGeoCoderResultListener {
	// 定位时间间隔，5分钟
	private static final int LOACTION_UPDATE_TIME = 5 * 60 * 1000;
	// 定位客户端
	private LocationClient locationClient;
	// 定位监听器
	private LocationChangedListener locationChangeListener;
	/**
	 * Screen-level callback. It survives stopLocationReq and is told of success or failure after
	 * the internal listener has handled the fix.
	 */
	private BDLocationListener onLocationListener;
	private PackageManager mPackageManager;
	/**
	 * Kept as a field because each action-sheet item built in chooseMap looks up its entry by
	 * position only when it is clicked.
	 */
	private List<ResolveInfo> mResolveInfos;
	/**
	 * Set by showBaiduMap and used by chooseMap and navigation, so navigation needs a prior
	 * showBaiduMap call on this instance.
	 */
	private Context mContext;
	private OnNavigationItemClickListener navigationItemClickListener;
	/**
	 * When false, a successful fix from initBMapLocation still fills locationInfo but leaves the
	 * search filter's city unchanged.
	 */
	private boolean flag = true;

	/**
	 * Rebuilt on every fix that has a city, and cleared when the app returns to the foreground
	 * until the next fix arrives.
	 */
	private LocationInfo locationInfo;

	public BDLocationListener getOnLocationListener() {
		return onLocationListener;
	}

	public void setOnLocationListener(BDLocationListener onLocationListener) {
		this.onLocationListener = onLocationListener;
	}

	/**
	 * Each instance registers its own receiver with the application context for the two custom
	 * background and foreground actions.
	 */
	public BMapLocationManager() {
		AppBackgroundStateBroadcastReceiver broadcastReceiver = new AppBackgroundStateBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter(
				"APP_ENTER_BACKGROUND_BROADCAST");
		intentFilter.addAction("APP_ENTER_FOREGROUND_BROADCAST");
		MayiApplication.getInstance().registerReceiver(broadcastReceiver,
				intentFilter);
	}

	private class AppBackgroundStateBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equalsIgnoreCase(
					"APP_ENTER_BACKGROUND_BROADCAST")) {
				// 在后台
			} else if (intent.getAction().equalsIgnoreCase(
					"APP_ENTER_FOREGROUND_BROADCAST")) {
				// 在前台
				locationInfo = null;
				// 先停止百度定位，再启动百度定位
				LocationChangedListener listener = locationChangeListener;
				// The listener is saved first because stopLocationReq sets locationChangeListener
				// to null; restoring it before the restart keeps the same callbacks after a
				// foreground switch.
				stopLocationReq();
				setListener(listener);
				startLocationReq();
			}
		}

	}

	public void setListener(LocationChangedListener changeListener) {
		this.locationChangeListener = changeListener;
	}

	/**
	 * @return the locationInfo
	 */
	public LocationInfo getLocationInfo() {
		return locationInfo;
	}

	/**
	 * @param locationInfo
	 *            the locationInfo to set
	 */
	public void setLocationInfo(LocationInfo locationInfo) {
		this.locationInfo = locationInfo;
	}

	/**
	 * Works on the application's shared manager, which may not be this instance, while the
	 * callbacks below report to this instance's onLocationListener. The order stop, setListener,
	 * start matters because stop clears the listener.
	 */
	public void initBMapLocation(final Context context) {
		if (context == null) {
			System.out.println("initBmapLocation context is null");
			return;
		}

		// 初始化百度定位，搜索为当前城市
		final BMapLocationManager bmapLocationManager = MayiApplication
				.getInstance().getBmapLocationManager();
		// 先停止百度定位，再启动百度定位
		bmapLocationManager.stopLocationReq();

		bmapLocationManager.setListener(new LocationChangedListener() {
			@Override
			public void onLocationSuccess(BDLocation location) {
				if (location == null) {
					ToastUtils.showShortToast(context, "定位失败");
					if (onLocationListener != null) {
						onLocationListener.onLocationFailed();
					}
					bmapLocationManager.stopLocationReq();
					return;
				}

				// 设置当前城市
				FilterManager filterManager = MayiApplication.getInstance()
						.getFilterManager();
				// Every "市" in the city name is removed before the lookup, so "北京市" becomes "北京",
				// the form used to find the city in the filter store.
				String cityName = location.getCity().replace("市", "");
				City currentCity = filterManager.getStore().getCityByName(
						cityName);
				// An unknown city or a false flag skips all three filter updates, but the location
				// is still stored and reported.
				if (currentCity != null && flag) {
					filterManager.getSearchFilter().setCityPinyin(
							currentCity.getPinyin());
					filterManager.setLastCity(currentCity);
					filterManager.updateFilterWithCity(currentCity);
				}
				prepareLocationInfo(location);
				if (onLocationListener != null) {
					onLocationListener.onLocationSuccess(location);
				}
			}

			@Override
			public void onLocationFaield() {
				ToastUtils.showShortToast(context, "定位失败");
				if (onLocationListener != null) {
					onLocationListener.onLocationFailed();
				}
				bmapLocationManager.stopLocationReq();
			}
		});
		bmapLocationManager.startLocationReq();
	}

	private void prepareLocationInfo(BDLocation location) {
		// The SDK city code must be numeric text; a null or non-numeric code makes parseInt throw
		// before locationInfo is replaced.
		int cityId = Integer.parseInt(location.getCityCode());
		String street = location.getStreet();
		String district = location.getDistrict();
		double latitude = location.getLatitude();
		double longitude = location.getLongitude();
		String city;
		if (location.getCity().contains("市")) {
			 city = location.getCity().replace("市", "");
		}else{
			 city = location.getCity();
		}

        locationInfo = null;
        locationInfo = new LocationInfo(cityId, city,
                street, district, latitude, longitude);
	}

	/**
	 * 停止定位请求
	 */
	public void stopLocationReq() {
		if (locationClient != null) {
			locationClient.stop();
			locationClient.unRegisterLocationListener(this);
		}
		// Nulling the client means the next startLocationReq builds a fresh LocationClient. The
		// screen's onLocationListener stays: initBMapLocation stops first and reports to it after.
		locationClient = null;
		// Callers must call setListener again after a stop, or later fixes reach no internal
		// listener.
		locationChangeListener = null;
	}

	/**
	 * 开始定位请求
	 */
	public void startLocationReq() {
		if (locationClient == null) {
			locationClient = new LocationClient(MayiApplication.getInstance()
					.getApplicationContext());
		}
		// Runs on every start, and the client is rebuilt after each stop, so one stop/start pair
		// leaves this registered once.
		locationClient.registerLocationListener(this);
		// 定位参数
		LocationClientOption locationOption = new LocationClientOption();
		// 坐标系
		locationOption.setCoorType("bd09ll");
		// 需要地址信息
		locationOption.setIsNeedAddress(true);
		// 需要POI列表
		locationOption.setIsNeedLocationPoiList(true);
		// 禁用GPS
		locationOption.setOpenGps(false);
		// 省电定位模式
		locationOption.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
		// 设置时间间隔
		locationOption.setScanSpan(LOACTION_UPDATE_TIME);
		// 设置定位参数
		locationClient.setLocOption(locationOption);
		// With a scan span of 300000 ms the client keeps delivering fixes every five minutes until
		// stopLocationReq is called.
		locationClient.start();
	}

	/** 定位监听器 */
	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null) {
			if (locationChangeListener != null)
				locationChangeListener.onLocationFaield();
			return;
		}
		// A fix without a city counts as a failure, because both prepareLocationInfo and the
		// filter update read the city name.
		if (location.getCity() == null) {
			if (locationChangeListener != null)
				locationChangeListener.onLocationFaield();
			return;
		}
		// locationInfo is updated before the listener runs, so a listener that calls
		// getLocationInfo sees this fix.
		prepareLocationInfo(location);
		if (locationChangeListener != null)
			locationChangeListener.onLocationSuccess(location);

	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

	}

	private OnGeocodeSearchedListener onGeocodeSearchedListener;

	public interface OnGeocodeSearchedListener {
		void onGeoCodeSearchError();

		void onGeocodeSearchFail();

		void onGeocodeSearchSuccess(double latitude, double longitude,
				String address);
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (result == null) {
			return;
		}
		// Gives three outcomes: success with the address, failure for an empty address, or error
		// for any SDK error code. A null result notifies nobody.
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			if (!TextUtils.isEmpty(result.getAddress())) {
				String addressDetail = "";
				String address = result.getAddress();
				// Keeps the text after the first "市": "北京市海淀区中关村" gives "海淀区中关村". An address
				// without "市" still succeeds, but with an empty detail.
				if (address.contains("市")) {
					addressDetail = address.substring(address.indexOf("市") + 1);
				} else {
					addressDetail = "";
				}
				LatLng loc = result.getLocation();

				double lat = loc.latitude;
				double lng = loc.longitude;
				double nLat = lat;
				double nLng = lng;

				System.out.println("address:" + addressDetail + " latlng:"
						+ nLat + "," + nLng);
				if (onGeocodeSearchedListener != null) {
					onGeocodeSearchedListener.onGeocodeSearchSuccess(nLat,
							nLng, addressDetail);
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

	public double getDistance(double lat_a, double lng_a, double lat_b,
			double lng_b) {
		// Converts degrees to radians and applies the spherical law of cosines: t1 + t2 equals
		// cos(a1)·cos(b1)·cos(a2 − b2), so tt is the central angle between the points. Two
		// identical points give acos(1) = 0.
		double pk = 180 / Math.PI;

		double a1 = lat_a / pk;
		double a2 = lng_a / pk;
		double b1 = lat_b / pk;
		double b2 = lng_b / pk;

		double t1 = Math.cos(a1) * Math.cos(a2) * Math.cos(b1) * Math.cos(b2);
		double t2 = Math.cos(a1) * Math.sin(a2) * Math.cos(b1) * Math.sin(b2);
		double t3 = Math.sin(a1) * Math.sin(b1);
		double tt = Math.acos(t1 + t2 + t3);

		// The angle in radians times 6366000 gives a distance in the same unit as that constant.
		return 6366000 * tt;
	}

	public void showBaiduMap(Context context, double lat, double lng,
			String address) {
		mContext = context;
		// The geo: intent is never started itself; chooseMap uses it only to find which installed
		// apps can show a location.
		Uri uri = Uri.parse("geo:" + lat + "," + lng);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		NavigationLocationObj object = new NavigationLocationObj();
		object.setName(address);
		object.setAddres(address);
		object.setLat(lat);
		object.setLng(lng);
		chooseMap(intent, object);
	}

	/**
	 * 生成静态地图
	 * 
	 * @param lat
	 * @param lng
	 * @param zoom
	 * @param width
	 * @param height
	 * @return 静态地图地址
	 */
	public String getStaticMap(double lat, double lng, int zoom, int width,
			int height) {
		String markerStyles = "&markerStyles=-1,"
				+ MayiApplication.getContext().getString(
						R.string.address_marker_picture) + ",-1";
		// The center and marker parameters take longitude before latitude: lat 39.9, lng 116.4
		// gives "center=116.4,39.9".
		String staticMapURL = "http://api.map.baidu.com/staticimage?width="
				+ width + "&" + "height=" + height + "&" + "center=" + lng
				+ "," + lat + "&" + "zoom=" + zoom + "&markers=" + lng + ","
				+ lat + markerStyles;
		return staticMapURL;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	private void chooseMap(Intent intent, final NavigationLocationObj locationObj) {
		
		mPackageManager = mContext.getPackageManager();
		// 所有已注册的匹配apk程序启动
		mResolveInfos = mPackageManager.queryIntentActivities(intent, 0);
		// An empty or null query result ends here with a toast, so navigation runs only for an app
		// that was found.
		if (mResolveInfos == null || mResolveInfos.size() <= 0) {
			ToastUtils.showToast(mContext, "您的手机尚未安装地图工具");
			return;
		}
		// 如果只有一个合适的APK直接启动，否则就让用户选择
		if (mResolveInfos.size() == 1) {
			ResolveInfo resolveInfo = mResolveInfos.get(0);
			navigation(resolveInfo,locationObj);
		} else {
			final CActionSheetDialog navigationDialog = new CActionSheetDialog(
					mContext);
			for (int i = 0; i < mResolveInfos.size(); i++) {
				// Copied into a local per iteration so that each sheet item's click handler keeps
				// its own index.
				int position = i;
				String labelName = "";
				// Google Maps gets a fixed label; every other app shows the label the package
				// manager loads for it.
				if (mResolveInfos.get(position).activityInfo.packageName
						.equals("com.google.android.apps.maps")) {
					labelName = "谷歌地图";
				} else {
					labelName = mResolveInfos.get(position).loadLabel(
							mPackageManager).toString();
				}

				navigationDialog.addSheetItem(labelName,
						navigationDialog.getTextColor(),
						new CActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick() {
								navigation(mResolveInfos.get(position),locationObj);
							}
						});
			}
			navigationDialog.show();
		}
	}

	/**
	 * Chooses the intent by package name. Baidu Maps gets the stored BD09 coordinates as they are,
	 * while the other three apps get them converted by bd09_To_Gcj02.
	 */
	public void navigation(ResolveInfo resolveInfo, NavigationLocationObj locationObj) {
		Intent intent = null;
		// 获取地图应用的包名
		String packageName = resolveInfo.activityInfo.packageName;
		PositionUtil positionUtil = new PositionUtil();
		switch (packageName) {
		case "com.baidu.BaiduMap":
			try {
				intent = Intent
						.getIntent("intent://map/marker?location="
								+ locationObj.getLat()
								+ ","
								+ locationObj.getLng()
								+ "&title="
								+ locationObj.getName()
								+ "&content="
								+ locationObj.getAddres()
								+ "&src=ExampleCompany|ExampleApp#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
			mContext.startActivity(intent);
			break;
		case "com.autonavi.minimap":
			// The name is URI-encoded here and in the Tencent case, while the Baidu string above
			// inserts name and address as they are.
			Gps gpsAMap = PositionUtil.bd09_To_Gcj02(locationObj.getLat(),locationObj.getLng());
			intent = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("androidamap://viewMap?sourceApplication=ExampleApp&poiname="
							+ Uri.encode(locationObj.getName()) + "&lat=" + gpsAMap.getWgLat() + "&lon="
							+ gpsAMap.getWgLon() + "&dev=0"));
			intent.setPackage("com.autonavi.minimap");
			mContext.startActivity(intent);
			break;
		case "com.google.android.apps.maps":
			Gps gpsGoogle = PositionUtil.bd09_To_Gcj02(locationObj.getLat(),locationObj.getLng());
			// "mode=d" is passed to Google's navigation URI together with the converted
			// coordinates.
			StringBuffer stringBuffer = new StringBuffer("google.navigation:q=").append(gpsGoogle.getWgLat()).append(",").append(gpsGoogle.getWgLon()).append("&mode=d");
			intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse(stringBuffer.toString()));
			intent.setPackage("com.google.android.apps.maps");
			mContext.startActivity(intent);
			break;
		case "com.tencent.map":
			Gps gpsTMap = PositionUtil.bd09_To_Gcj02(locationObj.getLat(),locationObj.getLng());
			intent = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("qqmap://map/marker?marker=coord:" + gpsTMap.getWgLat() + ","
							+ +gpsTMap.getWgLon() + ";title:" + Uri.encode(locationObj.getName())
							+ ";addr:" + Uri.encode(locationObj.getAddres())));
			intent.setPackage("com.tencent.map");
			mContext.startActivity(intent);
			break;
		// Apps that matched the geo: query but are not among the four handled packages only get a
		// toast.
		default:
			ToastUtils.showToast(mContext, "尚不支持您手机安装的地图工具");
			break;
		}

	}

	public interface OnNavigationItemClickListener {
		void onClick(int position, NavigationLocationObj locationObj);
	}

	/**
	 * Internal callback that only this class invokes from onReceiveLocation; it is set through
	 * setListener and cleared by stopLocationReq.
	 */
	public interface LocationChangedListener {
		void onLocationFaield();

		void onLocationSuccess(BDLocation location);
	}

	/**
	 * Callback for screens, set through setOnLocationListener and notified from the listener that
	 * initBMapLocation installs.
	 */
	public interface BDLocationListener {
		void onLocationFailed();

		void onLocationSuccess(BDLocation location);
	}

}
