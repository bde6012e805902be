package com.syvero.messagemodule.business.ui.model;

import java.io.Serializable;

/** A house of the merchant as the IM screens show it: ids, picture, name and short description. */
public class IMUnitDetail implements Serializable {
    static final long serialVersionUID = 1L;
    public String houseId;
    public String houseUnitId;
    public String pic;
    public String houseName;
    public String houseDesc;
}
