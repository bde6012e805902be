/*
 * Mutable state for the photo list screen: a position, a width and a height, the list of Picture
 * objects, an ImageBrowserHelper and an overseas flag, each exposed through a plain getter and
 * setter.
 */
package com.syvero.hotel.business.worldwide.model;

import com.syvero.hotel.model.Picture;

import java.util.List;

import unnamed.ImageBrowserHelper;

public class PhotoListWWModel {

    private int mPosition;
    private int mWidth;
    private int mHeight;
    /**
     * Stored by reference: setPhotoList keeps the caller's list and getPhotoList returns that same
     * list, so changes made through either side are shared.
     */
    private List<Picture> mPhotoList;
    ImageBrowserHelper mImageBrowserHelper;
    /**
     * Defaults to false; the int fields start at 0 and the object fields at null until they are
     * set.
     */
    private boolean mOverseas = false;

    static final long serialVersionUID = -8145516827253896223L;

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public List<Picture> getPhotoList() {
        return mPhotoList;
    }

    public void setPhotoList(List<Picture> photoList) {
        mPhotoList = photoList;
    }

    public ImageBrowserHelper getImageBrowserHelper() {
        return mImageBrowserHelper;
    }

    public void setImageBrowserHelper(ImageBrowserHelper imageBrowserHelper) {
        mImageBrowserHelper = imageBrowserHelper;
    }

    public boolean getOverseas() {
        return mOverseas;
    }

    public void setOverseas(boolean overseas) {
        mOverseas = overseas;
    }

}
