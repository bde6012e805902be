package com.raltalia.android.shortrent.pages.rooms.search.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.beans.City;
import com.raltalia.android.shortrent.beans.RoomSearchFilter;
import com.raltalia.android.shortrent.beans.RoomTypeInfo;
import com.raltalia.android.shortrent.modules.beans.QuickFindResponseInfo;
import com.raltalia.android.shortrent.pages.rooms.search.data.SearchRoomListModel;
import com.raltalia.common.activitys.BaseActivity;

/**
 * The room search results (the new list, which carries its own title bar with the city, the map
 * switch and the filters): the rooms that the app's search filter finds, in the city the intent
 * names ("cityPinyin", or the quick-find request's city for "quickInfo").
 */
public class NewSearchRoomListActivity extends BaseActivity {

    /** The centre of the map search, kept for the map page. */
    public static LatLng curMapCenterLatLng;

    private NewSearchRoomListFragment listFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String cityPinyin = intent.getStringExtra("cityPinyin");
        String cityId = intent.getStringExtra("cityId");
        String cityName = intent.getStringExtra("cityName");
        QuickFindResponseInfo quickInfo = (QuickFindResponseInfo) intent.getSerializableExtra("quickInfo");
        if (quickInfo != null && quickInfo.getQuickBaseItem() != null) {
            cityPinyin = quickInfo.getQuickBaseItem().getCityPinyin();
        }
        RoomSearchFilter filter = MayiApplication.getInstance().getFilterManager().getSearchFilter();
        if ("home".equals(intent.getStringExtra("from"))) {
            // from the home city picks the search starts with any apartment type
            RoomTypeInfo roomTypeInfo = new RoomTypeInfo();
            roomTypeInfo.setParentId(RoomTypeInfo.ROOM_TYPE_APARTMENT);
            roomTypeInfo.setId(RoomTypeInfo.ROOM_TYPE_APARTMENT);
            roomTypeInfo.setName("不限");
            filter.setRoomTypeInfo(roomTypeInfo);
            filter.setRoomTypeMore("");
        }
        if (TextUtils.isEmpty(cityPinyin)) {
            cityPinyin = filter.getCityPinyin();
        } else {
            filter.setCityPinyin(cityPinyin);
        }
        if (TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(cityPinyin)) {
            City city = MayiApplication.getInstance().getFilterManager().getStore().getCityByPinyin(cityPinyin);
            if (city != null) {
                cityName = city.getCityName();
                if (TextUtils.isEmpty(cityId)) {
                    cityId = String.valueOf(city.getCityId());
                }
            }
        }

        listFragment = new NewSearchRoomListFragment();
        listFragment.initWithModel(new SearchRoomListModel(filter, "NewSearchRoomListActivity"));
        listFragment.setQuickInfo(quickInfo);
        listFragment.setCityId(cityId, cityName, cityPinyin, 0);
        String fromWhere = intent.getStringExtra("fromWhere");
        listFragment.setFromWhere(fromWhere == null ? "" : fromWhere);
        listFragment.setIsOverseas(intent.getBooleanExtra("isOverseas", false));
        showFragment(listFragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the fragment starts the filter and location screens through this activity, so their results come here
        listFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        if (listFragment != null) {
            listFragment.removeUpdateRoomListFilterManagerListener();
        }
        super.onDestroy();
    }
}
