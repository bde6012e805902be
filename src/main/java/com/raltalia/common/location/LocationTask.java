/*
 * Runs one locating attempt for a single provider and reports it back to LocationUtil. For the
 * cell provider, run hands a placeholder location and the cell data straight to the server proxy.
 * For a system provider, it registers a listener and sends the first accepted fix to the proxy.
 * The proxy callback marks the task completed, forwards the result only while the passport still
 * matches, and writes timings into the trace object shared by all tasks of the request.
 */
package com.raltalia.common.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

public class LocationTask implements Runnable {

    private SystemLocationListener mSystemLocationListener;

    private LocationUtil.LocationUserTraceParams mUserTraceParams;

    protected LocationUtil mLocManager;

    protected LocationUtil.MayiLocationServiceProxy mMayiLocationServiceProxy;

    protected CellInfo mCellInfo;

    /**
     * Token of the request that built the task; isPassportValid compares it so that answers
     * arriving after a newer request began are dropped.
     */
    protected Object mPassport;

    public String provider;
    
    /**
     * Set when the proxy answers, with or without a location; LocationUtil ends the request once
     * every task has it set.
     */
    public boolean completed;

    public LocationTask(String locProviderName, CellInfo cellInfo, Object passport, LocationUtil locManager,
            LocationUtil.LocationUserTraceParams userTraceParams) {
        provider = locProviderName;
        mCellInfo = cellInfo;
        mPassport = passport;
        mLocManager = locManager;
        // The proxy is read here, so requestLocation must store the new proxy before building
        // tasks.
        mMayiLocationServiceProxy = locManager.getMayiLocationServiceProxy();
        mUserTraceParams = userTraceParams;
    }

    @Override
    public void run() {
        if (LocationUtil.CELL_PROVIDER.equals(provider)) {
            // The cell task has no fix of its own; the -1 coordinates only fill the Location, and
            // mCellInfo goes to the proxy alongside it.
            Location l = new Location("cell");
            l.setLatitude(-1);
            l.setLongitude(-1);
            translateLocation(l);
        } else {
            mSystemLocationListener = new SystemLocationListener();
            mLocManager.getLocationManager().requestLocationUpdates(provider, LocationUtil.LOC_MIN_TIME,
                LocationUtil.LOC_MIN_DISTANCE, mSystemLocationListener);
        }
    }

    protected void stop() {
        if (mSystemLocationListener != null) {
            mLocManager.getLocationManager().removeUpdates(mSystemLocationListener);
            mSystemLocationListener = null;
        }
    }

    protected void setMockLocation(Location mockLocation) {
        if (mSystemLocationListener != null) {
            mSystemLocationListener.onLocationChanged(mockLocation);
        }
    }

    protected void translateLocation(Location sysLocation) {
        // Lets the callback split the server round trip from the time since the request started;
        // e.g. start 0 ms, sent 3000, answered 3500 gives InfTime 500 and Time 3500.
        final long requestTime = System.currentTimeMillis();
        mMayiLocationServiceProxy.requestServer(sysLocation, mCellInfo, new LocationUtil.GanjiLocationServiceCallback() {

            @Override
            public void onComplete(LocationInfo gjLocationInfo, int errCodeIfAny) {
                completed = true;
                if (mLocManager.isPassportValid(mPassport)) {
                    mLocManager.onLocatingTaskComplete(gjLocationInfo, LocationTask.this);
                }
                if (provider.equals("cell")) {
                    mUserTraceParams.infLocRes = gjLocationInfo != null
                            ? LocationUtil.LocationUserTraceParams.INTERFACE_LOC_RESULT_OK
                            : LocationUtil.LocationUserTraceParams.INTERFACE_LOC_RESULT_FAIL;
                    mUserTraceParams.infLocInfTime = System.currentTimeMillis() - requestTime;
                    mUserTraceParams.infLocTime = System.currentTimeMillis() - mUserTraceParams.startTime;
                    mUserTraceParams.infLocReason = gjLocationInfo != null ? 0 : errCodeIfAny;
                } else {
                    // Network and GPS tasks share these sys fields, so the later answer overwrites
                    // the earlier one.
                    mUserTraceParams.sysLocRes = gjLocationInfo != null
                            ? LocationUtil.LocationUserTraceParams.SYSTEM_LOC_RESULT_OK
                            : LocationUtil.LocationUserTraceParams.SYSTEM_LOC_RESULT_FAIL;
                    mUserTraceParams.sysLocInfTime = System.currentTimeMillis() - requestTime;
                    mUserTraceParams.sysLocTime = System.currentTimeMillis() - mUserTraceParams.startTime;
                    mUserTraceParams.sysLocReason = gjLocationInfo != null ? 0 : errCodeIfAny;
                }
            }
        });
    }

    protected class SystemLocationListener implements LocationListener {

        @Override
        public void onLocationChanged(Location sysLoc) {
            if (sysLoc.getLatitude() > Double.MIN_VALUE && sysLoc.getLongitude() > Double.MIN_VALUE) {
                // An accepted fix is translated once and the listener removed, so later updates
                // from this provider are not sent.
                translateLocation(sysLoc);
                stop();
            }
            // Records the first fix from any system provider; writeLocationUserTrace reads -1 here
            // as no coordinates ever obtained.
            if (mUserTraceParams.sysLocGPSTime == -1) {
                mUserTraceParams.sysLocGPSTime = System.currentTimeMillis() - mUserTraceParams.startTime;
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            // do nothing
        }

        @Override
        public void onProviderEnabled(String provider) {
            // do nothing
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // do nothing
        }
    }
}
