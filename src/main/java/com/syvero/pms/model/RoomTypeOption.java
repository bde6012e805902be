/*
 * Room type choice with currency, its rooms and its products, plus a flag for multi-price product
 * selection.
 */
package com.syvero.pms.model;

import java.io.Serializable;
import java.util.List;

public class RoomTypeOption implements Serializable {
    /**
     * 房型Id
     */
    public String unitTypeId;

    /**
     * 房型名称
     */
    public String unitTypeName;

    /**
     * 房型货币符号
     */
    public String currencySymbol;

    /**
     * 房型货币Code
     */
    public int currencyCode;

    /**
     * 房型对应的房间列表
     */
    public List<RoomOption> rooms;

    /**
     * 房型对应的产品列表
     */
    public List<ProductOption> products;
    static final long serialVersionUID = 4089647378598307317L;

    /**
     * 是否是多价格产品选择列表
     */
    public boolean isProductOn;

    /**
     * Matches only on unitTypeId and the exact class and handles null ids: two options with null
     * ids are equal, and rooms, products and names play no part.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) return false;
        RoomTypeOption r = (RoomTypeOption) o;
        return this.unitTypeId == null ? r.unitTypeId == null : this.unitTypeId.equals(r.unitTypeId);
    }

}
