/*
 * A room-and-date pair naming one room on one day, both held as strings.
 */
package com.syvero.pms.model;

public class PMSInstanceCell {

    static final long serialVersionUID = -2243949800329372062L;

    /**
     * 房间ID
     */
    public String instanceId;

    /**
     * 日期
     */
    public String date;

}
