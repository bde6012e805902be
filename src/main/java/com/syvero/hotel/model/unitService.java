package com.syvero.hotel.model;

import java.io.Serializable;

/** An extra service that a house offers (pick-up, transfer, extra bed ...). */
public class unitService implements Serializable {
    private static final long serialVersionUID = 1L;

    public int ID;
    public String HouseServiceName;
    public String Remark;
    public String iconUrl;
    public boolean IsNeeded;
    public int EnumHouseServiceType;
    public int EnumSubHouseServiceType;
}
