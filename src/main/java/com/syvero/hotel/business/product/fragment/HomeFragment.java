/*
 * Drives the home screen by joining a HomePresenter, a HomeViewHolder and the shared
 * HomeFilterController singleton. initData reads the cached home config and any saved location
 * city, and from them decides whether the presenter should locate the user on its own.
 * createViewHolder joins the event bus and sends the search panel's clicks to the city, keyword,
 * calendar, banner, search and location actions. The presenter answers through the HomeView
 * callbacks, which bind data into the holder. Results from the city picker (23) and keyword screen
 * (24) update the filter state, and onDestroyView releases the presenter, pending handler tasks
 * and bus registration.
 */
package com.syvero.hotel.business.product.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.HomeCalendarActivity;
import com.syvero.hotel.business.product.HomeSearch4v6_5Activity;
import com.syvero.hotel.business.product.KeyWordSearchActivity2;
import com.syvero.hotel.business.product.home.model.GreatHouse;
import com.syvero.hotel.business.product.home.model.MayiPortalConfigData;
import com.syvero.hotel.business.product.home.view.HomeSearchLayout;
import com.syvero.hotel.business.product.model.HomeSearchOrderModel;
import com.syvero.hotel.business.product.model.KeywordSearchItem;
import com.syvero.hotel.business.product.unitdetail.BaseUnitDetailFragment;
import com.syvero.hotel.common.jzvd.JZVideoPlayerStandard;
import com.syvero.hotel.model.AdvertisingBannerItemModel;
import com.syvero.hotel.model.AdvertisingModel;
import com.syvero.hotel.model.CityModel;
import com.syvero.hotel.model.Content;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.MobileNavigationModel;

import java.util.List;

import unnamed.AppLog;
import unnamed.BusHelper;
import unnamed.CacheStore;
import unnamed.CollectionUtils;
import androidx.fragment.app.FragmentManager;
import unnamed.HomeFilterController;
import unnamed.HomePresenter;
import unnamed.HomeViewHolder;
import unnamed.JsonUtils;
import unnamed.PreferenceStore;
import unnamed.StatisticsHelper;
import unnamed.UnitClickTracker;

/**
 * 主页
 *
 * @see HomeFragment#newInstance(Bundle)
 */
public class HomeFragment extends BaseUnitDetailFragment<HomeViewHolder> implements HomePresenter.HomeView {
    public static final String TAG = "HomeFragment";
    static final long serialVersionUID = -3832599193924681511L;
    private HomePresenter mPresenter;
    /**
     * Stays true until initUILoad has run loadData once, so onResume and onHiddenChanged skip
     * refresh on the first display and only refresh later returns.
     */
    private boolean mFirst = true;
    /**
     * Carries the 3-second delayed jump to the city picker and the posted location results; all
     * its pending callbacks are dropped in toHomeSearchCityActivity and onDestroyView.
     */
    private Handler mHandler = new Handler();
    /**
     * Home page config taken from CacheStore; when null, the city picker is opened without a
     * searchboxPlaceholder extra.
     */
    private Content mHomeConfig;

    /**
     * Arguments are attached before the fragment is returned, so they are in place before it is
     * added.
     */
    public static HomeFragment newInstance(Bundle args) {
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initData(Bundle data) {
        // The presenter is attached here and detached in onDestroyView, so HomeView callbacks can
        // only target a live fragment between the two.
        mPresenter = new HomePresenter(mContext);
        mPresenter.attachView(this);
        //加载配置
        mHomeConfig = (Content) CacheStore.bget(EnumConfigType.HomePageConfig);
        CityModel locationCity = PreferenceStore.bget("home_search_type", "home_search_location_city", CityModel.class);
        // A saved city turns auto-location off and locks the city. Without one, auto-location is
        // still turned off if the controller already holds a city or a keyword. In every other
        // case loading is left as the presenter set it.
        if (locationCity != null) {
            //固定位置
            //取消自动定位
            mPresenter.setLoading(false);
            //锁定位置
            mPresenter.setCityLocked(true);
            HomeFilterController.instance().setCityFixed(false);
            // The saved city fills the controller only when no city is set yet, so a city already
            // chosen in this session wins; the flag passed is true only when no keyword is set.
            if (HomeFilterController.instance().getCity() == null) {
                HomeFilterController.instance().setCity(locationCity, HomeFilterController.instance().getKeyword() == null);
            }
        } else if (HomeFilterController.instance().getCity() != null || HomeFilterController.instance().getKeyword() != null) {
            //有关键词或者其它城市，则取消自动定位
            mPresenter.setLoading(false);
        }
    }

    @Override
    protected HomeViewHolder createViewHolder() {

        // Registration happens when the holder is built and is undone in onDestroyView; onEvent
        // and onEventMainThread receive the events.
        BusHelper.register(this);
        HomeViewHolder homeViewHolder = new HomeViewHolder();
        FragmentManager fragmentManager = getChildFragmentManager();
        // Casts the host to BaseActivity, so this fragment must sit inside a BaseActivity.
        homeViewHolder.setActivity((BaseActivity) getActivity());
        homeViewHolder.setFragmentManager(fragmentManager);
        homeViewHolder.setListener(new HomeSearchLayout.HomeViewHolderListener() {
            /**
             * 城市点击
             *
             * @param view 城市view
             */
            @Override
            public void onCityClick(View view) {
                toHomeSearchCityActivity();

            }

            @Override
            public void onKeywordClick(View view) {
                toKeywordActivity();
            }

            /**
             * 日期点击
             *
             * @param view view
             */
            @Override
            public void onDateClick(View view) {
                toDateActivity();
            }

            /**
             * banner点击
             *
             * @param advertisingModel 广告model
             * @param view             点击view
             */
            @Override
            public void onTopBannerClick(AdvertisingModel advertisingModel, View view) {
                toTopBannerActivity(advertisingModel, view);

            }

            /**
             * 搜索点击
             *
             * @param view 点击view
             */
            @Override
            public void onSearchClick(View view) {
                // Search is blocked only when there is no keyword, no city and location was not
                // denied, meaning no city has arrived yet. A toast is shown, and after 3000 ms the
                // loading state is hidden and the city picker opens, unless the handler was
                // cleared first.
                if (HomeFilterController.instance().getKeyword() == null && !HomeFilterController.instance().isLocationDenied() && HomeFilterController.instance().getCity() == null) {
                    Toast.makeText(mContext, "定位失败，请手选城市", Toast.LENGTH_LONG).show();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingNeaybyVisibile(false);
                            toHomeSearchCityActivity();
                        }
                    }, 3000);

                } else {
                    UnitClickTracker.trackSearchClick((BaseActivity) getActivity(), false);
                    // With a keyword, a city or a denied location, tracking fires and the
                    // presenter searches with the current controller state.
                    mPresenter.search();
                }
            }

            /**
             * 定位点击
             *
             * @param view 点击view
             */
            @Override
            public void onLocationClick(View view) {
                UnitClickTracker.trackLocationClick((BaseActivity) getActivity(), false);
                mPresenter.requestLocation(true);
            }

            /**
             * 重新加载
             */
            @Override
            public void loadNewViewHolder()
            {
                // Uses the fragment's held mViewHolder rather than the local holder built above.
                mViewHolder.resetSearch();
            }
        });
        return homeViewHolder;
    }

    @Override
    public void initUILoad() {

        // First load; clearing mFirst afterwards lets later resumes and unhides call refresh
        // instead.
        mPresenter.loadData();
        mFirst = false;
    }

    @Override
    public void refreshPortConfig(MayiPortalConfigData portData) {
        // The callback may arrive after the view is torn down, so it does nothing when the holder
        // is gone.
        if (mViewHolder == null) {
            return;
        }
        if (portData != null) {
            mViewHolder.bindPortalConfig(portData);
            // The portal config is bound first, then a missing top banner or an empty banner list
            // still shows the failure state.
            if (portData.topBanner == null || CollectionUtils.isEmpty(portData.topBanner.bannerModule.banners)) {
                refreshPortalConfigFailure();
                return;
            }
            mViewHolder.bindTopBanner(portData.topBanner);
        } else {
            refreshPortalConfigFailure();
        }

    }

    @Override
    public void refreshPortalConfigFailure() {
        if (mViewHolder != null) {
            mViewHolder.showPortalFailure();
        }
    }

    public void refreshForYouRecommend(List<GreatHouse> recommends) {
        mViewHolder.bindRecommend(recommends);
    }

    @Override
    public void onLocation(final boolean isLocationSuccess, final String city, final String address) {
        // Posted to mHandler so the controller update and city refresh run on the handler's
        // thread. A failed result is still passed to setLocation, but the city view is refreshed
        // only on success.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                loadingNeaybyVisibile(false);
                HomeFilterController.instance().setLocation(isLocationSuccess, city, address);
                if (isLocationSuccess) {
                    if (mViewHolder != null) {
                        mViewHolder.refreshCity();
                    }
                }

            }
        });

    }

    @Override
    public void onLocationPermissins(boolean isLocated) {
        // Runs only when location failed. The loading state is hidden, and without a keyword the
        // first city matching the name from the city helper replaces whatever city was set, then
        // the holder is refreshed.
        if (!isLocated) {
            //取消loading
            loadingNeaybyVisibile(false);
            //定位失败  ，设置默认城市，北京
            if (HomeFilterController.instance().getKeyword() == null) {
                CityModel city = SyveRoApplication.getCityHelper().getCitiesByName("北京", false).get(0);
                HomeFilterController.instance().setCity(city, true);
                if (mViewHolder != null) {
                    mViewHolder.refreshCity();
                }
            }
        }

    }

    @Override
    public void refreshOrder(HomeSearchOrderModel order) {
        // The fragment is bound into the holder before the order so the order view can use it.
        mViewHolder.bindFragment(this);
        mViewHolder.bindOrder(order);
    }

    @Override
    public void onDestroyView() {
        // Teardown order: stop presenter callbacks, drop pending delayed work, leave the bus, then
        // let the base class destroy the view.
        mPresenter.detachView();
        mHandler.removeCallbacksAndMessages(null);
        BusHelper.unregister(this);
        super.onDestroyView();
    }

    /**
     * 到日期页面
     */
    private void toDateActivity() {
        // Started through the host activity with request code 33, so the result is delivered to
        // the activity's onActivityResult.
        Intent intent = new Intent(getContext(), HomeCalendarActivity.class);
        UnitClickTracker.trackDateClick((BaseActivity) getActivity(), false);
        getActivity().startActivityForResult(intent, 33);
        getActivity().overridePendingTransition(R.anim.slide_up, R.anim.ptr_flip_no);
    }

    /**
     * 跳转到bannner
     *
     * @param advertisingModel
     * @param view
     */
    private void toTopBannerActivity(AdvertisingModel advertisingModel, View view) {
        if (advertisingModel != null && CollectionUtils.isNotEmpty(advertisingModel.bannerModule.banners)) {
            // The clicked view's tag holds the banner index, e.g. tag 2 selects the third banner
            // in the list.
            int pos = (int) view.getTag();
            AdvertisingBannerItemModel banner = advertisingModel.bannerModule.banners.get(pos);
            MobileNavigationModel navigation = new MobileNavigationModel();
            navigation.setName(banner.title);
            navigation.setSubTitle(banner.subTitle);
            navigation.setNavigateUrl(banner.navigateUrl);
            navigation.setPictureUrl(banner.pictureUrl);
            navigation.setVideoUrl(banner.videoUrl);


            // A video URL takes priority over a navigate URL; a banner with neither triggers
            // nothing, not even tracking.
            if (JsonUtils.isNotEmpty((CharSequence) navigation.getVideoUrl())) {
                if (navigation.getName() != null)
                    StatisticsHelper.trackEvent(getActivity(), navigation.getName());

                UnitClickTracker.trackBannerClick((BaseActivity) getActivity(), navigation.getVideoUrl(), pos, navigation.getName());

                String proxyPath = SyveRoApplication.getVideoProxy(getActivity()).getProxyUrl(navigation.getVideoUrl());
                // The proxied URL is played full screen; an empty proxy path or an empty title is
                // passed as "".
                JZVideoPlayerStandard.startFullscreen(getActivity(), JZVideoPlayerStandard.class, !JsonUtils.isNotEmpty((CharSequence) proxyPath) ? "" : proxyPath,
                        JsonUtils.isNotEmpty((CharSequence) navigation.getName()) ? navigation.getName() : "");

            } else if (JsonUtils.isNotEmpty((CharSequence) navigation.getNavigateUrl())) {
                // Only name, subtitle and URLs are copied from the banner, so the share setting is
                // whatever a new MobileNavigationModel holds. The label is built like
                // "home-banner-Summer" for a banner named Summer.
                mPresenter.openBanner(navigation.getNavigateUrl(), navigation.getShareSetting(),
                        String.format("home-banner-%s", navigation.getName()));
                UnitClickTracker.trackBannerClick((BaseActivity) getActivity(), navigation.getNavigateUrl(), pos, navigation.getName());
                if (navigation.getName() != null)
                    StatisticsHelper.trackEvent(getActivity(), navigation.getName());
            }
        }
    }

    /**
     * 到城市选择页面
     */
    private void toHomeSearchCityActivity() {
        // Clears the delayed jump posted by onSearchClick so the picker cannot open twice.
        mHandler.removeCallbacksAndMessages(null);
        loadingNeaybyVisibile(false);
        Intent intent = new Intent(mContext, HomeSearch4v6_5Activity.class);
        intent.putExtra("from", "home-搜索框");
        if (mHomeConfig != null && JsonUtils.isNotEmpty((CharSequence) mHomeConfig.searchboxPlaceholder)) {
            intent.putExtra("searchboxPlaceholder", mHomeConfig.searchboxPlaceholder);
        }
        // For an overseas city that is not visible, isFromOverseas is sent as false; in every
        // other case it mirrors the controller's overseas flag.
        if (HomeFilterController.instance().getCity() != null && HomeFilterController.instance().isOverseas()) {
            if (!HomeFilterController.instance().getCity().visible) {
                intent.putExtra("isFromOverseas", false);
            } else {
                intent.putExtra("isFromOverseas", HomeFilterController.instance().isOverseas());
            }
        } else {
            intent.putExtra("isFromOverseas", HomeFilterController.instance().isOverseas());
        }

        // Request code 23; onActivityResult checks it for the nearby choice.
        getActivity().startActivityForResult(intent, 23);
        getActivity().overridePendingTransition(R.anim.slide_up, R.anim.ptr_flip_no);
        // Casts getContext() rather than getActivity() to BaseActivity.
        UnitClickTracker.trackSearchBoxClick((BaseActivity) getContext(), false);

    }

    /**
     * 到关键词界面
     */
    private void toKeywordActivity() {
        CityModel city = HomeFilterController.instance().getCity();
        KeywordSearchItem keyword = HomeFilterController.instance().getKeyword();
        boolean isLocationDenied = HomeFilterController.instance().isLocationDenied();
        boolean isOverseas = HomeFilterController.instance().isOverseas();
        Intent intent = new Intent(mContext, KeyWordSearchActivity2.class);
        // City extras come from the application's located city when location is denied in the
        // domestic case. Otherwise they come from the keyword's destination, then from the current
        // city, and none are sent if both are null.
        if (isLocationDenied && !isOverseas) {
            intent.putExtra("extra_city_id", SyveRoApplication.locationCityId);
            intent.putExtra("extra_city_name", SyveRoApplication.locationCityName);
        } else {
            if (keyword != null) {
                intent.putExtra("extra_city_id", keyword.desId);
                intent.putExtra("extra_city_name", keyword.desName);
            } else if (city != null) {
                intent.putExtra("extra_city_id", city.getId());
                intent.putExtra("extra_city_name", city.getName());
            }

        }
        // A search key that is exactly six spaces is treated as absent and not passed on.
        if (HomeFilterController.instance().getSearchKey() != null && !HomeFilterController.instance().getSearchKey().equals("      ")) {
            intent.putExtra("extra_search_key", HomeFilterController.instance().getSearchKey());
        }
        UnitClickTracker.trackKeywordClick((BaseActivity) getActivity(), false);

        intent.putExtra("extra_word_wide", isOverseas);
        // Started from the fragment itself, so code 24 returns to this fragment's
        // onActivityResult.
        startActivityForResult(intent, 24);
    }

    /**
     * One flag drives both the presenter's loading state and the nearby indicator, keeping them in
     * step.
     */
    private void loadingNeaybyVisibile(boolean isLoding) {
        mPresenter.setLoading(isLoding);
        if (mViewHolder != null) {
            mViewHolder.setNearbyVisible(isLoding);
        }
    }

    //======================以下为生命周期方法=========================//

    @Override
    public void onResume() {
        super.onResume();
        // Skipped until initUILoad has run, to avoid refreshing before the first load.
        if (!mFirst) {
            mPresenter.refresh();
        }
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes only when the fragment becomes visible again after its first load.
        if (!hidden && !mFirst) {
            AppLog.log(TAG, "hidden : " + hidden);
            mPresenter.refresh();
        }
    }

    //业务回调
    public void onEvent(BusHelper.BusEvent event) {
        // Code 26 refreshes the whole page; 27 and 28 refresh only the recommendations; other
        // codes are ignored.
        switch (event.getCode()) {
            case 26:
                mPresenter.refresh();
                break;
            case 27:
            case 28:
                 mViewHolder.refreshRecommend();
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // When the user picked "nearby" in the city picker, the loading indicator is shown and a
        // fresh location is requested; the answer arrives in onLocation.
        if (resultCode == Activity.RESULT_OK && requestCode == 23 &&
                data != null) {
            boolean isNearby = data.getBooleanExtra("extra_nearby", false);
            if (isNearby) {
                //附近定位
                loadingNeaybyVisibile(true);
                mPresenter.requestLocation(true);
            }
        }

        if (resultCode == Activity.RESULT_OK && requestCode == 24 &&
                data != null) {
            KeywordSearchItem keywordSearchItem = (KeywordSearchItem) data.getSerializableExtra("extra_filter_model");
            // A result without the filter model leaves the keyword unchanged and returns before
            // the base class handler is reached.
            if (keywordSearchItem == null) return;

            // The picked keyword is stored in the shared controller, where the search panel and
            // toKeywordActivity read it.
            HomeFilterController.instance().setKeyword(keywordSearchItem);

        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Main-thread bus handler: code 40 refreshes the favorable-price area when the holder exists.
     */
    public void onEventMainThread(BusHelper.BusEvent event) {
        if (event.getCode() == 40 && mViewHolder != null) {
            mViewHolder.refreshFavorable();
        }
    }


}
