/*
 * Shows a sale screen with a grid of cities at the top, two drop-down filters (sort order and
 * house type) shown as full-width popup windows, and a list of units below. On create it asks
 * TodaySaleController to load data for the current session city, and the controller answers
 * through the SaleView callbacks: onCitySuccess fills the city grid, onSearchConditionSuccess
 * fills the two filter lists, onUnitSuccess fills the unit list, and onError shows the no-result
 * view. Picking a city or a filter item clears the unit list, shows the loading view and calls the
 * controller again. The filter lists are the same objects the popup adapters hold, so clearing or
 * refilling them and notifying the adapter updates the popups in place.
 */
package com.syvero.hotel.business.sale;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.jdpaysdk.author.R;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.sale.model.GlobalSaleGroup;
import com.syvero.hotel.business.sale.model.SaleSearchConditionItem;
import com.syvero.hotel.common.widget.TJCommonHeader;
import com.syvero.hotel.model.CityModel;
import com.syvero.hotel.model.unitBrief;
import com.syvero.widget.PullableListView.XListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionBarHelper;
import unnamed.AppSession;
import unnamed.CityGridAdapter;
import unnamed.CollectionUtils;
import unnamed.DensityUtil;
import unnamed.ListUtils;
import unnamed.RequestResult;
import unnamed.SaleConditionAdapter;
import unnamed.SaleView;
import unnamed.TodaySaleController;
import unnamed.UnitListAdapter;

/**
 * Serves as the click listener for the two filter bars, the item listener for the city grid, the
 * SaleView target of the controller and the pull listener of the unit list.
 */
public class TodaySaleActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, SaleView, XListView.XListViewListener {

    static final long serialVersionUID = 3673282085711412435L;

    /**
     * Set from this at construction; it is the context handed to every adapter, the controller and
     * the popup views.
     */
    private Context mContext = this;
    private GridView cityGridView;
    private XListView unitListView;

    private CityGridAdapter mCityAdapter;
    private UnitListAdapter mAdapter;

    private TJCommonHeader mHeader;
    private ActionBarHelper mActionBarHelper;
    private TodaySaleController mController;
    private View topAnimationBar;

    private TextView sortText;
    private ImageView sortIndicator;
    private PopupWindow mSortPopView;
    private TextView houseTypeText;
    private ImageView houseTypeIndicator;
    private PopupWindow mHouseTypePopView;
    private View loadingView;
    private View noResultView;
    private int mNormalColor;
    private int mSelectedColor;

    private SaleSearchConditionItem.SaleConditionItem mSelectedSort;
    private SaleSearchConditionItem.SaleConditionItem mSelectedHouseType;
    private SaleConditionAdapter mSortAdapter;
    private SaleConditionAdapter mHouseTypeAdapter;
    /**
     * These two lists are passed by reference to the popup adapters in initSortPopView and
     * initHouseTypePopView, so they must be cleared and refilled in place, never reassigned, or
     * the popups would keep showing the old items.
     */
    private List<SaleSearchConditionItem.SaleConditionItem> mSortList = new ArrayList<SaleSearchConditionItem.SaleConditionItem>();
    private List<SaleSearchConditionItem.SaleConditionItem> mHouseTypeList = new ArrayList<SaleSearchConditionItem.SaleConditionItem>();
    /**
     * Backs the city grid adapter by reference, so it is refilled in place in onCitySuccess and
     * its isSelected flags are rewritten in handleNewCitySelected.
     */
    private List<GlobalSaleGroup.GlobalSaleCity> mShowCityList = new ArrayList<GlobalSaleGroup.GlobalSaleCity>(); // 头部显示的城市列表
    private List<GlobalSaleGroup.GlobalSaleCity> mCityList = new ArrayList<GlobalSaleGroup.GlobalSaleCity>(); // 更多城市列表
    /**
     * Never filled in this class; it is only forwarded to AllCityListActivity together with
     * mCityList.
     */
    private List<GlobalSaleGroup.GlobalSaleCity> mCityListW = new ArrayList<GlobalSaleGroup.GlobalSaleCity>(); // 更多城市列表
    /**
     * Id of the session's current city at create time, or 0 when the session has none; it is used
     * only for the first load.
     */
    private int lastCityId = 0;
    /**
     * Null until onCitySuccess finds a city flagged isSelected or the user picks one; the
     * selection id falls back to 0 while it is null.
     */
    private GlobalSaleGroup.GlobalSaleCity mSelectedCity;

    public static void startMe(Context context) {
        Intent intent = new Intent(context, TodaySaleActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setContentView so the first load in initLayout can use the session city id.
        CityModel app = AppSession.getInstance().getCurrentCity();
        if (app != null) {
            lastCityId = app.getId();
        }
        setContentView(2131493069);
        // The controller must exist before initLayout, which calls loadByCity on it.
        mController = new TodaySaleController(mContext, this);
        initLayout();
    }

    private void initLayout() {
        this.mNormalColor = getResources().getColor(R.color.black);
        this.mSelectedColor = getResources().getColor(2131100261);
        mHeader = (TJCommonHeader) findViewById(R.id.vacation_header);
        mHeader.setShadowVisible(false);
        mHeader.setLeftButton(2131230840, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                onBackPressed();
            }
        }, null, null, "今日甩卖");

        cityGridView = (GridView) findViewById(R.id.citybar_gridview);
        mCityAdapter = new CityGridAdapter(mContext, mShowCityList);
        mCityAdapter.setColumnCount(5);
        cityGridView.setAdapter(mCityAdapter);
        cityGridView.setOnItemClickListener(this);

        unitListView = (XListView) findViewById(R.id.icarouselview);
        mAdapter = new UnitListAdapter(mContext);
        unitListView.setPullLoadEnable(false);
        unitListView.setPullRefreshEnable(true);
        unitListView.setXListViewListener(this);
        unitListView.setAdapter(mAdapter);
        loadingView = findViewById(R.id.loading_view);
        noResultView = findViewById(R.id.linear_notfind);

        sortText = (TextView) findViewById(R.id.vacation_sort_text);
        sortIndicator = (ImageView) findViewById(R.id.vacation_sort_indicator);
        ((View) sortText.getParent()).setOnClickListener(this);
        houseTypeText = (TextView) findViewById(R.id.vacation_filter_text);
        ((View) houseTypeText.getParent()).setOnClickListener(this);
        houseTypeIndicator = (ImageView) findViewById(R.id.vacation_filter_indicator);

        // Starts in the loading state; a controller callback later switches to the list or to the
        // no-result view.
        handleResultVisibility(false, true, false);
        mController.loadByCity(lastCityId);
        // The popups are built after the load request, and onSearchConditionSuccess only updates
        // the filter text when their adapters are non-null.
        initSortPopView();
        initHouseTypePopView();
    }

    // 切换各种view的可见性
    private void handleResultVisibility(boolean unitList, boolean progressBar, boolean noResult) {
        // Each flag maps to one view, true giving VISIBLE and false GONE; callers pass one true
        // flag (or none) so that only one of the three states shows at a time.
        noResultView.setVisibility(noResult ? View.VISIBLE : View.GONE);
        loadingView.setVisibility(progressBar ? View.VISIBLE : View.GONE);
        unitListView.setVisibility(unitList ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back first closes whichever filter popup is open and only leaves the screen when neither
        // is showing.
        if (this.mSortPopView != null && this.mSortPopView.isShowing()) {
            this.mSortPopView.dismiss();
        } else if (this.mHouseTypePopView != null && this.mHouseTypePopView.isShowing()) {
            this.mHouseTypePopView.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        switch (v.getId()) {
            case 2131301629:
                // An empty list means the conditions have not arrived yet or were cleared by a
                // city change, so a toast is shown instead of an empty popup.
                if (ListUtils.isNotEmpty(this.mSortList)) {
                    // Closes the other popup first so at most one filter popup is open at any
                    // time.
                    if (this.mHouseTypePopView != null && this.mHouseTypePopView.isShowing()) {
                        showOrDismissHouseTypePopView();
                    }
                    showOrDismissSortPopView();
                } else {
                    Toast.makeText(mContext, "还没准备好呢~", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2131298132:
                if (ListUtils.isNotEmpty(this.mHouseTypeList)) {
                    if (this.mSortPopView != null && this.mSortPopView.isShowing()) {
                        showOrDismissSortPopView();
                    }
                    showOrDismissHouseTypePopView();
                } else {
                    Toast.makeText(mContext, "还没准备好呢~", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the city picked on the full city list screen; the chosen city arrives as the
        // serializable extra "city" and goes through the same path as a tap in the grid.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            GlobalSaleGroup.GlobalSaleCity city = (GlobalSaleGroup.GlobalSaleCity) data.getSerializableExtra("city");
            handleNewCitySelected(city);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TASMDispatcher.dispatchVirtualMethod(this, parent, view, Integer.valueOf(position), Long.valueOf(id),
                "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
        // Placeholder cells do nothing except the one named "更多", which opens the full city list;
        // any other cell is treated as a city choice.
        GlobalSaleGroup.GlobalSaleCity city = mCityAdapter.getCity(position);
        if (city.isPlaceHolder) {
            if ("更多".equals(city.cityName)) {
                toMoreCityListActivity();
            }
        } else {
            handleNewCitySelected(city); // 选中城市
        }
    }

    // 选中城市
    private void handleNewCitySelected(GlobalSaleGroup.GlobalSaleCity city) {
        // Picking the city that is already selected does nothing, so a repeated tap causes no
        // reload.
        if (mSelectedCity == null || mSelectedCity.cityId != city.cityId) {
            handleResultVisibility(false, true, false);
            mSelectedCity = city;
            // A synthetic ACTION_CANCEL ends any touch gesture still in progress on the list, such
            // as a half-done pull, before its contents are cleared.
            MotionEvent motionEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_CANCEL, 0.0F, 0.0F, 0);
            unitListView.dispatchTouchEvent(motionEvent);
            mAdapter.clear();

            // The reload is requested before the filters are reset, so the new city's conditions
            // replace the old ones when onSearchConditionSuccess fires.
            mController.loadByCity(mSelectedCity.cityId);
            mCityAdapter.setSelectedCityId(mSelectedCity.cityId);
            mCityAdapter.notifyDataSetChanged();

            // Clears both filter lists and their labels, because conditions belong to a city and
            // the old choices would not apply to the new one.
            resetSortWhenChangeCity();
            resetHouseTypeWhenChangeCity();

            // 更新选中城市
            for (GlobalSaleGroup.GlobalSaleCity c : mShowCityList) {
                if (c.cityId == mSelectedCity.cityId) {
                    c.isSelected = true;
                } else {
                    c.isSelected = false;
                }
            }
        }
    }

    // 去往更多城市列表
    private void toMoreCityListActivity() {
        // Passes 0 when no city has been selected yet.
        int selectedCityId = mSelectedCity == null ? 0 : mSelectedCity.cityId;
        AllCityListActivity.startMeForResult(this, selectedCityId, mCityList, mCityListW, "today_sale_list");
    }

    @Override
    public void onError(RequestResult.ApiError apiError) {
        // Any API error replaces both the loading view and the list with the no-result view.
        handleResultVisibility(false, false, true);
    }

    @Override
    public void onSearchConditionSuccess(List<SaleSearchConditionItem> items) {
        // A null or empty reply leaves the previous filter lists untouched.
        if (ListUtils.isNotEmpty(items)) {
            mSortList.clear();
            mHouseTypeList.clear();
            for (int i = 0, count = items.size(); i < count; i++) {
                // Groups are told apart by their labels: a label containing "排序" feeds the sort
                // list, one containing "户型" the house type list, and any other group is dropped;
                // matching groups are appended, so two sort groups would merge.
                if (items.get(i).label.contains("排序")) {
                    mSortList.addAll(items.get(i).items);
                } else if (items.get(i).label.contains("户型")) {
                    mHouseTypeList.addAll(items.get(i).items);
                }
            }
            // The chosen item is the first one flagged isSelected by the reply; if none is
            // flagged, the old mSelectedSort stays and the label is not changed.
            if (ListUtils.isNotEmpty(mSortList) && mSortAdapter != null) {
                mSortAdapter.notifyDataSetChanged();
                // 选中
                for (SaleSearchConditionItem.SaleConditionItem item : mSortList) {
                    if (item.isSelected) {
                        mSelectedSort = item;
                        break;
                    }
                }
                if (mSelectedSort != null) {
                    sortText.setText(mSelectedSort.label);
                }
            }
            if (ListUtils.isNotEmpty(this.mHouseTypeList) && this.mHouseTypeAdapter != null) {
                mHouseTypeAdapter.notifyDataSetChanged();
                // 选中
                for (SaleSearchConditionItem.SaleConditionItem item : this.mHouseTypeList) {
                    if (item.isSelected) {
                        mSelectedHouseType = item;
                        break;
                    }
                }
                if (mSelectedHouseType != null) {
                    houseTypeText.setText(mSelectedHouseType.label);
                }
            }
        }
    }

    @Override
    public void onCitySuccess(List<GlobalSaleGroup.GlobalSaleCity> cities) {
        // A null or empty city list leaves the grid hidden or unchanged.
        if (cities == null || cities.size() == 0) {
            return;
        }
        int maxRowCount = 2;
        int columnCount = mCityAdapter.getColumnCount();
        cityGridView.setVisibility(View.VISIBLE);
        mShowCityList.clear();
        mShowCityList.addAll(cities); // 回调返回的城市列表
        mCityList.clear();
        mCityList.addAll(cities);
        // Rounds the number of rows up and caps it at two; with 5 columns, 7 cities give 7/5 = 1
        // plus 1 for the remainder = 2 rows, and 12 cities give 3, which is capped to 2.
        int rowCount = (cities.size() / columnCount + (cities.size() % columnCount > 0 ? 1 : 0));
        rowCount = rowCount > maxRowCount ? maxRowCount : rowCount;
        // The "more" layout is chosen only when the cities do not fit in the capped grid: 12
        // cities exceed 2 × 5 = 10 so it is used, while 7 cities fit in 10 and it is not.
        boolean isShowMore = mShowCityList.size() > rowCount * columnCount; // 是否显示更多城市
        initCityAndUnitListIfNecessary(rowCount);
        // Keeps an earlier choice; otherwise the first city the reply flags as selected becomes
        // the selection.
        if (mSelectedCity == null) {
            for (GlobalSaleGroup.GlobalSaleCity city : mShowCityList) {
                if (city.isSelected) {
                    mSelectedCity = city;
                    break;
                }
            }
        }
        mCityAdapter.setLayout(isShowMore, rowCount);
        mCityAdapter.setSelectedCityId(mSelectedCity != null ? mSelectedCity.cityId : 0);
        mCityAdapter.notifyDataSetChanged();
    }

    @Override
    public void onUnitSuccess(List<unitBrief> unitList) {
        // Shows the list first, then switches to the no-result view when the reply is null or
        // empty.
        handleResultVisibility(true, false, false);
        if (CollectionUtils.isEmpty(unitList)) {
            handleResultVisibility(false, false, true);
        } else {
            mAdapter.setUnits(unitList);
            if (mActionBarHelper != null) {
                // The top bar is made visible only when exactly one unit came back; with more
                // units it is hidden and the scroll listener controls it.
                if (unitList.size() == 1) {
                    mActionBarHelper.setVisible(true);
                } else {
                    mActionBarHelper.setVisible(false);
                }
            }
        }
    }

    private void initCityAndUnitListIfNecessary(int rowCount) {
        // Runs once: later onCitySuccess calls find the helper already built, so the header row
        // and scroll listener are never added twice, and the offset keeps the row count of the
        // first call.
        if (mActionBarHelper == null) {
            topAnimationBar = findViewById(R.id.top_animation_bar);
            mActionBarHelper = new ActionBarHelper(mContext)
                    .setListView(unitListView)
                    .setTopView(topAnimationBar)
                    .setOffset(DensityUtil.dp2px(mContext, rowCount == 2 ? 70.0F : 35.0F))
                    .build();
            // A blank header row as tall as the helper reserves that much space at the top of the
            // list, so the first unit begins below it.
            View view = new View(mContext);
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mActionBarHelper.getHeight()));
            unitListView.addHeaderView(view);

            unitListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // The top bar is visible only while the first row, the blank header, is the
                    // first visible item.
                    if (firstVisibleItem > 0) {
                        mActionBarHelper.setVisible(false);
                    } else {
                        mActionBarHelper.setVisible(true);
                    }
                }

                @Override
                public void onScrollStateChanged(AbsListView absListView, int scrollSate) {
                }
            });
        }
    }

    @Override
    public void onLoadMore() {
        // Always passes 0 to the controller; pull-to-load is disabled in initLayout.
        mController.onLoadMore(0);
    }

    @Override
    public void onRefresh() {
    }

    private void showOrDismissSortPopView() {
        if (this.mSortPopView == null) {
            initSortPopView();
        }
        // Toggles: the popup is closed if it is open, otherwise it is shown and the bar's
        // indicator and text switch to the selected look, which the dismiss listener restores.
        if (this.mSortPopView.isShowing()) {
            this.mSortPopView.dismiss();
        } else {
            // Anchored to the window's root view with top gravity and zero offsets, so the popup
            // starts at the top of the window.
            this.mSortPopView.showAtLocation(getWindow().getDecorView().getRootView(), Gravity.TOP, 0, 0);
            this.sortIndicator.setImageResource(2131231779);
            this.sortText.setTextColor(this.mSelectedColor);
        }
    }

    private void showOrDismissHouseTypePopView() {
        if (this.mHouseTypePopView == null) {
            initHouseTypePopView();
        }
        if (this.mHouseTypePopView.isShowing()) {
            this.mHouseTypePopView.dismiss();
        } else {
            this.mHouseTypePopView.showAtLocation(getWindow().getDecorView().getRootView(), Gravity.TOP, 0, 0);
            this.houseTypeIndicator.setImageResource(2131231779);
            this.houseTypeText.setTextColor(this.mSelectedColor);
        }
    }

    private void initSortPopView() {
        // The frame fills the popup, and the list is pinned to its bottom; a tap on the frame
        // outside the list toggles the popup closed.
        FrameLayout layout = new FrameLayout(this.mContext);
        layout.setBackgroundColor(getResources().getColor(2131100532));
        ListView listView = new ListView(this.mContext);
        listView.setDivider(getResources().getDrawable(2131100609));
        listView.setDividerHeight(1);
        listView.setCacheColorHint(getResources().getColor(R.color.transparent));
        listView.setVerticalScrollBarEnabled(false);
        listView.setOnItemClickListener(this.onSortItemClickListener);
        this.mSortAdapter = new SaleConditionAdapter(this.mContext, this.mSortList);
        this.mSortAdapter.setColumnCount(3);
        listView.setAdapter(this.mSortAdapter);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        layout.addView(listView, params);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                TodaySaleActivity.this.showOrDismissSortPopView();
            }
        });
        // The popup height is the screen height minus the status bar, minus 40 dp and minus one
        // pixel.
        int screenHeight = new DensityUtil(this.mContext).getScreenHeight() - DensityUtil.getStatusBarHeight(this.mContext) - DensityUtil.dp2px(this.mContext, 40.0F) - 1;
        this.mSortPopView = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, screenHeight);
        this.mSortPopView.setAnimationStyle(2131755807);
        // Every way of closing the popup, including back and outside taps, passes through here, so
        // the bar always returns to its normal look.
        this.mSortPopView.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                TodaySaleActivity.this.sortIndicator.setImageResource(2131231778);
                TodaySaleActivity.this.sortText.setTextColor(TodaySaleActivity.this.mNormalColor);
            }
        });
    }

    private void initHouseTypePopView() {
        FrameLayout layout = new FrameLayout(this.mContext);
        layout.setBackgroundColor(getResources().getColor(2131100532));
        ListView listView = new ListView(this.mContext);
        listView.setDivider(getResources().getDrawable(2131100609));
        listView.setDividerHeight(1);
        listView.setCacheColorHint(getResources().getColor(R.color.transparent));
        listView.setVerticalScrollBarEnabled(false);
        listView.setOnItemClickListener(this.onHouseTypeItemClickListener);
        this.mHouseTypeAdapter = new SaleConditionAdapter(this.mContext, this.mHouseTypeList);
        this.mHouseTypeAdapter.setColumnCount(3);
        listView.setAdapter(this.mHouseTypeAdapter);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        layout.addView(listView, params);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                TodaySaleActivity.this.showOrDismissHouseTypePopView();
            }
        });
        int screenHeight = new DensityUtil(this.mContext).getScreenHeight() - DensityUtil.getStatusBarHeight(this.mContext) - DensityUtil.dp2px(this.mContext, 40.0F) - 1;
        this.mHouseTypePopView = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, screenHeight);
        this.mHouseTypePopView.setAnimationStyle(2131755807);
        this.mHouseTypePopView.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                TodaySaleActivity.this.houseTypeIndicator.setImageResource(2131231778);
                TodaySaleActivity.this.houseTypeText.setTextColor(TodaySaleActivity.this.mNormalColor);
            }
        });
    }

    private AdapterView.OnItemClickListener onSortItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            TASMDispatcher.dispatchVirtualMethod(this, adapterView, view, Integer.valueOf(position), Long.valueOf(l),
                    "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
            // The item is read before the popup closes; the position comes from the popup list,
            // which has no header rows, so it indexes mSortList directly.
            SaleSearchConditionItem.SaleConditionItem item = TodaySaleActivity.this.mSortList.get(position);
            TodaySaleActivity.this.showOrDismissSortPopView();
            // Reloads only when nothing was chosen yet or the chosen value differs, so picking the
            // current sort just closes the popup.
            if (TodaySaleActivity.this.mSelectedSort == null || TodaySaleActivity.this.mSelectedSort != null && !TodaySaleActivity.this.mSelectedSort.value.equals(item.value)) {
                TodaySaleActivity.this.mSelectedSort = item;
                // Rewrites every isSelected flag so that exactly the items whose value equals the
                // chosen one are marked.
                for (SaleSearchConditionItem.SaleConditionItem sortItem : TodaySaleActivity.this.mSortList) {
                    sortItem.isSelected = sortItem.value.equals(TodaySaleActivity.this.mSelectedSort.value);
                }
                TodaySaleActivity.this.mSortAdapter.notifyDataSetChanged();
                // 按照排序条件重新加载数据
                handleResultVisibility(false, true, false);
                // Only the sort value goes to the controller, and the old units are cleared at
                // once so the list shows nothing stale while the loading view is up.
                TodaySaleActivity.this.mController.filterBySort(TodaySaleActivity.this.mSelectedSort.value);
                TodaySaleActivity.this.mAdapter.clear();
                TodaySaleActivity.this.sortText.setText(TodaySaleActivity.this.mSelectedSort.label);
            }
        }
    };

    private AdapterView.OnItemClickListener onHouseTypeItemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            TASMDispatcher.dispatchVirtualMethod(this, adapterView, view, Integer.valueOf(position), Long.valueOf(id),
                    "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
            // Mirrors the sort listener for the house type list: it closes the popup, then reloads
            // only when the value changed.
            SaleSearchConditionItem.SaleConditionItem item = TodaySaleActivity.this.mHouseTypeList.get(position);
            TodaySaleActivity.this.showOrDismissHouseTypePopView();
            if (TodaySaleActivity.this.mSelectedHouseType == null || TodaySaleActivity.this.mSelectedHouseType != null && !TodaySaleActivity.this.mSelectedHouseType.value.equals(item.value)) {
                TodaySaleActivity.this.mSelectedHouseType = item;
                for (SaleSearchConditionItem.SaleConditionItem sortItem : TodaySaleActivity.this.mHouseTypeList) {
                    sortItem.isSelected = sortItem.value.equals(TodaySaleActivity.this.mSelectedHouseType.value);
                }
                TodaySaleActivity.this.mHouseTypeAdapter.notifyDataSetChanged();
                // 按照户型条件重新加载数据
                handleResultVisibility(false, true, false);
                // Only the house type value goes to the controller.
                TodaySaleActivity.this.mController.filterByHouseType(TodaySaleActivity.this.mSelectedHouseType.value);
                TodaySaleActivity.this.mAdapter.clear();
                TodaySaleActivity.this.houseTypeText.setText(TodaySaleActivity.this.mSelectedHouseType.label);
            }
        }
    };

    // 切换城市时，重置排序条件
    private void resetSortWhenChangeCity() {
        // Forgets the chosen sort and restores the default label, so the next
        // onSearchConditionSuccess can pick the new city's flagged item.
        mSelectedSort = null;
        sortText.setText("默认排序");
        // Clearing in place also empties the popup adapter's data; until new conditions arrive,
        // tapping the sort bar shows the toast instead.
        mSortList.clear(); // 清空排序列表
        if (mSortAdapter != null) {
            mSortAdapter.notifyDataSetChanged();
        }
    }

    // 切换城市时，重置户型条件
    private void resetHouseTypeWhenChangeCity() {
        // Same reset as for sort: the selection is forgotten, the default label restored and the
        // shared list emptied in place.
        mSelectedHouseType = null;
        houseTypeText.setText("户型");
        mHouseTypeList.clear(); // 清空户型列表
        if (mHouseTypeAdapter != null) {
            mHouseTypeAdapter.notifyDataSetChanged();
        }
    }
}
