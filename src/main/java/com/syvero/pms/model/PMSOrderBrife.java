/*
 * Order header extended by PMSOrderDetail: ids, contact person, order type, channel, amounts in
 * yuan, currency, status, comment id and display flags. Defaults describe a blank order: id "0",
 * empty text, channel id 0, zero amounts, the ¥ symbol and the default channel name. enumOrderType
 * starts at TotalPrePay (4), and EnumOrderType.fromId reads a code back, yielding ArrivalPay for
 * unknown values.
 */
package com.syvero.pms.model;

import java.io.Serializable;

public class PMSOrderBrife implements Serializable {


    static final long serialVersionUID = -1718965904781717176L;

    /**
     * 订单编号
     */
    public String pmsOrderId = "0";


    /**
     * 渠道订单编号
     */
    public String channelOrderNumber = "";


    /**
     * 在线联系人的id
     */
    public String linkManId = "0";


    /**
     * 联系人姓名
     */
    public String linkmanName = "";


    /**
     * 联系人电话
     */
    public String linkmanMobile = "";


    /**
     * 订单类型，请见EnumOrderType
     */
    public int enumOrderType = EnumOrderType.TotalPrePay.getValue();


    /**
     * 渠道名称
     */
    public String pmsChannelName = "上门客";


    /**
     * 渠道Id
     */
    public int pmsChannelID = 0;


    /**
     * 签约金额，元为单位
     */
    public double totalAmount = 0;


    /**
     * 已收金额，元为单位
     */
    public double prePaymentAmount = 0;

    /**
     * 货币符号
     */
    public String currencyFlag = "¥";

    /**
     * 货币Code
     */
    public int currencyCode = 0;

    /**
     * 订单状态
     */
    public int enumOrderStatus;

    public long commentId;

    /**
     * 是否是渠道订单
     */
    public boolean isChannelOrder;

    /**
     * 是否显示呼叫按钮
     */
    public boolean isShowCall;

    /**
     * 呼叫号码
     */
    public String callNumber;

    /**
     * 关联订单号码
     */
    public String refOrderNumber = "";

    /**
     * 是否线上订单
     */
    public boolean isOnlineOrder = false;


    /**
     * 是否显示点评
     */
    public boolean isShowComment;

    /**
     * 备注
     */
    public String remark = "";


}
