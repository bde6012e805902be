package com.syvero.hy.browser.model;

import java.io.Serializable;

/** A page's log line: type "actionLog" or "errorLog", and the message. */
public class StatisticModel implements Serializable {
    public String type;
    public String message;
}
