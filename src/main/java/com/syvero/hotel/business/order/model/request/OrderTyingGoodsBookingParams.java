/*
 * Mutable booking entry for one tying good, used as a list element in the create-order, order-form
 * and price-calculation parameters. It pairs scalar data (type, name, amount, count, date and id)
 * with nested invoice, service and contact-list objects. All of these are set through plain
 * accessors with no validation.
 */
package com.syvero.hotel.business.order.model.request;

import com.syvero.hotel.business.order.model.TicketContactInfoVo;

import java.util.List;

public class OrderTyingGoodsBookingParams {
    static final long serialVersionUID = -2572608959471679370L;
    private int type;
    private String tyingGoodsName;
    /**
     * amount and count are stored independently, and nothing here multiplies them, so any total
     * must be worked out by the caller.
     */
    private float amount;
    private int count;
    private CustomerInvoicesParams customerInvoices;
    /**
     * Kept as a raw string whose format is neither parsed nor checked here.
     */
    private String date;
    private ServiceParams service;
    private int tyingGoodsId;
    /**
     * 联系人列表
     */
    private List<TicketContactInfoVo> contactList;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTyingGoodsName() {
        return tyingGoodsName;
    }

    public void setTyingGoodsName(String tyingGoodsName) {
        this.tyingGoodsName = tyingGoodsName;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public CustomerInvoicesParams getCustomerInvoices() {
        return customerInvoices;
    }

    public void setCustomerInvoices(CustomerInvoicesParams customerInvoices) {
        this.customerInvoices = customerInvoices;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public ServiceParams getService() {
        return service;
    }

    public void setService(ServiceParams service) {
        this.service = service;
    }

    public int getTyingGoodsId() {
        return tyingGoodsId;
    }

    public void setTyingGoodsId(int tyingGoodsId) {
        this.tyingGoodsId = tyingGoodsId;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * object. It is null until setContactList is called.
     */
    public List<TicketContactInfoVo> getContactList() {
        return contactList;
    }

    public void setContactList(List<TicketContactInfoVo> contactList) {
        this.contactList = contactList;
    }
}
