package com.syvero.libs.tracker.bean;

import java.io.Serializable;

/** One H5 page load: its url and time. */
public class HybridTrackerModel implements Serializable {
    public String url;
    public long duration;
}
