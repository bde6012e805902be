/*
 * Serves as the merchant-center home screen. On creation it first requires a logged-in user with a
 * non-empty token; without one it stores profile type 0, routes to "main" with index "2" and
 * finishes. With a session it stores type 1, inflates the layout and binds the bottom tab bar to a
 * HomeNavigationManager. It then fires independent requests for config, a splash popup, store home
 * info and punishment status, and runs an upgrade check, with results written into shared holders
 * and preferences. Intents and onResume pass tab selection to the navigation manager,
 * AnalyticsTracker events toggle the tab bar or re-check upgrades, and a second back press within
 * two seconds exits the app.
 */
package com.syvero.merchantcenter.main.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.core.BaseApplication;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.util.AlertUtils;
import com.syvero.base.util.DimenUtils;
import com.syvero.base.widget.ToastUtils;
import com.syvero.merchantcenter.R;
import com.syvero.merchantcenter.main.Utils.UpgradeUtils;
import com.syvero.merchantcenter.main.Utils.ViewUtils;
import com.syvero.merchantcenter.main.dlgfragment.AgreementScreenDlgFragment;
import com.syvero.merchantcenter.main.dlgfragment.NoticeScreenDlgFragment;
import com.syvero.merchantcenter.main.manager.HomeNavigationManager;
import com.syvero.merchantcenter.store.model.EnumStoreRequestType;
import com.syvero.merchantcenter.store.model.response.ScreenPopUpResponse;
import com.syvero.merchantcenter.widget.bottomTabLayout.MerChantCenterBottomHomeLayout;
import com.syvero.messagemodule.im.syvero.ImManager;
import com.syvero.project.BaseActivity;
import com.syvero.project.config.AppConfigCleaner;
import com.syvero.project.config.HostUrlConfig;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.modle.config.ConfigContent;
import com.syvero.project.modle.config.StoreHomeInfo;
import com.syvero.project.modle.config.StorePunishment;
import com.syvero.project.modle.event.EventStorePunishment;
import com.syvero.project.modle.response.StorePunishStatusResponse;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.project.router.RouterModel;
import com.syvero.project.router.RouterNavigator;
import com.syvero.project.utils.PreferenceUtils;
import com.syvero.project.utils.StatusBarUtils;
import com.syvero.publishhouse.activity.HouseCalendarActivity;
import com.syvero.tav.uelog.TAVLog;
import com.syvero.upgrader.model.response.GetUpgradeInfoResponse;
import com.syvero.upgrader.ui.activity.UpdateVersionActivity;

import analytics.AnalyticsTracker;
import cache.CacheManager;
import app.message.MessageCountManager;
import app.message.UserSession;
import startup.StartupHelper;
import statistics.StatisticsManager;
import store.StoreInfoHolder;
import toast.TipsToast;
import update.UpdateCallback;

import java.lang.reflect.Method;
import java.lang.reflect.Type;

/**
 * Listens for message counts from MessageCountManager and forwards them to the navigation manager
 * so tab badges can be updated.
 */
public class MainMenuActivity extends BaseActivity implements
    MessageCountManager.MessageCountListener {

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result is kept in a field because onDestroy uses it to skip unregistering listeners
        // that were never registered. Returning here leaves the activity without a content view,
        // since goCProfile has already finished it.
        hasMerchantPermission = checkHasMerchantPermission();
        if (!hasMerchantPermission) {
            return;
        }
        StatusBarUtils.setStatusBar(this, true);

        StatisticsManager.getInstance().setStatus(1);
        // Writes 1 under the same key that goCProfile sets to 0, so the stored value reflects
        // which profile the user entered.
        PreferenceUtils.save(
            "config_common_type", "user_status_type", 1);
        setContentView(R.layout.pms_activity_main_home_menu);
        invokeCleanStartLog();
        // setContentView must run before initView, which looks up every view with findViewById.
        initView();
        initData();
        AnalyticsTracker.register(this);
        MessageCountManager.getInstance().addListener(this);
        requestConfig();
        requestScreenPopUp();
        doCheckUpdateVersion(false);
        // Clears any earlier punishment content before the new request; readStorePunishStatus sets
        // it again on success, or back to null on error.
        StorePunishment.setContent(null);
        readStorePunishStatus();
        setPushChannelMethod(this);
        // Posted to the main handler with a 100 ms delay, so StartupHelper.init runs only after
        // onCreate has returned.
        BaseApplication.getMainHandler().postDelayed(new Runnable() {
            @Override public void run() {
                StartupHelper.init(MainMenuActivity.this);
            }
        }, 100);
    }

    /***
     * 检测是否有商户中心权限
     */
    private boolean checkHasMerchantPermission() {
        UserSession.UserInfo userInfo = UserSession.getUserInfo();
        // A missing user or an empty token both count as no merchant permission; a log line is
        // written before redirecting.
        if (userInfo == null || TextUtils.isEmpty(userInfo.token)) {
            TAVLog();
            goCProfile();
            return false;
        }
        return true;
    }

    public void TAVLog() {
        // The log entry is the current time in milliseconds followed by a fixed marker text.
        String message = System.currentTimeMillis()
            + "*set*SyveRoApp-No-Merchant-Permission";
        TAVLog.getInstance(this).writeLog(message);
    }

    private void goCProfile() {
        // 设置C端
        PreferenceUtils.save(
            "config_common_type", "user_status_type", 0);
        // Builds a router model for path "main" with index "2", turns it into a Uri through
        // toString, navigates there, overrides the transition animation and finishes this
        // activity.
        RouterModel build =
            new RouterModel.Builder().setPath("main").addParam(
                "index", "2")
                .build();
        RouterNavigator.navigate(getContext(), Uri.parse(build.toString()));
        overridePendingTransition(
            R.anim.publish_check_in, R.anim.publish_check_out);
        finish();
    }

    // 设置通道
    public void setPushChannelMethod(Context context) {
        // Uses reflection: it loads the helper class by name, builds it with its no-arg
        // constructor and calls initLandlordPushChannel(Context). Any failure, such as the class
        // or method not being present, is caught and printed, so the app keeps running.
        try {
            Class<?> cls = Class.forName("com.syvero.hotel.ThirdPartySDKHelper");
            Object object = cls.newInstance();
            Method m = cls.getMethod("initLandlordPushChannel", Context.class);
            m.invoke(object, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void readStorePunishStatus() {
        // The TypeToken keeps the generic SimpleResponse<StorePunishStatusResponse> type so the
        // network layer can parse the body. The tag identifies the request, and the URL is the PMS
        // host plus the endpoint path. All four requests in this class follow this pattern.
        Type type =
            new TypeToken<SimpleResponse<StorePunishStatusResponse>>() {
            }.getType();
        ParamRequest paramRequest = RequestParams.getRequestParams(null);
        new RequestConfig.Builder<StorePunishStatusResponse>().setParams(
                paramRequest)
                .setResponseType(type)
                .setTag(EnumStoreRequestType.getstorepunishstatus)
                .setUrl(HostUrlConfig.getHost("PMS") + "/v1/getstorepunishstatus")
                .create(this, new NetCallback() {
                    @Override public void onNetSuccess(
                        Object result,
                        Object tag) {
                        // On success it stores the response and posts EventStorePunishment, so
                        // subscribers re-read StorePunishment. On error it resets the content to
                        // null, so readers see no punishment data.
                        StorePunishment.setContent((StorePunishStatusResponse) result);
                        AnalyticsTracker.post(new EventStorePunishment());
                    }

                    @Override public void onNetError(TJError error, Object tag) {
                        StorePunishment.setContent(null);
                    }
                });
    }

    private void requestScreenPopUp() {
        Type type =
            new TypeToken<SimpleResponse<ScreenPopUpResponse>>() {
            }.getType();
        ParamRequest paramRequest = RequestParams.getRequestParams(null);
        new RequestConfig.Builder<ScreenPopUpResponse>().setParams(
                paramRequest)
                .setResponseType(type)
                .setTag(EnumStoreRequestType.getappscreen)
                .setUrl(HostUrlConfig.getHost("PMS") + "/v1/getappscreen")
                .create(this, new NetCallback() {
                    @Override public void onNetSuccess(Object data, Object tag) {
                        // The reply can arrive after the activity is finishing or destroyed, and
                        // no dialog is shown then. isDestroyed exists only from API 17, so older
                        // devices test only isFinishing.
                        if (isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed())) {
                            return;
                        }
                        ScreenPopUpResponse result = (ScreenPopUpResponse) data;
                        if (result != null) {
                            // Only one screen is shown per response. Agreement takes priority over
                            // notice, and notice over advert.
                            if (result.agreementScreen != null) {
                                AgreementScreenDlgFragment agreementScreenDlgFragment = AgreementScreenDlgFragment.newInstance();
                                // Each dialog fragment is shown with its class name as the
                                // fragment tag, and its data is passed through setData after show.
                                agreementScreenDlgFragment.show(getSupportFragmentManager(), agreementScreenDlgFragment.getClass().getName());
                                agreementScreenDlgFragment.setData(result.agreementScreen);
                            } else if (result.noticeScreen != null) {
                                NoticeScreenDlgFragment noticeScreenDlgFragment = NoticeScreenDlgFragment.newInstance();
                                noticeScreenDlgFragment.show(getSupportFragmentManager(), noticeScreenDlgFragment.getClass().getName());
                                noticeScreenDlgFragment.setData(result.noticeScreen);
                            } else if (result.advertScreen != null) {
                                PreferenceUtils.getBoolean("pms_center", result.advertScreen.appScreenId, false);
                            }
                        }
                    }

                    @Override public void onNetError(TJError error, Object tag) {
                    }
                });
    }

    private void requestConfig() {
        Type type =
            new TypeToken<SimpleResponse<ConfigContent>>() {
            }.getType();
        ParamRequest paramRequest = RequestParams.getRequestParams(null);
        new RequestConfig.Builder<ConfigContent>().setParams(
                paramRequest)
                .setResponseType(type)
                .setTag(EnumStoreRequestType.getconfig)
                .setUrl(HostUrlConfig.getHost("PMS") + "/v1/getconfig")
                .create(this, new NetCallback() {
                    @Override public void onNetSuccess(
                        Object result,
                        Object tag) {
                        ConfigContent configContent = (ConfigContent) result;
                        // A null result leaves the previously saved config untouched, and errors
                        // are ignored.
                        if (configContent != null) {
                            AppConfigCleaner.saveConfig(configContent);
                        }
                    }

                    @Override public void onNetError(TJError error, Object tag) {
                    }
                });
    }

    private void initData() {
        Type type =
            new TypeToken<SimpleResponse<StoreHomeInfo>>() {
            }.getType();
        ParamRequest paramRequest = RequestParams.getRequestParams(null);
        new RequestConfig.Builder<StoreHomeInfo>().setParams(
                paramRequest)
                .setResponseType(type)
                .setTag(EnumStoreRequestType.getstorehomeinfo)
                .setUrl(
                    HostUrlConfig.getHost("PMS")
                        + "/bingo/b/app/center/getstorehomeinfo")
                .create(this, new NetCallback() {
                    @Override public void onNetSuccess(
                        Object result,
                        Object tag) {
                        StoreHomeInfo storeHomeInfo = (StoreHomeInfo) result;
                        // On success it saves the home info and copies the name and image URL into
                        // StoreInfoHolder's static fields. It registers the id, store guid, an
                        // empty string and group guid in UserSession, then asks the navigation
                        // manager to refresh.
                        if (storeHomeInfo != null) {
                            AppConfigCleaner.saveStoreHomeInfo(storeHomeInfo);
                            StoreInfoHolder.name = storeHomeInfo.storeName;
                            StoreInfoHolder.imageUrl = storeHomeInfo.storeImageUrl;
                            UserSession.setStoreInfo(
                                String.valueOf(storeHomeInfo.id), storeHomeInfo.storeGuid, "",
                                storeHomeInfo.groupGuid);
                            mNavigationManager.refreshData();
                        }
                    }

                    @Override public void onNetError(TJError error, Object tag) {
                    }
                });
        // ImManager is initialised right after the request is queued; it does not wait for the
        // store info reply.
        ImManager.init(getContext());
    }

    public static final String KEY_REQUEST_BASIC_PERMISSION =
        "KEY_REQUEST_BASIC_PERMISSION";
    private String[] BASIC_PERMISSIONS = {
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.READ_PHONE_STATE,
    };

    private MerChantCenterBottomHomeLayout homeBottomTabLayout;

    private View homeTabShadow;

    private HomeNavigationManager mNavigationManager;

    private FrameLayout mHomeContainer;

    /**
     * onEventMainThread compares these codes: 10010 shows the bottom tab bar and 10086 hides it.
     */
    public static final int EVENT_SHOW_BOTTOM_TAB = 10010;

    public static final int EVENT_HIDE_BOTTOM_TAB = 10086;

    public static final int EVENT_SHOW_UPGRADE = 1110010;

    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always satisfies the more-than-2000 ms test and shows the toast.
     */
    private long exitTime = 0;

    private static final int REQUEST_CODE_BASIC_PERMISSION = 0x1000;

    /**
     * These static fields are shared by all instances and passed unchanged by doCheckUpdateVersion
     * to the upgrade calls.
     */
    public static String CID;
    public static String PID;
    public static boolean IS_BETA; // 是否是公测版本
    public static String API_URL;
    public static String UPGRADE_LEVEL;

    private RelativeLayout rlCalendarGuideContainer;

    private ImageView tvCalendarGuideAction;

    private boolean hasMerchantPermission = false;

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes the new intent the one returned by getIntent, so the onResume that
        // follows hands this same intent to handleIntent.
        setIntent(intent);
        // 首页按index跳转Tab
        final int index = intent.getIntExtra("tab_index", -1);
        String schema = intent.getStringExtra("schema");
        String idList = intent.getStringExtra("idList");
        // A "calendarTab" schema (case-insensitive) with a non-empty idList opens the house
        // calendar. Otherwise a tab_index of 0 or more is routed through the navigation manager,
        // and -1 (absent) does nothing here.
        if (!TextUtils.isEmpty(schema)
            && schema.equalsIgnoreCase("calendarTab")
            && !TextUtils.isEmpty(idList)) {
            HouseCalendarActivity.startMe(this, idList);
        } else if (index >= 0) {
            if (mNavigationManager != null) {
                mNavigationManager.handleNewIntent(intent);
            }
        }
    }

    @Override public void onResume() {
        super.onResume();
        // 首页按index跳转Tab
        if (mNavigationManager != null) {
            // The manager can still be null here if the tab bar was not found yet and
            // initialisation is waiting on a layout pass.
            mNavigationManager.handleIntent(getIntent());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)
            && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // Example: a press at 10000 ms with exitTime 0 differs by 10000, so it shows the toast
            // and stores 10000. A press at 11500 differs by 1500 and exits. A press at 12500
            // instead differs by 2500 and shows the toast again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtils.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                // Resets the stored upgrade_version_new flag to false before finishing and exiting
                // the application.
                PreferenceUtils.save(
                    "upgrade_version_new", false);

                finish();
                BaseApplication application =
                    (BaseApplication) getApplication();
                application.exit();
            }
            // The back key is consumed in both branches, so the default back handling never closes
            // the screen on the first press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override public void onMessageCountChange(
        int totalCount,
        int countMessage,
        int countOrder,
        int countToPlan) {
        // The null check covers counts that arrive before the navigation manager exists, since the
        // listener is added in onCreate regardless.
        if (mNavigationManager != null) {
            mNavigationManager.updateMessageCount(
                totalCount, countMessage, countOrder, countToPlan);
        }
    }

    @Override public void onDestroy() {
        // Guarded because onCreate returned before registering anything when permission was
        // missing.
        if (hasMerchantPermission) {
            MessageCountManager.getInstance().removeListener(this);
            AnalyticsTracker.unregister(this);
            if (mNavigationManager != null) {
                mNavigationManager.release();
            }
            // CacheManager is reset with a null argument as the screen is torn down.
            CacheManager.getInstance().reset(null);
        }
        super.onDestroy();
    }

    public void onEventMainThread(AnalyticsTracker.CloseEventMessage message) {
        // Code 53 finishes the screen, and 118 runs the upgrade check through the forceUpdate
        // path. The show and hide codes toggle the bottom tab bar, and 108 updates the calendar
        // guide; other codes are ignored.
        switch (message.getCode()) {
            case 53: {
                finish();
                break;
            }
            case 118: {
                // 检查更新
                doCheckUpdateVersion(true);
                break;
            }
            case EVENT_SHOW_BOTTOM_TAB: {
                showBottomTab();
                break;
            }
            case EVENT_HIDE_BOTTOM_TAB: {
                hideBottomTab();
                break;
            }
            //定调价引导
            case 108:
                // The flag defaults to false, so the guide is shown until the user dismisses it
                // through the guide action, which stores true.
                boolean isFlagClosed =
                    PreferenceUtils.getBoolean("calendar_sale_price_flag", "isClose",
                        false);
                rlCalendarGuideContainer.setVisibility(isFlagClosed ? View.GONE
                    : View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private void showBottomTab() {
        if (homeBottomTabLayout != null) {
            homeBottomTabLayout.setVisibility(View.VISIBLE);
        }
        if (homeTabShadow != null) {
            homeTabShadow.setVisibility(View.VISIBLE);
        }
        if (mHomeContainer != null) {
            // The 58 dp bottom margin keeps the container content above the tab bar. hideBottomTab
            // sets it back to 0 so the content fills the screen.
            ViewUtils.setMargins(
                mHomeContainer, 0, 0, 0, DimenUtils.dp2px(58.0F));
        }
    }

    private void hideBottomTab() {
        if (homeBottomTabLayout != null) {
            homeBottomTabLayout.setVisibility(View.GONE);
        }
        if (homeTabShadow != null) {
            homeTabShadow.setVisibility(View.GONE);
        }
        if (mHomeContainer != null) {
            ViewUtils.setMargins(mHomeContainer, 0, 0, 0, 0);
        }
    }

    private void initView() {
        rlCalendarGuideContainer =
            (RelativeLayout) findViewById(R.id.pms_center_fragment_product_calendar_guide_rl_root_container);
        tvCalendarGuideAction =
            (ImageView) findViewById(R.id.pms_center_fragment_product_calendar_guide_tv_action);
        if (tvCalendarGuideAction != null) {
            tvCalendarGuideAction.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // Hides the guide and saves the closed flag, so later 108 events keep it
                    // hidden.
                    rlCalendarGuideContainer.setVisibility(View.GONE);
                    PreferenceUtils.save("calendar_sale_price_flag", "isClose",
                        true);
                }
            });
        }
        homeBottomTabLayout =
            (MerChantCenterBottomHomeLayout) findViewById(R.id.home_bottom_tab_bar_layout);
        homeTabShadow = findViewById(R.id.home_menu_tab_shadow);
        mHomeContainer = (FrameLayout) findViewById(R.id.container);

        // Starts with the 58 dp margin, matching the tab bar's visible state.
        if (mHomeContainer != null) {
            ViewUtils.setMargins(
                mHomeContainer, 0, 0, 0,
                DimenUtils.dp2px(58.0F));
        }
        // If the tab bar is found right away, navigation is set up now. Otherwise a global layout
        // listener looks again on each layout pass and removes itself once the tab bar is found,
        // so initNavigationManager runs once.
        if (homeBottomTabLayout != null) {
            initNavigationManager();
        } else {
            if (mHomeContainer != null) {
                // 底部Tab尚未就绪时, 等待布局完成后再初始化导航
                mHomeContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override public void onGlobalLayout() {
                            homeBottomTabLayout =
                                (MerChantCenterBottomHomeLayout) findViewById(R.id.home_bottom_tab_bar_layout);
                            if (homeBottomTabLayout != null) {
                                initNavigationManager();
                                mHomeContainer.getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(
                                        this);
                            }

                        }
                    });
            }
        }
    }

    private void initNavigationManager() {
        if (homeBottomTabLayout != null) {
            // The manager receives this activity, the tab bar and the container id that hosts tab
            // content, and initialize must be called after construction.
            mNavigationManager =
                new HomeNavigationManager(
                    this, homeBottomTabLayout, R.id.container);
            mNavigationManager.initialize();
        }
    }

    private void doCheckUpdateVersion(boolean forceUpdate) {
        // When self-upgrade is set to be ignored, neither the automatic nor the forced upgrade
        // check runs.
        if (AppInsntance.getInstance().isIgnoreSelfUpgrade()) {
            return;
        }
        UpgradeListener listener =
            new UpgradeListener() {
                @Override public void onUpgradeInfo(
                    GetUpgradeInfoResponse.GetUpgradeInfoContent response) {
                    if (response != null) {
                        // A response with no data but non-empty tips only shows the tips as a long
                        // toast. Any other non-null response opens UpdateVersionActivity with the
                        // response and a notification icon.
                        if (response.data == null
                            && !TextUtils.isEmpty(response.tips)) {
                            TipsToast.show(
                                getContext(), response.tips,
                                Toast.LENGTH_LONG);
                        } else {
                            // API 21 and above use the notification drawable, and older versions
                            // use the app icon.
                            int id = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? R.drawable.ic_notification
                                : R.drawable.ic_app;
                            Intent intent =
                                new Intent(MainMenuActivity.this, UpdateVersionActivity.class);
                            intent.putExtra(
                                "upgradeInfo", response);
                            intent.putExtra(
                                "notifyIcon", id);
                            startActivity(intent);
                            //强制更新
                            if (response.upgradeType) {
                                UpdateVersionActivity.setUpdateCallback(
                                    new UpdateCallback() {
                                        @Override public void onComplete() {
                                            AnalyticsTracker
                                                .postEvent(
                                                    102);
                                        }
                                    });
                            }
                        }
                    }
                }

                @Override public void onUpgradeFinished() {

                }

                @Override public void onUpgradeFailed(String error) {
                    // A failure message is shown in an alert only when UpgradeUtils.isValid
                    // accepts it; otherwise the failure is silent.
                    if (UpgradeUtils.isValid(error)) {
                        AlertUtils.show(MainMenuActivity.this, error);
                    }
                }
            };

        // Both calls take the same arguments and listener. false uses doUpgrade with mode 1, from
        // onCreate, and true uses checkAppNewVersion with mode 2, from event 118.
        if (!forceUpdate) {
            doUpgrade(
                this, PID, CID, UPGRADE_LEVEL, API_URL, IS_BETA,
                1, listener);
        } else {
            checkAppNewVersion(
                this, PID, CID, UPGRADE_LEVEL, API_URL, IS_BETA,
                2, listener);
        }
    }

    public void invokeCleanStartLog() {
        try {
            // Calls the static cleanCacheLog method by reflection. Unlike setPushChannelMethod,
            // any exception here is swallowed without being printed.
            Class<?> cls =
                Class.forName("com.syvero.hotel.task.AppStartLogManager");
            Method method = cls.getMethod("cleanCacheLog");
            method.invoke(null);
        } catch (Exception e) {
        }
    }

    public static final long serialVersionUID = -4963453827744210720L;
}
