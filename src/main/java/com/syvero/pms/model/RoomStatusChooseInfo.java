/*
 * A chosen room, its room type, stay dates and rate; the PMSUnitInstanceDetail constructor reads
 * it and appends fixed times to both dates.
 */
package com.syvero.pms.model;

import java.io.Serializable;

public class RoomStatusChooseInfo implements Serializable {

    static final long serialVersionUID = 3807280300012645898L;

    public String roomTypeId;
    public String roomTypeName;
    public String roomId;
    public String roomName;
    public String checkInDate;
    public String checkOutDate;
    public float roomRate;
    public boolean hasLock;
}
