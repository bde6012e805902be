/*
 * Shows the rooms of a search-list model as price-badge markers on a map, plus a self-location
 * marker and an optional chosen-point marker. Every model load or resume clears the map and
 * redraws in one order: self marker, selection marker, room markers, then a camera fit once the
 * map has loaded. Tapping a room marker slides in a card for that room, and tapping the card
 * slides it out and opens the room's detail screen. A long press moves the model's search point
 * and reloads it. Filter-header changes are written both to the application-wide search filter and
 * to the model's own filter, then the model is reloaded or the change is broadcast.
 */
package com.raltalia.android.shortrent.pages.rooms.nearby.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.amap.AmapLocationManager;
import com.raltalia.android.shortrent.beans.order.RoomSimpleInfo;
import com.raltalia.android.shortrent.beans.RoomPriceRange;
import com.raltalia.android.shortrent.beans.RoomSearchFilter;
import com.raltalia.android.shortrent.beans.RoomSearchSortType;
import com.raltalia.android.shortrent.beans.RoomTypeInfo;
import com.raltalia.android.shortrent.manager.FilterManager;
import com.raltalia.android.shortrent.modules.location.LocationInfo;
import com.raltalia.android.shortrent.pages.calendar.userschedule.activity.UserScheduleCalendarHomeActivity;
import com.raltalia.android.shortrent.pages.district.activity.SearchWordActivity;
import com.raltalia.android.shortrent.pages.rooms.detail.activity.RoomDetailActivity;
import com.raltalia.android.shortrent.pages.rooms.nearby.adapter.NearbyRoomListItem;
import com.raltalia.android.shortrent.pages.rooms.nearby.view.NearbyRoomListViewMap;
import com.raltalia.android.shortrent.pages.rooms.search.activity.SearchRoomListActivity;
import com.raltalia.android.shortrent.pages.rooms.search.data.SearchRoomListModel;
import com.raltalia.android.shortrent.pages.rooms.search.view.NewSearchFilterListHeaderView;
import com.raltalia.android.shortrent.utils.AppUtil;
import com.raltalia.common.fragment.BaseFragment;
import com.raltalia.common.fragment.ModelFragment;
import com.raltalia.common.model.Model;
import com.raltalia.android.shortrent.statistics.StatisticsUtils;
import com.raltalia.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One object serves as the listener for model loads, the filter header, map gestures, camera
 * changes and location and geocode callbacks. Shared state such as the card's current marker
 * therefore lives in fields that all of these paths read and write.
 */
public class NearbyMapFragment extends ModelFragment<RoomSimpleInfo> implements
NewSearchFilterListHeaderView.FilterUpdateListener,AMap.OnMarkerClickListener,AMap.OnInfoWindowClickListener,AMap.OnMapLoadedListener,AMap.InfoWindowAdapter,AMap.OnMapLongClickListener,
AMap.OnMapClickListener,AMap.OnCameraChangeListener,AmapLocationManager.OnLocationInitListener,AmapLocationManager.OnGeocodeSearchedListener{
	/**
	 * Obtained once from mapView in initAMap. Methods that can run before onCreateView check it
	 * for null.
	 */
	private AMap aMap;
	protected ViewGroup containerView;
	/**
	 * Set by onMapLoaded. updateRoomItems fits the camera only when this is true, and onMapLoaded
	 * does the first fit itself.
	 */
	protected boolean isMapLoaded=false;
	/**
	 * Stays null until a location is known and the user is in the filter's city. The
	 * refresh-location button does nothing while it is null.
	 */
	protected Marker mSelfMarker;
	/**
	 * Holds only room-marker positions, not the self or selection marker. moveCamera chooses its
	 * zoom from its size, so it must be cleared whenever the map is cleared.
	 */
	protected ArrayList<LatLng> latLngList = new ArrayList<LatLng>();
	protected Marker selectionMarker;
	/**
	 * Holds every marker added since the last clear. configSelectionMarker uses it to tell whether
	 * selectionMarker is still on the map.
	 */
	protected ArrayList<Marker> mMarkerList = new ArrayList<Marker>();
	private SearchRoomListModel roomListModel;
	public NewSearchFilterListHeaderView filterHeaderView;
	private UpdateRoomListFilterManagerListener updateRoomListFilterManagerListener = new UpdateRoomListFilterManagerListener();
	private TextView tvTips;
	private RelativeLayout layout_window;
	private MapView mapView;
	private TranslateAnimation rightInAnimation;
	private TranslateAnimation rightOutAnimation;
	private TranslateAnimation leftOutAnimation;
	/**
	 * Keyword snapshot taken when the search-word screen is opened. Request 4 in onActivityResult
	 * compares it with the filter's current keyword.
	 */
	private String keyWord;
	/**
	 * The room marker whose card is in layout_window, or null when no card is meant to be shown.
	 */
	private Marker currenMarker;
	/**
	 * Once true, every updateRoomItems call redraws the selection marker at latlng.
	 */
	private boolean hasSelectionMarker = false;
	private ImageView ivRefreshLocation;
	private LatLng latlng;
	/**
	 * Set by the geocode callbacks and read or reset from outside through the accessors below.
	 */
	private boolean isGeocodeChange = false;
	private ImageView ivBlackEn;
	/**
	 * Whether the fragment counts as on screen. It gates the empty-result and error toasts.
	 */
	private boolean isAppeared = false;
	/**
	 * Registers with the model and the FilterManager before any view exists, so callbacks can
	 * arrive while aMap and the header are still null.
	 */
	public NearbyMapFragment(SearchRoomListModel model, Context context){
		roomListModel = model;
		roomListModel.addListener(this);
		MayiApplication.getInstance().getFilterManager()
		.addFilterListener(updateRoomListFilterManagerListener);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		containerView = (ViewGroup) inflater.inflate(R.layout.nearby_room_map_fragment, null, false);
		// The map must exist before updatekeywordLocation and updateRoomItems below, because both
		// add markers through aMap.
		initAMap(savedInstanceState);
		roomListModel.addListener(this);
		MayiApplication.getInstance().getFilterManager().addFilterListener(updateRoomListFilterManagerListener);
		filterHeaderView = (NewSearchFilterListHeaderView) containerView.findViewById(R.id.nearby_list_header);
		// The sort option is not clickable on the map; onResume applies this again.
		filterHeaderView.isSortTypeClickable = false;
		filterHeaderView.updateWithFilter(MayiApplication.getInstance().getFilterManager()
				.getSearchFilter());
		filterHeaderView.setUpdateListener(this);
		initView(containerView);
		// When the filter has a keyword, this acts as a long press at the filter's coordinates: it
		// places the selection marker and reloads the model.
		updatekeywordLocation();
		Log.i("yyyy", "createView..");
		// Draws whatever rooms the model already holds, so the map is not blank while a load is
		// pending.
		updateRoomItems();
		filterHeaderView.setFilterSortType();
		return containerView;
	}
	private void initView(ViewGroup containerView) {
		layout_window = (RelativeLayout)containerView.findViewById(R.id.layout_map_window);
		// The room card stays hidden until a room marker is tapped.
		layout_window.setVisibility(View.GONE);
		tvTips = (TextView)containerView.findViewById(R.id.tv_map_tips);
		ivRefreshLocation = (ImageView)containerView.findViewById(R.id.refresh_location);
		// Hides any card and recentres on the self marker without changing the zoom.
		ivRefreshLocation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (mSelfMarker != null ) {
					onAnimationRightOut(false,null);
					aMap.moveCamera(CameraUpdateFactory.changeLatLng(mSelfMarker.getPosition()));						
				}
			}
		});
		ImageView ivLastLocation = (ImageView)containerView.findViewById(R.id.last_location);
		// Prefers the selection marker. Without one, it refits to the room markers, but only once
		// the map has loaded.
		ivLastLocation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onAnimationRightOut(false,null);
				if (selectionMarker != null) {
					aMap.moveCamera(CameraUpdateFactory.changeLatLng(
							selectionMarker.getPosition()));
				} else if (isMapLoaded) {
					moveCamera();
				}
			}
		});
		ivBlackEn = (ImageView) containerView.findViewById(R.id.iv_blacken);
	}
	/**
	 * mapView.onCreate must receive the saved state before getMap. The null check lets setUpMap
	 * run only when aMap is first obtained.
	 */
	private void initAMap(Bundle savedInstanceState) {
		mapView = (MapView)containerView.findViewById(R.id.bd_map_view);
		mapView.onCreate(savedInstanceState);
		if (aMap == null) {  
			aMap = mapView.getMap();  
			setUpMap(); 
		} 
	}
	/** 
	 * 初始化AMap对象 
	 */  
	public void setUpMap() {  
		// Routes every map callback to this fragment. Turning off tilt and rotation keeps the map
		// flat and fixed in orientation.
		aMap.setOnMapLoadedListener(this);  
		aMap.setOnMarkerClickListener(this);  
		aMap.setOnInfoWindowClickListener(this);
		aMap.setInfoWindowAdapter(this);
		aMap.setOnMapLongClickListener(this);
		aMap.setOnMapClickListener(this);
		aMap.setOnCameraChangeListener(this);		
		UiSettings uiSettings = aMap.getUiSettings();
		uiSettings.setZoomControlsEnabled(false);
		uiSettings.setTiltGesturesEnabled(false);
		uiSettings.setRotateGesturesEnabled(false);
		uiSettings.setLogoPosition(1);
	}  
	@Override
	protected void createModel() {
		super.createModel();

		// Hands the injected list model to the base class, so its load callbacks reach
		// onModelDidFinishLoad here.
		setModel(roomListModel);
	}
	@Override
	public ViewGroup getContainer() {
		return containerView;
	}
	@Override
	public void onPause() {
		// Marks the fragment as not appeared for statistics. It also clears the shared location
		// info, so the next configSelfMarker call asks for a fresh fix.
		traceAppearEvent(false);
		MayiApplication.getInstance().getAmapLocationManager().setLocationInfo(null);
		super.onPause();
		mapView.onPause();
	}
	@Override
	public void onResume() {
		super.onResume();
		// The header's selector and sort state are reapplied on every resume.
		if (filterHeaderView != null) {
			filterHeaderView.changeViewSelector(5);
			filterHeaderView.isSortTypeClickable = false;
			filterHeaderView.setFilterSortType();
		}
		traceAppearEvent(true);
		Log.i("yyyy", "onResume..");
		// Full redraw. If the two lists were not cleared, latLngList would gain duplicate points
		// on each resume and the camera fit would include old rooms.
		if (aMap != null) {
			aMap.clear();
		}
		mMarkerList.clear();
		latLngList.clear();
		updateRoomItems();
		mapView.onResume();
	}
	@Override
	public void onStop() {
		super.onStop();
		mapView.onPause();
	}
	@Override
	public void onStart() {
		super.onStart();
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}
	@Override
	public void onDestroy() {
		// Resets the manager's flag and detaches this fragment only if it is still the registered
		// location listener, so a listener set by another screen is left alone.
		AmapLocationManager aManager = MayiApplication.getInstance().getAmapLocationManager();
		aManager.setFlag(true);
		if (aManager.getOnLocationInitListener() == this) {
			aManager.setOnLocationInitListener(null);
		}
		MayiApplication.getInstance().getFilterManager()
		.removeFilterListener(updateRoomListFilterManagerListener);
		aManager.setLocationInfo(null);
		super.onDestroy();
		mapView.onDestroy();
	}
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Showing or hiding the fragment counts as appearing or disappearing for statistics.
		traceAppearEvent(!hidden);
	}
	@Override
	protected View showViewOfState(BaseFragment.FragmentViewState state) {
		// No view is supplied for any fragment state.
		return null;
	}
	@Override
	public void onModelDidFinishLoad(Model model) {
		super.onModelDidFinishLoad(model);
		// Adopts the loaded model, then wipes and redraws every marker from its rooms.
		roomListModel = (SearchRoomListModel) model;
		if (aMap != null) {
			List<Marker> markers = aMap.getMapScreenMarkers();
			if (markers != null) {
				markers.clear();
			}
			aMap.clear();
		}
		mMarkerList.clear();
		latLngList.clear();
		Log.i("yyyy", "onModelDidFinishLoad");
		updateRoomItems();
		// The empty-result toast appears only while the fragment is on screen and the total room
		// count is zero or less.
		if (isAppeared && roomListModel.getTotalRoomNum() <= 0) {
			Toast.makeText(getActivity(), "未找到房源", Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	public void onModelDidFailedLoad(Model model, Exception error) {
		super.onModelDidFailedLoad(model, error);
	}
	@Override
	protected void showToastForError(Exception error) {
		// Error toasts are suppressed while the fragment is not on screen.
		if (isAppeared) {
			ToastUtils.showToast(getActivity(), error.getMessage());
		}
	}
	/**
	 * Measures with UNSPECIFIED so the view takes its natural size, lays it out at the origin, and
	 * returns its drawing cache. It works the same way as convertViewToBitmap.
	 */
	public static Bitmap getBitmapFromView(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.buildDrawingCache();
		Bitmap bitmap = view.getDrawingCache();
		return bitmap;
	}
	/**
	 * There are three outcomes. With no location info, it starts a location request with this
	 * fragment as listener, and onLocationSuccess calls back here. When the located city differs
	 * from the filter's last city, no marker is drawn and the refresh button is hidden. Otherwise
	 * it adds an animated self marker and shows the button.
	 */
	private void configSelfMarker() {
		if (aMap != null) {
			FilterManager filter = MayiApplication.getInstance().getFilterManager();
			LocationInfo info = MayiApplication.getInstance().getAmapLocationManager().getLocationInfo();
			Log.i("yyyy", "configSelfMarker.."+info);
			if (info == null) {
				AmapLocationManager aManager = MayiApplication.getInstance().getAmapLocationManager();
				aManager.setOnLocationInitListener(this);
				// The flag is set false here and set back to true in onDestroy.
				aManager.setFlag(false);
				aManager.initAmapLocation(getActivity());
				ivRefreshLocation.setVisibility(View.GONE);
			} else {
				String currentCityName = null;
				if (filter != null && filter.getLastCity() != null) {
					currentCityName = filter.getLastCity().getCityName();
				}
				String cityName = info.getCityName();
				// When the filter has no last city, currentCityName is null and the user counts as
				// being in the same city.
				if (currentCityName != null 
						&& !currentCityName.equals(cityName)) {
					ivRefreshLocation.setVisibility(View.GONE);
				} else {
					ivRefreshLocation.setVisibility(View.VISIBLE);
					// Four frames are cycled by the marker animation, with the first image used
					// again as the last frame.
					ArrayList<BitmapDescriptor> giflist = new ArrayList<BitmapDescriptor>();
					giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.map_my_location));
					giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.map_my_location1));
					giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.map_my_location2));
					giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.map_my_location));
					double gpsLatitude = info.getLatitude();
					double gpsLongitude = info.getLongitude();
					LatLng gpsBaiduLatLng = new LatLng(gpsLatitude,gpsLongitude);
					MarkerOptions options = new MarkerOptions();
					options.position(gpsBaiduLatLng);
					options.perspective(true);
					options.icons(giflist);
					options.period(25);
					options.anchor(0.54f, 0.5f);
					mSelfMarker = (Marker)aMap.addMarker(options);
					mMarkerList.add(mSelfMarker);
				}
			}
		}
	}
	/**
	 * Adds a marker when keyWord is empty, when it differs from the filter's current keyword, or
	 * when selectionMarker is no longer in mMarkerList. After onResume clears the list, contains
	 * fails, so the marker is redrawn at latlng. When the keyword matches and the marker is still
	 * listed, nothing is added. The drop-in bounce runs only when keyWord is empty.
	 */
	private void configSelectionMarker(LatLng latLng){
		if (aMap != null) {
			if (latLng != null) {
				if (TextUtils.isEmpty(keyWord)
						|| !keyWord.equals(MayiApplication.getInstance().getFilterManager()
								.getSearchFilter().getKeyword()) 
								|| !(mMarkerList != null && mMarkerList.contains(selectionMarker))) {
					MarkerOptions searchOpt = new MarkerOptions();
					searchOpt.position(latLng);
					searchOpt.anchor(0.54f, 0.5f);
					searchOpt.icon(BitmapDescriptorFactory.fromResource(R.drawable.selected_location));
					selectionMarker = aMap.addMarker(searchOpt);
					mMarkerList.add(selectionMarker);
					hasSelectionMarker = true;
					this.latlng = latLng;
					if (TextUtils.isEmpty(keyWord)) {
						jumpPoint(selectionMarker);
					}
				}
				
			}
		}
	}
	private void configRoomMarkers(List<RoomSimpleInfo> roomSimpleInfos) {
		Log.i("yyyy", "configRoomMarkers..");
		// A null or empty room list adds no markers.
		if (roomSimpleInfos != null && roomSimpleInfos.size() > 0) {
			for (RoomSimpleInfo room : roomSimpleInfos) {
				configRoomMarker(room);
			}
		}
	}
	private void configRoomMarker(RoomSimpleInfo roomInfo) {
		if (aMap != null && roomInfo != null) {
			double gpsLatitude = roomInfo.getLatitude();
			double gpsLongitude = roomInfo.getLongitude();
			LatLng gpsAmapLatLng = new LatLng(gpsLatitude,gpsLongitude);
			// The position is recorded for the camera fit before the marker is built.
			latLngList.add(gpsAmapLatLng);
			int priceI=roomInfo.getDayPrice();
			// For example, a day price that AppUtil.priceOfValue formats as "299" yields the badge
			// text "¥299".
			StringBuilder price = new StringBuilder("¥");
			price.append(AppUtil.priceOfValue(priceI));
			if (!TextUtils.isEmpty(price)) {
				MarkerOptions options = new MarkerOptions();
				options.position(gpsAmapLatLng);
				View view = (View)getMarkerIcon(price.toString());
				Bitmap view_bitmap = convertViewToBitmap(view);
				options.icon(BitmapDescriptorFactory
						.fromBitmap(view_bitmap));
				Marker marker = (Marker) aMap.addMarker(options);
				// Only room markers carry an object. onMarkerClick returns false at once for the
				// self and selection markers, so they never open a card.
				marker.setObject(roomInfo);
				mMarkerList.add(marker);
			}
		}
	}
	private View getMarkerIcon(String price) {
		// A fresh badge view is inflated for each marker and is never attached to a window.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_map_marker, null);
		view.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		TextView tvMarker = (TextView) view
				.findViewById(R.id.tv_map_marker);
		tvMarker.setText(price);
		return view;
	}
	// 将一个view转为bitmap
	private Bitmap convertViewToBitmap(View view) {
		// An inflated view with no parent has zero size until it is measured and laid out.
		// UNSPECIFIED lets the badge wrap its price text before the drawing cache is taken.
		view.measure(
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(),
				view.getMeasuredHeight());
		view.buildDrawingCache();
		Bitmap bitmap = view.getDrawingCache();
		return bitmap;
	}
	private void updatekeywordLocation() {
		RoomSearchFilter filter = MayiApplication.getInstance().getFilterManager().getSearchFilter();
		// This assumes getKeyword never returns null; an empty keyword skips the long-press path.
		if (filter.getKeyword().length() > 0) {
			LatLng value = new LatLng(
					filter.getLatitude(), filter.getLongitude());
			onMapLongClick(value);
		}
	}
	private void updateRoomItems() {
		// The order matters: the self and selection markers come first, then the room markers fill
		// latLngList, and only then can the camera fit them.
		configSelfMarker();
		if (hasSelectionMarker) {
			configSelectionMarker(latlng);
		}
		if (roomListModel != null) {
			List<RoomSimpleInfo> roomSimpleInfos = roomListModel.getRooms();
			configRoomMarkers(roomSimpleInfos);
			// Before the map has loaded, the fit is left to onMapLoaded.
			if(isMapLoaded)
				moveCamera();
		}
	}
	/**
	 * Shows the dimming overlay. It is hidden again by setHideIvBlackEn on price and sort changes.
	 */
	public void setShowIvBlackEn() {
		ivBlackEn.setVisibility(View.VISIBLE);
	}
	public void setHideIvBlackEn() {
		ivBlackEn.setVisibility(View.GONE);
	}
	private void traceAppearEvent(boolean isAppeared) {
		// Acts only on a change of state, so repeated calls with the same value log nothing. The
		// appear event is logged only on a switch to visible.
		if (this.isAppeared != isAppeared) {
			this.isAppeared = isAppeared;
			if (isAppeared) {
				StatisticsUtils.logEvent("nearby_rooms_map_appear", "city_pinyin",
						roomListModel.getFilter().getCityPinyin());
			}
		}
	}
	@Override
	public void onFilterCheckDateClick() {
		Log.i("yyyc", "NearByRoomListActivity..onFilterCheckDateClick");
		// Only the visible fragment reacts. Request code 1 matches the calendar branch of
		// onActivityResult.
		if (getUserVisibleHint()) {
			Intent intent;
			intent = new Intent(getActivity(), UserScheduleCalendarHomeActivity.class);
			intent.putExtra("checkin_date",
					MayiApplication.getInstance().getFilterManager()
					.getSearchFilter().getCheckinDate());
			intent.putExtra("checkout_date",
					MayiApplication.getInstance().getFilterManager()
					.getSearchFilter().getCheckoutDate());
			intent.putExtra("ref", "home");
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			getActivity().startActivityForResult(intent, 1);
		}
	}
	@Override
	public void onFilterPriceRangeChanged(RoomPriceRange newPriceRange) {
		Log.i("yyyc", "NearByRoomListActivity..onFilterPriceRangeChanged");
		// The overlay is hidden even when the fragment is not visible; the filter is changed and
		// reloaded only when it is visible.
		setHideIvBlackEn();
		if (getUserVisibleHint()) {
			MayiApplication.getInstance().getFilterManager().getSearchFilter().setPriceRange(newPriceRange);
			roomListModel.getFilter().setPriceRange(newPriceRange);
			reload();
		}
	}
	@Override
	public void onFilterRoomTypeChanged(RoomTypeInfo roomTypeInfo, String roomTypeMore) {
		Log.i("yyyc", "NearByRoomListActivity..onFilterRoomTypeChanged");
		if (getUserVisibleHint()) {
			if (filterHeaderView != null) {
				filterHeaderView.resetViewSelector();
			}
			// A null room type is replaced by an apartment-parent type, so the filter never holds
			// null.
			if(roomTypeInfo == null){
				roomTypeInfo = new RoomTypeInfo();
				roomTypeInfo.setParentId(RoomTypeInfo.ROOM_TYPE_APARTMENT);
			}
			MayiApplication.getInstance().getFilterManager().getSearchFilter().setRoomTypeInfo(roomTypeInfo);
			MayiApplication.getInstance().getFilterManager().getSearchFilter().setRoomTypeMore(roomTypeMore);
			roomListModel.getFilter().setRoomTypeInfo(roomTypeInfo);
			roomListModel.getFilter().setRoomTypeMore(roomTypeMore);
			// Unlike price and sort changes, this does not reload directly. It broadcasts through
			// FilterManager, whose listeners, including this fragment's, resync.
			MayiApplication.getInstance().getFilterManager().notifyFilterUpdated();
			Log.i("hhhh", "NearbyMapFrag.. onFilterRoomTypeChanged");
		}
	}
	@Override
	public void onFilterSortTypeChanged(RoomSearchSortType newSortType) {
		Log.i("yyyc", "NearByRoomListActivity..onFilterSortTypeChanged");
		if (getUserVisibleHint()) {
			setHideIvBlackEn();
			MayiApplication.getInstance().getFilterManager().getSearchFilter().setSortType(newSortType);
			roomListModel.getFilter().setSortType(newSortType);
			reload();
		}
	}
	@Override
	public void onFilterMoreChanged() {
		Log.i("yyyc", "NearByRoomListActivity..onFilterMoreChanged");
		if (getUserVisibleHint()) {
			Intent intent = new Intent(getActivity(), SearchWordActivity.class);
			// The keyword is snapshotted before launch so the request-4 result can tell whether it
			// changed.
			keyWord = MayiApplication.getInstance().getFilterManager().getSearchFilter().getKeyword();
			intent.putExtra("keyWord",keyWord);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			getActivity().startActivityForResult(intent, 4);
		}
	}
	@Override
	public void onFilterCheckDatePrepare() {
		// Each filter popup about to open first hides the room card.
		setWindowGone();
	}
	@Override
	public void onFilterPriceRangePrepare() {
	}
	@Override
	public void onFilterRoomTypePrepare() {
		setWindowGone();
	}
	@Override
	public void onFilterSortTypePrepare() {
		setWindowGone();
	}
	@Override
	public void onFilterMorePrepare() {
		setWindowGone();
	}
	@Override
	public void onFilterTimeClick() {
	}
	@Override
	public void onFilterFilterClick() {
	}
	@Override
	public void onFilterTimePrepare() {
	}
	@Override
	public void onFilterFilterPrepare() {
	}
	/**
	 * Check-in and check-out dates come from the model's filter rather than the application-wide
	 * one. The room is recorded in history after the detail screen is started.
	 */
	private void startRoomDetailActivity(RoomSimpleInfo room) {
		Intent intent = new Intent(getActivity(), RoomDetailActivity.class);
		intent.putExtra("room_id", room.getRoomId());
		intent.putExtra("checkin_date",
				roomListModel.getFilter().getCheckinDate());
		intent.putExtra("checkout_date",
				roomListModel.getFilter().getCheckoutDate());
		getActivity().startActivity(intent);
		if (room != null) {
			MayiApplication.getInstance().getHistoryManager().addHistory(room);
		}
	}
	@Override
	public void onMapClick(LatLng arg0) {
		// A tap on empty map closes the card only when a marker is current and the card is
		// showing.
		if (currenMarker != null &&  layout_window.getVisibility() == View.VISIBLE) {
			onAnimationRightOut(false, null);
			currenMarker = null;
		}
	}
	@Override
	public boolean onMarkerClick(final Marker marker) {
		if (marker.getObject() == null) {
			return false;
		}
		boolean handle = true;
		if(currenMarker != null && currenMarker.getObject().equals(marker.getObject()) 
				&& layout_window.getVisibility() == View.VISIBLE){
			onAnimationRightOut(false, null);
			currenMarker = null;
		}else if(currenMarker != null && !currenMarker.getObject().equals(marker.getObject()) && layout_window.getVisibility() == View.VISIBLE){
			onAnimationLeftOut(marker);
		} else {
			tvTips.setVisibility(View.GONE);
			configInfoLayout(marker);
			onAnimationRightIn();
			handle = false;
		}
		return handle;
	}
	private void onAnimationRightIn() {
		// Built once and reused. It slides from one own width to the right into place.
		if (rightInAnimation == null) {
			rightInAnimation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF,1.0f,Animation.RELATIVE_TO_SELF,0f,Animation.RELATIVE_TO_SELF,0f,Animation.RELATIVE_TO_SELF,0f);
			rightInAnimation.setDuration(getResources().getInteger(R.integer.amination_time));
		}
		layout_window.startAnimation(rightInAnimation);
		// Visibility is set after the animation starts, so the card is drawn while it moves.
		layout_window.setVisibility(RelativeLayout.VISIBLE);
	}
	private void onAnimationRightOut(final boolean isClick, final Marker marker) {
		// Does nothing when the card is already hidden. A new listener replaces the old one on
		// each call, so the isClick and marker of the latest call decide what happens at the end.
		if (layout_window.getVisibility() == RelativeLayout.VISIBLE) {
			if (rightOutAnimation == null) {
				rightOutAnimation = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF,0f,Animation.RELATIVE_TO_SELF,1.0f,Animation.RELATIVE_TO_SELF,0f,Animation.RELATIVE_TO_SELF,0f);
				rightOutAnimation.setDuration(getResources().getInteger(R.integer.amination_time));
			}
			rightOutAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}
				@Override
				public void onAnimationRepeat(Animation animation) {

				}
				@Override
				public void onAnimationEnd(Animation animation) {
					layout_window.setVisibility(RelativeLayout.GONE);
					tvTips.setVisibility(View.VISIBLE);
					// With isClick set, the detail screen opens only after the slide-out ends.
					if (isClick) {
						final RoomSimpleInfo room = (RoomSimpleInfo) marker.getObject();
						startRoomDetailActivity(room);			
					}
				}
			});
			layout_window.startAnimation(rightOutAnimation);
		}
	}
	/**
	 * Slides the card out to the left. At the end it is made INVISIBLE rather than GONE, refilled
	 * with the new marker's room, and slid back in from the right.
	 */
	private void onAnimationLeftOut(final Marker marker) {
		if (leftOutAnimation == null) {
			leftOutAnimation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF,0f,Animation.RELATIVE_TO_SELF,-1.0f,Animation.RELATIVE_TO_SELF,0f,Animation.RELATIVE_TO_SELF,0f);
			leftOutAnimation.setDuration(getResources().getInteger(R.integer.amination_time));
		}
		leftOutAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}
			@Override
			public void onAnimationRepeat(Animation animation) {

			}
			@Override
			public void onAnimationEnd(Animation animation) {
				layout_window.setVisibility(RelativeLayout.INVISIBLE);
				configInfoLayout(marker);
				onAnimationRightIn();
			}
		});
		layout_window.startAnimation(leftOutAnimation);
	}
	/**
	 * Projects the marker to the screen, lifts the point 100 pixels, and projects it back to get a
	 * start position. It then reposts itself every 16 ms, moving the marker from start to target
	 * along a bounce curve over 1500 ms. For example, at 750 ms the input is 0.5, t is the bounce
	 * value at 0.5, and lat = t*target + (1-t)*start. It stops once t reaches 1.
	 */
	public void jumpPoint(final Marker marker) {
		if (marker != null) {
			final LatLng latLng = marker.getPosition();
			// A plain Handler posts to the calling thread's looper, which is the UI thread when
			// called from fragment callbacks.
			final Handler handler = new Handler();
			final long start = SystemClock.uptimeMillis();
			Projection proj = aMap.getProjection();
			Point startPoint = proj.toScreenLocation(latLng);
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
					double lng = t * latLng.longitude + (1 - t)
							* startLatLng.longitude;
					double lat = t * latLng.latitude + (1 - t)
							* startLatLng.latitude;
					marker.setPosition(new LatLng(lat, lng));
					if (t < 1.0) {
						handler.postDelayed(this, 16);
					}
				}
			});
		}
	}
	@Override
	public void onInfoWindowClick(Marker marker) {
		// Taps on a marker's info window also open that room's detail screen.
		marker.hideInfoWindow();
		RoomSimpleInfo room = (RoomSimpleInfo) marker.getObject();
		startRoomDetailActivity(room);
	}
	//AMAP高德地图
	@Override
	public void onMapLoaded() {
		// The first camera fit happens here because updateRoomItems skips fitting until this flag
		// is set.
		isMapLoaded = true;
		Log.i("yyyy", "onMapLoaded..");
		moveCamera();
	}
	public void moveCamera() {
		Log.i("yyyy", "moveCamera..");
		// With one room it zooms to 13 and with two to 11; zoomTo keeps the current centre. Three
		// or more rooms are fitted to their bounds with 50 pixels of padding. With no rooms the
		// camera does not move.
		if (latLngList != null) {
			int size = latLngList.size();
			if (size > 0) {
				if (size == 1) {
					aMap.moveCamera(CameraUpdateFactory.zoomTo(13f));
				} else if (size == 2) {
					aMap.moveCamera(CameraUpdateFactory.zoomTo(11f));
				} else {
					LatLngBounds.Builder newbounds = new LatLngBounds.Builder();  
					for(LatLng latlng : latLngList){  
						newbounds.include(latlng);  
					}  
					aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(newbounds.build(), 50));  
				}
			}
		}
	}
	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}
	@Override
	public View getInfoWindow(Marker marker) {
		return null;
	}
	public void configInfoLayout(final Marker marker){
		// The marker is recorded even when there is no activity, in which case the card is left
		// unchanged.
		currenMarker = marker;
		Activity activity = getActivity();
		if (activity != null) {
			// Old card contents are removed so that only one room view is ever shown.
			layout_window.removeAllViews();
			View view = activity.getLayoutInflater().inflate(R.layout.layout_room_map_resource_page_list_item, null);
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// currenMarker is cleared before the slide-out, and the detail screen opens
					// when the slide-out ends.
					currenMarker = null;
					onAnimationRightOut(true,marker);
				}
			});
			render(marker, view);
			layout_window.addView(view);
		}
	}
	public View render(Marker marker, View view) {
		// Binds the marker's room to the inflated card view through the map list-item view. The
		// caller adds the original view, not the returned wrapper.
		RoomSimpleInfo room =(RoomSimpleInfo)marker.getObject();
		NearbyRoomListItem roomItemTag = new NearbyRoomListItem(room);
		NearbyRoomListViewMap roomItemListView = new NearbyRoomListViewMap(getActivity(), view);
		roomItemListView.setRoom(roomItemTag);
		return roomItemListView;
	}
	@Override
	public void onMapLongClick(LatLng latlng) {
		// Places the selection marker, moves the model's search centre to the pressed point, and
		// cancels any running load before starting a new one.
		if (latlng != null) {
			StatisticsUtils.logEvent("nearby_rooms_map_longpress");
			configSelectionMarker(latlng);
			roomListModel.getFilter().setLatitude(latlng.latitude);
			roomListModel.getFilter().setLongitude(latlng.longitude);
			roomListModel.cancelLoad();
			roomListModel.loadData();						
		}
	}
	@Override
	public void onLocationSuccess(AMapLocation loc) {
		Log.i("yyyy", "onLocationSuccess..");
		// Runs configSelfMarker again, which reads the location info from the manager.
		configSelfMarker();
	}
	@Override
	public void onLocationFailed() {
	}
	@Override
	public void onCameraChange(CameraPosition arg0) {
	}
	@Override
	public void onCameraChangeFinish(CameraPosition position) {
		// Toasts appear only when the camera settles at either zoom limit while the fragment is
		// visible.
		float maxZoom = aMap.getMaxZoomLevel();
		float minZoom = aMap.getMinZoomLevel();
		float currentZoom = position.zoom;
		if (currentZoom >= maxZoom && getUserVisibleHint()) {
			ToastUtils.showShortToast(getActivity(), R.string.tips_amap_maxzoom_level);
		}
		if(currentZoom <= minZoom && getUserVisibleHint()){
			ToastUtils.showShortToast(getActivity(), R.string.tips_amap_minzoom_level);
		}
	}
	@Override
	public void onGeocodeSearchSuccess(double latitude, double longitude, String city) {
		// Writes the geocoded point into the application-wide filter, uses the city as its
		// keyword, and raises isGeocodeChange for the owner to read.
		RoomSearchFilter filter = MayiApplication.getInstance().getFilterManager()
		.getSearchFilter();
		filter.setLatitude(latitude);
		filter.setLongitude(longitude);
		filter.setKeyword(city);
		isGeocodeChange = true;
	}
	@Override
	public void onGeocodeSearchFail() {
		ToastUtils.showShortToast(getActivity(),R.string.no_result);
		isGeocodeChange = false;
	}
	@Override
	public void onGeoCodeSearchError() {
		ToastUtils.showShortToast(getActivity(),R.string.error_network);
		isGeocodeChange = false;
	}
	public boolean isGeocodeChange() {
		return isGeocodeChange;
	}
	public void setGeocodeChange(boolean isGeocodeChange) {
		this.isGeocodeChange = isGeocodeChange;
	}
	public void cancelPopupWindow() {
		filterHeaderView.cancelPopWindow();
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 1 is the calendar launched by onFilterCheckDateClick, and code 4 is the search-word
		// screen launched by onFilterMoreChanged.
		switch (requestCode) {
		case 1:
			if (filterHeaderView != null) {
				filterHeaderView.resetViewSelector();
			}
			// The returned dates are copied into the application-wide filter and announced through
			// notifyFilterDateUpdated. A null data intent only resets the selector.
			if (data != null) {
				Date checkInDate = (Date) data.getSerializableExtra("checkin_date");
				Date checkOutDate = (Date) data.getSerializableExtra("checkout_date");
				MayiApplication.getInstance().getFilterManager()
				.getSearchFilter().setCheckinDate(checkInDate);
				MayiApplication.getInstance().getFilterManager()
				.getSearchFilter().setCheckoutDate(checkOutDate);
				MayiApplication.getInstance().getFilterManager().notifyFilterDateUpdated();
				Log.i("hhhh", "NearbyMapFrag.. CODE_CALENDAR");
			}
			break;
		case 4:
			// Acts only when the keyword differs from the one snapshotted before launch.
			if (filterHeaderView != null
			&& !keyWord.equals(MayiApplication.getInstance().getFilterManager()
					.getSearchFilter().getKeyword())) {
				RoomSearchFilter filter = MayiApplication.getInstance().getFilterManager()
				.getSearchFilter();
				filterHeaderView.updateWithFilter(filter);
				filterHeaderView.setFilterSortType();
				double latitude = MayiApplication.getInstance().getFilterManager()
				.getSearchFilter().getLatitude();
				double longitude = MayiApplication.getInstance().getFilterManager()
				.getSearchFilter().getLongitude();
				// Both coordinates must be positive; for example, 39.9 and 116.4 place the
				// selection marker. A zero or negative value drops the self-marker reference
				// instead.
				if (latitude > 0 && longitude > 0) {
					latlng = new LatLng(latitude, longitude);
					configSelectionMarker(latlng);
				}else {
					mSelfMarker = null;
				}
			}
			break;
		}
	}
	/**
	 * Resyncs the header with the current filter, hides the card, and tries to add the self marker
	 * again.
	 */
	public void updateFilterView() {
		RoomSearchFilter filter = MayiApplication.getInstance().getFilterManager()
		.getSearchFilter();
		if (filterHeaderView != null) {
			filterHeaderView.updateWithFilter(filter);
			filterHeaderView.setFilterSortType();
		}
		setWindowGone();
		Log.i("yyyy", "updateFilterView");
		configSelfMarker();
	}
	private void setWindowGone() {
		if (layout_window != null 
		&& layout_window.getVisibility() == View.VISIBLE) {
			layout_window.setVisibility(View.GONE);
		}
	}
	public void onKeyDown(int keyCode, KeyEvent event) {
		// Back closes an open filter popup first; otherwise it asks the host activity to switch to
		// the list view.
		if (filterHeaderView != null) {
			if (filterHeaderView.isPopWindowShowing()) {
				filterHeaderView.cancelPopWindow();
			} else {
				showListFragment();
			}
		} else {
			showListFragment();
		}
	}
	private void showListFragment() {
		// Does nothing unless the host is SearchRoomListActivity.
		if (getActivity() != null && getActivity() instanceof SearchRoomListActivity) {
			SearchRoomListActivity activity = (SearchRoomListActivity)getActivity();
			activity.showListFragment();
		}
	}
	/**
	 * An out-of-date filter resyncs the header and also runs updateFilterView. An updated filter
	 * only resyncs the header, and date updates are ignored. Every path checks the header for null
	 * because callbacks can arrive before onCreateView.
	 */
	private class UpdateRoomListFilterManagerListener implements FilterManager.FilterManagerListener {

		@Override
		public void onFilterDidOutOfDate(FilterManager manager, RoomSearchFilter filter) {
			if (NearbyMapFragment.this.filterHeaderView != null) {
				NearbyMapFragment.this.filterHeaderView.updateWithFilter(filter);
				NearbyMapFragment.this.filterHeaderView.setFilterSortType();
				updateFilterView();
			}
		}

		@Override
		public void onFilterDidUpdated(FilterManager manager, RoomSearchFilter filter) {
			if (NearbyMapFragment.this.filterHeaderView != null) {
				NearbyMapFragment.this.filterHeaderView.updateWithFilter(filter);
				NearbyMapFragment.this.filterHeaderView.setFilterSortType();
			}
		}

		@Override
		public void onFilterDateUpdated(FilterManager manager, RoomSearchFilter filter) {
		}
	}
}
