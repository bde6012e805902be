/*
 * Request parameters for the createinvoice call. Callers fill the public parameter object, and
 * getEnumType identifies the request as EnumRequestType.createinvoice.
 */
package com.syvero.hotel.business.receipt.request;

import com.syvero.hotel.business.profile.model.DeliveryAddress;
import com.syvero.hotel.business.receipt.model.InvoiceTitleModel;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

import java.util.List;

/**
 * 发票，创建发票，createinvoice，参数类
 *
 */
public class CreateInvoiceParams extends AbsSyveRoRequestParams {
    static final long serialVersionUID = -7008410036311623350L;
    /**
     * Created eagerly so callers can set fields on it without a null check.
     */
    public RequestP parameter = new RequestP();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.createinvoice;
    }


    public static class RequestP {
        static final long serialVersionUID = -3841342944972391497L;
        public DeliveryAddress delivery;//邮寄地址
        public int drawType;//	抬头类型  1：普通发票 2：专用发票
        /**
         * The amounts are strings, so their formatting is up to the caller.
         */
        public String amount;//总金额
        public String payAmount;//支付金额
        public String serviceAmount;//手续费
        public String shippingAmount;//邮费
        /**
         * Stays null unless the caller sets it. It is a list, so one request can name several
         * orders.
         */
        public List<String> orderNumbers;
        public InvoiceTitleModel invoiceTitle;//抬头
        public String validAmount;
    }

}
