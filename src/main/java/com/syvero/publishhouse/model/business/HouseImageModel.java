package com.syvero.publishhouse.model.business;

import java.io.Serializable;

/**
 * One photo of a house: its urls on the image host (as uploaded, large and small) and, while it is
 * picked and uploaded on this device (the local* fields are not sent), its local file, progress and
 * rotation, and the error of a failed upload.
 */
public class HouseImageModel implements Serializable {
    static final long serialVersionUID = 1L;
    public String pictureURL;
    public String largePicURL;
    public String smallPicURL;
    public String pictureExplain;
    public boolean isQualified;

    public transient String pictureLocalUrl;
    public transient boolean isUploading;
    public transient boolean isError;
    public transient int localErrorCode;
    public transient long localProgress;
    public transient long localTotal;
    public transient int localRotate;
}
