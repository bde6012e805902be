/*
 * A serializable picture record holding its url and its width and height as whole numbers.
 */
package com.syvero.hotel.find.m.model;

import java.io.Serializable;

/**
 * A picture with its size.
 */
public class ImageVo implements Serializable {
    static final long serialVersionUID = 1844971080144331295L;
    public String url;
    public int width;
    public int height;
}
