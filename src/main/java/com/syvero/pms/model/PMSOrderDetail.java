/*
 * Full order view: the header fields inherited from PMSOrderBrife plus payment entries and ordered
 * rooms. A detail is built empty or from a brief through setBrife, and the two lists start null in
 * either case.
 */
package com.syvero.pms.model;

import java.util.List;

public class PMSOrderDetail extends PMSOrderBrife {

    static final long serialVersionUID = -8865236353409210580L;

    public PMSOrderDetail() {
    }

    /**
     * Passing null fails with a NullPointerException on the first field read in setBrife.
     */
    public PMSOrderDetail(PMSOrderBrife brif) {
        setBrife(brif);
    }

    /**
     * Copies the brief's fields by assignment. Not copied: commentId, callNumber and the
     * isChannelOrder, isShowCall and isShowComment flags; these keep their defaults.
     */
    public void setBrife(PMSOrderBrife brif) {
        // Strings are shared by reference and numbers and flags copied by value, so later
        // reassignments of the brief's fields do not reach this object.
        super.pmsOrderId = brif.pmsOrderId;
        super.channelOrderNumber = brif.channelOrderNumber;
        super.refOrderNumber = brif.refOrderNumber;
        super.isOnlineOrder = brif.isOnlineOrder;
        super.linkManId = brif.linkManId;
        super.linkmanName = brif.linkmanName;
        super.linkmanMobile = brif.linkmanMobile;
        super.enumOrderStatus = brif.enumOrderStatus;
        super.pmsChannelID = brif.pmsChannelID;
        super.pmsChannelName = brif.pmsChannelName;
        super.totalAmount = brif.totalAmount;
        super.prePaymentAmount = brif.prePaymentAmount;
        super.remark = brif.remark;
        super.enumOrderType = brif.enumOrderType;
        super.currencyCode = brif.currencyCode;
        super.currencyFlag = brif.currencyFlag;
    }

    /**
     * 支付详情
     */
    public List<PMSAccount> paymentVoList;

    /**
     * 订单关联的房间
     */
    public List<PMSUnitInstanceDetail> orderUnitInstanceList;
}
