/*
 * Picks and starts one push channel for the app. On Android 6 and later it connects the Huawei HMS
 * client on EMUI devices, registers with MiPush on MIUI devices and starts the Getui SDK
 * otherwise; older releases always use Getui. The single instance from getInstance is also the HMS
 * connection and update listener, so a successful connect flows into onConnected and then into
 * getToken. The HMS client lives in a static field shared by those callbacks and by isConnected,
 * which keeps token requests from running without a live connection.
 */
package com.raltalia.pushlib;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.huawei.hms.support.api.push.TokenResult;
import com.igexin.sdk.PushManager;
import com.raltalia.common.BaseApplication;
import com.raltalia.pushlib.getui.GtIntentService;
import com.raltalia.pushlib.getui.GtPushService;
import com.raltalia.pushlib.utils.AndroidRomUtil;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.File;

public class MayiPushManager implements HuaweiApiClient.ConnectionCallbacks,
        HuaweiApiClient.OnConnectionFailedListener,
        HuaweiApiAvailability.OnUpdateListener {

    private static final String APP_ID = "YOUR_MI_APP_ID";
    private static final String APP_KEY = "YOUR_MI_APP_KEY";
    private static final String MI_TAG = "com.raltalia.mipush";

    // 华为
    public static final String HUAWEI_TAG = "[PushLog]";
    /**
     * Set by initHwPush and read by the HMS callbacks; it stays null until the Huawei path has
     * run, which isConnected checks for.
     */
    private static HuaweiApiClient huaweiApiClient;
    private static final int REQUEST_PERMISSION = 0;

    /**
     * Service class handed to the Getui SDK when initGtPush calls initialize.
     */
    private Class userPushService = GtPushService.class;

    private MayiPushManager() {
    }

    /**
     * Holder idiom: the instance is built when getInstance first loads this nested class, and JVM
     * class initialization makes that happen once, even across threads.
     */
    private static class SingletonHolder {
        private static final MayiPushManager instance = new MayiPushManager();
    }

    public static final MayiPushManager getInstance() {
        return SingletonHolder.instance;
    }

    public void initPush() {
        // Keeps only the major part of the release string. For example, "8.1.0" gives "8", and 8.0
        // passes the >= 6 test; "5.1" gives 5.0 and falls through to Getui. A first part that
        // isn't numeric makes Double.valueOf throw NumberFormatException.
        String version = Build.VERSION.RELEASE.split("\\.")[0];

        if (Double.valueOf(version) >= 6) {
            // EMUI is tested before MIUI, so a device reported as both goes to HMS.
            if (AndroidRomUtil.isEMUI()) {
                initHwPush();
            } else if (AndroidRomUtil.isMIUI()) {
                initMiPush();
            } else {
                initGtPush();
            }
        } else {
            initGtPush();
        }
    }

    /**
     * Starts Getui directly without the version or ROM checks; PushTokenBinder calls this when the
     * server answers a bind or upload with resultCode 100.
     */
    public void initGetui(){
        initGtPush();
    }

    private void initMiPush() {
        // Registers with MiPush, then routes the SDK's log output to Logcat at debug level under
        // MI_TAG; any tag the SDK sets is ignored.
        MiPushClient.registerPush(BaseApplication.getContext(), APP_ID, APP_KEY);

        LoggerInterface newLogger = new LoggerInterface() {
            @Override
            public void setTag(String tag) {
                // ignore
            }
            @Override
            public void log(String content, Throwable t) {
                Log.d(MI_TAG, content, t);
            }

            @Override
            public void log(String content) {
                Log.d(MI_TAG, content);
            }
        };
        Logger.setLogger(BaseApplication.getContext(), newLogger);
    }

    private void initGtPush() {
        PackageManager pkgManager = BaseApplication.getContext().getPackageManager();
        boolean sdCardWritePermission =
                pkgManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, BaseApplication.getContext().getPackageName()) == PackageManager.PERMISSION_GRANTED;

        boolean phoneSatePermission =
                pkgManager.checkPermission(Manifest.permission.READ_PHONE_STATE, BaseApplication.getContext().getPackageName()) == PackageManager.PERMISSION_GRANTED;

        // Getui receives the push service class first, then the intent service class that handles
        // its callbacks.
        PushManager.getInstance().initialize(BaseApplication.getContext(), userPushService);

        PushManager.getInstance().registerPushIntentService(BaseApplication.getContext(), GtIntentService.class);

        // Logs whether the Getui native extension library exists in the app's native library
        // directory; the result is only logged.
        File file = new File(BaseApplication.getContext().getApplicationInfo().nativeLibraryDir + File.separator + "libgetuiext2.so");
        Log.e("Getui", "libgetuiext2.so exist = " + file.exists());
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(
                null,
                new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE},
                MayiPushManager.REQUEST_PERMISSION);
    }

    // 华为
    private void initHwPush() {
        // Registers this instance as both the connection and the failure listener before connect,
        // so the outcome of connect() reaches onConnected or onConnectionFailed.
        huaweiApiClient = new HuaweiApiClient.Builder(BaseApplication.getContext())
                .addApi(HuaweiPush.PUSH_API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        huaweiApiClient.connect();
    }

    @Override
    public void onConnected() {
        Log.i(MayiPushManager.HUAWEI_TAG, "onConnected, IsConnected: " + MayiPushManager.huaweiApiClient.isConnected());
        // A connection leads straight into a token request.
        getToken();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // A failed connection is only logged; no other push channel is started from here.
        Log.i(MayiPushManager.HUAWEI_TAG, "onConnectionFailed, ErrorCode: " + result.getErrorCode());
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Log.i(MayiPushManager.HUAWEI_TAG,
                "onConnectionSuspended, cause: " + cause + ", IsConnected: " + MayiPushManager.huaweiApiClient.isConnected());
    }

    @Override
    public void onUpdateFailed(ConnectionResult result) {
        Log.i(MayiPushManager.HUAWEI_TAG, "onUpdateFailed, ErrorCode: " + result.getErrorCode());
    }

    private void getToken() {
        // The token request runs only while isConnected holds; otherwise it logs and returns.
        if (!MayiPushManager.isConnected()) {
            Log.d(MayiPushManager.HUAWEI_TAG, "get token failed, HMS is disconnect.");
        } else {
            PendingResult<TokenResult> tokenResult = HuaweiPush.HuaweiPushApi.getToken(MayiPushManager.huaweiApiClient);
            tokenResult.setResultCallback(new ResultCallback<TokenResult>() {
                @Override
                public void onResult(TokenResult result) {
                }
            });
        }
    }

    private static boolean isConnected() {
        // True only when initHwPush has built the client and the client reports a live connection.
        return MayiPushManager.huaweiApiClient != null && MayiPushManager.huaweiApiClient.isConnected();
    }
}
