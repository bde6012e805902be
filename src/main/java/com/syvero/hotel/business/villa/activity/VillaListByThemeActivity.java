/*
 * Shows a paged list of villas for one theme id, with a banner header whose scroll position drives
 * a transparent top bar. onCreate builds the views, reads the theme id from the intent and calls
 * searchFromWeb; searchUnitFullListener then fills the banner, syncs both filter bars and either
 * replaces the list or appends a page. Filter callbacks (sort, city, calendar) edit mSelections in
 * place, reset pageIndex to 0 and search again, while onLoadMore requests the next page.
 * mSelections, pageIndex and isLoadingMoreNow are shared by the request path, both response
 * listeners and every filter callback, so they must be reset together when a new search starts.
 */
package com.syvero.hotel.business.villa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jdpaysdk.author.R;
import com.syvero.base.net.TJNetworkManager;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.CityViewModel;
import com.syvero.hotel.business.product.model.EnumSearchUnitSorting;
import com.syvero.hotel.business.product.search.model.EnumSearchFilterGroupType;
import com.syvero.hotel.business.product.search.model.EnumSearchLabelType;
import com.syvero.hotel.business.product.search.model.SearchUnitFilterGroup;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;
import com.syvero.hotel.business.product.unitdetail.UnitDetailActivity;
import com.syvero.hotel.business.villa.model.VillaChannelVillaListContent;
import com.syvero.hotel.business.villa.model.VillaChannelVillaListResponse;
import com.syvero.hotel.business.villa.model.VillaThemeListBanner;
import com.syvero.hotel.common.widget.fadingactionbar.TJHeaderTransparent;
import com.syvero.hotel.model.FilterAreaModel;
import com.syvero.hotel.model.unitBrief;
import com.syvero.hotel.useraction.model.UserActionModel;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.AppSession;
import unnamed.DensityUtil;
import unnamed.FilterBarController;
import unnamed.FilterResultListener;
import unnamed.FilterTriggerListener;
import unnamed.ImageLoader;
import unnamed.ListUtils;
import unnamed.LoadMoreListener;
import unnamed.NetResponseListeners;
import unnamed.RequestError;
import unnamed.SearchRequestManager;
import unnamed.StringUtils2;
import unnamed.SuccessResponseListener;
import unnamed.UnitBriefAdapter;
import unnamed.UnitListCallbacks;
import unnamed.UserActionTracker2;

public class VillaListByThemeActivity extends BaseActivity implements UnitListCallbacks.ItemClickListener, FilterResultListener, FilterTriggerListener, LoadMoreListener {

    static final long serialVersionUID = -8373880334889803717L;

    /**
     * Sent as the page size on each request, and also used to judge from a page's item count
     * whether the last page has been reached.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Passed as the task id with every request and used in onDestroy to cancel all of them at
     * once.
     */
    private int taskIdCountDown = Integer.MAX_VALUE;

    /**
     * Next page to request. It advances after each successful non-empty page and is reset to 0 by
     * doOrder, doChangeCity and calendarRefresh.
     */
    private int pageIndex = 0;

    UnitBriefAdapter villaSearchResultAdapter;

    private String from = "";

    /**
     * Conditions sent with every request. A fresh (non load-more) response replaces the list, and
     * filter callbacks edit it in place before searching again.
     */
    private List<SearchUnitSelection> mSelections = new ArrayList<>();
    private List<SearchUnitFilterGroup> mFilterGroups = new ArrayList<>();
    /**
     * Set by handleFilterGroups. While it is still null, searchFromWeb asks the server to return
     * the filter conditions as well.
     */
    private SearchUnitFilterGroup mSortFilterGroup;

    /**
     * Kept from the last response that had a non-empty city list and passed to the city filter
     * dialog.
     */
    private List<CityViewModel> cities;

    /**
     * Stay-date range, parsed from the date selection in getDateFromSelection or set directly by
     * onCalendarResultBack.
     */
    private Date minDate;
    private Date maxDate;

    /**
     * Checked first by both response listeners, so a response that arrives after onDestroy changes
     * no views.
     */
    boolean isActivityDestoyed;
    /**
     * True from onLoadMore's request until its response or error. It picks append over replace and
     * stops the progress view from hiding the list.
     */
    boolean isLoadingMoreNow;

    private FrameLayout listHeaderFilterBarContainer;

    /**
     * Both controllers receive the same selections. Only this one, bound to the pinned bar, opens
     * filter dialogs.
     */
    FilterBarController filterControllerForValli;
    FilterBarController filterControllerForValliForListView;

    // 列表数据
    private List<unitBrief> orgList;

    /**
     * Once the first page has been shown, it holds the units on screen; after an appended page it
     * refers to the adapter's own unit list.
     */
    private TJHeaderTransparent mHeader;

    FrameLayout filterBarContainer;

    ListView villaSearchResultListview;

    private View listHeaderView;//搜索页ListView顶部view

    RelativeLayout noResult;
    View progressBar;
    private ImageView headerImage;//搜索页ListView顶部图片
    private TextView header_theme_Tittle;//搜索页ListView顶部image对应的tittle(主题名称)
    private TextView header_theme_summary;//搜索页ListView顶部image对应的summary(主题简介)
    private RelativeLayout header_theme_Container;//搜索页ListView顶部container 用来包括Image,tittle,summary

    private int headerImageHeight;//搜索页ListView顶部Image的高度
    private boolean isFilterShowing;//搜索页filterbar是否出现

    private int topBarTittleHeightSpace;//topBar里面tittle(主题名称)的间距
    private int topBarHeight;//topBar的高度
    private int topBarTittleHeight;//topBar里面tittle(主题名称)的高度

    /**
     * 顶部背景切换的alpha阈值
     */
    private final int BG_CHANGE_ALPHA = 5;

    /**
     * topBar的控件最小的alpha
     */
    private final int BG_LITTLE_ALPHA = 75;

    /**
     * Read from the intent extra (0 when absent) and sent with every request.
     */
    private int villaThemeId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initViews must run before searchFromWeb because showProgress touches the views, and
        // getIntentData must too because the request needs villaThemeId.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.villa_theme_list_activity);
        initViews();
        getIntentData();
        searchFromWeb();
    }

    private void initViews() {
        // The list header is inflated first because listHeaderView and
        // listHeaderFilterBarContainer are used further down in initViews.
        initListHeaderView();

        mHeader = (TJHeaderTransparent) findViewById(R.id.transparentheader);
        mHeader.initHeader(R.drawable.bg_header_back, 0, 0, "", "");
        mHeader.setLeftOnClickListener(mPageBackListener);
        mHeader.setLeftBtnBackgoudRes(0);
        mHeader.setBackGroundColor(R.color.white);
        mHeader.setTitleAppearance(R.style.text_18px_b2b2b2);
        // 拦截header上的点击
        mHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        noResult = (RelativeLayout) findViewById(R.id.rlv_tip_noResult);
        progressBar = findViewById(R.id.loadingProgressbar);
        villaSearchResultListview = (ListView) findViewById(R.id.listview);
        filterBarContainer = (FrameLayout) findViewById(R.id.select_filter);
        // The header is added here, before showUnitList sets an adapter on the list.
        villaSearchResultListview.addHeaderView(listHeaderView);

        villaSearchResultListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ListUtils.isNotEmpty(orgList)) {
                    int count = orgList.size();
                }
            }
        });
        // Tapping the empty-result view retries the search with the current pageIndex and
        // selections.
        noResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchFromWeb();
            }
        });

        // The pinned bar's controller, shown over the list once the header has scrolled far enough
        // (see refreshFilterBarView).
        filterControllerForValli = new FilterBarController();
        filterControllerForValli.init(this, R.id.orderdialog, this);
        filterControllerForValli.setFilterBar(filterBarContainer.findViewById(R.id.fl_filterbar));
        filterControllerForValli.enableSortFilter();
        filterControllerForValli.enableDateFilter();
        filterControllerForValli.enableCityFilter();

        //listheader 中的filterbar
        filterControllerForValliForListView = new FilterBarController();
        filterControllerForValliForListView.init(this, R.id.orderdialog, this);
        filterControllerForValliForListView.setFilterBar(listHeaderFilterBarContainer.findViewById(R.id.fl_filterbar));
        filterControllerForValliForListView.enableSortFilter();
        filterControllerForValliForListView.enableDateFilter();
        filterControllerForValliForListView.enableCityFilter();

    }

    //listheader 创建时候需要 一系列操作
    private void initListHeaderView() {
        // Inflated with no parent; it is attached later by addHeaderView in initViews.
        listHeaderView = LayoutInflater.from(this).inflate(R.layout.view_listheader_villa_theme, null);
        headerImage = (ImageView) listHeaderView.findViewById(R.id.ivw_topbackground);
        header_theme_Tittle = (TextView) listHeaderView.findViewById(R.id.header_theme_Tittle);
        header_theme_summary = (TextView) listHeaderView.findViewById(R.id.header_theme_summary);
        header_theme_Container = (RelativeLayout) listHeaderView.findViewById(R.id.rl_header_theme_container);
        listHeaderFilterBarContainer = (FrameLayout) listHeaderView.findViewById(R.id.select_filter);

        DensityUtil densityUtil = new DensityUtil(this);

        // The multiplication comes before the division so the integer math keeps precision (54 /
        // 72 alone would be 0). For a 1080 px wide screen: 1080 * 54 / 72 = 810 px, three quarters
        // of the width.
        headerImageHeight = densityUtil.getScreenWidth() * 54 / 72;

        topBarHeight = densityUtil.dpToPx(50.0F);
        // Three quarters of the 50 dp bar. At density 3: 150 px, then 150 * 3 / 4 = 112 px.
        topBarTittleHeight = densityUtil.dpToPx(50.0F) * 3 / 4;
        topBarTittleHeightSpace = densityUtil.dpToPx(60.0F);

        //将header container的高度设为顶部图片的高度
        ViewGroup.LayoutParams params = header_theme_Container.getLayoutParams();
        params.height = headerImageHeight;
        header_theme_Container.setLayoutParams(params);

    }

    //设置listheader的数据
    private void initListHeaderViewData(final VillaThemeListBanner banner) {

        // With no banner, the header is hidden and collapsed by a negative top padding equal to
        // the image height, and the list is pushed down by the bar height so rows are not covered.
        // With a banner, the margin is 0 so the image sits under the transparent bar.
        RelativeLayout.LayoutParams listViewParams = (RelativeLayout.LayoutParams) villaSearchResultListview.getLayoutParams();
        if (banner == null) {
            listHeaderView.setVisibility(View.GONE);
            listHeaderView.setPadding(0, -headerImageHeight, 0, 0);
            listViewParams.topMargin = topBarHeight;
            villaSearchResultListview.setLayoutParams(listViewParams);
        } else {
            listViewParams.topMargin = 0;
            villaSearchResultListview.setLayoutParams(listViewParams);

            listHeaderView.setVisibility(View.VISIBLE);
            listHeaderView.setPadding(0, 0, 0, 0);
            // The image load is posted to the view's message queue instead of running inline.
            headerImage.post(new Runnable() {
                @Override
                public void run() {
                    ImageLoader.load(banner.pictureUrl).placeholder(R.drawable.search_list_loading).into(headerImage);
                }
            });

            // An empty name clears both texts, so no title from an earlier response stays on
            // screen.
            if (StringUtils2.isNotEmpty((CharSequence) banner.name)) {
                header_theme_Tittle.setText(banner.name);
                mHeader.setTitle(banner.name);
            } else {
                header_theme_Tittle.setText("");
                mHeader.setTitle("");
            }

            if (StringUtils2.isNotEmpty((CharSequence) banner.introduction)) {
                header_theme_summary.setText(banner.introduction);
            } else {
                header_theme_summary.setText("");
            }
        }

    }

    //刷新topBarAlpha和topBarTittleMargin
    private void refreshTopBar() {
        //获取第一个子View(headerView)的top值（headerView向上滑动最大负值最大为ImageHight，向下滑动为顶部距离）
        if (villaSearchResultListview != null && villaSearchResultListview.getChildAt(0) == listHeaderView && listHeaderView.getVisibility() == View.VISIBLE) {
            if (listHeaderView != null) {
                int alpha = getTopBarAlpha(listHeaderView.getTop());
                setTopBarAlpha(alpha);

                int tittleMarginTop = getTittleMargin(listHeaderView.getTop());
                setTopTittleContainerMarginY(tittleMarginTop);

                refreshFilterBarView(listHeaderView.getTop());
            }
        } else {
            setTopBarAlpha(255);
            setTopTittleContainerMarginY(getTittleMargin(headerImageHeight));
            refreshFilterBarView(headerImageHeight);
        }
    }

    //设置topBarAlpha=0
    private void setTopbarAlpha0() {
        setTopBarAlpha(0);
        setTopTittleContainerMarginY(getTittleMargin(0));
        refreshFilterBarView(0);
    }

    //设置topBarAlpha=255
    private void setTopbarAlpha255() {
        setTopBarAlpha(255);
        setTopTittleContainerMarginY(getTittleMargin(headerImageHeight));
        refreshFilterBarView(headerImageHeight);
    }

    //刷新filterBar的可见性 listView
    private void refreshFilterBarView(int listHeaderViewY) {
        // The pinned bar appears once the header has moved up by the image height minus the bar
        // height. With 810 and 150, that happens from a top of -660.
        if (Math.abs(listHeaderViewY) >= headerImageHeight - topBarHeight) {
            filterBarContainer.setVisibility(View.VISIBLE);
        } else {
            filterBarContainer.setVisibility(View.INVISIBLE);
        }
    }

    /*
    * 获取topBar的Alpha值
    * */
    private int getTopBarAlpha(int dragY) {
        // A linear ramp of |dragY| / (imageHeight - topBarHeight) * 255, done in float so the
        // ratio is not truncated to 0. For 810, 150 and dragY -330: 330 / 660 * 255 = 127.5, cast
        // to 127.
        int topBarAlpha;
        int absY = Math.abs(dragY);
        if (absY >= headerImageHeight - topBarHeight) {//刚好滑动ImageView的高度减去topBar的高度
            topBarAlpha = 255;
        } else {
            float h1 = headerImageHeight - topBarHeight;//topBar跟随背景图一起消失
            float h2 = absY;
            float topbarAlpha = (h2 / h1) * 255;
            topBarAlpha = (int) topbarAlpha;
        }
        return topBarAlpha;
    }

    /**
     * 更新topTittleContainer(tittle主题名称)的marginY
     *
     * @param scrollY 滑动点的y坐标
     */
    private int getTittleMargin(int scrollY) {
        // The margin stays at the full title height while enough image remains, then falls 1:1
        // with the scroll, then stays at 0. With image 810, bar 150, title 112 and space 180 (sum
        // 442): absY 300 gives 510 > 442, so 112; absY 400 gives differH 400 + 442 - 810 = 32, so
        // 80; absY 500 gives differH 132 >= 112, so 0.
        int absY = Math.abs(scrollY);
        int headImageHeight = this.headerImageHeight;
        int marginH;
        if (headImageHeight - absY > topBarHeight + topBarTittleHeight + topBarTittleHeightSpace) {
            marginH = topBarTittleHeight;
        } else {
            int differH = absY + topBarHeight + topBarTittleHeight + topBarTittleHeightSpace - headImageHeight;//贴近确定线的差值
            if (differH >= topBarTittleHeight) {//当差值大于等于tittle的高度时,tittle的marginY为0
                marginH = 0;
            } else {
                marginH = topBarTittleHeight - differH;
            }
        }
        return marginH;
    }

    //设置topBarAlpha
    private void setTopBarAlpha(int alpha) {
        // Above the threshold the bar gets the white background and the normal back icon. At or
        // below it, the bar gets the transparent drawable and the translucent back icon.
        if (alpha > BG_CHANGE_ALPHA) {
            mHeader.setBackGroundColor(R.color.white);
            mHeader.setLeftBtnImageRes(R.drawable.bg_header_back);
        } else {
            mHeader.setBackGroudDrawable(getResources().getDrawable(R.drawable.bg_transparent));
            mHeader.setLeftBtnImageRes(R.drawable.ic_menu_back_translucent);
        }

        // Values below 5 are raised to 75 so the bar is never fully invisible. A value of exactly
        // 5 is passed through as 5.
        int tempAlpha = alpha < BG_CHANGE_ALPHA ? BG_LITTLE_ALPHA : alpha;
        mHeader.setBackgroundAlpha(tempAlpha);
    }

    //设置topBartitleMarginTop
    private void setTopTittleContainerMarginY(int value) {
        mHeader.setTitleMarginTop(value);
    }

    private void getIntentData() {
        isActivityDestoyed = false;
        Intent intent = getIntent();
        // getStringExtra yields null when the extra is absent, and that value is later passed on
        // to the unit detail screen.
        from = intent.getStringExtra("from");
        villaThemeId = intent.getIntExtra("extra_villa_theme_id", 0);
    }

    AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {

            // While a filter dialog is open, the show*Filter methods have already set the bar to
            // full alpha, so scroll updates are skipped. onFilterClose refreshes the bar
            // afterwards.
            if (villaSearchResultListview != null && !isFilterShowing) {
                refreshTopBar();
            }

        }
    };
    View.OnClickListener mPageBackListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Records the back tap with the current page info from the session, then closes the
            // screen.
            UserActionTracker2.trackBackClick(VillaListByThemeActivity.this, AppSession.getInstance().getPageInfo());
            goBack();
        }
    };

    private void goBack() {

        this.finish();
    }

    private void searchFromWeb() {
        // A load-more request keeps the current list on screen; only a fresh search swaps it for
        // the spinner.
        if (!isLoadingMoreNow) {
            showProgress();
        }
        // Filter conditions are requested on every call until a response has supplied a Sort
        // group.
        boolean isGetConditions = mSortFilterGroup == null;
        getVillaListByThemeFromWeb(pageIndex, PAGE_SIZE, isGetConditions);
    }

    //主题search方法
    private void getVillaListByThemeFromWeb(int pageIndex, int pageSize, boolean isGetConditions) {
        // The last argument is a header string built from this activity's reference info.
        SearchRequestManager.getInstance().searchVillaListByTheme(pageIndex, pageSize, isGetConditions, mSelections,
                searchUnitFullListener, errorListener, taskIdCountDown, villaThemeId, new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(this).build().toHttpHeaderStatesString());
    }

    private SuccessResponseListener<VillaChannelVillaListResponse> searchUnitFullListener = new SuccessResponseListener(false) {

        @Override
        public void onSuccessResponse(Object response) {

            handleResponse((VillaChannelVillaListResponse) response);

        }

        protected void handleResponse(VillaChannelVillaListResponse model) {

            // Nothing is touched once the activity has been destroyed.
            if (isActivityDestoyed) {
                return;
            }

            // The list is made visible before the model is checked. The error branches below then
            // switch to the empty view where needed.
            showResult();
            if (model != null) {
                if (model.errorCode == 0) {

                    VillaChannelVillaListContent data = model.content;

                    // The banner is applied on every successful response, load-more pages
                    // included.
                    initListHeaderViewData(data.topBanner);

                    // Conditions, filter groups, cities and dates are replaced only on a fresh
                    // search; appended pages leave them as they are.
                    if (!isLoadingMoreNow) {
                        mSelections = data.conditions;
                        if (ListUtils.isNotEmpty(data.allConditions)) {
                            mFilterGroups = data.allConditions;
                            handleFilterGroups();
                        }
                        if (ListUtils.isNotEmpty(data.cities)) {
                            cities = data.cities;
                        }
                        getDateFromSelection();
                        refreshFilterBar();

                        // Each bar is reset first so it shows only the conditions the server
                        // returned, not leftovers from an earlier search.
                        if (filterControllerForValli != null) {
                            filterControllerForValli.resetFilters();
                            filterControllerForValli.updateSelections(mSelections);
                        }

                        if (filterControllerForValliForListView != null) {
                            filterControllerForValliForListView.resetFilters();
                            filterControllerForValliForListView.updateSelections(mSelections);
                        }

                    }
                    List<unitBrief> list = new ArrayList<>();
                    if (data.units != null) {
                        list.addAll(data.units);
                    }

                    // An empty page marks the list fully loaded and returns early, so pageIndex is
                    // not advanced. Otherwise the page is appended and allLoaded is set when it is
                    // short, e.g. 7 < 10.
                    if (isLoadingMoreNow) {

                        if (ListUtils.isEmpty(list)) {
                            isLoadingMoreNow = false;
                            villaSearchResultAdapter.setAllLoaded(true);
                            villaSearchResultAdapter.notifyDataSetChanged();
                            return;
                        }
                        villaSearchResultAdapter.addUnits(list);
                        villaSearchResultAdapter.setAllLoaded(list.size() < PAGE_SIZE);
                        villaSearchResultAdapter.notifyDataSetChanged();
                        orgList = villaSearchResultAdapter.getUnits();
                    } else {
                        // A fresh search builds a new adapter rather than appending to the old
                        // one.
                        orgList = list;
                        showUnitList(orgList);
                    }
                    pageIndex++;
                    isLoadingMoreNow = false;
                } else {
                    // On a server error code, a fresh search shows the empty view. A failed
                    // load-more keeps the current list and only clears the flag so a later scroll
                    // can retry.
                    if (!isLoadingMoreNow) {
                        showNoResult();
                    } else {
                        isLoadingMoreNow = false;
                    }

                    if (StringUtils2.isNotEmpty((CharSequence) model.errorMessage)) {
                        showToast(model.errorMessage);
                    }
                }
            } else {
                showNoResult();
                showToast("获取数据失败，请重试");
            }
        }

    };

    NetResponseListeners.ErrorListener errorListener = new NetResponseListeners.ErrorListener() {

        @Override
        public void onErrorResponse(RequestError error) {

            if (isActivityDestoyed) {
                return;
            }
            // Network errors follow the same split, and the toast is shown only when an error
            // object was passed in.
            if (!isLoadingMoreNow) {
                if (error != null) {
                    showToast("获取数据失败，请重试");
                }
                showNoResult();
            }
            isLoadingMoreNow = false;
        }
    };

    private void showUnitList(List<unitBrief> list) {

        if (list == null) {
            list = new ArrayList<>();
        }

        villaSearchResultAdapter = new UnitBriefAdapter(VillaListByThemeActivity.this, list);

        villaSearchResultAdapter.setLoadMoreListener((LoadMoreListener) VillaListByThemeActivity.this);

        villaSearchResultAdapter.setItemClickListener((UnitListCallbacks.ItemClickListener) VillaListByThemeActivity.this);

        // allLoaded is set when the count is not a multiple of the page size. 23 gives 23 % 10 =
        // 3, so true; 20 gives 0, so false, and the adapter keeps offering more until an empty
        // page arrives.
        villaSearchResultAdapter.setAllLoaded(orgList.size() % PAGE_SIZE > 0);

        villaSearchResultListview.setAdapter(villaSearchResultAdapter);
        //根据header的可见性设置topBarAlpha

        if (listHeaderView.getVisibility() == View.VISIBLE) {
            setTopbarAlpha0();
        } else {
            setTopbarAlpha255();
        }

        // The scroll listener is attached only once the first list has been shown.
        villaSearchResultListview.setOnScrollListener(onScrollListener);

    }

    private void handleFilterGroups() {

        if (ListUtils.isNotEmpty(mFilterGroups)) {
            for (int i = 0; i < mFilterGroups.size(); i++) {
                SearchUnitFilterGroup fg = mFilterGroups.get(i);
                // Picks out the group of Sort type; if several match, the last one wins.
                if (fg.gType == EnumSearchFilterGroupType.Sort.type) {
                    mSortFilterGroup = fg;
                }
            }
        }
    }

    private void getDateFromSelection() {

        if (ListUtils.isNotEmpty(mSelections)) {
            // The first two date values are read as check-in and check-out with the app's shared
            // date format. If the second parse fails, minDate may already be updated while maxDate
            // keeps its old value.
            String[] values = SearchUnitSelection.getDateSelectionValue(mSelections);
            if (values != null && values.length > 1) {
                try {
                    minDate = SyveRoApplication.dateFormat.parse(values[0]);
                    maxDate = SyveRoApplication.dateFormat.parse(values[1]);
                } catch (ParseException e) {

                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public void onItemClick(BaseAdapter adapter, int position) {

        // The unit is read through the adapter, so the position is relative to the adapter's
        // items; a null item is ignored.
        unitBrief model = (unitBrief) adapter.getItem(position);

        if (model == null) {
            return;
        }

        UserActionTracker2.trackUnitClick(this, position, model.unitName, model.unitId);
        gotoUnitDetail(model);
    }

    private void refreshFilterBar() {

        if (filterControllerForValli != null) {
            filterControllerForValli.updateSelections(mSelections);
        }

        if (filterControllerForValliForListView != null) {
            filterControllerForValliForListView.updateSelections(mSelections);
        }
    }

    private void doOrder(int orderType, String desc) {

        // Paging is reset before the sort selection is replaced, so the response rebuilds the list
        // from the first page.
        pageIndex = 0;
        isLoadingMoreNow = false;
        SearchUnitSelection.addSortTypeSelection(mSelections, orderType, desc);
        searchFromWeb();
    }

    private void doChangeCity(int desId) {

        pageIndex = 0;
        isLoadingMoreNow = false;

        // A non-positive id removes the destination condition altogether instead of storing it.
        if (desId <= 0) {
            SearchUnitSelection.clearSelectionByType(mSelections, EnumSearchLabelType.DESTINATION.type);
        } else {
            SearchUnitSelection.addDesIdSelection(mSelections, desId);
        }
        searchFromWeb();
    }

    public void calendarRefresh() {

        // Both dates are written into the selections before the fresh search from page 0.
        SearchUnitSelection.addCheckInDateSelection(mSelections, minDate);
        SearchUnitSelection.addCheckOutDateSelection(mSelections, maxDate);

        pageIndex = 0;
        isLoadingMoreNow = false;
        searchFromWeb();
    }

    private void showProgress() {
        noResult.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        villaSearchResultListview.setVisibility(View.GONE);
        // While loading, the list and its header are hidden, so the bar is made opaque and the
        // pinned filter bar is shown in place of the header's own bar.
        setTopBarAlpha(255);
        filterBarContainer.setVisibility(View.VISIBLE);

    }

    private void showNoResult() {
        noResult.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        villaSearchResultListview.setVisibility(View.GONE);
    }

    private void showResult() {
        noResult.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        villaSearchResultListview.setVisibility(View.VISIBLE);
    }

    private void gotoUnitDetail(unitBrief unit) {
        if (unit == null) {
            return;
        }

        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        // Dates are added only when the selections hold both a check-in and a check-out value.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        bundle.putLong("unitid", unit.unitId);

        String[] values = SearchUnitSelection.getDateSelectionValue(mSelections);

        if (values != null && values.length > 1) {
            bundle.putString("checkInDate", values[0]);
            bundle.putString("checkOutDate", values[1]);

        }

        bundle.putSerializable("brief", unit);
        bundle.putString("from", from);
        intent.setClass(this, UnitDetailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void onAreaSelectResultBack(boolean needRefresh, SearchUnitSelection selection) {
    }

    public void onAreaSelectResultBack(FilterAreaModel filterModel) {
    }

    @Override
    public void onCalendarResultBack(Date minDate, Date maxDate) {

        this.minDate = minDate;
        this.maxDate = maxDate;
        calendarRefresh();
    }

    public void onPriceFilterResultBack(boolean attach,
                                        List<SearchUnitSelection> sectionList) {

    }

    public void onSearchFilterResultBack(boolean attach,
                                         List<SearchUnitSelection> sectionList) {

    }

    public void onOrderFilterResultBack(EnumSearchUnitSorting type, String desc) {

        doOrder(type.GetValue(), desc);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the rows when the screen comes back; the adapter is null until the first page
        // has arrived.
        if (villaSearchResultAdapter != null) {
            villaSearchResultAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void closeFilter() {

    }

    @Override
    public void onCityFilterResultBack(int desId) {
        // A search starts only when the chosen city differs from the one already selected.
        int oldDesId = SearchUnitSelection.getDesIdSelectionValue(mSelections);
        if (oldDesId != desId) {
            doChangeCity(desId);
        }
    }

    @Override
    public void onOrderFilterResultBack(int orderType, String desc) {

        doOrder(orderType, desc);
    }

    @Override
    public void onFilterClose() {
        // The flag is cleared first so refreshTopBar and later scroll events can drive the bar
        // again.
        isFilterShowing = false;
        refreshTopBar();
    }

    @Override
    public boolean doFilterClick(int filterType) {
        // Returns false while the pinned bar is visible. Otherwise the tag works as a one-shot
        // marker: the first call sets it, forwards the click to the pinned controller and returns
        // true, and a call made while the tag is set clears it and returns false.
        if (filterBarContainer.getVisibility() == View.VISIBLE) {
            return false;
        }
        if (filterBarContainer.getTag() != null) {
            filterBarContainer.setTag(null);
            return false;
        }

        filterBarContainer.setTag(true);
        filterControllerForValli.performFilterClick(filterType);
        return true;
    }

    @Override
    public void showSortFilter() {
        // The bar is held at full alpha while the dialog is open. The dialog gets whether a
        // distance condition exists and the current sort value.
        isFilterShowing = true;
        setTopbarAlpha255();

        boolean hasGeoSelection = SearchUnitSelection.hasSelectionByType(mSelections, EnumSearchLabelType.DISTANCE.type);
        int sortType = SearchUnitSelection.getSortTypeSelectionValue(mSelections);
        filterControllerForValli.openSortFilter(mSortFilterGroup, hasGeoSelection, sortType);
    }

    @Override
    public void showGeoFilter() {

    }


    public void showPriceFilter() {

    }

    @Override
    public void showDateFilter() {
        isFilterShowing = true;
        setTopbarAlpha255();

        // The dialog opens with the current range, which may still be null if no date selection
        // has been parsed.
        filterControllerForValli.openDateFilter(minDate, maxDate);
    }

    @Override
    public void showCityFilter() {

        isFilterShowing = true;
        setTopbarAlpha255();

        int desId = SearchUnitSelection.getDesIdSelectionValue(mSelections);
        // The dialog receives the cached city list and the currently selected destination id.
        filterControllerForValli.openCityFilter(cities, desId);
    }


    @Override
    public void showMoreFilter() {
    }

    @Override
    public boolean isFilterDataBack() {
        // Becomes true once a response has supplied filter groups.
        if (ListUtils.isNotEmpty(mFilterGroups)) {
            return true;
        }
        return false;
    }


    @Override
    public void onLoadMore(int position) {

        // Ignores the call while a page request is already pending, so only one load-more request
        // is in flight.
        if (isLoadingMoreNow) {
            return;
        }


        // Only position 0 triggers a request.
        if (position == 0) {
            isLoadingMoreNow = true;
            searchFromWeb();

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag is set before pending tasks are cancelled, so any callback that still arrives
        // returns early.
        isActivityDestoyed = true;

        TJNetworkManager.getInstence().cancelAll(taskIdCountDown);
    }
}
