package com.syvero.project.modle.request;

import java.io.Serializable;

/** Asks for the day-by-day status calendar of one unit. */
public class HouseStatusCalendarRequestParams implements Serializable {

    static final long serialVersionUID = 1L;

    public long unitID;
}
