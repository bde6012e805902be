/*
 * Extends BadgeModel with sale fields: how the tag is shown, whether it appears in a unit's tag
 * list, and a popup introduction.
 */
package com.syvero.hotel.business.sale.model;

import com.syvero.hotel.model.BadgeModel;

public class SalesBadge extends BadgeModel {
    static final long serialVersionUID = -1345584766600090054L;
    /**
     *标签展现形式
     */
    public int unitTagType;
    /**
     * 是否显示在单品的的tags 中
     */
    public boolean isVisibleInUnitList;
    /**
     * 点击弹窗介绍
     */
    public String introducion;

}
