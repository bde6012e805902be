/*
 * Serializable banner data for a villa theme list: its name, introduction text and picture URL.
 */
package com.syvero.hotel.business.villa.model;

import java.io.Serializable;

public class VillaThemeListBanner implements Serializable {

    public String introduction;
    public String name;
    public String pictureUrl;
    static final long serialVersionUID = -9097978677300478276L;

}
