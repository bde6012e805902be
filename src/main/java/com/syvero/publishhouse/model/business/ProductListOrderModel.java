package com.syvero.publishhouse.model.business;

import java.io.Serializable;
import java.util.List;

/** An order of a house in the inventory calendar: the days (yyyy-MM-dd) it covers. */
public class ProductListOrderModel implements Serializable {
    static final long serialVersionUID = 1L;
    private List<String> days;

    public List<String> getDays() {
        return days;
    }
}
