package com.syvero.publishhouse.model.business;

import java.io.Serializable;
import java.util.List;

/**
 * One day of a house's inventory calendar: its date (yyyy-MM-dd), the orders that fall on it and
 * the holiday shown on it (matched locally from the holiday calendar).
 */
public class ProductInventoryModel implements Serializable {
    static final long serialVersionUID = 1L;
    private String date;
    private List<ProductListOrderModel> orders;
    private String localHolidayTips;
    private String localHolidayName;

    public String getDate() {
        return date;
    }

    public List<ProductListOrderModel> getOrders() {
        return orders;
    }

    public void setOrders(List<ProductListOrderModel> orders) {
        this.orders = orders;
    }

    public String getLocalHolidayTips() {
        return localHolidayTips;
    }

    public void setLocalHolidayTips(String localHolidayTips) {
        this.localHolidayTips = localHolidayTips;
    }

    public String getLocalHolidayName() {
        return localHolidayName;
    }

    public void setLocalHolidayName(String localHolidayName) {
        this.localHolidayName = localHolidayName;
    }
}
