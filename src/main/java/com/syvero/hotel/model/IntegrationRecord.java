package com.syvero.hotel.model;

import java.io.Serializable;

/**
 * One change of the user's points: when, why, how many, and whether gained (recordType 1) or spent.
 */
public class IntegrationRecord implements Serializable {
    static final long serialVersionUID = 1L;

    public String createTime;
    public String reason;
    public int recordType;
    public int score;
}
