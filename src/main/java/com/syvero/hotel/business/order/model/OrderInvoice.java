/*
 * Serializable invoice request pairing an invoice title with a mailing address. The two-argument
 * constructor copies IDs, recipient and street from a DeliveryAddress and the title's ID and name,
 * and getLocation joins the region names and street into one string.
 */
package com.syvero.hotel.business.order.model;

import com.syvero.hotel.business.profile.model.DeliveryAddress;
import com.syvero.hotel.business.profile.model.InvoiceTitle;

import java.io.Serializable;

public class OrderInvoice implements Serializable
{
	static final long serialVersionUID = 3817834430209416738L;
    public int customerInvoicesID;//Int? 住户发票ID
    public int customerInvoicesHeadID;//Int?   住户发票抬头ID
    public String headName;
    public int provinceID;//Int   发票地址省级ID
    public int cityID;//    Int   发票地址市级ID
    public int areaID;//    Int   发票地址区级ID
    public String provinceName;
    public String cityName;
    public String areaName;
    public String receiver;//String   发票邮寄地址收件人
    public String mobile;//   String   发票邮寄地址手机
    public String postCode;//  String   发票邮寄地址邮编
    public String address;

    public OrderInvoice(){}

    public OrderInvoice(InvoiceTitle title, DeliveryAddress address){
        // customerInvoicesID takes the delivery address's own id.
        customerInvoicesID = address.id;

        // Only the region IDs are copied; provinceName, cityName and areaName stay null, so
        // getLocation on an instance built here returns only the street.
        provinceID = address.provinceID;
        cityID = address.cityID;
        areaID = address.areaID;

        receiver = address.receiver;
        mobile = address.mobile;
        postCode = address.postCode;
        this.address = address.address;

        customerInvoicesHeadID = title.id;
        headName = title.name;
    }

    /**
     * Region names and street are joined with no separator, skipping nulls; all null gives an
     * empty string.
     */
    public String getLocation()
    {
        StringBuilder builder = new StringBuilder();
        if(provinceName!=null)
        {
            builder.append(provinceName);
        }

        if(cityName!=null)
        {
            builder.append(cityName);
        }
        if(areaName!=null)
        {
            builder.append(areaName);
        }

        if(address!=null)
        {
            builder.append(address);
        }
        return builder.toString();
    }
}
