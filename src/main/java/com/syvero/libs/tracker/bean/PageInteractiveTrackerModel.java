package com.syvero.libs.tracker.bean;

import java.io.Serializable;

/** A performance record that its plugin fills; uploaded as a part of a TrackerModel. */
public class PageInteractiveTrackerModel implements Serializable {
}
