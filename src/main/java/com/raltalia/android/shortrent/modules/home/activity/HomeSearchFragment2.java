/*
 * Shows a list of past searches for one of two sources, "roomlist" or "location", and stores it as
 * a serialized file in the app's files directory; the from field picks which file. onCreateView
 * inflates the layout, and initViews builds the adapter once from readHistory. setUserVisibleHint
 * reloads the list each time the page becomes visible. Tapping an item moves it to the front
 * through saveHistory, then clickRecommendItem resets the application-wide search filter, fills it
 * from the item according to its type, and finishes the host activity with a result. For any other
 * from value, history is neither read nor saved.
 */
package com.raltalia.android.shortrent.modules.home.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.City;
import com.raltalia.android.shortrent.beans.RoomDistanceRange;
import com.raltalia.android.shortrent.beans.RoomPriceRange;
import com.raltalia.android.shortrent.beans.RoomSearchFilter;
import com.raltalia.android.shortrent.beans.RoomSearchSortType;
import com.raltalia.android.shortrent.beans.RoomTypeInfo;
import com.raltalia.android.shortrent.manager.FilterManager;
import com.raltalia.android.shortrent.modules.home.adapter.HomeSearchKeyWordAdapter;
import com.raltalia.android.shortrent.modules.home.bean.RecommendItem;
import com.raltalia.android.shortrent.utils.InputMethodUtils;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.common.fragment.BaseFragment;
import com.raltalia.common.utils.StreamUtil;
import com.raltalia.common.views.SListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

/**
 * The lint suppression covers the constructor that takes from. When the system recreates a
 * fragment it calls the no-argument constructor, so a from passed to the constructor is lost and
 * the field falls back to "roomlist" unless setFrom is called again.
 */
@SuppressLint("ValidFragment")
@NBSInstrumented
public class HomeSearchFragment2 extends BaseFragment implements
        View.OnClickListener {

    private ViewGroup containerView;
    /**
     * In-memory copy of the stored history, most recent entry at index 0. It is null when nothing
     * was read or after the user deletes the history, and each reader checks for null before using
     * it.
     */
    private ArrayList<RecommendItem> historyData;
    private SListView listView;
    private TextView tv_delete_history;
    private HomeSearchKeyWordAdapter listAdapter;
    private ScrollView sv_root;
    /**
     * Chooses both the history file and which filter-reset branch clickRecommendItem takes. It
     * must be set before the view is created, because initViews reads history straight away.
     */
    private String from = "roomlist";

    public void setFrom(String from) {
        this.from = from;
    }

    public HomeSearchFragment2() {
        super();
    }

    /**
     * Calls super() first so the base fragment is set up before this instance stores its source.
     */
    public HomeSearchFragment2(String from) {
        super();
        this.from = from;
        Log.i("1112", "HomeSearchFragment2");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent, so any layout parameters on the root element are not resolved
        // against the container; the caller attaches the returned view itself.
        containerView = (ViewGroup) inflater.inflate(R.layout.search_page2,
                null, false);
        initViews();
        return containerView;
    }

    @Override
    public ViewGroup getContainer() {
        return containerView;
    }

    private void initViews() {
        sv_root = (ScrollView) containerView.findViewById(R.id.sv_root);
        // Returning false hides the keyboard on every touch on the scroll area and still lets the
        // ScrollView's own touch handling receive these events.
        sv_root.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodUtils.hideInputMethod(v,
                        HomeSearchFragment2.this.getActivity());
                return false;
            }
        });
        sv_root.setOnClickListener(this);
        tv_delete_history = (TextView) containerView
                .findViewById(R.id.tv_delete_history);
        tv_delete_history.setOnClickListener(this);
        listView = (SListView) containerView.findViewById(R.id.subListView);
        listView.setOnItemClickListener(listener);
        listView.setFocusable(false);

        // Adapter and history are built only on the first view creation. If the view is created
        // again, the existing adapter and its data are reattached without reading the file, and
        // setUserVisibleHint handles later refreshes.
        if (listAdapter == null) {
            readHistory();

            // The adapter may receive a null list here when nothing was read.
            listAdapter = new HomeSearchKeyWordAdapter(historyData, getActivity());
            if (historyData != null && historyData.size() != 0) {
                tv_delete_history.setVisibility(View.VISIBLE);
            } else {
                tv_delete_history.setVisibility(View.GONE);
            }
        }
        listView.setAdapter(listAdapter);
    }

    /** Reads the history file that from selects into historyData. */
    private void readHistory() {
        // The cast is unchecked, so whatever object the file holds is treated as a list of
        // RecommendItem. When from matches neither value, historyData keeps its previous contents.
        if ("roomlist".equals(from)) {
            historyData = (ArrayList<RecommendItem>) StreamUtil
                    .deserializeObject(MayiApplication.getInstance()
                            .getFilesDir().getPath() + File.separator
                            + "mayi_history");
        } else if ("location".equals(from)) {
            historyData = (ArrayList<RecommendItem>) StreamUtil
                    .deserializeObject(MayiApplication.getInstance()
                            .getFilesDir().getPath() + File.separator
                            + "mayi_loc_history");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads from disk each time the page becomes visible, so entries saved in the meantime
        // are shown.
        if (isVisibleToUser && listAdapter != null) {
            readHistory();
            if (historyData != null && historyData.size() != 0) {
                tv_delete_history.setVisibility(View.VISIBLE);
            } else {
                tv_delete_history.setVisibility(View.GONE);
            }
            // notifyData can receive null here, as after a delete.
            listAdapter.notifyData(historyData);
        }
    }

    /**
     * position indexes historyData directly, so the adapter rows must stay in the same order as
     * this list. Each enter call to the trace engine is paired with an exit on every path,
     * including the early return.
     */
    private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            NBSEventTraceEngine.onItemClickEnter(view, position, this);
            if (historyData == null) {
                NBSEventTraceEngine.onItemClickExit();
                return;
            }
            // The item is taken before saveHistory rereads and reorders the list; afterwards the
            // same item sits at index 0.
            RecommendItem info = historyData.get(position);
            if (info != null) {
                // Order matters: the history is saved and the list refreshed first, because
                // clickRecommendItem may finish the activity.
                saveHistory(info);
                listAdapter.notifyData(historyData);
                clickRecommendItem(info);
                hideKeyboard(view);

            }
            NBSEventTraceEngine.onItemClickExit();
        }
    };

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.sv_root:
                InputMethodUtils.hideInputMethod(v, getActivity());

                break;
            case R.id.tv_delete_history:
                // Clearing the field, refreshing the adapter and hiding the delete control happen
                // before the write. The now-null value is then stored in the same file that
                // readHistory uses for this from, replacing the saved list.
                if (historyData != null) {
                    historyData = null;
                }
                if (listAdapter != null) {
                    listAdapter.notifyData(historyData);
                }

                tv_delete_history.setVisibility(View.GONE);
                if ("roomlist".equals(from)) {
                    StreamUtil.serializeObject(historyData, MayiApplication
                            .getInstance().getFilesDir().getPath()
                            + File.separator + "mayi_history");
                } else if ("location".equals(from)) {
                    StreamUtil.serializeObject(historyData, MayiApplication
                            .getInstance().getFilesDir().getPath()
                            + File.separator + "mayi_loc_history");
                }

                break;

            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public void hideKeyboard(View view) {
        // Does nothing while the fragment is detached, because there is no activity from which to
        // get the input method service.
        if (getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 点击搜索栏列表
     */
    public void clickRecommendItem(RecommendItem info) {
        // Each call first resets the shared search filter and then applies this item. The search
        // the user ends up with therefore comes only from this item's fields, not from earlier
        // filter choices.
        if (info != null) {

            // type: 1 城市 2 地标 3 行政区 4 商业区 5 web链接
            int type = info.getType();
            String name = info.getName();
            info.getDescribes();
            info.getCityId();
            info.getCityPinyin();
            int locationId = info.getDistrictId();
            String districtName = info.getDistrictName();
            info.getImageUrl();
            info.getLatitude();
            info.getLongitude();
            int streetId = info.getStreetId();
            info.getStreetName();
            String webUrl = info.getWapUrl();
            FilterManager filterManager = MayiApplication.getInstance()
                    .getFilterManager();

            // The location branch resets only distance, keyword, district, street, coordinates and
            // suggestion fields. The else branch also clears station, guest and bed counts, room
            // type, sort order and price range.
            if ("location".equals(from)) {
                // 重置filter
                filterManager.getSearchFilter()
                        .setDistance(RoomDistanceRange.getDefaultDistanceRange());
                filterManager.getSearchFilter().setKeyword("");
                filterManager.getSearchFilter().setDistrictId(-1);
                filterManager.getSearchFilter().setDistrictPinYin("");
                filterManager.getSearchFilter().setStreetId(-1);
                filterManager.getSearchFilter().setLatitude(-1);
                filterManager.getSearchFilter().setLongitude(0);
                filterManager.getSearchFilter().setS("");
                filterManager.getSearchFilter().setSuggest(false);
                MayiApplication.getInstance().getBmapLocationManager()
                        .setLocationInfo(null);
            } else {
                // 重置filter
                filterManager.getSearchFilter()
                        .setDistance(RoomDistanceRange.getDefaultDistanceRange());
                filterManager.getSearchFilter().setKeyword("");
                filterManager.getSearchFilter().setDistrictId(-1);
                filterManager.getSearchFilter().setDistrictPinYin("");
                filterManager.getSearchFilter().setStreetId(-1);
                filterManager.getSearchFilter().setLatitude(-1);
                filterManager.getSearchFilter().setLongitude(0);
                filterManager.getSearchFilter().setStationId(0);
                filterManager.getSearchFilter().setKeywordLatitude(0.0);
                filterManager.getSearchFilter().setKeywordLongitude(0.0);
                // This 5000 distance replaces the default distance set at the top of this branch,
                // so the roomlist path ends with 5000.
                filterManager.getSearchFilter().setDistance(new RoomDistanceRange(5000));
                filterManager.getSearchFilter().setHotmarkId(-1);
                filterManager.getSearchFilter().setGuestNum(0);
                filterManager.getSearchFilter().setBedNum(0);
                filterManager.getSearchFilter().setSpecialAmbience("");
                filterManager.getSearchFilter().setTripGoal("");
                filterManager.getSearchFilter().setChosenType("0");
                filterManager.getSearchFilter().setOtherType("0");
                filterManager.getSearchFilter().setUserKeyword("");
                filterManager.getSearchFilter().setKeywordGroupType(-1);
                filterManager.getSearchFilter().setServerKeyword("");
                filterManager.getSearchFilter().setRoomTypeMore("");
                filterManager.getSearchFilter()
                        .setSortType(RoomSearchSortType.RoomSearchSortTypeDefault);
                filterManager.getSearchFilter().setRoomTypeInfo(
                        new RoomTypeInfo());
                filterManager.getSearchFilter().setBedSearch("");
                filterManager.getSearchFilter().setFaSearch("");
                filterManager.getSearchFilter().setPriceRange(
                        RoomPriceRange.getDefaultPriceRange());
                filterManager.getSearchFilter().setS("");
                filterManager.getSearchFilter().setSuggest(false);
                MayiApplication.getInstance().getBmapLocationManager()
                        .setLocationInfo(null);
            }

            // In both branches the application's location reset data goes back to positions of 0
            // and names or ids of null.
            MayiApplication.getInstance().getLocationResetData()
                    .setFirstName(null);
            MayiApplication.getInstance().getLocationResetData()
                    .setFirstPostion(0);
            MayiApplication.getInstance().getLocationResetData()
                    .setFirstSelectPostion(0);
            MayiApplication.getInstance().getLocationResetData()
                    .setSecondPostion(0);
            MayiApplication.getInstance().getLocationResetData()
                    .setSecondSelectPostion(0);
            MayiApplication.getInstance().getLocationResetData()
                    .setSecondId(null);
            MayiApplication.getInstance().getLocationResetData()
                    .setThridPostion(0);
            MayiApplication.getInstance().getLocationResetData()
                    .setThridSelectPostion(0);
            MayiApplication.getInstance().getLocationResetData()
                    .setThridId(null);
            RoomSearchFilter searchFilter = MayiApplication.getInstance()
                    .getFilterManager().getSearchFilter();
            // These keyword fields are set after the reset so the reset does not wipe them.
            searchFilter.setUserKeyword(info.getUserKeyword());
            searchFilter.setServerKeyword(info.getName());
            searchFilter.setKeywordGroupType(info.getGroupType());

            // Example: a type 4 item sets city pinyin, district id, district name and street id
            // here; it then also gets the keyword at the check below and its city is applied. A
            // type 1 item sets only the city, and its keyword stays empty from the reset.
            switch (type) {
                case 1:
                    searchFilter.setCityPinyin(info.getCityPinyin());
                    break;
                case 2:
                    searchFilter.setCityPinyin(info.getCityPinyin());
                    String latitude2 = info.getLatitude();
                    // Coordinates are parsed only when the strings are non-empty. Text that is not
                    // a number makes Double.parseDouble throw NumberFormatException.
                    if (!TextUtils.isEmpty(latitude2)) {
                        searchFilter.setLatitude(Double
                                .parseDouble(latitude2));
                    }
                    String longitude2 = info.getLongitude();
                    if (!TextUtils.isEmpty(longitude2)) {
                        searchFilter.setLongitude(Double
                                .parseDouble(longitude2));
                    }
                    break;
                case 3: // 行政区
                    searchFilter.setCityPinyin(info.getCityPinyin());
                    searchFilter.setDistrictId(locationId);
                    searchFilter.setDistrictPinYin(districtName);
                    break;
                case 4:// 商圈
                    searchFilter.setCityPinyin(info.getCityPinyin());
                    searchFilter.setDistrictId(locationId);
                    searchFilter.setDistrictPinYin(districtName);
                    searchFilter.setStreetId(streetId);
                    break;
                case 5:// web链接
                    if (!TextUtils.isEmpty(webUrl)) {
                        IntentUtils.showWebViewActivity(getActivity(), name,
                                webUrl, false);
                    }

                    // Returns before the city update and the activity result, so the host activity
                    // stays open. The filter has already been reset at this point.
                    return;
                case 6:
                    searchFilter.setCityPinyin(info.getCityPinyin());
                    searchFilter.setS(name);
                    searchFilter.setSuggest(true);
                    break;
                case 7:
                    searchFilter.setCityPinyin(info.getCityPinyin());
                    searchFilter.setS(name);
                    searchFilter.setSuggest(true);
                    break;

                default:
                    break;
            }
            // 如果不是站点和直接检索的话
            if (type != 5 && type != 1) {
                // Reached for types 2, 3, 4, 6, 7 and any unknown type, and the item name becomes
                // the search keyword.
                searchFilter.setCityPinyin(info.getCityPinyin());
                searchFilter.setKeyword(name);
            }

            // Type 5 has already returned, so in practice this check excludes only type 6. The
            // city is looked up by pinyin in the filter manager's store. If the store has no
            // match, a minimal City is built from the item's id, name and pinyin before it becomes
            // the last city.
            if (type != 5 && type != 6) {

                City lastCity = filterManager.getStore().getCityByPinyin(
                        info.getCityPinyin());
                if (lastCity == null) {
                    lastCity = new City();
                    lastCity.setCityId(info.getCityId());
                    lastCity.setCityName(info.getCityName());
                    lastCity.setPinyin(info.getCityPinyin());
                }
                filterManager.setLastCity(lastCity);
                filterManager.updateFilterWithCity(lastCity);
            }

            // The result is set only while attached. cityId is sent as a string through
            // concatenation, and isOverseas is true when getInternation is greater than 0.
            if (getActivity() != null) {
                Intent intent = new Intent();
                intent.putExtra("cityPinyin", info.getCityPinyin());
                intent.putExtra("cityId", "" + info.getCityId());
                intent.putExtra("cityName", info.getCityName());
                intent.putExtra("landMark", info.getName());
                intent.putExtra("location_name", info.getName());
                intent.putExtra("isOverseas", info.getInternation() > 0);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        }

    }

    /**
     * 保存搜索历史
     */
    public void saveHistory(RecommendItem info) {
        // Rereads the file before changing the list, so the new entry merges with the latest
        // stored history rather than a possibly stale in-memory copy.
        readHistory();
        if (historyData == null) {
            historyData = new ArrayList<RecommendItem>();
        }
        // contains and remove rely on RecommendItem.equals. An equal entry already in the list is
        // removed (first match only) and re-added at the front, so repeated searches move up
        // instead of appearing twice.
        if (historyData.contains(info)) {
            historyData.remove(info);
        }
        historyData.add(0, info);
        // Example: 15 stored items plus a new one gives 16, and the oldest, at the last index, is
        // dropped back to 15. Only one entry is dropped per call, so the cap holds only if the
        // file never held more than 15.
        if (historyData.size() > 15) {
            historyData.remove(historyData.size() - 1);
        }
        if ("roomlist".equals(from)) {
            StreamUtil.serializeObject(historyData, MayiApplication
                    .getInstance().getFilesDir().getPath() + File.separator
                    + "mayi_history");
        } else if ("location".equals(from)) {
            StreamUtil.serializeObject(historyData, MayiApplication
                    .getInstance().getFilesDir().getPath() + File.separator
                    + "mayi_loc_history");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Both sources report under the same page name, and each page start here is matched by the
        // page end in onPause.
        MobclickAgent.onPageStart("HomeSearchFragment");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HomeSearchFragment");
        MobclickAgent.onPause(getActivity());
    }

}
