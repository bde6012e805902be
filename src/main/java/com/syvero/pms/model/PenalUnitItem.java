/*
 * Names one room in an order for a penalty: order and check-in ids as strings, a global id and the
 * listing name.
 */
package com.syvero.pms.model;

import java.io.Serializable;

public class PenalUnitItem implements Serializable{

    public String pmsOrderId;

    public String pmsCheckInId;

    public String globalId;

    public String unitName;

    static final long serialVersionUID = 7038381455856653161L;
}
