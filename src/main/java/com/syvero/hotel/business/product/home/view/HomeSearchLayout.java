/*
 * Home-page search panel that shows the current search criteria (domestic or overseas tab, city,
 * dates, price, guests, room count, keyword) from the shared AppSession and routes taps to a host
 * listener. When the session reports a change, onSearchInfoChanged expands the location row and
 * runs updateSearchInfo, which reads the session values, shortens long city and keyword text,
 * rewrites only the text views whose content differs, fetches suggested keywords for the city, and
 * asks the host to load new content when the shown city changes. Tab clicks update the session on
 * a background thread, then post to a handler that asks the session to notify its listeners. The
 * keyword area has three visual states, picked by setKeywordState and by whether the last
 * suggestion fetch returned anything.
 */
package com.syvero.hotel.business.product.home.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.reflect.TypeToken;
import com.jdpaysdk.author.R;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.business.product.home.model.OverseaTabIcon;
import com.syvero.hotel.business.product.model.KeywordSearchItem;
import com.syvero.hotel.business.product.model.KeywordSearchSuggestV2;
import com.syvero.hotel.common.net.request.GuessulikeRequestParams;
import com.syvero.hotel.common.net.response.GuessulikeResponse;
import com.syvero.hotel.common.view.ObservableScrollView;
import com.syvero.hotel.common.view.marqueeView.MarqueeView;
import com.syvero.hotel.common.widget.rollingText.RollingTextView;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.model.AdvertisingModel;
import com.syvero.project.modle.AppInsntance;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppRuntimeFlags;
import unnamed.AppSession;
import unnamed.BucketGenerator;
import unnamed.CacheManager;
import unnamed.DensityUtil;
import unnamed.ImageLoadListener;
import unnamed.ImageLoader;
import unnamed.MarqueeTextAdapter;
import unnamed.RequestHeaderBuilder;
import unnamed.StringUtils2;

public class HomeSearchLayout extends LinearLayout implements OnClickListener, AppSession.AppSessionListener {
    private View contentContainer;

    private ViewPager bannerPager;

    private ObservableScrollView scrollView;

    private View tabContainer;

    private TextView domesticTabText;

    private TextView overseasTabText;

    private View overseasTabContainer;

    private ViewGroup locationContainer;

    private RollingTextView cityText;

    private ViewGroup locationAltContainer;

    private RollingTextView startDateText;

    private RollingTextView priceText;

    private RollingTextView roomTypeText;

    private RollingTextView endDateText;

    private RollingTextView guestCountText;

    private ViewGroup tabIconContainer;

    private RollingTextView keywordText;

    private TextView searchButton;

    private ViewGroup moduleContainer;

    private ViewGroup dateContainer;

    private RelativeLayout bottomContainer;

    private HomeSearchTopAnimatorLayout floatTopAnimatorLayout;

    private MarqueeView hotKeywordMarquee;

    private ImageView clearKeywordButton;

    private TextView keywordHintText;

    private ImageView keywordClearIcon;

    /**
     * Host callbacks; every use checks for null, so clicks and reloads go unreported until a
     * listener is set.
     */
    private HomeViewHolderListener homeViewHolderListener;

    /**
     * Read by initViews during construction, where it is still true; later changes go through
     * setTabsVisible, and updateSearchInfo syncs the tab selection only while it is true.
     */
    private boolean tabsVisible = true;

    /**
     * Private and never reassigned, so it stays true and the keyword-only reload in
     * updateSearchInfo does not run.
     */
    private boolean reloadOnKeywordChange = true;

    private boolean firstLoad = true;

    private AppSession searchDataManager;

    /**
     * A Handler built without a Looper binds to the thread that created this view, so
     * notifyChanged runs on that thread even though the tab click threads post from elsewhere.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            searchDataManager.notifyChanged();
        }
    };


    public HomeSearchLayout(Context context) {
        this(context, null);
    }


    public HomeSearchLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * The layout must be inflated into this view before initViews, because every findViewById
     * there looks up the inflated children.
     */
    public HomeSearchLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.view_home_search_layout, this, true);
        initViews();
        bindClickListeners();
    }

    private void initViews() {
        // Registers itself as a session listener; it leaves the session while detached.
        searchDataManager = AppSession.getInstance();
        searchDataManager.addListener(this);

        contentContainer = findViewById(R.id.home_scrollcontent);
        bannerPager = (ViewPager) findViewById(R.id.home_pager);
        scrollView = (ObservableScrollView) findViewById(R.id.home_scrollview);
        tabContainer = findViewById(R.id.home_tabcontainer);
        domesticTabText = (TextView) findViewById(R.id.home_domestictab);
        overseasTabText = (TextView) findViewById(R.id.home_overseastab);
        overseasTabContainer = findViewById(R.id.home_overseastab_parent);

        locationContainer = (ViewGroup) findViewById(R.id.home_locationcontainer);
        cityText = (RollingTextView) findViewById(R.id.home_city);
        locationAltContainer = (ViewGroup) findViewById(R.id.home_locationcontainer_alt);
        startDateText = (RollingTextView) findViewById(R.id.home_startdate);
        priceText = (RollingTextView) findViewById(R.id.home_price);
        roomTypeText = (RollingTextView) findViewById(R.id.home_roomcount);
        endDateText = (RollingTextView) findViewById(R.id.home_enddate);
        guestCountText = (RollingTextView) findViewById(R.id.home_guestcount);

        tabIconContainer = (ViewGroup) findViewById(R.id.home_tabicon_container);

        keywordText = (RollingTextView) findViewById(R.id.home_keyword);
        searchButton = (TextView) findViewById(R.id.home_search);

        moduleContainer = (ViewGroup) findViewById(R.id.home_modulecontainer);
        dateContainer = (ViewGroup) findViewById(R.id.home_datecontainer);

        hotKeywordMarquee = (MarqueeView) findViewById(R.id.home_hotkeyword_marquee);
        clearKeywordButton = (ImageView) findViewById(R.id.home_keyword_clear);
        keywordHintText = (TextView) findViewById(R.id.home_keyword_hinttext);
        keywordClearIcon = (ImageView) findViewById(R.id.home_keyword_clear_icon);

        bottomContainer = (RelativeLayout) findViewById(R.id.home_bottomcontainer);

        // initViews runs only from the constructor, where tabsVisible is still true, so the panel
        // always starts with both tabs shown and the domestic one selected.
        if (tabsVisible) {
            String[] tabStrings = {"国内•港澳台", "海外"};
            domesticTabText.setText(tabStrings[0]);
            overseasTabText.setText(tabStrings[1]);
            tabContainer.setVisibility(View.VISIBLE);
            overseasTabContainer.setSelected(false);
            domesticTabText.setSelected(true);
            isDomesticSelected = true;
        } else {
            tabContainer.setVisibility(View.GONE);
        }
    }

    private void bindClickListeners() {
        tabIconContainer.setOnClickListener(this);
        locationContainer.setOnClickListener(this);
        cityText.setOnClickListener(this);
        dateContainer.setOnClickListener(this);
        bottomContainer.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        clearKeywordButton.setOnClickListener(this);
        domesticTabText.setOnClickListener(this);
        overseasTabContainer.setOnClickListener(this);
    }

    /**
     * Only shows or hides the tab row; the selection itself is refreshed later by
     * updateSearchInfo.
     */
    public void setTabsVisible(boolean tabsVisible) {
        this.tabsVisible = tabsVisible;
        if (this.tabsVisible)
            tabContainer.setVisibility(View.VISIBLE);
        else
            tabContainer.setVisibility(View.GONE);
    }

    private String bucket;

    /**
     * Resolves the bucket lazily: the field first, then the cache, and only when both are empty
     * does it generate one from the device ID and store it, so later calls and later instances
     * reuse the same value.
     */
    public String getBucket() {

        if (TextUtils.isEmpty(this.bucket)) {
            bucket = CacheManager.getString("config_common_type", "config_bucket_home", "");
            if (TextUtils.isEmpty(bucket)) {
                bucket = new BucketGenerator().generate(AppInsntance.getInstance().getDeviceID());
                CacheManager.putString("config_common_type", "config_bucket_home", bucket);
            }

        }
        return this.bucket;
    }

    public void setHomeViewHolderListener(HomeViewHolderListener listener) {
        this.homeViewHolderListener = listener;
    }

    /**
     * Keeps the floating top bar for later city and keyword updates and syncs it at once from the
     * session; the argument must not be null.
     */
    public void setmFloatHomeSearchTopAnimatorLayout(HomeSearchTopAnimatorLayout homeSearchTopAnimatorLayout) {
        this.floatTopAnimatorLayout = homeSearchTopAnimatorLayout;
        floatTopAnimatorLayout.onSearchInfoChanged();
    }

    /**
     * Swaps the two location rows: onSearchInfoChanged expands, while location and tab-icon clicks
     * collapse before the host is told.
     */
    public void setLocationCollapsed(boolean collapsed) {
        if (collapsed) {
            locationContainer.setVisibility(View.GONE);
            locationAltContainer.setVisibility(View.VISIBLE);
        } else {
            locationContainer.setVisibility(View.VISIBLE);
            locationAltContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors which tab is active so onClick can ignore taps on the tab that is already selected;
     * it is refreshed from the session only while tabs are visible.
     */
    private boolean isDomesticSelected = true;

    /**
     * State 1 shows a chosen keyword with its clear button; state 2 hides the keyword, empties its
     * text and shows the hint text; state 3 shows the keyword view holding the hint literal in the
     * tip color with the clear icon. Every state hides the marquee, and any other value changes
     * nothing.
     */
    public void setKeywordState(int state) {
        switch (state) {
            case 1:
                keywordHintText.setVisibility(View.GONE);
                hotKeywordMarquee.setVisibility(View.GONE);
                keywordClearIcon.setVisibility(View.GONE);
                clearKeywordButton.setVisibility(View.VISIBLE);
                keywordText.setVisibility(View.VISIBLE);
                break;
            case 2:
                keywordHintText.setVisibility(View.VISIBLE);
                hotKeywordMarquee.setVisibility(View.GONE);
                keywordClearIcon.setVisibility(View.GONE);
                keywordText.setVisibility(View.GONE);
                clearKeywordButton.setVisibility(View.GONE);
                keywordText.setText("");
                break;
            case 3:
                clearKeywordButton.setVisibility(View.GONE);
                keywordHintText.setVisibility(View.GONE);
                hotKeywordMarquee.setVisibility(View.GONE);
                keywordText.setVisibility(View.VISIBLE);
                keywordClearIcon.setVisibility(View.VISIBLE);
                // The text and color are rewritten only when the view does not already hold the
                // hint literal, so repeated state-3 calls leave it alone.
                if (!"景点、地标、房源".equals(keywordText.getText().toString())) {
                    keywordText.setTextColor(getContext().getResources().getColor(
                            R.color.product_home_totalmodule_searchtipcolor));
                    keywordText.setRollingText("景点、地标、房源");
                }
                break;
        }
    }

    /**
     * Written by the suggestion callbacks; when the keyword is cleared it picks state 3 (no
     * suggestions) over state 2.
     */
    private boolean noKeywordResult;

    /**
     * The request is skipped when the session already records suggestions for this city text. The
     * city is recorded only after a non-empty success, so failures and empty results are retried
     * on the next update. keyWords is the keyword shown on screen and only decides whether the
     * keyword area may be switched to state 2 or 3; city must not be null.
     */
    private void loadGuessKeywords(final String keyWords, final String city) {
        final String oldCity = AppSession.getInstance().getGuessKeywordCity();
        if (!TextUtils.isEmpty(oldCity) && city.equals(oldCity)) {
            return;
        }
        GuessulikeRequestParams p = new GuessulikeRequestParams();
        // cityId stays 0 when the session has no current city.
        int cityId = 0;
        if (searchDataManager.getCurrentCity() != null) {
            cityId = searchDataManager.getCurrentCity().getId();
        }
        p.parameter.cityId = cityId;
        // Suggest type 2 for overseas searches, 1 for domestic.
        p.parameter.keywordSuggestType = searchDataManager.isOverseas() ? 2 : 1;
        p.parameter.keywordTryRecommend = 1;// 请求参数

        Type t = new TypeToken<GuessulikeResponse>() {
        }.getType();
        new RequestConfig.Builder<>()
                .addHeader(RequestHeaderBuilder.build(getContext()))
                .setParams(p)
                .setResponseType(t)
                .setUrl(ApiHelper.getFunctionUrl(p.getEnumType()))
                .create(getContext(), new NetCallback() {
                    @Override
                    public void onNetError(TJError que, Object requestId) {
                        noKeywordResult = true;
                        // Only the six-space placeholder or the hint literal counts as no user
                        // keyword, so a real keyword on screen is never replaced by the fallback
                        // state.
                        if ("      ".equals(keyWords) || "景点、地标、房源".equals(keyWords)) {
                            setKeywordState(3);
                        }
                    }

                    @Override
                    public void onNetSuccess(Object result, Object requestId) {
                        try {
                            // A wrong result type or a null list throws here and lands in the
                            // catch below, which treats it like an empty result.
                            List<KeywordSearchSuggestV2.SuggestGroup> recomments =
                                    ((GuessulikeResponse.GuessulikeContent) result).recomments;
                            List<String> strs = new ArrayList<String>();
                            for (int i = 0; i < recomments.size(); i++) {
                                strs.add(recomments.get(i).name);
                            }
                            if (strs.size() > 0) {
                                MarqueeTextAdapter mo = new MarqueeTextAdapter();
                                mo.setData(strs);
                                hotKeywordMarquee.setAdapter(mo);
                                // A single suggestion has nothing to rotate through, so the
                                // marquee is stopped rather than started.
                                if (strs.size() == 1) {
                                    hotKeywordMarquee.stopMarquee();
                                } else {
                                    hotKeywordMarquee.startMarquee();
                                }
                                if ("      ".equals(keyWords) || "景点、地标、房源".equals(keyWords)) {
                                    setKeywordState(2);
                                }
                                // Recording the city here is what makes the next call for the same
                                // city skip the request.
                                AppSession.getInstance().setGuessKeywordCity(city);
                                noKeywordResult = false;
                            } else {
                                noKeywordResult = true;
                                if ("      ".equals(keyWords) || "景点、地标、房源".equals(keyWords)) {
                                    setKeywordState(3);
                                }
                            }
                        } catch (Exception e) {
                            noKeywordResult = true;
                            if ("      ".equals(keyWords) || "景点、地标、房源".equals(keyWords)) {
                                setKeywordState(3);
                            }
                        }
                    }
                });
    }

    /**
     * Called on every session change; each view is compared with its new value first, so fields
     * that did not change keep their current text.
     */
    public void updateSearchInfo() {
        /** 日期 */
        String startDate = searchDataManager.getStartDate();
        String endDate = searchDataManager.getEndDate();
        String price = searchDataManager.getPrice();
        String guestCount = searchDataManager.getGuestCount();
        String roomCount = searchDataManager.getRoomCount();
        /** 地点 */
        String city = searchDataManager.getCityName();
        boolean isOverseas = searchDataManager.isOverseas();
        String changeTitle = searchDataManager.getChangeTitle();

        String keword = searchDataManager.getKeyword();

        if (tabsVisible) {
            domesticTabText.setSelected(!isOverseas);
            overseasTabContainer.setSelected(isOverseas);
            final OverseaTabIcon icon = AppRuntimeFlags.getOverseaTabIcon();
            if (icon != null && !TextUtils.isEmpty(icon.url)) {
                // The overseas tab icon is loaded again on each update. On success it is scaled to
                // 15dp tall with its aspect ratio kept: a 30×20 px bitmap at 3x density gives
                // iconSize 45 px and width 30*45/20 = 67 px (integer division). On failure the tab
                // loses its end drawable.
                ImageLoader.loadImage(getContext(), icon.url,
                        new ImageLoadListener() {

                            @Override
                            public void onLoadSuccess(String url, Bitmap bitmap, long loadTime) {
                                BitmapDrawable d = new BitmapDrawable(bitmap);
                                int iconSize = DensityUtil.dip2px(getContext(),
                                        15.0F);
                                d.setBounds(
                                        0,
                                        0,
                                        d.getIntrinsicWidth() * iconSize
                                                / d.getIntrinsicHeight(),
                                        iconSize);
                                overseasTabText.setCompoundDrawables(null,
                                        null, d, null);

                            }

                            @Override
                            public void onLoadFailed(String url, long loadTime) {
                                overseasTabText
                                        .setCompoundDrawables(
                                                null,
                                                null,
                                                null,
                                                null);
                            }

                            @Override
                            public void onLoadStarted(String url, long loadTime) {

                            }
                        });
            }
            isDomesticSelected = !isOverseas;
        }

        // INVISIBLE keeps the icon's space in the row for overseas searches, where GONE would let
        // the row reflow.
        tabIconContainer.setVisibility(isOverseas ? View.INVISIBLE : View.VISIBLE);
        String newKeywordItem;
        // A keyword that is empty or equal to the city name becomes the six-space placeholder,
        // which the rest of this method and the suggestion callbacks treat as no keyword.
        if ((StringUtils2.isNotEmpty((CharSequence) keword) && keword.equals(city)) || TextUtils.isEmpty(keword)) {
            newKeywordItem = "      ";
        } else {
            newKeywordItem = keword;
        }
        // 国内外的城市名称都不应超过11个字
        if (StringUtils2.isNotEmpty((CharSequence) city) && city.length() > 11) {
            city = city.replace(city, city.substring(0, 11) + "...");
        }
        String oldCity = cityText.getText().toString().trim();
        String oldKeywordItem = keywordText.getText().toString().trim();
        String newCityText;
        boolean hasCityChanged = false;
        // For domestic searches the session may supply a replacement title, shown instead of the
        // city name.
        if (!isOverseas && searchDataManager.isTitleChanged()) {
            newCityText = changeTitle;
        } else {
            newCityText = city;
        }

        // Applies a second cut at 10 characters, so the example above becomes "ABCDEFGHIJ..."
        // before it is shown.
        if (newCityText.length() > 10) {
            newCityText = newCityText.replace(newCityText, newCityText.substring(0, 10) + "...");
        }
        // The shortened display text is passed, so the session's cached guess city is compared in
        // that same shortened form.
        loadGuessKeywords(newKeywordItem, newCityText);

        // A change is detected only when the displayed text differs from the trimmed on-screen
        // text; it updates the floating bar and asks the host to reload.
        if (!oldCity.equals(newCityText)) {
            cityText.setRollingText(newCityText);
            hasCityChanged = true;
            if (floatTopAnimatorLayout != null) {
                floatTopAnimatorLayout.setCityTv(newCityText);
            }
            if (homeViewHolderListener != null) {
                homeViewHolderListener.loadNewViewHolder();
            }
        } else {
            hasCityChanged = false;
        }

        // 15-character limit on the displayed keyword; the six-space placeholder is never cut.
        if (newKeywordItem.length() > 15) {
            newKeywordItem = newKeywordItem.replace(newKeywordItem, newKeywordItem.substring(0, 15) + "...");
        }
        if (!oldKeywordItem.equals(newKeywordItem)) {
            // A real keyword switches to state 1 in black; the placeholder switches to state 2 in
            // the tip color.
            if (!newKeywordItem.equals("      ")) {
                keywordText.setTextColor(getContext().getResources()
                        .getColor(R.color.black));
                setKeywordState(1);
                keywordText.setRollingText(newKeywordItem);
            } else {
                setKeywordState(2);
                keywordText.setTextColor(getContext().getResources()
                        .getColor(R.color.product_home_totalmodule_searchtipcolor));
            }

            if (floatTopAnimatorLayout != null) {
                floatTopAnimatorLayout.setKeywordItem(newKeywordItem);
            }

            // Would reload for a keyword-only change, but reloadOnKeywordChange stays true; a city
            // change has already triggered the reload above.
            if (!reloadOnKeywordChange && hasCityChanged == false && !"      ".equals(newKeywordItem)) {
                if (homeViewHolderListener != null) {
                    homeViewHolderListener.loadNewViewHolder();
                }
            }
        }

        // Each remaining field is set only when its trimmed on-screen text differs from the
        // session value.
        if (!startDateText.getText().toString().trim().equals(startDate)) {
            startDateText.setRollingText(startDate);
        }

        if (!endDateText.getText().toString().trim().equals(endDate)) {
            endDateText.setRollingText(endDate);
        }
        if (!priceText.getText().toString().trim().equals(price)) {
            priceText.setRollingText(price);
        }
        if (!guestCountText.getText().toString().trim().equals(guestCount)) {
            guestCountText.setRollingText(guestCount);
        }
        if (!roomTypeText.getText().toString().trim().equals(roomCount)) {
            roomTypeText.setRollingText(roomCount);
        }

    }

    /**
     * Updated only by the two tab branches of onClick, so only tab switches are throttled.
     */
    private long lastClickTime = 0;

    /**
     * True while fewer than 500 ms have passed since the last accepted tab switch; with
     * lastClickTime starting at 0 the first switch always passes.
     */
    private boolean isClickTooFrequent() {
        long currentTimestamp = System.currentTimeMillis();
        if (currentTimestamp - lastClickTime < 500) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // A tab tap is ignored when that tab is already active or the last switch was too recent.
        // Otherwise the selection is shown at once, the session is updated on a new thread, and
        // refreshHandler then asks the session to notify its listeners on this view's thread.
        if (v.equals(domesticTabText)) {
            if (isDomesticSelected) {
                return;
            }
            if (isClickTooFrequent()) {
                return;
            }
            domesticTabText.setSelected(true);
            overseasTabContainer.setSelected(false);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    searchDataManager.setOverseas(false);
                    refreshHandler.sendEmptyMessage(0);

                }
            }).start();
            // Stamped after the thread starts, so the 500 ms window counts from this accepted
            // switch.
            lastClickTime = System.currentTimeMillis();
        } else if (v.equals(overseasTabContainer)) {
            if (!isDomesticSelected) {
                return;
            }
            if (isClickTooFrequent()) {
                return;
            }
            domesticTabText.setSelected(false);
            overseasTabContainer.setSelected(true);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    searchDataManager.setOverseas(true);
                    refreshHandler.sendEmptyMessage(0);
                }
            }).start();
            lastClickTime = System.currentTimeMillis();
        } else if (v.equals(locationContainer)) {
            setLocationCollapsed(true);
            if (homeViewHolderListener != null) {
                homeViewHolderListener.onLocationClick(v);
            }
        } else if (v.equals(cityText)) {
            if (homeViewHolderListener != null) {
                homeViewHolderListener.onCityClick(v);
            }
        } else if (v.equals(dateContainer)) {
            if (homeViewHolderListener != null) {
                homeViewHolderListener.onDateClick(v);
            }
        } else if (v.equals(bottomContainer)) {
            if (homeViewHolderListener != null) {
                homeViewHolderListener.onKeywordClick(v);
            }
        } else if (v.equals(searchButton)) {
            if (homeViewHolderListener != null) {
                homeViewHolderListener.onSearchClick(v);
            }

        } else if (v.equals(clearKeywordButton)) {
            // Clearing resets the session keyword and its selected flag; the display falls back to
            // state 3 when the last suggestion fetch found nothing, else to state 2.
            searchDataManager.setKeywordItem((KeywordSearchItem) null);
            searchDataManager.setKeywordSelected(false);
            if (noKeywordResult) {
                setKeywordState(3);
            } else {
                setKeywordState(2);
            }

        } else if (v.equals(tabIconContainer)) {
            setLocationCollapsed(true);
            if (homeViewHolderListener != null) {
                homeViewHolderListener.onLocationClick(v);
            }
        }
    }


    /**
     * Implemented by the host; besides the click callbacks, loadNewViewHolder is called from
     * updateSearchInfo when the displayed city changes.
     */
    public interface HomeViewHolderListener {
        void onLocationClick(View v);

        void onCityClick(View v);

        void onDateClick(View v);

        void onKeywordClick(View v);

        void onSearchClick(View v);

        void loadNewViewHolder();

        void onTopBannerClick(AdvertisingModel home_top_advertising1, View mPager);
    }

    /**
     * Registers again after a detach has removed this view from the session's listeners.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        searchDataManager.addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        searchDataManager.removeListener(this);
        super.onDetachedFromWindow();
    }

    /**
     * Session callback: expands the location row, then redraws every field from the session.
     */
    @Override
    public void onSearchInfoChanged() {
        setLocationCollapsed(false);
        updateSearchInfo();
    }
}
