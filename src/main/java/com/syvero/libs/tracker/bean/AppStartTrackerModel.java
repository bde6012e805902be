/*
 * Holds one app start record as plain public fields: a count, an install time, a launch id and a
 * list of nested entries, each pairing an event name with a timestamp, all Java-serializable.
 */
package com.syvero.libs.tracker.bean;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.List;

public class AppStartTrackerModel implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2705929702640223267L;
    public int count;
    public long installTime;
    public String launchId;
    public List<LogEntry> logs;

    public static class LogEntry implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 6418836033201774278L;
        public String eventName;
        public long timestamp;
    }
}
