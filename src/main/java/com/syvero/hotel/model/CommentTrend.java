package com.syvero.hotel.model;

import java.io.Serializable;

/**
 * How a score changed lately: a title, the change in percent (without sign) and its direction
 * (1 up, 2 down).
 */
public class CommentTrend implements Serializable {
    static final long serialVersionUID = 3220171961498080538L;
    public String title;
    public String changeValue;
    public int changeTrend;
}
