package com.raltalia.landlord.pages.room.add.bean;

import java.io.Serializable;

/**
 * A picture of a listing (or of an insurance form): the server id once uploaded (0 = local only,
 * -1 = a placeholder slot showing the drawable), its local id and path on the phone, the upload
 * state (SelectUploadItemView.STATE_*: 1 waiting, 2 uploading, 3 done, 4 failed) and its type on
 * the server.
 */
public class LImageItem implements Serializable {
    /** 图片id */
    private long id;

    /** 图片地址 */
    private String imageUrl;

    /** 大图地址 */
    private String imageMaxUrl;

    /** 图片类型 */
    private int type;

    /** 1 marks a picture the landlord may not delete. */
    private int label;

    private long localID;

    private String localPath;

    private int uploadState;

    /** The placeholder's drawable resource. */
    private int drawable;

    /** The grid's "add a picture" tile rather than a picture (ImagesUrlAdapter). */
    private boolean add;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageMaxUrl() {
        return imageMaxUrl;
    }

    public void setImageMaxUrl(String imageMaxUrl) {
        this.imageMaxUrl = imageMaxUrl;
    }

    public int getLabel() {
        return label;
    }

    public void setLabel(int label) {
        this.label = label;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getLocalID() {
        return localID;
    }

    public void setLocalID(long localID) {
        this.localID = localID;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getUploadState() {
        return uploadState;
    }

    public void setUploadState(int uploadState) {
        this.uploadState = uploadState;
    }

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    @Override
    public String toString() {
        return "LImageItem{id=" + id + ", localID=" + localID + ", localPath=" + localPath
                + ", imageUrl=" + imageUrl + ", uploadState=" + uploadState + ", type=" + type + "}";
    }
}
