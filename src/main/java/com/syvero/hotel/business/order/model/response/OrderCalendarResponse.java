/*
 * Response that wraps a list of house calendar entries in a CalendarContent object, reached
 * through getContent.
 */
package com.syvero.hotel.business.order.model.response;

import com.syvero.hotel.business.product.model.HouseCalendarVo;
import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

import java.util.ArrayList;

/**
 * 房屋日历
 */
public class OrderCalendarResponse extends AbsSyveRoResponse {
    static final long serialVersionUID = -5877615291732769646L;

    CalendarContent content = new CalendarContent();

    @Override
    public Object getContent() {
        return content;
    }

    public class CalendarContent {
        static final long serialVersionUID = -2752936410631169002L;
        /**
         * Public and null until assigned, and typed as ArrayList rather than List, so only that
         * type can be stored.
         */
        public ArrayList<HouseCalendarVo> houseCalendars;
    }
}
