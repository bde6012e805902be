/*
 * Runs one two-stage location lookup: a Baidu LocationClient fix, then a server query with that
 * fix's latitude and longitude, whose JSON becomes the LocationInfo passed to requestListener.
 * start launches the Baidu client and a 150-second watch thread. The first Baidu callback cancels
 * the watch and stops the client, then either queries the server or reports LocateFail, depending
 * on the fix type. If no fix arrives, the watch thread posts onBaiduLocateTimeout to the main
 * thread, which stops the client and reports failure; stop cancels whichever stage is still live.
 */
package com.raltalia.android.shortrent.modules.location;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.network.MiscRequestFactory;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.exception.ApiErrorException;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.Logger;

import org.json.JSONObject;

public class LocationRequest {
    interface LocationRequestListener {
        void onLocateSuccess(LocationInfo location);

        void onLocateFailed(Exception e);
    }

    private Logger logger = new Logger(LocationRequest.class);
    private LocationClient bdLocationClient;
    private HttpRequest mayiLocationRequest;
    private BDLocation bdLocation;
    private LocationInfo mayiLocation;
    /**
     * Created once per instance and registered in start, so each Baidu callback lands in this
     * request.
     */
    private LocationListenerImpl locationListenerImpl = new LocationListenerImpl();
    private TimeoutWatchThread timeoutWatchThread;
    private LocationRequestListener requestListener;

    public LocationRequestListener getRequestListener() {
        return requestListener;
    }

    /**
     * Should be set before start; if it is null, results are only logged.
     */
    public void setRequestListener(LocationRequestListener requestListener) {
        this.requestListener = requestListener;
    }

    public void start() {
        logger.i("start");
        bdLocationClient = new LocationClient(MayiApplication.getContext());
        bdLocationClient.setAK(MayiApplication.getContext().getString(R.string.baidu_key));
        bdLocationClient.registerLocationListener(locationListenerImpl);
        LocationClientOption bdLocationOption = new LocationClientOption();
        bdLocationOption.setOpenGps(true);
        // Coordinates come back in Baidu's bd09ll latitude/longitude system, and those are the
        // values sent to the server.
        bdLocationOption.setCoorType("bd09ll");
        bdLocationOption.setPriority(2);
        bdLocationOption.setScanSpan(800);//设置发起定位请求的间隔，单位ms
        bdLocationOption.disableCache(true);//禁止启用缓存定位
        bdLocationOption.setProdName("com.raltalia.android.shortrent");
        bdLocationOption.setServiceName("com.baidu.location.service_v2.9");
        bdLocationOption.setAddrType("all");
        bdLocationOption.setPriority(2);
        bdLocationClient.setLocOption(bdLocationOption);
        bdLocationClient.start();

        // 150秒内定位不到，要手动处理超时
        timeoutWatchThread = new TimeoutWatchThread(new Runnable() {
            public void run() {
                onBaiduLocateTimeout();
            }
        });
        // The watch thread only sleeps; the timeout work itself is posted back to the main thread.
        timeoutWatchThread.start();
    }

    /**
     * Needs start to have run first, since timeoutWatchThread is read without a null check; each
     * stage is cancelled only if it is still live.
     */
    public void stop() {
        logger.i("stop");
        if (mayiLocationRequest != null) {
            mayiLocationRequest.cancel();
            mayiLocationRequest = null;
        }

        // Skips a watch thread already cancelled by a Baidu fix or already finished.
        if (!timeoutWatchThread.isCanceled()) {
            if (timeoutWatchThread.isAlive()) {
                timeoutWatchThread.setCanceled(true);
                timeoutWatchThread.interrupt();
            }
        }
        if (bdLocationClient != null && bdLocationClient.isStarted()) {
            bdLocationClient.stop();
        }
    }

    private void onBaiduLocateTimeout() {
        logger.i("onTimeOut");
        // A fix that arrived before the posted callback ran sets bdLocation, so the timeout then
        // does nothing.
        if (bdLocation == null) {
            bdLocationClient.stop();
            notifyFailed(new ApiErrorException(ApiErrorException.ApiErrorType.LocateFail));
        }
    }

    /**
     * Runs only after a usable Baidu fix, since it reads latitude and longitude from bdLocation.
     */
    private void queryLocationFromMayi() {
        logger.i("queryLocationFromMayi");
        mayiLocationRequest = MiscRequestFactory.createLocationRequest(
                bdLocation.getLatitude(),
                bdLocation.getLongitude());
        mayiLocationRequest.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onSuccess(Object content) {
                // The response is cast to a JSONObject and parsed into LocationInfo.
                JSONObject json = (JSONObject) content;
                mayiLocation = new LocationInfo(json);
                notifySucceed();
            }

            @Override
            public void onFailure(Exception error) {
                notifyFailed(error);
            }
        });
        // The handler fires when the HTTP engine finishes; stop can cancel it through
        // mayiLocationRequest until then.
        MayiApplication.getInstance().getHttpEngine().submitRequest(mayiLocationRequest);
    }

    private void notifySucceed() {
        logger.i("notifySucceed");
        if (requestListener != null) {
            requestListener.onLocateSuccess(mayiLocation);
        }
    }

    private void notifyFailed(Exception e) {
        logger.i("notifyFailed:%s", e);
        if (requestListener != null) {
            requestListener.onLocateFailed(e);
        }
    }

    private class LocationListenerImpl implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only the first fix is used: the watch thread is cancelled and the client stopped,
            // even though the 800 ms scan span would keep producing fixes.
            bdLocation = location;
            timeoutWatchThread.setCanceled(true);
            timeoutWatchThread.interrupt();
            bdLocationClient.stop();
            logger.i("baidu onReceiveLocation,locType:%d", bdLocation.getLocType());
            int locType = bdLocation.getLocType();
            // Offline-failure types hold no usable coordinates, so they report LocateFail like
            // every other type that is not a fix.
            if (locType == BDLocation.TypeGpsLocation ||
                    locType == BDLocation.TypeNetWorkLocation ||
                    locType == BDLocation.TypeOffLineLocation ||
                    locType == BDLocation.TypeCacheLocation) {
                queryLocationFromMayi();
            } else {
                notifyFailed(new ApiErrorException(ApiErrorException.ApiErrorType.LocateFail));
            }
        }

        @Override
        public void onReceivePoi(BDLocation bdLocation) {

        }
    }

    private class TimeoutWatchThread extends Thread {
        /**
         * Checked after the sleep together with the interrupt flag.
         */
        private boolean canceled;
        private Runnable timeoutCallback;

        TimeoutWatchThread(Runnable onTimeout) {
            timeoutCallback = onTimeout;
        }

        public boolean isCanceled() {
            return canceled;
        }

        public void setCanceled(boolean canceled) {
            this.canceled = canceled;
        }

        @Override
        public void run() {
            try {
                // 150000 ms is the 150-second limit; an interrupt during the sleep throws, is
                // swallowed, and ends the thread with no callback.
                Thread.sleep(150000);
                if (!this.isInterrupted() && !canceled) {
                    // 由主线程handler执行超时回调
                    MayiApplication.handler.post(timeoutCallback);
                }
            } catch (InterruptedException e) {
            }
        }
    }
}
