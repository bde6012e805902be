/*
 * Shows the properties belonging to one photo-wall theme, whose id comes from the launching
 * intent, as a paged list. The list has a banner header; scrolling it fades in the top bar, slides
 * the title and reveals a floating filter bar. onCreate seeds mSelections with the session's
 * check-in and check-out dates, builds the views and calls searchFromWeb. City, date and sort
 * callbacks then edit mSelections, clear the adapter and call onRefresh, which restarts at page 0.
 * onNetSuccess replaces selections, filter groups and cities from the server and syncs two
 * FilterBarControllers: a floating one that opens the filter panels, and a copy inside the list
 * header that only mirrors selections. pageIndex is shared by onRefresh, onLoadMore and both
 * network callbacks.
 */
package com.syvero.hotel.business.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.jdpaysdk.author.R;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.net.TJNetworkManager;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.CityViewModel;
import com.syvero.hotel.business.product.model.EnumSearchUnitSorting;
import com.syvero.hotel.business.product.model.WonderfulPhotoWallParams;
import com.syvero.hotel.business.product.search.model.EnumSearchFilterGroupType;
import com.syvero.hotel.business.product.search.model.EnumSearchLabelType;
import com.syvero.hotel.business.product.search.model.SearchUnitFilterGroup;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;
import com.syvero.hotel.business.villa.model.SearchMansionHouse;
import com.syvero.hotel.business.villa.model.VillaThemeListBanner;
import com.syvero.hotel.common.net.response.SimpleResponse;
import com.syvero.hotel.common.widget.fadingactionbar.TJHeaderTransparent;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.FilterAreaModel;
import com.syvero.hotel.model.unitBrief;
import com.syvero.widget.PullableListView.XListView;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.AppSession;
import unnamed.CollectionUtils;
import unnamed.DensityUtil;
import unnamed.EmptyViewHelper;
import unnamed.FilterBarController;
import unnamed.FilterResultListener;
import unnamed.FilterTriggerListener;
import unnamed.ImageLoader;
import unnamed.ListUtils;
import unnamed.RequestHeaderBuilder;
import unnamed.StringUtils2;
import unnamed.UnitListAdapter;
import unnamed.UserActionTracker2;

/**
 * 专题
 */
public class PhotoWallDetailActivity extends BaseActivity implements FilterResultListener, FilterTriggerListener, NetCallback<SearchMansionHouse>, XListView.IXListViewListener {

    static final long serialVersionUID = 8682319981398893750L;
    /**
     * Floating filter bar above the list, made visible once the header has scrolled far enough;
     * the show*Filter methods open their panels through this controller.
     */
    FilterBarController filterControllerForValli;
    /**
     * Filter bar placed inside the list header view; it receives the same selections as the
     * floating bar so both show the same values.
     */
    FilterBarController filterControllerForValliForListView;
    XListView villaSearchResultListview;
    /**
     * Photo wall id read from the "photoWallId" extra (0 when absent) and sent with every request.
     */
    private int villaThemeId;
    /**
     * Set in onDestroy so late network callbacks return before touching views.
     */
    boolean isActivityDestoyed;
    /**
     * A response with at least this many items enables pull-to-load-more.
     */
    private static final int PAGE_SIZE = 10;
    private TextView header_theme_summary;
    private TextView header_theme_Tittle;
    private ImageView headerImage;
    FrameLayout filterBarContainer;
    private EmptyViewHelper mEmptyLayout;
    private UnitListAdapter mUnitAdapter;
    private Date minDate;
    private Date maxDate;
    /**
     * Zero-based page requested next; onRefresh resets it, onLoadMore increments it, and
     * onNetError rolls it back.
     */
    private int pageIndex = 0;
    private Context mContext;
    private RelativeLayout header_theme_Container;
    /**
     * Pixel sizes set in initListHeaderView and used by the scroll calculations below.
     */
    private int headerImageHeight;
    private int topBarHeight;
    private int topBarTittleHeight;
    private int topBarTittleHeightSpace;
    private String from = "";
    private FrameLayout listHeaderFilterBarContainer;
    /**
     * Current search conditions sent as the request's conditions; a successful response carrying
     * conditions replaces this list.
     */
    private List<SearchUnitSelection> mSelections = new ArrayList<>();
    private List<SearchUnitFilterGroup> mFilterGroups = new ArrayList<SearchUnitFilterGroup>();
    /**
     * While null, searchFromWeb asks the server for the full geo and filter conditions.
     */
    private SearchUnitFilterGroup mSortFilterGroup;
    private View listHeaderView;
    private TJHeaderTransparent mHeader;
    private List<CityViewModel> cities;
    private final int BG_CHANGE_ALPHA = 5;
    private final int BG_LITTLE_ALPHA = 75;
    /**
     * While a filter panel is open, scroll events leave the top bar alone so it stays opaque.
     */
    private boolean isFilterShowing;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initViews must run before searchFromWeb because it creates mEmptyLayout, and
        // getIntentData must run before it because the request needs villaThemeId.
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_wonderfulphotowallfragment);
        if (mSelections == null) {
            mSelections = new ArrayList<>();
        }
        minDate = AppSession.getInstance().getCheckInDate();
        maxDate = AppSession.getInstance().getCheckOutDate();
        // Session dates are seeded into the selections so the very first request already carries
        // stay dates.
        SearchUnitSelection.addCheckInDateSelection(mSelections, minDate);
        SearchUnitSelection.addCheckOutDateSelection(mSelections, maxDate);
        initViews();
        getIntentData();
        searchFromWeb();
    }

    private void initViews() {
        // Runs first because listHeaderView and listHeaderFilterBarContainer are used later in
        // this method.
        this.initListHeaderView();
        mHeader = (TJHeaderTransparent) findViewById(R.id.tjheader);
        mHeader.setupHeader(R.drawable.arrow_left_md_icon, 0, 0, "", "");
        mHeader.setLeftOnClickListener(mPageBackListener);
        mHeader.setLeftBtnBackgoudRes(0);
        mHeader.setBackGroundColor(R.color.white);// 初始背景为白色
        mHeader.setTitleAppearance(R.style.tj_text_view_h1);
        mHeader.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            }
        });


        filterBarContainer = (FrameLayout) findViewById(R.id.vw_filter_bar_container);
        villaSearchResultListview = (XListView) findViewById(R.id.lv_data_list_villa);
        // The header is added before setAdapter, an order older ListView versions require.
        this.villaSearchResultListview.addHeaderView(listHeaderView);
        //滚动事件
        this.villaSearchResultListview.setOnScrollListener(onScrollListener);

        this.villaSearchResultListview.setFooterStyle(1);
        // Load-more stays off until a response returns a full page.
        this.villaSearchResultListview.setPullLoadEnable(false);
        this.villaSearchResultListview.setPullRefreshEnable(true);
        this.villaSearchResultListview.setXListViewListener(this);
        mUnitAdapter = new UnitListAdapter(mContext);
        mUnitAdapter.bindActivity((BaseActivity) mContext, "5");
        villaSearchResultListview.setAdapter(mUnitAdapter);

        // The retry button reruns the search with the current pageIndex.
        mEmptyLayout = new EmptyViewHelper(villaSearchResultListview);
        mEmptyLayout.setOnRetryClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                searchFromWeb();
            }
        });

        //初始化筛选菜单
        filterControllerForValli = new FilterBarController();
        // The activity is passed as both result and trigger listener, so tab clicks and picks come
        // back to the callbacks below.
        filterControllerForValli.init(this, 2131303391, this);
        filterControllerForValli.setFilterBarView(filterBarContainer.findViewById(R.id.vw_filter_bar));
        filterControllerForValli.initCityTab();
        filterControllerForValli.initDateTab();
        filterControllerForValli.initSortTab();

        //初始化筛选菜单
        filterControllerForValliForListView = new FilterBarController();
        filterControllerForValliForListView.init(this, 2131303391, this);
        filterControllerForValliForListView.setFilterBarView(listHeaderFilterBarContainer.findViewById(R.id.vw_filter_bar));
        filterControllerForValliForListView.initCityTab();
        filterControllerForValliForListView.initDateTab();
        filterControllerForValliForListView.initSortTab();
    }

    private void initListHeaderView() {
        this.listHeaderView = LayoutInflater.from(this).inflate(R.layout.layout_list_header_view, null);
        headerImage = (ImageView) this.listHeaderView.findViewById(R.id.iv_header_image);
        header_theme_Tittle = (TextView) this.listHeaderView.findViewById(R.id.header_theme_tittle);
        header_theme_summary = (TextView) this.listHeaderView.findViewById(R.id.header_theme_summary);
        header_theme_Container = (RelativeLayout) this.listHeaderView.findViewById(R.id.header_theme_container);
        listHeaderFilterBarContainer = (FrameLayout) listHeaderView.findViewById(R.id.vw_filter_bar_container);

        // Example on a 1080 px wide screen at density 3: header 1080*54/72 = 810, top bar 150,
        // title height 150*3/4 = 112, title spacing 180.
        DensityUtil densityUtil = new DensityUtil(this);
        // 切图尺寸为720*540，此处按比例给与高度
        headerImageHeight = densityUtil.getScreenWidth() * 54 / 72;
        topBarHeight = densityUtil.dp2px(50);
        topBarTittleHeight = densityUtil.dp2px(50) * 3 / 4;
        topBarTittleHeightSpace = densityUtil.dp2px(60);
        // The container is forced to the computed height so the banner keeps the 720:540 ratio.
        ViewGroup.LayoutParams layoutParams = this.header_theme_Container.getLayoutParams();
        layoutParams.height = headerImageHeight;
        header_theme_Container.setLayoutParams(layoutParams);
    }

    private void initListHeaderViewData(final VillaThemeListBanner banner) {
        // The list's top margin decides whether the list starts under the top bar or behind it.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) villaSearchResultListview.getLayoutParams();
        // Without a banner the header is hidden and shifted up by its own height. The list then
        // starts below the top bar.
        if (banner == null) {
            listHeaderView.setVisibility(View.GONE);
            listHeaderView.setPadding(0, -headerImageHeight, 0, 0);
            layoutParams.topMargin = topBarHeight;
            villaSearchResultListview.setLayoutParams(layoutParams);
            return;
        }
        // With a banner the list starts at the top and the banner shows through the transparent
        // bar.
        layoutParams.topMargin = 0;
        villaSearchResultListview.setLayoutParams(layoutParams);
        listHeaderView.setVisibility(View.VISIBLE);
        listHeaderView.setPadding(0, 0, 0, 0);
        // The image load is queued with post on headerImage's message queue instead of running
        // inline.
        headerImage.post(new Runnable() {

            @Override
            public void run() {
                ImageLoader.load(banner.pictureUrl).placeholder(R.drawable.nopic_adv_w_bg).into(headerImage);
            }
        });
        // The name goes to both the header text and the top bar title. Empty values set "" so a
        // previous banner's text does not linger.
        if (StringUtils2.isNotEmpty(banner.name)) {
            header_theme_Tittle.setText(banner.name);
            mHeader.setTitle(banner.name);
        } else {
            header_theme_Tittle.setText("");
            mHeader.setTitle("");
        }
        if (StringUtils2.isNotEmpty(banner.introduction)) {
            header_theme_summary.setText(banner.introduction);
        } else {
            header_theme_summary.setText("");
        }

    }

    // 上滑效果
    private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Skipped while a filter panel is open, because opening a panel forces the bar opaque.
            if (villaSearchResultListview != null && !isFilterShowing) {
                refreshTopBar();
            }
        }
    };

    /**
     * Drives the bar's alpha, the title margin and the floating filter bar from the header's top,
     * which becomes negative as it scrolls up. A hidden header is treated as fully scrolled past,
     * so the bar is opaque.
     */
    private void refreshTopBar() {
        if (villaSearchResultListview != null && listHeaderView.getVisibility() == View.VISIBLE) {
            if (listHeaderView != null) {
                setTopBarAlpha(getTopBarAlpha(listHeaderView.getTop()));
                setTopTittleContainerMarginY(getTittleMargin(listHeaderView.getTop()));
                refreshFilterBarView(listHeaderView.getTop());
            }
        } else {
            setTopBarAlpha(255);
            setTopTittleContainerMarginY(getTittleMargin(this.headerImageHeight));
            refreshFilterBarView(this.headerImageHeight);
        }

    }

    /**
     * State for a header fully in view: transparent bar, full title margin and hidden floating
     * bar.
     */
    private void setTopbarAlpha0() {
        setTopBarAlpha(0);
        setTopTittleContainerMarginY(getTittleMargin(0));
        this.refreshFilterBarView(0);
    }

    /**
     * State as if the header were scrolled away; used when a filter opens or no banner exists.
     */
    private void setTopbarAlpha255() {
        setTopBarAlpha(255);
        setTopTittleContainerMarginY(getTittleMargin(this.headerImageHeight));
        this.refreshFilterBarView(this.headerImageHeight);
    }

    /**
     * With the sizes above the threshold is 810 - 150 = 660, so a header top of -660 or beyond
     * shows the floating bar. INVISIBLE keeps its layout space.
     */
    private void refreshFilterBarView(int listHeaderViewTop) {
        // >=this.headerImageHeight-this.topBarHeight遮挡topbar 显示悬浮bar
        // <this.headerImageHeight-this.topBarHeight 清除悬浮bar
        if (Math.abs(listHeaderViewTop) >= (headerImageHeight - topBarHeight)) {
            filterBarContainer.setVisibility(View.VISIBLE);
        } else {
            filterBarContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Linear fade over the threshold range, e.g. top -330 gives 330/660*255 = 127. At -660 or
     * beyond it is 255.
     */
    private int getTopBarAlpha(int listHeaderViewTop) {
        int result = 0;
        listHeaderViewTop = Math.abs(listHeaderViewTop);
        if (listHeaderViewTop >= (headerImageHeight - topBarHeight)) {
            result = 255;// 完全显示背景色
        } else {
            result = (int) (((float) listHeaderViewTop / (float) (headerImageHeight - topBarHeight)) * 255);
        }

        return result;

    }

    /**
     * With the sizes above the three bar parts sum to 442. While under |top| = 368 the remaining
     * image height exceeds 442 and the margin stays 112. At |top| = 400 the hidden part is 400 +
     * 442 - 810 = 32, giving a margin of 80. From |top| = 480 it is 0.
     */
    private int getTittleMargin(int listHeaderViewTop) {
        // 剩余高度大于标准透明度的图片高度
        int result = 0;
        listHeaderViewTop = Math.abs(listHeaderViewTop);
        if ((headerImageHeight - listHeaderViewTop) > (topBarHeight + topBarTittleHeight + topBarTittleHeightSpace)) {
            result = this.topBarTittleHeight;
        } else {
            int hideHeight = listHeaderViewTop + topBarHeight + this.topBarTittleHeight + topBarTittleHeightSpace - headerImageHeight;

            if (hideHeight >= topBarTittleHeight) {
                result = 0;// 完全不显示
            } else {
                // result 减少 0-topBarTittleHeight
                result = this.topBarTittleHeight - hideHeight;
            }
        }
        return result;
    }

    /**
     * Values above 5 give a white bar with the dark back arrow. Lower values give the transparent
     * drawable with the white arrow. Values under 5 are raised to 75 before applying the alpha, so
     * the bar never goes fully clear.
     */
    private void setTopBarAlpha(int alpha) {
        // 改变header透明度
        if (alpha > 5) {
            this.mHeader.setBackGroundColor(R.color.white);
            this.mHeader.setLeftBtnImageRes(R.drawable.arrow_left_md_icon);
        } else {
            this.mHeader.setBackGroudDrawable(getResources().getDrawable(R.drawable.transparent_shape));
            this.mHeader.setLeftBtnImageRes(R.drawable.arrow_left_white_icon);
        }

        if (alpha < 5) {
            // 至少显示一点
            alpha = 75;
        }
        mHeader.setBackgroundAlpha(alpha);
    }

    private void setTopTittleContainerMarginY(int margin) {
        mHeader.setTitleMarginTop(margin);
    }

    /**
     * Clears the destroyed flag and reads the launch extras; "from" may be null when the extra is
     * missing.
     */
    private void getIntentData() {
        isActivityDestoyed = false;
        Intent intent = getIntent();
        from = intent.getStringExtra("from");
        villaThemeId = intent.getIntExtra("photoWallId", 0);

    }

    private void goBack() {
        finish();
    }

    /**
     * Records the back click with the session's track info and then finishes the activity.
     */
    View.OnClickListener mPageBackListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            TASMDispatcher.dispatchVirtualMethod(this, v,
                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            UserActionTracker2.trackBackClick(PhotoWallDetailActivity.this, AppSession.getInstance().getTrackInfo());
            goBack();
        }
    };

    /**
     * isFull sets both the geo and filter return flags. The Gson TypeToken keeps the generic
     * response type for parsing. The hashCode tag is what onDestroy cancels by. This activity is
     * passed to create as the callback for onNetSuccess and onNetError.
     */
    private void getVillaListByThemeFromWeb(int pageIndex, int pageSize, boolean isFull) {

        WonderfulPhotoWallParams params = new WonderfulPhotoWallParams();
        params.parameter.photoWallId = villaThemeId;
        params.parameter.pageIndex = pageIndex;
        params.parameter.pageSize = pageSize;
        params.parameter.returnGeoConditions = isFull;
        params.parameter.returnFilterConditions = isFull;
        params.parameter.conditions = mSelections;

        Type typeOfT = new TypeToken<SimpleResponse<SearchMansionHouse>>() {

        }.getType();
        new RequestConfig.Builder<SearchMansionHouse>()//
                .addHeader(RequestHeaderBuilder.buildHeaders(this))
                .setParams(params)
                .setResponseType(typeOfT)
                .setTag(hashCode())
                .setUrl(EnumRequestType.searchmansionhouse.getUrl())
                .create(this, this);
    }

    /**
     * Keeps the group whose type is Sort; the last match wins if several exist, and the previous
     * group is kept if none match.
     */
    private void handleFilterGroups() {
        if (ListUtils.isNotEmpty(mFilterGroups)) {
            for (int i = 0; i < mFilterGroups.size(); i++) {
                SearchUnitFilterGroup group = mFilterGroups.get(i);
                if (group.gType == EnumSearchFilterGroupType.Sort.type) {
                    mSortFilterGroup = group;
                }
            }
        }
    }

    /**
     * Element 0 is parsed as check-in and element 1 as check-out with the app date format. If
     * parsing fails the earlier dates stay, though a failure on the second keeps an
     * already-updated first.
     */
    private void getDateFromSelection() {
        if (ListUtils.isNotEmpty(mSelections)) {
            String[] dates = SearchUnitSelection.getDateSelectionValue(mSelections);
            if (dates != null && dates.length > 1) {
                try {
                    minDate = SyveRoApplication.dateFormat.parse(dates[0]);
                    maxDate = SyveRoApplication.dateFormat.parse(dates[1]);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Pushes the current selections into both bars, skipping any that is null.
     */
    private void refreshFilterBar() {
        if (this.filterControllerForValli != null) {
            filterControllerForValli.updateSelections(mSelections);
        }

        if (filterControllerForValliForListView != null) {
            filterControllerForValliForListView.updateSelections(mSelections);
        }

    }

    /**
     * The adapter is cleared at once so stale results vanish while the page-0 request runs.
     */
    private void doOrder(int sortType, String dimension) {
        // 记录当前选中的项
        SearchUnitSelection.addSortTypeSelection(mSelections, sortType, dimension);
        mUnitAdapter.clear();
        mUnitAdapter.notifyDataSetChanged();
        onRefresh();
    }

    /**
     * A destination id of 0 or less removes the destination condition; a positive id sets it.
     */
    private void doChangeCity(int desId) {

        // 选择的景点id<=0，清除
        if (desId <= 0) {
            SearchUnitSelection.clearSelectionByType(mSelections, EnumSearchLabelType.DESTINATION.type);
        } else {
            SearchUnitSelection.addDesIdSelection(mSelections, desId);
        }
        mUnitAdapter.clear();
        mUnitAdapter.notifyDataSetChanged();
        onRefresh();
    }

    /**
     * Writes minDate and maxDate back into the selections and reloads from page 0.
     */
    public void calendarRefresh() {
        SearchUnitSelection.addCheckInDateSelection(mSelections, minDate);
        SearchUnitSelection.addCheckOutDateSelection(mSelections, maxDate);
        mUnitAdapter.clear();
        mUnitAdapter.notifyDataSetChanged();
        onRefresh();
    }

    @Override
    public void onCalendarResultBack(Date min, Date max) {
        this.minDate = min;
        this.maxDate = max;
        calendarRefresh();
    }

    /**
     * Converts the enum to its int value and follows the same path as the int overload.
     */
    public void onOrderFilterResultBack(EnumSearchUnitSorting order, String dimension) {
        // 记录当前选中的项
        doOrder(order.GetValue(), dimension);
    }

    @Override
    public void onCityFilterResultBack(int desId) {
        // Picking the already selected destination sends no request.
        if (SearchUnitSelection.getDesIdSelectionValue(mSelections) == desId) {
            return;
        }
        doChangeCity(desId);
    }

    public void onAreaSelectResultBack(boolean clear, SearchUnitSelection selection) {
    }

    public void onAreaSelectResultBack(FilterAreaModel filterAreaModel) {
    }

    public void onPriceFilterResultBack(boolean clear, List<SearchUnitSelection> selections) {
    }

    public void onSearchFilterResultBack(boolean clear, List<SearchUnitSelection> selections) {
    }

    @Override
    public void onOrderFilterResultBack(int sortType, String dimension) {
        doOrder(sortType, dimension);
    }

    @Override
    public void onFilterClose() {
        isFilterShowing = false;
        refreshTopBar();
    }

    /**
     * Returns false while the floating bar is visible. Otherwise the container's tag alternates
     * between calls. A call with no tag sets it, forwards the tab to the floating controller and
     * returns true; the next call clears it and returns false.
     */
    @Override
    public boolean doFilterClick(int index) {
        if (this.filterBarContainer.getVisibility() == View.VISIBLE) {
            return false;
        }
        if (this.filterBarContainer.getTag() == null) {
            filterBarContainer.setTag(true);
        } else {
            filterBarContainer.setTag(null);
            return false;
        }
        filterControllerForValli.performTabClick(index);
        return true;

    }

    public void showPriceFilter() {

    }

    @Override
    public void showMoreFilter() {

    }

    @Override
    public void closeFilter() {

    }

    @Override
    public void showGeoFilter() {

    }

    @Override
    public void showSortFilter() {
        // The flag freezes scroll updates and the bar is forced opaque while the panel is up.
        isFilterShowing = true;
        this.setTopbarAlpha255();
        // mSortFilterGroup is still null until a response with a Sort group arrives.
        boolean hasDistance = SearchUnitSelection.hasSelectionByType(mSelections, EnumSearchLabelType.DISTANCE.type);
        int sortValue = SearchUnitSelection.getSortTypeSelectionValue(mSelections);
        filterControllerForValli.showSortFilter(mSortFilterGroup, hasDistance, sortValue);

    }

    @Override
    public void showDateFilter() {
        isFilterShowing = true;
        this.setTopbarAlpha255();
        // Opens the calendar with the current dates; its result arrives in onCalendarResultBack.
        filterControllerForValli.showDateFilter(minDate, maxDate);
    }

    @Override
    public void showCityFilter() {
        isFilterShowing = true;
        this.setTopbarAlpha255();
        int desId = SearchUnitSelection.getDesIdSelectionValue(mSelections);
        // cities stays null until a response carries a non-empty city list.
        filterControllerForValli.showCityFilter(cities, desId);
    }

    @Override
    public boolean isFilterDataBack() {
        // True once a response has delivered filter groups.
        if (ListUtils.isNotEmpty(mFilterGroups)) {
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isActivityDestoyed = true;
        // 所有关于通过taskId形式请求的都要取消
        TJNetworkManager.getInstence().cancelAll(Integer.valueOf(hashCode()));
    }

    @Override
    public void onNetSuccess(SearchMansionHouse data, Object userInfo) {
        // Ignores replies that arrive after onDestroy.
        if (isActivityDestoyed) {
            return;
        }
        villaSearchResultListview.stopRefresh();
        villaSearchResultListview.stopLoadMore();
        mEmptyLayout.showContent();
        // A null topBanner hides the header, and the top bar state follows that visibility.
        initListHeaderViewData(data.topBanner);
        if (listHeaderView.getVisibility() == View.VISIBLE) {
            // list header view can be seen
            setTopbarAlpha0();
        } else {
            setTopbarAlpha255();
        }
        // Selections, filter groups and cities are replaced only when the server returns non-empty
        // lists, so otherwise the earlier values remain.
        if (ListUtils.isNotEmpty(data.conditions)) {
            this.mSelections = data.conditions;
            if (ListUtils.isNotEmpty(data.allConditions)) {
                this.mFilterGroups = data.allConditions;
                handleFilterGroups();
            }
            if (ListUtils.isNotEmpty(data.cities)) {
                cities = data.cities;
            }

            // Dates are read from the new selections before the bars update and the adapter extras
            // are formatted.
            getDateFromSelection();
            refreshFilterBar();
            // Each bar resets its tabs and then re-applies the new selections.
            if (filterControllerForValli != null) {
                filterControllerForValli.resetTabs();
                filterControllerForValli.updateSelections(mSelections);
            }
            if (filterControllerForValliForListView != null) {
                filterControllerForValliForListView.resetTabs();
                filterControllerForValliForListView.updateSelections(mSelections);
            }
        }
        if (CollectionUtils.isNotEmpty(data.items)) {
            List<unitBrief> items = data.items;

            // Page 0 replaces the list, and later pages append to it.
            if (pageIndex == 0) {
                mUnitAdapter.clear();
            }
            // The adapter gets the current stay dates as formatted strings in its extras.
            Bundle mBundle = new Bundle();
            mBundle.putString("checkInDate", SyveRoApplication.dateFormat.format(minDate));
            mBundle.putString("checkOutDate", SyveRoApplication.dateFormat.format(maxDate));
            mUnitAdapter.setExtras(mBundle);
            mUnitAdapter.addItems(items);
            mUnitAdapter.notifyDataSetChanged();
            mEmptyLayout.showContent();
            // For example, 10 items enable load-more and 7 disable it.
            villaSearchResultListview.setPullLoadEnable(items.size() >= PAGE_SIZE ? true : false);
        } else if (pageIndex == 0) {
            mUnitAdapter.clear();
            mUnitAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onNetError(TJError error, Object userInfo) {
        if (isActivityDestoyed) {
            return;
        }
        villaSearchResultListview.stopRefresh();
        villaSearchResultListview.stopLoadMore();
        // Rolls back the page so the next load-more asks again: a failed page 2 returns pageIndex
        // to 1, and onLoadMore then requests page 2 again.
        if (pageIndex > 0) {
            pageIndex -= 1;
        }
        mEmptyLayout.showError();
        // A toast appears only when the error has a non-empty message.
        if (StringUtils2.isNotEmpty(error.getMessage())) {
            Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 0;
        this.searchFromWeb();
    }

    @Override
    public void onLoadMore() {
        pageIndex += 1;
        this.searchFromWeb();
    }

    /**
     * Shows the loading state before every request, including load-more.
     */
    private void searchFromWeb() {
        mEmptyLayout.showLoading();
        // 尚未拿到排序筛选组时请求完整的筛选条件
        boolean isFull = mSortFilterGroup == null;
        getVillaListByThemeFromWeb(pageIndex, PAGE_SIZE, isFull);
    }
}
