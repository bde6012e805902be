package com.syvero.project.modle.response;

import java.io.Serializable;
import java.util.List;

/** A unit's status per day from today on: 1 bookable, any other value no room. */
public class HouseStatusCalendarResponse implements Serializable {

    static final long serialVersionUID = 1L;

    public List<Integer> list;
}
