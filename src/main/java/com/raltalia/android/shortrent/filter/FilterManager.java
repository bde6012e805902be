/*
 * Holds the app-wide room search filter and the remembered cities. It tells registered listeners
 * when the filter changes. One RoomSearchFilter is created on first use and shared, and every
 * notification passes that same instance. Four remembered cities are cached in fields and
 * persisted as integer city ids in the application SharedPreferences. A lazily created FilterStore
 * resolves those ids back to City objects. A broadcast receiver, registered in the constructor,
 * checks on each foreground broadcast whether the check-in date has passed. If it has, it shifts
 * the dates and fires the out-of-date notification.
 */
package com.raltalia.android.shortrent.filter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.beans.DistrictSimpleInfo;
import com.raltalia.android.shortrent.beans.RoomFacilityInfo;
import com.raltalia.android.shortrent.beans.RoomPriceRange;
import com.raltalia.android.shortrent.beans.RoomSearchFilter;
import com.raltalia.android.shortrent.beans.RoomSearchSortType;
import com.raltalia.android.shortrent.beans.RoomTypeInfo;
import com.raltalia.android.shortrent.beans.City;
import com.raltalia.android.shortrent.database.FilterStore;
import com.raltalia.android.shortrent.utils.AppUtil;
import com.raltalia.common.utils.DateUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.WeakHashMap;

public class FilterManager {

	/**
	 * The city-id keys store ints, read with -1 as the default. CURRENT_CITY_NAME_KEY stores a
	 * city name string, read with "" as the default.
	 */
	public static final String LAST_SEARCH_CITY_ID_KEY = "last_search_city_id";
	public static final String CURRENT_CITY_NAME_KEY = "current_city_name";
	public static final String NEARBY_LAST_SEARCH_CITY_ID_KEY = "nearby_last_search_city_id";
	public static final String HOME_SEARCH_CITY_ID_KEY = "home_search_city_id";
	public static final String LOCATION_CITY_ID_KEY = "location_city_id";
	
	/**
	 * Created by getSearchFilter and dropped by clearSearchFilter. The next access after a clear
	 * builds a fresh default filter.
	 */
	private RoomSearchFilter searchFilter;

	private FilterStore store;
	private City lastCity;
	private City lastCityNearBy;
	private City lastCityHome;
	private City lastCityLocation;

	private boolean isMyLocation = false;
	private boolean isNearBy = false;

	/**
	 * WeakHashMap holds its keys weakly, so a listener no longer referenced elsewhere drops out
	 * without removeFilterListener. The Void values are always null; only the key set is used.
	 */
	protected WeakHashMap<FilterManagerListener, Void> listeners = new WeakHashMap<FilterManagerListener, Void>();
	protected AppBackgroundStateBroadcastReceiver backgroundReceiver = new AppBackgroundStateBroadcastReceiver();

	/**
	 * The constructor replaces the receiver made by the field initializer, and only this second
	 * instance is registered, for both the background and foreground actions. Construction needs
	 * MayiApplication.getInstance() to be available.
	 */
	public FilterManager(){
		backgroundReceiver = new AppBackgroundStateBroadcastReceiver();
		IntentFilter filter = new IntentFilter("APP_ENTER_BACKGROUND_BROADCAST");
		filter.addAction("APP_ENTER_FOREGROUND_BROADCAST");
		MayiApplication.getInstance().registerReceiver(backgroundReceiver, filter);
	}
	
	public FilterStore getStore() {
		if (store == null) {
			store = new FilterStore(MayiApplication.getContext());
		}
		return store;
	}

	/**
	 * Kept apart from searchFilter. It is only set by setTempSearchFilter, and it is null until
	 * then.
	 */
	private RoomSearchFilter tempSearchFilter;
	
	/**
	 * A new filter starts with null check-in and check-out dates. It takes the last city's pinyin
	 * only when getLastCity resolves to a non-null City.
	 */
	public RoomSearchFilter getSearchFilter() {
		if (searchFilter == null) {
			searchFilter = new RoomSearchFilter();

			//城市默认为当前选中的城市
			searchFilter.setCheckinDate(null);
			searchFilter.setCheckoutDate(null);

			if (this.getLastCity() != null) {
				searchFilter.setCityPinyin(this.getLastCity().getPinyin());
			}
		}
		return searchFilter;
	}

	public void clearSearchFilter() {
		searchFilter = null;
	}

	/**
	 * Resets the room type, both parent id and id, to ROOM_TYPE_APARTMENT named "不限". It also
	 * clears the extra room-type string and restores the default sort and price range. No listener
	 * is notified here.
	 */
	public void onCityChanged() {
		RoomTypeInfo roomTypeInfo = new RoomTypeInfo();
		roomTypeInfo.setParentId(RoomTypeInfo.ROOM_TYPE_APARTMENT);
		roomTypeInfo.setId(RoomTypeInfo.ROOM_TYPE_APARTMENT);
		roomTypeInfo.setName("不限");
		getSearchFilter().setRoomTypeInfo(roomTypeInfo);
		getSearchFilter().setRoomTypeMore("");
		getSearchFilter().setSortType(RoomSearchSortType.RoomSearchSortTypeDefault);
		getSearchFilter().setPriceRange(RoomPriceRange.getDefaultPriceRange());
	}
	
	/**
	 * The stored id defaults to -1 when never saved, and whatever the store returns for it is
	 * cached. A null result is not cached, so the preference and store lookup repeat on the next
	 * call.
	 */
	public City getLastCity() {
		if (lastCity == null) {
			int cityId = MayiApplication.getSharedPreferences().getInt(LAST_SEARCH_CITY_ID_KEY, -1);
			lastCity = getStore().getCityById(cityId);
		}
		return lastCity;
	}

	/**
	 * Updates the cache and writes the id synchronously with commit. The argument must be non-null
	 * because getCityId is called on it. The search filter's pinyin is not changed here.
	 */
	public void setLastCity(City lastCity) {
		this.lastCity = lastCity;

		SharedPreferences.Editor editor = MayiApplication.getSharedPreferences().edit();
		editor.putInt(LAST_SEARCH_CITY_ID_KEY, lastCity.getCityId());
		editor.commit();
	}
	
	public void setCurrentCity(String cityName) {
		SharedPreferences.Editor editor = MayiApplication.getSharedPreferences().edit();
		editor.putString(CURRENT_CITY_NAME_KEY, cityName);
		editor.commit();
	}

	/**
	 * Not cached: every call reads the saved name and queries the store again.
	 */
	public City getCurrentCity() {
		String cityName = MayiApplication.getSharedPreferences().getString(CURRENT_CITY_NAME_KEY, "");
		City city = getStore().getCityByName(cityName);
		return city;
	}
	
	
	
	/**
	 * Same lazy lookup as getLastCity, but with its own key and field. The nearby, home and
	 * location cities below are remembered independently of each other and of lastCity.
	 */
	public City getLastCityNearBy() {
		if (lastCityNearBy == null) {
			int cityId = MayiApplication.getSharedPreferences().getInt(NEARBY_LAST_SEARCH_CITY_ID_KEY, -1);
			lastCityNearBy = getStore().getCityById(cityId);
		}
		return lastCityNearBy;
	}

	public void setLastCityNearBy(City lastCityNearBy) {
		this.lastCityNearBy = lastCityNearBy;

		SharedPreferences.Editor editor = MayiApplication.getSharedPreferences().edit();
		editor.putInt(NEARBY_LAST_SEARCH_CITY_ID_KEY, lastCityNearBy.getCityId());
		editor.commit();
	}
	
	public City getLastCityHome() {
		if (lastCityHome == null) {
			int cityId = MayiApplication.getSharedPreferences().getInt(HOME_SEARCH_CITY_ID_KEY, -1);
			lastCityHome = getStore().getCityById(cityId);
		}
		return lastCityHome;
	}

	public void setLastCityHome(City lastCityHome) {
		this.lastCityHome = lastCityHome;

		SharedPreferences.Editor editor = MayiApplication.getSharedPreferences().edit();
		editor.putInt(HOME_SEARCH_CITY_ID_KEY, lastCityHome.getCityId());
		editor.commit();
	}

	public City getLastCityLocation() {
		if (lastCityLocation == null) {
			int cityId = MayiApplication.getSharedPreferences().getInt(LOCATION_CITY_ID_KEY, -1);
			lastCityLocation = getStore().getCityById(cityId);
		}
		return lastCityLocation;
	}

	public void setLastCityLocation(City lastCityLocation) {
		this.lastCityLocation = lastCityLocation;

		SharedPreferences.Editor editor = MayiApplication.getSharedPreferences().edit();
		editor.putInt(LOCATION_CITY_ID_KEY, lastCityLocation.getCityId());
		editor.commit();
	}
	
	/**
	 * 标识城市选择页面是否选择了我的位置，全局变量
	 */
	public boolean isMyLocation(){
		return isMyLocation;
	}
	
	public void setMyLocation(boolean isMyLocation){
		this.isMyLocation = isMyLocation;
	}
	
	
	public boolean isNearBy(){
		return isNearBy;
	}
	
	public void setNearBy(boolean isNearBy){
		this.isNearBy = isNearBy;
	}
	
	
	/*********** 城市搜索选择条件 *******/
	public RoomSearchFilter getTempSearchFilter() {
		return tempSearchFilter;
	}

	/**
	 * Stores a new RoomSearchFilter updated from the argument rather than the argument itself.
	 * Later edits to the caller's object do not replace the held instance.
	 */
	public void setTempSearchFilter(RoomSearchFilter mTempSearchFilter) {
		this.tempSearchFilter = new RoomSearchFilter();
		this.tempSearchFilter.update(mTempSearchFilter);
	}

	/**
	 * Map keys are unique, so adding the same listener twice keeps a single entry and gives a
	 * single callback per notification.
	 */
	public void addFilterListener(FilterManagerListener aListener) {
		listeners.put(aListener, null);
	}

	public void removeFilterListener(FilterManagerListener aListener) {
		listeners.remove(aListener);
	}

	public void removeAllFilterListener() {
		listeners.clear();
	}
	
	/***
	 * 切换城市,条件过滤调整
	 * @param city
	 */
	public void updateFilterWithCity(City city) {
		getSearchFilter().setCityPinyin(city.getPinyin());
		getSearchFilter().setDistrictInfo(DistrictSimpleInfo.getDefaultDistrictSimpleInfo());
		// Keeps every facility except those whose Chinese name equals "暖气". For example, [A, 暖气,
		// B] becomes [A, B]. Each facility's getChineseName must be non-null. Listeners are
		// notified after the city, district and facilities have all been set.
		if (getSearchFilter().getFacilities() != null) {
			// 去掉暖气过滤条件
			ArrayList<RoomFacilityInfo> facilities = new ArrayList<RoomFacilityInfo>();
			for (RoomFacilityInfo aFacility : getSearchFilter().getFacilities()) {
				if (!aFacility.getChineseName().equalsIgnoreCase("暖气")) {
					facilities.add(aFacility);
				}

			}

			getSearchFilter().setFacilities(facilities);
		}

		notifyFilterUpdated();
	}
	
	/***
	 * 房间列表返回刷新
	 * @param newFilter
	 */
	public void updateFilterWithOther(RoomSearchFilter newFilter){
		// Goes through getSearchFilter, so a default filter is built if none exists yet.
		getSearchFilter().update(newFilter);
		notifyFilterUpdated();
	}
	
	/***
	 * 房间列表返回刷新，不通知监听者
	 * @param newFilter
	 */
	public void updateFilterWithOther2(RoomSearchFilter newFilter){
		// Applies the same update as updateFilterWithOther but leaves listeners unnotified.
		// Callers that need views refreshed must notify themselves.
		getSearchFilter().update(newFilter);
	}
	
	
	/**
	 * 由于日期过低通知用户
	 */
	public void notifyFilterOutOfDate() {
		// Iterates over a copy of the key set, so a listener can add or remove listeners during
		// its callback. Entries that the WeakHashMap clears meanwhile also cannot disturb the
		// loop.
		ArrayList<FilterManagerListener> theListeners = new ArrayList<FilterManagerListener>(listeners.keySet());
		for (FilterManagerListener aListener : theListeners) {
			aListener.onFilterDidOutOfDate(this, this.getSearchFilter());
		}
	}

	/**
	 * 更新搜索条件
	 */
	public void notifyFilterUpdated() {
		// Same copy-then-iterate pattern; each listener receives the shared filter, creating a
		// default one if none exists.
		ArrayList<FilterManagerListener> theListeners = new ArrayList<FilterManagerListener>(listeners.keySet());
		for (FilterManagerListener aListener : theListeners) {
			aListener.onFilterDidUpdated(this, this.getSearchFilter());
		}
	}
	
	/**
	 * 更新日期条件
	 */
	public void notifyFilterDateUpdated() {
		ArrayList<FilterManagerListener> theListeners = new ArrayList<FilterManagerListener>(listeners.keySet());
		for (FilterManagerListener aListener : theListeners) {
			aListener.onFilterDateUpdated(this, this.getSearchFilter());
		}
	}
	
	/**
	 * Acts only when a check-in date is set and DateUtil.daysBetween(now, check-in) is negative.
	 * The stay length is kept: if daysBetween(check-in, check-out) is 3, the new check-out is 3
	 * days after AppUtil's default check-in. ParseException from DateUtil propagates to the
	 * receiver.
	 */
	private void checkOutOfDate() throws ParseException {
		Date current = new Date();
		if (getSearchFilter().getCheckinDate() != null && DateUtil.daysBetween(current, getSearchFilter().getCheckinDate()) < 0) {
			int days = DateUtil.daysBetween(getSearchFilter().getCheckinDate(), getSearchFilter().getCheckoutDate());
			Date checkinDate = AppUtil.getDefaultCheckinDate();
			Date checkoutDate = DateUtil.dateAfterDays(checkinDate, days);
			getSearchFilter().setCheckinDate(checkinDate);
			getSearchFilter().setCheckoutDate(checkoutDate);
			notifyFilterOutOfDate();
		}
	}
	
	
	/**
	 * 监听应用程序前后台广播，回到前台时检查日期是否过期
	 */
	private class AppBackgroundStateBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the foreground action passes this test, so the date check runs when the app
			// returns to the foreground and never when it leaves. A ParseException is printed and
			// the dates stay unchanged.
			if (!intent.getAction().equalsIgnoreCase("APP_ENTER_BACKGROUND_BROADCAST")
					&& intent.getAction().equalsIgnoreCase("APP_ENTER_FOREGROUND_BROADCAST")) {
				try {
					checkOutOfDate();
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}
	};
	
	/**
	 * FilterManager 监听接口
	 */
	public interface FilterManagerListener {
		/**
		 * 日期失效通知
		 * 
		 * @param aFilterManager
		 * @param aFilter
		 */
		void onFilterDidOutOfDate(FilterManager aFilterManager, RoomSearchFilter aFilter);

		/**
		 * Filter更新通知
		 * 
		 * @param aFilterManager
		 * @param aFilter
		 */
		void onFilterDidUpdated(FilterManager aFilterManager, RoomSearchFilter aFilter);
		
		/**
		 * Filter日期更新通知
		 * 
		 * @param aFilterManager
		 * @param aFilter
		 */
		void onFilterDateUpdated(FilterManager aFilterManager, RoomSearchFilter aFilter);
	}
}
