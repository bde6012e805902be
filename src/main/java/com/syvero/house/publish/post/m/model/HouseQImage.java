package com.syvero.house.publish.post.m.model;

import java.io.Serializable;

/**
 * One picture of a house qualification. A picture picked on the phone keeps its local path and an
 * upload status (0 uploaded, else still local or failed) until the upload ends.
 */
public class HouseQImage implements Serializable {
    static final long serialVersionUID = 1L;

    /** The picture's path on the picture host (PIC), as served. */
    private String url;
    private String localFilePath;
    private byte localFileUploadStatus;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public byte getLocalFileUploadStatus() {
        return localFileUploadStatus;
    }

    public void setLocalFileUploadStatus(byte localFileUploadStatus) {
        this.localFileUploadStatus = localFileUploadStatus;
    }
}
