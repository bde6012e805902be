/*
 * Serializable pair of city and district strings, both set by the constructor and kept in public
 * fields.
 */
package com.syvero.publishhouse.model.request;

import java.io.Serializable;

/**
 * <p> 城市,区域结果查询结构
 */

public class GeoSearchParam implements Serializable {
    static final long serialVersionUID = -4480027370202355375L;
    public String city;
    public String district;

    public GeoSearchParam(String city, String district) {
        this.city = city;
        this.district = district;
    }
}
