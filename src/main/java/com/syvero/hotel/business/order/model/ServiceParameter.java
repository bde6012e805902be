/*
 * Service request entry holding the id, type, date text, count and amount for one booked service.
 */
package com.syvero.hotel.business.order.model;

public class ServiceParameter {

    static final long serialVersionUID = 3479907879867027336L;
    public int id;
    public int serviceType;
    public String serviceDate;
    public int count;
    public float amount;
}
