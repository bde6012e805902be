package com.syvero.messagemodule.business.ui.model;

import java.io.Serializable;

/** A daily time range of the custom auto reply, as "HH:mm" texts. */
public class TimeRange implements Serializable {
    static final long serialVersionUID = 1L;
    public String startTime;
    public String endTime;
}
