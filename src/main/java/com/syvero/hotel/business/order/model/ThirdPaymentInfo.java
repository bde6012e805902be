/*
 * One third-party payment option, with its id, numeric type, creation time and an allow flag.
 */
package com.syvero.hotel.business.order.model;

import java.util.Date;

public class ThirdPaymentInfo {

    static final long serialVersionUID = 6196564426037599454L;
    public int ID;
    public int ThirdPaymentType;
    public Date CreateTime;
    public boolean IsAllow;
}
