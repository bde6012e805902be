package com.syvero.libs.tracker.bean;

import java.io.Serializable;

/** One page start: the time in ms from the page's creation to its first show. */
public class PageTrackerModel implements Serializable {
    public long duration;
}
