package com.syvero.libs.tracker.bean;

import java.io.Serializable;

/** A run of dropped frames: the first low fps and the summed drop time in ms. */
public class FPSTrackerModel implements Serializable {
    public int fps;
    public long dropSumCost;
}
