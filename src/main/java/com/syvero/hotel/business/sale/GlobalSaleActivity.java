/*
 * Runs a sale screen with a city grid, a countdown, a product list and three filter popups for
 * sort, date range and house type. A GlobalSaleController receives requests from this activity and
 * answers through the GlobalSaleView callbacks here. Start-up reads a city id and a worldwide flag
 * from the intent, shows the loading view and asks the controller for that city. The first city
 * callback builds the product adapter once and fills the grid; later callbacks fill the products,
 * the two condition lists and the share menu. Picking a city, sort, house type or date clears the
 * shown products, shows loading and passes the new value to the controller.
 */
package com.syvero.hotel.business.sale;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.Gravity;
import android.view.LayoutInflater;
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

import com.github.mzule.activityrouter.router.Routers;
import com.jdpaysdk.author.R;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.unitdetail.UnitDetailActivity;
import com.syvero.hotel.business.sale.model.EnumSecKillState;
import com.syvero.hotel.business.sale.model.GlobalSaleGroup.GlobalSaleCity;
import com.syvero.hotel.business.sale.model.SaleSearchConditionItem;
import com.syvero.hotel.business.sale.model.SaleSearchConditionItem.SaleConditionItem;
import com.syvero.hotel.business.sale.model.SalesProduct;
import com.syvero.hotel.business.sale.widget.TimeTextView;
import com.syvero.hotel.common.view.FlagTailLayout;
import com.syvero.hotel.common.view.ShareView;
import com.syvero.hotel.common.widget.filtercalendar.SyveroCalendarFilterView;
import com.syvero.hotel.common.widget.menu.TJCommonHeaderWithMenu;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.ActionBarHelper;
import unnamed.GlobalSaleCityAdapter;
import unnamed.GlobalSaleController;
import unnamed.GlobalSaleView;
import unnamed.ImageLoadListener;
import unnamed.ImageLoader;
import unnamed.InventoryPopHelper;
import unnamed.LoginDialogFragment;
import unnamed.LoginResultListener;
import unnamed.MenuPopupView;
import unnamed.RequestResult;
import unnamed.SaleConditionAdapter;
import unnamed.SaleProductClickListener;
import unnamed.SalesProductAdapter;
import com.syvero.hotel.model.ShareSettingInfo;
import unnamed.DateUtil;
import unnamed.ListUtils;
import unnamed.DensityUtil;

/**
 * 全球特价
 */
public class GlobalSaleActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, LoginResultListener, GlobalSaleView,
        SyveroCalendarFilterView.OnFilterDateListener {

    static final long serialVersionUID = 8332248583291148701L;
    /**
     * Points at this activity; every adapter, helper, inflater and toast below takes its context
     * from this field.
     */
    private Context mContext = this;
    private TJCommonHeaderWithMenu mHeader;
    private GridView cityGridView;
    private GlobalSaleCityAdapter mCityAdapter;
    private TimeTextView countDownTimeView;
    private View llyNoProductsData;
    private View topAnimationBar;
    private ListView productListView;
    private View loadingView;
    private View noResultView;
    private ActionBarHelper mActionBarHelper;
    private SalesProductAdapter mProductAdapter;

    private PopupWindow mDatePopView;
    private TextView sortText;
    private ImageView sortIndicator;
    private TextView calendarText;
    private ImageView calendarIndicator;
    private TextView houseTypeText;
    private ImageView houseTypeIndicator;
    private int mNormalColor;
    private int mSelectedColor;

    private PopupWindow mSortPopView;
    /**
     * Sort options from the condition callback, emptied on city change. The sort adapter is built
     * over this same list object, and the list is only cleared and refilled, never reassigned.
     */
    private List<SaleConditionItem> mSortList = new ArrayList<>();
    private SaleConditionAdapter mSortAdapter;
    /**
     * The applied sort option, or null until one is picked or flagged isSelected in the condition
     * callback; city change sets it back to null.
     */
    private SaleConditionItem mSelectedSort;

    private PopupWindow mHouseTypePopView;
    /**
     * House-type options, kept the same way as the sort list: cleared and refilled in place, never
     * reassigned.
     */
    private List<SaleConditionItem> mHouseTypeList = new ArrayList<>();
    private SaleConditionAdapter mHouseTypeAdapter;
    private SaleConditionItem mSelectedHouseType;

    private SyveroCalendarFilterView mFilterDateView;


    /**
     * Cities shown in the grid. The list is handed to the city adapter in initLayout and
     * afterwards only cleared and refilled in the order onGlobalCitySuccess builds; its isSelected
     * flags follow the selected city.
     */
    private List<GlobalSaleCity> mShowCityList = new ArrayList<GlobalSaleCity>();

    /**
     * First list of the last city callback; an empty callback list keeps the previous one. It can
     * gain placeholder entries when the grid is padded, and it is passed to the full city list
     * screen together with the second list.
     */
    private List<GlobalSaleCity> mCityList = new ArrayList<GlobalSaleCity>();
    private List<GlobalSaleCity> mCityListW = new ArrayList<GlobalSaleCity>();

    private GlobalSaleController mController;
    private PopupWindow inventoryPopView;
    private InventoryPopHelper mInventoryHelper;

    private PopupWindow sharePop;
    private ShareView shareView;

    /**
     * City whose products are shown. It stays null until the city callback finds an entry flagged
     * isSelected or the user picks one, and the date tab refuses to open while it is null.
     */
    private GlobalSaleCity mSelectedCity;
    /**
     * Start-up city id and worldwide flag from the intent, defaulting to 0 and false, used for the
     * first changeCity request.
     */
    private int lastCityId = 0;
    private boolean lastWW = false;
    /**
     * Source tag passed on to the unit detail screen, with a fixed suffix appended in initData.
     */
    private String from;

    /**
     * Both dates are null while no range is chosen. They are cleared on city change and passed to
     * the controller and to the detail screen.
     */
    private Date minDate, maxDate; /**当前选择的日期范围*/
    /**
     * Tracks whether llyNoProductsData is currently attached as a list header, so addHeaderView is
     * not called twice for the same view.
     */
    private boolean hasHeaderView = false;

    /**
     * The optional bundle is merged after the two extras, so a bundle carrying a cityId or
     * isWorldwide key replaces the values set here.
     */
    public static void startActivity(Context activity, int cityId, boolean isWW, Bundle bundle) {
        Intent intent = new Intent(activity, GlobalSaleActivity.class);
        intent.putExtra("cityId", cityId);
        intent.putExtra("isWorldwide", isWW);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The layout must be set before initLayout looks views up. initData must run first because
        // initLayout calls into mController.
        setContentView(2131492963);
        initData();
        initLayout();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Weibo results arrive as a new intent and go to the share view, which exists only after
        // share has been tapped once.
        if (shareView != null) {
            shareView.onWeiboResultIntent(intent);
        }
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Launches through the router carry a raw URL. In that case the worldwide flag is
            // whether the URL contains specialsaleww, and the boolean extra is ignored.
            String rawUrl = intent.getStringExtra(Routers.KEY_RAW_URL);

            from = intent.getStringExtra("from");
            // When the from extra is absent, getStringExtra returns null and Java concatenation
            // yields text starting with the word null.
            from += "-全球特价";

            lastCityId = intent.getIntExtra("cityId", 0);
            if (TextUtils.isEmpty(rawUrl)) {
                lastWW = intent.getBooleanExtra("isWorldwide", false);
            } else {
                lastWW = rawUrl.contains("specialsaleww");
            }
        }

        // The controller gets this activity as its view, so every result comes back through the
        // GlobalSaleView callbacks below.
        mController = new GlobalSaleController(mContext, this);
    }

    private void initLayout() {
        mNormalColor = getResources().getColor(R.color.black);
        mSelectedColor = getResources().getColor(2131100261);

        mHeader = (TJCommonHeaderWithMenu) findViewById(2131302086);
        mHeader.setHeader(2131230840, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                onBackPressed();
            }
        }, "全球特价");
        mHeader.getMenuPop().addHomeItem().addMessageItem().build();

        cityGridView = (GridView) findViewById(2131296920);
        mCityAdapter = new GlobalSaleCityAdapter(mContext, mShowCityList);
        cityGridView.setAdapter(mCityAdapter);
        cityGridView.setOnItemClickListener(this);

        countDownTimeView = (TimeTextView) findViewById(2131297123);
        countDownTimeView.setHeaderTip("距周四开抢:", "距特卖结束:");
        // The countdown is handed to the controller but kept INVISIBLE, still taking up its layout
        // space, until the first product callback shows it.
        mController.setCountDownView(countDownTimeView);
        countDownTimeView.setVisibility(View.INVISIBLE);

        // Inflated once without a parent; the product and filter handlers add it to the product
        // list as a header and remove it again.
        llyNoProductsData = LayoutInflater.from(mContext).inflate(2131493956, null);

        productListView = (ListView) findViewById(2131302768);
        // A blank 40dp footer so the last product row is not flush with the bottom of the list.
        View extendView = new View(mContext);
        AbsListView.LayoutParams extLayoutParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 40.0F));
        extendView.setLayoutParams(extLayoutParams);
        productListView.addFooterView(extendView);

        loadingView = findViewById(2131299289);
        noResultView = findViewById(2131299511);

        sortText = (TextView) findViewById(2131301626);
        sortIndicator = (ImageView) findViewById(2131301627);
        // The click listener goes on the label's parent view rather than the label, and onClick
        // switches on the id of the clicked view.
        View header = (View) sortText.getParent();
        header.setOnClickListener(this);

        calendarText = (TextView) findViewById(2131296749);
        View calendar = (View) calendarText.getParent();
        calendar.setOnClickListener(this);
        calendarIndicator = (ImageView) findViewById(2131296750);

        houseTypeText = (TextView) findViewById(2131298130);
        View houseType = (View) houseTypeText.getParent();
        houseType.setOnClickListener(this);
        houseTypeIndicator = (ImageView) findViewById(2131298131);

        // Loading is shown before the first request; the product list stays gone until a product
        // callback arrives.
        hasHeaderView = false;
        handleResultVisibility(false, true, false);
        // First controller request, for the start-up city; its results come back through
        // onGlobalCitySuccess and the other callbacks.
        mController.changeCity(lastCityId, lastWW);
        // The popups and their adapters are built here, before any condition callback, because
        // that callback refreshes an adapter only when it is non-null.
        initSortPopView();
        initDatePickPopView();
        initHouseTypePopView();
    }

    /**
     * 展示商品列表&无数据提示&搜索中
     */
    private void handleResultVisibility(
            boolean productListViewVisiable, boolean loadingViewVisiable, boolean noResultViewVisiable) {

        // The three flags are applied independently. Every caller here passes exactly one true:
        // loading on a new request, the list on product success, and no-result on error or an
        // empty result.
        noResultView.setVisibility(noResultViewVisiable ? View.VISIBLE : View.GONE);
        loadingView.setVisibility(loadingViewVisiable ? View.VISIBLE : View.GONE);
        productListView.setVisibility(productListViewVisiable ? View.VISIBLE : View.GONE);
    }

    private void initCityAndProductListIfNecessary(int cityListContentType) {
        // The body runs only on the first city callback, creating the top-bar helper, a header
        // spacer and the product adapter. Methods that use mProductAdapter without a null check
        // need this to have run. The offset is 70dp when both city lists are non-empty (type 2)
        // and 35dp for types 0 and 1.
        if (mActionBarHelper == null) {

            topAnimationBar = findViewById(2131302084);
            mActionBarHelper = new ActionBarHelper(mContext)
                    .setListView(productListView)
                    .setTopBar(topAnimationBar)
                    .setOffset(DensityUtil.dip2px(mContext, cityListContentType == 2 ? 70.0F : 35.0F))
                    .build();

            // Header spacer as tall as the top bar plus 35dp, so the first product row sits below
            // the top bar. It is added before setAdapter.
            View extendView = new View(mContext);
            AbsListView.LayoutParams extLayoutParams = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, mActionBarHelper.getTopBarHeight() + DensityUtil.dip2px(mContext, 35.0F));
            extendView.setLayoutParams(extLayoutParams);
            productListView.addHeaderView(extendView);

            mProductAdapter = new SalesProductAdapter(mContext, new ArrayList<SalesProduct>());
            mProductAdapter.setItemType(2);
            mProductAdapter.setOnProductClickListener(mOnSaleProductClickListener);
            mProductAdapter.setController(mController);
            productListView.setAdapter(mProductAdapter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mController.onResume();
        // The adapter exists only after the first city callback. The controller is given the
        // current products to refresh, and the list is then redrawn.
        if (mProductAdapter != null) {
            mController.refreshProducts(mProductAdapter.getProducts());
            mProductAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mController.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mController.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // PopupWindow is not focusable by default, so the back key reaches the activity. Each
        // press closes at most one popup, checked in the order date, sort, house type, inventory;
        // the activity handles back only when none of them is showing.
        if (mDatePopView != null && mDatePopView.isShowing()) {
            mDatePopView.dismiss();
            return;
        }

        if (mSortPopView != null && mSortPopView.isShowing()) {
            mSortPopView.dismiss();
            return;
        }

        if (mHouseTypePopView != null && mHouseTypePopView.isShowing()) {
            mHouseTypePopView.dismiss();
            return;
        }

        if (inventoryPopView != null && inventoryPopView.isShowing()) {
            inventoryPopView.dismiss();
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Each filter tab opens only when its data is ready: a non-empty sort or house-type list,
        // or a selected city for the date tab. Otherwise a short toast appears. Any other open
        // filter popup is closed first, so at most one is visible, and a second tap on a tab
        // closes its own popup.
        switch (v.getId()) {
            case 2131301629: {
                if (ListUtils.isNotEmpty(mSortList)) {

                    if (mDatePopView != null && mDatePopView.isShowing()) {
                        showOrDismissDatePickPopView();
                    }

                    if (mHouseTypePopView != null && mHouseTypePopView.isShowing()) {
                        showOrDismissHouseTypePopView();
                    }

                    showOrDismissSortPopView();

                } else {
                    Toast.makeText(mContext, "还没准备好呢~", Toast.LENGTH_SHORT).show();
                }
            }
            break;

            case 2131296752:{

                if (mSelectedCity != null) {

                    if (mSortPopView != null && mSortPopView.isShowing()) {
                        showOrDismissSortPopView();
                    }

                    if (mHouseTypePopView != null && mHouseTypePopView.isShowing()) {
                        showOrDismissHouseTypePopView();
                    }

                    showOrDismissDatePickPopView();

                } else {
                    Toast.makeText(mContext, "还没准备好呢~", Toast.LENGTH_SHORT).show();
                }
            }
            break;

            case 2131298132:{
                if (ListUtils.isNotEmpty(mHouseTypeList)) {

                    if (mSortPopView != null && mSortPopView.isShowing()) {
                        showOrDismissSortPopView();
                    }

                    if (mDatePopView != null && mDatePopView.isShowing()) {
                        showOrDismissDatePickPopView();
                    }

                    showOrDismissHouseTypePopView();

                } else {
                    Toast.makeText(mContext, "还没准备好呢~", Toast.LENGTH_SHORT).show();
                }
            }
            break;
        }
    }

    /**
     * 更新分享信息
     */
    private void updateShareSettings(final ShareSettingInfo shareSetting) {
        // The menu is rebuilt from scratch on every update. A non-null setting adds a share item
        // wired to toShare; null gives the home and message items only, as in initLayout.
        MenuPopupView menuPop = mHeader.getMenuPop();
        if (shareSetting != null) {

            menuPop.clearItems();
            menuPop.addHomeItem().addMessageItem().addShareItem().build();
            menuPop.setOnShareClickListener(new MenuPopupView.ShareMenuPopListener() {
                @Override
                public void onShareClick() {
                    toShare(shareSetting);
                }
            });
        } else {

            menuPop.clearItems();
            menuPop.addHomeItem().addMessageItem().build();
        }
    }

    private void toShare(ShareSettingInfo shareSetting) {

        // A new ShareView and popup are built on every share tap, and the sharePop field is
        // switched to the newest popup.
        shareView = new ShareView(this, true, shareSetting.getEnumAppShareChannel());
        shareView.setReturnSuccess(shareSetting.isReturnShareResult());
        // These listeners read sharePop when clicked; it is assigned further down before the popup
        // is shown, so by the time a click can arrive it holds this popup.
        shareView.findViewById(2131296795).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                if (sharePop != null && sharePop.isShowing()) {
                    sharePop.dismiss();
                }
            }
        });
        shareView.findViewById(2131302129).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                if (sharePop != null && sharePop.isShowing()) {
                    sharePop.dismiss();
                }
            }
        });
        shareView.setShareMessage(shareSetting.getShareMessage());
        // With isAppendShareUser set, appendUserId adds the uid parameter, but only for a
        // logged-in user.
        String url = shareSetting.isAppendShareUser() ? appendUserId(shareSetting.getShareUrl()) : shareSetting.getShareUrl();
        shareView.setUnitUrl(url);
        shareView.setImgUrl(shareSetting.getShareImageUrl());
        // All three callbacks are empty, so nothing here uses the loaded bitmap or reacts to a
        // failed load.
        ImageLoader.loadImage(mContext, shareSetting.getShareImageUrl(), new ImageLoadListener() {
            @Override
            public void onLoadStart(String imageUrl, long cost) {

            }

            @Override
            public void onLoadSuccess(String imageUrl, Bitmap bitmap, long cost) {
            }

            @Override
            public void onLoadFailed(String causeContent, long cost) {

            }
        });
        shareView.setShareTittle(shareSetting.getShareTitle());
        shareView.setDescription(shareSetting.getShareDescription());

        // This is the same view as the first close button above; setOnClickListener replaces that
        // earlier listener, and this one dismisses without checking isShowing.
        FlagTailLayout bottom = (FlagTailLayout) shareView.findViewById(2131296795);
        bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                sharePop.dismiss();
            }
        });
        // Full-screen, focusable popup that ignores outside touches, anchored at the bottom-right
        // of the decor view.
        sharePop = new PopupWindow(shareView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        sharePop.setFocusable(true);
        sharePop.setTouchable(true);
        sharePop.setOutsideTouchable(false);
        sharePop.setAnimationStyle(2131755807);
        sharePop.setBackgroundDrawable(getResources().getDrawable(2131100525));
        sharePop.update();
        sharePop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
    }

    /**
     * Adds "uid=" plus the user id, after "?" or "&", only for a logged-in user; otherwise the url
     * comes back unchanged.
     */
    private String appendUserId(String url) {
        boolean isLogin = SyveRoApplication.getInstance().isLogin();
        if (isLogin) {
            url += (url.contains("?") ? "&uid=" : "?uid=") + SyveRoApplication.getInstance().getCurrentUser().userID;
        }
        return url;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 with RESULT_OK carries a serialized city under "city", and that city
        // goes through the same selection path as a grid tap. Any other result goes to the share
        // view, if one exists, for Weibo authorization.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            GlobalSaleCity city = (GlobalSaleCity) data.getSerializableExtra("city");
            handleNewCitySelected(city);
        } else if (shareView != null) {
            shareView.onWeiboAuthResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TASMDispatcher.dispatchVirtualMethod(this, parent, view, position, id,
                "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
        // Placeholder entries pad the grid. Only the placeholder named 更多 opens the full city
        // list; other placeholders, such as the empty-named padding from onGlobalCitySuccess, do
        // nothing on tap.
        GlobalSaleCity city = mCityAdapter.getCity(position);
        if (city.isPlaceHolder) {
            if ("更多".equals(city.cityName)) {
                toMoreCityListActivity();
            }
        } else {
            handleNewCitySelected(city);
        }
    }

    private void handleNewCitySelected(GlobalSaleCity city) {

        // Tapping the already selected city id does nothing; for example, with city 5 selected,
        // tapping 5 is ignored and tapping 7 reloads. A real change needs mProductAdapter, which
        // the city callback creates before the grid can be tapped.
        if (mSelectedCity == null || mSelectedCity.cityId != city.cityId) {

            handleResultVisibility(false, true, false);
            mSelectedCity = city;
            /**清除ListView的pressedState*/
            MotionEvent motionEvent = MotionEvent.obtain(
                    SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_CANCEL,
                    0.0f,
                    0.0f,
                    0
            );
            // The cancel event goes out before the products are cleared, so no row keeps a pressed
            // look into the new list.
            productListView.dispatchTouchEvent(motionEvent);

            mProductAdapter.clearProducts();
            productListView.removeHeaderView(llyNoProductsData);
            hasHeaderView = false;

            // The controller is asked for the new city before the filters are reset; the filter
            // lists stay empty, and their tabs show the toast, until a condition callback refills
            // them.
            mController.changeCity(mSelectedCity.cityId, mSelectedCity.isww);
            mCityAdapter.setSelectedCityId(mSelectedCity.cityId);
            mCityAdapter.notifyDataSetChanged();

            resetSortWhenChangeCity();
            resetHouseTypeWhenChangeCity();
            resetDateWhenChangeCity(city);

            // Keeps the isSelected flags in the grid list matching the new selection by city id.
            for (GlobalSaleCity temp : mShowCityList) {
                if (temp.cityId == mSelectedCity.cityId) {
                    temp.isSelected = true;
                } else {
                    temp.isSelected = false;
                }
            }
        }
    }

    private void toMoreCityListActivity() {

        // Passes 0 when no city has been selected yet.
        int cityId = mSelectedCity == null ? 0 : mSelectedCity.cityId;
        AllCityListActivity.startMeForResult(this, cityId, mCityList, mCityListW, "sale_list");
    }

    @Override
    public void onError(RequestResult.ApiError apiError) {

        // Any API error switches to the no-result view; products already in the adapter stay
        // there, but the list is hidden.
        handleResultVisibility(false, false, true);
    }

    @Override
    public void onGlobalProductSuccess(List<SalesProduct> products, boolean isLoadMoreRequest) {

        // The list is shown first and then switched to no-result only when both the new batch and
        // the adapter are empty. An empty page after earlier products leaves those products
        // showing.
        handleResultVisibility(true, false, false);
        countDownTimeView.setVisibility(View.VISIBLE);

        if (products.size() == 0 && mProductAdapter.getProducts().size() == 0) {

            handleResultVisibility(false, false, true);
            productListView.removeHeaderView(llyNoProductsData);

        } else {

            // A first-page result attaches llyNoProductsData once, guarded by hasHeaderView; a
            // load-more result detaches it.
            if (!isLoadMoreRequest) {
                if (!hasHeaderView) {
                    productListView.addHeaderView(llyNoProductsData);
                    hasHeaderView = true;
                }
            } else {
                productListView.removeHeaderView(llyNoProductsData);
            }

            // A short page means the end of the data. For example, with a page size of 20, 13
            // products give a remainder of 13 and set no-more-data, while 20 or 40 products give 0
            // and leave loading more possible.
            int residual = products.size() % mController.getPageSize();
            if (residual > 0 && residual < mController.getPageSize()) {
                mProductAdapter.setNoMoreData(true);
            } else {
                mProductAdapter.setNoMoreData(false);
            }

            // The flag is computed before addProducts, because after adding, the size is no longer
            // zero even on the first page.
            boolean needScrollTop = mProductAdapter.getProducts().size() == 0;/**是否需要返回列表顶部的标志*/
            mProductAdapter.addProducts(products);
            mProductAdapter.notifyDataSetChanged();

            if (needScrollTop) {
                productListView.setSelection(0);
            }

            // Each successful non-empty result shows the top bar, and the helper is told when
            // exactly one product is listed.
            mActionBarHelper.showTopBar(true, false);

            if (mProductAdapter.getProducts().size() == 1) {
                mActionBarHelper.setSingleItem(true);
            } else {
                mActionBarHelper.setSingleItem(false);
            }
        }
    }

    @Override
    public void onGlobalSearchConditionSuccess(List<SaleSearchConditionItem> saleSearchConditionItems) {

        // A null or empty result leaves both lists and selections untouched. Otherwise both lists
        // are rebuilt from groups whose label contains the sort or house-type marker; a group
        // matching both goes only to sort, and other groups are dropped.
        if (ListUtils.isNotEmpty(saleSearchConditionItems)) {

            mSortList.clear();
            mHouseTypeList.clear();

            for (int i = 0, length = saleSearchConditionItems.size(); i < length; i++) {
                if (saleSearchConditionItems.get(i).label.contains("排序")) {
                    mSortList.addAll(saleSearchConditionItems.get(i).items);
                } else if (saleSearchConditionItems.get(i).label.contains("户型")) {
                    mHouseTypeList.addAll(saleSearchConditionItems.get(i).items);
                }
            }

            // The first option flagged isSelected becomes the selection and its label is shown. If
            // none is flagged, the previous selection and text stay, which after a city change
            // means none and the default text.
            if (ListUtils.isNotEmpty(mSortList) && mSortAdapter != null) {

                mSortAdapter.notifyDataSetChanged();
                for (SaleConditionItem item : mSortList) {
                    if (item.isSelected) {
                        mSelectedSort = item;
                        break;
                    }
                }
                if (mSelectedSort != null) {
                    sortText.setText(mSelectedSort.label);
                }
            }

            if (ListUtils.isNotEmpty(mHouseTypeList) && mHouseTypeAdapter != null) {

                mHouseTypeAdapter.notifyDataSetChanged();
                for (SaleConditionItem item : mHouseTypeList) {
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
    public void onGlobalCitySuccess(List<GlobalSaleCity> cityList, List<GlobalSaleCity> cityListW) {

        // An empty list in the callback keeps the one already held rather than clearing it.
        cityGridView.setVisibility(View.VISIBLE);
        if (ListUtils.isNotEmpty(cityList)) {
            mCityList = cityList;
        }
        if (ListUtils.isNotEmpty(cityListW)) {
            mCityListW = cityListW;
        }

        // The expand action appears for more than six cities in the first list or six or more in
        // the second; for example, 7 and 0 give true, and 6 and 5 give false.
        boolean showOpenCityListAction = mCityList.size() > 6 || mCityListW.size() >= 6;

        int cityListContentType = 0;/**0-无城市;1-只显示国内或国外城市;2-同时显示国内和国外城市*/
        if (mCityList.size() > 0) {
            cityListContentType += 1;
        }
        if (mCityListW.size() > 0) {
            cityListContentType += 1;
        }
        // Only the first call reaches the top-bar helper, so its offset keeps the content type of
        // the first city callback; later values go only to the adapter's display mode.
        initCityAndProductListIfNecessary(cityListContentType);

        mShowCityList.clear();
        // For example, 8 and 3 cities give A1 to A6, then W1 to W3, then A7 and A8.
        if (mCityList.size() > 6) {/**先展示mCityList的前6个城市, 再展示国外城市, 最后是其余的国内城市*/
            mShowCityList.addAll(mCityList.subList(0, 6));
            mShowCityList.addAll(mCityListW);
            mShowCityList.addAll(mCityList.subList(6, mCityList.size()));
        } else {
            // Padding happens only when both lists are non-empty. For example, 4 and 2 cities add
            // 2 empty-named placeholders, giving 4 + 2 + 2 entries. The placeholders are written
            // into mCityList itself, so a retained list already at six gets no more.
            if (mCityList.size() > 0 && mCityListW.size() > 0) {
                int lack = 6 - mCityList.size();
                for (int i = 0; i < lack; i++) {
                    mCityList.add(GlobalSaleCity.getPlaceHolder(""));
                }
            }
            mShowCityList.addAll(mCityList);
            mShowCityList.addAll(mCityListW);
        }

        // Only when nothing is selected yet does the first entry flagged isSelected, in display
        // order, become the selection.
        if (mSelectedCity == null) {
            for (GlobalSaleCity city : mShowCityList) {
                if (city.isSelected) {
                    mSelectedCity = city;
                    break;
                }
            }
        }

        mCityAdapter.setDisplayMode(showOpenCityListAction, cityListContentType);
        // Uses 0 when no city is selected.
        int selectedCityId = mSelectedCity != null ? mSelectedCity.cityId : 0;
        mCityAdapter.setSelectedCityId(selectedCityId);
        mCityAdapter.notifyDataSetChanged();
    }

    @Override
    public void onShareSettingUpdate(ShareSettingInfo shareSetting) {
        updateShareSettings(shareSetting);
    }

    @Override
    public void onSecKillProductNeedsNotify() {
        // Both seckill callbacks use mProductAdapter directly, so they rely on the first city
        // callback having built it.
        mProductAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSecKillStateChange(EnumSecKillState from, EnumSecKillState to) {
        mProductAdapter.setSecKillState(to);
    }

    @Override
    public void onQuickLoginSuccess(int requestCode) {
    }

    private SaleProductClickListener mOnSaleProductClickListener = new SaleProductClickListener() {
        @Override
        public void onInventoryClick(int position) {
            // The helper is created once and reused, but each tap builds a new popup. The popup is
            // stored in inventoryPopView so onBackPressed can close it. The position indexes the
            // adapter's product list.
            if (mInventoryHelper == null) {
                mInventoryHelper = new InventoryPopHelper(mContext);
            }
            SalesProduct product = mProductAdapter.getProducts().get(position);
            if (product != null) {
                inventoryPopView = mInventoryHelper.createPopView(product, false);
                inventoryPopView.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        }

        @Override
        public void onBookClick(int position) {
            // A user who is not logged in gets the login dialog with request code 1.
            // onQuickLoginSuccess is empty, so no booking follows the login.
            if (!SyveRoApplication.getInstance().isLogin()) {
                toLogin(1);
            } else {
                SalesProduct product = mProductAdapter.getProducts().get(position);
                mController.bookProduct(product);
            }
        }

        @Override
        public void onProductClick(int position) {
            SalesProduct product = mProductAdapter.getProducts().get(position);
            toUnitDetail(product);
        }
    };

    /**
     * 去房屋详情页面
     */
    private void toUnitDetail(SalesProduct product) {
        // A null product is ignored. Dates use the app-wide date format and are null when no range
        // is chosen. The source tag, unit id, product id and activity info go along with a fixed
        // launchmode of 0 and fromSale set to true.
        if (product != null) {

            String checkInDate = minDate != null ? SyveRoApplication.dateFormat.format(minDate) : null;
            String checkOutDate = maxDate != null ? SyveRoApplication.dateFormat.format(maxDate) : null;

            Intent intent = new Intent(mContext, UnitDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putLong("unitid", product.unitId);
            bundle.putInt("launchmode", 0);
            bundle.putBoolean("fromSale", true);
            bundle.putString("from", from);
            bundle.putLong("extra_product_id", product.productId);
            bundle.putString("activity_info", product.activityInfo);
            bundle.putString("checkInDate", checkInDate);
            bundle.putString("checkOutDate", checkOutDate);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    private void toLogin(int requestCode) {

        // A new dialog is created on each call, reports back to this activity with the given
        // request code, and is shown under its class name as the tag.
        LoginDialogFragment loginDialog = new LoginDialogFragment();
        loginDialog.setListener(this, requestCode);
        if (!loginDialog.isAdded()) {
            loginDialog.show(getSupportFragmentManager(), loginDialog.getClass().getName());
        }
    }

    private AdapterView.OnItemClickListener onSortItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            TASMDispatcher.dispatchVirtualMethod(this, parent, view, position, id,
                    "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
            // The position indexes mSortList, the list the sort adapter shows. The popup closes on
            // every tap, but the rest runs only when nothing is selected yet or the value differs.
            // Flags are set by value equality, so several options sharing one value would all be
            // marked.
            SaleConditionItem item = mSortList.get(position);

            showOrDismissSortPopView();

            if (mSelectedSort == null || mSelectedSort != null && !mSelectedSort.value.equals(item.value)) {

                mSelectedSort = item;
                for (SaleConditionItem temp : mSortList) {
                    if (temp.value.equals(mSelectedSort.value)) {
                        temp.isSelected = true;
                    } else {
                        temp.isSelected = false;
                    }
                }

                mSortAdapter.notifyDataSetChanged();

                handleResultVisibility(false, true, false);
                // The new sort goes to the controller and the shown products are cleared; the new
                // results arrive through onGlobalProductSuccess.
                mController.changeSort(mSelectedSort.value);

                mProductAdapter.clearProducts();
                productListView.removeHeaderView(llyNoProductsData);
                hasHeaderView = false;
                sortText.setText(mSelectedSort.label);
            }
        }
    };

    private void showOrDismissSortPopView() {
        // initLayout already builds the popup, so this branch is a fallback. Showing highlights
        // the tab. Closing relies on the dismiss listener to restore the tab, which also covers
        // closes from onBackPressed and background taps.
        if (mSortPopView == null) {
            initSortPopView();
        }

        if (mSortPopView.isShowing()) {
            mSortPopView.dismiss();
        } else {
            mSortPopView.showAtLocation(getWindow().getDecorView().getRootView(), Gravity.TOP, 0, 0);
            sortIndicator.setImageResource(2131231779);
            sortText.setTextColor(mSelectedColor);
        }
    }

    private AdapterView.OnItemClickListener onHouseTypeItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            TASMDispatcher.dispatchVirtualMethod(this, parent, view, position, id,
                    "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
            // Same flow as the sort handler, applied to mHouseTypeList and the controller's
            // house-type filter.
            SaleConditionItem item = mHouseTypeList.get(position);

            showOrDismissHouseTypePopView();

            if (mSelectedHouseType == null || mSelectedHouseType != null && !mSelectedHouseType.value.equals(item.value)) {

                mSelectedHouseType = item;
                for (SaleConditionItem temp : mHouseTypeList) {
                    if (temp.value.equals(mSelectedHouseType.value)) {
                        temp.isSelected = true;
                    } else {
                        temp.isSelected = false;
                    }
                }

                mHouseTypeAdapter.notifyDataSetChanged();

                handleResultVisibility(false, true, false);
                mController.changeHouseType(mSelectedHouseType.value);

                mProductAdapter.clearProducts();
                productListView.removeHeaderView(llyNoProductsData);
                hasHeaderView = false;
                houseTypeText.setText(mSelectedHouseType.label);
            }
        }
    };

    private void showOrDismissHouseTypePopView() {
        if (mHouseTypePopView == null) {
            initHouseTypePopView();
        }

        if (mHouseTypePopView.isShowing()) {
            mHouseTypePopView.dismiss();
        } else {
            mHouseTypePopView.showAtLocation(getWindow().getDecorView().getRootView(), Gravity.TOP, 0, 0);
            houseTypeIndicator.setImageResource(2131231779);
            houseTypeText.setTextColor(mSelectedColor);
        }
    }

    private void initSortPopView() {
        // Full-size frame in the popup background color, holding a list pinned to its bottom with
        // 1px dividers and a style-3 adapter over mSortList.
        FrameLayout layout = new FrameLayout(mContext);
        layout.setBackgroundColor(getResources().getColor(2131100532));

        ListView list = new ListView(mContext);
        list.setDivider(getResources().getDrawable(2131100609));
        list.setDividerHeight(1);
        list.setCacheColorHint(getResources().getColor(R.color.transparent));
        list.setVerticalScrollBarEnabled(false);
        list.setOnItemClickListener(onSortItemClickListener);

        mSortAdapter = new SaleConditionAdapter(mContext, mSortList);
        mSortAdapter.setStyle(3);
        list.setAdapter(mSortAdapter);
        FrameLayout.LayoutParams listLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        listLayoutParams.gravity = Gravity.BOTTOM;
        layout.addView(list, listLayoutParams);

        /**点击背景时关闭弹窗*/
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                showOrDismissSortPopView();
            }
        });
        // Popup height is the screen height minus the status bar, 40dp and 1px. For example, 1920
        // - 60 - 120 (40dp at density 3) - 1 gives 1739 pixels.
        int height = new DensityUtil(mContext).getScreenHeight() - DensityUtil.getStatusBarHeight(mContext)
                - DensityUtil.dip2px(mContext, 40.0F) - 1;

        mSortPopView = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, height);
        mSortPopView.setAnimationStyle(2131755807);
        mSortPopView.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, whatever caused it, returning the tab icon and text to
                // their normal look.
                sortIndicator.setImageResource(2131231778);
                sortText.setTextColor(mNormalColor);
            }
        });
    }

    private void initHouseTypePopView() {
        // Built like the sort popup, but over mHouseTypeList with the house-type click listener.
        FrameLayout layout = new FrameLayout(mContext);
        layout.setBackgroundColor(getResources().getColor(2131100532));

        ListView list = new ListView(mContext);
        list.setDivider(getResources().getDrawable(2131100609));
        list.setDividerHeight(1);
        list.setCacheColorHint(getResources().getColor(R.color.transparent));
        list.setVerticalScrollBarEnabled(false);
        list.setOnItemClickListener(onHouseTypeItemClickListener);

        mHouseTypeAdapter = new SaleConditionAdapter(mContext, mHouseTypeList);
        mHouseTypeAdapter.setStyle(3);
        list.setAdapter(mHouseTypeAdapter);
        FrameLayout.LayoutParams listLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        listLayoutParams.gravity = Gravity.BOTTOM;
        layout.addView(list, listLayoutParams);

        /**点击背景时关闭弹窗*/
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                showOrDismissHouseTypePopView();
            }
        });
        int height = new DensityUtil(mContext).getScreenHeight() - DensityUtil.getStatusBarHeight(mContext)
                - DensityUtil.dip2px(mContext, 40.0F) - 1;

        mHouseTypePopView = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, height);
        mHouseTypePopView.setAnimationStyle(2131755807);
        mHouseTypePopView.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                houseTypeIndicator.setImageResource(2131231778);
                houseTypeText.setTextColor(mNormalColor);
            }
        });
    }

    private void showOrDismissDatePickPopView() {
        if (mDatePopView == null) {
            initDatePickPopView();
        }

        if (mDatePopView.isShowing()) {
            mDatePopView.dismiss();
        } else {

            // The show path reads mSelectedCity.isww, so it needs a selected city; the date tab
            // checks this, and onDateRangeSelected reaches only the dismiss path. Worldwide cities
            // start the calendar one day after now.
            Time startTime = new Time(DateUtil.TIME_ZONE.getID());
            if(mSelectedCity.isww ) {//国际, 开始时间为当前时间后一天
                startTime.set(System.currentTimeMillis() + 86400000L);
            } else {
                startTime.set(System.currentTimeMillis());
            }
            mFilterDateView.setStartTime(startTime);
            // The current range, possibly null, is passed so the calendar opens on it;
            // requestLayout makes it re-measure with the new start time.
            mFilterDateView.setDate(minDate, maxDate);
            mFilterDateView.requestLayout();
            mDatePopView.showAtLocation(getWindow().getDecorView().getRootView(), Gravity.TOP, 0, 0);
            calendarIndicator.setImageResource(2131231779);
            calendarText.setTextColor(mSelectedColor);
        }
    }

    private void initDatePickPopView() {

        // Inflated once, with this activity as the range listener, and sized by the same height
        // formula as the other popups.
        View filterDateView = LayoutInflater.from(mContext).inflate(2131493472, null);
        mFilterDateView = (SyveroCalendarFilterView) filterDateView.findViewById(2131297211);
        mFilterDateView.setOnFiltertDateListener(this);
        int height = new DensityUtil(mContext).getScreenHeight() - DensityUtil.getStatusBarHeight(mContext)
                - DensityUtil.dip2px(mContext, 40.0F) - 1;

        mDatePopView = new PopupWindow(filterDateView, ViewGroup.LayoutParams.MATCH_PARENT, height);
        mDatePopView.setAnimationStyle(2131755807);
        mDatePopView.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                calendarText.setTextColor(mNormalColor);
                calendarIndicator.setImageResource(2131231778);
            }
        });
    }

    private void resetSortWhenChangeCity() {

        // The text returns to the default sort label and the list is emptied until the next
        // condition callback refills it.
        mSelectedSort = null;
        sortText.setText("默认排序");

        mSortList.clear();
        if (mSortAdapter != null) {
            mSortAdapter.notifyDataSetChanged();
        }
    }

    private void resetHouseTypeWhenChangeCity() {

        mSelectedHouseType = null;
        houseTypeText.setText("户型");

        mHouseTypeList.clear();
        if (mHouseTypeAdapter != null) {
            mHouseTypeAdapter.notifyDataSetChanged();
        }
    }

    private void resetDateWhenChangeCity(GlobalSaleCity city) {

        // City change drops the date filter, and the tab returns to its placeholder text.
        minDate = null;
        maxDate = null;
        calendarText.setText("出游时间");
    }

    @Override
    public void onDateRangeSelected(Date min, Date max) {

        // The popup is showing when the calendar reports, so this toggle closes it. Both dates
        // must be non-null. An identical range does nothing, while a null minDate makes equals
        // false, so the first range is always applied.
        showOrDismissDatePickPopView();
        if (min.equals(minDate) && max.equals(maxDate) ) {

        } else {
            maxDate = max;
            minDate = min;
            // For example, 3 May to 8 May shows as 05.03-05.08 before the controller is asked for
            // that range.
            calendarText.setText(getDateStr(minDate, maxDate));
            mController.changeDate(minDate, maxDate);

            mProductAdapter.clearProducts();
            productListView.removeHeaderView(llyNoProductsData);
            hasHeaderView = false;

            handleResultVisibility(false, true, false);
        }
    }

    private String getDateStr(Date min, Date max) {

        // Returns an empty string when either date is null; otherwise both are joined as month.day
        // with a hyphen.
        if (min == null || max == null) {
            return "";
        }

        String minStr = DateUtil.format(min, "MM.dd");
        String maxStr = DateUtil.format(max, "MM.dd");
        StringBuffer buffer = new StringBuffer();
        buffer.append(minStr);
        buffer.append("-");
        buffer.append(maxStr);
        return buffer.toString();
    }
}
