package com.syvero.libs.tracker.bean;

import java.io.Serializable;

/** The app start: the time in ms from the monitor's start to the first page shown. */
public class AppTrackerModel implements Serializable {
    public long duration;
}
