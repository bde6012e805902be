/*
 * Holds three lists of detail objects for an order, one each of gift, service and ticket types, as
 * a serializable bean.
 */
package com.syvero.hotel.business.order.model.response;

import com.syvero.hotel.business.order.model.GiftDetailVo;
import com.syvero.hotel.business.order.model.ServiceDetailVo;
import com.syvero.hotel.business.order.model.TicketDetailVo;

import java.io.Serializable;
import java.util.List;

public class OrderTyingGoodsFormsResponse implements Serializable {
    static final long serialVersionUID = -2339278386484919072L;

    /**
     * Each list stays null until its setter runs; setters keep the passed reference and getters
     * return that same list with no copy, so edits through either side are seen by the other.
     */
    private List<GiftDetailVo> giftDetailList;
    private List<ServiceDetailVo> serviceDetailList;
    private List<TicketDetailVo> ticketDetailList;

    public List<GiftDetailVo> getGiftDetailList() {
        return giftDetailList;
    }

    public void setGiftDetailList(List<GiftDetailVo> giftDetailList) {
        this.giftDetailList = giftDetailList;
    }

    public List<ServiceDetailVo> getServiceDetailList() {
        return serviceDetailList;
    }

    public void setServiceDetailList(List<ServiceDetailVo> serviceDetailList) {
        this.serviceDetailList = serviceDetailList;
    }

    public List<TicketDetailVo> getTicketDetailList() {
        return ticketDetailList;
    }

    public void setTicketDetailList(List<TicketDetailVo> ticketDetailList) {
        this.ticketDetailList = ticketDetailList;
    }
}
