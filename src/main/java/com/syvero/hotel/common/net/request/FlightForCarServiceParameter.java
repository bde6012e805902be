/*
 * Request tagged flightforcarservice for the pickup service. It carries the start, check-in and
 * check-out dates as strings, a guest count, a flight number and a fast-booking flag. Unlike most
 * requests here, the parameter is created in the constructor and is not final.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/**
 * 接送机联动参数
 */
public class FlightForCarServiceParameter extends AbsSyveRoRequestParams {

    public Parameter parameter;

    public FlightForCarServiceParameter() {
        parameter = new Parameter();
    }

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.flightforcarservice;
    }

    public class Parameter {
        public String startDate;
        public String checkInDate;
        public String checkOutDate;
        public int guestCnt;
        public String flightNumber;
        public boolean fastBooking;
        static final long serialVersionUID = -9000287316894156343L;

    }
    static final long serialVersionUID = 5196723616456724295L;
}
