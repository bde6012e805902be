/*
 * Shows the room search results with a filter header above them, and keeps the application-wide
 * RoomSearchFilter held by FilterManager in step with what the user picks. Header callbacks, the
 * sort popup, the calendar dialog, room-item taps and activity results write into that shared
 * filter, and sometimes into roomListModel's own filter too. They then either call reload()
 * directly or notify FilterManager, whose callback comes back through
 * UpdateRoomListFilterManagerListener and reloads. When the model reports new data,
 * onModelDataDidChanged and onModelDidFinishLoad refresh the night-sale button, the footer tip,
 * the label tabs, the location bar and the filter count. Visible list positions are time-stamped
 * into hashMap and sent as one report by addStatistics on each data change, on empty results and
 * on stop. The caller must construct the fragment after SearchRoomListActivity.instance exists,
 * call initWithModel before createModel runs, and call setQuickInfo and setCityId before
 * onCreateView.
 */
package com.raltalia.android.shortrent.pages.rooms.search.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.City;
import com.raltalia.android.shortrent.beans.RoomPriceRange;
import com.raltalia.android.shortrent.beans.RoomSearchFilter;
import com.raltalia.android.shortrent.beans.RoomSearchSortType;
import com.raltalia.android.shortrent.beans.RoomTypeInfo;
import com.raltalia.android.shortrent.beans.city.SValidCity;
import com.raltalia.android.shortrent.beans.city.SValidCityItem;
import com.raltalia.android.shortrent.beans.city.SValidRoomType;
import com.raltalia.android.shortrent.beans.city.SearchFilterItemInnfo;
import com.raltalia.android.shortrent.beans.order.RoomSimpleInfo;
import com.raltalia.android.shortrent.beans.room.RoomCalendarDayInfo;
import com.raltalia.android.shortrent.chat.newmessage.manager.MayiChatManager;
import com.raltalia.android.shortrent.constant.Statistics;
import com.raltalia.android.shortrent.manager.BMapLocationManager;
import com.raltalia.android.shortrent.manager.FilterManager;
import com.raltalia.android.shortrent.mextra.FiltrateActivity;
import com.raltalia.android.shortrent.mextra.RoomFilterConditionBean;
import com.raltalia.android.shortrent.mextra.SelectLocationActivity;
import com.raltalia.android.shortrent.modules.beans.LocationInfo;
import com.raltalia.android.shortrent.modules.beans.QuickFindResponseInfo;
import com.raltalia.android.shortrent.modules.home.activity.HomeFragment;
import com.raltalia.android.shortrent.modules.home.bean.RoomModel;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.pages.newcalendar.viewnew.CalendarDialog;
import com.raltalia.android.shortrent.pages.rooms.common.activity.NewCollectRoomListActivity;
import com.raltalia.android.shortrent.pages.rooms.detail.activity.RoomDetailActivity;
import com.raltalia.android.shortrent.pages.rooms.nearby.adapter.NearbyRoomListItem;
import com.raltalia.android.shortrent.pages.rooms.search.data.NewSearchRoomListAdapter;
import com.raltalia.android.shortrent.pages.rooms.search.data.NewSearchRoomListEmptyAdapter;
import com.raltalia.android.shortrent.pages.rooms.search.data.SearchRoomListModel;
import com.raltalia.android.shortrent.pages.rooms.search.data.SearchRoomListViewItem;
import com.raltalia.android.shortrent.pages.rooms.search.manager.RoomListItemDateManager;
import com.raltalia.android.shortrent.pages.rooms.search.view.GuessLikeSearchRoomListView;
import com.raltalia.android.shortrent.pages.rooms.search.view.NewSearchFilterListHeaderView;
import com.raltalia.android.shortrent.pages.rooms.search.view.NewSearchRoomListView;
import com.raltalia.android.shortrent.pages.rooms.search.view.SearchRoomLabelIndicator;
import com.raltalia.android.shortrent.pages.rooms.search.view.SortPopupWindow;
import com.raltalia.android.shortrent.pagestatistics.PageStatisticsUtils;
import com.raltalia.android.shortrent.statistics.StatisticsUtils;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.android.shortrent.utils.SValidCityUtil;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.android.shortrent.views.NavigationBarMenuPopupWindow;
import com.raltalia.common.adapter.BaseListAdapter;
import com.raltalia.common.fragment.BaseFragment;
import com.raltalia.common.fragment.HideListViewFragment;
import com.raltalia.common.model.Model;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.DLog;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.common.utils.StreamUtil;
import com.raltalia.common.utils.StringUtil;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.utils.image.ImageUtils;
import com.raltalia.common.views.CActionPromptDialog;
import com.raltalia.common.views.RefreshAndHideListView;
import com.raltalia.common.views.SGridView;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the listener interfaces of the header, the list, the room items, scroll direction,
 * view and property animations, and clicks, so every one of those sources calls back into this
 * single instance and its shared fields.
 */
@NBSInstrumented
@SuppressLint({"ValidFragment", "NewApi"})
public class SearchRoomListFragment extends HideListViewFragment<RoomSimpleInfo> implements NewSearchFilterListHeaderView.FilterUpdateListener, RefreshAndHideListView.OnItemClickListener,
        NewSearchRoomListView.UpdateRoomItemClickListener, Animator.AnimatorListener,
        RefreshAndHideListView.IScrollDirectionListener, NewSearchRoomListView.UpdateRoomItemDateClickListener, View.OnClickListener, Animation.AnimationListener {

    // Refreshes the navigation badge when the unread-count broadcast arrives. It is registered in
    // onCreateView and unregistered in onDestroy.
    private MenuCountUpdateReceiver menuCountUpdateReceiver;

    // Public so the activity can share its header. It is either passed to the constructor or, when
    // that passed null, replaced in onCreateView by the header inflated from the fragment layout.
    public NewSearchFilterListHeaderView filterHeaderView;

    // Assigned only in initWithModel. The view-type 2 and 7 branches of onRoomItemClick and
    // removeUpdateRoomListFilterManagerListener dereference it, so initWithModel must have run
    // first.
    private FilterManager filterManager;
    // The list model this fragment listens to and hands to the base class in createModel; it
    // supplies rooms, label tabs, guess-like rooms and totals.
    private SearchRoomListModel roomListModel;

    private NewSearchRoomListAdapter roomListAdapter;

    private RelativeLayout layout_window;
    private View loading_view;
    protected ViewGroup containerView;
    private View empty_view;
    private View error_view;
    private View layoutLocation;
    private TextView tvCurrentLoc;
    private TextView ivLocation;
    private ImageView btnRefreshLoc;
    // Set once the page-end statistic has been sent for the current visit (menu navigation,
    // calendar, location, filter, history). onStop reports page end only while this is false, and
    // onResume clears it for the next visit.
    private boolean isback = false;
    private Button btn_sort;
    private LinearLayout guess_like_ll;// 猜你喜欢的梯子
    private RelativeLayout fl_list;
    private SearchRoomLabelIndicator label_indicator;
    private View mLayout;
    private Button btnScroll;

    // Reaches into the static SearchRoomListActivity.instance for the navigation bar's right menu,
    // so that activity must already hold a navigation view when this constructor runs. Taps on the
    // menu land in onClick, and the badge is filled at once from the chat manager's unread count.
    public SearchRoomListFragment(NewSearchFilterListHeaderView filterListHeaderView) {
        this.filterHeaderView = filterListHeaderView;
        // 初始化头部右边按钮
        viewRightMenu = SearchRoomListActivity.instance.navigationView.getViewRightMenu();
        tvRightMenuBadge = (TextView) viewRightMenu.findViewById(R.id.tv_right_menu_badge);
        viewRightMenu.setOnClickListener(this);
        updateMenuBadge();
    }

    // Registers this fragment both as a model listener and as a FilterManager listener. The second
    // registration stays until removeUpdateRoomListFilterManagerListener is called.
    public void initWithModel(SearchRoomListModel model) {
        roomListModel = model;
        roomListModel.addListener(this);

        filterManager = MayiApplication.getInstance().getFilterManager();
        filterManager.addFilterListener(updateRoomListFilterManagerListener);
    }

    // Optional quick-find response. If it is set before onCreateView, its city, dates and keyword
    // are copied into the shared filter, and onFilterFilterClick forwards its bed and guest
    // numbers.
    private QuickFindResponseInfo qInfo;

    public void setQuickInfo(QuickFindResponseInfo qInfo) {
        this.qInfo = qInfo;
    }

    // Receiver for the condition-number broadcast that onModelDidFinishLoad sends when a label tab
    // matches conditionId. It recounts the filters once isHaveSameTge has been set.
    private UpdateConditionNumReceiver updateNum;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the global page type. onResume and onHiddenChanged set the same value again,
        // because another page may overwrite it in between.
        MayiApplication.pageType = "CL";
        updateNum = new UpdateConditionNumReceiver();
        // Registered here in onCreate, while the badge receiver is registered in onCreateView.
        // onDestroy unregisters both.
        getActivity().registerReceiver(updateNum, new IntentFilter("com.raltalia.shortrent.refresh.conditionnum"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Seeds cityPinyin from the quick-find item so the quick-find launches can pass it even
        // before setCityId or a last-city lookup supplies one.
        if (qInfo != null)
            cityPinyin = qInfo.getQuickBaseItem().getCityPinyin();

        // The adapter must exist before the list is wired up below, because getAdapter() returns
        // this field and listView.setAdapter(getAdapter()) would otherwise receive null.
        roomListAdapter = new NewSearchRoomListAdapter(getActivity());
        containerView = (ViewGroup) inflater.inflate(R.layout.search_room_list_fragment, null, false);

        layout_root = (RelativeLayout) containerView.findViewById(R.id.layout_root);

        iv_tehui = (ImageView) containerView.findViewById(R.id.iv_tehui);
        iv_tehui.setOnClickListener(this);

        loading_view = containerView.findViewById(R.id.loading_view);
        empty_view = containerView.findViewById(R.id.empty_view);
        error_view = containerView.findViewById(R.id.error_view);

        label_indicator = (SearchRoomLabelIndicator) containerView.findViewById(R.id.label_indicator);

        listView = (RefreshAndHideListView) containerView.findViewById(R.id.lv_pull_refresh);
        // Loading more by pulling up is off and pull-to-refresh is on. Whether more data remains
        // is shown instead by the footer tip set in onModelDidFinishLoad.
        listView.setPullLoadEnable(false);

        listView.setOnItemClickListener(this);
        listView.setPullRefreshEnable(true);
        listView.setAdapter(getAdapter());
        listView.setRefreshListViewListener(this);
        listView.setIScrollDirectionListener(this);

        roomListAdapter.setRoomItemClickListener(this);
        roomListAdapter.setRoomItemDateClickListener(this);

        String advUrl = "";

        // advUrl is the empty string at this point, so the else branch runs and the list's
        // advertisement view is hidden.
        if (!TextUtils.isEmpty(advUrl)) {
            ImageUtils.loadImage(this, advUrl, R.drawable.thumbnails_home_channel_item,
                    listView.getAdvertisementView());
        } else {
            listView.getAdvertisementView().setVisibility(View.GONE);
        }

        fl_list = (RelativeLayout) containerView.findViewById(R.id.fl_list);
        fl_list.setVisibility(View.VISIBLE);

        // When no header was passed in the constructor, the layout's own header is used and made
        // visible; every later call on filterHeaderView relies on this being non-null.
        if (filterHeaderView == null) {
            filterHeaderView = (NewSearchFilterListHeaderView) containerView.findViewById(R.id.nearby_list_header);
            filterHeaderView.setVisibility(View.VISIBLE);
        }

        // A quick-find item overrides the shared filter's city. The City is looked up first in the
        // store and then among valid cities, and whatever is found, possibly null, becomes the
        // FilterManager's last city.
        if (qInfo != null) {
            String cityPinyin = qInfo.getQuickBaseItem().getCityPinyin();
            if (!TextUtils.isEmpty(cityPinyin)) {
                MayiApplication.getInstance().getFilterManager().getSearchFilter().setCityPinyin(cityPinyin);
                City city = MayiApplication.getInstance().getFilterManager().getStore().getCityByPinyin(cityPinyin);
                if (city == null) {
                    city = MayiApplication.getInstance().getFilterManager().getValidCityByPinyin(cityPinyin);
                }
                MayiApplication.getInstance().getFilterManager().setLastCity(city);
            }

            String beginDate = qInfo.getQuickBaseItem().getBeginDate();
            String endDate = qInfo.getQuickBaseItem().getEndDate();

            // Dates are applied only when both strings are present. If the check-in date parses
            // and lies before today (compareDate < 0), both dates are cleared instead. For
            // example, a stale item whose begin date was yesterday leaves the search undated
            // rather than searching a past stay.
            if (!TextUtils.isEmpty(beginDate) && !TextUtils.isEmpty(endDate)) {

                Date checkinDate = DateUtil.getDateByStr(beginDate);
                if (checkinDate != null && DateUtil.compareDate(checkinDate, new Date()) < 0) {
                    MayiApplication.getInstance().getFilterManager().getSearchFilter().setCheckinDate(null);
                    MayiApplication.getInstance().getFilterManager().getSearchFilter().setCheckoutDate(null);
                } else {
                    MayiApplication.getInstance().getFilterManager().getSearchFilter().setCheckinDate(DateUtil.parseDate(beginDate));
                    MayiApplication.getInstance().getFilterManager().getSearchFilter().setCheckoutDate(DateUtil.parseDate(endDate));
                }
            }

            // The header count is recomputed after the city and dates are set but before the
            // keyword below is written. Any location label that resetData sets therefore shows the
            // keyword the filter held before this quick-find item.
            resetData();

            // The filter's keyword is replaced by the item's keyword, or emptied when the item has
            // none, so a keyword left from an earlier search does not carry into this one.
            String location = qInfo.getQuickBaseItem().getKeyWord();
            if (!TextUtils.isEmpty(location)) {
                MayiApplication.getInstance().getFilterManager().getSearchFilter().setKeyword(location);
            } else {
                MayiApplication.getInstance().getFilterManager().getSearchFilter().setKeyword("");
            }
        }


        // The sort and history buttons in the sort bar both route to onClick, which tells them
        // apart by identity.
        ll_sort_foot = (LinearLayout) containerView.findViewById(R.id.ll_sort_foot);
        ll_sort_sort = (LinearLayout) containerView.findViewById(R.id.ll_sort_sort);
        ll_sort_sort.setOnClickListener(this);
        ll_sort_foot.setOnClickListener(this);

        ll_sort = (LinearLayout) containerView.findViewById(R.id.ll_sort);

        fl_bg = (FrameLayout) containerView.findViewById(R.id.fl_bg);

        getAdapter().setAdapterListener(this);

        // The header is drawn from the current shared filter before its listener is attached, so
        // this initial update cannot fire filter callbacks back into the fragment.
        filterHeaderView.updateWithFilter(MayiApplication.getInstance().getFilterManager().getSearchFilter());
        filterHeaderView.setUpdateListener(this);

        layoutLocation = containerView.findViewById(R.id.layout_location);
        tvCurrentLoc = (TextView) containerView.findViewById(R.id.tv_current_location);
        ivLocation = (TextView) containerView.findViewById(R.id.iv_location);
        btnRefreshLoc = (ImageView) containerView.findViewById(R.id.btn_refresh_location);
        // The refresh-location button simply reloads the model with the current filter; it does
        // not ask the location manager for a new fix.
        btnRefreshLoc.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reload();
            }
        });

        // Passing true lets initLocation reset the sort type to default when the user's located
        // city differs from the searched city or no coordinates are set.
        initLocation(true);
        // initListener2 reads the containerView field, so it must run after the layout has been
        // inflated above.
        initListener2();
        initView(containerView);
        Log.i("yyyy", "createView..");

        // Records, each time scrolling stops, which rows the user is looking at, keyed by list
        // position with the current time in milliseconds as a string. addStatistics later turns
        // these stamps into report entries.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // 当不滚动时
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        Log.i("HWGT", listView.getFirstVisiblePosition() + "/" + listView.getLastVisiblePosition());
                        try {
                            // When exactly two rows are visible (for example first 3, last 4),
                            // both positions are stamped. Otherwise one row is stamped: the one
                            // after the first visible when the model holds more than 3 rooms, or
                            // the first visible row itself for short lists. Any exception here is
                            // printed and that stop goes unrecorded.
                            if ((listView.getLastVisiblePosition() - listView.getFirstVisiblePosition()) == 1) {
                                hashMap.put(listView.getFirstVisiblePosition(), "" + System.currentTimeMillis());
                                hashMap.put(listView.getLastVisiblePosition(), "" + System.currentTimeMillis());
                            } else {
                                if (roomListModel.getRooms().size() > 3) {
                                    hashMap.put(listView.getFirstVisiblePosition() + 1, System.currentTimeMillis() + "");
                                } else {
                                    hashMap.put(listView.getFirstVisiblePosition(), System.currentTimeMillis() + "");
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Log.i("HWGT", "SCROLL_STATE_IDLE........");
                        break;
                    // 滚动时
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        Log.i("HWGT", "SCROLL_STATE_TOUCH_SCROLL........");
                        break;
                    // 惯性滚动
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        Log.i("HWGT", "SCROLL_STATE_FLING........");

                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        System.out.println(listView.getFirstVisiblePosition());

        // Listens for the unread-count broadcast so the badge follows message changes made
        // elsewhere in the app.
        menuCountUpdateReceiver = new MenuCountUpdateReceiver();
        getActivity().registerReceiver(menuCountUpdateReceiver,
                new IntentFilter("com.raltalia.landlord.REFRESH_HXMSG_UNREAD_COUNT_ACTION"));

        // Registers the chat listener that updates the badge on incoming messages. onDestroy
        // removes it.
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
        // Snapshot of the filter as JSON, sent as the "ft" field of every room report. It is
        // refreshed whenever the list data changes or comes back empty.
        ftArray = MayiApplication.getInstance().getFilterManager().getSearchFilter().getFTJson();
        return containerView;
    }


    // Counts how many filter groups differ from their defaults and writes that number to the
    // header's filter label and item count, then shows the keyword, if any, as the location label.
    // Unlike getSelectCount, it counts chosenType whatever the type field holds and also counts
    // the quick-order flag. For example, 2 guests, price 60–1060 and chosenType "0" give a count
    // of 1.
    public void resetData() {
        int count = 0;

        RoomSearchFilter searchFilter = MayiApplication.getInstance().getFilterManager().getSearchFilter();
        // Guest numbers 0 and 1 both mean no guest filter, so only 2 and above add to the count.
        if (!"0".equals(searchFilter.getGuestNum() + "") && !"1".equals(searchFilter.getGuestNum() + "")) {
            count++;
            Log.i("a_xing", "resetData count " + "入住人数");
        }
        if (searchFilter.getBedNum() > 1)
            count++;
        // The price counts as default only when the low price is 60 and the high price is 99999 or
        // 1060. For example, 60–1060 adds nothing, while 100–99999 or 60–500 adds one.
        if (!"60".equals(searchFilter.getPriceRange().getLowPrice() + "")
                || !(searchFilter.getPriceRange().getHighPrice() ==99999||"1060".equals(searchFilter.getPriceRange().getHighPrice() + ""))) {
            count++;
            Log.i("a_xing", "resetData count " + "价格");
        }
        // A RoomTypeInfo id of 0 or below means no bedroom-count choice.
        if (searchFilter.getRoomTypeInfo().getId() > 0) {
            count++;
            Log.i("a_xing", "resetData count " + "居室");
        }
        if (!TextUtils.isEmpty(searchFilter.getBedSearch())) {
            count++;
            Log.i("a_xing", "resetData count " + "床型");
        }
        if (!TextUtils.isEmpty(searchFilter.getFaSearch())) {

            count++;
            Log.i("a_xing", "resetData count " + "设施");
        }
        if (!TextUtils.isEmpty(searchFilter.getRoomTypeMore())) {
            count++;
            Log.i("a_xing", "resetData count " + "房型");
        }
        Log.i("a_xing", "resetData count " + searchFilter.getSpecialAmbience());
        if (!TextUtils.isEmpty(searchFilter.getSpecialAmbience())) {
            count++;
        }
        Log.i("a_xing", "resetData count " + searchFilter.getTripGoal());

        if (!TextUtils.isEmpty(searchFilter.getTripGoal())) {
            count++;
        }

        // chosenType holds comma-separated label ids, with "0" or empty meaning no label chosen;
        // any other value counts as one group however many ids it lists.
        if (!"0".equals(searchFilter.getChosenType()) && !TextUtils.isEmpty(searchFilter.getChosenType())) {

            count++;
            Log.i("a_xing", "resetData count " + "标签    " + searchFilter.getChosenType());
        }
        if (!TextUtils.isEmpty(searchFilter.getSpecialType())) {
            count++;
            Log.i("a_xing", "resetData count " + "特色屋");
        }

        if (searchFilter.isQuickOrder()) {
            count++;
            Log.i("a_xing", "resetData count " + "速订");
        }
        if (!"0".equals(searchFilter.getOtherType()) && !TextUtils.isEmpty(searchFilter.getOtherType())) {
            count++;
            Log.i("a_xing", "resetData count " + "其他" + "    " + searchFilter.getChosenType());
        }

        // The header receives the same count twice, once as its label text and once as the number
        // it keeps and hands back through getFilterItemNum.
        filterHeaderView.setRoomfilterLabel(count + "");
        filterHeaderView.setFilterItemNum(count);

        // An empty keyword leaves the current location label untouched rather than resetting it to
        // the placeholder.
        if (!TextUtils.isEmpty(searchFilter.getKeyword())) {
            filterHeaderView.setLocationLabel(searchFilter.getKeyword(), Color.parseColor("#3EB382"));
        }
    }

    // While the header reports its sort type as clickable, back closes the activity. Otherwise the
    // list is restored, mLayout is hidden and the flag is set again, so the next back press
    // finishes.
    public void onBack() {
        if (filterHeaderView != null && filterHeaderView.isSortTypeClickable) {
            finish();
        } else {
            fl_list.setVisibility(View.VISIBLE);
            mLayout.setVisibility(View.GONE);
            filterHeaderView.isSortTypeClickable = true;
        }
    }

    private void initView(ViewGroup containerView) {

    }

    private TextView tvRightMenuBadge;

    private View viewRightMenu;

    private boolean showBottomView = false;
    // Decides what the location bar shows, and does so only while the header's sort type is
    // clickable. A keyword wins first. Next come filter coordinates (both non-zero) plus a known
    // location, shown as "city,district,street" when the located city equals the last searched
    // city. Otherwise the bar is hidden, its text is set to the last city plus the city-centre
    // string, and with flag true the sort is reset to default. setFlag(false) is used only when
    // the distance-based text is shown.
    public void initLocation(boolean flag) {
        BMapLocationManager locationManager = MayiApplication.getInstance().getBmapLocationManager();
        FilterManager filterManager = MayiApplication.getInstance().getFilterManager();
        LocationInfo locationInfo = locationManager.getLocationInfo();

        if (filterHeaderView.isSortTypeClickable) {
            if (filterManager.getSearchFilter().getKeyword().length() > 0) {
                layoutLocation.setVisibility(View.VISIBLE);
                showBottomView = true;
                if (filterManager.getLastCity() != null) {
                    cityName = filterManager.getLastCity().getCityName();
                }
                tvCurrentLoc.setText(filterManager.getSearchFilter().getKeyword());
                btnRefreshLoc.setVisibility(View.VISIBLE);
            } else if (locationInfo != null && filterManager.getSearchFilter().getLatitude() != 0.0 && filterManager.getSearchFilter().getLongitude() != 0.0) {
                if (locationInfo.getCityName() != null && filterManager.getLastCity() != null
                        && locationInfo.getCityName().equals(filterManager.getLastCity().getCityName())) {
                    layoutLocation.setVisibility(View.VISIBLE);
                    showBottomView = true;
                    tvCurrentLoc.setText(locationInfo.getCityName() + "," + locationInfo.getDistrict()
                            + "," + locationInfo.getStreetName());
                    btnRefreshLoc.setVisibility(View.VISIBLE);
                    ivLocation.setText(getString(R.string.search_roomlist_distance));
                    filterHeaderView.setFlag(false);

                } else {

                    layoutLocation.setVisibility(View.GONE);

                    if (MayiApplication.getInstance().getFilterManager().getLastCity() != null)
                        tvCurrentLoc.setText(MayiApplication.getInstance().getFilterManager().getLastCity().getCityName() + getString(R.string.search_roomlist_city_center));
                    btnRefreshLoc.setVisibility(View.GONE);
                    // Filter-change callbacks pass false so that a user-chosen sort survives a
                    // reload, while creation and out-of-date callbacks pass true and fall back to
                    // the default sort.
                    if (flag)
                        filterManager.getSearchFilter().setSortType(RoomSearchSortType.RoomSearchSortTypeDefault);
                    filterHeaderView.setFlag(true);
                }
            } else {
                layoutLocation.setVisibility(View.GONE);

                if (MayiApplication.getInstance().getFilterManager().getLastCity() != null)
                    tvCurrentLoc.setText(MayiApplication.getInstance().getFilterManager().getLastCity().getCityName() + getString(R.string.search_roomlist_city_center));
                btnRefreshLoc.setVisibility(View.GONE);
                if (flag)
                    filterManager.getSearchFilter().setSortType(RoomSearchSortType.RoomSearchSortTypeDefault);
                filterHeaderView.setFlag(true);
            }
        }
    }

    // Hands the model given to initWithModel to the base class. If initWithModel has not run yet,
    // the base receives null.
    @Override
    protected void createModel() {
        super.createModel();
        Log.i("1124", "searchroomList createModel..");
        setModel(roomListModel);
    }

    @Override
    public BaseListAdapter getAdapter() {
        return roomListAdapter;
    }

    // For the MODEL state, the list, the sort bar and the label indicator become visible together.
    // The other states each show their own view before the base class does its own handling.
    @Override
    protected View showViewOfState(BaseFragment.FragmentViewState state) {
        Log.i("1124", "searchRoomListFragment showViewOfState..733" + state.toString());
        if (state == BaseFragment.FragmentViewState.MODEL) {
            listView.setVisibility(View.VISIBLE);
            ll_sort.setVisibility(View.VISIBLE);
            label_indicator.setVisibility(View.VISIBLE);
        } else if (state == BaseFragment.FragmentViewState.EMPTY) {
            empty_view.setVisibility(View.VISIBLE);
        } else if (state == BaseFragment.FragmentViewState.LOADING) {
            loading_view.setVisibility(View.VISIBLE);
        } else if (state == BaseFragment.FragmentViewState.ERROR) {
            error_view.setVisibility(View.VISIBLE);
        }
        return super.showViewOfState(state);
    }

    // The mirror of showViewOfState: the base class acts first, then the same views are hidden.
    @Override
    protected void hideViewOfState(BaseFragment.FragmentViewState state) {
        super.hideViewOfState(state);
        Log.i("1124", "searchRoomListFragment hideViewOfState..754" + state.toString());
        if (state == BaseFragment.FragmentViewState.MODEL) {
            listView.setVisibility(View.GONE);
            ll_sort.setVisibility(View.GONE);
            label_indicator.setVisibility(View.GONE);
        } else if (state == BaseFragment.FragmentViewState.EMPTY) {
            empty_view.setVisibility(View.GONE);
        } else if (state == BaseFragment.FragmentViewState.LOADING) {
            loading_view.setVisibility(View.GONE);
        } else if (state == BaseFragment.FragmentViewState.ERROR) {
            error_view.setVisibility(View.GONE);
        }
    }

    @Override
    protected void configErrorView(View v) {

        Log.i("1124", "searchroomList configErrorView");
        super.configErrorView(v);
        // A tap anywhere on the error view retries the last search with the current filter.
        error_view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reload();

            }
        });
    }

    // Sets up the no-results page. It flushes pending row stamps for the previous list, then
    // empties roomsReport and totalNum so that later stamps cannot index rooms that are no longer
    // shown. It lists the active conditions as tappable chips that each remove their condition,
    // and wires the quick-find button and the guess-like rooms.
    @Override
    protected void configEmptyView(View v) {

        super.configEmptyView(v);

        // The location bar is hidden on no results even when a keyword or coordinates are set.
        layoutLocation.setVisibility(View.GONE);

        // This must run before roomsReport.clear(), because addStatistics looks up each stamped
        // position in roomsReport.
        addStatistics(hashMap, true);
        roomsReport.clear();
        totalNum = 0;

        ftArray = MayiApplication.getInstance().getFilterManager().getSearchFilter().getFTJson();

        SGridView gv_filter = (SGridView) empty_view.findViewById(R.id.gv_filter);
        // Builds the chips from the shared filter; this also reloads the lookup lists that turn
        // ids into display names.
        List<SearchFilterItemInnfo> searchFilterItemInnfos = initSearchFilterList();
        Log.i("1177/02/23", "搜索无结果 条件集合个数=" + searchFilterItemInnfos.size());
        final NewSearchRoomListEmptyAdapter newSearchRoomListEmptyAdapter = new NewSearchRoomListEmptyAdapter(
                getActivity(), searchFilterItemInnfos);
        // Each chip tap goes to doRemoveSearchFilter, which edits the shared filter, refreshes the
        // header and reloads.
        gv_filter.setAdapter(newSearchRoomListEmptyAdapter);
        if (newSearchRoomListEmptyAdapter != null) {
            newSearchRoomListEmptyAdapter
                    .setGridFiltrateOnItemClickListener(new NewSearchRoomListEmptyAdapter.GridFiltrateOnItemClickListener() {

                        @Override
                        public void onItemClick(SearchFilterItemInnfo searchFilterItemInnfo, int position) {
                            doRemoveSearchFilter(searchFilterItemInnfo);

                        }
                    });
        }

        // Quick-find entry with a once-per-day limit kept in SharedPreferences under the keys
        // userId+"submitNum" and userId+"submitDate". A logged-out user gets a dialog whose action
        // opens the account page. If submitNum is true and the stored date is today, only a toast
        // appears. If it is true with an older date, both keys are cleared and this tap does
        // nothing more, so the next tap opens the page. If submitNum is true but the date is
        // empty, nothing happens.
        Button btn_quick_find = (Button) empty_view.findViewById(R.id.btn_quick_find);
        btn_quick_find.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (MayiApplication.getInstance().getAccount() == null) {
                    final CActionPromptDialog dialog = new CActionPromptDialog(getActivity());
                    dialog.setTitle(getString(R.string.search_roomlist_dialog_rec));
                    dialog.setContent("");
                    dialog.setActionButton(getString(R.string.search_roomlist_dialog_btn_commit), new CActionPromptDialog.CActionListener() {

                        @Override
                        public void onAction() {
                            IntentUtils.showAccountActivity(getActivity());
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {

                    SharedPreferences sp = MayiApplication.getSharedPreferences();
                    if (sp.getBoolean(MayiApplication.getInstance().getAccount().getUserId() + "submitNum", false)) {
                        String date = sp.getString(
                                MayiApplication.getInstance().getAccount().getUserId() + "submitDate", "");
                        if (!TextUtils.isEmpty(date)) {
                            // Both sides go through DateUtil.getDateByStr, the current time via
                            // getTimeStamp, so they are compared in the same string form.
                            if (DateUtil.isSameDay(DateUtil.getDateByStr(date),
                                    DateUtil.getDateByStr(DateUtil.getTimeStamp()))) {
                                ToastUtils.showToast(getActivity(), getString(R.string.search_roomlist_toast));
                            } else {
                                // Each key is written with its own commit(), so the two writes are
                                // persisted one after the other rather than as one edit.
                                sp.edit()
                                        .putBoolean(
                                                MayiApplication.getInstance().getAccount().getUserId() + "submitNum",
                                                false).commit();
                                sp.edit().putString(
                                        MayiApplication.getInstance().getAccount().getUserId() + "submitDate", "")
                                        .commit();
                            }
                        }
                    } else {

                        // Unlike the other quick-find entry points, this one first refreshes
                        // cityName and cityPinyin from the FilterManager's last city, so the page
                        // opens for the city actually searched.
                        FilterManager filterManager = MayiApplication.getInstance().getFilterManager();
                        City city = filterManager.getLastCity();
                        if (city != null) {
                            cityName = city.getCityName();
                            cityPinyin = city.getPinyin();
                        }
                        if (!TextUtils.isEmpty(cityName)) {
                            IntentUtils.showQuickFindActivity(getActivity(), true, cityName, cityPinyin);
                        }
                    }

                }

            }
        });

        // The guess-like view is created once and kept as the container's first child. Later empty
        // results only swap its data, so repeated empty searches do not stack views.
        guess_like_ll = (LinearLayout) containerView.findViewById(R.id.guess_like_list);
        if (listGuessLike != null && listGuessLike.size() > 0) {

            if (guess_like_ll.getChildCount() > 0) {

                GuessLikeSearchRoomListView glsrlv = (GuessLikeSearchRoomListView) guess_like_ll.getChildAt(0);
                glsrlv.setGuessLikeList(listGuessLike);
            } else {

                // The separator line is hidden for the version shown inside the empty page.
                GuessLikeSearchRoomListView glsrlv = new GuessLikeSearchRoomListView(getContext());
                glsrlv.setLineGone();
                glsrlv.setGuessLikeList(listGuessLike);
                guess_like_ll.addView(glsrlv);
            }
        }
    }

    // Refreshes every lookup list used to name chips. Bed and facility types come from the cached
    // condition data, and labels, lodge types, special types, others, ambience and trip goals come
    // from the serialized valid-city file for cityId. Each getter reads and parses that file on
    // its own.
    private void getSearchFilterList() {
        getRoomFilterCondition();
        getLabelTypeData(cityId);
        getLodgeTypeData(cityId);
        getSpecialTypeData(cityId);
        getOtherTypeData(cityId);
        getSpecialAmbienceData(cityId);
        getTripGoalData(cityId);
    }

    // Builds the no-results chips as (type, id, name) triples in this order: guests, beds, price,
    // bedrooms, lodge types, others, ambience, trip goals, labels, special types, bed types,
    // facilities, dates, keyword. The type numbers are the same ones doRemoveSearchFilter switches
    // on, so adding a chip type here needs a matching case there.
    private List<SearchFilterItemInnfo> initSearchFilterList() {
        List<SearchFilterItemInnfo> list = new ArrayList<SearchFilterItemInnfo>();
        // The lists must be filled before the loops below, which look up names by id in them.
        getSearchFilterList();

        RoomSearchFilter searchFilter = MayiApplication.getInstance().getFilterManager().getSearchFilter();

        if (searchFilter != null) {
            int guestNum = searchFilter.getGuestNum();
            // Nine guests gets its own "nine plus" string; 2 to 8 show the number with the person
            // string; 0 and 1 produce no chip.
            if (guestNum == 9) {
                list.add(new SearchFilterItemInnfo(1, -1, getString(R.string.search_roomlist_person_nine_plus)));
            } else if (guestNum > 1) {
                list.add(new SearchFilterItemInnfo(1, -1, guestNum + getString(R.string.search_roomlist_person)));
            }

            int bedNum = searchFilter.getBedNum();
            if (bedNum > 1) {
                list.add(new SearchFilterItemInnfo(12, -1, bedNum + getString(R.string.search_roomlist_bed)));
            }

            RoomPriceRange priceRange = searchFilter.getPriceRange();
            int lowPrice = priceRange.getLowPrice();
            int highPrice = priceRange.getHighPrice();

            // 60–99999 is the default and produces no chip. A high price of 99999 shows as "low +
            // above", and anything else as "low-high", for example "200-500".
            if (lowPrice != 60 || highPrice != 99999) {
                if (highPrice == 99999) {
                    list.add(new SearchFilterItemInnfo(22, -1, lowPrice + getString(R.string.search_roomlist_above)));
                } else {
                    list.add(new SearchFilterItemInnfo(22, -1, lowPrice + "-" + highPrice));
                }
            }

            // Ids -1 and 0 mean no bedroom choice. Ids of 4 and up share the four-plus string, for
            // example id 2 shows "2" plus the bedroom string. The id is carried in the chip,
            // although removal resets the whole RoomTypeInfo.
            long jushi_id = searchFilter.getRoomTypeInfo().getId();
            if (jushi_id != -1 && jushi_id != 0) {
                if (jushi_id >= 4) {
                    list.add(new SearchFilterItemInnfo(3, (int) jushi_id, getString(R.string.search_filter_bed_room_four_plus)));
                } else {
                    list.add(new SearchFilterItemInnfo(3, (int) jushi_id, jushi_id + getString(R.string.search_roomlist_bed_room)));
                }
            }

            // Comma-separated ids are matched against houseTypeList, and each match adds a chip
            // named from that list. Chips follow houseTypeList's order, not the filter's, and ids
            // missing from the list produce no chip. For example, "1,3" with list ids [3,1,2]
            // yields chips for 3 and then 1.
            String roomTypeMore = searchFilter.getRoomTypeMore();//1,3,6,7
            if (!TextUtils.isEmpty(roomTypeMore)) {
                String[] idsRoom = roomTypeMore.split(",");
                if (houseTypeList != null) {
                    for (int j = 0; j < houseTypeList.size(); j++) {
                        String id = houseTypeList.get(j).getId() + "";
                        String name = houseTypeList.get(j).getName();
                        for (int k = 0; k < idsRoom.length; k++) {
                            String srcId = idsRoom[k];
                            if (srcId.equals(id)) {
                                list.add(new SearchFilterItemInnfo(4, Integer.parseInt(srcId), name));
                            }
                        }
                    }
                }
            }

            // Same id-to-name matching as the lodge types, against otherTypeList.
            String other = searchFilter.getOtherType();
            if (!TextUtils.isEmpty(other)) {
                String[] idsRoom = other.split(",");
                if (otherTypeList != null) {
                    for (int j = 0; j < otherTypeList.size(); j++) {
                        String id = otherTypeList.get(j).getId() + "";
                        String name = otherTypeList.get(j).getName();
                        for (int k = 0; k < idsRoom.length; k++) {
                            String srcId = idsRoom[k];
                            if (srcId.equals(id)) {
                                list.add(new SearchFilterItemInnfo(15, Integer.parseInt(srcId), name));
                            }
                        }
                    }
                }
            }

            // Same matching against specialAmbienceList.
            String specialA = searchFilter.getSpecialAmbience();
            if (!TextUtils.isEmpty(specialA)) {
                String[] idsRoom = specialA.split(",");
                if (specialAmbienceList != null) {
                    for (int j = 0; j < specialAmbienceList.size(); j++) {
                        String id = specialAmbienceList.get(j).getId() + "";
                        String name = specialAmbienceList.get(j).getName();
                        for (int k = 0; k < idsRoom.length; k++) {
                            String srcId = idsRoom[k];
                            if (srcId.equals(id)) {

                                list.add(new SearchFilterItemInnfo(13,
                                        Integer.parseInt(srcId), name));
                            }
                        }
                    }
                }
            }

            // Same matching against tripGoalList.
            String tripGoal = searchFilter.getTripGoal();
            if (!TextUtils.isEmpty(tripGoal)) {
                String[] idsRoom = tripGoal.split(",");
                if (tripGoalList != null) {
                    for (int j = 0; j < tripGoalList.size(); j++) {
                        String id = tripGoalList.get(j).getId() + "";
                        String name = tripGoalList.get(j).getName();
                        for (int k = 0; k < idsRoom.length; k++) {
                            String srcId = idsRoom[k];
                            if (srcId.equals(id)) {

                                list.add(new SearchFilterItemInnfo(14,
                                        Integer.parseInt(srcId), name));
                            }
                        }
                    }
                }
            }

            String chosenType = searchFilter.getChosenType();
            Log.i("chosenType", "=====无数据====" + chosenType);
            if (!TextUtils.isEmpty(chosenType)) {

                String[] idsLabel = chosenType.split(",");
                if (labelTypeList != null) {
                    for (int k = 0; k < idsLabel.length; k++) {
                        String srcId = idsLabel[k];

                        // Ids "9" and "10" are named from two fixed strings instead of from
                        // labelTypeList, so they get chips even when the city's label list lacks
                        // them.
                        if (srcId.equals("9")) {
                            list.add(new SearchFilterItemInnfo(5,
                                    Integer.parseInt(srcId), "有家"));
                        } else if (srcId.equals("10")) {
                            list.add(new SearchFilterItemInnfo(5,
                                    Integer.parseInt(srcId), "蚂蚁自营"));
                        }
                    }
                    // The lookup pass skips "9" and "10" so those two labels are not added a
                    // second time from labelTypeList.
                    for (int j = 0; j < labelTypeList.size(); j++) {
                        String id = labelTypeList.get(j).getId() + "";
                        String name = labelTypeList.get(j).getName();
                        for (int k = 0; k < idsLabel.length; k++) {
                            String srcId = idsLabel[k];

                            if (srcId.equals("9") || srcId.equals("10")) {
                            } else {
                                if (srcId.equals(id)) {
                                    list.add(new SearchFilterItemInnfo(5,
                                            Integer.parseInt(srcId), name));
                                }
                            }
                        }
                    }
                }
            }

            // Same matching against specialTypeLabelList.
            String specialType = searchFilter.getSpecialType();
            if (!TextUtils.isEmpty(specialType)) {
                String[] idSpecial = specialType.split(",");
                if (specialTypeLabelList != null) {
                    for (int j = 0; j < specialTypeLabelList.size(); j++) {
                        String id = specialTypeLabelList.get(j).getId() + "";
                        String name = specialTypeLabelList.get(j).getName();
                        for (int k = 0; k < idSpecial.length; k++) {
                            String srcId = idSpecial[k];
                            if (srcId.equals(id)) {

                                list.add(new SearchFilterItemInnfo(6,
                                        Integer.parseInt(srcId), name));
                            }
                        }
                    }
                }
            }

            // Bed types come from the condition data parsed by parseRoomFilterConditionData, not
            // from the city file.
            String bedSearch = searchFilter.getBedSearch();
            if (!TextUtils.isEmpty(bedSearch)) {
                String[] idBed = bedSearch.split(",");
                if (bedTypeList != null) {
                    for (int j = 0; j < bedTypeList.size(); j++) {
                        String id = bedTypeList.get(j).getId() + "";
                        String name = bedTypeList.get(j).getName();
                        for (int k = 0; k < idBed.length; k++) {
                            String srcId = idBed[k];
                            if (srcId.equals(id)) {

                                list.add(new SearchFilterItemInnfo(7,
                                        Integer.parseInt(srcId), name));
                            }
                        }
                    }
                }
            }

            // Facilities also come from the condition data.
            String faSearch = searchFilter.getFaSearch();
            if (!TextUtils.isEmpty(faSearch)) {
                String[] idfacilities = faSearch.split(",");
                if (facilitiesTypeList != null) {
                    for (int j = 0; j < facilitiesTypeList.size(); j++) {
                        String id = facilitiesTypeList.get(j).getId() + "";
                        String name = facilitiesTypeList.get(j).getName();
                        for (int k = 0; k < idfacilities.length; k++) {
                            String srcId = idfacilities[k];
                            if (srcId.equals(id)) {
                                list.add(new SearchFilterItemInnfo(8,
                                        Integer.parseInt(srcId), name));
                            }
                        }
                    }
                }
            }

            // A date chip appears only when both dates are set and reads "MM.dd-MM.dd", for
            // example "03.05-03.07".
            Date checkinDate = searchFilter.getCheckinDate();
            Date checkoutDate = searchFilter.getCheckoutDate();
            if (checkinDate != null && checkoutDate != null) {
                list.add(new SearchFilterItemInnfo(9, -1,
                        converToString(checkinDate) + "-" + converToString(checkoutDate)));
            }

            double laitude = searchFilter.getLatitude();
            double longitude = searchFilter.getLongitude();
            long dristricId = searchFilter.getDistrictId();
            long streetId = searchFilter.getStreetId();

            String keyword = searchFilter.getKeyword();
            // Only the keyword produces a location chip; removing it (type 10) clears every
            // location field, coordinates included.
            if (!TextUtils.isEmpty(keyword)) {
                list.add(new SearchFilterItemInnfo(10, -1, keyword));
            }

        }
        return list;
    }

    // 点击搜索结果
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Negative positions, which the list can report for non-data rows, are ignored. The
        // adapter item and the model's room are both read at the same position, and the room, when
        // present, is added to browsing history before the detail page opens with the filter's
        // dates.
        if (position < 0) {
            return;
        }
        SearchRoomListViewItem searchRoomListViewItem = (SearchRoomListViewItem) roomListAdapter.getItem(position);
        if (searchRoomListViewItem != null) {
            RoomSimpleInfo roomInfo = roomListModel.getRooms().get(position);
            if (roomInfo != null) {
                MayiApplication.getInstance().getHistoryManager().addHistory(roomInfo);
            }
            PageStatisticsUtils.onUmengEvent(getActivity(), "CL-0525-1");
            // 房间列表
            // 点击房型数据统计
            Intent intent = new Intent(getActivity(), RoomDetailActivity.class);
            intent.putExtra("room_id", searchRoomListViewItem.getRoomId());
            intent.putExtra("checkin_date", MayiApplication.getInstance().getFilterManager().getSearchFilter()
                    .getCheckinDate());
            intent.putExtra("checkout_date", MayiApplication.getInstance().getFilterManager().getSearchFilter()
                    .getCheckoutDate());
            getActivity().startActivity(intent);

            MobclickAgent.onEvent(getActivity(), "room_list_click");
        }
    }

    // Recounts with getSelectCount on MayiApplication.handler rather than inside onReceive.
    // getSelectCount is called twice, once for the label text and once for the stored number.
    public class UpdateConditionNumReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            MayiApplication.handler.post(new Runnable() {
                @Override
                public void run() {
                    filterHeaderView.setRoomfilterLabel("" + getSelectCount());
                    filterHeaderView.setFilterItemNum(getSelectCount());

                }
            });
        }
    }

    // Clicks on the night-sale image and on the menu, sort and history views all arrive here and
    // are told apart by view identity.
    @Override
    public void onClick(View v) {
        // The image is set to the opposite of the current flag before the flag is flipped. For
        // example, with the flag false the image becomes the selected one and the flag becomes
        // true, and then the list reloads with the new flag.
        if (v == iv_tehui) {
            if (MayiApplication.getInstance().getFilterManager().getSearchFilter().isTeHui()) {
                iv_tehui.setImageResource(R.drawable.night_sale);
            } else {
                iv_tehui.setImageResource(R.drawable.night_sale_selected);
            }
            isTeHui = !isTeHui;

            MayiApplication.getInstance().getFilterManager().getSearchFilter().setTeHui(
                    !MayiApplication.getInstance().getFilterManager().getSearchFilter().isTeHui());
            reload();
        }
        // The popup shows the unread count. When the popup navigates away, the page-end statistic
        // is sent and isback is set so onStop does not send it again.
        if (v == viewRightMenu) {
            NavigationBarMenuPopupWindow popupWindow = new NavigationBarMenuPopupWindow(getActivity());
            popupWindow.setToNextListener(new NavigationBarMenuPopupWindow.toNextPageListener() {

                @Override
                public void callBack(int num) {
                    isback = true;
                    StatisticsUtils.onPageEnd(1502, 0, livingTime, 1);
                }
            });
            popupWindow.setMenuBadgeNum(getMessageBadge());
            popupWindow.showAtLocation(viewRightMenu, Gravity.RIGHT | Gravity.TOP, 0,
                    Utils.dipToPixel(getActivity(), 50));
        } else if (v == ll_sort_sort) {
            // 返回排序操作
            fl_bg.setVisibility(View.VISIBLE);
            Statistics.onEvent(getActivity(), "Mayi_RoomList_Sort");
            // The background dim made visible just above is undone when the popup is dismissed.
            // Picking a sort writes it to both the shared filter and the model's filter before
            // reloading, so the request and the header agree.
            SortPopupWindow sortPopupWindow = new SortPopupWindow(getActivity());
            sortPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    fl_bg.setVisibility(View.GONE);
                }
            });
            sortPopupWindow.setListViewItem(new SortPopupWindow.PopwindowOnItemClickListener() {

                @Override
                public void onItemClick(RoomSearchSortType sortType, int position) {
                    MayiApplication.getInstance().getFilterManager().getSearchFilter().setSortType(sortType);
                    roomListModel.getFilter().setSortType(sortType);
                    reload();
                }
            });
            // The popup is placed by screen coordinates relative to the sort bar: x is the bar's x
            // minus 10dp minus half the popup width, and y is the bar's y minus the popup height
            // plus 20dp, so it opens above and to the left of the bar.
            int[] location = new int[2];
            ll_sort.getLocationOnScreen(location);
            sortPopupWindow.showAtLocation(ll_sort, Gravity.NO_GRAVITY,
                    location[0] - Utils.dipToPixel(getActivity(), 10) - sortPopupWindow.getWidth() / 2,
                    location[1] - sortPopupWindow.getHeight() + Utils.dipToPixel(getActivity(), 20));
        } else if (v == ll_sort_foot) {
            // Page end is reported before leaving for history. The extra "zhuji" set to 1 and
            // FLAG_ACTIVITY_CLEAR_TOP go to NewCollectRoomListActivity unchanged.
            isback = true;
            StatisticsUtils.onPageEnd(1502, 0, livingTime, 1);
            PageStatisticsUtils.onUmengEvent(getContext(), "CL-06-1");
            MobclickAgent.onEvent(getActivity(), "Mayi_Roomlist_BrowseHistory");
            Intent intent = new Intent(getActivity(), NewCollectRoomListActivity.class);
            intent.putExtra("zhuji", 1);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            getActivity().startActivity(intent);
        }
    }

    // At the start of a view animation the indicator is shown again if the list is visible. With
    // the title hidden, the list's top margin drops to zero; otherwise the indicator's margins are
    // zeroed and the list is pushed down by title_height so it sits below the title.
    @Override
    public void onAnimationStart(Animation animation) {

        if (listView != null && listView.getVisibility() == View.VISIBLE) {
            label_indicator.setVisibility(View.VISIBLE);
        }
        if (mIsTitleHide) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) (listView.getLayoutParams());
            lp.setMargins(0, 0, 0, 0);
            listView.setLayoutParams(lp);
        } else {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) (label_indicator.getLayoutParams());
            lp.setMargins(0, 0, 0, 0);
            FrameLayout.LayoutParams listLp = (FrameLayout.LayoutParams) (listView.getLayoutParams());
            listLp.setMargins(0, getResources().getDimensionPixelSize(R.dimen.title_height), 0, 0);
            listView.setLayoutParams(listLp);
        }
    }

    // When the title is hidden the indicator is removed once the animation finishes. mIsAnim is
    // cleared here and in the Animator end callback.
    @Override
    public void onAnimationEnd(Animation animation) {
        if (mIsTitleHide) {
            label_indicator.setVisibility(View.GONE);
        }
        mIsAnim = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }


    // Measured heights of the label indicator and of fl_list, captured once in initAnimators and
    // reused for every slide and for restoring fl_list's height.
    private float label_indicator_Height, fl_lsit;
    private LinearLayout ll_sort_foot, ll_sort_sort;
    private LinearLayout ll_sort;
    private FrameLayout fl_bg;
    // True while the indicator is slid away (after an upward scroll) and false after it has been
    // brought back. It lets the down animation run only once per hide, and lets
    // onModelDataDidChanged know whether to bring the indicator back.
    private boolean flagUpDown = true;

    // Runs on each scroll-direction change while the indicator is on screen. Scrolling up hides
    // the indicator and shifts the sort bar; scrolling down replays the reverse only if it was
    // hidden.
    @Override
    public void callBackDirection(boolean isup) {

        if (label_indicator != null && label_indicator.isShown()) {
            initAnimators();
            if (isup) {//向上滑动
                if (animatorsUp != null && animatorsUp.length > 0) {
                    // Before sliding up, fl_list is made taller by the indicator's height so that
                    // no gap opens at the bottom once it moves up. For example, with an indicator
                    // of 120px and a list of 900px, the list becomes 1020px and moves up by 120px.
                    ViewGroup.LayoutParams params = fl_list.getLayoutParams();
                    params.height = (int) (label_indicator_Height + fl_lsit);
                    fl_list.getLayoutParams().height = (int) (label_indicator_Height + fl_lsit);
                    fl_list.requestLayout();

                    for (ValueAnimator animator : animatorsUp) {
                        animator.start();
                    }
                }
                flagUpDown = true;
            } else {
                // Without the flagUpDown check, every downward scroll would restart the down
                // animators from their hidden start value and make the indicator jump.
                if (flagUpDown && animatorsDown != null && animatorsDown.length > 0) {
                    for (ValueAnimator animator : animatorsDown) {
                        animator.start();
                    }
                }
                flagUpDown = false;
            }
        }
    }

    private ValueAnimator[] animatorsUp, animatorsDown;

    // Builds both animator sets once, on first use, from the heights measured at that moment, so
    // the views must already be laid out. The up set slides ll_sort 40dp to the right and moves
    // the indicator and fl_list up by the indicator height. The down set reverses all three. Every
    // animator takes 300ms with ease-in-out.
    private void initAnimators() {
        if (animatorsUp == null || animatorsUp.length <= 0) {
            float ll_sort_scrollX = Utils.dipToPixel(getActivity(), 40);
            label_indicator_Height = label_indicator.getHeight();
            fl_lsit = fl_list.getHeight();

            ObjectAnimator animator = ObjectAnimator.ofFloat(ll_sort, "translationX", 0, ll_sort_scrollX);
            animator.setDuration(300);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());

            ObjectAnimator indicatorUpAnimator = ObjectAnimator.ofFloat(label_indicator, "translationY", 0, -label_indicator_Height);
            indicatorUpAnimator.setDuration(300);
            indicatorUpAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

            ObjectAnimator listUpAnimator = ObjectAnimator.ofFloat(fl_list, "translationY", 0, -label_indicator_Height);
            listUpAnimator.setDuration(300);
            listUpAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

            animatorsUp = new ValueAnimator[]{animator, indicatorUpAnimator, listUpAnimator};


            ObjectAnimator animator4 = ObjectAnimator.ofFloat(ll_sort, "translationX", ll_sort_scrollX, 0);
            animator4.setDuration(300);
            animator4.setInterpolator(new AccelerateDecelerateInterpolator());

            ObjectAnimator indicatorDownAnimator = ObjectAnimator.ofFloat(label_indicator, "translationY", -label_indicator_Height, 0);
            indicatorDownAnimator.setDuration(300);
            indicatorDownAnimator.setInterpolator(new AccelerateDecelerateInterpolator());


            ObjectAnimator listDownAnimator = ObjectAnimator.ofFloat(fl_list, "translationY", -label_indicator_Height, 0);
            listDownAnimator.setDuration(300);
            listDownAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

            // After the list slides back down, its height is restored to the originally measured
            // value, undoing the extra height added before the up slide.
            listDownAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    ViewGroup.LayoutParams params = fl_list.getLayoutParams();
                    params.height = (int) fl_lsit;
                    fl_list.getLayoutParams().height = (int) fl_lsit;
                    fl_list.requestLayout();
                    label_indicator.requestLayout();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });

            animatorsDown = new ValueAnimator[]{animator4, indicatorDownAnimator, listDownAnimator};
        }
    }

    // Pending row stamps are flushed on every stop. If no other path has reported page end for
    // this visit, it is reported here with a final argument of 2 when the app is no longer in the
    // foreground and 1 otherwise, and isback is set so a later stop does not report twice.
    @Override
    public void onStop() {
        super.onStop();
        addStatistics(hashMap, true);
        if (!isback) {
            if (!Utils.isRunningForeground(getActivity())) {
                StatisticsUtils.onPageEnd(1502, 0, livingTime, 2);
            } else {
                StatisticsUtils.onPageEnd(1502, 0, livingTime, 1);
            }
            isback = true;
        }
    }

    // Closes the analytics page opened in onResume under the same page name; the two must stay
    // paired.
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SearchRoomListFragment");
        MobclickAgent.onPause(getActivity());
    }

    // Restarts the visit: livingTime becomes the start time used by every page-end report, and
    // isback is cleared so onStop reports again. The night-sale image is synced to the filter, and
    // the header is redrawn from the shared filter, covering dates, filter count and location,
    // since another page may have changed it.
    @Override
    public void onResume() {
        super.onResume();
        MayiApplication.pageType = "CL";
        PageStatisticsUtils.onPageEvent(getActivity(), "CL");
        MobclickAgent.onPageStart("SearchRoomListFragment");
        MobclickAgent.onResume(getActivity());
        livingTime = System.currentTimeMillis();
        isback = false;

        if (MayiApplication.getInstance().getFilterManager().getSearchFilter().isTeHui()) {
            iv_tehui.setImageResource(R.drawable.night_sale_selected);
        } else {
            iv_tehui.setImageResource(R.drawable.night_sale);
        }

        StatisticsUtils.onPageStart(1501, new JSONObject());


        if (filterHeaderView != null) {
            filterHeaderView.resetViewSelector();
            RoomSearchFilter filter = MayiApplication.getInstance().getFilterManager().getSearchFilter();
            filterHeaderView.updateWithFilter(filter);

            Date checkInDate = filter.getCheckinDate();
            Date checkOutDate = filter.getCheckoutDate();
            // Both dates must be set to show the "MM.dd-MM.dd" label. Otherwise the placeholder
            // date string is shown and the list items are told that there are no dates.
            if (checkInDate != null && checkOutDate != null) {
                filterHeaderView.setTimeLabel(
                        converToString(checkInDate) + "-" + converToString(checkOutDate),
                        Color.parseColor("#3EB382"));

                RoomListItemDateManager.getInstance().onListItemDateTextChanged(checkInDate, checkOutDate);
            } else {
                filterHeaderView.setTimeLabel(getString(R.string.search_roomlist_date), Color.parseColor("#3EB382"));
                RoomListItemDateManager.getInstance().onListItemDateTextChanged(null, null);
            }
            filterHeaderView.setRoomfilterLabel(getSelectCount() + "");
            filterHeaderView.setFilterItemNum(getSelectCount());

            // A keyword is shown in green; without one, the placeholder location string is shown
            // in dark grey.
            String location = filter.getKeyword();
            if (!TextUtils.isEmpty(location)) {
                filterHeaderView.setLocationLabel(location, Color.parseColor("#3EB382"));
            } else {
                filterHeaderView.setLocationLabel(getString(R.string.search_roomlist_location), Color.parseColor("#333333"));
            }

        }

    }

    /**
     * Fragment 的 hiden 状态变化时
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only becoming visible re-marks the page type and sends the page event; hiding does
        // nothing extra.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            MayiApplication.pageType = "CL";
            PageStatisticsUtils.onPageEvent(getActivity(), "CL");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && listView != null) {
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    // Unregisters the two broadcast receivers and removes the chat listener. The FilterManager
    // listener is removed separately through removeUpdateRoomListFilterManagerListener.
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (menuCountUpdateReceiver != null) {
            getActivity().unregisterReceiver(menuCountUpdateReceiver);
        }
        if (updateNum != null) {
            getActivity().unregisterReceiver(updateNum);
        }
        if (msgListener != null) {
            EMClient.getInstance().chatManager().removeMessageListener(msgListener);
        }
    }

    // Runs after each load. It syncs night-sale and footer state, refreshes guess-like rooms and
    // label tabs, and rechecks whether the preselected conditionId is among the tabs. It then
    // redraws the location bar from the filter and, for view type 1, stamps the visible rows.
    @Override
    public void onModelDidFinishLoad(Model model) {
        super.onModelDidFinishLoad(model);
        // When the results have no night sale, the filter's flag is also cleared, so a later
        // search does not keep filtering on it while the button is hidden.
        if (roomListModel.isHasNightSale()) {
            iv_tehui.setVisibility(View.VISIBLE);
        } else {
            MayiApplication.getInstance().getFilterManager().getSearchFilter().setTeHui(false);
            iv_tehui.setVisibility(View.GONE);
        }
        if (roomListModel != null) {
            // The footer tip is shown only once the model reports no more data.
            if (roomListModel.hasMoreData()) {
                listView.setShowFootTip(false);
                listView.hideFootTips();
            } else {
                listView.setShowFootTip(true);
                listView.showFootTips();
            }
            ArrayList<SValidRoomType> listLabelType = roomListModel.getListLabelType();
            listGuessLike = roomListModel.getGuessLikeRooms();

            if (listLabelType != null && listLabelType.size() > 0) {
                if (listView != null && listView.getVisibility() == View.VISIBLE) {
                    label_indicator.setVisibility(View.VISIBLE);
                    Log.i("aaa", "===conditionId===" + conditionId);
                    // Looks for a tab whose id equals conditionId. For example, conditionId 5 with
                    // tab ids [2,5] sets isHaveSameTge, broadcasts so the receiver recounts with
                    // getSelectCount, and stops at the first match.
                    for (int m = 0; m < listLabelType.size(); m++) {
                        if (listLabelType.get(m) != null) {
                            if (listLabelType.get(m).getId() == conditionId) {
                                isHaveSameTge = true;
                                getActivity().sendBroadcast(
                                        new Intent("com.raltalia.shortrent.refresh.conditionnum"));
                                Log.i("aaa", "===isHaveSameTge===" + isHaveSameTge);
                                break;
                            }
                        }
                    }
                    // Tabs are redrawn only while the list is visible; an empty or null tab list
                    // hides the indicator instead.
                    label_indicator.setTabData(listLabelType);

                    Log.i("aa", "===label_indicator===");

                }
            } else {
                label_indicator.setVisibility(View.GONE);
            }

            Log.i("yyyy", "onModelDidFinishLoad");
        }
        RoomSearchFilter filter = MayiApplication.getInstance().getFilterManager().getSearchFilter();
        // With coordinates set, the bar shows the distance label and either the keyword or
        // cityName, and setFlag(false) is applied. A keyword alone shows the bar without touching
        // the flag, and neither hides the bar and sets the flag to true.
        if (filter.getLatitude() != 0.0 && filter.getLongitude() != 0.0) {
            btnRefreshLoc.setVisibility(View.VISIBLE);
            layoutLocation.setVisibility(View.VISIBLE);
            ivLocation.setText(getString(R.string.search_roomlist_distance));

            if (filter.getKeyword() != null && filter.getKeyword().length() > 0)
                tvCurrentLoc.setText(filter.getKeyword());
            else
                tvCurrentLoc.setText(cityName);
            filterHeaderView.setFlag(false);


            // Asks for a new layout of fl_list when a coordinate search comes back with no rooms.
            if (roomListModel.getRooms() == null || roomListModel.getRooms().size() == 0) {
                fl_list.requestLayout();
            }

        } else if (!TextUtils.isEmpty(filter.getKeyword())) {
            layoutLocation.setVisibility(View.VISIBLE);
            ivLocation.setText(getString(R.string.search_roomlist_distance));
            tvCurrentLoc.setText(filter.getKeyword());
        } else {
            layoutLocation.setVisibility(View.GONE);
            ivLocation.setText("");
            filterHeaderView.setFlag(true);
        }
        // Stamps the rows visible right after loading. With more than one step between first and
        // last (for example first 0, last 4), positions 0 to 3 are stamped and the last is left
        // out; otherwise only the first is stamped.
        if (SearchRoomListActivity.SEARCH_FILERl_VIEW_TYPE == 1 && roomListModel.getRooms().size() > 0
                && roomListModel.getRooms().size() > 0) {
            int num = listView.getLastVisiblePosition() - listView.getFirstVisiblePosition();
            if (num > 1) {
                for (int i = listView.getFirstVisiblePosition(); i < listView.getLastVisiblePosition(); i++) {
                    hashMap.put(i, System.currentTimeMillis() + "");
                }
            } else {
                hashMap.put(listView.getFirstVisiblePosition(), System.currentTimeMillis() + "");
            }
        }


    }

    // Stamps the rows currently on screen, skipping both the first and the last (for example first
    // 2, last 6 stamps 3, 4 and 5), or just the first when at most two rows show. Nothing is
    // stamped while roomsReport is empty.
    public void changeTabReport() {

        if (roomsReport != null && roomsReport.size() > 0) {
            if (listView.getLastVisiblePosition() - listView.getFirstVisiblePosition() > 1) {
                for (int i = listView.getFirstVisiblePosition() + 1; i < listView.getLastVisiblePosition(); i++) {
                    hashMap.put(i, System.currentTimeMillis() + "");
                }

            } else {

                hashMap.put(listView.getFirstVisiblePosition(), System.currentTimeMillis() + "");
            }
        }
    }

    // Copy of the rooms as of the last data change; addStatistics indexes it by stamped list
    // position to find each room's id and view type.
    private ArrayList<RoomSimpleInfo> roomsReport = new ArrayList<RoomSimpleInfo>();
    // Total from the model, sent as "rc" in each report entry; reset to 0 when the list comes back
    // empty.
    private int totalNum = 0;
    private JSONArray ftArray;

    // Handles a new result set. It flushes stamps against the old snapshot, takes a new snapshot,
    // total and filter JSON, syncs the night-sale button, and toasts the display total when the
    // header is clickable and rooms were found. It then brings the indicator back if it had been
    // slid away.
    @Override
    public void onModelDataDidChanged(Model model, RoomSimpleInfo[] objects) {
        super.onModelDataDidChanged(model, objects);
        Log.e("", "searchitem onModelDataDidChanged/" + SearchRoomListActivity.SEARCH_FILERl_VIEW_TYPE);
        // This must run before roomsReport is replaced, because the pending stamps refer to
        // positions in the previous list.
        addStatistics(hashMap, true);
        roomsReport.clear();
        roomsReport.addAll(roomListModel.getRooms());
        totalNum = roomListModel.getTotalRoomNum();

        ftArray = MayiApplication.getInstance().getFilterManager().getSearchFilter().getFTJson();

        if (roomListModel.isHasNightSale()) {
            iv_tehui.setVisibility(View.VISIBLE);
        } else {
            MayiApplication.getInstance().getFilterManager().getSearchFilter().setTeHui(false);
            iv_tehui.setVisibility(View.GONE);
        }
        if (roomListModel != null && roomListModel.getTotalRoomNum() > 0) {

            if (filterHeaderView != null && filterHeaderView.isSortTypeClickable) {

                ToastUtils.showShortToast(
                        getActivity(),
                        getString(R.string.search_roomlist_find_for_you)
                                + roomListModel.getDisplayTotalNum());
            }
        }

        if (roomListModel != null) {
            listGuessLike = roomListModel.getGuessLikeRooms();
        }

        // flagUpDown true with built animators means the indicator is currently hidden, so the
        // list is told the direction is down and the down animation replays, making the new tabs
        // visible.
        if (flagUpDown && animatorsUp != null && animatorsUp.length > 0) {
            listView.setUpDown(true);
            callBackDirection(false);
        }


    }

    // Opens room details with the dates from the model's own filter, unlike the list-click paths,
    // which read the shared filter, and then records the room in history.
    private void startRoomDetailActivity(RoomSimpleInfo roomInfo) {
        Intent intent = new Intent(getActivity(), RoomDetailActivity.class);
        intent.putExtra("room_id", roomInfo.getRoomId());
        intent.putExtra("checkin_date", roomListModel.getFilter().getCheckinDate());
        intent.putExtra("checkout_date", roomListModel.getFilter().getCheckoutDate());
        getActivity().startActivity(intent);

        if (roomInfo != null) {
            MayiApplication.getInstance().getHistoryManager().addHistory(roomInfo);
        }
    }

    private TranslateAnimation rightInAnimation;

    // Builds the slide-in once, moving from one full width to the right of its own position to
    // zero, with a duration taken from an integer resource, and reuses it on later calls.
    private void onAnimationRightIn() {
        if (rightInAnimation == null) {
            rightInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
                    0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            rightInAnimation.setDuration(getResources().getInteger(R.integer.amination_time));
        }
        layout_window.startAnimation(rightInAnimation);
        layout_window.setVisibility(View.VISIBLE);
    }

    // Acts only on RESULT_OK, and every accepted result resets the filter's YouJiaSign to 0 first.
    // Request 9527 comes from onFilterFilterClick, 4 from doFilterMoreChanged, and 1 carries new
    // dates. Those launches use getActivity().startActivityForResult, so these results arrive here
    // only by way of the activity.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getActivity();
        if (resultCode == Activity.RESULT_OK) {
            MayiApplication.getInstance().getFilterManager().getSearchFilter().setYouJiaSign(0);
            switch (requestCode) {
                case 9527:
                    // The filter page returns its count as a string; Integer.valueOf throws
                    // NumberFormatException if it is not a number.
                    String count = data.getStringExtra("count");
                    filterHeaderView.setRoomfilterLabel(count);
                    filterHeaderView.setFilterItemNum(Integer.valueOf(count));
                    if (filterHeaderView != null) {
                        filterHeaderView.resetViewSelector();
                        RoomSearchFilter filter = MayiApplication.getInstance().getFilterManager().getSearchFilter();
                        filterHeaderView.updateWithFilter(filter);

                        reload();
                    }
                    break;
                // The dates are written to the shared filter and announced through
                // notifyFilterDateUpdated. The list then reloads through onFilterDateUpdated of
                // the FilterManager listener rather than here.
                case 1: // 重新设置日期
                    if (filterHeaderView != null) {
                        filterHeaderView.resetViewSelector();

                    }
                    // 这里需要重新刷新房间列表数据
                    if (data != null) {
                        Date checkInDate = (Date) data.getSerializableExtra("checkin_date");
                        Date checkOutDate = (Date) data.getSerializableExtra("checkout_date");
                        if (checkInDate != null && checkOutDate != null) {
                            filterHeaderView.setTimeLabel(converToString(checkInDate) + "-" + converToString(checkOutDate),
                                    Color.parseColor("#3EB382"));


                            RoomListItemDateManager.getInstance().onListItemDateTextChanged(checkInDate, checkOutDate);
                        } else {
                            filterHeaderView.setTimeLabel(getString(R.string.search_roomlist_date), Color.parseColor("#3EB382"));

                            RoomListItemDateManager.getInstance().onListItemDateTextChanged(null, null);
                        }
                        MayiApplication.getInstance().getFilterManager().getSearchFilter().setCheckinDate(checkInDate);
                        MayiApplication.getInstance().getFilterManager().getSearchFilter().setCheckoutDate(checkOutDate);
                        MayiApplication.getInstance().getFilterManager().notifyFilterDateUpdated();

                        Log.i("hhhh", "SearchRoomListFrag.. onActivityResult");
                    }
                    break;
                case 4: // 重新设置地点
                    Log.i("0927", "onActivityResult..");
                    // An empty location name restores the grey placeholder; a non-empty one is
                    // shown in green before the header is redrawn and the list reloads.
                    String location_name = data.getStringExtra("location_name");
                    if (TextUtils.isEmpty(location_name)) {
                        filterHeaderView.setLocationLabel(getString(R.string.search_roomlist_location), Color.parseColor("#333333"));
                    } else {
                        filterHeaderView.setLocationLabel(location_name, Color.parseColor("#3EB382"));
                    }
                    if (filterHeaderView != null) {
                        filterHeaderView.resetViewSelector();
                        RoomSearchFilter filter = MayiApplication.getInstance().getFilterManager().getSearchFilter();
                        filterHeaderView.updateWithFilter(filter);
                        reload();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private RelativeLayout layout_root;

    // The badge is hidden when no one is logged in or the unread count is 0 or less; otherwise it
    // shows StringUtil.getBadgeText of the count.
    public void updateMenuBadge() {
        if (MayiApplication.getInstance().getAccount() == null) {
            tvRightMenuBadge.setVisibility(View.GONE);
        } else {
            int count = getMessageBadge();
            if (count <= 0) {
                tvRightMenuBadge.setVisibility(View.GONE);
            } else {
                tvRightMenuBadge.setText(StringUtil.getBadgeText(count));
                tvRightMenuBadge.setVisibility(View.VISIBLE);
            }
        }
    }

    // Returns 0 when the application has no chat manager.
    private int getMessageBadge() {
        MayiChatManager mayiChatManager = MayiApplication.getInstance().getMayiChatManager();
        return mayiChatManager == null ? 0 : mayiChatManager.getTotalUnreadMessageCount();
    }

    private class MenuCountUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateMenuBadge();
        }
    }

    // The reload path for changes announced through FilterManager. Ordinary and date updates keep
    // the current sort by passing false to initLocation. Out-of-date filters pass true, which may
    // reset the sort, and also redraw the header.
    private class UpdateRoomListFilterManagerListener implements FilterManager.FilterManagerListener {
        @Override
        public void onFilterDidUpdated(FilterManager filterManager, RoomSearchFilter searchFilter) {
            Log.i("yyyc", "SearchRoomListFragment.. filter changed");
            initLocation(false);
            reload();
        }

        @Override
        public void onFilterDidOutOfDate(FilterManager filterManager, RoomSearchFilter searchFilter) {
            initLocation(true);
            filterHeaderView.updateWithFilter(searchFilter);
            reload();
        }

        @Override
        public void onFilterDateUpdated(FilterManager filterManager, RoomSearchFilter searchFilter) {
            initLocation(false);
            reload();
        }
    }

    // A single instance, so that removeFilterListener in removeUpdateRoomListFilterManagerListener
    // removes the same object that initWithModel added.
    private UpdateRoomListFilterManagerListener updateRoomListFilterManagerListener = new UpdateRoomListFilterManagerListener();

    @Override
    public void onFilterCheckDateClick() {
    }

    // Opens the calendar preloaded with the filter's current dates. The callback updates the
    // header label and list items, writes both dates to the shared filter and notifies
    // FilterManager, whose listener reloads. The page-end statistic is sent as soon as the dialog
    // is shown.
    @Override
    public void onFilterTimeClick() {

        MobclickAgent.onEvent(getActivity(), "List_date_click");
        // 日期选择
        PageStatisticsUtils.onUmengEvent(getActivity(), "CL-0120-1");
        final CalendarDialog calendarDialog = new CalendarDialog(getActivity(), 0, 1, false, false, null,
                false, MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckinDate(),
                MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckoutDate(),
                new CalendarDialog.OnDailogDateSelectedListener() {
                    @Override
                    public void onDataCallback(Date checkInDate, Date checkOutDate, Date startDate, long dayCount,
                                               ArrayList<RoomCalendarDayInfo> selectedDays) {
                        if (filterHeaderView != null) {
                            filterHeaderView.resetViewSelector();

                        }
                        if (checkInDate != null && checkOutDate != null) {
                            filterHeaderView.setTimeLabel(
                                    converToString(checkInDate) + "-" + converToString(checkOutDate),
                                    Color.parseColor("#3EB382"));


                            RoomListItemDateManager.getInstance().onListItemDateTextChanged(checkInDate, checkOutDate);
                        } else {
                            filterHeaderView.setTimeLabel(getString(R.string.search_roomlist_date), Color.parseColor("#3EB382"));

                            RoomListItemDateManager.getInstance().onListItemDateTextChanged(null, null);
                        }

                        MayiApplication.getInstance().getFilterManager().getSearchFilter()
                                .setCheckinDate(checkInDate);
                        MayiApplication.getInstance().getFilterManager().getSearchFilter()
                                .setCheckoutDate(checkOutDate);
                        MayiApplication.getInstance().getFilterManager().notifyFilterDateUpdated();

                    }
                });
        calendarDialog.showDialog();
        isback = true;
        StatisticsUtils.onPageEnd(1502, 0, livingTime, 1);
    }

    @Override
    public void onFilterRoomTypePrepare() {

    }

    @Override
    public void onFilterSortTypePrepare() {
    }

    @Override
    public void onFilterMorePrepare() {
    }

    @Override
    public void onFilterCheckDatePrepare() {
    }

    @Override
    public void onFilterPriceRangePrepare() {
    }

    @Override
    public void onFilterTimePrepare() {
    }

    @Override
    public void onFilterFilterPrepare() {
    }

    //房间类型筛选
    @Override
    public void onFilterRoomTypeChanged(RoomTypeInfo roomTypeInfo, String count) {
        // A null choice becomes a blank RoomTypeInfo whose parent is the apartment type. The
        // choice and the count string go into both the shared filter and the model's filter, and
        // notifyFilterUpdated triggers the reload through the FilterManager listener, so there is
        // no reload() call here.
        Log.i("yyyc", "SearchRoomListFragment..onFilterRoomTypeChanged");
        if (filterHeaderView != null) {
            filterHeaderView.resetViewSelector();
        }
        if (roomTypeInfo == null) {
            roomTypeInfo = new RoomTypeInfo();
            roomTypeInfo.setParentId(RoomTypeInfo.ROOM_TYPE_APARTMENT);
        }
        MayiApplication.getInstance().getFilterManager().getSearchFilter().setRoomTypeInfo(roomTypeInfo);
        MayiApplication.getInstance().getFilterManager().getSearchFilter().setRoomTypeMore(count);

        roomListModel.getFilter().setRoomTypeInfo(roomTypeInfo);
        roomListModel.getFilter().setRoomTypeMore(count);

        MayiApplication.getInstance().getFilterManager().notifyFilterUpdated();
        Log.i("hhhh", "SearchRoomListFrag.. onFilterRoomTypeChanged");
    }

    // Updates both filters and reloads directly, without notifying FilterManager, so initLocation
    // is not rerun for a price change.
    @Override
    public void onFilterPriceRangeChanged(RoomPriceRange newPriceRange) {
        Log.i("yyyc", "SearchRoomListFragment..onFilterPriceRangeChanged");
        MayiApplication.getInstance().getFilterManager().getSearchFilter().setPriceRange(newPriceRange);

        roomListModel.getFilter().setPriceRange(newPriceRange);

        reload();
    }

    // Same pattern as the price: both filters are updated, then the list reloads directly.
    @Override
    public void onFilterSortTypeChanged(RoomSearchSortType newSortType) {
        Log.i("yyyc", "SearchRoomListFragment..onFilterSortTypeChanged");

        MayiApplication.getInstance().getFilterManager().getSearchFilter().setSortType(newSortType);

        roomListModel.getFilter().setSortType(newSortType);
        reload();
    }

    @Override
    public void onFilterMoreChanged() {
        doFilterMoreChanged();
    }

    // Page end is reported before the double-tap guard, so even an ignored second tap marks this
    // visit as reported. The location picker is opened only when the model's filter knows a city
    // pinyin, with result code 4 handled in onActivityResult.
    public void doFilterMoreChanged() {
        isback = true;
        StatisticsUtils.onPageEnd(1502, 0, livingTime, 1);
        if (SAppUtils.isFastDoubleClick()) {
            return;
        }
        if (roomListModel != null && (roomListModel == null || roomListModel.getFilter() != null)
                && roomListModel.getFilter().getCityPinyin() != null) {
            MobclickAgent.onEvent(getActivity(), "list_position_click");
            PageStatisticsUtils.onUmengEvent(getActivity(), "CL-03-1");
            // 选择位置
            Intent intent = new Intent(getActivity(), SelectLocationActivity.class);
            intent.putExtra("cityId", cityId);
            intent.putExtra("cityPinyin", roomListModel.getFilter().getCityPinyin());
            intent.putExtra("is_location", ((SearchRoomListActivity) getActivity()).getFromWhere());
            intent.putExtra("from", "list_position");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            getActivity().startActivityForResult(intent, 4);
        }
    }

    // Also reports page end before its guards. Nothing opens until setCityId has supplied a
    // cityId. The quick-find item's bed number travels under the "roomType" extra, and the result
    // comes back as request 9527.
    @Override
    public void onFilterFilterClick() {

        isback = true;
        StatisticsUtils.onPageEnd(1502, 0, livingTime, 1);
        if (SAppUtils.isFastDoubleClick()) {
            return;
        }
        if (cityId == null) {
            return;
        }
        MobclickAgent.onEvent(getActivity(), "list_screening_click");

        Intent intent = new Intent(getActivity(), FiltrateActivity.class);
        intent.putExtra("cityId", cityId);
        intent.putExtra("cityName", cityName);
        if (qInfo != null) {
            intent.putExtra("roomType", qInfo.getQuickBaseItem().getBedNum());
            intent.putExtra("guestNum", qInfo.getQuickBaseItem().getGuestNum());
        }
        intent.putExtra("from", "list_filter");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getActivity().startActivityForResult(intent, 9527);

    }

    // Undoes the registration made in initWithModel; filterManager must be set, so this cannot run
    // before initWithModel.
    public void removeUpdateRoomListFilterManagerListener() {
        filterManager.removeFilterListener(updateRoomListFilterManagerListener);
    }

    // Passes through to the header so that open header popups can be closed from outside.
    public void cancelPopupWindow() {
        filterHeaderView.cancelPopWindow();
    }

    public void updateFilterView() {
        RoomSearchFilter filter = MayiApplication.getInstance().getFilterManager().getSearchFilter();
        if (filterHeaderView != null) {
            filterHeaderView.updateWithFilter(filter);
        }
    }

    // Set through setCityId. cityName is also refreshed by initLocation and by the empty-view
    // quick-find button, and cityId selects the city's entries in the valid-city lookups.
    private String cityName, cityId, cityPinyin;
    // Chooses how getSelectCount treats chosenType: 0 counts any label, 6 or 7 count it only after
    // a tab matched conditionId, and other values never count it.
    private int type;

    // Wires the overlay layout and its scroll button to the same quick-find flow as the empty-view
    // button, except that cityName is not refreshed from the last city first. When hosted by
    // SearchRoomListActivity, it also registers a touch hook whose result comes from
    // dispathTouchEvent.
    private void initListener2() {
        mLayout = containerView.findViewById(R.id.layout);

        btnScroll = (Button) containerView.findViewById(R.id.btnScroll);
        if (getActivity() instanceof SearchRoomListActivity) {
            SearchRoomListActivity.MyOnTouchListener myOnTouchListener = new SearchRoomListActivity.MyOnTouchListener() {
                @Override
                public boolean dispatchTouchEvent(MotionEvent ev) {
                    return dispathTouchEvent(ev);
                }
            };
            ((SearchRoomListActivity) getActivity()).registerMyOnTouchListener(myOnTouchListener);
        }

        btnScroll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (MayiApplication.getInstance().getAccount() == null) {
                    final CActionPromptDialog dialog = new CActionPromptDialog(getActivity());
                    dialog.setTitle(getString(R.string.search_roomlist_dialog_rec));
                    dialog.setContent("");
                    dialog.setActionButton(getString(R.string.search_roomlist_dialog_btn_commit), new CActionPromptDialog.CActionListener() {

                        @Override
                        public void onAction() {
                            IntentUtils.showAccountActivity(getActivity());
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {

                    SharedPreferences sp = MayiApplication.getSharedPreferences();
                    if (sp.getBoolean(MayiApplication.getInstance().getAccount().getUserId() + "submitNum", false)) {
                        String date = sp
                                .getString(MayiApplication.getInstance().getAccount().getUserId() + "submitDate", "");
                        if (!TextUtils.isEmpty(date)) {
                            if (DateUtil.isSameDay(DateUtil.getDateByStr(date),
                                    DateUtil.getDateByStr(DateUtil.getTimeStamp()))) {
                                ToastUtils.showToast(getActivity(), getString(R.string.search_roomlist_toast));
                            } else {
                                sp.edit().putBoolean(MayiApplication.getInstance().getAccount().getUserId() + "submitNum",
                                        false).commit();
                                sp.edit().putString(MayiApplication.getInstance().getAccount().getUserId() + "submitDate", "")
                                        .commit();
                            }
                        }
                    } else {

                        // Quick find opens only when a city name is already known, for example
                        // from setCityId or initLocation.
                        if (!TextUtils.isEmpty(cityName)) {
                            IntentUtils.showQuickFindActivity(getActivity(), true, cityName, cityPinyin);
                        }
                    }
                }
            }
        });
        mLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (MayiApplication.getInstance().getAccount() == null) {
                    final CActionPromptDialog dialog = new CActionPromptDialog(getActivity());
                    dialog.setTitle(getString(R.string.search_roomlist_dialog_rec));
                    dialog.setContent("");
                    dialog.setActionButton(getString(R.string.search_roomlist_dialog_btn_commit), new CActionPromptDialog.CActionListener() {

                        @Override
                        public void onAction() {
                            IntentUtils.showAccountActivity(getActivity());
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {

                    SharedPreferences sp = MayiApplication.getSharedPreferences();
                    if (sp.getBoolean(MayiApplication.getInstance().getAccount().getUserId() + "submitNum", false)) {
                        String date = sp
                                .getString(MayiApplication.getInstance().getAccount().getUserId() + "submitDate", "");
                        if (!TextUtils.isEmpty(date)) {
                            if (DateUtil.isSameDay(DateUtil.getDateByStr(date),
                                    DateUtil.getDateByStr(DateUtil.getTimeStamp()))) {
                                ToastUtils.showToast(getActivity(), getString(R.string.search_roomlist_toast));
                            } else {
                                sp.edit().putBoolean(MayiApplication.getInstance().getAccount().getUserId() + "submitNum",
                                        false).commit();
                                sp.edit().putString(MayiApplication.getInstance().getAccount().getUserId() + "submitDate", "")
                                        .commit();
                            }
                        }
                    } else {

                        if (!TextUtils.isEmpty(cityName)) {
                            IntentUtils.showQuickFindActivity(getActivity(), true, cityName, cityPinyin);
                        }
                    }
                }
            }
        });
    }

    private boolean isTeHui = false;

    // Returns false, so the touch hook registered with the activity reports every event as not
    // handled.
    private boolean dispathTouchEvent(MotionEvent event) {

        return false;
    }

    private boolean mIsAnim = false;
    private boolean mIsTitleHide = false;
    private float lastX = 0;
    private float lastY = 0;
    private boolean isDown = false;
    private boolean isUp = false;

    // The page argument is not used. mLayout is hidden when isUp is set, or when isDown is set
    // while the header's sort type is clickable.
    public void setMarginTop(int page) {

        if (isUp) {
            mLayout.setVisibility(View.GONE);

        }
        if (isDown && filterHeaderView.isSortTypeClickable) {

            mLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    // After a property animation, a downward move hides the overlay through setMarginTop, and
    // mIsAnim is cleared in either direction.
    @Override
    public void onAnimationEnd(Animator animation) {
        if (isDown) {
            setMarginTop(mLayout.getHeight());
        }

        mIsAnim = false;

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    // A tap on a room item's date area opens the same calendar as the header's date button.
    @Override
    public void onRoomItemDateClick(int position, NearbyRoomListItem item) {

        onFilterTimeClick();

    }

    // 猜你喜欢集合
    private ArrayList<RoomModel.RoomBean> listGuessLike;

    // Dispatches a room-item tap by view type: 4 opens the calendar, 1 runs the quick-find flow, 2
    // adds label 7 to the checked labels, and 7 adds the item's conditionId to chosenType. Types 2
    // and 7 then reload. Any other type stamps the row and opens room details, with a click report
    // for type 0. Fast double taps, null items and positions beyond the model's rooms are ignored.
    @Override
    public void onRoomItemClick(int position, NearbyRoomListItem item) {
        if (SAppUtils.isFastDoubleClick()) {
            return;
        }
        if (item == null) {
            return;
        }
        if (position >= roomListModel.getRooms().size()) {
            return;
        }
        RoomSimpleInfo roomInfo = item.getRoomInfo();

        // History is recorded before the view type is checked, so guide items with room info are
        // added to history too.
        if (roomInfo != null) {
            MayiApplication.getInstance().getHistoryManager().addHistory(roomInfo);
            boolean isMarket = roomInfo.isMarket();
            if (isMarket) {
            }
        }

        if (item.getRoomInfo() != null) {

            if (item.getRoomInfo().getViewType() == 4) {
                MobclickAgent.onEvent(getActivity(), "Mayi_Roomlist_DateColorLump");

                onFilterTimeClick();
                return;
            } else if (item.getRoomInfo().getViewType() == 1) {

                // Same login check and once-per-day rule as the empty-view quick-find button,
                // without the last-city refresh, and returns without opening room details.
                StatisticsUtils.onClick(1503, 1);
                if (MayiApplication.getInstance().getAccount() == null) {
                    final CActionPromptDialog dialog = new CActionPromptDialog(getActivity());
                    dialog.setTitle(getString(R.string.search_roomlist_dialog_rec));
                    dialog.setContent("");
                    dialog.setActionButton(getString(R.string.search_roomlist_dialog_btn_commit), new CActionPromptDialog.CActionListener() {

                        @Override
                        public void onAction() {
                            IntentUtils.showAccountActivity(getActivity());
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    return;
                } else {

                    SharedPreferences sp = MayiApplication.getSharedPreferences();
                    if (sp.getBoolean(MayiApplication.getInstance().getAccount().getUserId() + "submitNum", false)) {
                        String date = sp
                                .getString(MayiApplication.getInstance().getAccount().getUserId() + "submitDate", "");
                        if (!TextUtils.isEmpty(date)) {
                            if (DateUtil.isSameDay(DateUtil.getDateByStr(date),
                                    DateUtil.getDateByStr(DateUtil.getTimeStamp()))) {
                                ToastUtils.showToast(getActivity(), getString(R.string.search_roomlist_toast));

                            } else {

                                sp.edit().putBoolean(MayiApplication.getInstance().getAccount().getUserId() + "submitNum",
                                        false).commit();
                                sp.edit().putString(MayiApplication.getInstance().getAccount().getUserId() + "submitDate", "")
                                        .commit();
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(cityName)) {
                            IntentUtils.showQuickFindActivity(getActivity(), true, cityName, cityPinyin);
                        }
                    }
                }
                return;
            } else if (item.getRoomInfo().getViewType() == 2) {

                StatisticsUtils.onClick(1503, 2);
                RoomSearchFilter searchFilter = filterManager.getSearchFilter();
                StringBuffer sbLabel = new StringBuffer();//1,2,3,4

                // Collects the ids of labels marked checked and appends 7. For example, checked
                // ids 2 and 5 give "2,5,7," and then "2,5,7" once the trailing comma is cut; with
                // nothing checked the filter becomes just "7". Iterating labelTypeList is safe
                // because it starts empty rather than null.
                for (SValidRoomType info : labelTypeList) {
                    if (info.isChecked()) {
                        //选中
                        sbLabel.append(info.getId() + ",");
                    }
                }

                if (!TextUtils.isEmpty(sbLabel.toString())) {
                    sbLabel.append("7,");
                    searchFilter.setChosenType(
                            sbLabel.toString().substring(0, sbLabel.toString().length() - 1));//去掉最后一个逗号
                } else {
                    searchFilter.setChosenType("7");
                }

                // Adds one to the header's stored count instead of recounting with getSelectCount.
                int count = filterHeaderView.getFilterItemNum() + 1;
                filterHeaderView.setRoomfilterLabel(count + "");
                filterHeaderView.setFilterItemNum(count);
                Log.i("aa", "=====速定引导=====");
                reload();
                return;
            } else if (item.getRoomInfo().getViewType() == 7) {

                // Merges the item's conditionId into chosenType and drops duplicate ids on the
                // way. For example, "3,3,5" with conditionId 8 becomes "3,5,8". With conditionId 5
                // it becomes "3,5", since 5 is already present. An empty or "0" chosenType is
                // replaced by the conditionId alone.
                RoomSearchFilter searchFilter = filterManager.getSearchFilter();
                String chosenType = MayiApplication.getInstance().getFilterManager().getSearchFilter().getChosenType();
                if (!TextUtils.isEmpty(chosenType.toString()) && !"0".equals(chosenType)) {
                    String[] idsLabel = chosenType.split(",");
                    ArrayList<String> idsList = new ArrayList<String>();
                    for (int i = 0; i < idsLabel.length; i++) {
                        if (!idsList.contains(idsLabel[i])) {
                            idsList.add(idsLabel[i]);
                        }
                    }

                    StringBuffer sbLabel = new StringBuffer();
                    if (idsList.size() > 0) {

                        for (int i = 0; i < idsList.size(); i++) {
                            sbLabel.append(idsList.get(i) + ",");
                        }
                    }
                    boolean isSameId = false;
                    if (idsList.size() > 0) {

                        for (int i = 0; i < idsList.size(); i++) {

                            if (idsList.get(i).equals(item.getRoomInfo().getConditionId() + "")) {
                                isSameId = true;
                                break;
                            }
                        }
                    }
                    if (!isSameId) {
                        sbLabel.append(item.getRoomInfo().getConditionId() + ",");
                    } else {
                        searchFilter.setChosenType(sbLabel.toString());
                    }

                    searchFilter.setChosenType(
                            sbLabel.toString().substring(0, sbLabel.toString().length() - 1));//去掉最后一个逗号
                } else {
                    searchFilter.setChosenType(item.getRoomInfo().getConditionId() + "");
                }

                // Recounts from the updated filter so the header reflects the new label before the
                // reload.
                int count = getSelectCount();
                filterHeaderView.setRoomfilterLabel(count + "");
                filterHeaderView.setFilterItemNum(count);

                Log.i("oo",
                        "=====有家色块引导=====" + MayiApplication.getInstance().getFilterManager().getSearchFilter().getChosenType());
                reload();
                return;
            }
        }
        // The row's index is stamped before details open, so the next flush reports it.
        hashMap.put(item.getRoomInfo().getIndex(), System.currentTimeMillis() + "");
        // Only view type 0 sends the click report, with a 1-based index (index 0 is reported as 1)
        // and the current filter JSON.
        if (item.getRoomInfo().getViewType() == 0) {

            StatisticsUtils.clickIntoRoomDetails(1100, 2,
                    item.getRoomInfo().getIndex() + 1, roomInfo.getRoomId(), ftArray);
        }
        Intent intent = new Intent(getActivity(), RoomDetailActivity.class);
        intent.putExtra("room_id", item.getRoomId());
        intent.putExtra("checkin_date", MayiApplication.getInstance().getFilterManager().getSearchFilter()
                .getCheckinDate());
        intent.putExtra("checkout_date", MayiApplication.getInstance().getFilterManager().getSearchFilter()
                .getCheckoutDate());
        getActivity().startActivity(intent);

        MobclickAgent.onEvent(getActivity(), "room_list_click");

    }

    // Same decision as onBack, with one addition: a missing header also finishes the activity.
    protected void onKeyDown(int keyCode, KeyEvent event) {
        if (filterHeaderView != null) {
            if (filterHeaderView.isSortTypeClickable) {
                finish();
            } else {
                fl_list.setVisibility(View.VISIBLE);
                mLayout.setVisibility(View.GONE);
                filterHeaderView.isSortTypeClickable = true;
            }
        } else {
            finish();
        }
    }

    // Does nothing once the fragment is detached and getActivity() returns null.
    private void finish() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    // Leaves the filter's chosenType as it is, unlike the overload that takes a conditionId.
    public void setCityId(String cityId, String cityName, String cityPinyin, int type) {
        this.cityId = cityId;
        this.cityName = cityName;
        this.cityPinyin = cityPinyin;
        this.type = type;
        Log.i("asd", "======fragment======没有conditionId=" + MayiApplication.getInstance().getFilterManager().getSearchFilter()
                .getChosenType());
    }

    // Label id preselected by the five-argument setCityId; onModelDidFinishLoad compares it with
    // the loaded tabs to set isHaveSameTge.
    private int conditionId = 0;

    // Overwrites chosenType with the single conditionId, so any labels chosen earlier are dropped.
    public void setCityId(String cityId, String cityName, String cityPinyin, int conditionId, int type) {
        this.cityId = cityId;
        this.cityName = cityName;
        this.cityPinyin = cityPinyin;
        this.conditionId = conditionId;
        this.type = type;
        MayiApplication.getInstance().getFilterManager().getSearchFilter().setChosenType(conditionId + "");
        Log.i("asd", "======fragment======有conditionId====" + MayiApplication.getInstance().getFilterManager().getSearchFilter()
                .getChosenType());
    }

    // Formats as month.day with a new formatter on each call, for example March 5 becomes "03.05";
    // used for the header and chip date labels.
    private String converToString(Date d) {
        SimpleDateFormat df = new SimpleDateFormat("MM.dd");
        return df.format(d);
    }

    // The pattern comes from a string resource, so this needs an attached fragment for getString.
    private String dateToString(Date d) {
        SimpleDateFormat df = new SimpleDateFormat(getString(R.string.search_roomlist_format_date));
        return df.format(d);
    }

    // Zeroes both the header's label text and its stored count.
    public void resetCount() {
        if (filterHeaderView != null) {
            filterHeaderView.setRoomfilterLabel("0");
            filterHeaderView.setFilterItemNum(0);
        }
    }

    // The district pinyin is shown only when the fragment also came from a quick-find item;
    // otherwise the grey placeholder is shown.
    public void resetLocation() {
        if (filterHeaderView != null) {
            String strLocation = MayiApplication.getInstance().getFilterManager().getSearchFilter().getDistrictPinYin();
            if (!TextUtils.isEmpty(strLocation) && qInfo != null) {
                filterHeaderView.setLocationLabel(strLocation, Color.parseColor("#3EB382"));
            } else {
                filterHeaderView.setLocationLabel(getString(R.string.search_roomlist_location), Color.parseColor("#333333"));
            }

            Log.i("yyc0927", "strLocation=" + strLocation);
        }
    }

    // Set in onModelDidFinishLoad when a label tab matches conditionId; getSelectCount requires it
    // before counting chosenType for types 6 and 7.
    private boolean isHaveSameTge = false;

    private String fromWhere = "";

    public void setFromWhere(String fromWhere) {
        this.fromWhere = fromWhere;
    }

    private ImageView iv_tehui;

    // Maps list position to the time, as a millisecond string, at which that row was seen or
    // opened. Stamping a position again keeps only the latest time, and addStatistics empties the
    // map on every flush.
    private HashMap<Integer, String> hashMap = new HashMap<Integer, String>();

    // Start of the current visit, set in onResume and passed to every page-end report.
    private long livingTime = 0l;


    private boolean isOverseas = false;

    public void setIsOverseas(boolean isOverseas) {
        this.isOverseas = isOverseas;
    }

    // Incoming chat messages only refresh the badge, and the refresh is posted to the UI thread
    // because it changes a view.
    EMMessageListener msgListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            Log.d("0400111", "SearchRoomListFragment...onMessageReceived    ");
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    updateMenuBadge();
                }
            });
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
        }
    };


    // Counts active filter groups by the same rules as resetData, except in two respects.
    // chosenType counts only for type 0, or for types 6 and 7 once isHaveSameTge is set. The
    // quick-order flag is not counted. For example, with type 7, chosenType "12" and no matching
    // tab, the label adds nothing. A null filter gives 0.
    public int getSelectCount() {
        int count = 0;

        RoomSearchFilter searchFilter = MayiApplication.getInstance().getFilterManager().getSearchFilter();
        if (searchFilter == null) {
            return count;
        }
        // Guest numbers 0 and 1 are both treated as unset.
        if (searchFilter.getGuestNum() != 1 && searchFilter.getGuestNum() != 0) {
            count++;
            Log.i("a_xing", "count " + "入住人数");
        }
        if (searchFilter.getBedNum() > 1)
            count++;
        // Same price rule as resetData: 60 with a high of 99999 or 1060 is the default.
        if (!"60".equals(searchFilter.getPriceRange().getLowPrice() + "") || !(searchFilter.getPriceRange().getHighPrice() ==99999
                || "1060".equals(searchFilter.getPriceRange().getHighPrice() + ""))) {
            count++;
            Log.i("a_xing", "count " + "价格");
        }
        if (searchFilter.getRoomTypeInfo().getId() > 0) {
            count++;
            Log.i("a_xing", "count " + "居室");
        }
        if (!TextUtils.isEmpty(searchFilter.getBedSearch())) {
            count++;
            Log.i("a_xing", "count " + "床型");
        }
        if (!TextUtils.isEmpty(searchFilter.getFaSearch())) {

            count++;
            Log.i("a_xing", "count " + "设施");
        }
        if (!TextUtils.isEmpty(searchFilter.getRoomTypeMore())) {
            count++;
            Log.i("a_xing", "count " + "房型");
        }
        if (!TextUtils.isEmpty(searchFilter.getSpecialAmbience())) {
            count++;
            Log.i("a_xing", "count " + "特色环境");
        }

        if (!TextUtils.isEmpty(searchFilter.getTripGoal())) {
            count++;
            Log.i("a_xing", "count " + "出行目的");
        }

        if (type == 0) {
            // 标签
            if (!"0".equals(searchFilter.getChosenType()) && !TextUtils.isEmpty(searchFilter.getChosenType())) {

                count++;
                Log.i("a_xing", "count " + "标签     " + searchFilter.getChosenType());
            }
        } else if (type == 6 || type == 7) {
            // 特色屋 卧室
            Log.i("aaa", "===type===" + isHaveSameTge);
            // For types 6 and 7 the label counts only when the preselected condition was found
            // among the loaded tabs.
            if (isHaveSameTge && !"0".equals(searchFilter.getChosenType()) && !TextUtils.isEmpty(searchFilter.getChosenType())) {

                count++;
                Log.i("a_xing", "count " + "标签     " + searchFilter.getChosenType());
            }
        }

        if (!TextUtils.isEmpty(searchFilter.getSpecialType())) {
            count++;
            Log.i("a_xing", "count " + "特色屋");
        }

        // "0" and empty both mean no other-type choice.
        if (!"0".equals(searchFilter.getOtherType()) && !TextUtils.isEmpty(searchFilter.getOtherType())) {
            count++;
            Log.i("a_xing", "count " + "其他" + "    " + searchFilter.getOtherType());
        }
        Log.d("1177/02/23", "------筛选页条件个数==" + count);
        return count;

    }

    // 处理数据统计
    private void addStatistics(HashMap<Integer, String> hashMap, boolean flag) {


        // Turns hashMap's stamps into one JSON array of room-view entries and sends it through
        // StatisticsUtils.reportList when flag is true. Each entry is {"type":1100, "time":stamp,
        // "info":{"res":2, "idx":position+1, "rid":room id, "rc":totalNum, "ft":ftArray}}. Nothing
        // is built when either the stamps or the room snapshot are empty, but an empty array is
        // still passed on.
        JSONArray reportJson = new JSONArray();
        try {
            if (hashMap.size() > 0 && roomsReport.size() > 0) {
                Iterator<Map.Entry<Integer, String>> iter = hashMap.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<Integer, String> entry = iter.next();
                    int pos = entry.getKey();
                    // Only rooms of view type 0 are reported; stamps on other item types are
                    // dropped.
                    if (roomsReport.get(pos).getViewType() == 0) {
                        try {
                            JSONObject jsonInfo = new JSONObject();
                            jsonInfo.put("type", 1100);
                            jsonInfo.put("time", Long.parseLong(hashMap.get(pos)));

                            JSONObject jsonObject = new JSONObject();

                            jsonObject.put("res", 2);
                            // Positions are 0-based in the list and 1-based in the report, for
                            // example position 4 is sent as idx 5.
                            jsonObject.put("idx", pos + 1);
                            jsonObject.put("rid", roomsReport.get(pos).getRoomId());
                            jsonObject.put("rc", totalNum);
                            jsonObject.put("ft", ftArray);
                            jsonInfo.put("info", jsonObject);

                            reportJson.put(jsonInfo);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            JSONArray jsonArray = MayiApplication.getInstance().jsonArray;

            Log.i("HWGT", !(jsonArray instanceof JSONArray) ? jsonArray.toString()
                    : NBSJSONArrayInstrumentation.toString(jsonArray));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Cleared whether or not building succeeded, so each stamp is reported at most once.
        hashMap.clear();
        if (flag) {
            StatisticsUtils.reportList(reportJson);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    //床型
    private List<SValidRoomType> bedTypeList = new ArrayList<>();

    //设施
    private List<SValidRoomType> facilitiesTypeList = new ArrayList<>();

    //房型
    private List<SValidRoomType> houseTypeList = new ArrayList<>();

    //特色环境
    private List<SValidRoomType> specialAmbienceList = new ArrayList<>();

    //出行目的
    private List<SValidRoomType> tripGoalList = new ArrayList<>();

    //标签
    private List<SValidRoomType> labelTypeList = new ArrayList<>();

    //特色屋
    private List<SValidRoomType> specialTypeLabelList = new ArrayList<>();

    //其他
    private List<SValidRoomType> otherTypeList = new ArrayList<>();

    // Reads the serialized valid-city data from the app files directory and parses it. For the
    // entry whose id equals cityId, it replaces labelTypeList with that city's labels, skipping
    // any that the list already contains by equals. If no entry matches, or cityId is empty, the
    // list keeps its previous contents.
    private void getLabelTypeData(String cityId) {
        String content = (String) StreamUtil.deserializeObject(
                MayiApplication.getInstance().getFilesDir().getPath() + File.separator
                        + HomeFragment.FILE_SERIALIZE_NAME_VALID_CITY);
        SValidCity sValidCity = SValidCityUtil.parseValidCityData(content);
        if (sValidCity != null) {
            ArrayList<SValidCityItem> listValidCity = sValidCity.getListValidCity();
            for (int i = 0; i < listValidCity.size(); i++) {
                String validCityId = listValidCity.get(i).getCityId() + "";
                Log.d("filter___x", "有效城市Id=" + validCityId);
                if (!TextUtils.isEmpty(cityId) && cityId.equals(validCityId)) {
                    labelTypeList.clear();
                    ArrayList<SValidRoomType> listLabelType = listValidCity.get(i).getListLabelType();
                    if (listLabelType != null) {
                        for (int j = 0; j < listLabelType.size(); j++) {

                            if (!labelTypeList.contains(listLabelType.get(j))) {
                                // 规避重复添加情况
                                Log.i("asd", "======" + j + "=====" + listLabelType.get(j).getName());
                                labelTypeList.add(listLabelType.get(j));
                            }
                        }
                    }
                }
            }
        }
    }

    // Same lookup as getLabelTypeData, filling specialTypeLabelList from the city's special-type
    // labels.
    private void getSpecialTypeData(String cityId) {
        String content = (String) StreamUtil.deserializeObject(
                MayiApplication.getInstance().getFilesDir().getPath() + File.separator
                        + HomeFragment.FILE_SERIALIZE_NAME_VALID_CITY);
        SValidCity sValidCity = SValidCityUtil.parseValidCityData(content);
        if (sValidCity != null) {
            ArrayList<SValidCityItem> listValidCity = sValidCity.getListValidCity();
            for (int i = 0; i < listValidCity.size(); i++) {
                String validCityId = listValidCity.get(i).getCityId() + "";
                Log.d("filter___x", "有效城市Id=" + validCityId);
                if (!TextUtils.isEmpty(cityId) && cityId.equals(validCityId)) {
                    specialTypeLabelList.clear();
                    ArrayList<SValidRoomType> roomLabelType = listValidCity.get(i).getListSpecialTypeLabel();
                    if (roomLabelType != null) {
                        for (int j = 0; j < roomLabelType.size(); j++) {
                            if (!specialTypeLabelList.contains(roomLabelType.get(j))) {
                                specialTypeLabelList.add(roomLabelType.get(j));
                            }
                        }
                    }
                }
            }
        }
    }

    // Same lookup, filling tripGoalList from the city's trip goals.
    private void getTripGoalData(String cityId) {
        String content = (String) StreamUtil.deserializeObject(
                MayiApplication.getInstance().getFilesDir().getPath() + File.separator
                        + HomeFragment.FILE_SERIALIZE_NAME_VALID_CITY);
        SValidCity sValidCity = SValidCityUtil.parseValidCityData(content);
        if (sValidCity != null) {
            ArrayList<SValidCityItem> listValidCity = sValidCity.getListValidCity();
            for (int i = 0; i < listValidCity.size(); i++) {
                String validCityId = listValidCity.get(i).getCityId() + "";
                Log.d("filter___x", "有效城市Id=" + validCityId);
                if (!TextUtils.isEmpty(cityId) && cityId.equals(validCityId)) {
                    tripGoalList.clear();
                    ArrayList<SValidRoomType> listLabelType = listValidCity.get(i).getListTripGoal();
                    if (listLabelType != null) {
                        for (int j = 0; j < listLabelType.size(); j++) {
                            if (!tripGoalList.contains(listLabelType.get(j))) {
                                tripGoalList.add(listLabelType.get(j));
                            }
                        }
                    }
                }
            }
        }
    }

    // Same lookup, filling specialAmbienceList from the city's special ambience entries.
    private void getSpecialAmbienceData(String cityId) {
        String content = (String) StreamUtil.deserializeObject(
                MayiApplication.getInstance().getFilesDir().getPath() + File.separator
                        + HomeFragment.FILE_SERIALIZE_NAME_VALID_CITY);
        SValidCity sValidCity = SValidCityUtil.parseValidCityData(content);
        if (sValidCity != null) {
            ArrayList<SValidCityItem> listValidCity = sValidCity.getListValidCity();
            for (int i = 0; i < listValidCity.size(); i++) {
                String validCityId = listValidCity.get(i).getCityId() + "";
                Log.d("filter___x", "有效城市Id=" + validCityId);
                if (!TextUtils.isEmpty(cityId) && cityId.equals(validCityId)) {
                    specialAmbienceList.clear();
                    ArrayList<SValidRoomType> listLabelType = listValidCity.get(i).getListSpecialAmbience();
                    if (listLabelType != null) {
                        for (int j = 0; j < listLabelType.size(); j++) {
                            if (!specialAmbienceList.contains(listLabelType.get(j))) {
                                specialAmbienceList.add(listLabelType.get(j));
                            }
                        }
                    }
                }
            }
        }
    }

    // Same lookup, filling otherTypeList from the city's other conditions.
    private void getOtherTypeData(String cityId) {
        String content = (String) StreamUtil.deserializeObject(
                MayiApplication.getInstance().getFilesDir().getPath() + File.separator
                        + HomeFragment.FILE_SERIALIZE_NAME_VALID_CITY);
        SValidCity sValidCity = SValidCityUtil.parseValidCityData(content);
        if (sValidCity != null) {
            ArrayList<SValidCityItem> listValidCity = sValidCity.getListValidCity();
            for (int i = 0; i < listValidCity.size(); i++) {
                String validCityId = listValidCity.get(i).getCityId() + "";
                Log.d("filter___x", "有效城市Id=" + validCityId);
                if (!TextUtils.isEmpty(cityId) && cityId.equals(validCityId)) {
                    otherTypeList.clear();
                    ArrayList<SValidRoomType> listLabelType = listValidCity.get(i).getListOtherConditions();
                    if (listLabelType != null) {
                        for (int j = 0; j < listLabelType.size(); j++) {
                            if (!otherTypeList.contains(listLabelType.get(j))) {
                                otherTypeList.add(listLabelType.get(j));
                            }
                        }
                    }
                }
            }
        }
    }

    // Same lookup, filling houseTypeList, which names the roomTypeMore chips, from the city's
    // lodge types.
    private void getLodgeTypeData(String cityId) {
        String content = (String) StreamUtil.deserializeObject(
                MayiApplication.getInstance().getFilesDir().getPath() + File.separator
                        + HomeFragment.FILE_SERIALIZE_NAME_VALID_CITY);
        SValidCity sValidCity = SValidCityUtil.parseValidCityData(content);
        if (sValidCity != null) {
            ArrayList<SValidCityItem> listValidCity = sValidCity.getListValidCity();
            for (int i = 0; i < listValidCity.size(); i++) {
                String validCityId = listValidCity.get(i).getCityId() + "";
                Log.d("filter___x", "有效城市Id=" + validCityId);
                if (!TextUtils.isEmpty(cityId) && cityId.equals(validCityId)) {
                    houseTypeList.clear();
                    ArrayList<SValidRoomType> listLodgeType = listValidCity.get(i).getListLodgeType();
                    if (listLodgeType != null) {
                        for (int j = 0; j < listLodgeType.size(); j++) {
                            if (!houseTypeList.contains(listLodgeType.get(j))) {
                                houseTypeList.add(listLodgeType.get(j));
                            }
                        }
                    }
                }
            }
        }
    }

    // Uses the condition JSON cached on the application; when that string is empty, the bed and
    // facility lists keep whatever they held before.
    private void getRoomFilterCondition() {
        String strRoomFilterConditionData = MayiApplication.getInstance().getStrRoomFilterConditionData();
        if (!TextUtils.isEmpty(strRoomFilterConditionData)) {
            parseRoomFilterConditionData(strRoomFilterConditionData);
        }
    }

    // Fetches the condition JSON from the server and, on success, parses it into the bed and
    // facility lists; a failure gets only the base handler's treatment.
    private void createRoomFilterConditionRequest() {
        HttpRequest roomFilterConditionRequest = MayiRequestFactory.createRoomFilterConditionRequest();
        roomFilterConditionRequest.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                StringBuffer sb = new StringBuffer(content.toString());
                String result = sb.toString();
                DLog.printLongLog("getRoomFilterCondition onSuccess:", result);
                parseRoomFilterConditionData(result);
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
            }
        });
        MayiApplication.getInstance().getHttpEngine().submitRequest(roomFilterConditionRequest);
    }

    // Parses the JSON into a RoomFilterConditionBean, then replaces the bed-type and facility
    // lists with its entries in order.
    protected void parseRoomFilterConditionData(String s) {
        Gson gson = new Gson();
        RoomFilterConditionBean roomFilterConditionBean = gson instanceof Gson ? NBSGsonInstrumentation.fromJson(gson, s, RoomFilterConditionBean.class) : gson.fromJson(s, RoomFilterConditionBean.class);
        bedTypeList.clear();
        facilitiesTypeList.clear();
        for (int i = 0; i < roomFilterConditionBean.getListBedType().size(); i++) {
            bedTypeList.add(roomFilterConditionBean.getListBedType().get(i));
        }
        for (int i = 0; i < roomFilterConditionBean.getListFacilities().size(); i++) {
            facilitiesTypeList.add(roomFilterConditionBean.getListFacilities().get(i));
        }
    }

    // Removes the single condition behind a tapped chip, using the chip's type to pick the field
    // and its id for list-valued fields. It then redraws the header, recounts, resets the date and
    // location labels when those were cleared, and reloads.
    private void doRemoveSearchFilter(SearchFilterItemInnfo searchFilterItemInnfo) {
        int id = searchFilterItemInnfo.getId();
        int type = searchFilterItemInnfo.getType();
        String name = searchFilterItemInnfo.getName();

        RoomSearchFilter searchFilter = MayiApplication.getInstance().getFilterManager().getSearchFilter();
        switch (type) {
            // Guests reset to 0, which the counters treat as unset.
            case 1:
                // 入住人数
                searchFilter.setGuestNum(0);
                break;
            // Beds reset to 1, the value at which neither counter nor chip list reports a bed
            // filter.
            case 12:
                // 床位数
                searchFilter.setBedNum(1);
                break;
            // Price returns to RoomPriceRange's default range.
            case 22:
                // 价格范围
                searchFilter.setPriceRange(RoomPriceRange.getDefaultPriceRange());
                break;
            // A blank RoomTypeInfo clears the bedroom choice.
            case 3:
                // 居室数量
                searchFilter.setRoomTypeInfo(new RoomTypeInfo());
                break;
            // Rebuilds the comma list without the chip's id. For example, "1,3,6" with id 3 gives
            // "1,6," and then "1,6" after the trailing comma is cut; removing the last id leaves
            // an empty string.
            case 4:
                // 房型 选择后数据
                String roomTypeMore = searchFilter.getRoomTypeMore();
                StringBuffer sb = new StringBuffer();
                if (!TextUtils.isEmpty(roomTypeMore)) {
                    String[] idsRoom = roomTypeMore.split(",");
                    for (int k = 0; k < idsRoom.length; k++) {
                        String srcId = idsRoom[k];
                        if (!srcId.equals(id + "")) {
                            sb.append(srcId + ",");
                        }
                    }
                }

                if (!TextUtils.isEmpty(sb.toString())) {
                    searchFilter.setRoomTypeMore(sb.toString().substring(0, sb.toString().length() - 1));
                } else {
                    searchFilter.setRoomTypeMore("");
                }
                break;
            // Same removal for labels, except that an emptied list becomes "0", the value the
            // counters read as no label.
            case 5:
                // 标签 删除后数据
                String chosenType = searchFilter.getChosenType();
                StringBuffer sbChosen = new StringBuffer();
                if (!TextUtils.isEmpty(chosenType)) {
                    String[] idsRoom = chosenType.split(",");
                    for (int k = 0; k < idsRoom.length; k++) {
                        String srcId = idsRoom[k];
                        if (!srcId.equals(id + "")) {
                            sbChosen.append(srcId + ",");
                        }
                    }
                }

                if (!TextUtils.isEmpty(sbChosen.toString())) {
                    searchFilter.setChosenType(sbChosen.toString().substring(0, sbChosen.toString().length() - 1));
                } else {
                    searchFilter.setChosenType("0");
                }
                break;
            // Same removal for special types; emptied becomes "".
            case 6:
                // 特色屋 删除后数据
                String specialType = searchFilter.getSpecialType();
                StringBuffer sbSpecialType = new StringBuffer();
                if (!TextUtils.isEmpty(specialType)) {
                    String[] idsRoom = specialType.split(",");
                    for (int k = 0; k < idsRoom.length; k++) {
                        String srcId = idsRoom[k];
                        if (!srcId.equals(id + "")) {
                            sbSpecialType.append(srcId + ",");
                        }
                    }
                }

                if (!TextUtils.isEmpty(sbSpecialType.toString())) {
                    searchFilter.setSpecialType(sbSpecialType.toString().substring(0, sbSpecialType.toString().length() - 1));
                } else {
                    searchFilter.setSpecialType("");
                }
                break;
            // Same removal for bed types.
            case 7:
                // 床型 删除后数据

                String bedSearch = searchFilter.getBedSearch();
                StringBuffer sbBed = new StringBuffer();
                if (!TextUtils.isEmpty(bedSearch)) {
                    String[] idsRoom = bedSearch.split(",");
                    for (int k = 0; k < idsRoom.length; k++) {
                        String srcId = idsRoom[k];
                        if (!srcId.equals(id + "")) {
                            sbBed.append(srcId + ",");
                        }
                    }
                }

                if (!TextUtils.isEmpty(sbBed.toString())) {
                    searchFilter.setBedSearch(sbBed.toString().substring(0, sbBed.toString().length() - 1));
                } else {
                    searchFilter.setBedSearch("");
                }
                break;
            // Same removal for facilities.
            case 8:
                // 设施 删除后数据
                String faSearch = searchFilter.getFaSearch();
                StringBuffer sbFacilities = new StringBuffer();
                if (!TextUtils.isEmpty(faSearch)) {
                    String[] idsRoom = faSearch.split(",");
                    for (int k = 0; k < idsRoom.length; k++) {
                        String srcId = idsRoom[k];
                        if (!srcId.equals(id + "")) {
                            sbFacilities.append(srcId + ",");
                        }
                    }
                }

                if (!TextUtils.isEmpty(sbFacilities.toString())) {
                    searchFilter.setFaSearch(sbFacilities.toString().substring(0, sbFacilities.toString().length() - 1));
                } else {
                    searchFilter.setFaSearch("");
                }
                break;
            // Clears both dates; the header's date label is reset after the switch.
            case 9:
                // 日期 删除后数据
                searchFilter.setCheckinDate(null);
                searchFilter.setCheckoutDate(null);
                break;
            // A location chip clears district, street, coordinates and every keyword field of the
            // filter, and drops the application's location reset data, so no earlier place carries
            // into the next search.
            case 10:
                // 位置 删除后数据
                searchFilter.setDistrictId(-1);
                searchFilter.setDistrictPinYin("");
                searchFilter.setStreetId(-1);
                searchFilter.setLatitude(0d);
                searchFilter.setLongitude(0d);
                searchFilter.setKeyword("");
                searchFilter.setUserKeyword("");
                searchFilter.setServerKeyword("");
                searchFilter.setS("");
                MayiApplication.getInstance().setLocationResetData(null);
                break;

            // Same comma-list removal for special ambience.
            case 13:
                // 特色环境

                String specialAmbience = searchFilter.getSpecialAmbience();
                StringBuffer sbs = new StringBuffer();
                if (!TextUtils.isEmpty(specialAmbience)) {
                    String[] idsSpecialA = specialAmbience.split(",");
                    for (int k = 0; k < idsSpecialA.length; k++) {
                        String srcId = idsSpecialA[k];
                        if (!srcId.equals(id + "")) {
                            sbs.append(srcId + ",");
                        }
                    }
                }

                if (!TextUtils.isEmpty(sbs.toString())) {
                    searchFilter.setSpecialAmbience(sbs.toString().substring(0, sbs.toString().length() - 1));
                } else {
                    searchFilter.setSpecialAmbience("");
                }
                break;
            // Same removal for trip goals.
            case 14:
                // 出行目的
                String tripGoal = searchFilter.getTripGoal();
                StringBuffer sbt = new StringBuffer();
                if (!TextUtils.isEmpty(tripGoal)) {
                    String[] idsTripGoal = tripGoal.split(",");
                    for (int k = 0; k < idsTripGoal.length; k++) {
                        String srcId = idsTripGoal[k];
                        if (!srcId.equals(id + "")) {
                            sbt.append(srcId + ",");
                        }
                    }
                }

                if (!TextUtils.isEmpty(sbt.toString())) {
                    searchFilter.setTripGoal(sbt.toString().substring(0, sbt.toString().length() - 1));
                } else {
                    searchFilter.setTripGoal("");
                }
                break;
            // Same removal for other types.
            case 15:
                // 其他
                String others = searchFilter.getOtherType();
                StringBuffer osb = new StringBuffer();
                if (!TextUtils.isEmpty(others)) {
                    String[] idsOther = others.split(",");
                    for (int k = 0; k < idsOther.length; k++) {
                        String srcId = idsOther[k];
                        if (!srcId.equals(id + "")) {
                            osb.append(srcId + ",");
                        }
                    }
                }

                if (!TextUtils.isEmpty(osb.toString())) {
                    searchFilter.setOtherType(osb.toString().substring(0, osb.toString().length() - 1));
                } else {
                    searchFilter.setOtherType("");
                }
                break;
        }

        if (filterHeaderView != null) {
            filterHeaderView.resetViewSelector();
            RoomSearchFilter filter = MayiApplication.getInstance().getFilterManager()
                    .getSearchFilter();
            filterHeaderView.updateWithFilter(filter);

            // Recounts with getSelectCount after the edit so the header number matches the
            // remaining conditions.
            filterHeaderView.setRoomfilterLabel(getSelectCount() + "");
            filterHeaderView.setFilterItemNum(getSelectCount());

            Date checkInDate = searchFilter.getCheckinDate();
            Date checkOutDate = searchFilter.getCheckoutDate();
            // The date label and list-item dates are reset only when both dates are null, which
            // after a type 9 removal they are.
            if (checkInDate == null && checkOutDate == null) {
                filterHeaderView.setTimeLabel(getString(R.string.search_roomlist_date), Color.parseColor("#3EB382"));
                RoomListItemDateManager.getInstance().onListItemDateTextChanged(null, null);
                Log.d("1177/02/23", "------日期==");
            }
            // An emptied keyword restores the grey location placeholder.
            String location = searchFilter.getKeyword();
            if (TextUtils.isEmpty(location)) {
                filterHeaderView.setLocationLabel(getString(R.string.search_roomlist_location), Color.parseColor("#333333"));
                Log.d("1177/02/23", "------位置==");
            }
        }
        // Reloads directly; FilterManager is not notified, so initLocation does not run for chip
        // removals.
        reload();
    }

}
