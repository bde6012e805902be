package com.syvero.libs.tracker.bean;

import java.io.Serializable;

/**
 * One tracker record: the common fields every plugin fills (page, device time, network, place,
 * session, memory, user, thread, build tag, app type) and the one performance model that the
 * record's issue code names (see IssuseCache).
 */
public class TrackerModel implements Serializable {
    public int type;
    public String pageId;
    public String pageName;
    public long deviceTime;
    public String happenAtDeviceNetwork;
    public double latitude;
    public double longitude;
    public String sessionId;
    public long men;
    public String userId;
    public String currentThreadName;
    public String current_build_tag;
    public String appType;

    public AppTrackerModel appPerf;
    public PageTrackerModel pagePerf;
    public ApiTrackerModel apiPerf;
    public HybridTrackerModel hybridPref;
    public ImgTrackerModel imgPerf;
    public StuckTrackerModel stuckPerf;
    public FPSTrackerModel fpsPerf;
    public FlutterTrackerModel flutterPerf;
    public PageInteractiveTrackerModel interactivePerf;
}
