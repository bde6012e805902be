/*
 * Service line item for order creation, carrying the service type, count, time, traffic number,
 * destination and the coordinates of both ends as strings.
 */
package com.syvero.hotel.business.order.model;

public class PackagingServiceCreateOrderInfoVo {
    static final long serialVersionUID = 7782353391164818014L;
    public int id;
    public int serviceType;
    public int count;
    public int carType;
    public String serviceTime;
    public String endTerminal;
    public String houseAddress;
    public String trafficNumber;
    public float amount;

    //网点
    public String houseLon;
    /**
     * Coordinates are kept as text, so they must be parsed before any arithmetic.
     */
    public String houseLat;
    public String endTerminalLng;
    public String endTerminalLat;
    public String priceMark;//价格标识

}
