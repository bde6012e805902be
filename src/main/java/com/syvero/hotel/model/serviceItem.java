package com.syvero.hotel.model;

import java.io.Serializable;
import java.util.Date;

/**
 * One extra service that the guest picked for an order. data1 holds the flight or train number of
 * a pick-up or transfer, data2 the number of guests or of extra beds.
 */
public class serviceItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public int id;
    public String title;
    public int count;
    public Date date;
    public boolean isSelected;
    public int EnumHouseServiceType;
    public String data1;
    public String data2;
}
