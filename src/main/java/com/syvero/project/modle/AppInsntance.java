/*
 * Holds the app, device, session and user values that the rest of the program shares, as one
 * eagerly built instance whose fields start empty (or APP_MAYI for the app kind) and are filled
 * through their setters. Most members only store and return a field; a few derive their result:
 * getAppId prefers the attached Application, and isLogin reads the stored user object. The last
 * signed-in user id outlives the process because it is written to the "app_instance" shared
 * preferences, which needs setApplication to have run first. As a CommonParamsProvider it hands
 * the tracker the network, coordinates and app kind from these same fields.
 */
package com.syvero.project.modle;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.syvero.hotel.model.user;
import com.syvero.libs.tracker.log.CommonParamsProvider;
import com.syvero.project.AppIDEnum;

import java.text.SimpleDateFormat;
import java.util.UUID;

import db.SessionManager;

/**
 * The project-level mirror of the syvero Application's state: the start (AppStartManager) writes
 * the app, device and user values here beside SyveRoApplication's, and the libraries read them.
 * It is also the tracker's common params provider.
 */
public class AppInsntance implements CommonParamsProvider {

    /**
     * Built when the class loads, so every getInstance caller reads and writes this one object,
     * and a value set by one component is seen by all others.
     */
    private static final AppInsntance INSTANCE = new AppInsntance();

    /**
     * Stays null until setApplication is called; getAppId, saveLastUserID and getLastUserID check
     * it first, because prefs() dereferences it.
     */
    private Application application;
    /**
     * Reported by getAppType through its enum name, e.g. "APP_MAYI" while setAppIDEnum has not
     * been called.
     */
    private AppIDEnum appIDEnum = AppIDEnum.APP_MAYI;
    private SimpleDateFormat dateForat;
    private SimpleDateFormat dateForatComment;
    private String userAgent;
    private String userAgentSuffix;
    private String deviceID;
    private String drmID;
    private String versionName;
    private int versionCode;
    private String packageName;
    private String appVersionUpdate;
    private String buildTag;
    private String channelCode;
    private String net;
    private boolean isFirstRun;
    private SessionManager databaseService;
    /**
     * A random UUID made once with the single instance, so it stays the same for the whole process
     * and changes only on the next start.
     */
    private final String sessionId = UUID.randomUUID().toString();

    /**
     * The user object that isLogin and saveLastUserID read; it is kept apart from the userId
     * string below, and setting one does not change the other.
     */
    private user user;
    private String userId;
    private String usid;
    private String psid;
    private String role;
    private String mobile;
    private int zMXYStatus;
    private int zmCredit;
    private String zmxyUrl;
    private int customerAccountFlag;
    private UserQualificationModel userQualificationModel;
    private boolean oversea;
    private boolean merchantProfileRNDisable;
    private String pubUnitBySyveRoUrl;
    private String pushToken;

    /**
     * These coordinates are what getLatitude and getLongitude pass to the tracker; they stay 0.0
     * until set.
     */
    private int localCityID;
    private double latitudeCoder;
    private double longitudeCoder;

    private int jsShareResultCode;
    private boolean receiveNewUnreadNotice;
    private boolean haveCheckedUnreadNotice;
    private boolean bCommentNeedRefresh;
    private String weixinShareUrl;
    private String weixinShareTransaction;
    private int weixinScene;

    public static AppInsntance getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public AppIDEnum getAppIDEnum() {
        return appIDEnum;
    }

    public void setAppIDEnum(AppIDEnum appIDEnum) {
        this.appIDEnum = appIDEnum;
    }

    /** The package name: the app's id towards the server and its certificates. */
    public String getAppId() {
        // Falls back to the packageName field when no Application is attached yet, which may still
        // be null at that point; once attached, the live package name wins even if setPackageName
        // stored something else.
        return application != null ? application.getPackageName() : packageName;
    }

    public String getApplicationID() {
        return getAppId();
    }

    public int getApiLevel() {
        return Build.VERSION.SDK_INT;
    }

    public String getSessionId() {
        return sessionId;
    }

    /** The merchant side of this app is the domestic one, in the mayi host. */
    public boolean isMerchantOverSea() {
        // Returns a constant, so no setter or stored value can turn the merchant side overseas;
        // the same holds for the next five flags.
        return false;
    }

    public boolean isIsolatedMerchantApp() {
        return false;
    }

    public boolean isRBA() {
        return false;
    }

    public boolean isFlutter() {
        return false;
    }

    public boolean isEnableAli170() {
        return false;
    }

    public boolean isIgnoreSelfUpgrade() {
        return false;
    }

    public SimpleDateFormat getDateForat() {
        return dateForat;
    }

    public void setDateForat(SimpleDateFormat dateForat) {
        this.dateForat = dateForat;
    }

    public SimpleDateFormat getDateForatComment() {
        return dateForatComment;
    }

    public void setDateForatComment(SimpleDateFormat dateForatComment) {
        this.dateForatComment = dateForatComment;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getUserAgentSuffix() {
        return userAgentSuffix;
    }

    public void setUserAgentSuffix(String userAgentSuffix) {
        this.userAgentSuffix = userAgentSuffix;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getDrmID() {
        return drmID;
    }

    public void setDrmID(String drmID) {
        this.drmID = drmID;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppVersionUpdate() {
        return appVersionUpdate;
    }

    public void setAppVersionUpdate(String appVersionUpdate) {
        this.appVersionUpdate = appVersionUpdate;
    }

    public String getBuildTag() {
        return buildTag;
    }

    public void setBuildTag(String buildTag) {
        this.buildTag = buildTag;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getNet() {
        return net;
    }

    public void setNet(String net) {
        this.net = net;
    }

    public boolean isFirstRun() {
        return isFirstRun;
    }

    public void setIsFirstRun(boolean isFirstRun) {
        this.isFirstRun = isFirstRun;
    }

    public SessionManager getDatabaseService() {
        return databaseService;
    }

    public void setDatabaseService(SessionManager databaseService) {
        this.databaseService = databaseService;
    }

    public user getUser() {
        return user;
    }

    public void setUser(user user) {
        this.user = user;
    }

    public boolean isLogin() {
        // All three checks must pass: a user with userID 0 is signed out, and so is userID 12 with
        // an empty or null token, while userID 12 with any non-empty token counts as signed in.
        return user != null && user.userID > 0 && user.userToken != null && user.userToken.length() > 0;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /** Keeps the id of the user now signed in, so that it is still known after a logout. */
    public void saveLastUserID() {
        // Does nothing when either the user or the Application is missing; the id is stored as
        // text, so userID 12 becomes "12", and apply() commits the write in the background.
        if (user != null && application != null) {
            prefs().edit().putString("last_user_id", String.valueOf(user.userID)).apply();
        }
    }

    public String getLastUserID() {
        // Gives null in two cases, before setApplication and when no id was ever saved, so callers
        // cannot tell these apart.
        return application == null ? null : prefs().getString("last_user_id", null);
    }

    /** Forgets what was cached for the signed-in user. */
    public void clearUserCache() {
        // Only the profile fields below are reset; user, usid, psid, the push token and the
        // location are kept, so isLogin gives the same answer after this call as before it.
        userId = null;
        role = null;
        mobile = null;
        zMXYStatus = 0;
        zmCredit = 0;
        zmxyUrl = null;
        customerAccountFlag = 0;
        userQualificationModel = null;
    }

    private android.content.SharedPreferences prefs() {
        // Callers must make sure application is set, since this call dereferences it; the file is
        // private to the app.
        return application.getSharedPreferences("app_instance", Context.MODE_PRIVATE);
    }

    public String getUsid() {
        return usid;
    }

    public void setUsid(String usid) {
        this.usid = usid;
    }

    public String getPsid() {
        return psid;
    }

    public void setPsid(String psid) {
        this.psid = psid;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getzMXYStatus() {
        return zMXYStatus;
    }

    public void setzMXYStatus(int zMXYStatus) {
        this.zMXYStatus = zMXYStatus;
    }

    public int getZmCredit() {
        return zmCredit;
    }

    public void setZmCredit(int zmCredit) {
        this.zmCredit = zmCredit;
    }

    public String getZmxyUrl() {
        return zmxyUrl;
    }

    public void setZmxyUrl(String zmxyUrl) {
        this.zmxyUrl = zmxyUrl;
    }

    public int getCustomerAccountFlag() {
        return customerAccountFlag;
    }

    public void setCustomerAccountFlag(int customerAccountFlag) {
        this.customerAccountFlag = customerAccountFlag;
    }

    public UserQualificationModel getUserQualificationModel() {
        return userQualificationModel;
    }

    public void setUserQualificationModel(UserQualificationModel userQualificationModel) {
        this.userQualificationModel = userQualificationModel;
    }

    public boolean isOversea() {
        return oversea;
    }

    public void setOversea(boolean oversea) {
        this.oversea = oversea;
    }

    public boolean isMerchantProfileRNDisable() {
        return merchantProfileRNDisable;
    }

    public void setMerchantProfileRNDisable(boolean merchantProfileRNDisable) {
        this.merchantProfileRNDisable = merchantProfileRNDisable;
    }

    public String getPubUnitBySyveRoUrl() {
        return pubUnitBySyveRoUrl;
    }

    public void setPubUnitBySyveRoUrl(String pubUnitBySyveRoUrl) {
        this.pubUnitBySyveRoUrl = pubUnitBySyveRoUrl;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public int getLocalCityID() {
        return localCityID;
    }

    public void setLocalCityID(int localCityID) {
        this.localCityID = localCityID;
    }

    public double getLatitudeCoder() {
        return latitudeCoder;
    }

    public void setLatitudeCoder(double latitudeCoder) {
        this.latitudeCoder = latitudeCoder;
    }

    public double getLongitudeCoder() {
        return longitudeCoder;
    }

    public void setLongitudeCoder(double longitudeCoder) {
        this.longitudeCoder = longitudeCoder;
    }

    @Override
    public String getNetwork() {
        // Gives the tracker the same net value that setNet stored, so it is null until the start
        // code sets it.
        return net;
    }

    @Override
    public double getLatitude() {
        // Latitude and longitude are the stored coordinates as they are, 0.0 when no position has
        // been set.
        return latitudeCoder;
    }

    @Override
    public double getLongitude() {
        return longitudeCoder;
    }

    @Override
    public String getAppType() {
        // The enum constant's name, so the tracker sees "APP_SYVERO" or "APP_MAYI".
        return appIDEnum.name();
    }

    /** The page monitor's timings: no threshold or schedule is set, so every page start is reported. */
    @Override
    public long getCollectIntervalMs() {
        return 0;
    }

    @Override
    public long getSampleIntervalMs() {
        // Like the other three timings, a fixed 0 that no setter can change.
        return 0;
    }

    @Override
    public long getThresholdMs() {
        return 0;
    }

    @Override
    public long getReportIntervalMs() {
        return 0;
    }

    /**
     * Zero until setJsShareResultCode stores a result.
     */
    public int getJsShareResultCode() {
        return jsShareResultCode;
    }

    public void setJsShareResultCode(int jsShareResultCode) {
        this.jsShareResultCode = jsShareResultCode;
    }

    public boolean isReceiveNewUnreadNotice() {
        // Both notice flags start false and change only through their setters.
        return receiveNewUnreadNotice;
    }

    public void setReceiveNewUnreadNotice(boolean receiveNewUnreadNotice) {
        this.receiveNewUnreadNotice = receiveNewUnreadNotice;
    }

    public boolean isHaveCheckedUnreadNotice() {
        return haveCheckedUnreadNotice;
    }

    public void setHaveCheckedUnreadNotice(boolean haveCheckedUnreadNotice) {
        this.haveCheckedUnreadNotice = haveCheckedUnreadNotice;
    }

    public void setbCommentNeedRefresh(boolean bCommentNeedRefresh) {
        this.bCommentNeedRefresh = bCommentNeedRefresh;
    }

    public void setWeixinShareUrl(String weixinShareUrl) {
        this.weixinShareUrl = weixinShareUrl;
    }

    public void setWeixinShareTransaction(String weixinShareTransaction) {
        this.weixinShareTransaction = weixinShareTransaction;
    }

    public void setWeixinScene(int weixinScene) {
        this.weixinScene = weixinScene;
    }
}
