/*
 * Serializable group of geographic position entries under one group name and icon.
 */
package com.syvero.hotel.business.product.model;

import java.io.Serializable;
import java.util.List;

public class UnitGeoPositionModel implements Serializable {
    static final long serialVersionUID = 2994280947905254616L;
    public String groupIcon;
    public String groupName;
    public List<BriefIntroductionModel> geoPositionList;
}
