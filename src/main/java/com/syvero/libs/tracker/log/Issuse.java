package com.syvero.libs.tracker.log;

import com.syvero.libs.tracker.bean.TrackerModel;

/** One issue raised by a tracker plugin: its code (32 api, 64 image, 128 hybrid ...) and record. */
public class Issuse {
    private int curretIssuse;
    private TrackerModel trackerModel;

    public int getCurretIssuse() {
        return curretIssuse;
    }

    public void setCurretIssuse(int curretIssuse) {
        this.curretIssuse = curretIssuse;
    }

    public TrackerModel getTrackerModel() {
        return trackerModel;
    }

    public void setTrackerModel(TrackerModel trackerModel) {
        this.trackerModel = trackerModel;
    }
}
