/*
 * Runs the room search results screen: it shows either a room list or a map of rooms for one city,
 * driven by the shared search filter held by the application's FilterManager. On creation it
 * resolves the city from the launch Intent and a cached list of valid cities, builds the
 * navigation bar and filter header, and then shows the list fragment. Both fragments share one
 * lazily built SearchRoomListModel, and the activity routes results from other screens, back
 * presses and touch events to whichever fragment is visible. On destruction it saves the current
 * filter into a short search history and resets most shared filter fields.
 */
package com.raltalia.android.shortrent.pages.rooms.search.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.City;
import com.raltalia.android.shortrent.beans.RoomDistanceRange;
import com.raltalia.android.shortrent.beans.RoomPriceRange;
import com.raltalia.android.shortrent.beans.RoomSearchFilter;
import com.raltalia.android.shortrent.beans.RoomSearchSortType;
import com.raltalia.android.shortrent.beans.RoomTypeInfo;
import com.raltalia.android.shortrent.beans.city.SValidCity;
import com.raltalia.android.shortrent.beans.city.SValidCityItem;
import com.raltalia.android.shortrent.beans.order.RoomSimpleInfo;
import com.raltalia.android.shortrent.manager.FilterManager;
import com.raltalia.android.shortrent.manager.ModifyDateManager;
import com.raltalia.android.shortrent.modules.beans.QuickFindResponseInfo;
import com.raltalia.android.shortrent.modules.city.adapter.SCityGridAdapter;
import com.raltalia.android.shortrent.modules.home.activity.HomeFragment;
import com.raltalia.android.shortrent.modules.home.activity.HomeSearchActivity;
import com.raltalia.android.shortrent.modules.home.bean.RecommendItem;
import com.raltalia.android.shortrent.pages.rooms.search.data.SearchRoomListModel;
import com.raltalia.android.shortrent.pages.rooms.search.view.NewSearchFilterListHeaderView;
import com.raltalia.android.shortrent.pages.rooms.search.view.SearchRoomListNavigationView;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.android.shortrent.utils.SValidCityUtil;
import com.raltalia.android.shortrent.views.SValidCityDialog;
import com.raltalia.common.BaseApplication;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.model.Model;
import com.raltalia.common.model.ModelListener;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.common.utils.StreamUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 * Registers itself with ModifyDateManager in onCreate and removes itself in onDestroy. It receives
 * city grid and list clicks through the two dialog listener interfaces.
 */
public class SearchRoomListActivity extends BaseActivity implements ModifyDateManager.ModifyDateManagerListener,
        SValidCityDialog.OnCityGridItemClickListener, SValidCityDialog.OnCityListItemClickListener
{

    /**
     * Request codes that onActivityResult switches on. Calendar and keyword results are forwarded
     * to the visible fragment, while filter and room-type results update the shared filter here.
     */
    public static final int ACTIVITY_REQUEST_CODE_CALENDAR = 1;
    public static final int ACTIVITY_REQUEST_CODE_FILTER = 2;
    public static final int ACTIVITY_REQUEST_CODE_ROOMTYPE = 3;
    public static final int ACTIVITY_REQUEST_CODE_KEYWORD = 4;

    /**
     * Static handle to the activity, set in onCreate, so other classes can reach it.
     */
    public static SearchRoomListActivity instance;

    /**
     * Created lazily by getRoomListModel, or in onActivityResult for a filter result if it does
     * not exist yet. It is shared by the list and map fragments and released in onDestroy.
     */
    private SearchRoomListModel roomListModel;
    private SearchRoomListFragment listFragment;
    private FindRoomByMapFragment mapFragment;
    public SearchRoomListNavigationView navigationView;
    private LinearLayout layoutRoot;
    /**
     * Registered on every model this activity creates. All of its callbacks are empty.
     */
    private ModelListenerImpl modelListenerImpl = new ModelListenerImpl();
    private NewSearchFilterListHeaderView headerView;
    public QuickFindResponseInfo quickInfo;
    public String cityId;
    public String cityName;
    // 判断城市变更
    private String cityPinyin;

    // 是否特色屋页面进入
    private boolean isSpecial;

    // 1为列表,2为地图
    public static int SEARCH_FILERl_VIEW_TYPE = 1;

    /**
     * Callback contract for reporting whether the city state was updated.
     */
    public interface UpdateCityStateListener
    {
        public void updateCityState(boolean isUpdated);
    }

    // 广播
    private ReloadBroadcastReicever reicever;

    // 来自Dispatch逻辑
    private boolean fromDispatch;

    // 用于城市选择Dialog
    private SValidCity svalidCitys;
    /**
     * Filled by showCityDialog from the parsed valid-city data. onCityClick(int, int) reads
     * svalidCitys rather than these lists.
     */
    private ArrayList<SValidCityItem> hotCitys;
    private ArrayList<ArrayList<SValidCityItem>> simpleCity;
    private SCityGridAdapter cityAdapter;

    // 来自于哪里跳转过来
    private String fromWhere;
    public static String FILE_SERIALIZE_NAME_ROOM_TYPE  = "file_room_type_page_";
    private boolean isOverseas;
    private boolean flag = false;

    public static LatLng curMapCenterLatLng;
    
    /**
     * The order matters here. Intent extras and the city lookup must finish before
     * initNavigationView, which shows cityName. initNavigationView creates headerView before
     * getListFragment receives it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Set before anything else, so the static handle is available during the rest of creation.
        instance = this;

        Intent intent = getIntent();
        if (intent != null)
        {
            isSpecial = intent.getBooleanExtra("isSpecial", false);
            cityId = intent.getStringExtra("cityId");
            cityPinyin = intent.getStringExtra("cityPinyin");
            quickInfo = (QuickFindResponseInfo) intent.getSerializableExtra("quickInfo");

            // A quick-find payload overrides the cityPinyin extra, so its city is the one matched
            // below.
            if (quickInfo != null && quickInfo.getQuickBaseItem() != null)
            {
                cityPinyin = quickInfo.getQuickBaseItem().getCityPinyin();
            }
            cityName = intent.getStringExtra("cityName");
            fromDispatch = intent.getBooleanExtra("fromDispatch", false);
            String from = intent.getStringExtra("from");
            // From the home screen the room type is forced to the apartment parent and id with the
            // "不限" name, and the extra room-type string is cleared.
            if ("home".equals(from))
            {
                RoomTypeInfo roomTypeInfo = new RoomTypeInfo();
                roomTypeInfo.setParentId(RoomTypeInfo.ROOM_TYPE_APARTMENT);
                roomTypeInfo.setId(RoomTypeInfo.ROOM_TYPE_APARTMENT);
                roomTypeInfo.setName("不限");
                MayiApplication.getInstance().getFilterManager().getSearchFilter().setRoomTypeInfo(roomTypeInfo);
                MayiApplication.getInstance().getFilterManager().getSearchFilter().setRoomTypeMore("");
            }
            fromWhere = intent.getStringExtra("fromWhere");
            this.isOverseas = intent.getBooleanExtra("isOverseas", false);
            // 校验城市
            String content = (String) StreamUtil.deserializeObject(MayiApplication.getInstance().getFilesDir().getPath() + File.separator
                    + HomeFragment.FILE_SERIALIZE_NAME_VALID_CITY);
            // Checks the city against the valid-city data that HomeFragment serialized to the
            // files directory. The pinyin is the key: a matching entry replaces both cityId and
            // cityName.
            SValidCity sValidCitys = SValidCityUtil.parseValidCityData(content);
            ArrayList<RecommendItem> listValidRecommendCity = sValidCitys.getListValidRecommendCity();
            // The loop does not break, so if two entries share a pinyin, the last match wins. An
            // empty entry pinyin never matches.
            for (int i = 0; i < listValidRecommendCity.size(); i++)
            {
                RecommendItem ri = listValidRecommendCity.get(i);
                String pinyin = ri.getCityPinyin();
                int id = ri.getCityId();
                if (!TextUtils.isEmpty(pinyin) && pinyin.equals(cityPinyin))
                {
                    cityId = id + "";
                    cityName = ri.getCityName();
                }
            }
            // Overseas cities are searched only when the recommended list gave no name. The
            // overseas list may be null and is skipped in that case.
            if(TextUtils.isEmpty(cityName)){
                ArrayList<RecommendItem> listOverseasCity = sValidCitys.getListOverseasCity();
                if(listOverseasCity!=null){
                    for (int i = 0; i < listOverseasCity.size(); i++)
                    {
                        RecommendItem recommendItem = listOverseasCity.get(i);
                        String cityPinyinOverseas = recommendItem.getCityPinyin();
                        int cityIdOverseas = recommendItem.getCityId();
                        if (!TextUtils.isEmpty(cityPinyinOverseas) && cityPinyinOverseas.equals(cityPinyin))
                        {
                            cityId = cityIdOverseas + "";
                            cityName = recommendItem.getCityName();
                        }
                    }
                }
            }
            
            // Last fallback: the FilterManager store supplies only the name by pinyin. cityId
            // keeps whatever value the Intent gave.
            if(TextUtils.isEmpty(cityName)){
                City city = MayiApplication.getInstance().getFilterManager().getStore().getCityByPinyin(cityPinyin);
                if(city!=null){
                    cityName = city.getCityName();
                }
            }
        }

        // Each new instance starts in list mode (1), even if an earlier screen left the static set
        // to map mode (2).
        SEARCH_FILERl_VIEW_TYPE = 1;
        initNavigationView();
        // Shows the list fragment. Its first call to getListFragment builds the fragment and,
        // through getRoomListModel, the shared model.
        showFragment(getListFragment(headerView));
        // Listens for date changes and for the reload broadcast. The reload broadcast carries a
        // "count" extra for the filter header badge and triggers a list reload.
        MayiApplication.getInstance().getModifyDateManager().addListener(this);
        reicever = new ReloadBroadcastReicever();
        IntentFilter intentFilter = new IntentFilter("com.android.mayi.searchroomlistactivity.reload");
        this.registerReceiver(reicever, intentFilter);
    }

    public String getFromWhere()
    {
        return fromWhere;
    }

    /**
     * Teardown runs in this order: unregister callbacks, record the search in history, broadcast
     * it, then reset the shared filter. The history and broadcast steps must come before the
     * reset, so they capture the filter the user actually searched with.
     */
    @Override
    protected void onDestroy()
    {
        // The receiver is registered in onCreate, so it is normally non-null here.
        if (reicever != null)
        {
            unregisterReceiver(reicever);
        }
        listFragment.removeUpdateRoomListFilterManagerListener();
        roomListModel.removeAllListeners();
        MayiApplication.getInstance().getModifyDateManager().removeListener(this);
        // The history is a serialized list of RoomSearchFilter stored in "mayi_recently_history"
        // in the files directory. It is null when the file does not exist yet.
        ArrayList<RoomSearchFilter> recentlyHistorySearchFilters = (ArrayList<RoomSearchFilter>) StreamUtil
                .deserializeObject(MayiApplication.getInstance().getFilesDir().getPath() + File.separator + "mayi_recently_history");
        Log.i("yyc818", "click ok priceBegin " + MayiApplication.getInstance().getFilterManager().getSearchFilter().getPriceRange().getLowPrice());
        Log.i("yyc818", "click ok priceEnd " + MayiApplication.getInstance().getFilterManager().getSearchFilter().getPriceRange().getHighPrice());
        // Copies the application's location reset data into the filter before that filter is
        // stored in history.
        MayiApplication.getInstance().getFilterManager().getSearchFilter()
                .setLocationResetData(MayiApplication.getInstance().getLocationResetData());
        if (recentlyHistorySearchFilters != null)
        {
            // Removes earlier entries that repeat the current search before the current one is
            // added, so the same search does not appear twice. An entry is a duplicate when it has
            // the same city pinyin and either both have no check-in and check-out dates, or both
            // sets of dates compare equal.
            for (Iterator<RoomSearchFilter> it = recentlyHistorySearchFilters.iterator(); it.hasNext();)
            {
                RoomSearchFilter filter = it.next();
                // With no current city pinyin, nothing is removed.
                if (MayiApplication.getInstance().getFilterManager().getSearchFilter().getCityPinyin() != null)
                {
                    if (MayiApplication.getInstance().getFilterManager().getSearchFilter().getCityPinyin()
                            .equals(filter.getCityPinyin()))
                    {
                        // 以前历史的搜索条件中包含当前搜索条件
                        if (MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckinDate() == null
                                && filter.getCheckinDate() == null
                                && MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckoutDate() == null
                                && filter.getCheckoutDate() == null)
                        {
                            // 移除以前的记录
                            it.remove();
                        }
                        else if (MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckinDate() != null
                                && filter.getCheckinDate() != null
                                && MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckoutDate() != null
                                && filter.getCheckoutDate() != null
                                && DateUtil.compareDate(MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckinDate(),
                                        filter.getCheckinDate()) == 0
                                && DateUtil.compareDate(MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckoutDate(),
                                        filter.getCheckoutDate()) == 0)
                        {
                            // 移除以前的记录
                            it.remove();
                        }

                    }
                }
            }
            // Caps the history at five entries. When more than four remain after de-duplication,
            // the oldest (last) one is dropped, then the current filter is put at the front. For
            // example, five entries become four and then five again.
            if (recentlyHistorySearchFilters.size() > 4)
            {
                recentlyHistorySearchFilters.remove(recentlyHistorySearchFilters.size() - 1);
            }
            recentlyHistorySearchFilters.add(0, MayiApplication.getInstance().getFilterManager().getSearchFilter());
        }
        else {
            // First search: the history starts with just the current filter.
            recentlyHistorySearchFilters = new ArrayList<RoomSearchFilter>();
            recentlyHistorySearchFilters.add(0, MayiApplication.getInstance().getFilterManager().getSearchFilter());
        }


        // The updated history is written back, and the middle search screen is told by broadcast
        // to refresh its history using the current filter.
        StreamUtil.serializeObject(recentlyHistorySearchFilters,
                MayiApplication.getInstance().getFilesDir().getPath() + File.separator + "mayi_recently_history");
        Intent intent = new Intent();
        intent.setAction("com.raltalia.shortrent.HomeSearchMiddleActivity.refresh_history");
        intent.putExtra("searchFilter", MayiApplication.getInstance().getFilterManager().getSearchFilter());
        SearchRoomListActivity.this.sendBroadcast(intent);
        // Stores the last city as the last city location. If "my location" mode was active, the
        // filter's city pinyin and last city are also set from it, and the mode is switched off.
        City city = MayiApplication.getInstance().getFilterManager().getLastCity();
        if (city != null)
        {
            MayiApplication.getInstance().getFilterManager().setLastCityLocation(city);
        }
        if (city != null && MayiApplication.getInstance().getFilterManager().isMyLocation())
        {
            MayiApplication.getInstance().getFilterManager().getSearchFilter().setCityPinyin(city.getPinyin());
            MayiApplication.getInstance().getFilterManager().setLastCity(city);
            MayiApplication.getInstance().getFilterManager().setMyLocation(false);
        }
        // From here on, the shared filter is reset to defaults so the next search starts clean.
        // The fields reset include price range, sort, keyword, guest and bed counts, tags, room
        // type, bed and facility strings, and the suggest flag. The located position is cleared
        // too.
        RoomPriceRange priceRange = RoomPriceRange.getDefaultPriceRange();
        MayiApplication.getInstance().getFilterManager().getSearchFilter().setPriceRange(priceRange);
        MayiApplication.getInstance().getFilterManager().getSearchFilter().setSortType(RoomSearchSortType.RoomSearchSortTypeDefault);

        // The sort type is set to default both before and after these resets.
        MayiApplication.getInstance().getFilterManager().getSearchFilter().setKeywordReset();
        MayiApplication.getInstance().getFilterManager().getSearchFilter().setGuestNum(0);
        MayiApplication.getInstance().getFilterManager().getSearchFilter().setBedNum(0);
        MayiApplication.getInstance().getFilterManager().getSearchFilter().setSpecialAmbience("");
        MayiApplication.getInstance().getFilterManager().getSearchFilter().setTripGoal("");
        MayiApplication.getInstance().getFilterManager().getSearchFilter().setChosenType("0");
        MayiApplication.getInstance().getFilterManager().getSearchFilter().setOtherType("0");
        MayiApplication.getInstance().getFilterManager().getSearchFilter().setUserKeyword("");
        MayiApplication.getInstance().getFilterManager().getSearchFilter().setKeywordGroupType(-1);
        MayiApplication.getInstance().getFilterManager().getSearchFilter().setServerKeyword("");
        MayiApplication.getInstance().getFilterManager().getSearchFilter().setQuickOrder(false);
        MayiApplication.getInstance().getFilterManager().getSearchFilter().setSpecialType("");
        MayiApplication.getInstance().getFilterManager().getSearchFilter().setRoomTypeMore("");

        MayiApplication.getInstance().getFilterManager().getSearchFilter().setSortType(RoomSearchSortType.RoomSearchSortTypeDefault);
        MayiApplication.getInstance().getFilterManager().getSearchFilter().setRoomTypeInfo(new RoomTypeInfo());

        MayiApplication.getInstance().getFilterManager().getSearchFilter().setBedSearch("");
        MayiApplication.getInstance().getFilterManager().getSearchFilter().setFaSearch("");
        MayiApplication.getInstance().getFilterManager().getSearchFilter().setS("");
        MayiApplication.getInstance().getFilterManager().getSearchFilter().setSuggest(false);
        MayiApplication.getInstance().getBmapLocationManager().setLocationInfo(null);
        // Tells FilterManager listeners that the filter changed after the reset.
        MayiApplication.getInstance().getFilterManager().notifyFilterUpdated();
        Log.i("hhhh", "SearchRoomListA.. onDestroy");
        flag = false;
        // Clears every level of the saved location selection (name, positions and ids) so the
        // location picker starts empty next time.
        MayiApplication.getInstance().getLocationResetData().setFirstName(null);
        MayiApplication.getInstance().getLocationResetData().setFirstPostion(0);
        MayiApplication.getInstance().getLocationResetData().setFirstSelectPostion(0);
        MayiApplication.getInstance().getLocationResetData().setSecondPostion(0);
        MayiApplication.getInstance().getLocationResetData().setSecondSelectPostion(0);
        MayiApplication.getInstance().getLocationResetData().setSecondId(null);
        MayiApplication.getInstance().getLocationResetData().setThridPostion(0);
        MayiApplication.getInstance().getLocationResetData().setThridSelectPostion(0);
        MayiApplication.getInstance().getLocationResetData().setThridId(null);
        super.onDestroy();
    }

    /**
     * Handles the reload broadcast registered in onCreate. It updates the filter header badge and
     * reloads the list.
     */
    class ReloadBroadcastReicever extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            // The count string is shown as the label and also parsed as an integer for the item
            // number.
            String count = intent.getStringExtra("count");
            if (headerView != null)
            {
                headerView.setRoomfilterLabel(count);
                // The reload goes through getListFragment, which first pushes the current filter
                // into the model and refreshes the fragment's city data.
                headerView.setFilterItemNum(Integer.valueOf(count));
                getListFragment(headerView).reload();
            }

        }
    }
    
    
    

    /**
     * Handles a new search sent to the running activity. It re-reads the extras, clears the saved
     * location selection, rechecks the city, refreshes the header, and reloads the list.
     */
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        if (intent != null)
        {
            isSpecial = intent.getBooleanExtra("isSpecial", false);
            // Unlike onCreate, cityId is not read from the Intent here. It changes only if the
            // valid-city lookup below finds a match. The quickInfo pinyin does not override the
            // cityPinyin extra here.
            quickInfo = (QuickFindResponseInfo) intent.getSerializableExtra("quickInfo");
            cityPinyin = intent.getStringExtra("cityPinyin");
            cityName = intent.getStringExtra("cityName");
            fromDispatch = intent.getBooleanExtra("fromDispatch", false);
            String from = intent.getStringExtra("from");
            fromWhere = intent.getStringExtra("fromWhere");
            // Clears all location selection levels, as onDestroy does, so the new search does not
            // keep the previous area choice.
            MayiApplication.getInstance().getLocationResetData().setFirstName(null);
            MayiApplication.getInstance().getLocationResetData().setFirstPostion(0);
            MayiApplication.getInstance().getLocationResetData().setFirstSelectPostion(0);
            MayiApplication.getInstance().getLocationResetData().setSecondPostion(0);
            MayiApplication.getInstance().getLocationResetData().setSecondSelectPostion(0);
            MayiApplication.getInstance().getLocationResetData().setSecondId(null);
            MayiApplication.getInstance().getLocationResetData().setThridPostion(0);
            MayiApplication.getInstance().getLocationResetData().setThridSelectPostion(0);
            MayiApplication.getInstance().getLocationResetData().setThridId(null);
            Log.i("0927", "onNewIntent..清空位置区域数据");
            // Same home-entry room type reset as in onCreate.
            if ("home".equals(from))
            {
                RoomTypeInfo roomTypeInfo = new RoomTypeInfo();
                roomTypeInfo.setParentId(RoomTypeInfo.ROOM_TYPE_APARTMENT);
                roomTypeInfo.setId(RoomTypeInfo.ROOM_TYPE_APARTMENT);
                roomTypeInfo.setName("不限");
                MayiApplication.getInstance().getFilterManager().getSearchFilter().setRoomTypeInfo(roomTypeInfo);
                MayiApplication.getInstance().getFilterManager().getSearchFilter().setRoomTypeMore("");
            }
        }
        else {
            Log.i("0927", "onNewIntent..位置区域数据");
        }

        // 校验城市
        String content = (String) StreamUtil.deserializeObject(MayiApplication.getInstance().getFilesDir().getPath() + File.separator
                + HomeFragment.FILE_SERIALIZE_NAME_VALID_CITY);
        // Same pinyin lookup as in onCreate, against the recommended list and then the overseas
        // list. The store fallback is not used here.
        SValidCity sValidCitys = SValidCityUtil.parseValidCityData(content);
        ArrayList<RecommendItem> listValidRecommendCity = sValidCitys.getListValidRecommendCity();
        for (int i = 0; i < listValidRecommendCity.size(); i++)
        {
            RecommendItem ri = listValidRecommendCity.get(i);
            String pinyin = ri.getCityPinyin();
            int id = ri.getCityId();
            if (!TextUtils.isEmpty(pinyin) && pinyin.equals(cityPinyin))
            {
                cityId = id + "";
                cityName = ri.getCityName();
            }
        }
        if(TextUtils.isEmpty(cityName)){
            ArrayList<RecommendItem> listOverseasCity = sValidCitys.getListOverseasCity();
            if(listOverseasCity!=null){
                for (int i = 0; i < listOverseasCity.size(); i++)
                {
                    RecommendItem recommendItem = listOverseasCity.get(i);
                    String cityPinyinOverseas = recommendItem.getCityPinyin();
                    int cityIdOverseas = recommendItem.getCityId();
                    if (!TextUtils.isEmpty(cityPinyinOverseas) && cityPinyinOverseas.equals(cityPinyin))
                    {
                        cityId = cityIdOverseas + "";
                        cityName = recommendItem.getCityName();
                    }
                }
            }
        }
        
        // Names longer than two characters are cut to two plus "...", for example "Paris" becomes
        // "Pa...". An empty name shows as an empty string.
        String showCityName ="";
        if(!TextUtils.isEmpty(cityName)){
            if(cityName.length()>2){
                showCityName = cityName.substring(0, 2)+"...";
                
            }else{
                showCityName = cityName;
            }
        }
        navigationView.setCityName(showCityName);
        Log.i("1124","SearchRoomListActivity...onNewIntent.."+cityPinyin+"::"+cityName+"::"+cityId);
        // Only an existing list fragment is refreshed. The counters and location are reset before
        // the header badge is recomputed from getSelectCount.
        if (listFragment != null)
        {
            listFragment.resetCount();
            listFragment.resetLocation();
            String keyword = MayiApplication.getInstance().getFilterManager().getSearchFilter().getKeyword();
            if (!TextUtils.isEmpty(keyword))
            {
                headerView.setLocationLabel(keyword, Color.parseColor("#3EB382"));
            }
            if (headerView != null)
            {
                headerView.setRoomfilterLabel("" + this.getSelectCount());
                headerView.setFilterItemNum(this.getSelectCount());
            }
            Log.i("yyyy", "listFragment!=null");
            // Entries whose fromWhere is "loc" skip the reload.
            if (!"loc".equals(fromWhere))
            {
                Log.i("yyyy", "!loc.equals(fromWhere)");
                getListFragment(headerView).reload();
            }
        }

    }

    /**
     * Starts analytics page and session tracking for "Roomlist". onPause ends them.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart("Roomlist");
        MobclickAgent.onResume(this);
        if(fromDispatch){
            
        }
    }


    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd("Roomlist");
        MobclickAgent.onPause(this);
    }


    /**
     * The existing comment says super is deliberately not called, so no instance state is written
     * to outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // 不调用super,不保存实例状态
    }


    /**
     * Builds the vertical navigation-plus-header bar and wires its four callbacks: back, list
     * mode, map mode and change city. headerView must exist before getListFragment is called.
     */
    private void initNavigationView()
    {
        layoutRoot = new LinearLayout(this);
        layoutRoot.setOrientation(LinearLayout.VERTICAL);
        navigationView = new SearchRoomListNavigationView(this,isOverseas);
        // The same header view instance is passed to both fragments through getListFragment and
        // getMapFragment.
        headerView = new NewSearchFilterListHeaderView(this);
        String showCityName ="";
        if(!TextUtils.isEmpty(cityName)){
            if(cityName.length()>2){
                showCityName = cityName.substring(0, 2)+"...";
                
            }else{
                showCityName = cityName;
            }
        }
        Log.i("yyc0924","initNavigationView:"+cityName);
        navigationView.setCityName(showCityName);
        
        // A keyword already present in the shared filter is shown as the location label in green.
        RoomSearchFilter filter = MayiApplication.getInstance().getFilterManager().getSearchFilter();
        if (filter != null)
        {
            String keyWord = filter.getKeyword();
            if(!TextUtils.isEmpty(keyWord)){
                headerView.setLocationLabel(keyWord,Color.parseColor("#3EB382"));
            }
        }
        

        layoutRoot.addView(navigationView);
        layoutRoot.addView(headerView);
        // Installs the composed layout as the base activity's navigation bar.
        setNavigationBarView(layoutRoot);

        // The back arrow finishes directly. It does not go through onKeyDown.
        navigationView.setOnBackCallback(new Runnable()
        {

            @Override
            public void run()
            {
                finish();
            }

        });

        // In list mode, the right-side filter button is hidden and the menu is shown. Map mode
        // reverses this.
        if (SEARCH_FILERl_VIEW_TYPE == 1)
        {
            navigationView.hideViewRightFilter();
            navigationView.showViewRightMenu();
        }

        // Switching to the list sets mode 1 and shows the list fragment. getListFragment also
        // makes the header visible again.
        navigationView.setRoomListActionCallback(new Runnable()
        {

            @Override
            public void run()
            {
                SEARCH_FILERl_VIEW_TYPE = 1;
                navigationView.hideViewRightFilter();
                navigationView.showViewRightMenu();
                showFragment(getListFragment(headerView));
            }

        });
        // Switching to the map sets mode 2, records the analytics event, hides the filter header
        // and shows the map fragment.
        navigationView.setMapActionCallback(new Runnable()
        {

            @Override
            public void run()
            {
                SEARCH_FILERl_VIEW_TYPE = 2;
                MobclickAgent.onEvent(SearchRoomListActivity.this, "room_list_map");
                navigationView.showViewRightFilter();
                navigationView.hideViewRightMenu();
                headerView.setVisibility(View.GONE);
                showFragment(getMapFragment(headerView));
            }
        });

        // Changing city opens HomeSearchActivity marked as coming from the room list. The chosen
        // city comes back through onNewIntent.
        navigationView.setChangeCityActionCallback(new Runnable()
        {

            @Override
            public void run()
            {
                MobclickAgent.onEvent(SearchRoomListActivity.this, "roomList_changeCity");
                Intent intent = new Intent(SearchRoomListActivity.this, HomeSearchActivity.class);
                intent.putExtra("from", "roomlist");
                intent.putExtra("from_homepage", "homepage");
                startActivity(intent);
            }
        });

    }

    public void showListFragment()
    {
        showFragment(getListFragment(headerView));
    }

    // 城市选择Dialog
    protected void showCityDialog()
    {
        // Reads and parses the valid cities cached by HomeFragment. The parsed object is kept in
        // svalidCitys, which onCityClick(int, int) indexes into later.
        String content = (String) StreamUtil.deserializeObject(MayiApplication.getInstance().getFilesDir().getPath() + File.separator
                + HomeFragment.FILE_SERIALIZE_NAME_VALID_CITY);
        svalidCitys = SValidCityUtil.parseValidCityData(content);
        // When parsing gives null, no dialog is shown and svalidCitys stays null, so later grid or
        // list clicks do nothing.
        if (svalidCitys != null)
        {
            hotCitys = svalidCitys.getListHotCity();
            simpleCity = SValidCityUtil.initSimpleValidCity(svalidCitys.getListValidCity());
            IntentUtils.showCityDialogActivityForResult(this, this.hotCitys, this.simpleCity);
        }
    }

    /**
     * 关闭顺延弹出窗口
     */
    protected void cancelPopupWindow()
    {
        // Only the list fragment has the popup to close, and only while it is visible.
        if (listFragment != null && listFragment.isVisible())
        {
            listFragment.cancelPopupWindow();
        }
    }

    /**
     * 切换到列表页
     */
    public SearchRoomListFragment getListFragment(NewSearchFilterListHeaderView headerView)
    {
        // The fragment is created once, with the header view, and bound to the shared model. Later
        // calls instead push the current shared filter into the model.
        if (listFragment == null)
        {
            listFragment = new SearchRoomListFragment(headerView);
            listFragment.initWithModel(getRoomListModel());
        }
        else
        {
            if (this.getRoomListModel() != null)
            {
                this.getRoomListModel().setFilter(this.getSearchFilter(), "");
            }
        }
        // A non-null map fragment means the map was shown before, so the list reinitialises its
        // location state.
        if (mapFragment != null)// 地图存在,就说明从地图页回来的.
        {
            listFragment.initLocation(true);
        }

        // The list uses the header and allows sort changes. getMapFragment turns sorting off.
        if (headerView != null)
        {
            headerView.setVisibility(View.VISIBLE);
            headerView.isSortTypeClickable = true;
        }
        // City, origin, quick-find data and overseas flag are pushed on every call, so later
        // changes to these fields reach the fragment. The trailing argument is always 0 here.
        listFragment.setCityId(cityId, cityName, cityPinyin, 0);
        listFragment.setFromWhere(fromWhere);
        listFragment.updateFilterView();
        listFragment.setQuickInfo(quickInfo);
        listFragment.setIsOverseas(isOverseas);
        return listFragment;
    }

    /**
     * 切换到地图页面
     * 
     * @return 返回Fragment
     */
    public FindRoomByMapFragment getMapFragment(NewSearchFilterListHeaderView headerView)
    {
        // The map fragment is created once, bound to the shared model with cityId and fromWhere.
        // Later calls adjust its room-count flags.
        if (mapFragment == null)
        {
            mapFragment = new FindRoomByMapFragment(headerView);
            mapFragment.initModel(getRoomListModel(), cityId, fromWhere, new TextView(this));
        }
        else
        {
            // Cases for an existing map fragment: if visible, request the room-number display; if
            // already shown and marked for reload, show the total now; if shown but not reloading,
            // clear hasShow; if never shown, show the total only when isReload is set.
            if (mapFragment.isVisible())
            {
                mapFragment.isShowRoomNum = true;
            }
            else if (mapFragment.hasShow && mapFragment.isReload)
            {
                mapFragment.showRoomTotalNum();
            }
            else if (mapFragment.hasShow)
            {
                mapFragment.hasShow = false;
            }
            else
            {
                if (mapFragment.isReload)
                {
                    mapFragment.showRoomTotalNum();
                }
            }
        }
        navigationView.setVisibility(View.VISIBLE);
        // The map disables sort-type clicks on the shared header. getListFragment re-enables them.
        headerView.isSortTypeClickable = false;
        return mapFragment;
    }

    /**
     * Lazily builds the shared model from the shared filter. A quick-find payload, when present,
     * first seeds the filter with its dates, room type, guest count and city.
     */
    public SearchRoomListModel getRoomListModel()
    {
        if (roomListModel == null)
        {
            if (quickInfo != null)
            {
                RoomSearchFilter filter = getSearchFilter();
                String beginDate = quickInfo.getQuickBaseItem().getBeginDate();
                String endDate = quickInfo.getQuickBaseItem().getEndDate();

                // Quick-find dates are used only when the begin date is not before today. A past
                // begin date clears both check-in and check-out. An unparseable begin date also
                // takes the "set both" path.
                Date checkinDate = DateUtil.getDateByStr(beginDate);
                if (checkinDate != null && DateUtil.compareDate(checkinDate, new Date()) < 0)
                {
                    filter.setCheckinDate(null);
                    filter.setCheckoutDate(null);
                }
                else
                {
                    filter.setCheckinDate(DateUtil.parseDate(beginDate));
                    filter.setCheckoutDate(DateUtil.parseDate(endDate));
                }

                // The quick-find bed string picks a room count by the first digit from 1 to 4 it
                // contains, checked in that order. For example, "2居" gives id 2, and "12" gives id
                // 1. A string with none of these digits keeps only the apartment parent id. Empty
                // or "不限" leaves the room type unchanged.
                String roomType = quickInfo.getQuickBaseItem().getBedNum();
                if (!TextUtils.isEmpty(roomType) && !"不限".equals(roomType))
                {
                    RoomTypeInfo roomTypeInfo = new RoomTypeInfo();
                    roomTypeInfo.setParentId(RoomTypeInfo.ROOM_TYPE_APARTMENT);
                    if (roomType.contains("1"))
                    {
                        roomTypeInfo.setId(1);
                        roomTypeInfo.setName("1居");
                    }
                    else if (roomType.contains("2"))
                    {
                        roomTypeInfo.setId(2);
                        roomTypeInfo.setName("2居");
                    }
                    else if (roomType.contains("3"))
                    {
                        roomTypeInfo.setId(3);
                        roomTypeInfo.setName("3居");
                    }
                    else if (roomType.contains("4"))
                    {
                        roomTypeInfo.setId(4);
                        roomTypeInfo.setName("4居");
                    }
                    MayiApplication.getInstance().getFilterManager().getSearchFilter().setRoomTypeInfo(roomTypeInfo);
                }

                // The guest count is applied only when the string is non-empty and all digits. For
                // example, "3" sets 3, and "3人" is ignored.
                String guestNum = quickInfo.getQuickBaseItem().getGuestNum();
                if (!TextUtils.isEmpty(guestNum) && TextUtils.isDigitsOnly(guestNum))
                {
                    MayiApplication.getInstance().getFilterManager().getSearchFilter().setGuestNum(Integer.parseInt(guestNum));
                }
                filter.setCityPinyin(quickInfo.getQuickBaseItem().getCityPinyin());
                roomListModel = new SearchRoomListModel(filter, "SearchRoomListActivity if");
                Log.i("yyyc", "SearchRoomListActivity..getRoomListModel..if");
            }
            else
            {
                // Without quick-find data, the city pinyin from the Intent, if any, is written
                // into the shared filter before the model is built.
                if (cityPinyin != null)
                {
                    getSearchFilter().setCityPinyin(cityPinyin);
                }
                roomListModel = new SearchRoomListModel(getSearchFilter(), "SearchRoomListActivity else");
                Log.i("yyyc", "SearchRoomListActivity..getRoomListModel..else");
            }
            // The listener is attached once, when the model is first created.
            roomListModel.addListener(modelListenerImpl);
        }
        return roomListModel;
    }

    /**
     * Required by ModifyDateManagerListener. Date changes need no handling here.
     */
    @Override
    public void onModifyDate()
    {

    }

    /**
     * 搜索条件改变
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Every result is first offered to the share SDK's SSO handler registered for that request
        // code. Then it is routed by request code below.
        super.onActivityResult(requestCode, resultCode, data);
        UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null)
        {
           ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

        // Calendar, keyword and 9527 results go to whichever fragment is visible. When neither is
        // visible, they are dropped.
        switch (requestCode)
        {
        case ACTIVITY_REQUEST_CODE_CALENDAR:
            // 日历页面返回
            if (listFragment != null && listFragment.isVisible())
            {
                listFragment.onActivityResult(requestCode, resultCode, data);
            }
            else if (mapFragment != null && mapFragment.isVisible())
            {
                mapFragment.onActivityResult(requestCode, resultCode, data);
            }
            break;
        case ACTIVITY_REQUEST_CODE_FILTER:
            // 更多筛选页面返回
            if (data != null)
            {
                // A returned filter is merged into the shared filter, then handed to the model.
                // The model is created here, with its listener, if it does not exist yet. The only
                // guard is a non-null data Intent and filter.
                RoomSearchFilter filter = (RoomSearchFilter) data.getSerializableExtra("filter");
                if (filter != null)
                {
                    MayiApplication.getInstance().getFilterManager().updateFilterWithOther(filter);
                    if (roomListModel == null)
                    {
                        roomListModel = new SearchRoomListModel(filter, "onActivityResult if");
                        Log.i("yyyc", "HomeSearchRoomListActivity..onActivityResult");
                        roomListModel.addListener(modelListenerImpl);
                    }
                    else
                    {
                        roomListModel.setFilter(filter, "onActivityResult 11");
                        Log.i("yyyc", "HomeSearchRoomListActivity..onActivityResult11");
                    }

                }
            }
            break;
        case ACTIVITY_REQUEST_CODE_ROOMTYPE:
            // 更多房型筛选页面返回
            if (data != null)
            {
                // The room-type result is merged with updateFilterWithOther2, then the list
                // reloads with the updated filter.
                RoomSearchFilter filter = (RoomSearchFilter) data.getSerializableExtra("filter");
                MayiApplication.getInstance().getFilterManager().updateFilterWithOther2(filter);
                listFragment.reload();
            }
            break;
        case ACTIVITY_REQUEST_CODE_KEYWORD:
            // 关键字返回
            if (listFragment != null && listFragment.isVisible())
            {
                listFragment.onActivityResult(requestCode, resultCode, data);
            }
            else if (mapFragment != null && mapFragment.isVisible())
            {
                mapFragment.onActivityResult(requestCode, resultCode, data);
            }
            break;
        // City picker result. A serialized city item is applied directly. Without one, the
        // "position" extra (default 0) indexes the hot-city list.
        case 25:
            if (data != null)
            {
                SValidCityItem cityItem = (SValidCityItem) data.getSerializableExtra("cityItem");
                if (cityItem != null)
                {
                    onCityClick(cityItem);
                }
                else
                {
                    int position = data.getIntExtra("position", 0);
                    onCityClick(1, position);
                }
            }
            break;

        // Forwarded the same way as the calendar and keyword codes.
        case 9527:
            if (listFragment != null && listFragment.isVisible())
            {
                listFragment.onActivityResult(requestCode, resultCode, data);

            }
            else if (mapFragment != null && mapFragment.isVisible())
            {
                mapFragment.onActivityResult(requestCode, resultCode, data);
            }
            break;
        }

    }

    /**
     * All filter state lives in the application's FilterManager. This activity keeps none of its
     * own.
     */
    public RoomSearchFilter getSearchFilter()
    {
        return MayiApplication.getInstance().getFilterManager().getSearchFilter();
    }

    /**
     * 键盘返回事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Handles only the back key; other keys go to the base class. Back is always reported as
        // handled.
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // From the dispatch flow, the whole activity stack is cleared and this activity
            // finishes. Execution still continues to the checks below.
            if (this.fromDispatch)
            {
                BaseApplication.clearStack();
                this.finish();
            }

            // Entered from the special-room page, back simply finishes. The fragments never see
            // the key.
            if (isSpecial)
            {
                finish();
                return true;
            }

            // Otherwise the visible fragment handles back. If neither fragment is visible, the
            // activity finishes.
            if (listFragment != null && listFragment.isVisible())
            {
                listFragment.onKeyDown(keyCode, event);
            }
            else if (mapFragment != null && mapFragment.isVisible())
            {
                mapFragment.onKeyDown(keyCode, event);
            }
            else
            {
                finish();
            }
            handled = true;
        }
        else
        {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    /**
     * Listener registered on the shared model. Every callback body is empty.
     */
    private class ModelListenerImpl implements ModelListener<RoomSimpleInfo>
    {

        /**
         * 这是继承自Model的所有数据操作后统一会回调的函数
         */
        @Override
        public void onModelDataDidChanged(Model model, RoomSimpleInfo[] objects)
        {

        }

        @Override
        public void onModelDidStartLoad(Model model)
        {

        }

        @Override
        public void onModelDidFinishLoad(Model model)
        {

        }

        @Override
        public void onModelDidFailedLoad(Model model, Exception ex)
        {

        }

        @Override
        public void onModelDidCancelLoad(Model model)
        {

        }

        @Override
        public void onModelDidUpdateObject(Model model, RoomSimpleInfo object, int index)
        {

        }

        @Override
        public void onModelDidInsertObject(Model model, RoomSimpleInfo object, int index)
        {

        }

        @Override
        public void onModelDidDeleteObject(Model model, RoomSimpleInfo object, int index)
        {

        }

        @Override
        public void onModelDidAppendObjects(Model model, RoomSimpleInfo[] objects)
        {

        }

    }

    /**
     * Grid clicks come from the hot-city grid (tag 1). List clicks use tag 2.
     */
    @Override
    public void onCityGridItemClick(int position)
    {
        onCityClick(1, position);
    }

    @Override
    public void onCityListItemClick(int position)
    {
        onCityClick(2, position);
    }

    /**
     * Maps a click to a city item. Tag 1 indexes the hot list directly. Tag 2 indexes the
     * valid-city list at position minus one. Any other tag, or a null svalidCitys, does nothing.
     */
    private void onCityClick(int tag, int position)
    {
        if (svalidCitys != null)
        {
            SValidCityItem cityItem = null;
            switch (tag)
            {
            case 1:
                cityItem = svalidCitys.getListHotCity().get(position);
                break;
            case 2:
                // List positions are shifted by one relative to getListValidCity. For example,
                // position 1 selects element 0.
                cityItem = svalidCitys.getListValidCity().get(position - 1);
                break;
            }
            if (cityItem != null)
            {
                onCityClick(cityItem);

            }
        }
    }

    /**
     * 城市选择点击事件
     * 
     * @param cityItem
     */
    private void onCityClick(SValidCityItem cityItem)
    {
        // Applies a chosen city to the shared filter. The cityPinyin field is cleared first. The
        // local cityName shadows the field, so the activity's cityName and cityId are not changed
        // here. Items with an empty name are ignored apart from that clearing.
        this.cityPinyin = null;
        String cityName = cityItem.getCityName();
        if (!TextUtils.isEmpty(cityName))
        {
            flag = true;
            Log.i("yyc", "更新城市名称" + cityName);
            String cityPinyin = cityItem.getCityPinyin();
            // The store's City for the pinyin is preferred. When the store has none, a City is
            // built from the item's id, name and pinyin.
            FilterManager filterManager = MayiApplication.getInstance().getFilterManager();
            if (filterManager != null)
            {
                City lastCity = filterManager.getStore().getCityByPinyin(cityPinyin);
                if (lastCity == null)
                {
                    lastCity = new City();
                    lastCity.setCityId(cityItem.getCityId());
                    lastCity.setCityName(cityName);
                    lastCity.setPinyin(cityItem.getCityPinyin());
                }
                filterManager.setLastCity(lastCity);
                // Clears every location-based constraint tied to the old city: distance, keyword,
                // district, street, coordinates, station, keyword coordinates and hotmark.
                // Latitude and hotmark are set to -1, longitude to 0. The located position is also
                // cleared.
                filterManager.getSearchFilter().setDistance(RoomDistanceRange.getDefaultDistanceRange());
                filterManager.getSearchFilter().setKeyword("");
                filterManager.getSearchFilter().setDistrictId(-1);
                filterManager.getSearchFilter().setStreetId(-1);
                filterManager.getSearchFilter().setLatitude(-1D);
                filterManager.getSearchFilter().setLongitude(0D);
                filterManager.getSearchFilter().setStationId(0);
                filterManager.getSearchFilter().setKeywordLatitude(0);
                filterManager.getSearchFilter().setKeywordLongitude(0);
                filterManager.getSearchFilter().setHotmarkId(-1);
                MayiApplication.getInstance().getBmapLocationManager().setLocationInfo(null);
                // onCityChanged runs after the location fields are reset. The temporary keyword
                // and room type are cleared, "my location" is turned off, and finally the filter
                // is updated with the new city.
                filterManager.onCityChanged();
                filterManager.getSearchFilter().setKeywordSearchTemp();
                filterManager.getSearchFilter().setRoomTypeInfoTemp(new RoomTypeInfo());
                filterManager.setMyLocation(false);
                filterManager.updateFilterWithCity(lastCity);
                // The header is redrawn from the updated filter so its labels match the new city.
                if (headerView != null)
                {
                    headerView.updateWithFilter(filterManager.getSearchFilter());
                }
            }
        }
    }

    /**
     * Shows the R.drawable.marking guide only the first time. The "marking" preference defaults to
     * true and is written as false on every call. commit writes it synchronously.
     */
    public void setMarking()
    {
        SharedPreferences pref = MayiApplication.getSharedPreferences();
        SharedPreferences.Editor editor = pref.edit();
        boolean isFirst = pref.getBoolean("marking", true);
        if (isFirst)
        {
            setMarkingShow(R.drawable.marking);
        }
        editor.putBoolean("marking", false);
        editor.commit();
    }

    /**
     * Every registered listener sees each touch event before normal dispatch. Their return values
     * are ignored, so they cannot consume the event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        for (MyOnTouchListener listener : onTouchListeners)
        {
            listener.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Lets fragments or views observe raw touch events on this activity.
     */
    public static interface MyOnTouchListener
    {
        public boolean dispatchTouchEvent(MotionEvent ev);
    }

    /**
     * Initial capacity 10. Listeners are called in registration order. The same listener can be
     * added twice, and then remove takes out one copy per call.
     */
    private ArrayList<MyOnTouchListener> onTouchListeners = new ArrayList<MyOnTouchListener>(10);

    public void registerMyOnTouchListener(MyOnTouchListener myOnTouchListener)
    {
        onTouchListeners.add(myOnTouchListener);
    }

    public void unregisterMyOnTouchListener(MyOnTouchListener myOnTouchListener)
    {
        onTouchListeners.remove(myOnTouchListener);
    }
    
    /**
     * Counts how many filter groups differ from their reset state. The result is shown as the
     * header badge. A null filter gives 0.
     */
    public int getSelectCount()
    {
        int count = 0;
        RoomSearchFilter filter = MayiApplication.getInstance().getFilterManager().getSearchFilter();
        if (filter == null)
        {
            return 0;
        }

        // Guest number is counted when it is non-zero. Bed number is counted only above 1.
        if (!"0".equals("" + filter.getGuestNum()))
        {
            count++;
            Log.i("a_xing", "activity count 入住人数");
        }
        if (filter.getBedNum() > 1)
        {
            count++;
        }
        // The price group is counted when the low price is not 60, or when the high price is
        // neither 99999 nor 1060, because && binds before ||. For example, 60 to 1060 is not
        // counted, 60 to 500 is counted, and 100 to 99999 is counted.
        if (!"60".equals("" + filter.getPriceRange().getLowPrice())
                || filter.getPriceRange().getHighPrice() != 99999 && !"1060".equals("" + filter.getPriceRange().getHighPrice()))
        {
            count++;
            Log.i("a_xing", "activity count 价格");
        }

        if (filter.isQuickOrder())
        {
            count++;
            Log.i("a_xing", "activity count 速订");
        }
        // The room type counts when its id is positive. The new RoomTypeInfo set in onDestroy is
        // not counted, assuming its id defaults to zero.
        if (filter.getRoomTypeInfo().getId() > 0)
        {
            count++;
            Log.i("a_xing", "activity count 居室");
        }
        if (!TextUtils.isEmpty(filter.getBedSearch()))
        {
            count++;
            Log.i("a_xing", "activity count 床型");
        }
        if (!TextUtils.isEmpty(filter.getFaSearch()))
        {
            count++;
            Log.i("a_xing", "activity count 设施");
        }
        if (!TextUtils.isEmpty(filter.getRoomTypeMore()))
        {
            count++;
            Log.i("a_xing", "activity count 房型");
        }
        // Chosen and other types count unless they are "0" or empty. onDestroy resets both to "0".
        if (!"0".equals(filter.getChosenType()) && !TextUtils.isEmpty(filter.getChosenType()))
        {
            count++;
            Log.i("a_xing", "activity count 标签    " + filter.getChosenType());
        }
        if (!TextUtils.isEmpty(filter.getSpecialType()))
        {
            count++;
            Log.i("a_xing", "activity count 特色屋");
        }
        if (!TextUtils.isEmpty(filter.getTripGoal()))
        {
            count++;
            Log.i("a_xing", "activity count 出行目的");
        }
        if (!TextUtils.isEmpty(filter.getSpecialAmbience()))
        {
            count++;
            Log.i("a_xing", "activity count 特色环境");
        }
        if (!"0".equals(filter.getOtherType()) && !TextUtils.isEmpty(filter.getOtherType()))
        {
            count++;
            Log.i("a_xing", "activity count 其他    " + filter.getOtherType());
        }

        return count;
    }

   
}
