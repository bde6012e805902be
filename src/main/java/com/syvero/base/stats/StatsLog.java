package com.syvero.base.stats;

/**
 * Writes one record (a text, such as the JSON of a result) to the app's event log.
 */
public class StatsLog {

    public static void record(String text) {
        StatsAgent.getInstance().log("record", text);
    }
}
