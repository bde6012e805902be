/*
 * Wraps a Baidu LocationClient. The constructor registers an internal BDLocationListener and sets
 * the client options once. requestLocation stores the caller's LocationListener and starts the
 * client, and results arrive through the inner listener, which converts each BDLocation into a
 * LocationInfo and passes it to the stored listener. Only one caller listener is held at a time,
 * and a new request replaces it. After one successful onReceiveLocation the stored listener is
 * cleared, so later fixes reach nobody until requestLocation is called again.
 */
package com.raltalia.android.shortrent.location;

import android.content.Context;
import android.os.Vibrator;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.BDNotifyListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.raltalia.common.utils.NetworkUtil;

class LocationRequest {

    private LocationClient mLocationClient = null;
    private MyLocationListenner myListener = null;
    /**
     * Current caller: set by requestLocation, read by the inner listener, and cleared after the
     * first full location result.
     */
    private LocationListener baiduLocationListener = null;
    private Context mContext;
    private Vibrator mVibrator01;

    public LocationRequest(Context context) {
        this.mContext = context;
        mLocationClient = new LocationClient(context);
        myListener = new MyLocationListenner();
        mLocationClient.registerLocationListener(myListener);
        mVibrator01 = (Vibrator) context
                .getSystemService(Context.VIBRATOR_SERVICE);
        // Options are applied before any start, so the first request already uses them.
        setLocationOption();
    }

    public void requestLocation(LocationListener baiduLocationListener) {
        // Stored before the client starts, so onLocationStart and any callback the client fires go
        // to this listener.
        setBaiduLocationListener(baiduLocationListener);
        if (mLocationClient != null) {
            // Notifies the field that was just set rather than the parameter; a null listener gets
            // no start event.
            startLocation(baiduLocationListener);
            mLocationClient.start();
        }
    }

    private void startLocation(LocationListener baiduLocationListener) {
        if (this.baiduLocationListener != null) {
            this.baiduLocationListener.onLocationStart();
        }
    }

    private void setLocationOption() {
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setServiceName("com.baidu.location.service_v2.9");
        option.setAddrType("all");
        option.setPoiExtraInfo(true);
        option.setScanSpan(800);
        // Network availability is read only here, at construction, so the chosen priority stays
        // fixed even if connectivity changes later.
        if (NetworkUtil.isNetworkAvailable(mContext)) {
            option.setPriority(LocationClientOption.NetWorkFirst); // 设置网络优先
        } else {
            option.setPriority(LocationClientOption.GpsFirst);
        }
        option.setPoiNumber(10);
        option.disableCache(true);
        mLocationClient.setLocOption(option);
    }

    /**
     * Cancellation is reported to the listener passed in, not the stored one, and the stored
     * listener stays set.
     */
    public void stopLocation(LocationListener baiduLocationListener) {
        if (mLocationClient != null) {
            cancelLocation(baiduLocationListener);
            mLocationClient.stop();
        }
    }

    private void cancelLocation(LocationListener baiduLocationListener) {
        if (baiduLocationListener != null) {
            baiduLocationListener.onLocationCancel();
        }
    }

    public void setBaiduLocationListener(LocationListener baiduLocationListner) {
        this.baiduLocationListener = baiduLocationListner;
    }

    /**
     * 获取当前城市的定位监听
     */

    private class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {

            // A null result reports failure but keeps the listener, so a later result can still
            // succeed.
            if (location == null) {
                if (baiduLocationListener != null) {
                    baiduLocationListener.onLocationFail();
                }
                return;
            }

            LocationInfo locationInfo = new LocationInfo();
            // An empty city code becomes 0; a non-empty one is parsed as a decimal integer, e.g.
            // "289" gives 289.
            locationInfo.setCityCode(!TextUtils.isEmpty(location.getCityCode()) ? Integer
                    .parseInt(location.getCityCode()) : 0);
            locationInfo.setLocationTime(location.getTime());
            locationInfo.setLatitude(location.getLatitude());
            locationInfo.setLongitude(location.getLongitude());
            locationInfo.setRadius(location.getRadius());
            if (location.getLocType() == BDLocation.TypeGpsLocation) {

            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                locationInfo.setProvince(location.getProvince());
                locationInfo.setCityName(location.getCity());
                locationInfo.setDistrict(location.getDistrict());
                locationInfo.setAddress(location.getAddrStr());
                locationInfo.setCityCode(!TextUtils
                        .isEmpty(location.getCityCode()) ? Integer
                        .parseInt(location.getCityCode()) : 0);
            }

            if (baiduLocationListener != null) {
                baiduLocationListener.onLocationSuccess(locationInfo);
                // Clearing makes each request deliver one success; a repeated fix from the
                // still-running client finds no listener.
                baiduLocationListener = null;
            }

        }

        /**
         * Unlike onReceiveLocation, this path leaves the listener set after success and fills only
         * the address, and only for network fixes.
         */
        public void onReceivePoi(BDLocation poiLocation) {

            if (poiLocation == null) {
                if (baiduLocationListener != null) {
                    baiduLocationListener.onLocationFail();
                }
                return;
            }

            LocationInfo locationInfo = new LocationInfo();
            locationInfo.setCityCode(!TextUtils.isEmpty(poiLocation
                    .getCityCode()) ? Integer.parseInt(poiLocation
                    .getCityCode()) : 0);
            locationInfo.setLocationTime(poiLocation.getTime());
            locationInfo.setLatitude(poiLocation.getLatitude());
            locationInfo.setLongitude(poiLocation.getLongitude());
            locationInfo.setRadius(poiLocation.getRadius());
            if (poiLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
                locationInfo.setAddress(poiLocation.getAddrStr());
            }
            if (baiduLocationListener != null) {
                baiduLocationListener.onLocationSuccess(locationInfo);
            }
        }
    }

    /**
     * Vibrates for 1000 ms each time the client delivers a notify event to it.
     */
    public class NotifyLister extends BDNotifyListener {
        @Override
        public void onNotify(BDLocation mlocation, float distance) {

            mVibrator01.vibrate(1000); // 设置震动提示用户到达目的地

        }
    }
}
