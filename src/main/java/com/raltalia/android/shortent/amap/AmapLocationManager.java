/*
 * Wraps the AMap location SDK for the app: a network-provider location request delivers fixes to
 * onLocationChanged, which turns a usable fix into the cached LocationInfo and forwards it to the
 * one LocationChangedListener held. initAmapLocation installs such a listener on the
 * application-wide manager, and that listener also moves the search filter to the located city.
 * Reverse geocoding runs asynchronously and reports through OnGeocodeSearchedListener. Distance,
 * map-app intents and the static-map URL are stateless helpers. A receiver registered in the
 * constructor restarts location whenever the foreground broadcast arrives.
 */
package com.raltalia.android.shortent.amap;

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
import com.amap.api.location.LocationProviderProxy;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.filter.FilterManager;
import com.raltalia.android.shortrent.filter.entity.City;
import com.raltalia.android.shortrent.modules.location.LocationInfo;
import com.raltalia.common.utils.ToastUtils;

public class AmapLocationManager implements AMapLocationListener,
        GeocodeSearch.OnGeocodeSearchListener {

    private LocationManagerProxy locationManagerProxy;
    private LocationChangedListener locationChangeListener;
    private LocationInfo locationInfo;
    private OnGeocodeSearchedListener onGeocodeSearchedListener;
    private OnLocationInitListener onLocationInitListener;

    /**
     * Decides whether a successful fix in initAmapLocation's listener rewrites the search filter's
     * city; starts true and changes only through setFlag.
     */
    private boolean flag = true;

    /**
     * Registers a receiver on the application context for the two app-state actions, so each new
     * manager reacts to the foreground broadcast on its own.
     */
    public AmapLocationManager() {
        AppBackgroundStateBroadcastReceiver receiver = new AppBackgroundStateBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter(
                "APP_ENTER_BACKGROUND_BROADCAST");
        intentFilter
                .addAction("APP_ENTER_FOREGROUND_BROADCAST");
        MayiApplication.getInstance().registerReceiver(receiver, intentFilter);
    }

    /**
     * 配置定位参数
     * 
     * @param locationChangedListener
     * @param locationManagerProxy
     */
    public void configLocationManager(
            LocationChangedListener locationChangedListener,
            LocationManagerProxy locationManagerProxy) {
        this.locationChangeListener = locationChangedListener;
        this.locationManagerProxy = locationManagerProxy;
    }

    /**
     * The plain android.location callbacks are empty; only the AMapLocation overload below carries
     * results.
     */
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
        // A null fix, or one without a city code or city name, counts as a failure. Any other fix
        // is converted into locationInfo before the listener runs, so the listener already sees
        // the city name without "市".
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
     * Builds a fresh LocationInfo from the fix and writes the trimmed city name back into the fix
     * itself, so later readers of the same AMapLocation see the trimmed name. The city code is
     * parsed as a decimal int, so a non-numeric code throws NumberFormatException. The district,
     * not a full address, fills the address slot.
     */
    private void prepareLocationInfo(AMapLocation location) {
        int cityId = Integer.parseInt(location.getCityCode());
        String city2 = location.getCity();
        // Every "市" is removed, e.g. 北京市 becomes 北京; initAmapLocation's listener looks cities up
        // by this trimmed name.
        if (city2.contains("市")) {
            city2 = city2.replace("市", "");
        }
        location.setCity(city2);
        String street = location.getStreet();
        String address = location.getDistrict();
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();

        locationInfo = null;
        locationInfo = new LocationInfo(cityId, city2, street, address,
                latitude, longitude);
    }

    /**
     * Detaches this listener from the proxy and releases the proxy, then clears both proxy and
     * listener even when no proxy was set. A later startLocationReq therefore builds a new proxy,
     * and results reach only a listener set after this call.
     */
    public void stopLocationReq() {
        if (locationManagerProxy != null) {
            locationManagerProxy.removeUpdates(this);
            locationManagerProxy.destory();
        }
        locationManagerProxy = null;
        locationChangeListener = null;
    }

    /**
     * Reuses the current proxy or obtains one from the application context, then requests fixes
     * from the network provider with this object as the SDK listener; GPS is switched off after
     * the request is made.
     */
    public void startLocationReq() {
        if (this.locationManagerProxy == null) {
            locationManagerProxy = LocationManagerProxy.getInstance(MayiApplication
                    .getContext());
        }
        locationManagerProxy.requestLocationData(
                LocationProviderProxy.AMapNetwork, -1, 10, this);
        locationManagerProxy.setGpsEnable(false);
    }

    /**
     * Outer callback for initAmapLocation: on success it runs after the filter update and
     * LocationInfo rebuild, on failure after the failure toast.
     */
    public interface OnLocationInitListener {
        public void onLocationSuccess(AMapLocation aMapLocation);

        public void onLocationFailed();
    }

    /**
     * Receives each outcome of onLocationChanged; only one is held at a time, and stopLocationReq
     * drops it.
     */
    public interface LocationChangedListener {
        public void onLocationSuccess(AMapLocation aMapLocation);

        public void onLocationFaield();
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

    public void setListener(LocationChangedListener locationChangeListener) {
        this.locationChangeListener = locationChangeListener;
    }

    public LocationManagerProxy getLocationManagerProxy() {
        return locationManagerProxy;
    }

    public void setLocationManagerProxy(
            LocationManagerProxy locationManagerProxy) {
        this.locationManagerProxy = locationManagerProxy;
    }

    public OnLocationInitListener getOnLocationInitListener() {
        return onLocationInitListener;
    }

    public void setOnLocationInitListener(
            OnLocationInitListener onLocationInitListener) {
        this.onLocationInitListener = onLocationInitListener;
    }

    /**
     * Restarts location on the application-wide manager, which may be a different instance from
     * this one, and installs a listener between stop and start. The stop must come first because
     * it clears the listener; setting the listener before it would lose it. A null context returns
     * without any request.
     */
    public void initAmapLocation(final Context context) {
        if (context == null) {
            System.out.println("initAmapLocation context is null");
            return;
        }

        final AmapLocationManager amapLocationManager = MayiApplication.getInstance()
                .getAmapLocationManager();
        amapLocationManager.stopLocationReq();

        // The anonymous listener reads flag and onLocationInitListener and calls
        // prepareLocationInfo on this object, not on the manager it is installed on.
        amapLocationManager.setListener(new LocationChangedListener() {

            @Override
            public void onLocationSuccess(AMapLocation amapLocation) {
                if (amapLocation == null) {
                    ToastUtils.showShortToast(context, "定位失败");
                }

                FilterManager filterManager = MayiApplication.getInstance()
                        .getFilterManager();
                String searchCity = amapLocation.getCity();
                // The name was already stripped of 市 by onLocationChanged before this listener
                // ran; a city the store does not know leaves the filter untouched.
                City cityObject = filterManager.getStore()
                        .getCityByName(searchCity);
                if (cityObject != null && flag) {
                    filterManager.getSearchFilter().setCityPinyin(
                            cityObject.getPinyin());
                    filterManager.setLastCity(cityObject);
                    // 过滤器回归到最初状态
                    filterManager.updateFilterWithCity(cityObject);
                }

                // Rebuilds LocationInfo on this object; onLocationChanged has already built one on
                // the manager that received the fix.
                prepareLocationInfo(amapLocation);
                if (onLocationInitListener != null) {
                    onLocationInitListener.onLocationSuccess(amapLocation);
                }
            }

            @Override
            public void onLocationFaield() {
                ToastUtils.showShortToast(context, "定位失败");

                if (onLocationInitListener != null) {
                    onLocationInitListener.onLocationFailed();
                }
            }
        });

        amapLocationManager.startLocationReq();
    }

    /**
     * Starts an asynchronous reverse geocode of the point with a 200-metre range. The answer
     * arrives in onRegeocodeSearched on this object, and a new GeocodeSearch is created on each
     * call.
     */
    public void searchGeocode(double lat, double lng) {
        LatLonPoint mLatLonPoint = new LatLonPoint(lat, lng);
        GeocodeSearch geocoderSearch = new GeocodeSearch(
                MayiApplication.getContext());
        geocoderSearch.setOnGeocodeSearchListener(this);
        RegeocodeQuery query = new RegeocodeQuery(mLatLonPoint, 200,
                GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        System.out.println("rCode:" + rCode);
        // rCode 0 is treated as success; any other code goes to onGeoCodeSearchError. A success
        // without a formatted address goes to onGeocodeSearchFail.
        if (rCode == 0) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                String addressName = result.getRegeocodeAddress()
                        .getFormatAddress();
                String tempAddress = "";
                // Keeps only the text after the first 市, e.g. 北京市朝阳区望京 gives 朝阳区望京; an address
                // without 市 is passed on as an empty string.
                if (addressName.contains("市"))
                    tempAddress = addressName.substring(addressName
                            .indexOf("市") + 1);
                // The coordinates reported come from the original query point, not from the
                // geocoded address.
                LatLonPoint llp = result.getRegeocodeQuery().getPoint();
                double lat = llp.getLatitude();
                double lng = llp.getLongitude();
                System.out.println("address:" + tempAddress + " latlng:" + lat
                        + "," + lng);
                if (onGeocodeSearchedListener != null) {
                    onGeocodeSearchedListener.onGeocodeSearchSuccess(lat, lng,
                            tempAddress);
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

    public OnGeocodeSearchedListener getOnGeocodeSearchSuccessListener() {
        return onGeocodeSearchedListener;
    }

    public void setOnGeocodeSearchSuccessListener(
            OnGeocodeSearchedListener onGeocodeSearchSuccessListener) {
        this.onGeocodeSearchedListener = onGeocodeSearchSuccessListener;
    }

    public interface OnGeocodeSearchedListener {
        public void onGeocodeSearchSuccess(double lat, double lng,
                String address);

        public void onGeocodeSearchFail();

        public void onGeoCodeSearchError();
    }

    /**
     * Straight-line distance in metres between two latitude/longitude pairs, as computed by
     * AMapUtils.
     */
    public double getDistance(double lat_a, double lng_a, double lat_b,
            double lng_b) {
        return AMapUtils.calculateLineDistance(new LatLng(lat_a, lng_a),
                new LatLng(lat_b, lng_b));
    }

    /**
     * Opens any app that handles a standard geo: URI, with the name as the label in parentheses.
     * Uri.encode leaves parentheses unencoded, so they are replaced by %28 and %29 so that a name
     * like "A(B)" cannot close the label early. When no activity resolves the intent, a toast is
     * shown instead.
     */
    public void showBaiduMap(Context context, double latitude, double longitude,
            String locationName) {
        Uri mUri = Uri.parse("geo:" + latitude + "," + longitude + "?q="
                + latitude + "," + longitude + "(" + Uri.encode(locationName)
                .replace("(", "%28").replace(")", "%29") + ")");
        Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);

        // check if intent will be resolved
        if (context.getPackageManager().resolveActivity(mIntent,
                PackageManager.MATCH_DEFAULT_ONLY) == null) {
            ToastUtils.showToast(context, "您的手机尚未安装地图工具");
        } else {
            context.startActivity(mIntent);
        }
    }

    /**
     * Tries the AMap app's own URI scheme first, naming this app as the source. When nothing
     * resolves that intent, it falls back to showBaiduMap's generic geo: intent with the same
     * arguments.
     */
    public void showAMap(Context context, double latitude, double longitude,
            String locationName) {
        Uri mUri = Uri.parse("androidamap://viewMap?sourceApplication="
                + context.getString(R.string.app_name) + "&poiname="
                + Uri.encode(locationName) + "&lat=" + latitude + "&lon=" + longitude
                + "&dev=0");

        Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);

        // check if intent will be resolved
        if (context.getPackageManager().resolveActivity(mIntent,
                PackageManager.MATCH_DEFAULT_ONLY) == null) {
            showBaiduMap(context, latitude, longitude, locationName);
        } else {
            context.startActivity(mIntent);
        }
    }

    /**
     * 调用高德地图的静态地图接口
     * 
     * @param latitude
     * @param longitude
     * @param zoom
     * @param width
     * @param height
     * @return URL地址
     */
    public String getStaticMap(double latitude, double longitude, int zoom,
            int width, int height) {
        // The marker image comes from a string resource. It is followed by the marker position,
        // appended below in longitude,latitude order.
        String markPoiURL = "&markers=-1,"
                + MayiApplication.getContext().getString(
                        R.string.address_marker_picture) + ",0:";
        // The REST static-map API takes longitude before latitude, so both centre and marker are
        // written lng,lat, and the size is given as width*height. E.g. lat 39.9, lng 116.4, zoom
        // 14, 300 by 200 gives
        // location=116.4,39.9&zoom=14&size=300*200&markers=-1,<image>,0:116.4,39.9 followed by the
        // key from key_rest.
        String staticMapURL = "http://restapi.amap.com/v3/staticmap?location="
                + longitude + "," + latitude + "&zoom=" + zoom + "&size="
                + width + "*" + height + markPoiURL + longitude + ","
                + latitude
                + "&key="
                + MayiApplication.getInstance().getString(R.string.key_rest);
        return staticMapURL;

    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    /**
     * Acts only on the foreground action, compared case-insensitively. It drops the cached
     * LocationInfo and restarts the request, so getLocationInfo returns null until a new fix
     * arrives.
     */
    private class AppBackgroundStateBroadcastReceiver extends
            BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase(
                    "APP_ENTER_BACKGROUND_BROADCAST")) {
                // nothing to do when the app goes to the background
            } else if (intent.getAction().equalsIgnoreCase(
                    "APP_ENTER_FOREGROUND_BROADCAST")) {
                /* Locate current location */
                locationInfo = null;
                stopLocationReq();
                startLocationReq();
            }
        }

    }
}
