package com.syvero.libs.tracker.log;

/**
 * The common values that the tracker plugins stamp on each record, and the page monitor's
 * timings, given by the app when it builds the Tracker.
 */
public interface CommonParamsProvider {

    String getNetwork();

    double getLatitude();

    double getLongitude();

    String getSessionId();

    String getUserId();

    String getBuildTag();

    String getAppType();

    long getCollectIntervalMs();

    long getSampleIntervalMs();

    long getThresholdMs();

    long getReportIntervalMs();
}
