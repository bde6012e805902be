/*
 * Article image model built on BaseImageModel that adds a cover flag and a full-size URL.
 * getBrowserUrl returns that full URL, and cloneFromImage copies height, width, name, file and url
 * from any ImageAdapter into this instance.
 */
package com.syvero.hotel.find.m.model;

import com.syvero.libs.base.m.model.impl.ImageAdapter;

import unnamed.BaseImageModel;

public class ArticleImage extends BaseImageModel {

    public static final long serialVersionUID = 6563911099447465960L;
    /**
     * 封面
     */
    private boolean firstPicture;

    private String fullUrl;
    public boolean isFirstPicture() {
        return firstPicture;
    }

    public void setFirstPicture(boolean firstPicture) {
        this.firstPicture = firstPicture;
    }

    public String getFullUrl() {
        return fullUrl;
    }

    public void setFullUrl(String fullUrl) {
        this.fullUrl = fullUrl;
    }

    @Override
    public String getBrowserUrl() {
        // Returns fullUrl rather than the base url, so it stays null until setFullUrl is called;
        // cloneFromImage does not set it.
        return this.fullUrl;
    }

    public ArticleImage cloneFromImage(ImageAdapter imageAdapter) {
        setHeight(imageAdapter.getHeight());
        setWidth(imageAdapter.getWidth());
        setName(imageAdapter.getName());
        setFile(imageAdapter.getFile());
        setUrl(imageAdapter.getUrl());
        // Returns this so the call can be chained, for example new
        // ArticleImage().cloneFromImage(img).
        return this;
    }
}
