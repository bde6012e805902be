/*
 * Builds the home screen: a vertical RecyclerView of home page modules parsed from JSON, with a
 * search panel (city, dates, landmark, search button) that lives inside the first list item. The
 * JSON comes first from a per-client-version cache file or a bundled asset, and then from the
 * network on every resume. The panel's views are looked up after the first successful parse, and
 * from then on they mirror the shared RoomSearchFilter held by the application's FilterManager.
 * Scrolling fades the header image and the panel, and reveals a compact top search bar. Results
 * from the city, landmark and search-dialog activities, the calendar dialog, two local broadcasts,
 * EventBus events and device location all write into that shared filter and refresh the panel
 * text. A separate request compares the cached valid-city version with the server and downloads
 * the list when the server flags it.
 */
package com.raltalia.android.shortrent.modules.home.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.City;
import com.raltalia.android.shortrent.beans.RoomDistanceRange;
import com.raltalia.android.shortrent.beans.RoomPriceRange;
import com.raltalia.android.shortrent.beans.RoomSearchFilter;
import com.raltalia.android.shortrent.beans.RoomSearchSortType;
import com.raltalia.android.shortrent.beans.RoomTypeInfo;
import com.raltalia.android.shortrent.beans.UpdateDataBean;
import com.raltalia.android.shortrent.beans.UpdateModel;
import com.raltalia.android.shortrent.beans.city.SValidCity;
import com.raltalia.android.shortrent.beans.city.SValidCityItem;
import com.raltalia.android.shortrent.beans.room.RoomCalendarDayInfo;
import com.raltalia.android.shortrent.manager.AccountManager;
import com.raltalia.android.shortrent.manager.BMapLocationManager;
import com.raltalia.android.shortrent.manager.FilterManager;
import com.raltalia.android.shortrent.modules.home.adapter.HomePageAdapterNew;
import com.raltalia.android.shortrent.modules.home.newbean.HomeLocationInfo;
import com.raltalia.android.shortrent.modules.home.newbean.HomeObject;
import com.raltalia.android.shortrent.modules.home.newbean.HomeOpenPageEventBus;
import com.raltalia.android.shortrent.modules.home.ui.HomeRecyclerView;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.pages.newcalendar.viewnew.CalendarDialog;
import com.raltalia.android.shortrent.pages.rooms.search.activity.NewSearchRoomListActivity;
import com.raltalia.android.shortrent.pages.rooms.search.manager.RoomListItemDateManager;
import com.raltalia.android.shortrent.pagestatistics.PageStatisticsUtils;
import com.raltalia.android.shortrent.utils.GsonMapper;
import com.raltalia.android.shortrent.utils.PrefabricatedUtils;
import com.raltalia.android.shortrent.utils.SValidCityUtil;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.common.BaseApplication;
import com.raltalia.common.activitys.SBaseFragment;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.DLog;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.common.utils.FileUtil;
import com.raltalia.common.utils.NetworkUtil;
import com.raltalia.common.utils.StreamUtil;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.views.RefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nineoldandroids.view.ViewHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页Fragment 顶部是搜索框 含城市、时间、地址选择弹出框
 */
@NBSInstrumented
public class HomeFragmentNew extends SBaseFragment implements RefreshListView.IRefreshListViewListener, View.OnClickListener {
    private HomePageAdapterNew adapter;

    //选择城市节点，返回时处理数据
    public static final int ACTIVITY_REQUEST_CODE_CITY = 1000;
    //选择地标节点，返回时处理数据
    public static final int ACTIVITY_REQUEST_CODE_LAND_MARK = 1001;
    //搜索弹框，返回时处理数据
    public static final int ACTIVITY_REQUEST_CODE_SEARCH_DIALOG = 1002;

    //顶部搜索栏的初始位置
    protected static float DIS = 0;
    protected static float F = 0.5f;//滚动系数
    /**最近浏览的Filter*/
    private ArrayList<RoomSearchFilter> recentlyHistorySearchFilters;

    /**
     * Search panel views. They stay null until parseResponseData finds the first list item, so
     * code that can run earlier checks ll_search_dialog first.
     */
    private TextView  tv_city,tv_checkin_date, tv_checkin_week, tv_night_num, tv_checkout_date, tv_checkout_week, tv_landmark;
    private LinearLayout ll_delete_landmark;
    private Button btn_serach;
    private ImageView iv_sousuo;
    //城市数据版本
    private String version;

    /**
     * City id kept as a string. onActivityResult parses it with Integer.valueOf, and the search
     * and landmark screens receive it as an extra.
     */
    private String cityId;
    private String cityPinyin;
    private boolean isOverseas;

    /**
     * Bubble hint that showPopToast shows above the city text when a search or landmark tap has no
     * city. It is dismissed on the next scroll or after two seconds.
     */
    private PopupWindow popToast ;

    /**
     * Model from the most recent parseResponseData call. Its module list feeds the adapter, and it
     * is handed to the image prefetch when that flag is on.
     */
    private HomeObject homeObject;
    /**
     * ll_search_dialog doubles as a "panel bound" marker. It is non-null only after the first list
     * item's views were found, and the scroll handler, fillDateInfo, fillLocationInfo and
     * configSearchDialogView all test it.
     */
    private LinearLayout ll_location,ll_search_bg,ll_search_dialog;
    private RelativeLayout rlDateLayout;
    private TextView tv_search_tip;

    /**
     * Created on the first parse that yields modules; later parses only pass the new module list
     * to notifyData.
     */
    private HomePageAdapterNew mHomeAdapter;//首页adapter
    private HomeRecyclerView mRecyclerView;
    /**
     * Maps item position to the height it had when it was last the first laid-out child.
     * getScollYDistance sums these values, and a position never seen there reads as 0.
     */
    private final SparseIntArray mRecyclerItemHeight = new SparseIntArray();//决定滚动高度

    /**
     * Both receivers are created and registered on the host activity in onCreate and unregistered
     * in onDestroy, so they outlive the fragment's view.
     */
    private UpdateByLastSearchFilterReceiver updateByLastSearchFilterReceiver;
    private UpdateDateReceiver updateDateReceiver;

    /**
     * File name under the app's files directory that holds the raw valid-city response string.
     * saveValidCityResponseData writes it; getValidCityVersion and the valid-city failure path
     * read it.
     */
    public static String FILE_SERIALIZE_NAME_VALID_CITY = "file_validcity_page";
    /**
     * Never used alone: the client version string is prepended to it, so after a client upgrade no
     * cache is found and the bundled homepage.json is used until a fresh response is saved.
     */
    private String FILE_SERIALIZE_NAME = "file_home_page";
    /**
     * Replaced wholesale (clear then addAll) each time a valid-city response parses to a non-null
     * result.
     */
    private ArrayList<SValidCityItem> listValidCity = new ArrayList<>();
    LayoutInflater inflater;

    /**
     * True after the last significant scroll step had positive dy, false after a negative one.
     * Here it only reaches the log.
     */
    private boolean mDirectionScrollRecyclerView;
    /**
     * getDimension returns pixels, so all scroll arithmetic below is in pixels. Over the first
     * value_160dp of scroll the header image fades out.
     */
    private float mSearchDialogToTop;//输入框到头部的高度
    /**
     * Location and city context handed to the search and city screens. It is filled by the
     * location callback, by fillLocationInfo, or by the homeLocationInfo extra that a city or
     * search-dialog result returns.
     */
    private HomeLocationInfo homeLocationInfo=null ; //上次搜索结果

    /**
     * Renders cached or bundled content before any network data arrives. It then reads the local
     * valid-city version and asks the server whether that version is stale.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String content = deserializeString();
        if (TextUtils.isEmpty(content)) {
            //读取Assets
            content = FileUtil.getFromAssets(getActivity(), "homepage.json");
            Log.i("903",content);
        }
        // parseResponseData also writes the string back to the versioned cache file, so asset
        // content becomes the cache on first launch.
        if (!TextUtils.isEmpty(content)) {
            parseResponseData(content);
        }

        // Must run before the update request below, because it sets the version field that the
        // request sends; the field stays null when neither the cache nor the asset parses.
        getValidCityVersion();
        Log.i("dfg","====onActivityCreated=====createRequest========");
        createDeviceUpdateValidCityRequest(version);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // The layout id is set before the base class call that returns the view.
        setResource(R.layout.home_page_new1);
        this.inflater=inflater;
        Log.i("1105", "HomeFragment onCreateView");
        // Registration here pairs with the unregister calls in onDestroyView, so each view
        // creation registers once.
        EventBus.getDefault().register(this);
        MayiApplication.getInstance().getAccountManager().addListener(accountListenerImpl);
        mSearchDialogToTop = getActivity().getResources().getDimension(R.dimen.value_160dp);

        // Both coordinates still at 0 means no fix has been stored yet. The delayed task checks
        // again after 5000 ms and starts a location request only if they are still 0, with the
        // tips flag false so fillLocationInfo may restore search history.
        if (MayiApplication.getInstance().latitude == 0 && MayiApplication.getInstance().longitude == 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (MayiApplication.getInstance().latitude == 0 && MayiApplication.getInstance().longitude == 0) {
                        getBmapLocation(false);
                    }
                }
            }, 5000);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HomeOpenPageEventBus event) {
        switch (event.getPage()) {
            case 1:
                Intent searchCityIntent = new Intent(getActivity(), HomeSearchActivity.class);
                searchCityIntent.putExtra("from", "roomlist");
                searchCityIntent.putExtra("from_homepage", "homepage");
                searchCityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(searchCityIntent, ACTIVITY_REQUEST_CODE_CITY);
                break;

            case 2:
                Intent intent2 = new Intent(getActivity(), SubjectDetailActivity.class);
                intent2.putExtra("tempSearchFilter", event.getTempRoomSearchFilter());
                if (event.getSubjectFlag() != 0) {
                    intent2.putExtra("subjectFlag", event.getSubjectFlag());
                }
                startActivity(intent2);
                break;

            case 3:
                // The field is updated too, so a later search or landmark tap uses the same city.
                cityPinyin = event.getCityPinyin();
                RoomSearchFilter tempFilter = MayiApplication.getInstance().getFilterManager().getSearchFilter();
                // The filter is cleared down to the event's city before the room list opens.
                tempFilter.clearAllWithUpdateByCityPinyin(cityPinyin);
                Intent intent = new Intent(getActivity(), NewSearchRoomListActivity.class);
                intent.putExtra("cityPinyin", cityPinyin);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MayiApplication.pageType = "CH";
        updateByLastSearchFilterReceiver = new UpdateByLastSearchFilterReceiver();
        updateDateReceiver = new UpdateDateReceiver();
        // Only broadcasts from this app reach them: not exported from API 33, and below it only
        // senders holding the app's signature permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(updateByLastSearchFilterReceiver, new IntentFilter("com.raltalia.shortrent.homepagenew.updatesearchdialog"), Context.RECEIVER_NOT_EXPORTED);
            getActivity().registerReceiver(updateDateReceiver,new IntentFilter("com.raltalia.shortrent.homepagenew.refresh"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Below API 33 the receivers are protected by the app's own permission instead of the
            // not-exported flag.
            String permission = com.raltalia.android.shortrent.Manifest.permission.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION;
            getActivity().registerReceiver(updateByLastSearchFilterReceiver, new IntentFilter("com.raltalia.shortrent.homepagenew.updatesearchdialog"), permission, null);
            getActivity().registerReceiver(updateDateReceiver,new IntentFilter("com.raltalia.shortrent.homepagenew.refresh"), permission, null);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            MayiApplication.pageType = "CH";
        }
    }

    @Override
    protected void initView(View view) {

        ll_search_bg = (LinearLayout) view.findViewById(R.id.ll_search_bg);
        tv_search_tip = (TextView) view.findViewById(R.id.tv_search_tip);
        ll_search_bg.setVisibility(View.INVISIBLE);
        ll_search_bg.setAlpha(0);

        //初始化RecyclerView
        mRecyclerView = (HomeRecyclerView) view.findViewById(R.id.rv_homepage);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Estimates total scroll offset as the part of the first child above the top plus the cached
     * heights of every earlier position. Example: first visible position 2, its top at -30, cached
     * heights 400 and 200 for positions 0 and 1, giving 30 + 400 + 200 = 630. Positions never
     * measured add 0, so jumping past items gives a low estimate. Returns 0 when nothing is laid
     * out.
     */
    public int getScollYDistance(RecyclerView mRecyclerView) {//判断滚动的距离
        int position;
        int firstVisiblePosition;
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        position = firstVisiblePosition;
        int scrollY = 0;
        View c = mRecyclerView.getLayoutManager().getChildAt(0);
        if (c != null){
            // A child scrolled partly off the top has a negative top, so negating it gives the
            // hidden pixels.
            scrollY = -c.getTop();
            // Recording the height each time keeps the cache current for items whose height
            // changes.
            mRecyclerItemHeight.put(position, c.getHeight());
            Log.i("yyc131313", "000000" + "pos:" + position + "c.getHeight():" + c.getHeight() + " .....scrollY:" + scrollY);
            for (int i = 0; i < position; i++) {
                scrollY += mRecyclerItemHeight.get(i);
                Log.i("yyc131313", "pos:" + position + "  i=" +i + " ...itemHeight:" + mRecyclerItemHeight.get(i) + " scrollY:" + scrollY);
            }
            Log.i("yyc131313", "2222222" + "pos:" + position + "scrollY:" + scrollY);
        }
        return  scrollY;
    }

    @Override
    protected void configView(View view) {
        super.configView(view);
        Date checkInDate = DateUtil.getDate(System.currentTimeMillis());
        Date checkOutDate = DateUtil.getTomorrowDate();
        fillDateInfo(checkInDate, checkOutDate);

        fillLocationInfo(null, false);

        ll_search_bg.setOnClickListener(this);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Left at the int default of 0, so any nonzero dy counts as significant and updates
            // the direction flag.
            int mScrollThreshold;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {//dy 是滑动的距离
                super.onScrolled(recyclerView, dx, dy);
                if (ll_search_dialog != null) {
                    boolean isSignificantDelta = Math.abs(dy) > mScrollThreshold;
                    if (isSignificantDelta) {
                        if (dy > 0) {
                            mDirectionScrollRecyclerView = true;
                        } else {
                            mDirectionScrollRecyclerView = false;
                        }
                    }
                    Log.i("121212", "Y:"+getScollYDistance(mRecyclerView) + "  dy:" + dy + " .." + mDirectionScrollRecyclerView);

                    /**=========搜索dialog，浮在首页图片上============*/
                    if (DIS == 0) {
                        // Captured on the first handled scroll while still 0. Because it is
                        // static, the value is shared by all instances of this fragment.
                        DIS = ll_search_bg.getTop();
                    }
                    int scolledY = -1;
                    scolledY = getScollYDistance(mRecyclerView);//滚动距离
                    // Any scroll removes the missing-city bubble, since it is positioned against
                    // the city text that has just moved.
                    if (popToast != null && popToast.isShowing()){
                        popToast.dismiss();
                    }

                    //根据滚动距离切换顶部搜索栏的显示状态
                    if (scolledY > 0 && scolledY <= 10){
                        // Offsets 1 to 10 px hide the bar and 16 to 20 px remove it from layout;
                        // other small offsets leave visibility as it was, and the branches below
                        // set it again anyway.
                        ll_search_bg.setVisibility(View.INVISIBLE);
                    } else if (scolledY > 15 && scolledY <= 20){
                        ll_search_bg.setVisibility(View.GONE);
                    }

                    // Null once position 0 has been scrolled out and recycled, so the header image
                    // fade is skipped then.
                    View topView = mRecyclerView.getLayoutManager().findViewByPosition(0);//第一个view
                    // The fading band runs from 0 to 160dp plus the panel height. With 1 px per dp
                    // and a 200 px panel, that is 0 to 360 px, and offsets beyond it fall to the
                    // fully-shown bar below.
                    if (scolledY >= 0 && scolledY <= mSearchDialogToTop+ll_search_dialog.getHeight()) {
                        if (topView != null && topView.getHeight() != 0) {
                            // Linear fade of the header image across the first 160dp. With 1 px
                            // per dp, an offset of 80 gives alpha 1 - 80/160 = 0.5, and 160 gives
                            // 0.
                            ViewHelper.setAlpha(topView.findViewById(R.id.icv_top_view), 1 - Math.abs(scolledY) / mSearchDialogToTop);
                        }
                        if (ll_search_dialog.getHeight() != 0 && Math.abs(scolledY) >= mSearchDialogToTop) {
                            // Past 160dp the panel and button fade over 80% of the panel height.
                            // With a 200 px panel, offset 240 gives 1 - 80/160 = 0.5, and 320
                            // gives 0.
                            ViewHelper.setAlpha(btn_serach, 1 - Math.abs(scolledY - mSearchDialogToTop) / (float) (ll_search_dialog.getHeight()*0.8));
                            ViewHelper.setAlpha(ll_search_dialog, 1 - Math.abs(scolledY - mSearchDialogToTop) / (float) (ll_search_dialog.getHeight()*0.8));
                        } else {
                            ViewHelper.setAlpha(btn_serach, 1);
                            ViewHelper.setAlpha(ll_search_dialog, 1);
                        }
                        // The top bar appears only once the offset reaches 330dp, so with 1 px per
                        // dp the panel must be at least 170 px tall for the band above to include
                        // it.
                        if (Math.abs(scolledY) >= Utils.dipToPixel(getActivity(),330)) {//搜索框到达顶部
                            Log.i("6666", "scrolledY:" + Math.abs(scolledY - Utils.dipToPixel(getActivity(), 160)) + "::" + mSearchDialogToTop);
                            Log.i("6666", "ll_search_dialog height:" + ll_search_dialog.getHeight()*0.8 + "::" + (1-Math.abs(scolledY - mSearchDialogToTop) / (float) (ll_search_dialog.getHeight()*0.8)));

                            // The bar fades in over 60% of its own height. With 1 px per dp and a
                            // 50 px bar, offset 345 gives 15/30 = 0.5.
                            ViewHelper.setAlpha(ll_search_bg, (float) Math.abs(scolledY - Utils.dipToPixel(getActivity(),330)) / (float) (ll_search_bg.getHeight()*0.6));
                            // The hint is the city text, followed by the 、 separator and the night
                            // count when that is set. With no city text, or no city view, the
                            // destination placeholder is used.
                            if (tv_city != null){
                                if(!TextUtils.isEmpty(tv_city.getText())){
                                    StringBuilder nameBuilder = new StringBuilder();
                                    nameBuilder.append(tv_city.getText());
                                    if (tv_night_num != null && !TextUtils.isEmpty(tv_night_num.getText())){
                                        nameBuilder.append("、"+tv_night_num.getText());
                                    }
                                    tv_search_tip.setHint(nameBuilder.toString());
                                }else {
                                    tv_search_tip.setHint("搜索目的地");
                                }
                            }else {
                                tv_search_tip.setHint("搜索目的地");
                            }

                            ll_search_bg.setVisibility(View.VISIBLE);
                            Log.i("yyc151515", "height:" + ll_search_bg.getHeight() + "::scrolledY:" + scolledY + "::分子:" + Math.abs(scolledY - Utils.dipToPixel(getActivity(),320)) + " alpha:" + (float) Math.abs(scolledY - Utils.dipToPixel(getActivity(),320))/ (float) (ll_search_bg.getHeight()*0.8));
                        } else {
                            // Within the band but short of 330dp, the top bar is hidden entirely.
                            ll_search_bg.setAlpha(0);
                            ll_search_bg.setVisibility(View.GONE);
                        }
                    } else { //search_dialog未在顶部
                        // Beyond the band the panel has scrolled away, so the bar is fully opaque
                        // and gets the same hint rules.
                        ll_search_bg.setAlpha(1);
                        ll_search_bg.setVisibility(View.VISIBLE);
                        if (tv_city != null){
                            if(!TextUtils.isEmpty(tv_city.getText())){
                                StringBuilder nameBuilder = new StringBuilder();
                                nameBuilder.append(tv_city.getText());
                                if (tv_night_num != null && !TextUtils.isEmpty(tv_night_num.getText())){
                                    nameBuilder.append("、"+tv_night_num.getText());
                                }
                                tv_search_tip.setHint(nameBuilder.toString());
                            }else {
                                tv_search_tip.setHint("搜索目的地");
                            }
                        }else {
                            tv_search_tip.setHint("搜索目的地");
                        }
                    }
                }
            }
        });
    }

    /**
     * Called once, right after the panel views are found. It routes every panel control to onClick
     * and keeps the landmark clear button in step with the landmark text.
     */
    private void configSearchDialogView() {
        if (ll_search_dialog != null) {
            tv_city.setOnClickListener(this);
            ll_location.setOnClickListener(this);
            rlDateLayout.setOnClickListener(this);
            tv_landmark.setOnClickListener(this);
            ll_delete_landmark.setOnClickListener(this);
            btn_serach.setOnClickListener(this);

            //input change
            tv_landmark.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // setText also triggers this watcher, so the clear button follows landmark
                    // changes made in code as well as by the user.
                    if(editable!=null&& !TextUtils.isEmpty(editable.toString())){
                        ll_delete_landmark.setVisibility(View.VISIBLE);
                    }else{
                        ll_delete_landmark.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    //填充入住/离店日期，为空时默认今天入住、明天离店
    private void fillDateInfo(Date checkInDate, Date checkOutDate) {
        // Text is written only when the panel is bound. The filter's dates are set and listeners
        // notified on every call, bound or not.
        if (ll_search_dialog != null) {

            if (checkInDate == null || checkOutDate == null) {
                checkInDate = DateUtil.getDate(System.currentTimeMillis());
                checkOutDate = DateUtil.getTomorrowDate();
            }

            tv_checkin_date.setText(DateUtil.getFormatDate(checkInDate, DateUtil.DEFAULT_SIMPLE_DATE_FORMAT_CN));
            // The check-in label becomes 今天 when the date is today, otherwise the weekday. The
            // check-out label always shows the weekday.
            if (DateUtil.isToday(DateUtil.getStringOfDate(checkInDate))) {
                tv_checkin_week.setText("今天");
            } else {
                tv_checkin_week.setText(DateUtil.getWeek(getActivity(),DateUtil.getFormatDate(checkInDate, DateUtil.DEFAULT_DATE_FORMAT)));

            }

            try {
                // daysBetween gives the night count shown with the 晚 suffix. If it throws
                // ParseException, the previous night text stays.
                tv_night_num.setText(DateUtil.daysBetween(checkInDate, checkOutDate) + "晚");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            tv_checkout_date.setText(DateUtil.getFormatDate(checkOutDate, DateUtil.DEFAULT_SIMPLE_DATE_FORMAT_CN));
            tv_checkout_week.setText(DateUtil.getWeek(getActivity(),DateUtil.getFormatDate(checkOutDate, DateUtil.DEFAULT_DATE_FORMAT)));

        }
        MayiApplication.getInstance().getFilterManager().getSearchFilter().setCheckinDate(checkInDate);
        MayiApplication.getInstance().getFilterManager().getSearchFilter().setCheckoutDate(checkOutDate);
        MayiApplication.getInstance().getFilterManager().notifyFilterDateUpdated();
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (view == ll_search_bg ) {
            // Taps on the top bar are ignored until its alpha exceeds 0.14, so a nearly
            // transparent bar that is still fading in does not open the dialog.
            if(ll_search_bg.getAlpha()>0.14) {
                Intent intent = new Intent(getActivity(), HomeSearchDialogActivity.class);
                if(homeLocationInfo!=null) {
                    intent.putExtra("homeLocationInfo",homeLocationInfo);
                }
                startActivityForResult(intent, ACTIVITY_REQUEST_CODE_SEARCH_DIALOG);
            }

        } else  if (view == tv_city) {
            // Result arrives in onActivityResult under ACTIVITY_REQUEST_CODE_CITY, which shares
            // its handling with the search-dialog result.
            Intent intent = new Intent(getActivity(), HomeSearchActivity.class);
            intent.putExtra("from", "roomlist");
            intent.putExtra("from_homepage", "homepage");
            if( homeLocationInfo != null ){
                intent.putExtra("homeLocationInfo",homeLocationInfo);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent, ACTIVITY_REQUEST_CODE_CITY);
        }else  if (view == ll_location) {
            //获取权限
            if(ActivityCompat.checkSelfPermission(getActivity(),Manifest.permission.ACCESS_FINE_LOCATION)!=PackageManager.PERMISSION_GRANTED){
                // Asks for fine location with request code 100 when it is missing. When it is
                // already granted, location starts with the tips flag true, so fillLocationInfo
                // skips history and uses the new fix.
                String[] mPermissionList = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
                Log.i("5555","requestCode 100");
                ActivityCompat.requestPermissions(getActivity(), mPermissionList, 100);
            }else{
                getBmapLocation(true);
            }
        }else  if (view == rlDateLayout) {
            // The calendar opens on the filter's current dates. Its callback repeats
            // fillDateInfo's text logic without substituting defaults: a null pair clears the
            // list-item dates and writes nulls into the filter.
            CalendarDialog takePhotoDialog = new CalendarDialog(getActivity(), 0, 1, false, false, null, false,MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckinDate() ,
                    MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckoutDate(), new CalendarDialog.OnDailogDateSelectedListener() {
                @Override
                public void onDataCallback(Date checkinDate, Date checkoutDate, Date chooseDate, long currentPrice, ArrayList<RoomCalendarDayInfo> dayInfoList) {

                    if (checkinDate != null && checkoutDate != null) {
                        RoomListItemDateManager.getInstance().onListItemDateTextChanged(checkinDate, checkoutDate);
                        //入住时间
                        tv_checkin_date.setText(DateUtil.getFormatDate(checkinDate, DateUtil.DEFAULT_SIMPLE_DATE_FORMAT_CN));
                        if (DateUtil.isToday(DateUtil.getStringOfDate(checkinDate))) {
                            tv_checkin_week.setText("今天");
                        } else {
                            tv_checkin_week.setText(DateUtil.getWeek(getActivity(),DateUtil.getFormatDate(checkinDate, DateUtil.DEFAULT_DATE_FORMAT)));
                        }
                        //住几晚
                        try {
                            tv_night_num.setText(DateUtil.daysBetween(checkinDate, checkoutDate) + "晚");
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        //离店时间
                        tv_checkout_date.setText(DateUtil.getFormatDate(checkoutDate, DateUtil.DEFAULT_SIMPLE_DATE_FORMAT_CN));
                        tv_checkout_week.setText(DateUtil.getWeek(getActivity(),DateUtil.getFormatDate(checkoutDate, DateUtil.DEFAULT_DATE_FORMAT)));
                    } else {
                        RoomListItemDateManager.getInstance().onListItemDateTextChanged(null, null);
                    }

                    MayiApplication.getInstance().getFilterManager().getSearchFilter().setCheckinDate(checkinDate);
                    MayiApplication.getInstance().getFilterManager().getSearchFilter().setCheckoutDate(checkoutDate);
                    MayiApplication.getInstance().getFilterManager().notifyFilterDateUpdated();

                }
            });
            takePhotoDialog.showDialog();
        }else  if (view == tv_landmark) {
            // A landmark only makes sense within a city, so an empty city shows the bubble and
            // stops before the landmark screen opens.
            if(TextUtils.isEmpty(tv_city.getText().toString())){
                showPopToast();
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            Intent intent = new Intent(getActivity(), HomeSearchLandMarkActivity.class);
            intent.putExtra("cityPinyin", cityPinyin);
            intent.putExtra("cityId", cityId);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent, ACTIVITY_REQUEST_CODE_LAND_MARK);
        }else  if (view == ll_delete_landmark) {
            // Clearing the landmark also drops every location field it may have set. Latitude -1
            // with longitude 0 is the same no-coordinates pair that fillLocationInfo and
            // resetKeyWord use.
            tv_landmark.setText("");
            // 清空关键字;
            MayiApplication.getInstance().getFilterManager().getSearchFilter().setDistrictId(-1);
            MayiApplication.getInstance().getFilterManager().getSearchFilter().setStreetId(-1);
            MayiApplication.getInstance().getFilterManager().getSearchFilter().setLatitude(-1);
            MayiApplication.getInstance().getFilterManager().getSearchFilter().setLongitude(0);
            MayiApplication.getInstance().getFilterManager().getSearchFilter().setKeyword("");
            MayiApplication.getInstance().getFilterManager().getSearchFilter().setUserKeyword("");
            MayiApplication.getInstance().getFilterManager().getSearchFilter().setServerKeyword("");
            MayiApplication.getInstance().getFilterManager().getSearchFilter().setS("");
        }else  if (view == btn_serach) {
            if(TextUtils.isEmpty(tv_city.getText().toString())){
                showPopToast();
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            //点击搜索
            Intent searchRoomListIntent = new Intent(getActivity(), NewSearchRoomListActivity.class);
            // isOverseas is the value last computed in onResume or taken from a city or
            // search-dialog result.
            searchRoomListIntent.putExtra("cityPinyin", cityPinyin);
            searchRoomListIntent.putExtra("cityId", cityId);
            searchRoomListIntent.putExtra("isOverseas", isOverseas);
            startActivity(searchRoomListIntent);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 默认取最近访问的城市或者定位到的城市，其他的默认为不显示
     * */
    private void fillLocationInfo(final BDLocation location, boolean needShowTips) {
        // With history present and tips off, it restores the newest saved filter (index 0) while
        // keeping the current dates, unless check-out is already past. Otherwise it resets the
        // filter and applies the location fix, if any, with its first POI name or address as
        // keyword, then resolves the device city name. In both paths a city is looked up first in
        // the store and then in the valid-city list.
        if (ll_search_dialog != null) {
            // The history list is read from disk on every call, not cached in memory.
            recentlyHistorySearchFilters = (ArrayList<RoomSearchFilter>) StreamUtil.deserializeObject(MayiApplication.getInstance().getFilesDir().getPath() + File.separator + "mayi_recently_history");
            if (recentlyHistorySearchFilters != null && !needShowTips) {
                RoomSearchFilter tempSearchFilter = recentlyHistorySearchFilters.get(0);
                if (tempSearchFilter != null) {
                    // The current dates are read before setSearchFilter swaps in the history
                    // filter, so the user's chosen dates survive the swap.
                    Date checkinDate = MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckinDate();
                    Date checkoutDate = MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckoutDate();
                    MayiApplication.getInstance().getFilterManager().setSearchFilter(tempSearchFilter);
                    //离店时间早于今天时，不使用历史离店时间
                    if (DateUtil.compareDate(checkoutDate, DateUtil.getDate(System.currentTimeMillis())) == -1) {
                        checkinDate = DateUtil.getDate(System.currentTimeMillis());
                        checkoutDate = DateUtil.getTomorrowDate();
                    }
                    // fillDateInfo already writes and notifies these dates; the three filter calls
                    // after it repeat that.
                    fillDateInfo(checkinDate, checkoutDate);
                    MayiApplication.getInstance().getFilterManager().getSearchFilter().setCheckinDate(checkinDate);
                    MayiApplication.getInstance().getFilterManager().getSearchFilter().setCheckoutDate(checkoutDate);
                    MayiApplication.getInstance().getFilterManager().notifyFilterDateUpdated();
                    City lastCity = MayiApplication.getInstance().getFilterManager().getStore().getCityByPinyin(tempSearchFilter.getCityPinyin());
                    if (lastCity == null) {
                        lastCity = MayiApplication.getInstance().getFilterManager().getValidCityByPinyin(tempSearchFilter.getCityPinyin());
                    }
                    if (lastCity != null) {
                        MayiApplication.getInstance().getFilterManager().setLastCity(lastCity);
                        MayiApplication.getInstance().getFilterManager().updateFilterWithCity(lastCity);
                        // When no city matches, cityId, cityPinyin and the city text keep their
                        // previous values on this path.
                        cityId = lastCity.getCityId() + "";
                        cityPinyin = lastCity.getPinyin();
                        tv_city.setText(lastCity.getCityName());
                        tv_landmark.setText(tempSearchFilter.getKeyword() == null ? "" : tempSearchFilter.getKeyword());
                    }
                    RoomSearchFilter searchFilter=MayiApplication.getInstance().getFilterManager().getSearchFilter();
                    System.out.print("slskd");
                }
            } else {
                //默认取最近的地点 或者定位的地点
                tv_city.setText("");
                FilterManager filterManager = MayiApplication.getInstance().getFilterManager();
                // This default is overwritten further down by a 5000 range; the last call wins.
                filterManager.getSearchFilter().setDistance(RoomDistanceRange.getDefaultDistanceRange());
                filterManager.getSearchFilter().setKeyword("");
                filterManager.getSearchFilter().setDistrictId(-1);
                filterManager.getSearchFilter().setDistrictPinYin("");
                filterManager.getSearchFilter().setStreetId(-1);


                if(location!=null){
                    filterManager.getSearchFilter().setLatitude(location.getLatitude());
                    filterManager.getSearchFilter().setLongitude(location.getLongitude());

                    if(homeLocationInfo==null) {
                        homeLocationInfo = new HomeLocationInfo();
                    }
                    homeLocationInfo.setLatitude(location.getLatitude());
                    homeLocationInfo.setLongitude(location.getLongitude());

                    // A POI list, when present, supplies the keyword from its first entry;
                    // otherwise the address string is used.
                    if(location.getPoiList()!=null){
                        filterManager.getSearchFilter().setKeyword(location.getPoiList().get(0).getName());
                        homeLocationInfo.setKeyword(location.getPoiList().get(0).getName());
                    }else{
                        filterManager.getSearchFilter().setKeyword(location.getAddrStr());
                        homeLocationInfo.setKeyword(location.getAddrStr());
                    }
                }else{
                    // Without a fix the filter gets the -1/0 no-coordinates pair, and
                    // homeLocationInfo keeps whatever it held.
                    filterManager.getSearchFilter().setLatitude(-1);
                    filterManager.getSearchFilter().setLongitude(0);
                }
                //重置地标
                filterManager.getSearchFilter().setStationId(0);
                filterManager.getSearchFilter().setKeywordLatitude(0);
                filterManager.getSearchFilter().setKeywordLongitude(0);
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
                filterManager.getSearchFilter().setSortType(RoomSearchSortType.RoomSearchSortTypeDefault);
                filterManager.getSearchFilter().setRoomTypeInfo(new RoomTypeInfo());
                filterManager.getSearchFilter().setBedSearch("");
                filterManager.getSearchFilter().setFaSearch("");
                filterManager.getSearchFilter().setPriceRange(RoomPriceRange.getDefaultPriceRange());
                filterManager.getSearchFilter().setS("");
                filterManager.getSearchFilter().setSuggest(false);
                // Every 市 character is removed from the device city name before matching. With no
                // device city name, the city text stays empty from the reset above.
                if (!TextUtils.isEmpty(MayiApplication.getInstance().currentCityName)) {
                    final String cityName = MayiApplication.getInstance().currentCityName.replace("市", "");
                    City lastCity = filterManager.getStore().getCityByName(cityName);
                    if (lastCity == null) {
                        lastCity = filterManager.getValidCityByName(cityName);
                    }
                    if (lastCity != null) {
                        filterManager.getSearchFilter().setCityPinyin(lastCity.getPinyin());
                        filterManager.setLastCity(lastCity);
                        filterManager.updateFilterWithCity(lastCity);
                        cityId = lastCity.getCityId() + "";
                        cityPinyin = lastCity.getPinyin();
                        filterManager.getSearchFilter().setCityName(cityName);
                        filterManager.getSearchFilter().setCityId(lastCity.getCityId());
                        if(homeLocationInfo==null) {
                            homeLocationInfo = new HomeLocationInfo();
                        }
                        homeLocationInfo.setCityId(lastCity.getCityId());
                        homeLocationInfo.setCityPinyin(cityPinyin);
                        homeLocationInfo.setCityName(cityName);
                    }else{
                        cityId = "" ;
                        cityPinyin = "";
                    }
                    // The text changes go through runOnMainThread, so they happen on the main
                    // thread whichever thread called this method.
                    MayiApplication.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            tv_city.setText(cityName);
                            if(location!=null){
                                if(location.getPoiList()!=null){
                                    tv_landmark.setText(location.getPoiList().get(0).getName());
                                }else{
                                    tv_landmark.setText(location.getAddrStr());
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Shows nothing while a bubble is already visible. The 100x36dp popup sits 10dp left of the
     * city text and overlaps it by 10dp: with 1 px per dp and the text at (200, 500), it lands at
     * (190, 474).
     */
    private  void  showPopToast(){
        if(popToast==null ||!popToast.isShowing()) {
            View popView = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_buble_toast,null);
            popToast = new PopupWindow(popView, Utils.dipToPixel(getActivity(),100), Utils.dipToPixel(getActivity(),36), false);
            int[] location = new int[2];
            tv_city.getLocationOnScreen(location);
            popToast.showAtLocation(tv_city, Gravity.NO_GRAVITY,location[0] - Utils.dipToPixel(getActivity(),10), location[1] - popToast.getHeight() + Utils.dipToPixel(getActivity(),10));

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    popToast.dismiss();
                }
            },2000);
        }
    }

    /**
     * Prefers the cached valid-city string and falls back to the bundled validCity.json. version
     * stays unchanged when neither parses.
     */
    private void getValidCityVersion() {
        String content = (String) StreamUtil.deserializeObject(MayiApplication.getInstance().getFilesDir().getPath() + File.separator + FILE_SERIALIZE_NAME_VALID_CITY);
        if (TextUtils.isEmpty(content)) {
            //读取Assets
            content = FileUtil.getFromAssets(getActivity(), "validCity.json");
            Log.i("a_xing","2017/5/10   getValidCityVersion   content="+content);
        }
        if (!TextUtils.isEmpty(content)) {
            SValidCity validCity = SValidCityUtil.parseValidCityData(content);
            if (validCity != null) {
                version = validCity.getVersion();
            }
        }
    }

    private void createRequest() {
        // Sends the coordinates the app holds, which are 0/0 before any fix. Called on every
        // resume and from UpdateDateReceiver.
        HttpRequest httpRequest = MayiRequestFactory.createHomePageRequest(MayiApplication.getInstance().latitude,MayiApplication.getInstance().longitude);
        httpRequest.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                super.onSuccess(response);
                if (response != null) {
                    StringBuffer sb = new StringBuffer(response.toString());
                    DLog.printLongLog("HomeFragment onSuccess:",sb.toString());
                    // A successful response goes through the same parse, cache and bind path as
                    // startup content.
                    parseResponseData(sb.toString());
                    if (PrefabricatedUtils.prefabricast) {
                        PrefabricatedUtils.newInstance().downloadHomePageJson(sb.toString());
                    }
                }

            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                System.out.println("HomeFragment onFailure:"+error);
                // On failure the cached or bundled JSON is replayed through onSuccess, so the list
                // still renders and is re-cached by the same code.
                String content = deserializeString();
                if (TextUtils.isEmpty(content)) {
                    //读取Assets
                    onSuccess(FileUtil.getFromAssets(getActivity(), "homepage.json"));
                } else {
                    onSuccess(content);
                }
            }
        });
        MayiApplication.getInstance().getHttpEngine().submitRequest(httpRequest);
    }

    private void createValidCityRequest() {
        // Downloads the valid-city list only when the update check asks for it. The response is
        // saved before it is parsed, so the next getValidCityVersion reads this version.
        HttpRequest httpRequest = MayiRequestFactory.createValidCityRequest();
        httpRequest.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                super.onSuccess(response);
                if (response != null) {
                    String content = response.toString();
                    if (!TextUtils.isEmpty(content)) {
                        StringBuffer sb = new StringBuffer(content);
                        DLog.printLongLog("HomeFragment createValidCityRequest onSuccess:", sb.toString());
                        if (PrefabricatedUtils.prefabricast) {
                            PrefabricatedUtils.newInstance().downloadValidCityJson(sb.toString());
                        }
                        saveValidCityResponseData(sb.toString());
                        SValidCity result = SValidCityUtil.parseValidCityData(sb.toString());
                        if (result != null) {
                            listValidCity.clear();
                            listValidCity.addAll(result.getListValidCity());
                        }
                    }
                }

            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                System.out.println("HomeFragment createValidCityRequest onFailure:" + error);
                // The failure path replays the cached or bundled string through onSuccess, which
                // saves it again and reloads listValidCity.
                String content = (String) StreamUtil.deserializeObject(MayiApplication.getInstance().getFilesDir().getPath() + File.separator + FILE_SERIALIZE_NAME_VALID_CITY);
                if (TextUtils.isEmpty(content)) {
                    //读取Assets
                    onSuccess(FileUtil.getFromAssets(getActivity(), "validCity.json"));
                } else {
                    onSuccess(content);
                }
            }
        });
        MayiApplication.getInstance().getHttpEngine().submitRequest(httpRequest);
    }

    private void createDeviceUpdateValidCityRequest(String version) {
        // Sends one entry named validCity with the local version, which may be null. If the server
        // reply holds a validCity entry whose status is true, the full list is downloaded once and
        // the scan stops.
        UpdateDataBean updateDataBean = new UpdateDataBean();

        UpdateModel model = new UpdateModel();
        ArrayList<UpdateModel> list = new ArrayList<>();
        model.setName("validCity");
        model.setVersion(version);
        list.add(model);
        updateDataBean.setListUpdate(list);

        HttpRequest httpRequest = MayiRequestFactory.createDeviceUpdateDataRequest(updateDataBean);
        httpRequest.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                super.onSuccess(response);
                Log.i("a_xing","createDeviceUpdateValidCityRequest onSuccess");
                if (response != null) {
                    Gson gson = GsonMapper.getInstance();
                    try {
                        UpdateDataBean bean = gson.fromJson(response.toString(), UpdateDataBean.class);
                        if (bean != null) {
                            ArrayList<UpdateModel> updateModelList = bean.getListUpdate();
                            if (updateModelList != null && updateModelList.size() > 0) {
                                for (UpdateModel model : updateModelList) {
                                    if (model != null) {
                                        if ("validCity".equals(model.getName())
                                                && model.isStatus()) {
                                            createValidCityRequest();
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                Log.i("a_xing","createDeviceUpdateValidCityRequest onFailure");
            }
        });
        MayiApplication.getInstance().getHttpEngine().submitRequest(httpRequest);
    }

    //序列化字符串
    protected void saveValidCityResponseData(String content) {
        try {
            StreamUtil.serializeObject(content, MayiApplication.getInstance().getFilesDir().getPath() + File.separator + FILE_SERIALIZE_NAME_VALID_CITY);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    private String deserializeString() {
        // The path is the files directory, a separator, then the client version string joined
        // directly to file_home_page with no separator between them.
        String content = (String) StreamUtil.deserializeObject(MayiApplication.getInstance().getFilesDir().getPath() + File.separator + BaseApplication.getInstance().getConfig().getClientVersion() + FILE_SERIALIZE_NAME);
        return content;
    }

    /**
     * Content must be JSON that Gson maps to HomeObject; malformed input makes fromJson throw
     * before the cache is rewritten. A parse with no modules leaves the adapter untouched, but the
     * string is still cached.
     */
    protected void parseResponseData(String content) {
        Gson gson = new Gson();
        homeObject = gson.fromJson(content, HomeObject.class);
        if (homeObject != null && homeObject.getModelList() != null && homeObject.getModelList().size() > 0) {
            if (mHomeAdapter == null) {
                mHomeAdapter = new HomePageAdapterNew(getActivity(), homeObject.getModelList(),null);
                mRecyclerView.setAdapter(mHomeAdapter);
            } else {
                mHomeAdapter.notifyData(homeObject.getModelList());
            }

            // Binding is attempted only while the panel is unbound. If position 0 has no view when
            // the runnable runs, nothing is bound and the next parse tries again.
            if (ll_search_dialog == null) {

                MayiApplication.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        View view1 = mRecyclerView.getLayoutManager().findViewByPosition(0);
                        if (view1 != null) {
                                ll_search_dialog = (LinearLayout) view1.findViewById(R.id.ll_search_dialog);
                                tv_city = (TextView) ll_search_dialog.findViewById(R.id.tv_city);
                                ll_location = (LinearLayout) ll_search_dialog.findViewById(R.id.ll_location);
                                rlDateLayout = (RelativeLayout) ll_search_dialog.findViewById(R.id.rlDateLayout);
                                tv_checkin_date = (TextView) ll_search_dialog.findViewById(R.id.tv_checkin_date);
                                tv_checkin_week = (TextView) ll_search_dialog.findViewById(R.id.tv_checkin_week);
                                tv_night_num = (TextView) ll_search_dialog.findViewById(R.id.tv_night_num);
                                tv_checkout_date = (TextView) ll_search_dialog.findViewById(R.id.tv_checkout_date);
                                tv_checkout_week = (TextView) ll_search_dialog.findViewById(R.id.tv_checkout_week);
                                tv_landmark = (TextView) ll_search_dialog.findViewById(R.id.tv_landmark);
                                ll_delete_landmark = (LinearLayout) ll_search_dialog.findViewById(R.id.ll_delete_landmark);
                                btn_serach = (Button) ll_search_dialog.findViewById(R.id.btn_serach);
                                configSearchDialogView();

                                // The filter's dates are kept when both exist and check-out is not
                                // before today; otherwise today and tomorrow are used.
                                Date checkInDate = null;
                                Date checkOutDate = null;
                                RoomSearchFilter tempFilter = MayiApplication.getInstance().getFilterManager().getSearchFilter();
                                if (tempFilter != null
                                        && tempFilter.getCheckinDate() != null
                                        && tempFilter.getCheckoutDate() != null) {
                                    checkInDate = tempFilter.getCheckinDate();
                                    checkOutDate = tempFilter.getCheckoutDate();
                                    if (DateUtil.compareDate(checkOutDate, DateUtil.getDate(System.currentTimeMillis())) == -1) {
                                        checkInDate = DateUtil.getDate(System.currentTimeMillis());
                                        checkOutDate = DateUtil.getTomorrowDate();
                                    }
                                } else {
                                    checkInDate = DateUtil.getDate(System.currentTimeMillis());
                                    checkOutDate = DateUtil.getTomorrowDate();
                                }
                                fillDateInfo(checkInDate, checkOutDate);

                                recentlyHistorySearchFilters = (ArrayList<RoomSearchFilter>) StreamUtil.deserializeObject(MayiApplication.getInstance().getFilesDir().getPath() + File.separator + "mayi_recently_history");
                                // Saved history restores the last search. Without history, a
                                // location request starts with tips on, so its result fills city
                                // and landmark.
                                if (recentlyHistorySearchFilters != null) {
                                    Log.i("8888", "fillLocationinfo..");
                                    fillLocationInfo(null, false);
                                } else {
                                    getBmapLocation(true);
                                }
                        }
                    }
                });
            }
            // When the prefabrication flag is set, the module images are queued for download.
            if (PrefabricatedUtils.prefabricast) {
                PrefabricatedUtils.newInstance().parseAndDownloadHomeImgs(homeObject);
            }
        }
        //序列化字符串
        StreamUtil.serializeObject(content, MayiApplication.getInstance().getFilesDir().getPath() + File.separator + BaseApplication.getInstance().getConfig().getClientVersion() + FILE_SERIALIZE_NAME);
    }

    /**
     * When offline, a network-unavailable toast is shown; when online, it only logs. The account
     * listener and location callbacks call it after their updates.
     */
    @Override
    public void onRefresh() {
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            ToastUtils.showToast(getActivity(), R.string.tip_network_unavailable);
        } else {
            Log.i("dfg","====onRefresh=====createRequest========");
        }
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Only logs; no request is sent from here.
     */
    @Override
    protected void onRequestRetry() {
        Log.i("dfg","====onRequestRetry=====createRequest========");
    }


    @Override
    public void onResume() {
        super.onResume();
        /**========================更新数据===========================*/
        createRequest();

        RoomSearchFilter filter = MayiApplication.getInstance().getFilterManager().getSearchFilter();
        cityId = filter.getCityId() + "";
        cityPinyin = filter.getCityPinyin();
        String cityName = filter.getCityName();

        // A city counts as overseas when getOverseasByPinyin returns a positive value.
        isOverseas = MayiApplication.getInstance().getFilterManager().getOverseasByPinyin(cityPinyin) > 0;

        Date checkinDate = filter.getCheckinDate() ;
        Date checkoutDate = filter.getCheckoutDate();
        // When the panel is bound, null filter dates are shown as today and tomorrow.
        fillDateInfo(checkinDate, checkoutDate);

        if (ll_search_dialog != null) {
            // A filter with no city name leaves the city text and hint as they were.
            if (!TextUtils.isEmpty(cityName)) {
                tv_city.setText(cityName);

                if(!TextUtils.isEmpty(tv_city.getText())){
                    StringBuilder nameBuilder = new StringBuilder();
                    nameBuilder.append(tv_city.getText());
                    if (tv_night_num != null && !TextUtils.isEmpty(tv_night_num.getText())){
                        nameBuilder.append("、" +tv_night_num.getText());
                    }
                    tv_search_tip.setHint(nameBuilder.toString());
                }else {
                    tv_search_tip.setHint("搜索目的地");
                }
            }
            // The landmark text is replaced on every resume, even with an empty or null keyword,
            // which also hides the clear button through the text watcher.
            String landMark = filter.getKeyword();
            tv_landmark.setText(landMark);
        }
        // Page analytics start here and end in onPause, so the two must stay paired.
        MobclickAgent.onPageStart("HomeFragment");
        MobclickAgent.onResume(getActivity());
        PageStatisticsUtils.onPageEvent(getActivity(), "CH");
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HomeFragment");
        MobclickAgent.onPause(getActivity());
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        MayiApplication.getInstance().getAccountManager().removeListener(accountListenerImpl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (updateDateReceiver != null) {
            getActivity().unregisterReceiver(updateDateReceiver);
        }
        if(updateByLastSearchFilterReceiver != null){
            getActivity().unregisterReceiver(updateByLastSearchFilterReceiver);
        }
    }


    /**注冊監聽*/
    private AccountManagerListenerImpl accountListenerImpl = new AccountManagerListenerImpl();
    /**
     * Login and logout both lead to onRefresh.
     */
    private class AccountManagerListenerImpl implements AccountManager.AccountManagerListener {
        @Override
        public void onUserLogedin() {
            onRefresh();
        }

        @Override
        public void onUserLogedout() {
            onRefresh();
        }
    }

    /**
     * Resets the keyword, location, guest, bed, type, sort and price fields of the shared filter
     * to their defaults and clears the location manager's stored location info. The distance ends
     * as the 5000 range, because that later call overrides the default set first.
     */
    private void resetKeyWord() {
        FilterManager filterManager = MayiApplication.getInstance().getFilterManager();
        filterManager.getSearchFilter().setDistance(RoomDistanceRange.getDefaultDistanceRange());
        filterManager.getSearchFilter().setKeyword("");
        filterManager.getSearchFilter().setDistrictId(-1);
        filterManager.getSearchFilter().setStreetId(-1);
        filterManager.getSearchFilter().setLatitude(-1);
        filterManager.getSearchFilter().setLongitude(0);
        filterManager.getSearchFilter().setStationId(0);
        filterManager.getSearchFilter().setKeywordLatitude(0);
        filterManager.getSearchFilter().setKeywordLongitude(0);
        filterManager.getSearchFilter().setHotmarkId(-1);
        filterManager.getSearchFilter().setKeywordSearchTemp();
        filterManager.getSearchFilter().setDistance(new RoomDistanceRange(5000));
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
        filterManager.getSearchFilter().setSortType(RoomSearchSortType.RoomSearchSortTypeDefault);
        filterManager.getSearchFilter().setRoomTypeInfo(new RoomTypeInfo());
        filterManager.getSearchFilter().setBedSearch("");
        filterManager.getSearchFilter().setFaSearch("");
        filterManager.getSearchFilter().setPriceRange(RoomPriceRange.getDefaultPriceRange());
        filterManager.getSearchFilter().setS("");
        filterManager.getSearchFilter().setSuggest(false);

        MayiApplication.getInstance().getBmapLocationManager().setLocationInfo(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK){
            RoomSearchFilter tempFilter = MayiApplication.getInstance().getFilterManager().getSearchFilter();
            switch (requestCode) {
                case ACTIVITY_REQUEST_CODE_CITY: //选择城市节点
                case ACTIVITY_REQUEST_CODE_SEARCH_DIALOG: //搜索弹框
                    cityId = data.getStringExtra("cityId") ;
                    cityPinyin = data.getStringExtra("cityPinyin") ;
                    String cityName = data.getStringExtra("cityName") ;
                    isOverseas = data.getBooleanExtra("isOverseas",false);
                    String landMark = data.getStringExtra("landMark") ;
                    HomeLocationInfo tempHomeLocationInfo = (HomeLocationInfo) data.getSerializableExtra("homeLocationInfo");

                    // An absent homeLocationInfo extra keeps the current object instead of
                    // clearing it.
                    if( tempHomeLocationInfo != null ){
                        this.homeLocationInfo = tempHomeLocationInfo;
                    }

                    Date checkinDate = tempFilter.getCheckinDate();
                    Date checkoutDate = tempFilter.getCheckoutDate();
                    fillDateInfo(checkinDate, checkoutDate);

                    tempFilter.setCityId(Integer.valueOf(cityId));
                    tempFilter.setCityName(cityName);
                    tempFilter.setCityPinyin(cityPinyin);
                    tv_city.setText(cityName);
                    // A landmark equal to the city name means the city itself was chosen, so the
                    // landmark field is emptied.
                    if( !TextUtils.isEmpty(landMark) && !landMark.equals(cityName) ){
                        tv_landmark.setText(landMark);
                    }else{
                        tv_landmark.setText("");
                    }
                    break;

                case ACTIVITY_REQUEST_CODE_LAND_MARK: //选择地标节点
                    // The landmark screen changes only the filter's location fields, so the city
                    // is read back from the filter rather than from the result.
                    if (data != null) {
                        cityId = tempFilter.getCityId()+"";
                        cityPinyin =tempFilter.getCityPinyin();
                        if(tempFilter != null ) {
                            tv_city.setText(tempFilter.getCityName()==null ? "" : tempFilter.getCityName());
                        }else{
                            tv_city.setText("");
                        }

                        Date checkinDate2 = tempFilter.getCheckinDate();
                        Date checkoutDate2 = tempFilter.getCheckoutDate();
                        fillDateInfo(checkinDate2, checkoutDate2);

                        String landMark2 = data.getStringExtra("landMark");
                        if (!TextUtils.isEmpty(landMark2)) {
                            tv_landmark.setText(landMark2);
                        } else {
                            tv_landmark.setText("");
                        }

                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Re-fetches the home page when the refresh action is broadcast, posting the request through
     * the application's handler.
     */
    public class UpdateDateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            MayiApplication.handler.post(new Runnable() {
                @Override
                public void run() {
                    createRequest();
                }
            });
        }
    }


    public class UpdateByLastSearchFilterReceiver extends BroadcastReceiver {
        /**
         * Replaces the shared filter with the serialized one carried in the searchFilter extra and
         * mirrors its dates, city and keyword into the panel. It relies on that extra being
         * present and on the panel already being bound.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent != null){
                RoomSearchFilter tempFilter = (RoomSearchFilter) intent.getSerializableExtra("searchFilter");
                MayiApplication.getInstance().getFilterManager().setSearchFilter(tempFilter);

                Date checkinDate = tempFilter.getCheckinDate();
                Date checkoutDate = tempFilter.getCheckoutDate();
                fillDateInfo(checkinDate, checkoutDate);
                tv_city.setText(tempFilter.getCityName());

                if(!TextUtils.isEmpty(tempFilter.getKeyword())) {
                    tv_landmark.setText(tempFilter.getKeyword());
                }else {
                    tv_landmark.setText("");
                }
                Log.i("8888","onReceive..");
            }
        }
    }


    /**
     * 百度定位manager
     */
    private void getBmapLocation(final boolean show2BarInfo) {
        // Stops any running request before replacing the listener and starting a new one. Each
        // callback stops the request again after it has been handled, so one fix drives one
        // update.
        final BMapLocationManager mLocationManager = MayiApplication.getInstance().getBmapLocationManager();
        mLocationManager.stopLocationReq();
        mLocationManager.setListener(new BMapLocationManager.LocationChangedListener() {
            @Override
            public void onLocationSuccess(BDLocation location) {
                if (location != null) {
                    // Stored on the application so createRequest and the startup check in
                    // onCreateView see the fix.
                    MayiApplication.getInstance().latitude = location.getLatitude();
                    MayiApplication.getInstance().longitude = location.getLongitude();
                    //要处理 市的
                    MayiApplication.getInstance().currentCityName = location.getCity();
                    // Every 市 character is removed before matching against the store and then the
                    // valid-city list, the same rule fillLocationInfo applies.
                    final String cityName = MayiApplication.getInstance().currentCityName.replace("市", "");

                    City lastCity = MayiApplication.getInstance().getFilterManager().getStore().getCityByName(cityName);
                    if (lastCity == null) {
                        lastCity = MayiApplication.getInstance().getFilterManager().getValidCityByName(cityName);
                    }
                    // homeLocationInfo is built or updated only when the city is known; otherwise
                    // it keeps its earlier contents.
                    if (lastCity != null) {
                        if(homeLocationInfo==null) {
                            homeLocationInfo = new HomeLocationInfo();
                        }
                        homeLocationInfo.setCityId(lastCity.getCityId());
                        homeLocationInfo.setCityPinyin(lastCity.getPinyin());
                        homeLocationInfo.setCityName(lastCity.getCityName());
                        if(location.getPoiList()!=null){
                            homeLocationInfo.setKeyword(location.getPoiList().get(0).getName());
                        }else{
                            homeLocationInfo.setKeyword(location.getAddrStr());
                        }
                        homeLocationInfo.setLatitude(location.getLatitude());
                        homeLocationInfo.setLongitude(location.getLongitude());
                    }
                } else {
                    // A null fix clears the device city name, so fillLocationInfo skips city
                    // lookup.
                    MayiApplication.getInstance().currentCityName = "";
                }
                // Runs whether or not a fix arrived. The tips flag decides whether saved history
                // can take precedence over this location.
                fillLocationInfo(location,show2BarInfo);
                onRefresh();

                mLocationManager.stopLocationReq();
            }

            @Override
            public void onLocationFaield() {
                MayiApplication.getInstance().currentCityName = "";
                onRefresh();

                mLocationManager.stopLocationReq();
            }
        });
        mLocationManager.startLocationReq();
    }

}
