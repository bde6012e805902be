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

    /**
     * The upload host refused this picture with a code of its own (uploads ask for no watermark),
     * rather than failing to answer (code 0): it can't be sent again as it is.
     */
    public boolean isImageError4Water() {
        return isError && localErrorCode != 0;
    }
}
