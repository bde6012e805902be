/*
 * Holds the shared room-search state: the current RoomSearchFilter, a temporary copy of it,
 * several remembered cities and two location flags. Each city getter returns its cached field or
 * loads the city id saved in SharedPreferences and looks it up in FilterStore, while the matching
 * setter updates both the field and the saved id. Methods that change the filter call notify
 * methods, which hand the filter to every registered FilterManagerListener. A receiver registered
 * in the constructor reacts to the foreground action by moving a past check-in date forward and
 * sending the out-of-date notice.
 */
package com.raltalia.android.shortrent.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.beans.City;
import com.raltalia.android.shortrent.beans.DistrictSimpleInfo;
import com.raltalia.android.shortrent.beans.RoomFacilityInfo;
import com.raltalia.android.shortrent.beans.RoomSearchFilter;
import com.raltalia.android.shortrent.beans.RoomSearchSortType;
import com.raltalia.android.shortrent.beans.RoomTypeInfo;
import com.raltalia.android.shortrent.beans.city.SValidCity;
import com.raltalia.android.shortrent.database.FilterStore;
import com.raltalia.android.shortrent.modules.home.activity.HomeFragment;
import com.raltalia.android.shortrent.modules.home.bean.RecommendItem;
import com.raltalia.android.shortrent.pages.rooms.search.data.SearchRoomListModel;
import com.raltalia.android.shortrent.utils.AppUtil;
import com.raltalia.android.shortrent.utils.SValidCityUtil;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.common.utils.StreamUtil;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.WeakHashMap;

/**
 * 公共参数管理
 */
public class FilterManager {

    /**
     * SharedPreferences keys for the remembered cities; the keys ending in _ID_KEY hold an int
     * city id, while CURRENT_CITY_NAME_KEY holds a city name.
     */
    public final static String HOME_SEARCH_CITY_ID_KEY="home_search_city_id";
    public final static String LOCATION_CITY_ID_KEY="location_city_id";
    public final static String NEARBY_LAST_SEARCH_CITY_ID_KEY="nearby_last_search_city_id";
    public final static String CURRENT_CITY_NAME_KEY="current_city_name";
    public final static String LAST_SEARCH_CITY_ID_KEY = "last_search_city_id";
    /**
     * Cached last-search city; stays null until getLastCity loads it or setLastCity sets it.
     */
    private City lastCity;

	private City lastCityNearBy;
	/**
	 *  定位城市
	 */
	private City lastCityLocation;
	/**
	 *  首页城市
	 */
	private City lastCityHome;
	
	/**
	 *  是否是“我在这里”
	 */
	private boolean isMyLocation = false;
	private boolean isNearBy = false;

    /**
     * Main filter shared by callers; built lazily in getSearchFilter and dropped by
     * clearSearchFilter, so the next read rebuilds a default one.
     */
    private RoomSearchFilter searchFilter;

	private FilterStore store;

	/**
	 * Registers the receiver for both the background and the foreground action on the application
	 * instance, so every FilterManager created starts reacting to foreground broadcasts at once.
	 */
	public FilterManager() {
		
		this.backgroundReceiver = new AppBackgroundStateBroadcastReceiver();
		IntentFilter filter = new IntentFilter("APP_ENTER_BACKGROUND_BROADCAST");
		filter.addAction("APP_ENTER_FOREGROUND_BROADCAST");
		MayiApplication.getInstance().registerReceiver(this.backgroundReceiver, filter);
		
	}

	/**
	 * Plain holder for a SearchRoomListModel set by callers; nothing else in this class reads it.
	 */
	public SearchRoomListModel getSearchRoomListModel() {
		return searchRoomListModel;
	}

	public void setSearchRoomListModel(SearchRoomListModel searchRoomListModel) {
		this.searchRoomListModel = searchRoomListModel;
	}

	private SearchRoomListModel searchRoomListModel;

	/**
	 * Lazily creates the FilterStore on the application context; every city lookup by id or name
	 * goes through here.
	 */
	public com.raltalia.android.shortrent.database.FilterStore getStore() {
		if (this.store == null) {
			this.store = new FilterStore(MayiApplication.getContext());
		}
		return this.store;
	}

    public void setSearchFilter(RoomSearchFilter searchFilter){
        this.searchFilter = searchFilter;
    }

    public RoomSearchFilter getSearchFilter() {

        // A new filter starts with no check-in or check-out date, so checkOutOfDate leaves it
        // alone until dates are set. It takes the last searched city's pinyin only when that city
        // can be loaded.
        if (this.searchFilter == null) {
        	this.searchFilter = new RoomSearchFilter();
			this.searchFilter.setCheckinDate(null);
			this.searchFilter.setCheckoutDate(null);
			
            
        	if(this.getLastCity() != null)
        		this.searchFilter.setCityPinyin(this.getLastCity().getPinyin());
        }
        return this.searchFilter;
    }

    public void clearSearchFilter(){
    	this.searchFilter = null;
    }

	/**
	 * Resets room type, extra room type, ambience, trip goal, sort order and price range to their
	 * defaults. City, district, dates and facilities keep their values, and no listener is told of
	 * the change.
	 */
	public void onCityChanged() {

        RoomTypeInfo roomTypeInfo = new RoomTypeInfo();
        roomTypeInfo.setParentId(RoomTypeInfo.ROOM_TYPE_APARTMENT);
        roomTypeInfo.setId(RoomTypeInfo.ROOM_TYPE_APARTMENT);
        roomTypeInfo.setName("不限");
        this.getSearchFilter().setRoomTypeInfo(roomTypeInfo);

        this.getSearchFilter().setRoomTypeMore("");
        this.getSearchFilter().setSpecialAmbience("");
        this.getSearchFilter().setTripGoal("");
        this.getSearchFilter().setSortType(RoomSearchSortType.RoomSearchSortTypeDefault);
        this.getSearchFilter().setPriceRange(com.raltalia.android.shortrent.beans.RoomPriceRange.getDefaultPriceRange());
	}
	
	/**
	 * With no cached city, reads the saved id (-1 when none was saved) and asks FilterStore for
	 * it; a null result is not cached, so the next call tries the lookup again.
	 */
	public City getLastCity() {
		if(this.lastCity == null){
			int cityId = MayiApplication.getSharedPreferences().getInt(LAST_SEARCH_CITY_ID_KEY, -1);
			this.lastCity = getStore().getCityById(cityId);
		}
		return this.lastCity;
	}

	/**
	 * lastCity must not be null, since its id is read for saving; commit writes the preference
	 * synchronously before returning.
	 */
	public void setLastCity(City lastCity) {
		this.lastCity = lastCity;
		SharedPreferences.Editor editor = MayiApplication.getSharedPreferences().edit();
		editor.putInt(LAST_SEARCH_CITY_ID_KEY, lastCity.getCityId());
		editor.commit();
	}
	
	/**
	 * Rereads and parses the serialized valid-city data on every call. The recommended list is
	 * searched before the overseas list, and the first item whose pinyin equals the argument wins.
	 * The returned City carries only name, pinyin and id; null means no item matched.
	 */
	public City getValidCityByPinyin(String pinyin){
		City city = null;
		String data = (String)StreamUtil.deserializeObject(MayiApplication.getInstance().getFilesDir().getPath() +  File.separator + HomeFragment.FILE_SERIALIZE_NAME_VALID_CITY);
		SValidCity sValidCity = SValidCityUtil.parseValidCityData(data);
		ArrayList<RecommendItem> list = sValidCity.getListValidRecommendCity();
		if(list != null){
			for(int i=0;i<list.size();i++){
				RecommendItem item = list.get(i);
				String cityName = item.getCityName();
				String cityPinyin = item.getCityPinyin();
				int cityId = item.getCityId();
				if(cityPinyin.equals(pinyin)){
					city = new City();
					city.setCityName(cityName);
					city.setPinyin(cityPinyin);
					city.setCityId(cityId);
					break;
				}					
			}
		}
		if(city == null){
			ArrayList<RecommendItem> listOverseas = sValidCity.getListOverseasCity();
			if(listOverseas != null){
				for(int i=0;i<listOverseas.size();i++){
					RecommendItem item = listOverseas.get(i);
					String cityName = item.getCityName();
					String cityPinyin = item.getCityPinyin();
					int cityId = item.getCityId();
					if(cityPinyin.equals(pinyin)){
						city = new City();
						city.setCityName(cityName);
						city.setPinyin(cityPinyin);
						city.setCityId(cityId);
						break;
					}					
				}			
			}
		}
		return city;		
	}
	
	
	
	/**
	 * Same two-list search as getValidCityByPinyin, but compares city names exactly, case
	 * included.
	 */
	public City getValidCityByName(String name){
		City city = null;
		String data = (String)StreamUtil.deserializeObject(MayiApplication.getInstance().getFilesDir().getPath() +  File.separator + HomeFragment.FILE_SERIALIZE_NAME_VALID_CITY);
		SValidCity sValidCity = SValidCityUtil.parseValidCityData(data);
		ArrayList<RecommendItem> list = sValidCity.getListValidRecommendCity();
		if(list != null){
			for(int i=0;i<list.size();i++){
				RecommendItem item = list.get(i);
				String cityName = item.getCityName();
				String pinyin = item.getCityPinyin();
				int cityId = item.getCityId();
				if (cityName.equals(name)) {
					city = new City();
					city.setCityName(cityName);
					city.setPinyin(pinyin);
					city.setCityId(cityId);
					break;
				}					
			}
		}
		if(city == null){
			ArrayList<RecommendItem> listOverseas = sValidCity.getListOverseasCity();
			if(listOverseas != null){
				for(int i=0;i<listOverseas.size();i++){
					RecommendItem item = listOverseas.get(i);
					String cityName = item.getCityName();
					String pinyin = item.getCityPinyin();
					int cityId = item.getCityId();
					if (cityName.equals(name)) {
						city = new City();
						city.setCityName(cityName);
						city.setPinyin(pinyin);
						city.setCityId(cityId);
						break;
					}					
				}			
			}
		}
		return city;
	}
	
	/**
	 * Returns the matched item's internation value, or -1 when no item has this pinyin. The
	 * overseas list is searched whenever the value is still -1, so a recommended item whose value
	 * is -1 also falls through to that list.
	 */
	public int getOverseasByPinyin(String pinyin){
		int overseas = -1;
		String data = (String)StreamUtil.deserializeObject(MayiApplication.getInstance().getFilesDir().getPath() +  File.separator + HomeFragment.FILE_SERIALIZE_NAME_VALID_CITY);
		SValidCity sValidCity = SValidCityUtil.parseValidCityData(data);
		ArrayList<RecommendItem> list = sValidCity.getListValidRecommendCity();
		if(list != null){
			for(int i=0;i<list.size();i++){
				RecommendItem item = list.get(i);
				String cityPinyin = item.getCityPinyin();
				int cityId = item.getCityId();
				if(cityPinyin.equals(pinyin)){
					overseas = item.getInternation();
					break;
				}					
			}
		}
		if(overseas == -1){
			ArrayList<RecommendItem> listOverseas = sValidCity.getListOverseasCity();
			if(listOverseas != null){
				for(int i=0;i<listOverseas.size();i++){
					RecommendItem item = listOverseas.get(i);
					String cityPinyin = item.getCityPinyin();
					if(cityPinyin.equals(pinyin)){
						overseas = item.getInternation();
						break;
					}					
				}			
			}
		}
		return overseas;
		
	}
	

    /**
     * Only the name is saved; getCurrentCity resolves it through FilterStore on every read, and
     * nothing is cached.
     */
    public void setCurrentCity(String cityName) {
		SharedPreferences.Editor editor = MayiApplication.getSharedPreferences().edit();
		editor.putString(CURRENT_CITY_NAME_KEY, cityName);
		editor.commit();
	}

	public City getCurrentCity() {
		String cityName = MayiApplication.getSharedPreferences().getString(CURRENT_CITY_NAME_KEY, "");
		com.raltalia.android.shortrent.beans.City city = getStore().getCityByName(cityName);
		return city;

	}
	/**
	 * Same lazy-load and save pattern as getLastCity, under the nearby key. getLastCityHome and
	 * getLastCityLocation below follow it with their own keys, and their setters also need a
	 * non-null city.
	 */
	public City getLastCityNearBy() {
		if(this.lastCityNearBy == null){
			int cityId = MayiApplication.getSharedPreferences().getInt(NEARBY_LAST_SEARCH_CITY_ID_KEY, -1);
			this.lastCityNearBy = getStore().getCityById(cityId);
		}
		return this.lastCityNearBy;
	}

	public void setLastCityNearBy(City lastCityNearBy) {
		this.lastCityNearBy = lastCityNearBy;
		SharedPreferences.Editor editor = MayiApplication.getSharedPreferences().edit();
		editor.putInt(NEARBY_LAST_SEARCH_CITY_ID_KEY, lastCityNearBy.getCityId());
		editor.commit();
	}
	
	public City getLastCityHome() {
		if(this.lastCityHome == null){
			int cityId = MayiApplication.getSharedPreferences().getInt(HOME_SEARCH_CITY_ID_KEY, -1);
			this.lastCityHome = getStore().getCityById(cityId);
		}
		return this.lastCityHome;
	}

	public void setLastCityHome(City lastCityHome) {
		this.lastCityHome = lastCityHome;
		SharedPreferences.Editor editor = MayiApplication.getSharedPreferences().edit();
		editor.putInt(HOME_SEARCH_CITY_ID_KEY, lastCityHome.getCityId());
		editor.commit();
	}
	
	public City getLastCityLocation() {
		if(this.lastCityLocation == null){
			int cityId = MayiApplication.getSharedPreferences().getInt(LOCATION_CITY_ID_KEY, -1);
			this.lastCityLocation = getStore().getCityById(cityId);
		}
		return this.lastCityLocation;
	}

	public void setLastCityLocation(City lastCityLocation) {
		this.lastCityLocation = lastCityLocation;
		SharedPreferences.Editor editor = MayiApplication.getSharedPreferences().edit();
		editor.putInt(LOCATION_CITY_ID_KEY, lastCityLocation.getCityId());
		editor.commit();
	}
	
	public boolean isMyLocation() {
		return isMyLocation;
	}

	public void setMyLocation(boolean isMyLocation) {
		this.isMyLocation = isMyLocation;
	}
	
	
	public boolean isNearBy() {
		return isNearBy;
	}

	public void setNearBy(boolean isNearBy) {
		this.isNearBy = isNearBy;
	}

	private RoomSearchFilter tempSearchFilter;
	/**
	 * @return the tempSearchFilter
	 */
	public RoomSearchFilter getTempSearchFilter() {
		return tempSearchFilter;
	}
	
	/**
	 * @param mTempSearchFilter the filter whose values are copied into a new temp filter
	 */
	public void setTempSearchFilter(RoomSearchFilter mTempSearchFilter) {
		// A fresh filter is filled through update, so the temp filter is never the same object as
		// the argument.
		this.tempSearchFilter = new RoomSearchFilter();
		this.tempSearchFilter.update(mTempSearchFilter);
	}

	/**
	 * Listeners are weak keys, so a listener that nothing else references can drop out without
	 * removeFilterListener. Adding the same listener twice keeps a single entry.
	 */
	protected WeakHashMap<FilterManagerListener, Void> listeners = new WeakHashMap<FilterManagerListener, Void>();
	protected AppBackgroundStateBroadcastReceiver backgroundReceiver;

	public void addFilterListener(FilterManagerListener aListener) {
		listeners.put(aListener, null);
	}
	
	public void removeFilterListener(FilterManagerListener aListener) {
		listeners.remove(aListener);
	}
	
	public void removeAllFilterListener() {
		listeners.clear();
	}

	/**
	 * Moves the filter to the given city and resets the district to the default. From a non-null
	 * facility list it drops any facility whose Chinese name is 暖气, compared ignoring case, then
	 * tells listeners through onFilterDidUpdated.
	 */
	public void updateFilterWithCity(City city) {
		this.getSearchFilter().setCityPinyin(city.getPinyin());
		this.getSearchFilter().setCityName(city.getCityName());
		this.getSearchFilter().setCityId(city.getCityId());
		this.getSearchFilter().setDistrictInfo(
				DistrictSimpleInfo.getDefaultDistrictSimpleInfo());
		if (this.getSearchFilter().getFacilities() != null) {
			ArrayList<RoomFacilityInfo> facilities = new ArrayList<RoomFacilityInfo>();
			for (RoomFacilityInfo aFacility : this.getSearchFilter()
					.getFacilities()) {
				if (!aFacility.getChineseName().equalsIgnoreCase("暖气"))
					facilities.add(aFacility);
			}
			this.getSearchFilter().setFacilities(facilities);
		}
		this.notifyFilterUpdated();
	}

	public void updateFilterWithOther(RoomSearchFilter otherFilter) {
		// Goes through getSearchFilter(), so a default filter is built if none exists yet.
		getSearchFilter().update(otherFilter);
		this.notifyFilterUpdated();
	}
	
	/**
	 * Same merge as updateFilterWithOther, but sends no notice; callers must notify on their own
	 * if listeners should react.
	 */
	public void updateFilterWithOther2(RoomSearchFilter otherFilter) {
		getSearchFilter().update(otherFilter);
	}

	/**
	 * Each notify method copies the keys into a list first, so a listener may add or remove
	 * listeners during its callback without disturbing the loop. The filter passed comes from
	 * getSearchFilter, which builds a default one if none exists.
	 */
	public void notifyFilterOutOfDate() {
		ArrayList<FilterManagerListener> theListeners = new ArrayList<FilterManagerListener>(
				this.listeners.keySet());
		for (FilterManagerListener aListener : theListeners) {
			aListener.onFilterDidOutOfDate(this, getSearchFilter());
		}
	}

	public void notifyFilterUpdated() {
		ArrayList<FilterManagerListener> theListeners = new ArrayList<FilterManagerListener>(
				this.listeners.keySet());
		for (FilterManagerListener aListener : theListeners) {
			aListener.onFilterDidUpdated(this, getSearchFilter());
		}
	}
	
	public void notifyFilterDateUpdated(){
		ArrayList<FilterManagerListener> theListeners = new ArrayList<FilterManagerListener>(
				this.listeners.keySet());
		for (FilterManagerListener aListener : theListeners) {
			aListener.onFilterDateUpdated(this, getSearchFilter());
		}
	}

	public interface FilterManagerListener {
		void onFilterDidUpdated(FilterManager aFilterManager,
				RoomSearchFilter  aFilter);

		void onFilterDidOutOfDate(FilterManager aFilterManager,
				RoomSearchFilter  aFilter);
		
		void onFilterDateUpdated(FilterManager aFilterManager,
				RoomSearchFilter  aFilter);
	}

	/**
	 * Only the foreground action does any work. A ParseException from the date check is printed
	 * and the rest of that check is skipped.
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
				try {
					checkOutOfDate();
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}

		}

	}

	// Shifts a past check-in date to the default check-in date, keeping the stay length
	private void checkOutOfDate() throws ParseException {
		// Example: with check-in three days ago and check-out one day ago, the stay is 2 days, so
		// check-in becomes the default date D and check-out becomes D plus 2, after which
		// listeners get onFilterDidOutOfDate. A check-in of today or later is left as it is.
		Date date = new Date();
		if (this.getSearchFilter().getCheckinDate() != null
				&& DateUtil.daysBetween(date,
						this.getSearchFilter().getCheckinDate()) < 0) {

			int days = DateUtil.daysBetween(this.getSearchFilter()
					.getCheckinDate(),
					this.getSearchFilter().getCheckoutDate());

			Date checkinDate = AppUtil.getDefaultCheckinDate();
			Date checkoutDate = DateUtil.dateAfterDays(checkinDate, days);

			this.getSearchFilter().setCheckinDate(checkinDate);
			this.getSearchFilter().setCheckoutDate(checkoutDate);

			notifyFilterOutOfDate();
		}
	}

}
