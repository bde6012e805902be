package com.syvero.hotel.ctrip.plugin.model;

import java.io.Serializable;

public class TJRNCalenderBean implements Serializable {
    static final long serialVersionUID = 3309021201937481056L;

    /**
     * Sent by the CRN page when the city takes bookings in the small hours: a guest arriving after
     * midnight may still check in for the night before.
     */
    public static class MidNightCityData implements Serializable {
        static final long serialVersionUID = 1L;
    }
}
