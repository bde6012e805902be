/*
 * Serializable record of how an order's money was split across payment channels: seven paid
 * amounts, seven matching refunded amounts, a merchant red-packet share, and two flags that say
 * whether the paid and refunded groups are displayed. It has no behaviour, so callers fill and
 * read the public fields directly.
 */
package com.syvero.hotel.business.order.model;

import java.io.Serializable;

public class OrderPayInfo
        implements Serializable {
    /**
     * Fixed serialization version; changing it makes previously serialized instances fail to
     * deserialize.
     */
    static final long serialVersionUID = 7023593898703299330L;

    public float paidByCashAccountAmount;  // 已用余额支付
    public float paidByGiftcardAmount;     // 已用礼品卡支付
    public float paidByPrePayCardAmount;   // 已用预付卡支付
    public float paidByIntegrationAmount;  // 已用积分支付
    public float paidByRedPacketAmount;    // 已用红包支付
    public float paidByTasteVoucherAmount;	// 已使用服务代金券支付
    public float paidByThirdPart;          // 已用第三方支付

    public float refundByCashAccountAmount;// 已退余额
    public float refundByGiftcardAmount;   // 已退礼品卡
    public float refundByPrePayCardAmount; // 已退预付卡
    public float refundByIntegrationAmount;// 已退积分
    public float refundByRedPacketAmount;  // 已退红包
    public float refundByTasteVoucherAmount;	// 已退服务代金券支付
    public float refundPyThirdPart;        // 已退第三方支付
    /**
     * Although it sits after the refund fields, this records a paid portion, not a refund.
     */
    public float paidByMerchantRedPacketAmount; //商户红包支付部分

    public boolean IsShowPaid;//是否显示已支付
    public boolean IsShowRefund;//是否显示已退款
}
