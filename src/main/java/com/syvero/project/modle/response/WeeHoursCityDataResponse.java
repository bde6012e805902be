package com.syvero.project.modle.response;

import java.io.Serializable;

/** A city's wee-hours (after-midnight) booking data, which the house-status picker is handed. */
public class WeeHoursCityDataResponse implements Serializable {

    static final long serialVersionUID = 1L;

    public static class WeeHoursCityData implements Serializable {

        static final long serialVersionUID = 1L;
    }
}
