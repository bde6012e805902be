/*
 * A titled, described section holding a list of unitBrief entries.
 */
package com.syvero.hotel.model;

import java.util.List;

public class PromotionSectionItem {

    static final long serialVersionUID = -6000050068336105435L;

    public String title;

    public String desc;

    public List<unitBrief> list;
}
