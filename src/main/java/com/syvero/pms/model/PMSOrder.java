/*
 * Compact order summary: numeric id, order number, channel name and flags for remark, guarantee
 * and pending payment.
 */
package com.syvero.pms.model;

public class PMSOrder {

    static final long serialVersionUID = 5501213600132585473L;

    /**
     * 订单ID
     */
    public long orderId;
    /**
     * 订单No
     */
    public String orderNo;
    /**
     * 渠道
     */
    public String channelName;
    /**
     * 备注
     */
    public boolean hasRemark;
    /**
     * 保障
     */
    public boolean isGuaranteed;
    /**
     * 等待支付
     */
    public boolean isWaitingPay;



}
