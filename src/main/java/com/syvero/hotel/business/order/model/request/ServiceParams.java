/*
 * Service details attached to a tying-goods booking, including car type, end terminal and house
 * location as strings, people count and a price mark.
 */
package com.syvero.hotel.business.order.model.request;

public class ServiceParams {
    static final long serialVersionUID = 1175438153538052257L;
    public int carType;
    public String endTerminal;
    public String endTerminalLat;
    public String endTerminalLng;
    public String houseAddress;
    public String houseLat;
    public String houseLon;
    public int peopleCount;
    public String priceMark;
    /**
     * Unlike the public fields above, serviceType and trafficNumber are private and reached only
     * through their accessors.
     */
    private int serviceType;
    private String trafficNumber;

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public String getTrafficNumber() {
        return trafficNumber;
    }

    public void setTrafficNumber(String trafficNumber) {
        this.trafficNumber = trafficNumber;
    }
}
