/*
 * A tag's icon and text, a display type, an icon count and an enabled flag.
 */
package com.syvero.hotel.business.product.home.model;

import java.io.Serializable;

/**
 * 标签项
 */
public class TagItemVo implements Serializable {


    public String icon;

    public String text;

    public int displayType;

    public int iconCount;

    public boolean enable;

    static final long serialVersionUID = -5484497512289522655L;
}
