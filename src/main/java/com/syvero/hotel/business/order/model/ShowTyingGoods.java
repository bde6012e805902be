/*
 * Form state for an add-on as the user fills it in: whether it is selected, its title, its price
 * and original price, and the chosen flight or car data, passenger count, vehicle numbers, guests,
 * delivery address and pick date on top of the inherited form fields.
 */
package com.syvero.hotel.business.order.model;

import com.syvero.hotel.business.profile.model.DeliveryAddress;
import com.syvero.hotel.common.net.response.QueryContactListResponse;
import com.syvero.hotel.model.KVEntity;

import java.util.ArrayList;
import java.util.Date;

public class ShowTyingGoods extends BaseTyingGoodsFormVo {

    static final long serialVersionUID = 2633734503773869687L;

    public boolean isSelected;
    public String title;
    public float price;
    public float origianlPrice;

    /**
     * Pairs the chosen flight data with its car-service price data in a single key-value entry.
     */
    public KVEntity<FlightForCarServiceData, CarServicePriceData> flightInfo;
    public int pickNumbers;
    public String vehicleNos;
    public ArrayList<QueryContactListResponse.ContactDetailData> guests;
    public DeliveryAddress receiverAddress;
    public Date pickDates;

}
