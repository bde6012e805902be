/*
 * Builds a sale channel page from separate modules: a today-sale image, ad banners, a seckill
 * block, domestic and overseas city sale lists under one countdown header, a newer global sale
 * block and a theme list. SaleDataController loads the modules and reports each one through an on*
 * callback. Each callback shows the content area and shows or hides its own module's wrapper view
 * depending on whether data arrived. The seckill and new global sale blocks are run by their own
 * controllers, which get the fragment's lifecycle calls and login-state bus events and report
 * clicks back through listeners. Those listeners open detail, theme, city or login screens. The
 * data controller must exist before the layout is wired, because the layout hands it a countdown
 * view and starts loading.
 */
package com.syvero.hotel.business.sale;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.react.R;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.business.login.dialog.QuickLoginRegDialog;
import com.syvero.hotel.business.product.unitdetail.UnitDetailActivity;
import com.syvero.hotel.business.sale.model.GlobalSaleGroup;
import com.syvero.hotel.business.sale.model.NewGlobalSaleModule;
import com.syvero.hotel.business.sale.model.SalesProduct;
import com.syvero.hotel.business.sale.model.SalesSecKillModule;
import com.syvero.hotel.business.sale.model.SalesThemeModule;
import com.syvero.hotel.business.sale.widget.ModuleHeaderView;
import com.syvero.hotel.common.view.RatioImageView;
import com.syvero.hotel.common.widget.cardView.BannerView;
import com.syvero.hotel.model.MobileNavigationModel;
import com.syvero.hotel.model.MobileNavigationModuleModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.CitySaleAdapter;
import unnamed.ErrorCallbacks;
import unnamed.SaleView;
import unnamed.SalesThemeAdapter;
import unnamed.NewGlobalSaleController;
import unnamed.SaleDataController;
import unnamed.InventoryHelper;
import unnamed.SecKillController;
import unnamed.SaleDataListener;
import unnamed.SaleTracker;
import unnamed.NetworkUtils;
import unnamed.BusHelper;
import unnamed.CollectionUtils;
import unnamed.RefreshCallbacks;
import unnamed.ClickTracker2;
import unnamed.ImageLoader;
import unnamed.StringUtils2;

public class SaleChannelFragment extends BaseFragment implements SaleView, SaleDataListener, RefreshCallbacks.RefreshListener {
    static final long serialVersionUID = 9061368779058559901L;
    private Context mContext;
    RatioImageView mTodaySaleImg;
    private BannerView mBannerView;
    private View llyBanners;
    private SecKillController mSecKillController;
    private InventoryHelper mInventoryHelper;
    private View container;
    private View noResultView;
    private View loadingView;
    private ModuleHeaderView globalSaleHeader;
    private View domesticSaleHeader;
    private TextView domesticSaleTitle;
    private CitySaleAdapter domesticAdapter;
    private RecyclerView domesticRecyclerView;
    private View overseasSaleHeader;
    private TextView overseasSaleTitle;
    private CitySaleAdapter overseasAdapter;
    private RecyclerView overseasRecyclerView;
    private PopupWindow inventoryPopView;
    /**
     * Source tag sent as the "from" extra to the theme, global sale and unit detail screens.
     * Seckill product clicks send it with a suffix appended.
     */
    private String from = "home-特卖";
    /**
     * Backing list for the domestic city adapter. onGlobalSale refills it in place and then
     * notifies that adapter. The city click listener also indexes into it, and treats any position
     * at or past its size as the "all cities" entry.
     */
    private List<GlobalSaleGroup.GlobalSaleCity> saleGroups = new ArrayList<>();
    /**
     * Overseas counterpart of saleGroups. It backs overseasAdapter and is indexed the same way by
     * the city click listener.
     */
    private List<GlobalSaleGroup.GlobalSaleCity> saleGroupsWW = new ArrayList<>();
    /**
     * State bundle received in onCreateView and passed to loadModules. On a first creation the
     * framework supplies null here.
     */
    private Bundle modulesBundle;
    private ModuleHeaderView newGlobalSaleHeader;
    private NewGlobalSaleController mNewGlobalSaleController;
    /**
     * True while a refresh started by the seckill listener is pending. onError reads it to choose
     * between a toast that keeps the current content and the full error view. onError and
     * onPullToRefreshSuccess clear it.
     */
    private boolean isPullingRefreshing = false;
    private SaleDataController mController;
    private SalesThemeAdapter salesThemeAdapter;
    private ModuleHeaderView themeHeader;
    private RecyclerView salesThemeRecyclerView;
    /**
     * Backing list for salesThemeAdapter. The theme click listener indexes into it by the clicked
     * position.
     */
    private List<SalesThemeModule.Theme> salesThemeItems = new ArrayList<>();
    private ModuleHeaderView secKillHeader;
    View mTodaySaleContainer;

    public SaleChannelFragment() {
    }

    /**
     * Creates the fragment and stores the caller's bundle as its arguments, so the framework can
     * rebuild the fragment later.
     */
    public static SaleChannelFragment newInstance(Bundle bundle) {
        SaleChannelFragment instance = new SaleChannelFragment();
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for bus events so onEvent can receive them. onDestroy unregisters.
        BusHelper.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getContext();
        View view = inflater.inflate(R.layout.sale_channel_fragment, container, false);
        // Kept so initLayout can pass it to loadModules when the network is available.
        this.modulesBundle = savedInstanceState;
        // initData must run before initLayout. initContent gives mController a countdown view, and
        // initLayout may call mController.loadModules, so both need the controller to exist.
        initData();
        initLayout(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards resume to every controller. The controllers are created in onCreateView, so
        // this relies on the view having been built.
        this.mController.onResume();
        this.mSecKillController.onResume();
        this.mNewGlobalSaleController.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.mController.onPause();
        this.mSecKillController.onPause();
        this.mNewGlobalSaleController.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusHelper.unregister(this);
        this.mController.onDestroy();
        this.mSecKillController.onDestroy();
        this.mNewGlobalSaleController.onDestroy();
    }

    private void initData() {
        // Registers this fragment as the listener that receives the module callbacks.
        this.mController = new SaleDataController(mContext, this);
    }

    /**
     * Wires the module views, then starts in either the loading or the error state. The content
     * stays hidden until the first module callback calls handleResultVisibility with showContent
     * true.
     */
    private void initLayout(View view) {
        container = view.findViewById(R.id.container);
        initContent(container);

        noResultView = view.findViewById(R.id.no_result_view);
        noResultView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Tapping the error view retries the load and switches back to the loading
                // indicator.
                mController.refresh();
                handleResultVisibility(false, true, false);
            }
        });
        loadingView = view.findViewById(R.id.loading_view);

        // When offline at startup, no request is made. The error view is shown, and the user's tap
        // on it starts the retry.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            showToast("网络错误, 请稍后再试!");
            handleResultVisibility(false, false, true);
        } else {
            handleResultVisibility(false, true, false);
            mController.loadModules(modulesBundle);
        }
    }

    /**
     * Finds and configures each module's views and adapters. It also creates the seckill and new
     * global sale controllers, which are given the content root as their view container.
     */
    private void initContent(View container) {
        mTodaySaleContainer = container.findViewById(R.id.today_sale_container);
        mTodaySaleImg = (RatioImageView) container.findViewById(R.id.img_today_sale);
        mTodaySaleImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TodaySaleActivity.startMe(mContext);
            }
        });
        llyBanners = container.findViewById(R.id.ly_banners);
        mBannerView = (BannerView) container.findViewById(R.id.banner_view);
        mBannerView.setListener(new BannerView.BannerListener() {
            @Override
            public void onBannerClick(int pos, String item, String jumpurl) {

            }
        });

        secKillHeader = (ModuleHeaderView) container.findViewById(R.id.seckill_header);
        secKillHeader.setMoreVisible(false);
        // The seckill controller reports refresh requests, inventory popups, product clicks and
        // login needs through mOnSecKillControllerListener.
        this.mSecKillController = new SecKillController(this, container);
        mSecKillController.setListener(mOnSecKillControllerListener);

        globalSaleHeader = (ModuleHeaderView) container.findViewById(R.id.global_sale_header);
        globalSaleHeader.getTimeCounterView().setHeaderTip("距开始:", "距结束:");

        domesticSaleHeader = container.findViewById(R.id.sale_domestic_header);
        domesticSaleTitle = (TextView) container.findViewById(R.id.sale_domestic_title);
        domesticRecyclerView = (RecyclerView) container.findViewById(R.id.sale_domestic_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        domesticRecyclerView.setLayoutManager(layoutManager);
        // Both city lists use the same adapter class. The domestic flag set here comes back as
        // isDomestic in onCityClick, which picks the list to index.
        domesticAdapter = new CitySaleAdapter(mContext, saleGroups);
        domesticAdapter.setDomestic(true);
        domesticAdapter.setOnCityClickListener(mOnSaleCityClickListener);
        domesticRecyclerView.setAdapter(domesticAdapter);

        overseasSaleHeader = container.findViewById(R.id.sale_overseas_header);
        overseasSaleTitle = (TextView) container.findViewById(R.id.sale_overseas_title);
        overseasRecyclerView = (RecyclerView) container.findViewById(R.id.sale_overseas_rv);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        overseasRecyclerView.setLayoutManager(layoutManager2);
        overseasAdapter = new CitySaleAdapter(mContext, saleGroupsWW);
        overseasAdapter.setDomestic(false);
        overseasAdapter.setOnCityClickListener(mOnSaleCityClickListener);
        overseasRecyclerView.setAdapter(overseasAdapter);
        // The data controller gets the global sale header's countdown view. onGlobalSale also sets
        // the timer on that same view.
        mController.setTimeCounterView(globalSaleHeader.getTimeCounterView());

        newGlobalSaleHeader = (ModuleHeaderView) container.findViewById(R.id.new_global_sale_header);
        this.mNewGlobalSaleController = new NewGlobalSaleController(this, container);
        mNewGlobalSaleController.setListener(mOnGlobalSaleProductsListener);

        themeHeader = (ModuleHeaderView) container.findViewById(R.id.sales_theme_header);
        salesThemeRecyclerView = (RecyclerView) container.findViewById(R.id.sales_theme_rv);
        salesThemeRecyclerView.setHasFixedSize(false);
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        salesThemeRecyclerView.setLayoutManager(layoutManager3);
        salesThemeAdapter = new SalesThemeAdapter(mContext, salesThemeItems);
        salesThemeRecyclerView.setAdapter(salesThemeAdapter);
        salesThemeAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A theme whose id is 0 does not navigate, so clicks on it are ignored.
                SalesThemeModule.Theme theme = salesThemeItems.get(position);
                if (theme.id != 0) {
                    toSaleThemeActivity(theme);
                }
            }
        });
    }

    /**
     * Sets exactly the flagged views to VISIBLE and the others to GONE. For example, (false, true,
     * false) shows only the loading view, and (true, false, false) shows only the content.
     */
    private void handleResultVisibility(boolean showContent, boolean showLoading, boolean showError) {
        noResultView.setVisibility(showError ? View.VISIBLE : View.GONE);
        loadingView.setVisibility(showLoading ? View.VISIBLE : View.GONE);
        container.setVisibility(showContent ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens the theme screen with the source tag. The theme id and name are added only when a
     * theme is given.
     */
    private void toSaleThemeActivity(SalesThemeModule.Theme theme) {
        Intent intent = new Intent(mContext, SaleThemeActivity.class);
        intent.putExtra("from", from);
        if (theme != null) {
            intent.putExtra("themeId", theme.id);
            intent.putExtra("themeTitle", theme.name);
        }
        startActivity(intent);
    }

    /**
     * Opens the global sale screen for the city's id and its overseas flag. The placeholder "all
     * cities" entry is tracked with its own event instead of by city name. A null city does
     * nothing.
     */
    private void toGlobalSaleActivity(GlobalSaleGroup.GlobalSaleCity city) {
        if (city != null) {
            Bundle mBundle = new Bundle();
            mBundle.putString("from", from);
            GlobalSaleActivity.startActivity(mContext, city.cityId, city.isww, mBundle);
            if (city.isPlaceHolder) {
                SaleTracker.trackAllCitiesClick(mContext, city.isww);
            } else {
                SaleTracker.trackCityClick(mContext, city.cityName);
            }
        }
    }

    private void toUnitDetail(SalesProduct product) {
        // The seckill source tag is the channel tag with the seckill suffix appended, so it
        // differs from the one sent to the theme and global sale pages.
        toUnitDetail(product, from + "-周四秒杀");
    }

    /**
     * Opens unit detail with the unit id, product id and activity info from the product, marked as
     * coming from the sale channel. The caller's source tag is passed through. A null product is
     * ignored, and in that case nothing is tracked.
     */
    private void toUnitDetail(SalesProduct product, String fromTag) {
        if (product != null) {
            Intent intent = new Intent(mContext, UnitDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putLong("unitid", product.unitId);
            bundle.putInt("launchmode", 0);
            bundle.putBoolean("fromSale", true);
            bundle.putString("from", fromTag);

            bundle.putLong("extra_product_id", product.productId);
            bundle.putString("activity_info", product.activityInfo);

            intent.putExtras(bundle);
            startActivity(intent);
            SaleTracker.trackUnitDetailClick(mContext);
        }
    }

    private void toLogin(int mode) {
        // The dialog reports back to this fragment through setListener with the given mode. The
        // product listeners always pass mode 1.
        QuickLoginRegDialog middleLoginRegDialog = new QuickLoginRegDialog();
        middleLoginRegDialog.setListener(this, mode);
        if (!middleLoginRegDialog.isAdded()) {
            middleLoginRegDialog.show(getChildFragmentManager(), middleLoginRegDialog.getClass().getName());
        }
    }

    // data callback
    @Override
    public void onError(ErrorCallbacks.ErrorInfo error) {
        // A failure during pull-to-refresh keeps the current content and only shows a toast. Any
        // other failure replaces the page with the error view.
        if (this.isPullingRefreshing) {
            this.isPullingRefreshing = false;
            showToast("网络不稳定，请稍后再试~");
        } else {
            handleResultVisibility(false, false, true);
        }
    }

    @Override
    public void onPullToRefreshSuccess() {
        if (this.isPullingRefreshing) {
            this.isPullingRefreshing = false;
        }
    }

    @Override
    public void onTodaySale(MobileNavigationModuleModel response) {
        // Every module callback switches to the content state, so the first module to arrive ends
        // the loading state. Empty modules are hidden one by one.
        handleResultVisibility(true, false, false);
        // Hidden when the response is null or has no navigations. Otherwise only the first
        // navigation's picture is loaded, and only if its URL is not empty.
        if (response == null || !CollectionUtils.isNotEmpty(response.getNavigations())) {
            mTodaySaleContainer.setVisibility(View.GONE);
        } else {
            mTodaySaleContainer.setVisibility(View.VISIBLE);
            if (CollectionUtils.isNotEmpty(response.getNavigations())) {
                String mImgUrl = response.getNavigations().get(0).getPictureUrl();
                if (StringUtils2.isNotEmpty(mImgUrl)) {
                    ImageLoader.load(mImgUrl, mTodaySaleImg, R.drawable.nophoto_404);
                }
            }
        }
    }

    /**
     * Copy of the banner navigations handed to the banner view. It is refilled on each onAds call
     * that has data.
     */
    private List<MobileNavigationModel> ads = new ArrayList<>();

    @Override
    public void onAds(MobileNavigationModuleModel response) {
        handleResultVisibility(true, false, false);
        // A null or empty response hides the banner area and leaves the previous list untouched.
        if (response == null || !CollectionUtils.isNotEmpty(response.getNavigations())) {
            llyBanners.setVisibility(View.GONE);
        } else {
            ads.clear();
            ads.addAll(response.getNavigations());
            llyBanners.setVisibility(View.VISIBLE);
            mBannerView.setValue(ads);
        }
    }

    @Override
    public void onGlobalSale(String title, GlobalSaleGroup data, GlobalSaleGroup wwData, int seconds) {
        handleResultVisibility(true, false, false);
        // The header's parent is the wrapper for the whole global sale module. It is hidden when
        // both city lists are hidden.
        View parentContainer = (View) globalSaleHeader.getParent();
        // The domestic and overseas lists are handled on their own. For example, with cities in
        // data and a null wwData, the domestic header and list show, the overseas ones hide, and
        // the wrapper stays visible.
        if (data == null || !CollectionUtils.isNotEmpty(data.cityList)) {
            domesticSaleHeader.setVisibility(View.GONE);
            domesticRecyclerView.setVisibility(View.GONE);
        } else {
            domesticSaleHeader.setVisibility(View.VISIBLE);
            domesticRecyclerView.setVisibility(View.VISIBLE);
            domesticSaleTitle.setText(data.title);
            saleGroups.clear();
            saleGroups.addAll(data.cityList);
            domesticAdapter.notifyDataSetChanged();
        }

        if (wwData == null || !CollectionUtils.isNotEmpty(wwData.cityList)) {
            overseasSaleHeader.setVisibility(View.GONE);
            overseasRecyclerView.setVisibility(View.GONE);
        } else {
            overseasSaleHeader.setVisibility(View.VISIBLE);
            overseasRecyclerView.setVisibility(View.VISIBLE);
            overseasSaleTitle.setText(wwData.title);
            saleGroupsWW.clear();
            saleGroupsWW.addAll(wwData.cityList);
            overseasAdapter.notifyDataSetChanged();
        }
        // The title and timer are set even when both lists end up hidden.
        globalSaleHeader.setTitle(title);
        globalSaleHeader.getTimeCounterView().setTimer(seconds);

        // The wrapper's visibility follows the lists, so it is hidden only when neither list has
        // cities.
        if (domesticRecyclerView.getVisibility() == View.GONE &&
                overseasRecyclerView.getVisibility() == View.GONE) {
            parentContainer.setVisibility(View.GONE);
        } else {
            parentContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNewGlobalSale(NewGlobalSaleModule data) {
        handleResultVisibility(true, false, false);
        View parentContainer = (View) newGlobalSaleHeader.getParent();
        // Only null hides this module. A non-null module is shown and passed to its controller
        // whatever it contains.
        if (data != null) {
            newGlobalSaleHeader.setTitle(data.title);
            parentContainer.setVisibility(View.VISIBLE);
            mNewGlobalSaleController.setData(data);
        } else {
            parentContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTheme(String title, List<SalesThemeModule.Theme> contentList) {
        handleResultVisibility(true, false, false);
        View parentContainer = (View) themeHeader.getParent();
        // A null or empty theme list hides the whole theme module and keeps the old items in
        // salesThemeItems.
        if (CollectionUtils.isNotEmpty(contentList)) {
            themeHeader.setTitle(title);
            salesThemeItems.clear();
            salesThemeItems.addAll(contentList);
            salesThemeAdapter.notifyDataSetChanged();
            parentContainer.setVisibility(View.VISIBLE);
        } else {
            parentContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSecKill(String title, List<SalesSecKillModule.SecKillGroup> data) {
        handleResultVisibility(true, false, false);
        View parentContainer = (View) secKillHeader.getParent();
        // Seckill groups go to the seckill controller, which fills its own views. An empty or null
        // list hides the module.
        if (CollectionUtils.isNotEmpty(data)) {
            secKillHeader.setTitle(title);
            mSecKillController.setData(data);
            parentContainer.setVisibility(View.VISIBLE);
        } else {
            parentContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onQuickLoginSuccess(int loginType) {
    }

    // listener
    private SecKillController.OnSecKillControllerListener mOnSecKillControllerListener = new SecKillController.OnSecKillControllerListener() {
        @Override
        public void onPullToRefresh() {
            mController.refresh();
            isPullingRefreshing = true;
        }

        @Override
        public void onShowInventory(SalesProduct product) {
            // The inventory helper is created lazily on first use and then reused.
            if (mInventoryHelper == null) {
                mInventoryHelper = new InventoryHelper(mContext);
            }
            if (product != null) {
                // The popup is kept in inventoryPopView so that onBackPressed can dismiss it. It
                // is shown centered over the activity's decor view.
                inventoryPopView = mInventoryHelper.createPopupWindow(product, false);
                inventoryPopView.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        }

        @Override
        public void onProductClick(SalesProduct product) {
            // Goes through the one-argument toUnitDetail, so seckill products carry the suffixed
            // source tag.
            toUnitDetail(product);
        }

        @Override
        public void onLoginRequired(SalesProduct product) {
            toLogin(1);
        }
    };

    private NewGlobalSaleController.OnGlobalSaleProductsListener mOnGlobalSaleProductsListener = new NewGlobalSaleController.OnGlobalSaleProductsListener() {
        @Override
        public void onProductClick(SalesProduct product) {
            // New global sale products pass the plain source tag.
            toUnitDetail(product, from);
        }

        @Override
        public void onLoginRequired(SalesProduct product) {
            toLogin(1);
        }
    };

    private CitySaleAdapter.OnCityClickListener mOnSaleCityClickListener = new CitySaleAdapter.OnCityClickListener() {
        @Override
        public void onCityClick(boolean isDomestic, View view, int position) {
            // A position inside the list picks that city. Any position past the end is the
            // trailing "all cities" entry, which gets a placeholder city flagged as domestic or
            // overseas. Tracking uses 1 for domestic and 2 for overseas, and positions counted
            // from one. For example, with three domestic cities, a click at position 3 opens the
            // domestic all-cities placeholder and is tracked as position 4.
            GlobalSaleGroup.GlobalSaleCity cityData = null;
            if (isDomestic) {
                if (position < saleGroups.size()) {
                    cityData = saleGroups.get(position);
                    ClickTracker2.trackSaleCityClick(SaleChannelFragment.this, cityData.cityName, 1, position + 1);
                } else {
                    cityData = GlobalSaleGroup.GlobalSaleCity.getPlaceHolder("");
                    cityData.isww = false;
                    ClickTracker2.trackSaleCityClick(SaleChannelFragment.this, "查看全部城市", 1, position + 1);
                }
            } else {
                if (position < saleGroupsWW.size()) {
                    cityData = saleGroupsWW.get(position);
                    ClickTracker2.trackSaleCityClick(SaleChannelFragment.this, cityData.cityName, 2, position + 1);
                } else {
                    cityData = GlobalSaleGroup.GlobalSaleCity.getPlaceHolder("");
                    cityData.isww = true;
                    ClickTracker2.trackSaleCityClick(SaleChannelFragment.this, "查看全部城市", 2, position + 1);
                }
            }
            toGlobalSaleActivity(cityData);
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN event of the back key is handled. It returns whether a popup was
        // dismissed.
        if (keyCode == KeyEvent.KEYCODE_BACK &&
                event.getAction() == KeyEvent.ACTION_DOWN) {
            return onBackPressed();
        } else {
            return false;
        }
    }

    /**
     * Dismisses at most one popup per call. The inventory popup is checked first, then the new
     * global sale controller's popup. Returns true only when one was dismissed, so the caller
     * knows the back press was used.
     */
    public boolean onBackPressed() {
        if (inventoryPopView != null && inventoryPopView.isShowing()) {
            inventoryPopView.dismiss();
            return true;
        } else if (mNewGlobalSaleController.getPopupWindow() != null &&
                mNewGlobalSaleController.getPopupWindow().isShowing()) {
            mNewGlobalSaleController.getPopupWindow().dismiss();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void notifyDataChanged() {
        // Reloads through the data controller, with a guard in case this is called before
        // onCreateView has created it.
        if (null != mController) {
            mController.reload(false);
        }
    }

    /**
     * Bus events can arrive after onCreate registers but before onCreateView creates the
     * controllers, hence the null checks. Action 2 makes both product controllers update for a
     * login state change. Other actions are ignored.
     */
    public void onEvent(BusHelper.BusEvent busEvent) {
        switch (busEvent.getAction()) {
            case 2:
                {
                    if (this.mSecKillController != null) {
                        this.mSecKillController.onLoginStateChanged();
                    }
                    if (this.mNewGlobalSaleController != null) {
                        this.mNewGlobalSaleController.onLoginStateChanged();
                    }
                    break;
                }
        }
    }


}
