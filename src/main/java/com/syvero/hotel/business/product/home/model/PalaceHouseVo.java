/*
 * A listing section with a title, subtitle, one link and a list of unit briefs, like GreatHouse
 * but without query context.
 */
package com.syvero.hotel.business.product.home.model;

import com.syvero.hotel.business.order.model.TextLink;
import com.syvero.hotel.model.unitBrief;

import java.util.List;

/**
 * 皇宫
 */
public class PalaceHouseVo {
    public String title;
    public String subTitle;
    public TextLink link;
    public List<unitBrief> items;
    static final long serialVersionUID = -8700106205868725282L;
}
