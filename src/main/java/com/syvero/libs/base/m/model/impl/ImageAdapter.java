package com.syvero.libs.base.m.model.impl;

/**
 * A picture as the image pages handle it: where it lies on the device (file, content uri) or on
 * the server (url), its size and name, and what a full-screen browser shows of it.
 */
public interface ImageAdapter {

    String getUri();

    int getHeight();

    int getWidth();

    String getName();

    String getFile();

    String getUrl();

    /** The local file a browser shows, if there is one. */
    String getBrowserFile();

    /** The address a browser loads when there is no local file. */
    String getBrowserUrl();
}
