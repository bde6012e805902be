package com.syvero.libs.tracker.bean;

import java.io.Serializable;

/** One image load: its url, bytes and time. */
public class ImgTrackerModel implements Serializable {
    public String url;
    public long size;
    public long duration;
    public int width;
    public int height;
}
