/*
 * One day of a room's inventory: available and total rooms, price and a sale status.
 */
package com.syvero.pms.model;

public class PMSInventory {
    static final long serialVersionUID = -4935327473196810576L;

    /**
     * Values for status: STATUS_OPEN (1) when on sale and STATUS_CLOSED (0) when off sale.
     */
    public static final int STATUS_OPEN = 1;
    public static final int STATUS_CLOSED = 0;

    /**
     * 日期
     */
    public String date;

    /**
     * 在该日期下的可售房间数
     */
    public int inentory;

    /**
     * 在该日期下房间的总数量
     */
    public int maxCount;

    /**
     * 在该日期下的售卖价格
     */
    public float price;

    /**
     * 状态，1:上架，0:下架
     */
    public int status;
}
