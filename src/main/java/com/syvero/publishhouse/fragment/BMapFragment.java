/*
 * Hosts a Baidu map inside a fragment where the user picks a place by panning the map under a
 * fixed center image, and turns the picked point into an address. On load it animates to the
 * target passed in the arguments or, with none, starts a device location request once the location
 * permission is granted. Each time a pan settles, the screen center is reverse-geocoded by the
 * Baidu GeoCoder. If the result lies farther than distanceThreshold from the reference center, a
 * server reverse-geo endpoint is called and its answer goes to the ReverseGeoResultListener;
 * otherwise the address is shown in markerView. Movement, suggestion results and idle events are
 * reported to the MapEventListener found in onAttach.
 */
package com.syvero.publishhouse.fragment;

import android.Manifest.permission;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.reflect.TypeToken;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.publishhouse.model.response.MapSuggestion;
import com.syvero.publishhouse.model.response.ReverseGeoResponse;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppLog;
import unnamed.HostConfig2;
import unnamed.MapControl;
import unnamed.MapEventListener;
import unnamed.R;
import unnamed.ReverseGeoResultListener;
import androidx.fragment.app.Fragment;

/**
 * Implements MapControl so a host can steer the map (center, threshold, gestures, target) and read
 * back the picked city and target. The Baidu callbacks it implements are registered on the
 * geocoder in onCreate and on the map and suggestion search in onCreateView.
 */
public class BMapFragment extends BaseFragment implements BaiduMap.OnMapLoadedCallback, BaiduMap.OnMarkerClickListener,
        OnGetGeoCoderResultListener, OnGetSuggestionResultListener, MapControl {

    /**
     * Created in onCreate with the application context. It is started after the permission is
     * granted or by requestTargetLocation, and stopped in onDestroy.
     */
    public LocationClient locationClient;
    public BDLocationListener locationListener = new MapLocationListener();
    /**
     * Reference point for the distance check in onGetReverseGeoCodeResult. It starts at the
     * argument coordinates and changes only through setCenter.
     */
    private double centerLatitude;
    private double centerLongitude;
    private BaiduMap baiduMap;
    private GeoCoder geoCoder;
    private MapEventListener mapCallback;
    private ReverseGeoResultListener reverseGeoCallback;
    private BDLocation lastLocation;
    private MapStatus mapStatus;
    private MapView mapView;
    private ImageView centerImage;
    private TextView markerView;
    private FrameLayout mapContainer;
    /**
     * Last chosen point. It starts as the argument coordinates, then becomes each reverse-geocoded
     * screen center, or the device location when no target is set and the map does not exist yet.
     * Double.MAX_VALUE in both means none was given.
     */
    private double targetLatitude;
    private double targetLongitude;
    /**
     * False until the first onMapStatusChangeFinish, so that first settle does not raise
     * onMapIdle.
     */
    private boolean mapStatusInitialized;
    /**
     * Compared with DistanceUtil distances, in metres. It stays 0 until setDistanceThreshold is
     * called, and then any result not exactly on the reference center goes to the server.
     */
    private double distanceThreshold;
    private String city;
    /**
     * When true, the next received location is sent to the server reverse-geo request with the
     * target tag; it is reset after that one use.
     */
    private boolean pendingTarget;
    private boolean mapLoaded = false;
    private SuggestionSearch suggestionSearch;
    private Handler handler = new Handler();
    /**
     * Latest server response. Its localResult holds the GeoCoder result that led to the request,
     * or null for target requests.
     */
    private ReverseGeoResponse reverseGeoResponse;
    private Context context;

    @Override
    public void setCenter(double latitude, double longitude) {
        this.centerLatitude = latitude;
        this.centerLongitude = longitude;
    }

    @Override
    public double getCenterLatitude() {
        return centerLatitude;
    }

    @Override
    public double getCenterLongitude() {
        return centerLongitude;
    }

    /**
     * The coordinates go in under param1 and param2 and are read back in onCreate. A Bundle
     * missing these keys yields Double.MAX_VALUE, the "no target" marker.
     */
    public static BMapFragment newInstance(MapEventListener callback, double lat, double lng) {
        BMapFragment fragment = new BMapFragment();
        Bundle args = new Bundle();
        args.putDouble("param1", lat);
        args.putDouble("param2", lng);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A parent fragment that implements MapEventListener takes precedence over the activity.
        // If neither implements it, the cast fails, the error is logged and mapCallback stays
        // null; each use of mapCallback checks for null.
        Fragment parentFragment = getParentFragment();
        try {
            if (parentFragment != null && parentFragment instanceof MapEventListener) {
                mapCallback = (MapEventListener) (parentFragment);
            } else {
                mapCallback = (MapEventListener) activity;
            }
        } catch (ClassCastException e) {
            AppLog.error(activity.getClass().getSimpleName(), " must implement OnArticleSelectedListener");
        }
        // The reverse-geo listener is optional and uses the same parent-first order. Without one,
        // notifyResult does nothing.
        if (parentFragment != null && parentFragment instanceof ReverseGeoResultListener) {
            reverseGeoCallback = (ReverseGeoResultListener) (parentFragment);
        } else if (activity instanceof ReverseGeoResultListener) {
            reverseGeoCallback = (ReverseGeoResultListener) activity;
        }
        // Used as the context and the request context for the server reverse-geo calls.
        context = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Both the target and the reference center start at the passed point. Double.MAX_VALUE
            // marks a missing value, which onMapLoaded and moveMapTo treat as no target.
            targetLatitude = centerLatitude = getArguments().getDouble("param1", Double.MAX_VALUE);
            targetLongitude = centerLongitude = getArguments().getDouble("param2", Double.MAX_VALUE);
        }
        // The client must exist before the map loads, because onMapLoaded may start it.
        locationClient = new LocationClient(getContext().getApplicationContext());
        locationClient.registerLocationListener(locationListener);
        initLocationOption();
        // GeoCoder results arrive in onGetReverseGeoCodeResult on this fragment.
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout root = (RelativeLayout) inflater.inflate(R.layout.fragment_bmap, container, false);
        centerImage = (ImageView) root.findViewById(R.id.center_location_img);
        markerView = (TextView) root.findViewById(R.id.tv_MarkerView);
        mapContainer = (FrameLayout) root.findViewById(R.id.map_container);

        // Zoom 18 matches the zoom moveMapTo animates to, so the first move keeps the same scale.
        mapStatus = new MapStatus.Builder().zoom(18).build();
        BaiduMapOptions options = new BaiduMapOptions().mapStatus(mapStatus).overlookingGesturesEnabled(false).rotateGesturesEnabled(false)
                .zoomGesturesEnabled(true).zoomControlsEnabled(true);
        // The MapView is built in code with these options, with overlook and rotate gestures off,
        // and added to map_container.
        mapView = new MapView(getActivity(), options);
        baiduMap = mapView.getMap();
        baiduMap.setOnMapLoadedCallback(this);
        baiduMap.setOnMarkerClickListener(this);
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        baiduMap.setOnMapStatusChangeListener(mapStatusListener);
        suggestionSearch = SuggestionSearch.newInstance();
        suggestionSearch.setOnGetSuggestionResultListener(this);
        mapContainer.addView(mapView);
        return root;
    }

    /**
     * Asks for high-accuracy fixes in bd09ll coordinates, the same system getCoordType reports.
     * Address, description and POI list are included, and the listener logs them.
     */
    private void initLocationOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(0);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        locationClient.setLocOption(option);
    }

    /**
     * Converts the pixel at the middle of the map view to a coordinate; on a 1080x1920 view that
     * is pixel (540, 960). Returns null before onCreateView or while the map has no projection,
     * and callers then skip geocoding.
     */
    public LatLng getScreenCenter() {
        if (baiduMap != null) {
            Projection projection = baiduMap.getProjection();
            if (projection != null) {
                return projection.fromScreenLocation(new Point(mapView.getWidth() / 2, mapView.getHeight() / 2));
            }
        }
        return null;
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetSuggestionResult(SuggestionResult suggestionResult) {
        // A missing result, a missing list or no listener produces no callback at all, not an
        // empty list.
        if (suggestionResult == null || suggestionResult.getAllSuggestions() == null) {
            return;
        }
        if (mapCallback == null) {
            return;
        }

        List<MapSuggestion> infos = new ArrayList<>();
        for (SuggestionResult.SuggestionInfo info : suggestionResult.getAllSuggestions()) {
            // Entries without a point are dropped, so the list sent on can be empty even when the
            // result was not.
            if (info.pt == null) {
                continue;
            }
            LatLng mapPoint = new LatLng(info.pt.latitude, info.pt.longitude);
            infos.add(new MapSuggestion(mapPoint, info.key));
        }
        mapCallback.onSuggestions(infos);

    }

    private void requestTargetReverseGeo(double lat, double lng) {
        requestReverseGeo(null, lat, lng, true);
    }

    /**
     * Calls the server reverse-geo endpoint for one point. Both tags are cancelled before the new
     * request is made, so a target request replaces a pending move request and the reverse.
     * isTarget picks the tag, and result is the GeoCoder result that caused the call, or null for
     * the device location.
     */
    private void requestReverseGeo(final ReverseGeoCodeResult result, double lat, double lng, final boolean isTarget) {
        String url = HostConfig2.getHost("CLIENT") + "/geo/ReverseGeo?lat=" + lat + "&lon=" + lng + "&type=0";
        String tag = isTarget ? "TAG_TARGET" : "TAG_MOVE";
        RequestConfig.cancelAll("TAG_MOVE");
        RequestConfig.cancelAll("TAG_TARGET");
        new RequestConfig.Builder<>().setUrl(url).setParams(new Object()).setResponseType(new TypeToken<ReverseGeoResponse>() {
        }.getType()).setTag(tag).setContext(context)
                .create(context, new NetCallback() {

                    @Override
                    public void onNetSuccess(Object data, Object extra) {
                        // The GeoCoder result is attached to the response so the listener gets
                        // both the server answer and the local one.
                        reverseGeoResponse = (ReverseGeoResponse) data;
                        reverseGeoResponse.localResult = result;
                        notifyResult(extra, reverseGeoResponse, result);
                    }

                    @Override
                    public void onNetError(TJError e, Object extra) {
                        // A failure still notifies, with a null response, so the listener hears
                        // back on every request that completes.
                        notifyResult(extra, null, result);
                    }
                });
    }

    @Override
    public void onMapLoaded() {
        // Arguments of Double.MAX_VALUE mean no target, so the device location is requested
        // instead. Either way the current center is reverse-geocoded at once, before any animation
        // finishes.
        if (targetLatitude != Double.MAX_VALUE && targetLongitude != Double.MAX_VALUE) {
            moveMapTo(targetLatitude, targetLongitude);
        } else {
            requestLocationPermission();
        }
        reverseGeocodeCenter();
    }

    private void requestLocationPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            // Request code 100 must match the check in onRequestPermissionsResult. On SDKs below
            // 23, or with the permission already granted, the client starts at once.
            if (getContext().checkSelfPermission(permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // 请求权限
                requestPermissions(new String[] { permission.ACCESS_FINE_LOCATION }, 100);
                return;
            }
        }
        locationClient.start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // Only the first result is checked, since one permission was requested. On denial
            // nothing starts and the map stays where it was.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (locationClient != null) {
                    locationClient.start();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending server requests are cancelled first so their callbacks do not run on a destroyed
        // fragment. Then location, both searches and the map view are released.
        RequestConfig.cancelAll("TAG_MOVE");
        RequestConfig.cancelAll("TAG_TARGET");
        locationClient.stop();
        suggestionSearch.destroy();
        geoCoder.destroy();
        mapView.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The MapView is added by hand, so its lifecycle calls are forwarded here and in onPause
        // and onDestroy.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    private void onMapStatusUpdate(MapStatus mapStatus) {
        // The address text is hidden while the map moves, since it describes the old center.
        hideMarkerView();
    }

    private void onMapStatusSettled(MapStatus mapStatus) {
        reverseGeocodeCenter();
    }

    private void hideMarkerView() {
        markerView.setVisibility(View.INVISIBLE);
    }

    private void showMarkerView() {
        markerView.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing when getScreenCenter returns null.
     */
    private void reverseGeocodeCenter() {
        LatLng target = getScreenCenter();
        if (target != null) {
            reverseGeocode(target);
        }

    }

    /**
     * The target is updated to the point asked for before the GeoCoder answers, so getTargetLatLng
     * reflects the latest center even if the lookup fails.
     */
    private void reverseGeocode(LatLng location) {
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(location));
        targetLatitude = location.latitude;
        targetLongitude = location.longitude;
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // On failure the previous address text is shown again.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            showMarkerView();
            return;
        }
        LatLng resultLoc = result.getLocation();
        // Example with a threshold of 500: a result 800 m from the reference center goes to the
        // server with the move tag and the text stays hidden, while a result 300 m away is shown
        // directly.
        LatLng mapCenter = new LatLng(centerLatitude, centerLongitude);
        double distance = DistanceUtil.getDistance(resultLoc, mapCenter);
        if (distance > distanceThreshold) {
            // 请求reverse geo接口
            hideMarkerView();
            requestReverseGeo(result, resultLoc.latitude, resultLoc.longitude, false);
        } else {
            // 显示marker文字描述
            showAddress(result);
        }
    }

    @Override
    public void showAddress(ReverseGeoCodeResult result) {
        markerView.setText(result.getAddress());
        showMarkerView();
        // city stays null until the first address is shown.
        city = result.getAddressDetail().city;
    }

    @Override
    public String getCity() {
        return city;
    }

    @Override
    public void setGesturesEnabled(boolean enabled) {
        if (baiduMap != null) {
            baiduMap.getUiSettings().setAllGesturesEnabled(enabled);
        }
    }

    @Override
    public void setDistanceThreshold(double distanceThreshold) {
        this.distanceThreshold = distanceThreshold;
    }

    @Override
    public void moveMapTo(double latitude, double longitude) {
        // Double.MAX_VALUE and Double.MIN_VALUE are the "no coordinate" markers and are ignored.
        // The move is also skipped before the map exists.
        if (latitude == Double.MIN_VALUE || latitude == Double.MAX_VALUE || longitude == Double.MIN_VALUE || longitude == Double.MAX_VALUE) {
            return;
        }
        if (baiduMap != null) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 18));
        }
    }

    @Override
    public LatLng getTargetLatLng() {
        // Returns the last reverse-geocoded center, or before that the argument or location point.
        return new LatLng(targetLatitude, targetLongitude);
    }

    @Override
    public void requestTargetLocation() {
        // The request code and whether a location is cached are only logged. Setting pendingTarget
        // before start makes the next fix go to the server reverse-geo with the target tag.
        int code = locationClient.requestLocation();
        AppLog.debug("LogU", "map frag target code:" + code + " loc:" + (lastLocation == null));

        pendingTarget = true;
        locationClient.start();
    }

    @Override
    public void setPendingTarget(boolean pendingTarget) {
        this.pendingTarget = pendingTarget;
    }

    /**
     * Needs lastLocation to be set; it is called only from the listener, right after lastLocation
     * is assigned.
     */
    private void requestReverseGeoAtLastLocation() {
        requestTargetReverseGeo(lastLocation.getLatitude(), lastLocation.getLongitude());
    }

    /**
     * The first argument is the request's extra value, passed through unchanged.
     */
    private void notifyResult(Object context, ReverseGeoResponse response, ReverseGeoCodeResult result) {
        if (reverseGeoCallback != null) {
            reverseGeoCallback.onReverseGeoResult(context, response, result);
        }
    }

    @Override
    public String getCoordType() {
        return "bd09ll";
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    /**
     * Receives each fix from locationClient. It stores the fix, logs a readable summary, then
     * moves the map there or, before the map exists, fills an unset target, and finally serves a
     * pending target request.
     */
    public class MapLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            lastLocation = location;
            //Receive Location
            StringBuffer sb = new StringBuffer(256);
            sb.append("time : ");
            sb.append(location.getTime());
            sb.append("\nerror code : ");
            sb.append(location.getLocType());
            sb.append("\nlat : ");
            sb.append(location.getLatitude());
            sb.append("\nlontitude : ");
            sb.append(location.getLongitude());
            sb.append("\nradius : ");
            sb.append(location.getRadius());
            if (location.getLocType() == BDLocation.TypeGpsLocation){// GPS定位结果
                sb.append("\nspeed : ");
                sb.append(location.getSpeed());
                sb.append("\nsatellite : ");
                sb.append(location.getSatelliteNumber());
                sb.append("\nheight : ");
                sb.append(location.getAltitude());
                sb.append("\ndirection : ");
                sb.append(location.getDirection());
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());
                sb.append("\ndescribe : ");
                sb.append("gps定位成功");
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation){// 网络定位结果
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());
                //运营商信息
                sb.append("\noperationers : ");
                sb.append(location.getOperators());
                sb.append("\ndescribe : ");
                sb.append("网络定位成功");
            } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {// 离线定位结果
                sb.append("\ndescribe : ");
                sb.append("离线定位成功，离线定位结果也是有效的");
            } else if (location.getLocType() == BDLocation.TypeServerError) {
                sb.append("\ndescribe : ");
                sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                sb.append("\ndescribe : ");
                sb.append("网络不同导致定位失败，请检查网络是否通畅");
            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                sb.append("\ndescribe : ");
                sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
            }
            sb.append("\nlocationdescribe : ");
            sb.append(location.getLocationDescribe());// 位置语义化信息
            List<Poi> list = location.getPoiList();// POI数据
            if (list != null) {
                sb.append("\npoilist size = : ");
                sb.append(list.size());
                for (Poi p : list) {
                    sb.append("\npoi= : ");
                    sb.append(p.getId() + " " + p.getName() + " " + p.getRank());
                }
            }
            // With a map the camera follows the fix, and the settle that follows re-geocodes the
            // new center. Without a map, the fix only seeds a target that is still at MAX_VALUE or
            // at 0,0.
            if (baiduMap != null) {
                moveMapTo(location.getLatitude(), location.getLongitude());
            } else if ((targetLatitude == Double.MAX_VALUE && targetLongitude == Double.MAX_VALUE) || (targetLatitude == 0 && targetLongitude == 0)) {
                // 目标点未设置或无效时，使用定位点
                targetLatitude = location.getLatitude();
                targetLongitude = location.getLongitude();
            }
            // Cleared before the request so only this fix triggers it.
            if (pendingTarget) {
                pendingTarget = false;
                requestReverseGeoAtLastLocation();
            }
            AppLog.debug("BaiduLocationApiDem", sb.toString());
        }

    }

    /**
     * Relays camera events. A start clears the suggestions or cancels the search, moving hides the
     * address, and a finish re-geocodes the center and reports the move.
     */
    BaiduMap.OnMapStatusChangeListener mapStatusListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
            if (mapCallback != null) {
                mapCallback.onSuggestions(null);
            }
        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {
            if (mapCallback != null) {
                mapCallback.onSearchCancelled();
            }
        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {
            onMapStatusUpdate(mapStatus);

        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            AppLog.debug("syvero", "onMapStatusChangeFinish,mapStatus.rotate:" + mapStatus.rotate + ",mapStatus.target:" + mapStatus.target.toString()
                    + ",mapStatus.targetScreen:" + mapStatus.targetScreen.toString() + ",mapStatus.zoom:" + mapStatus.zoom);
            onMapStatusSettled(mapStatus);
            if (mapCallback != null) {
                mapCallback.onMapMoveFinished();
            }
            // The first finish only marks the map as initialized. Later finishes report
            // onMapIdle, and all of them re-geocode the center.
            if (!mapStatusInitialized) {
                mapStatusInitialized = true;
            } else {
                if (mapCallback != null) {
                    mapCallback.onMapIdle();
                }
            }
        }
    };
}
