/*
 * Pairs a product's gift list and ticket list, either of which is null until set.
 */
package com.syvero.hotel.business.order.model;

import java.util.List;

public class ProductAllInfo {
    static final long serialVersionUID = 1948861944433751953L;
    public List<Gift> GiftList;
    public List<Ticket> TicketList;
}
