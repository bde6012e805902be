/*
 * Invoice request parameters: invoice, total pay, shipping and service amounts, plus draw type,
 * delivery address, invoice title, remark and project.
 */
package com.syvero.hotel.model;

import com.syvero.hotel.business.profile.model.DeliveryAddress;
import com.syvero.hotel.business.receipt.model.InvoiceTitleModel;

public class InvoiceParamInfo {
	
	static final long serialVersionUID = -7524515810870205598L;
	
	public float invoiceAmount;
    public int drawType;
    public DeliveryAddress delivery;
    public InvoiceTitleModel invoiceTitle;
    public String remark;
    public String project;
    public float totalPayAmount;
    public float shippingAmount;
    public float serviceAmount;
}
