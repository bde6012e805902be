/*
 * Shows a discovery screen with a banner, a theme list, a card list and two story cards, filled
 * from two separate sources: themes and discovery content. For each source, initData first loads
 * saved JSON from CacheStore through AsyncTaskRunner and posts a message to myHandler, which fills
 * the views. When that task ends, whether it succeeded or failed, a network request is sent with
 * this fragment as its NetCallback. onNetSuccess fills the same views from the fresh result and
 * saves it, so a later start can show it at once. The fields themeList and mContent carry parsed
 * cache data from the cache tasks to the handler.
 */
package com.syvero.hotel.business.product.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.business.product.StoryListActivity;
import com.syvero.hotel.business.product.model.DiscoveryChannelContent;
import com.syvero.hotel.business.product.model.EnumStoryType;
import com.syvero.hotel.common.net.request.GetConfigInfoRequestParams;
import com.syvero.hotel.common.net.request.HomeDiscoveryRequestParams;
import com.syvero.hotel.common.net.response.SimpleResponse;
import com.syvero.hotel.common.net.response.SyveRoResponse;
import com.syvero.hotel.common.widget.cardView.BannerView;
import com.syvero.hotel.common.widget.cardView.Card23C001;
import com.syvero.hotel.common.widget.snapRecycler.SnapRecyclerView;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.dal.ListContent;
import com.syvero.hotel.dal.getConfigContent;
import com.syvero.hotel.model.ThemeGroup;
import com.syvero.hotel.model.VersionItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import unnamed.CardListAdapter;
import unnamed.DiscoveryAdapter;
import unnamed.GsonProvider;
import unnamed.CollectionUtils;
import unnamed.RequestHeaderBuilder;
import unnamed.JsonUtils;
import unnamed.AsyncTaskRunner;
import unnamed.StatusBarUtils;
import unnamed.NavigationItem;
import unnamed.CacheStore;
import unnamed.RouterUtils;
import unnamed.HostConfig2;

public class HomeDiscoverFragment extends BaseFragment implements
        View.OnClickListener, NetCallback {
    /**
     * serialVersionUID
     */
    static final long serialVersionUID = 7143626079507864166L;

    /**
     * Creates the fragment and attaches the given bundle as its arguments, so the arguments are
     * set before the fragment is added.
     */
    public static HomeDiscoverFragment newInstance(Bundle bundle) {
        HomeDiscoverFragment fragment = new HomeDiscoverFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private BannerView mBanner;

    private SnapRecyclerView mListView;
    private RecyclerView mCardListView;

    private Card23C001 mStoryCard;
    private Card23C001 mExperienceCard;
    private View mRootView;

    private View llyBanners;

    private View llyThemes;

    private View llyCards;

    private getConfigContent<ThemeGroup> themeList;
    private DiscoveryChannelContent mContent;

    private DiscoveryAdapter mDiscoveryAdapter;
    private CardListAdapter mCardAdapter;

    /**
     * Inflates and initializes the layout only once and reuses it afterwards. On later calls the
     * same view is returned, so views, adapters and loaded data survive while the fragment's view
     * is recreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_tab_discover, container, false);
            initViews();
            initData();
        }
        // A reused root may still be attached to its previous container. Android rejects adding a
        // view that already has a parent, so it is detached first.
        ViewParent parent = mRootView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initViews() {
        // On KitKat and later, the title area is made as tall as the status bar so content starts
        // below it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            //功能：根据状态栏高度给titleLayout设置高度
            View titleLayout = mRootView.findViewById(R.id.titleLayout);
            ViewGroup.LayoutParams layoutParams = titleLayout.getLayoutParams();
            layoutParams.height = StatusBarUtils.getStatusBarHeight((Context) getActivity());
            titleLayout.setLayoutParams(layoutParams);
        }
        llyBanners = mRootView.findViewById(R.id.lly_banners);
        llyThemes = mRootView.findViewById(R.id.lly_themes);
        llyCards = mRootView.findViewById(R.id.lly_cards);
        // banner
        mBanner = (BannerView) mRootView.findViewById(R.id.bannerView);
        // Banner clicks are received but produce no action.
        mBanner.setListener(new BannerView.BannerListener() {
            @Override
            public void onBannerClick(int position, String navigateUrl, String virtualUrl) {
            }
        });

        // story
        mStoryCard = (Card23C001) mRootView.findViewById(R.id.story);
        // Both story cards share this fragment's onClick, which tells them apart by comparing
        // views.
        mStoryCard.setOnClickListener(this);

        // experience
        mExperienceCard = (Card23C001) mRootView.findViewById(R.id.experience);
        mExperienceCard.setOnClickListener(this);

        // theme
        mListView = (SnapRecyclerView) mRootView.findViewById(R.id.recyclerView);
        // An item view cache size of zero means off-screen theme items are not kept in the extra
        // cache and are rebound when they come back into view.
        mListView.setItemViewCacheSize(0);
        mDiscoveryAdapter = new DiscoveryAdapter(this);
        mListView.setAdapter(mDiscoveryAdapter);

        //discovery
        mCardListView = (RecyclerView) mRootView.findViewById(R.id.card_recycler);
        mCardListView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        mCardAdapter = new CardListAdapter(mContext);
        mCardListView.setAdapter(mCardAdapter);

        // A card navigates only when its navigateUrl is non-empty according to JsonUtils;
        // otherwise the click is ignored.
        mCardAdapter.setOnCardClickListener(new CardListAdapter.OnCardClickListener() {
            @Override
            public void onCardClick(NavigationItem navigation, int position) {
                if (JsonUtils.isNotEmpty(navigation.navigateUrl)) {
                    RouterUtils.route(getContext(), navigation.navigateUrl);
                }
            }
        });
    }

    /**
     * Starts two independent cache-then-network loads. Each callback requests fresh data in both
     * onTaskSuccess and onTaskFailure, so the network fetch happens whether or not a cache entry
     * existed or could be parsed. The boolean result is not used.
     */
    private void initData() {

        // The theme load: getThemeCache, then getThemeData.
        AsyncTaskRunner.get().execute(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return getThemeCache();
            }
        }, new AsyncTaskRunner.TaskCallback<Boolean>() {
            @Override
            public void onTaskSuccess(Boolean result,
                                      @Nullable Bundle data,
                                      @Nullable Object reference) {
                onCacheResult(result, data, reference);
            }

            protected void onCacheResult(Boolean result, Bundle data, Object reference) {
                getThemeData();
            }

            @Override
            public void onTaskFailure(Throwable e, @Nullable Bundle data) {
                getThemeData();
            }
        }, this);

        // The discovery load: getCardCache, then getCardData. Its order relative to the theme load
        // is not fixed.
        AsyncTaskRunner.get().execute(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return getCardCache();
            }
        }, new AsyncTaskRunner.TaskCallback<Boolean>() {
            @Override
            public void onTaskSuccess(Boolean result,
                                      @Nullable Bundle data,
                                      @Nullable Object reference) {
                onCacheResult(result, data, reference);
            }

            protected void onCacheResult(Boolean result, Bundle data, Object reference) {
                getCardData();
            }

            @Override
            public void onTaskFailure(Throwable e, @Nullable Bundle data) {
                getCardData();
            }
        }, this);

    }

    /**
     * Returns false and posts nothing when no theme JSON is saved. Otherwise it parses into
     * themeList and sends message 0, so the views are changed in myHandler rather than in this
     * callable.
     */
    private boolean getThemeCache() {
        String info = CacheStore.get("MobileThemeFile");
        if (TextUtils.isEmpty(info)) {
            return false;
        }
        Type type = new TypeToken<getConfigContent<ThemeGroup>>() {
        }.getType();
        themeList = JsonUtils.fromJson(info, type);
        myHandler.sendEmptyMessage(0);
        return true;
    }

    /**
     * Asks the config endpoint for a single item of type ThemeNew, sending an empty version
     * string. The reply arrives in onNetSuccess under the GetConfigInfo tag.
     */
    private void getThemeData() {
        List<VersionItem> versions = new ArrayList<>();
        versions.add(new VersionItem(VersionItem.EnumVersionType.ThemeNew.getValue(), ""));
        GetConfigInfoRequestParams params = new GetConfigInfoRequestParams();
        params.parameter.list = versions;

        Type type = new TypeToken<SyveRoResponse<VersionItem>>() {
        }.getType();
        new RequestConfig.Builder().addHeader(RequestHeaderBuilder.build(mContext))
                .setParams(params).setResponseType(type).setTag(EnumRequestType.GetConfigInfo)
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.GetConfigInfo)).create(mContext, this);
    }

    /**
     * Same pattern as getThemeCache. It reads "MobileDiscoveryFile", which onNetSuccess writes,
     * stores the parsed result in mContent, and then sends message 1.
     */
    private boolean getCardCache() {
        String info = CacheStore.get("MobileDiscoveryFile");
        if (TextUtils.isEmpty(info)) {
            return false;
        }
        Type type = new TypeToken<DiscoveryChannelContent>() {
        }.getType();
        mContent = JsonUtils.fromJson(info, type);
        myHandler.sendEmptyMessage(1);
        return true;
    }

    /**
     * Sends an empty version. The URL is the APPW host plus "/AppDiscoveryChannel/" plus the enum
     * constant's string form. The reply is tagged GetDiscoveryChannelConfig.
     */
    private void getCardData() {
        HomeDiscoveryRequestParams params = new HomeDiscoveryRequestParams();
        params.parameter.version = "";

        Type type = new TypeToken<SimpleResponse<DiscoveryChannelContent>>() {
        }.getType();
        new RequestConfig.Builder().addHeader(RequestHeaderBuilder.build(mContext))
                .setParams(params).setResponseType(type).setTag(EnumRequestType.GetDiscoveryChannelConfig)
                .setUrl(HostConfig2.getHost("APPW") + "/AppDiscoveryChannel/" + EnumRequestType.GetDiscoveryChannelConfig).create(mContext, this);
    }

    /**
     * Both requests report here. The tag chosen when each request was built decides which branch
     * handles the result. Nothing is applied once the activity is finishing.
     */
    @Override
    public void onNetSuccess(Object result, Object tag) {
        if (isActivityFinished()) {
            return;
        }
        if (tag.equals(EnumRequestType.GetConfigInfo)) {
            // A result that is not a ListContent, or a list that is empty, leaves the themes as
            // they are and saves nothing.
            if (!(result instanceof ListContent)) {
                return;
            }
            ListContent<VersionItem> listContent = (ListContent<VersionItem>) result;
            if (CollectionUtils.isEmpty(listContent.list)) {
                return;
            }
            // Only the first item is used. Its con field holds the theme JSON, which is parsed the
            // same way as the cached copy. The views are refreshed through message 0 before the
            // item is saved.
            VersionItem item = listContent.list.get(0);
            Type type = new TypeToken<getConfigContent<ThemeGroup>>() {
            }.getType();
            themeList = JsonUtils.fromJson(item.con, type);
            myHandler.sendEmptyMessage(0);
            CacheStore.save(item);
        }
        if (tag.equals(EnumRequestType.GetDiscoveryChannelConfig)) {
            if (result instanceof DiscoveryChannelContent) {
                DiscoveryChannelContent content = (DiscoveryChannelContent) result;
                // Each section is updated only when its data is non-null. Missing sections keep
                // whatever visibility and content they already had, for example from the cache,
                // and are never hidden here.
                if (content.discoveryChannelConfig != null && content.discoveryChannelConfig.banner != null &&
                        content.discoveryChannelConfig.banner.navigations != null) {
                    llyBanners.setVisibility(View.VISIBLE);
                    mBanner.setValue(content.discoveryChannelConfig.banner.navigations);
                }
                if (content.discoveryChannelConfig != null && content.discoveryChannelConfig.cards != null) {
                    llyCards.setVisibility(View.VISIBLE);
                    mCardAdapter.setData(content.discoveryChannelConfig.cards);
                }
                if (content.discoveryChannelConfig != null && content.discoveryChannelConfig.storyCardBanner != null) {
                    mStoryCard.setValue(content.discoveryChannelConfig.storyCardBanner);
                }
                if (content.discoveryChannelConfig != null && content.discoveryChannelConfig.themeCardBanner != null) {
                    mExperienceCard.setValue(content.discoveryChannelConfig.themeCardBanner);
                }
                // The whole content is saved as JSON under the key that getCardCache reads, so the
                // next initData shows this result before the network replies.
                CacheStore.save(GsonProvider.get().toJson(content), "MobileDiscoveryFile");
            }
        }
    }

    /**
     * Apart from the finishing check, errors are ignored. Whatever the cache showed stays on
     * screen.
     */
    @Override
    public void onNetError(TJError tjError, Object tag) {
        if (isActivityFinished()) {
            return;
        }
    }

    @Override
    public void onClick(View v) {
        // TASMDispatcher receives every click before the fragment handles it.
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // The story card opens the list with LandlordStory and the experience card opens it with
        // GuestExperience. Clicks from any other view only reach the dispatcher.
        if (v.equals(mStoryCard)) {
            StoryListActivity.startMe(mContext, EnumStoryType.LandlordStory);
        } else if (v.equals(mExperienceCard)) {
            StoryListActivity.startMe(mContext, EnumStoryType.GuestExperience);
        }
    }

    /**
     * Receives messages from the cache tasks. Message 0 shows themeList and message 1 shows
     * mContent. Any other what value is ignored.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (isActivityFinished()) {
                    return;
                }
                // The theme section becomes visible only when themeList parsed into a non-empty
                // list. A null parse result or an empty list leaves it unchanged.
                if (null != themeList && null != themeList.list && themeList.list.size() > 0) {
                    llyThemes.setVisibility(View.VISIBLE);
                    mDiscoveryAdapter.setData(themeList.list);
                }
            } else if (msg.what == 1) {
                // Message 1 is only sent by getCardCache right after mContent is assigned. The
                // same section-by-section null checks as in onNetSuccess are applied to the cached
                // content.
                if (null != mContent.discoveryChannelConfig && null != mContent.discoveryChannelConfig.banner
                        && null != mContent.discoveryChannelConfig.banner.navigations) {
                    llyBanners.setVisibility(View.VISIBLE);
                    mBanner.setValue(mContent.discoveryChannelConfig.banner.navigations);
                }
                if (null != mContent.discoveryChannelConfig && null != mContent.discoveryChannelConfig.cards) {
                    llyCards.setVisibility(View.VISIBLE);
                    mCardAdapter.setData(mContent.discoveryChannelConfig.cards);
                }
                if (null != mContent.discoveryChannelConfig && null != mContent.discoveryChannelConfig.storyCardBanner) {
                    mStoryCard.setValue(mContent.discoveryChannelConfig.storyCardBanner);
                }
                if (null != mContent.discoveryChannelConfig && null != mContent.discoveryChannelConfig.themeCardBanner) {
                    mExperienceCard.setValue(mContent.discoveryChannelConfig.themeCardBanner);
                }
            }
        }
    };

    /**
     * Reloading repeats the full cache-then-network sequence for both sources before the base
     * class is notified.
     */
    @Override
    public void notifyDataChanged() {
        initData();
        super.notifyDataChanged();
    }
}
