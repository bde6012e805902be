package com.syvero.hotel;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.syvero.base.core.BaseApplication;
import com.syvero.hotel.business.login.utils.UserSessionStore;
import com.syvero.hotel.flutter.service.FlutterMonitorPlugin;
import com.syvero.hotel.main.AppStartManager;
import com.syvero.hotel.model.user;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.libs.base.config.share.ShareInfoProvider;
import com.syvero.libs.tracker.Tracker;
import com.syvero.libs.tracker.bean.CParam;
import com.syvero.project.AppIDEnum;
import com.syvero.project.modle.AppInsntance;

import java.text.SimpleDateFormat;
import java.util.Locale;

import app.tracker.NetworkTracker;
import app.tracker.image.ImageTrackerPlugin;
import db.SessionManager;
import hybrid.tracker.HybridTrackerPlugin;
import ctrip.foundation.FoundationContextHolder;

/**
 * The syvero half's Application. onCreate runs the syvero start; the static state
 * that the start fills is read by the whole syvero half, and AppInsntance mirrors it.
 */
public class SyveRoApplication extends BaseApplication {

    private static SyveRoApplication instance;

    public static Context appContext;

    /** Day formats ("yyyy-MM-dd") of requests, intents and lists. */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    public static SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    public static SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    public static SimpleDateFormat mDateFormatComment = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    public static SimpleDateFormat apiDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    public static SimpleDateFormat displayDateFormat = new SimpleDateFormat("MM月dd日", Locale.CHINA);

    /** The client's device id (deviceId, uid, mDeviceID) and channel code (channelCode, channel, mChannelCode). */
    public static String deviceId;
    public static String uid;
    public static String mDeviceID;
    public static String channelCode;
    public static String channel;
    public static String mChannelCode;
    public static String PID = "mayi";
    public static String activityCode;
    public static AppIDEnum appIDEnum = AppIDEnum.APP_MAYI;

    public static String mVersionName;
    public static String mShowVersionName;
    public static String mPackageName;
    public static int mVersionCode;
    public static String mUserAgent;
    public static String mUserAgentSuffix;
    public static String mWebViewUA;
    public static String mNet;
    public static String netType;

    public static Double mLatitude;
    public static Double mLongitude;
    public static String mLocalCityName;
    public static String mLocalAddress;
    public static String locationCityName;
    public static int locationCityId;

    public static SessionManager mDatabaseService;

    public user mUser;
    public String mUserId;
    public Object userInfo;
    public Object sessionInfo;
    public boolean needLogin;
    public boolean loginFlag;
    public boolean mLoginFlag;
    public boolean inLoginFlow;
    public boolean receiveNewUnreadNotice;
    public boolean haveCheckedUnreadNotice;
    public boolean commentNeedRefresh;
    public int jsShareResultCode;
    public String weixinShareUrl;
    public String weixinShareTransaction;
    public int weixinScene;
    public boolean homeFeedVideoSwitch;
    public boolean appGrayStyle;
    public boolean mClipboardRequested;
    public String versionName;
    public String goToLandlordHint;
    private boolean cmccGetPhone;

    public static SyveRoApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return BaseApplication.getContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        // The ctrip components (foundation, media pickers, editors) read the context from here.
        FoundationContextHolder.setContext(this);
        // The dev tools answer the bus calls "devtools/..." of the other modules.
        ctrip.android.bus.Bus.register(new ctrip.android.devtools.DevToolsBusObject("devtools"));
        AppInsntance.getInstance().setApplication(this);
        AppInsntance.getInstance().setAppIDEnum(appIDEnum);
        startSyvero();
    }

    /**
     * The syvero start: the environment (hosts) first, as every later step reaches the servers
     * through it, and the share settings (the app's mini program); then AppStartManager's init
     * steps (device id and version before the steps that send them, the user and database before
     * the tasks that read them, the hybrid browser through BrowserUtil's HybridInitializer); then
     * the background tasks of app.startup through SyveRoService. A step that fails is logged and
     * the start goes on, as AppStartManager's steps report no failure.
     */
    private void startSyvero() {
        EnvironmentProvider.getInstance().init(true, null);
        ShareInfoProvider.getInstance().init(false);
        final SyveRoApplication app = this;
        runStep("initDeviceId", new Runnable() { public void run() { AppStartManager.initDeviceId(app); } });
        runStep("initAppVersion", new Runnable() { public void run() { AppStartManager.initAppVersion(app); } });
        deviceId = uid = mDeviceID;
        channelCode = channel = mChannelCode;
        versionName = mVersionName;
        runStep("initUser", new Runnable() { public void run() { AppStartManager.initUser(); } });
        runStep("initDatabase", new Runnable() { public void run() { AppStartManager.initDatabase(app); } });
        runStep("markLaunch", new Runnable() { public void run() { AppStartManager.markLaunch(app); } });
        runStep("initStats", new Runnable() { public void run() { AppStartManager.initStats(app); } });
        runStep("initTracker", new Runnable() { public void run() { app.startTracker(); } });
        runStep("initImageLoader", new Runnable() { public void run() { AppStartManager.initImageLoader(app); } });
        runStep("initWebBrowser", new Runnable() { public void run() { AppStartManager.initWebBrowser(app); } });
        runStep("initUserAgent", new Runnable() { public void run() { AppStartManager.initUserAgent(app); } });
        startService(new Intent(this, SyveRoService.class));
    }

    /**
     * The performance tracker (libs.tracker): API calls (through the OkHttp stack of the Volley
     * queue), images, H5 pages and Flutter pages become records that are uploaded
     * in batches, with the device's common params, to the TRACE_LOG host.
     */
    private void startTracker() {
        CParam cParam = new CParam();
        cParam.setUid(mDeviceID);
        cParam.setModel(Build.MODEL);
        cParam.setBrand(Build.BRAND);
        cParam.setCid(mChannelCode);
        cParam.setOsVersion(Build.VERSION.RELEASE);
        cParam.setApiLevel(Build.VERSION.SDK_INT);
        cParam.setAppVersion(mVersionName);
        cParam.setBUILD_TAG(AppInsntance.getInstance().getBuildTag());
        cParam.setUserDeviceTypeEnum("ANDROID");
        cParam.setPid(PID);
        new Tracker.Builder().setCommonParams(cParam).setParamsProvider(AppInsntance.getInstance())
                .addPlugin(new NetworkTracker()).addPlugin(new ImageTrackerPlugin())
                .addPlugin(new HybridTrackerPlugin()).addPlugin(new FlutterMonitorPlugin())
                .build(this).start();
    }

    private static void runStep(String name, Runnable step) {
        try {
            step.run();
        } catch (RuntimeException | LinkageError e) {
            Log.w("SyveRoApplication", "start step " + name + " failed", e);
        }
    }

    public static void setLatLon(double latitude, double longitude) {
        mLatitude = latitude;
        mLongitude = longitude;
        AppInsntance.getInstance().setLatitudeCoder(latitude);
        AppInsntance.getInstance().setLongitudeCoder(longitude);
    }

    /** A fix counts once both coordinates are set and not both zero. */
    public static boolean isLatLonValid() {
        return mLatitude != null && mLongitude != null && !(mLatitude == 0 && mLongitude == 0);
    }

    public static SessionManager getDatabase() {
        return mDatabaseService;
    }

    public static SessionManager getCityHelper() {
        return mDatabaseService;
    }

    public static VideoProxy getProxy(Context context) {
        return VideoProxy.INSTANCE;
    }

    public static VideoProxy getVideoProxy(Context context) {
        return VideoProxy.INSTANCE;
    }

    public static String getPushToken() {
        return AppInsntance.getInstance().getPushToken();
    }

    public boolean isLogin() {
        return mUser != null && mUser.userID > 0 && mUser.userToken != null && mUser.userToken.length() > 0;
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    /**
     * Signs a user in (stores the credentials) or, with null, out (clears them).
     */
    public void setUser(user u) {
        mUser = u;
        mUserId = u == null ? null : String.valueOf(u.userID);
        if (u != null) {
            UserSessionStore.saveUser(u.userID, u.userToken);
        } else {
            UserSessionStore.clearUser();
        }
        AppInsntance.getInstance().setUser(user.userToUser(u));
        AppInsntance.getInstance().setUserId(mUserId);
    }

    public user getCurrentUser() {
        return mUser;
    }

    public user getUserInfo() {
        return mUser;
    }

    /*
     * getUser and getUserId would clash with Context's own methods of those names; callers use
     * getCurrentUser and getCurrentUserId.
     */
    public String getCurrentUserId() {
        return mUserId;
    }

    public void setCMCCGetPhone(boolean got) {
        cmccGetPhone = got;
    }

    /** One-click login is offered when the operator gave the phone number. */
    public boolean isOneClickLoginSwitch() {
        return cmccGetPhone;
    }

    /**
     * Reads the clipboard once per process, for a link that the user copied before opening the
     * app; a syvero:// link is opened.
     */
    public void requestClipboard(Activity activity) {
        mClipboardRequested = true;
        ClipboardManager manager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager == null || !manager.hasPrimaryClip()) {
            return;
        }
        ClipData clip = manager.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return;
        }
        String text = clip.getItemAt(0).getText().toString().trim();
        if (text.startsWith("syvero://")) {
            com.syvero.hotel.router.RouterNavigator.openUrl(activity, text);
        }
    }

    public void exitApp() {
        exit();
    }

    public void exit0() {
        exit();
    }

    /**
     * The video-cache proxy: plays each video from its own address.
     */
    public static class VideoProxy {
        static final VideoProxy INSTANCE = new VideoProxy();

        public String getProxyUrl(String url) {
            return url;
        }
    }
}
