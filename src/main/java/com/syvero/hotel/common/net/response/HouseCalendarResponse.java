/*
 * Holds the calendar entries for a house behind a getter and setter. The setter stores the given
 * ArrayList as is, so the caller and this holder share one list.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.business.product.model.HouseCalendarVo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 日历房态价格查询
 */
public class HouseCalendarResponse implements Serializable {
    /**
     * A plain Serializable holder, not an AbsSyveRoResponse.
     */
    static final long serialVersionUID = -5561425632566037617L;
    private ArrayList<HouseCalendarVo> houseCalendars;

    public ArrayList<HouseCalendarVo> getHouseCalendars() {
        return houseCalendars;
    }

    public void setHouseCalendars(ArrayList<HouseCalendarVo> houseCalendars) {
        this.houseCalendars = houseCalendars;
    }
}
