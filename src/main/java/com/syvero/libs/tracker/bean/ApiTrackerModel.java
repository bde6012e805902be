package com.syvero.libs.tracker.bean;

import java.io.Serializable;

/** One API call: method, url, trace id, HTTP code (-1 timeout, -2 other failure), bytes, time. */
public class ApiTrackerModel implements Serializable {
    public String method;
    public String url;
    public String traceId;
    public int httpCode;
    public long size;
    public long duration;
    public long byteRate;
    public String errorMsg;
    public NetTime detail;

    /** The phases of a call, in milliseconds (-1 when not measured). */
    public static class NetTime implements Serializable {
        public long dnsTime = -1;
        public long connectTime = -1;
        public long requestTime = -1;
        public long responseTime = -1;
    }
}
