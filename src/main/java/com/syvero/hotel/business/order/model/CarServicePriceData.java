/*
 * Serializable price entry for one car option, holding original and current float amounts, car
 * name, car type number and a price mark.
 */
package com.syvero.hotel.business.order.model;

import java.io.Serializable;

public class CarServicePriceData implements Serializable {

    static final long serialVersionUID = 4043783863561467586L;
    public float originalAmount;//    Long原价
    public float amount;//Long现价
    public String carName;//String车辆信息
    public int carType;//Int32车型编号
    public String priceMark;
}
