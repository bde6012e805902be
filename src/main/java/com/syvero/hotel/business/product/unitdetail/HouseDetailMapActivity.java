/*
 * Shows a house on a map together with nearby points grouped into tabs, which are loaded from the
 * network by house id. Intent extras supply the house coordinates, address, city and the tab
 * selected first. onNetSuccess stores the model, binds the bottom tab view and redraws the map.
 * Each redraw runs in the same order: pick the group icon, clear markers, add the house marker,
 * rebuild currentList for the tab, then add its markers and zoom to fit them. The markers and
 * currentList fields carry marker state between these steps, and myLocation holds the latest
 * device fix for navigation.
 */
package com.syvero.hotel.business.product.unitdetail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.unitdetail.bean.GetMapPositionDataRequestParams;
import com.syvero.hotel.business.product.unitdetail.bean.HousePositionModel;
import com.syvero.hotel.business.product.unitdetail.bean.HousePositionModelResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.mapsdk.mapapi.map.view.SyveroMapView;
import com.syvero.mapsdk.mapapi.model.TjLatLng;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.DisplayUtils;
import unnamed.ToastUtil;
import unnamed.HouseMapTabAdapter;
import unnamed.HouseMapAddressAdapter;
import unnamed.RequestHeaderBuilder;
import unnamed.DensityUtil;
import unnamed.StatusBarUtil;
import unnamed.NavigationDialog;
import unnamed.LocationHelper;
import unnamed.MapLatLng;
import unnamed.MyLocationListener;
import unnamed.MarkerIconFactory;
import unnamed.MapControlFactory;
import unnamed.MarkerIcon;
import unnamed.MapStatus;
import unnamed.MapMarker;
import unnamed.MarkerOptions;
import unnamed.MapClickListener;
import unnamed.MapController;
import unnamed.MapLoadedListener;
import unnamed.MapStatusChangeListener;
import unnamed.MarkerClickListener;
import unnamed.TujiaMap;

/**
 * 房屋周边信息页（地图页）
 */
public class HouseDetailMapActivity extends BaseActivity implements HouseMapTabAdapter.TabCallback, HouseMapAddressAdapter.AddressCallback,
        NetCallback, HouseDetailMapBottomView.LocationClickListener, MapClickListener, MarkerClickListener {
    // 地图页面各大Tab对应的groupType
    private final static int MAP_TAB_GROUP_TYPE_TRAFFIC = 1;
    private final static int MAP_TAB_GROUP_TYPE_RESTAURANT = 2;
    private final static int MAP_TAB_GROUP_TYPE_MARKET = 3;
    /**
     * setSelectedTab maps groupType 2 to 4 to their own icons; 1, 0 (used for an invalid tab) and
     * any other value fall back to the traffic icon.
     */
    private final static int MAP_TAB_GROUP_TYPE_ATTRACTION = 4;
    // 间隔分割符
    private static final String TITLE_SEPARATOR = "_";
    // 地图显示比例
    private static final int ZOOM_LEVEL = 17;
    // 动画时长
    private static final int ANIM_DURATION = 300;
    static final long serialVersionUID = 5701682176296851696L;

    // 房屋经纬度
    private double latitude;
    /**
     * latitude and longitude are the center used by resetMapStatusAfterShrink; mHouseLatitude and
     * mHouseLongitude get the same intent values and are used for the house marker and popups.
     */
    private double longitude;
    // 房屋id
    private long houseId;
    // 房屋地址信息
    private String houseAddress;
    // 房屋所在城市
    private String mCityName;
    // 房屋所用坐标系类型
    private String geoCoordSysType;
    // 房屋周边信息
    private HousePositionModel housePositionModel;
    // 左上角返回按钮
    private ImageView ivBack;

    // 当前位置
    private MapLatLng myLocation;
    // 底部tab页面
    private HouseDetailMapBottomView houseDetailMapBottomView;
    // 地图view
    private SyveroMapView syveroMapView;

    // marker 对应的图片资源
    private MarkerIcon houseDrawable;
    private MarkerIcon trafficDrawable;
    private MarkerIcon restaurantDrawable;
    private MarkerIcon attractionsDrawable;
    private MarkerIcon marketDrawable;
    /**
     * Set by setSelectedTab and applied to every marker that setGeoPositionData builds, so
     * setSelectedTab has to run first.
     */
    private MarkerIcon currentDrawable;

    // 当前地图覆盖物所有的数据
    private List<MarkerOptions> currentList = new ArrayList<MarkerOptions>();
    // 默认选中的tab
    private int selectedIndex;
    /**
     * These margins, the shadow margin and the screen width feed the subtitle width limit in
     * showPop; windowShadowMargin is a raw pixel count, while the others come from dimension
     * resources.
     */
    private int mapMargin;
    private int addressLeftMargin;
    private int addressRightMargin;
    private int windowShadowMargin = 32;
    private int screenWidth;
    private int screenHeight;
    // 房屋对应的坐标系
    private int enumCoordinate;
    // 房屋真实的经度
    private double mHouseLongitude;
    // 房屋真实的纬度
    private double mHouseLatitude;

    private LocationHelper locationHelper;
    private TujiaMap syveroMap;

    /**
     * Read from the intent and handed to the bottom view's bind without being used here.
     */
    private int hasChange;

    private MapController mapControl;
    /**
     * Holds the marker from the most recent addHouseOverLayOnMap; onMarkerClick compares by
     * identity to tell the house apart from point markers.
     */
    private MapMarker mHouseMarker;


    @Override
    public void onNetError(TJError tjError, Object extraData) {
        // Errors with no message are dropped without any feedback.
        if (tjError != null && !TextUtils.isEmpty(tjError.errorMessage)) {
            ToastUtil.makeText(HouseDetailMapActivity.this, tjError.errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_detail_map);
        StatusBarUtil.setImmersive(this, true);
        // initView must come first: registerEvent needs ivBack, and the network callback started
        // by initData uses mapControl and the bottom view.
        initView();
        registerEvent();
        //获取数据
        initData();
    }

    @Override
    public void onResume() {
        // The map view is given resume, pause and destroy in step with the activity's own
        // lifecycle.
        syveroMapView.onResume();
        super.onResume();
    }

    @Override
    public void onStart() {
        // The location layer and location updates run only between onStart and onStop.
        syveroMap.setMyLocationEnabled(true);
        if (locationHelper != null) {
            locationHelper.start();
        }
        super.onStart();
    }

    @Override
    public void onPause() {
        syveroMapView.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        syveroMap.setMyLocationEnabled(false);
        if (locationHelper != null) {
            locationHelper.stop();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        syveroMapView.onDestroy();
        super.onDestroy();
    }

    /**
     * @param position 选中地图tab的位置
     */
    @Override
    public void onMapTagItemClick(int position) {
        if (houseDetailMapBottomView == null)
            return;
        // The tab is highlighted before the data check, so a tab with no data is shown as selected
        // while the map keeps the previous tab's markers.
        houseDetailMapBottomView.selectPosition(position);
        if (housePositionModel == null
                || housePositionModel.unitGeoPositions == null
                || housePositionModel.unitGeoPositions.size() == 0
                || housePositionModel.unitGeoPositions.get(position) == null
                || housePositionModel.unitGeoPositions.get(position).geoPositionList == null) {
            return;
        }
        // setSelectedTab must run before setGeoPositionData so the new icon is used, and
        // clearMarkers must run before anything is added, because showOverlayItems appends to
        // markers.
        setSelectedTab(position);
        clearMarkers();
        addHouseOverLayOnMap();
        setGeoPositionData(position);
        showOverlayItems();
    }

    /**
     * 导航按钮的点击事件
     * @param mapAddress
     */
    @Override
    public void onNavigationButtonClick(HousePositionModel.HouseGeoPositionSubModel mapAddress) {
        // Does nothing if the address is empty or no location fix has arrived yet.
        navigateInMapApp(mapAddress.address, mapAddress.latitude, mapAddress.longitude);
    }

    /**
     * 地址列表item被点击时的回调
     * @param mapAddress 选择的地址
     */
    @Override
    public void onAddressItemClick(HousePositionModel.HouseGeoPositionSubModel mapAddress) {
        String title = mapAddress.title;
        String address = mapAddress.address;
        double latitude = mapAddress.latitude;
        double longitude = mapAddress.longitude;
        // Point popups are shown without the navigation icon; only the house popup has it.
        showPop(latitude, longitude, title, address, false);  //标注点相关操作
        mapControl.animateTo(new MapLatLng(latitude, longitude), true, ANIM_DURATION);    //选择新地址,移动变化
    }

    /**
     *  数据加载成功的回调
     * @param resultObj 响应成功所返回的数据
     */
    @Override
    public void onNetSuccess(Object resultObj, Object reqID) {
        if (resultObj == null)
            return;
        // The result is cast directly to HousePositionModel.
        housePositionModel = (HousePositionModel) resultObj;
        // The activity is passed as the tab, address and location callbacks.
        houseDetailMapBottomView.bind(selectedIndex,hasChange,housePositionModel,this,this,this);
        setSelectedTab(selectedIndex);
        clearMarkers();
        addHouseOverLayOnMap();
        setGeoPositionData(selectedIndex);
        showOverlayItems();
        // An empty title hides the title line, so the house popup shows only the address.
        showPop(mHouseLatitude, mHouseLongitude, "", houseAddress, true);
        // Recenters on the house after showOverlayItems has zoomed to fit the point markers.
        mapControl.animateTo(new MapLatLng(mHouseLatitude, mHouseLongitude), true, ANIM_DURATION);
    }

    /**
     * 定位按钮点击，回到房屋位置
     */
    @Override
    public void onClickLocation() {
        showPop(mHouseLatitude, mHouseLongitude, null, houseAddress, true);
        mapControl.animateTo(new MapLatLng(mHouseLatitude, mHouseLongitude), true, ANIM_DURATION);
        if (houseDetailMapBottomView != null && houseDetailMapBottomView.getHouseMapAddressAdapter() != null) {
            // -1 clears the list selection, so no address row stays highlighted while the house is
            // shown.
            houseDetailMapBottomView.getHouseMapAddressAdapter().setSelectedPosition(-1);
            houseDetailMapBottomView.getHouseMapAddressAdapter().notifyDataSetChanged();
        }
    }

    /**
     * 地图点击事件
     */
    @Override
    public void onMapClick(MapLatLng mapLatLng) {
        // A tap on empty map closes any open popup.
        syveroMap.hideInfoWindow();
    }

    /**
     * 地图Marker覆盖物，点击事件
     */
    @Override
    public void onMarkerClick(final MapMarker overlayItem) {
        final TjLatLng position = overlayItem.position;
        // Titles have the form title_address; for example "Station_Main Road" gives title
        // "Station" and address "Main Road". split takes a regex and drops trailing empty parts,
        // so "_" alone yields an empty array, which the length checks cover. Any extra underscore
        // cuts the address at that point.
        String[] infoString = overlayItem.getTitle().split(TITLE_SEPARATOR);
        String title = infoString.length > 0 ? infoString[0] : "";
        String address = infoString.length > 1 ? infoString[1] : "";
        // Only the house marker gets the icon popup and clears the list selection.
        if (mHouseMarker == overlayItem) {
            showPop(position.latitude, position.longitude, title, address, true);
            mapControl.animateTo(new MapLatLng(position.latitude, position.longitude), true, ANIM_DURATION);
            if (houseDetailMapBottomView != null && houseDetailMapBottomView.getHouseMapAddressAdapter() != null) {
                houseDetailMapBottomView.getHouseMapAddressAdapter().setSelectedPosition(-1);
                houseDetailMapBottomView.getHouseMapAddressAdapter().notifyDataSetChanged();
            }
        } else {
            showPop(position.latitude, position.longitude, title, address, false);
            mapControl.animateTo(new MapLatLng(position.latitude, position.longitude), true, ANIM_DURATION);
        }

        if (houseDetailMapBottomView != null) {
            // The list row is matched to the marker by its coordinates.
            houseDetailMapBottomView.selectPositionByLatLng(position.latitude, position.longitude);
        }
    }

    /**
     * 获取地图信息
     */
    private void loadMapPositionData() {
        GetMapPositionDataRequestParams params = new GetMapPositionDataRequestParams();
        params.parameter.houseId = houseId;
        // A TypeToken keeps the generic response type so the response is parsed into
        // HousePositionModelResponse.
        Type responseType = new TypeToken<HousePositionModelResponse>() {
        }.getType();
        new RequestConfig.Builder<>()
                .addHeader(RequestHeaderBuilder.buildHeaders(this))
                .setUrl(ApiHelper.getFunctionUrl(params.getEnumType()))
                .setParams(params)
                .setResponseType(responseType)
                .create(this, this);
    }

    private void setSelectedTab(int selectPosition) {
        // 0 is kept for an invalid selection. For example, with 3 groups and selectPosition 3,
        // size - 1 = 2 < 3, so the traffic icon is used.
        int groupType = 0;
        // 如果数据为空或者选中的Position 比groupType的size还大
        boolean isInvalidGroup = housePositionModel == null
                || housePositionModel.unitGeoPositions == null
                || housePositionModel.unitGeoPositions.size() <= 0
                || housePositionModel.unitGeoPositions.size() - 1 < selectPosition
                || selectPosition < 0;

        if (!isInvalidGroup) {
            groupType = housePositionModel.unitGeoPositions.get(selectPosition).groupType;
        }

        switch (groupType) {
            case MAP_TAB_GROUP_TYPE_TRAFFIC:
                currentDrawable = trafficDrawable;
                break;
            case MAP_TAB_GROUP_TYPE_RESTAURANT:
                currentDrawable = restaurantDrawable;
                break;
            case MAP_TAB_GROUP_TYPE_MARKET:
                currentDrawable = marketDrawable;
                break;
            case MAP_TAB_GROUP_TYPE_ATTRACTION:
                currentDrawable = attractionsDrawable;
                break;
            default:
                currentDrawable = trafficDrawable;
                break;

        }
    }

    /**
     * 初始化地图view,地图标注点点击事件、地图点击事件
     */
    private void initMapView() {
        // Must run before initMap, which uses syveroMap.
        syveroMap = syveroMapView.getMap();
        syveroMap.setOnMarkerClickListener(this);
        syveroMap.setOnMapClickListener(this);
    }

    private void initMap() {
        houseDrawable = MarkerIconFactory.fromResource(R.drawable.syvero_map_icon_position_default);
        restaurantDrawable = MarkerIconFactory.fromResource(R.drawable.syvero_map_icon_restaurant);
        trafficDrawable = MarkerIconFactory.fromResource(R.drawable.syvero_map_icon_around_default);
        attractionsDrawable = MarkerIconFactory.fromResource(R.drawable.syvero_map_icon_attractions);
        marketDrawable = MarkerIconFactory.fromResource(R.drawable.syvero_map_icon_store);
        // mapControl is created only once, even if initMap runs again.
        if (mapControl == null)
            mapControl = MapControlFactory.create(syveroMapView);
        // Called from initView before getIntentData, so latitude and longitude are still 0 here;
        // the map is recentered later by the status-change listener and by
        // showOverlayItemsInitial.
        resetMapStatusAfterShrink();

        syveroMap.setOnMapLoadedListener(new MapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // Once the map has loaded, all markers are drawn again and the house zoom is
                // restored.
                showOverlayItemsInitial();
            }
        });

        syveroMap.setOnMapStatusChangeListener(new MapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStartWithReason(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Removing the listener first makes this a one-shot reset; if it stayed
                // registered, every pan or zoom would end by snapping back to the house.
                syveroMap.setOnMapStatusChangeListener((MapStatusChangeListener) null);
                resetMapStatusAfterShrink();
            }
        });
    }

    /**
     * 将地图大小变成初始化
     */
    public void resetMapStatusAfterShrink() {
        // Moves to the intent coordinates at ZOOM_LEVEL 17 at once, without animation.
        mapControl.setCenterAndZoom(new MapLatLng(latitude, longitude), ZOOM_LEVEL, false, 0);
    }

    /**
     * 设置房屋标牌
     */
    private void addHouseOverLayOnMap() {
        TjLatLng latLng = new TjLatLng(mHouseLatitude, mHouseLongitude);
        // Animates over 200 ms, shorter than the ANIM_DURATION of 300 ms used for clicks.
        mapControl.animateTo(new MapLatLng(mHouseLatitude, mHouseLongitude), true, 200);
        MarkerOptions option = new MarkerOptions()
                .position(latLng)
                .icon(houseDrawable)
                .title(TITLE_SEPARATOR + houseAddress);
        option.draggable(false);
        // Anchor (0.5, 1) places the icon's bottom center on the coordinate.
        option.anchor(0.5f, 1);
        syveroMap.addOverlay(option);
        MapMarker mapMarker = new MapMarker(latLng, houseDrawable.getResourceId());
        mapMarker.setOverlayOption(option);
        mapMarker.setTitle(TITLE_SEPARATOR + houseAddress);
        syveroMap.addMarker(mapMarker);
        // The house marker is stored in mHouseMarker, not in markers, so showOverlayItems does not
        // include it when fitting the zoom.
        mHouseMarker = mapMarker;
        mHouseMarker.setZIndex(2);
    }

    /**
     * 地图加载完成后重新添加标注点并恢复地图状态
     */
    private void showOverlayItemsInitial() {
        // Redraws the house marker and the entries of currentList after the map loads, then
        // restores the initial center and zoom.
        clearMarkers();
        addHouseOverLayOnMap();
        // currentList is empty until data has arrived, in which case only the house marker is
        // shown.
        Iterator<MarkerOptions> iterator = currentList.iterator();
        MarkerOptions markerOptions;
        while (iterator.hasNext()) {
            markerOptions = iterator.next();
            syveroMap.addOverlay(markerOptions);//添加一个标注点
            MapMarker mapMarker = new MapMarker(markerOptions.getPosition(), markerOptions.getIcon().getResourceId());
            mapMarker.setOverlayOption(markerOptions);//设置属性
            mapMarker.setTitle(markerOptions.getTitle());//设置title
            markers.add(mapMarker);
        }
        syveroMap.addMarkers(markers, false);
        resetMapStatusAfterShrink();
    }

    /**
     * Point markers currently on the map; showOverlayItems and showOverlayItemsInitial only append
     * to it, and it is emptied only in clearMarkers.
     */
    private List<MapMarker> markers = new ArrayList<MapMarker>();

    private void clearMarkers(){
        Iterator<MapMarker> mi = markers.iterator();
        while(mi.hasNext()){
            mi.next().remove();
        }
        markers.clear();
        // Each tracked marker is removed before clearOverlays removes the overlays added alongside
        // them.
        syveroMap.clearOverlays();//移除所有标注点
    }

    /**
     * 标注点击事件，显示阴影
     * @param latitude
     * @param longitude
     * @param title
     * @param address
     * @param hasIcon
     */
    private void showPop(final double latitude, final double longitude, String title, final String address, boolean hasIcon) {
        // A new popup view is inflated on every call and given no parent; showInfoWindow displays
        // it.
        View pop = LayoutInflater.from(this).inflate(R.layout.house_detail_map_amp_position_view, null);
        LinearLayout layouIcon = (LinearLayout) pop.findViewById(R.id.layout_pop_icon);
        TextView titleView = (TextView) pop.findViewById(R.id.title);
        TextView subTitle = (TextView) pop.findViewById(R.id.subtitle);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        subTitle.setVisibility(TextUtils.isEmpty(address) ? View.GONE : View.VISIBLE);
        titleView.setText(title);
        subTitle.setText(address);

        // AT_MOST with a very large bound (536,870,911 px) lets the views report their natural
        // width.
        int w = View.MeasureSpec.makeMeasureSpec((1 << 29) - 1, View.MeasureSpec.AT_MOST);
        int h = View.MeasureSpec.makeMeasureSpec((1 << 29) - 1, View.MeasureSpec.AT_MOST);
        subTitle.measure(w, h);
        int textWidth = subTitle.getMeasuredWidth();
        int iconWidth = 0;
        if (hasIcon) {//设置地址图标
            layouIcon.setVisibility(View.VISIBLE);
            layouIcon.measure(w, h);
            iconWidth = layouIcon.getMeasuredWidth();
        } else {
            layouIcon.setVisibility(View.GONE);
        }
        // For example, with a width of 1080, mapMargin 42, addressLeftMargin 30,
        // addressRightMargin 48, shadow 32 and an icon width of 100, this is 1080 - 84 - 30 - 48 -
        // 32 - 100 = 786.
        float maxWidth = screenWidth - mapMargin * 2 - addressLeftMargin - addressRightMargin - windowShadowMargin - iconWidth;
        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
        // The right margin is 4dp next to the icon and 12dp without it, for both text lines.
        titleParams.rightMargin = hasIcon ? DensityUtil.dip2px(this, 4) : DensityUtil.dip2px(this, 12);
        titleView.setLayoutParams(titleParams);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) subTitle.getLayoutParams();
        params.rightMargin = hasIcon ? DensityUtil.dip2px(this, 4) : DensityUtil.dip2px(this, 12);
        // The width is capped only when the natural text width reaches the limit; a text measuring
        // 900 against 786 gets width 786, while shorter text keeps its layout width.
        if (maxWidth <= textWidth) {
            params.width = (int) maxWidth;
            subTitle.setLayoutParams(params);
        } else {
            subTitle.setLayoutParams(params);
        }

        layouIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // The clicked icon opens navigation to the coordinates and address captured from
                // this call.
                navigateInMapApp(address, latitude, longitude);
            }
        });

        int margin =DensityUtil.dip2px(this, 4);
        int yOffset;
        if(hasIcon){
            // Popups without the icon get an offset 42 lower, that is more negative; both cases
            // subtract a 4dp margin converted to pixels.
            yOffset = -48 - margin;
        }else{
            yOffset = -48 - 42 - margin;
        }
        syveroMap.showInfoWindow(pop, new MapLatLng(latitude, longitude), yOffset);
    }


    /**
     * 调用地图导航页面
     * @param address  目标地址
     * @param latitude  目标经纬度
     * @param longitude
     */
    private void navigateInMapApp(String address, double latitude, double longitude) {
        if (TextUtils.isEmpty(address))
            return;
        if (myLocation != null) {
            // The dialog gets driving mode, the city and both endpoints, starting from the last
            // location fix.
            NavigationDialog dialog = new NavigationDialog(this, "driving", address, mCityName,
                    myLocation.getLatitude(), myLocation.getLongitude(), latitude, longitude);
            dialog.show();
        }
    }

    /**
     * show地图上所有的标注点
     * 这里每次相当于先将currentList的数据重新摆放了一次
     */
    private void showOverlayItems() {
        // Appends to markers, so callers run clearMarkers first; onMapTagItemClick and
        // onNetSuccess both do.
        Iterator<MarkerOptions> iterator = currentList.iterator();
        MarkerOptions markerOptions;
        while (iterator.hasNext()) {
            markerOptions = iterator.next();
            syveroMap.addOverlay(markerOptions);//添加一个标注点
            MapMarker mapMarker = new MapMarker(markerOptions.getPosition(), markerOptions.getIcon().getResourceId());
            mapMarker.setOverlayOption(markerOptions);//设置属性
            mapMarker.setTitle(markerOptions.getTitle());//设置title
            markers.add(mapMarker);
        }
        syveroMap.addMarkers(markers, false);
        List<MapLatLng> points = new ArrayList<MapLatLng>();
        for(MapMarker marker : markers){
            points.add(new MapLatLng(marker.position.latitude, marker.position.longitude));
        }
        // Only point markers are fitted, since the house marker is not in markers; half the screen
        // width and height are passed with the points.
        mapControl.zoomToSpan(points, screenWidth / 2, screenHeight / 2, false);
    }



    /**
     * 把对应的数据和图标匹配
     *
     * @param selectedIndex 选择的位置
     */
    private void setGeoPositionData(int selectedIndex) {
        if (housePositionModel != null && housePositionModel.unitGeoPositions != null
                && housePositionModel.unitGeoPositions.size() != 0
                && housePositionModel.unitGeoPositions.size() - 1 >= selectedIndex
                && housePositionModel.unitGeoPositions.get(selectedIndex) != null
                && housePositionModel.unitGeoPositions.get(selectedIndex).geoPositionList != null) {
            // currentList is rebuilt only when the index is valid; otherwise it keeps the previous
            // tab's entries.
            currentList.clear();
            MarkerOptions markerOption;
            List<HousePositionModel.HouseGeoPositionSubModel> listMap = housePositionModel.unitGeoPositions.get(selectedIndex).geoPositionList;
            Iterator<HousePositionModel.HouseGeoPositionSubModel> iterator = listMap.iterator();
            HousePositionModel.HouseGeoPositionSubModel mapPositionSubModel;
            while (iterator.hasNext()) {
                mapPositionSubModel = iterator.next();
                TjLatLng latLng = new TjLatLng(mapPositionSubModel.latitude,mapPositionSubModel.longitude);
                markerOption = new MarkerOptions()
                        .position(latLng)
                        .icon(currentDrawable)
                        .title(mapPositionSubModel.title + TITLE_SEPARATOR + mapPositionSubModel.address);
                currentList.add(markerOption);
            }
        }
    }

    private void requestLocation() {
        locationHelper = new LocationHelper(getApplicationContext());
        locationHelper.setLocationListener(new MyLocationListener() {
            @Override
            public void onLocationReceived(MapLatLng location) {
                // myLocation is overwritten on each fix; until the first fix, navigation requests
                // are ignored.
                myLocation = location;
            }
        });
        locationHelper.start();
    }

    private void initView() {
        houseDetailMapBottomView = (HouseDetailMapBottomView) findViewById(R.id.houseDetailMapBottomView);
        syveroMapView = (SyveroMapView) findViewById(R.id.mapView);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        // Screen size is read once here and used later for popup width and zoom fitting.
        screenWidth = DisplayUtils.getScreenWidth();
        screenHeight = DisplayUtils.getScreenHeight();
        mapMargin = this.getResources().getDimensionPixelSize(R.dimen.margin_14);
        addressLeftMargin = this.getResources().getDimensionPixelSize(R.dimen.margin_10);
        addressRightMargin = this.getResources().getDimensionPixelSize(R.dimen.margin_16);
        initMapView();
        initMap();
    }

    private void initData() {
        // getIntentData must run before loadMapPositionData, which sends houseId.
        getIntentData();
        loadMapPositionData();
        requestLocation();
    }

    private void registerEvent() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                finish();
            }
        });
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent == null)
            return;
        // Missing extras fall back to 0, so a missing houseId requests id 0 and missing
        // coordinates place the house at 0,0.
        houseId = intent.getLongExtra("houseId", 0);
        houseAddress = intent.getStringExtra("address");
        mCityName = intent.getStringExtra("cityName");
        geoCoordSysType = intent.getStringExtra("geoCoordSysType");
        longitude = intent.getDoubleExtra("longitude", 0);
        latitude = intent.getDoubleExtra("latitude", 0);
        selectedIndex = intent.getIntExtra("selectedIndex", 0);
        hasChange = intent.getIntExtra("hasChange", 0);
        enumCoordinate = intent.getIntExtra("enumCoordinate", 0);
        mHouseLongitude = longitude;
        mHouseLatitude = latitude;
    }

}
