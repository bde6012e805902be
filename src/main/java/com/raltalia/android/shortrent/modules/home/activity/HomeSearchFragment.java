/*
 * Drives the home search screen for short-stay rooms: it shows the destination city, stay dates,
 * keyword, price range and room-type buttons, and turns taps on them into changes to the single
 * search filter held by the application's FilterManager. Most actions write straight into that
 * shared filter and then open another screen, a popup or a location request. The labels are
 * re-read from the filter in onResume, and again whenever FilterManager reports a change through
 * the listener registered in onCreate. The city can come from the cached valid-city list, from a
 * result carrying a city item, or from a BDLocation fix whose city name is matched against the
 * store. Price picks wait in a pending field until confirmed, room-type taps apply at once, and
 * location requests are stopped on pause and on destroy.
 */
package com.raltalia.android.shortrent.modules.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.City;
import com.raltalia.android.shortrent.beans.CouponInfo;
import com.raltalia.android.shortrent.beans.RoomDistanceRange;
import com.raltalia.android.shortrent.beans.RoomPriceRange;
import com.raltalia.android.shortrent.beans.RoomSearchFilter;
import com.raltalia.android.shortrent.beans.RoomSearchSortType;
import com.raltalia.android.shortrent.beans.RoomTypeInfo;
import com.raltalia.android.shortrent.beans.city.SValidCity;
import com.raltalia.android.shortrent.beans.city.SValidCityItem;
import com.raltalia.android.shortrent.manager.BMapLocationManager;
import com.raltalia.android.shortrent.manager.FilterManager;
import com.raltalia.android.shortrent.modules.beans.LocationInfo;
import com.raltalia.android.shortrent.pages.calendar.userschedule.activity.UserScheduleCalendarHomeActivity;
import com.raltalia.android.shortrent.utils.AppUtil;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.android.shortrent.utils.SValidCityUtil;
import com.raltalia.android.shortrent.views.SValidCityDialog;
import com.raltalia.android.shortrent.views.seekbar.PriceRangeBar;
import com.raltalia.android.shortrent.views.seekbar.PriceRangeBarTitle;
import com.raltalia.common.fragment.BaseFragment;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.common.utils.NetworkUtil;
import com.raltalia.common.utils.StreamUtil;
import com.raltalia.common.utils.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

@NBSInstrumented
public class HomeSearchFragment extends BaseFragment implements View.OnClickListener,
        PriceRangeBar.OnRangeBarChangeListener, SValidCityDialog.OnCityGridItemClickListener,
        SValidCityDialog.OnCityListItemClickListener {
    //判断如果地图返回来的和切换的城市是一样的，则不重置关键字和商圈
    private String oldCity;

    /**
     * Request codes compared in onActivityResult; the calendar code is also handed to the hosting
     * activity's startActivityForResult from onClick.
     */
    public static final int ACTIVITY_REQUEST_CODE_CALENDAR = 1;
    public static final int ACTIVITY_REQUEST_CODE_FILTER = 2;
    public static final int ACTIVITY_REQUEST_CODE_KEYWORD = 3;
    public static final int ACTIVITY_REQUEST_CODE_CITY = 4;
    /**
     * Extras last read by updateSearchRoomType: the activity intent's extras, or the fragment
     * arguments when the intent has none.
     */
    private Bundle bundle;

    /**
     * Room-type selections; the chosen value is also written as the room-type id into the filter
     * by updateBtnRoomType.
     */
    public static final int HOEM_SEACH_TYPE_NONE = 0;
    public static final int HOEM_SEACH_TYPE_ONE = 1;
    public static final int HOEM_SEACH_TYPE_TWO = 2;
    /**
     * The fourth type is 30, not 3. updateSearchRoomTypeReset maps 30 to the fourth button and
     * sends any value outside 0, 1, 2 and 30 to the "none" button.
     */
    public static final int HOEM_SEACH_TYPE_THREE = 30;

    /**
     * Static, so the value is shared by every instance. It is overwritten by each
     * updateBtnRoomType call and reloaded from the filter's temporary room type in onResume.
     */
    public static int currentSearchType = 0;
    public static int currentSearchTypeFrom = -1;

    /**
     * Static so that the static setDesText can clear it without an instance; it holds the label
     * from the most recent onCreateView.
     */
    public static TextView tvDesCity;
    private TextView tvLeaveInDate;
    private TextView tvLeaveOutDate;
    private TextView tvLeaveNum;
    private TextView tvKeyword;
    private TextView tvPrice;
    private TextView tvPriceContent;

    private View layoutSelectCity;
    private View layoutGPSLocation;
    private View layoutSelectDate;
    private View layoutSelectKeyword;
    private View layoutSelectPrice;
    private View layoutNearby;

    private ImageView ivBlackEn;

    private Button btnSearch;
    private Button btnSearchPayInfo;
    private Button btnRoomTypeNone;
    private Button btnRoomTypeOne;
    private Button btnRoomTypeTwo;
    private Button btnRoomTypeThree;
    private Button btnPriceConfirm;
    private Button btnPriceClose;
    private Button btnCouponClose;
    /**
     * Both popups are rebuilt on every show call, so these fields always point at the latest
     * popup, and stay null until the first show.
     */
    private PopupWindow popPrice;
    private PopupWindow popCoupon;
    private PriceRangeBarTitle priceTitle;
    /**
     * Pending price choice set by the range bar and applied only on confirm. It is not reset when
     * the popup reopens, so confirming without moving the bar reapplies the last pending range.
     */
    private RoomPriceRange priceRange;
    private ViewGroup containerView;

    /**
     * Filled by showCityDialog. onCityClick(int, int) resolves grid and list positions against
     * this object and ignores clicks while it is null.
     */
    private SValidCity validCity;
    private ArrayList<SValidCityItem> hotCitys;
    private ArrayList<ArrayList<SValidCityItem>> simpleCity;

    private TextView tvCouponMsg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 添加FilterListener，负责监听筛选条件的变化，包括选择城市、位置、门店等内容，务必在刷新列表之前添加
        MayiApplication.getInstance().getFilterManager().addFilterListener(filterUpdateListener);
        // String concatenation turns a null result into "device:null" rather than failing.
        String devinfo = getDeviceInfo(getActivity());
        System.out.println("device:" + devinfo);
    }

    /**
     * Builds a JSON string with "mac" and "device_id". The id falls back in order: telephony
     * device id, then Wi-Fi MAC, then Settings.Secure.ANDROID_ID. Any exception, such as a missing
     * system service, yields null.
     */
    public static String getDeviceInfo(Context context) {
        try {
            JSONObject json = new JSONObject();
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE); //系统服务，提供手机信息，运营商信息，网络类型，设备ID
            String device_id = tm.getDeviceId(); //IMEI
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // The MAC is stored under its own key before the fallback chain runs, so it is
            // recorded even when the telephony id is present.
            String mac = wifi.getConnectionInfo().getMacAddress();
            json.put("mac", mac);

            if (TextUtils.isEmpty(device_id)) {
                // 有些平板是没有通话功能的，但有些平板也是有Sim卡来显示手机号码的，所以也需要判断
                device_id = mac;
            }

            // Second fallback, used when both the telephony id and the MAC are null or empty.
            if (TextUtils.isEmpty(device_id)) {
                device_id = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            }
            json.put("device_id", device_id);
            return NBSJSONObjectInstrumentation.toString(json);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so the layout gets no parent layout params. initViews must
        // run before setupEvent, because setupEvent attaches listeners to the views that initViews
        // finds.
        containerView = (ViewGroup) inflater.inflate(R.layout.search_page, null, false);
        initViews();
        setupEvent();

        return containerView;
    }

    @Override
    public ViewGroup getContainer() {
        return containerView;
    }

    /**
     * Looks up every view from containerView, so it needs onCreateView to have inflated it. It
     * then seeds the date and price labels from the shared filter.
     */
    private void initViews() {
        tvDesCity = (TextView) containerView.findViewById(R.id.tv_current_loc);
        tvLeaveInDate = (TextView) containerView.findViewById(R.id.tv_leavein);
        tvLeaveOutDate = (TextView) containerView.findViewById(R.id.tv_leaveout);
        tvLeaveNum = (TextView) containerView.findViewById(R.id.tv_leave_num);
        tvKeyword = (TextView) containerView.findViewById(R.id.tv_keyword);
        tvPrice = (TextView) containerView.findViewById(R.id.tv_price);

        layoutNearby = containerView.findViewById(R.id.layout_nearby);
        layoutSelectCity = containerView.findViewById(R.id.layout_location);
        layoutGPSLocation = containerView.findViewById(R.id.layout_gps_location);
        layoutSelectDate = containerView.findViewById(R.id.layout_leave);
        layoutSelectKeyword = containerView.findViewById(R.id.layout_search_keyword);
        layoutSelectPrice = containerView.findViewById(R.id.layout_price);
        btnSearch = (Button) containerView.findViewById(R.id.btn_search);
        btnSearchPayInfo = (Button) containerView.findViewById(R.id.btn_search_pay_info);

        btnRoomTypeNone = (Button) containerView.findViewById(R.id.btn_search_1);
        btnRoomTypeOne = (Button) containerView.findViewById(R.id.btn_search_2);
        btnRoomTypeTwo = (Button) containerView.findViewById(R.id.btn_search_3);
        btnRoomTypeThree = (Button) containerView.findViewById(R.id.btn_search_4);
        ivBlackEn = (ImageView) containerView.findViewById(R.id.iv_blacken);

        updateDate();
        tvPrice.setText(MayiApplication.getInstance().getFilterManager().getSearchFilter().getPriceRange()
                .getRangeName());
    }

    /**
     * Requests one fix. With currentLocation true, as from the nearby and GPS buttons, the fix
     * becomes the search centre and the results screen opens. With false, as from updateCity, the
     * fix only fills in a city when none has been chosen yet.
     */
    private void initBmapLocation(final boolean currentLocation) {
        final BMapLocationManager bmapLocationManager = MayiApplication.getInstance().getBmapLocationManager();
        // Stops any earlier request before the listener is replaced, so only the new listener
        // handles the next fix.
        bmapLocationManager.stopLocationReq();
        bmapLocationManager.setListener(new BMapLocationManager.LocationChangedListener() {
            @Override
            public void onLocationSuccess(BDLocation location) {
                // A null fix is reported as a failure and leaves the filter untouched.
                if (location == null) {
                    ToastUtils.showShortToast(getActivity(), "定位失败");
                    return;
                }
                // Runs before either branch, so the located city is saved to preferences even in
                // passive mode.
                updateStatisticsCityInfo(location);

                // Clears the keyword and its coordinates first, so the GPS coordinates set below
                // are not overridden by an old keyword position.
                if (currentLocation) {
                    resetKeyWord();
                    FilterManager filterManager = MayiApplication.getInstance().getFilterManager();

                    filterManager.getSearchFilter().setLatitude(location.getLatitude());
                    filterManager.getSearchFilter().setLongitude(location.getLongitude());
                    filterManager.getSearchFilter().setDistance(RoomDistanceRange.getDefaultDistanceRange());
                    filterManager.getSearchFilter().setSortType(RoomSearchSortType.RoomSearchSortTypeDefault);
                    filterManager.getSearchFilter().setRoomTypeInfo(new RoomTypeInfo());
                    filterManager.setMyLocation(true);
                    // Removes every "市" character, so "北京市" becomes "北京" before the store lookup.
                    String cityName = location.getCity().replace("市", "");
                    // 通过定位信息和未变更城市之前的城市信息，做出不同的选择
                    City locatedCity = filterManager.getStore().getCityByName(cityName);
                    // When the store has no matching city, the coordinates are kept but the last
                    // city stays as it was; the results screen still opens below.
                    if (locatedCity != null) {
                        // The previous city is kept as the "last city location" before being
                        // replaced by the located one; when there was no previous city, nothing is
                        // saved.
                        City city = filterManager.getLastCity();
                        if (city != null) {
                            filterManager.setLastCityLocation(city);
                        }
                        filterManager.getSearchFilter().setCityPinyin(locatedCity.getPinyin());
                        filterManager.setLastCity(locatedCity);
                        filterManager.updateFilterWithCity(locatedCity);
                    }
                    // Stops the request right after the first successful fix.
                    bmapLocationManager.stopLocationReq();

                    IntentUtils.showRoomResourceActivity(getActivity());
                } else {
                    FilterManager filterManager = MayiApplication.getInstance().getFilterManager();
                    // Passive mode never replaces a city the user already picked.
                    if (filterManager.getLastCity() == null) {
                        // 通过定位信息和未变更城市之前的城市信息，做出不同的选择
                        String cityName = location.getCity().replace("市", "");
                        City locatedCity = filterManager.getStore().getCityByName(cityName);
                        if (locatedCity != null) {
                            filterManager.setLastCity(locatedCity);
                            filterManager.updateFilterWithCity(locatedCity);
                        }
                    }
                    bmapLocationManager.stopLocationReq();
                }
            }

            @Override
            public void onLocationFaield() {
                ToastUtils.showShortToast(getActivity(), "定位失败");
                bmapLocationManager.stopLocationReq();
            }
        });
        // Listener replacement and the stop call above both happen before the new request starts.
        bmapLocationManager.startLocationReq();
    }

    private void setupEvent() {
        layoutNearby.setOnClickListener(this);
        layoutSelectCity.setOnClickListener(this);
        layoutGPSLocation.setOnClickListener(this);
        layoutSelectDate.setOnClickListener(this);
        layoutSelectKeyword.setOnClickListener(this);
        layoutSelectPrice.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        btnSearchPayInfo.setOnClickListener(this);
        btnRoomTypeNone.setOnClickListener(this);
        btnRoomTypeOne.setOnClickListener(this);
        btnRoomTypeTwo.setOnClickListener(this);
        btnRoomTypeThree.setOnClickListener(this);
    }

    /**
     * A present activity extras bundle wins over the arguments even when it lacks
     * "search_roomtype"; getInt then returns 0, which selects "none".
     */
    private void updateSearchRoomType() {
        bundle = getActivity().getIntent().getExtras();
        if(bundle == null){
            bundle = getArguments();
        }
        if (bundle != null) {
            // Without any bundle, currentSearchType keeps its value and the buttons are redrawn
            // from it.
            currentSearchType = bundle.getInt("search_roomtype");
        }
        updateSearchRoomTypeReset();
    }

    /**
     * Every path ends in updateBtnRoomType, so this also rewrites the filter's room type, not just
     * the button colours.
     */
    private void updateSearchRoomTypeReset() {
        switch (currentSearchType) {
        case HOEM_SEACH_TYPE_NONE:
            updateBtnRoomType(btnRoomTypeNone);
            break;
        case HOEM_SEACH_TYPE_ONE:
            updateBtnRoomType(btnRoomTypeOne);
            break;
        case HOEM_SEACH_TYPE_TWO:
            updateBtnRoomType(btnRoomTypeTwo);
            break;
        case HOEM_SEACH_TYPE_THREE:
            updateBtnRoomType(btnRoomTypeThree);
            break;
        // Unknown values such as 3 fall back to "none", and updateBtnRoomType then sets
        // currentSearchType to 0.
        default:
            updateBtnRoomType(btnRoomTypeNone);
            break;
        }
    }

    /**
     * Highlights the given button, greys the other three, sets currentSearchType and the label,
     * then writes the result into the filter. A view that is not one of the four buttons changes
     * no colours, leaves currentSearchType as it was, and writes an empty name.
     */
    private void updateBtnRoomType(View btnRoomType) {
        currentSearchTypeFrom = 999;// 999来源于主页
        String roomTypeName = "";
        if (btnRoomType == btnRoomTypeNone) {
            btnRoomTypeNone.setBackgroundResource(R.drawable.checkbox_btn_selected_2);
            btnRoomTypeOne.setBackgroundResource(R.drawable.checkbox_btn_normal);
            btnRoomTypeTwo.setBackgroundResource(R.drawable.checkbox_btn_normal);
            btnRoomTypeThree.setBackgroundResource(R.drawable.checkbox_btn_normal);
            btnRoomTypeNone.setTextColor(getActivity().getResources().getColor(R.color.bg_navigation_bar));
            btnRoomTypeOne.setTextColor(getActivity().getResources().getColor(R.color.color_666));
            btnRoomTypeTwo.setTextColor(getActivity().getResources().getColor(R.color.color_666));
            btnRoomTypeThree.setTextColor(getActivity().getResources().getColor(R.color.color_666));
            currentSearchType = HOEM_SEACH_TYPE_NONE;
            roomTypeName = "不限";
        } else if (btnRoomType == btnRoomTypeOne) {
            btnRoomTypeNone.setBackgroundResource(R.drawable.checkbox_btn_normal);
            btnRoomTypeOne.setBackgroundResource(R.drawable.checkbox_btn_selected_2);
            btnRoomTypeTwo.setBackgroundResource(R.drawable.checkbox_btn_normal);
            btnRoomTypeThree.setBackgroundResource(R.drawable.checkbox_btn_normal);
            btnRoomTypeNone.setTextColor(getActivity().getResources().getColor(R.color.color_666));
            btnRoomTypeOne.setTextColor(getActivity().getResources().getColor(R.color.bg_navigation_bar));
            btnRoomTypeTwo.setTextColor(getActivity().getResources().getColor(R.color.color_666));
            btnRoomTypeThree.setTextColor(getActivity().getResources().getColor(R.color.color_666));
            currentSearchType = HOEM_SEACH_TYPE_ONE;
            roomTypeName = "1居";
        } else if (btnRoomType == btnRoomTypeTwo) {
            btnRoomTypeNone.setBackgroundResource(R.drawable.checkbox_btn_normal);
            btnRoomTypeOne.setBackgroundResource(R.drawable.checkbox_btn_normal);
            btnRoomTypeTwo.setBackgroundResource(R.drawable.checkbox_btn_selected_2);
            btnRoomTypeThree.setBackgroundResource(R.drawable.checkbox_btn_normal);
            btnRoomTypeNone.setTextColor(getActivity().getResources().getColor(R.color.color_666));
            btnRoomTypeOne.setTextColor(getActivity().getResources().getColor(R.color.color_666));
            btnRoomTypeTwo.setTextColor(getActivity().getResources().getColor(R.color.bg_navigation_bar));
            btnRoomTypeThree.setTextColor(getActivity().getResources().getColor(R.color.color_666));
            currentSearchType = HOEM_SEACH_TYPE_TWO;
            roomTypeName = "2居";
        } else if (btnRoomType == btnRoomTypeThree) {
            btnRoomTypeNone.setBackgroundResource(R.drawable.checkbox_btn_normal);
            btnRoomTypeOne.setBackgroundResource(R.drawable.checkbox_btn_normal);
            btnRoomTypeTwo.setBackgroundResource(R.drawable.checkbox_btn_normal);
            btnRoomTypeThree.setBackgroundResource(R.drawable.checkbox_btn_selected_2);
            btnRoomTypeNone.setTextColor(getActivity().getResources().getColor(R.color.color_666));
            btnRoomTypeOne.setTextColor(getActivity().getResources().getColor(R.color.color_666));
            btnRoomTypeTwo.setTextColor(getActivity().getResources().getColor(R.color.color_666));
            btnRoomTypeThree.setTextColor(getActivity().getResources().getColor(R.color.bg_navigation_bar));
            currentSearchType = HOEM_SEACH_TYPE_THREE;
            roomTypeName = "3居及以上";
        }

        // Two separate RoomTypeInfo objects with equal values are built, one for the applied room
        // type and one for the temporary slot.
        RoomTypeInfo roomTypeInfo = new RoomTypeInfo();
        roomTypeInfo.setParentId(RoomTypeInfo.ROOM_TYPE_APARTMENT);
        roomTypeInfo.setId(currentSearchType);
        roomTypeInfo.setName(roomTypeName);

        // updateRoomType later reads the id back from this temporary entry on every resume.
        RoomTypeInfo roomTypeInfoTemp = new RoomTypeInfo();
        roomTypeInfoTemp.setParentId(RoomTypeInfo.ROOM_TYPE_APARTMENT);
        roomTypeInfoTemp.setId(currentSearchType);
        roomTypeInfoTemp.setName(roomTypeName);

        MayiApplication.getInstance().getFilterManager().getSearchFilter().setRoomTypeInfo(roomTypeInfo);
        MayiApplication.getInstance().getFilterManager().getSearchFilter().setRoomTypeInfoTemp(roomTypeInfoTemp);
        // Choosing a main room type also clears the extra room-type selection.
        MayiApplication.getInstance().getFilterManager().getSearchFilter().setRoomTypeMore("");

    }

    /**
     * Reads the cached valid-city data from a serialized file in the app files directory, named by
     * HomeFragment's constant. It then opens the city picker through the hosting activity.
     */
    protected void showCityDialog() {
        String content = (String) StreamUtil.deserializeObject(MayiApplication.getInstance().getFilesDir().getPath()
                + File.separator + HomeFragment.FILE_SERIALIZE_NAME_VALID_CITY);
        // Keeps the parsed result in validCity, so later grid and list positions resolve against
        // the same data the picker was shown with.
        validCity = SValidCityUtil.parseValidCityData(content);
        // When the file is absent or fails to parse, validCity is null and no picker opens.
        if (validCity != null) {
            hotCitys = validCity.getListHotCity();
            simpleCity = SValidCityUtil.initSimpleValidCity(validCity.getListValidCity());
            IntentUtils.showCityDialogActivityForResult(getActivity(), hotCitys, simpleCity);
        }
    }

    public void executeNearbySearch() {
        Activity activity = getActivity();
        // 检测网络是否可用
        if (activity != null && !NetworkUtil.isNetworkAvailable(activity)) {
            ToastUtils.showToast(activity, R.string.tip_network_unavailable);
        } else {
            // Also reached when getActivity() returns null, since the network check only runs when
            // there is an activity.
            initBmapLocation(true);
        }
    }

    @Override
    public void onClick(View view) {
        // Every early return below calls onClickEventExit first, so each enter call is matched by
        // one exit.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (view == tvDesCity || view == layoutSelectCity) {
            // Remembers the city shown before picking, so onActivityResult and updateKeyword can
            // tell whether the city really changed.
            oldCity = tvDesCity.getText().toString();
            showCityDialog();
        } else if (view == layoutNearby) {
            executeNearbySearch();
        } else if (view == layoutGPSLocation) {
            Activity activity = getActivity();

            // 检测网络是否可用
            if (activity != null && !NetworkUtil.isNetworkAvailable(activity)) {
                ToastUtils.showToast(activity, R.string.tip_network_unavailable);
                NBSEventTraceEngine.onClickEventExit();
                return;
            } else {
                initBmapLocation(true);
            }

        } else if (view == tvLeaveInDate || view == tvLeaveOutDate || view == layoutSelectDate) {
            // Passes the current dates so the calendar opens on them. The result comes back under
            // ACTIVITY_REQUEST_CODE_CALENDAR.
            Intent intent = new Intent(getActivity(), UserScheduleCalendarHomeActivity.class);
            intent.putExtra("checkin_date", MayiApplication.getInstance().getFilterManager().getSearchFilter()
                    .getCheckinDate());
            intent.putExtra("checkout_date", MayiApplication.getInstance().getFilterManager().getSearchFilter()
                    .getCheckoutDate());
            intent.putExtra("ref", "home");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            getActivity().startActivityForResult(intent, ACTIVITY_REQUEST_CODE_CALENDAR);
        } else if (view == tvPrice || view == layoutSelectPrice) {
            MobclickAgent.onEvent(getActivity(), "price");
            showPricePopupWindow();
        } else if (view == tvKeyword || view == layoutSelectKeyword) {
            // Clearing oldCity makes the next updateKeyword compare against an empty name, so it
            // redraws the keyword label instead of returning early.
            oldCity = "";
            // This branch only checks that a city is chosen; it opens no screen.
            if (MayiApplication.getInstance().getFilterManager().getLastCity() == null) {
                Toast.makeText(getActivity(), "请选择城市", Toast.LENGTH_SHORT).show();
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
        } else if (view == btnSearch) {
            Activity activity = getActivity();
            // 检测网络是否可用
            if (activity != null && !NetworkUtil.isNetworkAvailable(activity)) {
                ToastUtils.showToast(activity, R.string.tip_network_unavailable);
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            City currentCity = MayiApplication.getInstance().getFilterManager().getLastCity();
            if (currentCity == null) {
                ToastUtils.showToast(getActivity(), R.string.find_page_select_city);
            } else {
                // 处理关键词，判断是不是临时的关键词，如果是，则顶替关键词值
                MayiApplication.getInstance().getFilterManager().getSearchFilter().setKeywordSearchTemp();
                // Resets sorting to the default for every new search before the results screen
                // opens.
                MayiApplication.getInstance().getFilterManager().getSearchFilter()
                        .setSortType(RoomSearchSortType.RoomSearchSortTypeDefault);
                goFindFilter();
            }

        } else if (view == btnSearchPayInfo) {
            // The payment page opens only when the application has a non-empty payment value.
            String payment = MayiApplication.getInstance().getPayment();
            if (TextUtils.isEmpty(payment)) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            IntentUtils.showWebViewActivity(getActivity(), getString(R.string.app_payment), MayiApplication
                    .getInstance().getPayment(), false);
        } else if (view == btnRoomTypeNone || view == btnRoomTypeOne || view == btnRoomTypeTwo
                || view == btnRoomTypeThree) {
            updateBtnRoomType(view);
        } else if (view == btnPriceConfirm) {
            // btnPriceConfirm is only assigned in showPricePopupWindow, so popPrice exists by the
            // time this branch matches.
            if (popPrice.isShowing()) {
                popPrice.dismiss();
            }
            // 自定义价格
            if (priceRange != null) {
                // Skipped while priceRange is still null, which means the bar has not moved since
                // the fragment was created; the popup then just closes.
                MayiApplication.getInstance().getFilterManager().getSearchFilter().setPriceRange(priceRange);
                tvPrice.setText(MayiApplication.getInstance().getFilterManager().getSearchFilter().getPriceRange()
                        .getRangeName());
                tvPrice.setTextColor(getActivity().getResources().getColor(R.color.common_text_light));
            }
        } else if (view == btnPriceClose) {
            if (popPrice.isShowing()) {
                popPrice.dismiss();
            }
        } else if (view == btnCouponClose) {
            if (popCoupon.isShowing()) {
                popCoupon.dismiss();
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Converts both thumb indexes to price values and then to a range. The result is kept only in
     * priceRange and the popup labels; the filter changes on confirm.
     */
    @Override
    public void onIndexChangeListener(PriceRangeBar rangeBar, int leftThumbIndex, int rightThumbIndex) {
        priceRange = RoomPriceRange.getPriceRange(RoomPriceRange.getPriceValue(leftThumbIndex),
                RoomPriceRange.getPriceValue(rightThumbIndex));
        priceTitle.updatePriceTitleColor(leftThumbIndex, rightThumbIndex);
        tvPriceContent.setText(priceRange.getRangeName());
    }

    private void goFindFilter() {
        IntentUtils.showRoomResourceActivity(getActivity());
    }

    /**
     * Refresh order matters: updateCity may start a passive location request or reset coordinates,
     * and updateKeyword then copies keyword coordinates over them.
     */
    @Override
    public void onResume() {
        // 1. 更新筛选条件中的类目信息（包括选择的城市和筛选规则）
        updateCity();
        // updateRoomType also rewrites the filter's room type from its temporary entry, as it runs
        // through updateBtnRoomType.
        updatePrice();
        updateRoomType();
        updateKeyword();
        updateDate();
        // 2. 开始记录页面滞留的时间
        traceAppearTime(true);
        super.onResume();
        MobclickAgent.onPageStart("HomeSearchFragment"); // 统计页面
        MobclickAgent.onResume(getActivity()); // 统计时长
    }

    @Override
    public void onPause() {
        // 结束记录页面滞留的时间
        traceAppearTime(false);
        super.onPause();
        MobclickAgent.onPageEnd("HomeSearchFragment");
        MobclickAgent.onPause(getActivity());
        // Stops any running location request whenever the page leaves the foreground.
        destoryBmapLocation();
    }

    @Override
    public void onDestroy() {
        destoryBmapLocation();
        super.onDestroy();
    }

    /**
     * Null-checks the manager, because it is fetched from the application at call time.
     */
    private void destoryBmapLocation() {
        BMapLocationManager locationManager = MayiApplication.getInstance().getBmapLocationManager();
        if (locationManager != null) {
            locationManager.stopLocationReq();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Keeps the appearance flag in step when the fragment is shown or hidden inside its
        // activity without a pause or resume.
        traceAppearTime(!hidden);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // If either date is missing, both are cleared, so the filter
        // never holds just one date.
        if (requestCode == ACTIVITY_REQUEST_CODE_CALENDAR && resultCode == Activity.RESULT_OK) {
            if (data.getSerializableExtra("checkin_date") == null || data.getSerializableExtra("checkout_date") == null) {
                MayiApplication.getInstance().getFilterManager().getSearchFilter().setCheckinDate(null);
                MayiApplication.getInstance().getFilterManager().getSearchFilter().setCheckoutDate(null);
            } else {
                Date checkinDate = (Date) data.getSerializableExtra("checkin_date");
                Date checkoutDate = (Date) data.getSerializableExtra("checkout_date");
                MayiApplication.getInstance().getFilterManager().getSearchFilter().setCheckinDate(checkinDate);
                MayiApplication.getInstance().getFilterManager().getSearchFilter().setCheckoutDate(checkoutDate);
            }
            MayiApplication.getInstance().getFilterManager().notifyFilterDateUpdated();
        } else if (requestCode == ACTIVITY_REQUEST_CODE_FILTER && resultCode == Activity.RESULT_OK) {
            // Merges the filter returned by the filter screen; a missing extra leaves the current
            // filter unchanged.
            RoomSearchFilter filter = (RoomSearchFilter) data.getSerializableExtra("filter");
            if (filter != null) {
                MayiApplication.getInstance().getFilterManager().updateFilterWithOther(filter);
            }
        } else if (requestCode == ACTIVITY_REQUEST_CODE_KEYWORD && resultCode == Activity.RESULT_OK) {

        } else if (requestCode == ACTIVITY_REQUEST_CODE_CITY && resultCode == Activity.RESULT_OK) {
            FilterManager filterManager = MayiApplication.getInstance().getFilterManager();
            // 城市切换时重置关键词
            String newCity = filterManager.getLastCity().getCityName();
            // oldCity is the label text captured when the city picker opened, so picking the same
            // city again keeps the keyword.
            if (!newCity.equals(oldCity)) {
                resetKeyWord();
            }
        } else if (requestCode == 25 && data != null) {
            SValidCityItem cityItem = (SValidCityItem) data
                    .getSerializableExtra("cityItem");
            if (cityItem != null) {
                onCityClick(cityItem);
            } else {
                int position = data.getIntExtra("position", 0);
                onCityClick(1, position);
            }
        }
    }

    /**
     * With no chosen city it asks for a passive location fix. Otherwise it picks the search centre
     * from three cases: the user's location, a keyword position, or the whole city.
     */
    private void updateCity() {
        FilterManager filterManager = MayiApplication.getInstance().getFilterManager();

        City lastCity = filterManager.getLastCity();
        if (lastCity == null) {
            initBmapLocation(false);
        } else {
            RoomSearchFilter filter = filterManager.getSearchFilter();
            // The last GPS fix is used only when "my location" mode is on and no keyword
            // coordinates are set.
            LocationInfo locationInfo = MayiApplication.getInstance().getBmapLocationManager().getLocationInfo();
            if (locationInfo != null && filterManager.isMyLocation()
                    && filterManager.getSearchFilter().getKeywordLatitude() == 0
                    && filterManager.getSearchFilter().getKeywordLongitude() == 0) {
                // 我的位置
                filter.setLatitude(locationInfo.getLatitude());
                filter.setLongitude(locationInfo.getLongitude());

            } else if (!filterManager.isNearBy()) {
                // Keyword mode needs both keyword coordinates to be non-zero; if either is 0, the
                // search is treated as city-wide and the centre is cleared.
                if (filterManager.getSearchFilter().getKeywordLatitude() != 0
                        && filterManager.getSearchFilter().getKeywordLongitude() != 0) {
                    // 关键词搜索
                    tvDesCity.setText(lastCity.getCityName());
                } else {
                    // 城市搜索
                    tvDesCity.setText(lastCity.getCityName());
                    filter.setLatitude(0.0);
                    filter.setLongitude(0.0);
                }
            }
            // 选择了区域时重置坐标
            if (filter.getDistrictId() > 0) {
                // A chosen district (id above 0) overrides everything above, clears all
                // coordinates and drops the stored GPS fix; resetKeyWord sets the district to -1,
                // which skips this.
                filter.setLatitude(0.0);
                filter.setLongitude(0.0);
                filter.setKeywordLatitude(0.0);
                filter.setKeywordLongitude(0.0);
                MayiApplication.getInstance().getBmapLocationManager().setLocationInfo(null);
            }
        }
    }

    /**
     * Returns early when the chosen city's name equals oldCity, leaving the keyword label as it
     * was; otherwise it redraws the label from the filter.
     */
    private void updateKeyword() {
        FilterManager filterManager = MayiApplication.getInstance().getFilterManager();
        if (filterManager != null) {
            City city = filterManager.getLastCity();
            if (city != null) {

                String cityName = city.getCityName();
                if (cityName.equals(oldCity)) {
                    return;
                }
            }
        }

        String keyWord = filterManager.getSearchFilter().getKeyword();
        tvKeyword.setText(keyWord);

        // With a keyword present, the search centre is replaced by the keyword coordinates, which
        // may be 0 and 0 for a keyword without a position.
        if (!TextUtils.isEmpty(keyWord) && keyWord.length() > 0) {
            tvKeyword.setTextColor(Color.rgb(100, 105, 117));

            filterManager.getSearchFilter().setLatitude(filterManager.getSearchFilter().getKeywordLatitude());
            filterManager.getSearchFilter().setLongitude(filterManager.getSearchFilter().getKeywordLongitude());
            if (filterManager.getSearchFilter().getLatitude() == 0 && filterManager.getSearchFilter().getLongitude() == 0) {

            } else {
            }
        } else {
            // An empty keyword shows a grey hint instead.
            tvKeyword.setHint("位置、房源名、房东名等");
            tvKeyword.setHintTextColor(Color.rgb(204, 204, 204));
        }

    }

    /**
     * Clears every location-related filter value: the keyword, district, street and hot-mark ids
     * become -1, the station id and keyword coordinates become 0, and the distance returns to its
     * default. It then redraws the keyword label.
     */
    private void resetKeyWord() {
        FilterManager filterManager = MayiApplication.getInstance().getFilterManager();
        filterManager.getSearchFilter().setDistance(RoomDistanceRange.getDefaultDistanceRange());
        filterManager.getSearchFilter().setKeyword("");
        filterManager.getSearchFilter().setDistrictId(-1);
        filterManager.getSearchFilter().setStreetId(-1);
        // The search latitude is set to -1 here, while the longitude is set to 0.
        filterManager.getSearchFilter().setLatitude(-1);
        filterManager.getSearchFilter().setLongitude(0);
        filterManager.getSearchFilter().setStationId(0);
        filterManager.getSearchFilter().setKeywordLatitude(0);
        filterManager.getSearchFilter().setKeywordLongitude(0);
        filterManager.getSearchFilter().setHotmarkId(-1);
        updateKeyword();
    }

    /**
     * Redraws the price label from the filter, so a range set elsewhere shows up on resume.
     */
    private void updatePrice() {
        RoomSearchFilter roomSearchFilter = MayiApplication.getInstance().getFilterManager().getSearchFilter();
        tvPrice.setText(roomSearchFilter.getPriceRange().getRangeName());
        tvPrice.setTextColor(getActivity().getResources().getColor(R.color.common_text_light));
    }

    private void updateRoomType() {
        RoomSearchFilter filter = MayiApplication.getInstance().getFilterManager().getSearchFilter();
        // The temporary room-type id is cast to int, then mapped back to a button. An id outside
        // 0, 1, 2 and 30 resets the filter's room type to "none".
        currentSearchType = (int) filter.getRoomTypeInfoTemp().getId();
        updateSearchRoomTypeReset();
    }

    @SuppressWarnings("deprecation")
    private void showPricePopupWindow() {
        // Inflates a fresh popup on every call, replacing popPrice, the labels and the popup
        // buttons held in fields.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_filter_price_range_popup_view, null);
        priceTitle = (PriceRangeBarTitle) view.findViewById(R.id.price_rangebar_title);
        tvPriceContent = (TextView) view.findViewById(R.id.tv_price_content);

        popPrice = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // 设置背景
        popPrice.setBackgroundDrawable(new BitmapDrawable());
        popPrice.setOutsideTouchable(true);
        popPrice.setFocusable(true);
        popPrice.setAnimationStyle(R.style.AnimBottom);
        popPrice.showAtLocation(layoutSelectPrice, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        PriceRangeBar priceRangeBar = (PriceRangeBar) view.findViewById(R.id.my_price_range_bar);
        priceRangeBar.setOnRangeBarChangeListener(this);
        // This local priceRange shadows the field; it only seeds the bar and labels from the
        // applied range, and the pending field is left untouched.
        RoomPriceRange priceRange = MayiApplication.getInstance().getFilterManager().getSearchFilter().getPriceRange();
        if (priceRange != null) {
            priceRangeBar.setThumbIndex(RoomPriceRange.getPriceIndex(priceRange.getLowPrice()),
                    RoomPriceRange.getPriceIndex(priceRange.getHighPrice()));
            priceTitle.updatePriceTitleColor(RoomPriceRange.getPriceIndex(priceRange.getLowPrice()),
                    RoomPriceRange.getPriceIndex(priceRange.getHighPrice()));
            tvPriceContent.setText(priceRange.getRangeName());
        }
        // Hides the dimming overlay that is shown below whenever the popup closes, by any path.
        popPrice.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                ivBlackEn.setVisibility(View.GONE);
            }
        });
        popPrice.showAsDropDown(view);
        ivBlackEn.setVisibility(View.VISIBLE);
        // The buttons are looked up and wired after the popup is shown; onClick matches them by
        // identity against these fields.
        btnPriceClose = (Button) view.findViewById(R.id.btn_price_close);
        btnPriceConfirm = (Button) view.findViewById(R.id.btn_price_confirm);
        btnPriceClose.setOnClickListener(HomeSearchFragment.this);
        btnPriceConfirm.setOnClickListener(HomeSearchFragment.this);
    }

    /**
     * The handler and runnable close the coupon popup automatically; the runnable always acts on
     * the current popCoupon field.
     */
    Handler handler = new Handler();

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            popCoupon.dismiss();
        }
    };

    @SuppressWarnings("deprecation")
    public void showCouponPopupWindow(CouponInfo coupon) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_coupon_popup_view, null);

        // Like the price popup, a new popup is built on each call and replaces the previous
        // popCoupon.
        popCoupon = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // 设置背景
        popCoupon.setBackgroundDrawable(new BitmapDrawable());
        popCoupon.setOutsideTouchable(true);
        popCoupon.setFocusable(true);
        popCoupon.setAnimationStyle(R.style.AnimBottom);
        // Shown near the bottom of the container with a vertical offset of 108.
        popCoupon.showAtLocation(containerView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 108);

        tvCouponMsg = (TextView) view.findViewById(R.id.tv_coupon_msg);
        // The coupon amount is converted by AppUtil.priceOfValue2Double before it is inserted into
        // the message.
        String couponMsg = String.format("您已经获得%s元代金券，下单即可使用! 也可以在'我的'里查看并领取代金券。",
                AppUtil.priceOfValue2Double(coupon.getAmount()));
        tvCouponMsg.setText(couponMsg);

        // Removing the pending runnable on dismiss means an early close leaves no queued
        // auto-dismiss behind.
        popCoupon.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                handler.removeCallbacks(runnable);
            }
        });
        popCoupon.showAsDropDown(view);

        btnCouponClose = (Button) view.findViewById(R.id.btn_coupon_close);
        btnCouponClose.setOnClickListener(HomeSearchFragment.this);
        // Auto-closes after 10000 ms, that is 10 seconds, unless it was dismissed earlier.
        handler.postDelayed(runnable, 10000);
    }

    /**
     * Both dates must be set for either to be shown; if one is missing, both labels show the
     * placeholder and the night count is hidden.
     */
    private void updateDate() {
        RoomSearchFilter filter = MayiApplication.getInstance().getFilterManager().getSearchFilter();
        if (filter.getCheckinDate() == null || filter.getCheckoutDate() == null) {
            tvLeaveInDate.setText("选择日期");
            tvLeaveOutDate.setText("选择日期");
            // Colours are set only while the fragment is attached, because getResources needs an
            // attached fragment; the text is updated either way.
            if (isAdded()) {
                tvLeaveInDate.setTextColor(getResources().getColor(R.color.common_text_dark));
                tvLeaveOutDate.setTextColor(getResources().getColor(R.color.common_text_dark));
            }
        } else {
            tvLeaveInDate.setText(DateUtil.getMonthAndDayStr(filter.getCheckinDate()));
            tvLeaveOutDate.setText(DateUtil.getMonthAndDayStr(filter.getCheckoutDate()));
            if (isAdded()) {
                tvLeaveInDate.setTextColor(getResources().getColor(R.color.style_text_black_light));
                tvLeaveOutDate.setTextColor(getResources().getColor(R.color.style_text_black_light));
            }
        }
        try {
            if (filter.getCheckinDate() == null || filter.getCheckoutDate() == null) {
                tvLeaveNum.setVisibility(View.GONE);
            } else {
                tvLeaveNum.setVisibility(View.VISIBLE);
                // The night count comes from DateUtil.daysBetween on the two dates. If that throws
                // ParseException, the label is already visible and keeps its previous text.
                tvLeaveNum.setText(String.format("共%d晚",
                        DateUtil.daysBetween(filter.getCheckinDate(), filter.getCheckoutDate())));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * For a non-null fix, stores the city code as "cityid" and the city name as "cityname" in the
     * shared preferences.
     */
    private void updateStatisticsCityInfo(BDLocation location) {
        if (location != null) {
            SharedPreferences pref = MayiApplication.getSharedPreferences();
            SharedPreferences.Editor editor = pref.edit();
            // The city code must parse as an int; a non-numeric code throws NumberFormatException
            // before anything is written.
            int cityId = Integer.parseInt(location.getCityCode());
            @SuppressWarnings("unused")
            String cityName = location.getCity();
            editor.putInt("cityid", cityId);
            editor.putString("cityname", location.getCity());
            editor.commit();
        } else {
            SharedPreferences pref = MayiApplication.getSharedPreferences();
            @SuppressWarnings("unused")
            int cityId = pref.getInt("cityid", 0);
            @SuppressWarnings("unused")
            String cityName = pref.getString("cityname", "");
        }
    }

    /**
     * Date events refresh only the date labels. General filter updates refresh the city and
     * keyword, while price and room type are refreshed on resume.
     */
    private class FilterManagerListenerImpl implements FilterManager.FilterManagerListener {

        @Override
        public void onFilterDidOutOfDate(FilterManager manager, RoomSearchFilter filter) {
            updateDate();
        }

        @Override
        public void onFilterDidUpdated(FilterManager manager, RoomSearchFilter filter) {
            Log.i("yyyc", "HomeSearchFragment.. filter changed");
            // updateCity runs before updateKeyword, so keyword coordinates take the final place as
            // the search centre, as in onResume.
            updateCity();
            updateKeyword();

        }

        @Override
        public void onFilterDateUpdated(FilterManager manager, RoomSearchFilter filter) {
            updateDate();
        }

    }

    /**
     * Created when the fragment is constructed, so it already exists when onCreate registers it.
     */
    private FilterManagerListenerImpl filterUpdateListener = new FilterManagerListenerImpl();

    private boolean isAppeared = false;

    /**
     * Records whether the page is visible; the flag only changes when the new state differs.
     */
    private void traceAppearTime(boolean appeared) {
        if (isAppeared != appeared) {
            isAppeared = appeared;
        }
    }

    // 人气城市
    @Override
    public void onCityGridItemClick(int position) {
        onCityClick(1, position);
    }

    // 其他城市
    @Override
    public void onCityListItemClick(int position) {
        onCityClick(2, position);
    }

    /**
     * Tag 1 reads the hot-city list at position, and tag 2 reads the valid-city list at position -
     * 1, so list position 1 is its first entry. Any other tag selects nothing.
     */
    private void onCityClick(int tag, int position) {

        // No city data has been loaded until showCityDialog has parsed the cache.
        if (validCity == null) {
            return;
        }

        SValidCityItem cityItem = null;
        switch (tag) {
        case 1:
            cityItem = validCity.getListHotCity().get(position);
            break;
        case 2:
            cityItem = validCity.getListValidCity().get(position - 1);
            break;
        }

        if (cityItem != null) {
            onCityClick(cityItem);
        }
    }

    /**
     * Applies a picked city: it updates the label, finds the store's City or builds one from the
     * item's id, name and pinyin, makes it the last city, clears location filters and "my
     * location" mode, and resets the room type to "none".
     */
    private void onCityClick(SValidCityItem cityItem) {
        // 更新城市
        String cityName = cityItem.getCityName();
        // An empty name leaves the label unchanged, but the rest of the update still runs.
        if (!TextUtils.isEmpty(cityName)) {
            tvDesCity.setText(cityName);
        }

        FilterManager filterManager = MayiApplication.getInstance().getFilterManager();
        // 筛选出来该城市
        City lastCity = filterManager.getStore().getCityByName(cityName);
        // Cities missing from the store are still accepted, built from the picker item's own
        // fields.
        if (lastCity == null) {
            lastCity = new City();
            lastCity.setCityId(cityItem.getCityId());
            lastCity.setCityName(cityName);
            lastCity.setPinyin(cityItem.getCityPinyin());
        }
        filterManager.setLastCity(lastCity);

        // 更新筛选条件
        resetKeyWord();
        // The keyword and location reset runs before the filter is updated with the new city, so
        // the old keyword position is not carried into it.
        filterManager.onCityChanged();
        filterManager.setMyLocation(false);
        MayiApplication.getInstance().getBmapLocationManager().setLocationInfo(null);
        filterManager.updateFilterWithCity(lastCity);
        // 更新当前搜索的房型到最初始的状态，不限
        currentSearchType = HOEM_SEACH_TYPE_NONE;
        // Redraws the buttons and writes a "none" room type into both filter slots.
        updateSearchRoomTypeReset();
    }

    /**
     * Clears the destination label of the most recently created view; before any view exists it
     * does nothing.
     */
    public static void setDesText() {
        if (tvDesCity != null) {
            tvDesCity.setText("");
        }
    }
}
