/*
 * Callback carrying only success or failure, with no data.
 */
package com.raltalia.android.shortrent.statistics;

public interface IStatisticsCallBack {

    void onSuccess();
    void onFailed();
}
