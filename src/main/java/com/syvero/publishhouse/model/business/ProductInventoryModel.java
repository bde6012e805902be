package com.syvero.publishhouse.model.business;

import java.io.Serializable;
import java.util.List;

/**
 * One day of a house's inventory calendar: its date (yyyy-MM-dd), its price, whether it is closed
 * for sale (status STATUS_CLOSED) and whether its price was adjusted, the orders that fall on it and
 * the holiday shown on it (matched locally from the holiday calendar).
 */
public class ProductInventoryModel implements Serializable {
    static final long serialVersionUID = 1L;
    /** The status of a day open for sale; STATUS_CLOSED closes it (PublishHouseApi.updateDayStatus). */
    public static final int STATUS_OPEN = 0;
    public static final int STATUS_CLOSED = 1;
    private String date;
    private String price;
    private int status;
    private boolean adjusted;
    private List<ProductListOrderModel> orders;
    private String localHolidayTips;
    private String localHolidayName;

    public String getDate() {
        return date;
    }

    public String getPrice() {
        return price;
    }

    public int getStatus() {
        return status;
    }

    public boolean isAdjusted() {
        return adjusted;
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
