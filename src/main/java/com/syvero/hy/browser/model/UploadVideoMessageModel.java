package com.syvero.hy.browser.model;

import java.io.Serializable;

/** Progress and result of a video upload, as reported to the page. */
public class UploadVideoMessageModel implements Serializable {
    public int uploadState;
    public String progress;
    public String errorMsg;
    public String frontCoverUrl;
    public String videoUrl;
    public String duration;
    public String previewImgUrl;
    public String previewVideoUrl;
    public int height;
    public int width;
    public long length;
    public String captureTime;
}
