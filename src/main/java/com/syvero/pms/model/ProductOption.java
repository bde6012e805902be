/*
 * Selectable product for a room type with id, name, unit price and unit; toString gives the name
 * for display, and SetUnit stamps one unit on a whole list.
 */
package com.syvero.pms.model;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public class ProductOption implements Serializable {
    static final long serialVersionUID = -8267325769987453849L;

    /**
     * 产品ID
     */
    public int id;

    /**
     * 产品名称
     */
    public String name;

    /**
     * 产品单价
     */
    public float price;

    /**
     * 产品单位
     */
    public String unit;

    public ProductOption(int id, String name, float price, String unit) {
        this.id = id;
        this.name = name;
        this.price = price;
        this.unit = unit;
    }

    @Override
    public String toString() {
        if (this.id == 0)
            return name;
        else
            return name;
    }


    /**
     * Overwrites unit on every product in the list in place; an empty list changes nothing and a
     * null list throws NullPointerException.
     */
    public static void SetUnit(List<ProductOption> products, String unit) {
        Iterator<ProductOption> iterator = products.iterator();
        while (iterator.hasNext()) {
            iterator.next().unit = unit;
        }
    }

}
