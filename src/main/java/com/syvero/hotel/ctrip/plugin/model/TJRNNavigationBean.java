package com.syvero.hotel.ctrip.plugin.model;

/** A navigation asked for by a CRN page: the mode ("driving" ...) and the two places. */
public class TJRNNavigationBean {
    public String mode;
    public Place from;
    public Place to;

    public static class Place {
        public String address;
        public String cityName;
        public double latitude;
        public double longitude;
    }
}
