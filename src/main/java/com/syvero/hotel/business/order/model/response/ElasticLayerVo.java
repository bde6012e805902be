/*
 * Serializable payload holding order status, activity and bold text, a bargain button link and a
 * goClientType code.
 */
package com.syvero.hotel.business.order.model.response;

import com.syvero.hotel.model.TextLinkVo;

import java.io.Serializable;

public class ElasticLayerVo implements Serializable {
    static final long serialVersionUID = -5732802733938995775L;
    public String orderStatusDesc;
    public String activityText;
    public String boldText;
    public TextLinkVo bargainButton;
    /**
     * 跳转客户端类型 1订单详情页  2 订单列表页
     */
    public int goClientType;
}
