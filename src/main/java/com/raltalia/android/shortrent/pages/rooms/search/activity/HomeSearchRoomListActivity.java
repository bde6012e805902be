/*
 * Shows room search results as a list or a map for one city, driven by the application-wide
 * FilterManager search filter. onCreate hands the current filter to setTempSearchFilter, resets
 * the live filter and seeds it from the intent's city pinyin and room type. onDestroy writes dates
 * into the temp filter, updates the live filter from it and re-applies the last city. The
 * navigation bar's callbacks open the filter screen, the calendar and the city picker. Their
 * results come back through onActivityResult and change the shared filter before the list reloads.
 * Touch events are also fanned out to registered listeners before normal dispatch.
 */
package com.raltalia.android.shortrent.pages.rooms.search.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.beans.order.RoomSimpleInfo;
import com.raltalia.android.shortrent.beans.RoomSearchFilter;
import com.raltalia.android.shortrent.beans.RoomTypeInfo;
import com.raltalia.android.shortrent.beans.city.SValidCity;
import com.raltalia.android.shortrent.beans.city.SValidCityItem;
import com.raltalia.android.shortrent.manager.FilterManager;
import com.raltalia.android.shortrent.beans.City;
import com.raltalia.android.shortrent.modifydate.ModifyDateManager;
import com.raltalia.android.shortrent.modules.home.activity.HomeFragment;
import com.raltalia.android.shortrent.modules.home.activity.HomeSearchFragment;
import com.raltalia.android.shortrent.pages.calendar.userschedule.activity.UserScheduleCalendarHomeActivity;
import com.raltalia.android.shortrent.pages.filter.SearchFilterActivity;
import com.raltalia.android.shortrent.pages.rooms.nearby.fragment.NearbyMapFragment;
import com.raltalia.android.shortrent.pages.rooms.nearby.model.NearbyRoomsModel;
import com.raltalia.android.shortrent.pages.rooms.search.data.SearchRoomListModel;
import com.raltalia.android.shortrent.pages.rooms.search.view.NewSearchRoomListNavigationView;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.android.shortrent.utils.SValidCityUtil;
import com.raltalia.android.shortrent.views.SValidCityDialog;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.model.Model;
import com.raltalia.common.model.ModelListener;
import com.raltalia.android.shortrent.statistics.StatisticsUtils;
import com.raltalia.common.utils.StreamUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.io.File;
import java.util.ArrayList;

public class HomeSearchRoomListActivity extends BaseActivity implements ModifyDateManager.ModifyDateManagerListener, 
SValidCityDialog.OnCityGridItemClickListener, SValidCityDialog.OnCityListItemClickListener{
	
    /**
     * Request codes matched in onActivityResult; that method also handles a literal 25, whose
     * result carries a city item or a list position.
     */
    public static final int ACTIVITY_REQUEST_CODE_CALENDAR = 1;
    public static final int ACTIVITY_REQUEST_CODE_FILTER = 2;
    public static final int ACTIVITY_REQUEST_CODE_ROOMTYPE = 3;
    public static final int ACTIVITY_REQUEST_CODE_KEYWORD = 5;
    
    
	/**
	 * Created in initNavigationView from onCreate and handed to the list fragment; updateCity
	 * dereferences it on every resume.
	 */
	private NewSearchRoomListNavigationView navigationView;
	

	
	/**
	 * Created lazily by getListFragment; onCreate always shows it, so onDestroy and the filter
	 * results call it without a null check.
	 */
	private SearchRoomListFragment listFragment;

	/**
	 * Created only when the user switches to the map.
	 */
	private NearbyMapFragment mapFragment;


    /**
     * One model shared by the list fragment and the map fragment, created on first use and cleared
     * of listeners in onDestroy.
     */
    private SearchRoomListModel roomListModel;
	
	private NearbyRoomsModel nearByListModel;
	
	/**
	 * A single instance is registered on both models.
	 */
	private ModelListenerImpl modelListenerImpl = new ModelListenerImpl();
	/**
	 * Set from the calendar result's "clear" extra. It decides whether the calendar opens with
	 * live or temp dates, and whether onDestroy copies live dates into the temp filter even when
	 * they are null.
	 */
	public boolean isClear;//标记用户在保存入离条件时是否选择清空
	
	/**
	 * Filled by showCityDialog; while it is still null, position-based city clicks do nothing.
	 */
	private SValidCity svalidCitys;
	private ArrayList<SValidCityItem> hotCitys;
	private ArrayList<ArrayList<SValidCityItem>> simpleCity;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		FilterManager mFilterManager = MayiApplication.getInstance()
				.getFilterManager();
		// The live filter is reset right after being handed to the temp slot, so the search starts
		// only from the intent extras below.
		mFilterManager.setTempSearchFilter(mFilterManager.getSearchFilter());
		mFilterManager.getSearchFilter().resetAll(true);
		String city_pinyin = getIntent().getStringExtra("city_pinyin");
		// -1 when the extra is absent, which falls into the final branch and leaves the room type
		// as reset.
		int roomType = getIntent().getIntExtra("firstRoomTypeID", -1);
		mFilterManager.getSearchFilter().setCityPinyin(city_pinyin);
		// An unknown or missing pinyin gives null, and the previously chosen last city stays in
		// place.
		City locatedCity = mFilterManager.getStore().getCityByPinyin(city_pinyin);
		if(locatedCity != null){
		      mFilterManager.setLastCity(locatedCity);
	          mFilterManager.updateFilterWithCity(locatedCity);
		}
		// Room type 0 sets search type 1 and room type 1 sets search type 30. Both set the
		// apartment parent type and mark the source as 999; any other value marks it -1. These are
		// static fields on HomeSearchFragment, so the values outlive this activity.
		if(roomType == 0){
			HomeSearchFragment.currentSearchType = 1;
			RoomTypeInfo mRoomTypeInfo = new RoomTypeInfo();
			mRoomTypeInfo.setParentId(RoomTypeInfo.ROOM_TYPE_APARTMENT);
			mFilterManager.getSearchFilter().setRoomTypeInfo(mRoomTypeInfo);
			HomeSearchFragment.currentSearchTypeFrom = 999;
		}else if(roomType == 1){
			HomeSearchFragment.currentSearchType = 30;
			RoomTypeInfo mRoomTypeInfo = new RoomTypeInfo();
			mRoomTypeInfo.setParentId(RoomTypeInfo.ROOM_TYPE_APARTMENT);
			mFilterManager.getSearchFilter().setRoomTypeInfo(mRoomTypeInfo);
			HomeSearchFragment.currentSearchTypeFrom = 999;
		}else{
			HomeSearchFragment.currentSearchTypeFrom = -1;
		}
		
		// 初始化导航栏
		initNavigationView();
		
		// 默认展示列表
		showFragment(getListFragment());

		// Paired with removeListener in onDestroy.
		MayiApplication.getInstance().getModifyDateManager().addListener( this );
	}
	
	@Override
	protected void onDestroy() {
		FilterManager mFilterManager = MayiApplication.getInstance()
				.getFilterManager();
		// Listeners come off the fragment, model and date manager before the filter is rewritten
		// below.
		listFragment.removeUpdateRoomListFilterManagerListener();
		roomListModel.removeAllListeners();
		MayiApplication.getInstance().getModifyDateManager().removeListener( this );

		// Example: live check-in and check-out both set, so both are copied to temp; if either is
		// null, temp keeps its own dates unless isClear is true.
		if (mFilterManager.getSearchFilter().getCheckinDate() != null
				&& mFilterManager.getSearchFilter().getCheckoutDate() != null) {
			mFilterManager.getTempSearchFilter().setCheckinDate(
					mFilterManager.getSearchFilter().getCheckinDate());
			mFilterManager.getTempSearchFilter().setCheckoutDate(
					mFilterManager.getSearchFilter().getCheckoutDate());
		}
		if (isClear) {
			//编辑界面如果是清空的，则保存主界面的值
			mFilterManager.getTempSearchFilter().setCheckinDate(
					mFilterManager.getSearchFilter().getCheckinDate());
			mFilterManager.getTempSearchFilter().setCheckoutDate(
					mFilterManager.getSearchFilter().getCheckoutDate());
		}
		// Re-applying the last city afterwards keeps a city picked on this screen, because
		// onCityClick changes lastCity.
		mFilterManager.getSearchFilter().update(
				mFilterManager.getTempSearchFilter());
		mFilterManager.updateFilterWithCity(mFilterManager.getLastCity());
		super.onDestroy();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		updateCity();
		City city = MayiApplication.getInstance().getFilterManager().getLastCity();
		if (city != null) {
			StatisticsUtils.logEvent("nearby_rooms_appear", "city_pinyin",
					city.getPinyin());
		} else {
			StatisticsUtils.logEvent("nearby_rooms_appear");
		}
		// 页面时间统计
		MobclickAgent.onPageStart("SearchRoomListActivity");
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SearchRoomListActivity");
		MobclickAgent.onPause(this);
	}
	
	/**
	 * Skipping the super call keeps the framework from saving view and fragment state, so a
	 * recreated activity builds its fragments from onCreate alone.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		//不调用默认实现，不保存状态
	}
	
	/**
	 * Runs on every resume so a city chosen meanwhile shows in the bar.
	 */
	private void updateCity() {
		navigationView.updateCityName(MayiApplication.getInstance()
				.getFilterManager().getLastCity().getCityName());
	}
	
	private void initNavigationView() {
		navigationView = new NewSearchRoomListNavigationView(this);
		setNavigationBarView(navigationView);
		
		navigationView.setFilterActionCallback(new Runnable() {
			
			@Override
			public void run() {
				Intent intent = new Intent(HomeSearchRoomListActivity.this,
						SearchFilterActivity.class);
				// The live filter goes out under "filter", and the result is read back under the
				// same key.
				intent.putExtra("filter", MayiApplication
						.getInstance().getFilterManager().getSearchFilter());
				startActivityForResult(intent, ACTIVITY_REQUEST_CODE_FILTER);
			}
		});
		navigationView.setChangeCityActionCallback(new Runnable() {
			
			@Override
			public void run() {
				MobclickAgent.onEvent(HomeSearchRoomListActivity.this,
						"room_list_city");
				showCityDialog();
			}
		});
		navigationView.setChangeListActionCallback(new Runnable() {
			
			@Override
			public void run() {
				MobclickAgent.onEvent(HomeSearchRoomListActivity.this,
						"room_list_map");
				showFragment(getListFragment());
			}
		});
		navigationView.setChangeMapActionCallback(new Runnable() {
			
			@Override
			public void run() {
				MobclickAgent.onEvent(HomeSearchRoomListActivity.this,
						"room_list_map");
				showFragment(getMapFragment());
			}
		});
		// After a clear, the calendar gets the live filter's dates; otherwise it gets the dates
		// kept in the temp filter.
		navigationView.setChangeCheckDateCallback( new Runnable() {
			
			@Override
			public void run() {
				Intent intent = new Intent(HomeSearchRoomListActivity.this,
						UserScheduleCalendarHomeActivity.class);
				if (isClear) {
					intent.putExtra("checkin_date", MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckinDate());
					intent.putExtra("checkout_date", MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckoutDate());
				}else {
					intent.putExtra("checkin_date", MayiApplication.getInstance()
							.getFilterManager().getTempSearchFilter().getCheckinDate());
					intent.putExtra("checkout_date", MayiApplication.getInstance()
							.getFilterManager().getTempSearchFilter().getCheckoutDate());
				}
				intent.putExtra("ref","home");
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent,
						ACTIVITY_REQUEST_CODE_CALENDAR);
			}
		});
	}
	
	/**
	 * Even when cached, each call refreshes the fragment's filter view before it is shown.
	 */
	public SearchRoomListFragment getListFragment() {
		if (listFragment == null) {
			// SearchFilter新机制的时候，不再适用filter
            listFragment = new SearchRoomListFragment(null,navigationView,null);
			listFragment.initWithModel(getRoomListModel());
		}
		listFragment.updateFilterView();
		return listFragment;
	}
	
	public NearbyMapFragment getMapFragment() {
		if (mapFragment == null) {	    
		    // The map reuses the room list model, so both views show the same search.
		    mapFragment = new NearbyMapFragment(getRoomListModel(),this);
		}
		mapFragment.updateFilterView();
		return mapFragment;
	}
	


	public SearchRoomListModel getRoomListModel() {
		if (roomListModel == null) {
			// The model is built on the live search filter object returned at its first creation.
			roomListModel = new SearchRoomListModel(getSearchFilter(),"HomeSearchRoomListActivity");
			Log.i("yyyc", "HomeSearchRoomListActivity..getRoomListModel");
			roomListModel.addListener(modelListenerImpl);
		}
		return roomListModel;
	}
	
	public NearbyRoomsModel getNearbyRoomsModel() {
		if (nearByListModel == null) {
			nearByListModel = new NearbyRoomsModel(getSearchFilter());
			nearByListModel.addListener(modelListenerImpl);
		}
		return nearByListModel;
	}
	
	/**
	 * Switches the bar to list mode before showing the list.
	 */
	public void showListFragment() {
		if (navigationView != null) {
			navigationView.setListNavigationBar();
		}
		showFragment(getListFragment());
	}
	
	
	@Override
	public void onModifyDate() {
	}
	
	@Override
	public void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		// A calendar result goes only to the visible fragment and returns early, skipping super
		// and the SSO handler. If neither fragment is visible, it falls through to them.
		if (requestCode == ACTIVITY_REQUEST_CODE_CALENDAR
				&& resultCode == RESULT_OK) {
			isClear = data.getBooleanExtra("clear", false);
			if (listFragment != null && listFragment.isVisible()) {
				listFragment.onActivityResult(requestCode, resultCode, data);
				return;
			}
			if (mapFragment != null && mapFragment.isVisible()) {
				mapFragment.onActivityResult(requestCode, resultCode, data);
				return;
			}
		} else if (requestCode == ACTIVITY_REQUEST_CODE_FILTER
				&& resultCode == RESULT_OK) {
            // The filter and room-type results are handled alike: the returned filter is merged
            // into the shared one, then the list reloads.
            RoomSearchFilter newFilter = (RoomSearchFilter) data
                    .getSerializableExtra("filter");
            MayiApplication.getInstance().getFilterManager()
            .updateFilterWithOther2(newFilter);
            listFragment.reload();
		} else if (requestCode == ACTIVITY_REQUEST_CODE_ROOMTYPE
				&& resultCode == RESULT_OK) {
			RoomSearchFilter newFilter = (RoomSearchFilter) data
					.getSerializableExtra("filter");
			MayiApplication.getInstance().getFilterManager()
					.updateFilterWithOther2(newFilter);
			listFragment.reload();
		} else if (requestCode == 25) {
			if(data == null){
				return;
			}
			SValidCityItem cityItem = (SValidCityItem) data
					.getSerializableExtra("cityItem");
			if(cityItem != null){
				onCityClick(cityItem);
			}else{
				int position = data.getIntExtra("position", 0);
				onCityClick(1, position);
			}
		} 
		super.onActivityResult(requestCode, resultCode, data);
		/** 使用SSO授权必须添加如下代码 */
		UMSocialService mController = UMServiceFactory
				.getUMSocialService("com.umeng.share");
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	
	
	public RoomSearchFilter getSearchFilter() {
		return MayiApplication.getInstance().getFilterManager()
				.getSearchFilter();
	}
	
	/**
	 * 展示城市的Dialog
	 */
	protected void showCityDialog() {
		// City data is a serialized string in the app's files directory; if parsing yields null,
		// no dialog opens.
		final String svalidCitiesPath = MayiApplication.getInstance()
				.getFilesDir().getPath()
				+ File.separator
				+ HomeFragment.FILE_SERIALIZE_NAME_VALID_CITY;// 存放下载文件的路径
		String citiesData = (String) StreamUtil
				.deserializeObject(svalidCitiesPath);
		svalidCitys = SValidCityUtil.parseValidCityData(citiesData);
		if (svalidCitys != null) {
			hotCitys = svalidCitys.getListHotCity();
			// The full city list is regrouped for the dialog, and hot cities are passed unchanged.
			simpleCity = SValidCityUtil.initSimpleValidCity(svalidCitys
					.getListValidCity());
			IntentUtils.showCityDialogActivityForResult(this, hotCitys,
					simpleCity);
		}
		
	}
	
	@Override
	public void onCityGridItemClick(int position) {
		onCityClick(1, position);
	}
	
	@Override
	public void onCityListItemClick(int position) {
		onCityClick(2, position);
	}
	
	/**
	 * 点击城市的回调
	 * 
	 * @param tag
	 *            该tag用于区别是否是城市列表
	 * @param position
	 */
	private void onCityClick(int tag, int position) {
		if (svalidCitys != null) {
			SValidCityItem cityItem = null;
			switch (tag) {
			case 1:
				cityItem = svalidCitys.getListHotCity().get(position);
				break;
			case 2:
				// 首位留空
				cityItem = svalidCitys.getListValidCity().get(position - 1);
				break;
			default:
				break;
			}
			
			if (cityItem != null) {
				onCityClick(cityItem);
			}
		}
	}
	
	/**
	 * An empty name ignores the click. A name with a pinyin unknown to the store updates only the
	 * bar label.
	 */
	private void onCityClick(SValidCityItem cityItem) {
		String cityName = cityItem.getCityName(); // 汉字
		if (!TextUtils.isEmpty(cityName)) {
			navigationView.updateCityName(cityName);
			String cityPinyin = cityItem.getCityPinyin(); // 拼音
			FilterManager fm = MayiApplication.getInstance()
					.getFilterManager();
			if (fm != null) {
				City lastCity = fm.getStore().getCityByPinyin(cityPinyin);
				if (lastCity != null) {
					fm.setLastCity(lastCity);
					// Location fields from the old city are cleared: keyword empty, district,
					// street and hotmark -1, latitude -1.0, and longitude, station and keyword
					// coordinates 0.
					fm.getSearchFilter().setKeyword("");
					fm.getSearchFilter().setDistrictId(-1L);
					fm.getSearchFilter().setStreetId(-1L);
					fm.getSearchFilter().setLatitude(-1.0);
					fm.getSearchFilter().setLongitude(0.0);
					fm.getSearchFilter().setStationId(0L);
					fm.getSearchFilter().setKeywordLatitude(0.0);
					fm.getSearchFilter().setKeywordLongitude(0.0);
					fm.getSearchFilter().setHotmarkId(-1L);
					fm.getSearchFilter().setKeywordSearchTemp();
					fm.updateFilterWithCity(lastCity);
					//城市变化的时候，重新刷新界面
					fm.onCityChanged();
				}
			}
		}
	}

	/**
	 * Back goes to the visible fragment and is consumed even if that fragment stays. The activity
	 * finishes itself only when neither fragment is visible.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (listFragment != null && listFragment.isVisible()) {
				listFragment.onKeyDown(keyCode, event);
			}else if (mapFragment != null && mapFragment.isVisible()) {
				mapFragment.onKeyDown(keyCode, event);
			}else {
				finish();
			}
			return true;
		}else {
			return super.onKeyDown(keyCode, event);
		}
		
	}
	

	/**
	 * Every callback is empty; the instance is only registered on the models.
	 */
	private class ModelListenerImpl implements ModelListener<RoomSimpleInfo> {
		
		// 模型生命周期回调方法，数据开始加载事件
		@Override
		public void onModelDidStartLoad(Model model) {
			
		}
		
		// 模型生命周期回调方法，数据加载结束事件
		@Override
		public void onModelDidFinishLoad(Model model) {
			
		}
		
		// 模型生命周期回调方法，数据加载失败事件
		@Override
		public void onModelDidFailedLoad(Model model, Exception error) {
			
		}
		
		// 模型生命周期回调方法，数据加载取消事件
		@Override
		public void onModelDidCancelLoad(Model model) {
			
		}
		
		// 数据内容变化回调
		@Override
		public void onModelDataDidChanged(Model model, RoomSimpleInfo[] objs) {
			
			
			
		}
		
		@Override
		public void onModelDidUpdateObject(Model model, RoomSimpleInfo obj,
				int index) {
			
		}
		
		@Override
		public void onModelDidInsertObject(Model model, RoomSimpleInfo obj,
				int index) {
			
		}
		
		@Override
		public void onModelDidDeleteObject(Model model, RoomSimpleInfo obj,
				int index) {
			
		}
		
		@Override
		public void onModelDidAppendObjects(Model model, RoomSimpleInfo[] objs) {
			
		}
		
	}

	/**
	 * 10 is only the starting capacity, not a limit.
	 */
	private ArrayList<MyOnTouchListener> onTouchListeners = 
			new ArrayList<HomeSearchRoomListActivity.MyOnTouchListener>(10);
	
	public interface MyOnTouchListener {
		public boolean dispatchTouchEvent(MotionEvent ev);
	}
	
	public interface UpdateCityStateListener{
		public void updateCityState(boolean show);	
	}

	/**
	 * Each registered listener sees the event before normal dispatch, and their return values are
	 * ignored.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		for (MyOnTouchListener listener : onTouchListeners) {
			listener.dispatchTouchEvent(ev);
        }
		
		return super.dispatchTouchEvent(ev);
	}
	
	/**
	 * 注册Touch监听
	 * @param myOnTouchListener
	 */
	public void registerMyOnTouchListener(MyOnTouchListener myOnTouchListener) {
        // Duplicates are kept, so a listener added twice is called twice. remove drops only the
        // first match.
        onTouchListeners.add(myOnTouchListener);
    }

	/**
	 * 移除Touch监听
	 * @param myOnTouchListener
	 */
    public void unregisterMyOnTouchListener(MyOnTouchListener myOnTouchListener) {
        onTouchListeners.remove(myOnTouchListener);
    }


}
