/*
 * Runs the location step of a house-posting flow. It embeds a Baidu map child fragment and keeps
 * the map's target coordinates in the shared HousePosition `data`. onCreate builds the presenter,
 * reads the passed-in position, starts a tracking session and calls presenter.loadData. Rendering
 * then waits until both a user qualification and a config are available, and bindHousePosition
 * decides whether the position is new and whether it is oversea. Map moves and reverse-geocode
 * callbacks write coordinates into `data`, pass results through the presenter, or ask the user to
 * accept a changed address. A one-shot network location and a 30-second "my position" timeout
 * supply the device's own coordinates.
 */
package com.syvero.house.publish.post.v.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.house.publish.engine.service.HousePostService;
import com.syvero.house.publish.engine.service.ModelService;
import com.syvero.house.publish.post.m.model.BaseHouseInfo;
import com.syvero.house.publish.post.v.activity.HouseAddressSearchActivity;
import com.syvero.house.publish.post.v.activity.HousePostStepActivity;
import com.syvero.house.publish.post.v.holder.HouseLocationViewHolder;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.modle.UserQualificationModel;
import com.syvero.project.modle.config.ConfigContent;
import com.syvero.project.modle.config.PostHousePreference;
import com.syvero.project.widget.dialog.ConfirmDialog;
import com.syvero.publishhouse.fragment.BMapFragment;
import com.syvero.publishhouse.model.response.HousePosition;
import com.syvero.publishhouse.model.response.MapSuggestion;
import com.syvero.publishhouse.model.response.ReverseGeoResponse;

import java.util.List;

import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.ConfigManager;
import unnamed.UserSessionManager;
import unnamed.HouseLocationContract;
import unnamed.HouseLocationPresenter;
import unnamed.ViewState;
import unnamed.ServiceLocator;
import unnamed.SingleLocationListener;
import unnamed.TavernReporter;
import unnamed.EnumRequestRouter;
import unnamed.StringUtils2;
import unnamed.SR;
import unnamed.CityInfo;
import unnamed.MapEventListener;
import unnamed.ReverseGeoResultListener;
import unnamed.MapControl;
import unnamed.TrackingManager;
import unnamed.TrackingSession;
import unnamed.PublishTracker;
import unnamed.ListPicker;
import unnamed.PermissionUtils;
import androidx.fragment.app.FragmentTransaction;

public class HouseLocationFragment
  extends BaseHousePostFragment<HouseLocationViewHolder, HousePosition>
  implements HouseLocationContract.View, MapEventListener, ReverseGeoResultListener
{
  /**
   * Set when the user picks cities in the picker. onAddressResolved treats the next geocode result
   * as out of service while in multi-step mode, then clears this flag.
   */
  private boolean cityChosen;
  private String cityName;
  /**
   * Stays Double.MAX_VALUE until the one-shot network location listener stores a fix.
   * refreshMapLocation falls back to these values only when `data` has no valid coordinates.
   */
  private double myLatitude = Double.MAX_VALUE;
  private double myLongitude = Double.MAX_VALUE;
  
  private boolean isOversea;
  /**
   * True when no HousePosition arrived in the arguments. applyPosition clears it, and saveResult
   * reads it, so the order of those two calls decides whether the new-position branch of
   * saveResult runs.
   */
  private boolean isNewPosition;
  /**
   * Set by bindHousePosition when the qualification's country id is not 414. onDataReady then
   * starts a network location request.
   */
  private boolean overseaPending;
  /**
   * Passed as the distance threshold to every map fragment that switchMapFragment attaches, and
   * again whenever setMapZoom is called.
   */
  private int mapZoom  = 200;
  
  /** 百度地图 */
  private MapControl defaultMapFragment;
  /**
   * The map now shown. switchMapFragment copies it into previousMapFragment so the next switch can
   * detach it.
   */
  private MapControl currentMapFragment;
  private MapControl previousMapFragment;  
  
  private String navTitle;
  private SingleLocationListener locationListener;
  private LocationManager locationManager;
  private UserQualificationModel qualification;
  private HouseLocationContract.Presenter presenter;
  private TrackingSession trackingSession;
  /**
   * Posted for 30 s by requestMyPosition. It is removed when a non-move reverse-geocode result
   * arrives, at the start of each updateLocateButton call, and in onDestroy, so the failure toast
   * only appears if no location answer came in time.
   */
  private Runnable myPositionTimeout = new Runnable()
  {
    public void run()
    {
      Toast.makeText(context, getString(SR.string.post_house_target_my_position_fail), Toast.LENGTH_LONG).show();
      viewHolder.setTargetLoading(false);
      defaultMapFragment.setPendingTarget(false);
    }
  };

  public static HouseLocationFragment newInstance()
  {
    return new HouseLocationFragment();
  }
  
  /**
   * Stores the zoom even when no map exists yet. switchMapFragment applies it once a map is
   * attached.
   */
  @Override
  public void setMapZoom(int zoom)
  {
    this.mapZoom = zoom;
    if(currentMapFragment != null) {
      currentMapFragment.setDistanceThreshold(this.mapZoom);
    }
  }
  
  /**
   * Keeps a typed reference so contract-specific presenter methods can be called without casts.
   */
  public void setPresenter(HouseLocationContract.Presenter presenter)
  {
    super.setPresenter(presenter);
    this.presenter = presenter;
  }
  
  /**
   * The presenter must be assigned before presenter.loadData runs at the end. A null
   * "base_in_data" argument leaves `data` null, which bindHousePosition later treats as a new
   * position.
   */
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setPresenter(new HouseLocationPresenter(this, ServiceLocator.get(this, HousePostService.class), ServiceLocator.get(this, ModelService.class)));
    setNavTitle(SR.string.post_nav_item_location1);
    this.navTitle = getString(SR.string.post_nav_item_location1);
    this.data = ((HousePosition)getArguments().getSerializable("base_in_data"));
    this.locationManager = ((LocationManager)context.getSystemService(Context.LOCATION_SERVICE));
    this.trackingSession = TrackingManager.start(TrackingManager.getInstance(), "edithouselocation", "edit", "start");
    this.presenter.loadData();
  }
  
  /**
   * Rendering continues only when a session qualification exists. Otherwise
   * presenter.onQualificationMissing takes over, and rendering resumes only through
   * onQualificationReceived.
   */
  public void loadData()
  {
    this.qualification = UserSessionManager.getUserQualification();
    if (this.qualification == null)
    {
      this.presenter.onQualificationMissing();
      return;
    }
    loadConfigAndRender();
  }
  
  /**
   * A null argument keeps any previously cached qualification. A non-null one is also pushed into
   * AppInsntance. If there is still no qualification, nothing is rendered.
   */
  public void onQualificationReceived(UserQualificationModel qualification)
  {
    if (qualification != null)
    {
      this.qualification = qualification;
      AppInsntance.getInstance().setUserQualificationModel(this.qualification);
    }
    if (this.qualification == null) {
      return;
    }
    loadConfigAndRender();
  }
  
  /**
   * Renders only when a config exists. The presenter is always told whether the config was missing
   * (true when it is null).
   */
  private void loadConfigAndRender()
  {
    ConfigContent config = ConfigManager.getConfig();
    if (config != null)
    {
      onDataReady();
    }
    this.presenter.onConfigLoaded(config == null);
  }
  
  /**
   * bindHousePosition must run first because it is what sets overseaPending.
   */
  private void onDataReady()
  {
    bindHousePosition();
    setLoadStatus(ViewState.success);
    if (this.overseaPending) {
      requestNetworkLocation();
    }
  }
  
  /**
   * Example with no passed data: country -1 or 414 gives a new position with countryId 414, and
   * country 77 marks it oversea with countryId left unset. The new object is placed into
   * HousePostStepActivity.inData, so later steps share it. With existing data, a country other
   * than 414 also marks it oversea.
   */
  private void bindHousePosition() {
    updateTitle();
    int country = this.qualification.getCountryId();
    if (this.data == null)
    {
      this.isNewPosition = true;
      this.data = new HousePosition();
      this.data.setHouseResource(Integer.valueOf(1));
      
      HousePostStepActivity.inData.setHousePositionVo(this.data);
      if (country == -1)
      {
        this.data.setCountryId(Integer.valueOf(414));
      }
      else if (country != 414)
      {
        this.overseaPending = true;
        this.isOversea = true;
      }
      else {
        this.data.setCountryId(Integer.valueOf(414));
      }
    }
    else
    { 
      if ((this.qualification != null) && (country != 414))
      {
        this.overseaPending = true;
        this.isOversea = true;
      }
      this.houseUnitId = this.data.getHouseUnitId();
    }
    
    // Fills in country 414 for a stored position that has no country yet, so an existing record
    // ends up with the same country as a new one.
    if ((this.data.getCountryId() == 0) && (this.qualification != null) && (country == 414)) {
      this.data.setCountryId(Integer.valueOf(414));
    }    
    this.presenter.showPosition(this.data);
    bindData(this.data);
  }
  
  /**
   * Shows step 1 of 7 when HouseListFragment.hideQualification is set, otherwise step 1 of 8.
   * Outside multi-step mode only the plain nav title is used.
   */
  private void updateTitle(){
    if (this.isMultiStep) {
      if (HouseListFragment.hideQualification) {
        setTitle(this.navTitle + "(1/7)");
      } else {
        setTitle(this.navTitle + "(1/8)");
      }
    } else {
      setTitle(this.navTitle);
    }
  }

  public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.viewHolder = new HouseLocationViewHolder(this);
    return this.viewHolder.getRootView();
  }

  /**
   * The locate button is refreshed before the map is created or moved. The move tip appears only
   * when `data` asks for it.
   */
  public void onPageShow() {
    super.onPageShow();
    
    this.presenter.onViewShown();    
    updateLocateButton();
    refreshMapLocation(true);    
    if (this.data.showMapMarkedWords) {
      this.viewHolder.showMoveTip();
    }
  }

  /****************************************************************
   * MAP 相关方法
   ****************************************************************/
  private void refreshMapLocation(boolean moveMap)
  {
    // Starts from the device fix, which may still be Double.MAX_VALUE, and prefers stored
    // coordinates when isPositionCoordinateRight accepts them. With moveMap false, nothing is
    // shown or moved.
    double lat = this.myLatitude;
    double lng = this.myLongitude;
    if (this.data.isPositionCoordinateRight())
    {
      lat = this.data.getLatitude();
      lng = this.data.getLongitude();
    }
    if (moveMap) {
      showMap(lat, lng);
    }
  }
  
  /**
   * The BMapFragment is created once and reused. A fragment switch happens only when the current
   * map is missing or not a BMapFragment, so repeated calls just move the map. Gestures are turned
   * off when the address may not be changed.
   */
  private void showMap(double lat, double lng)
  {
    
    if (this.defaultMapFragment == null) {
      this.defaultMapFragment = BMapFragment.newInstance(this, lat, lng);
    }
    if ((this.currentMapFragment == null) || (!(this.currentMapFragment instanceof BMapFragment))) {
      this.currentMapFragment = this.defaultMapFragment;
      switchMapFragment();
    }
    this.currentMapFragment.moveMapTo(lat, lng);
    if (!this.data.allowChangeAddress) {
      this.currentMapFragment.setGesturesEnabled(false);
    }
  }

  /**
   * When the city or address may still change, a quarter name equal to the address is rejected
   * first. Otherwise `action` runs only after the user confirms the dialog, and both buttons are
   * tracked (1 for confirm, 2 for cancel). When neither may change, `action` runs at once.
   */
  protected void checkAndRun(final Runnable action)
  {
    boolean message = (this.data.allowChange) || (this.data.allowChangeAddress);
    if (message)
    {      
      String quarterName = this.data.getResidentialQuarterName();
      if ((StringUtils.isNotEmpty(quarterName)) && (quarterName.equals(this.data.getAddress())))
      {
        showMessage("补充说明与地址重复");
        return;        
      }
      
      // The warning lists the city as well only when allowChange is set; allowChangeAddress alone
      // gives the address-and-coordinates wording.
      String message2 = "房源地址、地图坐标审核通过后不可修改";
      if (this.data.allowChange) {
        message2 = "房源所属城市、地址、地图坐标审核通过后不可修改";
      }
      ConfirmDialog.newInstance(message2, "请确认信息准确无误", "确认", new View.OnClickListener()
      {
        public void onClick(View v) {
          TASMDispatcher.dispatchVirtualMethod(this, v,
              "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
          PublishTracker.trackClick(HouseLocationFragment.this, 1);
          action.run();
        }
      }, "再想想", new View.OnClickListener()
      {
        public void onClick(View v) {
          TASMDispatcher.dispatchVirtualMethod(this, v,
              "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
          PublishTracker.trackClick(HouseLocationFragment.this, 2);
        }
      })
      .show(getActivity().getFragmentManager());
    }
    else {
      action.run();
    }
  }
  
  /**
   * Detaches the previous map if it is added, then attaches the current one or adds it into
   * map_content. The map's coordinate type is recorded on `data` so stored coordinates can be read
   * in the right system.
   */
  private void switchMapFragment() {
    FragmentTransaction mapTransaction = getChildFragmentManager().beginTransaction();
    if (this.previousMapFragment != null)
    {
      BaseFragment fragment = this.previousMapFragment.getFragment();
      if (fragment.isAdded()) {
        mapTransaction.detach(fragment);
      }
    }
    
    BaseFragment currentFragment = this.currentMapFragment.getFragment();
    if (currentFragment.isAdded()) {
      mapTransaction.attach(currentFragment);
    } else {
      mapTransaction.add(SR.id.map_content, currentFragment);
    }
    mapTransaction.commit();
    this.previousMapFragment = this.currentMapFragment;
    this.currentMapFragment.setDistanceThreshold(this.mapZoom);
    this.data.setGeoCoordSysType(this.currentMapFragment.getCoordType());
  }

  /**
   * The panel shows only for a current city with id 414, rent 0 or 1, GPS enabled and allowChange
   * set. For example, rent 2 or GPS off hides it. A null city also hides it.
   */
  private void updateLocateButton() {
    removeCallbacks(this.myPositionTimeout);
    CityInfo currentCity = this.presenter.getCurrentCity();
    if (currentCity == null)
    {
      this.viewHolder.setTargetPanelVisible(false);
      return;
    }    
    boolean choose = (currentCity.rent == 0) && 
        (414 == currentCity.id.intValue()) && 
        (isGpsEnabled()) && 
        (this.data.allowChange);
    if (choose) {
      this.viewHolder.setTargetPanelVisible(true);
      return;
    }
    choose = (currentCity.rent == 1) && 
        (414 == currentCity.id.intValue()) && 
        (isGpsEnabled()) && 
        (this.data.allowChange);
    if (choose) {
      this.viewHolder.setTargetPanelVisible(true);
      return;
    }
    this.viewHolder.setTargetPanelVisible(false);
  }

  /**
   * Looks up the system LocationManager on each call and reports false when the service is
   * unavailable.
   */
  private boolean isGpsEnabled() {
    LocationManager locationManager = (LocationManager)this.context.getSystemService(Context.LOCATION_SERVICE);
    return (locationManager != null) && (locationManager.isProviderEnabled("gps"));
  }

  /**
   * Rebinds the view during a move without moving the map, since refreshMapLocation(false) does
   * not call showMap.
   */
  public void onMapMoved()
  {
    this.viewHolder.bind(this.data);
    updateLocateButton();
    refreshMapLocation(false);    
  }

  /**
   * Once the map stops, the target point becomes the stored coordinates.
   */
  public void onMapIdle()
  {
    this.viewHolder.bind(this.data);
    updateLocateButton();
    syncMapPosition();
  }

  /**
   * Assumes currentMapFragment has been set by showMap. The target LatLng is written into `data`
   * unchanged.
   */
  public void syncMapPosition()
  {
    LatLng latLng = this.currentMapFragment.getTargetLatLng();
    this.data.setLatitude(latLng.latitude);
    this.data.setLongitude(latLng.longitude);
  }

  /**
   * City selection is blocked once `data` no longer allows changes.
   */
  public void onSelectCity() {
    if (this.data.allowChange)
      this.presenter.selectCity(data.getCountryId());
    else
      showMessage("已审核通过，不可修改");
  }
  
  /**
   * A selection goes to the presenter and sets cityChosen. Cancelling shows an error only while no
   * city id greater than 0 is set.
   */
  public void showCityPicker(List<CityInfo> cities) {
    ListPicker.create(getString(SR.string.post_house_city), cities, null,
      new ListPicker.Callback<CityInfo>()
      {
        public void onSelected(List<CityInfo> values) {
          HouseLocationFragment.this.presenter.onCitiesSelected(values, true);
          HouseLocationFragment.this.cityChosen = true;
        }

        
        public void onCancel()
        {
          super.onCancel();
          if (HouseLocationFragment.this.data.getCityId() <= 0)
            HouseLocationFragment.this.showError("请选择城市");
        }
      }).show(getActivity().getFragmentManager());
  }

  
  /**
   * On the first call for a new position, the oversea flag (1 or 0) is written to both the local
   * and the session qualification, and isNewPosition is cleared. Event 55 is dispatched only once
   * per uncommitted unit, because committedUnit is set right after.
   */
  private void applyPosition(HousePosition data)
  {
    if (this.isNewPosition) {
      this.isNewPosition = false;      
      this.overseaPending = this.isOversea;
      int oversea = this.isOversea ? 1 : 0;
      this.qualification.setIsOversea(oversea);
      UserSessionManager.getUserQualification().setIsOversea(oversea);
    }
    
    if (!this.qualification.isCommittedUnit()) {
      EnumRequestRouter.dispatch(55);
      this.qualification.setCommittedUnit(true);
      UserSessionManager.getUserQualification().setCommittedUnit(true);
    }
    
    if (data != null)
      this.data = data;
  }

  
  /**
   * The position step is applied only when the base class bound non-null data.
   */
  public void onDataBound(BaseHouseInfo data)
  {
    super.onDataBound(data);
    if (data != null)
      applyPosition(this.data);
  }

  
  /**
   * Checks the quarter name first and falls back to the doorplate. It returns false when both are
   * empty, and also when verifyField or the cast throws, since any exception is caught.
   */
  public boolean validateInfo(BaseHouseInfo info)
  {
    
    try
    {
      HousePosition housePosition = (HousePosition)info;
      if (StringUtils.isNotEmpty(housePosition.getResidentialQuarterName())) {
        verifyField(housePosition.getResidentialQuarterName());
      }
      else if (StringUtils.isNotEmpty(housePosition.getDoorplate())) {
        verifyField(housePosition.getDoorplate());
      }
      else {
        return false;
      }
      return true;
    } catch (Exception e) {
      
      e.printStackTrace();
      return false;
    }
  }
  
  protected void openNextStep()
  {
    HousePostStepActivity.openStep(this, this.houseUnitId);
  }

  /**
   * Stops and then commits the session started in onCreate before the base tracking ends.
   */
  protected void endTracking() {
    TrackingManager.stop(this.trackingSession);
    TrackingManager.commit(this.trackingSession);
    super.endTracking();
  }

  @Override
  protected void onSaveFinished(BaseHouseInfo data)
  {
    super.onSaveFinished(data);

    saveResult();
  }

  /**
   * For a new position, the oversea flag is stored globally, the guids are reported and event 55
   * is dispatched. The preference result is written in every case.
   */
  private void saveResult() {
    if (this.isNewPosition) {
      AppInsntance.getInstance().setOversea(this.isOversea);
      reportTavernGuid(this.data);
      EnumRequestRouter.dispatch(55);
    }
    PostHousePreference.setHouseResult(this.isOversea, this.isNewPosition, 
      this.data.getTavernGuid(), this.data.getCountryId());
  }
  
  private void reportTavernGuid(HousePosition data)
  {
    // The report is sent only when both the tavern guid and the group guid are non-empty.
    if ((data != null) && (StringUtils2.isNotEmpty(data.getTavernGuid())) && (StringUtils2.isNotEmpty(data.getGroupGlobalGuid())))
      TavernReporter.report("", data.getTavernGuid(), "", data.getGroupGlobalGuid());
  }

  public void onSearchFailed()
  {
    this.viewHolder.hideAddressChangePrompt();
  }
  
  public void onSearchCancelled()
  {
    this.viewHolder.hideAddressChangePrompt();
  }

  public void onMapMoveFinished()
  {
    syncMapPosition();
  }

  
  public void onSuggestions(List<MapSuggestion> suggestions) {}

  
  private void requestNetworkLocation()
  {
    // Returns when both permission checks report a non-zero result, so having either the fine or
    // the coarse permission is enough to continue.
    if ((PermissionUtils.check(this.context, "android.permission.ACCESS_FINE_LOCATION") != 0) &&
      (PermissionUtils.check(this.context, "android.permission.ACCESS_COARSE_LOCATION") != 0))
      return;
    LocationProvider provider = this.locationManager.getProvider("network");
    if (provider != null) {
      try {
        // A one-shot listener: the first fix is stored, the listener unregisters itself, and the
        // fix goes to the presenter. A minimum time of 0 and distance of 0 ask for the earliest
        // update. Exceptions from the request are printed and swallowed.
        this.locationListener = new SingleLocationListener()
        {
          public void onLocationChanged(Location location) {
            HouseLocationFragment.this.myLatitude = location.getLatitude();
            HouseLocationFragment.this.myLongitude = location.getLongitude();
            HouseLocationFragment.this.locationManager.removeUpdates(this);
            HouseLocationFragment.this.presenter.onLocation(HouseLocationFragment.this.myLatitude, HouseLocationFragment.this.myLongitude);
          }
        };
        this.locationManager.requestLocationUpdates(provider.getName(), 0L, 0.0F, this.locationListener);
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * A city must be chosen first. The city name falls back to the one reported by the default map
   * when none has been resolved yet.
   */
  public void openAddressSearch() {
    if (this.data.getCityId() == 0)
    {
      ToastUtils.show(context, "请选择您的房屋所在地");
      return;
    }
    if (this.data.allowChangeAddress) {
      PublishTracker.trackPageEnter(this);
      if (StringUtils2.isEmpty(cityName))
      {
        cityName = this.defaultMapFragment.getCity();
      }
      HouseAddressSearchActivity.start(this, cityName != null ? cityName : "", this.data);
    }
    else {
      showMessage("已审核通过，不可修改");
    }
  }
  
  public void requestMyPosition()
  {
    PublishTracker.trackPageLeave(this);
    // The request and the 30 s timeout start only when setTargetLoading(true) reports true.
    if (this.viewHolder.setTargetLoading(true)) {
      this.currentMapFragment.requestTargetLocation();
      postDelayed(this.myPositionTimeout, 30000L);
    }
  }
  
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Handles results with request code 1 and RESULT_OK. Without extras, the address is set to an
    // empty string and the map is left alone.
    if ((requestCode == 1) && (resultCode == Activity.RESULT_OK))
    {
      Bundle bundle = data.getExtras();
      String str = bundle == null ? "" : bundle.getString("RESULT_BUNDLE_ADDRESS");
      this.viewHolder.setAddress(str);
      if (bundle != null) {
        String uid = bundle.getString("RESULT_BUNDLE_UID");
        this.viewHolder.setUid(uid);
        final LatLng latLng = (LatLng)bundle.getParcelable("RESULT_BUNDLE");
        
        (new Handler()).postDelayed(new Runnable()
          {
            public void run()
            {
              if (currentMapFragment != null) {
                currentMapFragment.setCenter(latLng.latitude, latLng.longitude);
                
                currentMapFragment.moveMapTo(latLng.latitude, latLng.longitude);
              }
            }
          }, 800L);
      }
    }
  }
  
  /**
   * Stops location updates and the pending timeout so neither callback reaches a destroyed
   * fragment.
   */
  public void onDestroy()
  {
    super.onDestroy();
    if ((this.locationManager != null) && (this.locationListener != null))
      this.locationManager.removeUpdates(this.locationListener);
    removeCallbacks(this.myPositionTimeout);
  }

  public void onReverseGeoResult(Object reqId, ReverseGeoResponse response, ReverseGeoCodeResult result)
  {
    // "TAG_MOVE" results come from map moves. When there is no response or the address is locked,
    // only the raw geocode address is shown. All other results count as answers to a my-position
    // request and cancel the timeout.
    if ("TAG_MOVE".equals(reqId)) {
      if ((response == null) || (!this.data.allowChangeAddress)) {
        this.viewHolder.hideAddressChangePrompt();
        if (result != null) {
          this.currentMapFragment.showAddress(result);
        }
      }
      else
        this.presenter.onGeoResult(reqId, response);
    }
    else
    {
      removeCallbacks(this.myPositionTimeout);
      this.viewHolder.setTargetLoading(false);
      if (response == null) {
        Toast.makeText(this.context, getString(SR.string.post_house_target_my_position_fail), Toast.LENGTH_LONG).show();
        return;
      }
      this.presenter.onGeoResult(reqId, response);
    }
  }
  
  public void onAddressResolved(ReverseGeoResponse response, ReverseGeoCodeResult result) {
    // Out of service means there is no response, any local province, city or district id is 0, or
    // a city was just picked in multi-step mode. In that case only the geocode address is shown.
    boolean outOfService = (response == null) || (response.localProvinceId == 0) || (response.localCityId == 0) || (response.localDistrctId == 0) || ((this.isMultiStep) && (this.cityChosen));
    
    if (outOfService) {
      moveToGeoResult(result);
    }
    else {
      // Example: stored city 10 and response city 12 gives changed = true, so the prompt shows
      // province + city + district + address. Identical ids and quarter name just move to the
      // result.
      boolean changed = (this.data.getProvinceId() != response.localProvinceId) || (this.data.getCityId() != response.localCityId) || (this.data.getLevel2AreaId() != response.localDistrctId) || 
        (!StringUtils.isSame(this.data.getResidentialQuarterName(), response.shortAddress));
      
      if (changed) {
        String address = response.localProvince + response.localCity + response.localDistrct + response.localResult.getAddress();
        
        this.viewHolder.showAddressChangePrompt(response, address); }
      else
        moveToGeoResult(result);
    }
    // Remembers the geocoded city for openAddressSearch and clears the city-picked flag so only
    // one result is affected.
    this.cityName = result.getAddressDetail().city;
    this.cityChosen = false;
    if (outOfService)
      PublishTracker.trackAddress(this, result.getAddress());
  }

  public void onAddressConfirmed(ReverseGeoResponse response, ReverseGeoCodeResult result)
  {
    // Accepting keeps the current target as the new centre and passes the response to the
    // presenter with no request id. Declining moves the map back to its centre. The geocode result
    // is shown in both cases.
    if (response != null) {
      PublishTracker.trackResult(this, 1);
      LatLng latLng = this.currentMapFragment.getTargetLatLng();
      this.currentMapFragment.setCenter(latLng.latitude, latLng.longitude);
      this.presenter.onGeoResult(null, response);
    } else {
      this.currentMapFragment.moveMapTo(this.currentMapFragment.getCenterLatitude(), this.currentMapFragment.getCenterLongitude());
      
      PublishTracker.trackResult(this, 2);
    }
    moveToGeoResult(result);
  }
  
  private void moveToGeoResult(ReverseGeoCodeResult result) {
    this.currentMapFragment.showAddress(result);
    this.viewHolder.hideAddressChangePrompt();
  }
}
