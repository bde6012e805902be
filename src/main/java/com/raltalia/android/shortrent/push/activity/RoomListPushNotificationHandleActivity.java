/*
 * Turns a push into a room search. When a JSON filter extra is present, it resets many fields of
 * the shared search filter to defaults, clears the location info, then overlays the fields parsed
 * from the JSON. When the static cName holds a city pinyin, it chooses that city from the filter
 * store or, failing that, from the saved valid-city list, and opens the search room list for the
 * last city. Both steps change shared FilterManager state that the search list reads, and the
 * activity finishes on every path.
 */
package com.raltalia.android.shortrent.push.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.beans.City;
import com.raltalia.android.shortrent.beans.PushFilterBean;
import com.raltalia.android.shortrent.beans.RoomDistanceRange;
import com.raltalia.android.shortrent.beans.RoomPriceRange;
import com.raltalia.android.shortrent.beans.RoomSearchFilter;
import com.raltalia.android.shortrent.beans.RoomSearchSortType;
import com.raltalia.android.shortrent.beans.RoomTypeInfo;
import com.raltalia.android.shortrent.beans.city.SValidCity;
import com.raltalia.android.shortrent.manager.FilterManager;
import com.raltalia.android.shortrent.modules.home.activity.HomeFragment;
import com.raltalia.android.shortrent.modules.home.bean.RecommendItem;
import com.raltalia.android.shortrent.pages.report.ReportUtils;
import com.raltalia.android.shortrent.pages.rooms.search.activity.SearchRoomListActivity;
import com.raltalia.android.shortrent.utils.GsonMapper;
import com.raltalia.android.shortrent.utils.SValidCityUtil;
import com.raltalia.common.utils.StreamUtil;

import java.io.File;
import java.util.ArrayList;

public class RoomListPushNotificationHandleActivity extends Activity {

    /**
     * City pinyin set by other code before launch; if it is null or empty, city selection and the
     * list launch are skipped, so a push with only a filter just rewrites the shared filter.
     */
    public static String cName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int pushid = getIntent().getIntExtra("pushid", -1);
        int pushType = getIntent().getIntExtra("pushType", 0);
        String filter = getIntent().getStringExtra("filter");

        if (pushid != -1) {
            ReportUtils.getInstance().reportPush(pushid, pushType, 0L, 2);
        }

        // The reset runs before the overlay. Fields the overlay never touches (keyword, district,
        // street, coordinates, station, hotmark, user and server keywords, keyword group type,
        // sort type, S, suggest) are left at these reset values instead of the user's previous
        // search.
        if (!TextUtils.isEmpty(filter)) {
            FilterManager filterManager = MayiApplication.getInstance().getFilterManager();
            filterManager.getSearchFilter().setDistance(RoomDistanceRange.getDefaultDistanceRange());
            filterManager.getSearchFilter().setKeyword("");
            filterManager.getSearchFilter().setDistrictId(-1l);
            filterManager.getSearchFilter().setDistrictPinYin("");
            filterManager.getSearchFilter().setStreetId(-1l);
            filterManager.getSearchFilter().setLatitude(-1.0);
            filterManager.getSearchFilter().setLongitude(0.0);
            filterManager.getSearchFilter().setStationId(0l);
            filterManager.getSearchFilter().setKeywordLatitude(0.0);
            filterManager.getSearchFilter().setKeywordLongitude(0.0);
            // This replaces the default distance range set at the top of the block, so the search
            // radius ends up as 5000.
            filterManager.getSearchFilter().setDistance(new RoomDistanceRange(5000));

            filterManager.getSearchFilter().setHotmarkId(-1L);
            filterManager.getSearchFilter().setGuestNum(0);


            filterManager.getSearchFilter().setSpecialAmbience("");
            filterManager.getSearchFilter().setTripGoal("");
            filterManager.getSearchFilter().setBedNum(0);

            filterManager.getSearchFilter().setChosenType("0");
            filterManager.getSearchFilter().setOtherType("0");
            filterManager.getSearchFilter().setUserKeyword("");
            filterManager.getSearchFilter().setKeywordGroupType(-1);
            filterManager.getSearchFilter().setServerKeyword("");
            filterManager.getSearchFilter().setRoomTypeMore("");
            filterManager.getSearchFilter().setSortType(RoomSearchSortType.RoomSearchSortTypeDefault);
            filterManager.getSearchFilter().setRoomTypeInfo(new RoomTypeInfo());
            filterManager.getSearchFilter().setSpecialType("");
            filterManager.getSearchFilter().setBedSearch("");
            filterManager.getSearchFilter().setFaSearch("");
            filterManager.getSearchFilter().setPriceRange(RoomPriceRange.getDefaultPriceRange());
            filterManager.getSearchFilter().setS("");
            filterManager.getSearchFilter().setSuggest(false);


            MayiApplication.getInstance().getBmapLocationManager().setLocationInfo(null);
            Gson gson = GsonMapper.getInstance();
            // Malformed JSON makes Gson throw here, after the reset has already been applied; a
            // JSON null literal yields null, which leaves only the reset in place.
            PushFilterBean pushFilterBean = gson.fromJson(filter, PushFilterBean.class);
            RoomSearchFilter searchFilter = MayiApplication.getInstance().getFilterManager().getSearchFilter();
            if (pushFilterBean != null) {
                String chosenType = pushFilterBean.getChosenType();
                searchFilter.setChosenType(chosenType);


                int minPrice = pushFilterBean.getMinPrice();
                int maxPrice = pushFilterBean.getMaxPrice();
                Log.i("a_xing","minPrice=="+minPrice+"         maxPrice="+maxPrice);
                // maxPrice 0 is read as "no price sent": for example, min 200 and max 500 give the
                // range 200–500, but min 200 and max 0 drop the 200 and use the default range.
                if (maxPrice != 0) {
                    searchFilter.getPriceRange().setLowPrice(minPrice);
                    searchFilter.getPriceRange().setHighPrice(maxPrice);
                } else {
                    searchFilter.setPriceRange(RoomPriceRange.getDefaultPriceRange());
                }

                // Bed counts 1, 2 and 3 map to room type ids 1, 2 and 3, and 4 maps to id 40; any
                // other count, including 0 or 5, uses the apartment parent id itself with the
                // catch-all name.
                int bedNum = pushFilterBean.getBedNum();
                RoomTypeInfo roomTypeInfo = new RoomTypeInfo();
                roomTypeInfo.setParentId(RoomTypeInfo.ROOM_TYPE_APARTMENT);
                if (bedNum == 1) {
                    roomTypeInfo.setId(1L);
                    roomTypeInfo.setName("1居");
                } else if (bedNum == 2) {
                    roomTypeInfo.setId(2L);
                    roomTypeInfo.setName("2居");
                } else if (bedNum == 3) {
                    roomTypeInfo.setId(3L);
                    roomTypeInfo.setName("3居");
                } else if (bedNum == 4) {
                    roomTypeInfo.setId(40L);
                    roomTypeInfo.setName("4居");
                } else {
                    roomTypeInfo.setId(RoomTypeInfo.ROOM_TYPE_APARTMENT);
                    roomTypeInfo.setName("不限");
                }
                searchFilter.setRoomTypeInfo(roomTypeInfo);

                // The raw count is stored as well, so a push with 5 beds gets the catch-all room
                // type but bedNum 5.
                int bedNumber = pushFilterBean.getBedNum();
                searchFilter.setBedNum(bedNumber);

                searchFilter.setSpecialAmbience(pushFilterBean.getSpecialAmbience());


                searchFilter.setTripGoal(pushFilterBean.getTripGoal());


                int personCount = pushFilterBean.getPersonCount();
                searchFilter.setGuestNum(personCount);


                String bedType = pushFilterBean.getBedType();
                searchFilter.setBedSearch(bedType);


                String roomType = pushFilterBean.getRoomType();
                searchFilter.setRoomTypeMore(roomType);


                String specialType = pushFilterBean.getSpecialType();
                searchFilter.setSpecialType(specialType);

                String facilityType = pushFilterBean.getFacilityType();
                searchFilter.setFaSearch(facilityType);


                String otherType = pushFilterBean.getOtherType();
                searchFilter.setOtherType(otherType);


            }


        }

        if (!TextUtils.isEmpty(cName)) {
            FilterManager filterManager = MayiApplication.getInstance().getFilterManager();
            // The store lookup comes first; on a hit, both the last city and the filter's city
            // fields are updated from the stored City.
            City locatedCity = filterManager.getStore().getCityByPinyin(cName);
            if (locatedCity != null) {
                filterManager.setLastCity(locatedCity);
                filterManager.updateFilterWithCity(locatedCity);

            } else {

                // Fallback: deserializes the saved valid-city data from the app's files directory
                // and scans its recommended cities for a pinyin equal to cName.
                String files = MayiApplication.getInstance().getFilesDir().getPath() + File.separator + HomeFragment.FILE_SERIALIZE_NAME_VALID_CITY;
                String con = (String) StreamUtil.deserializeObject(files);
                SValidCity sValidCity = SValidCityUtil.parseValidCityData(con);
                ArrayList<RecommendItem> listRecommendCity = sValidCity.getListValidRecommendCity();
                for (int i = 0; i < listRecommendCity.size(); i++) {
                    RecommendItem ri = listRecommendCity.get(i);
                    String cityPinyin = ri.getCityPinyin();
                    ri.getCityId();
                    if (cityPinyin.equals(cName)) {    //成功定位成有效城市
                        // The City built here has only a name and pinyin, so the cityId extra
                        // below carries whatever a new City reports as its id. If several entries
                        // match, each one overwrites the last, and the final match wins.
                        City city = new City();
                        city.setCityName(ri.getCityName());
                        city.setPinyin(cName);
                        MayiApplication.getInstance().getFilterManager().setLastCity(city);
                        MayiApplication.getInstance().getFilterManager().updateFilterWithCity(city);

                    }
                }
            }
            // The list opens for getLastCity(), which is still the previously chosen city if
            // neither lookup matched; the city id is sent as a string through concatenation.
            Intent clickIntent = new Intent(MayiApplication.getContext(), SearchRoomListActivity.class);
            clickIntent.putExtra("cityPinyin", filterManager.getLastCity().getPinyin());
            clickIntent.putExtra("cityId", filterManager.getLastCity().getCityId() + "");
            startActivity(clickIntent);

        }
        // Runs on every path, so this trampoline never stays on the back stack, even when nothing
        // was launched.
        finish();
    }
}
