/*
 * Shows one promotion page: a banner, a row of section titles and a ListView that interleaves
 * section headers with their products. Data comes from a cache entry keyed by the CMS id from the
 * intent, or else from a network request. Either path fills mPromotionDetail and
 * mPositionSectionMap before initControl builds the views. The section-title menu exists twice:
 * one copy scrolls inside the list header, and a pinned copy is shown once that one scrolls under
 * the title bar. Tapping a title scrolls the list to that section, and a list that stops scrolling
 * selects the title of the section at its top.
 */
package com.syvero.hotel.business.product;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.reflect.TypeToken;
import com.jdpaysdk.author.R;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.common.net.request.GetCMSContentParams;
import com.syvero.hotel.common.net.response.GetCMSContentResponse;
import com.syvero.hotel.common.view.FlagTailLayout;
import com.syvero.hotel.common.view.ShareView;
import com.syvero.hotel.common.widget.SyncHorizontalScrollView;
import com.syvero.hotel.common.widget.menu.TJCommonHeaderWithMenu;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.dal.response;
import com.syvero.hotel.dal.responseModel;
import com.syvero.hotel.model.PromotionDetail;
import com.syvero.hotel.model.PromotionDetailContent;
import com.syvero.hotel.model.PromotionGalleryItem;
import com.syvero.hotel.model.PromotionSectionItem;
import com.syvero.hotel.model.unitBrief;
import com.syvero.project.network.NetAgentBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.CacheUtil;
import unnamed.ImageLoadListener;
import unnamed.ImageLoader;
import unnamed.LogUtil;
import unnamed.MenuPopupView;
import unnamed.RequestHeaderBuilder;
import unnamed.SectionListAdapter;
import com.syvero.hotel.model.ShareSettingInfo;
import unnamed.StringUtils;
import unnamed.StringUtils2;
import unnamed.UnitIntentHelper;
import unnamed.ActivityTracker;
import unnamed.DensityUtil;

/**
 * 促销商品列表页
 */
public class PromotionDetailActivity extends BaseActivity {
    private static final String LOG_TAG = "PromotionDetailActivity";
    /**
     * The only message code mGalleryHandler acts on; mGalleryTimerTask posts it to move the banner
     * gallery one page ahead.
     */
    private static final int MSG_CHANGE_GALLERY_PIC = 1;
    static final long serialVersionUID = -6316468280093470785L;

    private LayoutInflater mInflater;

    private PromotionDetailActivity mContext;

    private int mLvScrollMorePixels; // listview中scrollmenu置顶时，滑动的距离
    private int mLvFirstItemScrollMorePixels = 0; // listview中第一个section 中scrollmenu置顶时，滑动的距离，和其他的不一样，因为高度不一样

    private int mMenumItemTVRightLeftPadding;
    private int mMenumItemTVTopBottomPadding;
    private int mMenumItemTVMargin;
    private int mMenumItemTVTextColor;

    private Display mDefaultDisplay;
    private PromotionDetail mPromotionDetail;// 促销活动对象
    private View mProgressView; // loading view

    private ViewGroup mListViewHeader;

    private TJCommonHeaderWithMenu mHeader; // actionbar
    private SyncHorizontalScrollView mScrollMenuLayout;
    private ViewGroup mScrollMenuContainer;
    private SyncHorizontalScrollView mScrollMenuLayoutBak;
    private ViewGroup mScrollMenuContainerBak;
    private ListView mSectionListView; // 显示section和商品

    private ViewPager mGalleryPicViewPager;
    private ImageView[] mGalleryImageViews;
    private ImageView[] mGalleryDotImageViews;
    private ViewGroup mGalleryDotViewGroup;
    private TextView mGalleryItemTittleTextView;

    private int mCmsId;
    public static final String CACHE_KEY_DATA = "promotionDetail_result";

    private boolean mIsNetConnected = true;
    private View mNoResultView;

    private ShareSettingInfo shareSetting;

    private PopupWindow sharePop;

    private ShareView shareView;

    /**
     * Set false on every timer tick, so a user slide only holds back the auto-advance of the next
     * tick.
     */
    private boolean mIsUserSlideGallery = false;
    private boolean mIsGalleryTimerStarted = false;
    private boolean mIsAutoSlideGallery = true;
    private String mTitle;

    private Timer mGalleryTimer = new Timer();
    /**
     * Gallery page changes are made here because the Timer runs its task off the main thread and
     * ViewPager must be changed on the UI thread.
     */
    private Handler mGalleryHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case MSG_CHANGE_GALLERY_PIC:
                    gotoNextGalleryItem();
                    break;
            }
            super.dispatchMessage(msg);
        }
    };

    private TimerTask mGalleryTimerTask = new TimerTask() {
        @Override
        public void run() {
            // Advances only when auto-slide is on and the user has not slid the gallery since the
            // previous tick.
            if (mIsAutoSlideGallery && !mIsUserSlideGallery) {
                mGalleryHandler.sendEmptyMessage(MSG_CHANGE_GALLERY_PIC);
            }

            mIsUserSlideGallery = false;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // preInit must run first: it finds the views and reads the intent extras that every later
        // step uses, including the share setting that initHeader checks.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ac_promotion_detail);

        preInit();

        setScrollMenuBakVisible(false);

        setLoadingVisible(true);

        setBusinessControlVisible(false);

        initHeader();
        // A usable cached JSON skips the request; a missing or unparsable one falls back to
        // getDataFromRemote.
        if (getDataFromCache()) {
            initControl();
        } else {
            getDataFromRemote();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // shareView exists only after toShare has run, so results that arrive before any share are
        // ignored.
        if (shareView != null) {
            shareView.onWeiboAuthResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (shareView != null) {
            shareView.onWeiboResultIntent(intent);
        }
    }

    private void setBusinessControlVisible(boolean isVisible) {
        int visibility = isVisible ? View.VISIBLE : View.GONE;
        findViewById(R.id.products_list).setVisibility(visibility);
    }

    /**
     * mProgressView is created in preInit, so this must not run before it.
     */
    private void setLoadingVisible(boolean isVisible) {
        int visibility = isVisible ? View.VISIBLE : View.GONE;

        mProgressView.setVisibility(visibility);
    }

    private void setNoresultVisible(boolean isVisible) {
    }

    @Override
    public void onCallbackFromThread(String callbackJson, int eventCode) {
        if (!convertJsonToObject(callbackJson)) {
            return;
        }
        initControl();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the gallery timer thread so it cannot post messages after the activity is gone.
        mGalleryTimer.cancel();
        clearCache();
    }

    private void clearCache() {
    }

    private void gotoNextGalleryItem() {
        // The ViewPager index keeps growing by one on each call.
        int nextGalleryIndex = mGalleryPicViewPager.getCurrentItem() + 1;
        int currentImageIndex = nextGalleryIndex % mGalleryImageViews.length;

        mGalleryPicViewPager.setCurrentItem(nextGalleryIndex);
    }

    private void showNoResult() {
        // Only hides the loading indicator; no empty-state view is shown.
        mProgressView.setVisibility(View.GONE);
    }

    private void hideNoResult() {
        // Shows the loading indicator again.
        mProgressView.setVisibility(View.VISIBLE);
    }

    /**
     * 获取控件对象
     */
    private void preInit() {
        mContext = this;
        mInflater = LayoutInflater.from(PromotionDetailActivity.this);

        // get parameter value from Intent
        getIntentExtraData();

        // Built before the header and list views are looked up, because onCreate shows it right
        // after preInit returns.
        mProgressView = ActivityTracker.createProgressView(this);

        mHeader = findViewById(R.id.header);

        mSectionListView = findViewById(R.id.products_list);
        // The list header is inflated with no parent; initSectionAdapter attaches it to the
        // ListView later, and the in-list menu is found inside it.
        mListViewHeader = (ViewGroup) mInflater.inflate(R.layout.promotion_detail_list_view_header, null);
        mScrollMenuLayout = mListViewHeader.findViewById(R.id.menu_scroll_layout);
        mScrollMenuContainer = (ViewGroup) mScrollMenuLayout.findViewById(R.id.menu_container);
        // The pinned copy of the menu lives in the activity layout itself, outside the list.
        mScrollMenuLayoutBak = findViewById(R.id.menu_scroll_layout_bak);
        mScrollMenuContainerBak = findViewById(R.id.menu_container_bak);

        mMenumItemTVRightLeftPadding = DensityUtil.dp2px(mContext, 15);
        mMenumItemTVTopBottomPadding = DensityUtil.dp2px(mContext, 7);
        mMenumItemTVMargin = DensityUtil.dp2px(mContext, 5);
        mMenumItemTVTextColor = getResources().getColor(R.color.menu_item_textcolor);
        // Paddings and margins are converted from dp once here and reused for every menu item that
        // setHeadMenuContent builds.
        mLvScrollMorePixels = DensityUtil.dp2px(mContext, 72); // ListView中section header要滑动到置顶位置，ListView应当滑动的距离

        // used to center the selected menu item
        mDefaultDisplay = getWindowManager().getDefaultDisplay();
    }

    /**
     * get parameter value from Intent
     */
    private void getIntentExtraData() {
        Bundle bundle = getIntent().getExtras();
        // The intent must carry "refId" as a decimal string; a missing bundle or non-numeric value
        // throws here, before any view is initialised.
        mCmsId = Integer.parseInt(bundle.getString("refId"));
        mTitle = bundle.getString("title");
        // May be null, in which case initHeader leaves the share menu entry off.
        shareSetting = (ShareSettingInfo) bundle.getSerializable("shareSetting");
    }

    /**
     * 该页使用的缓存key
     *
     * @return key
     */
    private String getCacheKey() {
        // Gives each promotion its own cache entry; for example id 42 yields
        // "promotionDetail_result42".
        return CACHE_KEY_DATA + mCmsId;
    }

    // 获取数据，先从缓存中获取数据，如果有，则直接显示，不去远程获取
    private boolean getDataFromCache() {
        // The cache is looked up under this activity's class together with the per-id key.
        String resultData = CacheUtil.get(mContext.getClass(), getCacheKey());
        if (StringUtils2.isEmpty(resultData)) {
            return false;
        }

        if (!convertJsonToObject(resultData)) {
            return false;
        }

        return true;
    }

    private void getDataFromRemote() {
        GetCMSContentParams params = new GetCMSContentParams();
        // Only the CMS id is sent; the response type and endpoint are derived from the params'
        // request type.
        params.parameter.id = mCmsId;

        new NetAgentBuilder()
                .setFullApi(ApiHelper.getFunctionUrl(params.getEnumType()))
                .setHeaders(RequestHeaderBuilder.build(this))
                .setParams(params)
                .setResponseType(new TypeToken<GetCMSContentResponse>() {
                }.getType())
                .setTag(params)
                .setContext(this)
                .setCallBack(new NetCallback() {
                    @Override
                    public void onNetSuccess(Object response, Object tag) {
                        // 获取数据成功，初始化控件
                        PromotionDetailContent getCMSContent = (PromotionDetailContent) response;
                        mPromotionDetail = getCMSContent.cms;
                        // A response without cms returns here and leaves the loading indicator
                        // showing.
                        if (mPromotionDetail == null) {
                            return;
                        }
                        setPositionSectionMapping();
                        initControl();
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        // Hides the loader and shows the server's message only when it is not
                        // empty.
                        showNoResult();
                        if (StringUtils.isNotEmpty(error.errorMessage))
                            showToast(error.errorMessage);
                    }
                }).send();
    }

    /**
     * json对象化
     *
     * @param json json字符串
     * @return 对象化是否成功
     */
    private boolean convertJsonToObject(String json) {
        // Parsed with the GetCMSContent request type, the same kind of data the network path
        // fetches.
        responseModel rm = response.Get(json, EnumRequestType.GetCMSContent);

        // Success needs both a zero error code and content; anything else shows the error message
        // and hides the loader.
        if (rm.errorCode == 0 && rm.content != null) {
            mPromotionDetail = (PromotionDetail) rm.content;
            if (mPromotionDetail == null)
                return false;

            // The position map is rebuilt from every successful parse, so list scrolling can
            // resolve sections.
            setPositionSectionMapping();
        } else {
            showToast(rm.errorMessage);
            showNoResult();
            return false;
        }

        return true;
    }

    /**
     * Maps each row position of the flattened section list to its section index; filled by
     * setPositionSectionMapping and read on scroll.
     */
    private HashMap<Integer, Integer> mPositionSectionMap = new HashMap<Integer, Integer>();

    /**
     * Walks sections in the same order initSectionAdapter flattens them: one row for the section
     * title, then one per product. For sections with 2, no list and 1 product, positions 0-2 map
     * to 0, position 3 to 1, and positions 4-5 to 2.
     */
    private void setPositionSectionMapping() {
        if (mPromotionDetail == null)
            return;

        if (mPromotionDetail.sectionList == null || mPromotionDetail.sectionList.size() < 1) {
            return;
        }

        // Starts at -1 so the first title row gets position 0 after the increment.
        int firstVisiblePosition = -1;

        for (int i = 0; i < mPromotionDetail.sectionList.size(); i++) {
            List<unitBrief> unitList = mPromotionDetail.sectionList.get(i).list;

            firstVisiblePosition++;
            mPositionSectionMap.put(firstVisiblePosition, i);

            // A section whose list is null still takes one position for its title row.
            if (unitList == null)
                continue;

            for (int j = 0; j < unitList.size(); j++) {
                firstVisiblePosition++;
                mPositionSectionMap.put(firstVisiblePosition, i);
            }
        }
    }

    /**
     * 初始化控件
     */
    private void initControl() {
        // Without data nothing is built, and the loading indicator stays visible.
        if (mPromotionDetail == null) {
            return;
        }
        setHeaderTittle(mPromotionDetail.title);

        registerEventListener();

        setLoadingVisible(false);

        // Requires mPromotionDetail.sectionList to be non-null, since both menu copies and the
        // adapter iterate it.
        initHorizontalScrollView();

        // Caches the window's visible frame; handleSectionListViewScroll reads its top to find
        // where the title bar ends.
        getLocationInfo();

        setBusinessControlVisible(true);
        // The in-list menu starts visible at the top, so the pinned copy starts hidden.
        setScrollMenuBakVisible(false);

        initListViewHeader();

        initAdapter();
    }

    private int[] mScrollMenuContainerLocation = new int[2];
    private Rect mDisplayWindowRect = new Rect();

    private void getLocationInfo() {
        View decorView = getWindow().getDecorView();
        decorView.getWindowVisibleDisplayFrame(mDisplayWindowRect);
    }

    // 注册ListView的观察者
    private void registerEventListener() {
        mSectionListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The menu selection is updated only once scrolling stops, not on every scroll
                // frame.
                if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
                    return;

                int firstVisibleItem = mSectionListView.getFirstVisiblePosition();

                setHeaderMenuSelectionByScroll(firstVisibleItem);

            }

            // Position 0 is the list header holding the banner and in-list menu; once a later row
            // is first visible, the header has scrolled off and the pinned menu is shown without
            // measuring.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 滚动时一直回调，直到停止滚动时才停止回调
                if (firstVisibleItem >= 1) { // is scroll down list view and
                    // firstVisibleItem > 0
                    setScrollMenuBakVisible(true);
                    return;
                }

                handleSectionListViewScroll();
            }
        });
    }

    private void setHeaderMenuSelectionByScroll(int firstVisibleItem) {
        // Positions that setPositionSectionMapping did not record are ignored.
        Integer sectionIndex = mPositionSectionMap.get(firstVisibleItem);
        if (sectionIndex == null)
            return;

        setHeadMenuSelected(sectionIndex);

        LogUtil.d("firstVisibleItem", "" + firstVisibleItem);

    }

    /**
     * 处理滑动的widget分组时，分组中scrollMenu的切换
     */
    private void handleSectionListViewScroll() {
        // Writes the in-list menu's window coordinates into the reused array; index 1 is its y.
        mScrollMenuContainer.getLocationInWindow(mScrollMenuContainerLocation);

        // The visible frame may have been read before layout finished, leaving top at 0, so it is
        // read again here.
        if (mDisplayWindowRect.top < 1) {
            View decorView = getWindow().getDecorView();
            decorView.getWindowVisibleDisplayFrame(mDisplayWindowRect);

        }
        // The title bar's bottom edge is its height plus the frame top. With a frame top of 60 and
        // a header 144 high, a menu at y 180 is above 204, so the pinned copy shows.
        if (mScrollMenuContainerLocation[1] < mHeader.getHeight() + mDisplayWindowRect.top) {
            setScrollMenuBakVisible(true);
        } else {
            // A negative top means the menu has moved above its parent's top even when the window
            // check passes, so the pinned copy is still shown.
            if (mScrollMenuLayout.getTop() < 0) {
                setScrollMenuBakVisible(true);
            } else {
                setScrollMenuBakVisible(false);
            }
        }
    }

    private void initAdapter() {
        initSectionAdapter();
    }

    private void initSectionAdapter() {
        // Flattens sections into one list: each PromotionSectionItem followed by its unitBrief
        // items, the same order setPositionSectionMapping counts.
        ArrayList<Object> list = new ArrayList<Object>();
        for (PromotionSectionItem item : mPromotionDetail.sectionList) {
            list.add(item);
            if (item.list == null)
                continue;
            for (unitBrief subitem : item.list) {
                list.add(subitem);
            }
        }

        SectionListAdapter sectionAdapter = new SectionListAdapter(this, list);
        // Added before setAdapter, which older Android versions require for header views; false
        // makes the header unselectable.
        mSectionListView.addHeaderView(mListViewHeader, null, false);
        mSectionListView.setAdapter(sectionAdapter);
        mSectionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                TASMDispatcher.dispatchVirtualMethod(this, parent, view, Integer.valueOf(position), Long.valueOf(id),
                        "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");

                // Only rows of view type 1 are products; section title rows and anything else are
                // ignored.
                if (parent.getAdapter().getItemViewType(position) != 1) // 过滤掉分组标题
                    return;

                unitBrief unitItem = (unitBrief) parent.getAdapter().getItem(position);

                // Opens the product page with both the unit id and the whole unitBrief.
                Intent intent = UnitIntentHelper.create(mContext, unitItem.unitId, unitItem);
                mContext.startActivity(intent);
            }
        });
    }

    private void setDotImgAndTitle(PromotionGalleryItem galleryItem, int currentImgIndex) {
        // The title line shows the price in brackets before the item title.
        mGalleryItemTittleTextView.setText("[" + galleryItem.price + "元] "
                + galleryItem.title);

        // Assumes the dot container holds one ImageView child per dot, in the same order as
        // mGalleryDotImageViews.
        for (int i = 0; i < mGalleryDotImageViews.length; i++) {
            if (i == currentImgIndex) {
                ((ImageView) mGalleryDotViewGroup.getChildAt(i))
                        .setImageResource(R.drawable.page_indicator_focused);
            } else {
                ((ImageView) mGalleryDotViewGroup.getChildAt(i))
                        .setImageResource(R.drawable.page_indicator);
            }
        }
    }

    private void initHeader() {
        // The back button only calls onBackPressed; the empty string is passed as the button's
        // text argument.
        mHeader.setLeftButton(R.drawable.nav_back_, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TASMDispatcher.dispatchVirtualMethod(this, view,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                onBackPressed();
            }
        }, "");

        MenuPopupView menuPop = mHeader.getMenuPop();
        // Clears any default menu items so the menu holds at most the share entry.
        menuPop.getItemBuilder().clear();
        // The share entry is enabled only when the intent supplied a share setting, which toShare
        // needs.
        if (shareSetting != null) {
            menuPop.enableShare();
            menuPop.setShareListener(new MenuPopupView.ShareMenuPopListener() {
                @Override
                public void onShareClick() {
                    toShare();
                }
            });
        }
        menuPop.build();
    }

    private void initListViewHeader() {

        initListViewHeaderBannerPic();
    }

    private void setScrollMenuBakVisible(boolean isVisible) {
        // INVISIBLE instead of GONE keeps the pinned menu's layout space, so showing or hiding it
        // does not move the views around it.
        int visibility = isVisible ? View.VISIBLE : View.INVISIBLE;

        // Skips the call when nothing changes, because onScroll calls this on every scroll frame.
        if (visibility == mScrollMenuLayoutBak.getVisibility())
            return;

        mScrollMenuLayoutBak.setVisibility(visibility);
    }

    private void initHorizontalScrollView() {
        // Both menu copies get identical children, so the same child index refers to the same
        // section in each.
        setHeadMenuContent(mScrollMenuContainer);
        setHeadMenuContent(mScrollMenuContainerBak);

        // The two scroll views are linked with setSyncView in both directions.
        mScrollMenuLayout.setSyncView(mScrollMenuLayoutBak);
        mScrollMenuLayoutBak.setSyncView(mScrollMenuLayout);

        // Selects the first section at start, matching the top of the list.
        setHeadMenuSelected(0);
    }

    private void initListViewHeaderBannerPic() {
        ImageView bannerImageView = mListViewHeader
                .findViewById(R.id.banner_imageview);
        DensityUtil dm = new DensityUtil(this);

        ViewGroup.LayoutParams params = bannerImageView.getLayoutParams();
        params.width = dm.getScreenWidth();
        // Keeps a 1242:700 aspect ratio; for example a 1080-pixel-wide screen gives 1080*700/1242
        // = 608 pixels. The multiply comes first so integer division does not truncate the ratio
        // to zero.
        params.height = params.width * 700 / 1242;
        bannerImageView.setLayoutParams(params);

        ImageLoader
                .load(mPromotionDetail.banner)
                .placeholder(R.drawable.default_index_banner)
                .into(bannerImageView);
    }

    private void setHeaderImage(ImageView headerImage, Bitmap headerBitmap) {
        if (headerBitmap == null)
            return;

        // Scales the bitmap to the screen width while keeping its aspect ratio; a 540x300 bitmap
        // on a 1080-wide screen becomes 1080x600.
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = width * headerBitmap.getHeight() / headerBitmap.getWidth();

        Bitmap headerBitmapNew = Bitmap.createScaledBitmap(headerBitmap, width,
                height, false);
        headerImage.setImageBitmap(headerBitmapNew);
    }

    private void setHeaderTittle(String title) {
        // Blank titles leave the current header title and mTitle unchanged.
        if (!StringUtils2.hasText(title) || mHeader == null)
            return;

        mTitle = title;
        mHeader.setTitle(title);
    }

    private void setHeadMenuContent(ViewGroup scroll_menu_container) {

        // The item and divider LayoutParams objects are each shared by every child this call adds.
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        ((LinearLayout.LayoutParams) params).setMargins(mMenumItemTVMargin,
                mMenumItemTVMargin, mMenumItemTVMargin, mMenumItemTVMargin);

        // 分隔符
        ViewGroup.LayoutParams ver_divider_params = new LinearLayout.LayoutParams(
                1, LinearLayout.LayoutParams.WRAP_CONTENT);
        ((LinearLayout.LayoutParams) ver_divider_params).setMargins(0,
                mMenumItemTVMargin, 0, mMenumItemTVMargin);

        // Adds two children per section, a 1-pixel divider then a title TextView.
        // setHeadMenuSelected relies on this pairing.
        for (int i = 0; i < mPromotionDetail.sectionList.size(); i++) {
            PromotionSectionItem sectionItem = mPromotionDetail.sectionList.get(i);
            // 分隔符
            View ver_divider = new View(mContext);
            ver_divider.setLayoutParams(ver_divider_params);
            ver_divider.setBackgroundResource(R.color.gray);
            scroll_menu_container.addView(ver_divider);
            // menu item
            TextView menuItemView = new TextView(mContext);
            menuItemView.setLayoutParams(params);
            menuItemView.setPadding(mMenumItemTVRightLeftPadding,
                    mMenumItemTVTopBottomPadding, mMenumItemTVRightLeftPadding, mMenumItemTVTopBottomPadding);
            menuItemView.setTextSize(18);
            menuItemView.setTextColor(mMenumItemTVTextColor);

            menuItemView.setText(sectionItem.title);
            // The tag holds the section index that mMenuItemClickListener reads back.
            menuItemView.setTag(i);

            menuItemView.setOnClickListener(mMenuItemClickListener);
            scroll_menu_container.addView(menuItemView);

        }
    }

    private View.OnClickListener mMenuItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            TASMDispatcher.dispatchVirtualMethod(this, view,
                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

            Integer sectionIndex = (Integer) view.getTag();

            // Finds the section's row by counting one title row plus its products for each earlier
            // section. With sections of 2, none and 1 products, index 2 gives 1+2 then +1, so
            // position 4.
            int sectionViewPosition = 0;
            for (int i = 0; i < sectionIndex; i++) {
                sectionViewPosition++;
                if (mPromotionDetail.sectionList.get(i).list != null)
                    sectionViewPosition += mPromotionDetail.sectionList.get(i).list.size();
            }

            setHeadMenuSelected(sectionIndex);

            // A negative offset scrolls the list past the target row, so the section title ends up
            // below the pinned menu instead of under it. The first section uses a measured
            // banner-based offset, and the others use the fixed 72dp one.
            if (sectionIndex == 0) {
                initLvFirstItemScrollMorePixels();
                mSectionListView.setSelectionFromTop(sectionViewPosition, -mLvFirstItemScrollMorePixels);
            } else
                mSectionListView.setSelectionFromTop(sectionViewPosition, -mLvScrollMorePixels);
        }
    };

    private void setHeadMenuSelected(int selectedIndex) {
        TextView itemViewInner;
        TextView itemViewInnerBak;

        int childCount = mScrollMenuContainer.getChildCount();
        // Steps over divider/title pairs: child i is the divider and child i+1 the title, so i/2
        // is the section index. Three sections give titles at children 1, 3 and 5.
        for (int i = 0; i < childCount; i += 2) {
            itemViewInner = (TextView) mScrollMenuContainer.getChildAt(i + 1);

            itemViewInnerBak = (TextView) mScrollMenuContainerBak.getChildAt(i + 1);

            if (i / 2 == selectedIndex) {
                itemViewInner.setBackgroundResource(R.drawable.menu_item_background_selected);
                itemViewInnerBak.setBackgroundResource(R.drawable.menu_item_background_selected);
                // scroll the selected item to the middle of the screen
                int halfWidth = (mDefaultDisplay.getWidth() - itemViewInner.getWidth()) / 2;
                // Only the in-list menu is scrolled here; the pinned copy is linked to it through
                // setSyncView.
                mScrollMenuLayout
                        .scrollTo(itemViewInner.getLeft() - halfWidth, 0);
            } else {
                itemViewInner
                        .setBackgroundResource(R.color.menu_item_background);
                itemViewInnerBak.setBackgroundResource(R.color.menu_item_background);
            }

        }
    }

    private void toShare() {
        // A new ShareView and PopupWindow are built on every share tap; onActivityResult and
        // onNewIntent use the latest shareView.
        shareView = new ShareView(this, true, shareSetting.getEnumAppShareChannel());
        shareView.setReturnSuccess(shareSetting.isReturnShareResult());

        View cancle = shareView.findViewById(R.id.share_view);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Dismisses only a popup that exists and is showing.
                if (sharePop != null && sharePop.isShowing()) {
                    sharePop.dismiss();
                }
            }
        });

        View disappear = shareView.findViewById(R.id.disappear);
        disappear.setOnClickListener(new View.OnClickListener() {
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
        String shareUrl = "";
        // The share setting decides whether the logged-in user's id is added to the shared link.
        if (shareSetting.isAppendShareUser()) {
            shareUrl = appendUserId(shareSetting.getShareUrl());
        } else {
            shareUrl = shareSetting.getShareUrl();
        }
        shareView.setUnitUrl(shareUrl);
        shareView.setImgUrl(shareSetting.getShareImageUrl());
        // Starts loading the share image early; the listener takes no action on any result.
        ImageLoader.preload(mContext, shareSetting.getShareImageUrl(), new ImageLoadListener() {
            @Override
            public void onStart(String imageUri, long pid) {

            }

            @Override
            public void onComplete(String imageUri, Bitmap loadedImage, long pid) {

            }

            @Override
            public void onError(String imageUri, long pid) {

            }
        });
        shareView.setShareTittle(shareSetting.getShareTitle());
        shareView.setDescription(shareSetting.getShareDescription());
        //空白处关闭分享
        FlagTailLayout flay = (FlagTailLayout) shareView.findViewById(R.id.share_view);
        flay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                sharePop.dismiss();
            }
        });

        // The popup fills the screen and is focusable, so it takes input until one of the close
        // views dismisses it.
        sharePop = new PopupWindow(shareView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        sharePop.setFocusable(true);
        sharePop.setTouchable(true);
        sharePop.setOutsideTouchable(false);
        sharePop.setAnimationStyle(R.style.animationShareActivity);
        sharePop.setBackgroundDrawable(getResources().getDrawable(
                R.color.share_bg));
        sharePop.update();
        // Anchored to the product list's window at the bottom-right corner with no offset.
        sharePop.showAtLocation((View) findViewById(R.id.products_list),
                Gravity.RIGHT | Gravity.BOTTOM, 0, 0);
    }

    private String appendUserId(String url) {
        // When no user is logged in, the url is returned unchanged.
        if (SyveRoApplication.getInstance().isLoggedIn()) {
            // Picks the separator from where '?' sits: "page" becomes "page?uid=7", "page?"
            // becomes "page?uid=7", and "page?a=1" becomes "page?a=1&uid=7".
            if (url.contains("?")) {
                if (url.lastIndexOf("?") == url.length() - 1) {
                    url = url + "uid=" + SyveRoApplication.getInstance().getCurrentUser().userID;
                } else {
                    url = url + "&uid=" + SyveRoApplication.getInstance().getCurrentUser().userID;
                }
            } else {
                url = url + "?" + "uid=" + SyveRoApplication.getInstance().getCurrentUser().userID;
            }
        }
        return url;
    }


    private void initLvFirstItemScrollMorePixels() {
        // Zero means not yet computed; it is computed on the first tap of the first section, once
        // the banner has a measured height, and then reused.
        if (mLvFirstItemScrollMorePixels != 0) {
            return;
        }

        ImageView bannerImageView = mListViewHeader.findViewById(R.id.banner_imageview);
        // The banner's measured height plus 5dp is how far the list scrolls past its header for
        // the first section.
        mLvFirstItemScrollMorePixels = bannerImageView.getMeasuredHeight() + DensityUtil.dp2px(mContext, 5);
    }

}
