package com.syvero.publishhouse.model.response;

import java.io.Serializable;

/**
 * One photo of a house in the photo screens: its urls on the image host (as uploaded, large and
 * small), the local file while it is picked and uploaded, its caption, its category and its place
 * in the list.
 */
public class HouseImages implements Serializable {
    static final long serialVersionUID = 1L;

    public String pictureURL;
    public String largePicURL;
    public String smallPicURL;
    public String pictureLocalUrl;
    public String pictureExplain;
    public int enumPictureCategory;
    public int pictureIndex;
    /** Picked on the photos screen (shown with a check mark). */
    public transient boolean isChecked;
    /** Marked for deletion on the photos screen until the deletion is confirmed or cancelled. */
    public transient boolean isQualified;
}
