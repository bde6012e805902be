/*
 * Shows a searchable, letter-indexed city list and returns the chosen City as an activity result.
 * onCreate reads the fromTourAround flag, loads hot and all cities from the filter store into
 * arrList as "section|name|pinyin" strings, hands them to the index list adapter, and then starts
 * location. The location callbacks later rewrite the first arrList entry and reload the adapter.
 * Typing switches to a separate search result list. Taps on either list resolve a City by pinyin
 * and pass it to myHandler, which, unless fromTourAround is set, also updates the shared filter
 * before finishing.
 */
package com.raltalia.android.shortrent.modules.city.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.City;
import com.raltalia.android.shortrent.beans.RoomDistanceRange;
import com.raltalia.android.shortrent.database.FilterStore;
import com.raltalia.android.shortrent.manager.BMapLocationManager;
import com.raltalia.android.shortrent.manager.FilterManager;
import com.raltalia.android.shortrent.modules.city.adapter.CityListAdapter;
import com.raltalia.android.shortrent.modules.city.adapter.SearchCityListAdapter;
import com.raltalia.android.shortrent.modules.city.view.IndexAndSortListView;
import com.raltalia.android.shortrent.utils.InputMethodUtils;
import com.raltalia.common.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;

@SuppressLint("NewApi")
public class CityListActivity extends Activity implements View.OnClickListener, View.OnTouchListener,
        BMapLocationManager.BDLocationListener {

    private Button butnLeft;
    private IndexAndSortListView cityListView;// 主城市列表
    private EditText etEditText;//输入框
    private ListView listViewa;//显示搜索结果
    private LinearLayout layoutClear;//清楚关键字按钮
    private View layoutListView;//listview和layout_no_result的父布局
    private View layoutNoReulst;//无搜索结果

    /**
     * Rows for the index list, each "section title|display text|code"; index 0 is the location
     * row, which the location callbacks replace in place.
     */
    private ArrayList<String> arrList = new ArrayList<String>();

    private ArrayList<City> hotCitys;
    private ArrayList<City> cityList;
    private CityListAdapter cityListAdapter;
    private FilterManager filterManager;
    /**
     * When true, a pick is only returned to the caller and the shared filter is left unchanged.
     */
    private boolean fromTourAround;

    private FilterStore filterStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_city_list);
        getExtra();
        filterManager = MayiApplication.getInstance().getFilterManager();
        filterStore = filterManager.getStore();
        initViews();
        setEvent();
        initArrList();
        // 适配器和标题索引
        if (arrList != null && arrList.size() > 0) {
            initIndexListView(arrList);
        }
        initLocation();
    }
    private void getExtra() {
        Intent intent = getIntent();
        if(null != intent) {
            fromTourAround = intent.getBooleanExtra("fromTourAround", false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child view consumes reach here and dismiss the keyboard.
        InputMethodUtils.hideInputMethod(cityListView, this);
        return super.onTouchEvent(event);
    }

    private void initViews() {
        butnLeft = (Button) findViewById(R.id.butnLeft);
        cityListView = (IndexAndSortListView) findViewById(R.id.listview);
        listViewa = (ListView) findViewById(R.id.list_view);
        layoutClear = (LinearLayout) findViewById(R.id.layout_clear);
        layoutListView = findViewById(R.id.layout_list_view);
        layoutListView.setOnTouchListener(this);
        listViewa.setOnTouchListener(this);
        etEditText = (EditText) findViewById(R.id.et_search_content);
        etEditText.addTextChangedListener(new SearchInputTextWatcher());
        layoutNoReulst = findViewById(R.id.layout_no_result);
        // setOverScrollMode exists only from API level 9, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 9) {
            cityListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        cityListView.setOnTouchListener(this);

        layoutClear.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Clearing the text triggers SearchInputTextWatcher, which restores the index
                // list.
                etEditText.setText("");
            }
        });
    }
    
    private void initLocation() {
        BMapLocationManager bmapLocationManager = MayiApplication.getInstance().getBmapLocationManager();
        // Registers this activity for onLocationSuccess and onLocationFailed; also called again
        // when the failed location row is tapped, to retry.
        bmapLocationManager.setOnLocationListener(this);
        bmapLocationManager.initBMapLocation(this);
    }

    private void initArrList() {
        hotCitys = (ArrayList<City>) filterStore.getHotCities();

        cityList = (ArrayList<City>) filterStore.getCitiesWithFirstLetter("");
        String[] _citys = getStr(cityList);
        // Sorting compares whole strings, so rows order by index letter first and then by the
        // UTF-16 code units of the city name; e.g. "B|北京|beijing" comes before "S|上海|shanghai".
        Arrays.sort(_citys);

        String[] arr = new String[hotCitys.size()];

        // 转成标题格式
        for (int i = 0; i < arr.length; i++) {
            City city = hotCitys.get(i);
            StringBuilder stringBuilder = new StringBuilder();
            // Hot cities share the "热门城市" section title and keep the store's order, unsorted.
            stringBuilder.append("热门城市").append("|").append(city.getCityName())
                    .append("|").append(city.getPinyin());

            arr[i] = StringUtil.join(stringBuilder.toString());
        }

        // 添加显示数据

        StringBuilder stringBuilder = new StringBuilder();
        // Placeholder row shown while locating; its code "dingwei" makes a tap on it do nothing.
        stringBuilder.append("GPS定位当前城市").append("|").append("正在定位...").append("|")
                .append("dingwei");
        arrList.add(stringBuilder.toString());

        // Final order: location row, hot cities, then the sorted letter sections.
        for (String city : arr) {
            arrList.add(city);
        }

        for (String city : _citys) {
            arrList.add(city);
        }

    }

    private String[] getStr(ArrayList<City> citys) {

        String[] arr = new String[citys.size()];
        for (int i = 0; i < arr.length; i++) {
            try {

                City city = citys.get(i);

                // The index letter is the first pinyin character upper-cased, e.g. "shanghai"
                // gives "S|上海|shanghai". An empty or null pinyin throws, and that city is left
                // out of the list.
                arr[i] = String.valueOf(city.getPinyin().charAt(0))
                        .toUpperCase() + "|" + city.getCityName() + "|"
                        + city.getPinyin();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Cities skipped by the catch leave null slots; they are dropped here so Arrays.sort in
        // initArrList does not meet a null and throw.
        ArrayList<String> valid = new ArrayList<String>();
        for (String s : arr) {
            if (s != null) {
                valid.add(s);
            }
        }
        return valid.toArray(new String[0]);
    }

    private void setEvent() {
        butnLeft.setOnClickListener(this);
        butnLeft.setVisibility(View.VISIBLE);
    }

    private void initIndexListView(ArrayList<String> arrList) {
        cityListAdapter = new CityListAdapter(this);
        // 填充适配器
        cityListAdapter.setCityList(arrList.toArray(new String[0]));

        cityListView.setAdapter(cityListAdapter);
        cityListView.setOnItemClickListener(new MyOnItemClickListener());
        // 滚动显示
        cityListView.setFastScrollEnabled(true);
    }



    @Override
    public void onClick(View v) {
        if (v == butnLeft) {
            InputMethodUtils.hideInputMethod(butnLeft, this);
            finish();
        }

    }


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning false lets the touched list keep handling the event, so scrolling still works
        // while the keyboard is hidden.
        InputMethodUtils.hideInputMethod(butnLeft, this);
        return false;
    }

    private class MyOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                long id) {

            // The row's cityCode text is matched against the location row's marker codes:
            // "dingwei" while locating is ignored, "location_fail" after a failure retries
            // location; any other value is taken as a pinyin.
            TextView cityCode = (TextView) view.findViewById(R.id.cityCode);
            String pinyin = cityCode.getText().toString();
            if (pinyin.equalsIgnoreCase("dingwei")) {
                return;
            } else if (pinyin.equalsIgnoreCase("location_fail")) {
                initLocation();
            } else {
                City city = filterStore.getCityByPinyin(pinyin);
                Message msg = new Message();
                msg.obj = city;
                // handleMessage is called directly, not posted, so the result is set and the
                // activity finishes within this click.
                myHandler.handleMessage(msg);
            }
        }

    }


    /**
     * 实现textwatcher
     */
    private class SearchInputTextWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            //有输入的时候
            if (s.length() > 0) {
                // Any non-empty input hides the index list and runs a keyword search on the store.
                cityListView.setVisibility(View.GONE);
                String inputContent = s.toString();
                ArrayList<City> cityList = (ArrayList<City>) filterStore.searchCitiesWithKeyword(inputContent);
                if(cityList != null && cityList.size() >0) {
                    // A new adapter and listener are set on every text change that has results.
                    SearchCityListAdapter searchCityListAdapter = new SearchCityListAdapter(CityListActivity.this, cityList);
                    listViewa.setAdapter(searchCityListAdapter);
                    listViewa.setOnItemClickListener(new SearchOnItemClickListener());
                    layoutListView.setVisibility(View.VISIBLE);
                    layoutNoReulst.setVisibility(View.GONE);
                } else {
                    // With no match only the no-result view shows; the index list stays hidden
                    // until the input is empty again.
                    layoutListView.setVisibility(View.GONE);
                    layoutNoReulst.setVisibility(View.VISIBLE);
                }
            } else {
                //没输入任何东西的时候显示原来的索引view
                cityListView.setVisibility(View.VISIBLE);
                layoutListView.setVisibility(View.GONE);
                layoutNoReulst.setVisibility(View.GONE);
            }
        }


    }

    private class SearchOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Hides the keyboard, then resolves and returns the city the same way as the index
            // list does.
            InputMethodUtils.hideInputMethod(view, CityListActivity.this);
            TextView cityCode = (TextView) view.findViewById(R.id.cityCode);
            String pinyin = cityCode.getText().toString();
            City city = filterStore.getCityByPinyin(pinyin);
            Message msg = new Message();
            msg.obj = city;
            myHandler.handleMessage(msg);
        }

    }

    private Handler myHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            City lastCity = (City) msg.obj;

            // When fromTourAround is false the pick also becomes the shared filter's last city:
            // the my-location flag is cleared, the location-based search fields are reset and the
            // filter is updated for the city. Either way the city is returned under "city" with
            // RESULT_OK.
            if (!fromTourAround) {
                filterManager.setLastCity(lastCity);
                filterManager.setMyLocation(false);
                resetKeyWord();
                filterManager.updateFilterWithCity(lastCity);
            }
            Intent intent = new Intent();
            intent.putExtra("city", lastCity);
            setResult(RESULT_OK, intent);
            finish();
        }

     
        
    };
    
    /**
     * Sets the distance to the default range, blanks the keyword and sets district, street,
     * station, hotmark and the coordinate fields to the fixed values below, before the filter is
     * updated for the newly picked city.
     */
    private void resetKeyWord() {
        filterManager.getSearchFilter().setDistance(RoomDistanceRange.getDefaultDistanceRange());
        filterManager.getSearchFilter().setKeyword("");// 关键字置空
        filterManager.getSearchFilter().setDistrictId(-1L);
        filterManager.getSearchFilter().setStreetId(-1L);
        filterManager.getSearchFilter().setLatitude(-1);
        filterManager.getSearchFilter().setLongitude(0);
        filterManager.getSearchFilter().setStationId(0);
        filterManager.getSearchFilter().setKeywordLatitude(0);
        filterManager.getSearchFilter().setKeywordLongitude(0);
        filterManager.getSearchFilter().setHotmarkId(-1);
    }

    @Override
    public void onLocationFailed() {
        StringBuilder stringBuilder1 = new StringBuilder();
        stringBuilder1.append("GPS定位当前城市").append("|").append("定位失败,请重新定位")
                .append("|").append("location_fail");

        // Replaces the location row at index 0 with a failure row whose code "location_fail" makes
        // a tap retry location.
        arrList.remove(0);
        arrList.add(0, stringBuilder1.toString());
        // The adapter is refilled from a fresh array, re-attached and notified, so the list
        // redraws with the new first row.
        cityListAdapter.setCityList(arrList.toArray(new String[0]));
        cityListView.setAdapter(cityListAdapter);
        cityListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLocationSuccess(BDLocation location) {

        // The located city name is matched with "市" removed, e.g. "北京市" becomes "北京"; finding no
        // stored city is handled the same as a failed fix.
        City locatedCity = filterManager.getStore().getCityByName(location.getCity().replace("市", ""));
        if (locatedCity == null) {
            onLocationFailed();
        } else {
            StringBuilder stringBuilder1 = new StringBuilder();
            stringBuilder1.append("GPS定位当前城市").append("|")
                    .append(locatedCity.getCityName())
                    .append("|").append(locatedCity.getPinyin());
            arrList.remove(0);

            // The row now carries the city's pinyin as its code, so tapping it picks that city
            // like any other row.
            arrList.add(0, stringBuilder1.toString());

            cityListAdapter.setCityList(arrList.toArray(new String[0]));

            cityListView.setAdapter(cityListAdapter);
            cityListAdapter.notifyDataSetChanged();
        }
    }

}
