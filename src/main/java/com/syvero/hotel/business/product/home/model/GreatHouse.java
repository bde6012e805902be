/*
 * A serializable listing section holding a title, subtitle and link, a list of unit briefs, and
 * the query context of time span, city, geo position and filters.
 */
package com.syvero.hotel.business.product.home.model;

import com.syvero.hotel.business.order.model.TextLink;
import com.syvero.hotel.business.product.model.UnitProductFilterModel;
import com.syvero.hotel.model.unitBrief;

import java.io.Serializable;
import java.util.List;

public class GreatHouse implements Serializable {

    static final long serialVersionUID = 7228487582327942447L;

    public String title;
    public String subTitle;
    public TextLink link;
    public List<unitBrief> items;

    public long startTimeSpan;
    public long endTimeSpan;
    /**
     * totalCount is kept apart from items, so it need not equal items.size().
     */
    public int totalCount;

    public int cityId;
    public int geoPositionId;
    public List<UnitProductFilterModel> unitProductFilters;
}
