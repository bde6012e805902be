package com.syvero.hy.browser.model;

import java.io.Serializable;

/** A page's request to upload a local video. */
public class VideoUploadModel implements Serializable {
    public String videoFileUrl;
    public String subfolder;
    public String userToken;
    public String code;
    public String attribute;
}
