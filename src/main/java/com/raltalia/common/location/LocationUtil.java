/*
 * Runs one location request at a time across network, GPS and cell-id tasks and reports the
 * outcome to queued listeners. requestLocation resets state, builds a task per enabled provider
 * plus a cell task when cell data exist, runs them and arms a timeout timer. Each task answer goes
 * through onLocatingTaskComplete, which picks a winner with isBestLocation and notifies listeners
 * once through useLocation. The request ends when all tasks have answered or the timer fires, and
 * each ending writes one trace line. A passport object swapped on every reset keeps answers from
 * older requests out, and the timer thread takes the same instance lock as requestLocation and the
 * task callback.
 */
package com.raltalia.common.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.raltalia.common.utils.DLog;
import com.raltalia.common.utils.NetworkUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 调用定位接口的工具类。
 * 因为Android的定位涉及GPS、WIFI、基站和这三个的定位系统。用的时候非常不方便，因此对其进行封装
 *  任意时刻，客户端中只能有一个定位请求在执行。后面的定位请求将会被忽略，并且会得到上一个请求返回的内容。
 */

public class LocationUtil {

    private static final String TAG = "LocManager";
    
    /**
     * Location provider constant: cell id
     */
    protected static final String CELL_PROVIDER = "cell";

    /**
     * Location update time in millisecond
     */
    protected static final long LOC_MIN_TIME = 1000;

    /**
     * Minimum location update distance in meter
     */
    protected static final float LOC_MIN_DISTANCE = 0;

    /**
     * Ceiling for one request in ms (60 s); when it passes, the timer ends the request with the
     * best result so far or onTimeout.
     */
    public final static int LOCATION_TIMEOUT = 60000;

    /**
     * Result codes for callbackListeners, each mapped to one listener method.
     */
    private static final int LOC_RESULT_PROVIDERS_UNAVAILABLE = 0;

    private static final int LOC_RESULT_SUCCESS = 1;

    private static final int LOC_RESULT_FAIL = 2;

    private static final int LOC_RESULT_TIMEOUT = 3;

    /**
     * Created by the first getInstance call and kept for the process with that call's Context.
     */
    private static LocationUtil sInstance;

    private LocationManager mLocationManager;

    private ArrayList<RequestLocationListener> mListeners = new ArrayList<RequestLocationListener>();

    private Context mContext;

    /**
     * Candidate stored by isBestLocation during the current request; cleared when the request
     * ends.
     */
    private LocationInfo mCurrentBestLocation;

    /**
     * Latest candidate of any request, kept after the request ends.
     */
    private LocationInfo mLastKnownLocation;

    /**
     * True while no request runs; it starts true so the first requestLocation passes the busy
     * check.
     */
    private boolean mLocatingCompleted = true;

    /**
     * Set by useLocation so listeners get at most one success per request.
     */
    private boolean mLocationObtained;

    private ArrayList<LocationTask> mLocatingTasks = new ArrayList<LocationTask>();
    
    private MayiLocationServiceProxy mGanjiLocationServiceProxy;

    private CellInfo mCellInfo;

    private Timer mTimeoutTimer;

    /**
     * New object per request, made by reset; tasks keep the one they were built with.
     */
    private Object mPassport;

    protected LocationUserTraceParams mUserTraceParams;
    
    private CellInfo mMockCellInfo;

    public static interface RequestLocationListener {
        public void onLocationObtained(LocationInfo gjLocationInfo);

        public void onFail();

        public void onProviderUnavailable();

        public void onTimeout();
    }

    public static interface GanjiLocationServiceCallback {
        public void onComplete(LocationInfo gjLocationInfo, int errCodeIfAny);
    }

    public static interface MayiLocationServiceProxy {
        public void requestServer(Location loc, CellInfo cellInfo, GanjiLocationServiceCallback callback);
    }

    /**
     * Later calls return the same instance and ignore their context.
     */
    public static LocationUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LocationUtil(context);
        }
        return sInstance;
    }

    private LocationUtil(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context can not be null");
        }
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        mContext = context;
    }
    
    protected MayiLocationServiceProxy getMayiLocationServiceProxy() {
    	return mGanjiLocationServiceProxy;
    }
    
    protected LocationManager getLocationManager() {
        return mLocationManager;
    }

    /**
     * 开始定位，并可能在将来异步的回调listener所对应的函数。
     * 由于同一时间只能有一个定位在进行，因此将忽略在上一次未完成的定位之后短时间内的重复定位请求。
     * @param listener 在某些情况下回调所对应的函数。
     */
    public synchronized void requestLocation(RequestLocationListener listener, MayiLocationServiceProxy mayiLocationServiceProxy) {
        // A request is already running: a late listener gets the location at once if success came
        // already, otherwise it joins the queue once; no new tasks start either way.
        if (!mLocatingCompleted) {
            if (mLocationObtained) {
                listener.onLocationObtained(mCurrentBestLocation);
                DLog.writeToSDCard(TAG, "location already obtained, callback directly");
            } else if (mListeners.contains(listener) == false) {
                mListeners.add(listener);
                DLog.writeToSDCard(TAG, "locating already started, add to listener queue and quit");
            }
            return;
        }
        // reset must come first: it clears listeners and tasks and makes the new passport and
        // trace object that the tasks below capture.
        reset();

        mGanjiLocationServiceProxy = mayiLocationServiceProxy;
        mListeners.add(listener);
        List<String> providers = mLocationManager.getAllProviders();
        if (providers.contains(LocationManager.NETWORK_PROVIDER)
                && mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            mLocatingTasks.add(new LocationTask(LocationManager.NETWORK_PROVIDER, mCellInfo, mPassport, this,
                mUserTraceParams));
            mUserTraceParams.networkProviderAvailable = true;
        }
        
        if (providers.contains(LocationManager.GPS_PROVIDER)
                && mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            mLocatingTasks.add(new LocationTask(LocationManager.GPS_PROVIDER, mCellInfo, mPassport, this,
                mUserTraceParams));
            mUserTraceParams.gpsProviderAvailable = true;
        }

        // Only system tasks are counted, since the cell task is added after this check; with
        // neither network nor GPS usable the request fails at once even when cell data exist.
        if (mLocatingTasks.size() == 0) {
            callbackListeners(LOC_RESULT_PROVIDERS_UNAVAILABLE, null);
            mLocatingCompleted = true;
            mUserTraceParams.result = LocationUserTraceParams.RESULT_FAIL;
            writeLocationUserTrace();
        } else {
            initCellInfo();
            // initCellInfo leaves mCellInfo null unless a cell id of 0 or more was read.
            if (mCellInfo != null) {
                mLocatingTasks.add(new LocationTask(CELL_PROVIDER, mCellInfo, mPassport, this, mUserTraceParams));
            }
            // Tasks start on the caller's thread in list order: network, GPS, then cell.
            for (LocationTask task : mLocatingTasks) {
                task.run();
            }
            mTimeoutTimer = new Timer();
            mTimeoutTimer.schedule(new TimerTask() {

                @Override
                public void run() {
                    // Taking the instance lock keeps the timeout from interleaving with
                    // onLocatingTaskComplete; the mLocatingCompleted check makes it do nothing if
                    // the request already ended.
                    synchronized (LocationUtil.this) {
                        if (!mLocatingCompleted) {
                            DLog.writeToSDCard(TAG, "timeout!");
                            if (!mLocationObtained) {
                                // A network result held back by isBestLocation is delivered at
                                // timeout instead of onTimeout.
                                if (mCurrentBestLocation != null) {
                                    useLocation(mCurrentBestLocation);
                                } else {
                                    callbackListeners(LOC_RESULT_TIMEOUT, null);
                                    mUserTraceParams.result = LocationUserTraceParams.RESULT_FAIL;
                                }
                            }
                            cancelTasks();
                            mLocatingCompleted = true;
                            mCurrentBestLocation = null;
                            mUserTraceParams.wholeTime = System.currentTimeMillis() - mUserTraceParams.startTime;
                            writeLocationUserTrace();
                        }
                    }
                }

            }, LOCATION_TIMEOUT);

            // Wi-Fi when the active connection is Wi-Fi, otherwise 3G if NetworkUtil reports it,
            // else GPRS.
            mUserTraceParams.carrier = NetworkUtil.getNetworkConnectType(mContext) == NetworkUtil.NetworkConnectType.WIFI ? 
                LocationUserTraceParams.NETWORK_TYPE_WIFI : NetworkUtil.isUsing3g(mContext) ? LocationUserTraceParams.NETWORK_TYPE_3G : 
                    LocationUserTraceParams.NETWORK_TYPE_GPRS;
        }
    }

    /**
     * reset swaps the passport, so answers still pending from the stopped tasks fail
     * isPassportValid and are ignored.
     */
    public synchronized void removeAllListeners() {
        cancelTasks();
        reset();
        mLocatingCompleted = true;
    }

    public synchronized void removeListener(RequestLocationListener listener) {
        mListeners.remove(listener);
    }

    public LocationInfo getCurrentBestLocation() {
        // Non-null only while a request runs and has already succeeded.
        if (!mLocatingCompleted && mLocationObtained) {
            return mCurrentBestLocation;
        }
        return null;
    }

    public LocationInfo getLastKnownLocation() {
        return mLastKnownLocation;
    }

    protected synchronized boolean isPassportValid(Object passport) {
        // A null passport is always accepted. Example: a task from request A answers after request
        // B's reset; its passport differs from the new one, so its result is not forwarded.
        return (mPassport != null && mPassport.equals(passport) || passport == null);
    }
    
    protected synchronized void onLocatingTaskComplete(LocationInfo loc, LocationTask task) {
        // isBestLocation has already stored a winning result in mCurrentBestLocation, so that is
        // what gets delivered.
        if (!mLocationObtained && isBestLocation(loc)) {
            DLog.writeToSDCard(TAG, "provider " + loc.getProvider() + " win!, current location is: "
                    + loc.getAddress());
            useLocation(mCurrentBestLocation);
        }

        // The request ends when every task has answered; an answer without a location also counts.
        boolean taskCompleted = true;
        for(LocationTask t : mLocatingTasks) {
            if (!t.completed) {
                taskCompleted = false;
                break;
            }
        }
        if (taskCompleted) {
            DLog.writeToSDCard(TAG, "locating completed!");
            // A held-back network result is delivered now; with no result at all, listeners get
            // onFail.
            if (!mLocationObtained) {
                if (mCurrentBestLocation != null) {
                    useLocation(mCurrentBestLocation);
                } else {
                    callbackListeners(LOC_RESULT_FAIL, null);
                    mUserTraceParams.result = LocationUserTraceParams.RESULT_FAIL;
                }
            }
            mTimeoutTimer.cancel();
            mLocatingCompleted = true;
            mCurrentBestLocation = null;
            mUserTraceParams.wholeTime = System.currentTimeMillis() - mUserTraceParams.startTime;
            writeLocationUserTrace();
        }
    }


    /**
     * Notifies every queued listener, then marks the request obtained and fills the trace; the
     * location type is read from mCurrentBestLocation, which each caller passes as info.
     */
    private void useLocation(LocationInfo info) {
        callbackListeners(LOC_RESULT_SUCCESS, info);
        mLocationObtained = true;
        mUserTraceParams.result = LocationUserTraceParams.RESULT_OK;
        mUserTraceParams.locationType = mCurrentBestLocation.getProvider().equals(CELL_PROVIDER) ? LocationUserTraceParams.LOCATION_TYPE_INTERFACE
                : LocationUserTraceParams.LOCATION_TYPE_SYSTEM;
        mUserTraceParams.cityCode = info.getCityCode();
        mUserTraceParams.latlng = info.getLatitude() + "," + info.getLongitude();
    }

    /**
     * A code other than the four known ones reaches no listener method.
     */
    private void callbackListeners(int result, LocationInfo info) {
        for (RequestLocationListener listener : mListeners) {
            switch (result) {
                case LOC_RESULT_FAIL:
                    listener.onFail();
                    break;
                case LOC_RESULT_PROVIDERS_UNAVAILABLE:
                    listener.onProviderUnavailable();
                    break;
                case LOC_RESULT_SUCCESS:
                    listener.onLocationObtained(info);
                    break;
                case LOC_RESULT_TIMEOUT:
                    listener.onTimeout();
                    break;
            }
        }
    }

    private boolean isBestLocation(LocationInfo loc) {
        boolean isbest = false;
        if (loc != null) {
            // A result whose provider is not network always counts as best; a network result
            // counts only when no cell id above 0 is known. Example: with cellID 1234 a network
            // result is stored only if nothing is stored yet, and waits for the end or timeout.
            if (!LocationManager.NETWORK_PROVIDER.equals(loc.getProvider()) || mCellInfo == null || mCellInfo.cellID <= 0) {
                isbest = true;
            }
            if (isbest || mCurrentBestLocation == null) {
                mCurrentBestLocation = loc;
                mLastKnownLocation = loc;
            }
        }
        return isbest;
    }

    private void cancelTasks() {
        for (LocationTask task : mLocatingTasks) {
            task.stop();
        }
    }

    /**
     * Gets state ready for a new request; the new trace object also sets the request's startTime.
     */
    private void reset() {
        mCurrentBestLocation = null;
        mLocatingCompleted = false;
        mLocationObtained = false;
        mPassport = new Object();
        mListeners.clear();
        mLocatingTasks.clear();
        if (mTimeoutTimer != null) {
            mTimeoutTimer.cancel();
            mTimeoutTimer = null;
        }
        mCellInfo = null;
        mUserTraceParams = new LocationUserTraceParams();
    }

    private void initCellInfo() {
        if (mMockCellInfo != null) {
            // A mock with cellID below 0 gives no cell data and so no cell task; device reads are
            // skipped whenever a mock is set.
            mCellInfo = mMockCellInfo.cellID > -1 ? mMockCellInfo : null;
            return;
        }
        
        CellInfo cellInfo = new CellInfo();
        try {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            // The first three digits of the operator string give mcc and the next two mnc, e.g.
            // "12345" gives mcc 123 and mnc 45.
            if (tm.getPhoneType() ==TelephonyManager.PHONE_TYPE_GSM && tm.getNetworkOperator().length() >= 3) { // gsm
                cellInfo.phoneType = TelephonyManager.PHONE_TYPE_GSM;
                GsmCellLocation gsmCellLocation = (GsmCellLocation) tm.getCellLocation();
                if (gsmCellLocation != null) {
                    cellInfo.cellID = gsmCellLocation.getCid();
                    cellInfo.mnc = Integer.valueOf(tm.getNetworkOperator().substring(3, 5));
                    cellInfo.lac = gsmCellLocation.getLac();
                    cellInfo.mcc = Integer.valueOf(tm.getNetworkOperator().substring(0, 3));
                }
            } else if (tm.getNetworkOperator().length() >= 3) { // cdma
                CellLocation celllocation = tm.getCellLocation();
                if (celllocation != null) {
                    try {
                        // CdmaCellLocation is reached by reflection; any failure is printed and
                        // leaves the fields read so far.
                        Class<?> clazz = Class.forName("android.telephony.cdma.CdmaCellLocation");
                        if (clazz.isInstance(celllocation)) {
                            Method methodNid = clazz.getMethod("getNetworkId");
                            Method methodSid = clazz.getMethod("getSystemId");
                            Method methodBid = clazz.getMethod("getBaseStationId");
                            Method methodBLat = clazz.getMethod("getBaseStationLatitude");
                            Method methodBlon = clazz.getMethod("getBaseStationLongitude");
                            // For CDMA the network id goes into lac, the system id into mnc and
                            // the base station id into cellID.
                            cellInfo.lac = (Integer) methodNid.invoke(celllocation);
                            cellInfo.mnc = (Integer) methodSid.invoke(celllocation);
                            cellInfo.cellID = (Integer) methodBid.invoke(celllocation);
                            int i1 = (Integer) methodBLat.invoke(celllocation);
                            int i2 = (Integer) methodBlon.invoke(celllocation);
                            // A zero in either value leaves both coordinates at 0.0; otherwise
                            // quarter-seconds become degrees, e.g. 720000 × 0.25 / 3600 = 50.0.
                            if (i1 != 0 && i2 != 0) {
                                // CDMA reports coordinates in units of 0.25 seconds
                                cellInfo.BaseStationLatitude = i1 * 0.25 / 3600;
                                cellInfo.BaseStationLongitude = i2 * 0.25 / 3600;
                            }
                            cellInfo.mcc = Integer.valueOf(tm.getNetworkOperator().substring(0, 3));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // The BSSID is read whenever Wi-Fi is enabled, but it is kept only if a cell id was
            // also read.
            WifiManager wm = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            if (wm != null && wm.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
                WifiInfo wi = wm.getConnectionInfo();
                cellInfo.wifiBSSID = wi.getBSSID();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // cellID still -1 means no usable cell reading, so mCellInfo stays null.
        if (cellInfo.cellID > -1) {
            mCellInfo = cellInfo;
        }
    }
    
    private void writeLocationUserTrace() {
        // Fields never filled during the request default to failure; an interface failure with no
        // recorded reason is put down to an unavailable provider.
        mUserTraceParams.infLocRes = mUserTraceParams.infLocRes == -1 ? LocationUserTraceParams.INTERFACE_LOC_RESULT_FAIL 
            : mUserTraceParams.infLocRes;
        if (mUserTraceParams.infLocRes == LocationUserTraceParams.INTERFACE_LOC_RESULT_FAIL) {
            mUserTraceParams.infLocReason = mUserTraceParams.infLocReason == -1 ? LocationUserTraceParams.INTERFACE_LOC_FAIL_REASON_PROVIDER_UNAVAILABLE 
                : mUserTraceParams.infLocReason;
        }
        mUserTraceParams.sysLocRes = mUserTraceParams.sysLocRes == -1 ? LocationUserTraceParams.SYSTEM_LOC_RESULT_FAIL 
            : mUserTraceParams.sysLocRes;
        // A system failure gets a reason: no provider enabled, else no fix ever arrived
        // (sysLocGPSTime still -1), else the proxy's reason or, lacking one, interface timeout.
        if (mUserTraceParams.sysLocRes == LocationUserTraceParams.SYSTEM_LOC_RESULT_FAIL) {
            if (!mUserTraceParams.networkProviderAvailable && !mUserTraceParams.gpsProviderAvailable) {
                mUserTraceParams.sysLocReason = LocationUserTraceParams.SYSTEM_LOC_FAIL_REASON_PROVIDER_UNAVAILABLE;
            } else if (mUserTraceParams.sysLocGPSTime == -1) {
                mUserTraceParams.sysLocReason = LocationUserTraceParams.SYSTEM_LOC_FAIL_REASON_CANNOT_OBTAIN_LATLNG;
            } else {
                mUserTraceParams.sysLocReason = mUserTraceParams.sysLocReason == -1 ? LocationUserTraceParams.SYSTEM_LOC_FAIL_REASON_INTERFACE_TIMEOUT 
                    : mUserTraceParams.sysLocReason;
            }
        }
        
        // Fifteen values in fixed positions; adding or moving a field shifts every later column.
        StringBuilder log = new StringBuilder();
        log.append(mUserTraceParams.result).append(",")
            .append(mUserTraceParams.wholeTime).append(",")
            .append(mUserTraceParams.locationType).append(",")
            .append(mUserTraceParams.sysLocRes).append(",")
            .append(mUserTraceParams.sysLocTime).append(",")
            .append(mUserTraceParams.sysLocGPSTime).append(",")
            .append(mUserTraceParams.sysLocInfTime).append(",")
            .append(mUserTraceParams.sysLocReason).append(",")
            .append(mUserTraceParams.infLocRes).append(",")
            .append(mUserTraceParams.infLocTime).append(",")
            .append(mUserTraceParams.infLocInfTime).append(",")
            .append(mUserTraceParams.infLocReason).append(",")
            .append(mUserTraceParams.carrier).append(",")
            .append(mUserTraceParams.cityCode).append(",")
            .append(mUserTraceParams.latlng);
        
        if (DLog.isLog) {
            DLog.writeToSDCard("LocManagerTest", "log: " + log.toString());
        }
    }
    
    /**
     * initCellInfo uses this instead of telephony data for each later request until it is set to
     * null.
     */
    protected void setMockCellInfo(CellInfo mockCellInfo) {
        mMockCellInfo = mockCellInfo;
    }
    
    /**
     * Feeds the location to the first task of that provider as if the system had sent it; ignored
     * once that task has stopped listening.
     */
    protected void setMockLocation(String provider, Location mockLocation) {
        for (LocationTask task : mLocatingTasks) {
            if (provider.equals(task.provider)) {
                task.setMockLocation(mockLocation);
                break;
            }
        }
    }

    /**
     * Trace record for one request; -1 marks a field not filled, which writeLocationUserTrace
     * turns into failure codes.
     */
    protected static class LocationUserTraceParams {
        public static final int RESULT_OK = 1;
        public static final int RESULT_FAIL = 2;
        public static final int LOCATION_TYPE_SYSTEM = 1;
        public static final int LOCATION_TYPE_INTERFACE = 2;
        public static final int SYSTEM_LOC_RESULT_OK = 1;
        public static final int SYSTEM_LOC_RESULT_FAIL = 2;
        public static final int INTERFACE_LOC_RESULT_OK = 1;
        public static final int INTERFACE_LOC_RESULT_FAIL = 2;
        public static final int SYSTEM_LOC_FAIL_REASON_PROVIDER_UNAVAILABLE = 1;
        public static final int SYSTEM_LOC_FAIL_REASON_NETWORK_UNAVAILABLE = 4;
        public static final int SYSTEM_LOC_FAIL_REASON_CANNOT_OBTAIN_LATLNG = 2;
        public static final int SYSTEM_LOC_FAIL_REASON_INTERFACE_TIMEOUT = 3;
        public static final int INTERFACE_LOC_FAIL_REASON_NETWORK_UNAVAILABLE = 2;
        public static final int INTERFACE_LOC_FAIL_REASON_INTERFACE_TIMEOUT = 1;
        public static final int INTERFACE_LOC_FAIL_REASON_PROVIDER_UNAVAILABLE = 3;
        public static final String NETWORK_TYPE_WIFI = "wifi";
        public static final String NETWORK_TYPE_GPRS = "gprs";
        public static final String NETWORK_TYPE_3G = "3G";
        public int result = -1; // 结果 1 成功，2 失败
        public long wholeTime = -1; // 总实际耗时
        public int locationType = -1; // 取到定位坐标类型，1 系统，2 接口
        public int sysLocRes = -1; // 系统定位结果，1 成功，2失败
        public long sysLocTime = -1; // 系统实际耗时
        public long sysLocGPSTime = -1; // 系统GPS出结果的实际耗时
        public long sysLocInfTime = -1; // 系统中请求信安接口的实际耗时
        public int sysLocReason = -1; // 系统定位失败原因，1 provider不可用，2 未获得经纬度，3 接口定位超时，4 联网无定位信息

        public boolean networkProviderAvailable;

        public boolean gpsProviderAvailable;

        public int infLocRes = -1; // 信安接口请求结果，1 成功，2 失败
        public long infLocTime = -1; // 信安接口实际耗时
        public long infLocInfTime = -1; // 信安接口请求信安接口的实际耗时
        public int infLocReason = -1; // 信安接口定位原因，1 超时，2联网失败/无接口返回数据，3
                                        // 系统provider不可用
        public String carrier = ""; // 网络类型，常量
        public int cityCode = -1;
        public String latlng = "";
        public long startTime = System.currentTimeMillis();  // 开始时间
    }
}
