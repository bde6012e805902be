package com.syvero.hotel.rust.upload;

import java.io.Serializable;

/**
 * The log of one video upload that is reported to the merchant server (where the video went).
 */
public class UploadResultLogRequest implements Serializable {
    static final long serialVersionUID = 1L;

    private String url;

    public void setUrl(String url) {
        this.url = url;
    }
}
