/*
 * Static initializers for app startup, each writing its results into both the AppInsntance
 * singleton and static fields of SyveRoApplication so either holder can be read later. Most
 * methods run synchronously and return true. markLaunch records the launch time and queues
 * payment, cache, time-zone and date-format setup on a ThreadPool task, while initUserAgent
 * finishes its work in a loader callback. Steps read what others write: initStats and
 * buildPaymentParam read the device ID and channel code from initDeviceId and initAppVersion, and
 * initImageLoader reads the user agent, which is set only once the UserAgentLoader callback has
 * run.
 */
package com.syvero.hotel.main;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvero.base.core.BaseApplication;
import com.syvero.base.net.TJNetworkManager;
import com.syvero.base.stats.StatsAgent;
import com.syvero.base.util.ChannelUtils;
import com.syvero.base.util.NetworkUtils;
import com.syvero.base.util.PrivacyUtils;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.login.utils.UserSessionStore;
import com.syvero.hotel.business.profile.ProfileDataManager;
import com.syvero.hotel.common.net.GeocoderRequestHelper;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.common.widget.webView.WebViewHandler;
import com.syvero.hotel.config.ConfigCache;
import com.syvero.hotel.model.UserInfo;
import com.syvero.hotel.model.user;
import com.syvero.hotel.paylibrary.model.PaymentParam;
import com.syvero.hybrid.HybridManager;
import com.syvero.hy.browser.BrowserUtil;
import com.syvero.libs.imageEngine.ImageConfig;
import com.syvero.libs.imageEngine.ImageLoader;
import com.syvero.project.AppIDEnum;
import com.syvero.project.config.HostUrlConfig;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.network.NetStateMonitorManager;
import com.syvero.project.utils.SharedPreferenceUtils;
import com.syvero.tav.R;
import com.syvero.tools.AppLogger;

import common.ConfigStore;
import common.NetTypeHelper;
import common.StringUtils;
import common.ThreadPool;
import db.SessionManager;
import encoding.UserAgentEncoder;
import monitor.TraceMonitor;
import perf.PerformanceMonitor;
import app.startup.UserAgentLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

public class AppStartManager {

    /**
     * Wall-clock milliseconds of the latest markLaunch call; the background task saves it as the
     * first start time when none is stored yet.
     */
    public static long launchTime;
    /**
     * Starts true; markLaunch clears it when launched from an Activity, and the background task
     * sets it to true again whether it finishes or throws.
     */
    public static boolean isColdStart = true;


    /**
     * The launch time is recorded before the background work is queued, so the task sees the new
     * value when it checks the saved first start time. An Activity context marks the launch as not
     * cold; any other context, null included, leaves the flag unchanged. Always returns true.
     */
    public static boolean markLaunch(Context fromContext) {
        launchTime = System.currentTimeMillis();
        if (fromContext instanceof Activity) {
            isColdStart = false;
        }
        initAsyncOnCreate();
        return true;
    }

    /**
     * Configures StatsAgent before calling its init: the upload endpoint from the TRACE_LOG host,
     * the channel code as a common parameter, then init with the device ID held in AppInsntance.
     * The user ID is null when no session user exists. TraceMonitor and PerformanceMonitor are
     * each started before their collector is registered.
     */
    public static boolean initStats(final BaseApplication baseApp) {
        // 埋点
        StatsAgent.setEnabled(true);
        StatsAgent.setUploadUrl(HostUrlConfig.getHost("TRACE_LOG") + "/apptracelog/log");
        StatsAgent.putCommonParam("channelCode", AppInsntance.getInstance().getChannelCode());
        StatsAgent.getInstance().init(baseApp, AppInsntance.getInstance().getDeviceID());
        user currentUser = UserSessionStore.getUser();
        StatsAgent.setUserId(currentUser != null ? String.valueOf(currentUser.userID) : null);
        StatsAgent.setNetType(NetworkUtils.getNetType(baseApp));

        TraceMonitor.getInstance().start();
        StatsAgent.addCollector(TraceMonitor.getInstance().getCollector());

        PerformanceMonitor.getInstance().start();
        StatsAgent.addCollector(PerformanceMonitor.getInstance().getCollector());

        return true;
    }

    /**
     * Runs on a ThreadPool worker, so markLaunch returns before any of this completes; code right
     * after markLaunch cannot assume PayManager, ConfigCache or the date formats are ready.
     */
    private static void initAsyncOnCreate() {
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // 支付
                    com.syvero.hotel.paylibrary.PayManager.getInstance().init(BaseApplication.getContext(), buildPaymentParam());

                    // Runs on every markLaunch call: resets the upgrade flag and removes the two
                    // stored collect dates.
                    SharedPreferenceUtils.putBoolean("upgrade_version_new", false);
                    ConfigStore.remove(BaseApplication.getContext(),
                            "collect_house_in_date",
                            "collect_house_in_date");
                    ConfigStore.remove(BaseApplication.getContext(),
                            "collect_house_out_date",
                            "collect_house_out_date");

                    // 0 means no first start time is stored, and only then is this launch's time
                    // written, so the earliest value survives later runs. Example: the first run
                    // saves launchTime; the next run reads a nonzero value and leaves it.
                    long preFirstStartTime = SharedPreferenceUtils.getLong("first_start_time", "first_start_time_key", 0L);
                    if (preFirstStartTime == 0) {
                        SharedPreferenceUtils.putLong("first_start_time", "first_start_time_key", launchTime);
                    }
                    isColdStart = true;

                    // Only non-overseas merchants get the process-wide default time zone changed;
                    // overseas ones keep the device zone.
                    if (!AppInsntance.getInstance().isMerchantOverSea()) {
                        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));//设置为东八区
                    }

                    // Start of the timing window in the log line below; it covers cache, profile
                    // and date-format setup, not the payment init above.
                    long currentTime = System.currentTimeMillis();
                    /**子线程中，初始化缓存**/
                    ConfigCache.init(AppInsntance.getInstance().getApplication());
                    // Copies the usid that ConfigCache.init has just loaded, so it has to follow
                    // that call.
                    AppInsntance.getInstance().setUsid(ConfigCache.getUsid());
                    ProfileDataManager.getInstance().init(AppInsntance.getInstance().getApplication());
                    /**子线程中，初始化日期格式化对象**/
                    SyveRoApplication.mDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                    SyveRoApplication.mDateFormatComment.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                    // Both formats are set to GMT+8 whatever the merchant check above decided,
                    // then shared through AppInsntance.
                    AppInsntance.getInstance().setDateForat(SyveRoApplication.mDateFormat);
                    AppInsntance.getInstance().setDateForatComment(SyveRoApplication.mDateFormatComment);

                    AppLogger.log("AppStartManager", "initAsycAppOnCreate complete.timespan:" + (System.currentTimeMillis() - currentTime));
                } catch (Throwable e) {
                    // Any Throwable, Errors included, ends the task here; the remaining steps are
                    // skipped and nothing is logged.
                    isColdStart = true;
                }
            }
        });
    }

    /**
     * 初始化用户信息
     */
    public static boolean initUser() {
        // May be null, as initStats treats it; the value is passed unchanged to user.userToUser
        // and to SyveRoApplication.
        user u = UserSessionStore.getUser();
        String usid = UserSessionStore.getUserId();

        // 初始化appInstance中的用户信息
        AppInsntance.getInstance().setUser(user.userToUser(u));
        UserInfo userInfo = ConfigCache.getUserInfo();
        // Role and mobile are set only when cached user info exists; otherwise AppInsntance keeps
        // whatever it held.
        if (userInfo != null) {
            AppInsntance.getInstance().setRole(String.valueOf(userInfo.shiftUser));// 用户角色
            AppInsntance.getInstance().setMobile(userInfo.getMobile());
        }
        AppInsntance.getInstance().setUserId(usid);

        // 初始化TuJiaApplication中的用户信息
        SyveRoApplication.getInstance().mUser = u;
        SyveRoApplication.getInstance().mUserId = usid;

        return true;
    }

    /**
     * 初始化db
     */
    public static boolean initDatabase(BaseApplication baseApp) {
        // One database service object is created and stored in both SyveRoApplication and
        // AppInsntance, so both refer to the same instance.
        SyveRoApplication.mDatabaseService = SessionManager.create(baseApp);
        AppInsntance.getInstance().setDatabaseService(SyveRoApplication.mDatabaseService);
        return true;
    }

    /**
     * 初始化image
     */
    public static void initImageLoader(BaseApplication baseApp) {
        File cacheDir;
        // The directory supplies both the absolute cache path and, through its last path segment,
        // the cache name.
        cacheDir = com.syvero.base.core.StorageUtils.getImageCacheDir();

        // The user agent is read from AppInsntance at this moment and passed through
        // UserAgentEncoder, so it reflects only what initUserAgent's callback has already stored.
        ImageConfig options = new ImageConfig.Builder()
                .setDebug(false)
                .cacheDir(cacheDir.getAbsolutePath())
                .cacheName(cacheDir.getName())
                .placeholder(R.drawable.default_unit_big)
                .userAgent(UserAgentEncoder.encode(AppInsntance.getInstance().getUserAgent()))
                .build();
        ImageLoader.init(baseApp,
                new com.syvero.libs.imageGlide.GlideImageEngine(),
                options);
    }

    /**
     * BrowserUtil
     */
    public static boolean initWebBrowser(BaseApplication baseApp) {
        BrowserUtil.setDebug(false);
        BrowserUtil.setHandler(new WebViewHandler());
        // Initialised with debug off, a WebViewHandler and an empty list.
        BrowserUtil.init(baseApp, new ArrayList<>());
        return true;
    }

    /**
     * Builds a suffix holding package, version, network type and locale, and appends it to a base
     * user agent once UserAgentLoader supplies one. The APP_MAYI app id selects the second format
     * with the fixed name hotel; every other id uses the first format.
     */
    public static boolean initUserAgent(BaseApplication baseApp) {
        // Example with versionName "435", code 435 and locale zh_CN: "
        // syvero(com.raltalia.android.shortrent/435/435 mNet/<net> loc/zh_CN)".
        String syveroSuffix = String.format(" syvero(%s/%s/%s mNet/%s loc/%s)",
                "com.raltalia.android.shortrent".replace("com.syvero.", ""),
                AppInsntance.getInstance().getVersionName(), String.valueOf(AppInsntance.getInstance().getVersionCode()), NetTypeHelper.getType(baseApp),
                Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry());
        // Version, network type and locale are read once here, so a later network change does not
        // alter the suffix.
        final String userAgentSuffix = AppInsntance.getInstance().getAppIDEnum() == AppIDEnum.APP_MAYI ? String.format(" mayi(%s/%s/%s mNet/%s loc/%s)",
                "hotel",
                AppInsntance.getInstance().getVersionName(),
                String.valueOf(AppInsntance.getInstance().getVersionCode()),
                NetTypeHelper.getType(baseApp),
                Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry())
                : syveroSuffix;
        // 初始化网络监听回调
        NetStateMonitorManager.getInstance().init(baseApp);
        // A one-element array lets the anonymous callback replace the base value; it starts as the
        // http.agent system property.
        final String[] systemUserAgent = new String[]{System.getProperty("http.agent")};

        // Everything below runs in the callback; if the loader calls back later, this method has
        // already returned true and the user agent is still unset.
        UserAgentLoader.getInstance().loadUserAgent(baseApp, new UserAgentLoader.UserAgentCallback() {
            @Override
            public void onUserAgentLoaded(String webviewUserAgent) {
                // When the loaded agent is empty, the http.agent value is used as the base of the
                // user agent.
                if (StringUtils.isNotEmpty(webviewUserAgent)) {
                    systemUserAgent[0] = webviewUserAgent;
                }
                SyveRoApplication.mWebViewUA = systemUserAgent[0];

                // Example: base "A" and suffix " s(x)" give "A s(x)"; the leading space in the
                // suffix keeps the two parts apart.
                String userAgent = systemUserAgent[0] + userAgentSuffix;
                AppInsntance.getInstance().setUserAgent(userAgent);
                AppInsntance.getInstance().setUserAgentSuffix(userAgentSuffix);
                SyveRoApplication.mUserAgent = userAgent;
                SyveRoApplication.mUserAgentSuffix = userAgentSuffix;
                HybridManager.getInstance().setName(AppInsntance.getInstance().getUserAgent());

                // Network type is fetched again here, separately from the NetTypeHelper value
                // inside the suffix.
                String net = NetworkUtils.getNetType(baseApp);
                AppInsntance.getInstance().setNet(net);
                SyveRoApplication.mNet = net;

                // The network, hybrid and geocoder clients all take the combined agent from
                // AppInsntance, so these calls must follow setUserAgent above.
                TJNetworkManager.getInstence().setDebugMode(false).setUserAgent(AppInsntance.getInstance().getUserAgent());
                GeocoderRequestHelper.init(baseApp);
                GeocoderRequestHelper.userAgent = AppInsntance.getInstance().getUserAgent();
            }
        });
        return true;
    }

    /**
     * The saved UUID is reused unless it is empty or equals the fixed visitor string; then a new
     * one from PrivacyUtils is stored with apply, an asynchronous write. The same ID goes to
     * AppInsntance and SyveRoApplication.
     */
    public static boolean initDeviceId(BaseApplication baseApp) {
        String uuid = baseApp.getSharedPreferences("UUID_TYPE", Context.MODE_PRIVATE).getString("UUID_KEY", "");
        if (TextUtils.isEmpty(uuid) || "visitor000000".equals(uuid)) {
            uuid = PrivacyUtils.getDeviceUuid(baseApp);
            baseApp.getSharedPreferences("UUID_TYPE", Context.MODE_PRIVATE).edit().putString("UUID_KEY", uuid).apply();
        }
        AppInsntance.getInstance().setDeviceID(uuid);

        // 获取drmId
        AppInsntance.getInstance().setDrmID(PrivacyUtils.getDrmId(baseApp));
        SyveRoApplication.mDeviceID = uuid;
        return true;
    }

    /**
     * Reads version data from PackageManager, then the channel code and the first-run flag. If the
     * package lookup throws NameNotFoundException, only the stack trace is printed and the version
     * fields stay unset, while the channel and first-run steps still run.
     */
    public static boolean initAppVersion(BaseApplication baseApp) {
        try {
            android.content.pm.PackageInfo packageInfo = baseApp.getPackageManager().getPackageInfo(baseApp
                    .getPackageName(), PackageManager.GET_CONFIGURATIONS);
            int versionCode = packageInfo.versionCode;
            String showVersion = packageInfo.versionName;
            String packageName = packageInfo.packageName;
            SyveRoApplication.mShowVersionName = showVersion;
            StringBuilder versionName = new StringBuilder(showVersion);
            // Deletes only the last dot. Example: "7.2.5" becomes "7.25" in mVersionName, while
            // mShowVersionName keeps "7.2.5".
            versionName.replace(showVersion.lastIndexOf("."), showVersion.lastIndexOf(".") + 1, "");

            SyveRoApplication.mVersionCode = versionCode;
            SyveRoApplication.mVersionName = versionName.toString();
            SyveRoApplication.mPackageName = packageName;

            // AppInsntance gets fixed values, while SyveRoApplication gets the package's own.
            AppInsntance.getInstance().setVersionCode(435);
            AppInsntance.getInstance().setVersionName(String.valueOf(435));
            AppInsntance.getInstance().setPackageName(packageName);
            AppInsntance.getInstance().setAppVersionUpdate("rxtag-20260910-172258-builder_8");
            AppInsntance.getInstance().setBuildTag("rxtag-20260910-172258-builder_8");
            // Sits inside the try, so it runs only after a successful package lookup.
            AbsSyveRoRequestParams.addAbTest();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // 渠道号
        String chCode = ChannelUtils.getChannel(baseApp, "portal");
        // Stored in both holders; buildPaymentParam later reads the SyveRoApplication copy as cid.
        AppInsntance.getInstance().setChannelCode(chCode);
        SyveRoApplication.mChannelCode = chCode;

        AppLogger.log("AppStartManager", "ChannelCode:" +
                chCode);

        SharedPreferences preferences = baseApp.getSharedPreferences("common_config",
                Context.MODE_PRIVATE);
        // Defaults to true when the key is absent, so a fresh install reports a first run once;
        // the key is then written false and later starts report false.
        boolean isFirstRun = preferences.getBoolean("isFirstRun", true);// 判断是否是第一运行

        AppInsntance.getInstance().setIsFirstRun(isFirstRun);

        if (isFirstRun) {
            AppLogger.log("AppStartManager", "第一次运行");
            preferences.edit().putBoolean("isFirstRun", false).apply();
        } else {
            AppLogger.log("AppStartManager", "不是第一次运行");
        }
        return true;
    }

    /**
     * The Syvero app uses channel type 1 and "syvero", and any other app uses 2 and "mayi". A
     * missing location or user becomes "".
     */
    private static PaymentParam buildPaymentParam() {
        // Reads SyveRoApplication statics when the background task runs, so channel, device ID,
        // location and user reflect only what earlier steps had set by then; a null channel or
        // device ID is passed on as is.
        return new PaymentParam.Builder()
                .channelType(isSyveroApp() ? 1 : 2)
                .appId("YOUR_WECHAT_APP_ID")
                .chCode(isSyveroApp() ? "syvero" : "mayi")
                .primaryColorId(R.color.color_FF9645)
                .host(HostUrlConfig.getHost("PAY"))
                .cid(SyveRoApplication.mChannelCode)
                .gid(SyveRoApplication.mDeviceID)
                .latitude(SyveRoApplication.mLatitude == null ? "" : String.valueOf(SyveRoApplication.mLatitude))
                .longitude(SyveRoApplication.mLongitude == null ? "" : String.valueOf(SyveRoApplication.mLongitude))
                .userId(String.valueOf(SyveRoApplication.getInstance().getCurrentUser() == null ? "" : SyveRoApplication.getInstance().getCurrentUser().userID))
                .build();
    }

    /**
     * True only for the APP_SYVERO app id; it selects the channel type and code in
     * buildPaymentParam.
     */
    private static boolean isSyveroApp() {
        return AppInsntance.getInstance().getAppIDEnum() == AppIDEnum.APP_SYVERO;
    }

    public static void openMarketPage(Context context, Bundle bundle) {
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppLogger.log("AppStartManager", "No market app found");
        }
    }
}
