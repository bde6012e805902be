package com.syvero.hotel.model;

import java.io.Serializable;

/**
 * One picture of the image browser: its full picture, its thumbnail (shown while the full one
 * loads) and the full picture's size in pixels once known (0 before).
 */
public class ImageInfo implements Serializable {
    static final long serialVersionUID = 1L;
    private String pictureUrl;
    private String thumbUrl;
    private int width;
    private int height;

    public ImageInfo(String pictureUrl, String thumbUrl) {
        this.pictureUrl = pictureUrl;
        this.thumbUrl = thumbUrl;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
