/*
 * Runs the app's home screen with its bottom tab bar. onCreate inflates the layout, may lay a
 * splash ad or a white cover image over the content frame, and builds the
 * HomeMenuNavigationManager and HomePresenter. It then delays an upgrade check, a notification
 * permission request and a clipboard read. Handlers registered on CtripEventCenter in initData let
 * the RN home page toggle the back-to-top button, rename the third tab and feed the video tab
 * animation, and onDestroy unregisters the same three keys. Intent extras choose the starting tab.
 * Back presses pass through the current fragment, the video player and RN interception before a
 * double-press exit rule applies.
 */
package com.syvero.hotel.main;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import com.ctrip.apm.uiwatch.CTUIWatchFragmentConfig;
import com.raltalia.android.shortrent.R;
import com.syvero.base.core.BaseApplication;
import com.syvero.base.core.EasyPermissions;
import com.syvero.base.util.AlertUtil;
import com.syvero.base.util.DensityUtil;
import com.syvero.base.util.LogUtil;
import com.syvero.base.widget.ToastUtils;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.base.CancelableDialogFactory;
import com.syvero.hotel.base.FinishNotifier;
import com.syvero.hotel.common.jzvd.JZVideoPlayer;
import com.syvero.hotel.common.widget.hometablayout.SyveroHomeBottomTabLayout;
import com.syvero.hotel.config.ConfigCache;
import com.syvero.hotel.ctrip.CRNContextConfigImpl;
import com.syvero.hotel.ctrip.RNHomeFragment;
import com.syvero.hotel.ctrip.event.TJHomeBackPressEvent;
import com.syvero.hotel.ctrip.plugin.CRNPlugins.SyveRoRNLocationPlugin;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.main.ad.AdCloseManager;
import com.syvero.hotel.main.ad.HomeAdView;
import com.syvero.hotel.model.Content;
import com.syvero.hotel.model.TabBarClass;
import com.syvero.hotel.useraction.model.UserActionModel;
import com.syvero.messagemodule.im.syvero.SyveroImHelper;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.utils.SharedPrefUtil;
import com.syvero.tools.AppLogger;
import com.syvero.upgrader.model.response.GetUpgradeInfoResponse;
import com.syvero.upgrader.ui.activity.UpdateVersionActivity;

import common.Analytics;
import common.AsyncExecutor;
import common.ScreenUtil;
import common.StatusBarHelper;
import common.StringUtils;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.reactnative.plugins.CRNPlugin;

import helper.ActivityResultHelper;
import helper.CMManager;
import push.PushTagManager;
import app.startup.UserAgentLoader;
import toast.ToastHelper;
import tracker.TabSwitchTracker;
import unnamed.UserActionReporter;
import upgrade.UpdateCallback;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页多TAB主界面
 */
public class NewHomeMenuActivity extends BaseActivity implements CTUIWatchFragmentConfig, FinishNotifier.OnFinishListener,
        HomeAdView.OnSplashProgressListener {
    /**
     * Set in onCreate and cleared and nulled in onDestroy, so callers must null-check both the
     * field and get().
     */
    public static WeakReference<NewHomeMenuActivity> sRef;
    /**
     * Cleared on the first window focus change, so the promotion popup is shown only once per
     * instance.
     */
    private boolean isFirstOncreatPopupShow = true;
    public AdCloseManager adCloseManager;
    public static final String KEY_REQUEST_BASIC_PERMISSION = "KEY_REQUEST_BASIC_PERMISSION";
    /** 基础权限处理回调的请求码 */
    private static final int REQUEST_CODE_BASIC_PERMISSION = 0x1000;
    private static final int PERMISSIONS_REQUEST_READ_PHONE_STATE_PRE = 1000;
    public final String HOME_PERMISSION_TIP = "申请读取您设备通话状态和识别码，用于账号一键登录、信息展示、安全保障。";
    /**
     * The window's android.R.id.content frame, filled by loadAd or prepareHomeCoverDecor; closeAd
     * and closeHomeCoverDecor use it to remove whichever overlay was added.
     */
    private FrameLayout frameContent = null;
    private HomeAdView adView = null;
    HomeMenuNavigationManager mNavigationManager;
    private PromotionHelper mPromotionHelp;
    private HomePresenter mPresenter;
    private Content mHomeConfig;
    public long mStartTime;
    private String from;
    /**
     * Holds the intent's toFlag until onActivityResult empties it.
     */
    private String toFlag = "";
    private LinearLayout mHomeBottomTabUpLayout;
    private LinearLayout mHomeBottomBtn;
    private View mVideoTab;
    private ImageView imVideoTab;
    private View mVideoTabTips;
    private ImageView imVideoTips;
    private SyveroHomeBottomTabLayout mHomeBottomTabLayout;
    /**
     * Non-null only while the cover image is on screen; closeHomeCoverDecor nulls it, so any later
     * close call does nothing.
     */
    private ImageView coverImageView = null;
    HomeSlideshow videoTabAnimationManager;
    private cmcc.CmccTokenCallback mListener;
    private static final int CMCC_SDK_REQUEST_GET_PHONE_INFO_CODE = 1111;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so sRef already points at this instance while the rest
        // of creation runs.
        sRef = new WeakReference<>(this);
        // 记录启动时间
        mStartTime = System.currentTimeMillis();
        // 不恢复系统保存的状态
        if (savedInstanceState != null) {
            // super.onCreate receives null, so the framework restores no saved fragment or view
            // state; the tabs come only from initTabs below.
            savedInstanceState = null;
        }
        super.onCreate(savedInstanceState);
        StatusBarHelper.apply(this, true);
        // Resets user_status_type to 0 on every creation of the home screen.
        SharedPrefUtil.put("config_common_type", "user_status_type", 0);
        setContentView(R.layout.total_main);
        // Called right after setContentView, so any ad or cover view is added to the content frame
        // above the inflated layout.
        loadAd();
        // 初始化获取手机号监听器
        initCMCCTokenListener();
        Analytics.getInstance().register(this);
        // initViews must come first because initData hands the views it finds to the navigation
        // manager, and initData creates the mPresenter that start() uses.
        initViews();
        initData();
        initListener();
        mPresenter.start();
        // 检查升级
        mHandler.postDelayed(new Runnable() {
            public void run() {
                doCheckUpdateVersion(false);
            }
        }, 800);

        // Runs after getIntentData (inside initData) has already passed the intent's tab choice or
        // toFlag to the manager.
        mNavigationManager.initTabs();

        /** 上报用户行为 */
        UserActionModel userActionModel = new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(this)
                .build();
        UserActionReporter.getInstance().report(userActionModel);

        AsyncExecutor.getInstance().execute(new Callable<Boolean>() {

            @Override
            public Boolean call() throws Exception {
                return true;

            }
        }, new AsyncExecutor.AsyncCallback<Boolean>() {

            @Override
            public void onResult(Boolean result, Bundle args, Object tag) {
                super.onResult(result, args, tag);
            }
        }, NewHomeMenuActivity.this);
        // 延迟1秒请求通知栏权限
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestNotificationPermission();
            }
        }, 1000);

        // 延迟读取剪切板
        if (SyveRoApplication.getInstance().mClipboardRequested == false) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SyveRoApplication.getInstance().requestClipboard(NewHomeMenuActivity.this);
                }
            }, 1000);
        }
    }

    /**
     * Returns early below API 33, when notifications are already enabled, or when the stored flag
     * shows the request was already made. Otherwise it requests POST_NOTIFICATIONS with code 1001
     * and sets the flag whatever the user answers, so the prompt appears at most once while the
     * stored preference lasts.
     */
    public void requestNotificationPermission() {
        // 判断 Android 版本是否为 Android 13 或更高版本
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return;
        }
        // 判断是否已经开启，若已经开启，则直接返回
        NotificationManager notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if(notificationManager.areNotificationsEnabled()){
            return;
        }
        // 判断是否已经执行过，若已经执行过，则直接返回
        if (SharedPrefUtil.getBoolean("SYVERO_POST_NOTIFICATIONS_PERMISSION_REQUESTED_C", false)) {
            return;
        }
        if(getContext() == null){
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!EasyPermissions.hasPermissions(this, new String[]{"android.permission.POST_NOTIFICATIONS"})) {
                // 申请打开系统通知权限
                EasyPermissions.requestPermissions(this, "申请打开系统通知权限，用于接收对话消息和订单通知等消息", 1001, "android.permission.POST_NOTIFICATIONS");
                // 标记为已经执行过
                SharedPrefUtil.put("SYVERO_POST_NOTIFICATIONS_PERMISSION_REQUESTED_C", true);
            }
        }
    }

    /** 加载首页广告 */
    private void loadAd() {
        // The first test that matches decides the result. If the ad is skipped, isLoadingAd is
        // cleared. If no ad is ready, or its bitmap is missing or recycled, the cover decor is
        // shown instead. Otherwise a full-screen white HomeAdView is added. Exceptions are
        // swallowed, so a failure leaves the home screen without any overlay.
        try {
            if (ScreenUtil.shouldSkipAd(this)) {
                HomeAdView.isLoadingAd = false;
                return;
            }
            if (HomeAdView.isHomeAdReady == false) {
                prepareHomeCoverDecor();
                return;
            }

            /** 图片资源是否已准备 */
            if (HomeAdView.getSplashBitmap() == null || HomeAdView.getSplashBitmap().isRecycled()) {
                prepareHomeCoverDecor();
                return;
            }
            // Kept in a field so closeAd can mark the ad closed and notify through the same
            // manager.
            adCloseManager = AdCloseManager.getInstance();
            frameContent = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
            adView = new HomeAdView(this);
            adView.setOnSplashProgressListener(this);
            adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            adView.setBackgroundColor(Color.WHITE);
            adView.updateAdView();
            frameContent.addView(adView);
            frameContent.requestLayout();
        } catch (Exception e) {
        }
    }

    /** 关闭广告图 */
    private void closeAd() {
        // Marks the ad closed and notifies listeners, then removes and releases the view. The null
        // checks cover the case where loadAd took the cover path and no ad view exists.
        try {
            if (adCloseManager != null) {
                adCloseManager.setClosed(true);
                adCloseManager.notifyClosed();
            }
            if (frameContent != null && adView != null) {
                frameContent.removeView(adView);
                adView.release();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Choice 1 jumps to the target and choice 2 opens the inbox. Any other value only closes the
     * ad, and the ad is closed in every case.
     */
    @Override
    public void onFinish(int choice) {
        if (choice == 1)
            CMManager.jumpToTarget(this);
        else if (choice == 2)
            CMManager.inBox(this);
        // 关闭广告图
        closeAd();
    }

    /** 显示首页启动遮挡图 */
    public void prepareHomeCoverDecor() {
        // Sets isHomeAdReady before returning, so a later loadAd call gets past that check. The
        // cover is added only when the intent's from extra is "start".
        HomeAdView.isHomeAdReady = true;
        from = getIntent().getStringExtra("from");
        if (StringUtils.isEmpty((CharSequence) from)) {
            return;
        }
        if (from.equals("start")) {
            // 开启倒计时线程结束遮挡图
            UserAgentLoader.getInstance().submitTask(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                        AppLogger.info(TAG, "CoverView==线程倒计时结束");
                        // Called on a background thread; closeHomeCoverDecor moves the removal
                        // onto the main thread.
                        closeHomeCoverDecor();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
            // 将遮挡图添加在FrameContent面板
            frameContent = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
            // Because the timer's close is posted to the main looper, it cannot run until this
            // main-thread code has finished adding the cover.
            coverImageView = new ImageView(this);
            coverImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            coverImageView.setImageResource(R.drawable.shape_splash_background);
            coverImageView.setBaselineAlignBottom(true);
            coverImageView.setScaleType(ImageView.ScaleType.FIT_END);
            coverImageView.setBackgroundColor(Color.WHITE);
            frameContent.addView(coverImageView);
            frameContent.requestLayout();
            // The listener is a static slot on RNHomeFragment, and closeHomeCoverDecor sets it
            // back to null.
            RNHomeFragment.setOnReactViewDisplayedListener(new RNHomeFragment.OnReactViewDisplayedListener() {
                @Override
                public void OnReactViewDisplayed() {
                    AppLogger.info(TAG, "CoverView==通过RN回调");
                    closeHomeCoverDecor();
                }
            });
        }
    }

    public void closeHomeCoverDecor() {
        // 切回主线程移除遮挡图
        new Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (frameContent != null && coverImageView != null) {
                    AppLogger.info(TAG, "CoverView==执行关闭遮挡");
                    frameContent.removeView(coverImageView);
                    coverImageView.setImageDrawable(null);
                    coverImageView = null;
                    // Clears the static callback so RNHomeFragment no longer points at this
                    // activity's listener.
                    RNHomeFragment.setOnReactViewDisplayedListener(null);
                }
            }
        });
    }

    private void initViews() {
        mHomeBottomTabUpLayout = (LinearLayout) findViewById(R.id.home_scroll_top);
        mHomeBottomBtn = (LinearLayout) findViewById(R.id.bottom_home_to_top);
        mVideoTab = findViewById(R.id.bottom_video_tab);
        imVideoTab = (ImageView) findViewById(R.id.tv_video_4c);
        mVideoTabTips = findViewById(R.id.video_tab_tips);
        imVideoTips = (ImageView) findViewById(R.id.im_video_tips);
        mHomeBottomTabLayout = (SyveroHomeBottomTabLayout) findViewById(com.syvero.tav.R.id.home_bottom_tab_bar_layout);
        setHomeTabGray(mHomeBottomTabLayout);
        // The video tab views are handed to HomeSlideshow, which the BnbHomeApolloConfig handler
        // and the bottom-layout click listener start and stop.
        videoTabAnimationManager = new HomeSlideshow(mVideoTab, mVideoTabTips, imVideoTab, imVideoTips, getContext());
        // 首页按钮到顶部按钮单独处理
        Drawable drawable = getResources().getDrawable(R.drawable.ic_bottom_tab_home_top);
        // setCompoundDrawables uses the drawable's bounds as given (unlike the WithIntrinsicBounds
        // variant), so the bounds are set to a 24 dp square first.
        int height = DensityUtil.dp2px(24.0F);
        drawable.setBounds(0, 0, DensityUtil.dp2px(24.0F), height);
        TextView homeTop = (TextView) findViewById(R.id.home_gotop_4c);
        homeTop.setCompoundDrawables(null, drawable, null, null);
        setHomeTabGray(homeTop);
    }

    /**
     * 角标 置灰
     *
     * @param view
     */
    public void setHomeTabGray(View view) {
        // Only when appGrayStyle is on, a zero-saturation color matrix is set on the paint of a
        // hardware layer, which draws the view and its children in grayscale. Any Throwable is
        // ignored, leaving the view in color.
        try {
            if (view != null && SyveRoApplication.getInstance().appGrayStyle == true) {
                Paint paint = new Paint();
                ColorMatrix colorMatrix = new ColorMatrix();
                colorMatrix.setSaturation(0);
                paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
                view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
            }
        } catch (Throwable e) {
            // 忽略置灰失败
        }
    }

    private void initData() {
        // 初始化促销活动管理器
        mPromotionHelp = new PromotionHelper(NewHomeMenuActivity.this);
        // The manager swaps tab fragments into the container view and takes the bottom tab layout
        // found in initViews.
        mNavigationManager = new HomeMenuNavigationManager(this, mHomeBottomTabLayout, com.syvero.tav.R.id.container);

        mNavigationManager.bindBottomLayouts(mHomeBottomTabUpLayout, mHomeBottomBtn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping either bottom layout stops the video tab animation for the clicked view.
                videoTabAnimationManager.stop(v);
            }
        });
        // The presenter gets its view attached before getIntentData, so it is ready by the time
        // onCreate calls start().
        mPresenter = new HomePresenter(this);
        mPresenter.attachView(this);
        getIntentData();
        // 后台初始化IM
        UserAgentLoader.getInstance().submitTask(new Runnable() {
            @Override
            public void run() {
                SyveroImHelper.init(NewHomeMenuActivity.this);
            }
        });
        NewHomeMenuActivity activity = this;
        // Each handler parses its payload on the calling thread and uses view.post to apply the
        // change on the main thread. A missing or mistyped key raises JSONException, which is only
        // logged, so a partial payload changes nothing.
        CtripEventCenter.getInstance().register("RNHomeTop", "BnbHomeShowRocket", (s, jsonObject) -> {
            if (jsonObject != null) {
                try {
                    boolean showrocket = jsonObject.getBoolean("showrocket");
                    activity.mHomeBottomTabUpLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            activity.mNavigationManager.setBackToTopVisible(showrocket);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        CtripEventCenter.getInstance().register("RNVideoFeedTabName", "BnbHomeChangeTabbarTitle", (s, jsonObject) -> {
            if (jsonObject != null) {
                try {
                    String name = jsonObject.getString("tabName");
                    activity.mHomeBottomTabLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            activity.mHomeBottomTabLayout.setRadio3Name(name);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        CtripEventCenter.getInstance().register("BnbHomeApolloConfig", "BnbHomeApolloConfig", (s, jsonObject) -> {
            if (jsonObject != null) {
                try {
                    // Both videoSwiperIcons and animateImg must be present. The icon strings are
                    // copied in order, and start2 receives them together with the animation image.
                    JSONArray jsonArray = jsonObject.getJSONArray("videoSwiperIcons");
                    String[] icons = new String[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length(); i++) {
                        icons[i] = jsonArray.getString(i);
                    }
                    String animate = jsonObject.getString("animateImg");
                    activity.mHomeBottomTabUpLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            activity.videoTabAnimationManager.start2(icons, animate);
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * With pagename "discover", the third tab is checked and cityid (default 0) and cityname are
     * passed to it in a bundle. Otherwise a non-empty host extra selects the home tab and toFlag
     * is ignored; without host, toFlag goes to the manager.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        if ("discover".equals(intent.getStringExtra("pagename"))) {
            mHomeBottomTabLayout.check3();
            int cityid = intent.getIntExtra("cityid", 0);
            String cityname = intent.getStringExtra("cityname");
            Bundle bundle = new Bundle();
            bundle.putSerializable("cityid", cityid);
            bundle.putSerializable("cityname", cityname);
            mNavigationManager.selectTabWithBundle(bundle);
        } else {
            // from is overwritten here as well as in prepareHomeCoverDecor.
            toFlag = intent.getStringExtra("toFlag");
            from = intent.getStringExtra("from");
            /** 带host时选中首页，否则按toFlag跳转 */
            if (StringUtils.isNotEmpty((CharSequence) intent.getStringExtra("host")))
                mNavigationManager.selectHomeTab();
            else
                mNavigationManager.setToFlag(toFlag);
        }
    }

    /**
     * 升级
     */
    private void doCheckUpdateVersion(boolean isClick) {
        // Returns early when self-upgrade is ignored. isRelease compares two fixed strings, so it
        // is always false.
        final String suppliedAppId = SyveRoApplication.PID;
        final String getUpgradeInfoUrl = ApiHelper.getFunctionUrl(EnumRequestType.GetUpgradeInfoNew);
        final boolean isRelease = "beta".equals("release");
        if (AppInsntance.getInstance().isIgnoreSelfUpgrade())
            return;
        com.syvero.project.BaseActivity.UpgradeCallback callback = new com.syvero.project.BaseActivity.UpgradeCallback() {
            @Override
            public void onUpgradeInfo(final GetUpgradeInfoResponse.GetUpgradeInfoContent upgradeInfo) {
                if (upgradeInfo != null) {
                    // 接口返回数据提示
                    if (upgradeInfo.data == null && !TextUtils.isEmpty(upgradeInfo.tips)) {
                        ToastHelper.show(NewHomeMenuActivity.this.getContext(), upgradeInfo.tips, Toast.LENGTH_LONG);
                    } else {
                        int notifyIcon = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? R.drawable.ic_notification
                                : ctrip.android.triptools.R.drawable.ic_launcher;
                        Intent intent = new Intent(NewHomeMenuActivity.this, UpdateVersionActivity.class);
                        intent.putExtra("upgradeInfo", upgradeInfo);
                        intent.putExtra("notifyIcon", notifyIcon);
                        NewHomeMenuActivity.this.startActivity(intent);
                        // When upgradeType is true, cancelling the update exits the app through
                        // exit0.
                        if (upgradeInfo.upgradeType) {
                            UpdateVersionActivity.setUpdateCallback(new UpdateCallback() {
                                @Override
                                public void onCancel() {
                                    SyveRoApplication.getInstance().exit0();
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onError(String message) {
                if (StringUtils.isNotEmpty((CharSequence) message)) {
                    AlertUtil.showAlert(NewHomeMenuActivity.this, message);
                }
            }

            @Override
            public void onComplete() {
            }
        };
        // At startup (isClick false) doUpgrade is used with mode 1. From the Analytics event 194,
        // checkAppNewVersion is used with mode 2.
        if (!isClick)
            doUpgrade(NewHomeMenuActivity.this, suppliedAppId, "", "304", getUpgradeInfoUrl, isRelease, 1, callback);
        else
            checkAppNewVersion(NewHomeMenuActivity.this, suppliedAppId, "", "304", getUpgradeInfoUrl, isRelease, 2, callback);
    }

    @Override
    public void onResume() {
        // Milliseconds since onCreate started. It is logged on every resume, so later values
        // include time spent in the background.
        long outTime = System.currentTimeMillis() - mStartTime;
        LogUtil.info(TAG, "outTime" + " : " + outTime);
        super.onResume();
        // For the merchant build, this screen hands over to the merchant main activity by class
        // name and finishes. It returns before the presenter and tabs are resumed.
        if (AppInsntance.getInstance().isMerchantOverSea()) { // 商家版本直接跳转到商家主页
            Intent intent = new Intent().setClassName(NewHomeMenuActivity.this, "com.syvero.merchantcenter.main.activity.MainMenuActivity");
            intent.putExtra("from", "homeC");
            intent.addFlags(Intent. FLAG_ACTIVITY_CLEAR_TOP) ;
            startActivity(intent);
            finish();
            return;
        }
        mPresenter.onResume();
        // tab_index defaults to 0. pagename "discover" replaces it with the Discovery page type,
        // so the home tab is forced only on the first resume when no positive index was given.
        int tabIndex = getIntent().getIntExtra("tab_index", 0);
        String pagename = getIntent().getStringExtra("pagename");
        if ("discover".equals(pagename)) {
            tabIndex = TabBarClass.EnumAppPageType.Discovery.getType();
        }
        if (FIRST_LOAD && tabIndex <= 0)
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    mNavigationManager.selectHomeTab();
                }
            }, 50L);
        // Cleared on the first resume whether or not the home tab was forced.
        FIRST_LOAD = false;

        // Passes the current intent on every resume, including one replaced by onNewIntent.
        mNavigationManager.onNewIntent(getIntent());

        TabSwitchTracker.getInstance().setTab(0);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The first focus change comes after the window is drawn, so the promotion popup is shown
        // once, over a visible screen.
        if (isFirstOncreatPopupShow) {
            isFirstOncreatPopupShow = false;
            mPromotionHelp.showPopup();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops every video player when the screen leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
        mPresenter.onPause();
        mNavigationManager.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the cached config list so it is not kept beyond this screen.
        if (ConfigCache.hasCache()) {
            ConfigCache.setCache((List) null);
        }
        SharedPrefUtil.put("config_common_type", "collect_house_edit_state_type", 0);
        mPresenter.destroy();
        Analytics.unregister(this);
        mNavigationManager.release();
        // Unregisters the same three group and key pairs registered in initData.
        CtripEventCenter.getInstance().unregister("RNHomeTop", "BnbHomeShowRocket");
        CtripEventCenter.getInstance().unregister("RNVideoFeedTabName", "BnbHomeChangeTabbarTitle");
        CtripEventCenter.getInstance().unregister("BnbHomeApolloConfig", "BnbHomeApolloConfig");
        // Empties and drops the static weak reference, so sRef is null once the screen is
        // destroyed.
        if(sRef !=null){
            sRef.clear();
            sRef = null;
        }
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 用完就清掉toFlag，防止重复触发
        getIntent().putExtra("toFlag", "");
        toFlag = "";

        // The navigation manager sees every result before the request codes handled here.
        if (mNavigationManager != null) {
            mNavigationManager.onActivityResult(requestCode, resultCode, data);
        }

        // For code 23 the result decides between handling success with the presenter's model data
        // and handling cancel. For code 111 with RESULT_OK, the returned phone label and number
        // are shown in a cancelable dialog.
        switch (requestCode) {
        case 23:
            if (resultCode == RESULT_OK) {
                ActivityResultHelper.handleSuccess(this, mPresenter.getModel().getData());
            } else {
                ActivityResultHelper.handleCancel(this);
            }
            break;
        case 111:
            if (resultCode == RESULT_OK) {
                String loginLabel = data.getStringExtra("extra_phone_number_label");
                String phoneNum = data.getStringExtra("extra_phone_number");
                CancelableDialogFactory.show((Context) this, loginLabel, phoneNum, null);
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent lets later getIntent calls in onResume and onActivityResult see the
        // new extras.
        setIntent(intent);
        getIntentData();
    }

    /**
     * Returns null when the navigation manager has not been built yet or has no current fragment.
     */
    public Fragment getCurrentFragment() {
        if (mNavigationManager == null)
            return null;
        Fragment fragment = mNavigationManager.getCurrentFragment();
        if (fragment != null) {
            return fragment;
        }

        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 优先把事件交给当前Fragment处理
        Fragment fragment = mNavigationManager.getCurrentFragment();
        // Any key goes first to a current fragment that implements KeyHandler, and it stops here
        // if that fragment consumes it.
        if (fragment instanceof HomeKeyDispatcher.KeyHandler) {
            HomeKeyDispatcher.KeyHandler handler = (HomeKeyDispatcher.KeyHandler) fragment;
            if (handler.onKeyDown(keyCode, event)) {
                return true;
            }
        }
        // Only the back key's ACTION_DOWN is handled here; every other event falls through to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // JZVideoPlayer
            if (JZVideoPlayer.backPress()) {
                return true;
            }
            /**
             * 交给当前RN处理，否则按两次返回键退出APP
             */
            if (fragment != null && fragment instanceof RNHomeFragment && RNHomeFragment.RN_INTERCEPTED_BACK) {
                // 拦截返回事件，事件结果由RN回传
                TJHomeBackPressEvent.onHomeBackPress();
                return true;
            }
            // 判断时间，双击才退出程序
            else if (System.currentTimeMillis() - exitTime > 2000) {
                ToastUtils.makeText(NewHomeMenuActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                // The upgrade_version_new flag is cleared before the activity finishes and the
                // application exits.
                SharedPrefUtil.put("upgrade_version_new", false);
                finish();
                ((BaseApplication) getApplication()).exit();
            }

            // A handled back press is always consumed, whether it showed the toast or exited.
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Time of the last back press that showed the exit toast; 0 until the first one.
     */
    private long exitTime = 0;
    /**
     * 是否首次进入app
     */
    private boolean FIRST_LOAD = true;

    /**
     * Receives Analytics events because onCreate registers this activity. Type 194 starts a manual
     * upgrade check, and any other type is ignored.
     */
    public void onEvent(Analytics.EventMessage event) {
        switch (event.getType()) {
        case 194:
            doCheckUpdateVersion(true);
            break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // For request 30001, the last plugin named SyveRoLocation among the CRN plugins is used.
        // The result is true only if every grant result equals 0 (PERMISSION_GRANTED). Any
        // exception, including a failed cast, is ignored.
        if(requestCode == 30001) {
            SyveRoRNLocationPlugin targetPlugin = null;
            try {
                for (CRNPlugin plugin: CRNContextConfigImpl.INSTANCE.getExtCRNPlugins()){
                    if(plugin.getPluginName().equals("SyveRoLocation")){
                        targetPlugin = (SyveRoRNLocationPlugin)plugin;
                    }
                }
                if(targetPlugin == null){
                    return;
                }
                boolean result = true;
                for(int grantResult : grantResults){
                    if(grantResult != 0) {
                        result = false;
                    }
                }
                targetPlugin.setPermissionResult(this, result);

            }catch (Exception e){}
        }
    }

    /**
     * Success needs resultCode "103000", desc "true" and a non-empty securityphone. Then the push
     * tag is set to that phone number and the application flag is set to true. Otherwise the tag
     * is cleared to "" and the flag set to false.
     */
    private void initCMCCTokenListener() {
        mListener = new cmcc.CmccTokenCallback() {

            @Override
            public void onResult(JSONObject result) {
                if (result == null) {
                    return;
                }
                try {
                    String resultCode = result.optString("resultCode");
                    result.optString("operatorType");
                    String desc = result.optString("desc");
                    String securityPhone = result.optString("securityphone");
                    if ("103000".equals(resultCode) && "true".equals(desc) && StringUtils.isNotEmpty((CharSequence) securityPhone)) { // true表示取号成功
                        PushTagManager.getInstance().setTag(securityPhone);
                        SyveRoApplication.getInstance().setCMCCGetPhone(true);
                    } else {
                        SyveRoApplication.getInstance().setCMCCGetPhone(false);
                        PushTagManager.getInstance().setTag("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void initListener() {
    }

    /**
     * This screen turns fragment watching on but does not cover watching fragments.
     */
    @Override
    public boolean coverWatchingFragment() {
        return false;
    }

    @Override
    public boolean enableFragmentWatch() {
        return true;
    }
}
