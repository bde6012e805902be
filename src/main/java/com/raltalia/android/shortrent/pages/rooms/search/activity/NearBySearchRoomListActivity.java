/*
 * Hosts a nearby-room search screen that shows a room list fragment under a custom navigation bar,
 * driven by the application-wide search filter held in the FilterManager. The list model, the
 * nearby model and the fragments are each created lazily on first request, and both models get the
 * same listener instance. Results from the calendar, filter and room-type screens write into the
 * shared filter and then refresh the list. On destroy it takes the filter out of nearby mode,
 * resetting fields from the temporary filter while keeping the price range and dates chosen here.
 */
package com.raltalia.android.shortrent.pages.rooms.search.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.beans.order.RoomSimpleInfo;
import com.raltalia.android.shortrent.beans.RoomPriceRange;
import com.raltalia.android.shortrent.beans.RoomSearchFilter;
import com.raltalia.android.shortrent.manager.FilterManager;
import com.raltalia.android.shortrent.beans.City;
import com.raltalia.android.shortrent.pages.rooms.nearby.fragment.NearbyMapFragment;
import com.raltalia.android.shortrent.pages.rooms.nearby.model.NearbyRoomsModel;
import com.raltalia.android.shortrent.pages.rooms.search.data.SearchRoomListModel;
import com.raltalia.android.shortrent.pages.rooms.search.view.NewSearchRoomListNavigationView;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.model.Model;
import com.raltalia.common.model.ModelListener;
import com.raltalia.android.shortrent.statistics.StatisticsUtils;

import java.util.Date;

public class NearBySearchRoomListActivity extends BaseActivity {

    /*
     * The Calendar Activity Reqeust code
     */
    public final static int ACTIVITY_REQUEST_CODE_CALENDAR = 1;
    
    /*
     * The Filter Activity Request code
     */
    public final static int ACTIVITY_REQUEST_CODE_FILTER = 2;
    
    /**
     * 房型
     */
    public final static int ACTIVITY_REQUEST_CODE_ROOMTYPE = 3;
    
    /*
     * The Keyword Activity Request code
     */
    public final static int ACTIVITY_REQUEST_CODE_KEYWORD = 5;
    
    /**
     * Built lazily by getNearbyRoomsModel over the shared search filter; stays null until that
     * method is first called.
     */
    private NearbyRoomsModel nearByListModel;
    
    /*
     * The SearchRoomListFragment
     * (SearchRoomList)
     */
    private SearchRoomListFragment listFragment;
    
    /*
     * The nearby map fragment
     */
    private NearbyMapFragment mapFragment;
    
    /*
     * The navigation view.
     * (SearchRoomList)
     */
    private NewSearchRoomListNavigationView navigationView;
    
    /**
     * Backing model shared by the list and map fragments; created by getRoomListModel and stripped
     * of its listeners in onDestroy.
     */
    private SearchRoomListModel roomListModel;
    
    /**
     * One instance is registered on both models by their getters.
     */
    private ModelListenerImpl modelListenerImpl = new ModelListenerImpl();
    
    public interface UpdateCityStateListener {
        void updateCityState(boolean isCity);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the list fragment is shown at start; the map fragment is built only if
        // getMapFragment is called.
        initNavigationView();
        showFragment(getListFragment());
    }
    
    @Override
    protected void onDestroy() {
        FilterManager filter = MayiApplication.getInstance().getFilterManager();
        // Listeners are detached first, before the shared filter is changed below.
        listFragment.removeUpdateRoomListFilterManagerListener();
        roomListModel.removeAllListeners();
        // Makes the last nearby city the current last city, which updateFilterWithCity uses at the
        // end of this method.
        filter.setLastCity(filter.getLastCityNearBy());
        // Price range and dates are read before update() because that call may overwrite them with
        // the temporary filter's values; they are written back right after, so the choices made on
        // this screen survive leaving it.
        RoomPriceRange roomPriceRange = filter.getSearchFilter().getPriceRange();
        Date leaveIn = filter.getSearchFilter().getCheckinDate();
        Date leaveOut = filter.getSearchFilter().getCheckoutDate();
        
        filter.getSearchFilter().update(filter.getTempSearchFilter());
        filter.getSearchFilter().setPriceRange(roomPriceRange);
        filter.getSearchFilter().setCheckinDate(leaveIn);
        filter.getSearchFilter().setCheckoutDate(leaveOut);
        // Nearby mode is switched off before the filter is rebuilt for the last city.
        filter.setNearBy(false);
        filter.updateFilterWithCity(filter.getLastCity());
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
        
        // Logs the appearance event with the city's pinyin when a last city is known; with no city
        // the same event is logged without parameters.
        City city = MayiApplication.getInstance().getFilterManager().getLastCity();
        if (city != null) {
            StatisticsUtils.logEvent("nearby_rooms_appear", "city_pinyin", city.getPinyin());
        } else {
            StatisticsUtils.logEvent("nearby_rooms_appear");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        
    }
    
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }
    
    
    private void updateCity() {
    }

    /*
     * Init the navigation view
     * (SearchRoomList)
     */
    private void initNavigationView() {
        navigationView = new NewSearchRoomListNavigationView(this);
        setNavigationBarView(navigationView);
    }
    
    /*
     * Get the SearchRoomListFragment
     * (SearchRoomList)
     */
    public SearchRoomListFragment getListFragment() {
        if (listFragment == null) {
            // Built once; initWithModel binds it to getRoomListModel, which may create the model
            // during this first call.
            listFragment = new SearchRoomListFragment(null);
            listFragment.initWithModel(getRoomListModel());
        }
        return listFragment;
    }
    
    /*
     * Get the nearby map fragment
     */
    public NearbyMapFragment getMapFragment() {
        if (mapFragment == null) {
            // The map fragment gets the list model rather than getNearbyRoomsModel, so both
            // fragments are fed by the same model.
            mapFragment = new NearbyMapFragment(getRoomListModel(), this);
        }
        return mapFragment;
    }
    
    /*
     * Get the search model: SearchRoomListModel
     * (SearchRoomList)
     */
    public SearchRoomListModel getRoomListModel() {
        if (roomListModel == null) {
            // Created once over the app-wide search filter and then registered with the shared
            // listener.
            roomListModel = new SearchRoomListModel(getSearchFilter(), "NearByRoomListActivity");
            Log.i("yyyc", "NearByRoomListActivity..getRoomListModel");
            roomListModel.addListener(modelListenerImpl);
        }
        
        return roomListModel;
    }
    
    /**
     * Get the map model.
     * 地图数据源
     */
    public NearbyRoomsModel getNearbyRoomsModel() {
        if (nearByListModel == null) {
            // Uses the same search filter as the list model.
            nearByListModel = new NearbyRoomsModel(getSearchFilter());
            nearByListModel.addListener(modelListenerImpl);
        }
        return nearByListModel;
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 房源搜索界面->日历界面.
        if (requestCode == ACTIVITY_REQUEST_CODE_CALENDAR && resultCode == RESULT_OK) {
            // Each cast assumes the calendar screen put Date values under these two extra keys.
            Date arrivalDate = (Date) data.getSerializableExtra("checkin_date");
            Date departureDate = (Date) data.getSerializableExtra("checkout_date");
            
            MayiApplication.getInstance().getFilterManager().getSearchFilter().setCheckinDate(arrivalDate);
            MayiApplication.getInstance().getFilterManager().getSearchFilter().setCheckoutDate(departureDate);
            
            
            // The filter header is refreshed from the new dates before the date-change
            // notification is sent.
            listFragment.filterHeaderView
                .updateWithFilter(MayiApplication.getInstance().getFilterManager()
                        .getSearchFilter());
            
            MayiApplication.getInstance().getFilterManager().notifyFilterDateUpdated();
            Log.i("hhhh", "NearBySearchRoomListA.. onActivityResult" );
        } else if (requestCode == ACTIVITY_REQUEST_CODE_FILTER && resultCode == RESULT_OK) {
            // Filter and room-type results are handled the same way: the returned filter is merged
            // into the shared one by updateFilterWithOther2 and the list reloads.
            RoomSearchFilter filter = (RoomSearchFilter) data
                    .getSerializableExtra("filter");
            MayiApplication.getInstance().getFilterManager().updateFilterWithOther2(filter);
            listFragment.reload();
        } else if (requestCode == ACTIVITY_REQUEST_CODE_ROOMTYPE && resultCode == RESULT_OK) {
            RoomSearchFilter filter = (RoomSearchFilter) data
                    .getSerializableExtra("filter");
            MayiApplication.getInstance().getFilterManager().updateFilterWithOther2(filter);
            listFragment.reload();
        }
        // The super call runs for every request code, including ones not matched above.
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    /*
     * Get the SearchFilter object.
     * (SearchRoomList)
     */
    public RoomSearchFilter getSearchFilter() {
        // Delegates to the application's FilterManager, the same source that onDestroy and
        // onActivityResult modify.
        return MayiApplication.getInstance().getFilterManager().getSearchFilter();
    }
    
    /**
     * Shared by both models; each callback body is empty, so model events cause no action in the
     * activity.
     */
    private class ModelListenerImpl implements ModelListener<RoomSimpleInfo> {

        @Override
        public void onModelDidStartLoad(Model model) {

        }

        @Override
        public void onModelDidFinishLoad(Model model) {

        }

        @Override
        public void onModelDidFailedLoad(Model model, Exception error) {

        }

        @Override
        public void onModelDidCancelLoad(Model model) {

        }

        @Override
        public void onModelDataDidChanged(Model model, RoomSimpleInfo[] objects) {

        }

        @Override
        public void onModelDidUpdateObject(Model model, RoomSimpleInfo object, int index) {

        }

        @Override
        public void onModelDidInsertObject(Model model, RoomSimpleInfo object, int index) {

        }

        @Override
        public void onModelDidDeleteObject(Model model, RoomSimpleInfo object, int index) {

        }

        @Override
        public void onModelDidAppendObjects(Model model, RoomSimpleInfo[] objects) {

        }
        
    }
   
}
