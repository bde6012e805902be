package com.syvero.hotel.paylibrary.model;

/** Submits a payment: the trade to pay and the channel's scenario (sdk_alipay, sdk_tenpay, ...). */
public class SubmitRequestBean extends BaseRequestBean {
    public static final long serialVersionUID = 1L;

    public String payTradeNo;
    public String paymentScenario;
}
